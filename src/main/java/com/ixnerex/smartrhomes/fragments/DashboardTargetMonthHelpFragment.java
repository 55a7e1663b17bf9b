package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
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

// Dashboard month view that walks the user through the monthly target with a series of tooltips.
/**
 * Bar chart of litres against the apartment target. periodType picks per-day values (0), per-week
 * values (1) or monthly totals (2).
 *
 * Dashboard fragment that keeps a reference to every view it uses. Fields without a modifier are
 * package-private, so other classes in com.ixnerex.smartrhomes.fragments can read and replace them
 * directly.
 *
 * Dashboard fragment that shows the selected apartment's bill state and reacts to touches on two
 * bar charts: index 0 is an hour bar and index 1 a week bar. It also receives dashboard, settings
 * and ticket callbacks, and all of them act through the hosting MainActivity.
 *
 * Every styling method here dereferences activity and the view fields, and calls getResources().
 * All of them must be set, and the fragment must be attached, before any of these methods run.
 * Otherwise the call fails with a NullPointerException or, for an unattached fragment, an
 * IllegalStateException.
 *
 * Fragment that shows a 24-hour grid where each hour owns four TextViews. Hours 0–11, 20 and 21
 * use hourNCellM fields. Hours 12–19, 22 and 23 borrow the dailyLabel and detailLabel fields, so
 * the field names do not tell you the hour.
 *
 * Fragment behind the dashboard's hour/day/month touch bar. setupDashboard derives every slot
 * index from the device clock at the moment it runs, so the selection shown always ends at "now".
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    /**
     * This is static, so every instance of this fragment shares one reference. Each bindViews call
     * replaces it with the ProgressBar found in the view it binds.
     * Static, so every instance of this fragment shares one loader.
     */
    public static ProgressBar loader;
    /**
     * Static, so it is shared by all instances. loadMeterValues and loadMonthHeaders read indices
     * 0 to 2.
     * Static and shared by every instance. setupDashboard replaces the list rather than clearing
     * it, so a reference taken earlier keeps the old three entries. It holds three "yyyy-MM-dd"
     * strings, oldest first, and index 2 is always the current month.
     * monthdates is static, so every instance and caller shares and can overwrite it.
     */
    public static List<String> monthdates = new ArrayList<>();
    /**
     * Container of the target/actual switch. applyToggleState sets its gravity to TOP in target
     * mode and BOTTOM in actual mode, which moves its content to that edge.
     */
    LinearLayout mainLayout;
    /**
     * Bound to R.id.nextmeter, while headerImage below is R.id.prevmeter. updateMeterNavigation
     * shows leftArrow when a later meter exists and headerImage when an earlier one does, and
     * target mode hides both.
     */
    ImageView leftArrow;
    ImageView headerImage;
    /**
     * Horizontal strip holding the 24 hour cells. Several methods scroll it 500 px right after an
     * 80 ms delay when the selected hour is past 11, which brings the afternoon cells into view.
     */
    HorizontalScrollView hourScroll;
    /**
     * Gets this fragment as its TouchBarCommunicator in setupTouchBar. setupDashboard caps its
     * slots at the current hour and weekday, and showTodayView and showWeekView switch its style
     * between 0 and 1.
     */
    TouchBar touchBar;
    /**
     * Bound to R.id.linetoremove. The spinner listener makes it INVISIBLE while the month period
     * is chosen and VISIBLE otherwise.
     */
    View contentView;
    /**
     * Shows "Total" while all meters are summed, or otherwise the user location of one meter.
     * refreshValues, refreshSummary, loadvalues and updateLocationText all rewrite it, so the last
     * of them to run decides the text.
     */
    TextView locationLabel;
    /**
     * In the month period it repeats the short month name of the chosen tab. The other period
     * views and the target month summary hide it.
     */
    TextView comparisonLabel;
    TextView titleText1;
    TextView titleText2;
    TextView titleText3;
    TextView titleText4;
    TextView titleText5;
    /**
     * Comparison dot for the whole period: today against yesterday, or this week against last
     * week. showHourlyTotals and showWeeklyTotals make it red or green, and target mode and the
     * month period hide it.
     */
    ImageView bigDialDot;
    /**
     * Comparison dot for the selected slot: the chosen hour against the same hour yesterday, or
     * the chosen weekday against the same weekday last week.
     */
    ImageView indicatorRight;
    /**
     * Tapping this strip opens the period spinner. onResume disables it together with the spinner,
     * so the period cannot change during the walkthrough.
     */
    LinearLayout dayLayout1;
    LinearLayout dayLayout2;
    /**
     * Going by their layout ids, dayLayout3 and dayLayout4 hold the weekly span, dayLayout5 the
     * monthly span, and dayLayout6 and dayLayout7 the hourly span. Each show*View method leaves
     * only one of these groups visible.
     */
    LinearLayout dayLayout3;
    LinearLayout dayLayout4;
    LinearLayout dayLayout5;
    LinearLayout dayLayout6;
    LinearLayout dayLayout7;
    TextView valueText1;
    TextView valueText2;
    TextView valueText3;
    /**
     * Local data store, built with the fragment's context in onCreateView. Every total here is
     * read through it: apartments, meters, slabs, daily values and dashboard queries. It must
     * exist before any load method runs.
     */
    DataHelper dataHelper;
    TextView valueText30;
    TextView valueText31;
    TextView valueText32;
    TextView valueText33;
    TextView valueText34;
    TextView valueText35;
    TextView valueText36;
    TextView valueText37;
    TextView valueText38;
    TextView valueText39;
    TextView valueText40;
    TextView valueText41;
    TextView valueText42;
    TextView valueText43;
    TextView valueText44;
    TextView valueText45;
    TextView valueText46;
    TextView valueText47;
    TextView valueText48;
    Button bottomWeekButton1;
    Button bottomWeekButton2;
    Button bottomWeekButton3;
    Button bottomWeekButton4;
    Button bottomWeekButton5;
    Button bottomWeekButton6;
    Button bottomWeekButton7;
    TextView valueText4;
    TextView valueText5;
    TextView valueText6;
    TextView valueText7;
    TextView valueText8;
    TextView valueText9;
    TextView valueText10;
    TextView valueText11;
    TextView valueText12;
    TextView valueText13;
    TextView valueText14;
    TextView valueText15;
    TextView valueText16;
    TextView valueText17;
    TextView valueText18;
    TextView valueText19;
    TextView valueText20;
    TextView valueText21;
    TextView valueText22;
    TextView valueText23;
    TextView valueText24;
    TextView valueText25;
    TextView valueText26;
    TextView valueText27;
    TextView valueText28;
    TextView valueText29;
    /**
     * Apartment list read from DataHelper. reloadDashboard and loadData go on only when it is
     * non-null and non-empty, and initSelectedApartment relies on that when it falls back to the
     * first entry.
     */
    List<Apartment> apartments;
    /**
     * The selected apartment. Its target, bill fields, currency symbol and unit text feed the
     * charts, summaries and bill panel, so loadDataValue or loadBillData must set it before those
     * run.
     */
    Apartment apartment;
    /**
     * Row of three month names above the month bars. Only loadMonthHeaders shows it; the week and
     * day summaries and actual mode hide it.
     */
    private LinearLayout monthDatesContainer;
    /**
     * Bound to week_dates_container. loadWeekDates and showTodayView show it, while
     * showDailySummary and showMonthView hide it.
     */
    private LinearLayout todayPanel;
    /**
     * Shows "Paid" or "Due date", or is removed, depending on the bill state chosen in
     * updateBillViews.
     */
    private TextView billStatus;
    /**
     * Next and Previous buttons of tooltip steps two and three. They are kept in fields so their
     * listeners can be attached after each tooltip is built.
     */
    private Button nextButtonStep2;
    private Button nextButtonStep3;
    private Button prevButtonStep2;
    private Button prevButtonStep3;
    /**
     * bigDialTarget and previousDot take the place of the two comparison dots in target mode.
     * applyToggleState and updateMeterNavigation always show one pair and hide the other.
     */
    private ImageView previousDot;
    private ImageView bigDialTarget;
    /**
     * Hidden at bind time. updateBillViews shows it only once the bill panel has been filled.
     */
    private LinearLayout alertView;
    /**
     * dailyLabel1 to 9 are used only by rows 12 to 14 of applyItemStyle, four at a time. The ninth
     * one starts row 14 alongside detailLabelA to C.
     * 1–4 are hour 12 and 5–8 are hour 13. 9 is cell 0 of hour 14, whose other three cells are
     * detailLabelA–C.
     */
    private TextView dailyLabel1;
    private TextView dailyLabel2;
    private TextView dailyLabel3;
    private TextView dailyLabel4;
    private TextView dailyLabel5;
    private TextView dailyLabel6;
    private TextView dailyLabel7;
    private TextView dailyLabel8;
    private TextView dailyLabel9;
    Button weeksBottomButton1;
    Button weeksBottomButton2;
    Button weeksBottomButton3;
    Button weeksBottomButton4;
    Button weeksBottomButton5;
    Button weeksBottomButton6;
    Button weeksBottomButton7;
    /**
     * detailLabelCA to CM supply the fourth cell of row 18 and all of rows 19, 22 and 23. CA is
     * used alone and the others in fours.
     * CA is cell 3 of hour 18. CB–CE are hour 19, CF–CI are hour 22 and CJ–CM are hour 23.
     */
    private TextView detailLabelCA;
    private TextView detailLabelCB;
    private TextView detailLabelCC;
    private TextView detailLabelCD;
    private TextView detailLabelCE;
    private TextView detailLabelCF;
    private TextView detailLabelCG;
    private TextView detailLabelCH;
    private TextView detailLabelCI;
    private TextView detailLabelCJ;
    private TextView detailLabelCK;
    private TextView detailLabelCL;
    private TextView detailLabelCM;
    /**
     * Bill panel. For the NA bill state updateBillViews gives it the disabled gradient background,
     * and the tap listener set in setupDashboard opens an info dialog only in that state.
     */
    private LinearLayout billContainer;
    /**
     * Anchor of the third walkthrough tooltip. updateMeterNavigation keeps it visible in every
     * meter branch.
     */
    private FrameLayout chartFrame;
    private ArrayList<String> chartLabels;
    /**
     * Bound to the money/litre switch container. updateMeterNavigation keeps it visible in every
     * meter branch.
     */
    private LinearLayout legendLayout;
    private boolean notificationsEnabled;
    private TextView lastFlow;
    /**
     * MPAndroidChart bar chart, shown only in target mode. Each configure*Chart method rebuilds
     * its axes, limit line and data for the period, so nothing from an earlier period carries
     * over.
     */
    private BarChart chart;
    private boolean dismissClickType;
    /**
     * monthHeaderLabel1, monthHeaderLabel2 and monthTarget3 show the short English names of
     * monthdates[0], [1] and [2], oldest first, above the month bars.
     */
    private TextView monthHeaderLabel1;
    private TextView monthHeaderLabel2;
    /**
     * detailLabelA to O supply rows 14 to 17 of applyItemStyle. A to C finish row 14 and each
     * later row takes the next four.
     * A–C are cells 1–3 of hour 14, D–G are hour 15, H–K are hour 16 and L–O are hour 17.
     */
    private TextView detailLabelA;
    private TextView detailLabelB;
    private TextView detailLabelC;
    private TextView detailLabelD;
    private TextView detailLabelE;
    private TextView detailLabelF;
    private TextView detailLabelG;
    private TextView detailLabelH;
    private TextView detailLabelI;
    private TextView detailLabelJ;
    private TextView detailLabelK;
    private TextView detailLabelL;
    private TextView detailLabelM;
    private TextView detailLabelN;
    private TextView detailLabelO;
    //Components
    public Context context;
    private TextView detailLabelP;
    private TextView detailLabelQ;
    private TextView detailLabelR;
    private TextView detailLabelS;
    private TextView detailLabelT;
    private TextView detailLabelU;
    private TextView detailLabelV;
    private TextView detailLabelW;
    private TextView detailLabelX;
    private TextView detailLabelY;
    private TextView detailLabelZ;
    private TextView monthTarget3;
    /**
     * weekDateLabel2 to weekDateLabel6 are the five week-range labels that loadWeekDates fills.
     * Each holds a start date and the date six days later.
     */
    private TextView weekDateLabel2;
    private TextView weekDateLabel3;
    private TextView weekDateLabel4;
    private TextView weekDateLabel5;
    private TextView weekDateLabel6;
    /**
     * Scratch list that loadMeterValues reuses for each meter. It holds the eight daily values
     * before they are added into dailyTotals.
     */
    private List<Float> floatValues;
    /**
     * Shared by getWeekStartDate, getCurrentWeek, getPreviousWeek and getNextWeek. getNextWeek
     * starts from whatever date the last of these left here and moves it forward seven days, so it
     * only gives a meaningful week right after one of the others.
     */
    private Calendar calendar;
    /**
     * Week start strings in "yyyy-MM-dd EEE" form, oldest first. loadWeekDates rebuilds it with
     * six entries and configureWeeklyChart with five.
     */
    private ArrayList<String> dateLabels;
    /**
     * Three month sums from loadMeterValues, oldest first. It stays null until loadMeterValues
     * first runs, so the month summary and the month bars depend on that call.
     */
    private double[] monthTotals;
    /**
     * activity must be non-null before bindViews is called, because the fonts are loaded through
     * its assets.
     * Supplies the assets for the typeface in updateHourColors. It must be set before that method
     * runs with currentHour of 0 or more, because the second loop then runs at least once.
     */
    private Activity activity;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private int tooltipIndex;
    /**
     * First walkthrough tooltip, anchored on homeBigText. setupCloseTooltipListener wires its
     * close button while dataIndex is 0, and onPause dismisses it.
     */
    private SimpleTooltip firstTooltip;
    /**
     * Tooltip of step two or three. It is replaced each time a step is built, and onPause and the
     * close dialog dismiss whichever one it holds.
     */
    private SimpleTooltip currentTooltip;
    private Button cancelButton;
    private Button tooltipButton1;
    /**
     * Bill spinner. bindViews hides it and the successful bill callback hides it again.
     */
    private ProgressBar billLoader;
    private TextView errorView;
    private ProgressBar dataLoader;
    /**
     * Large figure. It shows today's, this week's or this month's total in actual mode, or the
     * current period's consumption in target mode. It also anchors the first tooltip.
     */
    TextView homeBigText;
    /**
     * Smaller figure under homeBigText. It shows the selected hour, day or month in actual mode
     * and the target in target mode, and it anchors the second tooltip.
     */
    TextView footerLabel;
    TextView amountLabel;
    TextView currencyText;
    /**
     * chargeText, amountLabel, dayTarget3, dayFourText, dayFiveText, daySixText and daySevenText
     * are, in that order, the seven day labels written by configureWeekLabelsChart, from six days
     * ago to today.
     */
    TextView chargeText;
    RelativeLayout chartContainer;
    /**
     * Target container. applyToggleState makes it visible in both modes.
     */
    LinearLayout targetContainer;
    /**
     * Row of day labels under the daily bars. It is visible only for the day period and hidden by
     * the week and month summaries.
     */
    LinearLayout bottomLayout;
    ImageView alertIcon;
    /**
     * Holds one dot per meter plus one for the total. updateMeterNavigation rebuilds it, and it is
     * hidden in target mode and when only one meter exists.
     */
    LinearLayout bottomDots;
    /**
     * setClickable switches taps off for this view and all its descendants in target mode, and
     * back on in actual mode.
     */
    LinearLayout chartLayout;
    /**
     * Three month tabs labelled with monthdates[0..2]. dayCount holds the index of the highlighted
     * tab.
     */
    Button firstTabButton;
    Button secondTabButton;
    Button thirdTabButton;
    /**
     * Its options Today, This week and This month map to periodType 0, 1 and 2. onResume pins it
     * to 2 and disables it.
     */
    Spinner periodSpinner;
    /**
     * currencyLabel and flipSwitchLitres are the two halves of the money/litre switch.
     * updateBillViews labels them with the apartment's currency text and unit text.
     */
    Button currencyLabel;
    Button flipSwitchLitres;
    /**
     * dailyToggleButton and actionButton are the target and actual halves of the mode switch.
     * applyToggleState gives the active half roboto_regular and the other half roboto_light.
     */
    Button dailyToggleButton;
    Button actionButton;
    LinearLayout dayLabelsLayout;
    LinearLayout bottomDots2;
    /**
     * -1 means no apartment has been chosen yet; initSelectedApartment replaces it with the first
     * apartment's id.
     * -1 means no apartment is chosen yet. loadvalues does nothing beyond resetting in that state.
     */
    int apartmentId = -1;
    /**
     * True shows money computed by computeCost instead of litres. initSelectedApartment reads it
     * from defaults_pref and updateCurrencyToggle saves it there.
     */
    boolean currencySelected = false;
    //Status
    int periodType = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; posted runnables run there.
     * Replaced with a fresh Handler on every online resume before the runnable is posted.
     */
    Handler handler = new Handler();
    /**
     * Seven "yyyy-MM-dd" strings for the current week, Sunday first. Index i matches
     * dayDateButton{i} and the day index used by applySelectedTabStyle.
     */
    List<String> weekDates = new ArrayList<>();
    /**
     * Hour slot in progress, derived from the clock by setupDashboard (1 to 23 once 01:00 has
     * passed). updateHourColors greys every hour after it.
     */
    int currentHour = 0;
    /**
     * Today's weekday, from 0 for Sunday to 6 for Saturday, set by setupDashboard. styleTabButtons
     * greys the days after it.
     */
    int currentDayIndex = 0;
    /**
     * Index 0 to 2 of the chosen month tab. It starts at 2, the current month, and setupDashboard
     * keeps it, so a tab chosen earlier stays selected.
     */
    int dayCount = 2;
    /**
     * Weekday chosen on the week bar. showWeeklyTotals uses it as an index into dailyValues and
     * weeklyPastLitres, so it must stay within 0 to 6.
     */
    int lastDayIndex = 0;
    //Dashboard Handlers
    int chartIndex = 0;
    /**
     * Starts at 2, so all three tabs accept clicks.
     * 2 is the last of the three month tabs, which is the current month in monthdates.
     */
    int initialMonthIndex = 2;
    /**
     * Today's litres for each hour, summed over selectedMeters, with index equal to the hour of
     * day. loadvalues zeroes and refills it.
     */
    double[] hourlyLitres = new double[24];
    /**
     * Litres for each weekday of the week before this one, summed over selectedMeters, in the same
     * Sunday-first order as weekDates.
     */
    double[] weeklyPastLitres = new double[7];
    double[] weeklyLitres = new double[7];
    /**
     * Litres of the three months in monthdates, oldest first, summed over selectedMeters by
     * loadvalues. showMonthlyTotals reads it, and buildBarData uses its length of three as the
     * month count.
     */
    double[] monthlyLitres = new double[3];
    /**
     * hourlyTotal, monthlyTotal, weekTotal and pastWeekTotal are sums of the DashboardData totals
     * over selectedMeters. loadvalues zeroes them and adds them up again on each call.
     */
    double hourlyTotal = 0.0;
    double hourlyCurrencyTotal = 0.0;
    double monthlyTotal = 0.0;
    double dailyTotal = 0.0;
    double weekTotal = 0.0;
    double pastWeekTotal = 0.0;
    /**
     * Every meter of the selected apartment, from loadDataValue. loadMeterValues always walks all
     * of them, whatever selectedMeterIndex says.
     */
    List<Meter> meters = new ArrayList<>();
    /**
     * Meters whose values loadvalues adds up: the whole meters list when selectedMeterIndex is -1,
     * otherwise the single chosen meter.
     */
    List<Meter> selectedMeters = new ArrayList<>();
    int selectedMeterIndex = -1; // -1 = All
    /**
     * activeAlarmIds and alertLocations grow in step, one location per alarm id, so index i of
     * each describes the same alarm.
     */
    List<String> activeAlarmIds = new ArrayList<>();
    List<String> alertLocations = new ArrayList<>();
    /**
     * Price slabs used by computeCost and loaded by loadslabs. A null list makes every computed
     * cost 0.
     */
    List<Slabs> slabs = new ArrayList<>();
    private double[] chartValues = new double[24];
    private int selectedIndex = 0;
    /**
     * True shows the target bar chart and target figures; false shows hourly and weekly actual
     * values. onCreateView and initSelectedApartment both set it to true, and applyToggleState
     * saves it.
     */
    private boolean targetSelected = false;
    /**
     * Eight slots: today and the seven days before it, summed over meters.
     * Its length of eight fixes the bar count for period type 0. The values start at zero until
     * they are filled.
     */
    private Float[] dailyTotals={0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
    /**
     * Six slots: the current week, four earlier weeks, and one slot that is always zero after
     * loading.
     * Its length of six fixes the bar count for period type 1.
     */
    private Float[] weeklyTotals={0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
    /**
     * Reused by buildBarData, which empties it at the start of every call.
     */
    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
    /**
     * onResume posts this when online. It asks for the current bill status of the apartment stored
     * under aptSelected, using the saved login token and FCM token, and hands over this fragment
     * as the handler. onPause removes it if it is still waiting in the queue.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String[] userMobile = LoginHandler.getUserMobile(activity);
            SharedPreferences defaultsPrefs = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
            String authToken = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
            int aptSelected = defaultsPrefs.getInt("aptSelected", -1);
            ((MainActivity) activity).showProcesssIndicator(true, loader);
            String fcmToken = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
            DashboardHelper.getCurrentBillStatus(userMobile[0], userMobile[1], aptSelected, authToken,
                    DashboardTargetMonthHelpFragment.this, fcmToken);
        }
    };

    TextView dayTarget3;
    private TextView dayFourText, dayFiveText, daySixText, daySevenText;

    /**
     * Alert summary. It shows the alarm's location when exactly one alarm is active, a count when
     * several are, and "No active alerts" otherwise; in that last case it is disabled.
     */
    TextView alertText;
    /**
     * Bill currency symbol, built by updateBillViews from the apartment's code point.
     */
    TextView billRupeeText;
    TextView billAmountText;
    TextView billDate;
    /**
     * Tapping it calls MainActivity.opendr() through setupMenuClick.
     */
    LinearLayout homeButton;
    // Hour cells
    TextView hour0Cell0;
    /**
     * Each of the 24 hour slots has four cells. Cells 0 and 2 also change typeface with the slot's
     * state, while cells 1 and 3 change colour only. bindViews maps hourtimeN, hourtypeN,
     * hourtimebottomN and hourtypebottomN to cells 0, 1, 2 and 3 of hour N-1.
     */
    TextView hour1Cell0;
    TextView hour2Cell0;
    TextView hour5Cell1;
    TextView hour6Cell1;
    TextView hour7Cell1;
    TextView hour8Cell1;
    TextView hour9Cell1;
    TextView hour10Cell1;
    TextView hour11Cell1;
    TextView hour0Cell3;
    TextView hour1Cell3;
    TextView hour2Cell3;
    TextView hour3Cell3;
    TextView hour4Cell3;
    TextView hour5Cell3;
    TextView hour6Cell3;
    TextView hour7Cell3;
    TextView hour8Cell3;
    TextView hour9Cell3;
    TextView hour10Cell3;
    TextView hour11Cell3;
    Button dayDateButton0;
    Button dayDateButton1;
    Button dayDateButton2;
    Button dayDateButton3;
    Button dayDateButton4;
    Button dayDateButton5;
    Button dayDateButton6;
    TextView hour3Cell0;
    TextView hour4Cell0;
    TextView hour5Cell0;
    TextView hour6Cell0;
    TextView hour7Cell0;
    TextView hour8Cell0;
    TextView hour9Cell0;
    TextView hour10Cell0;
    TextView hour11Cell0;
    TextView hour0Cell2;
    TextView hour1Cell2;
    TextView hour2Cell2;
    TextView hour3Cell2;
    TextView hour4Cell2;
    TextView hour5Cell2;
    TextView hour6Cell2;
    TextView hour7Cell2;
    TextView hour8Cell2;
    TextView hour9Cell2;
    TextView hour10Cell2;
    TextView hour11Cell2;
    TextView hour0Cell1;
    TextView hour1Cell1;
    TextView hour2Cell1;
    TextView hour3Cell1;
    TextView hour4Cell1;
    private TextView billHeader;
    /**
     * Shown only for the NA bill state.
     */
    private LinearLayout billDisableIcon;
    private TextView hour20Cell0;
    private TextView hour20Cell1;
    private TextView hour20Cell2;
    private TextView hour20Cell3;
    private TextView hour21Cell0;
    private TextView hour21Cell1;
    private TextView hour21Cell2;
    private TextView hour21Cell3;
    private TextView hour18Cell0;
    private TextView hour18Cell1;
    private TextView hour18Cell2;
    /**
     * Alert spinner, hidden once updateBillViews has filled the bill panel.
     */
    private ProgressBar alertLoader;
    /**
     * Container of the money/litre switch. Its gravity goes to TOP when money is chosen and to
     * BOTTOM for litres.
     */
    LinearLayout flipSwitchButtonView;

    /**
     * Copied from the "inbackground" flag in the userdaetails preferences, which defaults to true.
     * onResume runs the once-a-day preload check only when it is true.
     */
    private boolean chartReady;

    /**
     * Hour slot whose values are shown. setupDashboard and the hour bar set it, and it indexes
     * hourlyLitres and values, so it must stay within 0 to 23.
     */
    int selectedHour = 0;

    //Tooltip walkthrough
    private int dataIndex;
    /**
     * Next button of the first tooltip. It is kept so that the Previous button of the third step
     * can click it again.
     */
    private Button firstNextButton;

    LinearLayout footerLayout;

    ImageView arrowImage;

    TextView targetText,usageText,unitText;

    private TextView dialogLabel;

    LinearLayout contentLayout;
    /**
     * Apartment names that apartmentRetrievalSuccess hands to MainActivity's spinner.
     */
    private ArrayList<String> apartmentNames;
    /**
     * Yesterday's litres for each hour, summed over selectedMeters. showHourlyTotals compares
     * hourlyLitres with it slot by slot.
     */
    private double[] values = new double[24];
    /**
     * This week's litres for each weekday, Sunday first, summed over selectedMeters.
     */
    double[] dailyValues = new double[7];
    /**
     * Yesterday's total. showHourlyTotals compares it with hourlyTotal to colour the big dot.
     */
    double hourlyTotalYesterday = 0.0;


    /**
     * Inflates dashboard_fragment, captures context and activity, and sets up everything that does
     * not need loaded data. The order matters. bindViews comes first because every later step
     * touches view fields, and setupDashboard must run before onResume's reload, because
     * loadMeterValues and loadvalues index monthdates and weekDates, which setupDashboard fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(com.ixnerex.smartrhomes.R.layout.dashboard_fragment, container, false);

        // Target mode is forced on, so the walkthrough always opens on the bar chart and target
        // figures.
        targetSelected=true;
        context=getContext();
        activity=getActivity();
        // DataHelper needs a context, so it is built here rather than where the field is declared.
        dataHelper = new DataHelper(context);
        notificationsEnabled = (NotificationManagerCompat.from(context).areNotificationsEnabled());
        Log.d("Notifications enabled??", String.valueOf(notificationsEnabled));

        System.out.println("Called " + 1 + "times");
        bindViews(rootView);

        // From here on the touch bar reports hour and weekday touches to this fragment.
        setupTouchBar();
        // Once the adapter is set, the spinner reports its first selection to the listener on its
        // own. That runs setupDashboard again and reapplies the chosen period.
        setupPeriodSpinner();

        setupMenuClick();
        // Fills monthdates, weekDates and the hour and day indices from the device clock, then
        // styles the hour, day and month rows to match.
        setupDashboard();
        setupTabButtons();

       return rootView;
    }

    /**
     * Switches the upper panel by targetSelected. Target mode shows the chart and target dials
     * without the hour strip; actual mode shows the hour strip, comparison dots and meter dots. It
     * then refreshes the figures for that mode and saves the flag. The apartment must be loaded
     * first, because target mode draws the chart against its target.
     */
    private void applyToggleState() {
        // Both faces are read from assets on every call: roboto_regular for the active half of the
        // switch and roboto_light for the other.
        Typeface activeFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface inactiveFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        if (targetSelected) {
            ((MainActivity) activity).logevent("Dashboard_Toggle",currencyLabel.getText().toString(),"Touch Event");
            dailyToggleButton.setTypeface(activeFont);
            actionButton.setTypeface(inactiveFont);
            currencyLabel.setTextColor(Color.parseColor("#D3D3D3"));
            flipSwitchLitres.setTextColor(Color.parseColor("#D3D3D3"));
            bottomDots.setVisibility(View.INVISIBLE);
            hourScroll.setVisibility(View.GONE);
            targetContainer.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.INVISIBLE);
            indicatorRight.setVisibility(View.INVISIBLE);
            bigDialTarget.setVisibility(View.VISIBLE);
            previousDot.setVisibility(View.VISIBLE);
            chart.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.INVISIBLE);
            mainLayout.setGravity(Gravity.TOP);
        } else {
            ((MainActivity) activity).logevent("Dashboard_Toggle",flipSwitchLitres.getText().toString(),"Touch Event");
            // Actual mode removes the month-name row, which only the target month summary uses.
            monthDatesContainer.setVisibility(View.GONE);
            currencyLabel.setTextColor(Color.parseColor("#ffffff"));
            flipSwitchLitres.setTextColor(Color.parseColor("#ffffff"));
            dailyToggleButton.setTypeface(inactiveFont);
            actionButton.setTypeface(activeFont);
            bottomDots.setVisibility(View.VISIBLE);
            hourScroll.setVisibility(View.VISIBLE);
            targetContainer.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            chart.setVisibility(View.INVISIBLE);
            mainLayout.setGravity(Gravity.BOTTOM);
            // targetSelected is false in this branch, so updateMeterNavigation gets past its early
            // return and rebuilds the dots and arrows for the chosen meter.
            updateMeterNavigation(selectedMeterIndex);
        }

        Log.d("Selected target",String.valueOf(targetSelected));

        // Target mode redraws the chart for the current period and then writes the target summary.
        // Actual mode only rewrites the value labels.
        if (targetSelected) {

            showPeriod(periodType);
            refreshSummary();
        }

        else
            refreshValues();

        // apply() finishes the write in the background, so a reader in the same process sees the
        // new value at once.
        SharedPreferences listprefs = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        listprefs.edit().putBoolean("targetSelected",targetSelected).apply();
    }

    /**
     * Sets clickable on the view and then, depth first, on every descendant when it is a
     * ViewGroup. A null view is skipped. This lets one call block or allow taps on a whole area.
     */
    public void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for(int i=0; i<viewGroup.getChildCount();i++){
                    setClickable(viewGroup.getChildAt(i), clickable);
                }
            }
        }
    }

    /**
     * Writes the target-mode figures for periodType. 0 compares today with the daily target, 1
     * this week with seven times the target, and 2 this month with the target times the length of
     * the current month. Taps inside chartLayout are switched off first. Any other periodType
     * leaves the figures as they were.
     */
    private void refreshSummary() {

        setClickable(chartLayout,false);
        // Target figures always cover every meter, so the label is fixed to Total.
        locationLabel.setText("Total");

        switch (periodType) {
            case 0:
                showDailySummary();
                break;

            case 1:
                showWeekSummary();
                break;

            case 2:
                showMonthSummary();
                break;

            default:
                break;
        }
    }

    /**
     * Month target summary. footerLabel gets the month target and homeBigText gets the current
     * month's sum from loadMeterValues.
     */
    private void showMonthSummary() {

        loadMonthHeaders();

        comparisonLabel.setVisibility(View.INVISIBLE);

        // Daily target times the length of the current month. For example, a target of 150 in a
        // 31-day month gives 4650.
        double targetMonth = apartment.getApartment_target() * getNoOfDays();

        // Values above 1000 are cut to whole numbers and smaller ones keep one decimal, so 4650.0
        // shows as "4650" and 812.46 as "812.5". String.format uses the default locale, so the
        // decimal separator follows the device.
        String target = (targetMonth > 1000) ? String.valueOf((int)targetMonth) : String.format("%.1f", targetMonth);
        footerLabel.setText(target);

        Log.d("VsMOnth", String.valueOf(monthTotals[2]));

        // monthdates is oldest first, so index 2 is the current month.
        double currentMonth = monthTotals[2];

        String current = (currentMonth > 1000) ? String.valueOf((int)currentMonth) : String.format("%.1f", currentMonth);
        homeBigText.setText(current);
    }

    /**
     * Writes the three month names above the month bars and shows that row in place of the day
     * labels.
     */
    private void loadMonthHeaders() {

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        // Each monthdates entry is a "yyyy-MM-dd" string. It is parsed and written back as a short
        // English month name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM", Locale.ENGLISH);

        monthDatesContainer.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        // If a parse fails, the loop stops at that label and the labels after it keep their old
        // text.
        try {
            monthHeaderLabel1.setText(simpleDateFormat1.format(simpleDateFormat.parse(monthdates.get(0))));
            monthHeaderLabel1.setTypeface(typeface);
            monthHeaderLabel2.setText(simpleDateFormat1.format(simpleDateFormat.parse(monthdates.get(1))));
            monthHeaderLabel2.setTypeface(typeface);
            monthTarget3.setText(simpleDateFormat1.format(simpleDateFormat.parse(monthdates.get(2))));
            monthTarget3.setTypeface(typeface);



        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Week target summary. It compares seven times the daily target with weeklyTotals[5], which
     * holds the current week once loadMeterValues has reversed the array.
     */
    private void showWeekSummary() {

        loadWeekDates();
        monthDatesContainer.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
       // A daily target of 150 gives 1050, shown as "1050.0" because it is not above 1000.
       double target=apartment.getApartment_target()*7;

        String sevenDayTarget = (target > 1000) ? String.valueOf((int)target) : String.format("%.1f", target);

        double days7sum = (weeklyTotals[5]);

        String sumDays7 = (days7sum > 1000) ? String.valueOf((int)days7sum) : String.format("%.1f", days7sum);

        footerLabel.setText(sevenDayTarget);
        homeBigText.setText(sumDays7);

    }

    /**
     * Builds six Sunday start strings, reverses them to oldest first, and writes the week ranges
     * into the five week labels.
     */
    private void loadWeekDates() {
        dateLabels = new ArrayList<>();

        for (int i = 0; i < 6; i++) {

            // getWeekStartDate(i) is the Sunday i weeks before this week's Sunday, so before the
            // reverse index 0 is the current week.
            dateLabels.add(i, getWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(dateLabels.get(i)));
        }

        // After the reverse, index 0 is five weeks back and index 5 is the current week. The five
        // labels below use indices 0 to 4.
        Collections.reverse(dateLabels);

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        // The strings end with a weekday ("yyyy-MM-dd EEE"). DateFormat.parse(String) stops after
        // the date part and ignores the rest, so this shorter pattern still reads them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        todayPanel.setVisibility(View.VISIBLE);
        try {
            // Each label holds the start date, a line break, then "- " and the date six days
            // later, both as a two-digit day and a short month name.
            weekDateLabel2.setText(simpleDateFormat1.format(simpleDateFormat.parse(dateLabels.get(0))) + "\n" + "- " + getWeekEndLabel(dateLabels.get(0)));
            weekDateLabel2.setTypeface(typeface);
            weekDateLabel3.setText(simpleDateFormat1.format(simpleDateFormat.parse(dateLabels.get(1))) + "\n" + "- " + getWeekEndLabel(dateLabels.get(1)));
            weekDateLabel3.setTypeface(typeface);
            weekDateLabel4.setText(simpleDateFormat1.format(simpleDateFormat.parse(dateLabels.get(2))) + "\n" + "- " + getWeekEndLabel(dateLabels.get(2)));
            weekDateLabel4.setTypeface(typeface);
            weekDateLabel5.setText(simpleDateFormat1.format(simpleDateFormat.parse(dateLabels.get(3))) + "\n" + "- " + getWeekEndLabel(dateLabels.get(3)));
            weekDateLabel5.setTypeface(typeface);
            weekDateLabel6.setText(simpleDateFormat1.format(simpleDateFormat.parse(dateLabels.get(4))) + "\n" + "- " + getWeekEndLabel(dateLabels.get(4)));
            weekDateLabel6.setTypeface(typeface);


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Day target summary. It compares the daily target with dailyTotals[7], today's all-meter
     * total after loadMeterValues reverses the array, and shows the day-label row while hiding the
     * week and month rows.
     */
    private void showDailySummary() {
        bottomLayout.setVisibility(View.VISIBLE);
        todayPanel.setVisibility(View.GONE);
        monthDatesContainer.setVisibility(View.GONE);

        double dailyTarget = apartment.getApartment_target();

        // A target of 150 shows as "150.0"; only values above 1000 lose the decimal.
        String dailyTargetText = (dailyTarget > 1000) ? String.valueOf((int)dailyTarget) : String.format("%.1f", dailyTarget);


        double dayavg = dailyTotals[7];

        String dayavgstring = (dayavg > 1000) ? String.valueOf((int)dayavg) : String.format("%.1f", dayavg);

        footerLabel.setText(dailyTargetText);
        homeBigText.setText(dayavgstring);
    }

    @Override
    public void onPause() {
        Log.d("OnPause","Dashboard");
        super.onPause();
        // removeCallbacks drops the runnable only while it is still waiting in the handler's
        // queue. A bill request it has already started goes ahead.
        handler.removeCallbacks(runnable);
        // onResume starts the walkthrough again from its first tooltip, so the one shown now goes.
        if (firstTooltip != null && firstTooltip.isShowing()) {
            firstTooltip.dismiss();
        }
        if (currentTooltip != null && currentTooltip.isShowing()) {
            currentTooltip.dismiss();
        }
    }

    /**
     * Reloads everything from the local store in order: the selected apartment and meters, the
     * chart arrays, the actual-value arrays and the price slabs. It then redraws the chart, the
     * bill panel and the figures for the current mode. With no stored apartments it only shows and
     * hides the loader.
     */
    private void reloadDashboard() {

        ((MainActivity) activity).showProcesssIndicator(true, loader);


        apartments = dataHelper.loadApartments();
        if ((apartments != null) && (apartments.size() != 0)) {

            // Must come first. It sets apartmentId, apartment and meters, which every call after
            // it reads.
            initSelectedApartment();
            // Fills dailyTotals, weeklyTotals and monthTotals for the chart and the target
            // summaries.
            loadMeterValues(periodType);
            // Fills hourlyLitres, values, dailyValues, weeklyPastLitres, monthlyLitres and the
            // totals used in actual mode.
            loadvalues();
            // Slabs must be in place before refreshValues computes any money value.
            loadslabs();
            // Redraws the bar chart for the period from the arrays just filled.
            showPeriod(periodType);
            updateBillViews();
            if (targetSelected) {
                chart.setVisibility(View.VISIBLE);
                refreshSummary();
            } else {
                chart.setVisibility(View.GONE);
                refreshValues();
            }
        }

        ((MainActivity) activity).showProcesssIndicator(false, loader);

    }

    /**
     * Sums stored daily readings over every meter of the apartment into three arrays: dailyTotals
     * for eight days, weeklyTotals for five weeks and monthTotals for three months. It then puts
     * the day and week arrays oldest first. It depends on meters from loadDataValue and monthdates
     * from setupDashboard.
     */
    private void loadMeterValues(int daily) {

            // New arrays on every call, so a repeated reload starts from zero instead of adding
            // onto earlier sums.
            dailyTotals=new Float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
            weeklyTotals=new Float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
            monthTotals=new double[]{0, 0, 0};

        // One DashDataDates serves every meter. dailytargetdates is cleared for each meter, but
        // the month key lists are not.
        DashDataDates datesData = new DashDataDates();

            floatValues = new ArrayList<>();

        for (Meter m : meters) {


            floatValues.clear();

            datesData.dailytargetdates.clear();
            for (int i = 0; i < 8; i++) {
                // Keys have the form "<meter id>-yyyy-MM-dd", for the day i days before today.
                datesData.dailytargetdates.add(m.getId() + "-" + getDateDaysAgo(i));
            }

            for (int i = 0; i < 8; i++) {
                floatValues.add(i, (float) dataHelper.getDaiyDataValue(datesData.dailytargetdates.get(i)));
                // Sums across meters, so dailyTotals[i] is the all-meter total for the day i days
                // ago until the reverse below.
                dailyTotals[i] = dailyTotals[i] + floatValues.get(i);

                Log.d("Queryvalues", String.valueOf(dailyTotals[i]));
            }

            // Sunday to Saturday of this week, including days that have not come yet.
            String[] currentWeekDates = getCurrentWeek();

            // This local list hides the weekDates field inside the loop body; the field itself is
            // not touched.
            List<String[]> weekDates = new ArrayList<>();
            List<Float> validates = new ArrayList<>();
            List<Float> monthValues = new ArrayList<>();
            for (String d : currentWeekDates) {
                // Inserting at the front and reading index 0 straight away returns the value just
                // added, so weeklyTotals[0] sums every day of the current week.
                validates.add(0, (float) dataHelper.getDaiyDataValue(m.getId() + "-" + d));
                weeklyTotals[0] = weeklyTotals[0] + validates.get(0);
            }
            weekDates.add(0, currentWeekDates);

            // Weeks 1 to 4 back go into weeklyTotals[1..4]; slot 5 is never summed here.
            for (int j = 1; j < 5; j++) {
                // getPreviousWeek(j) gives the Sunday-to-Saturday dates of the week j weeks back.
                weekDates.add(j, getPreviousWeek(j));

                for (String z : weekDates.get(j)) {
                    validates.add(j, (float) dataHelper.getDaiyDataValue(m.getId() + "-" + z));
                    weeklyTotals[j] = weeklyTotals[j] + validates.get(j);

                }
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // sdf accepts an unpadded day such as "yyyy-MM-7" and df writes it back padded, so the
            // keys always use two-digit days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            for (int m1 = 0; m1 < 3; m1++) {

                // monthPrefix is the "yyyy-MM" part of the month's first-day string.
                String monthPrefix = monthdates.get(m1).split("\\-")[0] + "-" + monthdates.get(m1).split("\\-")[1];

                // getDayinMonth returns 28 to 31 for that month, so every calendar day of the
                // month gets a key.
                for (int j = 0; j < getDayinMonth(monthdates.get(m1)); j++) {
                    switch (m1) {
                        case 0:
                            try {
                                datesData.monthdatalitresdates1.add(m.getId() + "-" + df.format(sdf.parse(monthPrefix + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 1:
                            try {
                                datesData.monthdatalitresdates2.add(m.getId() + "-" + df.format(sdf.parse(monthPrefix + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                datesData.monthdatalitresdates3.add(m.getId() + "-" + df.format(sdf.parse(monthPrefix + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }

            // One query per meter, made with all the month keys gathered so far. monthdatalitres
            // comes back as three month sums.
            DashboardData dashData = dataHelper.getDashboardData(datesData, periodType);

            // The month dates keep growing over all meters, so the last result covers every meter
            for (int i = 0; i < 3; i++) {
                monthValues.add(i, (float) dashData.monthdatalitres[i]);
                monthTotals[i] = monthValues.get(i);
            }
        }


            // Both arrays were filled with index 0 as the newest period. Reversing them (the end
            // index is inclusive) puts the newest last. In dailyTotals, "0 days ago" moves from
            // [0] to [7], so [7] is today's total over all meters, which showDailySummary reads.
            // In weeklyTotals the current week moves from [0] to [5], and four weeks back lands in
            // [1].
            reverseArray(dailyTotals,0, 7);
            reverseArray(weeklyTotals,0, 5);

            // After the swap, [0] holds the day seven days ago in dailyTotals and the never-summed
            // slot 5 in weeklyTotals. Clearing both leaves values only for today plus six earlier
            // days, and for the current week plus four earlier weeks.
            dailyTotals[0]=0.0f;
            weeklyTotals[0]=0.0f;

    }

     /**
      * Reverses a[start..end] in place, with end included. For example, start 0 and end 5 on six
      * values turn {a,b,c,d,e,f} into {f,e,d,c,b,a}. Nothing changes when start is not below end,
      * and both indices must lie inside the array.
      */
     void reverseArray(Float a[],  int start, int end)
    {Float temp;
        while(start<end)
        {
            temp = a[start];
            a[start] = a[end];
            a[end] = temp;
            start++;
            end--;
        }
    }

    /**
     * Returns today minus i days as "yyyy-MM-dd". A negative i gives a later day, which
     * setupDashboard uses for the rest of this week. Adding to DAY_OF_YEAR carries into the
     * previous or next year when needed.
     */
    private String getDateDaysAgo(int i) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -i);

        return df.format(cal.getTime());
    }

    /**
     * Redraws the bar chart for a period. 0 goes to configureWeekLabelsChart, which draws the
     * eight daily bars with day labels; 1 goes to configureWeeklyChart, six weekly bars; any other
     * value goes to configureDailyChart, the four month bars.
     */
    private void showPeriod(int periodType) {
        if (periodType == 0) {
            configureWeekLabelsChart();

        } else if (periodType == 1) {
                configureWeeklyChart();

        } else {
            configureDailyChart();

        }
    }

    /**
     * Boxes each double into a Float at the same index, narrowing it to float precision. A null
     * array gives null. It is used to hand monthlyLitres to YAxisLabelsFormatter.
     */
    Float[] toFloatArray(double[] arr) {
        if (arr == null) return null;
        int n = arr.length;
        Float[] ret = new Float[n];
        for (int i = 0; i < n; i++) {
            ret[i] = (float) arr[i];
        }
        return ret;
    }


    /**
     * Returns the date six days after the given one as a two-digit day and short month: the
     * Saturday that ends a week starting on Sunday. Text after the "yyyy-MM-dd" part is ignored by
     * parse. If parsing fails the calendar still holds the current time, so the label shows six
     * days from today.
     */
    private String getWeekEndLabel(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, 6);


        return simpleDateFormat1.format(calendar.getTime());
    }

    /**
     * Sets up the chart for the week period. The left axis runs from 0 to seven times the daily
     * target plus 1000, with one limit line at the weekly target, and the right axis, x axis and
     * legend are off. The bars are the six weeklyTotals. For a daily target of 150 the axis ends
     * at 2050.
     */
    private void configureWeeklyChart() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTypeface(tf);
        yAxisLeft.setAxisMinimum(0);
        // The axis label formatter gets monthlyLitres, converted to Floats, and the daily target.
        yAxisLeft.setValueFormatter(new YAxisLabelsFormatter(toFloatArray(monthlyLitres), apartment.getApartment_target()));
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        addWeeklyTargetLine();
        
        // Five Sunday strings, oldest first after the reverse, are stored in dateLabels.
        dateLabels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dateLabels.add(i, getWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(dateLabels.get(i)));
        }
        Collections.reverse(dateLabels);

        XAxis xAxisDays = chart.getXAxis();
        xAxisDays.setEnabled(false);
        Log.d("Min&Max", xAxisDays.getAxisMinimum() + " & " + xAxisDays.getAxisMaximum());
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);
        // The data is set before setVisibleXRange below, because MPAndroidChart works out the
        // visible range from the x range of the data loaded at that moment.
        chart.setData(buildBarData(1, periodType, 2000));
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // Six visible slots match the six entries of weeklyTotals used for period type 1.
        chart.setVisibleXRange(6, 6);
        chart.setVisibleXRangeMaximum(6);
        // The axis top is the weekly target plus 1000, leaving room above the limit line.
        chart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() * 7 + 1000);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);

        // fitScreen resets any zoom or pan, and invalidate redraws the chart with the new
        // settings.
        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * Puts one blue limit line on the left axis at seven times the daily target. Its label is that
     * value as a whole number, in white 10sp text at the lower left. removeAllLimitLines runs
     * first, so lines from an earlier period do not pile up.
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
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll);

            shortageLimit += bufferSpace;
        }
    }

    /**
     * Sets up the chart for the month period (periodType 2). The left axis runs from 0 to the
     * month target plus 1500 with one limit line at the month target, and there are four month
     * bars, the first held at zero. With a target of 150 in a 30-day month the line sits at 4500
     * and the axis ends at 6000.
     */
    private void configureDailyChart() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTypeface(tf);
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setValueFormatter(new YAxisLabelsFormatter(dailyTotals, apartment.getApartment_target()));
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
        // The month target here uses the length of the current month, the same figure buildBarData
        // uses as the threshold for all three bars.
        chart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() * getNoOfDays() + 1500);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);
        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * The same single limit line as the weekly one, placed at the daily target times the length of
     * the current month. For example, 150 × 31 = 4650, labelled "4650".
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

    /**
     * Sets up the chart for the day period (periodType 0). It has a thin-font left axis up to the
     * daily target plus 500, one limit line at the daily target, seven day labels under the bars,
     * and eight bars from dailyTotals with all eight slots visible.
     */
    private void configureWeekLabelsChart() {
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTypeface(tf);
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setValueFormatter(new YAxisLabelsFormatter(dailyTotals,apartment.getApartment_target()));
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        addTargetLimitLine();
        ArrayList<String> weekDaysStrings = new ArrayList<>();
        // Seven "yyyy-MM-dd EEE" strings from today back six days. They are reversed so the oldest
        // comes first and today last, matching dailyTotals[1] to [7]; dailyTotals[0] is zero after
        // loadMeterValues.
        for (int i = 0; i < 7; i++) {
            weekDaysStrings.add(i, getDateDaysAgo2(i));
        }
        Collections.reverse(weekDaysStrings);
        bottomLayout.setVisibility(View.VISIBLE);
        SimpleDateFormat originalDate = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        // This pattern is built without a Locale, so month names follow the device locale, while
        // the input is parsed in English.
        SimpleDateFormat targetLabel = new SimpleDateFormat("dd MMM");
        try {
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

        XAxis xAxisDays = chart.getXAxis();
        xAxisDays.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);
        chart.setData(buildBarData(1, periodType, 2000));

        // The x axis starts at 0, so bar 0 is drawn at the left edge.
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // The axis top is the daily target plus 500. For example, a target of 150 gives 650.
        chart.getAxisLeft().setAxisMaximum(apartment.getApartment_target() + 500);
        // Eight visible slots match the eight entries of dailyTotals used for period type 0.
        chart.setVisibleXRange(8, 8);
        chart.setVisibleXRangeMaximum(8);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);
        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * Returns today minus days as "yyyy-MM-dd EEE" with an English weekday abbreviation. The
     * trailing weekday is ignored wherever the string is parsed with the shorter "yyyy-MM-dd"
     * pattern.
     */
    private String getDateDaysAgo2(int days) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        Calendar ca = GregorianCalendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DAY_OF_YEAR, -days);
        return dateFormat.format(ca.getTime());
    }

    /**
     * Returns the Sunday of the week weekDaysAgo weeks back, as "yyyy-MM-dd EEE". With Sunday as
     * the first day of the week, setting DAY_OF_WEEK to SUNDAY moves to this week's Sunday, or
     * stays on today if it is Sunday. On a Wednesday, 0 gives three days ago and 1 gives ten days
     * ago. It also replaces the shared calendar field.
     */
    private String getWeekStartDate(int weekDaysAgo) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_YEAR, (-7*weekDaysAgo));
        return dayFormat.format(calendar.getTime());
    }

    /**
     * A single limit line at the daily target itself, for example 150 labelled "150". It is used
     * by the day period.
     */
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
     * Returns Sunday through Saturday of the current week as seven "yyyy-MM-dd" strings. It sets
     * the shared calendar to this week's Sunday and lets getNextWeek walk it forward, so
     * afterwards the calendar rests on next week's Sunday.
     */
    public String[] getCurrentWeek() {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven days in a row, starting from the shared calendar's date, and leaves the
     * calendar one day past the last of them. It has no start date of its own: the result depends
     * on what the last calendar-setting call left there, and two calls in a row give two weeks in
     * a row.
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
     * Returns the seven dates, Sunday first, of the week weeksAgo weeks before the current one; 1
     * is last week. With 0 it gives the current week, the same as getCurrentWeek.
     */
    public String[] getPreviousWeek(int weeksAgo) {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_MONTH, (-7*weeksAgo));
        return getNextWeek();
    }

    /**
     * Only periodType decides the data: 0 draws dailyTotals against the daily target, 1 draws
     * weeklyTotals against target*7, and 2 draws month totals against target*getNoOfDays(). Any
     * other value returns null.
     */
    private BarData buildBarData(int weekType, int periodType, int interval) {
        // The list is a field shared between calls, so it is emptied before new data sets are
        // added.
        barDataSets.clear();
        BarData d = null;
        if (periodType == 0) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < dailyTotals.length; i++) {
                entries.add(new BarEntry(i, dailyTotals[i]));
                // TargetBarDataSet gets the bar values, the threshold (here the daily target) and
                // two colours, below_target and above_target.
                BarDataSet barDataSet = new TargetBarDataSet(entries, dailyTotals, "", apartment.getApartment_target(),
                        new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });

                barDataSet.setColors(new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });
                barDataSet.setDrawValues(false);
                barDataSet.setHighlightEnabled(false);

                barDataSets.add(barDataSet);
                d = new BarData(barDataSets);
                // Bars sit one x unit apart, so a width of 0.9 leaves a 0.1 gap between
                // neighbours.
                d.setBarWidth(0.9f); // set custom bar width
            }
            return d;
        }

        if (periodType == 1) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < weeklyTotals.length; i++) {
                Log.d("WeekSize", String.valueOf(weeklyTotals[i]));
                entries.add(new BarEntry(i, weeklyTotals[i]));

                // Weekly bars use seven times the daily target as their threshold.
                BarDataSet barDataSet = new TargetBarDataSet(entries, weeklyTotals, "", apartment.getApartment_target()*7,
                        new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                        });
                barDataSet.setColors(new int[] {ContextCompat.getColor(context, R.color.below_target),ContextCompat.getColor(context, R.color.above_target)
                });
                barDataSet.setDrawValues(false);
                barDataSet.setHighlightEnabled(false);

                barDataSets.add(barDataSet);
                d = new BarData(barDataSets);
            }
            return d;
        }

        if (periodType == 2) {
            // first bar stays at zero, the monthly totals follow it
            Float[] monthBarValues = new Float[4];
            monthBarValues[0] = 0f;
            // The loop count comes from monthlyLitres, which has three entries, and the values
            // come from monthTotals. For example, monthTotals {900, 1100, 400} gives bars {0, 900,
            // 1100, 400}.
            for (int a=0;a<monthlyLitres.length;a++) {
                monthBarValues[a + 1] = (float) monthTotals[a];
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < monthBarValues.length; i++) {
                entries.add(new BarEntry(i, monthBarValues[i]));
                // All three months use the current month's target as threshold: the daily target
                // times the length of this month.
                BarDataSet barDataSet = new TargetBarDataSet(entries, monthBarValues, "", apartment.getApartment_target()*getNoOfDays(),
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
        // A periodType outside 0 to 2 reaches this return with d still null.
        return d;
    }

    /**
     * Returns true when an active network exists and reports itself both connected and available.
     * Otherwise it also shows a long "No Internet connection!" toast, so every offline onResume
     * shows the toast again.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check treats
        // that as offline.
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

    // Looks up the layout's views, stores them in fields and applies the typeface and initial visibility.
    private void bindViews(View vi) {

        // activity must be set before bindViews runs, or getAssets() throws NullPointerException.
        // createFromAsset throws a RuntimeException if the named file is not under assets/fonts.
        // The face read from roboto_light.ttf is the one applied to every view in this method.
        Typeface robotoLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        // The three date-label rows. monthDatesContainer holds months, todayPanel weeks and
        // bottomLayout days, and the summary methods show one row at a time.
        monthDatesContainer = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_dates_container);
        todayPanel = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_dates_container);
        bottomLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_dates_container);

        monthHeaderLabel1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_target_1);
        monthHeaderLabel2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_target_2);
        monthTarget3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_target_3);
        // chargeText is the first of the seven day labels under the daily bars.
        chargeText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_1);
        lastFlow = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.last_flow);
        // lastFlow starts hidden and no method of this class shows it again. billLoader also
        // starts hidden.
        lastFlow.setVisibility(View.GONE);
        billLoader = (ProgressBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_loader);
        billLoader.setVisibility(View.GONE);
        chargeText.setTypeface(robotoLight);

        amountLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_2);
        amountLabel.setTypeface(robotoLight);

        dayTarget3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_3);
        dayTarget3.setTypeface(robotoLight);
        dayFourText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_4);
        dayFourText.setTypeface(robotoLight);
        dayFiveText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_5);
        dayFiveText.setTypeface(robotoLight);
        daySixText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_6);
        daySixText.setTypeface(robotoLight);
        daySevenText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_7);
        daySevenText.setTypeface(robotoLight);
        weekDateLabel2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_1);
        weekDateLabel3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_2);
        weekDateLabel4 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_3);
        weekDateLabel5 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_4);
        weekDateLabel6 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_5);
        homeBigText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.home_big_text);

        // A TextView must be selected for marquee scrolling to run; footerLabel gets the same
        // treatment below.
        homeBigText.setSelected(true);
        homeBigText.setTypeface(robotoLight);
        // Long-press tooltip text. It is separate from the walkthrough tooltip anchored on the
        // same view.
        TooltipCompat.setTooltipText(homeBigText,"Shows today's total water consumption");
        footerLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.small_text);

        // /////////////////The chart goes here \\/
        chart = (BarChart) vi.findViewById(com.ixnerex.smartrhomes.R.id.chart1);
        // Description, pinch zoom, bar shadows, grid background and scaling are all turned off, so
        // touch gestures cannot zoom the chart.
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        targetContainer = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.target_container);

        footerLabel.setSelected(true);
        footerLabel.setTypeface(robotoLight);
        chartLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.rupee_container);
        bigDialTarget = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.big_dial_target);
        previousDot = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.small_dial_target);

        chartFrame = (FrameLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.slot_container);

        billHeader = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_header);
        billHeader.setTypeface(robotoLight);

        legendLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.rupee_switch_cpntainer);
        billDisableIcon = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_disable_icon);
        loader = (ProgressBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.dashboard_loader);
        loader.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF,
                PorterDuff.Mode.MULTIPLY);
        billContainer = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_container);
        billRupeeText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billrupeetext);
        chartContainer = (RelativeLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.main_animation_holder);
        billRupeeText.setTypeface(robotoLight);
        billAmountText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billamounttext);
        billAmountText.setTypeface(robotoLight);

        billStatus = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billstatus);
        billStatus.setTypeface(robotoLight);

        billDate = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billdate);
        billDate.setTypeface(robotoLight);
        bottomDots = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomdots);
        //View to show the Alert Messages
        alertText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.alertText);
        alertText.setTypeface(robotoLight);
        alertIcon = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.alert_icon_active);

        // Flip switch target-actual
        dailyToggleButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchtarget);
        dailyToggleButton.setTypeface(robotoLight);
        actionButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchactual);
        actionButton.setTypeface(robotoLight);
        // The whole Target actual Layout
        mainLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.targetflipswitchbuttonview);

        // Flip switch rupee-litre
        currencyLabel = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchrupee);
        currencyLabel.setTypeface(robotoLight);
        flipSwitchLitres = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchlitres);
        flipSwitchLitres.setTypeface(robotoLight);
        // The whole RUpee-Litre Layout
        flipSwitchButtonView = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchbuttonview);
        leftArrow = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.nextmeter);
        headerImage = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.prevmeter);
        touchBar = (TouchBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.touch_bar);
        hourScroll = (HorizontalScrollView) vi.findViewById(com.ixnerex.smartrhomes.R.id.mScroll);

        // Initializing Alert View
        alertView = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.alert_view);
        // Kept hidden until updateBillViews has bill data to show.
        alertView.setVisibility(View.GONE);
        alertLoader = (ProgressBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.alert_loader);
        periodSpinner = (Spinner) vi.findViewById(com.ixnerex.smartrhomes.R.id.dashboardpicker);
        dayLayout1 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.ddown);
        contentView = vi.findViewById(com.ixnerex.smartrhomes.R.id.linetoremove);
        locationLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.totaltag);
        locationLabel.setTypeface(robotoLight);
        comparisonLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.currentselectedmonthdisplayview);
        comparisonLabel.setTypeface(robotoLight);
        bigDialDot = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.big_dial_dot);
        indicatorRight = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.small_dial_dot);
        dayLayout4 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.weeklyspanBottomview);

        dayLayout3 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.weeklyspanview);
        homeButton = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.homebutton);
        dayLayout6 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourlyspanview);
        dayLayout7 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourlyspanbottomview);
        dayLayout5 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.monthlyspanview);

        firstTabButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.month1);
        firstTabButton.setTypeface(robotoLight);
        secondTabButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.month2);
        secondTabButton.setTypeface(robotoLight);
        thirdTabButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.month3);
        thirdTabButton.setTypeface(robotoLight);

        // hourtime1 to hourtime24 become cell 0 of hours 0 to 23. From hour 12 on the field names
        // change to dailyLabel, detailLabel and hour18/20/21, but the order stays one field per
        // hour.
        hour0Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime1);
        hour0Cell0.setTypeface(robotoLight);
        hour1Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime2);
        hour1Cell0.setTypeface(robotoLight);
        hour2Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime3);
        hour2Cell0.setTypeface(robotoLight);
        hour3Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime4);
        hour3Cell0.setTypeface(robotoLight);
        hour4Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime5);
        hour4Cell0.setTypeface(robotoLight);
        hour5Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime6);
        hour5Cell0.setTypeface(robotoLight);
        hour6Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime7);
        hour6Cell0.setTypeface(robotoLight);
        hour7Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime8);
        hour7Cell0.setTypeface(robotoLight);
        hour8Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime9);
        hour8Cell0.setTypeface(robotoLight);
        hour9Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime10);
        hour9Cell0.setTypeface(robotoLight);
        hour10Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime11);
        hour10Cell0.setTypeface(robotoLight);
        hour11Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime12);
        hour11Cell0.setTypeface(robotoLight);
        dailyLabel1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime13);
        dailyLabel1.setTypeface(robotoLight);
        dailyLabel5 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime14);
        dailyLabel5.setTypeface(robotoLight);
        dailyLabel9 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime15);
        dailyLabel9.setTypeface(robotoLight);
        detailLabelD = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime16);
        detailLabelD.setTypeface(robotoLight);
        detailLabelH = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime17);
        detailLabelH.setTypeface(robotoLight);
        detailLabelL = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime18);
        detailLabelL.setTypeface(robotoLight);
        hour18Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime19);
        hour18Cell0.setTypeface(robotoLight);
        detailLabelCB = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime20);
        detailLabelCB.setTypeface(robotoLight);
        hour20Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime21);
        hour20Cell0.setTypeface(robotoLight);
        hour21Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime22);
        hour21Cell0.setTypeface(robotoLight);

        detailLabelCF = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime23);
        detailLabelCF.setTypeface(robotoLight);
        detailLabelCJ = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime24);
        detailLabelCJ.setTypeface(robotoLight);

        // hourtimebottom1 to hourtimebottom24 become cell 2 of hours 0 to 23, in the same order.
        hour0Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom1);
        hour0Cell2.setTypeface(robotoLight);
        hour1Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom2);
        hour1Cell2.setTypeface(robotoLight);
        hour2Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom3);
        hour2Cell2.setTypeface(robotoLight);
        hour3Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom4);
        hour3Cell2.setTypeface(robotoLight);
        hour4Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom5);
        hour4Cell2.setTypeface(robotoLight);
        hour5Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom6);
        hour5Cell2.setTypeface(robotoLight);
        hour6Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom7);
        hour6Cell2.setTypeface(robotoLight);
        hour7Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom8);
        hour7Cell2.setTypeface(robotoLight);
        hour8Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom9);
        hour8Cell2.setTypeface(robotoLight);
        hour8Cell2.setTypeface(robotoLight);
        hour9Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom10);
        hour9Cell2.setTypeface(robotoLight);
        hour10Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom11);
        hour10Cell2.setTypeface(robotoLight);
        hour11Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom12);
        hour11Cell2.setTypeface(robotoLight);
        dailyLabel2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom13);
        dailyLabel2.setTypeface(robotoLight);
        dailyLabel6 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom14);
        dailyLabel6.setTypeface(robotoLight);
        detailLabelB = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom15);
        detailLabelB.setTypeface(robotoLight);
        detailLabelF = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom16);
        detailLabelF.setTypeface(robotoLight);
        detailLabelJ = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom17);
        detailLabelJ.setTypeface(robotoLight);
        detailLabelN = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom18);
        detailLabelN.setTypeface(robotoLight);
        hour18Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom19);
        hour18Cell2.setTypeface(robotoLight);
        detailLabelCD = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom20);
        detailLabelCD.setTypeface(robotoLight);
        hour20Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom21);
        hour20Cell2.setTypeface(robotoLight);
        hour21Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom22);
        hour21Cell2.setTypeface(robotoLight);
        detailLabelCH = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom23);
        detailLabelCH.setTypeface(robotoLight);
        detailLabelCL = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom24);
        detailLabelCL.setTypeface(robotoLight);

        // hourtype1 to hourtype24 become cell 1 of hours 0 to 23.
        hour0Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype1);
        hour0Cell1.setTypeface(robotoLight);
        hour1Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype2);
        hour1Cell1.setTypeface(robotoLight);
        hour2Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype3);
        hour2Cell1.setTypeface(robotoLight);
        hour3Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype4);
        hour3Cell1.setTypeface(robotoLight);
        hour4Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype5);
        hour4Cell1.setTypeface(robotoLight);
        hour5Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype6);
        hour5Cell1.setTypeface(robotoLight);
        hour6Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype7);
        hour6Cell1.setTypeface(robotoLight);
        hour7Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype8);
        hour7Cell1.setTypeface(robotoLight);
        hour8Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype9);
        hour8Cell1.setTypeface(robotoLight);
        hour9Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype10);
        hour9Cell1.setTypeface(robotoLight);
        hour10Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype11);
        hour10Cell1.setTypeface(robotoLight);
        hour11Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype12);
        hour11Cell1.setTypeface(robotoLight);
        dailyLabel3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype13);
        dailyLabel3.setTypeface(robotoLight);
        dailyLabel7 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype14);
        dailyLabel7.setTypeface(robotoLight);
        detailLabelA = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype15);
        detailLabelA.setTypeface(robotoLight);
        detailLabelE = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype16);
        detailLabelE.setTypeface(robotoLight);
        detailLabelI = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype17);
        detailLabelI.setTypeface(robotoLight);
        detailLabelM = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype18);
        detailLabelM.setTypeface(robotoLight);
        hour18Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype19);
        hour18Cell1.setTypeface(robotoLight);
        detailLabelCC = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype20);
        detailLabelCC.setTypeface(robotoLight);
        hour20Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype21);
        hour20Cell1.setTypeface(robotoLight);
        hour21Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype22);
        hour21Cell1.setTypeface(robotoLight);
        detailLabelCG = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype23);
        detailLabelCG.setTypeface(robotoLight);
        detailLabelCK = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype24);
        detailLabelCK.setTypeface(robotoLight);

        // hourtypebottom1 to hourtypebottom24 become cell 3 of hours 0 to 23.
        hour0Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom1);
        hour0Cell3.setTypeface(robotoLight);
        hour1Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom2);
        hour1Cell3.setTypeface(robotoLight);
        hour2Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom3);
        hour2Cell3.setTypeface(robotoLight);
        hour3Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom4);
        hour3Cell3.setTypeface(robotoLight);
        hour4Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom5);
        hour4Cell3.setTypeface(robotoLight);
        hour5Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom6);
        hour5Cell3.setTypeface(robotoLight);
        hour6Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom7);
        hour6Cell3.setTypeface(robotoLight);
        hour7Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom8);
        hour7Cell3.setTypeface(robotoLight);
        hour8Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom9);
        hour8Cell3.setTypeface(robotoLight);
        hour9Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom10);
        hour9Cell3.setTypeface(robotoLight);
        hour10Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom11);
        hour10Cell3.setTypeface(robotoLight);
        hour11Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom12);
        hour11Cell3.setTypeface(robotoLight);
        dailyLabel4 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom13);
        dailyLabel4.setTypeface(robotoLight);
        dailyLabel8 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom14);
        dailyLabel8.setTypeface(robotoLight);
        detailLabelC = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom15);
        detailLabelC.setTypeface(robotoLight);
        detailLabelG = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom16);
        detailLabelG.setTypeface(robotoLight);
        detailLabelK = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom17);
        detailLabelK.setTypeface(robotoLight);
        detailLabelO = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom18);
        detailLabelO.setTypeface(robotoLight);
        detailLabelCA = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom19);
        detailLabelCA.setTypeface(robotoLight);
        detailLabelCE = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom20);
        detailLabelCE.setTypeface(robotoLight);
        hour20Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom21);
        hour20Cell3.setTypeface(robotoLight);
        hour21Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom22);
        hour21Cell3.setTypeface(robotoLight);
        detailLabelCI = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom23);
        detailLabelCI.setTypeface(robotoLight);
        detailLabelCM = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom24);
        detailLabelCM.setTypeface(robotoLight);

        // topweektext1 to topweektext7 become dayDateButton0 to dayDateButton6, the day numbers of
        // Sunday to Saturday.
        dayDateButton0 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext1);
        dayDateButton0.setTypeface(robotoLight);
        dayDateButton1 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext2);
        dayDateButton1.setTypeface(robotoLight);
        dayDateButton2 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext3);
        dayDateButton2.setTypeface(robotoLight);
        dayDateButton3 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext4);
        dayDateButton3.setTypeface(robotoLight);
        dayDateButton4 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext5);
        dayDateButton4.setTypeface(robotoLight);
        dayDateButton5 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext6);
        dayDateButton5.setTypeface(robotoLight);
        dayDateButton6 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext7);
        dayDateButton6.setTypeface(robotoLight);

        // bottomweektext1 to bottomweektext7 become bottomWeekButton1 to bottomWeekButton7, the
        // weekday names, Sunday first.
        bottomWeekButton1 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext1);
        bottomWeekButton1.setTypeface(robotoLight);
        bottomWeekButton2 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext2);
        bottomWeekButton2.setTypeface(robotoLight);
        bottomWeekButton3 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext3);
        bottomWeekButton3.setTypeface(robotoLight);
        bottomWeekButton4 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext4);
        bottomWeekButton4.setTypeface(robotoLight);
        bottomWeekButton5 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext5);
        bottomWeekButton5.setTypeface(robotoLight);
        bottomWeekButton6 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext6);
        bottomWeekButton6.setTypeface(robotoLight);
        bottomWeekButton7 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext7);
        bottomWeekButton7.setTypeface(robotoLight);
    }

    /**
     * Makes homeButton call MainActivity.opendr() on tap. The cast requires the host activity to
     * be a MainActivity.
     */
    private void setupMenuClick(){
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).opendr();
            }
        });
    }

    /**
     * Fills the period spinner with Today, This week and This month, whose positions become
     * periodType, and makes the dayLayout1 strip open it on tap. The selection listener switches
     * the visible spans, recomputes the date tables and refreshes the figures for the current
     * mode.
     */
    private void setupPeriodSpinner() {
        //Set the period options
        List spinnerArray = new ArrayList<String>();
        spinnerArray.add("Today");
        spinnerArray.add("This week");
        spinnerArray.add("This month");
        ArrayAdapter adapter = new ArrayAdapter<String>
                (activity, R.layout.spinner_default, spinnerArray);
        adapter.setDropDownViewResource(R.layout.spinner_text);
        periodSpinner.setAdapter(adapter);

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position and periodType share the same numbering: 0 for day, 1 for week, 2 for
                // month. Every switch on periodType depends on it, so reordering the options would
                // change what each period shows.
                periodType = position;

                if (periodType == 2) {
                    contentView.setVisibility(View.INVISIBLE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }

                switch (periodType) {
                    case 0:
                        ((MainActivity) activity).logevent("Dashboard_TimePeriod", "Today", "Touch Event");
                        showTodayView();
                        updateLocationText();
                        break;
                    case 1:
                        ((MainActivity) activity).logevent("Dashboard_TimePeriod", "This week", "Touch Event");
                        showWeekView();
                        updateLocationText();
                        break;
                    case 2:
                        ((MainActivity) activity).logevent("Dashboard_TimePeriod", "This Month", "Touch Event");
                        showMonthView();
                        updateLocationText();
                        break;
                    default:
                        break;
                }
                // Derives monthdates, weekDates, the current hour and the weekday again and
                // restyles those rows, so a selection after midnight picks up the new day.
                setupDashboard();

                // The target view reapplies the stored toggle state and the summary for the new
                // period; otherwise only the values are refreshed.
                if (targetSelected) {
                    // applyToggleState already calls refreshSummary in target mode, so the call
                    // after it writes the same figures a second time.
                    applyToggleState();
                    refreshSummary();
                } else {
                    refreshValues();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dayLayout1.setClickable(true);
        dayLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a tap on the strip to the spinner, which then opens its drop-down.
                periodSpinner.performClick();
            }
        });
    }

    /**
     * Sets the location label for the current meter choice. With one meter it shows that meter's
     * location; with several summed it shows "Total"; otherwise it shows the chosen meter's
     * location. A null meters list leaves the label alone. Any selectedMeterIndex other than -1
     * must be a valid index into meters.
     */
    private void updateLocationText() {

        if (meters == null) {
            return;
        }
        if (meters.size() == 1) {
            if (selectedMeterIndex == -1) {
                // With -1 the selection is the meters list itself, not a copy.
                selectedMeters = meters;
                locationLabel.setText(meters.get(0).getLocationUser());
            }else {
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }
        } else {
            if (selectedMeterIndex == -1){
                selectedMeters = meters;
                locationLabel.setText("Total");
            }else{
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }

        }
    }

    /**
     * Registers this fragment for the bar's touch callbacks, handled by barTouched, barEntered and
     * barExited.
     */
    private void setupTouchBar() {
        touchBar.setTouchBarCommunicator(this);
    }

    /**
     * Applies currencySelected to the money/litre switch, rewrites the actual-mode figures in the
     * chosen unit and saves the choice to defaults_pref. The analytics event carries the label
     * text of the side that is now active.
     */
    private void updateCurrencyToggle() {

        // The active side gets roboto_regular and the inactive side roboto_light.
        Typeface activeFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface inactiveFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        if (currencySelected) {
            ((MainActivity) activity).logevent("Dashboard_Toggle", currencyLabel.getText().toString(), "Touch Event");
            currencyLabel.setTypeface(activeFont);
            flipSwitchLitres.setTypeface(inactiveFont);
            // The container's gravity puts its content at the top for money and at the bottom for
            // litres.
            flipSwitchButtonView.setGravity(Gravity.TOP);
        } else {
            ((MainActivity) activity).logevent("Dashboard_Toggle", flipSwitchLitres.getText().toString(), "Touch Event");
            currencyLabel.setTypeface(inactiveFont);
            flipSwitchLitres.setTypeface(activeFont);
            flipSwitchButtonView.setGravity(Gravity.BOTTOM);
        }
        // refreshValues reads currencySelected to choose between computeCost and plain litres.
        refreshValues();
        // store currency toggle value

        SharedPreferences globalSettings = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        globalSettings.edit().putBoolean("currencySelected", currencySelected).apply();
    }

    /**
     * Month period layout. Only the monthly span stays visible; the touch bar, both dots,
     * todayPanel and the hourly and weekly spans are removed.
     */
    private void showMonthView() {
        todayPanel.setVisibility(View.GONE);
        comparisonLabel.setVisibility(View.VISIBLE);

        indicatorRight.setVisibility(View.GONE);
        bigDialDot.setVisibility(View.GONE);
        touchBar.setVisibility(View.GONE);
        dayLayout3.setVisibility(View.GONE);
        dayLayout4.setVisibility(View.GONE);
        dayLayout5.setVisibility(View.VISIBLE);
        dayLayout6.setVisibility(View.GONE);
        dayLayout7.setVisibility(View.GONE);

    }

    /**
     * Day period layout. The touch bar switches to style 0, and the hourly spans, todayPanel and
     * both comparison dots become visible; the weekly and monthly spans are removed.
     */
    private void showTodayView() {
        todayPanel.setVisibility(View.VISIBLE);
        comparisonLabel.setVisibility(View.GONE);
        touchBar.setVisibility(View.VISIBLE);
        touchBar.changeStyle(0);

        indicatorRight.setVisibility(View.VISIBLE);
        bigDialDot.setVisibility(View.VISIBLE);
        dayLayout3.setVisibility(View.GONE);
        dayLayout4.setVisibility(View.GONE);
        dayLayout5.setVisibility(View.GONE);
        dayLayout6.setVisibility(View.VISIBLE);
        dayLayout7.setVisibility(View.VISIBLE);

    }

    /**
     * Week period layout. The touch bar switches to style 1 and the weekly spans and dots become
     * visible; the month-name row and the hourly and monthly spans are removed.
     */
    private void showWeekView() {
        monthDatesContainer.setVisibility(View.GONE);

        comparisonLabel.setVisibility(View.GONE);


        indicatorRight.setVisibility(View.VISIBLE);
        bigDialDot.setVisibility(View.VISIBLE);
        touchBar.setVisibility(View.VISIBLE);
        touchBar.changeStyle(1);
        dayLayout3.setVisibility(View.VISIBLE);
        dayLayout4.setVisibility(View.VISIBLE);
        dayLayout5.setVisibility(View.GONE);
        dayLayout6.setVisibility(View.GONE);
        dayLayout7.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        // activity is refreshed before anything else, because every step below casts or reads it.
        activity = getActivity();
        super.onResume();
        // Reloads all local data with the periodType in force before the spinner is pinned below.
        reloadDashboard();
        // When this changes the position, the spinner listener later sets periodType to 2 and
        // redraws. If the spinner is already at 2, no callback follows.
        periodSpinner.setSelection(2);
        // Disabling both the spinner and the strip that opens it keeps the walkthrough on the
        // month period.
        periodSpinner.setEnabled(false);
        periodSpinner.setClickable(false);
        dayLayout1.setEnabled(false);
        dayLayout1.setClickable(false);

        // The walkthrough starts whether or not a network is available.
        showTargetTooltips();
        // isOnline also shows the offline toast whenever it returns false.
        if (isOnline()) {
            String[] mobileUser = LoginHandler.getUserMobile(getContext());
            SharedPreferences loginPref = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            SharedPreferences tokenpref = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE);
            String token = tokenpref.getString("fcm_token", "");

            String authToken = loginPref.getString("authToken", null);
            Log.d("OnRefresh", "Dashboard");
            Log.d("IsReloaded", "Now");
            if (chartIndex != 3) {
                // Passes this fragment as the settings handler, whose apartmentRetrieval methods
                // are implemented below. The mobile details go in the order [1] then [0], the
                // reverse of the bill request.
                SettingsHelper.getApartmentsDetails(mobileUser[1], mobileUser[0], authToken, this, token);
            }

            chartReady = context.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getBoolean("inbackground", true);
            Log.d("InBack", String.valueOf(chartReady));
            if (chartReady) {
                refreshDashboardOncePerDay();
            }
            // A new Handler on this thread's looper, which is the UI thread during onResume, takes
            // the bill-status runnable. onPause removes the runnable from whichever handler the
            // field holds at that time.
            handler = new Handler();
            handler.post(runnable);
        }

        // After 80 ms, scrolls the hour strip 500 px to the right when the selected hour is past
        // 11. Each such call adds another 500 px, and the scroll view stops at its right edge.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedHour > 11) {
                    hourScroll.scrollBy(500, 0);
                }
            }
        }, 80L);

    }

    private void showTargetTooltips() {

        // Two faces come from assets: light for the buttons and thin for the tooltip text.
        Typeface light = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        // Three-step month-target walkthrough. dataIndex is 0 on the tooltip over homeBigText, 1
        // over footerLabel, and the last tooltip over chartFrame leaves it unchanged. Calling this
        // again always restarts from step 0.
        Typeface thin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        dataIndex = 0;
        // Touches outside or inside do not dismiss it and it is not modal. It stays up until a
        // button in the custom layout acts, while the dashboard under it stays usable.
        firstTooltip = new SimpleTooltip.Builder(getContext())
                .anchorView(homeBigText)
                .text(R.string.start_month_tip)
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(false)
                .dismissOnInsideTouch(false)
                .modal(false)
                .arrowColor(Color.parseColor("#ece7e8"))
                .animated(false)
                .animationDuration(2000L)
                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                .focusable(false)
                .build();


        firstTooltip.show();

        // DashboardHelpFragment.setAlphaAnimation is applied to the view this tooltip points at,
        // here homeBigText.
        DashboardHelpFragment.setAlphaAnimation(homeBigText);

        // The text, Next, Previous and close views are looked up inside the tooltip_custom content
        // supplied to the builder.
        TextView tv = firstTooltip.findViewById(R.id.tv_text);
        tv.setTypeface(thin);

        Button nextBtn = firstTooltip.findViewById(R.id.btn_next);
        nextBtn.setTypeface(light);

        // Kept in a field so that Previous on the third step can click it again.
        firstNextButton = nextBtn;

        // dataIndex is 0 at this point, so the close button that gets wired is the first
        // tooltip's.
        setupCloseTooltipListener();

        Button prevBtn = firstTooltip.findViewById(R.id.btn_prev);
        prevBtn.setTypeface(light);
        // The first step has no earlier step, so its Previous button is hidden but keeps its
        // space.
        prevBtn.setVisibility(View.INVISIBLE);

        firstNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (firstTooltip.isShowing()) {
                    firstTooltip.dismiss();
                }
                // Raised before setupCloseTooltipListener below runs, so that the close button
                // wired belongs to the new currentTooltip and not to the first one.
                dataIndex++;
                // Step two points at footerLabel, the target figure, with the same builder
                // settings as step one.
                currentTooltip = new SimpleTooltip.Builder(getContext())
                        .anchorView(footerLabel)
                        .text(R.string.next_month_target_tip_1)
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutsideTouch(false)
                        .dismissOnInsideTouch(false)
                        .modal(false)
                        .arrowColor(Color.parseColor("#ece7e8"))
                        .animated(false)
                        .animationDuration(2000L)
                        .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                        .contentView(R.layout.tooltip_custom, R.id.tv_text)
                        .focusable(false)
                        .build();


                currentTooltip.show();

                DashboardHelpFragment.setAlphaAnimation(footerLabel);
                TextView tv = currentTooltip.findViewById(R.id.tv_text);
                tv.setTypeface(thin);

                Button nextBtn = currentTooltip.findViewById(R.id.btn_next);
                nextBtn.setTypeface(light);
                nextButtonStep2 = nextBtn;

                setupCloseTooltipListener();

                Button prevBtn = currentTooltip.findViewById(R.id.btn_prev);
                prevBtn.setTypeface(light);
                prevButtonStep2 = prevBtn;

                prevButtonStep2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentTooltip.isShowing()) {
                            currentTooltip.dismiss();
                        }
                        // Lowered again, although showTargetTooltips also resets dataIndex to 0.
                        dataIndex--;
                        // Rebuilds step one from scratch, with new button listeners.
                        showTargetTooltips();
                        setupCloseTooltipListener();
                    }
                });


                nextButtonStep2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (currentTooltip.isShowing()) {
                            currentTooltip.dismiss();
                        }
                        // Step three points at the chart frame and sits above it (gravity TOP).
                        // dataIndex stays at 1, so its close button also acts on currentTooltip.
                        currentTooltip = new SimpleTooltip.Builder(getContext())
                                .anchorView(chartFrame)
                                .text(R.string.next_week_target_tip_2)
                                .gravity(Gravity.TOP)
                                .dismissOnOutsideTouch(false)
                                .dismissOnInsideTouch(false)
                                .modal(false)
                                .arrowColor(Color.parseColor("#ece7e8"))
                                .animated(false)
                                .animationDuration(2000L)
                                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                                .focusable(false)
                                .build();


                        currentTooltip.show();

                        DashboardHelpFragment.setAlphaAnimation(chartFrame);

                        TextView tv = currentTooltip.findViewById(R.id.tv_text);
                        tv.setTypeface(thin);

                        Button nextBtn = currentTooltip.findViewById(R.id.btn_next);
                        nextBtn.setTypeface(light);
                        nextButtonStep3 = nextBtn;

                        setupCloseTooltipListener();

                        Button prevBtn = currentTooltip.findViewById(R.id.btn_prev);
                        prevBtn.setTypeface(light);
                        prevButtonStep3 = prevBtn;

                        prevButtonStep3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentTooltip.isShowing()) {
                                    currentTooltip.dismiss();
                                }
                                // Going back from the last step replays the first Next click,
                                // which rebuilds the footerLabel tooltip and increments dataIndex
                                // again.
                                firstNextButton.performClick();
                                setupCloseTooltipListener();

                            }
                        });
                        nextButtonStep3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentTooltip.isShowing()) {
                                    currentTooltip.dismiss();
                                }
                                // Finishing the walkthrough replaces this fragment in
                                // R.id.fragmentview with DashboardDateSelectHelpFragment. Its
                                // arguments carry revertback false and note 11.
                                Fragment targetFragment = new DashboardDateSelectHelpFragment();
                                Log.d("Menu", "meter click");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("revertback", false);
                                bundle.putInt("note", 11);
                                targetFragment.setArguments(bundle);
                                FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragmentview, targetFragment);
                                // The transaction is committed, then run straight away by
                                // executePendingTransactions instead of on a later pass of the
                                // main loop.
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
     * Wires the close button of the tooltip on screen: the first tooltip when dataIndex is 0,
     * otherwise currentTooltip. Tapping it opens a full-width dialog asking whether to quit demo
     * mode. Yes dismisses the dialog, calls MainActivity.loadHome (4 from the first step, 3 from
     * later steps) and closes the tooltip; Cancel only closes the dialog.
     */
    private void setupCloseTooltipListener() {
        if(dataIndex==0){
            ((LinearLayout)firstTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on every tap. requestWindowFeature must come before
                    // setContentView, as Android requires.
                    final Dialog dialog = new Dialog(context);
                    final Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
                    dialogLabel = (TextView) dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(typefaceLight);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    tooltipButton1 = (Button) dialog.findViewById(R.id.ok_btn);
                    tooltipButton1.setText("Yes");
                    tooltipButton1.setTypeface(typefaceLight);
                    tooltipButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((MainActivity)activity).loadHome(4);
                            if(firstTooltip.isShowing()){
                                firstTooltip.dismiss();
                            }
                        }
                    });
                    cancelButton = (Button) dialog.findViewById(R.id.change_btn);
                    cancelButton.setTypeface(typefaceLight);
                    cancelButton.setText("Cancel");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The size is set after the content view so the dialog spans the screen width
                    // with a height that wraps its content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            });
        }
        else{
            ((LinearLayout)currentTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same dialog as the first branch, but tied to the later steps.
                    final Dialog dialog = new Dialog(context);
                    final Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
                    dialogLabel = (TextView) dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(typefaceLight);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    tooltipButton1 = (Button) dialog.findViewById(R.id.ok_btn);
                    tooltipButton1.setText("Yes");
                    tooltipButton1.setTypeface(typefaceLight);
                    tooltipButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((MainActivity)activity).loadHome(3);
                            // currentTooltip is read when Yes is tapped, so it closes whichever
                            // later step is showing then.
                            if(currentTooltip.isShowing()){
                                currentTooltip.dismiss();
                            }
                        }
                    });
                    cancelButton = (Button) dialog.findViewById(R.id.change_btn);
                    cancelButton.setTypeface(typefaceLight);
                    cancelButton.setText("Cancel");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            });
        }
    }

    // Reloads the dashboard data when the stored date is from another day
    private void refreshDashboardOncePerDay(){
        Calendar calendar = Calendar.getInstance();
        int dayOfYear =calendar.get(Calendar.DAY_OF_YEAR);
        int year =calendar.get(Calendar.YEAR);
        long timeInMillis =calendar.getTimeInMillis();
        // The last run time is kept under "date" in the default shared preferences; 0 means none
        // has been stored yet.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = sharedPreferences.getLong("date", 0);
        Log.d("LastTimeInMm", String.valueOf(lastTime));
        // The calendar is reused for the stored time, so today's day, year and the current millis
        // must be read before this line.
        calendar.setTimeInMillis(lastTime);
        // Both the day of the year and the year are compared.
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
        Log.d("LastDay", String.valueOf(lastDay));

        // Runs when nothing is stored, or when the stored time falls on a different day of the
        // year or in a different year. For example, day 40 of one year and day 40 of the next
        // still differ by year.
        if(lastTime==0||lastDay!=dayOfYear||calendar.get(Calendar.YEAR)!=year){
            SharedPreferences sharedPreferences2 =context.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            String token=sharedPreferences2.getString("authToken", "");
            String[] details = LoginHandler.getUserMobile(context);
            // The very first run only records the time. A preload starts only when an earlier time
            // exists.
            if(lastTime!=0){
                ((MainActivity) activity).showProcesssIndicator(true, loader);
                // PreloadDashboardData gets the login details, the auth token, this fragment as
                // handler, the Firebase instance token, "init" and the context.
                DashboardHelper.PreloadDashboardData(details[0],details[1],token,this,FirebaseInstanceId.getInstance().getToken(),"init",context);
            }
            SharedPreferences.Editor editor1= sharedPreferences.edit();
            // Stores the time read at the start, before the calendar was reused. commit() writes
            // it synchronously.
            editor1.putLong("date",timeInMillis);
            editor1.commit();
        }
    }

    @Override
    public Context getInstance() {
        return context;
    }

    @Override
    public void loadData(boolean b) {
        System.out.println("step 2");
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        // refreshLayout is a static field of MainActivity, so this needs that activity to have
        // created it.
        MainActivity.refreshLayout.setRefreshing(false);
        apartments = dataHelper.loadApartments();
        if(apartments!=null&&apartments.size()!=0){
            initSelectedApartment();
            loadvalues();
            loadslabs();
            updateBillViews();
            refreshValues();
        }
    }

    @Override
    public void loadBillData(Boolean aBoolean, Integer integer) {
        final int selectedAptId = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("aptSelected", -1);
        // This test reads DashboardFragment's static loader. The UI-thread branch below hides this
        // fragment's loader in any case.
        if(DashboardFragment.loader.isShown()) {
            ((MainActivity) activity).showProcesssIndicator(false, loader);
        }
        if(!aBoolean) {
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // there otherwise, so the view updates happen on the UI thread wherever the callback
            // arrives.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new DataHelper bound to activity is used here, not the dataHelper field.
                    apartment = new DataHelper(activity).getApartment(selectedAptId);
                    // Call UI View Updation
                    updateBillViews();
                    billLoader.setVisibility(View.GONE);
                    ((MainActivity) activity).showProcesssIndicator(false, loader);
                }
            });
        }
        else{
            ((MainActivity) activity).loadBlockScreen();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity= getActivity();
    }

    @Override
    public void errorGettingBillData(String response, int responseCode, String requestName, String msin, String token) {
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        try {
            JSONObject jsonObject =new JSONObject(response);
            String res =jsonObject.getString("reason");
            // toLowerCase uses the default locale.
            if(res.toLowerCase().equals("unauthorized device token request")){
                ((MainActivity)activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No Locale is given, so the timestamp follows the device locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String date = df.format(new Date());
        String[] details = LoginHandler.getUserMobile(getContext());
        String urlWithDeatils =response+"\nREQUEST_URL:"+requestName;
        CrashHelper.SendCrashMailer(details[0], AppConstants.APPVERSION,String.valueOf(responseCode),urlWithDeatils,date,"android","DevToken"+ FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Reads the price slabs for apartmentId, so initSelectedApartment must have set the id first.
     */
    public void loadslabs() {
        slabs = dataHelper.getSlabs(apartmentId);
    }

    /**
     * Fills the bill panel from apartment in one of four states picked by getBillPaid. "Yes" shows
     * the amount, date and a Paid badge. "NA" hides them and shows the disabled background and
     * icon. "no bill" shows the text No Bill. Any other value shows the amount and date with a Due
     * date label. Nothing happens when the fragment is not added, since getResources() would then
     * throw.
     */
    private void updateBillViews() {
        if (isAdded()) {
            // The amount is rounded up to a whole number, so 123.2 shows as "124".
            billAmountText.setText(String.valueOf((int)Math.ceil(apartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int)Math.ceil(apartment.getBillAmount())));
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat generateDayMonth = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // Stays "-" when the bill date cannot be parsed.
            String formattedString = "-";

            try {
                Date date = input.parse(apartment.getBillDate());                 // parse input
                formattedString = generateDayMonth.format(date);    // format output
            } catch (ParseException e) {
                e.printStackTrace();
            }

            currencyLabel.setText(apartment.getCurrencyText());

            flipSwitchLitres.setText(apartment.getUnitText());
            billDate.setText(formattedString);

            int sdk = android.os.Build.VERSION.SDK_INT;

            // equals is called on getBillPaid(), so the bill state must not be null.
            if (apartment.getBillPaid().equals("Yes")) {
                billRupeeText.setVisibility(View.VISIBLE);
                billStatus.setText("Paid");
                billRupeeText.setTextColor(getResources().getColor(R.color.billpaid));
                billAmountText.setVisibility(View.VISIBLE);

                billDate.setVisibility(View.VISIBLE);
                billAmountText.setTextColor(getResources().getColor(R.color.billpaid));
                billDate.setTextColor(getResources().getColor(R.color.billpaid));
                billStatus.setVisibility(View.VISIBLE);
                billStatus.setBackgroundResource(R.drawable.bill_status_paid);
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            }
            else if (apartment.getBillPaid().equals("NA")) {
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setVisibility(View.INVISIBLE);
                billAmountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDate.setVisibility(View.INVISIBLE);
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatus.setBackgroundResource(0);
                billStatus.setVisibility(View.GONE);
                if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                } else {
                    billContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                }
                billDisableIcon.setVisibility(View.VISIBLE);
            }
            else if(apartment.getBillPaid().equals("no bill")){
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setVisibility(View.VISIBLE);
                billAmountText.setText("No Bill");
                billAmountText.setTextColor(Color.BLACK);
                billDate.setVisibility(View.INVISIBLE);
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatus.setBackgroundResource(0);
                billStatus.setVisibility(View.GONE);
                if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            }else{
                SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                try {
                    String inputString = apartment.getBillDate();
                    Date date = input1.parse(inputString);                 // parse input
                    out.format(date);    // format output
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                billRupeeText.setVisibility(View.VISIBLE);
                billAmountText.setVisibility(View.VISIBLE);
                billDate.setVisibility(View.VISIBLE);
                billStatus.setVisibility(View.VISIBLE);
                billStatus.setText("Due date");
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatus.setBackgroundResource(0);
                billStatus.setTextColor(getResources().getColor(R.color.billunpaid));
                if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            }
            // getCurrencySymbol holds a decimal Unicode code point, which is turned into the
            // symbol character; "36", for example, gives "$". A value that is not a number throws
            // NumberFormatException.
            billRupeeText.setText(String.valueOf(Character.toChars(Integer.parseInt(apartment.getCurrencySymbol()))));
            Log.d("csy", String.valueOf(apartment.getCurrencySymbol()));

            // The alert row becomes visible, and its spinner hidden, only after the bill panel is
            // filled.
            alertView.setVisibility(View.VISIBLE);
            alertLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the apartment: the id stored under apartmentIdSelected, or the first apartment's id
     * when none is stored, which is then saved. apartments must be non-empty. It then loads the
     * apartment and meters, applies the stored currency choice and target mode, and schedules the
     * same delayed hour-strip scroll as onResume.
     */
    private void initSelectedApartment() {
        SharedPreferences defaultSharedPref = getContext().getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        apartmentId = defaultSharedPref.getInt("apartmentIdSelected", -1);
        if (apartmentId == -1) {
            defaultSharedPref.edit().putInt("apartmentIdSelected", apartments.get(0).getId()).apply();
            apartmentId = apartments.get(0).getId();
        }
        currencySelected = defaultSharedPref.getBoolean("currencySelected", false);
        // Set on every call, so the targetSelected value saved in preferences is not read here.
        targetSelected=true;
        loadDataValue();
        // updateCurrencyToggle calls refreshValues with whatever actual-value arrays exist now.
        // reloadDashboard runs loadvalues only after this method returns.
        updateCurrencyToggle();
        applyToggleState();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("SCROLL_TO", String.valueOf(selectedHour));
                if(selectedHour>11){
                    hourScroll.scrollBy(500,0);
                }
            }
        },80);
    }

    /**
     * Reads apartmentIdSelected again and loads that apartment and its meters from DataHelper, so
     * a choice saved elsewhere since the last call takes effect.
     */
    public void loadDataValue() {
        apartmentId = getContext().getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("apartmentIdSelected", -1);
        apartment = dataHelper.getApartment(apartmentId);
        meters = dataHelper.getMeterForApartment(apartmentId);
    }

    /**
     * Makes the three month tabs selectable. A tap clears the old tab's highlight, stores the new
     * index in dayCount, highlights it and rewrites the figures. A tab responds only when
     * initialMonthIndex is at least its index. Tapping the first tab while the third is chosen,
     * for example, moves the highlight and puts monthlyLitres[0] in the footer.
     */
    private void setupTabButtons() {
        firstTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initialMonthIndex >= 0) {
                    clearMonthHighlight(dayCount);
                    dayCount = 0;
                    highlightMonthButton(dayCount);
                    refreshValues();
                }
            }
        });
        secondTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initialMonthIndex >= 1) {
                    clearMonthHighlight(dayCount);
                    dayCount = 1;
                    highlightMonthButton(dayCount);
                    refreshValues();
                }
            }
        });
        thirdTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initialMonthIndex >= 2) {
                    clearMonthHighlight(dayCount);
                    dayCount = 2;
                    highlightMonthButton(dayCount);
                    refreshValues();
                }
            }
        });
    }

    @Override
    public void errorGettingData(String response, int responseCode, String requestName, String msin, String token) {
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        System.out.println("step 3");
        try {
            JSONObject jsonObject =new JSONObject(response);
            String res =jsonObject.getString("reason");
            if(res.toLowerCase().equals("unauthorized device token request")){
                ((MainActivity)activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String date = df.format(new Date());
        String[] details = LoginHandler.getUserMobile(getContext());
        // os.version is only written to the log.
        Log.d("VersionDetails", System.getProperty("os.version"));
        String urlWithDeatils =response+"\nREQUEST_URL:"+requestName;
        CrashHelper.SendCrashMailer(details[0], AppConstants.APPVERSION,String.valueOf(responseCode),urlWithDeatils,date,"android","DevToken"+ FirebaseInstanceId.getInstance().getToken());

    }


    @Override
    public void barTouched(int index, int value) {
        Log.d("Bar","barTouched "+String.valueOf(index)+"-"+String.valueOf(value));

        switch (index) {
            case 0:
                selectedHour=value;
                refreshValues();
                refreshSummary();
                break;
            case 1:
                lastDayIndex = value;
                refreshValues();
                styleTabButtons();
                break;
        }
    }

    @Override
    public void barEntered(int index, int value) {
        Log.d("Bar","barEntered "+String.valueOf(index)+"-"+String.valueOf(value));
        switch (index) {
            case 0:
                selectedHour=value;
                refreshValues();
                break;
            case 1:
                lastDayIndex = value;
                refreshValues();
                break;
        }
    }

    @Override
    public void barExited(int index, int value) {
        Log.d("Bar","barExited "+String.valueOf(index)+"-"+String.valueOf(value));
        switch (index) {
            case 0:
                selectedHour = value;
                refreshValues();
                ((MainActivity) activity).logevent("Dashboard_Slider", "Hour" + String.valueOf(selectedHour), "Touch Event");
                refreshSummary();
                applyItemStyle(selectedHour);
                break;
            case 1:
                lastDayIndex = value;
                ((MainActivity) activity).logevent("Dashboard_Slider", "Week" + String.valueOf(lastDayIndex), "Touch Event");
                refreshValues();
                styleTabButtons();
                applySelectedTabStyle(lastDayIndex);
                break;
        }
    }

    /**
     * Marks day i, from 0 for Sunday to 6 for Saturday, with roboto_regular and white text on both
     * its day-number and weekday buttons. Any other value changes nothing. It adds to the current
     * styling, so callers reset the row with styleTabButtons first.
     */
    private void applySelectedTabStyle(int i) {
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        switch (i) {
            case (0):
                dayDateButton0.setTypeface(custom_font);
                bottomWeekButton1.setTypeface(custom_font);
                bottomWeekButton1.setTextColor(getResources().getColor(R.color.white));
                dayDateButton0.setTextColor(getResources().getColor(R.color.white));
                break;
            case (1):
                bottomWeekButton2.setTypeface(custom_font);
                dayDateButton1.setTypeface(custom_font);
                bottomWeekButton2.setTextColor(getResources().getColor(R.color.white));
                dayDateButton1.setTextColor(getResources().getColor(R.color.white));
                break;
            case (2):
                bottomWeekButton3.setTypeface(custom_font);
                dayDateButton2.setTypeface(custom_font);
                bottomWeekButton3.setTextColor(getResources().getColor(R.color.white));
                dayDateButton2.setTextColor(getResources().getColor(R.color.white));
                break;
            case (3):
                dayDateButton3.setTypeface(custom_font);
                bottomWeekButton4.setTypeface(custom_font);
                bottomWeekButton4.setTextColor(getResources().getColor(R.color.white));
                dayDateButton3.setTextColor(getResources().getColor(R.color.white));
                break;
            case (4):
                bottomWeekButton5.setTypeface(custom_font);
                dayDateButton4.setTypeface(custom_font);
                bottomWeekButton5.setTextColor(getResources().getColor(R.color.white));
                dayDateButton4.setTextColor(getResources().getColor(R.color.white));
                break;
            case (5):
                dayDateButton5.setTypeface(custom_font);
                bottomWeekButton6.setTypeface(custom_font);
                bottomWeekButton6.setTextColor(getResources().getColor(R.color.white));
                dayDateButton5.setTextColor(getResources().getColor(R.color.white));
                break;
            case (6):
                bottomWeekButton7.setTypeface(custom_font);
                dayDateButton6.setTypeface(custom_font);
                bottomWeekButton7.setTextColor(getResources().getColor(R.color.white));
                dayDateButton6.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    // Days up to the current index get the light font; the days after it are greyed out.
    private void styleTabButtons() {
        // A new roboto_light face is read from assets on each pass of this loop.
        for (int i = 0; i <= currentDayIndex; i++) {
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

            switch (i) {
                case (0):
                    dayDateButton0.setTypeface(custom_font);
                    bottomWeekButton1.setTypeface(custom_font);
                    bottomWeekButton1.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton0.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (1):
                    bottomWeekButton2.setTypeface(custom_font);
                    dayDateButton1.setTypeface(custom_font);
                    bottomWeekButton2.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton1.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (2):
                    bottomWeekButton3.setTypeface(custom_font);
                    dayDateButton2.setTypeface(custom_font);
                    bottomWeekButton3.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (3):
                    bottomWeekButton4.setTypeface(custom_font);
                    dayDateButton3.setTypeface(custom_font);
                    bottomWeekButton4.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (4):
                    bottomWeekButton5.setTypeface(custom_font);
                    dayDateButton4.setTypeface(custom_font);
                    bottomWeekButton5.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton4.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (5):
                    bottomWeekButton6.setTypeface(custom_font);
                    dayDateButton5.setTypeface(custom_font);
                    bottomWeekButton6.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton5.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (6):
                    dayDateButton6.setTypeface(custom_font);
                    bottomWeekButton7.setTypeface(custom_font);
                    bottomWeekButton7.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton6.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }

        // With currentDayIndex 6 this loop never runs. With 3 it greys days 4 to 6, Thursday to
        // Saturday.
        for (int i = currentDayIndex + 1; i < 7; i++) {
            switch (i) {
                case (0):
                    bottomWeekButton1.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton0.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (1):
                    bottomWeekButton2.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (2):
                    bottomWeekButton3.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (3):
                    bottomWeekButton4.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (4):
                    bottomWeekButton5.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (5):
                    bottomWeekButton6.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (6):
                    bottomWeekButton7.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }
        }
    }

    /**
     * Marks hour i as selected: cells 0 and 2 get white text in roboto_regular, and cells 1 and 3
     * get headercolor. Values outside 0 to 23 change nothing. Other hours are not reset, so an
     * hour marked earlier keeps its look until updateHourColors runs.
     */
    private void applyItemStyle(int i) {
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        switch (i) {
            case (0):
                hour0Cell0.setTypeface(custom_font);
                hour0Cell0.setTextColor(getResources().getColor(R.color.white));
                hour0Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour0Cell2.setTextColor(getResources().getColor(R.color.white));
                hour0Cell2.setTypeface(custom_font);
                hour0Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (1):
                hour1Cell0.setTextColor(getResources().getColor(R.color.white));
                hour1Cell0.setTypeface(custom_font);
                hour1Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour1Cell2.setTextColor(getResources().getColor(R.color.white));
                hour1Cell2.setTypeface(custom_font);
                hour1Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (2):
                hour2Cell0.setTextColor(getResources().getColor(R.color.white));
                hour2Cell0.setTypeface(custom_font);
                hour2Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour2Cell2.setTextColor(getResources().getColor(R.color.white));
                hour2Cell2.setTypeface(custom_font);
                hour2Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (3):
                hour3Cell0.setTextColor(getResources().getColor(R.color.white));
                hour3Cell0.setTypeface(custom_font);
                hour3Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour3Cell2.setTextColor(getResources().getColor(R.color.white));
                hour3Cell2.setTypeface(custom_font);
                hour3Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (4):
                hour4Cell0.setTextColor(getResources().getColor(R.color.white));
                hour4Cell0.setTypeface(custom_font);
                hour4Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour4Cell2.setTextColor(getResources().getColor(R.color.white));
                hour4Cell2.setTypeface(custom_font);
                hour4Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (5):
                hour5Cell0.setTextColor(getResources().getColor(R.color.white));
                hour5Cell0.setTypeface(custom_font);
                hour5Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour5Cell2.setTextColor(getResources().getColor(R.color.white));
                hour5Cell2.setTypeface(custom_font);
                hour5Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (6):
                hour6Cell0.setTextColor(getResources().getColor(R.color.white));
                hour6Cell0.setTypeface(custom_font);
                hour6Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour6Cell2.setTextColor(getResources().getColor(R.color.white));
                hour6Cell2.setTypeface(custom_font);
                hour6Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (7):
                hour7Cell0.setTextColor(getResources().getColor(R.color.white));
                hour7Cell0.setTypeface(custom_font);
                hour7Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour7Cell2.setTextColor(getResources().getColor(R.color.white));
                hour7Cell2.setTypeface(custom_font);
                hour7Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (8):
                hour8Cell0.setTextColor(getResources().getColor(R.color.white));
                hour8Cell0.setTypeface(custom_font);
                hour8Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour8Cell2.setTextColor(getResources().getColor(R.color.white));
                hour8Cell2.setTypeface(custom_font);
                hour8Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (9):
                hour9Cell0.setTextColor(getResources().getColor(R.color.white));
                hour9Cell0.setTypeface(custom_font);
                hour9Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour9Cell2.setTextColor(getResources().getColor(R.color.white));
                hour9Cell2.setTypeface(custom_font);
                hour9Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (10):
                hour10Cell0.setTextColor(getResources().getColor(R.color.white));
                hour10Cell0.setTypeface(custom_font);
                hour10Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour10Cell2.setTextColor(getResources().getColor(R.color.white));
                hour10Cell2.setTypeface(custom_font);
                hour10Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (11):
                hour11Cell0.setTextColor(getResources().getColor(R.color.white));
                hour11Cell0.setTypeface(custom_font);
                hour11Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour11Cell2.setTextColor(getResources().getColor(R.color.white));
                hour11Cell2.setTypeface(custom_font);
                hour11Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (12):
                dailyLabel1.setTextColor(getResources().getColor(R.color.white));
                dailyLabel1.setTypeface(custom_font);
                dailyLabel2.setTextColor(getResources().getColor(R.color.headercolor));
                dailyLabel3.setTextColor(getResources().getColor(R.color.white));
                dailyLabel3.setTypeface(custom_font);
                dailyLabel4.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (13):
                dailyLabel5.setTextColor(getResources().getColor(R.color.white));
                dailyLabel5.setTypeface(custom_font);
                dailyLabel6.setTextColor(getResources().getColor(R.color.headercolor));
                dailyLabel7.setTextColor(getResources().getColor(R.color.white));
                dailyLabel7.setTypeface(custom_font);
                dailyLabel8.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (14):
                dailyLabel9.setTextColor(getResources().getColor(R.color.white));
                dailyLabel9.setTypeface(custom_font);
                detailLabelA.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelB.setTextColor(getResources().getColor(R.color.white));
                detailLabelB.setTypeface(custom_font);
                detailLabelC.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (15):
                detailLabelD.setTextColor(getResources().getColor(R.color.white));
                detailLabelD.setTypeface(custom_font);
                detailLabelE.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelF.setTextColor(getResources().getColor(R.color.white));
                detailLabelF.setTypeface(custom_font);
                detailLabelG.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (16):
                detailLabelH.setTextColor(getResources().getColor(R.color.white));
                detailLabelH.setTypeface(custom_font);
                detailLabelI.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelJ.setTextColor(getResources().getColor(R.color.white));
                detailLabelJ.setTypeface(custom_font);
                detailLabelK.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (17):
                detailLabelL.setTextColor(getResources().getColor(R.color.white));
                detailLabelL.setTypeface(custom_font);
                detailLabelM.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelN.setTextColor(getResources().getColor(R.color.white));
                detailLabelN.setTypeface(custom_font);
                detailLabelO.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (18):
                hour18Cell0.setTextColor(getResources().getColor(R.color.white));
                hour18Cell0.setTypeface(custom_font);
                hour18Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour18Cell2.setTextColor(getResources().getColor(R.color.white));
                hour18Cell2.setTypeface(custom_font);

                detailLabelCA.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (19):
                detailLabelCB.setTextColor(getResources().getColor(R.color.white));
                detailLabelCB.setTypeface(custom_font);
                detailLabelCC.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelCD.setTextColor(getResources().getColor(R.color.white));
                detailLabelCD.setTypeface(custom_font);
                detailLabelCE.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (20):
                hour20Cell0.setTextColor(getResources().getColor(R.color.white));
                hour20Cell0.setTypeface(custom_font);
                hour20Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour20Cell2.setTextColor(getResources().getColor(R.color.white));
                hour20Cell2.setTypeface(custom_font);
                hour20Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (21):
                hour21Cell0.setTextColor(getResources().getColor(R.color.white));
                hour21Cell0.setTypeface(custom_font);
                hour21Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour21Cell2.setTextColor(getResources().getColor(R.color.white));
                hour21Cell2.setTypeface(custom_font);
                hour21Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (22):
                detailLabelCF.setTextColor(getResources().getColor(R.color.white));
                detailLabelCF.setTypeface(custom_font);
                detailLabelCG.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelCH.setTextColor(getResources().getColor(R.color.white));
                detailLabelCH.setTypeface(custom_font);
                detailLabelCI.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (23):
                detailLabelCJ.setTextColor(getResources().getColor(R.color.white));
                detailLabelCJ.setTypeface(custom_font);
                detailLabelCK.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelCL.setTextColor(getResources().getColor(R.color.white));
                detailLabelCL.setTypeface(custom_font);
                detailLabelCM.setTextColor(getResources().getColor(R.color.headercolor));
                break;

        }
    }

	/**
	 * Paints the hour strip around currentHour. Hours from currentHour to 23 turn grey. Then hours
	 * 0 to currentHour get the elapsed style: cells 0 and 1 white, cells 2 and 3 headercolor,
	 * cells 0 and 2 in roboto_light. Both loops paint currentHour, and it ends in the elapsed
	 * style. With 14, hours 15 to 23 stay grey and 0 to 14 are styled.
	 */
	private void updateHourColors() {

		// Grey out the cells from the current hour onward.
		for (int i = currentHour; i < 24; i++) {
			switch (i) {
			case 0:
				hour0Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour0Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour0Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour0Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 1:
				hour1Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour1Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour1Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour1Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 2:
				hour2Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour2Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour2Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour2Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 3:
				hour3Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour3Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour3Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour3Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 4:
				hour4Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour4Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour4Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour4Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 5:
				hour5Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour5Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour5Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour5Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 6:
				hour6Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour6Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour6Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour6Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 7:
				hour7Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour7Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour7Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour7Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 8:
				hour8Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour8Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour8Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour8Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 9:
				hour9Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour9Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour9Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour9Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 10:
				hour10Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour10Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour10Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour10Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 11:
				hour11Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour11Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour11Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour11Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 12:
				dailyLabel1.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel2.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel3.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel4.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 13:
				dailyLabel5.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel6.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel7.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel8.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 14:
				dailyLabel9.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelA.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelB.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelC.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 15:
				detailLabelD.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelE.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelF.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelG.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 16:
				detailLabelH.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelI.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelJ.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelK.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 17:
				detailLabelL.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelM.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelN.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelO.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 18:
				hour18Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour18Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour18Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCA.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 19:
				detailLabelCB.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCC.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCD.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCE.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 20:
				hour20Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour20Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour20Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour20Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 21:
				hour21Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour21Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour21Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour21Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 22:
				detailLabelCF.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCG.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCH.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCI.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 23:
				detailLabelCJ.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCK.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCL.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCM.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			}
		}

		// Highlight the cells up to and including the current hour.
		for (int i = 0; i <= currentHour; i++) {
			Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
					"fonts/roboto_light.ttf");
			switch (i) {
			case 0:
				hour0Cell0.setTypeface(typeface);
				hour0Cell2.setTypeface(typeface);
				hour0Cell0.setTextColor(getResources().getColor(R.color.white));
				hour0Cell1.setTextColor(getResources().getColor(R.color.white));
				hour0Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour0Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 1:
				hour1Cell0.setTypeface(typeface);
				hour1Cell2.setTypeface(typeface);
				hour1Cell0.setTextColor(getResources().getColor(R.color.white));
				hour1Cell1.setTextColor(getResources().getColor(R.color.white));
				hour1Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour1Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 2:
				hour2Cell0.setTypeface(typeface);
				hour2Cell2.setTypeface(typeface);
				hour2Cell0.setTextColor(getResources().getColor(R.color.white));
				hour2Cell1.setTextColor(getResources().getColor(R.color.white));
				hour2Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour2Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 3:
				hour3Cell0.setTypeface(typeface);
				hour3Cell2.setTypeface(typeface);
				hour3Cell0.setTextColor(getResources().getColor(R.color.white));
				hour3Cell1.setTextColor(getResources().getColor(R.color.white));
				hour3Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour3Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 4:
				hour4Cell0.setTypeface(typeface);
				hour4Cell2.setTypeface(typeface);
				hour4Cell0.setTextColor(getResources().getColor(R.color.white));
				hour4Cell1.setTextColor(getResources().getColor(R.color.white));
				hour4Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour4Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 5:
				hour5Cell0.setTypeface(typeface);
				hour5Cell2.setTypeface(typeface);
				hour5Cell0.setTextColor(getResources().getColor(R.color.white));
				hour5Cell1.setTextColor(getResources().getColor(R.color.white));
				hour5Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour5Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 6:
				hour6Cell0.setTypeface(typeface);
				hour6Cell2.setTypeface(typeface);
				hour6Cell0.setTextColor(getResources().getColor(R.color.white));
				hour6Cell1.setTextColor(getResources().getColor(R.color.white));
				hour6Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour6Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 7:
				hour7Cell0.setTypeface(typeface);
				hour7Cell2.setTypeface(typeface);
				hour7Cell0.setTextColor(getResources().getColor(R.color.white));
				hour7Cell1.setTextColor(getResources().getColor(R.color.white));
				hour7Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour7Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 8:
				hour8Cell0.setTypeface(typeface);
				hour8Cell2.setTypeface(typeface);
				hour8Cell0.setTextColor(getResources().getColor(R.color.white));
				hour8Cell1.setTextColor(getResources().getColor(R.color.white));
				hour8Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour8Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 9:
				hour9Cell0.setTypeface(typeface);
				hour9Cell2.setTypeface(typeface);
				hour9Cell0.setTextColor(getResources().getColor(R.color.white));
				hour9Cell1.setTextColor(getResources().getColor(R.color.white));
				hour9Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour9Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 10:
				hour10Cell0.setTypeface(typeface);
				hour10Cell2.setTypeface(typeface);
				hour10Cell0.setTextColor(getResources().getColor(R.color.white));
				hour10Cell1.setTextColor(getResources().getColor(R.color.white));
				hour10Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour10Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 11:
				hour11Cell0.setTypeface(typeface);
				hour11Cell2.setTypeface(typeface);
				hour11Cell0.setTextColor(getResources().getColor(R.color.white));
				hour11Cell1.setTextColor(getResources().getColor(R.color.white));
				hour11Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour11Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 12:
				dailyLabel1.setTypeface(typeface);
				dailyLabel3.setTypeface(typeface);
				dailyLabel1.setTextColor(getResources().getColor(R.color.white));
				dailyLabel2.setTextColor(getResources().getColor(R.color.white));
				dailyLabel3.setTextColor(getResources().getColor(
						R.color.headercolor));
				dailyLabel4.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 13:
				dailyLabel5.setTypeface(typeface);
				dailyLabel7.setTypeface(typeface);
				dailyLabel5.setTextColor(getResources().getColor(R.color.white));
				dailyLabel6.setTextColor(getResources().getColor(R.color.white));
				dailyLabel7.setTextColor(getResources().getColor(
						R.color.headercolor));
				dailyLabel8.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 14:
				dailyLabel9.setTypeface(typeface);
				detailLabelB.setTypeface(typeface);
				dailyLabel9.setTextColor(getResources().getColor(R.color.white));
				detailLabelA.setTextColor(getResources().getColor(R.color.white));
				detailLabelB.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelC.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 15:
				detailLabelD.setTypeface(typeface);
				detailLabelF.setTypeface(typeface);
				detailLabelD.setTextColor(getResources().getColor(R.color.white));
				detailLabelE.setTextColor(getResources().getColor(R.color.white));
				detailLabelF.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelG.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 16:
				detailLabelH.setTypeface(typeface);
				detailLabelJ.setTypeface(typeface);
				detailLabelH.setTextColor(getResources().getColor(R.color.white));
				detailLabelI.setTextColor(getResources().getColor(R.color.white));
				detailLabelJ.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelK.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 17:
				detailLabelL.setTypeface(typeface);
				detailLabelN.setTypeface(typeface);
				detailLabelL.setTextColor(getResources().getColor(R.color.white));
				detailLabelM.setTextColor(getResources().getColor(R.color.white));
				detailLabelN.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelO.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 18:
				hour18Cell0.setTypeface(typeface);
				hour18Cell2.setTypeface(typeface);
				hour18Cell0
						.setTextColor(getResources().getColor(R.color.white));
				hour18Cell1
						.setTextColor(getResources().getColor(R.color.white));
				hour18Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCA.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 19:
				detailLabelCB.setTypeface(typeface);
				detailLabelCD.setTypeface(typeface);
				detailLabelCB.setTextColor(getResources().getColor(R.color.white));
				detailLabelCC.setTextColor(getResources().getColor(R.color.white));
				detailLabelCD.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCE.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 20:
				hour20Cell0.setTypeface(typeface);
				hour20Cell2.setTypeface(typeface);
				hour20Cell0.setTextColor(getResources().getColor(R.color.white));
				hour20Cell1.setTextColor(getResources().getColor(R.color.white));
				hour20Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour20Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 21:
				hour21Cell0.setTypeface(typeface);
				hour21Cell2.setTypeface(typeface);
				hour21Cell0.setTextColor(getResources().getColor(R.color.white));
				hour21Cell1.setTextColor(getResources().getColor(R.color.white));
				hour21Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour21Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 22:
				detailLabelCF.setTypeface(typeface);
				detailLabelCH.setTypeface(typeface);
				detailLabelCF.setTextColor(getResources().getColor(R.color.white));
				detailLabelCG.setTextColor(getResources().getColor(R.color.white));
				detailLabelCH.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCI.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 23:
				detailLabelCJ.setTypeface(typeface);
				detailLabelCL.setTypeface(typeface);
				detailLabelCJ.setTextColor(getResources().getColor(R.color.white));
				detailLabelCK.setTextColor(getResources().getColor(R.color.white));
				detailLabelCL.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCM.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			}

		}

	}

    /**
     * Derives every date-based table from the device clock: the three monthdates (two months back
     * through this one), today's weekday index, the current hour slot and the seven weekDates of
     * this week. It then restyles the hour, day and month rows, caps the touch bar at now and sets
     * the bill panel's tap action. loadMeterValues and loadvalues index monthdates and weekDates,
     * so they need this to have run.
     */
    private void setupDashboard() {
        // Define date formats
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Parsing "yyyy-MMM" gives the first day of that month, so every monthdates entry comes
        // out as "yyyy-MM-01".
        SimpleDateFormat simpleYearMonthFormat = new SimpleDateFormat("yyyy-MMM", Locale.ENGLISH);
        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);

        // Initialize the list to hold month dates
        monthdates = new ArrayList<>();

        // Get the current year as an integer (e.g., 2024)
        int currentYear = Integer.parseInt(simpleYearMonthFormat.format(new Date()).split("-")[0]);

        // Get the current month abbreviation (e.g., "Aug")
        String currentMonthAbbr = simpleMonthFormat.format(new Date());

        // January and February reach back into the previous year. In February, for example, the
        // entries are December of last year, then January and February of this year.
        switch (currentMonthAbbr) {
            case "Jan":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse((currentYear - 1) + "-Nov")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse((currentYear - 1) + "-Dec")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jan")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Feb":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse((currentYear - 1) + "-Dec")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jan")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Feb")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Mar":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jan")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Feb")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Mar")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Apr":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Feb")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Mar")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Apr")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "May":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Mar")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Apr")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-May")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Jun":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Apr")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-May")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jun")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Jul":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-May")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jun")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jul")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Aug":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jun")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jul")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Aug")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Sep":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jul")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Aug")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Sep")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Oct":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Aug")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Sep")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Oct")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Nov":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Sep")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Oct")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Nov")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Dec":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Oct")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Nov")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Dec")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
        }
        int currentDayOfWeek = 0;
        // Maps the English weekday abbreviation to 0 for Sunday through 6 for Saturday.
        switch (simpleDayFormat.format(new Date())) {
            case "Sun":
                currentDayOfWeek = 0;
                break;
            case "Mon":
                currentDayOfWeek = 1;
                break;
            case "Tue":
                currentDayOfWeek = 2;
                break;
            case "Wed":
                currentDayOfWeek = 3;
                break;
            case "Thu":
                currentDayOfWeek = 4;
                break;
            case "Fri":
                currentDayOfWeek = 5;
                break;
            case "Sat":
                currentDayOfWeek = 6;
                break;
        }
        long currentTimeMillis = new Date().getTime();
        // The threshold strings are today's date followed by an hour mark in "HH-mm" form, such as
        // " 09-00".
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.ENGLISH);

        // Find the last full hour that has passed today
        try {
            String currentDate = simpleDateFormat.format(new Date());

            // Define time thresholds for each hour and adjust `selectedHour` and `currentHour` accordingly
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 01-00").getTime())).getTime()) {
                selectedHour = 1;
                currentHour = 1;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 01-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 02-00").getTime())).getTime()) {
                selectedHour = 2;
                currentHour = 2;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 02-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 03-00").getTime())).getTime()) {
                selectedHour = 3;
                currentHour = 3;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 03-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 04-00").getTime())).getTime()) {
                selectedHour = 4;
                currentHour = 4;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 04-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 05-00").getTime())).getTime()) {
                selectedHour = 5;
                currentHour = 5;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 05-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 06-00").getTime())).getTime()) {
                selectedHour = 6;
                currentHour = 6;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 06-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 07-00").getTime())).getTime()) {
                selectedHour = 7;
                currentHour = 7;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 7-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 08-00").getTime())).getTime()) {
                selectedHour = 8;
                currentHour = 8;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 08-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 09-00").getTime())).getTime()) {
                selectedHour = 9;
                currentHour = 9;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 09-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 10-00").getTime())).getTime()) {
                selectedHour = 10;
                currentHour = 10;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 10-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 11-00").getTime())).getTime()) {
                selectedHour = 11;
                currentHour = 11;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 11-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 12-00").getTime())).getTime()) {
                selectedHour = 12;
                currentHour = 12;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 12-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 13-00").getTime())).getTime()) {
                selectedHour = 13;
                currentHour = 13;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 13-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 14-00").getTime())).getTime()) {
                selectedHour = 14;
                currentHour = 14;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 14-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 15-00").getTime())).getTime()) {
                selectedHour = 15;
                currentHour = 15;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 15-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 16-00").getTime())).getTime()) {
                selectedHour = 16;
                currentHour = 16;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 16-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 17-00").getTime())).getTime()) {
                selectedHour = 17;
                currentHour = 17;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 17-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 18-00").getTime())).getTime()) {
                selectedHour = 18;
                currentHour = 18;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 18-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 19-00").getTime())).getTime()) {
                selectedHour = 19;
                currentHour = 19;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 19-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 20-00").getTime())).getTime()) {
                selectedHour = 20;
                currentHour = 20;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 20-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 21-00").getTime())).getTime()) {
                selectedHour = 21;
                currentHour = 21;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 21-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 22-00").getTime())).getTime()) {
                selectedHour = 22;
                currentHour = 22;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 22-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 23-00").getTime())).getTime()) {
                selectedHour = 23;
                currentHour = 23;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 23-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 24-00").getTime())).getTime()) {
                selectedHour = 1;
                currentHour = 1;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 24-00").getTime())).getTime();
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // A failed parse shows a short toast and keeps the hour values set before the failure.
            Toast.makeText(activity, "Exception 1", Toast.LENGTH_SHORT).show();
        }

        // Restyle every hour slot from currentHour before marking the selected one.
        updateHourColors();
        // The selected hour gets the selected look after the whole strip has been painted.
        applyItemStyle(selectedHour);

        initialMonthIndex = 2;
        currentDayIndex = currentDayOfWeek;

        // Resets the day row to elapsed and greyed states before today is marked.
        styleTabButtons();

        applySelectedTabStyle(currentDayOfWeek);
        // Tells the touch bar the last slot each bar may reach: the current hour and today's
        // weekday.
        touchBar.setMaxSlotAvailable(new int[]{currentHour, currentDayIndex});
        lastDayIndex = currentDayOfWeek;

        // dayCount is not reset here, so the month tab chosen earlier stays highlighted.
        highlightMonthButton(dayCount);

        // Initialize week dates, starting from this week's Sunday
        weekDates = new ArrayList<>();
        // i runs from -currentDayOfWeek to 6 - currentDayOfWeek, so the list covers Sunday through
        // Saturday of this week. On a Wednesday (3), for example, the offsets are -3..3 days from
        // today.
        for (int i = 0 - currentDayOfWeek; i < 7 - currentDayOfWeek; i++) {
            weekDates.add(getDateDaysAgo(-i));
        }
        // The labels need weekDates and monthdates, both rebuilt just above.
        updateDateLabels();

        // Replaces any earlier listener. Only the NA bill state opens the info dialog; other
        // states do nothing on tap.
        billContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(apartment.getBillPaid().equals("NA")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Bill info")
                            .setMessage("This has been disabled by your \n Facility Manager")
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

        });

    }

    /**
     * Writes the day numbers, weekday names and month tab names from weekDates (seven entries) and
     * monthdates (three entries). If a parse fails, the labels after it are not written.
     */
    private void updateDateLabels() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat dayDateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);

        try {
            dayDateButton0.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(0))));
            dayDateButton1.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(1))));
            dayDateButton2.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(2))));
            dayDateButton3.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(3))));
            dayDateButton4.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(4))));
            dayDateButton5.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(5))));
            dayDateButton6.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(6))));
            bottomWeekButton1.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(0))));
            bottomWeekButton2.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(1))));
            bottomWeekButton3.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(2))));
            bottomWeekButton4.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(3))));
            bottomWeekButton5.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(4))));
            bottomWeekButton6.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(5))));
            bottomWeekButton7.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(6))));
            firstTabButton.setText(monthFormat.format(simpleDateFormat.parse(monthdates.get(0))));
            secondTabButton.setText(monthFormat.format(simpleDateFormat.parse(monthdates.get(1))));
            thirdTabButton.setText(monthFormat.format(simpleDateFormat.parse(monthdates.get(2))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the month_range_slider background on the tab at index. Values other than 0 to 2 change
     * nothing.
     */
    private void highlightMonthButton(int index) {
        switch (index) {
            case 0:
                firstTabButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 1:
                secondTabButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 2:
                thirdTabButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
        }
    }

    /**
     * Removes a tab's highlight by replacing its background with the transparent colour.
     */
    private void clearMonthHighlight(int index) {
        switch (index) {
            case 0:
                firstTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                secondTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                thirdTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }


    /**
     * Rebuilds the meter dots and sets the arrows and comparison dots for the chosen meter. With
     * one meter neither arrow shows. With -1 (total) only the next-meter arrow shows, for the last
     * meter only the previous arrow, and for any other meter both.
     */
    private void updateMeterNavigation(int index) {


        // The old dots are removed first, so the row is empty when the method returns early.
        bottomDots.removeAllViews();

        // Once targetSelected is true, the dots are cleared and neither the visibility nor the dots
        // are rebuilt.
        if (targetSelected) return;

        if (meters.size() == 1) {

            comparisonLabel.setVisibility(View.INVISIBLE);
            comparisonLabel.setTextSize(18);
            headerImage.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            bottomDots.setVisibility(View.VISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);
        } else if (selectedMeterIndex == -1) {
            // Total view
            comparisonLabel.setTextSize(18);
            comparisonLabel.setVisibility(View.INVISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);

        } else if (selectedMeterIndex == meters.size() - 1) {
            // Last meter
            comparisonLabel.setTextSize(18);
            comparisonLabel.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);
        } else {
            // Meters in between
            comparisonLabel.setTextSize(18);
            comparisonLabel.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);
        }

        // One dot for the total plus one per meter
        if (meters.size() != 1) {
            // Three meters give four dots. Dot i stands for meter i - 1, so dot 0 is the total.
            for (int i = 0; i < meters.size() + 1; i++) {
                // Create the dot
                ImageView dot = new ImageView(getContext());
                // 10 dp converted to pixels with +0.5 before truncation, so density 2.0 gives 20
                // and density 2.625 gives 26. The height is two pixels less.
                int size = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5f);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size - 2);

                dot.setLayoutParams(params);


                // The selected dot uses meterdot2 and the others meterdot, all with 5 px padding.
                if (i - 1 == selectedMeterIndex) {
                    dot.setImageResource(R.drawable.meterdot2);
                    dot.setPadding(5, 5, 5, 5);
                } else {
                    dot.setImageResource(R.drawable.meterdot);
                    dot.setPadding(5, 5, 5, 5);
                }

                dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bottomDots.addView(dot);
            }
        }

    }


    /**
     * Rebuilds the actual-mode data. It zeroes the arrays and totals, picks selectedMeters and
     * collects active alarms. For each selected meter it then asks DataHelper for today's and
     * yesterday's hours, this week's and last week's days and the three months, and adds the
     * results in. Finally it writes the alert row. With apartmentId -1 or a null meter list only
     * the reset happens.
     */
    public void loadvalues() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // sdf reads unpadded days, so the month keys can be built from a plain counter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
        hourlyLitres = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        values = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        dailyValues = new double[]{0, 0, 0, 0, 0, 0, 0};

        weeklyPastLitres = new double[]{0, 0, 0, 0, 0, 0, 0};

        monthlyLitres = new double[]{0, 0, 0};

        hourlyTotal = 0.0;
        hourlyTotalYesterday = 0.0;
        hourlyCurrencyTotal = 0.0;
        weekTotal = 0.0;
        pastWeekTotal = 0.0;
        monthlyTotal = 0.0;

        if (apartmentId != -1 && meters != null) {
            // A new list each time, so a single-meter choice starts from an empty selection.
            selectedMeters = new ArrayList<>();
            // Meter navigation is refreshed before the totals. It returns early while
            // targetSelected is true.
            updateMeterNavigation(selectedMeterIndex);

            if (meters.size() == 1) {
                // A single meter needs no dots, so the row is removed.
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
                } else {
                    Log.d("MeterSelected", meters.get(selectedMeterIndex) + "");
                    selectedMeters.add(meters.get(selectedMeterIndex));
                    locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
                }


            }

            activeAlarmIds.clear();
            alertLocations.clear();
            for (Meter meter : selectedMeters) {


                // Unlike loadMeterValues, each meter gets its own DashDataDates, so each query
                // holds only that meter's keys.
                DashDataDates dashDates = new DashDataDates();

                // Alerts


                List<String> alerts = dataHelper.getActiveAlarmIdsforMeter(meter.getId());
                if (alerts != null && !alerts.isEmpty()) {

                    for (String alert : alerts) {
                        activeAlarmIds.add(alert);
                        alertLocations.add(meter.getLocationUser());
                    }

                }

                for (int i = 0; i < 24; i++) {

                    // Today's hour keys have the form "<meter id>-yyyy-MM-dd-H", with an unpadded
                    // hour from 0 to 23.
                    dashDates.hourlydatadates.add(meter.getId() + "-" + simpleDateFormat.format(new Date()) + "-" + String.valueOf(i));
                }

                for (int i = 0; i < 24; i++) {

                    // Yesterday, formatted as yyyy-MM-dd.
                    dashDates.hourlydatayesterdaydates.add(meter.getId() + "-" + getDateDaysAgo(1) + "-" + String.valueOf(i));
                }
                for (int i = 0; i < 7; i++) {
                    // This week's days, Sunday first, as built by setupDashboard.
                    dashDates.weekldatalitresdates.add(meter.getId() + "-" + weekDates.get(i));
                }
                for (int i = 0; i < 7; i++) {
                    try {
                        Date weekDay = new Date(simpleDateFormat.parse(weekDates.get(i)).getTime());
                        // Seven calendar days earlier, so a daylight-saving change shifts no date.
                        Calendar pastWeekDay = Calendar.getInstance();
                        pastWeekDay.setTime(weekDay);
                        pastWeekDay.add(Calendar.DATE, -7);
                        dashDates.weekldatalitrespastdates.add(meter.getId() + "-" + simpleDateFormat.format(pastWeekDay.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }

                for (int i = 0; i < 3; i++) {
                    // The "yyyy-MM" part of each month's first day. The loop below adds day
                    // numbers from 1 to the month's length.
                    String month = monthdates.get(i).split("-")[0] + "-" + monthdates.get(i).split("-")[1];
                    for (int j = 0; j < getDayinMonth(monthdates.get(i)); j++) {
                        switch (i) {
                            case 0:
                                try {
                                    dashDates.monthdatalitresdates1.add(meter.getId() + "-" + simpleDateFormat.format(sdf.parse(month + "-" + String.valueOf(j + 1))));


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    dashDates.monthdatalitresdates2.add(meter.getId() + "-" + simpleDateFormat.format(sdf.parse(month + "-" + String.valueOf(j + 1))));


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    dashDates.monthdatalitresdates3.add(meter.getId() + "-" + simpleDateFormat.format(sdf.parse(month + "-" + String.valueOf(j + 1))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                }
                Log.d("DashDates", String.valueOf(dashDates.weekldatalitrespastdates));
                // One query per meter. Its arrays are added slot by slot, so the final arrays are
                // sums over selectedMeters.
                DashboardData dashboardData = dataHelper.getDashboardData(dashDates, periodType);

                for (int i = 0; i < 24; i++) {
                    hourlyLitres[i] = hourlyLitres[i] + dashboardData.hourlydatalitres[i];
                    Log.d("Hourlyload", String.valueOf(hourlyLitres[i]));
                    values[i] = values[i] + dashboardData.hourlydatalitresyesterday[i];
                }

                for (int i = 0; i < 7; i++) {
                    dailyValues[i] = dailyValues[i] + dashboardData.weekldatalitres[i];
                    weeklyPastLitres[i] = weeklyPastLitres[i] + dashboardData.weekldatalitrespast[i];
                }

                for (int i = 0; i < 3; i++) {
                    monthlyLitres[i] = monthlyLitres[i] + dashboardData.monthdatalitres[i];
                }


                hourlyTotal = hourlyTotal + dashboardData.hourlytotal;
                hourlyTotalYesterday = hourlyTotalYesterday + dashboardData.hourlytotalyesterday;
                hourlyCurrencyTotal = hourlyCurrencyTotal + dashboardData.hourlycurrencytotal;
                weekTotal = weekTotal + dashboardData.weeklytotal;
                pastWeekTotal = pastWeekTotal + dashboardData.weeklypasttotal;
                monthlyTotal = monthlyTotal + dashboardData.monthlytotal;
            }

            if (activeAlarmIds != null) {
                if (!activeAlarmIds.isEmpty()) {

                    // One active alarm shows its meter's location; several show a count such as "3
                    // active" over "alerts".
                    if (activeAlarmIds.size() == 1) {
                        alertIcon.setImageResource(R.drawable.alert);
                        alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                        alertText.setText(alertLocations.get(0));
                        alertText.setEnabled(true);

                    } else {
                        alertIcon.setImageResource(R.drawable.alert);
                        alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                        alertText.setText(activeAlarmIds.size() + " active" + "\n" + "alerts");
                        alertText.setEnabled(true);
                    }
                } else {
                    alertIcon.setImageResource(R.drawable.no_alert);
                    alertText.setTextColor(getResources().getColor(R.color.blacktext));
                    alertText.setText("No active" + "\n" + "alerts");
                    alertText.setEnabled(false);
                }
            } else {
                alertIcon.setImageResource(R.drawable.no_alert);
                alertText.setTextColor(getResources().getColor(R.color.blacktext));
                alertText.setText("No active" + "\n" + "alerts");
                alertText.setEnabled(false);

            }
        }

    }

    /**
     * Length of the current month, 28 to 31. It scales the daily target to a month.
     */
    public int getNoOfDays() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the number of days in the month of a "yyyy-MM-dd" string, for example 29 for
     * February in a leap year. The string is reformatted without padding and split to build a
     * GregorianCalendar, whose months count from zero, hence the -1. A string that cannot be
     * parsed gives 30.
     */
    public static int getDayinMonth(String month) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        int daysInMonth = 30;
        try {

            String month1 = simpleDateFormat1.format(simpleDateFormat.parse(month));
            int year = Integer.parseInt(month1.split("-")[0]);
            int Month = Integer.parseInt(month1.split("-")[1]);
            int date = Integer.parseInt(month1.split("-")[2]);
            // Create a GregorianCalendar with the specified date
            GregorianCalendar calendar = new GregorianCalendar(year, Month - 1, date);

            // Get the number of days in the month using actual maximum
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysInMonth;
    }


    /**
     * Writes the actual-mode figures for periodType (0 hours, 1 weekdays, 2 months) after setting
     * the location label and allowing taps in the chart area again. A selectedMeterIndex above -1
     * must be a valid index into meters.
     */
    private void refreshValues() {

        if (selectedMeterIndex > -1)
            locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
        else
            locationLabel.setText("Total");

        setClickable(chartLayout, true);
        switch (periodType) {
            case 0:
                showHourlyTotals();
                break;
            case 1:

                showWeeklyTotals();


                break;
            case 2:
                showMonthlyTotals();
                break;
        }

    }


    /**
     * Month actual figures. The footer shows the month of the chosen tab and the big figure the
     * current month, both in money or litres, and every dial is hidden. Up to 1000, money keeps
     * two decimals and litres one, so 812.456 litres shows as "812.5". Above 1000 the value is cut
     * to a whole number.
     */
    private void showMonthlyTotals() {
        bottomLayout.setVisibility(View.GONE);
        if (selectedHour > 11) {
            hourScroll.scrollBy(0, 0);
        }
        String loc= "";

        if(selectedMeterIndex == -1 )
            loc = "Total";
        else
            loc = meters.get(selectedMeterIndex).getLocationUser();

        // dayCount picks which of the three months fills footerLabel and must be 0 to 2.
        // homeBigText always shows monthlyLitres[2].
        switch (dayCount) {


            case 0:
                // The comparison label repeats the chosen tab's month name.
                comparisonLabel.setVisibility(View.VISIBLE);
                comparisonLabel.setText(firstTabButton.getText());
                locationLabel.setText(loc);

                break;
            case 1:
                comparisonLabel.setVisibility(View.VISIBLE);
                comparisonLabel.setText(secondTabButton.getText());
                locationLabel.setText(loc);

                break;
            case 2:
                comparisonLabel.setVisibility(View.VISIBLE);
                comparisonLabel.setText(thirdTabButton.getText());
                locationLabel.setText(loc);

                break;
        }


        if (currencySelected) {
            // The footer is priced for the chosen month and the big figure for the current month,
            // each through computeCost on its own litre total.
            double currency1 = computeCost(monthlyLitres[dayCount]);
            int intValue1 = (int) currency1;
            String formattedValue1 = "";
            if (currency1 > 1000)
                formattedValue1 = String.valueOf(intValue1);
            else
                formattedValue1 = String.format("%.2f", currency1);
            footerLabel.setText(formattedValue1);

            double currency2 = computeCost(monthlyLitres[2]);
            int intValue2 = (int) currency2;

            String formattedValue2 = "";
            if (currency2 > 1000) {
                formattedValue2 = String.valueOf(intValue2);
            } else {
                formattedValue2 = String.format("%.2f", currency2);

            }

            homeBigText.setText(formattedValue2);
        } else {
            double value = monthlyLitres[dayCount];

            String formattedValue3 = "";
            if (value > 1000)
                formattedValue3 = String.valueOf((int) value);
            else
                formattedValue3 = String.format("%.1f", value);
            footerLabel.setText(formattedValue3);
            value = monthlyLitres[2];
            String formattedValue4 = "";
            if (value > 1000)
                formattedValue4 = String.valueOf((int) value);
            else
                formattedValue4 = String.format("%.1f", value);

            homeBigText.setText(formattedValue4);
        }
        bigDialDot.setVisibility(View.INVISIBLE);
        indicatorRight.setVisibility(View.INVISIBLE);
        bigDialTarget.setVisibility(View.INVISIBLE);
        previousDot.setVisibility(View.INVISIBLE);
    }


    /**
     * Week actual figures. The footer shows the chosen weekday's value and the big figure this
     * week's total, each in money or litres.
     */
    private void showWeeklyTotals() {
        String currencyFormatter = "";
        String target = "";
        if (currencySelected) {
            double currency1 = computeCost(dailyValues[lastDayIndex]);
            int intValue1 = (int) currency1;


            if (currency1 > 1000) {
                currencyFormatter = String.valueOf(intValue1);
            } else {
                currencyFormatter = String.format("%.2f", currency1);

            }
            double currency1s = computeCost(weekTotal);
            int intValue = (int) currency1s;

            if (currency1s > 1000)
                target = String.valueOf(intValue);
            else
                target = String.format("%.2f", currency1s);

            footerLabel.setText(currencyFormatter);
            homeBigText.setText(target);
        } else {
            double value = dailyValues[lastDayIndex];
            String formattedValue = "";


            if (value > 1000)
                formattedValue = String.valueOf((int) value);
            else
                formattedValue = String.format("%.1f", value);

            String formattedTotalValue = "";
            if (weekTotal > 1000) {
                formattedTotalValue = String.valueOf((int) weekTotal);
            } else {
                formattedTotalValue = String.format("%.1f", weekTotal);

            }

            footerLabel.setText(formattedValue);
            homeBigText.setText(formattedTotalValue);
        }
        Log.d("CurrentWeek,Pastweek", String.valueOf(dailyValues[lastDayIndex]) + String.valueOf(weeklyPastLitres[lastDayIndex]));
        // The small dot turns red when the chosen day used more than the same weekday last week,
        // and green otherwise, ties included.
        if (dailyValues[lastDayIndex] > weeklyPastLitres[lastDayIndex]) {
            indicatorRight.setImageResource(R.drawable.red_dot);
        } else {

            indicatorRight.setImageResource(R.drawable.green_dot);
        }

        // The big dot compares the week totals in the same way, so 320 against 300 turns it red.
        if (weekTotal > pastWeekTotal) {

            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);

        }
    }

    /**
     * Hour actual figures. The footer shows the selected hour's value and the big figure today's
     * total, each in money or litres. When the hour is past 11, the strip scrolls 500 px right
     * after 80 ms.
     */
    private void showHourlyTotals() {

        Log.d("SelectedHour", String.valueOf(selectedHour));
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // UI work here
                    hourScroll.scrollBy(500, 0);
                }
            }, 80);

        }


        String formattedTotal = "";
        if (currencySelected) {
            double currency1 = computeCost(hourlyLitres[selectedHour]);
            int intValue1 = (int) currency1;
            String formattedValue1 = "";
            if (currency1 > 1000)
                formattedValue1 = String.valueOf(intValue1);
            else
                formattedValue1 = String.format("%.2f", currency1);

            footerLabel.setText(formattedValue1);
            double currencyvalue = computeCost(hourlyTotal);
            int intValue2 = (int) currencyvalue;

            formattedTotal = "";
            if (currencyvalue > 1000) {
                formattedTotal = String.valueOf(intValue2);
            } else {
                formattedTotal = String.format("%.2f", currencyvalue);

            }

            homeBigText.setText(formattedTotal);
        } else {
            double consumptionValue = hourlyLitres[selectedHour];
            String formattedValue;
            if (consumptionValue > 1000) {
                formattedValue = String.valueOf((int) consumptionValue);
            } else {
                formattedValue = String.format("%.1f", consumptionValue);

            }


            String formattedValue2;
            if (hourlyTotal > 1000) {
                formattedValue2 = String.valueOf((int) hourlyTotal);
            } else {
                formattedValue2 = String.format("%.1f", hourlyTotal);

            }

            footerLabel.setText(formattedValue);
            homeBigText.setText(formattedValue2);
        }
        // The small dot compares the hour with the same hour yesterday. More turns it red; equal
        // or less turns it green.
        if (hourlyLitres[selectedHour] > values[selectedHour]) {
            indicatorRight.setImageResource(R.drawable.red_dot);
        } else {
            indicatorRight.setImageResource(R.drawable.green_dot);
        }
        for (int i = 0; i < values.length; i++) {
            Log.d("ConsumptionYesterday", String.valueOf(values[i]));
            Log.d("ConsumptionToday", String.valueOf(hourlyLitres[i]));
        }

        // The big dot compares today's total with yesterday's by the same rule.
        if (hourlyTotal > hourlyTotalYesterday) {
            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);
        }

    }


    // Cost of a consumption in litres, priced per kilolitre across the slabs
    private double computeCost(double consumption) {
        // Litres are first turned into kilolitres, then charged slab by slab. For each slab but
        // the last, the next slab's getSlabKl is the number of kilolitres billed at this slab's
        // price, and the rest passes on. The last slab prices whatever remains. With slabs {kl 0,
        // price 10} and {kl 5, price 20}, 8000 litres cost 5 × 10 + 3 × 20 = 110 and 3000 litres
        // cost 3 × 10 = 30. A null or empty list gives 0.
        double cost = 0;
        double consump1 = 0;
        double consump2 = 0;
        if (slabs != null) {

            consump2 = consumption / 1000;
            for (int i = 0; i < slabs.size(); i++) {
                if (i == slabs.size() - 1) {
                    cost = cost + consump2 * slabs.get(i).getSlabPrice();
                    Log.d("fo0r" + String.valueOf(consumption), String.valueOf(cost));
                } else if (consump2 > slabs.get(i + 1).getSlabKl()) {
                    cost = cost + (slabs.get(i + 1).getSlabKl()) * slabs.get(i).getSlabPrice();
                    consump1 = consump2 - slabs.get(i + 1).getSlabKl();
                    consump2 = consump1;
                    Log.d("fo1r" + String.valueOf(consumption), String.valueOf(cost));
                } else {
                    // The remainder fits inside this tier, so it is charged here and set to 0, and
                    // later slabs add nothing.
                    cost = cost + (consump2) * slabs.get(i).getSlabPrice();
                    Log.d("fo2r" + String.valueOf(consumption), String.valueOf(cost));
                    consump2 = 0;
                }


            }
        }

        return cost;

    }


    @Override
    public void dataReceived(ArrayList<Double> value1) {

    }

    @Override
    public void loadData(List<Apartment> apartments, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourForMeter, List<Meter> meters, List<Alert> alerts) {

    }

    @Override
    public void slowInternet(String message) {

    }

    @Override
    public void fetchData(String message) {

    }

    @Override
    public void updateDailyConsumption(Double latestDayConsumption, Double latestDayComparisionConsumption, HashMap<Integer, ArrayList<Double>> valuesHashMap) {

    }


    /**
     * This callback and the bill, target and PIN callbacks below have empty bodies in this
     * fragment. Of the settings callbacks, only apartmentRetrievalSuccess and
     * apartmentRetrievalFailure do any work.
     */
    @Override
    public void TicketFoundSuccessfully(String tickets) {

    }



    @Override
    public void apartmentRetrievalSuccess(String[] apartments, String[] ids) {


        List<Integer> list = new ArrayList<>();

        apartmentNames = new ArrayList<>(Arrays.asList(apartments));

        int selectedPosition = 0;
        int index = 0;
        for (String str : ids) {
            if (str.trim().equals(String.valueOf(apartmentId).trim())) {
                selectedPosition = index;
            }
            list.add(index, Integer.parseInt(str));
            index++;
        }


        ((MainActivity) activity).loadSpinnerView(apartmentNames, selectedPosition, list, true);


    }

    @Override
    public void apartmentRetrievalFailure(String message) {
        try {
            String error = new JSONObject(message).getString("reason");
            if (error.toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void BillsReceived(Bills bills) {

    }

    @Override
    public void BillsNotReceived() {

    }

    @Override
    public void targetSetSuccessfully(String message) {

    }

    @Override
    public void tagetSetFailure(String message) {

    }

    @Override
    public void TicketMarkedAsResolved(String message, String s) {

    }

    @Override
    public void PinStoreFailure(String message) {

    }

    @Override
    public void PinStoredSuccessfully(String message) {

    }

    @Override
    public void PinRetrievedSuccessfully(String message) {

    }

    @Override
    public void PinRetrievingFailure(String message) {

    }

}
