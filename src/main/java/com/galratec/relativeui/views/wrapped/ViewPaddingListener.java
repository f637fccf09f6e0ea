/*
 * Forwards padding dispatched by the helper to the view's superclass setPadding, bypassing the
 * view's own override.
 */
package com.galratec.relativeui.views.wrapped;

import com.galratec.relativeui.views.PaddingListener;

class ViewPaddingListener implements PaddingListener {
    final RelativeWrappedView view;

    ViewPaddingListener(RelativeWrappedView view) {
        this.view = view;
    }

    @Override
    public void onPaddingChanged(int left, int top, int right, int bottom) {
        view.superSetPadding(left, top, right, bottom);
    }
}
