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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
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

/**
 * Bar chart of litres against the apartment target. periodType picks per-day values (0), per-week
 * values (1) or monthly totals (2).
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {

    private BarChart chart;
    private ArrayList<String> dateLabels;
    private Calendar calendar;
    private Activity activity;
    public Context context;
    boolean currencySelected = false;
    int periodType = 0;
    /**
     * Its length of three sets how many monthly totals period type 2 reads.
     */
    double[] monthlyLitres = new double[3];
    /**
     * Its length of eight fixes the bar count for period type 0. The values start at zero until
     * they are filled.
     */
    private Float[] weekTargets = new Float[]{(float) 0, (float) 0, (float) 0, (float) 0, (float) 0, (float) 0, (float) 0, (float) 0};
    /**
     * Its length of six fixes the bar count for period type 1.
     */
    private Float[] sixDayValues = new Float[]{(float) 0, (float) 0, (float) 0, (float) 0, (float) 0, (float) 0};
    private double[] monthTotals;
    Apartment apartment;

    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();

    DataHelper dataHelper;

    TextView chargeText, amountLabel, dayTarget3;
    private TextView dayFourText, dayFiveText, daySixText, daySevenText;
    RelativeLayout chartContainer;
    LinearLayout targetContainer, bottomLayout;
    ImageView alertIcon;

    private void configureWeeklyChart() {
        // activity must be attached before this runs, because the font is loaded from its assets.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTypeface(tf);
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setValueFormatter(new YAxisLabelsFormatter(toFloatArray(monthlyLitres), apartment.getApartment_target()));
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        addWeeklyTargetLine();
        
        dateLabels = new ArrayList<>();
        // Index 0 is this week's Sunday and index 4 is four weeks back. The reverse puts the
        // oldest week first, to the left.
        for (int i = 0; i < 5; i++) {
            dateLabels.add(i, getWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(dateLabels.get(i)));
        }
        Collections.reverse(dateLabels);

        DayAxisValueFormat weekFormatter;
        weekFormatter = new DayAxisValueFormat(chart, dateLabels, periodType);
        XAxis xAxisDays = chart.getXAxis();
        xAxisDays.setEnabled(false);
        Log.d("Min&Max", xAxisDays.getAxisMinimum() + " & " + xAxisDays.getAxisMaximum());
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);
        chart.setData(buildBarData(1, periodType, 2000));
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // Six visible slots match the six entries of sixDayValues used for period type 1.
        chart.setVisibleXRange(6, 6);
        chart.setVisibleXRangeMaximum(6);
        // With a daily target of 200, the axis tops out at 2400, which leaves 1000 of headroom
        // above the 1400 target line.
        chart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() * 7 + 1000);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setDrawAxisLine(false);
        // Keeps the target line under the bars so it never covers a bar.
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);

        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * Draws one line at a week's worth of target. A daily target of 200 puts it at 1400.
     */
    private void addWeeklyTargetLine() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        //target marker
        int littres = (apartment.getApartment_target()*7)+100-(apartment.getApartment_target()*7);
        float bufferSpace = (littres /20);
        bufferSpace = bufferSpace*7;
        float shortageLimit = apartment.getApartment_target()*7;

        for (int i = 0; i < 1; i++) {
            LimitLine ll = new LimitLine(shortageLimit, String.valueOf((int) shortageLimit));
            ll.setLineColor(Color.parseColor("#25ACE3"));
            ll.setLineWidth(1f);
            ll.setTypeface(tf);
            ll.setXOffset(0);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll.setTextColor(Color.parseColor("#ffffff"));
            ll.setTextSize(10f);

            YAxis leftAxis = chart.getAxisLeft();
            // Clearing first keeps exactly one target line when the chart is configured again.
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll);

            shortageLimit += bufferSpace;
        }
    }

    private void configureDailyChart() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTypeface(tf);
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setValueFormatter(new YAxisLabelsFormatter(weekTargets, apartment.getApartment_target()));
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        addDailyTargetLine();
        XAxis xAxisDays = chart.getXAxis();
        xAxisDays.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);
        chart.setData(buildBarData(1, periodType, 2000));
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // If getNoOfDays() returns 30 and the target is 200, the axis top is 7500 and the target
        // line sits at 6000.
        chart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() * getNoOfDays() + 1500);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);
        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * Draws a single line at target*getNoOfDays(). The same product is the threshold used for
     * period type 2 bars.
     */
    private void addDailyTargetLine() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        //target marker
        int littres = (apartment.getApartment_target()*getNoOfDays())+100-(apartment.getApartment_target()*getNoOfDays());
        float bufferSpace = (littres /20);
        bufferSpace = bufferSpace*getNoOfDays();
        float shortageLimit = apartment.getApartment_target()*getNoOfDays();

        for (int i = 0; i < 1; i++) {
            LimitLine ll = new LimitLine(shortageLimit, String.valueOf((int) shortageLimit));
            ll.setLineColor(Color.parseColor("#25ACE3"));
            ll.setLineWidth(1f);
            ll.setTypeface(tf);
            ll.setXOffset(0);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll.setTextColor(Color.parseColor("#ffffff"));
            ll.setTextSize(10f);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll);
        }
    }

    private void configureWeekLabelsChart() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTypeface(tf);
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setValueFormatter(new YAxisLabelsFormatter(weekTargets,apartment.getApartment_target()));
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        addTargetLimitLine();
        ArrayList<String> weekDaysStrings = new ArrayList<>();
        // Index 0 is today and index 6 is six days ago. After the reverse, chargeText shows the
        // oldest day and daySevenText shows today.
        for (int i = 0; i < 7; i++) {
            weekDaysStrings.add(i, getDateDaysAgo2(i));
        }
        Collections.reverse(weekDaysStrings);
        bottomLayout.setVisibility(View.VISIBLE);
        SimpleDateFormat originalDate = new SimpleDateFormat("yyyy-MM-dd EEE");
        SimpleDateFormat targetLabel = new SimpleDateFormat("dd MMM");
        try {
            // The parse pattern mirrors getDateDaysAgo2's output. If any parse throws, the labels
            // after it keep their previous text.
            chargeText.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(0))));
            amountLabel.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(1))));
            dayTarget3.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(2))));
            dayFourText.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(3))));
            dayFiveText.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(4))));
            daySixText.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(5))));
            daySevenText.setText(targetLabel.format(originalDate.parse(weekDaysStrings.get(6))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DayAxisValueFormat weekFormatter;
        weekFormatter = new DayAxisValueFormat(chart, weekDaysStrings, periodType);
        XAxis xAxisDays = chart.getXAxis();
        xAxisDays.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);
        chart.setData(buildBarData(1, periodType, 2000));

        // Pins the first bar, at index 0, to the left edge.
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // The axis runs from 0 to target+500. A target of 200 gives 700.
        chart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() + 500);
        // Eight visible slots match the eight entries of weekTargets used for period type 0.
        chart.setVisibleXRange(8, 8);
        chart.setVisibleXRangeMaximum(8);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);
        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * days 0 is today. Locale.ENGLISH fixes the day-name text whatever the device language is, and
     * Calendar.add carries across month and year ends.
     */
    private String getDateDaysAgo2(int days) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        Calendar ca = GregorianCalendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DAY_OF_YEAR, -days);
        return dateFormat.format(ca.getTime());
    }

    /**
     * Moves the shared calendar field to this week's Sunday, then back 7*weekDaysAgo days. For
     * example, 2 gives the Sunday two weeks before the current one. Any later getNextWeek call
     * continues from here.
     */
    private String getWeekStartDate(int weekDaysAgo) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        SimpleDateFormat dayText = new SimpleDateFormat("dd EEE", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With Sunday as the first day of the week, this moves to the Sunday that starts the
        // current week, or stays put if today is Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_YEAR, (-7*weekDaysAgo));
        return dayFormat.format(calendar.getTime());
    }

    private void addTargetLimitLine() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        //target marker
        int littres = (apartment.getApartment_target())+100-(apartment.getApartment_target());
        float bufferSpace = littres /20;
        float shortageLimit = apartment.getApartment_target();

        for (int i = 0; i < 1; i++) {
            LimitLine ll = new LimitLine(shortageLimit, String.valueOf((int) shortageLimit));
            ll.setLineColor(Color.parseColor("#25ACE3"));
            ll.setLineWidth(1f);
            ll.setTypeface(tf);
            ll.setXOffset(0);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll.setTextColor(Color.parseColor("#ffffff"));
            ll.setTextSize(10f);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll);

            shortageLimit += bufferSpace;
        }
    }

    /**
     * Returns this week's Sunday through Saturday as yyyy-MM-dd and leaves the calendar on next
     * Sunday.
     */
    public String[] getCurrentWeek() {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Reads and advances the shared calendar field, so it must already be set. It leaves the
     * calendar on the following Sunday, so back-to-back calls return consecutive weeks.
     */
    public String[] getNextWeek() {
        String[] weekDays = new String[7];
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        for (int i = 0; i < 7; i++) {
            weekDays[i] = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return weekDays;
    }

    /**
     * weeksAgo 0 gives the same result as getCurrentWeek, and 1 gives the previous
     * Sunday-to-Saturday.
     */
    public String[] getPreviousWeek(int weeksAgo) {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_MONTH, (-7*weeksAgo));
        return getNextWeek();
    }

    /**
     * Only periodType decides the data: 0 draws weekTargets against the daily target, 1 draws
     * sixDayValues against target*7, and 2 draws month totals against target*getNoOfDays(). Any
     * other value returns null.
     */
    private BarData buildBarData(int weekType, int periodType, int interval) {
        // barDataSets is a field reused on every call, so it is cleared first so bars from an
        // earlier period type are not carried over.
        barDataSets.clear();
        BarData d = null;
        if (periodType == 0) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < weekTargets.length; i++) {
                entries.add(new BarEntry(i, weekTargets[i]));
                BarDataSet barDataSet = new TargetBarDataSet(entries, weekTargets, "", apartment.getApartment_target(),
                        new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });

                barDataSet.setColors(new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });
                barDataSet.setDrawValues(false);
                barDataSet.setHighlightEnabled(false);

                int startColor1 = getResources().getColor(R.color.target_buffer);
                int endColor1 = getResources().getColor(R.color.target_core);
                float[] mPositions = {0,1f};
                barDataSets.add(barDataSet);
                d = new BarData(barDataSets);
                // A 0.9 width leaves a 0.1 gap between neighbouring bars, measured in x-axis
                // units.
                d.setBarWidth(0.9f); // set custom bar width
            }
            return d;
        }

        if (periodType == 1) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < sixDayValues.length; i++) {
                Log.d("WeekSize", String.valueOf(sixDayValues[i]));
                entries.add(new BarEntry(i, sixDayValues[i]));

                BarDataSet barDataSet = new TargetBarDataSet(entries, sixDayValues, "", apartment.getApartment_target()*7,
                        new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                        });
                barDataSet.setColors(new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });
                barDataSet.setDrawValues(false);
                barDataSet.setHighlightEnabled(false);

                int startColor1 = getResources().getColor(R.color.target_buffer);
                int endColor1 = getResources().getColor(R.color.target_core);
                float[] mPositions = {0,1f};
                barDataSets.add(barDataSet);
                d = new BarData(barDataSets);
            }
            return d;
        }

        if (periodType == 2) {
            // first bar stays at zero, the monthly totals follow it
            Float[] sixMonthValues = new Float[4];
            sixMonthValues[0] = (float) 0;
            int a1=0;
            for (int a=0;a<monthlyLitres.length;a++) {
                a1=a+1;
                sixMonthValues[a1] = (float) monthTotals[a];
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < sixMonthValues.length; i++) {
                entries.add(new BarEntry(i, sixMonthValues[i]));
                BarDataSet barDataSet = new TargetBarDataSet(entries, sixMonthValues, "", apartment.getApartment_target()*getNoOfDays(),
                        new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                        });
                barDataSet.setColors(new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });
                barDataSet.setDrawValues(false);
                barDataSet.setHighlightEnabled(false);
                barDataSets.add(barDataSet);
                d = new BarData(barDataSets);
            }
        }
        return d;
    }

    /**
     * Counts as online only when a network is present, connected and available. Otherwise it shows
     * a toast as a side effect, so each failed check shows one.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        else {
            Toast toast = Toast.makeText(getContext(), "No Internet connection!", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
    }
}
