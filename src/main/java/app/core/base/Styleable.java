package app.core.base;

import com.pally.girnar.R;

/**
 * The attribute arrays that the custom views read with obtainStyledAttributes.
 */
public final class Styleable {
    public static final int[] ColorArcProgressBar = R.styleable.ColorArcProgressBar;
    public static final int[] ImageTextView = R.styleable.ImageTextView;
    public static final int[] ExtendTextView = R.styleable.ExtendTextView;
}
