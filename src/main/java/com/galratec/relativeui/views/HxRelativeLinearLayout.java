/*
 * Spreads visible children along one axis: vertical when the orientation attribute is 1,
 * horizontal otherwise. Each child's relative width or height is its size, and any unclaimed
 * fraction of the axis is divided evenly as gaps. A first pass sums the relative sizes of children
 * that are not GONE. A second pass places the children in order, taking the cross-axis position
 * from relativeX or relativeY and applying the same fit-ratio scaling as HxRelativeLayout.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.evsalia.styleables.Styleable;

public class HxRelativeLinearLayout extends HxRelativeLayout {
    // 1 is vertical, anything else horizontal
    private int orientation = 0;

    public HxRelativeLinearLayout(Context context) {
        super(context);
    }

    public HxRelativeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // HxRelativeLayout's applyAttributes is private, so this reaches this class's own method.
        // The parent constructor has already read the parent's attributes.
        applyAttributes(attrs);
    }

    public HxRelativeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.HxRelativeLinearLayout, 0, 0);

        orientation = a.getInt(Styleable.HxRelativeLinearLayout_hxr_orientation, 0);

        a.recycle();
    }

    @Override
    protected RelativeLayoutParams createDefaultLayoutParams() {
        return new RelativeLayoutParams(0f, 0f, 1f, 1f);
    }

    @Override
    public RelativeLayoutParams createLayoutParams(AttributeSet attrs) {
        return new RelativeLayoutParams(getContext(), attrs);
    }

    @Override
    protected RelativeLayoutParams createLayoutParams(LayoutParams p) {
        return new RelativeLayoutParams(0f, 0f, 1f, 1f);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof RelativeLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final boolean horizontal = orientation != 1;
        final int parentWidth = r - l;
        final int parentHeight = b - t;
        float scaleSumWidth = 0f;
        float scaleSumHeight = 0f;
        int scaledChildCount = 0;

        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            final RelativeLayoutParams lp = (RelativeLayoutParams) child.getLayoutParams();
            // GONE children are left out of the sums and the count. The second pass neither
            // measures nor lays them out.
            if (child.getVisibility() != GONE) {
                scaleSumWidth += lp.relativeWidth;
                scaleSumHeight += lp.relativeHeight;
                ++scaledChildCount;
            }

        }

        // Space left over is spread evenly between the visible children
        float scaleLeftWidth = 1f - scaleSumWidth;
        // Children that claim more than the whole axis leave no gap, rather than a negative one.
        if (scaleLeftWidth < 0f) scaleLeftWidth = 0f;
        float scaleLeftHeight = 1f - scaleSumHeight;
        if (scaleLeftHeight < 0f) scaleLeftHeight = 0f;
        // The gap applies only along the main axis. With no visible children it is 0, which avoids
        // dividing by zero. Example: three children 0.2 wide leave 0.4, so each gap is 0.4 / 3 ≈
        // 0.133.
        float scaleRadius = scaledChildCount > 0 ? (horizontal ? scaleLeftWidth / scaledChildCount
                : scaleLeftHeight / scaledChildCount) : 0f;
        float scaleSubHorz = 0f;
        float scaleSubVert = 0f;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            final RelativeLayoutParams lp = (RelativeLayoutParams) child.getLayoutParams();

            float thisLeft = 0;
            float thisTop = 0;
            final float width = parentWidth;
            final float height = parentHeight;

            if (horizontal) {
                // Each child starts half a gap past the running total, so half a gap sits at each
                // end. With a 300 px width, the three example children start at 20, 120 and 220
                // px, each 60 wide, leaving 20 px after the last.
                thisLeft = width * (scaleRadius / 2 + scaleSubHorz);
                thisTop = height * lp.relativeY;
                // The running total advances by a full gap plus this child's share. relativeX and
                // the place-as-next flags are not used along the main axis.
                scaleSubHorz += scaleRadius + lp.relativeWidth;
            } else {
                thisLeft = width * lp.relativeX;
                thisTop = height * (scaleRadius / 2 + scaleSubVert);
                scaleSubVert += scaleRadius + lp.relativeHeight;
            }

            float childWidth = width * lp.relativeWidth;
            float childHeight = height * lp.relativeHeight;

            // Scale type 2 fits the child into its bounds keeping the fitRatio aspect
            if (lp.scaleType == 2) {
                if (lp.fitRatio == 0f || childHeight == 0f) {
                    childWidth = 0f;
                } else {
                    float diff = 0;
                    float ratio = childWidth / childHeight;
                    if (ratio > lp.fitRatio) {
                        float old = childWidth;
                        childWidth = childHeight * lp.fitRatio;
                        // Gravity bit 2 aligns right, bit 1 aligns left, otherwise centered
                        if ((lp.scaleGravity & 2) != 0) {
                            diff = old - childWidth;
                            thisLeft += diff;
                        } else if ((lp.scaleGravity & 1) == 0) {
                            diff = (old - childWidth) / 2;
                            thisLeft += diff;
                        }
                    } else if (ratio < lp.fitRatio) {
                        float old = childHeight;
                        childHeight = (childWidth / lp.fitRatio);
                        // Gravity bit 8 aligns bottom, bit 4 aligns top, otherwise centered
                        if ((lp.scaleGravity & 8) != 0) {
                            diff = old - childHeight;
                            thisTop += diff;
                        } else if ((lp.scaleGravity & 4) == 0) {
                            diff = (old - childHeight) / 2;
                            thisTop += diff;
                        }
                    }
                }
            }

            // The child is measured with EXACTLY specs at its truncated size just before layout.
            int specWidth = MeasureSpec.makeMeasureSpec((int) childWidth, MeasureSpec.EXACTLY);
            int specHeight = MeasureSpec.makeMeasureSpec((int) childHeight, MeasureSpec.EXACTLY);
            child.measure(specWidth, specHeight);

            child.layout((int) thisLeft, (int) thisTop, (int) thisLeft + (int) childWidth, (int) thisTop
                    + (int) childHeight);

        }
    }
}
