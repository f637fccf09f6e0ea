/*
 * Keeps a slider's progress and orientation, builds its thumb, progress and foreground drawables
 * at sizes derived from the given size, and draws them. Size changes and thumb creator changes run
 * updateThumb and then updateProgress, because the progress length can have the thumb size
 * subtracted. Both paths end in refreshAndInvalidate, which rebuilds the foreground and requests a
 * redraw. draw stores the track offset and length that RelativeSlider uses to map touches to
 * progress. readAttributes reads sizes, orientation, initial progress and creators from XML,
 * falling back to a default creator.
 */
package com.galratec.relativeui.views;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.galratec.relativeui.drawables.DrawableCreator;
import com.galratec.relativeui.drawables.DrawableProvider;
import com.evsalia.styleables.Styleable;

final class SliderHelper {
    /**
     * A single static instance, used as the fallback for thumb and progress drawables.
     */
    private static final DrawableProvider defaultDrawableCreator = new RectangleDrawableCreator();
    private final View view;
    private Drawable thumbDrawable;
    private Drawable progressDrawable;
    private DrawableProvider thumbDrawableCreator = null;
    private DrawableProvider progressDrawableCreator = null;
    private DrawableProvider foregroundDrawableCreator = null;
    /**
     * Used only when no thumb creator is set; 0 means no resource.
     */
    private int thumbResourceId = 0;
    private RelativeDimensions thumbSizer = new RelativeDimensions();
    private RelativeDimensions progressSizer = new RelativeDimensions();
    // 2 is vertical, anything else horizontal
    private int sliderOrientation = 1;
    private float progress = 0f;
    private boolean progressSubtractsThumb = false;

    /**
     * Written only by draw. They stay zero until a draw finds both the thumb and progress
     * drawables.
     */
    private int trackLength = 0;
    private int trackOffset = 0;

    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private int progressWidth = 0;
    private int progressHeight = 0;
    private Drawable foregroundDrawable = null;
    private int foregroundWidth = 0;
    private int foregroundHeight = 0;

    SliderHelper(View parentView) {
        this.view = parentView;
    }

    /**
     * force rebuilds even when the size is unchanged. refreshAndInvalidate passes true, and draw
     * passes false.
     */
    private void refreshForeground(boolean force) {

        if (foregroundDrawableCreator != null) {

            int width = progressWidth;
            int height = progressHeight;

            // The foreground covers the fraction of the progress drawable given by progress, along
            // the slider axis. Example: progressWidth 200 at progress 0.25 gives a foreground 50
            // px wide at full progress height.
            if (getOrientation() == 2) {
                height = (int) (progressHeight * progress);
            } else {
                width = (int) (progressWidth * progress);
            }

            // Rebuilding only when the truncated size moves keeps draw from creating a drawable on
            // every frame.
            if (foregroundDrawable == null || width != foregroundWidth || height != foregroundHeight || force) {
                this.foregroundDrawable = foregroundDrawableCreator.createDrawable(width, height);
                foregroundWidth = width;
                foregroundHeight = height;
            }

        } else {
            foregroundDrawable = null;
            foregroundWidth = 0;
            foregroundHeight = 0;
        }

    }

    private void updateThumb(int widthPx, int heightPx) {
        thumbWidth = (int) thumbSizer.computeWidth(widthPx, heightPx);
        thumbHeight = (int) thumbSizer.computeHeight(widthPx, heightPx);

        // A creator takes precedence over a static resource. With neither, the thumb is null and
        // draw shows nothing.
        if (thumbDrawableCreator != null) {
            thumbDrawable = thumbDrawableCreator.createDrawable(thumbWidth, thumbHeight);
        } else {
            if (thumbResourceId != 0) {
                thumbDrawable = getView().getResources().getDrawable(thumbResourceId);
            } else {
                thumbDrawable = null;
            }
        }
        // The progress size depends on the thumb size just computed, so it is updated afterwards.
        updateProgress(widthPx, heightPx);
    }

