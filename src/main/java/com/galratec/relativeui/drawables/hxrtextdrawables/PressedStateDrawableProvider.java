package com.galratec.relativeui.drawables.hxrtextdrawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;
import com.galratec.relativeui.drawables.shapes.InsetLayerDrawableProvider;

/**
 * Builds a state list from one inset provider reused for each state.
 */
class PressedStateDrawableProvider implements DrawableProvider {
    final int borderColor;
    final int color;
    final OuterInnerRoundedRectangleHxrTextDrawablesCreatorsFactory factory;
    final RelativeRect innerMargin;
    final InsetLayerDrawableProvider insetProvider;
    final RelativePoint[] offsets;
    final int pressedBorderColor;
    final int pressedColor;
    final Integer thirdColor;

    /**
     * Argument order differs from field names: these become the unpressed stroke and fill, then
     * the pressed stroke and fill.
     */
    public PressedStateDrawableProvider(final OuterInnerRoundedRectangleHxrTextDrawablesCreatorsFactory factory, final int color, final int pressedColor, final int borderColor, final int pressedBorderColor, final RelativePoint[] offsets, final RelativeRect innerMargin, final Integer thirdColor) {
        insetProvider = new InsetLayerDrawableProvider();
        this.factory = factory;
        this.color = color;
        this.pressedColor = pressedColor;
        this.borderColor = borderColor;
        this.pressedBorderColor = pressedBorderColor;
        this.offsets = offsets;
        this.innerMargin = innerMargin;
        this.thirdColor = thirdColor;
    }

    @Override
    public Drawable createDrawable(final int width, final int height) {
        insetProvider.setOffsets(offsets);
        insetProvider.setInnerMargin(innerMargin);

        // The field names do not match use: pressedColor fills and color strokes the unpressed
        // layer.
        insetProvider.setFillColor(pressedColor);
        insetProvider.setStrokeColor(color);
        final Drawable unpressedDrawable = insetProvider.createDrawable(width, height);

        insetProvider.setFillColor(pressedBorderColor);
        insetProvider.setStrokeColor(borderColor);
        final Drawable pressedDrawable = insetProvider.createDrawable(width, height);

        final StateListDrawable drawable = new StateListDrawable();
        // The pressed state must come first; the first matching state wins, and every pressed
        // state also matches enabled.
        drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
        drawable.addState(new int[] { android.R.attr.state_enabled }, unpressedDrawable);

        // Fallback state (e.g. disabled) drawn in a single color.
        if (thirdColor != null) {
            insetProvider.setFillColor(thirdColor.intValue());
            insetProvider.setStrokeColor(thirdColor.intValue());
            final Drawable inactiveDrawable = insetProvider.createDrawable(width, height);
            // An empty state set matches anything not matched above, so it must be added last.
            drawable.addState(new int[] { }, inactiveDrawable);
        }


        return drawable;
    }
}
