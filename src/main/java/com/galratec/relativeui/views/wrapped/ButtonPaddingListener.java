/*
 * Forwards padding dispatched by the helper to the button's superclass setPadding, bypassing the
 * button's own override.
 */
package com.galratec.relativeui.views.wrapped;

import com.galratec.relativeui.views.PaddingListener;

class ButtonPaddingListener implements PaddingListener {
    final RelativeWrappedButton button;

    ButtonPaddingListener(RelativeWrappedButton button) {
        this.button = button;
    }

    @Override
    public void onPaddingChanged(int left, int top, int right, int bottom) {
        button.superSetPadding(left, top, right, bottom);
    }
}
