/*
 * Draws a circular temperature gauge: a grey background arc, a coloured progress arc whose length
 * animates toward the current value, an optional ring of dial ticks around it, and centred text
 * with an optional unit and title. Values come in through setShowText, which takes a Celsius
 * reading, or through setCurrentValues, which takes a gauge value in [0, maxValue]. Both end in
 * animateArc, whose listener moves animatedAngle and currentValue. onDraw reads those fields and
 * requests another frame every time it runs, and that is how animation steps reach the screen.
 * setMaxValues must run before setCurrentValues, because valueScale converts gauge values to
 * degrees.
 */
package com.android.thermometer.view.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pally.girnar.R;

import app.util.Logger;
import app.util.TemperatureUtils;

public class BodyTemperatureBar extends View {
    /**
     * Gap in pixels between the ring stroke and the dial band. dpToPx works in field initialisers
     * because the View constructor has already stored the context by the time they run.
     */
    private final int ringPadding = dpToPx(8f);
    // attrs
    private int diameter = 500;
    /**
     * Canvas angles run clockwise from three o'clock, so 146.5° puts the start of the arc at the
     * lower left.
     */
    private float startAngle = 146.5f;
    /**
     * Degrees the full arc spans. initAttributes replaces it with the total_engle attribute
     * (default 245), and setMaxValues divides it by maxValue to get valueScale.
     */
    private float sweepAngle = 200;
    /**
     * Current length of the progress arc in degrees. Only the animator listener writes it; onDraw
     * draws it, and setCurrentValues uses it as the start of the next animation.
     */
    private float animatedAngle = 0;
    private int[] gradientColors = {Color.GREEN, Color.YELLOW, Color.RED, Color.RED};
    /**
     * Gauge value that fills the whole sweep. initAttributes replaces it with max_value (default
     * 60).
     */
    private float maxValue = 60f;
    /**
     * Measured in gauge units, not degrees. While an animation runs, the listener keeps it equal
     * to animatedAngle / valueScale, so the colour bands follow the arc as it moves.
     */
    private float currentValue = 0f;//[0,maxValues]
    private String title;
    private String unit;
    private boolean needTitle;
    private boolean needUnit;
    /**
     * Background Arc
     */
    private float bgArcWidth = dpToPx(2f);
    /**
     * Progress Arc
     */
    private float progressWidth = dpToPx(10f);
    /**
     * Size of the degree reading. It also sets the vertical offsets of the reading, unit and title
     * in onDraw.
     */
    private float valueTextSize = dpToPx(55); //Main Paint TextSize

    private float hintTextSize = dpToPx(15); //Hint Text view size ; eg: hintString
    private float titleTextSize = dpToPx(13); //Title Text view size ; eg: titleString

    private int animDuration = 1000;

    /**
     * Width of the band outside the ring that holds the dial ticks; major ticks span all of it.
     */
    private float dialMargin = dpToPx(13);

    /**
     * Length of a minor tick, which sits centred within dialMargin.
     */
    private float dialTickInset = dpToPx(5);

    private float mainTextSize = dpToPx(30);
    /**
     * hintString Text
     */
    private String hintColor = "#676767";
    private boolean needDial;
    private String dialColor = "#111111";
    private String smallDialColor = "#111111";
    /**
     * Background Arc
     */
    private String bgArcColor = "#e5e5e5";
    /**
     * Progress Arc
     */
    private String progressColor = "#4ACBCD";
    /**
     * Text shown in the centre. Text ending in °C or °F is drawn with valuePaint; any other text,
     * such as the retest message, is drawn with mainTextPaint.
     */
    private String displayText = "0°C";
    private float centerX;
    private float centerY;
    /**
     * Background Arc
     */
    private Paint bgArcPaint;
    /**
     * MainPaint
     */
    private Paint progressPaint;
    /**
     * valuePaint
     */
    private Paint valuePaint;
    /**
     * hintstringPaint
     */
    private Paint hintPaint;
    /**
     * Dial
     */
    private Paint dialPaint;
    /**
     * Title
     */
    private Paint titlePaint;
    /**
     * Main Text
     */
    private Paint mainTextPaint;
    /**
     * Progress colour for gauge values from 43 up to 55, which by setShowText's mapping are
     * readings from 37.3 °C up to 38.5 °C; hotColor covers 55 and above.
     */
    private String warmColor = "#F58456";
    private String hotColor = "#E86A66";
    private String mainTextColor = "#6f6f70";
    /**
     * Degrees per gauge unit, equal to sweepAngle / maxValue; for example 245 / 60 ≈ 4.08.
     */
    private float valueScale;
    /**
     * Bounds of the circle that both arcs stroke along. initPaints sets it and setDiameter resizes
     * it.
     */
    private RectF arcRect;
    private ValueAnimator valueAnimator;
    private PaintFlagsDrawFilter drawFilter;
    private SweepGradient sweepGradient;
    private Matrix gradientMatrix;
    private float animStartValue;

