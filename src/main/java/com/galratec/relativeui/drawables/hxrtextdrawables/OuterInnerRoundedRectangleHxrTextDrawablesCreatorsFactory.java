/*
 * Builds a rounded rectangle drawn as an outer stroke-colored shape with a fill-colored shape
 * inset by relativeInnerMargin, optionally with a pressed look. "colors" holds up to three colors:
 * stroke, fill, and a fallback that only the pressed-state variants use. "colorsPressed" wins over
 * "swapColorsWhilePressed", and with neither a single static InsetLayerDrawableProvider is
 * returned.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;
import com.galratec.relativeui.drawables.shapes.InsetLayerDrawableProvider;

import java.util.HashMap;

public class OuterInnerRoundedRectangleHxrTextDrawablesCreatorsFactory extends HxrTextDrawablesCreatorsFactory {

    @Override
    public DrawableProvider buildProvider(final HashMap attributes) {
        // ARGB defaults of white stroke and black fill, kept when "colors" is missing or fails to
        // parse.
        int strokeColor = 0xFFFFFFFF;
        int fillColor = 0xFF000000;

        Integer fallbackColor = null;
        RelativePoint[] cornerRadii = {new RelativePoint(0.0F, 0.0F)};
        RelativeRect innerMargin = new RelativeRect(0.0F, 0.0F, 0.0F, 0.0F);


        if (hasAttribute("relativeCornerRadius")) {
            cornerRadii = getPoints("relativeCornerRadius");
        }
        if (hasAttribute("relativeInnerMargin")) {
            innerMargin = getRect("relativeInnerMargin");
        }
        if (hasAttribute("colors")) {
            final int[] colors = getColors("colors");
            if (colors.length > 0) {
                strokeColor = colors[0];
            }
            if (colors.length > 1) {
                fillColor = colors[1];
            }
            if (colors.length > 2) {
                // Example: "colors #FFFFFFFF #FF000000 #FF808080" sets stroke, fill and fallback
                // in that order.
                fallbackColor = colors[2];
            }
        }

        DrawableProvider provider;
        if (hasAttribute("colorsPressed")) {
            final int[] colors = getColors("colorsPressed");
            // An empty or unparsable "colorsPressed" keeps the unpressed colors.
            provider = new PressedStateDrawableProvider(this,
                        strokeColor, fillColor,
                        colors.length > 0 ? colors[0] : strokeColor, colors.length > 1 ? colors[1] : fillColor,
                        cornerRadii, innerMargin, fallbackColor);
        } else if(hasAttribute("swapColorsWhilePressed")) {
            // Only the attribute's presence counts; the pressed state swaps the stroke and fill
            // colors.
            provider = new PressedStateDrawableProvider(this,
                    strokeColor, fillColor,
                    fillColor, strokeColor,
                    cornerRadii, innerMargin, fallbackColor);
        } else {
            // This branch returns the plain layered drawable, with no state list.
            final InsetLayerDrawableProvider staticProvider = new InsetLayerDrawableProvider();
            provider = staticProvider;

            staticProvider.setStrokeColor(strokeColor);
            staticProvider.setFillColor(fillColor);
            staticProvider.setCornerRadii(cornerRadii);
            staticProvider.setInnerMargin(innerMargin);
        }

        return provider;
    }
}
