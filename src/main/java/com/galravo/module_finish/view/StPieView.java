/*
 * Draws a ring-shaped pie chart: a filled arc for each rate, then a white circle over the middle.
 * Rates are stored as fractions (percent divided by 100), with color resource ids at matching
 * positions in a second list. The constructor seeds a 60/40 split, and setRatesAndColors replaces
 * both lists and triggers a redraw. onMeasure derives the radius from half the measured width, and
 * onDraw uses that radius for the arc bounds and the inner circle.
 */
package com.galravo.module_finish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galravo.app.R;
import com.galravo.base.util.StDeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: StPieView
 *
 */
public class StPieView extends View {
    private Paint mPaint;

    /**
     * Holds color resource ids, not ARGB values; onDraw resolves each one with
     * ContextCompat.getColor.
     */
    private final List<Integer> mColorList = new ArrayList<>();   //饼图的每份颜色

    /**
     * Each entry is a fraction of the full circle, so 60 is stored as 0.6, which onDraw turns into
     * 216 degrees.
     */
    private final List<Float> mRateList = new ArrayList<>();   //占比列表

    private float radius;   //半径

    /**
     * Used as the offset of the chart from the view's top-left corner and subtracted from the
     * radius in onMeasure.
     */
    private int centerPointRadius;   //圆心的半径

    private final Context mContext;

    /**
     * Angle in degrees where the first sector starts. 0 is three o'clock and angles run clockwise,
     * so 90 starts at six o'clock. onDraw adds each sweep to a local copy of it.
     */
    private int startAngle = 90;

    public StPieView(Context context) {
        this(context, null);
    }

    private void init() {

        // With 0 dp the offset is 0, so the arc bounds start at (0,0) and the radius is the full
        // half-width.
        centerPointRadius = StDeviceInfoUtil.dip2px(mContext, 0);


        float mTextSize = StDeviceInfoUtil.dip2px(mContext, 10);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);  //设置填充样式
        mPaint.setTextSize(mTextSize);

    }

    private void initData() {

        // Default 60/40 split, shown until setRatesAndColors replaces it.
        float[] rateArr = {60f, 40f};                 //占比列表
        int[] colorArr = {R.color.red, R.color.color2};   //占比对应的颜色列表

        for (int i = 0; i < rateArr.length; i++) {
            mRateList.add(rateArr[i] / 100);
            mColorList.add(colorArr[i]);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* 指定扇形绘制的矩形区域范围 **/
        RectF rectF = new RectF(centerPointRadius, centerPointRadius, radius * 2 + centerPointRadius, radius * 2 + centerPointRadius);
        int sectorStart = startAngle;
        for (int i = 0; i < mRateList.size(); i++) {    //逐个绘制每块扇形
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ContextCompat.getColor(mContext, mColorList.get(i)));  //需求颜色

            // The sweep is truncated to whole degrees: 0.6*360 gives 216, but 0.333*360 gives 119,
            // so with such rates the sectors may not quite close the circle.
            int currentSectorAngle = (int) (mRateList.get(i) * 360);
            canvas.drawArc(rectF, sectorStart, currentSectorAngle - 0, true, mPaint);
            // Advancing by the same truncated sweep makes each sector start exactly where the
            // previous one ended.
            sectorStart += (int) (mRateList.get(i) * 360);

        }
        // 绘制中心白色圆
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.white)); // 将颜色更改为所需的背景颜色
        mPaint.setStyle(Paint.Style.FILL);
        // A white circle of radius/1.3 covers the centre and turns the pie into a ring; a radius
        // of 150 leaves a ring about 35 px wide.
        canvas.drawCircle(radius + centerPointRadius, radius + centerPointRadius, radius / 1.3f, mPaint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is used, so the drawn chart is as tall as the view is wide and is fully
        // visible only when the view is at least that tall.
        int length = MeasureSpec.getSize(widthMeasureSpec) / 2;
        radius = length - centerPointRadius;

    }


    /**
     * colors holds resource ids and rates holds percentages, matched by position; rates must be at
     * least as long as colors, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public void setRatesAndColors(int[] colors, float[] rates) {
        mColorList.clear();
        mRateList.clear();

        for (int i = 0; i < colors.length; i++) {
            mColorList.add(colors[i]);
            mRateList.add(rates[i] / 100);
        }
        invalidate();

    }

    public StPieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StPieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        initData();
    }
}
