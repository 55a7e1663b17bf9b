/*
 * Guided walkthrough of the weekly water-target dashboard. onCreateView binds the views, wires the
 * spinner, menu and touch bar, and works out the month dates and the current hour. onResume loads
 * stored apartment and meter data, locks the period spinner on "This week" and starts a three-step
 * tooltip sequence; the last step replaces this fragment with DashboardTargetMonthHelpFragment.
 * loadWeekTotals and loadvalues add up per-meter readings from DataHelper into shared arrays and
 * totals. The show and chart methods format those into dayText, footerLabel and bar data with a
 * target limit line. Network callbacks redraw the bill block or force a logout.
 */
package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.AppConstants;
import com.ixnerex.smartrhomes.component.TargetBarDataSet;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.component.YAxisLabelsFormatter;
import com.ixnerex.smartrhomes.models.Alert;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DailyData;
import com.ixnerex.smartrhomes.models.DashDataDates;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;
import com.ixnerex.smartrhomes.util.CrashHelper;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DashboardHelper;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHelper;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that holds references to every view in its layout. All of them are assigned
 * in bindViews, and every numbered slot, week, day and month label gets its own field. It also
 * implements the touch bar, dashboard, settings and ticket handler interfaces.
 *
 * Tutorial overlay for the weekly target: it locks the dashboard on "This week" and walks through
 * three tooltips before handing over to DashboardTargetMonthHelpFragment. Every cast of activity
 * to MainActivity assumes it is hosted there; any other host throws ClassCastException.
 *
 * Help and demo view of the weekly target dashboard. It shows bill status, reacts to chart bar
 * events, and handles bill and data callbacks and their errors.
 *
 * Help-screen fragment that styles a fixed row of 24 hour cells, each made of a label, value,
 * highlight and footer view. Every view used below has to be bound before the styling method runs,
 * or that hour's case throws a NullPointerException.
 *
 * Dashboard help fragment for the week and month views; it derives the visible dates and the touch
 * bar's reachable hour and day from the current clock.
 */
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface
        ,TicketHandlerInteface {

    /**
     * Static, so the view created most recently replaces it for every instance. bindViews tints
     * its spinning drawable. The bill status runnable and the error and data callbacks pass it to
     * MainActivity.showProcesssIndicator to show or hide it.
     */
    static public ProgressBar loader;
    /**
     * Static, so it is shared by every instance and replaced wholesale on each init. After init it
     * holds three "yyyy-MM-dd" first-of-month dates, oldest first; index 2 is the current month.
     * Static, so every instance shares this list. It must be filled before loadvalues runs.
     */
    public static List<String> monthdates = new ArrayList<String>();
    // Declaring UI Components
    LinearLayout headerLayout;
    /**
     * bindViews points these at the nextMeter and prevMeter images, so each pair of names shares
     * one view. In the scrolling view, updateMeterIndicators shows helpIcon for the total,
     * helpImage for the last meter, and both for a meter in the middle.
     */
    ImageView helpIcon, helpImage;
    /**
     * Scrolled 500 px to the right after an 80 ms delay whenever selectedHour is above 11, which
     * brings the later hour columns into view. toggleTargetView hides it in target mode and shows
     * it again otherwise.
     */
    HorizontalScrollView chartScrollView;
    /**
     * Custom slider that reports hour and day positions back through barTouched, barEntered and
     * barExited. initWeekAndMonthDates gives it {maxHour, maxDay} as the furthest slots it may
     * reach today.
     */
    TouchBar touchBar;
    /**
     * Same view as lineToRemove. The spinner listener makes it INVISIBLE, so its space stays,
     * while viewMode is 2, and VISIBLE for the other two periods.
     */
    View contentView;
    /**
     * Alias of totalTag, set in bindViews. It reads "Total" when all meters are added together, or
     * the chosen meter's getLocationUser text. With a single meter, updateLocationLabel and
     * loadvalues show that meter's location instead of "Total".
     */
    TextView locationLabel;
    /**
     * loadvalues writes one alert's location, a count of active alerts, or the no-alert message
     * here, and disables the label when there are no alerts.
     */
    TextView alertText;
    TextView dialogLabel;
    /**
     * Alias of billAmountText. updateBillViews writes the bill amount rounded up to a whole number
     * here, or "No Bill" for the no-bill state.
     */
    TextView amountText;
    /**
     * Bound only so bindViews can hide it straight away.
     */
    TextView lastFlow;
    /**
     * Holds the currency symbol that updateBillViews builds from the apartment's code point. Its
     * colour and visibility follow the bill state.
     */
    TextView billRupeeText;
    /**
     * Aliases of the bigDialDot and smallDialDot images. showHourView and showWeekView set red_dot
     * when the current figure is above the earlier period and green_dot otherwise; arrowLeft
     * compares whole-period totals and arrowRight the selected slot.
     */
    ImageView arrowLeft, arrowRight;
    LinearLayout week1RowLayout1;
    LinearLayout monthPanel1, dayPanel1;
    LinearLayout dailyRow;
    LinearLayout bottomWeekDates;
    LinearLayout bottomWeekRow;
    /**
     * Hour N is bound to the layout view numbered N+1, so hour0Label is hourTime1 and hour23Label
     * is hourTime24. The value, highlight and footer fields use the same one-off numbering.
     */
    TextView hour0Label, hour1Label, hour2Label;
    /**
     * Created in onCreateView from the fragment context. Every apartment, meter, slab, alarm and
     * reading lookup in this class goes through it, except loadBillData, which builds its own
     * instance.
     */
    DataHelper dataHelper;
    /**
     * Labels for hours 3 to 21, split across declarations; bindViews fills them from hourTime4 to
     * hourTime22.
     */
    TextView hour3Label, hour4Label, hour5Label, hour6Label, hour7Label, hour8Label, hour9Label, hour10Label, hour11Label,
            hour12Label, hour13Label, hour14Label, hour15Label, hour16Label, hour17Label, hour18Label, hour19Label,
            hour20Label, hour21Label;
    /**
     * Weekday names of the current week, Sunday in bottomWeekText1 through Saturday in
     * bottomWeekText7. updateDateLabels writes them from weekDates, and styleDayButtons greys the
     * days after today.
     */
    Button bottomWeekText1, bottomWeekText2, bottomWeekText3, bottomWeekText4, bottomWeekText5,
            bottomWeekText6, bottomWeekText7;
    TextView hour22Label, hour23Label;
    /**
     * Value row of each hour, bound to hourType1 to hourType24 with the same one-off numbering as
     * the labels. updateHourTextStyles colours them white for passed hours and grey for later
     * ones.
     */
    TextView hour0Value, hour1Value, hour2Value, hour3Value, hour4Value, hour5Value, hour6Value, hour7Value, hour8Value,
            hour9Value, hour10Value, hour11Value, hour12Value, hour13Value, hour14Value, hour15Value, hour16Value,
            hour17Value, hour18Value, hour19Value, hour20Value, hour21Value, hour22Value, hour23Value;
    /**
     * Stored apartments from DataHelper.loadApartments. loadDashboardData stops before drawing
     * anything when this is null or empty, and loadData skips its refresh in the same case.
     */
    List<Apartment> apartments;
    /**
     * Apartment whose target, bill and currency the screen shows. loadDataValue fills it from the
     * "apartmentIdSelected" preference, while loadBillData replaces it using the "aptSelected"
     * preference. It must be set before any chart or target text is drawn, since those read its
     * target directly.
     */
    Apartment apartment;
    private LinearLayout monthDatesContainer;
    private LinearLayout todayPanel;
    private TextView billHeader;
    /**
     * Saved so the Previous button of step three can replay step one's Next handler with
     * performClick.
     */
    private Button firstNextButton;
    /**
     * Button of the quit dialog. setupCloseButton reassigns this and confirmButton each time a
     * dialog opens, so they refer to the newest dialog only.
     */
    private Button cancelButton;
    private Button confirmButton;
    private Button retryButton;
    private Button closeButton;
    /**
     * Alias of smallDialTarget. It is visible only in target mode; the scrolling view and
     * showPeriodView hide it.
     */
    private ImageView chartIcon;
    /**
     * Shown by toggleTargetView in target mode and hidden in the scrolling view, by
     * updateMeterIndicators and by showPeriodView.
     */
    private ImageView bigDialTarget;
    /**
     * Holds the bill amount, date and status. updateBillViews sets its background from the bill
     * state, and initWeekAndMonthDates gives it a click listener that explains only the "NA"
     * state.
     */
    private LinearLayout billContainer;
    private TextView billDate, billStatus, amountDetail1, amountDetail2, amountDetail3, amountDetail4, amountDetail5,
            amountDetail6, amountDetail7;
    Button slotButton1, slotButton2, slotButton3, slotButton4, slotButton5, slotButton6, slotButton7;
    private TextView footerText1, footerText2, footerText3, footerText4, footerText5, footerText6, footerText7,
            footerText8, footerText9, footerText10, footerText11, footerText12, footerText13;
    /**
     * Alias of rupeeSwitchContainer. updateMeterIndicators makes it visible in every branch it
     * runs outside target mode.
     */
    private LinearLayout bottomBar;
    /**
     * Alias of slotContainer. It anchors the third tooltip, and updateMeterIndicators makes it
     * visible outside target mode.
     */
    private FrameLayout chartFrame;
    /**
     * Names from the last apartments response, kept as a mutable list copied from the received
     * array and handed to MainActivity.loadSpinnerView.
     */
    private ArrayList<String> apartmentNames;
    /**
     * Alias of alertView. updateBillViews and the repeat-load branch of onResume show it while
     * hiding alertLoader.
     */
    private LinearLayout contentLayout;
    /**
     * Whether the app may post notifications, read once in onCreateView. On a first load, onResume
     * posts the bill status runnable only when this is false.
     */
    private boolean notificationsEnabled;
    private TextView billHeader2;
    // Chart
    private BarChart barChart;
    /**
     * Read in onResume from the "inbackground" preference. It defaults to true when the key is
     * missing.
     */
    private boolean inBackground;
    private TextView highlightText1, highlightText2, highlightText3, highlightText4, highlightText5, highlightText6,
            highlightText7, highlightText8, highlightText9, highlightText10, highlightText11, highlightText12,
            highlightText13, highlightText14, highlightText15;
    /**
     * Set from getContext in onCreateView and returned by getInstance. Dialogs, colours, dot sizes
     * and DataHelper use it, so it must be set before any of those run.
     */
    public Context context;
    private TextView summaryText1, summaryText2, summaryText3, summaryText4, summaryText5, summaryText6, summaryText7,
            summaryText8, summaryText9, summaryText10, summaryText11;
    private TextView weekLabel1, weekLabel2, weekLabel3, weekLabel4, weekLabel5;
    /**
     * Scratch list reused for each meter in loadWeekTotals. It is cleared, filled with eight daily
     * readings, and each reading is added into currentWeekValues.
     */
    private List<Float> dailyValues;
    /**
     * Shared Calendar. formatWeekStartDate, getCurrentWeek and getPreviousWeek each replace it
     * with a fresh instance set to a Sunday. getNextWeek reads it and moves it seven days forward,
     * so getNextWeek must run right after one of those setters.
     */
    private Calendar calendar;
    /**
     * Three month sums from loadWeekTotals, oldest first like monthdates, with index 2 the current
     * month. It stays null until loadWeekTotals runs; showMonthlyTarget and createBarData read it.
     */
    private double[] monthTotals;
    /**
     * bindViews depends on this being assigned first; onAttach and onCreateView assign it.
     * Must be set before any styling method runs, since each one loads its font through
     * activity.getAssets().
     * The second loop in updateHourTextStyles reads assets through this reference. It must be set
     * before that method runs whenever currentHourIndex is 0 or more.
     * Must be a MainActivity when init runs, since the hour logic writes its timecreated field.
     */
    private Activity activity;
    private TextView dailycubiccurrently, weeklycubiccurrently, monthlycubiccurrently, monthlyAmountcurrently;
    /**
     * 0 while the first tooltip is up and higher afterwards. setupCloseButton reads it to choose
     * which tooltip's close button to wire, so it must be updated before each of those calls.
     */
    private int tutorialStep;
    private Button previousButton;
    private Button nextButton;
    /**
     * Step-one tooltip, anchored on dayText. onPause dismisses it if it is showing, and the quit
     * dialog's Yes dismisses it after loadHome.
     */
    private SimpleTooltip firstTooltip;
    /**
     * Built for step two and built again for step three, so it holds whichever later tooltip was
     * made last. onPause and the second close button act on that one.
     */
    private SimpleTooltip secondTooltip;
    /**
     * Bill loader. bindViews hides it when DashboardFragment.isCalledOnce is true and shows it
     * otherwise, and loadBillData sets it again after a bill arrives.
     */
    private ProgressBar billLoader;
    private TextView loaderText;
    private ProgressBar chartLoader;
    /**
     * dayText is the large figure: the period total or its cost. footerLabel is the smaller
     * figure: the selected slot's value or, in target mode, the target for the period. Both are
     * tutorial anchors.
     */
    TextView dayText, footerLabel;
    TextView targetLabel, usageLabel, unitLabel;
    RelativeLayout chartContainer;
    LinearLayout dayDatesContainer;
    LinearLayout bottomDots;
    LinearLayout monthPanel;
    /**
     * dailyButton is the month1 button, the oldest of the three months despite its name. month2 is
     * last month and month3 the current month.
     */
    Button dailyButton, month2, month3;
    /**
     * Positions 0, 1 and 2 are Today, This week and This month. The listener copies the position
     * straight into viewMode.
     */
    Spinner periodSpinner;
    /**
     * currencyButton and actionButton are aliases of flipSwitchRupee and flipSwitchTarget.
     * updateBillViews writes the apartment's currency text on currencyButton and its unit text on
     * flipSwitchLitres.
     */
    Button currencyButton, flipSwitchLitres, actionButton, flipSwitchActual;
    /**
     * billDisableIcon is shown only for the "NA" bill state; every other state hides it.
     */
    LinearLayout billDisableIcon, flipSwitchButtonView;
    /**
     * Apartment id from the "apartmentIdSelected" preference. -1 means none has been chosen yet,
     * which makes loadvalues return once it has zeroed its totals.
     */
    int apartmentId = -1;
    /**
     * When true, the show methods pass volumes through computeSlabCost and print two decimals;
     * when false, they print volumes with one decimal. Saved under "currencySelected" by
     * applyCurrencyToggle.
     */
    boolean currencySelected = false;
    /**
     * 0 is today by hour, 1 this week by day, 2 the three-month view. The spinner sets it, and the
     * chart, target and refresh methods switch on it.
     */
    int viewMode = 0;
    /**
     * Posts the bill status runnable. onResume may swap in a new Handler before posting, and
     * onPause removes the runnable from whichever Handler this field holds at that moment.
     */
    Handler handler = new Handler();
    /**
     * Seven yyyy-MM-dd dates of the current week, Sunday first, rebuilt by initWeekAndMonthDates.
     * loadvalues and updateDateLabels read indices 0 to 6, so the list must be filled before they
     * run.
     */
    List<String> weekDates = new ArrayList<>();
    int dayOffset = 0, weekOffset = 0, monthOffset = 2, previousDayOffset = 0, previousWeekOffset = 0, previousMonthOffset = 2;
    /**
     * There is one slot per hour of the day, from 0 to 23.
     * 24 hourly slots for today. hourlyConsumptionYesterday holds the matching 24 slots for yesterday.
     */
    double hourlyConsumption[] = new double[24];
    /**
     * Volume for each weekday of the current week, added up over selectedMeters in weekDates
     * order. Index 0 is Sunday, so selectedDay indexes it directly.
     */
    double dailyWeekValues[] = new double[7];
    /**
     * Same weekday one week earlier, matched index for index with dailyWeekValues, for the
     * arrowRight comparison in showWeekView.
     */
    double dailyPastWeekValues[] = new double[7];
    /**
     * Three month volumes added up over selectedMeters in monthdates order. showPeriodView reads
     * the selected month and index 2, and configureWeekChart hands the array to the axis
     * formatter.
     */
    double monthValues[] = new double[3];
    /**
     * Period totals added up over selectedMeters by loadvalues and zeroed at its start.
     * hourlyTotal against hourlyTotalYesterday sets arrowLeft in the hour view; weeklyTotal
     * against pastWeeklyTotal does the same in the week view.
     */
    double hourlyTotal = 0, hourlyCost = 0, hourlyTotalYesterday = 0, weeklyTotal = 0, pastWeeklyTotal = 0, monthlyTotal = 0;
    /**
     * Meters of the selected apartment from DataHelper. loadWeekTotals always adds up all of them,
     * while loadvalues reads only selectedMeters.
     */
    List<Meter> meters = new ArrayList<>();
    /**
     * Either the meters list itself, when selectedMeterIndex is -1, or a list holding the single
     * chosen meter. loadvalues sets it to a new empty list before choosing.
     */
    List<Meter> selectedMeters = new ArrayList<>();
    /**
     * -1 means no single meter is chosen and all meters are shown together.
     * -1 means the total over all meters. Any other value is an index into meters.
     */
    int selectedMeterIndex = -1;
    /**
     * Parallel to activeAlertIds. Each alarm id adds its meter's location at the same index, so a
     * meter with two alarms appears twice.
     */
    List<String> alertLocations = new ArrayList<>();
    List<String> activeAlertIds = new ArrayList<>();
    /**
     * Tariff slabs for apartmentId from loadslabs. computeSlabCost walks them in list order and
     * reads the next slab's getSlabKl while handling the current one.
     */
    List<Slabs> slabs = new ArrayList<>();
    private double[] hourlyConsumptionYesterday = new double[24];
    private int refreshCount = 0;
    /**
     * Set to true in onCreateView and in initSelectedApartment. toggleTargetView,
     * loadDashboardData and the spinner listener branch on it, and toggleTargetView saves it under
     * "targetSelected".
     */
    private boolean targetSelected = false;
    /**
     * There are eight daily slots, one for today and one for each of the seven days before, summed
     * over every meter. loadWeekTotals reorders them so today ends at index 7.
     * Array length sets the bar count in viewMode 0. It must stay at eight to match the visible
     * range in setupWeekdayChart.
     */
    private Float[] currentWeekValues = {0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
    /**
     * There are six weekly slots, summed over every meter. After loadWeekTotals, index 5 is the
     * current week, 1..4 are earlier weeks, and 0 is zero.
     * Array length sets the bar count in viewMode 1 and matches the six-slot range in
     * configureWeekChart.
     */
    private Float[] previousWeekValues = {0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
    /**
     * Shared list that createBarData clears at its start before adding data sets, so each new
     * chart data starts without the sets of the previous chart.
     */
    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();

    /**
     * Setup order matters here. context, activity and dataHelper are set before bindViews, which
     * loads fonts through activity, and before initWeekAndMonthDates, which writes to MainActivity
     * and styles bound views. Data itself is loaded later, in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the main dashboard layout, so every view of the normal dashboard exists on this
        // help screen too.
        View rootView = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // targetSelected is set before any other step, so the first load and toggle take the target
        // branch.
        targetSelected = true;
        context = getContext();
        // onAttach has already stored the activity; reading it again here keeps the field current
        // before bindViews uses it.
        activity = getActivity();
        // One DataHelper for the life of this view, built from the fragment context that was just
        // read.
        dataHelper = new DataHelper(context);
        // Asked once per view creation; onResume later checks this stored answer instead of asking
        // again.
        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        Log.d("Notifications enabled??", String.valueOf(notificationsEnabled));
        System.out.println("Called " + 1 + "times");
        // Accessing UI Components by its ID
        bindViews(rootView);

        // Setting up listeners
        setupTouchBar();
        // Registers the listener that maps spinner positions to viewMode and rebuilds dates and
        // views on each selection.
        setupPeriodSpinner();
        // Tapping menuLayout calls MainActivity.opendr, so the host must be a MainActivity.
        setupMenuListener();

        // Initialising dates
        initWeekAndMonthDates();

        // Setting up slot buttons
        setupSlotButtons();

        return rootView;
    }

    /**
     * The layout follows targetSelected. When true, it shows the target dial and chart and hides the
     * scroll view and arrows. When false, it shows the scrolling view with arrows and dots. The
     * same flag is saved under "targetSelected".
     */
    private void toggleTargetView() {
        // Typeface fonts
        Typeface typefaceRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        // Both fonts are created from assets on every toggle. Each branch gives the regular font
        // to one side of the switch and the light font to the other to mark the active choice.
        Typeface typefaceThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        // The target branch shows the target dial, chart icon and bar chart and hides the arrows,
        // dots, help images and scroll view. The other branch does the reverse and rebuilds the
        // meter dots.
        if (targetSelected) {
            ((MainActivity) activity).logevent("Dashboard_Toggle", currencyButton.getText().toString(), "Touch Event");
            actionButton.setTypeface(typefaceRegular);
            flipSwitchActual.setTypeface(typefaceThin);
            currencyButton.setTextColor(Color.parseColor("#D3D3D3"));
            flipSwitchLitres.setTextColor(Color.parseColor("#D3D3D3"));
            bottomDots.setVisibility(View.INVISIBLE);
            chartScrollView.setVisibility(View.GONE);
            // The target container stays visible in both branches; only the views around it
            // change.
            targetContainer.setVisibility(View.VISIBLE);
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
            bigDialTarget.setVisibility(View.VISIBLE);
            chartIcon.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.VISIBLE);

            // Both meter images are hidden in target mode. In the other branch
            // updateMeterIndicators sets them again from the selected meter.
            helpIcon.setVisibility(View.INVISIBLE);
            helpImage.setVisibility(View.INVISIBLE);
            headerLayout.setGravity(Gravity.TOP); // Align LinearLayout contents to the top

        } else {
            ((MainActivity) activity).logevent("Dashboard_Toggle", flipSwitchLitres.getText().toString(), "Touch Event");
            // The month row is hidden only on this branch; the target path shows or hides it
            // through showTotalView instead.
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


            // Called only here because targetSelected is now false, the one state in which
            // updateMeterIndicators builds dots.
            updateMeterIndicators(selectedMeterIndex);
        }


        Log.d("Selected target", String.valueOf(targetSelected));
        // Target mode redraws the chart for viewMode before writing the target and total texts.
        // Otherwise refreshSelectedView writes the actual figures.
        if (targetSelected) {
            showSelectedPeriod(viewMode);
            showTotalView();

        } else {
            refreshSelectedView();
        }


        // Saved with apply, so the write happens in the background. initSelectedApartment sets
        // targetSelected to true without reading this saved value.
        SharedPreferences preferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("targetSelected", targetSelected).apply();

    }

    /**
     * Sets clickable on the view and then, recursively, on every descendant, depth first; null
     * views are skipped. showTotalView uses it to lock monthPanel, and refreshSelectedView unlocks
     * the same view through selectionPanel.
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
     * Target-mode text: locks the month panel, labels the figures "Total", and writes target and
     * actual through the method for viewMode. Any other viewMode leaves the two figures unchanged.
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


    /**
     * The monthly target is the daily target times the length of the current month. With a target
     * of 500 in a 30-day month, 15000 is above 1000 and shows as "15000"; a result of 800 shows as
     * "800.0". The actual shown is monthTotals[2].
     */
    private void showMonthlyTarget() {
        showMonthLabels();
        currentMonthDisplay.setVisibility(View.INVISIBLE);
        // getNoOfDays uses today's month, not the month chosen in the month view.
        double mon = apartment.getApartment_target() * getNoOfDays();
        String string;
        // Above 1000 the decimals are dropped by the int cast, which truncates, so 1500.9 becomes
        // "1500". At or below 1000 one decimal is kept, formatted in the default locale.
        if (mon > 1000)
            string = String.valueOf((int) mon);
        else
            string = String.format("%.1f", mon);

        footerLabel.setText(string);

        Log.d("VsMOnth", String.valueOf(monthTotals[2]));
        // Index 2 of monthTotals is the current month. loadWeekTotals must have filled monthTotals
        // first, or this line throws a NullPointerException.
        double data = monthTotals[2];
        if (data > 1000)
            string = String.valueOf((int) data);
        else
            string = String.format("%.1f", data);
        dayText.setText(string);
    }


    /**
     * Shows the three month abbreviations from monthdates and hides the day row. monthdates must
     * hold three entries or get throws IndexOutOfBoundsException; after a parse failure, the
     * labels already set keep their text.
     */
    private void showMonthLabels() {
        Typeface typefaceThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        // The month row takes the place of the day row; the week label row is not touched here.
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

    /**
     * The week target is seven times the daily target: with 150 per day the footer reads "1050",
     * with 140 it reads "980.0". The actual is previousWeekValues[5], the current week once
     * loadWeekTotals has reversed the array.
     */
    private void showWeeklyTarget() {
        showWeekDates();

        // Month and day rows are hidden; showWeekDates has just made the week label row visible.
        monthDatesContainer.setVisibility(View.GONE);
        dayDatesContainer.setVisibility(View.GONE);
        double target = apartment.getApartment_target() * 7;
        String footerString, daySring;
        if (target > 1000)
            footerString = String.valueOf((int) target);
        else
            footerString = String.format("%.1f", target);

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

    /**
     * Builds six Sunday start dates, from this week back five weeks, and reverses them so the
     * oldest comes first. The five oldest weeks are labelled "dd MMM" over "- dd MMM"; the current
     * week at index 5 gets no label.
     */
    private void showWeekDates() {
        weekDates2 = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // formatWeekStartDate returns "yyyy-MM-dd EEE". The plain "yyyy-MM-dd" parse below
            // still works, because DateFormat.parse stops at the end of its pattern and ignores
            // the trailing day name.
            weekDates2.add(i,formatWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(weekDates2.get(i)));
        }

        // After the reverse, index 0 is five weeks back and index 5 is the current week.
        Collections.reverse(weekDates2);

            Typeface typefaceThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);


            todayPanel.setVisibility(View.VISIBLE);


            try {
                // A week starting on the 3rd of March reads "03 Mar" over "- 09 Mar", since
                // formatWeekEndDate adds six days to the start.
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

    /**
     * Daily target mode: shows the day date row, hides the week and month rows, and sets the daily
     * target against currentWeekValues[7], where loadWeekTotals leaves today's volume added up
     * over all meters.
     */
    private void showDailyTarget() {
        dayDatesContainer.setVisibility(View.VISIBLE);
        todayPanel.setVisibility(View.GONE);
        monthDatesContainer.setVisibility(View.GONE);
        double target = apartment.getApartment_target();
        String footerString, daySring;
        // Exactly 1000 is not above 1000, so it prints as "1000.0", while 1000.4 prints as "1000".
        if (target > 1000)
            footerString = String.valueOf((int) target);
        else
            footerString = String.format("%.1f", target);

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
        handler.removeCallbacks(runnable); // Cancel any pending bill status refresh
        // onResume starts the tutorial again from its first tooltip, so the one shown now goes.
        if (firstTooltip != null && firstTooltip.isShowing()) {
            firstTooltip.dismiss();
        }
        if (secondTooltip != null && secondTooltip.isShowing()) {
            secondTooltip.dismiss();
        }
    }






    /**
     * Full reload from stored data: apartments, then the selected apartment and its meters, the
     * week and month sums over all meters, the figures for the selection, the slabs, the chart for
     * viewMode, the bill block, and last either the target texts or the actual texts.
     */
    private void loadDashboardData() {

        // Reads apartments from local storage only; the network requests start later in onResume.
        apartments = dataHelper.loadApartments();

        // With no stored apartments nothing is drawn, and the bill views keep the state bindViews
        // left them in.
        if (apartments == null || apartments.size() == 0)
            return;

        // initSelectedApartment already toggles the view and draws with whatever sums exist; the
        // steps below recompute the sums and draw again.
        initSelectedApartment();
        loadWeekTotals(viewMode);
        // loadvalues reads weekDates and monthdates, which onCreateView built through
        // initWeekAndMonthDates.
        loadvalues();
        // Slabs must be loaded before any cost is shown; refreshSelectedView uses them when
        // currencySelected is true.
        loadslabs();
        showSelectedPeriod(viewMode);
        updateBillViews();

        // The bar chart is visible only in target mode; the scrolling view shows its own hour and
        // day columns.
        if (targetSelected) {
            barChart.setVisibility(View.VISIBLE);
            showTotalView();
        } else {
            barChart.setVisibility(View.GONE);
            refreshSelectedView();
        }
    }


    /**
     * Rebuilds the eight daily, six weekly and three monthly chart sums over every meter, whatever
     * selectedMeterIndex is. Daily and weekly values come from DataHelper.getDaiyDataValue keyed
     * "meterId-yyyy-MM-dd"; month values come from getDashboardData. Finally both arrays are
     * reversed so the newest slot is last, and slot 0 is zeroed.
     */
    private void loadWeekTotals(int viewMode) {//week totals
        // New arrays on every call, so sums from an earlier call never carry over.
        currentWeekValues = new Float[]{0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
        previousWeekValues = new Float[]{0.f, 0.f, 0.f, 0.f, 0.f, 0.f};
        monthTotals = new double[]{0.f, 0.f, 0.f};
        // One DashDataDates is reused for every meter; its daily key list is cleared for each
        // meter below.
        DashDataDates dashboardDates = new DashDataDates();
        dailyValues = new ArrayList<>();
        // Summing up the values of every meter
        for (Meter meter : meters) {
            dailyValues.clear();//daily
            dashboardDates.dailytargetdates.clear();
            // Key j is j days ago, so before the reverse index 0 is today and index 7 is a week
            // ago.
            for (int j = 0; j < 8; j++)
                dashboardDates.dailytargetdates.add((meter.getId() + "-" + getDateDaysAgo(j)));

            for (int j = 0; j < 8; j++) {
                dailyValues.add(j, (float) dataHelper.getDaiyDataValue(dashboardDates.dailytargetdates.get(j)));// adding daily test values to list for the week
                // Added up across meters: with two meters reading 40 and 60 today, index 0 holds
                // 100.
                currentWeekValues[j] = currentWeekValues[j] + dailyValues.get(j);
                Log.d("Queryvalues", String.valueOf(currentWeekValues[j]));
            }
//week
            String weekDatesarray [] = getCurrentWeek();
            // weeks keeps the seven date strings of each week, current week first;
            // currentWeekValues1 only carries single readings.
            List<String[]> weeks = new ArrayList<>();
            List<Float> currentWeekValues1 = new ArrayList<>();
            List<Float> monthLitres = new ArrayList<>();

            // Each reading is inserted at the front of currentWeekValues1 and read back from index
            // 0, so get(0) returns the value just read.
            for (String weekDatesarr : weekDatesarray) {
                currentWeekValues1.add(0, (float) dataHelper.getDaiyDataValue(meter.getId() + "-" + weekDatesarr));
                previousWeekValues[0] += currentWeekValues1.get(0);

            }
            // Slot 0 of weeks is the current week, Sunday to Saturday, including days still to
            // come, whose readings DataHelper supplies like any other key.
            weeks.add(0,weekDatesarray);

            // Weeks one to four back fill slots 1 to 4. Inserting at index k and reading index k
            // returns the value just added, since the list already holds at least seven entries
            // from the current week.
            for (int k = 1; k < 5; k++) {
                weeks.add(k,getPreviousWeek(k));
                for (String weekdatesarr : weeks.get(k)) {
                    currentWeekValues1.add(k, (float) dataHelper.getDaiyDataValue(meter.getId() + "-" + weekdatesarr));
                    previousWeekValues[k] += currentWeekValues1.get(k);

                }

            }



            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // sdf2 accepts an unpadded day number and sdf1 writes it back padded, so year-month
            // plus "-5" becomes year-month plus "-05".
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            for (int i = 0; i < 3; i++) { //months
                // Year and month are the first two dash-separated fields of a yyyy-MM-dd entry in
                // monthdates.
                String yearMonth = monthdates.get(i).split("-")[0] + "-" + monthdates.get(i).split("-")[1];

                // getDayinMonth sets the loop length, so each month gets 28 to 31 keys for this
                // meter.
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
            // Passes the viewMode field, not this method's parameter of the same name.
            DashboardData dashboardData = dataHelper.getDashboardData(dashboardDates, this.viewMode);

            for (int j = 0; j < 3; j++) {
                monthLitres.add(j, (float) dashboardData.monthdatalitres[j]);
                monthTotals[j] = monthLitres.get(j);

            }
        }
        // Reversing indices 0 to 7 puts today at 7 and the day a week ago at 0: [today, 1 ago,
        // ..., 7 ago] becomes [7 ago, ..., 1 ago, today].
        reverseRange(currentWeekValues, 0, 7);
        // For the weeks, the current week moves from 0 to 5 and four weeks back moves to 1; the
        // unfilled slot 5 becomes slot 0.
        reverseRange(previousWeekValues, 0, 5);
        // Both first slots are then forced to zero, so the oldest daily bar and the leading weekly
        // bar are drawn empty.
        currentWeekValues [0] = 0.0f;
        previousWeekValues [0] = 0.0f;
    }

    /**
     * Copies a double array into a new Float array of the same length, narrowing each value to
     * float; a null array gives null. configureWeekChart uses it to hand monthValues to
     * YAxisLabelsFormatter.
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
     * Reverses array[min..max] in place, both ends included, by swapping from the outside in until
     * the indices meet. [a, b, c, d] with min 0 and max 3 becomes [d, c, b, a]. A null element
     * throws when it is unboxed.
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
        // Subtracting through DAY_OF_YEAR rolls over month and year ends. A negative daysAgo gives
        // a future date, which initWeekAndMonthDates uses for the rest of the current week.
        instance.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return sdf.format(instance.getTime());
    }


    /**
     * Picks the chart setup for viewMode: 0 the eight-day chart, 1 the six-week chart, and any
     * other value the month chart.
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

    /**
     * Returns the day six days after startDateStr as "dd MMM"; a trailing day name in the input is
     * ignored by the parse. If parsing fails, the calendar keeps the current time, so the result
     * is six days from now.
     */
    private String formatWeekEndDate(String startDateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(sdf.parse(startDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding six days covers a Sunday-to-Saturday week: a start on the 28th of a 30-day month
        // ends on the 4th of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return monthFormat.format(calendar.getTime());
    }


    /**
     * Asks for the current bill status with the stored login, auth and device tokens.
     * DashboardHelper reports back through loadBillData or errorGettingBillData on this fragment.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first two elements of this array are passed in the order 0, 1; onResume passes
            // the same elements to getApartmentsDetails in the order 1, 0.
            String mobileNo[] = LoginHandler.getUserMobile(activity);
            SharedPreferences preferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
            SharedPreferences preferences2 = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            String idToken = preferences2.getString("authToken", null);
            // This local apartmentId comes from "aptSelected", not from the "apartmentIdSelected"
            // key behind the field of the same name, which it hides inside run.
            int apartmentId = preferences.getInt("aptSelected", -1);
            ((MainActivity) activity).showProcesssIndicator(true, loader);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE);
            // An empty string is sent when nothing has been stored under "fcm_token".
            String fcmToken = sharedPreferences.getString("fcm_token", "");
            DashboardHelper.getCurrentBillStatus(mobileNo[0], mobileNo[1], apartmentId, idToken, DashboardTargetWeekHelpFragment.this,fcmToken);

        }
    };


    ImageView alertIcon;
    TextView day1Label, day2Label, day3Label;
    private TextView day4Label, day5Label, day6Label, day7Label;

    /**
     * Six-bar weekly chart. The Y axis runs from 0 to seven daily targets plus 1000, with one
     * limit line at seven targets. With a daily target of 200 the line sits at 1400 and the axis
     * tops out at 2400.
     */
    private void configureWeekChart() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12f);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setAxisMinimum(0f);
        // The formatter is given monthValues, boxed by toBoxedArray, together with the daily
        // target.
        leftAxis.setValueFormatter(new YAxisLabelsFormatter(toBoxedArray(monthValues), apartment.getApartment_target()));

        barChart.getAxisRight().setEnabled(false);

        // The target line is added before the data; the helper removes every existing limit line
        // first, so a line left by another mode does not stay.
        addWeeklyTargetLimitLine();

        // weekDates2 is rebuilt here with five Sunday dates, oldest first after the reverse.
        weekDates2 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            weekDates2.add(i, formatWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(weekDates2.get(i)));
        }
        Collections.reverse(weekDates2);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);
        Log.d("Min&Max", xAxis.getAxisMinimum() + " & " + xAxis.getAxisMaximum());
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        // createBarData reads the viewMode field; it must be 1 here to get the six weekly bars.
        barChart.setData(createBarData(1, viewMode, 2000));


        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // Six visible x values, one for each element of previousWeekValues.
        barChart.setVisibleXRange(6, 6);
        barChart.setVisibleXRangeMaximum(6);
        barChart.getAxisLeft().setAxisMaximum(7 * apartment.getApartment_target() + 1000);
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        // fitScreen resets any zoom or offset, and invalidate redraws with the new data and axis
        // limits.
        barChart.fitScreen();
        barChart.invalidate();


    }

    /**
     * Puts one limit line at seven times the daily target, labelled with the value cast to int, so
     * 7 × 142.5 = 997.5 is labelled "997". The loop runs once, and removeAllLimitLines just before
     * the add leaves this as the only line on the axis.
     */
    private void addWeeklyTargetLimitLine() {


        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        int noOfLines = 1;
        float limitFill = 7 * apartment.getApartment_target();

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
        }
    }

    /**
     * Month chart. The Y axis runs from 0 to the daily target times the length of this month plus
     * 1500, with a limit line at target times days. A target of 100 in a 31-day month puts the
     * line at 3100 and the top at 4600.
     */
    private void configureMonthChart() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12f);
        leftAxis.setTypeface(mTfLight);
        leftAxis.setAxisMinimum(0f);
        // Here the formatter is given currentWeekValues together with the daily target.
        leftAxis.setValueFormatter(new YAxisLabelsFormatter(currentWeekValues, apartment.getApartment_target()));

        barChart.getAxisRight().setEnabled(false);

        addNoOfDaysLimitLine();
        barChart.getXAxis().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        // With viewMode 2 the data holds four bars: an empty first bar and then the three months.
        barChart.setData(createBarData(1, viewMode, 2000));

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // The top is fixed from the current month's length even when an older month is being
        // compared.
        barChart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() * getNoOfDays() + 1500);
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        barChart.fitScreen();
        barChart.invalidate();
    }

    /**
     * Same line style as the weekly helper, placed at getNoOfDays() times the daily target and
     * labelled with the value cast to int.
     */
    private void addNoOfDaysLimitLine() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        int noOfLines = 1;
        float limitFill = getNoOfDays() * apartment.getApartment_target();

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
        }
    }


    /**
     * Eight-bar daily chart with the day labels under it. The Y axis runs from 0 to the daily
     * target plus 500, and one limit line marks the target itself.
     */
    private void setupWeekdayChart() {
        Typeface mTfThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(true);


        leftAxis.setTextSize(12f);
        leftAxis.setTypeface(mTfThin);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new YAxisLabelsFormatter(currentWeekValues, apartment.getApartment_target()));

        barChart.getAxisRight().setEnabled(false);

        addDailyTargetLimitLine();

        ArrayList<String> weekDates = new ArrayList<>();
        // Index i is i days ago, so after the reverse day1Label gets the date six days ago and
        // day7Label gets today.
        for (int i = 0; i < 7; i++) {
            weekDates.add(i, formatDateDaysAgo(i));
        }
        Collections.reverse(weekDates);
        dayDatesContainer.setVisibility(View.VISIBLE);
        // the dates were written with English day names, so they are read back the same way
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        // No locale is given, so month names follow the device's default locale, unlike the
        // English parse on the line above.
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

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);


        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.setData(createBarData(1, viewMode, 2000));

        barChart.getXAxis().setAxisMinimum(0);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // With a target of 300 the axis tops out at 800.
        barChart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() + 500);
        // Eight visible x values, one for each element of currentWeekValues.
        barChart.setVisibleXRange(8, 8);
        barChart.setVisibleXRangeMaximum(8);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        barChart.fitScreen();
        barChart.invalidate();


    }

    /**
     * Date i days before today as "yyyy-MM-dd EEE" with an English day name, such as a string
     * ending in " Mon". setupWeekdayChart parses it back with the same pattern.
     */
    private String formatDateDaysAgo(int index) {
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);

        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -index);
        return format3.format(cal.getTime());
    }

    /**
     * Sunday that starts the week lying index weeks before the current one. With Sunday as the
     * first day, setting DAY_OF_WEEK to Sunday moves back to the Sunday on or before today: on a
     * Wednesday the 13th, index 0 gives Sunday the 10th and index 1 Sunday the 3rd. It also
     * replaces the shared calendar field.
     */
    private String formatWeekStartDate(int index) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);

        calendar = Calendar.getInstance();

        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        calendar.add(Calendar.DAY_OF_YEAR, -7 * index);
        return format.format(calendar.getTime());


    }

    /**
     * One limit line at the daily target itself, with its label cast to int.
     */
    private void addDailyTargetLimitLine() {
        Typeface mTfLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        float limitFill = apartment.getApartment_target();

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
        }
    }

    /**
     * Seven dates, Sunday to Saturday, of the week holding today, with the days after today
     * included. It leaves calendar on the following Sunday.
     */
    public String[] getCurrentWeek() {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven days in a row starting from the shared calendar and moves it forward by seven
     * days, so a second call without resetting calendar returns the week after.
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
     * Sunday-to-Saturday dates of the week i weeks before this one; i of 1 gives last week.
     * Because getNextWeek runs last, calendar ends one week after that range's Sunday.
     */
    public String[] getPreviousWeek(int i) {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DATE, -7 * i);
        return getNextWeek();
    }

    /**
     * Builds bar data from currentWeekValues, previousWeekValues or monthTotals for viewMode 0, 1
     * or 2. Each TargetBarDataSet is given the values, a threshold and two colours, below_target
     * then above_target. The threshold is the daily target, seven times it, or it times this
     * month's days. Value labels and highlighting are off; any other viewMode returns null.
     */
    private BarData createBarData(int type, int viewMode, int yearBarScale) {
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
                barDataSets.add(currentWeekDataSet);

                data = new BarData(barDataSets);
                // Bar width 0.9 leaves a narrow gap between bars; only the daily mode sets a width
                // here.
                data.setBarWidth(0.9f);

            }
        }
        if (viewMode == 1) {
            ArrayList<BarEntry> previousWeek = new ArrayList<>();
            for (int i = 0; i < previousWeekValues.length; i++) {
                Log.d("WeekSize", String.valueOf(previousWeekValues[i]));
                previousWeek.add(new BarEntry(i, previousWeekValues[i]));
                TargetBarDataSet weekDataSet = new TargetBarDataSet(previousWeek, previousWeekValues, "", (apartment.getApartment_target() * 7), new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                weekDataSet.setColors(new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
                weekDataSet.setDrawValues(false);
                weekDataSet.setHighlightEnabled(false);
                barDataSets.add(weekDataSet);
                data = new BarData(barDataSets);

            }
        }
        if (viewMode == 2) {

            // Four slots, so the three months sit at x 1 to 3 and the first bar stays empty at
            // zero.
            Float[] monthBars = new Float[4];
            monthBars[0] = 0f;
            for (int i = 0; i < monthValues.length; i++) {
                // Reads monthTotals up to monthValues.length, so monthTotals must be non-null and hold
                // at least three entries, or this throws.
                monthBars[i + 1] = (float) monthTotals[i];

            }
            ArrayList<BarEntry> month = new ArrayList<>();
            for (int i = 0; i < monthBars.length; i++) {
                month.add(new BarEntry(i, monthBars[i]));
                TargetBarDataSet monthDataSet = new TargetBarDataSet(month, monthBars, "", (apartment.getApartment_target() * (getNoOfDays())), new int[]{ContextCompat.getColor(this.context, R.color.below_target), ContextCompat.getColor(this.context, R.color.above_target)});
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
     * Checks the active network. When there is none, or it is not both connected and available, a
     * long toast is shown and false is returned, so callers need not warn again. activity must be
     * set first.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        Toast.makeText(getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }


    // region View Declarations
    /**
     * Fields in this region have no access modifier, so any class in
     * com.ixnerex.smartrhomes.fragments can read or replace them. The private region below can
     * only be assigned from inside this class.
     */
    LinearLayout targetFlipSwitchButtonView;
    /**
     * nextMeter and prevMeter are used under the names helpIcon and helpImage.
     */
    ImageView nextMeter;
    ImageView prevMeter;
    /**
     * Also reached as contentView, hidden in the month view.
     */
    View lineToRemove;
    /**
     * Also reached as locationLabel.
     */
    TextView totalTag;
    TextView billAmountText;
    /**
     * bigDialDot and smallDialDot are used as arrowLeft and arrowRight.
     */
    ImageView bigDialDot;
    ImageView smallDialDot;
    LinearLayout dropDownLayout;
    /**
     * Used as menuLayout, whose click calls MainActivity.opendr.
     */
    LinearLayout homeButtonLayout;
    /**
     * weeklySpanView and weeklySpanBottomView are used as weekRowLayout and weekSummaryLayout,
     * shown only by showWeekLayout.
     */
    LinearLayout weeklySpanView;
    LinearLayout weeklySpanBottomView;
    LinearLayout monthlySpanView;
    /**
     * Hour column section, shown only by showTodayLayout.
     */
    LinearLayout dayChartSection;
    LinearLayout hourlySpanBottomView;
    /**
     * hourTimeN belongs to hour N-1 of the day; bindViews copies it into the matching hour label
     * field.
     */
    TextView hourTime1;
    TextView hourTime2;
    TextView hourTime3;
    TextView hourType6;
    TextView hourType7;
    TextView hourType8;
    TextView hourType9;
    TextView hourType10;
    TextView hourType11;
    TextView hourType12;
    /**
     * hourTypeBottom views become the hour footer fields, again one number above the hour.
     */
    TextView hourTypeBottom1;
    TextView hourTypeBottom2;
    TextView hourTypeBottom3;
    TextView hourTypeBottom4;
    TextView hourTypeBottom5;
    TextView hourTypeBottom6;
    TextView hourTypeBottom7;
    TextView hourTypeBottom8;
    TextView hourTypeBottom9;
    TextView hourTypeBottom10;
    TextView hourTypeBottom11;
    TextView hourTypeBottom12;
    /**
     * topWeekText1 to topWeekText7 are used as dayLabel0 to dayLabel6 and carry the day-of-month
     * numbers.
     */
    Button topWeekText1;
    Button topWeekText2;
    Button topWeekText3;
    Button topWeekText4;
    Button topWeekText5;
    Button topWeekText6;
    Button topWeekText7;
    TextView hourTime4;
    TextView hourTime5;
    TextView hourTime6;
    TextView hourTime7;
    TextView hourTime8;
    TextView hourTime9;
    TextView hourTime10;
    TextView hourTime11;
    TextView hourTime12;
    /**
     * hourTimeBottom views become the hour highlight fields.
     */
    TextView hourTimeBottom1;
    TextView hourTimeBottom2;
    TextView hourTimeBottom3;
    TextView hourTimeBottom4;
    TextView hourTimeBottom5;
    TextView hourTimeBottom6;
    TextView hourTimeBottom7;
    TextView hourTimeBottom8;
    TextView hourTimeBottom9;
    TextView hourTimeBottom10;
    TextView hourTimeBottom11;
    TextView hourTimeBottom12;
    TextView hourType1;
    TextView hourType2;
    TextView hourType3;
    TextView hourType4;
    TextView hourType5;
    RelativeLayout mainAnimationHolder;
    /**
     * rupeeContainer is used both as monthPanel and as selectionPanel.
     */
    LinearLayout rupeeContainer;
    /**
     * month1 is used as dailyButton.
     */
    Button month1;
    Button flipSwitchRupee;
    Button flipSwitchTarget;
    /**
     * alertView is used as contentLayout.
     */
    LinearLayout alertView;
    // endregion

    // region Private Views
    private LinearLayout weekDatesContainer;
    /**
     * Used as chartIcon.
     */
    private ImageView smallDialTarget;
    private TextView hourTime13;
    private TextView hourType13;
    private TextView hourTimeBottom13;
    private TextView hourTypeBottom13;
    private TextView hourTime14;
    private TextView hourType14;
    private TextView hourTimeBottom14;
    private TextView hourTypeBottom14;
    private TextView hourTime15;
    private TextView hourTypeBottom19;
    private TextView hourTime20;
    private TextView hourType20;
    private TextView hourTimeBottom20;
    private TextView hourTypeBottom20;
    private TextView hourTime23;
    private TextView hourType23;
    private TextView hourTimeBottom23;
    private TextView hourTypeBottom23;
    private TextView hourTime24;
    private TextView hourType24;
    private TextView hourTimeBottom24;
    private TextView hourTypeBottom24;
    /**
     * Used as chartFrame, the anchor of the third tooltip.
     */
    private FrameLayout slotContainer;
    /**
     * Used as bottomBar.
     */
    private LinearLayout rupeeSwitchContainer;
    /**
     * monthTarget1 to monthTarget3 are used as firstMonthLabel to thirdMonthLabel.
     */
    private TextView monthTarget1;
    private TextView monthTarget2;
    private TextView hourType15;
    private TextView hourTimeBottom15;
    private TextView hourTypeBottom15;
    private TextView hourTime16;
    private TextView hourType16;
    private TextView hourTimeBottom16;
    private TextView hourTypeBottom16;
    private TextView hourTime17;
    private TextView hourType17;
    private TextView hourTimeBottom17;
    private TextView hourTypeBottom17;
    private TextView hourTime18;
    private TextView hourType18;
    private TextView hourTimeBottom18;
    private TextView hourTypeBottom18;
    private TextView hourTime21;
    private TextView hourType21;
    private TextView hourTimeBottom21;
    private TextView hourTypeBottom21;
    private TextView hourTime22;
    private TextView hourType22;
    private TextView hourTimeBottom22;
    private TextView hourTypeBottom22;
    private TextView hourTime19;
    private TextView hourType19;
    private TextView hourTimeBottom19;
    private TextView monthTarget3;
    /**
     * weekTarget1 to weekTarget5 are used as weekLabel1 to weekLabel5.
     */
    private TextView weekTarget1;
    private TextView weekTarget2;
    private TextView weekTarget3;
    private TextView weekTarget4;
    private TextView weekTarget5;
    /**
     * Shown in place of alertView while alert data loads; bindViews, onResume and updateBillViews
     * keep exactly one of the two visible.
     */
    private ProgressBar alertLoader;
    // endregion

    // region Initialize UI
    // Binds the layout's views to their fields and sets up typefaces, loaders and the chart.
    private void bindViews(View v) {

        // This line reads activity before anything else, so activity must be non-null before
        // bindViews runs or this throws a NullPointerException. The font is loaded from the
        // app's assets on every call, so each binding creates its own Typeface object. The asset
        // paths must match the files under the assets folder.
        Typeface customTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        monthDatesContainer = (LinearLayout) v.findViewById(R.id.month_dates_container);
        weekDatesContainer = (LinearLayout) v.findViewById(R.id.week_dates_container);
        dayDatesContainer = (LinearLayout) v.findViewById(R.id.day_dates_container);
        monthTarget1 = (TextView) v.findViewById(R.id.month_target_1);
        lastFlow = (TextView) v.findViewById(R.id.last_flow);
        // Hidden at once; nothing in this class shows it again.
        lastFlow.setVisibility(View.GONE);
        monthTarget2 = (TextView) v.findViewById(R.id.month_target_2);
        monthTarget3 = (TextView) v.findViewById(R.id.month_target_3);
        billLoader = (ProgressBar) v.findViewById(R.id.bill_loader);
        // When DashboardFragment.isCalledOnce is true the bill loader starts hidden; otherwise it
        // shows until bill data arrives.
        if(DashboardFragment.isCalledOnce())
            billLoader.setVisibility(View.GONE);
        else
            billLoader.setVisibility(View.VISIBLE);

        // The seven day labels under the daily chart get the light font here; setupWeekdayChart
        // writes their dates later.
        day1Label = (TextView) v.findViewById(R.id.day_target_1);
        day1Label.setTypeface(customTypeface);
        day2Label = (TextView) v.findViewById(R.id.day_target_2);
        day2Label.setTypeface(customTypeface);
        day3Label = (TextView) v.findViewById(R.id.day_target_3);
        day3Label.setTypeface(customTypeface);
        day4Label = (TextView) v.findViewById(R.id.day_target_4);
        day4Label.setTypeface(customTypeface);
        day5Label = (TextView) v.findViewById(R.id.day_target_5);
        day5Label.setTypeface(customTypeface);
        day6Label = (TextView) v.findViewById(R.id.day_target_6);
        day6Label.setTypeface(customTypeface);
        day7Label = (TextView) v.findViewById(R.id.day_target_7);
        day7Label.setTypeface(customTypeface);

        weekTarget1 = (TextView) v.findViewById(R.id.week_target_1);
        weekTarget2 = (TextView) v.findViewById(R.id.week_target_2);
        weekTarget3 = (TextView) v.findViewById(R.id.week_target_3);
        weekTarget4 = (TextView) v.findViewById(R.id.week_target_4);
        weekTarget5 = (TextView) v.findViewById(R.id.week_target_5);
        // Large figure of the screen, and the anchor of the first tooltip.
        dayText = (TextView) v.findViewById(R.id.home_big_text);

        // A TextView must be selected for marquee scrolling to run, which matters when the layout
        // turns marquee on.
        dayText.setSelected(true);
        dayText.setTypeface(customTypeface);
        // Long-press tooltip text for dayText, separate from the tutorial tooltip anchored on the
        // same view.
        TooltipCompat.setTooltipText(dayText,"Shows today's total water consumption");
        footerLabel = (TextView) v.findViewById(R.id.small_text);

        barChart = (BarChart) v.findViewById(R.id.chart1);
        // The chart is display-only: no description, bar shadows, grid background, pinch zoom or
        // scaling.
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        targetContainer = (LinearLayout) v.findViewById(R.id.target_container);

        footerLabel.setSelected(true);
        footerLabel.setTypeface(customTypeface);
        rupeeContainer = (LinearLayout) v.findViewById(R.id.rupee_container);
        bigDialTarget = (ImageView) v.findViewById(R.id.big_dial_target);
        smallDialTarget = (ImageView) v.findViewById(R.id.small_dial_target);
        slotContainer = (FrameLayout) v.findViewById(R.id.slot_container);
        billHeader = (TextView)v.findViewById(R.id.bill_header);
        billHeader.setTypeface(customTypeface);
        rupeeSwitchContainer = (LinearLayout) v.findViewById(R.id.rupee_switch_cpntainer);
        billDisableIcon = (LinearLayout) v.findViewById(R.id.bill_disable_icon);
        // Replaces the static loader with this view's progress bar; the MULTIPLY filter tints its
        // spinning drawable.
        loader = (ProgressBar) v.findViewById(R.id.dashboard_loader);
        loader.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                PorterDuff.Mode.MULTIPLY);
        billContainer = (LinearLayout) v.findViewById(R.id.bill_container);
        billRupeeText = (TextView) v.findViewById(R.id.billrupeetext);
        mainAnimationHolder = (RelativeLayout) v.findViewById(R.id.main_animation_holder);

        billRupeeText.setTypeface(customTypeface);

        billAmountText = (TextView) v.findViewById(R.id.billamounttext);
        billAmountText.setTypeface(customTypeface);
        billStatus = (TextView) v.findViewById(R.id.billstatus);
        billStatus.setTypeface(customTypeface);

        billDate = (TextView) v.findViewById(R.id.billdate);
        billDate.setTypeface(customTypeface);
        bottomDots = (LinearLayout) v.findViewById(R.id.bottomdots);
        alertText = (TextView) v.findViewById(R.id.alertText);
        alertText.setTypeface(customTypeface);
        alertIcon = (ImageView) v.findViewById(R.id.alert_icon_active);
        flipSwitchTarget = (Button) v.findViewById(R.id.flipswitchtarget);
        flipSwitchTarget.setTypeface(customTypeface);
        flipSwitchActual = (Button) v.findViewById(R.id.flipswitchactual);
        flipSwitchActual.setTypeface(customTypeface);
        targetFlipSwitchButtonView = (LinearLayout)v.findViewById(R.id.targetflipswitchbuttonview);
        flipSwitchRupee = (Button) v.findViewById(R.id.flipswitchrupee);
        flipSwitchRupee.setTypeface(customTypeface);
        flipSwitchLitres = (Button) v.findViewById(R.id.flipswitchlitres);
        flipSwitchLitres.setTypeface(customTypeface);
        flipSwitchButtonView = (LinearLayout) v.findViewById(R.id.flipswitchbuttonview);
        nextMeter = (ImageView) v.findViewById(R.id.nextmeter);
        prevMeter = (ImageView) v.findViewById(R.id.prevmeter);
        touchBar = (TouchBar) v.findViewById(R.id.touch_bar);
        chartScrollView = (HorizontalScrollView) v.findViewById(R.id.mScroll);
        alertView = (LinearLayout) v.findViewById(R.id.alert_view);
        alertLoader = (ProgressBar) v.findViewById(R.id.alert_loader);
        // Same first-load test as the bill loader: on a repeated load the alert area shows at once
        // and its loader is hidden.
        if(DashboardFragment.isCalledOnce()) {
            alertLoader.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
        }
        else {
            alertLoader.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
        }

        periodSpinner = (Spinner) v.findViewById(R.id.dashboardpicker);
        dropDownLayout = (LinearLayout) v.findViewById(R.id.ddown);
        lineToRemove = v.findViewById(R.id.linetoremove);
        totalTag = (TextView) v.findViewById(R.id.totaltag);
        totalTag.setTypeface(customTypeface);
        currentMonthDisplay = (TextView) v.findViewById(R.id.currentselectedmonthdisplayview);
        currentMonthDisplay.setTypeface(customTypeface);
        bigDialDot = (ImageView) v.findViewById(R.id.big_dial_dot);
        smallDialDot = (ImageView) v.findViewById(R.id.small_dial_dot);
        weeklySpanBottomView = (LinearLayout) v.findViewById(R.id.weeklyspanBottomview);
        weeklySpanView =(LinearLayout)v.findViewById(R.id.weeklyspanview);
        homeButtonLayout = (LinearLayout) v.findViewById(R.id.homebutton);
        dayChartSection = (LinearLayout) v.findViewById(R.id.hourlyspanview);
        hourlySpanBottomView = (LinearLayout) v.findViewById(R.id.hourlyspanbottomview);
        monthlySpanView = (LinearLayout) v.findViewById(R.id.monthlyspanview);
        month1 = (Button) v.findViewById(R.id.month1);
        month1.setTypeface(customTypeface);
        month2 = (Button) v.findViewById(R.id.month2);
        month2.setTypeface(customTypeface);
        month3 = (Button) v.findViewById(R.id.month3);
        month3.setTypeface(customTypeface);
        hourTime1 = (TextView) v.findViewById(R.id.hourtime1);
        hourTime1.setTypeface(customTypeface);
        hourTime2 = (TextView) v.findViewById(R.id.hourtime2);
        hourTime2.setTypeface(customTypeface);
        hourTime3 = (TextView) v.findViewById(R.id.hourtime3);
        hourTime3.setTypeface(customTypeface);
        hourTime4 = (TextView) v.findViewById(R.id.hourtime4);
        hourTime4.setTypeface(customTypeface);
        hourTime5 = (TextView) v.findViewById(R.id.hourtime5);
        hourTime5.setTypeface(customTypeface);
        hourTime6 = (TextView) v.findViewById(R.id.hourtime6);
        hourTime6.setTypeface(customTypeface);
        hourTime7 = (TextView) v.findViewById(R.id.hourtime7);
        hourTime7.setTypeface(customTypeface);
        hourTime8 = (TextView) v.findViewById(R.id.hourtime8);
        hourTime8.setTypeface(customTypeface);
        hourTime9 = (TextView) v.findViewById(R.id.hourtime9);
        hourTime9.setTypeface(customTypeface);
        hourTime10 = (TextView) v.findViewById(R.id.hourtime10);
        hourTime10.setTypeface(customTypeface);
        hourTime11 = (TextView) v.findViewById(R.id.hourtime11);
        hourTime11.setTypeface(customTypeface);
        hourTime12 = (TextView) v.findViewById(R.id.hourtime12);
        hourTime12.setTypeface(customTypeface);
        hourTime13 = (TextView) v.findViewById(R.id.hourtime13);
        hourTime13.setTypeface(customTypeface);
        hourTime14 = (TextView) v.findViewById(R.id.hourtime14);
        hourTime14.setTypeface(customTypeface);
        hourTime15 = (TextView) v.findViewById(R.id.hourtime15);
        hourTime15.setTypeface(customTypeface);
        hourTime16 = (TextView) v.findViewById(R.id.hourtime16);
        hourTime16.setTypeface(customTypeface);
        hourTime17 = (TextView) v.findViewById(R.id.hourtime17);
        hourTime17.setTypeface(customTypeface);
        hourTime18 = (TextView) v.findViewById(R.id.hourtime18);
        hourTime18.setTypeface(customTypeface);
        hourTime19 = (TextView) v.findViewById(R.id.hourtime19);
        hourTime19.setTypeface(customTypeface);
        hourTime20 = (TextView) v.findViewById(R.id.hourtime20);
        hourTime20.setTypeface(customTypeface);
        hourTime21 = (TextView) v.findViewById(R.id.hourtime21);
        hourTime21.setTypeface(customTypeface);
        hourTime22 = (TextView) v.findViewById(R.id.hourtime22);
        hourTime22.setTypeface(customTypeface);
        hourTime23 = (TextView) v.findViewById(R.id.hourtime23);
        hourTime23.setTypeface(customTypeface);
        hourTime24 = (TextView) v.findViewById(R.id.hourtime24);
        hourTime24.setTypeface(customTypeface);

        hourTimeBottom1 = (TextView) v.findViewById(R.id.hourtimebottom1);
        hourTimeBottom1.setTypeface(customTypeface);
        hourTimeBottom2 = (TextView) v.findViewById(R.id.hourtimebottom2);
        hourTimeBottom2.setTypeface(customTypeface);
        hourTimeBottom3 = (TextView) v.findViewById(R.id.hourtimebottom3);
        hourTimeBottom3.setTypeface(customTypeface);
        hourTimeBottom4 = (TextView) v.findViewById(R.id.hourtimebottom4);
        hourTimeBottom4.setTypeface(customTypeface);
        hourTimeBottom5 = (TextView) v.findViewById(R.id.hourtimebottom5);
        hourTimeBottom5.setTypeface(customTypeface);
        hourTimeBottom6 = (TextView) v.findViewById(R.id.hourtimebottom6);
        hourTimeBottom6.setTypeface(customTypeface);
        hourTimeBottom7 = (TextView) v.findViewById(R.id.hourtimebottom7);
        hourTimeBottom7.setTypeface(customTypeface);
        hourTimeBottom8 = (TextView) v.findViewById(R.id.hourtimebottom8);
        hourTimeBottom8.setTypeface(customTypeface);
        hourTimeBottom9 = (TextView) v.findViewById(R.id.hourtimebottom9);
        hourTimeBottom9.setTypeface(customTypeface);
        hourTimeBottom9.setTypeface(customTypeface);
        hourTimeBottom10 = (TextView) v.findViewById(R.id.hourtimebottom10);
        hourTimeBottom10.setTypeface(customTypeface);
        hourTimeBottom11 = (TextView) v.findViewById(R.id.hourtimebottom11);
        hourTimeBottom11.setTypeface(customTypeface);
        hourTimeBottom12 = (TextView) v.findViewById(R.id.hourtimebottom12);
        hourTimeBottom12.setTypeface(customTypeface);
        hourTimeBottom13 = (TextView) v.findViewById(R.id.hourtimebottom13);
        hourTimeBottom13.setTypeface(customTypeface);
        hourTimeBottom14 = (TextView) v.findViewById(R.id.hourtimebottom14);
        hourTimeBottom14.setTypeface(customTypeface);
        hourTimeBottom15 = (TextView) v.findViewById(R.id.hourtimebottom15);
        hourTimeBottom15.setTypeface(customTypeface);
        hourTimeBottom16 = (TextView) v.findViewById(R.id.hourtimebottom16);
        hourTimeBottom16.setTypeface(customTypeface);
        hourTimeBottom17 = (TextView) v.findViewById(R.id.hourtimebottom17);
        hourTimeBottom17.setTypeface(customTypeface);
        hourTimeBottom18 = (TextView) v.findViewById(R.id.hourtimebottom18);
        hourTimeBottom18.setTypeface(customTypeface);
        hourTimeBottom19 = (TextView) v.findViewById(R.id.hourtimebottom19);
        hourTimeBottom19.setTypeface(customTypeface);
        hourTimeBottom20 = (TextView) v.findViewById(R.id.hourtimebottom20);
        hourTimeBottom20.setTypeface(customTypeface);
        hourTimeBottom21 = (TextView) v.findViewById(R.id.hourtimebottom21);
        hourTimeBottom21.setTypeface(customTypeface);
        hourTimeBottom22 = (TextView) v.findViewById(R.id.hourtimebottom22);
        hourTimeBottom22.setTypeface(customTypeface);
        hourTimeBottom23 = (TextView) v.findViewById(R.id.hourtimebottom23);
        hourTimeBottom23.setTypeface(customTypeface);
        hourTimeBottom24 = (TextView) v.findViewById(R.id.hourtimebottom24);
        hourTimeBottom24.setTypeface(customTypeface);

        hourType1 = (TextView) v.findViewById(R.id.hourtype1);
        hourType1.setTypeface(customTypeface);
        hourType2 = (TextView) v.findViewById(R.id.hourtype2);
        hourType2.setTypeface(customTypeface);
        hourType3 = (TextView) v.findViewById(R.id.hourtype3);
        hourType3.setTypeface(customTypeface);
        hourType4 = (TextView) v.findViewById(R.id.hourtype4);
        hourType4.setTypeface(customTypeface);
        hourType5 = (TextView) v.findViewById(R.id.hourtype5);
        hourType5.setTypeface(customTypeface);
        hourType6 = (TextView) v.findViewById(R.id.hourtype6);
        hourType6.setTypeface(customTypeface);
        hourType7 = (TextView) v.findViewById(R.id.hourtype7);
        hourType7.setTypeface(customTypeface);
        hourType8 = (TextView) v.findViewById(R.id.hourtype8);
        hourType8.setTypeface(customTypeface);
        hourType9 = (TextView) v.findViewById(R.id.hourtype9);
        hourType9.setTypeface(customTypeface);
        hourType10 = (TextView) v.findViewById(R.id.hourtype10);
        hourType10.setTypeface(customTypeface);
        hourType11 = (TextView) v.findViewById(R.id.hourtype11);
        hourType11.setTypeface(customTypeface);
        hourType12 = (TextView) v.findViewById(R.id.hourtype12);
        hourType12.setTypeface(customTypeface);
        hourType13 = (TextView) v.findViewById(R.id.hourtype13);
        hourType13.setTypeface(customTypeface);
        hourType14 = (TextView) v.findViewById(R.id.hourtype14);
        hourType14.setTypeface(customTypeface);
        hourType15 = (TextView) v.findViewById(R.id.hourtype15);
        hourType15.setTypeface(customTypeface);
        hourType16 = (TextView) v.findViewById(R.id.hourtype16);
        hourType16.setTypeface(customTypeface);
        hourType17 = (TextView) v.findViewById(R.id.hourtype17);
        hourType17.setTypeface(customTypeface);
        hourType18 = (TextView) v.findViewById(R.id.hourtype18);
        hourType18.setTypeface(customTypeface);
        hourType19 = (TextView) v.findViewById(R.id.hourtype19);
        hourType19.setTypeface(customTypeface);
        hourType20 = (TextView) v.findViewById(R.id.hourtype20);
        hourType20.setTypeface(customTypeface);
        hourType21 = (TextView) v.findViewById(R.id.hourtype21);
        hourType21.setTypeface(customTypeface);
        hourType22 = (TextView) v.findViewById(R.id.hourtype22);
        hourType22.setTypeface(customTypeface);
        hourType23 = (TextView) v.findViewById(R.id.hourtype23);
        hourType23.setTypeface(customTypeface);
        hourType24 = (TextView) v.findViewById(R.id.hourtype24);
        hourType24.setTypeface(customTypeface);

        hourTypeBottom1 = (TextView) v.findViewById(R.id.hourtypebottom1);
        hourTypeBottom1.setTypeface(customTypeface);
        hourTypeBottom2 = (TextView) v.findViewById(R.id.hourtypebottom2);
        hourTypeBottom2.setTypeface(customTypeface);
        hourTypeBottom3 = (TextView) v.findViewById(R.id.hourtypebottom3);
        hourTypeBottom3.setTypeface(customTypeface);
        hourTypeBottom4 = (TextView) v.findViewById(R.id.hourtypebottom4);
        hourTypeBottom4.setTypeface(customTypeface);
        hourTypeBottom5 = (TextView) v.findViewById(R.id.hourtypebottom5);
        hourTypeBottom5.setTypeface(customTypeface);
        hourTypeBottom6 = (TextView) v.findViewById(R.id.hourtypebottom6);
        hourTypeBottom6.setTypeface(customTypeface);
        hourTypeBottom7 = (TextView) v.findViewById(R.id.hourtypebottom7);
        hourTypeBottom7.setTypeface(customTypeface);
        hourTypeBottom8 = (TextView) v.findViewById(R.id.hourtypebottom8);
        hourTypeBottom8.setTypeface(customTypeface);
        hourTypeBottom9 = (TextView) v.findViewById(R.id.hourtypebottom9);
        hourTypeBottom9.setTypeface(customTypeface);
        hourTypeBottom10 = (TextView) v.findViewById(R.id.hourtypebottom10);
        hourTypeBottom10.setTypeface(customTypeface);
        hourTypeBottom11 = (TextView) v.findViewById(R.id.hourtypebottom11);
        hourTypeBottom11.setTypeface(customTypeface);
        hourTypeBottom12 = (TextView) v.findViewById(R.id.hourtypebottom12);
        hourTypeBottom12.setTypeface(customTypeface);
        hourTypeBottom13 = (TextView) v.findViewById(R.id.hourtypebottom13);
        hourTypeBottom13.setTypeface(customTypeface);
        hourTypeBottom14 = (TextView) v.findViewById(R.id.hourtypebottom14);
        hourTypeBottom14.setTypeface(customTypeface);
        hourTypeBottom15 = (TextView) v.findViewById(R.id.hourtypebottom15);
        hourTypeBottom15.setTypeface(customTypeface);
        hourTypeBottom16 = (TextView) v.findViewById(R.id.hourtypebottom16);
        hourTypeBottom16.setTypeface(customTypeface);
        hourTypeBottom17 = (TextView) v.findViewById(R.id.hourtypebottom17);
        hourTypeBottom17.setTypeface(customTypeface);
        hourTypeBottom18 = (TextView) v.findViewById(R.id.hourtypebottom18);
        hourTypeBottom18.setTypeface(customTypeface);
        hourTypeBottom19 = (TextView) v.findViewById(R.id.hourtypebottom19);
        hourTypeBottom19.setTypeface(customTypeface);
        hourTypeBottom20 = (TextView) v.findViewById(R.id.hourtypebottom20);
        hourTypeBottom20.setTypeface(customTypeface);
        hourTypeBottom21 = (TextView) v.findViewById(R.id.hourtypebottom21);
        hourTypeBottom21.setTypeface(customTypeface);
        hourTypeBottom22 = (TextView) v.findViewById(R.id.hourtypebottom22);
        hourTypeBottom22.setTypeface(customTypeface);
        hourTypeBottom23 = (TextView) v.findViewById(R.id.hourtypebottom23);
        hourTypeBottom23.setTypeface(customTypeface);
        hourTypeBottom24 = (TextView) v.findViewById(R.id.hourtypebottom24);
        hourTypeBottom24.setTypeface(customTypeface);

        topWeekText1 = (Button) v.findViewById(R.id.topweektext1);
        topWeekText1.setTypeface(customTypeface);
        topWeekText2 = (Button) v.findViewById(R.id.topweektext2);
        topWeekText2.setTypeface(customTypeface);
        topWeekText3 = (Button) v.findViewById(R.id.topweektext3);
        topWeekText3.setTypeface(customTypeface);
        topWeekText4 = (Button) v.findViewById(R.id.topweektext4);
        topWeekText4.setTypeface(customTypeface);
        topWeekText5 = (Button) v.findViewById(R.id.topweektext5);
        topWeekText5.setTypeface(customTypeface);
        topWeekText6 = (Button) v.findViewById(R.id.topweektext6);
        topWeekText6.setTypeface(customTypeface);
        topWeekText7 = (Button) v.findViewById(R.id.topweektext7);
        topWeekText7.setTypeface(customTypeface);
        bottomWeekText1 = (Button) v.findViewById(R.id.bottomweektext1);
        bottomWeekText1.setTypeface(customTypeface);
        bottomWeekText2 = (Button) v.findViewById(R.id.bottomweektext2);
        bottomWeekText2.setTypeface(customTypeface);
        bottomWeekText3 = (Button) v.findViewById(R.id.bottomweektext3);
        bottomWeekText3.setTypeface(customTypeface);
        bottomWeekText4 = (Button) v.findViewById(R.id.bottomweektext4);
        bottomWeekText4.setTypeface(customTypeface);
        bottomWeekText5 = (Button) v.findViewById(R.id.bottomweektext5);
        bottomWeekText5.setTypeface(customTypeface);
        bottomWeekText6 = (Button) v.findViewById(R.id.bottomweektext6);
        bottomWeekText6.setTypeface(customTypeface);
        bottomWeekText7 = (Button) v.findViewById(R.id.bottomweektext7);
        bottomWeekText7.setTypeface(customTypeface);
        // From here on, each working name is pointed at a view found above, so two fields refer to
        // one view object. A null from findViewById carries over to both names.
        locationLabel = totalTag;
        amountText = billAmountText;
        currencyButton = flipSwitchRupee;
        actionButton = flipSwitchTarget;
        headerLayout = targetFlipSwitchButtonView;
        // The dial dots double as the comparison arrows.
        arrowLeft = bigDialDot;
        arrowRight = smallDialDot;
        chartIcon = smallDialTarget;
        helpIcon = nextMeter;
        helpImage = prevMeter;
        chartFrame = slotContainer;
        bottomBar = rupeeSwitchContainer;
        // monthPanel and selectionPanel both become rupeeContainer, so showTotalView's lock and
        // refreshSelectedView's unlock act on the same view.
        monthPanel = selectionPanel = rupeeContainer;
        contentLayout = alertView;
        contentView = lineToRemove;
        todayPanel = weekDatesContainer;
        menuLayout = homeButtonLayout;
        periodSelectorLayout = dropDownLayout;
        weekRowLayout = weeklySpanView;
        weekSummaryLayout = weeklySpanBottomView;
        monthRowLayout = monthlySpanView;
        dayRowLayout = hourlySpanBottomView;
        // The first, oldest month button.
        dailyButton = month1;
        firstMonthLabel = monthTarget1;
        secondMonthLabel = monthTarget2;
        thirdMonthLabel = monthTarget3;
        weekLabel1 = weekTarget1;
        weekLabel2 = weekTarget2;
        weekLabel3 = weekTarget3;
        weekLabel4 = weekTarget4;
        weekLabel5 = weekTarget5;
        // dayLabelN takes topWeekText(N+1); updateDateLabels fills them with day numbers, Sunday
        // first.
        dayLabel0 = topWeekText1;
        dayLabel1 = topWeekText2;
        dayLabel2 = topWeekText3;
        dayLabel3 = topWeekText4;
        dayLabel4 = topWeekText5;
        dayLabel5 = topWeekText6;
        dayLabel6 = topWeekText7;
        // Each hour N takes the four views numbered N+1: the label from hourTime, the value from
        // hourType, the highlight from hourTimeBottom and the footer from hourTypeBottom.
        hour0Label = hourTime1;
        hour0Value = hourType1;
        hour0Highlight = hourTimeBottom1;
        hour0Footer = hourTypeBottom1;
        hour1Label = hourTime2;
        hour1Value = hourType2;
        hour1Highlight = hourTimeBottom2;
        hour1Footer = hourTypeBottom2;
        hour2Label = hourTime3;
        hour2Value = hourType3;
        hour2Highlight = hourTimeBottom3;
        hour2Footer = hourTypeBottom3;
        hour3Label = hourTime4;
        hour3Value = hourType4;
        hour3Highlight = hourTimeBottom4;
        hour3Footer = hourTypeBottom4;
        hour4Label = hourTime5;
        hour4Value = hourType5;
        hour4Highlight = hourTimeBottom5;
        hour4Footer = hourTypeBottom5;
        hour5Label = hourTime6;
        hour5Value = hourType6;
        hour5Highlight = hourTimeBottom6;
        hour5Footer = hourTypeBottom6;
        hour6Label = hourTime7;
        hour6Value = hourType7;
        hour6Highlight = hourTimeBottom7;
        hour6Footer = hourTypeBottom7;
        hour7Label = hourTime8;
        hour7Value = hourType8;
        hour7Highlight = hourTimeBottom8;
        hour7Footer = hourTypeBottom8;
        hour8Label = hourTime9;
        hour8Value = hourType9;
        hour8Highlight = hourTimeBottom9;
        hour8Footer = hourTypeBottom9;
        hour9Label = hourTime10;
        hour9Value = hourType10;
        hour9Highlight = hourTimeBottom10;
        hour9Footer = hourTypeBottom10;
        hour10Label = hourTime11;
        hour10Value = hourType11;
        hour10Highlight = hourTimeBottom11;
        hour10Footer = hourTypeBottom11;
        hour11Label = hourTime12;
        hour11Value = hourType12;
        hour11Highlight = hourTimeBottom12;
        hour11Footer = hourTypeBottom12;
        hour12Label = hourTime13;
        hour12Value = hourType13;
        hour12Highlight = hourTimeBottom13;
        hour12Footer = hourTypeBottom13;
        hour13Label = hourTime14;
        hour13Value = hourType14;
        hour13Highlight = hourTimeBottom14;
        hour13Footer = hourTypeBottom14;
        hour14Label = hourTime15;
        hour14Value = hourType15;
        hour14Highlight = hourTimeBottom15;
        hour14Footer = hourTypeBottom15;
        hour15Label = hourTime16;
        hour15Value = hourType16;
        hour15Highlight = hourTimeBottom16;
        hour15Footer = hourTypeBottom16;
        hour16Label = hourTime17;
        hour16Value = hourType17;
        hour16Highlight = hourTimeBottom17;
        hour16Footer = hourTypeBottom17;
        hour17Label = hourTime18;
        hour17Value = hourType18;
        hour17Highlight = hourTimeBottom18;
        hour17Footer = hourTypeBottom18;
        hour18Label = hourTime19;
        hour18Value = hourType19;
        hour18Highlight = hourTimeBottom19;
        hour18Footer = hourTypeBottom19;
        hour19Label = hourTime20;
        hour19Value = hourType20;
        hour19Highlight = hourTimeBottom20;
        hour19Footer = hourTypeBottom20;
        hour20Label = hourTime21;
        hour20Value = hourType21;
        hour20Highlight = hourTimeBottom21;
        hour20Footer = hourTypeBottom21;
        hour21Label = hourTime22;
        hour21Value = hourType22;
        hour21Highlight = hourTimeBottom22;
        hour21Footer = hourTypeBottom22;
        hour22Label = hourTime23;
        hour22Value = hourType23;
        hour22Highlight = hourTimeBottom23;
        hour22Footer = hourTypeBottom23;
        hour23Label = hourTime24;
        hour23Value = hourType24;
        hour23Highlight = hourTimeBottom24;
        hour23Footer = hourTypeBottom24;

    }

    // endregion


    LinearLayout menuLayout, weekRowLayout, weekSummaryLayout, monthRowLayout, dayRowLayout;
    /**
     * This and the menu, week, month and day row layouts declared above are all assigned in
     * bindViews from layout views with other names.
     */
    LinearLayout periodSelectorLayout;
    /**
     * Next and Previous buttons of tooltips two and three, reassigned each time those steps are
     * built.
     */
    private Button secondNextButton, thirdNextButton, secondPrevButton, thirdPrevButton;
    /**
     * onResume sends the apartments request on a first load unless this equals 3.
     */
    private int apartmentLoadState = 0;
    int chartBarCount = 0;
    /**
     * Tapping menuLayout calls MainActivity.opendr; the host must be a MainActivity or the cast
     * throws.
     */
    private void setupMenuListener() {
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).opendr();
            }
        });
    }

    /**
     * Fills the period spinner and handles its selections; the surrounding layout forwards its own
     * taps to the spinner.
     */
    private void setupPeriodSpinner() {
        List<String> periodOptions = new ArrayList<>();
        periodOptions.add("Today");
        periodOptions.add("This week");
        periodOptions.add("This month");

        // Collapsed items use spinner_default and the open list uses spinner_text.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_default, periodOptions);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text);
        periodSpinner.setAdapter(spinnerAdapter);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to viewMode: 0 Today, 1 This week, 2 This month.
                viewMode = position;
                // INVISIBLE keeps contentView's space in the month view, so the layout does not
                // shift.
                if (viewMode == 2) {
                    contentView.setVisibility(View.INVISIBLE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }

                switch (viewMode) {
                    case 0:
                        ((MainActivity)activity).logevent("Dashboard_TimePeriod","Today", "Touch Event");
                        // Each period first sets its layout, then updates the location label, then
                        // logs the choice through MainActivity.
                        showTodayLayout();
                        updateLocationLabel();
                        break;
                    case 1:
                        ((MainActivity)activity).logevent("Dashboard_TimePeriod","This week", "Touch Event");
                        showWeekLayout();
                        updateLocationLabel();
                        break;
                    case 2:
                        ((MainActivity)activity).logevent("Dashboard_TimePeriod","This Month", "Touch Event");
                        showMonthLayout();
                        updateLocationLabel();
                        break;
                    default:
                        break;
                }

                // Dates, hour limits and day styling are worked out again on every selection, so a
                // period change also refreshes the current hour and the touch bar limits.
                initWeekAndMonthDates();
                // In target mode toggleTargetView redraws the chart for the new viewMode and
                // already ends in showTotalView; the call after it writes the same texts again.
                if (targetSelected) {
                    toggleTargetView();
                    showTotalView();
                } else {
                    refreshSelectedView();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Makes the wider layout clickable and forwards its taps to the spinner; onResume later
        // turns both off.
        periodSelectorLayout.setClickable(true);
        periodSelectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                periodSpinner.performClick();
            }
        });
    }

    /**
     * Sets locationLabel and adds the chosen meter to selectedMeters. With one meter its location
     * is shown even for index -1; with several, -1 shows "Total". An index outside the meters list
     * throws IndexOutOfBoundsException.
     */
    private void updateLocationLabel() {
        if (meters == null) {
            return;
        }
        if (meters.size() == 1) {
            if (selectedMeterIndex == -1) {
                // The meters list itself is shared here, not copied.
                selectedMeters = meters;
                locationLabel.setText(meters.get(0).getLocationUser());
            } else {
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }
        } else {
            if (selectedMeterIndex == -1) {
                selectedMeters = meters;
                locationLabel.setText("Total");
            } else {
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }
        }
    }

    /**
     * The touch bar reports slider moves through this fragment's TouchBarCommunicator methods.
     */
    private void setupTouchBar() {
        touchBar.setTouchBarCommunicator(this);
    }

    /**
     * Applies currencySelected to the switch: regular font on the active side, light font on the
     * other, top gravity for currency and bottom for volume. It then redraws the figures and saves
     * the flag under "currencySelected".
     */
    private void applyCurrencyToggle() {
        Typeface lightFont;
        Typeface regularFont;
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        if (currencySelected) {
            ((MainActivity)activity).logevent("Dashboard_Toggle",currencyButton.getText().toString(), "Touch Event");
            currencyButton.setTypeface(regularFont);
            flipSwitchLitres.setTypeface(lightFont);
            flipSwitchButtonView.setGravity(Gravity.TOP);
        } else {
            ((MainActivity)activity).logevent("Dashboard_Toggle",flipSwitchLitres.getText().toString(), "Touch Event");
            currencyButton.setTypeface(lightFont);
            flipSwitchLitres.setTypeface(regularFont);
            flipSwitchButtonView.setGravity(Gravity.BOTTOM);
        }
        // Redraws at once so the figures switch between cost and volume.
        refreshSelectedView();
        SharedPreferences preferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("currencySelected", currencySelected).apply();
    }

    /**
     * Month layout: hides the week labels, arrows, touch bar and hour and week rows, and shows the
     * month row and the current month name.
     */
    private void showMonthLayout() {
        todayPanel.setVisibility(View.GONE);
        currentMonthDisplay.setVisibility(View.VISIBLE);
        arrowRight.setVisibility(View.GONE);
        arrowLeft.setVisibility(View.GONE);
        touchBar.setVisibility(View.GONE);
        weekRowLayout.setVisibility(View.GONE);
        weekSummaryLayout.setVisibility(View.GONE);
        monthRowLayout.setVisibility(View.VISIBLE);

        dayChartSection.setVisibility(View.GONE);
        dayRowLayout.setVisibility(View.GONE);
    }

    /**
     * Today layout: touch bar in style 0, arrows visible, hour columns and their bottom row
     * visible, week and month rows hidden.
     */
    private void showTodayLayout() {
        todayPanel.setVisibility(View.VISIBLE);
        currentMonthDisplay.setVisibility(View.GONE);

        touchBar.setVisibility(View.VISIBLE);
        touchBar.changeStyle(0);

        arrowRight.setVisibility(View.VISIBLE);
        arrowLeft.setVisibility(View.VISIBLE);

        weekRowLayout.setVisibility(View.GONE);
        weekSummaryLayout.setVisibility(View.GONE);
        monthRowLayout.setVisibility(View.GONE);

        dayChartSection.setVisibility(View.VISIBLE);
        dayRowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Week layout: touch bar in style 1, arrows visible, week rows shown, month and hour rows
     * hidden.
     */
    private void showWeekLayout() {
        monthDatesContainer.setVisibility(View.GONE);
        currentMonthDisplay.setVisibility(View.GONE);

        arrowRight.setVisibility(View.VISIBLE);
        arrowLeft.setVisibility(View.VISIBLE);
        touchBar.setVisibility(View.VISIBLE);
        touchBar.changeStyle(1);

        weekRowLayout.setVisibility(View.VISIBLE);
        weekSummaryLayout.setVisibility(View.VISIBLE);
        monthRowLayout.setVisibility(View.GONE);

        dayChartSection.setVisibility(View.GONE);
        dayRowLayout.setVisibility(View.GONE);
    }


    /**
     * Each return to this screen reloads stored data, locks the period on "This week", restarts
     * the tutorial from step one and, when online, either requests apartments and bill status or
     * redraws from stored values.
     */
    @Override
    public void onResume() {
        // activity is refreshed before super.onResume and before anything here that casts or reads
        // it.
        activity = getActivity();
        super.onResume();
        loadDashboardData();
        // Position 1 is "This week"; when the selection changes, the spinner listener sets
        // viewMode to 1 and redraws.
        periodSpinner.setSelection(1);
        // The spinner and its wrapper are both disabled so the tutorial stays on the weekly view.
        periodSpinner.setEnabled(false);
        periodSpinner.setClickable(false);
        periodSelectorLayout.setEnabled(false);
        periodSelectorLayout.setClickable(false);
        showStartWeekTutorial();
        // isOnline shows its own toast when offline, and the whole network branch is skipped.
        if (isOnline()) {
            String[] mobileNumberData = LoginHandler.getUserMobile(getContext());
            SharedPreferences sharedpreferences = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            String auth_token = sharedpreferences.getString("authToken", null);
            Log.d("IsReloaded", String.valueOf(DashboardFragment.isCalledOnce()));
            SharedPreferences userDetailsPrefs = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE);
            String fcmToken = userDetailsPrefs.getString("fcm_token", "");
            // First load: request the apartments list, and poll bill status only if notifications
            // are off.
            if (!DashboardFragment.isCalledOnce()) {
                if (apartmentLoadState != 3) {
                    SettingsHelper.getApartmentsDetails(mobileNumberData[1], mobileNumberData[0], auth_token, this, fcmToken);
                }
                if (!notificationsEnabled){
                    // A new Handler replaces the field before posting, so onPause removes the
                    // runnable from this one.
                    handler=new Handler();
                    handler.post(runnable);
                }
            } else {
                // Repeat load: show the alert area, then redraw figures, bill and target text from
                // stored data.
                alertLoader.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadvalues();
                updateBillViews();
                showTotalView();
            }
            inBackground = (context.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getBoolean("inbackground", true));
            Log.d("InBack",String.valueOf(inBackground));
        }
        // This local Handler is separate from the field, so onPause's removeCallbacks does not
        // reach this post.
        Handler handler = new Handler();
        // Delayed 80 ms so the chart has been laid out before it scrolls. Past hour 11,
        // scrolling 500 px to the right brings the later bars into view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedHour > 11) {
                    chartScrollView.scrollBy(500, 0);
                }
            }
        }, 80);
    }

    // Steps through the weekly target tips, one tooltip at a time.
    private void showStartWeekTutorial() {
        // Fonts are built once per run of this method and captured by the nested listeners below.
        Typeface lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        Typeface thinFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        // Reset before setupCloseButton so step one's close button is the one wired.
        tutorialStep = 0;

        // Step one anchors on dayText. Touches inside or outside do not dismiss it, and it is
        // neither modal nor focusable, so the screen behind stays usable.
        firstTooltip = new SimpleTooltip.Builder(getContext())
                .anchorView(dayText)
                .text(R.string.start_week_tip)
                .gravity(Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#ece7e8"))
                .dismissOnOutsideTouch(false)
                .dismissOnInsideTouch(false)
                .modal(false)
                .animated(false)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                .focusable(false)
                .build();

        // Shown before its inner views are styled; later steps follow the same order.
        firstTooltip.show();
        // DashboardHelpFragment.setAlphaAnimation is applied to the anchor of each step as it
        // appears.
        DashboardHelpFragment.setAlphaAnimation(dayText);
        setupCloseButton();

        // The custom layout supplies tv_text, btn_next, btn_prev and closebutton, which are looked
        // up on each tooltip.
        TextView bodyTv = (TextView) firstTooltip.findViewById(R.id.tv_text);
        bodyTv.setTypeface(thinFont);
        Button nextButton = (Button) firstTooltip.findViewById(R.id.btn_next);
        nextButton.setTypeface(lightFont);
        firstNextButton = nextButton;
        Button prevButton = (Button) firstTooltip.findViewById(R.id.btn_prev);
        prevButton.setTypeface(lightFont);
        // Step one has no earlier step, so Previous is hidden but keeps its space.
        prevButton.setVisibility(View.INVISIBLE);
        firstNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstTooltip.isShowing()) {
                    firstTooltip.dismiss();
                }
                // Incremented before setupCloseButton so that call wires secondTooltip's close
                // button.
                tutorialStep++;

                // Step two anchors on footerLabel, below it.
                secondTooltip = new SimpleTooltip.Builder(getContext())
                        .anchorView(footerLabel)
                        .text(R.string.next_week_target_tip_1)
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutsideTouch(false)
                        .dismissOnInsideTouch(false)
                        .arrowColor(Color.parseColor("#ece7e8"))
                        .modal(false)
                        .animated(false)
                        .animationDuration(2000)
                        .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                        .contentView(R.layout.tooltip_custom, R.id.tv_text)
                        .focusable(false)
                        .build();
                secondTooltip.show();
                DashboardHelpFragment.setAlphaAnimation(footerLabel);
                TextView bodyTv = (TextView) secondTooltip.findViewById(R.id.tv_text);
                bodyTv.setTypeface(thinFont);
                Button nextButton = (Button) secondTooltip.findViewById(R.id.btn_next);
                nextButton.setTypeface(lightFont);
                secondNextButton = nextButton;
                // tutorialStep is not zero here, so the close button of secondTooltip is wired.
                setupCloseButton();
                Button prevButton = (Button) secondTooltip.findViewById(R.id.btn_prev);
                prevButton.setTypeface(lightFont);
                secondPrevButton = prevButton;
                secondPrevButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondTooltip.isShowing()) {
                            secondTooltip.dismiss();
                        }
                        // Only a bookkeeping step: showStartWeekTutorial resets tutorialStep to
                        // 0 anyway while it rebuilds step one.
                        tutorialStep--;
                        // Rebuilds step one from scratch; setupCloseButton afterwards sees
                        // tutorialStep 0 again.
                        showStartWeekTutorial();
                        setupCloseButton();
                    }
                });
                secondNextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondTooltip.isShowing()) {
                            secondTooltip.dismiss();
                        }

                        // Step three reuses the secondTooltip field, anchored on chartFrame and
                        // placed above it.
                        secondTooltip = new SimpleTooltip.Builder(getContext())
                                .anchorView(chartFrame)
                                .text(R.string.next_week_target_tip_2)
                                .gravity(Gravity.TOP)
                                .arrowColor(Color.parseColor("#ece7e8"))
                                .dismissOnOutsideTouch(false)
                                .dismissOnInsideTouch(false)
                                .modal(false)
                                .animated(false)
                                .animationDuration(2000)
                                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                                .focusable(false)
                                .build();

                        secondTooltip.show();
                        DashboardHelpFragment.setAlphaAnimation(chartFrame);
                        TextView bodyTv = (TextView) secondTooltip.findViewById(R.id.tv_text);
                        bodyTv.setTypeface(thinFont);
                        Button nextButton = (Button) secondTooltip.findViewById(R.id.btn_next);
                        nextButton.setTypeface(lightFont);
                        thirdNextButton = nextButton;
                        setupCloseButton();

                        Button prevButton = (Button) secondTooltip.findViewById(R.id.btn_prev);
                        prevButton.setTypeface(lightFont);
                        thirdPrevButton = prevButton;
                        thirdPrevButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (secondTooltip.isShowing()) {
                                    secondTooltip.dismiss();
                                }
                                // Going back from step three replays step one's Next handler. That
                                // rebuilds step two and increments tutorialStep again.
                                firstNextButton.performClick();
                                setupCloseButton();
                            }
                        });
                        // Last step: opens the monthly help fragment in place of this one.
                        thirdNextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (secondTooltip.isShowing()) {
                                    secondTooltip.dismiss();
                                }

                                DashboardTargetMonthHelpFragment dashboardTarget = new DashboardTargetMonthHelpFragment();
                                Log.d("tutorial", "next click");
                                FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                                // replace swaps this fragment out of R.id.fragmentview;
                                // executePendingTransactions runs the swap at once instead of
                                // waiting for the scheduled commit.
                                transaction.replace(R.id.fragmentview, dashboardTarget);
                                transaction.commit();
                                ((MainActivity) activity).getSupportFragmentManager().executePendingTransactions();


                            }
                        });

                    }
                });
            }


        });
    }


    /**
     * selectedHour is the hour slot shown, 0 to 23; selectedWeek copies the day slider. Month
     * buttons respond only to indices up to lastMonthIndex, which initWeekAndMonthDates sets to 2.
     */
    int selectedHour = 0, selectedWeek = 0, selectedMonthIndex = 2, lastMonthIndex = 2;
    LinearLayout containerLayout;

    // The close button of each help tooltip offers to leave demo mode
    private void setupCloseButton() {
        // tutorialStep 0 wires the first tooltip's close button. Any other value wires the
        // second. The two paths differ only in the tooltip and in the loadHome argument (4 or 3).
        if (tutorialStep == 0) {
            ((LinearLayout) firstTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built on the context field, so that field must be set when the
                    // close button is tapped.
                    final Dialog dialog = new Dialog(context);

                    Typeface roboto_light = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");

                    // The no-title feature must be requested before setContentView, or the Dialog
                    // throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    // dialog_bg replaces the window's default background.
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                    dialogLabel = (TextView) dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(roboto_light);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
                    confirmButton.setText("Yes");
                    confirmButton.setTypeface(roboto_light);
                    // Yes closes the dialog, calls MainActivity.loadHome with 4 and then dismisses
                    // the first tooltip if it is still up.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((MainActivity) activity).loadHome(4);
                            if (firstTooltip.isShowing()) {
                                firstTooltip.dismiss();
                            }
                        }
                    });
                    cancelButton = (Button) dialog.findViewById(R.id.change_btn);
                    cancelButton.setTypeface(roboto_light);
                    cancelButton.setText("Cancel");
                    // Cancel only closes the dialog; the tutorial stays on its current step.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Makes the dialog fill the screen width and wrap its height.
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            });
        } else {
            ((LinearLayout) secondTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    final Dialog dialog = new Dialog(context);

                    Typeface roboto_light = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                    dialogLabel = (TextView) dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(roboto_light);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
                    confirmButton.setText("Yes");
                    confirmButton.setTypeface(roboto_light);
                    // Same as step one's Yes, but it calls loadHome(3) and dismisses
                    // secondTooltip.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((MainActivity) activity).loadHome(3);
                            if (secondTooltip.isShowing()) {
                                secondTooltip.dismiss();
                            }

                        }
                    });
                    cancelButton = (Button) dialog.findViewById(R.id.change_btn);
                    cancelButton.setTypeface(roboto_light);
                    cancelButton.setText("Cancel");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Returns the context stored in onCreateView; it is null before that runs.
     */
    @Override
    public Context getInstance() {
        return context;
    }

    /**
     * Callback after data has been fetched: hides the loader and MainActivity's refresh indicator,
     * then reloads the apartment, figures, slabs and bill views and redraws the actual figures.
     * The chart sums from loadWeekTotals are not recomputed here.
     */
    @Override
    public void loadData(boolean doApiCall) {
        System.out.println("step 2");

        ((MainActivity) activity).showProcesssIndicator(false, loader);
        // refreshLayout is a static field of MainActivity and must exist when this callback
        // arrives.
        MainActivity.refreshLayout.setRefreshing(false);
        apartments = dataHelper.loadApartments();
        if (apartments != null && apartments.size() != 0) {
            initSelectedApartment();
            loadvalues();
            loadslabs();
            updateBillViews();
            refreshSelectedView();
        }
    }

    /**
     * Bill status callback. With doApiCall false it reloads the apartment from "aptSelected" and
     * redraws the bill; with true it asks MainActivity for its block screen. A null doApiCall
     * throws when it is unboxed.
     */
    @Override
    public void loadBillData(Boolean doApiCall, Integer status) {
        final SharedPreferences sharedpreferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        final int aptSelected = sharedpreferences.getInt("aptSelected", -1);
        if (DashboardFragment.loader.isShown())
            ((MainActivity) activity).showProcesssIndicator(false, loader);
        if (!doApiCall) {
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    DataHelper dataHelper = new DataHelper(getContext());
                    apartment = dataHelper.getApartment(aptSelected);
                    updateBillViews();
                    if (DashboardFragment.isCalledOnce())
                        billLoader.setVisibility(View.VISIBLE);
                    else
                        billLoader.setVisibility(View.GONE);
                    ((MainActivity) activity).showProcesssIndicator(false, loader);
                }
            });
        } else {
            ((MainActivity) activity).loadBlockScreen();
        }
    }

    /**
     * Stores the host activity as soon as the fragment attaches, before onCreateView needs it for
     * bindViews.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Reads the host again once its creation has finished.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    /**
     * Handles a failed bill request: hides the loader, forces a logout when the JSON reason
     * matches the unauthorized device message in any letter case, then mails a crash report.
     */
    @Override
    public void errorGettingBillData(String ex, int statusCode, String url, String msin, String token) {

        ((MainActivity) activity).showProcesssIndicator(false, loader);
        JSONObject Jobject = null;
        try {
            // A body that is not JSON, or has no "reason", throws JSONException; that skips the
            // logout check but still sends the mail below.
            Jobject = new JSONObject(ex);
            if (Jobject.getString("reason").toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pattern uses HH, a 24-hour clock, in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String currentDateandTime = sdf.format(new Date());
        String[] login = LoginHandler.getUserMobile(getContext());
        // The crash mail goes out on every error, including ones that just forced a logout. Its
        // subject is the mobile number, login[0].
        CrashHelper.SendCrashMailer(login[0], AppConstants.APPVERSION, String.valueOf(statusCode), ex + "\n" + "REQUEST_URL:" + url, currentDateandTime, "android", "DevToken" + FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Loads slabs for the apartmentId field, so it must run after initSelectedApartment or
     * loadDataValue has set it.
     */
    public void loadslabs() {
        slabs = dataHelper.getSlabs(apartmentId);

    }

    /**
     * Draws the bill block from apartment: amount rounded up, date changed from "yyyy-MM-dd" to
     * "dd MMM yyyy", and one of four looks chosen by getBillPaid: "Yes", "NA", "no bill", or a due
     * date for any other value. It does nothing while the fragment is not added.
     */
    private void updateBillViews() {
        if (isAdded()) {
            // Math.ceil and then the int cast: 123.2 shows as "124", 123.0 as "123".
            amountText.setText(String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat toFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // If the bill date does not parse, the date text stays "-".
            String finalDate = "-";
            try {
                finalDate = toFormat.format(fromFormat.parse(apartment.getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            currencyButton.setText(apartment.getCurrencyText());
            flipSwitchLitres.setText(apartment.getUnitText());
            billDate.setText(finalDate);
            int sdk = Build.VERSION.SDK_INT;
            // getBillPaid is compared with equals, so a null value throws a NullPointerException.
            if (apartment.getBillPaid().equals("Yes")) {
                billRupeeText.setVisibility(View.VISIBLE);
                billStatus.setText("Paid");
                billRupeeText.setTextColor(getResources().getColor(R.color.billpaid));
                amountText.setVisibility(View.VISIBLE);
                billDate.setVisibility(View.VISIBLE);
                amountText.setTextColor(getResources().getColor(R.color.billpaid));
                billDate.setTextColor(getResources().getColor(R.color.billpaid));
                billStatus.setVisibility(View.VISIBLE);
                billStatus.setBackgroundResource(R.drawable.bill_status_paid);
                // Both SDK branches clear the background in the same way.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            } else if (apartment.getBillPaid().equals("NA")) {
                // "NA": amount, date and status are hidden, and the container gets the disabled
                // gradient along with its icon.
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                amountText.setVisibility(View.INVISIBLE);
                amountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDate.setVisibility(View.INVISIBLE);
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatus.setBackgroundResource(0);
                billStatus.setVisibility(View.GONE);

                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                    // Below API 16 the older setBackgroundDrawable is used, since setBackground
                    // exists only from API 16 on.
                    billContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                } else {
                    billContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                }
                billDisableIcon.setVisibility(View.VISIBLE);
            } else if (apartment.getBillPaid().equals("no bill")) {
                // "no bill": the amount slot shows "No Bill" in black, and the date and status are
                // hidden.
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                amountText.setVisibility(View.VISIBLE);
                amountText.setText("No Bill");
                amountText.setTextColor(Color.BLACK);
                billDate.setVisibility(View.INVISIBLE);
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatus.setBackgroundResource(0);
                billStatus.setVisibility(View.GONE);

                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            } else {
                // Any other value is drawn as unpaid, with a "Due date" label and the unpaid
                // colour.
                Date parsedDate = null;
                try {
                    parsedDate = fromFormat.parse(apartment.getBillDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                billRupeeText.setVisibility(View.VISIBLE);
                amountText.setVisibility(View.VISIBLE);
                billDate.setVisibility(View.VISIBLE);
                billStatus.setVisibility(View.VISIBLE);
                billStatus.setText("Due date");
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                amountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatus.setBackgroundResource(0);
                billStatus.setTextColor(getResources().getColor(R.color.billunpaid));
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            }
            // The currency symbol is stored as a decimal code point, so "36" becomes "$". A
            // non-numeric value throws NumberFormatException.
            billRupeeText.setText(String.valueOf(Character.toChars(Integer.parseInt(apartment.getCurrencySymbol()))));
            Log.d("csy", String.valueOf(apartment.getCurrencySymbol()));
            // Showing the alert area here ends the loading state that bindViews may have started.
            contentLayout.setVisibility(View.VISIBLE);
            alertLoader.setVisibility(View.GONE);

        }
    }

    //loading apartments
    private void initSelectedApartment() {
        // Picks the saved apartment, or saves and picks the first one when none is stored, then
        // loads its record and meters, applies the saved currency choice and target mode, and
        // scrolls the hour columns if needed. apartments must be non-empty, which both callers
        // check.
        SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        apartmentId = sharedPreferences.getInt("apartmentIdSelected", -1);
        // -1 is the default when the key is missing.
        if (apartmentId == -1) {
            sharedPreferences.edit().putInt("apartmentIdSelected",
                    apartments.get(0).getId()).apply();
            apartmentId = apartments.get(0).getId();
        }
        currencySelected = sharedPreferences.getBoolean("currencySelected", false);
        // This is set before the data is read, so the target view is chosen even if a later step
        // throws.
        targetSelected = true;
        // loadDataValue must come first: applyCurrencyToggle and toggleTargetView both draw using
        // apartment and meters.
        loadDataValue();
        applyCurrencyToggle();
        toggleTargetView();
        // Same 80 ms delayed scroll as in onResume, run again after this redraw.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d("SCROLL_TO", String.valueOf(selectedHour));
                if (selectedHour > 11)
                    chartScrollView.scrollBy(500, 0);
            }
        }, 80);

    }

    /**
     * Reads "apartmentIdSelected" again and loads that apartment and its meters; a missing key
     * gives id -1.
     */
    public void loadDataValue() {

        final SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        apartmentId = sharedPreferences.getInt("apartmentIdSelected", -1);
        apartment = dataHelper.getApartment(apartmentId);
        meters = dataHelper.getMeterForApartment(apartmentId);
    }

    /**
     * Wires the three month buttons. Each one acts only when its index is at most lastMonthIndex;
     * it then clears the old highlight, stores the index in selectedMonthIndex and selectedMonth,
     * highlights the new button and redraws.
     */
    private void setupSlotButtons() {
        dailyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With lastMonthIndex at 2, as initWeekAndMonthDates sets it, all three buttons
                // pass this test.
                if (lastMonthIndex >= 0) {
                    // The old index is cleared before it is overwritten, or its highlight would
                    // stay.
                    clearMonthButtonHighlight(selectedMonthIndex);
                    selectedMonthIndex = 0;
                    selectedMonth = selectedMonthIndex;
                    highlightMonthButton(selectedMonthIndex);
                    refreshSelectedView();

                }
            }
        });

        month2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastMonthIndex >= 1) {
                    clearMonthButtonHighlight(selectedMonthIndex);
                    selectedMonthIndex = 1;
                    selectedMonth = selectedMonthIndex;
                    highlightMonthButton(selectedMonthIndex);
                    refreshSelectedView();
                }
            }
        });

        month3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastMonthIndex >= 2) {
                    clearMonthButtonHighlight(selectedMonthIndex);
                    selectedMonthIndex = 2;
                    selectedMonth = selectedMonthIndex;
                    highlightMonthButton(selectedMonthIndex);
                    refreshSelectedView();
                }
            }
        });
    }

    /**
     * Same handling as errorGettingBillData for a failed data request, plus logging of the
     * os.version system property.
     */
    @Override
    public void errorGettingData(String ex, int statusCode, String url, String msin, String token) {
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        System.out.println("step 3");
        JSONObject Jobject = null;
        try {
            Jobject = new JSONObject(ex);
            if (Jobject.getString("reason").toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String currentDateandTime = sdf.format(new Date());
        String[] login = LoginHandler.getUserMobile(getContext());
        String osName = System.getProperty("os.version");
        Log.d("VersionDetails", osName);
        CrashHelper.SendCrashMailer(login[0], AppConstants.APPVERSION, String.valueOf(statusCode), ex + "\n" + "REQUEST_URL:" + url, currentDateandTime, "android", "DevToken" + FirebaseInstanceId.getInstance().getToken());

    }

    /**
     * barNumber 0 is the hour slider and 1 the day slider; other values do nothing. A touch
     * redraws the figures and resets the row styling, but does not add the single-slot highlight
     * that barExited applies.
     */
    @Override
    public void barTouched(int barNumber, int value) {
        Log.d("Bar", "barTouched " + String.valueOf(barNumber) + "-" + String.valueOf(value));
        switch (barNumber) {
            case 0:
                // value becomes the index into the 24 hourly arrays, so it must be 0 to 23.
                selectedHour = value;
                refreshSelectedView();
                updateHourTextStyles();
                break;
            case 1:
                selectedWeek = value;
                // selectedDay indexes dailyWeekValues, so the day value must be 0 to 6.
                selectedDay = selectedWeek;
                refreshSelectedView();
                styleDayButtons();
                break;
            default:
        }

    }

    /**
     * While the finger moves over a slot only the figures change; styling waits for barExited.
     */
    @Override
    public void barEntered(int barNumber, int value) {
        Log.d("Bar", "barEntered " + String.valueOf(barNumber) + "-" + String.valueOf(value));

        switch (barNumber) {
            case 0:
                selectedHour = value;
                refreshSelectedView();
                break;
            case 1:
                selectedWeek = value;
                selectedDay = selectedWeek;
                refreshSelectedView();
                break;
            default:
        }
    }

    /**
     * On release the choice is logged and styled. The base styling runs first and the chosen slot
     * is highlighted after it, so the highlight is not overwritten.
     */
    @Override
    public void barExited(int barNumber, int value) {
        Log.d("Bar", "barExited " + String.valueOf(barNumber) + "-" + String.valueOf(value));

        switch (barNumber) {
            case 0:
                selectedHour = value;
                refreshSelectedView();
                ((MainActivity) activity).logevent("Dashboard_Slider", "Hour" + String.valueOf(selectedHour), "Touch Event");
                updateHourTextStyles();
                // Adds the regular-font highlight for the released hour on top of the base
                // styling.
                styleDayRow(selectedHour);
                break;
            case 1:
                selectedWeek = value;
                selectedDay = selectedWeek;
                ((MainActivity) activity).logevent("Dashboard_Slider", "Week" + String.valueOf(selectedWeek), "Touch Event");
                refreshSelectedView();
                styleDayButtons();
                styleSelectedDay(selectedWeek);

                break;
            default:
        }
    }


    // Styling helpers that set the typeface and text colours of the week-day buttons and the hour labels of the week chart.
    // Hours 0-11: label, value, highlight and footer views per hour
    TextView hour0Footer, hour1Footer, hour2Footer, hour3Footer, hour4Footer, hour5Footer, hour6Footer, hour7Footer, hour8Footer, hour9Footer, hour10Footer, hour11Footer;
    /**
     * Highlight row of hours 0 to 11, bound to hourTimeBottom1 to hourTimeBottom12. styleDayRow
     * gives the chosen one the regular font.
     */
    TextView hour0Highlight, hour1Highlight, hour2Highlight, hour3Highlight, hour4Highlight, hour5Highlight, hour6Highlight, hour7Highlight, hour8Highlight, hour9Highlight, hour10Highlight, hour11Highlight;
    /**
     * Day-of-month buttons over the week, Sunday first.
     */
    Button dayLabel0, dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6;
    /**
     * Today's weekday index, 0 for Sunday, copied from maxDay. styleDayButtons treats days up to
     * it as passed and later days as greyed.
     */
    int currentDayIndex = 0;
    // Hours 12-23: label, value, highlight and footer views per hour
    private TextView hour12Highlight,hour12Footer, hour13Highlight,hour13Footer;
    /**
     * Remaining highlight and footer views for hours 12 to 23, also filled in bindViews.
     */
    private TextView hour23Footer, hour14Highlight,hour14Footer, hour15Highlight, hour15Footer, hour16Highlight, hour16Footer, hour17Highlight, hour17Footer;
    private TextView hour19Highlight, hour20Highlight, hour21Highlight, hour22Highlight, hour23Highlight, hour18Highlight;
    private TextView hour19Footer, hour20Footer, hour21Footer, hour22Footer,hour18Footer;

    /**
     * Marks one weekday with the regular font and white text on both its name and its number;
     * indices outside 0 to 6 change nothing. It only adds styling, so styleDayButtons must run
     * first to reset the others.
     */
    private void styleSelectedDay(int selectedIndex)
    {
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        switch (selectedIndex)
        {
            case 0:
                dayLabel0.setTypeface(customFont);
                bottomWeekText1.setTypeface(customFont);
                bottomWeekText1.setTextColor(getResources().getColor(R.color.white));
                dayLabel0.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                bottomWeekText2.setTypeface(customFont);
                dayLabel1.setTypeface(customFont);
                bottomWeekText2.setTextColor(getResources().getColor(R.color.white));
                dayLabel1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                bottomWeekText3.setTypeface(customFont);
                dayLabel2.setTypeface(customFont);
                bottomWeekText3.setTextColor(getResources().getColor(R.color.white));
                dayLabel2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                dayLabel3.setTypeface(customFont);
                bottomWeekText4.setTypeface(customFont);
                bottomWeekText4.setTextColor(getResources().getColor(R.color.white));
                dayLabel3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                bottomWeekText5.setTypeface(customFont);
                dayLabel4.setTypeface(customFont);
                bottomWeekText5.setTextColor(getResources().getColor(R.color.white));
                dayLabel4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                dayLabel5.setTypeface(customFont);
                bottomWeekText6.setTypeface(customFont);
                bottomWeekText6.setTextColor(getResources().getColor(R.color.white));
                dayLabel5.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                bottomWeekText7.setTypeface(customFont);
                dayLabel6.setTypeface(customFont);
                bottomWeekText7.setTextColor(getResources().getColor(R.color.white));
                dayLabel6.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    // Days up to the current one get the light font, the remaining days are greyed out.
    private void styleDayButtons()
    {
        // Indices 0 to currentDayIndex get the light font, white numbers and header-coloured
        // names. On a Wednesday, currentDayIndex 3, Sunday to Wednesday are styled here and
        // Thursday to Saturday are greyed below.
        for (int i = 0; i <= currentDayIndex ; i++)
        {
            // A Typeface is created from assets on each pass of this loop.
            Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
            switch (i)
            {
                case 0:
                    dayLabel0.setTypeface(customFont);
                    bottomWeekText1.setTypeface(customFont);
                    bottomWeekText1.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel0.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1:
                    bottomWeekText2.setTypeface(customFont);
                    dayLabel1.setTypeface(customFont);
                    bottomWeekText2.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel1.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    bottomWeekText3.setTypeface(customFont);
                    dayLabel2.setTypeface(customFont);
                    bottomWeekText3.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    bottomWeekText4.setTypeface(customFont);
                    dayLabel3.setTypeface(customFont);
                    bottomWeekText4.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:
                    bottomWeekText5.setTypeface(customFont);
                    dayLabel4.setTypeface(customFont);
                    bottomWeekText5.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel4.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 5:
                    bottomWeekText6.setTypeface(customFont);
                    dayLabel5.setTypeface(customFont);
                    bottomWeekText6.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel5.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 6:
                    dayLabel6.setTypeface(customFont);
                    bottomWeekText7.setTypeface(customFont);
                    bottomWeekText7.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel6.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
        // With currentDayIndex 6, Saturday, this loop does not run.
        for (int i = currentDayIndex+1; i < 7; i++)
        {
            switch (i)
            {
                case 0:
                    bottomWeekText1.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel0.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:
                    bottomWeekText2.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    bottomWeekText3.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    bottomWeekText4.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    bottomWeekText5.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    bottomWeekText6.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    bottomWeekText7.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }

        }
    }

    /**
     * Highlights one hour: regular font and white on its label and highlight, header colour on its
     * value and footer. Indices outside 0 to 23 change nothing, and no other hour is reset, so
     * updateHourTextStyles must run first for an earlier highlight to be cleared.
     */
    private void styleDayRow(int index)
    {
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        switch (index)
        {
            case 0:
                hour0Label.setTypeface(customFont);
                hour0Label.setTextColor(getResources().getColor(R.color.white));
                hour0Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour0Highlight.setTextColor(getResources().getColor(R.color.white));
                hour0Highlight.setTypeface(customFont);
                hour0Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 1:
                hour1Label.setTextColor(getResources().getColor(R.color.white));
                hour1Label.setTypeface(customFont);
                hour1Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour1Highlight.setTextColor(getResources().getColor(R.color.white));
                hour1Highlight.setTypeface(customFont);
                hour1Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 2:
                hour2Label.setTextColor(getResources().getColor(R.color.white));
                hour2Label.setTypeface(customFont);
                hour2Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour2Highlight.setTextColor(getResources().getColor(R.color.white));
                hour2Highlight.setTypeface(customFont);
                hour2Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 3:
                hour3Label.setTextColor(getResources().getColor(R.color.white));
                hour3Label.setTypeface(customFont);
                hour3Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour3Highlight.setTextColor(getResources().getColor(R.color.white));
                hour3Highlight.setTypeface(customFont);
                hour3Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 4:
                hour4Label.setTextColor(getResources().getColor(R.color.white));
                hour4Label.setTypeface(customFont);
                hour4Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour4Highlight.setTextColor(getResources().getColor(R.color.white));
                hour4Highlight.setTypeface(customFont);
                hour4Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 5:
                hour5Label.setTextColor(getResources().getColor(R.color.white));
                hour5Label.setTypeface(customFont);
                hour5Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour5Highlight.setTextColor(getResources().getColor(R.color.white));
                hour5Highlight.setTypeface(customFont);
                hour5Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 6:
                hour6Label.setTextColor(getResources().getColor(R.color.white));
                hour6Label.setTypeface(customFont);
                hour6Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour6Highlight.setTextColor(getResources().getColor(R.color.white));
                hour6Highlight.setTypeface(customFont);
                hour6Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 7:
                hour7Label.setTextColor(getResources().getColor(R.color.white));
                hour7Label.setTypeface(customFont);
                hour7Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour7Highlight.setTextColor(getResources().getColor(R.color.white));
                hour7Highlight.setTypeface(customFont);
                hour7Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 8:
                hour8Label.setTextColor(getResources().getColor(R.color.white));
                hour8Label.setTypeface(customFont);
                hour8Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour8Highlight.setTextColor(getResources().getColor(R.color.white));
                hour8Highlight.setTypeface(customFont);
                hour8Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 9:
                hour9Label.setTextColor(getResources().getColor(R.color.white));
                hour9Label.setTypeface(customFont);
                hour9Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour9Highlight.setTextColor(getResources().getColor(R.color.white));
                hour9Highlight.setTypeface(customFont);
                hour9Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 10:
                hour10Label.setTextColor(getResources().getColor(R.color.white));
                hour10Label.setTypeface(customFont);
                hour10Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour10Highlight.setTextColor(getResources().getColor(R.color.white));
                hour10Highlight.setTypeface(customFont);
                hour10Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 11:
                hour11Label.setTextColor(getResources().getColor(R.color.white));
                hour11Label.setTypeface(customFont);
                hour11Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour11Highlight.setTextColor(getResources().getColor(R.color.white));
                hour11Highlight.setTypeface(customFont);
                hour11Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 12:
                hour12Label.setTextColor(getResources().getColor(R.color.white));
                hour12Label.setTypeface(customFont);
                hour12Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour12Highlight.setTextColor(getResources().getColor(R.color.white));
                hour12Highlight.setTypeface(customFont);
                hour12Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 13:
                hour13Label.setTextColor(getResources().getColor(R.color.white));
                hour13Label.setTypeface(customFont);
                hour13Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour13Highlight.setTextColor(getResources().getColor(R.color.white));
                hour13Highlight.setTypeface(customFont);
                hour13Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 14:
                hour14Label.setTextColor(getResources().getColor(R.color.white));
                hour14Label.setTypeface(customFont);
                hour14Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour14Highlight.setTextColor(getResources().getColor(R.color.white));
                hour14Highlight.setTypeface(customFont);
                hour14Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 15:
                hour15Label.setTextColor(getResources().getColor(R.color.white));
                hour15Label.setTypeface(customFont);
                hour15Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour15Highlight.setTextColor(getResources().getColor(R.color.white));
                hour15Highlight.setTypeface(customFont);
                hour15Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 16:
                hour16Label.setTextColor(getResources().getColor(R.color.white));
                hour16Label.setTypeface(customFont);
                hour16Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour16Highlight.setTextColor(getResources().getColor(R.color.white));
                hour16Highlight.setTypeface(customFont);
                hour16Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 17:
                hour17Label.setTextColor(getResources().getColor(R.color.white));
                hour17Label.setTypeface(customFont);
                hour17Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour17Highlight.setTextColor(getResources().getColor(R.color.white));
                hour17Highlight.setTypeface(customFont);
                hour17Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 18:
                hour18Label.setTextColor(getResources().getColor(R.color.white));
                hour18Label.setTypeface(customFont);
                hour18Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour18Highlight.setTextColor(getResources().getColor(R.color.white));
                hour18Highlight.setTypeface(customFont);
                hour18Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 19:
                hour19Label.setTextColor(getResources().getColor(R.color.white));
                hour19Label.setTypeface(customFont);
                hour19Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour19Highlight.setTextColor(getResources().getColor(R.color.white));
                hour19Highlight.setTypeface(customFont);
                hour19Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 20:
                hour20Label.setTextColor(getResources().getColor(R.color.white));
                hour20Label.setTypeface(customFont);
                hour20Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour20Highlight.setTextColor(getResources().getColor(R.color.white));
                hour20Highlight.setTypeface(customFont);
                hour20Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 21:
                hour21Label.setTextColor(getResources().getColor(R.color.white));
                hour21Label.setTypeface(customFont);
                hour21Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour21Highlight.setTextColor(getResources().getColor(R.color.white));
                hour21Highlight.setTypeface(customFont);
                hour21Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 22:
                hour22Label.setTextColor(getResources().getColor(R.color.white));
                hour22Label.setTypeface(customFont);
                hour22Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour22Highlight.setTextColor(getResources().getColor(R.color.white));
                hour22Highlight.setTypeface(customFont);
                hour22Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 23:
                hour23Label.setTextColor(getResources().getColor(R.color.white));
                hour23Label.setTypeface(customFont);
                hour23Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour23Highlight.setTextColor(getResources().getColor(R.color.white));
                hour23Highlight.setTypeface(customFont);
                hour23Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
        }
    }


    /**
     * Last passed hour of today, copied from maxHour. updateHourTextStyles uses it as the line
     * between active and greyed hours.
     */
    int currentHourIndex = 0;

    // Greys out hours from the current index onwards, then highlights hours up to and including it.
    private void updateHourTextStyles() {
        // With currentHourIndex 14, this loop greys hours 14 to 23 and the loop below makes 0 to
        // 14 active again, so hours 15 to 23 stay grey.
        for (int i = currentHourIndex; i < 24; i++) {
            switch (i) {
                case 0:
                    hour0Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour0Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour0Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour0Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:
                    hour1Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour1Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour1Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour1Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    hour2Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour2Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour2Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour2Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    hour3Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour3Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour3Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour3Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    hour4Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour4Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour4Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour4Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    hour5Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour5Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour5Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour5Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    hour6Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour6Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour6Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour6Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 7:
                    hour7Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour7Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour7Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour7Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 8:
                    hour8Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour8Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour8Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour8Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 9:
                    hour9Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour9Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour9Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour9Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 10:
                    hour10Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour10Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour10Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour10Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 11:
                    hour11Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour11Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour11Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour11Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 12:
                    hour12Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour12Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour12Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour12Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 13:
                    hour13Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour13Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour13Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour13Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 14:
                    hour14Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour14Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour14Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour14Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 15:
                    hour15Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour15Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour15Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour15Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 16:
                    hour16Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour16Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour16Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour16Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 17:
                    hour17Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour17Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour17Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour17Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 18:
                    hour18Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour18Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour18Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour18Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 19:
                    hour19Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour19Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour19Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour19Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 20:
                    hour20Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour20Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour20Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour20Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 21:
                    hour21Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour21Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour21Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour21Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 22:
                    hour22Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour22Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour22Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour22Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 23:
                    hour23Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour23Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour23Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour23Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }
        }

        // Active hours get the light font, white label and value, and the header colour on
        // highlight and footer.
        for (int j = 0; j <= currentHourIndex; j++) {
            Typeface typefaceRoboto = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
            switch (j) {
                case 0:
                    hour0Label.setTypeface(typefaceRoboto);
                    hour0Highlight.setTypeface(typefaceRoboto);
                    hour0Label.setTextColor(getResources().getColor(R.color.white));
                    hour0Value.setTextColor(getResources().getColor(R.color.white));
                    hour0Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour0Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 1:
                    hour1Label.setTypeface(typefaceRoboto);
                    hour1Highlight.setTypeface(typefaceRoboto);
                    hour1Label.setTextColor(getResources().getColor(R.color.white));
                    hour1Value.setTextColor(getResources().getColor(R.color.white));
                    hour1Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour1Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 2:
                    hour2Label.setTypeface(typefaceRoboto);
                    hour2Highlight.setTypeface(typefaceRoboto);
                    hour2Label.setTextColor(getResources().getColor(R.color.white));
                    hour2Value.setTextColor(getResources().getColor(R.color.white));
                    hour2Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour2Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 3:
                    hour3Label.setTypeface(typefaceRoboto);
                    hour3Highlight.setTypeface(typefaceRoboto);
                    hour3Label.setTextColor(getResources().getColor(R.color.white));
                    hour3Value.setTextColor(getResources().getColor(R.color.white));
                    hour3Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour3Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 4:
                    hour4Label.setTypeface(typefaceRoboto);
                    hour4Highlight.setTypeface(typefaceRoboto);
                    hour4Label.setTextColor(getResources().getColor(R.color.white));
                    hour4Value.setTextColor(getResources().getColor(R.color.white));
                    hour4Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour4Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 5:
                    hour5Label.setTypeface(typefaceRoboto);
                    hour5Highlight.setTypeface(typefaceRoboto);
                    hour5Label.setTextColor(getResources().getColor(R.color.white));
                    hour5Value.setTextColor(getResources().getColor(R.color.white));
                    hour5Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour5Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 6:
                    hour6Label.setTypeface(typefaceRoboto);
                    hour6Highlight.setTypeface(typefaceRoboto);
                    hour6Label.setTextColor(getResources().getColor(R.color.white));
                    hour6Value.setTextColor(getResources().getColor(R.color.white));
                    hour6Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour6Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 7:
                    hour7Label.setTypeface(typefaceRoboto);
                    hour7Highlight.setTypeface(typefaceRoboto);
                    hour7Label.setTextColor(getResources().getColor(R.color.white));
                    hour7Value.setTextColor(getResources().getColor(R.color.white));
                    hour7Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour7Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 8:
                    hour8Label.setTypeface(typefaceRoboto);
                    hour8Highlight.setTypeface(typefaceRoboto);
                    hour8Label.setTextColor(getResources().getColor(R.color.white));
                    hour8Value.setTextColor(getResources().getColor(R.color.white));
                    hour8Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour8Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 9:
                    hour9Label.setTypeface(typefaceRoboto);
                    hour9Highlight.setTypeface(typefaceRoboto);
                    hour9Label.setTextColor(getResources().getColor(R.color.white));
                    hour9Value.setTextColor(getResources().getColor(R.color.white));
                    hour9Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour9Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 10:
                    hour10Label.setTypeface(typefaceRoboto);
                    hour10Highlight.setTypeface(typefaceRoboto);
                    hour10Label.setTextColor(getResources().getColor(R.color.white));
                    hour10Value.setTextColor(getResources().getColor(R.color.white));
                    hour10Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour10Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 11:
                    hour11Label.setTypeface(typefaceRoboto);
                    hour11Highlight.setTypeface(typefaceRoboto);
                    hour11Label.setTextColor(getResources().getColor(R.color.white));
                    hour11Value.setTextColor(getResources().getColor(R.color.white));
                    hour11Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour11Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 12:
                    hour12Label.setTypeface(typefaceRoboto);
                    hour12Highlight.setTypeface(typefaceRoboto);
                    hour12Label.setTextColor(getResources().getColor(R.color.white));
                    hour12Value.setTextColor(getResources().getColor(R.color.white));
                    hour12Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour12Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 13:
                    hour13Label.setTypeface(typefaceRoboto);
                    hour13Highlight.setTypeface(typefaceRoboto);
                    hour13Label.setTextColor(getResources().getColor(R.color.white));
                    hour13Value.setTextColor(getResources().getColor(R.color.white));
                    hour13Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour13Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 14:
                    hour14Label.setTypeface(typefaceRoboto);
                    hour14Highlight.setTypeface(typefaceRoboto);
                    hour14Label.setTextColor(getResources().getColor(R.color.white));
                    hour14Value.setTextColor(getResources().getColor(R.color.white));
                    hour14Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour14Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 15:
                    hour15Label.setTypeface(typefaceRoboto);
                    hour15Highlight.setTypeface(typefaceRoboto);
                    hour15Label.setTextColor(getResources().getColor(R.color.white));
                    hour15Value.setTextColor(getResources().getColor(R.color.white));
                    hour15Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour15Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 16:
                    hour16Label.setTypeface(typefaceRoboto);
                    hour16Highlight.setTypeface(typefaceRoboto);
                    hour16Label.setTextColor(getResources().getColor(R.color.white));
                    hour16Value.setTextColor(getResources().getColor(R.color.white));
                    hour16Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour16Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 17:
                    hour17Label.setTypeface(typefaceRoboto);
                    hour17Highlight.setTypeface(typefaceRoboto);
                    hour17Label.setTextColor(getResources().getColor(R.color.white));
                    hour17Value.setTextColor(getResources().getColor(R.color.white));
                    hour17Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour17Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 18:
                    hour18Label.setTypeface(typefaceRoboto);
                    hour18Highlight.setTypeface(typefaceRoboto);
                    hour18Label.setTextColor(getResources().getColor(R.color.white));
                    hour18Value.setTextColor(getResources().getColor(R.color.white));
                    hour18Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour18Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 19:
                    hour19Label.setTypeface(typefaceRoboto);
                    hour19Highlight.setTypeface(typefaceRoboto);
                    hour19Label.setTextColor(getResources().getColor(R.color.white));
                    hour19Value.setTextColor(getResources().getColor(R.color.white));
                    hour19Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour19Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 20:
                    hour20Label.setTypeface(typefaceRoboto);
                    hour20Highlight.setTypeface(typefaceRoboto);
                    hour20Label.setTextColor(getResources().getColor(R.color.white));
                    hour20Value.setTextColor(getResources().getColor(R.color.white));
                    hour20Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour20Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 21:
                    hour21Label.setTypeface(typefaceRoboto);
                    hour21Highlight.setTypeface(typefaceRoboto);
                    hour21Label.setTextColor(getResources().getColor(R.color.white));
                    hour21Value.setTextColor(getResources().getColor(R.color.white));
                    hour21Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour21Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 22:
                    hour22Label.setTypeface(typefaceRoboto);
                    hour22Highlight.setTypeface(typefaceRoboto);
                    hour22Label.setTextColor(getResources().getColor(R.color.white));
                    hour22Value.setTextColor(getResources().getColor(R.color.white));
                    hour22Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour22Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 23:
                    hour23Label.setTypeface(typefaceRoboto);
                    hour23Highlight.setTypeface(typefaceRoboto);
                    hour23Label.setTextColor(getResources().getColor(R.color.white));
                    hour23Value.setTextColor(getResources().getColor(R.color.white));
                    hour23Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour23Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
            }
        }
    }


    ImageView firstIcon;
    ImageView secondIcon;
    private List<Float> chartValues;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    int selectedDay = 0; // day slider position (0=Sun ... 6=Sat)
    /**
     * 2 points at the last monthdates entry, the current month, so the newest month is selected at
     * start.
     * selectedMonth starts at 2, the slot that the period view always shows in dayText.
     */
    int selectedMonth = 2; // month slider position
    /**
     * maxDay and maxHour are the furthest day and hour the touch bar may reach today, set in
     * initWeekAndMonthDates.
     */
    int maxDay = 0;
    int maxHour = 0;
    /**
     * Set to 2, the current month, in initWeekAndMonthDates and copied into lastMonthIndex.
     */
    int maxMonth = 2;

    /**
     * Initializes the week dates and month dates based on the current date.
     */
    private void initWeekAndMonthDates() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MMM", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat sdf3 = new SimpleDateFormat("MMM", Locale.ENGLISH);

        // Replaces the static list, so every instance sees the new months.
        monthdates = new ArrayList<>();

        // English month abbreviation of today, matched against the case labels below.
        String curentmonth = sdf3.format(new Date());


        // Parsing "yyyy-MMM" gives the first day of that month, so each entry ends in "-01".
        String cur_year = sdf_.format(new Date()).split("-")[0];
        int curyear = Integer.parseInt(cur_year);
        // Each case lists the month two back, last month and this month, oldest first. January
        // reaches into the previous year for November and December, February for December. In
        // March of year Y the list is Y-01-01, Y-02-01, Y-03-01.
        switch (curentmonth){
            case "Jan":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear-1)+"-"+"Nov")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear-1)+"-"+"Dec")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jan")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Feb":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear-1)+"-"+"Dec")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jan")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Feb")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Mar":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jan")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Feb")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Mar")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Apr":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Feb")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Mar")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Apr")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "May":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Mar")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Apr")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"May")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Jun":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Apr")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"May")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jun")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Jul":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"May")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jun")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jul")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Aug":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jun")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jul")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Aug")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Sep":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jul")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Aug")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Sep")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Oct":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Aug")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Sep")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Oct")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Nov":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Sep")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Oct")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Nov")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Dec":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Oct")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Nov")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Dec")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
        }

        // Week dates
        String currentday = sdf2.format(new Date());
        int todayIndex = 0;
        switch (currentday) {
            case "Sun":
                todayIndex = 0;
                break;
            case "Mon":
                todayIndex = 1;
                break;
            case "Tue":
                todayIndex = 2;
                break;
            case "Wed":
                todayIndex = 3;
                break;
            case "Thu":
                todayIndex = 4;
                break;
            case "Fri":
                todayIndex = 5;
                break;
            case "Sat":
                todayIndex = 6;
                break;
        }


        // Compared in turn against each full hour of today.
        long timenow = new Date().getTime();

        // Find the last full hour of today that has already passed
        SimpleDateFormat date_full = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.ENGLISH);
        try {

            String todaynew = sdf.format(new Date());


            // These are separate ifs, not else-ifs: each passed hour overwrites the previous one,
            // so the last true test wins. At 14:30 hours 1 to 14 pass, selectedHour and maxHour
            // end at 14, and MainActivity.timecreated is set to 14:00. Before 01:00 none match,
            // and both keep their earlier values.
            if(timenow>(new Date(date_full.parse(todaynew+" 01-00").getTime())).getTime()){

                selectedHour = 1;
                maxHour = 1;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 01-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 02-00").getTime())).getTime()){

                selectedHour = 2;
                maxHour = 2;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 02-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 03-00").getTime())).getTime()){

                selectedHour = 3;
                maxHour = 3;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 03-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 04-00").getTime())).getTime()){

                selectedHour = 4;
                maxHour = 4;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 04-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 05-00").getTime())).getTime()){

                selectedHour = 5;
                maxHour = 5;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 05-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 06-00").getTime())).getTime()){

                selectedHour = 6;
                maxHour = 6;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 06-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 07-00").getTime())).getTime()){

                selectedHour = 7;
                maxHour = 7;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 7-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 08-00").getTime())).getTime()){

                selectedHour = 8;
                maxHour = 8;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 08-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 09-00").getTime())).getTime()){

                selectedHour = 9;
                maxHour = 9;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 09-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 10-00").getTime())).getTime()){

                selectedHour = 10;
                maxHour = 10;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 10-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 11-00").getTime())).getTime()){

                selectedHour = 11;
                maxHour = 11;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 11-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 12-00").getTime())).getTime()){

                selectedHour = 12;
                maxHour = 12;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 12-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 13-00").getTime())).getTime()){

                selectedHour = 13;
                maxHour = 13;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 13-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 14-00").getTime())).getTime()){

                selectedHour = 14;
                maxHour = 14;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 14-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 15-00").getTime())).getTime()){

                selectedHour = 15;
                maxHour = 15;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 15-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 16-00").getTime())).getTime()){

                selectedHour = 16;
                maxHour = 16;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 16-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 17-00").getTime())).getTime()){

                selectedHour = 17;
                maxHour = 17;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 17-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 18-00").getTime())).getTime()){

                selectedHour = 18;
                maxHour = 18;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 18-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 19-00").getTime())).getTime()){

                selectedHour = 19;
                maxHour = 19;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 19-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 20-00").getTime())).getTime()){

                selectedHour = 20;
                maxHour = 20;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 20-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 21-00").getTime())).getTime()){

                selectedHour = 21;
                maxHour = 21;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 21-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 22-00").getTime())).getTime()){

                selectedHour = 22;
                maxHour = 22;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 22-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 23-00").getTime())).getTime()){

                selectedHour = 23;
                maxHour = 23;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 23-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 24-00").getTime())).getTime()){

                selectedHour = 1;
                maxHour = 1;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 24-00").getTime())).getTime();

            }

        }catch (ParseException e){
            e.printStackTrace();
            // A parse failure stops the remaining hour tests and shows a short toast.
            Toast.makeText(activity,"Exception 1",Toast.LENGTH_SHORT).show();
        }


        // Hour styling is set before the single-hour highlight, so the highlight stays on top.
        currentHourIndex = maxHour;
        updateHourTextStyles();

        styleDayRow(selectedHour);

        maxMonth = 2;
        lastMonthIndex = maxMonth;

        // Today's weekday becomes both the furthest reachable day and the line for day styling.
        maxDay = todayIndex;
        currentDayIndex = maxDay;
        styleDayButtons();
        styleSelectedDay(todayIndex);

        // The touch bar receives {maxHour, maxDay}: on a Wednesday at 14:30 that is {14, 3}.
        int[] result1 = {maxHour, maxDay};

        touchBar.setMaxSlotAvailable(result1);

        selectedDay = todayIndex;
        // selectedMonth is 2 unless a month button has changed it.
        highlightMonthButton(selectedMonth);

        int numDaysToShow = 7;

        weekDates = new ArrayList<>();

        // Dates of the current week, Sunday first
        for (int i = 0 - todayIndex; i < numDaysToShow - todayIndex; i++) {
            // i runs from -todayIndex to 6 - todayIndex, and getDateDaysAgo(-i) moves i days from
            // today. On a Wednesday, todayIndex 3, i goes from -3 to 3, giving Sunday to Saturday
            // of this week.
            weekDates.add(getDateDaysAgo(-i));
        }

        updateDateLabels();

        // Registered again on every call, replacing the earlier listener; only the "NA" bill state
        // opens the info dialog.
        billContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(apartment.getBillPaid().equals("NA")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Bill info");
                    builder.setMessage("This has been disabled by your \n Facility Manager");
                    builder.setNegativeButton("OK",(dialog, which) -> dialog.dismiss());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Updates the TextView widgets with the corresponding dates for each day of the week.
     */
    private void updateDateLabels() {
        // weekDates must hold seven entries and monthdates three, or get throws; a parse failure
        // leaves the labels after it unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat dayNumberFormat = new SimpleDateFormat("dd", Locale.ENGLISH);

        try {
            // Top date labels (day numbers only)
            dayLabel0.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(0))));
            dayLabel1.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(1))));
            dayLabel2.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(2))));
            dayLabel3.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(3))));
            dayLabel4.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(4))));
            dayLabel5.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(5))));
            dayLabel6.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(6))));

            // Bottom date labels (day names only)
            bottomWeekText1.setText(dayFormat.format(inputFormat.parse(weekDates.get(0))));
            bottomWeekText2.setText(dayFormat.format(inputFormat.parse(weekDates.get(1))));
            bottomWeekText3.setText(dayFormat.format(inputFormat.parse(weekDates.get(2))));
            bottomWeekText4.setText(dayFormat.format(inputFormat.parse(weekDates.get(3))));
            bottomWeekText5.setText(dayFormat.format(inputFormat.parse(weekDates.get(4))));
            bottomWeekText6.setText(dayFormat.format(inputFormat.parse(weekDates.get(5))));
            bottomWeekText7.setText(dayFormat.format(inputFormat.parse(weekDates.get(6))));

            // Month labels
            dailyButton.setText(monthFormat.format(inputFormat.parse(monthdates.get(0))));
            // The month buttons show English abbreviations of monthdates, oldest on dailyButton
            // and the current month on month3.
            month2.setText(monthFormat.format(inputFormat.parse(monthdates.get(1))));
            month3.setText(monthFormat.format(inputFormat.parse(monthdates.get(2))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the selected month button.
     *
     * @param buttonIndex The index of the selected month button.
     */
    private void highlightMonthButton(int buttonIndex) {
        // Sets the slider drawable as the chosen button's background; other indices change
        // nothing.
        switch (buttonIndex) {
            case 0:
                dailyButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 1:
                month2.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 2:
                month3.setBackgroundResource(R.drawable.month_range_slider);
                break;
        }
    }

    /**
     * Clears the selected month button highlight.
     *
     * @param currentButton The index of the currently selected month button.
     */
    private void clearMonthButtonHighlight(int currentButton) {
        // A transparent colour replaces the slider drawable on the given button; other indices
        // change nothing.
        switch (currentButton) {
            case 0:
                dailyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                month2.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                month3.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }


    /**
     * This and the other empty callbacks below have no body here, so calls to them leave the
     * screen unchanged.
     */
    @Override
    public void loadData(List<Apartment> apartments, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourForMeters, List<Meter> statusMeters, List<Alert> alerts) {

    }

    @Override
    public void fetchData(String data) {

    }

    @Override
    public void updateDailyConsumption(Double hourlyTotal, Double weeklyTotal, HashMap<Integer, ArrayList<Double>> hashMap) {

    }

    @Override
    public void slowInternet(String errorMessage) {

    }

    @Override
    public void dataReceived(ArrayList<Double> dailyAv) {

    }

    @Override
    public void targetSetSuccessfully(String data) {

    }

    @Override
    public void tagetSetFailure(String error) {

    }

    /**
     * Finds where the apartmentId field sits among the received ids, then hands the names, that
     * position and the ids as integers to MainActivity.loadSpinnerView. With ids "12" and "7" and
     * apartmentId 7 the position is 1; with no match it stays 0, and with duplicate ids the last
     * match wins.
     */
    @Override
    public void apartmentRetrievalSuccess(String[] apartmentNames, String[] apartmentIds) {

        List<Integer> apartmentIds2 = new ArrayList<Integer>();
        this.apartmentNames = new ArrayList<String>(Arrays.asList(apartmentNames));
        int apartmentIdToSelect = 0;
        int number = 0;
        for (String nm : apartmentIds)

        {

            // Both sides are trimmed before comparing, so " 7" matches 7.
            if (nm.trim().equals(String.valueOf(apartmentId).trim()))
                apartmentIdToSelect = number;

            // parseInt gets the untrimmed id, so an id with spaces or non-digits throws
            // NumberFormatException.
            apartmentIds2.add(number, Integer.parseInt(nm));
            number++;
        }
        ((MainActivity) activity).loadSpinnerView(this.apartmentNames, apartmentIdToSelect, apartmentIds2, true);
    }



    /**
     * Forces a logout when the error body's reason is the unauthorized device message in any
     * letter case; other reasons, and bodies that are not JSON, are only printed.
     */
    @Override
    public void apartmentRetrievalFailure(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);

            String reason = resultObject.getString("reason").toLowerCase();

            if (reason.equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }

        } catch (JSONException e1) {
            e1.printStackTrace();


        }
    }

    @Override
    public void PinStoredSuccessfully(String result) {

    }

    @Override
    public void PinStoreFailure(String errorMessage) {

    }

    @Override
    public void PinRetrievedSuccessfully(String result) {

    }

    @Override
    public void PinRetrievingFailure(String errorMessage) {

    }

    @Override
    public void BillsReceived(Bills bills) {

    }

    @Override
    public void BillsNotReceived() {

    }

    @Override
    public void TicketFoundSuccessfully(String result) {

    }

    @Override
    public void TicketMarkedAsResolved(String result, String id) {

    }


    LinearLayout chartLayout;


    /**
     * Same view as monthPanel, rupeeContainer; refreshSelectedView makes it and its children
     * clickable again.
     */
    LinearLayout selectionPanel;


    /**
     * Rebuilds the page dots and the header visibility, but only while targetSelected is false. With
     * one meter no dots are built, and loadvalues then hides the bar.
     */
    private void updateMeterIndicators(int meterIndex) {
        // Dots are cleared first on every call, so in target mode the dot row stays empty.
        bottomDots.removeAllViews();

        if (!targetSelected) {
            // A single meter gets no dots, since the dot loop sits only in the multi-meter branch.
            if (meters.size() == 1) {
                currentMonthDisplay.setVisibility(View.INVISIBLE);
                currentMonthDisplay.setTextSize(18.0f);
                helpImage.setVisibility(View.INVISIBLE);

                helpIcon.setVisibility(View.INVISIBLE);
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                chartIcon.setVisibility(View.INVISIBLE);
                bottomDots.setVisibility(View.VISIBLE);
                chartFrame.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                // Total selected: helpIcon shows and helpImage hides.
                if (selectedMeterIndex == -1) {
                    currentMonthDisplay.setTextSize(18.0f);
                    currentMonthDisplay.setVisibility(View.INVISIBLE);
                    arrowLeft.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    chartIcon.setVisibility(View.INVISIBLE);
                    helpImage.setVisibility(View.INVISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                    chartFrame.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);

                } else if (selectedMeterIndex == meters.size() - 1) {
                    //Last Meter
                    currentMonthDisplay.setTextSize(18.0f);
                    // Last meter: helpImage shows and helpIcon hides.
                    currentMonthDisplay.setVisibility(View.INVISIBLE);
                    helpImage.setVisibility(View.VISIBLE);
                    arrowLeft.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    chartIcon.setVisibility(View.INVISIBLE);
                    helpIcon.setVisibility(View.INVISIBLE);
                    chartFrame.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);

                } else {
                    // A meter in the middle shows both images.
                    currentMonthDisplay.setTextSize(18.0f);
                    currentMonthDisplay.setVisibility(View.INVISIBLE);
                    helpImage.setVisibility(View.VISIBLE);
                    arrowLeft.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    chartIcon.setVisibility(View.INVISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                    chartFrame.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);

                }

                // one dot for the total plus one per meter
                for (int i = 0; i < meters.size() + 1; i++) {
                    ImageView imageView = new ImageView(getContext());
                    // Dot size is 10 dp rounded to pixels: at density 2.0 that is 20 px wide and
                    // 18 px high.
                    int size = (int) (getContext().getResources().getDisplayMetrics().density * 10 + 0.5f);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, (size - 2));
                    imageView.setLayoutParams(params);
                    // Dot i stands for meter i-1, so dot 0 is the total. With three meters and
                    // selectedMeterIndex 1 there are four dots and the third is filled.
                    if (i - 1 == selectedMeterIndex) {
                        imageView.setImageResource(R.drawable.meterdot2);

                        imageView.setPadding(5, 5, 5, 5);

                    } else {

                        imageView.setImageResource(R.drawable.meterdot);

                        imageView.setPadding(5, 5, 5, 5);
                    }

                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    bottomDots.addView(imageView);
                }
            }

        }
    }


    /**
     * Rebuilds every figure for the selection: zeroes all arrays and totals, picks selectedMeters
     * from selectedMeterIndex, adds each meter's hourly, weekly and monthly readings from
     * DataHelper.getDashboardData into the fields, and updates the alert text. It reads weekDates
     * and monthdates, so initWeekAndMonthDates must have run.
     */
    public void loadvalues() {
        SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH), apiDateFormat2 = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);


        hourlyConsumption = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        hourlyConsumptionYesterday = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        dailyWeekValues = new double[]{0, 0, 0, 0, 0, 0, 0};
        dailyPastWeekValues = new double[]{0, 0, 0, 0, 0, 0, 0};
        monthValues = new double[]{0, 0, 0};
        hourlyTotal = 0;
        hourlyTotalYesterday = 0;
        hourlyCost = 0;
        weeklyTotal = 0;
        pastWeeklyTotal = 0;
        monthlyTotal = 0;

        // Zeroing happens first, so an early return here still leaves every figure at zero.
        if (apartmentId == -1 || meters == null) return;

        //initialise and reset variables
        selectedMeters = new ArrayList<>();

        //Set Page Indicators
        updateMeterIndicators(selectedMeterIndex);

        //Set Location & Determine meters to load
        if (meters.size() == 1) {
            // Dots are hidden when there is a single meter.
            bottomDots.setVisibility(View.GONE);
            if (selectedMeterIndex == -1) {
                selectedMeters = meters;
                locationLabel.setText(meters.get(0).getLocationUser());

            } else {
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }
        } else {
            if (selectedMeterIndex == -1) {
                selectedMeters = meters;
                locationLabel.setText("Total");

            } else {// fetch single meter
                Log.d("MeterSelected", String.valueOf(meters.get(selectedMeterIndex)));
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }

        }


        // Compute Alerts from meter
        activeAlertIds.clear();
        alertLocations.clear();
        // Only the selected meters are loaded: all of them for the total, or the single chosen
        // one.
        for (Meter meter : selectedMeters) {
            DashDataDates dashDate = new DashDataDates();
            List<String> alarms = dataHelper.getActiveAlarmIdsforMeter(meter.getId());
            if (alarms != null && !alarms.isEmpty()) {
                for (String a : alarms) {
                    activeAlertIds.add(a);
                    alertLocations.add(meter.getLocationUser());
                }
            }

            for (int k = 0; k < 24; k++) {
                // Hourly keys are "meterId-yyyy-MM-dd-h" with an unpadded hour, so hour 5 ends in
                // "-5".
                dashDate.hourlydatadates.add(meter.getId() + "-" + apiDateFormat.format(new Date()) + "-" + String.valueOf(k));
            }

            for (int k = 0; k < 24; k++) {
                // Yesterday's keys use the same layout, dated one day back.
                dashDate.hourlydatayesterdaydates.add(meter.getId() + "-" + getDateDaysAgo(1) + "-" + String.valueOf(k));
            }
            for (int i = 0; i < 7; i++) {
                // Week keys follow weekDates, Sunday first, including days after today.
                dashDate.weekldatalitresdates.add(meter.getId() + "-" + weekDates.get(i));
            }


            for (int i = 0; i < 7; i++) {
                try {
                    // The same weekday one week (seven calendar days) earlier. If a date fails to
                    // parse, its entry is skipped, so this list can hold fewer than 7 keys.
                    Calendar pastWeekDay = Calendar.getInstance();
                    pastWeekDay.setTime(apiDateFormat.parse(weekDates.get(i)));
                    pastWeekDay.add(Calendar.DATE, -7);
                    String dateB = apiDateFormat.format(pastWeekDay.getTime());
                    dashDate.weekldatalitrespastdates.add(meter.getId() + "-" + dateB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            for (int i = 0; i < 3; i++) {

                String yearMonth = monthdates.get(i).split("-")[0] + "-" + monthdates.get(i).split("-")[1];


                // Same unpadded-to-padded day conversion as in loadWeekTotals, 28 to 31 keys per
                // month.
                for (int j = 0; j < getDayinMonth(monthdates.get(i)); j++) {
                    switch (i) {
                        case 0:
                            try {
                                dashDate.monthdatalitresdates1.add(meter.getId() + "-" + apiDateFormat.format(apiDateFormat2.parse(yearMonth + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 1:
                            try {
                                dashDate.monthdatalitresdates2.add(meter.getId() + "-" + apiDateFormat.format(apiDateFormat2.parse(yearMonth + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                dashDate.monthdatalitresdates3.add(meter.getId() + "-" + apiDateFormat.format(apiDateFormat2.parse(yearMonth + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }


            //Load Data
            Log.d("DashDates", String.valueOf(dashDate.weekldatalitrespastdates));
            // getDashboardData receives the viewMode field along with every key list for this
            // meter.
            DashboardData data = dataHelper.getDashboardData(dashDate, viewMode);
            //Consolidate with Global Variables
            for (int i = 0; i < 24; i++) {
                // Each meter's result is added in: for the total, two meters with 10 and 15 in
                // hour 3 give 25.
                hourlyConsumption[i] += data.hourlydatalitres[i];
                Log.d("Hourlyload", String.valueOf(hourlyConsumption[i]));
                hourlyConsumptionYesterday[i] += data.hourlydatalitresyesterday[i];

            }

            // data's week arrays must hold at least seven entries and its month array three, or
            // these loops throw.
            for (int i = 0; i < 7; i++) {
                dailyWeekValues[i] += data.weekldatalitres[i];
                dailyPastWeekValues[i] += data.weekldatalitrespast[i];

            }

            for (int i = 0; i < 3; i++) {
                monthValues[i] += data.monthdatalitres[i];
            }

            hourlyTotal += data.hourlytotal;
            hourlyTotalYesterday += data.hourlytotalyesterday;
            hourlyCost += data.hourlycurrencytotal;
            weeklyTotal += data.weeklytotal;
            pastWeeklyTotal += data.weeklypasttotal;
            monthlyTotal += data.monthlytotal;


        }

        // One alert shows that meter's location; several show a count such as "3 active" over
        // "alerts"; none shows the no-alert text and disables the label.
        if (activeAlertIds != null) {
            if (!activeAlertIds.isEmpty()) {
                if (activeAlertIds.size() == 1) {

                    alertIcon.setImageResource(R.drawable.alert);
                    alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                    alertText.setText(alertLocations.get(0));
                    alertText.setEnabled(true);
                } else {
                    alertIcon.setImageResource(R.drawable.alert);
                    alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                    alertText.setText(String.valueOf(activeAlertIds.size()) + " active\nalerts");
                    alertText.setEnabled(true);
                }

            } else {
                alertIcon.setImageResource(R.drawable.no_alert);
                alertText.setTextColor(getResources().getColor(R.color.blacktext));
                alertText.setText("No active\nalerts");
                alertText.setEnabled(false);
            }
        } else {
            alertIcon.setImageResource(R.drawable.no_alert);
            alertText.setTextColor(getResources().getColor(R.color.blacktext));
            alertText.setText("No active\nalerts");
            alertText.setEnabled(false);
        }

    }


    /**
     * Days in the current month, 28 to 31, taken from today's date.
     */
    public int getNoOfDays() {
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTime(new Date());
        return lastCal.getActualMaximum(Calendar.DAY_OF_MONTH);// returns number of days for this month
    }

    /**
     * Days in the month of a yyyy-MM-dd date: it is reformatted as "yyyy-M-d", split into numbers
     * and fed to a GregorianCalendar. February of a leap year gives 29, and a date that does not
     * parse falls back to 30.
     */
    public static int getDayinMonth(String date) {
        SimpleDateFormat timeinn = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH), timeout = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        int daysInMonth = 30;
        try {
            String dbmonth = timeinn.format(timeout.parse(date));
            int year = Integer.parseInt(dbmonth.split("-")[0]);
            int month = Integer.parseInt(dbmonth.split("-")[1]);
            int day = Integer.parseInt(dbmonth.split("-")[2]);
            Calendar mycal = new GregorianCalendar(year, month - 1, day);
            daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysInMonth;
    }


    /**
     * Writes the actual, non-target figures for viewMode after setting the location label and
     * unlocking the selection panel; any other viewMode gets only the label and the unlock.
     */
    private void refreshSelectedView() {

        if (selectedMeterIndex > -1) {
            // Any selectedMeterIndex above -1 must be a valid index into meters.
            locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
        } else {
            locationLabel.setText("Total");
        }
        setClickable(selectionPanel, true);

        switch (viewMode) {
            case 0:
                showHourView();
                break;
            case 1:
                showWeekView();
                break;
            case 2:
                showPeriodView();
                break;
        }

    }

    /**
     * Month view: shows the chosen month's name, that month's value in footerLabel and the current
     * month's value in dayText, as slab cost or as volume, and hides the arrows and the dial.
     */
    private void showPeriodView() {
        monthPanel.setVisibility(View.GONE);
        // scrollBy(0, 0) moves nothing.
        if (selectedHour > 11)
            chartScrollView.scrollBy(0, 0);
        String suffix = (selectedMeterIndex == -1) ? "Total" : meters.get(selectedMeterIndex).getLocationUser();
        switch (selectedMonth) {
            case 0:
                currentMonthDisplay.setVisibility(View.VISIBLE);
                currentMonthDisplay.setText(dailyButton.getText());
                locationLabel.setText(suffix);
                break;
            case 1:
                currentMonthDisplay.setVisibility(View.VISIBLE);
                currentMonthDisplay.setText(month2.getText());
                locationLabel.setText(suffix);
                break;
            case 2:
                currentMonthDisplay.setVisibility(View.VISIBLE);
                currentMonthDisplay.setText(month3.getText());
                locationLabel.setText(suffix);
                break;
        }

        if (currencySelected) {
            // selectedMonth must be 0 to 2 to index monthValues.
            double value = computeSlabCost(monthValues[selectedMonth]);
            String valuee = String.valueOf((int) value);

            // Cost above 1000 shows as a whole number, otherwise with two decimals: 1234.56 shows
            // "1234" and 999.5 shows "999.50", formatted in the default locale.
            if (value > 1000)
                valuee = String.valueOf((int) value);
            else
                valuee = String.format("%.2f", value);

            footerLabel.setText(valuee);

            double value2 = computeSlabCost(monthValues[2]);
            String valuee2 = String.valueOf((int) value2);
            if (value2 > 1000)
                valuee2 = String.valueOf((int) value2);
            else
                valuee2 = String.format("%.2f", value2);

            dayText.setText(valuee2);
        } else {
            // Volumes keep one decimal at or below 1000.
            double value = monthValues[selectedMonth];
            String valuee = value > 1000 ? String.valueOf((int) value) : String.format("%.1f", value);
            footerLabel.setText(valuee);

            double value2 = monthValues[2];
            String valuee2 = value2 > 1000 ? String.valueOf((int) value2) : String.format("%.1f", value2);
            dayText.setText(valuee2);
        }


        arrowLeft.setVisibility(View.INVISIBLE);
        arrowRight.setVisibility(View.INVISIBLE);

        bigDialTarget.setVisibility(View.INVISIBLE);
        chartIcon.setVisibility(View.INVISIBLE);

    }

    /**
     * Week view: footerLabel gets the selected day's value and dayText the week total, as cost or
     * volume. arrowRight compares the selected day with the same weekday last week, and arrowLeft
     * compares the two week totals; strictly higher gives red_dot, equal or lower gives green_dot.
     */
    private void showWeekView() {


        if (currencySelected) {
            // selectedDay must be 0 to 6.
            double value = computeSlabCost(dailyWeekValues[selectedDay]);
            String valuee = String.valueOf((int) value);

            if (value > 1000)
                valuee = String.valueOf((int) value);
            else
                valuee = String.format("%.2f", value);

            double value2 = computeSlabCost(weeklyTotal);
            String valuee2 = String.valueOf((int) value2);

            if (value2 > 1000)
                valuee2 = String.valueOf((int) value2);
            else
                valuee2 = String.format("%.2f", value2);

            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        } else {
            double value = dailyWeekValues[selectedDay];
            String valuee = value > 1000 ? String.valueOf((int) value) : String.format("%.1f", value);

            double value2 = weeklyTotal;
            String valuee2 = value2 > 1000 ? String.valueOf((int) value2) : String.format("%.1f", value2);

            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        }

        Log.d("CurrentWeek,Pastweek", String.valueOf(dailyWeekValues[selectedDay]) + String.valueOf(dailyPastWeekValues[selectedDay]));
        if (dailyWeekValues[selectedDay] > dailyPastWeekValues[selectedDay]) {
            arrowRight.setImageResource(R.drawable.red_dot);
        } else {
            arrowRight.setImageResource(R.drawable.green_dot);
        }
        if (weeklyTotal > pastWeeklyTotal) {
            arrowLeft.setImageResource(R.drawable.red_dot);
        } else {
            arrowLeft.setImageResource(R.drawable.green_dot);

        }


    }


    /**
     * Hour view: footerLabel shows the selected hour and dayText today's total, as cost or volume;
     * the arrows compare against the same hour yesterday and the whole of yesterday.
     */
    private void showHourView() {

        Log.d("SelectedHour", String.valueOf(selectedHour));
        // Each call past hour 11 posts another 500 px scroll, so repeated redraws keep scrolling
        // until the view reaches its end.
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chartScrollView.scrollBy(500, 0);
                }
            }, 80);
        }


        if (currencySelected) {
            // selectedHour must be 0 to 23.
            double value = computeSlabCost(hourlyConsumption[selectedHour]);
            String valuee = String.valueOf((int) value);

            if (value > 1000)
                valuee = String.valueOf((int) value);
            else
                valuee = String.format("%.2f", value);

            double value2 = computeSlabCost(hourlyTotal);
            String valuee2 = String.valueOf((int) value2);

            if (value2 > 1000)
                valuee2 = String.valueOf((int) value2);
            else
                valuee2 = String.format("%.2f", value2);

            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        } else {


            double value = hourlyConsumption[selectedHour];
            double value2 = hourlyTotal;
            String valuee2 = value2 > 1000 ? String.valueOf((int) value2) : String.format("%.1f", value2);
            String valuee = value > 1000 ? String.valueOf((int) value) : String.format("%.1f", value);
            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        }


        // Debug logging of all 24 slots for both days.
        for (int i = 0; i < hourlyConsumptionYesterday.length; i++) {
            Log.d("ConsumptionYesterday", String.valueOf(hourlyConsumptionYesterday[i]));

            Log.d("ConsumptionToday", String.valueOf(hourlyConsumption[i]));
        }

        // Equal values do not count as higher, so they get green_dot.
        if (hourlyConsumption[selectedHour] > hourlyConsumptionYesterday[selectedHour]) {
            arrowRight.setImageResource(R.drawable.red_dot);
        } else {
            arrowRight.setImageResource(R.drawable.green_dot);
        }
        if (hourlyTotal > hourlyTotalYesterday) {
            arrowLeft.setImageResource(R.drawable.red_dot);
        } else {
            arrowLeft.setImageResource(R.drawable.green_dot);

        }

    }

    /**
     * Turns litres into a tiered cost. The amount is divided by 1000; each slab except the last
     * charges its own price on at most the next slab's getSlabKl amount and passes the rest on;
     * the last slab charges whatever remains. Null or empty slabs give 0.
     */
    private double computeSlabCost(double liters) {
        double slabCost = 0;
        if (this.slabs != null) {

            // Working amount in kilolitres: 15000 litres is 15.
            double workingBV = liters / 1000.0;

            for (int i = 0; i < this.slabs.size(); i++) {
                if (i == this.slabs.size() - 1) {
                    double value = this.slabs.get(i).getSlabPrice() * workingBV;
                    slabCost += value;
                    Log.d("fo0r" + String.valueOf(liters), String.valueOf(slabCost));
                } else {
                    //if workingBV > next slab's value read Kl
                    if (workingBV > this.slabs.get(i + 1).getSlabKl()) {

                        // With slabs (kl 0, price 5) and (kl 10, price 8), 15 is above 10, so 10 ×
                        // 5 = 50 is charged here and 5 remains; the last slab adds 5 × 8 = 40, for
                        // 90 in all.
                        double value = (this.slabs.get(i + 1).getSlabKl() * this.slabs.get(i).getSlabPrice());
                        slabCost += value;
                        workingBV = workingBV - this.slabs.get(i + 1).getSlabKl();
                        Log.d("fo1r" + String.valueOf(liters), String.valueOf(slabCost));
                    } else {
                        // When the remainder fits, it is charged here at this slab's price and set
                        // to zero, so later slabs add nothing: 6 with the slabs above costs 6 × 5
                        // = 30.
                        double value = workingBV * (this.slabs.get(i).getSlabPrice());
                        slabCost += value;
                        Log.d("fo2r" + String.valueOf(liters), String.valueOf(slabCost));
                        workingBV = 0;

                    }
                }
            }

        }

        // Returned unrounded; the show methods format it.
        return slabCost;
    }
}
