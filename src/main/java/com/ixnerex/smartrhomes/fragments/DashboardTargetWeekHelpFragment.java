package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.DashDataDates;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DashboardHelper;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface
        ,TicketHandlerInteface {

    static public ProgressBar loader;
    public static List<String> monthdates = new ArrayList<String>();
    // Declaring UI Components
    LinearLayout headerLayout;
    ImageView helpIcon, helpImage;
    HorizontalScrollView chartScrollView;
    TouchBar touchBar;
    View contentView;
    TextView locationLabel;
    TextView alertText;
    TextView dialogLabel;
    TextView amountText;
    TextView lastFlow;
    TextView billRupeeText;
    ImageView arrowLeft, arrowRight;
    LinearLayout week1RowLayout1;
    LinearLayout monthPanel1, dayPanel1;
    LinearLayout dailyRow;
    LinearLayout bottomWeekDates;
    LinearLayout bottomWeekRow;
    TextView hour0Label, hour1Label, hour2Label;
    DataHelper dataHelper;
    TextView hour3Label, hour4Label, hour5Label, hour6Label, hour7Label, hour8Label, hour9Label, hour10Label, hour11Label,
            hour12Label, hour13Label, hour14Label, hour15Label, hour16Label, hour17Label, hour18Label, hour19Label,
            hour20Label, hour21Label;
    Button bottomWeekText1, bottomWeekText2, bottomWeekText3, bottomWeekText4, bottomWeekText5,
            bottomWeekText6, bottomWeekText7;
    TextView hour22Label, hour23Label;
    TextView hour0Value, hour1Value, hour2Value, hour3Value, hour4Value, hour5Value, hour6Value, hour7Value, hour8Value,
            hour9Value, hour10Value, hour11Value, hour12Value, hour13Value, hour14Value, hour15Value, hour16Value,
            hour17Value, hour18Value, hour19Value, hour20Value, hour21Value, hour22Value, hour23Value;
    List<Apartment> apartments;
    Apartment apartment;
    private LinearLayout monthDatesContainer;
    private LinearLayout todayPanel;
    private TextView billHeader;
    private Button firstNextButton;
    private Button cancelButton;
    private Button confirmButton;
    private Button retryButton;
    private Button closeButton;
    private ImageView chartIcon;
    private ImageView bigDialTarget;
    private LinearLayout billContainer;
    private TextView billDate, billStatus, amountDetail1, amountDetail2, amountDetail3, amountDetail4, amountDetail5,
            amountDetail6, amountDetail7;
    Button slotButton1, slotButton2, slotButton3, slotButton4, slotButton5, slotButton6, slotButton7;
    private TextView footerText1, footerText2, footerText3, footerText4, footerText5, footerText6, footerText7,
            footerText8, footerText9, footerText10, footerText11, footerText12, footerText13;
    private LinearLayout bottomBar;
    private FrameLayout chartFrame;
    private ArrayList<String> apartmentNames;
    private LinearLayout contentLayout;
    private boolean notificationsEnabled;
    private TextView billHeader2;
    private BarChart barChart;
    private boolean chartVisible;
    private TextView highlightText1, highlightText2, highlightText3, highlightText4, highlightText5, highlightText6,
            highlightText7, highlightText8, highlightText9, highlightText10, highlightText11, highlightText12,
            highlightText13, highlightText14, highlightText15;
    public Context context;
    private TextView summaryText1, summaryText2, summaryText3, summaryText4, summaryText5, summaryText6, summaryText7,
            summaryText8, summaryText9, summaryText10, summaryText11;
    private TextView weekLabel1, weekLabel2, weekLabel3, weekLabel4, weekLabel5;
    private List<Float> dailyValues;
    private Calendar calendar;
    private double[] dayValues;
    private Activity activity;
    private TextView dailycubiccurrently, weeklycubiccurrently, monthlycubiccurrently, monthlyAmountcurrently;
    private int selectedPeriod;
    private Button previousButton;
    private Button nextButton;
    private SimpleTooltip firstTooltip;
    private SimpleTooltip secondTooltip;
    private ProgressBar billLoader;
    private TextView loaderText;
    private ProgressBar chartLoader;
    TextView dayText, footerLabel;
    TextView targetLabel, usageLabel, unitLabel;
    RelativeLayout chartContainer;
    LinearLayout dayDatesContainer;
    LinearLayout bottomDots;
    LinearLayout monthPanel;
    Button dailyButton, month2, month3;
    Spinner periodSpinner;
    Button currencyButton, flipSwitchLitres, actionButton, flipSwitchActual;
    LinearLayout billDisableIcon, flipSwitchButtonView;
    int apartmentId = -1;
    boolean currencySelected = false;
    int viewMode = 0;
    Handler handler = new Handler();
    List<String> weekDates = new ArrayList<>();
    int dayOffset = 0, weekOffset = 0, monthOffset = 2, previousDayOffset = 0, previousWeekOffset = 0, previousMonthOffset = 2;
    /**
     * There is one slot per hour of the day, from 0 to 23.
     */
    double hourlyConsumption[] = new double[24];
    double dailyWeekValues[] = new double[7];
    double dailyMonthValues[] = new double[7];
    double monthValues[] = new double[3];
    double hourlyTotal = 0, hourlyCost = 0, hourlyTotalYesterday = 0, weeklyTotal = 0, pastWeeklyTotal = 0, monthlyTotal = 0;
    List<Meter> meters = new ArrayList<>();
    List<Meter> selectedMeters = new ArrayList<>();
    int selectedMeterIndex = -1;
    List<String> alertLocations = new ArrayList<>();
    List<String> activeAlertIds = new ArrayList<>();
    List<Slabs> slabs = new ArrayList<>();
    private double[] hourlyCache = new double[24];
    private int refreshCount = 0;
    private boolean dataLoaded = false;
    /**
     * There are eight daily slots, one for today and one for each of the seven days before, summed
     * over every meter. loadWeekTotals reorders them so today ends at index 7.
     */
    private Float[] currentWeekValues = {0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
    /**
     * There are six weekly slots, summed over every meter. After loadWeekTotals, index 5 is the
     * current week, 1..4 are earlier weeks, and 0 is zero.
     */
    private Float[] previousWeekValues = {0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // dataLoaded is set before any other step, so the first load and toggle take the target
        // branch.
        dataLoaded = true;
        context = getContext();
        activity = getActivity();
        dataHelper = new DataHelper(context);
        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        Log.d("Notifications enabled??", String.valueOf(notificationsEnabled));
        System.out.println("Called " + 1 + "times");
        // Accessing UI Components by its ID
        bindViews(rootView);

        // Setting up listeners
        setupTouchBar();
        setupPeriodSpinner();
        setupMenuListener();

        // Initialising dates
        initWeekAndMonthDates();

        // Setting up slot buttons
        setupSlotButtons();

        return rootView;
    }

    /**
     * The layout follows dataLoaded. When true, it shows the target dial and chart and hides the
     * scroll view and arrows. When false, it shows the scrolling view with arrows and dots. The
     * same flag is saved under "targetSelected".
     */
    private void toggleTargetView() {
        // Typeface fonts
        Typeface typefaceRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface typefaceThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        if (dataLoaded == true) {
            ((MainActivity) activity).logevent("Dashboard_Toggle", currencyButton.getText().toString(), "Touch Event");
            actionButton.setTypeface(typefaceRegular);
            flipSwitchActual.setTypeface(typefaceThin);
            currencyButton.setTextColor(Color.parseColor("#D3D3D3"));
            flipSwitchLitres.setTextColor(Color.parseColor("#D3D3D3"));
            bottomDots.setVisibility(View.INVISIBLE);
            chartScrollView.setVisibility(View.GONE);
            targetContainer.setVisibility(View.VISIBLE);
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
            bigDialTarget.setVisibility(View.VISIBLE);
            chartIcon.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.VISIBLE);

            helpIcon.setVisibility(View.INVISIBLE);
            helpImage.setVisibility(View.INVISIBLE);
            headerLayout.setGravity(Gravity.TOP); // Align LinearLayout contents to the top

        } else {
            ((MainActivity) activity).logevent("Dashboard_Toggle", flipSwitchLitres.getText().toString(), "Touch Event");
            monthDatesContainer.setVisibility(View.GONE);
            currencyButton.setTextColor(Color.parseColor("#ffffff"));
            flipSwitchLitres.setTextColor(Color.parseColor("#ffffff"));
            actionButton.setTypeface(typefaceThin);
            flipSwitchActual.setTypeface(typefaceRegular);
            bottomDots.setVisibility(View.VISIBLE);
            chartScrollView.setVisibility(View.VISIBLE);
            targetContainer.setVisibility(View.VISIBLE);
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            chartIcon.setVisibility(View.INVISIBLE);
            barChart.setVisibility(View.INVISIBLE);

            headerLayout.setGravity(Gravity.BOTTOM); // Align LinearLayout contents to the bottom


            updateMeterIndicators(selectedMeterIndex);
        }


        Log.d("Selected target", String.valueOf(dataLoaded));
        if (dataLoaded == true) {
            showSelectedPeriod(viewMode);
            showTotalView();

        } else {
            refreshSelectedView();
        }


        SharedPreferences preferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        // apply() writes in the background, so a read made right after this call within the same
        // process still sees the new value.
        preferences.edit().putBoolean("targetSelected", dataLoaded).apply();

    }

    /**
     * This applies to the view and to every descendant, depth first. A null view does nothing.
     */
    public void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
            if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    setClickable(parent.getChildAt(i), clickable);
                }
            }
        }
    }

    /**
     * Clicks are turned off across the whole monthPanel subtree. viewMode 0 is daily, 1 is weekly
     * and 2 is monthly. Any other value leaves the target labels unchanged.
     */
    private void showTotalView() {
        setClickable(monthPanel, false);
        locationLabel.setText("Total");
        switch (viewMode) {
            case 0:
                showDailyTarget();
                break;
            case 1:
                showWeeklyTarget();
                break;
            case 2:
                showMonthlyTarget();
                break;
            default:
                break;
        }
    }


    private void showMonthlyTarget() {
        showMonthLabels();
        currentMonthDisplay.setVisibility(View.INVISIBLE);
        // The monthly target is the daily apartment target multiplied by getNoOfDays(). The daily
        // view uses the target as is, and the weekly view multiplies it by 7.
        double mon = apartment.getApartment_target() * getNoOfDays();
        String string;
        // Values above 1000 are truncated to a whole number, so 1234.7 shows as "1234". Smaller
        // values keep one decimal, so 12.34 shows as "12.3". String.format uses the default
        // locale, so the decimal separator can be a comma.
        if (mon > 1000)
            string = String.valueOf((int) mon);
        else
            string = String.format("%.1f", mon);

        footerLabel.setText(string);

        Log.d("VsMOnth", String.valueOf(dayValues[2]));
        // Index 2 is the third month's total, the same month shown by thirdMonthLabel.
        double data = dayValues[2];
        if (data > 1000)
            string = String.valueOf((int) data);
        else
            string = String.format("%.1f", data);
        dayText.setText(string);
    }


    private void showMonthLabels() {
        Typeface typefaceThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        monthDatesContainer.setVisibility(View.VISIBLE);
        dayDatesContainer.setVisibility(View.GONE);

        try {
            firstMonthLabel.setText(monthFormat.format(sdf.parse(monthdates.get(0))));
            firstMonthLabel.setTypeface(typefaceThin);
            secondMonthLabel.setText(monthFormat.format(sdf.parse(monthdates.get(1))));
            secondMonthLabel.setTypeface(typefaceThin);
            thirdMonthLabel.setText(monthFormat.format(sdf.parse(monthdates.get(2))));
            thirdMonthLabel.setTypeface(typefaceThin);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void showWeeklyTarget() {
        showWeekDates();

        monthDatesContainer.setVisibility(View.GONE);
        dayDatesContainer.setVisibility(View.GONE);
        double mon = apartment.getApartment_target() * 7;
        String footerString, daySring;
        if (mon > 1000)
            footerString = String.valueOf((int) mon);
        else
            footerString = String.format("%.1f", mon);

        // Index 5 is the current week's total after loadWeekTotals has reordered the array.
        double data = previousWeekValues[5];
        if (data > 1000)
            daySring = String.valueOf((int) data);
        else
            daySring = String.format("%.1f", data);
        footerLabel.setText(footerString);
        dayText.setText(daySring);
    }

    LinearLayout monthTodayContainer;
    LinearLayout targetContainer;
    TextView currentMonthDisplay;
    private TextView firstMonthLabel;
    private TextView secondMonthLabel;
    private TextView thirdMonthLabel;

    private ArrayList<String> weekDates2;

    private void showWeekDates() {
        weekDates2 = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            weekDates2.add(i,formatWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(weekDates2.get(i)));
        }

        // The list is reversed, so its order is the opposite of the i passed to
        // formatWeekStartDate. Only the first five entries get a label.
        Collections.reverse(weekDates2);

            Typeface typefaceThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);


            todayPanel.setVisibility(View.VISIBLE);


            try {
                // Each label reads "dd MMM" on one line and "- dd MMM" on the next. The end date
                // is the start date plus six days.
                weekLabel1.setText(sdf1.format(sdf.parse(weekDates2.get(0))) + "\n" + "- " + formatWeekEndDate(weekDates2.get(0)));
                weekLabel1.setTypeface(typefaceThin);
                weekLabel2.setText(sdf1.format(sdf.parse(weekDates2.get(1))) + "\n" + "- " + formatWeekEndDate(weekDates2.get(1)));
                weekLabel2.setTypeface(typefaceThin);
                weekLabel3.setText(sdf1.format(sdf.parse(weekDates2.get(2))) + "\n" + "- " + formatWeekEndDate(weekDates2.get(2)));
                weekLabel3.setTypeface(typefaceThin);
                weekLabel4.setText(sdf1.format(sdf.parse(weekDates2.get(3))) + "\n" + "- " + formatWeekEndDate(weekDates2.get(3)));
                weekLabel4.setTypeface(typefaceThin);
                weekLabel5.setText(sdf1.format(sdf.parse(weekDates2.get(4))) + "\n" + "- " + formatWeekEndDate(weekDates2.get(4)));
                weekLabel5.setTypeface(typefaceThin);
            } catch (ParseException e) {
                e.printStackTrace();
            }



    }

    private void showDailyTarget() {
        dayDatesContainer.setVisibility(View.VISIBLE);
        todayPanel.setVisibility(View.GONE);
        monthDatesContainer.setVisibility(View.GONE);
        double mon = apartment.getApartment_target();
        String footerString, daySring;
        if (mon > 1000)
            footerString = String.valueOf((int) mon);
        else
            footerString = String.format("%.1f", mon);

        // Index 7 is today's total after loadWeekTotals has reordered the array.
        double data = currentWeekValues[7];
        if (data > 1000)
            daySring = String.valueOf((int) data);
        else
            daySring = String.format("%.1f", data);
        footerLabel.setText(footerString);
        dayText.setText(daySring);

    }

    ImageView arrowBox;


    @Override
    public void onPause() {
        Log.d("OnPause", "Dashboard");
        super.onPause();
        // This removes any posted runnable that has not run yet, so no bill status request fires
        // while the fragment is paused.
        handler.removeCallbacks(runnable); // Cancel any pending bill status refresh
    }






    private void loadDashboardData() {

        apartments = dataHelper.loadApartments();

        // With no apartments stored, the method returns before touching any view, so the screen
        // keeps whatever it showed before.
        if (apartments == null || apartments.size() == 0)
            return;

        // This runs first because the totals and the target views below read meters and apartment.
        initSelectedApartment();
        loadWeekTotals(viewMode);
        loadvalues();
        loadslabs();
        showSelectedPeriod(viewMode);
        updateBillViews();

        // The target mode shows the bar chart and the totals. Otherwise the chart is hidden and
        // the selected view is refreshed.
        if (dataLoaded == true) {
            barChart.setVisibility(View.VISIBLE);
            showTotalView();
        } else {
            barChart.setVisibility(View.GONE);
            refreshSelectedView();
        }
    }


    private void loadWeekTotals(int viewMode) {//week totals
        // These arrays are rebuilt on every call so totals from an earlier load are not added
        // onto. If there are no meters, every value stays zero.
        currentWeekValues = new Float[]{0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
        previousWeekValues = new Float[]{0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
        dayValues = new double[]{0.f, 0.f, 0.f};
        DashDataDates dashboardDates = new DashDataDates();
        dailyValues = new ArrayList<>();
        // Summing up the values of every meter
        for (Meter meter : meters) {
            dailyValues.clear();//daily
            dashboardDates.dailytargetdates.clear();
            for (int j = 0; j < 8; j++)
                dashboardDates.dailytargetdates.add((meter.getId() + "-" + getDateDaysAgo(j)));

            for (int j = 0; j < 8; j++) {
                dailyValues.add(j, (float) dataHelper.getDaiyDataValue(dashboardDates.dailytargetdates.get(j)));// adding daily test values to list for the week
                currentWeekValues[j] = currentWeekValues[j] + dailyValues.get(j);
                Log.d("Queryvalues", String.valueOf(currentWeekValues[j]));
            }
//week
            String weekDatesarray [] = getCurrentWeek();
            List<String[]> weeks = new ArrayList<>();
            List<Float> currentWeekValues1 = new ArrayList<>();
            List<Float> previousWeekValues1 = new ArrayList<>();

            for (String weekDatesarr : weekDatesarray) {
                // Inserting at the head and then reading get(0) returns the value just added. Each
                // date of the current week is therefore added once into slot 0.
                currentWeekValues1.add(0, (float) dataHelper.getDaiyDataValue(meter.getId() + "-" + weekDatesarr));
                previousWeekValues[0] += currentWeekValues1.get(0);

            }
            weeks.add(0,weekDatesarray);

            for (int k = 1; k < 5; k++) {
                weeks.add(k,getPreviousWeek(k));
                for (String weekdatesarr : weeks.get(k)) {
                    // add(k, ...) followed by get(k) returns the value just inserted, so each day
                    // of week k is summed into slot k. The list must hold at least k entries, or
                    // add throws.
                    currentWeekValues1.add(k, (float) dataHelper.getDaiyDataValue(meter.getId() + "-" + weekdatesarr));
                    previousWeekValues[k] += currentWeekValues1.get(k);

                }

            }



            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // The single "d" lets the unpadded day number parse, and sdf1 pads it again. For
            // example, day 5 is appended as "-5" and comes out as "-05", matching the key format
            // used for daily values.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            for (int i = 0; i < 3; i++) { //months
                // The first two dash-separated fields of each monthdates entry give the
                // year-month. monthdates must hold at least three yyyy-MM-dd entries, or get(i)
                // throws.
                String yearMonth = monthdates.get(i).split("-")[0] + "-" + monthdates.get(i).split("-")[1];

                for (int d = 0; d < getDayinMonth(monthdates.get(i)); d++) {
                    switch (i) {
                        case 0://month 1
                            try {
                                dashboardDates.monthdatalitresdates1.add(meter.getId() + "-" + sdf1.format(sdf2.parse(yearMonth + "-" + String.valueOf(d + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1://month 2
                            try {
                                dashboardDates.monthdatalitresdates2.add(meter.getId() + "-" + sdf1.format(sdf2.parse(yearMonth + "-" + String.valueOf(d + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2://month 3
                            try {
                                dashboardDates.monthdatalitresdates3.add(meter.getId() + "-" + sdf1.format(sdf2.parse(yearMonth + "-" + String.valueOf(d + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }

            }
            // This reads the field this.viewMode. The parameter of the same name is not used in
            // this call.
            DashboardData dashboardData = dataHelper.getDashboardData(dashboardDates, this.viewMode);

            for (int j = 0; j < 3; j++) {
                previousWeekValues1.add(j, (float) dashboardData.monthdatalitres[j]);
                dayValues[j] = previousWeekValues1.get(j);

            }
        }
        // After summing, index j holds the total for j days back, with 0 being today. Reversing
        // the inclusive range 0..7 puts today at index 7, which is what showDailyTarget reads.
        reverseRange(currentWeekValues, 0, 7);
        // Before the reversal, slot 0 is the current week and slots 1..4 are one to four weeks
        // back. Reversing the inclusive range 0..5 moves the current week to index 5, which is
        // what showWeeklyTarget reads.
        reverseRange(previousWeekValues, 0, 5);
        // After the reversal, index 0 holds the day seven days back. Zeroing it leaves today and
        // the six days before it at indices 1..7.
        currentWeekValues [0] = 0.0f;
        // The loop never writes slot 5, so after the reversal index 0 already holds zero. This
        // assignment only keeps it that way.
        previousWeekValues [0] = 0.0f;
    }

    /**
     * A null input returns null. Each double is narrowed to float.
     */
    Float[] toBoxedArray(double[] primitives) {
        if (primitives == null) {
            return null;
        }

        int N = primitives.length;
        Float[] ret = new Float[N];

        for (int i = 0; i < N; ++i) {
            ret[i] = (float) primitives[i];
        }

        return ret;


    }

    /**
     * Both min and max are inclusive. For example, reversing [a,b,c,d] over 0..3 gives [d,c,b,a].
     */
    void reverseRange(Float[] array, int min, int max) {
        for (int i = min, j = max; i < j; ++i, --j) {
            float tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }

    // Date of the day the given number of days before today, as yyyy-MM-dd
    private String getDateDaysAgo(int daysAgo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar instance = GregorianCalendar.getInstance();
        instance.setTime(new Date());
        // Calendar.add carries into the month and year, so crossing the first of January still
        // gives a valid date. A daysAgo of 0 is today.
        instance.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return sdf.format(instance.getTime());
    }


    /**
     * Unlike showTotalView, any value other than 0 or 1 falls through to the month chart.
     */
    private void showSelectedPeriod(int viewMode) {

        if (viewMode == 0) {
            setupWeekdayChart();

        } else if (viewMode == 1) {
            configureWeekChart();


        } else {
            configureMonthChart();

        }


    }

    private String formatWeekEndDate(String startDateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        Calendar calendar = new GregorianCalendar();
        try {
            // If parsing fails, the calendar keeps the current time, so the result is six days
            // from today.
            calendar.setTime(sdf.parse(startDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A start on the 1st gives an end on the 7th. Calendar.add carries across month and year
        // ends.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return monthFormat.format(calendar.getTime());
    }


    /**
     * This runnable requests the current bill status for the apartment saved under "aptSelected",
     * which is -1 when none is saved. The fragment receives the callback. getUserMobile must
     * return at least two entries.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String mobileNo[] = LoginHandler.getUserMobile(activity);
            SharedPreferences preferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
            SharedPreferences preferences2 = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            // This is null when no token is saved. The value is passed on as is.
            String idToken = preferences2.getString("authToken", null);
            int apartmentId = preferences.getInt("aptSelected", -1);
            ((MainActivity) activity).showProcesssIndicator(true, loader);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE);
            String fcmToken = sharedPreferences.getString("fcm_token", "");
            DashboardHelper.getCurrentBillStatus(mobileNo[0], mobileNo[1], apartmentId, idToken, DashboardTargetWeekHelpFragment.this,fcmToken);

        }
    };


}
