/*
 * Base creator for drawables described by an attribute map, where values such as corner radii,
 * margins and colors are given as text. The resolver creates an instance and then calls setContext
 * and setAttributes, and that must come before any attribute helper, since each one reads the
 * attributes map directly. createProvider wraps the factory in MinimumSizeDrawableProvider, which
 * calls the subclass's buildProvider on every drawable request. The protected helpers parse
 * attribute text into colors, relative points, point arrays, rects and integers, returning fixed
 * fallbacks, or null for getInteger, instead of throwing on missing or malformed values.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import android.content.Context;
import android.graphics.Color;

import com.galratec.relativeui.drawables.DrawableCreator;
import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public abstract class HxrTextDrawablesCreatorsFactory extends DrawableCreator {
    protected Context context;
    /**
     * Attribute names mapped to their trimmed text values, as built by the resolver's
     * parseAttributes and read by every helper.
     */
    protected HashMap attributes;
    /**
     * Created lazily by getNumberFormat; the private parse helpers make their own US-locale
     * instances instead.
     */
    private NumberFormat numberFormat;

    /**
     * Color.parseColor throws IllegalArgumentException on text it does not understand, and every
     * caller catches it.
     */
    private int parseColor(final String value) {
        return Color.parseColor(value);
    }

    private RelativePoint[] parsePoints(final String radiiSpec) throws ParseException {
        // Tokens are split on runs of whitespace; four or more tokens give one radius per corner,
        // and fewer are handled as a single point.
        final String[] scalars = radiiSpec.split("\\s+");
        final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

        RelativePoint[] radii = new RelativePoint[4];
        if (scalars.length >= 4) {
            int mode = 1;

            final float topLeft = numberFormat.parse(scalars[0]).floatValue();
            final float topRight = numberFormat.parse(scalars[1]).floatValue();
            final float bottomRight = numberFormat.parse(scalars[2]).floatValue();
            final float bottomLeft = numberFormat.parse(scalars[3]).floatValue();
            // A mode is read only when there are exactly five tokens, so six or more keep mode 1.
            if (scalars.length == 5 ) {
                mode = parseMode(scalars[4]);
            }

            // Each corner gets equal x and y scales, in the order top-left, top-right,
            // bottom-right, bottom-left that buildRadii passes on to RoundRectShape. Example: "0.1
            // 0.2 0.1 0.2 ofLower" gives four mode-4 points.
            radii[0] = new RelativePoint(mode, topLeft, topLeft);
            radii[1] = new RelativePoint(mode, topRight, topRight);
            radii[2] = new RelativePoint(mode, bottomRight, bottomRight);
            radii[3] = new RelativePoint(mode, bottomLeft, bottomLeft);
        } else {
            // A one-element array, which RoundRectDrawableProvider applies to all four corners.
            final RelativePoint radiiPoint = parsePoint(radiiSpec);

            radii = new RelativePoint[1];
            radii[0] = radiiPoint;
        }
        return radii;
    }

    private RelativePoint parsePoint(final String pointSpec) throws ParseException {
        final String[] scalars = pointSpec.split("\\s+");
        final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

        float x;
        float y;
        int mode;
        RelativePoint point;
        // One token gives equal scales with mode 1, so "0.5" becomes (0.5, 0.5).
        if (scalars.length == 1 ) {
            mode = 1;
            x = numberFormat.parse(scalars[0]).floatValue();
            point = new RelativePoint(mode, x, x);
        } else if (scalars.length == 2 ) {
            mode = 1;
            x = numberFormat.parse(scalars[0]).floatValue();

            // The second value is either a number or a mode name.
            try {
                // NumberFormat.parse reads a leading number and fails only when the token does not
                // start with one, so "ofWidth" lands in the catch while "0.5x" parses as 0.5.
                // Example: "0.2 ofHeight" gives (0.2, 0.2) in mode 3, and an unknown word falls
                // back to mode 1.
                y = numberFormat.parse(scalars[1]).floatValue();
            } catch (ParseException pe) {
                mode = parseMode(scalars[1]);
                return new RelativePoint(mode, x, x);
            }

            point = new RelativePoint(mode, x, y);
        }
        else if (scalars.length == 3) {
            // Three tokens are x, y and a mode name, as in "0.1 0.3 ofWidth".
            x = numberFormat.parse(scalars[0]).floatValue();
            y = numberFormat.parse(scalars[1]).floatValue();
            mode = parseMode(scalars[2]);

            point = new RelativePoint(mode, x, y);
        }
        else {
            // Any other token count gives a zero point rather than an error.
            point = new RelativePoint(0.0F, 0.0F);
        }
        return point;
    }

    private RelativeRect parseRect(final String rectSpec) throws ParseException {
        final String[] scalars = rectSpec.split("\\s+");
        final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

        RelativeRect rect;
        int mode;
        // One token applies the same fraction to all four edges with mode 1; two tokens add a
        // mode, as in "0.05 ofLower".
        if (scalars.length == 1) {
            mode = 1;

            final float scale = numberFormat.parse(scalars[0]).floatValue();
            rect = new RelativeRect(mode, scale, scale, scale, scale);
        } else if (scalars.length == 2) {
            final float scale = numberFormat.parse(scalars[0]).floatValue();
            mode = parseMode(scalars[1]);

            rect = new RelativeRect(mode, scale, scale, scale, scale);
        } else if (scalars.length >= 4) {

            // Four tokens are left, top, right and bottom, a fifth is a mode, and any beyond that
            // are ignored. Example: "0.05 0.1 0.05 0.1 ofLower".
            if (scalars.length >= 5) {
                mode = parseMode(scalars[4]);
            } else {
                mode = 1;
            }

            rect = new RelativeRect(mode,
                                    numberFormat.parse(scalars[0]).floatValue(),
                                    numberFormat.parse(scalars[1]).floatValue(),
                                    numberFormat.parse(scalars[2]).floatValue(),
                                    numberFormat.parse(scalars[3]).floatValue());
        } else {
            // Three tokens, or an empty token list, give a zero rect.
            rect = new RelativeRect(0.0F, 0.0F, 0.0F, 0.0F);
        }

        return rect;
    }

    /**
     * Unknown or misspelled names give mode 1 without any error, which scales each axis by its own
     * size.
     */
    private static int parseMode(final String modeString) {
        int mode = 1;
        if(modeString.equals("ofWidth")) {
            mode = 2;
        } else if(modeString.equals("ofHeight")) {
            mode = 3;
        } else if(modeString.equals("ofLower")) {
            mode = 4;
        } else if(modeString.equals("ofGreater")) {
            mode = 5;
        }
        return mode;
    }

    /**
     * Any exception from parsing returns defaultValue.
     */
    protected int getColor(final String name, final int defaultValue) {
        try {
            return parseColor((String)attributes.get(name));
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * Called by MinimumSizeDrawableProvider on each drawable request with this factory's own
     * attributes map; a null result makes that wrapper return an empty ShapeDrawable.
     */
    public abstract DrawableProvider buildProvider(final HashMap attributes);

    @Override
    public DrawableProvider createProvider() {
        // The wrapper defers buildProvider until a drawable is requested and applies minimumSize
        // before it.
        return new MinimumSizeDrawableProvider(this);
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    /**
     * The map is stored as given, so later edits to it show in providers built afterwards.
     */
    public void setAttributes(final HashMap attributes) {
        this.attributes = attributes;
    }

    /**
     * Presence alone counts: an attribute written without a value is stored with an empty string
     * and still returns true here.
     */
    protected boolean hasAttribute(final String attributeName) {
        return attributes.containsKey(attributeName);
    }

    /**
     * The US locale keeps '.' as the decimal separator whatever the device locale is.
     */
    protected NumberFormat getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance(Locale.US);
        }
        return numberFormat;
    }

    protected int[] getColors(final String key) {
        int[] colors;
        try {
            final String colorSpec = (String)this.attributes.get(key);
            // A whitespace-separated list, so "#FFFFFFFF #FF000000" gives two colors; a missing
            // key or any single bad entry makes the whole result empty.
            final String[] colorStrings = colorSpec.trim().split("\\s+");
            colors = new int[colorStrings.length];

            for (int i = 0; i< colors.length; ++i) {
                colors[i] = parseColor(colorStrings[i]);
            }
        } catch (Throwable throwable) {
            colors = new int[0];
        }
        return colors;
    }

    /**
     * A missing or malformed value gives a zero point with mode 1.
     */
    protected RelativePoint getPoint(final String key) {
        final String pointSpec = (String)attributes.get(key);
        RelativePoint point;
        try {
            point = parsePoint(pointSpec);
        } catch (Throwable throwable) {
            point = new RelativePoint(0.0F, 0.0F);
        }
        return point;
    }
    /**
     * The fallback is a one-element zero array, so callers always get either one or four points.
     */
    protected RelativePoint[] getPoints(final String key) {
        final String pointsSpec = (String)attributes.get(key);
        RelativePoint[] points;
        try {
            points = parsePoints(pointsSpec);
        } catch (Throwable throwable) {
            points = new RelativePoint[1];
            points[0] = new RelativePoint(0.0F, 0.0F);
        }
        return points;
    }
    /**
     * The fallback is a zero rect, which means no margin.
     */
    protected RelativeRect getRect(final String key) {
        final String rectSpec = (String)attributes.get(key);
        RelativeRect rect;
        try {
            rect = parseRect(rectSpec);
        } catch (Throwable throwable) {
            rect = new RelativeRect(0.0F, 0.0F, 0.0F, 0.0F);
        }
        return rect;
    }

    /**
     * Unboxes only when getInteger found a number.
     */
    protected int getIntOrDefault(final String key, int defaultValue) {
        Integer value = getInteger(key);
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Returns null on unparsable text or a missing key.
     */
    protected Integer getInteger(final String key) {
        final String numberSpec = (String)attributes.get(key);
        Integer value = null;
        try {
            // intValue truncates, so "12.7" gives 12, and a leading number is enough, so "48dp"
            // gives 48.
            value = getNumberFormat().parse(numberSpec).intValue();
        } catch (ParseException | NullPointerException e) {

        }
        return value;
    }
}
