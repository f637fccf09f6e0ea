/*
 * Turns a text spec, typically read from a styled attribute, into a DrawableCreator and then a
 * DrawableProvider. parseSpec splits the spec into a resolver choice and an argument string.
 * createCreator then finds a CreatorResolver, either in the static resolvers map or by loading and
 * instantiating the named class, which it keeps in resolverCache for later specs with the same
 * name. A failed lookup, load or instantiation yields a null creator, and createProviderFromArray
 * also catches anything thrown and returns null.
 */
package com.galratec.relativeui.drawables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import com.galratec.relativeui.drawables.hxrtextdrawables.HxrTextDrawablesCreatorsFactoryResolver;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DrawableCreator {
    private static final String TAG = DrawableCreator.class.getSimpleName();
    /**
     * Holds a single entry, under the null key, added by the static block.
     */
    private static HashMap resolvers = new HashMap();
    /**
     * Resolver instances keyed by class name, so later specs naming the same class reuse the first
     * instance created.
     */
    private static HashMap resolverCache = new HashMap();
    private static Pattern whitespace;

    static {
        // The null key is what parseSpec gives a spec without a prefix, so plain specs go to
        // HxrTextDrawablesCreatorsFactoryResolver.
        DrawableCreator.resolvers.put(null, new HxrTextDrawablesCreatorsFactoryResolver());
        DrawableCreator.whitespace = Pattern.compile("\\s+");
    }

    /**
     * Catching Throwable also covers a null creator, whose createProvider call throws, so any
     * failure here ends as a logged warning and a null result.
     */
    public static DrawableProvider createProviderFromArray(Context context, TypedArray array, int index) {
        String spec = array.getString(index);
        DrawableProvider result = null;
        try {
            DrawableCreator creator = DrawableCreator.createCreator(context, spec);
            result = creator.createProvider();

        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return result;
    }


    public static DrawableCreator createCreator(Context context, String spec) {
        DrawableCreator creator = null;
        final ResolverSpec resolverSpec = parseSpec(spec);
        // Only the "#resolverClass:" prefix sets byName, and an empty class name after it returns
        // null at once.
        if (resolverSpec.byName) {
            if (resolverSpec.name.length() < 1) {
                return null;
            }
            CreatorResolver resolver = (CreatorResolver) DrawableCreator.resolverCache.get(resolverSpec.name);
            if (resolver == null) {
                try {
                    // Load and instantiation errors are swallowed, including a class that is not a
                    // CreatorResolver; the resolver stays null, nothing is cached, and the result
                    // is null.
                    Class resolverClass = loadClass(resolverSpec.name);
                    if (resolverClass == null) {
                        return null;
                    }
                    resolver = (CreatorResolver) resolverClass.newInstance();
                    if (resolver != null) {
                        DrawableCreator.resolverCache.put(resolverSpec.name, resolver);
                    }
                } catch (Throwable throwable) {
                }
            }
            if (resolver != null) {
                creator = resolver.createCreator(context, resolverSpec.name, resolverSpec.args);
            }
        } else {
            // Unprefixed specs arrive with a null name and "#resolverName:" specs with their own
            // name; both are looked up in the same map.
            final CreatorResolver resolver = (CreatorResolver) DrawableCreator.resolvers.get(resolverSpec.name);
            if (resolver != null) {
                creator = resolver.createCreator(context, resolverSpec.name, resolverSpec.args);
            }
        }
        return creator;
    }

    // Splits "<prefix><name> <args>" into the name and the remaining argument string.
    private static ResolverSpec parseSpecPrefixed(final boolean byName, final String spec, final String prefix) {
        ResolverSpec result = null;
        if (spec.startsWith(prefix)) {
            // The first whitespace anywhere in spec ends the name, since neither prefix contains
            // any. Example: "#resolverClass:a.b.R type X, color red" gives name "a.b.R" and args
            // "type X, color red".
            Matcher matcher = DrawableCreator.whitespace.matcher(spec);
            if (matcher.find()) {
                int argSpecBegin = matcher.start();
                String argSpec;
                if (argSpecBegin < spec.length()) {
                    argSpec = spec.substring(argSpecBegin);
                } else {
                    argSpec = "";
                }
                result = new ResolverSpec(byName, spec.substring(prefix.length(), argSpecBegin).trim(), argSpec.trim());
            } else {
                // With no whitespace, the whole rest of the spec is the name and the args are
                // empty.
                result = new ResolverSpec(byName, spec.substring(prefix.length()).trim(), "");
            }
        }
        return result;
    }

    /**
     * Any failure, such as an unknown class name, gives null instead of an exception.
     */
    private static Class loadClass(final String name) {
        Class result = null;
        try {
            result = Class.forName(name);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * Prefixes are tried in order, "#resolverName:" and then "#resolverClass:"; anything else
     * becomes a null-named spec whose trimmed text is all arguments. A null spec throws from
     * startsWith.
     */
    private static ResolverSpec parseSpec(final String spec) {
        ResolverSpec result = parseSpecPrefixed(false, spec, "#resolverName:");
        if (result == null) {
            result = parseSpecPrefixed(true, spec, "#resolverClass:");
            if (result == null) {
                result = new ResolverSpec(false, null, spec.trim());
            }
        }
        return result;
    }


    public abstract DrawableProvider createProvider();
}
