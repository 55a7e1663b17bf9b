/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), the chart view the
 * dashboard shows its use against the target in; the library cannot be fetched here.
 * A plain renderer: it keeps the data and the settings it is given and draws each data set's
 * bars in that set's colours, the left axis's limit lines with their labels and five labels of
 * the left axis (in light grey, through its formatter). No zooming, scrolling, touch, legend,
 * description, grid or x-axis labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private BarData data;
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private Legend legend = new Legend();
    private Description description = new Description();
    /**
     * Only stored and never read in this stub; MPAndroidChart uses it for two-finger zoom on both
     * axes.
     */
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * Only stored: this stub never draws bar shadows, whereas MPAndroidChart draws a grey column
     * behind each bar when this is enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Only stored; when this is enabled MPAndroidChart fills the plot area with its grid
     * background colour.
     */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Kept only: the stand-in always shows every bar.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
    }

    /**
     * Only stored; MPAndroidChart limits the x range shown at once and lets the rest scroll.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /**
     * Nothing is ever zoomed in the stand-in, so there is nothing to reset.
     */
    public void fitScreen() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart shows its "No chart data
        // available." text.
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        calculateRanges();

        float labelWidth = 0;
        if (axisLeft.isEnabled()) {
            // The axis's own text colour is ignored and the labels are always light grey;
            // MPAndroidChart draws them in the axis text colour.
            setTextPaint(axisLeft.getTextSize(), axisLeft.getTypeface(), Color.LTGRAY);
            for (int i = 0; i < 5; i++) {
                labelWidth = Math.max(labelWidth, paint.measureText(axisLabel(i)));
            }
        }
        left = getPaddingLeft() + labelWidth + dp(6);
        top = getPaddingTop() + dp(8);
        right = getWidth() - getPaddingRight() - dp(6);
        bottom = getHeight() - getPaddingBottom() - dp(4);

        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
            drawBars(canvas);
        } else {
            drawBars(canvas);
            drawLimitLines(canvas);
        }
        if (axisLeft.isEnabled()) {
            setTextPaint(axisLeft.getTextSize(), axisLeft.getTypeface(), Color.LTGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < 5; i++) {
                // Five evenly spaced values from the minimum to the maximum; MPAndroidChart rounds
                // the interval and shows six labels by default.
                float value = axisLeft.getAxisMinimum() + i * (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) / 4;
                canvas.drawText(axisLabel(i), left - dp(3), yPixel(value) + paint.getTextSize() / 3, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Works out the axes' ranges from the data where no range was set: the x axis spans the bars
     * with half a bar to spare on each side, the y axis runs from 0 (or below, for negative
     * values) to the highest bar or limit line.
     */
    private void calculateRanges() {
        float half = data.getBarWidth() / 2;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                xMin = Math.min(xMin, entry.getX() - half);
                xMax = Math.max(xMax, entry.getX() + half);
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            yMax = Math.max(yMax, line.getLimit());
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    private void drawBars(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        float base = Math.max(axisLeft.getAxisMinimum(), 0);
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                float y1 = yPixel(entry.getY());
                float y2 = yPixel(base);
                canvas.drawRect(xPixel(entry.getX() - half), Math.min(y1, y2), xPixel(entry.getX() + half), Math.max(y1, y2), paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = yPixel(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(left, y, right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            String label = line.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            setTextPaint(line.getTextSize(), line.getTypeface(), line.getTextColor());
            float gap = dp(2) + paint.getStrokeWidth();
            boolean below = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM
                    || line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean onRight = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                    || line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            float textY = below ? y + gap + paint.getTextSize() : y - gap;
            if (onRight) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, right - dp(line.getXOffset()), textY, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            } else {
                canvas.drawText(label, left + dp(line.getXOffset()), textY, paint);
            }
        }
    }

    private String axisLabel(int step) {
        float value = axisLeft.getAxisMinimum() + step * (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) / 4;
        if (axisLeft.getValueFormatter() != null) {
            return axisLeft.getValueFormatter().getFormattedValue(value);
        }
        return String.valueOf((int) value);
    }

    private void setTextPaint(float sizeDp, Typeface typeface, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(sizeDp));
        paint.setTypeface(typeface);
        paint.setColor(color);
    }

    private float xPixel(float x) {
        float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
        return left + (x - min) / (max - min) * (right - left);
    }

    private float yPixel(float y) {
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        if (max <= min) {
            return bottom;
        }
        return bottom - (y - min) / (max - min) * (bottom - top);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