    private void updateProgress(int widthPx, int heightPx) {
        progressWidth = (int) progressSizer.computeWidth(widthPx, heightPx);
        progressHeight = (int) progressSizer.computeHeight(widthPx, heightPx);

        boolean subtractThumb = isProgressDrawableSubtractsThumbSize();

        // Only the length along the slider axis loses the thumb size, and it never drops below 0.
        if (getOrientation() == 2) {
            progressHeight = Math.max(progressHeight - (subtractThumb ? thumbHeight : 0), 0);
        } else {
            progressWidth = Math.max(progressWidth - (subtractThumb ? thumbWidth : 0), 0);
        }

        if (progressDrawableCreator != null) {
            progressDrawable = progressDrawableCreator.createDrawable(progressWidth, progressHeight);
        } else {
            progressDrawable = null;
        }

        refreshAndInvalidate();

    }

    private void refreshAndInvalidate() {
        refreshForeground(true);
        this.view.invalidate();
    }

    public View getView() {
        return this.view;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void onSizeChanged(int w, int h) {
        updateThumb(w, h);
    }

    public void draw(Canvas canvas, int contentWidth, int contentHeight) {

        // Without both drawables nothing is drawn, and the zeroed track makes touch progress 0.
        if (thumbDrawable == null || progressDrawable == null) {
            trackLength = 0;
            trackOffset = 0;
            return;
        }

        // Progress drawable is centered in the content area
        final int progressX = (contentWidth - progressWidth) / 2;
        final int progressY = (contentHeight - progressHeight) / 2;

        final boolean vertical = getOrientation() == 2;
        final int halfThumbWidth = thumbWidth / 2;
        final int halfThumbHeight = thumbHeight / 2;

        // Track length is the progress length, limited to the room the thumb leaves
        int progressLength = vertical ? progressHeight : progressWidth;
        // The track leaves room for the thumb so the thumb stays inside the content at both ends.
        final int maxLength = vertical ? contentHeight - thumbHeight : contentWidth - thumbWidth;
        if (progressLength < 0) {
            progressLength = 0;
        }
        // Horizontal example: content 300x50, progressWidth 280 and thumbWidth 40 give maxLength
        // 260, length 260, positionOffset 10, progressX 10 and trackOffset 20. At progress 0.5,
        // thumbX is 130 + 20 - 20 = 130, so the thumb spans 130 to 170 around the center at 150.
        final int length = progressLength <= maxLength ? progressLength : maxLength;

        final float progress = getProgress();
        final int positionOffset = (progressLength - length) / 2;
        trackLength = length;

        int thumbX;
        int thumbY;
        if (vertical) {
            thumbX = (contentWidth - thumbWidth) / 2;
            trackOffset = progressY + positionOffset;
            // Progress 0 puts the thumb center at the bottom end of the track, and 1 puts it at
            // the top end.
            thumbY = (int) (progressY + positionOffset + length - length * progress) - halfThumbHeight;
        } else {
            thumbY = (contentHeight - thumbHeight) / 2;
            trackOffset = progressX + positionOffset;
            thumbX = (int) (length * progress + (progressX + positionOffset)) - halfThumbWidth;
        }

        progressDrawable.setBounds(progressX, progressY, progressX + progressWidth, progressY + progressHeight);
        progressDrawable.draw(canvas);

        // Foreground covers the filled part of the progress drawable, which grows up from the
        // bottom when vertical
        refreshForeground(false);
        if (foregroundDrawable != null) {
            // For a horizontal slider foregroundHeight equals progressHeight, so the foreground
            // starts at progressY and grows from the left edge.
            foregroundDrawable.setBounds(progressX, progressY + progressHeight - foregroundHeight,
                    progressX + foregroundWidth, progressY + progressHeight);
            foregroundDrawable.draw(canvas);
        }

        thumbDrawable.setBounds(thumbX, thumbY, thumbWidth + thumbX, thumbY + thumbHeight);
        thumbDrawable.draw(canvas);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, Styleable.HxRelativeSlider, 0, 0);
        // Each value is read only when present, so the field defaults stay otherwise.
        if (a.hasValue(Styleable.HxRelativeSlider_hxr_sliderOrientation)) {
            sliderOrientation = a.getInt(Styleable.HxRelativeSlider_hxr_sliderOrientation, 1);
        }
        if (a.hasValue(Styleable.HxRelativeSlider_hxr_sliderProgress)) {
            progress = a.getFloat(Styleable.HxRelativeSlider_hxr_sliderProgress, progress);
        }
        if (a.hasValue(Styleable.HxRelativeSlider_hxr_progressDrawableSubtractsThumbSize)) {
            progressSubtractsThumb = a.getBoolean(
                    Styleable.HxRelativeSlider_hxr_progressDrawableSubtractsThumbSize, progressSubtractsThumb);
        }

        progressSizer.readAttributes(a,
                Styleable.HxRelativeSlider_hxr_progressDrawableRelativeSizeStrategy,
                Styleable.HxRelativeSlider_hxr_progressDrawableRelativeWidth,
                Styleable.HxRelativeSlider_hxr_progressDrawableRelativeHeight,
                Styleable.HxRelativeSlider_hxr_progressDrawableRelativeSizeRatio);

        thumbSizer.readAttributes(a,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeSizeStrategy,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeWidth,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeHeight,
                Styleable.HxRelativeSlider_hxr_thumbDrawableRelativeSizeRatio);

        // Each setter below triggers its own rebuild at the current view size, which is 0 before
        // the first layout.
        if (a.hasValue(Styleable.HxRelativeSlider_hxr_foregroundProgressDrawablesCreator)) {
            setForegroundDrawableCreator(DrawableCreator.createProviderFromArray(view.getContext(), a,
                    Styleable.HxRelativeSlider_hxr_foregroundProgressDrawablesCreator));
        }

        if (a.hasValue(Styleable.HxRelativeSlider_hxr_progressDrawablesCreator)) {
            setProgressDrawableCreator(DrawableCreator.createProviderFromArray(view.getContext(), a,
                    Styleable.HxRelativeSlider_hxr_progressDrawablesCreator));
        } else {
            setProgressDrawableCreator(defaultDrawableCreator);
        }
        if (a.hasValue(Styleable.HxRelativeSlider_hxr_thumbDrawablesCreator)) {
            setThumbDrawableCreator(DrawableCreator.createProviderFromArray(view.getContext(), a,
                    Styleable.HxRelativeSlider_hxr_thumbDrawablesCreator));
        } else if (a.hasValue(Styleable.HxRelativeSlider_hxr_thumbStaticDrawable)) {
            thumbResourceId = a.getResourceId(Styleable.HxRelativeSlider_hxr_thumbStaticDrawable, 0);
            // A nonzero resource id clears the creator so updateThumb loads the resource. An id of
            // 0 falls back to the default creator.
            setThumbDrawableCreator(thumbResourceId != 0 ? null : defaultDrawableCreator);
        } else {
            setThumbDrawableCreator(defaultDrawableCreator);
        }
        a.recycle();
    }

    public void setThumbDrawableCreator(DrawableProvider thumbDrawableCreator) {
        this.thumbDrawableCreator = thumbDrawableCreator;
        // Rebuilds with the full view size at this moment, not the content size that onSizeChanged
        // receives.
        updateThumb(view.getWidth(), view.getHeight());
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressDrawableCreator(DrawableProvider progressDrawableCreator) {
        this.progressDrawableCreator = progressDrawableCreator;
        updateProgress(view.getWidth(), view.getHeight());
    }

    public int getOrientation() {
        return sliderOrientation;
    }

    public void setForegroundDrawableCreator(DrawableProvider foregroundDrawableCreator) {
        this.foregroundDrawableCreator = foregroundDrawableCreator;
        refreshAndInvalidate();
    }

    public boolean isProgressDrawableSubtractsThumbSize() {
        return progressSubtractsThumb;
    }

    public int getTrackLength() {
        return trackLength;
    }

    public int getTrackOffset() {
        return trackOffset;
    }

}
