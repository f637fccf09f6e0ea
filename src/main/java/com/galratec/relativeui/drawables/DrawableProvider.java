/*
 * Contract for producing a drawable laid out for a given pixel width and height.
 */
package com.galratec.relativeui.drawables;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {
    Drawable createDrawable(int width, int height);
}
