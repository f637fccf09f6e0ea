/*
 * Receives pixel padding computed from relative fractions, in left, top, right, bottom order.
 */
package com.galratec.relativeui.views;

public interface PaddingListener {
    void onPaddingChanged(int left, int top, int right, int bottom);
}
