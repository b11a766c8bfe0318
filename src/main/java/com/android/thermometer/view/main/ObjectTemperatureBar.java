/*
 * Draws a circular gauge with an optional ring of ticks, a thin background arc, a thicker progress
 * arc filled with a sweep gradient, and a centred value string with optional unit and title.
 * readAttributes takes colours, arc angle, widths, flags, maximum and starting value from the
 * layout. initView then sizes the gauge from three fifths of the screen width and builds the
 * paints. setCurrentValues clamps a reading, formats it in °C or °F according to TemperatureUtils
 * and animates animatedSweep, which onDraw reads.
 */
package com.android.thermometer.view.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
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

import app.util.TemperatureUtils;

public class ObjectTemperatureBar extends View {
    /**
     * Field initialisers run after the View constructor has set the context, so dpToPx can already
     * call getContext() here and in the fields below.
     */
    private final int padding = dpToPx(8);
    //弧的直径
    private int diameter = 500;
    //起始角
    private float startAngle = 146.5f;
    //背景弧的角度
    private float sweepAngle = 200.0f;
    //判断是否需要刻度尺
    private boolean needDial;
    //判断是否需要温度单位
    private boolean needUnit;
    //判断是否需要标题
    private boolean needTitle;
    //主刻度的颜色
    private String majorTickColor = "#111111";
    //副刻度的颜色
    private String minorTickColor = "#111111";
    //背景弧的颜色
    private String bgArcColor = "#e5e5e5";
    //进度的颜色
    private String progressColor = "#48cdc9";
    //温度值文字的颜色
    private String valueColor = "#4ACBCD";
    //属性动画的角度值
    private float animatedSweep = 0.0f;
    //渐变颜色数组
    private int[] gradientColors = {0XFF00FF00, 0XFFFFFF00, 0XFFFF0000, 0XFFFF0000};
    //进度条的最大处
    private float maxValue = 100;
    //当前值
    private float currentValue = 0;
    //正中央的Arc
    private RectF arcRect;
    //背景弧的宽度
    private float bgArcWidth = dpToPx(2);
    //进度弧的宽度
    private float progressWidth = dpToPx(10);
    //正中央textSize
    private float textSize = dpToPx(55);
    //正中央下方字符的textSize
    private float hintSize = dpToPx(15);
    //需要显示在上方的标题
    private String title;
    //中间温度值之下的字符串
    private String unit;
    //标题的文字大小
    private float titleSize = dpToPx(13);
    //文字颜色
    private String textColor = "#676767";
    /**
     * Built in initView and set on the canvas in every onDraw, so arcs and text are drawn with
     * anti-aliasing and bitmap filtering.
     */
    private PaintFlagsDrawFilter drawFilter;
    private ValueAnimator animator;
    //动画开始的角度
    private float animStart;
    //动画的时间
    private int animDuration = 1000;
    //进度梯度渐变
    private SweepGradient gradient;
    //梯度渐变要旋转的矩阵
    private Matrix gradientMatrix;
    //刻度与底部进度之间的距离
    private float dialOffset = dpToPx(13);
    //刻度的长度
    private float minorTickLength = dpToPx(5);
    //每个单位数值对应的角度
    private float angleScale;
    //中心坐标X Y
    private float centerX;
    private float centerY;
    private Paint titlePaint;
    //画笔
    private Paint unitPaint;
    private Paint valuePaint;
    /**
     * Stroke width and colour are reset for every tick in onDraw, since major and minor ticks
     * share this paint.
     */
    private Paint dialPaint;
    private Paint bgArcPaint;
    private Paint progressPaint;
    //需要显示的数值
    private String valueText = "0°C";


