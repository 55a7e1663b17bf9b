package com.ixnerex.smartrhomes.component;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Labels of a target chart's x axis: bar i is dates.get(i), a date starting "yyyy-MM-dd". The
 * view mode picks the label: 0 (days) the weekday "EEE", 1 (weeks) the week's first day "dd MMM",
 * 2 (months) the month "MMM". Values with no date give an empty label.
 */
public class DayAxisValueFormat extends ValueFormatter {

    private BarChart chart;
    private List<String> dates;
    private int viewMode;

    public DayAxisValueFormat(BarChart chart, List<String> dates, int viewMode) {
        this.chart = chart;
        this.dates = dates;
        this.viewMode = viewMode;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (dates == null || index < 0 || index >= dates.size()) {
            return "";
        }
        String date = dates.get(index);
        String pattern = viewMode == 0 ? "EEE" : viewMode == 1 ? "dd MMM" : "MMM";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(in.parse(date.substring(0, Math.min(10, date.length()))));
        } catch (ParseException e) {
            return date;
        }
    }
}
