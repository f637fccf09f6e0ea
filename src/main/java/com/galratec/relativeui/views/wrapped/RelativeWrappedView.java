/*
 * A plain View whose padding and background follow its size through a RelativeViewHelper; it has
 * no text sizing. Attributes are read in the attribute constructors, and each size change rebuilds
 * the background and resends padding. Real padding reaches the View only through
 * ViewPaddingListener calling superSetPadding, because the public setPadding is routed to the
 * helper.
 */
package com.galratec.relativeui.views.wrapped;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.views.RelativeViewHelper;

public class RelativeWrappedView extends View {

    private final RelativeViewHelper viewHelper;

    public RelativeWrappedView(Context context) {
        super(context);
        viewHelper = new RelativeViewHelper(this, new ViewPaddingListener(this));
        // Keeps the will-not-draw flag clear so the framework runs this view's draw pass.
        setWillNotDraw(false);
    }

    public RelativeWrappedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewHelper = new RelativeViewHelper(this, new ViewPaddingListener(this));
        setWillNotDraw(false);
        readAttributes(attrs);
    }

    public RelativeWrappedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewHelper = new RelativeViewHelper(this, new ViewPaddingListener(this));
        setWillNotDraw(false);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        viewHelper.readAttributes(attrs);
    }

    public RelativeViewHelper getRelativeViewHelper() {
        return viewHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHelper.updateBackground(w, h);
    }

    public void setOnSizeChangedBackgroundDrawableCreator(DrawableProvider provider) {
        viewHelper.setBackgroundCreator(provider);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // viewHelper is still null while the superclass constructor runs, since the field is
        // assigned only after super returns, so calls made then are dropped.
        if(viewHelper != null)
            viewHelper.setPaddingPx(left, top, right, bottom);
    }

    void superSetPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
}
