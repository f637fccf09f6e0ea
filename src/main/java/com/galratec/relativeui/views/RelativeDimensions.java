package com.galratec.relativeui.views;

import android.content.res.TypedArray;

class RelativeDimensions {
    // 2: height follows width and aspect ratio, 3: width follows height and aspect ratio, otherwise independent
    private int mode = 1;
    private float widthRatio = 1.0f;
    private float heightRatio = 1.0f;
    private float aspectRatio = 1.0f;

    /**
     * Mode 3 derives width from height. Example: parentHeight 200, heightRatio 0.5, aspectRatio 2
     * gives 200 * 0.5 * 2 = 200.
     */
    public float computeWidth(int parentWidth, int parentHeight) {
        switch (mode) {
            case 3:
                return parentHeight * heightRatio * aspectRatio;

            default:
                return parentWidth * widthRatio;
        }
    }

    /**
     * Mode 2 derives height from width. Example: parentWidth 300, widthRatio 0.5, aspectRatio 0.5
     * gives 75.
     */
    public float computeHeight(int parentWidth, int parentHeight) {
        switch (mode) {
            case 2:
                return parentWidth * widthRatio * aspectRatio;

            default:
                return parentHeight * heightRatio;
        }
    }

    /**
     * Only attributes that are actually present overwrite the current values, so defaults of mode
     * 1 and ratios of 1.0 survive when an attribute is absent.
     */
    public void readAttributes(TypedArray a, int hxRelativeView_hxr_dimensionsMode,
                               int hxRelativeView_hxr_widthRatio, int hxRelativeView_hxr_heightRatio, int hxRelativeView_hxr_aspectRatio) {
        if (a.hasValue(hxRelativeView_hxr_dimensionsMode)) {
            mode = a.getInt(hxRelativeView_hxr_dimensionsMode, 1);
        }
        if (a.hasValue(hxRelativeView_hxr_widthRatio)) {
            widthRatio = a.getFloat(hxRelativeView_hxr_widthRatio, 1.0f);
        }
        if (a.hasValue(hxRelativeView_hxr_heightRatio)) {
            heightRatio = a.getFloat(hxRelativeView_hxr_heightRatio, 1.0f);
        }
        if (a.hasValue(hxRelativeView_hxr_aspectRatio)) {
            aspectRatio = a.getFloat(hxRelativeView_hxr_aspectRatio, 1.0f);
        }
    }
}
