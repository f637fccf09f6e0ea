/*
 * Callback with the raw touch progress when a slider touch starts.
 */
package com.galratec.relativeui.views;

public interface SliderProgressStartedListener {
    void onProgressStarted(float progressNormalized);
}
