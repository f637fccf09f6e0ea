/*
 * Holds four edge fractions with a mode and scales them into pixel amounts for a given size; each
 * result field is an amount for its own edge, which InsetLayerDrawableProvider uses as an inset,
 * not as a coordinate.
 */
package com.galratec.relativeui.drawables;

import android.graphics.RectF;

public class RelativeRect {

    private float left;
    private float top;
    private float right;
    private float bottom;
    private int mode;

    public RelativeRect(float left, float top, float right, float bottom) {
        this(1, left, top, right, bottom);
    }

    public RelativeRect(int mode, float left, float top, float right, float bottom) {
        this.mode = mode;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // Modes: 2 = relative to width, 3 = to height, 4 = to the smaller side,
    // 5 = to the larger side; otherwise each axis is relative to its own size.
    public RectF toRect(float width, float height) {
        // Each mode other than the default replaces both sizes with one reference size. Example:
        // mode 2 with every fraction 0.1 on 200 by 100 sets height to 200 and gives 20 on every
        // edge, while mode 1 gives 20, 10, 20, 10.
        switch(mode) {
            case 2:
                height = width;
                break;
            case 3:
                width = height;
                break;
            case 4:
                height = Math.min(width, height);
                width = height;
                break;
            case 5:
                height = Math.max(width, height);
                width = height;
                break;
            default:
                break;
        }
        return new RectF(left * width, top * height, right * width, bottom * height);
    }
}
