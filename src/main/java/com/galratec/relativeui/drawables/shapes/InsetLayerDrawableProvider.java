/*
 * Draws a border-style rounded rectangle as two layers: a full-size shape in the stroke color and,
 * over it, a fill-colored shape inset by innerMargin. The inner shape's corner radii are derived
 * from the outer ones so the inner curve follows the outer curve. One RoundRectDrawableProvider is
 * reused for both layers, so its color and radii are set right before each createDrawable.
 */
package com.galratec.relativeui.drawables.shapes;

import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;

public class InsetLayerDrawableProvider implements DrawableProvider {
    private RoundRectDrawableProvider shape;
    private RelativePoint[] cornerRadii;
    private RelativeRect innerMargin;
    private int strokeColor;
    private int fillColor;

    public InsetLayerDrawableProvider() {
        strokeColor = 0xFF000000;
        fillColor = 0xFFFFFFFF;
        shape = new RoundRectDrawableProvider();
        cornerRadii = new RelativePoint[]{new RelativePoint(0.0F, 0.0F), };
        innerMargin = new RelativeRect(0.0F, 0.0F, 0.0F, 0.0F);
    }


    @Override
    public Drawable createDrawable(final int width, final int height) {

        // Margins in pixels, each field an inset from its own edge.
        final RectF rect = innerMargin.toRect(width, height);
        // The average of the opposite margins is what gets subtracted from the horizontal and
        // vertical radii.
        final float xOffset = (rect.left + rect.right) / 2;
        final float yOffset = (rect.top + rect.bottom) / 2;

        // Inner corner radii are the outer radii reduced by the margin, never below zero.
        RelativePoint[] innerRadii = new RelativePoint[cornerRadii.length];
        for (int i = 0; i < innerRadii.length; ++i) {
            innerRadii[i] = new RelativePoint(1,1);

            float xCornerOffset = 0;
            float yCornerOffset = 0;

            // A zero width or height skips the division and leaves a zero inner radius with mode
            // 1.
            if (width != 0 && height != 0) {
                innerRadii[i].copyFrom(cornerRadii[i]);
                // With scale 1 the copied point yields the reference size for the radius's mode,
                // which turns pixels back into fractions.
                innerRadii[i].setScale(1, 1);
                PointF cornerPoint = innerRadii[i].toPoint(width, height);
                PointF radiusPoint = cornerRadii[i].toPoint(width, height);

                // Example: mode 1, radius 0.2 on 100 by 50 with 10-pixel margins gives a pixel
                // radius of (20, 10), a reference size of (100, 50) and inner scales of (0.1, 0),
                // which is 10 and 0 pixels.
                xCornerOffset = (radiusPoint.x - xOffset) / cornerPoint.x;
                if (xCornerOffset < 0) {
                    xCornerOffset = 0;
                }

                yCornerOffset = (radiusPoint.y - yOffset) / cornerPoint.y;
                if (yCornerOffset < 0) {
                    yCornerOffset = 0;
                }
            }

            // The mode copied from the outer radius stays, so the inner scales are read against
            // the same reference size.
            innerRadii[i].setScale(xCornerOffset, yCornerOffset);
        }

        Drawable[] layers = new Drawable[2];

        shape.setColor(fillColor);
        shape.setCornerRadii(innerRadii);
        // The fill shape is built at full size, so its relative radii resolve against the same
        // size as the outer ones, and InsetDrawable then shrinks it; the casts truncate a margin
        // such as 10.7 to 10.
        layers[1] = new InsetDrawable(shape.createDrawable(width, height),
                                      (int)rect.left, (int)rect.top,
                                      (int)rect.right, (int)rect.bottom);
        // The stroke layer is created after the fill layer because both reuse shape, which is also
        // left holding the outer radii.
        shape.setColor(strokeColor);
        shape.setCornerRadii(cornerRadii);
        layers[0] = shape.createDrawable(width, height);

        // LayerDrawable draws layers in index order, so the fill at index 1 covers the stroke
        // everywhere except in the margins.
        return new LayerDrawable(layers);
    }

    public void setStrokeColor(final int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setInnerMargin(final RelativeRect innerMargin) {
        this.innerMargin = innerMargin;
    }

    public void setCornerRadii(final RelativePoint[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    public void setFillColor(final int fillColor) {
        this.fillColor = fillColor;
    }
}
