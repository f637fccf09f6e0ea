/*
 * Lays out the relative layouts, wrapped text views and sliders at exact sizes under Robolectric's
 * native graphics mode and checks where children land, how text is sized, how insets and
 * dimensions are parsed, and how sliders draw and react to touch. The layout helper measures with
 * EXACTLY specs and lays out from the origin, so each expected bound is in pixels of that size.
 * Bounds are compared within one pixel, since fractions of these sizes can round either way. Some
 * tests read private slider fields by reflection to check drawable bounds after a draw.
 */
package com.galratec.relativeui.views;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evsalia.styleables.Styleable;
import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;
import com.galratec.relativeui.views.wrapped.RelativeWrappedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import us.galratec.performance.disk.speed.test.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The relative views' jobs (JOBS.md 17, 18 and 20) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelativeViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the view to the given size, so children are placed as fractions of
        // exactly these numbers.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void assertBounds(View view, int left, int top, int width, int height) {
        assertEquals(left, view.getLeft(), 1);
        assertEquals(top, view.getTop(), 1);
        assertEquals(width, view.getWidth(), 1);
        assertEquals(height, view.getHeight(), 1);
    }

    @Test
    public void mainLayoutStacksVisibleRowsAndPlacesTheirChildrenByFractions() {
        HxRelativeLinearLayout column = (HxRelativeLinearLayout) LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        layout(column, 1000, 1000);
        // Six rows of 0.88 in all leave 0.02 around each.
        HxRelativeLayout internal = (HxRelativeLayout) column.findViewById(R.id.layoutInternal);
        // Each row is 0.94 of the width with 0.03 on each side, and 0.16 of the height; internal
        // sits at 10 and external at 10 + 160 + 10 + 10 = 190.
        assertBounds(internal, 30, 10, 940, 160);
        assertBounds(column.findViewById(R.id.layoutExternal), 30, 190, 940, 160);
        assertBounds(column.findViewById(R.id.buttonInfo), 300, 910, 400, 80);
        // The child is placed within internal's 940 by 160: 47 and 846 are 0.05 and 0.9 of 940,
        // and 8 and 56 are 0.05 and 0.35 of 160.
        assertBounds(internal.getChildAt(0), 47, 8, 846, 56);

        // With this row GONE and a height of 2000, internal keeps 0.16 × 2000 = 320, but its top
        // is 56 where 0.01 of 2000 would be 20, so the gone row's share goes into the gaps around
        // the rows left.
        column.findViewById(R.id.layoutSecondary).setVisibility(View.GONE);
        layout(column, 1000, 2000);
        assertBounds(internal, 30, 56, 940, 320);
    }

    /**
     * Each child spans the full height and a width fraction starting at x, with the given scale
     * type, fit ratio and gravity.
     */
    private static View child(HxRelativeLayout parent, float x, float width, int scaleType, float fitRatio, int gravity) {
        View child = new View(parent.getContext());
        RelativeLayoutParams params = new RelativeLayoutParams(x, 0f, width, 1f);
        params.scaleType = scaleType;
        params.fitRatio = fitRatio;
        params.scaleGravity = gravity;
        parent.addView(child, params);
        return child;
    }

    @Test
    public void fitRatioShrinksTheLongSideAndGravityAlignsIt() {
        HxRelativeLayout wide = new HxRelativeLayout(app);
        // Scale type 2 with fit ratio 2 limits the width to twice the height, so in 400 by 100 the
        // child is 200 wide; gravity 0 centers it at 100, 1 puts it at the left and 2 at the
        // right.
        View centered = child(wide, 0f, 1f, 2, 2f, 0);
        View left = child(wide, 0f, 1f, 2, 2f, 1);
        View right = child(wide, 0f, 1f, 2, 2f, 2);
        // A fit ratio of 0 gives the child no width.
        View collapsed = child(wide, 0f, 1f, 2, 0f, 0);
        // The child before it, collapsed, ends at 0, so the expected left of 40 is 0.1 × 400
        // whether measured from the parent's edge or from that child's end, and the width is 0.25
        // × 400 = 100.
        View next = child(wide, 0.1f, 0.25f, 1, 1f, 0);
        ((RelativeLayoutParams) next.getLayoutParams()).placeAsNextHorizontal = true;
        layout(wide, 400, 100);
        assertBounds(centered, 100, 0, 200, 100);
        assertBounds(left, 0, 0, 200, 100);
        assertBounds(right, 200, 0, 200, 100);
        assertBounds(collapsed, 0, 0, 0, 100);
        assertBounds(next, 40, 0, 100, 100);

        HxRelativeLayout tall = new HxRelativeLayout(app);
        // With ratio 1 in a 100 by 300 box the height shrinks to 100; gravity 0 centers it at 100,
        // 4 puts it at the top and 8 at the bottom.
        View middle = child(tall, 0f, 1f, 2, 1f, 0);
        View top = child(tall, 0f, 1f, 2, 1f, 4);
        View bottom = child(tall, 0f, 1f, 2, 1f, 8);
        layout(tall, 100, 300);
        assertBounds(middle, 0, 100, 100, 100);
        assertBounds(top, 0, 0, 100, 100);
        assertBounds(bottom, 0, 200, 100, 100);
    }

    @Test
    public void linearLayoutSpreadsTheSpaceLeftAroundItsRow() {
        HxRelativeLinearLayout row = new HxRelativeLinearLayout(app);
        // Two children of 0.3 × 1000 = 300 leave 400 over; each gets 200 of it, half on each side,
        // so they sit at 100 and at 400 + 200 = 600.
        View first = child(row, 0f, 0.3f, 1, 1f, 0);
        View second = child(row, 0f, 0.3f, 1, 1f, 0);
        layout(row, 1000, 100);
        assertBounds(first, 100, 0, 300, 100);
        assertBounds(second, 600, 0, 300, 100);
    }

    @Test
    public void wrappedViewsFitTextTakeRelativePaddingAndRebuildTheirBackground() {
        // Relative padding 0.1 and background insets of 0.1 of the lower side apply to both views
        // built from these attributes.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hxr_relativePadding, "0.1")
                .addAttribute(R.attr.hxr_backgroundDrawablesCreator, "type RoundedRectangle, color #FF0000FF")
                .addAttribute(R.attr.hxr_backgroundDrawablesCreatorRelativeInsets, "lower 0.1")
                .build();
        RelativeWrappedButton button = new RelativeWrappedButton(app, attrs);
        button.setText("Go");
        layout(button, 200, 100);
        // Padding 0.1 is taken per axis: 0.1 × 200 = 20 left and right, 0.1 × 100 = 10 top and
        // bottom.
        assertEquals(new Rect(20, 10, 20, 10), new Rect(button.getPaddingLeft(), button.getPaddingTop(),
                button.getPaddingRight(), button.getPaddingBottom()));
        InsetDrawable background = (InsetDrawable) button.getBackground();
        // The lower side is 100, so the inset is 10 on each side and the background shape is 180
        // by 80.
        assertEquals(180, background.getDrawable().getIntrinsicWidth());
        assertEquals(80, background.getDrawable().getIntrinsicHeight());
        float goSize = button.getTextSize();

        layout(button, 400, 100);
        // Laying out at a new width rebuilds the background for it: 400 − 20 = 380.
        assertEquals(380, ((InsetDrawable) button.getBackground()).getDrawable().getIntrinsicWidth());
        button.setTextWithAdjustedSize("A much longer caption");
        // Longer text is shrunk to fit, and going back to Go restores the earlier size within half
        // a pixel.
        assertTrue(button.getTextSize() < goSize);
        button.setTextForAdjustment("Go");
        assertEquals(goSize, button.getTextSize(), 0.5f);

        RelativeWrappedTextView text = new RelativeWrappedTextView(app, attrs);
        layout(text, 200, 100);
        text.setTextWithAdjustedSize("Go");
        // The text view with the same attributes and size fits Go to the same size as the button.
        assertEquals(goSize, text.getTextSize(), 0.5f);
    }

    @Test
    public void textSizerFitsTheHeightThenShrinksToTheWidth() {
        TextView view = new TextView(app);
        view.setText("Hi\nHi");
        TextAutoSizer sizer = new TextAutoSizer();
        Paint probe = new Paint(view.getPaint());
        probe.setTextSize(20);
        // The line height at size 20 is measured on a copy of the view's paint, so the expected
        // size can be found by scaling 20.
        int lineHeight = (int) probe.getFontSpacing();
        sizer.adjustTextSize(view, 1000, 200);
        // With ample width the height limits: two lines are sized to fill 0.75 of 200, so the size
        // is 20 scaled by 150 over two line heights at size 20.
        assertEquals(20f * (200 * 0.75f / (2 * lineHeight)), view.getTextSize(), 0.01f);

        // At a width of 40 the width limits, and the line Hi shrinks to about 0.75 × 40 = 30 px
        // wide.
        sizer.adjustTextSize(view, 40, 200);
        Paint sized = new Paint(view.getPaint());
        Rect bounds = new Rect();
        sized.getTextBounds("Hi", 0, 2, bounds);
        assertEquals(30, bounds.width(), 1.5);
    }

    @Test
    public void insetsAndRectsParseTheirModes() throws ParseException {
        // lower and greater use the box's lower or greater side, 0.1 × 100 = 10 or 0.1 × 200 = 20
        // on all sides; the keyword is matched ignoring case and surrounding spaces.
        assertEquals(new Rect(10, 10, 10, 10), RelativeInsets.parse("lower 0.1").toRect(100, 200));
        assertEquals(new Rect(20, 20, 20, 20), RelativeInsets.parse(" GREATER  0.1 ").toRect(100, 200));
        // squareInside insets the lower side by 0.1 of it and the other side until the inside is
        // square: in 100 by 200, 10 across leaves 80, and 60 top and bottom leaves 200 − 120 = 80.
        assertEquals(new Rect(10, 60, 10, 60), RelativeInsets.parse("squareInside 0.1").toRect(100, 200));
        assertEquals(new Rect(60, 10, 60, 10), RelativeInsets.parse("squareInside 0.1").toRect(200, 100));
        // Four numbers are left, top, right and bottom, each of its own side: 0.1 × 100, 0.2 ×
        // 200, 0.3 × 100 and 0.4 × 200.
        assertEquals(new Rect(10, 40, 30, 80), RelativeInsets.parse("0.1 0.2 0.3 0.4").toRect(100, 200));
        // An unknown keyword or three numbers give null, while a keyword with a bad number throws
        // ParseException.
        assertNull(RelativeInsets.parse("inner 0.1"));
        assertNull(RelativeInsets.parse("0.1 0.2 0.3"));
        assertThrows(ParseException.class, () -> RelativeInsets.parse("lower x"));

        // parseRect uses one number for all four sides and accepts repeated spaces; two numbers
        // give null and a non-number throws.
        assertEquals(new RectF(0.25f, 0.25f, 0.25f, 0.25f), HxRelativeLayout.parseRect(" 0.25 "));
        assertEquals(new RectF(0.1f, 0.2f, 0.5f, 0.6f), HxRelativeLayout.parseRect("0.1  0.2 0.5 0.6"));
        assertNull(HxRelativeLayout.parseRect("0.1 0.2"));
        assertThrows(ParseException.class, () -> HxRelativeLayout.parseRect("wide"));
    }

    private RelativeDimensions dimensions(String mode, String width, String height, String ratio) {
        // Adds only the non-null arguments as thumb size attributes, reads them into a
        // RelativeDimensions and recycles the TypedArray.
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        if (mode != null) builder.addAttribute(R.attr.hxr_thumbDrawableRelativeSizeStrategy, mode);
        if (width != null) builder.addAttribute(R.attr.hxr_thumbDrawableRelativeWidth, width);
        if (height != null) builder.addAttribute(R.attr.hxr_thumbDrawableRelativeHeight, height);
        if (ratio != null) builder.addAttribute(R.attr.hxr_thumbDrawableRelativeSizeRatio, ratio);
        TypedArray a = app.obtainStyledAttributes(builder.build(), Styleable.HxRelativeSlider);
        RelativeDimensions dimensions = new RelativeDimensions();
        dimensions.readAttributes(a, Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeSizeStrategy,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeWidth,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeHeight,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeSizeRatio);
        a.recycle();
        return dimensions;
    }

    @Test
    public void dimensionsFollowTheOtherSideByAspectInModesTwoAndThree() {
        // Without a strategy the width is 0.5 × 300 = 150 and the missing height takes the full
        // 200; the ratio of 3 is not applied.
        RelativeDimensions plain = dimensions(null, "0.5", null, "3");
        assertEquals(150f, plain.computeWidth(300, 200), 0f);
        assertEquals(200f, plain.computeHeight(300, 200), 0f);
        // Strategy 2 derives height from width: 0.5 × 300 = 150, times ratio 0.5, gives 75,
        // ignoring the height of 0.1.
        RelativeDimensions fromWidth = dimensions("2", "0.5", "0.1", "0.5");
        assertEquals(75f, fromWidth.computeHeight(300, 200), 0f);
        // Strategy 3 derives width from height: 0.5 × 200 = 100, times ratio 2, gives 200,
        // ignoring the width of 0.1.
        RelativeDimensions fromHeight = dimensions("3", "0.1", "0.5", "2");
        assertEquals(200f, fromHeight.computeWidth(300, 200), 0f);
        assertEquals(100f, fromHeight.computeHeight(300, 200), 0f);
    }

    private static void touch(RelativeSlider slider, int action, float x) {
        // Touches at y 24, the middle of the 48 px slider, with only x varying.
        slider.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 24, 0));
    }

    @Test
    public void sliderDrawsItsPartsAndFollowsTouchFromStartToEnd() {
        // The slider comes from the app's dialog layout, which supplies its drawables and starting
        // progress.
        View dialog = LayoutInflater.from(app).inflate(R.layout.dialog_custom, null);
        RelativeSlider slider = (RelativeSlider) dialog.findViewById(R.id.dialogSliderSize);
        List<String> events = new ArrayList<String>();
        slider.setOnSliderProgressStartedChangingListner(p -> events.add("start " + p));
        slider.setOnSliderProgressChangedListener((p, byUser) -> events.add("change " + p + " " + byUser));
        slider.setOnSliderProgressEndedChangingListner(p -> events.add("end " + p));
        layout(slider, 300, 48);
        slider.draw(new Canvas(Bitmap.createBitmap(300, 48, Bitmap.Config.ARGB_8888)));

        // A thumb of 38 x 38 leaves a track of 262 px from x 19.
        SliderHelper helper = ReflectionHelpers.getField(slider, "sliderHelper");
        assertEquals(262, helper.getTrackLength());
        assertEquals(19, helper.getTrackOffset());
        // The thumb is centered at 19 + 131 = 150, half way along the 262 track, and 5 to 43
        // centers its 38 px in the 48 px height; the foreground runs from the track start at 19 to
        // the thumb's center at 150.
        assertEquals(new Rect(131, 5, 169, 43), ((Drawable) ReflectionHelpers.getField(helper, "thumbDrawable")).getBounds());
        assertEquals(new Rect(19, 18, 150, 30), ((Drawable) ReflectionHelpers.getField(helper, "foregroundDrawable")).getBounds());

        // 65.5 is a quarter of 262, so touching down there starts at progress 0.25 and reports a
        // change by the user.
        touch(slider, MotionEvent.ACTION_DOWN, 19 + 65.5f);
        // Moving past the end clamps progress to 1.0; the events show no change event on lift,
        // where the progress stays 1.0, only the end event.
        touch(slider, MotionEvent.ACTION_MOVE, 400);
        touch(slider, MotionEvent.ACTION_UP, 400);
        assertEquals(List.of("start 0.25", "change 0.25 true", "change 1.0 true", "end 1.0"), events);
    }

    @Test
    public void verticalSliderFillsItsForegroundUpFromTheBottom() {
        // Orientation 2 with progress 0.25 and a thumb height of 0.1, laid out at 50 by 200.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hxr_sliderOrientation, "2")
                .addAttribute(R.attr.hxr_sliderProgress, "0.25").addAttribute(R.attr.hxr_thumbDrawableRelativeHeight, "0.1")
                .addAttribute(R.attr.hxr_foregroundProgressDrawablesCreator, "type RoundedRectangle, color #FF42A5F5").build();
        RelativeSlider slider = new RelativeSlider(app, attrs);
        layout(slider, 50, 200);
        slider.draw(new Canvas(Bitmap.createBitmap(50, 200, Bitmap.Config.ARGB_8888)));

        // Progress 0 is at the bottom, so a quarter fills the bar's lowest 50 px.
        SliderHelper helper = ReflectionHelpers.getField(slider, "sliderHelper");
        assertEquals(new Rect(0, 150, 50, 200), ((Drawable) ReflectionHelpers.getField(helper, "foregroundDrawable")).getBounds());
    }

    @Test
    public void sliderClampsProgressAndSnapsToSteps() {
        RelativeSlider slider = new RelativeSlider(app);
        // Values outside 0 to 1 are clamped to the nearer end.
        slider.setProgress(1.7f);
        assertEquals(1f, slider.getProgress(), 0f);
        slider.setProgress(-0.5f);
        assertEquals(0f, slider.getProgress(), 0f);
        // Five steps give positions 0, 0.25, 0.5, 0.75 and 1, so 0.6 snaps to 0.5.
        slider.setSteps(5);
        slider.setProgress(0.6f);
        assertEquals(0.5f, slider.getProgress(), 0f);
        // setProgressIgnoringSteps keeps 0.6 as given, even with steps set.
        slider.setProgressIgnoringSteps(0.6f);
        assertEquals(0.6f, slider.getProgress(), 0f);
        // With one step no snapping happens, so 0.6 stays.
        slider.setSteps(1);
        slider.setProgress(0.6f);
        assertEquals(0.6f, slider.getProgress(), 0f);
    }
}
