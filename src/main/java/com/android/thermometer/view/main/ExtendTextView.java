/*
 * Builds a vertical row from an inflated layout that holds two ImageTextViews and a divider,
 * configured by etv_* XML attributes. The constructors call inflateLayout, bindViews and
 * applyAttributes in that order. Binding needs the inflated children, and applyAttributes
 * dereferences leftView, rightView and divider. After construction, the public fields and setters
 * reach the children directly. Text and drawables go to the start side of the left view and the
 * end side of the right view.
 */
package com.android.thermometer.view.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pally.girnar.R;


/**
 * Extend Text View for uicomponent
 */
public class ExtendTextView extends LinearLayout {

    /**
     * Found by id in bindViews. These fields are null before bindViews runs, and stay null if the
     * inflated layout has no view with that id.
     */
    public ImageTextView leftView;
    public ImageTextView rightView;
    public View divider;

    /**
     * XML inflation uses this two-argument constructor, which chains to the four-argument one with
     * no default style.
     */
    public ExtendTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument LinearLayout constructor used here requires API level 21 or higher.
     */
    public ExtendTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
        bindViews();
        applyAttributes(context, attrs);
    }


    /**
     * Any attribute that is absent leaves the child's current setting alone, except padding, which
     * is always reapplied.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendTextView);
        // Without padding attributes, each child keeps its own start padding as its horizontal
        // padding, and top and bottom padding become 0.
        int allDirectionPadding = 0;
        int leftPadding = leftView.getPaddingStart();
        int rightPadding = rightView.getPaddingStart();
        int topPadding = 0;
        int bottomPadding = 0;
        // etv_padding sets all four sides first, and the side-specific attributes below override
        // it. For example, padding 8dp with padding_start 16dp gives 16dp at the start and 8dp on
        // the other sides.
        if (a.hasValue(R.styleable.ExtendTextView_etv_padding)) {
            allDirectionPadding = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_padding, 0);
            leftPadding = allDirectionPadding;
            rightPadding = leftPadding;
            topPadding = allDirectionPadding;
            bottomPadding = allDirectionPadding;
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_padding_start)) {
            leftPadding = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_padding_start, 0);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_padding_end)) {
            rightPadding = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_padding_end, 0);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_padding_top)) {
            topPadding = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_padding_top, 0);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_padding_bottom)) {
            bottomPadding = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_padding_bottom, 0);
        }
        // The left view's end padding and the right view's start padding are always zero, so
        // horizontal padding lies only on the row's outer edges. The right view's end padding
        // defaults to its own start padding.
        leftView.setPaddingRelative(leftPadding, topPadding, 0, bottomPadding);
        rightView.setPaddingRelative(0, topPadding, rightPadding, bottomPadding);
        if (a.hasValue(R.styleable.ExtendTextView_etv_left_text)) {
            leftView.setText(a.getText(R.styleable.ExtendTextView_etv_left_text));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_right_text)) {
            rightView.setText(a.getText(R.styleable.ExtendTextView_etv_right_text));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_left_text_color)) {
            leftView.setTextColor(a.getColor(R.styleable.ExtendTextView_etv_left_text_color, 0));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_right_text_color)) {
            rightView.setTextColor(a.getColor(R.styleable.ExtendTextView_etv_right_text_color, 0));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_left_text_size)) {
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ExtendTextView_etv_left_text_size, 0));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_right_text_size)) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ExtendTextView_etv_right_text_size, 0));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_left_max_lines)) {
            leftView.setMaxLines(a.getInteger(R.styleable.ExtendTextView_etv_left_max_lines, 1));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_right_max_lines)) {
            rightView.setMaxLines(a.getInteger(R.styleable.ExtendTextView_etv_right_max_lines, 1));
        }
        // The sized call is used only when the drawable, width and height are all given. A
        // drawable given alone falls back to setDrawableStart, which sizes it from the
        // ImageTextView's own itv_start_* values.
        if (a.hasValue(R.styleable.ExtendTextView_etv_left_drawable)
                && a.hasValue(R.styleable.ExtendTextView_etv_left_drawable_width)
                && a.hasValue(R.styleable.ExtendTextView_etv_left_drawable_height)) {
            leftView.setStartDrawable(a.getDrawable(R.styleable.ExtendTextView_etv_left_drawable),
                    a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_left_drawable_width, 0),
                    a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_left_drawable_height, 0));
        } else if (a.hasValue(R.styleable.ExtendTextView_etv_left_drawable)) {
            leftView.setDrawableStart(a.getDrawable(R.styleable.ExtendTextView_etv_left_drawable));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_left_drawable_padding)) {
            leftView.setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_left_drawable_padding, 0));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_end_drawable)
                && a.hasValue(R.styleable.ExtendTextView_etv_end_drawable_width)
                && a.hasValue(R.styleable.ExtendTextView_etv_end_drawable_height)) {
            rightView.setEndDrawable(a.getDrawable(R.styleable.ExtendTextView_etv_end_drawable),
                    a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_end_drawable_width, 0),
                    a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_end_drawable_height, 0));
        } else if (a.hasValue(R.styleable.ExtendTextView_etv_end_drawable)) {
            rightView.setDrawableEnd(a.getDrawable(R.styleable.ExtendTextView_etv_end_drawable));
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_end_drawable_padding)) {
            rightView.setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_end_drawable_padding, 0));
        }
        // The divider is GONE, taking no space, unless etv_show_divider is true.
        if (a.getBoolean(R.styleable.ExtendTextView_etv_show_divider, false)) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_divider_height)) {
            int dividerHeightPx = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_divider_height, 0);
            // The existing params are edited and then passed back through setLayoutParams so that
            // a new layout pass runs.
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = dividerHeightPx;
            divider.setLayoutParams(layoutParams);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_divider_margin_start)) {
            int dividerMarginStartPx = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_divider_margin_start, 0);
            // LayoutParams here is the nested class inherited from LinearLayout, so the cast
            // requires the divider's params to be LinearLayout.LayoutParams.
            LayoutParams layoutParams = (LayoutParams) (divider.getLayoutParams());
            layoutParams.setMarginStart(dividerMarginStartPx);
            divider.setLayoutParams(layoutParams);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_divider_margin_end)) {
            int dividerMarginEndPx = a.getDimensionPixelSize(R.styleable.ExtendTextView_etv_divider_margin_end, 0);
            LayoutParams layoutParams = (LayoutParams) (divider.getLayoutParams());
            layoutParams.setMarginEnd(dividerMarginEndPx);
            divider.setLayoutParams(layoutParams);
        }
        if (a.hasValue(R.styleable.ExtendTextView_etv_divider_color)) {
            divider.setBackgroundColor(a.getColor(R.styleable.ExtendTextView_etv_divider_color, 0));
        }
        // The TypedArray must not be read after it is recycled.
        a.recycle();
    }

    /**
     * Must run after inflateLayout, because the children do not exist before then.
     */
    public final void bindViews() {
        leftView = findViewById(R.id.uicomponent_left_itv);
        rightView = findViewById(R.id.uicomponent_right_itv);
        divider = findViewById(R.id.uicomponent_divider);
    }

    public final void inflateLayout(Context context) {
        // Inflating with this view as the root attaches the layout's views as its children.
        inflate(context, R.layout.uicomponent_view_layout_extend, this);
        // Sets this view's own params to match the parent's width and wrap its height. When a
        // parent later adds the view with its own params, those replace these.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider frees its space.
     */
    public void setBottomDivider(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * res is a string resource id.
     */
    public void setLeftText(int res) {
        leftView.setText(res);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    /**
     * Sizes the drawable from the left view's itv_start sizes. If neither is set, both are 0 and
     * the drawable gets empty bounds.
     */
    public void setLeftDrawable(Drawable drawable) {
        leftView.setDrawableStart(drawable);
    }

    public void setRightText(int res) {
        rightView.setText(res);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    /**
     * Sizes the drawable from the right view's itv_end sizes, with the same empty-bounds result
     * when neither is set.
     */
    public void setRightDrawable(Drawable drawable) {
        rightView.setDrawableEnd(drawable);
    }

}
