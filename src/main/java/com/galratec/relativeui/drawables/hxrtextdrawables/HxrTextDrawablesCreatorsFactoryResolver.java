/*
 * Default CreatorResolver for unprefixed specs. It reads the argument string as comma-separated
 * attributes, picks a factory class from the "type" attribute, and returns a fresh factory that
 * holds the context and that attribute map. Classes it finds are kept in a per-resolver map, so
 * Class.forName runs for a type only until it first loads.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import android.content.Context;

import com.galratec.relativeui.drawables.CreatorResolver;
import com.galratec.relativeui.drawables.DrawableCreator;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HxrTextDrawablesCreatorsFactoryResolver implements CreatorResolver {
    /**
     * Type names mapped to factory classes, filled by createFactory after a type's first
     * successful load.
     */
    private HashMap classes;

    public HxrTextDrawablesCreatorsFactoryResolver() {
        classes = new HashMap();
    }

    // Parses "name value, name value, ..." into a map of names to values.
    public static HashMap parseAttributes(final String attributesSpec) {
        // Pairs are split on commas, and each pair on its first whitespace run, so values may
        // contain spaces but not commas. Example: "type RoundedRectangle, color #FF00FF00,
        // relativeCornerRadius 0.5 ofLower" maps relativeCornerRadius to "0.5 ofLower". A pair
        // with no space maps its name to "", and a repeated name keeps its last value.
        final String[] pairs = attributesSpec.split(",");
        final HashMap attributes = new HashMap(pairs.length);
        final Pattern whitespace = Pattern.compile("\\s+");

        for (String pairString : pairs) {
            pairString = pairString.trim();
            Matcher matcher = whitespace.matcher(pairString);
            String name;
            String value;
            if (matcher.find()) {
                int whitespaceBegin = matcher.start();
                if (whitespaceBegin < pairString.length()) {
                    value = pairString.substring(whitespaceBegin);
                } else {
                    value = "";
                }
                name = pairString.substring(0, whitespaceBegin).trim();

            } else {
                value = "";
                name = pairString;
            }
            attributes.put(name, value.trim());
        }

        return attributes;
    }

    @Override
    public DrawableCreator createCreator(final Context context, final String name, final String args) {
        return createFactory(context, name, args);
    }

    public Class register(final Class clazz, final String name) {
        // Returns the class previously registered under that name, or null.
        return (Class)classes.put(name, clazz);
    }

    public Class lookup(final String name) {
        return (Class)classes.get(name);
    }

    public HxrTextDrawablesCreatorsFactory createFactory(final Context context, final String name, final String args) {

        final HashMap attributes = parseAttributes(args);
        final String type = (String)attributes.get("type");
        Class clazz = lookup(type);
        if (clazz == null) {
            clazz = loadFactoryClass(type);
            if (clazz == null) {
                return null;
            }
            register(clazz, type);
        }

        HxrTextDrawablesCreatorsFactory factory = null;
        try {
            // Each call makes a new instance, so each factory owns its own attributes. newInstance
            // needs an accessible no-argument constructor; any failure, including a class that is
            // not a factory, returns null while the class stays registered.
            factory = (HxrTextDrawablesCreatorsFactory)clazz.newInstance();
        } catch (Throwable e) {
            return factory;
        }

        factory.setContext(context);
        factory.setAttributes(attributes);
        return factory;
    }

    public Class loadFactoryClass(final String type) {
        Class clazz = null;
        try {
            // The type "RoundedRectangle" resolves to
            // RoundedRectangleHxrTextDrawablesCreatorsFactory in this package.
            clazz = Class.forName(("com.galratec.relativeui.drawables.hxrtextdrawables." + type) + "HxrTextDrawablesCreatorsFactory");
        } catch (Throwable e) {
        }
        return clazz;
    }
}
