/*
 * Stores a two-axis scale plus a mode and turns them into pixels against a width and height, so
 * values such as corner radii follow the drawable's size.
 */
package com.galratec.relativeui.drawables;

import android.graphics.PointF;

public class RelativePoint {

    private float xScale;
    private float yScale;
    /**
     * Mode 1 is the default, and any value other than 2 to 5 behaves like it.
     */
    private int mode;

    public RelativePoint(float xScale, float yScale) {
        this(1, xScale, yScale);
    }

    public RelativePoint(int mode, float xScale, float yScale) {
        this.mode = mode;
        this.xScale = xScale;
        this.yScale = yScale;
    }

    /**
     * Changes only the scales and keeps the mode, which InsetLayerDrawableProvider relies on to
     * read a mode's reference size.
     */
    public void setScale(final float xScale, final float yScale) {
        this.xScale = xScale;
        this.yScale = yScale;
    }

    public void copyFrom(final RelativePoint original) {
        mode = original.mode;
        xScale = original.xScale;
        yScale = original.yScale;
    }

    // Modes: 2 = relative to width, 3 = to height, 4 = to the smaller side,
    // 5 = to the larger side; otherwise each axis is relative to its own size.
    public PointF toPoint(final float width, final float height) {

        // Example: mode 4 with scales 0.5 and 0.25 on 200 by 100 uses the smaller side, 100, and
        // gives (50, 25); mode 1 would give (100, 25).
        switch(mode) {
            case 2:
                return new PointF(xScale * width, yScale * width);
            case 3:
                return new PointF(xScale * height, yScale * height);
            case 4:
                final float lower = Math.min(width, height);
                return new PointF(xScale * lower, lower * yScale);
            case 5:
                final float greater = Math.max(width, height);
                return new PointF(xScale * greater, greater * yScale);
            default:
                return new PointF(xScale * width, yScale * height);
        }
    }

}
