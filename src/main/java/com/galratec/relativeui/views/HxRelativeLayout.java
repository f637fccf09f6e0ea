/*
 * Places each child at a fraction of this layout's current width and height, read from the child's
 * RelativeLayoutParams. A child can also be chained after the previous child's right or bottom
 * edge. The constructors pass the XML attributes to a RelativeViewHelper, and size changes go to
 * the same helper. setPadding also goes to the helper, which was built with a
 * LayoutPaddingDelegate whose callback reaches ViewGroup padding through superSetPadding.
 * parseRect is shared with RelativeLayoutParams so it can read bounds given as text.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.relativeui.drawables.DrawableProvider;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * A layout that positions and sizes its children relative to its own size.
 */
public class HxRelativeLayout extends ViewGroup {
    /**
     * Field initializers run after the ViewGroup constructor returns. A setPadding call made
     * inside that constructor would therefore see this field still null, which is why setPadding
     * checks for it.
     */
    private final RelativeViewHelper relativeViewHelper = new RelativeViewHelper(this, new LayoutPaddingDelegate(this));

    public HxRelativeLayout(Context context) {
        super(context);
    }

    public HxRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public HxRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Parses a RectF from a string holding either 1 or 4 floats separated by
     * any amount of whitespace.
     * 
     * @param rectStr String to parse floats from
     * @return RectF containing the 1 or 4 values or null if the string is not
     *         in the expected format.
     * @throws ParseException if a value cannot be parsed as a number
     */
    static RectF parseRect(String rectStr) throws ParseException {
        // Trimming first stops leading whitespace from producing an empty first element. An empty
        // or blank string still yields one empty element, and parsing it throws ParseException.
        final String rectValues[] = rectStr.trim().split("\\s+");
        // The US locale fixes '.' as the decimal separator whatever the device locale.
        // NumberFormat.parse reads only a leading number, so a token like "0.5x" parses as 0.5.
        final NumberFormat format = NumberFormat.getInstance(Locale.US);
        RectF rect = null;

        // One value sets all four sides, so "0.25" gives (0.25, 0.25, 0.25, 0.25). Four values map
        // in order to left, top, right and bottom. Any other count leaves rect null.
        if (rectValues.length == 1) {
            final float n = format.parse(rectValues[0]).floatValue();
            rect = new RectF(n, n, n, n);
        } else if (rectValues.length == 4) {
            final float left = format.parse(rectValues[0]).floatValue();
            final float top = format.parse(rectValues[1]).floatValue();
            final float right = format.parse(rectValues[2]).floatValue();
            final float bottom = format.parse(rectValues[3]).floatValue();
            rect = new RectF(left, top, right, bottom);
        }

        return rect;
    }

    private void applyAttributes(AttributeSet attrs) {
        relativeViewHelper.readAttributes(attrs);
    }

    protected RelativeLayoutParams createDefaultLayoutParams() {
        return new RelativeLayoutParams(0f, 0f, 1f, 1f);
    }

    public RelativeLayoutParams createLayoutParams(AttributeSet attrs) {
        return new RelativeLayoutParams(getContext(), attrs);
    }

    /**
     * The incoming params are not converted. Any foreign params are replaced by a full-size
     * default at origin 0,0.
     */
    protected RelativeLayoutParams createLayoutParams(LayoutParams p) {
        return new RelativeLayoutParams(0f, 0f, 1f, 1f);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, ViewGroup passes the child's params through
        // generateLayoutParams(LayoutParams) as the child is added. That keeps the cast in
        // onLayout valid.
        return p instanceof RelativeLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return createLayoutParams(p);
    }

