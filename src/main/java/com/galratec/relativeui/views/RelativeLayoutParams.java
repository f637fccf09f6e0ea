/*
 * Holds a child's position and size as fractions of the parent, plus the fit-ratio scaling
 * settings and the place-as-next flags that HxRelativeLayout reads in onLayout. Values come either
 * from the four-float constructor or from XML attributes. In XML, a relativeBounds string replaces
 * the separate position and size.
 */
package com.galratec.relativeui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.evsalia.styleables.Styleable;

/**
 * LayoutParams for HxRelativeLayout
 */
public class RelativeLayoutParams extends ViewGroup.LayoutParams {

    float relativeX = 0.0f;
    float relativeY = 0.0f;
    float relativeWidth = 1.0f;
    float relativeHeight = 1.0f;
    /**
     * Any value other than 2 leaves the child box unscaled. fitRatio and scaleGravity matter only
     * for type 2.
     */
    int scaleType = 1;
    int scaleGravity = 0;
    float fitRatio = 1.0f;

    boolean placeAsNextVertical;
    boolean placeAsNextHorizontal;

    public RelativeLayoutParams(float px, float py, float pwidth, float pheight) {
        // The ViewGroup width and height are set to 0, since layout uses the relative fields
        // instead.
        super(0, 0);
        relativeX = px;
        relativeY = py;
        relativeWidth = pwidth;
        relativeHeight = pheight;
    }

    public RelativeLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray a = c.obtainStyledAttributes(attrs, Styleable.HxRelativeLayout_LayoutParams);
        try {

            scaleType = a.getInt(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_scaleType, 1);
            scaleGravity = a.getInt(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_scaleGravity, 0);
            fitRatio = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_fitRatio, 1f);

            relativeX = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeX, 0f);
            relativeY = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeY, 0f);
            relativeWidth = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeWidth, 1f);
            relativeHeight = a.getFloat(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeHeight, 1f);

            placeAsNextVertical = a.getBoolean(
                    Styleable.HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextVertical, false);
            placeAsNextHorizontal = a
                    .getBoolean(
                            Styleable.HxRelativeLayout_LayoutParams_hxr_layout_placeAsNextHorizontal,
                            false);

            // Bounds given as a string override the individual relative values
            if (a.hasValue(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds)) {
                // Example: "0.1 0.2 0.9 0.8" gives x 0.1, y 0.2, width 0.8 and height 0.6. A
                // single value such as "0.1" gives x and y of 0.1 with zero width and height.
                String rectStr = a
                        .getString(Styleable.HxRelativeLayout_LayoutParams_hxr_layout_relativeBounds);
                try {
                    RectF rect = HxRelativeLayout.parseRect(rectStr);
                    relativeX = rect.left;
                    relativeY = rect.top;
                    relativeWidth = rect.right - rect.left;
                    relativeHeight = rect.bottom - rect.top;
                } catch (Throwable e) {
                    Log.w(RelativeViewHelper.class.getSimpleName(), e);
                }
            }

        } finally {
            // Recycled in finally so the TypedArray is returned even when reading throws.
            a.recycle();
        }
    }

}
