/*
 * Computes a width and height as fractions of a parent's size, where one side can instead follow
 * the other through an aspect ratio; the settings are read from a TypedArray at caller-given
 * indices.
 */
package com.galratec.relativeui.views;

import android.content.res.TypedArray;

class RelativeDimensions {
    // 2: height follows width and aspect ratio, 3: width follows height and aspect ratio, otherwise independent
    private int mode = 1;
    private float widthRatio = 1.0f;
    private float heightRatio = 1.0f;
    private float aspectRatio = 1.0f;

    public float computeWidth(int parentWidth, int parentHeight) {
        switch (mode) {
            case 3:
                // Example: parent height 800, heightRatio 0.5 and aspectRatio 0.75 give a width of
                // 300.
                return parentHeight * heightRatio * aspectRatio;

            default:
                return parentWidth * widthRatio;
        }
    }

    public float computeHeight(int parentWidth, int parentHeight) {
        switch (mode) {
            case 2:
                // Example: parent width 400, widthRatio 0.5 and aspectRatio 0.75 give a height of
                // 150.
                return parentWidth * widthRatio * aspectRatio;

            default:
                return parentHeight * heightRatio;
        }
    }

    public void readAttributes(TypedArray a, int modeIndex,
                               int widthRatioIndex, int heightRatioIndex, int aspectRatioIndex) {
        // Each field is overwritten only when its attribute is present, so absent attributes keep
        // mode 1 and ratios of 1.0.
        if (a.hasValue(modeIndex)) {
            mode = a.getInt(modeIndex, 1);
        }
        if (a.hasValue(widthRatioIndex)) {
            widthRatio = a.getFloat(widthRatioIndex, 1.0f);
        }
        if (a.hasValue(heightRatioIndex)) {
            heightRatio = a.getFloat(heightRatioIndex, 1.0f);
        }
        if (a.hasValue(aspectRatioIndex)) {
            aspectRatio = a.getFloat(aspectRatioIndex, 1.0f);
        }
    }
}
