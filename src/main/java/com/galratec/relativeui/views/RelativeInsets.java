/*
 * Turns a text spec into inset factors and a mode, converts them to pixel insets for a given width
 * and height, and wraps a drawable in an InsetDrawable with those insets. parse accepts either a
 * mode keyword with one factor or four per-side factors. toRect then multiplies the factors by the
 * width, the height, or the smaller or greater side.
 */
package com.galratec.relativeui.views;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class RelativeInsets {
    private final float leftFactor;
    private final float topFactor;
    private final float rightFactor;
    private final float bottomFactor;
    // 1: per-side factors, 2: relative to smaller side, 3: relative to greater side, 4: centered square
    private final int mode;

    private RelativeInsets(float leftFactor, float topFactor, float rightFactor, float bottomFactor) {
        mode = 1;
        this.leftFactor = leftFactor;
        this.topFactor = topFactor;
        this.rightFactor = rightFactor;
        this.bottomFactor = bottomFactor;
    }

    private RelativeInsets(int mode, float insetsFactor) {
        this.mode = mode;
        // Modes other than 1 read only leftFactor, so all four sides get the same value.
        this.bottomFactor = this.rightFactor = this.topFactor = this.leftFactor = insetsFactor;
    }

    public static RelativeInsets parse(String insetsStr) throws ParseException {
        String[] parts = insetsStr.trim().split("\\s+");
        // Locale.US fixes the decimal separator to a dot on any device locale; NumberFormat.parse
        // reads a leading number, ignores trailing text and throws ParseException when no number
        // starts the token.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        if(parts.length == 2) {
            String mode = parts[0];
            float factor = nf.parse(parts[1]).floatValue();
            // Keywords match case-insensitively; a two-token spec with any other keyword falls
            // through to return null.
            if(mode.equalsIgnoreCase("squareInside")) {
                return new RelativeInsets(4, factor);
            }
            else if(mode.equalsIgnoreCase("lower")) {
                return new RelativeInsets(2, factor);
            }
            else if(mode.equalsIgnoreCase("greater")) {
                return new RelativeInsets(3, factor);
            }
        }
        else if(parts.length == 4) {
            float l = nf.parse(parts[0]).floatValue();
            float t = nf.parse(parts[1]).floatValue();
            float r = nf.parse(parts[2]).floatValue();
            float b = nf.parse(parts[3]).floatValue();
            return new RelativeInsets(l, t, r, b);
        }

        // A token count other than two or four yields null, not an exception.
        return null;
    }

    public Rect toRect(int w, int h) {
        Rect result;
        switch (mode) {
            case 2: {
                int lower = Math.min(w, h);
                int l = (int)(lower * leftFactor);
                // Example: w 200, h 100 and factor 0.1 give 10 px on every side.
                result = new Rect(l, l, l, l);
            } break;

            case 3: {
                int greater = Math.max(w, h);
                int l = (int)(greater * leftFactor);
                result = new Rect(l, l, l, l);
            } break;

            case 4: {
                // offsets center a square of the smaller side inside the bounds
                int xd = 0;
                int yd = 0;
                int inset;

                if(w < h) {
                    yd = (h - w) / 2;
                    inset = (int) (w * leftFactor);
                }
                else {
                    // Example: w 200, h 100 and factor 0.1 give xd 50 and inset 10, so Rect(60,
                    // 10, 60, 10) leaves an 80 by 80 square centered in the bounds.
                    xd = (w - h) / 2;
                    inset = (int) (h * leftFactor);
                }

                result = new Rect(xd + inset, yd + inset, xd + inset, yd + inset);
            } break;

            default:
                // The Rect holds inset amounts per side, not coordinates; left and right scale
                // with width, top and bottom with height, and the casts truncate toward zero.
                result = new Rect((int)(leftFactor * w), (int)(topFactor * h),
                        (int)(rightFactor * w), (int)(bottomFactor * h));
        }
        return result;
    }

    public InsetDrawable insetDrawable(Drawable drawable, Rect insetsRect) {
        return new InsetDrawable(drawable,
                insetsRect.left,
                insetsRect.top,
                insetsRect.right,
                insetsRect.bottom);
    }
}
