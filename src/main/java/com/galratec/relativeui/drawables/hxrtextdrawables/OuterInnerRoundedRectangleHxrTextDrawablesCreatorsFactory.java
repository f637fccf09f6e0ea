package com.galratec.relativeui.drawables.hxrtextdrawables;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;
import com.galratec.relativeui.drawables.shapes.InsetLayerDrawableProvider;

import java.util.HashMap;

/**
 * Outer and inner rounded rectangle, optionally with pressed and fallback states.
 */
public class OuterInnerRoundedRectangleHxrTextDrawablesCreatorsFactory extends HxrTextDrawablesCreatorsFactory {

    @Override
    public DrawableProvider buildProvider(final HashMap attributes) {
        // "colors" lists stroke, fill and an optional fallback color in that order.
        int strokeColor = 0xFFFFFFFF;
        int fillColor = 0xFF000000;

        Integer strokeColor2 = null;
        RelativePoint[] offsets = {new RelativePoint(0.0F, 0.0F)};
        RelativeRect innerMargin = new RelativeRect(0.0F, 0.0F, 0.0F, 0.0F);


        if (hasAttribute("relativeCornerRadius")) {
            offsets = getPoints("relativeCornerRadius");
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
                strokeColor2 = colors[2];
            }
        }

        DrawableProvider provider;
        if (hasAttribute("colorsPressed")) {
            final int[] colors = getColors("colorsPressed");
            // An empty or unparsable "colorsPressed" keeps the unpressed colors.
            provider = new PressedStateDrawableProvider(this,
                        strokeColor, fillColor,
                        colors.length > 0 ? colors[0] : strokeColor, colors.length > 1 ? colors[1] : fillColor,
                        offsets, innerMargin, strokeColor2);
        } else if(hasAttribute("swapColorsWhilePressed")) {
            // Pressed state uses the fill as stroke and the stroke as fill.
            provider = new PressedStateDrawableProvider(this,
                    strokeColor, fillColor,
                    fillColor, strokeColor,
                    offsets, innerMargin, strokeColor2);
        } else {
            final InsetLayerDrawableProvider staticProvider = new InsetLayerDrawableProvider();
            provider = staticProvider;

            staticProvider.setStrokeColor(strokeColor);
            staticProvider.setFillColor(fillColor);
            staticProvider.setOffsets(offsets);
            staticProvider.setInnerMargin(innerMargin);
        }

        return provider;
    }
}
