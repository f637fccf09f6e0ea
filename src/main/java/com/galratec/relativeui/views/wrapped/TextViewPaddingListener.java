/*
 * Forwards padding dispatched by the helper to the text view's superclass setPadding, bypassing
 * the text view's own override.
 */
package com.galratec.relativeui.views.wrapped;

import com.galratec.relativeui.views.PaddingListener;

class TextViewPaddingListener implements PaddingListener {
    final RelativeWrappedTextView textView;

    TextViewPaddingListener(RelativeWrappedTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onPaddingChanged(int left, int top, int right, int bottom) {
        textView.superSetPadding(left, top, right, bottom);
    }
}
