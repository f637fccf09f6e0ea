/*
 * Makes a ShapeDrawable of a filled rounded rectangle whose corner radii and optional padding are
 * fractions of the requested size, and whose intrinsic size is set to that size. The radii come
 * either from one point for all corners or from four points, one per corner.
 */
package com.galratec.relativeui.drawables.shapes;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;

public class RoundRectDrawableProvider implements DrawableProvider {
    /**
     * Accepted lengths are 1 or 4; null or any other length gives square corners.
     */
    private RelativePoint[] cornerRadii;
    private int color;
    private RelativePoint padding;

    public RoundRectDrawableProvider() {
        cornerRadii = new RelativePoint[]{new RelativePoint(0.0F, 0.0F)};
        color = 0xFF000000;
        padding = null;
    }

    private float[] buildRadii(final int width, final int height) {
        // RoundRectShape reads eight floats as x and y radius pairs, clockwise from the top-left
        // corner.
        float[] corners = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        if (cornerRadii != null && (cornerRadii.length == 1 || cornerRadii.length == 4)) {
            if (cornerRadii.length == 1) {
                PointF radii = cornerRadii[0].toPoint(width, height);
                // Indexes 0,2,4,6 take the point's x and 1,3,5,7 its y.
                corners[6] = corners[4] = corners[2] = corners[0] = radii.x;
                corners[7] = corners[5] = corners[3] = corners[1] = radii.y;
            } else {
                // The four points map in order to top-left, top-right, bottom-right and
                // bottom-left.
                PointF radii1 = cornerRadii[0].toPoint(width, height);
                PointF radii2 = cornerRadii[1].toPoint(width, height);
                PointF radii3 = cornerRadii[2].toPoint(width, height);
                PointF radii4 = cornerRadii[3].toPoint(width, height);
                corners[0] = radii1.x;
                corners[1] = radii1.y;
                corners[2] = radii2.x;
                corners[3] = radii2.y;
                corners[4] = radii3.x;
                corners[5] = radii3.y;
                corners[6] = radii4.x;
                corners[7] = radii4.y;
            }
        }
        return corners;
    }

    @Override
    public Drawable createDrawable(final int width, final int height) {
        // Passing null for the inner rectangle and inner radii makes the shape fully filled.
        final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(buildRadii(width, height), null, null));
        shapeDrawable.getPaint().setColor(color);

        if (padding != null) {
            // Example: padding (0.1, 0.1) in mode 1 on 200 by 100 gives 20 on the left and right
            // and 10 on the top and bottom, truncated to whole pixels.
            PointF paddingPoint = padding.toPoint(width, height);
            shapeDrawable.setPadding((int)paddingPoint.x,
                                     (int)paddingPoint.y,
                                     (int)paddingPoint.x,
                                     (int)paddingPoint.y);
        }
        // getIntrinsicWidth and getIntrinsicHeight then report the size the radii were computed
        // for.
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        return shapeDrawable;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public void setPadding(final RelativePoint padding) {
        this.padding = padding;
    }

    public void setCornerRadii(final RelativePoint[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }
}
