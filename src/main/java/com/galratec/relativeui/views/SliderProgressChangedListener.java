/*
 * Callback for each progress change, flagging whether a touch caused it.
 */
package com.galratec.relativeui.views;

public interface SliderProgressChangedListener {
    void onProgressChanged(float progressNormalized, boolean userGenerated);
}
