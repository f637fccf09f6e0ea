/*
 * A TextView that hands relative padding and background to a RelativeViewHelper and text sizing to
 * a TextAutoSizer. Attributes are read once in the attribute constructors. Each size change
 * rebuilds the background, resends padding and recomputes the text size. Real padding reaches the
 * TextView only through TextViewPaddingListener calling superSetPadding, because the public
 * setPadding is routed to the helper.
 */
package com.galratec.relativeui.views.wrapped;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.views.RelativeViewHelper;
import com.galratec.relativeui.views.TextAutoSizer;

public class RelativeWrappedTextView extends TextView {

    private final RelativeViewHelper viewHelper;
    private final TextAutoSizer textAutoSizer;

    public RelativeWrappedTextView(Context context) {
        super(context);
        textAutoSizer = new TextAutoSizer();
        viewHelper = new RelativeViewHelper(this, new TextViewPaddingListener(this));
    }

    public RelativeWrappedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAutoSizer = new TextAutoSizer();
        viewHelper = new RelativeViewHelper(this, new TextViewPaddingListener(this));
        // Attributes are read only after both helpers exist; the one-argument constructor skips
        // this and keeps the defaults.
        readAttributes(attrs);
    }

    public RelativeWrappedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textAutoSizer = new TextAutoSizer();
        viewHelper = new RelativeViewHelper(this, new TextViewPaddingListener(this));
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        viewHelper.readAttributes(attrs);
        textAutoSizer.readAttributes(this, attrs);
    }

    public RelativeViewHelper getRelativeViewHelper() {
        return viewHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Background and padding are updated before the text size, so adjustTextSize reads the new
        // padding.
        viewHelper.updateBackground(w, h);
        textAutoSizer.adjustTextSize(this, w, h);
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

    public void setTextForAdjustment(CharSequence text) {
        textAutoSizer.setAdjustmentText(text);
        // Uses the current size, so when called before layout it sizes against 0 by 0.
        textAutoSizer.adjustTextSize(this, getWidth(), getHeight());
    }

    public void setTextWithAdjustedSize(CharSequence text) {
        setText(text);
        // setText does not resize by itself; the explicit call recomputes the size for the new
        // text.
        textAutoSizer.adjustTextSize(this, getWidth(), getHeight());
    }
}
