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

import app.core.base.Styleable;

/**
 * Extend Text View for uicomponent
 */
public class ExtendTextView extends LinearLayout {

    /**
     * Two-sided row: leftView, rightView and divider come from the inflated layout and stay null
     * until bindViews runs.
     */
    public ImageTextView leftView;
    public ImageTextView rightView;
    public View divider;

    public ExtendTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ExtendTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Order matters: bindViews looks up children that inflateLayout attaches, and
        // applyAttributes dereferences the bound views.
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
        bindViews();
        applyAttributes(context, attrs);
    }


    /**
     * The all-direction padding is applied first, then each side-specific attribute overrides its
     * own side. With none set, left and right keep each view's current start padding and top and
     * bottom become 0.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ExtendTextView);
        int allDirectionPadding = 0;
        int leftPadding = leftView.getPaddingStart();
        int rightPadding = rightView.getPaddingStart();
        int topPadding = 0;
        int bottomPadding = 0;
        if (a.hasValue(16)) {
            allDirectionPadding = a.getDimensionPixelSize(16, 0);
            leftPadding = allDirectionPadding;
            rightPadding = leftPadding;
            topPadding = allDirectionPadding;
            bottomPadding = allDirectionPadding;
        }
        if (a.hasValue(19)) {
            leftPadding = a.getDimensionPixelSize(19, 0);
        }
        if (a.hasValue(18)) {
            rightPadding = a.getDimensionPixelSize(18, 0);
        }
        if (a.hasValue(20)) {
            topPadding = a.getDimensionPixelSize(20, 0);
        }
        if (a.hasValue(17)) {
            bottomPadding = a.getDimensionPixelSize(17, 0);
        }
        // The inner edges always get 0: no end padding on the left view and no start padding on
        // the right view.
        leftView.setPaddingRelative(leftPadding, topPadding, 0, bottomPadding);
        rightView.setPaddingRelative(0, topPadding, rightPadding, bottomPadding);
        if (a.hasValue(13)) {
            leftView.setText(a.getText(13));
        }
        if (a.hasValue(22)) {
            rightView.setText(a.getText(22));
        }
        if (a.hasValue(14)) {
            leftView.setTextColor(a.getColor(14, 0));
        }
        if (a.hasValue(23)) {
            rightView.setTextColor(a.getColor(23, 0));
        }
        if (a.hasValue(15)) {
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(15, 0));
        }
        if (a.hasValue(24)) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(24, 0));
        }
        if (a.hasValue(12)) {
            leftView.setMaxLines(a.getInteger(12, 1));
        }
        if (a.hasValue(21)) {
            rightView.setMaxLines(a.getInteger(21, 1));
        }
        // An explicit width and height are used only when both are given; a drawable alone falls
        // back to the sizes configured on the ImageTextView itself.
        if (a.hasValue(8)
                && a.hasValue(11)
                && a.hasValue(9)) {
            leftView.setStartDrawable(a.getDrawable(8),
                    a.getDimensionPixelSize(11, 0),
                    a.getDimensionPixelSize(9, 0));
        } else if (a.hasValue(8)) {
            leftView.setDrawableStart(a.getDrawable(8));
        }
        if (a.hasValue(10)) {
            leftView.setCompoundDrawablePadding(a.getDimensionPixelSize(10, 0));
        }
        if (a.hasValue(4)
                && a.hasValue(7)
                && a.hasValue(5)) {
            rightView.setEndDrawable(a.getDrawable(4),
                    a.getDimensionPixelSize(7, 0),
                    a.getDimensionPixelSize(5, 0));
        } else if (a.hasValue(4)) {
            rightView.setDrawableEnd(a.getDrawable(4));
        }
        if (a.hasValue(6)) {
            rightView.setCompoundDrawablePadding(a.getDimensionPixelSize(6, 0));
        }
        // The divider stays hidden unless the flag is set to true.
        if (a.getBoolean(25, false)) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        if (a.hasValue(1)) {
            int dividerHeightPx = a.getDimensionPixelSize(1, 0);
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = dividerHeightPx;
            divider.setLayoutParams(layoutParams);
        }
        if (a.hasValue(3)) {
            int dividerMarginStartPx = a.getDimensionPixelSize(3, 0);
            // The cast requires the divider's parent in the inflated layout to be a LinearLayout;
            // setting the params back applies the margin.
            LayoutParams layoutParams = (LayoutParams) (divider.getLayoutParams());
            layoutParams.setMarginStart(dividerMarginStartPx);
            divider.setLayoutParams(layoutParams);
        }
        if (a.hasValue(2)) {
            int dividerMarginEndPx = a.getDimensionPixelSize(2, 0);
            LayoutParams layoutParams = (LayoutParams) (divider.getLayoutParams());
            layoutParams.setMarginEnd(dividerMarginEndPx);
            divider.setLayoutParams(layoutParams);
        }
        if (a.hasValue(0)) {
            divider.setBackgroundColor(a.getColor(0, 0));
        }
        a.recycle();
    }

    public final void bindViews() {
        leftView = findViewById(R.id.uicomponent_left_itv);
        rightView = findViewById(R.id.uicomponent_right_itv);
        divider = findViewById(R.id.uicomponent_divider);
    }

    public final void inflateLayout(Context context) {
        // Passing this as the root attaches the layout's children directly to this view.
        inflate(context, R.layout.uicomponent_view_layout_extend, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setBottomDivider(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftText(int res) {
        leftView.setText(res);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setLeftDrawable(Drawable drawable) {
        leftView.setDrawableStart(drawable);
    }

    public void setRightText(int res) {
        rightView.setText(res);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightDrawable(Drawable drawable) {
        rightView.setDrawableEnd(drawable);
    }

}
