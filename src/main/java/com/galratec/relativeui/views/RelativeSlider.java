/*
 * A slider view that turns touches into a progress value between 0 and 1, optionally snapped to
 * evenly spaced steps. It notifies listeners when a drag starts, changes and ends. Progress,
 * drawables and track geometry live in a SliderHelper. Size changes rebuild its drawables, and
 * onDraw draws them and records the track. Touch positions are converted using the track offset
 * and length from the latest draw. Programmatic setters use the same clamping as touches but
 * report userGenerated as false.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galratec.relativeui.drawables.DrawableProvider;
import com.galratec.relativeui.views.wrapped.RelativeWrappedView;

public class RelativeSlider extends RelativeWrappedView {

    private final SliderHelper sliderHelper = new SliderHelper(this);
    private SliderProgressChangedListener progressListener;
    private SliderProgressStartedListener progressStartedListener;
    private SliderProgressEndedListener progressEndedListener;
    /**
     * Values of 1 or less mean continuous progress.
     */
    private int steps = -1;

    public RelativeSlider(Context context) {
        super(context);
    }

    public RelativeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RelativeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    private float progressFromTouch(MotionEvent event) {
        // Orientation 2 is vertical
        boolean isVertical = sliderHelper.getOrientation() == 2;

        int trackOffset = sliderHelper.getTrackOffset();
        int trackLength = sliderHelper.getTrackLength();

        // A zero track length, as before a draw that had both drawables, yields 0. Vertical
        // progress is inverted so the bottom is 0. Example: offset 10, length 200 and x 110 give
        // 0.5, while y 60 gives 1 - 50 / 200 = 0.75. Results can fall outside 0 to 1 until they
        // are clamped.
        return trackLength == 0 ? 0 : isVertical ? (1f - (event.getY() - trackOffset) / trackLength) : (event.getX() - trackOffset)
                / trackLength;
    }

    private void setProgressWithSteps(float progress, boolean userGenerated) {
        float normProgress = clamp(progress, 0f, 1f);

        if (steps > 1) {
            int stepsMinusOne = steps - 1;
            // Snaps to the nearest of steps evenly spaced values. Example: 5 steps and progress
            // 0.6 give round(2.4) / 4 = 0.5.
            normProgress = (float) Math.round(normProgress * (stepsMinusOne)) / stepsMinusOne;
        }

        applyProgress(normProgress, userGenerated);
    }

    private void readAttributes(AttributeSet attrs) {
        sliderHelper.readAttributes(attrs);
    }

    private void applyProgress(float normProgress, boolean userGenerated) {
        // Clamped again here because setProgressIgnoringSteps skips setProgressWithSteps.
        normProgress = clamp(normProgress, 0f, 1f);
        sliderHelper.setProgress(normProgress);
        invalidate();

        if (progressListener != null) {
            // The listener fires on every call, even when the value is unchanged.
            progressListener.onProgressChanged(sliderHelper.getProgress(), userGenerated);
        }

    }

    public float getProgress() {
        return sliderHelper.getProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sliderHelper.draw(canvas, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RelativeViewHelper relativeViewHelper = this.getRelativeViewHelper();

        // The helper is sized from getContentWidth and getContentHeight rather than from the raw
        // view size.
        sliderHelper.onSizeChanged((int) relativeViewHelper.getContentWidth(w), (int) relativeViewHelper.getContentHeight(h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled slider still consumes the event but leaves progress unchanged.
            return true;
        }

        float progress = progressFromTouch(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (progressStartedListener != null) {
                    // The started listener gets the raw touch progress, before clamping and step
                    // snapping.
                    progressStartedListener.onProgressStarted(progress);
                }
                setProgressWithSteps(progress, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (progressEndedListener != null) {
                    // Up and cancel do not move the slider. They report the value set by the last
                    // down or move.
                    progressEndedListener.onProgressEnded(getProgress());
                }

                break;
            case MotionEvent.ACTION_MOVE:
                setProgressWithSteps(progress, true);
                break;
        }

        // Returning true for ACTION_DOWN keeps the following move and up events coming to this
        // view.
        return true;
    }

    public void setOnSizeChangedProgressDrawableCreator(DrawableProvider creator) {
        sliderHelper.setProgressDrawableCreator(creator);
    }

    public void setOnSizeChangedThumbDrawableCreator(DrawableProvider creator) {
        sliderHelper.setThumbDrawableCreator(creator);
    }

    public void setOnSliderProgressChangedListener(SliderProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOnSliderProgressEndedChangingListner(SliderProgressEndedListener progressEndedListener) {
        this.progressEndedListener = progressEndedListener;
    }

    public void setOnSliderProgressStartedChangingListner(SliderProgressStartedListener progressStartedListener) {
        this.progressStartedListener = progressStartedListener;
    }

    public void setProgress(float progress) {
        setProgressWithSteps(progress, false);
    }

    public void setProgressIgnoringSteps(float progress) {
        applyProgress(progress, false);
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