    /**
     * Attributes are read before the paints are built, because initPaints uses progressWidth,
     * bgArcWidth and gradientColors from them.
     */
    public BodyTemperatureBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * Rounds half away from zero. At density 3, 1.4 dp gives 4.2 + 0.5 = 4.7, truncated to 4 px; a
     * negative dp subtracts 0.5 instead.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (density * dp + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int startColor = a.getColor(R.styleable.ColorArcProgressBar_front_color1, Color.GREEN);
        int centerColor = a.getColor(R.styleable.ColorArcProgressBar_front_color2, startColor);
        int endColor = a.getColor(R.styleable.ColorArcProgressBar_front_color3, startColor);
        gradientColors = new int[]{startColor, centerColor, endColor, endColor};
        sweepAngle = a.getInteger(R.styleable.ColorArcProgressBar_total_engle, 245);
        bgArcWidth = a.getDimension(R.styleable.ColorArcProgressBar_back_width, dpToPx(2f));
        progressWidth = a.getDimension(R.styleable.ColorArcProgressBar_front_width, dpToPx(10f));

        needTitle = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_title, false);
        a.getBoolean(R.styleable.ColorArcProgressBar_is_need_content, false);
        needUnit = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_unit, false);
        needDial = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_dial, false);
        unit = a.getString(R.styleable.ColorArcProgressBar_string_unit);
        title = a.getString(R.styleable.ColorArcProgressBar_string_title);

        // These values go through the setters rather than straight into the fields. That way
        // current_value is clamped to [0, maxValue] and animates up from an angle of 0.
        currentValue = a.getFloat(R.styleable.ColorArcProgressBar_current_value, 0);
        maxValue = a.getFloat(R.styleable.ColorArcProgressBar_max_value, 60);

        // The scale comes first, so the starting value animates to its own angle.
        setMaxValues(maxValue);
        setCurrentValues(currentValue);

        a.recycle();

        // Only the initial placeholder changes here; later text comes from setShowText, which
        // checks the unit setting again.
        if (TemperatureUtils.isFahrenheit(getContext())) {
            displayText = "0°F";
        }
    }

    private void initPaints() {
        // The diameter is three fifths of the screen width in pixels, not of the layout size; for
        // example 648 px on a screen 1080 px wide.
        diameter = getScreenWidth() * 3 / 5;

        arcRect = new RectF();

        // Each side is inset by dialMargin + ringPadding plus half the stroke width, because a
        // stroke is centred on its path. The stroke's outer edge therefore lies ringPadding inside
        // the dial band.
        arcRect.top = dialMargin + progressWidth / 2 + ringPadding;
        arcRect.left = dialMargin + progressWidth / 2 + ringPadding;
        arcRect.right = dialMargin + progressWidth / 2 + ringPadding + diameter;
        arcRect.bottom = dialMargin + progressWidth / 2 + ringPadding + diameter;

        // The centre is half the size that onMeasure reports, so arcs and ticks sit in the middle
        // of the view.
        centerX = (diameter + dialMargin * 2 + progressWidth + ringPadding * 2) / 2f;
        centerY = (diameter + dialMargin * 2 + progressWidth + ringPadding * 2) / 2f;

        dialPaint = new Paint();
        dialPaint.setColor(Color.parseColor(dialColor));

        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setColor(Color.parseColor(bgArcColor));
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);

        valuePaint = new Paint();
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(Color.parseColor(progressColor));
        valuePaint.setTextAlign(Paint.Align.CENTER);

        mainTextPaint = new Paint();
        mainTextPaint.setTextSize(mainTextSize);
        mainTextPaint.setColor(Color.parseColor(mainTextColor));
        mainTextPaint.setTextAlign(Paint.Align.CENTER);

        hintPaint = new Paint();
        hintPaint.setTextSize(hintTextSize);
        hintPaint.setColor(Color.parseColor(hintColor));
        hintPaint.setTextAlign(Paint.Align.CENTER);

        titlePaint = new Paint();
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(Color.parseColor(hintColor));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        gradientMatrix = new Matrix();
        BitmapFactory.decodeResource(getResources(), R.drawable.curved_scale);
    }

    /**
     * Returns the screen width in pixels
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Animates animatedAngle from start to end degrees. The listener only updates fields; the new
     * angle reaches the screen through the invalidate at the end of onDraw.
     */
    private void animateArc(float start, float end, int duration) {
        // A running animation stops here, so only the new one moves the arc.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(animatedAngle);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedAngle = (float) animation.getAnimatedValue();
                // Converts the angle back to gauge units so that onDraw's colour bands match the
                // arc as drawn.
                currentValue = animatedAngle / valueScale;
            }
        });
        valueAnimator.start();
    }

    private void setIsNeedDial(boolean isNeedDial) {
        needDial = isNeedDial;
    }

    private void setIsNeedTitle(boolean isNeedTitle) {
        needTitle = isNeedTitle;
    }

    private void setIsNeedUnit(boolean isNeedUnit) {
        needUnit = isNeedUnit;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the reading with text that has no degree suffix, so onDraw draws it with
     * mainTextPaint. It also winds the arc back to zero.
     */
    public void showRetest() {
        displayText = getResources().getString(R.string.please_retest);
        setCurrentValues(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Applies anti-aliasing and bitmap filtering to everything drawn on this canvas.
        canvas.setDrawFilter(drawFilter);
        if (needDial) {
            // 40 ticks 9° apart make one full turn, so after the loop the canvas is back in its
            // original orientation before the arcs are drawn. Indices 16 through 24 are skipped,
            // which leaves a gap centred at the bottom, from 144° to 216° measured from the top.
            for (int i = 0; i < 40; i++) {
                if (i > 15 && i < 25) {
                    //blank
                } else {
                    // Ticks 0, 5, 10, 15, 25, 30 and 35 are major ticks. Each is drawn straight up
                    // from the ring's outer edge at twelve o'clock, across the whole dialMargin
                    // band; the accumulated rotation then places it around the circle.
                    if (i % 5 == 0) {
                        dialPaint.setStrokeWidth(dpToPx(2f));
                        dialPaint.setColor(Color.parseColor(dialColor));
                        canvas.drawLine(centerX,
                                centerY - diameter / 2 - progressWidth / 2 - ringPadding,
                                centerX,
                                centerY - diameter / 2 - progressWidth / 2 - ringPadding - dialMargin,
                                dialPaint);
                    } else {
                        dialPaint.setStrokeWidth(dpToPx(1.4f));
                        dialPaint.setColor(Color.parseColor(smallDialColor));
                        // A minor tick is dialTickInset long and starts (dialMargin -
                        // dialTickInset) / 2 beyond the ring, so it sits centred in the band.
                        canvas.drawLine(centerX,
                                centerY - diameter / 2 - progressWidth / 2 - ringPadding - (dialMargin - dialTickInset) / 2f,
                                centerX,
                                centerY - diameter / 2 - progressWidth / 2 - ringPadding - (dialMargin - dialTickInset) / 2f - dialTickInset,
                                dialPaint);
                    }
                }
                // The rotation accumulates, so tick i is drawn 9·i degrees clockwise from the top.
                canvas.rotate(9, centerX, centerY);
            }
        }
        // The background track always spans the full sweep, whatever the current value.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgArcPaint);
        gradientMatrix.setRotate(130, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        // Bands by gauge value. With setShowText's mapping, values below 43 are readings under
        // 37.3 °C, 43 to 55 cover 37.3 °C up to 38.5 °C, and the rest are 38.5 °C and above.
        if (currentValue < 43) {
            progressPaint.setColor(Color.parseColor(progressColor));
        } else if (currentValue >= 43 && currentValue < 55) {
            progressPaint.setColor(Color.parseColor(warmColor));
        } else {
            progressPaint.setColor(Color.parseColor(hotColor));
        }
        // The progress arc uses animatedAngle, so during an animation it trails the target value.
        canvas.drawArc(arcRect, startAngle, animatedAngle, false, progressPaint);
        if (displayText.endsWith("°C") || displayText.endsWith("°F")) {
            // The baseline is moved down by a third of the text size so the digits sit roughly
            // centred on centerY.
            canvas.drawText(displayText, centerX, centerY + valueTextSize / 3, valuePaint);
        } else {
            canvas.drawText(displayText, centerX, centerY + valueTextSize / 3, mainTextPaint);
        }
        if (needUnit) {
            // The unit sits below the reading and the title sits above it, each two thirds of
            // valueTextSize from the centre.
            canvas.drawText(unit, centerX, centerY + valueTextSize * 2 / 3, hintPaint);
        }
        if (needTitle) {
            canvas.drawText(title, centerX, centerY - valueTextSize * 2 / 3, titlePaint);
        }
        // Requests another frame after every draw. This keeps the view redrawing continuously,
        // which is what lets animator updates appear on screen.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always reports a square. Its side is the diameter plus the
        // ring stroke, ringPadding and the dial band on both sides.
        setMeasuredDimension((int) (diameter + dialMargin * 2 + progressWidth + ringPadding * 2),
                (int) (diameter + dialMargin * 2 + progressWidth + ringPadding * 2));
    }

    /**
     * Takes pixels, not dp. The value goes straight to the paint, so the next draw uses it.
     */
    public void setBgArcWidth(int bgArcWidth) {
        this.bgArcWidth = bgArcWidth;
        bgArcPaint.setStrokeWidth(bgArcWidth);
    }

    /**
     * Clamps to [0, maxValue]; for example 75 with a maximum of 60 becomes 60. The animation
     * starts from the arc's current angle, so a call made mid-animation continues from where the
     * arc is instead of jumping.
     */
    public void setCurrentValues(float currentValues) {
        if (currentValues > maxValue) {
            currentValues = maxValue;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        this.currentValue = currentValues;
        animStartValue = animatedAngle;
        // Target angle in degrees; for example 35 × 245 / 60 ≈ 142.9°.
        float endValue = currentValues * valueScale;
        animateArc(animStartValue, endValue, animDuration);
    }

    /**
     * Takes dp and converts them to pixels before resizing.
     */
    public void setDiameter(int diameter) {
        this.diameter = dpToPx(diameter);
        // The arc and its centre follow the new size, placed as in initPaints.
        arcRect.right = arcRect.left + this.diameter;
        arcRect.bottom = arcRect.top + this.diameter;
        centerX = centerY = (this.diameter + dialMargin * 2 + progressWidth + ringPadding * 2) / 2f;
    }

    public void setHintSize(int hintTextSize) {
        this.hintTextSize = hintTextSize;
    }

    /**
     * maxValues must be nonzero, because it divides sweepAngle. The arc does not move here; the
     * new scale applies from the next setCurrentValues call.
     */
    public void setMaxValues(float maxValues) {
        this.maxValue = maxValues;
        valueScale = sweepAngle / maxValue;
    }

    /**
     * Takes pixels. onMeasure and the dial tick positions read this field.
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    /**
     * showText is read as a Celsius reading and must parse as a float; Float.valueOf throws
     * NumberFormatException otherwise.
     */
    public void setShowText(String showText) {
        float showTextFloat = Float.valueOf(showText);
        Logger.debug("BodyTemperatureView", "setShowText showTextFloat=" + showTextFloat);
        if (TemperatureUtils.isFahrenheit(getContext())) {
            // In Fahrenheit the converted reading is shown with one decimal, formatted in the
            // default locale. The arc is still positioned from the Celsius value.
            showText = String.format("%.1f", TemperatureUtils.celsiusToFahrenheit(showTextFloat));
            displayText = showText + "°F";
        } else {
            displayText = showText + "°C";
        }
        // Maps Celsius to gauge units: 36.5 becomes 365 − 330 = 35. 33.0 maps to 0, and with
        // maxValue 60 a reading of 39.0 fills the arc. setCurrentValues clamps values outside that
        // range.
        float aCurrentValues = showTextFloat * 10 - 330;
        Logger.debug("BodyTemperatureView", "setShowText aCurrentValues=" + aCurrentValues);
        setCurrentValues(aCurrentValues);
    }

    /**
     * Takes pixels. It also shifts the text offsets that onDraw derives from valueTextSize.
     */
    public void setTextSize(int textSize) {
        this.valueTextSize = textSize;
        valuePaint.setTextSize(textSize);
    }

    /**
     * The unit is drawn only when needUnit is true; invalidate makes the next draw pick it up.
     */
    public void setUnit(String showUnit) {
        this.unit = showUnit;
        invalidate();
    }

}