    public RelativeViewHelper getRelativeViewHelper() {
        return relativeViewHelper;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are in this layout's own coordinates, so they start at 0 rather than at l and
        // t.
        final int count = getChildCount();
        final int parentWidth = r - l;
        final int parentHeight = b - t;
        int left = 0;
        int top = 0;
        // Example for a 200x100 layout: relativeX 0.1 and relativeWidth 0.5 give left 20 and width
        // 100. A following child with placeAsNextHorizontal and relativeX 0 then starts at 120.
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            final RelativeLayoutParams lp = (RelativeLayoutParams) child.getLayoutParams();

            // Children placed "as next" continue from the previous child's right / bottom edge
            if (!lp.placeAsNextHorizontal) {
                left = 0;
            }

            float thisLeft = left + parentWidth * lp.relativeX;
            // top is never reset. It always holds the last child's bottom edge and is used only
            // when this child is placed as next vertically.
            float thisTop = (lp.placeAsNextVertical ? top : 0) + parentHeight * lp.relativeY;

            final float childWidth = parentWidth * lp.relativeWidth;
            final float childHeight = parentHeight * lp.relativeHeight;

            float scaleChildWidth = childWidth;
            float scaleChildHeight = childHeight;
            // Scale type 2 fits the child into its bounds keeping the fitRatio aspect
            if (lp.scaleType == 2) {
                // A zero fitRatio or zero height sets the width to 0 instead of dividing by zero.
                // The height is left as it is.
                if (lp.fitRatio == 0f || scaleChildHeight == 0f) {
                    scaleChildWidth = 0f;
                } else {
                    float diff = 0;
                    final float ratio = scaleChildWidth / scaleChildHeight;
                    // Example: a 100x50 box (ratio 2) with fitRatio 1 shrinks to 50 wide, and
                    // centered gravity adds (100 - 50) / 2 = 25 to its left edge. Bit 2 is tested
                    // first, so it wins when both horizontal bits are set. An equal ratio changes
                    // nothing.
                    if (ratio > lp.fitRatio) {
                        final float old = scaleChildWidth;
                        scaleChildWidth = scaleChildHeight * lp.fitRatio;
                        // Gravity bit 2 aligns right, bit 1 aligns left, otherwise centered
                        if ((lp.scaleGravity & 2) != 0) {
                            diff = old - scaleChildWidth;
                            thisLeft += diff;
                        } else if ((lp.scaleGravity & 1) == 0) {
                            diff = (old - scaleChildWidth) / 2;
                            thisLeft += diff;
                        }
                    } else if (ratio < lp.fitRatio) {
                        final float old = scaleChildHeight;
                        scaleChildHeight = scaleChildWidth / lp.fitRatio;
                        // Gravity bit 8 aligns bottom, bit 4 aligns top, otherwise centered
                        if ((lp.scaleGravity & 8) != 0) {
                            diff = old - scaleChildHeight;
                            thisTop += diff;
                        } else if ((lp.scaleGravity & 4) == 0) {
                            diff = (old - scaleChildHeight) / 2;
                            thisTop += diff;
                        }
                    }
                }
            }

            // Each child is measured with EXACTLY specs at the truncated pixel size just before it
            // is placed.
            int specWidth = MeasureSpec.makeMeasureSpec((int) scaleChildWidth, MeasureSpec.EXACTLY);
            int specHeight = MeasureSpec.makeMeasureSpec((int) scaleChildHeight, MeasureSpec.EXACTLY);
            child.measure(specWidth, specHeight);
            // left and top become this child's right and bottom edges, which are the start point
            // for a following child placed as next.
            left = (int) thisLeft + (int) scaleChildWidth;
            top = (int) thisTop + (int) scaleChildHeight;
            child.layout((int) thisLeft, (int) thisTop, left, top);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relativeViewHelper.updateBackground(w, h);
    }

    /**
     * The creator is stored on the helper. onSizeChanged passes every new width and height to the
     * helper's updateBackground.
     */
    public void setOnSizeChangedBackgroundDrawableCreator(DrawableProvider creator) {
        relativeViewHelper.setBackgroundCreator(creator);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (relativeViewHelper != null) {
            relativeViewHelper.setPaddingPx(left, top, right, bottom);
        }
    }

    /**
     * Package-private bridge that lets LayoutPaddingDelegate reach ViewGroup.setPadding, which the
     * override above never calls.
     */
    void superSetPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

}
