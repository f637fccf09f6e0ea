/*
 * Keeps padding as fractions of a view's current size and pushes the pixel values to the view
 * through a PaddingListener. It also owns an optional DrawableProvider and RelativeInsets, read
 * from layout attributes or set in code. On each size change it builds a background sized to the
 * view minus the insets and installs it. Pixel values come from view.getWidth() and getHeight(),
 * so they are zero until the view has been laid out.
 */
package com.galratec.relativeui.views;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galratec.relativeui.drawables.DrawableCreator;
import com.galratec.relativeui.drawables.DrawableProvider;
import com.evsalia.styleables.Styleable;

public final class RelativeViewHelper {

    private final View view;
    private final PaddingListener listener;
    /**
     * Left and right are fractions of view width, top and bottom of view height; none are clamped.
     */
    private float paddingLeftFraction;
    private float paddingTopFraction;
    private float paddingRightFraction;
    private float paddingBottomFraction;

    private DrawableProvider backgroundCreator;

    /**
     * Null means the background drawable fills the whole view.
     */
    private RelativeInsets insets = null;

    public RelativeViewHelper(View view, PaddingListener paddingListener) {
        this.view = view;
        this.listener = paddingListener;
    }

    public float getPaddingLeftPx() {
        return view.getWidth() * paddingLeftFraction;
    }

    public float getContentWidth(int width) {
        // Example: left 0.3 and right 0.8 sum past 1, so the factor clamps to 0 and the content
        // width is 0 rather than negative.
        float cw = (1.0f - paddingLeftFraction - paddingRightFraction);
        if(cw < 0.0f)
            cw = 0.0f;
        return (width * cw);
    }

    public void setPaddingFractions(float left, float top, float right, float bottom) {
        paddingLeftFraction = left;
        paddingTopFraction = top;
        paddingRightFraction = right;
        paddingBottomFraction = bottom;
    }

    public void updateBackground(int w, int h) {
        // Padding is sent first so it follows the new size even when no background creator is set.
        dispatchPadding();

        if(backgroundCreator != null) {
            Drawable backgroundDrawable;
            if(insets == null)
                backgroundDrawable = backgroundCreator.createDrawable(w, h);
            else {
                Rect insetsRect = insets.toRect(w, h);
                // Example with "squareInside 0.1" on 200 by 100: insets (60, 10, 60, 10) give an
                // 80 by 80 inner drawable.
                int insideW = w - (insetsRect.left + insetsRect.right);
                int insideH = h - (insetsRect.top + insetsRect.bottom);
                Drawable insideDrawable = backgroundCreator.createDrawable(insideW, insideH);
                backgroundDrawable = insets.insetDrawable(insideDrawable, insetsRect);
            }

            applyBackground(backgroundDrawable);
            // Installing a background can replace the view's padding with the drawable's own
            // padding, so the relative padding is sent again afterwards.
            dispatchPadding();
        }
    }

    protected void applyBackground(Drawable backgroundDrawable) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackgroundApi16(backgroundDrawable);
        else
            view.setBackgroundDrawable(backgroundDrawable);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setBackgroundApi16(Drawable backgroundDrawable) {
        view.setBackground(backgroundDrawable);
    }

    public void setPaddingPx(int left, int top, int right, int bottom) {

    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, Styleable.HxRelativeView, 0, 0);

        // Only attributes present in the layout are visited; when both the shared and a per-side
        // padding attribute are given, whichever the loop handles later wins for that side.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            if (attr == Styleable.HxRelativeView_hxr_relativePadding) {
                float padding = a.getFloat(Styleable.HxRelativeView_hxr_relativePadding, 0.0f);
                setPaddingFractions(padding, padding, padding, padding);
            }
            else if (attr == Styleable.HxRelativeView_hxr_relativePaddingLeft)
                paddingLeftFraction = a.getFloat(Styleable.HxRelativeView_hxr_relativePaddingLeft, 0.0f);
            else if (attr == Styleable.HxRelativeView_hxr_relativePaddingTop)
                paddingTopFraction = a.getFloat(Styleable.HxRelativeView_hxr_relativePaddingTop, 0.0f);
            else if (attr == Styleable.HxRelativeView_hxr_relativePaddingRight)
                paddingRightFraction = a.getFloat(Styleable.HxRelativeView_hxr_relativePaddingRight, 0.0f);
            else if (attr == Styleable.HxRelativeView_hxr_relativePaddingBottom)
                paddingBottomFraction = a.getFloat(Styleable.HxRelativeView_hxr_relativePaddingBottom, 0.0f);
            else if (attr == Styleable.HxRelativeView_hxr_backgroundDrawablesCreatorRelativeInsets) {
                String insetsStr = a.getString(attr);
                try {
                    // A malformed or null spec throws, which is logged and leaves the previous
                    // insets; an unrecognised spec makes parse return null and clears the insets.
                    insets = RelativeInsets.parse(insetsStr);
                } catch (Throwable tr) {
                    Log.w(RelativeViewHelper.class.getSimpleName(), tr);
                }
            }
            else if (attr == Styleable.HxRelativeView_hxr_backgroundDrawablesCreator) {
                backgroundCreator = DrawableCreator.createProviderFromArray(view.getContext(), a, attr);
            }
        }

        // The TypedArray goes back to the framework pool and must not be used after this.
        a.recycle();
    }

    public void setBackgroundCreator(DrawableProvider provider) {
        backgroundCreator = provider;
        // A null provider removes the background; otherwise the background is rebuilt at once from
        // the current size, which is 0 by 0 before layout.
        if(backgroundCreator == null)
            applyBackground(null);
        else
            updateBackground(view.getWidth(), view.getHeight());
    }

    public float getPaddingTopPx() {
        return (view.getHeight() * paddingTopFraction);
    }

    public float getContentHeight(int height) {
        float ch = (1.0f - paddingTopFraction - paddingBottomFraction);
        if(ch < 0.0f)
            ch = 0.0f;
        return (height * ch);
    }

    public float getPaddingRightPx() {
        return (view.getWidth() * paddingRightFraction);
    }

    public float getPaddingBottomPx() {
        return (view.getHeight() * paddingBottomFraction);
    }

    public void dispatchPadding() {
        listener.onPaddingChanged((int) getPaddingLeftPx(), (int) getPaddingTopPx(), (int) getPaddingRightPx(), (int) getPaddingBottomPx());
    }
}
