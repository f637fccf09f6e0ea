package com.galratec.relativeui.views;

/**
 * Implements {@link PaddingListener} setting up padding on the
 * {@link HxRelativeLayout}.
 */
class LayoutPaddingDelegate implements PaddingListener {

    /**
     * Forwards the helper's padding changes to the layout's real ViewGroup padding.
     */
    final HxRelativeLayout layout;

    LayoutPaddingDelegate(HxRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPaddingChanged(int left, int top, int right, int bottom) {
        layout.superSetPadding(left, top, right, bottom);
    }
}
