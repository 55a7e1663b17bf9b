package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.component.DayAxisValueFormat;
import com.ixnerex.smartrhomes.component.TargetBarDataSet;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.component.YAxisLabelsFormatter;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DashboardTargetWeekHelpFragment extends Fragment implements
        TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface,
        TicketHandlerInteface {

    public Context context;
    ImageView alertIcon;
    private Activity activity;
    RelativeLayout chartContainer;
    LinearLayout targetContainer;
    LinearLayout dayDatesContainer;
    boolean currencySelected = false;
    int viewMode = 0;
    TextView day1Label, day2Label, day3Label;
    private TextView day4Label, day5Label, day6Label, day7Label;
    // Chart
    private BarChart barChart;
    private Calendar calendar;
    private ArrayList<String> weekDates2;
    DataHelper dataHelper;
    /**
     * Array length sets the bar count in viewMode 0. It must stay at eight to match the visible
     * range in setupWeekdayChart.
     */
    private Float[] currentWeekValues = new Float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    /**
     * Array length sets the bar count in viewMode 1 and matches the six-slot range in
     * configureWeekChart.
     */
    private Float[] previousWeekValues = new Float[]{0f, 0f, 0f, 0f, 0f, 0f};
    private double[] dayValues;
    /**
     * Three slots, each copied after a leading zero bar in viewMode 2.
     */
    double[] monthValues = new double[3];
    Apartment apartment;
    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();

    private void configureWeekChart() {
        // activity and apartment must be non-null before any chart setup, since both are
        // dereferenced immediately.
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12f);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new YAxisLabelsFormatter(toBoxedArray(monthValues), apartment.getApartment_target()));

        barChart.getAxisRight().setEnabled(false);

        addWeeklyTargetLimitLine();

        // Index 0 is this week's Sunday and index 4 the Sunday 28 days earlier. Reversing puts the
        // oldest week first, matching left-to-right bar order.
        weekDates2 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            weekDates2.add(i, formatWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(weekDates2.get(i)));
        }
        Collections.reverse(weekDates2);
        DayAxisValueFormat xAxisFormatter = new DayAxisValueFormat(barChart, weekDates2, viewMode);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);
        Log.d("Min&Max", xAxis.getAxisMinimum() + " & " + xAxis.getAxisMaximum());
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setData(createBarData(1, viewMode, 2000));


        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // Six visible slots match the six entries of previousWeekValues used in viewMode 1.
        barChart.setVisibleXRange(6, 6);
        barChart.setVisibleXRangeMaximum(6);
        // Headroom above the weekly target line. A daily target of 300 puts the line at 2100 and
        // the axis top at 3100.
        barChart.getAxisLeft().setAxisMaximum(7 * apartment.getApartment_target() + 1000);
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisLeft().setDrawAxisLine(false);
        // The target line is drawn behind the bars, so bars above it cover the line.
        barChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        barChart.fitScreen();
        barChart.invalidate();


    }

    private void addWeeklyTargetLimitLine() {


        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        float limitRange = (float) (7 * apartment.getApartment_target() + 100 - (7 * apartment.getApartment_target()));
        float firstlimitmark = 7 * apartment.getApartment_target();
        int noOfLines = 1;
        float comp = limitRange / 20 * 7;
        float limitFill = 7 * apartment.getApartment_target();

        for (int i = 0; i < noOfLines; i++) {
            // The label is the target truncated to an int. A limit of 2100.7 shows as "2100".
            LimitLine ll = new LimitLine(limitFill, String.valueOf((int) limitFill));
            ll.setLineColor(Color.parseColor("#25ACE3"));
            ll.setLineWidth(1f);
            ll.setTypeface(mTfLight);
            ll.setXOffset(0);
            // The label sits on the left, under the line, in white text.
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll.setTextColor(Color.parseColor("#ffffff"));
            ll.setTextSize(10f);


            // add limit lines

            barChart.getAxisLeft().removeAllLimitLines();
            barChart.getAxisLeft().addLimitLine(ll);
            firstlimitmark = firstlimitmark + comp;
        }
    }

    private void configureMonthChart() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12f);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new YAxisLabelsFormatter(currentWeekValues, apartment.getApartment_target()));

        barChart.getAxisRight().setEnabled(false);

        addNoOfDaysLimitLine();
        barChart.getXAxis().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.setData(createBarData(1, viewMode, 2000));

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // The axis top sits 1500 above the period target so the target line and its label stay
        // inside the chart.
        barChart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() * getNoOfDays() + 1500);
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        barChart.fitScreen();
        barChart.invalidate();
    }

    private void addNoOfDaysLimitLine() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        float limitRange = (float) (getNoOfDays() * apartment.getApartment_target() + 100 - (getNoOfDays() * apartment.getApartment_target()));
        float firstlimitmark = getNoOfDays() * apartment.getApartment_target();
        int noOfLines = 1;
        float comp = limitRange / 20;
        float limitFill = (float) (getNoOfDays() * apartment.getApartment_target());

        for (int i = 0; i < noOfLines; i++) {
            LimitLine ll = new LimitLine(limitFill, String.valueOf((int) limitFill));
            ll.setLineColor(Color.parseColor("#25ACE3"));
            ll.setLineWidth(1f);
            ll.setTypeface(mTfLight);
            ll.setXOffset(0);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll.setTextColor(Color.parseColor("#ffffff"));
            ll.setTextSize(10f);


            // add limit lines

            barChart.getAxisLeft().removeAllLimitLines();
            barChart.getAxisLeft().addLimitLine(ll);
            firstlimitmark = firstlimitmark + comp;
        }
    }


    private void setupWeekdayChart() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(true);


        leftAxis.setTextSize(12f);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new YAxisLabelsFormatter(currentWeekValues, apartment.getApartment_target()));

        barChart.getAxisRight().setEnabled(false);

        addDailyTargetLimitLine();

        ArrayList<String> weekDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekDates.add(i, formatDateDaysAgo(i));
        }
        // Reversed so index 0 is six days ago and index 6 is today. day1Label ends up oldest and
        // day7Label shows today.
        Collections.reverse(weekDates);
        dayDatesContainer.setVisibility(View.VISIBLE);
        // the dates were written with English day names, so they are read back the same way
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        // Uses the device's default locale, so month names follow the user's language while
        // parsing stays English.
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("dd MMM");
        try {

            day1Label.setText(outputFormat1.format(df.parse(weekDates.get(0))));
            day2Label.setText(outputFormat1.format(df.parse(weekDates.get(1))));
            day3Label.setText(outputFormat1.format(df.parse(weekDates.get(2))));
            day4Label.setText(outputFormat1.format(df.parse(weekDates.get(3))));
            day5Label.setText(outputFormat1.format(df.parse(weekDates.get(4))));
            day6Label.setText(outputFormat1.format(df.parse(weekDates.get(5))));
            day7Label.setText(outputFormat1.format(df.parse(weekDates.get(6))));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        DayAxisValueFormat xAxisFormatter = new DayAxisValueFormat(barChart, weekDates, viewMode);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);


        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.setData(createBarData(1, viewMode, 2000));

        barChart.getXAxis().setAxisMinimum(0);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // Keeps 500 above the daily target line, so with a target of 300 the axis ends at 800.
        barChart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() + 500);
        // Eight visible slots match the eight entries of currentWeekValues used in viewMode 0.
        barChart.setVisibleXRange(8, 8);
        barChart.setVisibleXRangeMaximum(8);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        barChart.fitScreen();
        barChart.invalidate();


    }

    private String formatDateDaysAgo(int index) {
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);

        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add carries across month and year boundaries, so today minus six days stays
        // valid on January 1st.
        cal.add(Calendar.DAY_OF_YEAR, -index);
        return format3.format(cal.getTime());
    }

    private String formatWeekStartDate(int index) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        SimpleDateFormat format1 = new SimpleDateFormat("dd EEE", Locale.ENGLISH);

        // Overwrites the shared calendar that getNextWeek continues from. After
        // configureWeekChart, that field sits on the Sunday four weeks back.
        calendar = Calendar.getInstance();

        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With Sunday as the first day of the week, this moves to the Sunday of the current week,
        // on or before today.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        calendar.add(Calendar.DAY_OF_YEAR, -7 * index);
        return format.format(calendar.getTime());


    }

    private void addDailyTargetLimitLine() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        float limitRange = (float) (apartment.getApartment_target() + 100 - apartment.getApartment_target());
        float firstlimitmark = (float) apartment.getApartment_target();

        float comp = limitRange / 20;
        float limitFill = (float) apartment.getApartment_target();

        for (int i = 0; i < 1; i++) {
            LimitLine ll = new LimitLine(limitFill, String.valueOf((int) limitFill));
            ll.setLineColor(Color.parseColor("#25ACE3"));
            ll.setLineWidth(1f);
            ll.setTypeface(mTfLight);
            ll.setXOffset(0);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll.setTextColor(Color.parseColor("#ffffff"));
            ll.setTextSize(10f);


            // add limit lines

            barChart.getAxisLeft().removeAllLimitLines();
            barChart.getAxisLeft().addLimitLine(ll);
            firstlimitmark = firstlimitmark + comp;
        }
    }

    public String[] getCurrentWeek() {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven consecutive days, Sunday through Saturday, starting from the shared calendar
     * field, and leaves it advanced by seven days. A second call without resetting returns the
     * following week. The calendar must already be set, since a null field throws here.
     */
    public String[] getNextWeek() {
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        final String[] dates = new String[7];
        for (int i = 0; i < 7; i++) {
            dates[i] = sdf.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * i = 0 gives the current Sunday-to-Saturday week and i = 1 the week before. Dates use
     * "yyyy-MM-dd".
     */
    public String[] getPreviousWeek(int i) {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DATE, -7 * i);
        return getNextWeek();
    }

    /**
     * Rebuilds the chart data from the value arrays chosen by viewMode. 0 gives one bar per slot
     * of currentWeekValues with the daily target as threshold, 1 uses previousWeekValues against
     * seven times the target, and 2 uses a leading zero plus three month values against target *
     * getNoOfDays(). Any other viewMode returns null.
     */
    private BarData createBarData(int type, int viewMode, int yearBarScale) {
        // Cleared first so data sets from an earlier call are not carried into the new BarData.
        barDataSets.clear();
        BarData data = null;
        if (viewMode == 0) {
            ArrayList<BarEntry> currentWeek = new ArrayList<>();
            for (int i = 0; i < currentWeekValues.length; i++) {
                currentWeek.add(new BarEntry(i, currentWeekValues[i]));
                TargetBarDataSet currentWeekDataSet = new TargetBarDataSet(currentWeek, currentWeekValues, "", apartment.getApartment_target(), new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                currentWeekDataSet.setColors(new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                currentWeekDataSet.setDrawValues(false);
                currentWeekDataSet.setHighlightEnabled(false);
                int startColor = getResources().getColor(R.color.target_buffer), endColor = getResources().getColor(R.color.target_core);
                float[] positions = new float[]{0.0f, 1.0f};
                barDataSets.add(currentWeekDataSet);

                data = new BarData(barDataSets);
                data.setBarWidth(0.9f);

            }
        }
        if (viewMode == 1) {
            ArrayList<BarEntry> previousWeek = new ArrayList<>();
            for (int i = 0; i < previousWeekValues.length; i++) {
                Log.d("WeekSize", String.valueOf(previousWeekValues[i]));
                previousWeek.add(new BarEntry(i, previousWeekValues[i]));
                TargetBarDataSet prevToPrevWeekDataSet = new TargetBarDataSet(previousWeek, previousWeekValues, "", (apartment.getApartment_target() * 7), new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                prevToPrevWeekDataSet.setColors(new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                prevToPrevWeekDataSet.setDrawValues(false);
                prevToPrevWeekDataSet.setHighlightEnabled(false);
                int startColor2 = getResources().getColor(R.color.target_buffer), endColor2 = getResources().getColor(R.color.target_core);
                float[] positions2 = new float[]{0.0f, 1.0f};
                barDataSets.add(prevToPrevWeekDataSet);
                data = new BarData(barDataSets);

            }
        }
        if (viewMode == 2) {

            Float[] valuesweek = new Float[4];
            valuesweek[0] = 0f;
            for (int i = 0; i < monthValues.length; i++) {
                // Reads dayValues up to monthValues.length, so dayValues must be non-null and hold
                // at least three entries, or this throws.
                valuesweek[i + 1] = (float) dayValues[i];

            }
            ArrayList<BarEntry> month = new ArrayList<>();
            for (int i = 0; i < valuesweek.length; i++) {
                month.add(new BarEntry(i, valuesweek[i]));
                TargetBarDataSet monthDataSet = new TargetBarDataSet(month, valuesweek, "", (apartment.getApartment_target() * (getNoOfDays())), new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                monthDataSet.setColors(new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                monthDataSet.setDrawValues(false);
                monthDataSet.setHighlightEnabled(false);


                barDataSets.add(monthDataSet);

                data = new BarData(barDataSets);

            }
        }
        return data;
    }

    /**
     * Shows a toast as a side effect whenever it returns false. activity must be set before this
     * is called.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. That case falls through to
        // false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

}
