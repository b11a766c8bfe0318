/*
 * Gives a text view's compound drawables explicit pixel sizes instead of their intrinsic ones.
 * initAttributes reads a width and height for each of the four relative sides, then applyAllBounds
 * resizes whatever drawables XML already attached. The set*Drawable methods take a size argument,
 * while the setDrawable* methods reuse the stored size for that side. All of them go through
 * applyBounds before setCompoundDrawablesRelative, which draws each drawable at the bounds it
 * already has. The drawable arrays are indexed start, top, end, bottom.
 */
package com.android.thermometer.view.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pally.girnar.R;

/**
 * uicomponent imageview for setting width and height of drawable
 */
public class ImageTextView extends AppCompatTextView {


    /**
     * Pixel sizes per side taken from attributes, 0 when an attribute is absent. A changed field
     * takes effect only on the next setDrawable* or applyAllBounds call.
     */
    public int startWidth;
    public int startHeight;
    public int topWidth;
    public int topHeight;
    public int endWidth;
    public int endHeight;
    public int bottomWidth;
    public int bottomHeight;

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * getDimensionPixelOffset truncates each dimension to whole pixels.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        startWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_start_width, 0);
        startHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_start_height, 0);
        topWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_top_width, 0);
        topHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_top_height, 0);
        endWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_end_width, 0);
        endHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_end_height, 0);
        bottomWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_bottom_width, 0);
        bottomHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_itv_bottom_height, 0);
        a.recycle();
        // Must run after the sizes are read, since it applies them to the drawables the superclass
        // constructor already set from XML.
        applyAllBounds();
    }

    public void setBottomDrawable(Drawable drawable, int width, int height) {
        Drawable[] drawablesRelative = getCompoundDrawablesRelative();
        applyBounds(drawable, width, height);
        setCompoundDrawablesRelative(drawablesRelative[0], drawablesRelative[1], drawablesRelative[2], drawable);
    }

    /**
     * A null drawable is ignored. When exactly one of width and height is 0, it is derived from
     * the other using the intrinsic aspect ratio: an intrinsic 48×24 gives whRate 0.5, so width 40
     * with height 0 becomes 40×20. When both are 0 the bounds stay empty, and when both are
     * non-zero they are used as given.
     */
    public final void applyBounds(Drawable drawable, int width, int height) {
        if (drawable != null) {
            double whRate = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, width, height);
            Rect rect = drawable.getBounds();
            if ((rect.right == 0 && rect.bottom != 0) || (rect.right != 0 && rect.bottom == 0)) {
                if (rect.right == 0) {
                    rect.right = (int) (rect.bottom / whRate);
                }
                if (rect.bottom == 0) {
                    rect.bottom = (int) (rect.right * whRate);
                }
                // getBounds may return the drawable's own Rect or a copy, so the edited rect is
                // set back explicitly.
                drawable.setBounds(rect);
            }
        }
    }

    public void setEndDrawable(Drawable drawable, int width, int height) {
        Drawable[] drawablesRelative = getCompoundDrawablesRelative();
        applyBounds(drawable, width, height);
        setCompoundDrawablesRelative(drawablesRelative[0], drawablesRelative[1], drawable, drawablesRelative[3]);
    }

    public void setStartDrawable(Drawable drawable, int width, int height) {
        Drawable[] drawablesRelative = getCompoundDrawablesRelative();
        applyBounds(drawable, width, height);
        setCompoundDrawablesRelative(drawable, drawablesRelative[1], drawablesRelative[2], drawablesRelative[3]);
    }

    public final void applyAllBounds() {
        Drawable[] drawablesRelative = getCompoundDrawablesRelative();
        for (int i = 0; i < drawablesRelative.length; i++) {
            Drawable drawable;
            int width;
            int height;
            if (i == 0) {
                drawable = drawablesRelative[0];
                width = startWidth;
                height = startHeight;
            } else if (i == 1) {
                drawable = drawablesRelative[1];
                width = topWidth;
                height = topHeight;
            } else if (i == 2) {
                drawable = drawablesRelative[2];
                width = endWidth;
                height = endHeight;
            } else if (i == 3) {
                drawable = drawablesRelative[3];
                width = bottomWidth;
                height = bottomHeight;
            } else {
                continue;
            }
            applyBounds(drawable, width, height);
        }
        // Reassigning all four drawables makes the view measure them with their new bounds.
        setCompoundDrawablesRelative(drawablesRelative[0], drawablesRelative[1], drawablesRelative[2], drawablesRelative[3]);
    }

    public void setTopDrawable(Drawable drawable, int width, int height) {
        Drawable[] drawablesRelative = getCompoundDrawablesRelative();
        applyBounds(drawable, width, height);
        setCompoundDrawablesRelative(drawablesRelative[0], drawable, drawablesRelative[2], drawablesRelative[3]);
    }

    /**
     * Uses the stored bottom size. If neither bottom dimension is set, the drawable gets empty
     * bounds.
     */
    public void setDrawableBottom(Drawable drawable) {
        setBottomDrawable(drawable, bottomWidth, bottomHeight);
    }

    public void setDrawableEnd(Drawable drawable) {
        setEndDrawable(drawable, endWidth, endHeight);
    }

    public void setDrawableStart(Drawable drawable) {
        setStartDrawable(drawable, startWidth, startHeight);
    }

    public void setDrawableTop(Drawable drawable) {
        setTopDrawable(drawable, topWidth, topHeight);
    }
}
