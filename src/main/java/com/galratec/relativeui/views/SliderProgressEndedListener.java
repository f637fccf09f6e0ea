/*
 * Callback with the current progress when a slider touch ends.
 */
package com.galratec.relativeui.views;

public interface SliderProgressEndedListener {
    void onProgressEnded(float progressNormalized);
}
