// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), not served: a plain View
// that keeps the data and settings it is given and draws each data set as a line in its colour,
// with x labels under it and value labels for each enabled y axis, all from the axes' formatters.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * This stub handles no touch input, unlike MPAndroidChart, which lets the user drag, zoom and tap
 * to highlight a value.
 */
public class LineChart extends View {
    /**
     * The count is fixed, and the labels are spread evenly from the lowest to the highest value,
     * unlike MPAndroidChart, which shows six by default at rounded intervals.
     */
    private static final int Y_LABELS = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private LineData mData;
    private final ValueFormatter mPointFormatter = new ValueFormatter();
    /** Share of the x range drawn so far (animateX). */
    private float mPhaseX = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The description is kept but never drawn, unlike MPAndroidChart, which draws its text at the
     * chart's lower right.
     */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        // A ValueAnimator eases in and out by default, while MPAndroidChart's animateX(int) runs
        // at a linear pace.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data this stub draws nothing, unlike MPAndroidChart, which shows a no-data
        // message.
        if (mData == null) return;

        // Because yMin starts at 0, the y range always includes zero, unlike MPAndroidChart, which
        // fits the axis to the data with some space added.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMax < xMin) return;
        if (xMax == xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;

        float pad = 8 * mDensity;
        float left = getPaddingLeft() + pad + axisLabelWidth(mAxisLeft, yMin, yMax);
        float right = getWidth() - getPaddingRight() - pad - axisLabelWidth(mAxisRight, yMin, yMax);
        float top = getPaddingTop() + pad + (mLegend.isEnabled() ? textHeight(mLegend.getTextSize()) : 0);
        float bottom = getHeight() - getPaddingBottom() - pad
                - (showLabels(mXAxis) ? textHeight(mXAxis.getTextSize()) : 0);
        if (right <= left || bottom <= top) return;

        float sx = (right - left) / (xMax - xMin);
        float sy = (bottom - top) / (yMax - yMin);

        drawYAxis(canvas, mAxisLeft, left, top, bottom, yMin, yMax, Paint.Align.RIGHT, left - 4 * mDensity, left, right);
        drawYAxis(canvas, mAxisRight, right, top, bottom, yMin, yMax, Paint.Align.LEFT, right + 4 * mDensity, left, right);
        drawXAxis(canvas, xMin, xMax, left, right, top, bottom, sx);

        float xLimit = xMin + (xMax - xMin) * mPhaseX;
        for (LineDataSet set : mData.getDataSets()) {
            Path line = new Path();
            int n = 0;
            float firstX = 0, lastX = 0;
            for (Entry e : set.getValues()) {
                if (e.getX() > xLimit) break;
                float px = left + (e.getX() - xMin) * sx, py = bottom - (e.getY() - yMin) * sy;
                if (n++ == 0) {
                    line.moveTo(px, py);
                    firstX = px;
                } else {
                    line.lineTo(px, py);
                }
                lastX = px;
            }
            if (n == 0) continue;

            if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) left, (int) top, (int) right, (int) bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restore();
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(9 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getValues()) {
                if (e.getX() > xLimit) break;
                float px = left + (e.getX() - xMin) * sx, py = bottom - (e.getY() - yMin) * sy;
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    // Circles are filled solid, unlike MPAndroidChart, which draws them with a
                    // hole by default.
                    canvas.drawCircle(px, py, set.getCircleRadius() * mDensity, mPaint);
                }
                if (mData.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getColor());
                    canvas.drawText(mPointFormatter.getPointLabel(e), px, py - 6 * mDensity, mPaint);
                }
            }
        }

        // The legend is written above the plot, unlike MPAndroidChart, which places it at the
        // bottom by default.
        if (mLegend.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLegend.getTextColor());
            mPaint.setTextSize(mLegend.getTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
                canvas.drawText(set.getLabel(), x, top - pad, mPaint);
                x += mPaint.measureText(set.getLabel()) + pad;
            }
        }
    }

    private void drawXAxis(Canvas canvas, float xMin, float xMax, float left, float right, float top, float bottom, float sx) {
        if (!mXAxis.isEnabled()) return;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        mPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // One label per whole x value, thinned out so that neighbouring labels do not overlap.
        float widest = 0;
        for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
            widest = Math.max(widest, mPaint.measureText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis)));
        }
        int step = Math.max(1, (int) Math.ceil((widest + 4 * mDensity) / sx));
        for (int x = (int) Math.ceil(xMin); x <= xMax; x += step) {
            float px = left + (x - xMin) * sx;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mDensity / 2);
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(px, top, px, bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                // The labels go under the plot, unlike MPAndroidChart, whose x axis puts them on
                // top by default.
                canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), px,
                        bottom + textHeight(mXAxis.getTextSize()), mPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float axisX, float top, float bottom, float yMin, float yMax,
                           Paint.Align align, float textX, float left, float right) {
        if (!axis.isEnabled()) return;
        mPaint.setTextSize(axis.getTextSize() * mDensity);
        mPaint.setTextAlign(align);
        for (int i = 0; i < Y_LABELS; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            float py = bottom - (bottom - top) * i / (Y_LABELS - 1);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mDensity / 2);
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(left, py, right, py, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), textX, py + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(axis.getTextColor());
            canvas.drawLine(axisX, top, axisX, bottom, mPaint);
        }
    }

    private boolean showLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float axisLabelWidth(YAxis axis, float yMin, float yMax) {
        if (!showLabels(axis)) return 0;
        mPaint.setTextSize(axis.getTextSize() * mDensity);
        float widest = 0;
        for (int i = 0; i < Y_LABELS; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            widest = Math.max(widest, mPaint.measureText(axis.getValueFormatter().getAxisLabel(value, axis)));
        }
        return widest + 4 * mDensity;
    }

    private float textHeight(float textSizeDp) {
        return textSizeDp * mDensity + 4 * mDensity;
    }
}