    public ObjectTemperatureBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
        initView();
    }

    private int dpToPx(float dp) {
        // Rounds half away from zero: at density 2.75, 8 dp gives 22.0 + 0.5, truncated to 22 px,
        // and 5 dp gives 13.75 + 0.5, truncated to 14 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * get the attributes
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int color1 = array.getColor(R.styleable.ColorArcProgressBar_front_color1, Color.GREEN);
        // The second and third colours default to the first, so setting only front_color1 gives a
        // single-colour arc; the last colour appears twice in the gradient array.
        int color2 = array.getColor(R.styleable.ColorArcProgressBar_front_color2, color1);
        int color3 = array.getColor(R.styleable.ColorArcProgressBar_front_color3, color1);
        gradientColors = new int[]{color1, color2, color3, color3};
        // Replaces the field default of 200 degrees; without the attribute the arc spans 270.
        sweepAngle = array.getInteger(R.styleable.ColorArcProgressBar_total_engle, 270);
        bgArcWidth = array.getDimension(R.styleable.ColorArcProgressBar_back_width, dpToPx(2));
        progressWidth = array.getDimension(R.styleable.ColorArcProgressBar_front_width, dpToPx(10));
        needTitle = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_title, false);
        array.getBoolean(R.styleable.ColorArcProgressBar_is_need_content, false);
        needUnit = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_unit, false);
        needDial = array.getBoolean(R.styleable.ColorArcProgressBar_is_need_dial, false);
        unit = array.getString(R.styleable.ColorArcProgressBar_string_unit);
        title = array.getString(R.styleable.ColorArcProgressBar_string_title);
        currentValue = array.getFloat(R.styleable.ColorArcProgressBar_current_value, 0);
        // Without the attribute the maximum is 60, which with a 270 degree arc makes angleScale
        // 4.5 degrees per unit.
        maxValue = array.getFloat(R.styleable.ColorArcProgressBar_max_value, 60);
        // setMaxValues derives angleScale from the sweepAngle read above, so sweepAngle must be
        // read before this call, and setCurrentValues needs angleScale.
        setMaxValues(maxValue);
        setCurrentValues(currentValue);
        // Without a starting value from the layout, the Fahrenheit placeholder reads 0°F.
        if(TemperatureUtils.isFahrenheit(getContext()) && !array.hasValue(R.styleable.ColorArcProgressBar_current_value)){
            valueText = "0°F";
        }
        array.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initView() {
        diameter = getScreenWidth() * 3 / 5;
        //求出弧形的位置
        arcRect = new RectF();
        // The arc is inset by half the progress stroke, the tick band and the padding, so stroke
        // and ticks stay inside the view; at density 1 (padding 8, dialOffset 13, progressWidth
        // 10) with diameter 648 the rect runs from 26 to 674.
        arcRect.top = progressWidth / 2 + dialOffset + padding;
        arcRect.left = progressWidth / 2 + dialOffset + padding;
        arcRect.right = diameter + (progressWidth / 2 + dialOffset + padding);
        arcRect.bottom = diameter + (progressWidth / 2 + dialOffset + padding);

        //中点x y
        centerX = (dialOffset * 2 + progressWidth + diameter + padding * 2) / 2;
        // With the same numbers both centre coordinates are (26 + 10 + 648 + 16) / 2 = 350, the
        // middle of the 26 to 674 rect.
        centerY = (dialOffset * 2 + progressWidth + diameter + padding * 2) / 2;
        //刻度画笔
        dialPaint = new Paint();
        dialPaint.setColor(Color.parseColor(majorTickColor));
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
        progressPaint.setColor(Color.parseColor(progressColor));
        valuePaint = new Paint();
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(Color.parseColor(valueColor));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        unitPaint = new Paint();
        unitPaint.setTextSize(hintSize);
        unitPaint.setColor(Color.parseColor(textColor));
        unitPaint.setTextAlign(Paint.Align.CENTER);
        titlePaint = new Paint();
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(Color.parseColor(textColor));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The gradient is centred on the gauge centre, so it must be rebuilt whenever the centre
        // moves, as setDiameter does.
        gradient = new SweepGradient(centerX, centerY, gradientColors, null);
        gradientMatrix = new Matrix();
    }

    /**
     * get screen width
     */

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * start there animator
     */
    private void startAnimation(float oldSweep, float currentSweep, int duration) {
        // Starts from the sweep currently on screen, so a value set mid-animation continues from
        // where the arc is instead of jumping. A running animation stops first.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(oldSweep, currentSweep);
        animator.setDuration(duration);
        animator.setTarget(animatedSweep);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedSweep = (float) animation.getAnimatedValue();
                // Converts the animated angle back to value units, so currentValue follows the arc
                // during the animation.
                currentValue = animatedSweep / angleScale;
            }
        });
        animator.start();
    }

    private void setIsNeedDial(boolean isNeedDial) {
        this.needDial = isNeedDial;
    }

    private void setIsNeedTitle(boolean isNeedTitle) {
        this.needTitle = isNeedTitle;
    }

    private void setIsNeedUnit(boolean isNeedUnit) {
        this.needUnit = isNeedUnit;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        //是否画刻度
        if (needDial) {
            // Forty steps of 9 degrees make one full turn, so the canvas ends with its original
            // rotation; steps 16 to 24 draw nothing, leaving a gap from 144 to 216 degrees around
            // the bottom, and every fifth step draws a major tick.
            for (int i = 0; i < 40; i++) {
                if (i > 15 && i < 25) {
                    canvas.rotate(9, centerX, centerY);
                    continue;
                }
                if (i % 5 == 0) {
                    dialPaint.setStrokeWidth(dpToPx(2));
                    dialPaint.setColor(Color.parseColor(majorTickColor));
                    // Major ticks span the whole dialOffset band just outside the progress stroke,
                    // measured upward from the centre before the canvas turns.
                    canvas.drawLine(centerX, centerY - diameter / 2 - progressWidth / 2 - padding, centerX, centerY - diameter / 2 - progressWidth / 2 - padding - dialOffset, dialPaint);
                } else {
                    dialPaint.setStrokeWidth(dpToPx(1.4f));
                    dialPaint.setColor(Color.parseColor(minorTickColor));
                    // Minor ticks are minorTickLength long and centred in that band by moving in
                    // half the leftover space.
                    canvas.drawLine(centerX, centerY - diameter / 2 - progressWidth / 2 - padding - (dialOffset - minorTickLength) / 2, centerX, centerY - diameter / 2 - progressWidth / 2 - padding - (dialOffset - minorTickLength) / 2 - minorTickLength, dialPaint);
                }
                canvas.rotate(9, centerX, centerY);
            }
        }

        //画背景的弧

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgArcPaint);
        // SweepGradient starts at the 3 o'clock position; rotating it 130 degrees moves its first
        // colour to just before the 146.5 degree startAngle, so the colours run along the arc from
        // its start.
        gradientMatrix.setRotate(130, centerX, centerY);
        gradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(gradient);
        // Only animatedSweep, not currentValue, sets how much of the arc is filled.
        canvas.drawArc(arcRect, startAngle, animatedSweep, false, progressPaint);
        //画其它文字

        canvas.drawText(valueText, centerX, centerY + textSize / 3, valuePaint);

        if (needUnit) {
            canvas.drawText(unit, centerX, centerY + 2 * textSize / 3, unitPaint);
        }

        if (needTitle) {
            canvas.drawText(title, centerX, centerY - 2 * textSize / 3, titlePaint);
        }

        // Requesting a redraw from onDraw keeps the view redrawing every frame; the animator's
        // update listener does not invalidate, so this is what makes the sweep visibly move.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and reports a fixed square, twice centerX on each side, for
        // example 700 by 700 px.
        setMeasuredDimension((int) (dialOffset * 2 + progressWidth + diameter + padding * 2), (int) (dialOffset * 2 + progressWidth + diameter + padding * 2));
    }

    public void setBgArcWidth(int bgArcWidth) {
        this.bgArcWidth = bgArcWidth;
        bgArcPaint.setStrokeWidth(bgArcWidth);
    }


    /**
     * set current values with animation
     *
     * @param currentValues
     */
    public void setCurrentValues(float currentValues) {
        // Clamps to 0..maxValue before formatting, so with maximum 60 a reading of 75 shows 60.0
        // and fills the whole 270 degree arc.
        if (currentValues > maxValue) {
            currentValues = maxValue;
        }

        if (currentValues < 0) {
            currentValues = 0;
        }
        // The value stays in Celsius and is only converted for the text; %.1f uses the default
        // locale, so 37.25 shows as 37.3°C and the decimal separator may be a comma.
        if(TemperatureUtils.isFahrenheit(getContext())){
            valueText = String.format("%.1f",TemperatureUtils.celsiusToFahrenheit(currentValues))+ "°F";
        }else{
            valueText = String.format("%.1f",currentValues) + "°C";
        }
        this.currentValue = currentValues;
        animStart = animatedSweep;
        // With angleScale 4.5, 37.25 targets a sweep of 167.625 degrees, animated from whatever
        // sweep is on screen.
        startAnimation(animStart, currentValues * angleScale, animDuration);
    }

    public void setDiameter(int diameter) {
        this.diameter = dpToPx(diameter);
        // The arc, its centre and the gradient follow the new size, placed as in initView.
        arcRect.right = arcRect.left + this.diameter;
        arcRect.bottom = arcRect.top + this.diameter;
        // The left and top edges stay, so the new centre is half of the new outer size, matching
        // onMeasure.
        centerX = centerY = (dialOffset * 2 + progressWidth + this.diameter + padding * 2) / 2;
        gradient = new SweepGradient(centerX, centerY, gradientColors, null);
    }

    /**
     * set the size of hint string under the center value string.
     *
     * @param hintSize
     */
    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
    }

    /**
     * 最大值是多少
     */
    public void setMaxValues(float maxValues) {
        this.maxValue = maxValues;
        // setCurrentValues needs this scale, so the maximum must be set before a value; the sweep
        // already shown is not recomputed here.
        angleScale = sweepAngle / maxValues;
    }


    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        valuePaint.setTextSize(textSize);
    }
    public void setUnit(String aTempUnit){
        unit = aTempUnit;
        invalidate();
    }
}
