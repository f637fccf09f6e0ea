/*
 * Builds a single filled rounded rectangle from relativeCornerRadius, relativePadding and color;
 * any missing attribute keeps RoundRectDrawableProvider's defaults of square corners, no padding
 * and opaque black.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.shapes.RoundRectDrawableProvider;

import java.util.HashMap;

public class RoundedRectangleHxrTextDrawablesCreatorsFactory extends HxrTextDrawablesCreatorsFactory {
    @Override
    public DrawableProvider buildProvider(final HashMap attributes) {
        final RoundRectDrawableProvider shapeProvider = new RoundRectDrawableProvider();
        if (hasAttribute("relativeCornerRadius")) {
            shapeProvider.setCornerRadii(getPoints("relativeCornerRadius"));
        }
        if (hasAttribute("relativePadding")) {
            shapeProvider.setPadding(getPoint("relativePadding"));
        }
        if (hasAttribute("color")) {
            // An unparsable color gives 0, which is fully transparent.
            shapeProvider.setColor(getColor("color", 0));
        }

        return shapeProvider;
    }
}
