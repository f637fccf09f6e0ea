/*
 * Supplies a white rectangular ShapeDrawable whose intrinsic width and height equal the requested
 * size, so a background can be built to match the view or its inset area exactly.
 */
package com.galratec.relativeui.views;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.galratec.relativeui.drawables.DrawableProvider;

class RectangleDrawableCreator implements DrawableProvider {

    @Override
    public Drawable createDrawable(int width, int height) {
        RectShape shape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.WHITE);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

}
