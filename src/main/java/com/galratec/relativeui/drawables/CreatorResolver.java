/*
 * Contract for turning a resolver name and argument text into a DrawableCreator, as called by
 * DrawableCreator.createCreator.
 */
package com.galratec.relativeui.drawables;

import android.content.Context;

public interface CreatorResolver {
    DrawableCreator createCreator(Context context, String name, String args);
}
