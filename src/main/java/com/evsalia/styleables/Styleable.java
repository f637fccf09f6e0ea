/*
 * Pairs int arrays with index constants. Each array named X has constants named X_suffix whose
 * values are positions in that array. Within each group the constants cover every position exactly
 * once. Each array's entries rise by one from entry to entry, and no value appears in two arrays.
 * Constants are listed by name, not by position, so an array's order has to be read from their
 * values. Reordering or resizing an array means updating its index constants to match.
 */
package com.evsalia.styleables;

public final class Styleable {
	
    /**
     * Ten entries. The ten constants below use positions 0 to 9 once each; for example, scaleType
     * is 0 and placeAsNextVertical is 9, the last.
     */
    public static final int[] HxRelativeLayout_LayoutParams = { 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153 };
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_fitRatio = 2;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextHorizontal = 8;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextVertical = 9;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds = 3;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeHeight = 7;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeWidth = 6;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeX = 4;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_relativeY = 5;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_scaleGravity = 1;
    public static final int HxRelativeLayout_LayoutParams_hxr_layout_scaleType = 0;
    /**
     * A single entry, so its only constant, hxr_orientation, is 0.
     */
    public static final int[] HxRelativeLinearLayout = { 2130772154 };
    public static final int HxRelativeLinearLayout_hxr_orientation = 0;
    /**
     * A single entry, reached through HxRelativeSeekBar_hxr_thumbDrawable at index 0.
     */
    public static final int[] HxRelativeSeekBar = { 2130772128 };
    public static final int HxRelativeSeekBar_hxr_thumbDrawable = 0;
    /**
     * Fifteen entries, covered by positions 0 to 14. For example,
     * foregroundProgressDrawablesCreator is 14 and names the last value, 2130772143.
     */
    public static final int[] HxRelativeSlider = { 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143 };
    public static final int HxRelativeSlider_hxr_foregroundProgressDrawablesCreator = 14;
    public static final int HxRelativeSlider_hxr_progressDrawableRelativeHeight = 12;
    public static final int HxRelativeSlider_hxr_progressDrawableRelativeSizeRatio = 10;
    public static final int HxRelativeSlider_hxr_progressDrawableRelativeSizeStrategy = 8;
    public static final int HxRelativeSlider_hxr_progressDrawableRelativeWidth = 11;
    public static final int HxRelativeSlider_hxr_progressDrawableSubtractsThumbSize = 13;
    public static final int HxRelativeSlider_hxr_progressDrawablesCreator = 9;
    public static final int HxRelativeSlider_hxr_sliderOrientation = 0;
    public static final int HxRelativeSlider_hxr_sliderProgress = 1;
    public static final int HxRelativeSlider_hxr_thumbDrawableRelativeHeight = 7;
    public static final int HxRelativeSlider_hxr_thumbDrawableRelativeSizeRatio = 5;
    public static final int HxRelativeSlider_hxr_thumbDrawableRelativeSizeStrategy = 2;
    public static final int HxRelativeSlider_hxr_thumbDrawableRelativeWidth = 6;
    public static final int HxRelativeSlider_hxr_thumbDrawablesCreator = 4;
    public static final int HxRelativeSlider_hxr_thumbStaticDrawable = 3;
    /**
     * Four entries. textRelativeSize at 0 names 2130772123, and textForAdjustment at 3 names
     * 2130772126.
     */
    public static final int[] HxRelativeText = { 2130772123, 2130772124, 2130772125, 2130772126 };
    public static final int HxRelativeText_hxr_textForAdjustment = 3;
    public static final int HxRelativeText_hxr_textRelativeHeight = 2;
    public static final int HxRelativeText_hxr_textRelativeSize = 0;
    public static final int HxRelativeText_hxr_textRelativeWidth = 1;
    /**
     * Seven entries. relativePadding at 0 comes before the side paddings Left 1, Top 2, Right 3
     * and Bottom 4; the two creator constants take 5 and 6.
     */
    public static final int[] HxRelativeView = { 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122 };
    public static final int HxRelativeView_hxr_backgroundDrawablesCreator = 5;
    public static final int HxRelativeView_hxr_backgroundDrawablesCreatorRelativeInsets = 6;
    public static final int HxRelativeView_hxr_relativePadding = 0;
    public static final int HxRelativeView_hxr_relativePaddingBottom = 4;
    public static final int HxRelativeView_hxr_relativePaddingLeft = 1;
    public static final int HxRelativeView_hxr_relativePaddingRight = 3;
    public static final int HxRelativeView_hxr_relativePaddingTop = 2;
    /**
     * A single entry, indexed by HxRelativesColors_hxr_color at 0.
     */
    public static final int[] HxRelativesColors = { 2130772127 };
    public static final int HxRelativesColors_hxr_color = 0;
    /**
     * Five entries; handle is 0 and animateOnClick is 4, the last.
     */
    public static final int[] RelativeSlidingDrawer = { 2130772155, 2130772156, 2130772157, 2130772158, 2130772159 };
    public static final int RelativeSlidingDrawer_hxr_allowSingleTap = 3;
    public static final int RelativeSlidingDrawer_hxr_animateOnClick = 4;
    public static final int RelativeSlidingDrawer_hxr_content = 1;
    public static final int RelativeSlidingDrawer_hxr_direction = 2;
    public static final int RelativeSlidingDrawer_hxr_handle = 0;

}
