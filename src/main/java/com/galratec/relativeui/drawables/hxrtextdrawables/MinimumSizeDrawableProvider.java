/*
 * Wraps a factory so that each drawable request first raises the width and height to the
 * minimumSize attribute, then builds a fresh provider from the factory's attributes and draws at
 * the raised size.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import com.galratec.relativeui.drawables.DrawableProvider;

class MinimumSizeDrawableProvider implements DrawableProvider {
    final HxrTextDrawablesCreatorsFactory factory;

    MinimumSizeDrawableProvider(final HxrTextDrawablesCreatorsFactory factory) {
        this.factory = factory;
    }

    @Override
    public Drawable createDrawable(final int width, final int height) {
        int targetWidth = width;
        int targetHeight = height;

        if (factory.hasAttribute("minimumSize")) {
            // Example: minimumSize 48 with a 30 by 60 request gives 48 by 60. An unparsable value
            // becomes 0, which leaves sizes of zero or more as they are.
            final int minimum = factory.getIntOrDefault("minimumSize", 0);
            targetWidth = targetWidth < minimum ? minimum : targetWidth;
            targetHeight = targetHeight < minimum ? minimum : targetHeight;
        }

        final DrawableProvider provider = factory.buildProvider(factory.attributes);
        // A factory that builds no provider still yields a non-null, empty ShapeDrawable.
        return provider == null ? new ShapeDrawable() : provider.createDrawable(targetWidth, targetHeight);
    }
}
