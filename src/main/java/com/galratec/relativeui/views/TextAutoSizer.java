/*
 * Picks a pixel text size so the view's text, or a separate sample text when one is set, fills a
 * fraction of the view's inner height, then shrinks it if needed to fit a fraction of the inner
 * width. It measures on a copy of the view's Paint at base size 20, scales by line count and font
 * spacing, then scales down by the widest line.
 */
package com.galratec.relativeui.views;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evsalia.styleables.Styleable;

public class TextAutoSizer {

    private float widthRatio = 0.75f;
    private float heightRatio = 0.75f;
    /**
     * When non-null, this text is measured in place of the displayed text; the displayed text
     * itself is left unchanged.
     */
    private CharSequence adjustmentText = null;

    public void adjustTextSize(TextView textView, int w, int h) {
        final int baseTextSize = 20;

        String text = textView.getText().toString();

        // An empty displayed text exits early even when a sample text is set.
        if(text == null || text.length() <= 0)
            return;

        if(adjustmentText != null) {
            text = adjustmentText.toString();
        }

        // The copy keeps the view's typeface and flags while its size changes without touching the
        // view.
        Paint textPaint = new Paint(textView.getPaint());
        textPaint.setTextSize(baseTextSize);

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textLineHeight = (int) textPaint.getFontSpacing();
        // The split keeps interior empty lines but drops trailing ones, so "a\n" counts as one
        // line.
        String[] lines = text.split("\\r?\\n");
        int textHeight = lines.length * textLineHeight;

        // Example: h 100, no padding, ratio 0.75, one line spacing 25 gives heightScale 3 and a 60
        // px text size.
        float heightScale = (h - textView.getPaddingBottom() - textView.getPaddingTop()) * heightRatio / textHeight;
        float textSize = baseTextSize * heightScale;
        textPaint.setTextSize(textSize);

        int maxWidth = 0;
        for(String line : lines) {
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            int lineWidth = Math.abs(bounds.right - bounds.left);
            if(lineWidth > maxWidth)
                maxWidth = lineWidth;
        }

        float calcW = maxWidth;
        float maxW = (w - textView.getPaddingLeft() - textView.getPaddingRight()) * widthRatio;

        if(calcW > maxW) {
            // Example: maxW 150 and a widest line of 200 at size 60 give 150 / 200 * 60 = 45,
            // taking widths to scale linearly with size.
            textPaint.setTextSize(maxW / calcW * textSize);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
    }

    public void readAttributes(TextView tv, AttributeSet attrs) {
        TypedArray a = tv.getContext().obtainStyledAttributes(attrs, Styleable.HxRelativeText, 0, 0);

        // The shared ratio is applied first, so a width or height attribute read after it
        // overrides that side.
        if(a.hasValue(Styleable.HxRelativeText_hxr_textRelativeSize))
            widthRatio = heightRatio = a.getFloat(Styleable.HxRelativeText_hxr_textRelativeSize, 0.8f);
        if(a.hasValue(Styleable.HxRelativeText_hxr_textRelativeWidth))
            widthRatio = a.getFloat(Styleable.HxRelativeText_hxr_textRelativeWidth, widthRatio);
        if(a.hasValue(Styleable.HxRelativeText_hxr_textRelativeHeight))
            heightRatio = a.getFloat(Styleable.HxRelativeText_hxr_textRelativeHeight, heightRatio);
        if(a.hasValue(Styleable.HxRelativeText_hxr_textForAdjustment)) {
            adjustmentText = a.getString(Styleable.HxRelativeText_hxr_textForAdjustment);
        }

        a.recycle();
    }

    public void setAdjustmentText(CharSequence text) {
        adjustmentText = text;
    }
}
