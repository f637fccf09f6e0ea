/*
 * Builds a StateListDrawable from one rounded inset shape in two or three color sets: pressed and
 * enabled, enabled, and optionally a single fallback color for every other state. A single
 * InsetLayerDrawableProvider is reconfigured between calls, and each drawable it makes takes the
 * colors set just before it is created, so the set-then-create order for each state matters.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;
import com.galratec.relativeui.drawables.shapes.InsetLayerDrawableProvider;

class PressedStateDrawableProvider implements DrawableProvider {
    final int pressedStrokeColor;
    final int strokeColor;
    final OuterInnerRoundedRectangleHxrTextDrawablesCreatorsFactory factory;
    final RelativeRect innerMargin;
    /**
     * Shared scratch provider; after createDrawable its settings are whatever the last state used.
     */
    final InsetLayerDrawableProvider insetProvider;
    final RelativePoint[] cornerRadii;
    final int pressedFillColor;
    final int fillColor;
    /**
     * Null means no catch-all state is added.
     */
    final Integer fallbackColor;

    public PressedStateDrawableProvider(final OuterInnerRoundedRectangleHxrTextDrawablesCreatorsFactory factory, final int strokeColor, final int fillColor, final int pressedStrokeColor, final int pressedFillColor, final RelativePoint[] cornerRadii, final RelativeRect innerMargin, final Integer fallbackColor) {
        insetProvider = new InsetLayerDrawableProvider();
        this.factory = factory;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.pressedStrokeColor = pressedStrokeColor;
        this.pressedFillColor = pressedFillColor;
        this.cornerRadii = cornerRadii;
        this.innerMargin = innerMargin;
        this.fallbackColor = fallbackColor;
    }

    @Override
    public Drawable createDrawable(final int width, final int height) {
        // Geometry is the same for every state, so it is set once per call before the colors
        // change.
        insetProvider.setCornerRadii(cornerRadii);
        insetProvider.setInnerMargin(innerMargin);

        insetProvider.setFillColor(fillColor);
        insetProvider.setStrokeColor(strokeColor);
        final Drawable unpressedDrawable = insetProvider.createDrawable(width, height);

        insetProvider.setFillColor(pressedFillColor);
        insetProvider.setStrokeColor(pressedStrokeColor);
        final Drawable pressedDrawable = insetProvider.createDrawable(width, height);

        final StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so pressed-and-enabled must come
        // before plain enabled; in the other order the pressed look would never show.
        drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
        drawable.addState(new int[] { android.R.attr.state_enabled }, unpressedDrawable);

        // Fallback state (e.g. disabled) drawn in a single color.
        if (fallbackColor != null) {
            insetProvider.setFillColor(fallbackColor.intValue());
            insetProvider.setStrokeColor(fallbackColor.intValue());
            final Drawable inactiveDrawable = insetProvider.createDrawable(width, height);
            // The empty state set matches anything, so it must be added last; without it, no entry
            // matches a view that is not enabled.
            drawable.addState(new int[] { }, inactiveDrawable);
        }


        return drawable;
    }
}
