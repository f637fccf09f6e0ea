/*
 * Builds drawables from comma-separated text specs through DrawableCreator and checks their
 * colors, sizes and pressed states, then tests the attribute, point, rectangle, color and number
 * parsing that the RoundedRectangle factory uses. Each spec becomes a creator, then a provider,
 * then a drawable of a given size; specs with an unknown resolver or type yield no creator. Points
 * and rectangles are resolved against a 200 by 100 box, so scaling by width, height, lower or
 * greater side gives distinct numbers.
 */
package com.galratec.relativeui.drawables.hxrtextdrawables;

import android.app.Application;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.galratec.relativeui.drawables.DrawableCreator;
import com.galratec.relativeui.drawables.RelativePoint;
import com.galratec.relativeui.drawables.RelativeRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Drawables from text specs (JOBS.md 19) and the parsing they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DrawableSpecTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Drawable draw(String spec, int width, int height) {
        // Throws on a spec that yields no creator, so only valid specs may pass through here.
        return DrawableCreator.createCreator(app, spec).createProvider().createDrawable(width, height);
    }

    private static int color(Drawable drawable) {
        // Inner shapes come wrapped in an InsetDrawable, which is unwrapped before the paint color
        // is read.
        if (drawable instanceof InsetDrawable) drawable = ((InsetDrawable) drawable).getDrawable();
        return ((ShapeDrawable) drawable).getPaint().getColor();
    }

    /** Stroke and fill of the layer that the state list shows in this state. */
    private static int[] colors(Drawable drawable, int... state) {
        drawable.setState(state);
        // getCurrent picks the state list's layer drawable for the state just set; layer 0 is the
        // outer shape and layer 1 the inner.
        LayerDrawable layers = (LayerDrawable) drawable.getCurrent();
        return new int[]{color(layers.getDrawable(0)), color(layers.getDrawable(1))};
    }

    /**
     * Both arrays include state_enabled, so they differ only by state_pressed.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] ENABLED = {android.R.attr.state_enabled};

    @Test
    public void specsBuildSizedShapesAndPressedStates() {
        // relativeCornerRadius 0.2 ofHeight on a height of 50 gives 10, used for all eight corner
        // radii.
        ShapeDrawable rounded = (ShapeDrawable) draw("type RoundedRectangle, color #FF0000FF, relativeCornerRadius 0.2 ofHeight", 200, 50);
        assertEquals(0xFF0000FF, rounded.getPaint().getColor());
        assertEquals(200, rounded.getIntrinsicWidth());
        float[] radii = ReflectionHelpers.getField((RoundRectShape) rounded.getShape(), "mOuterRadii");
        assertArrayEquals(new float[]{10, 10, 10, 10, 10, 10, 10, 10}, radii, 0f);

        Drawable pressable = draw("type OuterInnerRoundedRectangle, colors #FFFFFFFF #FF0000FF, "
                + "colorsPressed #FF000000 #FFFF0000, relativeInnerMargin 0.1", 100, 100);
        assertArrayEquals(new int[]{0xFFFFFFFF, 0xFF0000FF}, colors(pressable, ENABLED));
        assertArrayEquals(new int[]{0xFF000000, 0xFFFF0000}, colors(pressable, PRESSED));
        // Bounds are set before reading the inner shape, whose inset is 0.1 × 100 = 10 on each
        // side, leaving 10 to 90.
        pressable.setBounds(0, 0, 100, 100);
        InsetDrawable inner = (InsetDrawable) ((LayerDrawable) pressable.getCurrent()).getDrawable(1);
        assertEquals(new Rect(10, 10, 90, 90), inner.getDrawable().getBounds());

        Drawable swapping = draw("type OuterInnerRoundedRectangle, colors #FFFFFFFF #FF0000FF, swapColorsWhilePressed", 100, 100);
        // swapColorsWhilePressed shows the normal two colors in reverse order when pressed.
        assertArrayEquals(new int[]{0xFF0000FF, 0xFFFFFFFF}, colors(swapping, PRESSED));

        Drawable plain = draw("type OuterInnerRoundedRectangle, colors #FF00FF00", 100, 100);
        // With one color given, the inner color defaults to opaque black; no state is set here.
        assertArrayEquals(new int[]{0xFF00FF00, 0xFF000000}, colors(plain));

        // minimumSize raises the width of 10 to 64, while the height of 100, already above it, is
        // kept.
        assertEquals(64, draw("type RoundedRectangle, minimumSize 64", 10, 100).getIntrinsicWidth());
        assertEquals(100, draw("type RoundedRectangle, minimumSize 64", 10, 100).getIntrinsicHeight());
        // A #resolverClass: prefix names the resolver class that reads the rest of the spec.
        assertEquals(0xFF00FF00, color(draw("#resolverClass:" + HxrTextDrawablesCreatorsFactoryResolver.class.getName()
                + " type RoundedRectangle, color #FF00FF00", 10, 10)));
    }

    @Test
    public void unknownResolversAndTypesGiveNoCreator() {
        // An unknown resolver name, a class that cannot be loaded, an unknown type and a spec with
        // no type each give null.
        assertNull(DrawableCreator.createCreator(app, "#resolverName:mine type RoundedRectangle"));
        assertNull(DrawableCreator.createCreator(app, "#resolverClass:no.such.Resolver type RoundedRectangle"));
        assertNull(DrawableCreator.createCreator(app, "type Hexagon, color #FF000000"));
        assertNull(DrawableCreator.createCreator(app, "color #FF000000"));
    }

    @Test
    public void attributesSplitOnCommasAndFirstWhitespace() {
        // Each comma-separated part is split at its first whitespace into name and trimmed value;
        // spaces inside the value stay, a bare name maps to "", and a later duplicate such as type
        // Y replaces the earlier one.
        HashMap attributes = HxrTextDrawablesCreatorsFactoryResolver.parseAttributes(" type X, colors #FF000000  #FFFFFFFF ,flag, type Y");
        assertEquals("Y", attributes.get("type"));
        assertEquals("#FF000000  #FFFFFFFF", attributes.get("colors"));
        assertEquals("", attributes.get("flag"));
        assertEquals(3, attributes.size());
    }

    private static HxrTextDrawablesCreatorsFactory factory(String spec) {
        HxrTextDrawablesCreatorsFactory factory = new RoundedRectangleHxrTextDrawablesCreatorsFactory();
        factory.setAttributes(HxrTextDrawablesCreatorsFactoryResolver.parseAttributes(spec));
        return factory;
    }

    private static Point point(RelativePoint point) {
        // Coordinates are rounded to whole pixels.
        PointF p = point.toPoint(200, 100);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    private static Rect rect(RelativeRect relative) {
        Rect rect = new Rect();
        relative.toRect(200, 100).round(rect);
        return rect;
    }

    @Test
    public void pointsRectsColorsAndNumbersParseWithTheirDefaults() {
        HxrTextDrawablesCreatorsFactory f = factory("a 0.1 0.2 0.3 0.4 ofWidth, b 0.1 0.2 0.3 0.4 ofWidth x, c 0.2 ofHeight, "
                + "d 0.1 0.2, e 0.1 0.2 ofLower, f 1 2 3 4, g bad, t 1 2 3, h 0.1, i 0.1 ofGreater, j 0.1 0.2 0.3 0.4, "
                + "k #FF000000 #FFFFFFFF, l #FF000000 nope, m 7, n seven");
        // Four numbers give four points, each number used for both coordinates; 0.4 ofWidth gives
        // 0.4 × 200 = 80 for x and y.
        RelativePoint[] four = f.getPoints("a");
        assertEquals(4, four.length);
        assertEquals(new Point(80, 80), point(four[3]));
        // An unknown trailing word makes the mode fall back to scaling each axis by its own side:
        // 0.1 gives 20 across and 10 down.
        assertEquals(new Point(20, 10), point(f.getPoints("b")[0]));
        assertEquals(new Point(20, 20), point(f.getPoints("c")[0]));
        // Two numbers without a mode scale x by width and y by height, 0.1 × 200 = 20 and 0.2 ×
        // 100 = 20; with ofLower both use 100, giving 10 and 20.
        assertEquals(new Point(20, 20), point(f.getPoint("d")));
        assertEquals(new Point(10, 20), point(f.getPoint("e")));
        // Four numbers are not one point, and a non-number is no point either; both fall back to
        // the origin.
        assertEquals(new Point(0, 0), point(f.getPoint("f")));
        assertEquals(new Point(0, 0), point(f.getPoints("g")[0]));

        // A single number puts that fraction on all four sides, each scaled by its own axis, 20
        // across and 10 down; ofGreater scales all four by 200, giving 20.
        assertEquals(new Rect(20, 10, 20, 10), rect(f.getRect("h")));
        assertEquals(new Rect(20, 20, 20, 20), rect(f.getRect("i")));
        // Four numbers give left, top, right and bottom: 0.1 × 200, 0.2 × 100, 0.3 × 200 and 0.4 ×
        // 100.
        assertEquals(new Rect(20, 20, 60, 40), rect(f.getRect("j")));
        // Three numbers or a non-number give an empty rectangle.
        assertEquals(new Rect(0, 0, 0, 0), rect(f.getRect("t")));
        assertEquals(new Rect(0, 0, 0, 0), rect(f.getRect("g")));

        assertArrayEquals(new int[]{0xFF000000, 0xFFFFFFFF}, f.getColors("k"));
        // One bad color makes the whole list empty rather than keeping the valid one.
        assertArrayEquals(new int[0], f.getColors("l"));
        // Unparsable or missing values return the given default.
        assertEquals(5, f.getColor("g", 5));
        assertEquals(7, f.getIntOrDefault("m", 1));
        assertEquals(1, f.getIntOrDefault("n", 1));
        assertEquals(1, f.getIntOrDefault("missing", 1));
    }

    @Test
    public void pointsAndRectsScaleByTheirMode() {
        // Mode 1 scales each axis by its own side; in this 200 by 100 box, where width is the
        // greater and height the lower side, modes 2 and 5 scale both by 200 and modes 3 and 4
        // both by 100.
        assertEquals(new Point(20, 20), point(new RelativePoint(1, 0.1f, 0.2f)));
        assertEquals(new Point(20, 40), point(new RelativePoint(2, 0.1f, 0.2f)));
        assertEquals(new Point(10, 20), point(new RelativePoint(3, 0.1f, 0.2f)));
        assertEquals(new Point(10, 20), point(new RelativePoint(4, 0.1f, 0.2f)));
        assertEquals(new Point(20, 40), point(new RelativePoint(5, 0.1f, 0.2f)));
        assertEquals(new Rect(20, 20, 60, 40), rect(new RelativeRect(1, 0.1f, 0.2f, 0.3f, 0.4f)));
        assertEquals(new Rect(20, 40, 60, 80), rect(new RelativeRect(2, 0.1f, 0.2f, 0.3f, 0.4f)));
        assertEquals(new Rect(10, 20, 30, 40), rect(new RelativeRect(3, 0.1f, 0.2f, 0.3f, 0.4f)));
        assertEquals(new Rect(10, 20, 30, 40), rect(new RelativeRect(4, 0.1f, 0.2f, 0.3f, 0.4f)));
        assertEquals(new Rect(20, 40, 60, 80), rect(new RelativeRect(5, 0.1f, 0.2f, 0.3f, 0.4f)));
    }
}
