/*
 * Shows a demo copy of the date-select dashboard and walks the user through it with a four-step
 * tooltip tour that ends in a dialog handing control back to the host activity. Setup runs from
 * onCreateView through initViews, which reads the stored apartment and requests one day's
 * consumption through DashboardHelper with this fragment as the callback. dataReceived reads the
 * hourly JSON stored under datehourlydata, computeConsumptionTotals sums it per selected meter
 * into hourlyConsumption and totalToday, and refreshSelectedView draws the hour view. onResume
 * reloads stored apartments, redraws the bill card and restarts the tour, while touch-bar
 * callbacks move selectedHour and redraw.
 */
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
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.AppConstants;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.models.Alert;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DailyData;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Help tutorial shown over the date-select dashboard view; it walks through its elements with tooltips.
 */
public class DashboardDateSelectHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    public static List<String> monthdates = new ArrayList<>();
    /**
     * Static, so each newly created view replaces the reference held for every instance. initViews
     * assigns the dashboard_loader view to it, and it is the indicator passed to
     * MainActivity.showProcesssIndicator whenever a request starts or ends.
     */
    public static ProgressBar loader;
    TextView totalTagText,currentMonthText,alertText;
    TextView billRupeeText,billAmountText,billStatusText,billDateText;
    /**
     * Labels of the 24 hour columns, top row. Field hourTimeN shows slot index N-1, so slot 0 is
     * hourTime1 and slot 23 is hourTime24. The same numbering holds for hourType, hourTimeBottom
     * and hourTypeBottom, and the switch statements in highlightHourText and updateHourTextColors
     * depend on it.
     */
    TextView hourTime1, hourTime2, hourTime3, hourTime4, hourTime5, hourTime6, hourTime7, hourTime8, hourTime9, hourTime10, hourTime11, hourTime12;
    TextView hourTimeBottom1, hourTimeBottom2, hourTimeBottom3, hourTimeBottom4, hourTimeBottom5, hourTimeBottom6, hourTimeBottom7, hourTimeBottom8, hourTimeBottom9, hourTimeBottom10, hourTimeBottom11, hourTimeBottom12;
    /**
     * Seven day buttons in a top and a bottom row; week index i in highlightWeekText and
     * updateWeekTextColors maps to the field ending in i+1, so index 0 is topWeekText1 and
     * bottomWeekText1.
     */
    Button topWeekText1, topWeekText2, topWeekText3, topWeekText4, topWeekText5, topWeekText6, topWeekText7, bottomWeekText1, bottomWeekText2, bottomWeekText3, bottomWeekText4, bottomWeekText5, bottomWeekText6, bottomWeekText7;
    TextView hourType1, hourType2, hourType3, hourType4, hourType5, hourType6, hourType7, hourType8, hourType9, hourType10, hourType11, hourType12;
    TextView hourTypeBottom1, hourTypeBottom2, hourTypeBottom3, hourTypeBottom4, hourTypeBottom5, hourTypeBottom6, hourTypeBottom7, hourTypeBottom8, hourTypeBottom9, hourTypeBottom10, hourTypeBottom11, hourTypeBottom12;
    List<Apartment> apartments;
    Apartment apartment;
    /**
     * Hour labels for slots 12 to 23, kept in the same N-1 numbering as the hour fields above, so
     * hourTime13 is slot 12 and hourTime24 is slot 23.
     */
    private TextView hourTime13, hourType13, hourTimeBottom13, hourTypeBottom13,
            hourTime14, hourType14, hourTimeBottom14, hourTypeBottom14,
            hourTime15, hourType15, hourTimeBottom15, hourTypeBottom15,
            hourTime16, hourType16, hourTimeBottom16, hourTypeBottom16,
            hourTime17, hourType17, hourTimeBottom17, hourTypeBottom17,
            hourTime18, hourType18, hourTimeBottom18, hourTypeBottom18,
            hourTime21, hourType21, hourTimeBottom21, hourTypeBottom21,
            hourTime22, hourType22, hourTimeBottom22, hourTypeBottom22,
            hourTime19, hourType19, hourTimeBottom19, hourTypeBottom19,
            hourTime20, hourType20, hourTimeBottom20, hourTypeBottom20,
            hourTime23, hourType23, hourTimeBottom23, hourTypeBottom23,
            hourTime24, hourType24, hourTimeBottom24, hourTypeBottom24;
    private TextView billHeaderText;
    private LinearLayout monthDatesContainer;
    private LinearLayout weekDatesContainer;
    private TextView lastFlowText;
    /**
     * The Next and Prev buttons of the tooltip steps are kept in fields so that a later step's
     * Prev can replay an earlier step by calling performClick on that step's Next button.
     */
    private Button tutorialNextButton;
    private Button tutorialNextButton2;
    private Button tutorialNextButton3;
    private Button tutorialPrevButton;
    private Button tutorialPrevButton2;
    private ImageView smallDialTarget;
    private ImageView bigDialTarget;
    private LinearLayout billDisableIcon;
    /**
     * Read from NotificationManagerCompat in onCreateView and then only logged.
     */
    private boolean notificationsEnabled;
    private TextView dialogLabel;
    private BarChart consumptionChart;
    /**
     * Read from the userdaetails preferences in onResume, defaulting to true, and then only
     * logged.
     */
    private boolean inBackground;
    private TextView monthTarget1;
    private TextView monthTarget2;
    private TextView monthTarget3;
    private TextView weekTarget1;
    private TextView weekTarget2;
    private TextView weekTarget3;
    private TextView weekTarget4;
    private TextView weekTarget5;
    private TextView dayTarget4;
    private TextView dayTarget5;
    private TextView dayTarget6;
    private TextView dayTarget7;
    private Context appContext;
    private LinearLayout homeButtonLayout;
    private LinearLayout rupeeSwitchContainerCopy;
    private LinearLayout dDownLayout;
    private LinearLayout homeButtonToolbar;
    private LinearLayout dDownToolbar;
    private Activity hostActivity;
    private LinearLayout billContainer;
    private FrameLayout slotContainer;
    private ArrayList<String> apartmentNames;
    private LinearLayout rupeeSwitchContainer;
    private CompactCalendarView calendarView;
    private AppBarLayout appBarLayout;
    private Spinner dashboardPicker;
    private Spinner toolbarPicker;
    /**
     * Raw JSON text stored under datehourlydata in defaults_pref; dataReceived reads it after each
     * consumption request and parses it into hourlyData.
     */
    private String hourlyDataJson;
    /**
     * Parsed form of hourlyDataJson: an array of objects, each with an id that is matched against
     * a Meter id and a _hourly_consumption_for_date array of hourly values, which
     * computeConsumptionTotals adds into hourlyConsumption.
     */
    private JSONArray hourlyData;
    private LinearLayout dashMockContainer;
    /**
     * Display height in pixels, read once in onCreateView before setContainerHeight uses it.
     */
    private int screenHeight;
    private TextView datePickerText;
    private Button tutorialFinalNextButton;
    /**
     * Holds 0 while the first tooltip is up. Any larger value means a later step, and that is all
     * setupCloseButton checks when it picks which tooltip's close view to wire.
     */
    private int tutorialStep;
    /**
     * tutorialTooltip holds the first step. currentTooltip is replaced by each later step, so only
     * the most recent later step can be dismissed through it.
     */
    private SimpleTooltip tutorialTooltip, currentTooltip;
    private Button okButton, cancelButton;
    private ProgressBar billLoader;
    private ProgressBar alertLoader;
    TextView homeBigText, smallText, dayTarget1, dayTarget2, dayTarget3;
    LinearLayout targetContainer, dayDatesContainer, bottomDotsContainer, rupeeContainer;
    Button month1Button, month2Button, month3Button, flipSwitchRupee, flipSwitchLitres, flipSwitchTarget, flipSwitchActual;
    LinearLayout flipSwitchButtonView, alertView, targetFlipSwitchView;
    TouchBar touchBar;
    ImageView nextMeterButton, prevMeterButton;
    HorizontalScrollView scrollView;
    /**
     * A value of -1 means no apartment is chosen; computeConsumptionTotals then leaves every
     * hourly slot at zero.
     */
    int selectedApartmentId = -1;
    /**
     * Loaded from defaults_pref on every selectApartmentFromPrefs call. When true, the day, week
     * and month views pass their values through calculateSlabCost and show two decimals instead of
     * one.
     */
    boolean currencySelected = false;
    /**
     * Index 0 to 23 into hourlyConsumption and yesterdayHourly. A value outside that range makes
     * showHourView and showDayView throw ArrayIndexOutOfBoundsException.
     */
    int selectedHour = 0;
    int selectedWeek = 0;
    int selectedMonth = 2;//index of the last of the three months
    /**
     * Day columns 0 up to and including this index are drawn as active by updateWeekTextColors,
     * and the rest are drawn grey.
     */
    int weekHighlightLimit = 0;
    /**
     * Hour columns 0 up to and including this index are drawn as active and later ones grey.
     * initSelectedHour sets it to 23, which marks the whole day active.
     */
    int hourHighlightLimit = 0;
    /**
     * Per-hour sums for the selected meters, rebuilt from zero on every computeConsumptionTotals
     * call.
     */
    double[] hourlyConsumption = new double[24];
    /**
     * Per-day values of the current and previous week, compared slot by slot in showWeekView to
     * choose a red or green dot.
     */
    double[] weeklyCurrent = new double[7];
    double[] weeklyPrevious = new double[7];
    /**
     * Three monthly totals indexed by selectedMonth; showMonthView always puts index 2 in the big
     * text, whichever month is selected.
     */
    double[] monthlyTotals = new double[3];
    ImageView bigDialDot, smallDialDot;
    /**
     * Sum of the hourly slots after computeConsumptionTotals; showHourView and showDayView show it
     * in the big text.
     */
    double totalToday = 0;
    double totalYesterday = 0;
    double totalWeek = 0;
    double totalPreviousWeek = 0;
    /**
     * Meters of the selected apartment from DataHelper. Their order defines the meter indexes and
     * the order of the bottom dots.
     */
    List<Meter> meters = new ArrayList<>();
    /**
     * Either the same list object as meters, for the total view, or a new list holding the single
     * chosen meter.
     */
    List<Meter> selectedMeters = new ArrayList<>();
    DataHelper dataHelper;
    /**
     * A value of -1 selects the total of all meters; 0 or more indexes into meters.
     */
    int selectedMeterIndex = -1;
    List<String> dateLabels = new ArrayList<>();
    List<String> weekLabels = new ArrayList<>();
    /**
     * Tariff slabs that calculateSlabCost walks in list order; an empty list makes every cost 0.
     */
    List<Slabs> slabs = new ArrayList<>();
    /**
     * Yesterday's per-hour values; showDayView compares the selected slot against it to choose the
     * small dot's colour.
     */
    private double[] yesterdayHourly = new double[24];
    /**
     * Value of the note argument, 0 when the key is absent; a value of 3 stops onResume from
     * requesting apartment details.
     */
    private int noteType = 0;
    private Float[] emptyFloatValues = new Float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    /**
     * Tracks whether the app bar that holds the calendar is expanded; the date picker button flips
     * it on each tap.
     */
    private boolean calendarExpanded = false;
    /**
     * Chooses the renderer in refreshSelectedView: 0 is day, 1 week, 2 month and 3 hour. It starts
     * at 3 and nothing in this class assigns it, so the hour view is the one drawn.
     */
    private int viewMode = 3;
    /**
     * Sum of the values delivered to dataReceived for the requested date. It is briefly shown in
     * the big text before showHourView replaces it with totalToday.
     */
    private Double totalConsumption = 0.0;
    /**
     * English pattern with the day of month, short month name and four-digit year, used for the
     * date picker label on first load and on each calendar month scroll.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.dashboard_fragment_date_select, container, false);

        appContext = getContext();
        hostActivity = getActivity();
        dataHelper = new DataHelper(appContext);
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle; a missing note key yields 0.
        noteType = getArguments().getInt("note");
        notificationsEnabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        SharedPreferences prefs = hostActivity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
        // Marks date mode in the login_details preferences, written asynchronously by apply; this
        // class does not read the flag back.
        prefs.edit().putBoolean("date_mode", true).apply();
        Log.d("Notifications enabled??", String.valueOf(notificationsEnabled));
        Display display = hostActivity.getWindowManager().getDefaultDisplay();
        //Get the height of the screen
        screenHeight = display.getHeight();
        // refreshLayout is a static field of MainActivity, so MainActivity must have set it before
        // this view is created. Pull-to-refresh stays off while this screen is shown, and loadData
        // later stops any refresh spinner.
        MainActivity.refreshLayout.setEnabled(false);
        Log.d("AppMainHeight", String.valueOf(screenHeight));
        //initialise views
        initViews(view);
        //set heights of views
        setContainerHeight();
        //initialise the spinner
        setupDropdownSpinner();
        //setup the click on the toolbar
        setupOpenDrawerClick();
        // Runs after initViews because it recolours hour labels, sets the touch bar's slot limits
        // and installs the bill click handler on views that initViews looked up. It also needs
        // hostActivity to be a MainActivity for the timecreated writes.
        initSelectedHour();
        return view;
    }

    /**
     * set the height of the mock dashboard to 92.5% of the screen height
     */
    private void setContainerHeight() {
        // The cast requires the container's parent to be a LinearLayout. Example: a 2000-pixel
        // screen gives 92.5 * 2000 / 100 = 1850 pixels; a 1334-pixel screen gives 1233.95, which
        // the int cast truncates to 1233.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dashMockContainer.getLayoutParams();
        params.height = (int) ((92.5 * screenHeight) / 100);
        dashMockContainer.setLayoutParams(params);
    }

    /**
     * click will open the navigation drawer
     */
    private void setupOpenDrawerClick() {
        // The cast means this fragment must be hosted by MainActivity; any other host would throw
        // ClassCastException on the first tap.
        homeButtonToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) hostActivity).opendr();
            }
        });
    }

    @Override
    public void onResume() {
        // hostActivity is refreshed before anything else because loadApartmentsData, startTutorial
        // and isNetworkAvailable all dereference it.
        hostActivity = getActivity();
        super.onResume();
        //load the stored apartments
        loadApartmentsData();

        //tutorial popups for dashboard
        startTutorial();
        //proceed with the remaining setup only if there is a network connection
        if (isNetworkAvailable()) {
            // Reached only when isNetworkAvailable returned true; otherwise that method has
            // already shown its toast. The two mobile entries are passed as index 1 then index 0,
            // the same order updateCalendarDate uses.
            String[] userMobile = LoginHandler.getUserMobile(getContext());
            // getString returns null when no token is stored, and that null is passed on to the
            // request unchanged.
            String authToken = hostActivity.getSharedPreferences(
                    "login_details", Activity.MODE_PRIVATE).getString("authToken", null);
            // The registration id here comes from the userdaetails preferences with an
            // empty-string default, whereas updateCalendarDate asks FirebaseInstanceId directly.
            String regId = hostActivity.getSharedPreferences("userdaetails",
                    Context.MODE_PRIVATE).getString("fcm_token", "");
            // Apartment details are requested only when DashboardFragment reports it has not run
            // once yet and the note argument is not 3. The reply arrives in
            // apartmentRetrievalSuccess or apartmentRetrievalFailure.
            if (!DashboardFragment.isCalledOnce()) {
                if (noteType != 3) {
                    SettingsHelper.getApartmentsDetails(userMobile[1], userMobile[0], authToken,
                            DashboardDateSelectHelpFragment.this, regId);
                }
            }
            inBackground = appContext.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getBoolean("inbackground", true);
            Log.d("InBack", String.valueOf(inBackground));
        }
        //scroll the hour bar when a later hour is selected
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A selected hour of 12 or more triggers the shift; 11 or less leaves the bar
                // where it is.
                if (selectedHour > 11) {
                    scrollView.scrollBy(500, 0);
                }
            }
        }, 80);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the tutorial again from its first tooltip, so the one shown now goes.
        if (tutorialTooltip != null && tutorialTooltip.isShowing()) {
            tutorialTooltip.dismiss();
        }
        // currentTooltip stays null until the first Next tap, hence the null check before
        // isShowing.
        if (currentTooltip != null && currentTooltip.isShowing()) {
            currentTooltip.dismiss();
        }
    }

    /**
     * This function will start all the tutorial popups
     */
    private void startTutorial() {
        // Fonts are read from assets on every call, and this method runs on every onResume and on
        // each Prev tap from step two.
        Typeface robotoLight = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");
        // Resetting to 0 makes the setupCloseButton call below wire the close view of
        // tutorialTooltip rather than currentTooltip.
        tutorialStep = 0;
        Typeface robotoThin = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_thin.ttf");
        // Step one, under the big total text. Outside and inside touches do not dismiss it and it
        // is not modal, so it stays until a button handler dismisses it while the dashboard
        // underneath stays touchable. The tooltip_custom layout must contain tv_text, btn_next,
        // btn_prev and closebutton, because every lookup below is dereferenced without a null
        // check.
        tutorialTooltip = new SimpleTooltip.Builder(getContext())
                .anchorView(homeBigText)
                .text(R.string.hourly_date_start_tip)
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(false)
                .dismissOnInsideTouch(false)
                .modal(false)
                .arrowColor(Color.parseColor("#ece7e8"))
                .animated(false)
                .animationDuration(2000)
                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                .focusable(false).build();
        // Shown before the button lookups; the anchor is then passed to
        // DashboardHelpFragment.setAlphaAnimation, as each step does for its own anchor.
        tutorialTooltip.show();
        DashboardHelpFragment.setAlphaAnimation(homeBigText);
        ((TextView) tutorialTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
        Button next = tutorialTooltip.findViewById(R.id.btn_next);
        next.setTypeface(robotoLight);
        tutorialNextButton = next;
        // Called while tutorialStep is 0, so the close view of this first tooltip gets the
        // quit-demo handler.
        setupCloseButton();
        Button prev = tutorialTooltip.findViewById(R.id.btn_prev);
        prev.setTypeface(robotoLight);
        // The first step has no earlier step; INVISIBLE hides the Prev button while keeping its
        // space in the tooltip layout.
        prev.setVisibility(View.INVISIBLE);
        // Next on step one builds step two. tutorialStep is incremented here and in no other
        // forward handler, so every later step runs with a value of at least 1.
        tutorialNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tutorialTooltip.isShowing()) {
                    tutorialTooltip.dismiss();
                }
                tutorialStep++;
                // Step two, under the small slot text, built with the same options as step one.
                currentTooltip = new SimpleTooltip.Builder(getContext())
                        .anchorView(smallText)
                        .text(R.string.hourly_date_next_tip)
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutsideTouch(false)
                        .dismissOnInsideTouch(false)
                        .modal(false)
                        .animated(false)
                        .arrowColor(Color.parseColor("#ece7e8"))
                        .animationDuration(2000)
                        .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                        .contentView(R.layout.tooltip_custom, R.id.tv_text)
                        .focusable(false).build();
                currentTooltip.show();
                DashboardHelpFragment.setAlphaAnimation(smallText);
                ((TextView) currentTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
                final Button next2 = currentTooltip.findViewById(R.id.btn_next);
                next2.setTypeface(robotoLight);
                tutorialNextButton2 = next2;
                // Called after tutorialStep became positive and currentTooltip was assigned, so
                // the close view of step two is the one wired.
                setupCloseButton();
                final Button prev2 = currentTooltip.findViewById(R.id.btn_prev);
                prev2.setTypeface(robotoLight);
                tutorialPrevButton = prev2;
                // Prev on step two drops back to step 0 and reruns startTutorial, which builds a
                // fresh first tooltip with new listeners; the setupCloseButton call afterwards
                // repeats what startTutorial already did.
                tutorialPrevButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentTooltip.isShowing()) {
                            currentTooltip.dismiss();
                        }
                        tutorialStep--;
                        startTutorial();
                        setupCloseButton();
                    }
                });
                // Next on step two replaces currentTooltip with step three without changing
                // tutorialStep.
                tutorialNextButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentTooltip.isShowing()) {
                            currentTooltip.dismiss();
                        }
                        // Step three, under the date picker label that setDatePickerText stored
                        // during initViews, so datePickerText is set by the time this runs.
                        currentTooltip = new SimpleTooltip.Builder(getContext())
                                .anchorView(datePickerText)
                                .text(R.string.hourly_date_next_tip1)
                                .gravity(Gravity.BOTTOM)
                                .dismissOnOutsideTouch(false)
                                .dismissOnInsideTouch(false)
                                .modal(false)
                                .animated(false)
                                .arrowColor(Color.parseColor("#ece7e8"))
                                .animationDuration(2000)
                                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                                .focusable(false).build();
                        currentTooltip.show();
                        DashboardHelpFragment.setAlphaAnimation(datePickerText);
                        ((TextView) currentTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
                        final Button next3 = currentTooltip.findViewById(R.id.btn_next);
                        next3.setTypeface(robotoLight);
                        tutorialNextButton3 = next3;
                        setupCloseButton();
                        final Button prev3 = currentTooltip.findViewById(R.id.btn_prev);
                        prev3.setTypeface(robotoLight);
                        tutorialPrevButton2 = prev3;
                        // Prev on step three replays step one's Next button: that handler
                        // dismisses tutorialTooltip if it is still shown, increments tutorialStep
                        // again (1 becomes 2, and so on for each return), and rebuilds step two.
                        // Any positive value leads setupCloseButton to the same branch.
                        tutorialPrevButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentTooltip.isShowing()) {
                                    currentTooltip.dismiss();
                                }
                                tutorialNextButton.performClick();
                                setupCloseButton();
                            }
                        });
                        // Next on step three shows the last step.
                        tutorialNextButton3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (currentTooltip.isShowing()) {
                                    currentTooltip.dismiss();
                                }
                                // Step four sits above the hour slot container, because
                                // Gravity.TOP places the tooltip over its anchor rather than under
                                // it.
                                currentTooltip = new SimpleTooltip.Builder(getContext())
                                        .anchorView(slotContainer)
                                        .text(R.string.hourly_date_next_tip2)
                                        .gravity(Gravity.TOP)
                                        .dismissOnOutsideTouch(false)
                                        .dismissOnInsideTouch(false)
                                        .modal(false)
                                        .animated(false)
                                        .arrowColor(Color.parseColor("#ece7e8"))
                                        .animationDuration(2000)
                                        .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                                        .contentView(R.layout.tooltip_custom, R.id.tv_text)
                                        .focusable(false).build();
                                currentTooltip.show();
                                DashboardHelpFragment.setAlphaAnimation(slotContainer);
                                ((TextView) currentTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
                                final Button next4 = currentTooltip.findViewById(R.id.btn_next);
                                next4.setTypeface(robotoLight);
                                tutorialFinalNextButton = next4;
                                setupCloseButton();
                                final Button prev4 = currentTooltip.findViewById(R.id.btn_prev);
                                prev4.setTypeface(robotoLight);
                                // tutorialPrevButton2 now points at step four's Prev instead of
                                // step three's. Step three's own listener keeps working because it
                                // was set on that button object directly.
                                tutorialPrevButton2 = prev4;
                                // The last Next closes the tour and opens the completion dialog.
                                tutorialFinalNextButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (currentTooltip.isShowing()) {
                                            currentTooltip.dismiss();
                                        }
                                        showTutorialFinishedDialog();
                                    }
                                });
                                // Prev on step four replays step two's Next button, which
                                // dismisses the current tooltip and rebuilds step three.
                                tutorialPrevButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (currentTooltip.isShowing()) {
                                            currentTooltip.dismiss();
                                        }
                                        tutorialNextButton2.performClick();
                                        setupCloseButton();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * this dialog is shown when the tutorial end by taping on the final next button
     */
    private void showTutorialFinishedDialog() {
        // A plain Dialog built on appContext, which onCreateView took from getContext, so it uses
        // the hosting activity's context.
        final Dialog dialog = new Dialog(appContext);
        Typeface roboto_light = Typeface.createFromAsset(appContext.getAssets(), "fonts/roboto_light.ttf");

        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gotosettingsdialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        dialogLabel = dialog.findViewById(R.id.label);
        dialogLabel.setTypeface(roboto_light);
        dialogLabel.setText("Congratulations you have successfully finished the dashboard tutorials.Would you like to continue with the other tutorials?");
        okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setText("Yes");
        okButton.setTypeface(roboto_light);
        // Yes opens the navigation drawer. Both tooltip fields are non-null whenever this dialog
        // exists, because it is reachable only after step one built tutorialTooltip and step two
        // built currentTooltip; if either is still shown, both are dismissed.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((MainActivity) hostActivity).opendr();
                if (tutorialTooltip.isShowing() || currentTooltip.isShowing()) {
                    tutorialTooltip.dismiss();
                    currentTooltip.dismiss();
                }
            }
        });

        cancelButton = dialog.findViewById(R.id.change_btn);
        cancelButton.setTypeface(roboto_light);
        cancelButton.setText("Cancel");
        // Cancel asks MainActivity.loadHome with argument 3 and then clears any visible tooltip
        // the same way Yes does.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) hostActivity).loadHome(3);
                if (tutorialTooltip.isShowing() || currentTooltip.isShowing()) {
                    tutorialTooltip.dismiss();
                    currentTooltip.dismiss();
                }
            }
        });
        // Width is set to MATCH_PARENT after the content view is in place so the dialog spans the
        // window width instead of wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * this dialog has options shown when tapped on the close button while tutorial is being shown
     */
    private void setupCloseButton() {
        // Each step calls this right after building its tooltip. tutorialStep 0 targets
        // tutorialTooltip's close view; any other value targets currentTooltip's. Calling it with
        // a positive step before currentTooltip exists would dereference null.
        if (tutorialStep == 0) {
            LinearLayout closeButton = tutorialTooltip.findViewById(R.id.closebutton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new confirmation dialog is built on every tap of the close view, with the
                    // same layout the completion dialog uses.
                    final Dialog dialog = new Dialog(appContext);
                    Typeface roboto_light = Typeface.createFromAsset(appContext.getAssets(), "fonts/roboto_light.ttf");

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
                    dialogLabel = dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(roboto_light);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    okButton = dialog.findViewById(R.id.ok_btn);
                    okButton.setText("Yes");
                    okButton.setTypeface(roboto_light);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yes on the first step asks MainActivity.loadHome with argument 4 and
                            // then dismisses the first tooltip if it is still shown.
                            dialog.dismiss();
                            ((MainActivity) hostActivity).loadHome(4);
                            if (tutorialTooltip.isShowing()) {
                                tutorialTooltip.dismiss();
                            }
                        }
                    });

                    // Cancel only closes the dialog, leaving the tour on the step it was on.
                    cancelButton = dialog.findViewById(R.id.change_btn);
                    cancelButton.setTypeface(roboto_light);
                    cancelButton.setText("Cancel");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    dialog.show();
                }
            });
        } else {
            // Later steps: the handler is attached to whichever tooltip currentTooltip holds at
            // call time, so each step's close view gets its own listener.
            LinearLayout closeButton = currentTooltip.findViewById(R.id.closebutton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(appContext);
                    Typeface roboto_light = Typeface.createFromAsset(appContext.getAssets(), "fonts/roboto_light.ttf");

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
                    dialogLabel = dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(roboto_light);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    okButton = dialog.findViewById(R.id.ok_btn);
                    okButton.setText("Yes");
                    okButton.setTypeface(roboto_light);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yes on a later step asks MainActivity.loadHome with argument 3,
                            // unlike the 4 used on the first step, then dismisses the current
                            // tooltip.
                            dialog.dismiss();
                            ((MainActivity) hostActivity).loadHome(3);
                            if (currentTooltip.isShowing()) {
                                currentTooltip.dismiss();
                            }
                        }
                    });

                    cancelButton = dialog.findViewById(R.id.change_btn);
                    cancelButton.setTypeface(roboto_light);
                    cancelButton.setText("Cancel");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    dialog.show();
                }
            });
        }
    }

    /**
     * True only when an active network exists and reports both connected and available;
     * getActiveNetworkInfo returns null with no active network, which the first check covers.
     * Every false result also shows a long toast, so callers get the message as a side effect.
     */
    private boolean isNetworkAvailable() {
        boolean available = false;
        ConnectivityManager cm = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            available = true;
        } else {
            Toast.makeText(getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        }
        return available;
    }

    /**
     * Reads the apartments stored through DataHelper. A null or empty result skips everything
     * below, leaving apartment and the bill card as they were.
     */
    private void loadApartmentsData() {
        apartments = dataHelper
                .loadApartments();
        if (apartments != null && apartments.size() != 0) {
            // selectApartmentFromPrefs must run first because it sets apartment through
            // loadMeterData, and updateBillInfo dereferences apartment.
            selectApartmentFromPrefs();
            updateBillInfo();
        }
    }

    private void updateBillInfo() {
        // Skipped when the fragment is detached, since getResources would then throw
        // IllegalStateException; loadBillData and loadData can reach this method from network
        // callbacks.
        if (isAdded()) {
            // Rounds up to a whole number before display: 120.2 shows as 121 and 120.0 as 120.
            // apartment must be non-null here.
            billAmountText.setText(String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // If the stored bill date does not parse as year-month-day, the dash placeholder is
            // what the date label shows; a parsed value is reformatted as two-digit day, short
            // English month name and year.
            String formattedDate = "-";
            try {
                Date date = originalFormat.parse(apartment.getBillDate());
                formattedDate = targetFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The flip switch labels take the apartment's currency and unit texts even though
            // initViews keeps the switch invisible.
            flipSwitchRupee.setText(apartment.getCurrencyText());
            flipSwitchLitres.setText(apartment.getUnitText());
            billDateText.setText(formattedDate);
            int apiNumber = Build.VERSION.SDK_INT;
            // Four cases keyed on exact strings: Yes is paid, NA is disabled, no bill shows a No
            // Bill label, and any other value shows a due date. getBillPaid must be non-null,
            // since equals is called on its result.
            if (apartment.getBillPaid().equals("Yes")) {
                billRupeeText.setVisibility(View.VISIBLE);
                billStatusText.setText("Paid");
                billRupeeText.setTextColor(getResources().getColor(R.color.billpaid));
                billAmountText.setVisibility(View.VISIBLE);
                billDateText.setVisibility(View.VISIBLE);
                billAmountText.setTextColor(getResources().getColor(R.color.billpaid));
                billDateText.setTextColor(getResources().getColor(R.color.billpaid));
                billStatusText.setVisibility(View.VISIBLE);
                billStatusText.setBackgroundResource(R.drawable.bill_status_paid);
                // Both arms clear the container background, so the API level makes no difference
                // in the paid case.
                if (apiNumber < 16)
                    billContainer.setBackgroundResource(0);
                else
                    billContainer.setBackgroundResource(0);
                billDisableIcon.setVisibility(View.GONE);
            } else if (apartment.getBillPaid().equals("NA")) {
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setVisibility(View.INVISIBLE);
                billAmountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDateText.setVisibility(View.INVISIBLE);
                billDateText.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusText.setBackgroundResource(0);
                billStatusText.setVisibility(View.GONE);
                // setBackground exists only from API 16, so older devices set the same drawable
                // through setBackgroundDrawable.
                if (apiNumber < 16)
                    billContainer.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.bill_disable_grad));
                else
                    billContainer.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bill_disable_grad));
                billDisableIcon.setVisibility(View.VISIBLE);
            } else if (apartment.getBillPaid().equals("no bill")) {
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setVisibility(View.VISIBLE);
                billAmountText.setText("No Bill");
                billAmountText.setTextColor(Color.BLACK);
                billDateText.setVisibility(View.INVISIBLE);
                billDateText.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusText.setBackgroundResource(0);
                billStatusText.setVisibility(View.GONE);
                if (apiNumber < 16)
                    billContainer.setBackgroundResource(0);
                else
                    billContainer.setBackgroundResource(0);

                billDisableIcon.setVisibility(View.GONE);
            } else {
                try {
                    targetFormat.format(originalFormat.parse(apartment.getBillDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Any unrecognised status ends here: all bill texts are shown in the unpaid colour
                // and the status reads Due date, with the date label still holding formattedDate.
                billRupeeText.setVisibility(View.VISIBLE);
                billAmountText.setVisibility(View.VISIBLE);
                billDateText.setVisibility(View.VISIBLE);
                billStatusText.setVisibility(View.VISIBLE);
                billStatusText.setText("Due date");
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDateText.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusText.setBackgroundResource(0);
                billStatusText.setTextColor(getResources().getColor(R.color.billunpaid));
                if (apiNumber < 16)
                    billContainer.setBackgroundResource(0);
                else
                    billContainer.setBackgroundResource(0);
                billDisableIcon.setVisibility(View.GONE);
            }
            //code point to currency symbol
            billRupeeText.setText(String.valueOf(Character.toChars(Integer.parseInt(apartment.getCurrencySymbol()))));
            // The symbol above is stored as a decimal code point string: Integer.parseInt throws
            // NumberFormatException on anything non-numeric, and Character.toChars returns two
            // chars for code points above 0xFFFF. For example, 36 becomes $.
            Log.d("csy", String.valueOf(apartment.getCurrencySymbol()));
            // Until DashboardFragment reports it has run once, initViews showed the alert loader;
            // a bill update swaps it for the alert view.
            if (!DashboardFragment.isCalledOnce()) {
                alertView.setVisibility(View.VISIBLE);
                alertLoader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the stored apartment ID. -1 means none is stored yet; in that case the first
     * apartment's ID is saved and used once apartments is loaded (initViews runs before that, and
     * then the ID stays -1 until onResume loads the list).
     */
    private void selectApartmentFromPrefs() {
        SharedPreferences defaults = getContext().getSharedPreferences("defaults_pref",
                Context.MODE_PRIVATE);
        // Stored under apartmentIdSelected in defaults_pref; the default -1 means nothing has been
        // stored yet.
        selectedApartmentId = defaults.getInt("apartmentIdSelected", -1);
        // apartments.get(0) needs a non-empty list; loadApartmentsData and loadData check the size
        // before calling, and during initViews the list is still null so this branch is skipped.
        if (selectedApartmentId == -1 && apartments != null) {
            defaults.edit().putInt("apartmentIdSelected", apartments.get(0).getId()).apply();
            selectedApartmentId = apartments.get(0).getId();
        }
        // Re-read on every call, so a currency choice saved elsewhere takes effect at the next
        // refresh.
        currencySelected = defaults.getBoolean("currencySelected", false);
        loadMeterData();
        //scroll the hour bar when a later hour is selected
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("SCROLL_TO", String.valueOf(selectedHour));
                if (selectedHour > 11) {
                    scrollView.scrollBy(500, 0);
                }
            }
        }, 80);
    }

    /**
     * Replaces apartment and meters from DataHelper for selectedApartmentId, which may still be -1
     * when called from initViews; computeConsumptionTotals checks meters for null before using it.
     */
    private void loadMeterData() {
        meters = new ArrayList<>();
        apartment = dataHelper.getApartment(selectedApartmentId);
        meters = dataHelper
                .getMeterForApartment(selectedApartmentId);
    }

    /**
     * Builds hourlyConsumption and totalToday for the current meter selection, refreshing the
     * meter dots and label on the way. dataReceived calls it right after parsing hourlyData and
     * follows with refreshSelectedView.
     */
    private void computeConsumptionTotals() {
        // A fresh zeroed array on each call keeps sums from an earlier response from adding into
        // this one.
        hourlyConsumption = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        totalToday = 0;
        // With no apartment chosen, every slot stays 0 and totalToday stays 0.
        if (selectedApartmentId != -1) {
            if (meters != null) {
                selectedMeters = new ArrayList<>();
                // The dots are rebuilt before the selection is resolved; with one meter the dots
                // container is hidden again just below.
                updateMeterDots(selectedMeterIndex);
                if (meters.size() == 1) {
                    bottomDotsContainer.setVisibility(View.GONE);
                    if (selectedMeterIndex == -1) {
                        // Assigns the meters list object itself, not a copy, for the total view.
                        selectedMeters = meters;
                        totalTagText.setText(meters.get(0).getLocationUser());
                    } else {
                        selectedMeters.add(meters.get(selectedMeterIndex));
                        totalTagText.setText(meters.get(selectedMeterIndex).getLocationUser());
                    }
                } else {
                    if (selectedMeterIndex == -1) {
                        selectedMeters = meters;
                        // The trailing newline does not last: refreshSelectedView sets plain Total
                        // right after dataReceived calls this method.
                        totalTagText.setText("Total\n");
                    } else {
                        Log.d("MeterSelected", String.valueOf(meters.get(selectedMeterIndex)));
                        selectedMeters.add(meters.get(selectedMeterIndex));
                        totalTagText.setText(meters.get(selectedMeterIndex).getLocationUser());
                    }
                }
                dateLabels.clear();
                weekLabels.clear();
                // Shows the day's total from dataReceived with one decimal in the default locale;
                // showHourView replaces it with totalToday during the refresh that follows.
                homeBigText.setText(String.format("%.1f", totalConsumption));
                JSONArray inner = null;
                //sum the hourly values of every selected meter
                for (Meter meter : selectedMeters) {
                    Log.d("Hourlydata", String.valueOf(hourlyConsumption[selectedHour]));
                    try {
                        // For each selected meter, every hourlyData entry whose id matches is
                        // added slot by slot. Example: two meters whose first values are 1.0 and
                        // 0.5 and second values 2.0 and 0.5 give slot 0 = 1.5 and slot 1 = 2.5.
                        // Inner arrays may hold at most 24 values, and hourlyData must already be
                        // set.
                        for (int i = 0; i < hourlyData.length(); i++) {
                            if (meter.getId() == hourlyData.getJSONObject(i).getInt("id")) {
                                inner = hourlyData.getJSONObject(i).getJSONArray(
                                        "_hourly_consumption_for_date");
                                for (int j = 0; j < inner.length(); j++) {
                                    hourlyConsumption[j] = hourlyConsumption[j] + inner.getDouble(j);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the scan for this meter only, keeping the slots
                        // already added, and the loop goes on with the next meter.
                        e.printStackTrace();
                    }
                }
                // totalToday adds as many slots as the last matched inner array has values; with
                // 24 values every slot is counted. If no meter matched any entry, inner is null
                // and totalToday stays 0.
                if (inner != null) {
                    for (int j = 0; j < inner.length(); j++) {
                        totalToday = totalToday + hourlyConsumption[j];
                    }
                }
            }
        }
    }

    private void setDatePickerText(final View view, String text) {
        Typeface roboto_regular = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_regular.ttf");
        // Looked up from the given view on each call and kept in datePickerText, which tutorial
        // step three uses as its anchor; the font is loaded from assets each time.
        datePickerText = view
                .findViewById(R.id.date_picker_text_view);
        datePickerText.setTypeface(roboto_regular);
        if (datePickerText != null)
            datePickerText.setText(text);
    }

    /**
     * Looks up and styles every view, hides the parts this demo screen does not use, wires the
     * date picker button and calendar, reads the stored apartment, and finally requests today's
     * consumption. It needs hostActivity set first.
     */
    private void initViews(View view) {
        Typeface robotoLight = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");
        monthDatesContainer = view.findViewById(R.id.month_dates_container);
        weekDatesContainer = view.findViewById(R.id.week_dates_container);
        dayDatesContainer = view.findViewById(R.id.day_dates_container);
        lastFlowText = view.findViewById(R.id.last_flow);
        lastFlowText.setVisibility(View.GONE);
        dashMockContainer = view.findViewById(R.id.DashMockcontainer);
        monthTarget1 = view.findViewById(R.id.month_target_1);
        billLoader = view.findViewById(R.id.bill_loader);
        // The bill loader shows only while DashboardFragment has not run once; loadBillData hides
        // it under the same condition once bill data arrives.
        if (DashboardFragment.isCalledOnce())
            billLoader.setVisibility(View.GONE);
        else
            billLoader.setVisibility(View.VISIBLE);
        monthTarget2 = view.findViewById(R.id.month_target_2);
        monthTarget3 = view.findViewById(R.id.month_target_3);
        dayTarget1 = view.findViewById(R.id.day_target_1);
        dayTarget1.setTypeface(robotoLight);
        dayTarget2 = view.findViewById(R.id.day_target_2);
        dayTarget2.setTypeface(robotoLight);
        dayTarget3 = view.findViewById(R.id.day_target_3);
        dayTarget3.setTypeface(robotoLight);
        dayTarget4 = view.findViewById(R.id.day_target_4);
        dayTarget4.setTypeface(robotoLight);
        dayTarget5 = view.findViewById(R.id.day_target_5);
        dayTarget5.setTypeface(robotoLight);
        dayTarget6 = view.findViewById(R.id.day_target_6);
        dayTarget6.setTypeface(robotoLight);
        dayTarget7 = view.findViewById(R.id.day_target_7);
        dayTarget7.setTypeface(robotoLight);
        weekTarget1 = view.findViewById(R.id.week_target_1);
        weekTarget2 = view.findViewById(R.id.week_target_2);
        weekTarget3 = view.findViewById(R.id.week_target_3);
        weekTarget4 = view.findViewById(R.id.week_target_4);
        weekTarget5 = view.findViewById(R.id.week_target_5);
        homeBigText = view.findViewById(R.id.home_big_text);
        // Selecting the TextView is what lets a marquee-ellipsized TextView scroll; the 38 passed
        // below is in scaled pixels, the unit setTextSize(float) uses.
        homeBigText.setSelected(true);
        homeBigText.setTypeface(robotoLight);
        homeBigText.setTextSize(38);

        //tooltip for the top text
        TooltipCompat.setTooltipText(homeBigText, "Shows today's total water consumption");
        smallText = view.findViewById(R.id.small_text);
        // The chart is set up with no description, zoom, scaling, bar shadow or grid background;
        // no data is given to it in this class.
        consumptionChart = view.findViewById(R.id.chart1);
        consumptionChart.getDescription().setEnabled(false);

        consumptionChart.setPinchZoom(false);
        consumptionChart.setDrawBarShadow(false);
        consumptionChart.setDrawGridBackground(false);
        consumptionChart.setScaleEnabled(false);
        consumptionChart.setPinchZoom(false);

        targetContainer = view.findViewById(R.id.target_container);
        // Target figures and the rupee container are hidden on this screen.
        targetContainer.setVisibility(View.GONE);
        smallText.setSelected(true);
        smallText.setTypeface(robotoLight);
        rupeeContainer = view.findViewById(R.id.rupee_container);
        rupeeContainer.setVisibility(View.GONE);
        bigDialTarget = view.findViewById(R.id.big_dial_target);
        smallDialTarget = view.findViewById(R.id.small_dial_target);

        slotContainer = view.findViewById(R.id.slot_container);
        billHeaderText = view.findViewById(R.id.bill_header);
        billHeaderText.setTypeface(robotoLight);
        rupeeSwitchContainer = view.findViewById(R.id.rupee_switch_cpntainer);
        billDisableIcon = view.findViewById(R.id.bill_disable_icon);
        // Assigns the static loader, so the most recently created view owns the shared reference.
        loader = view.findViewById(R.id.dashboard_loader);

        loader.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        billContainer = view.findViewById(R.id.bill_container);

        billRupeeText = view.findViewById(R.id.billrupeetext);
        billRupeeText.setTypeface(robotoLight);
        billAmountText = view.findViewById(R.id.billamounttext);
        billAmountText.setTypeface(robotoLight);
        billStatusText = view.findViewById(R.id.billstatus);
        billStatusText.setTypeface(robotoLight);
        billDateText = view.findViewById(R.id.billdate);
        billDateText.setTypeface(robotoLight);
        bottomDotsContainer = view.findViewById(R.id.bottomdots);
        alertText = view.findViewById(R.id.alertText);
        alertText.setTypeface(robotoLight);
        flipSwitchTarget = view.findViewById(R.id.flipswitchtarget);
        flipSwitchTarget.setTypeface(robotoLight);
        flipSwitchActual = view.findViewById(R.id.flipswitchactual);
        flipSwitchActual.setTypeface(robotoLight);
        targetFlipSwitchView = view.findViewById(R.id.targetflipswitchbuttonview);
        // Both flip switches are hidden with INVISIBLE, which keeps their layout space.
        targetFlipSwitchView.setVisibility(View.INVISIBLE);
        flipSwitchRupee = view.findViewById(R.id.flipswitchrupee);
        flipSwitchRupee.setTypeface(robotoLight);
        flipSwitchLitres = view.findViewById(R.id.flipswitchlitres);
        flipSwitchLitres.setTypeface(robotoLight);
        flipSwitchButtonView = view.findViewById(R.id.flipswitchbuttonview);
        flipSwitchButtonView.setVisibility(View.INVISIBLE);
        nextMeterButton = view.findViewById(R.id.nextmeter);
        prevMeterButton = view.findViewById(R.id.prevmeter);
        touchBar = view.findViewById(R.id.touch_bar);
        // Registers this fragment for barTouched, barEntered and barExited, the only paths that
        // change the hour selection after setup.
        touchBar.setTouchBarCommunicator(this);
        scrollView = view.findViewById(R.id.mScroll);

        alertView = view.findViewById(R.id.alert_view);
        alertView.setVisibility(View.GONE);
        alertLoader = view.findViewById(R.id.alert_loader);
        // Same rule as the bill loader: while DashboardFragment has not run once, the alert loader
        // shows instead of the alert view until updateBillInfo swaps them.
        if (DashboardFragment.isCalledOnce()) {
            alertLoader.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
        } else {
            alertLoader.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
        }

        dDownLayout = view.findViewById(R.id.ddown);
        toolbarPicker = view.findViewById(R.id.dashboardpickertoolbar);
        totalTagText = view.findViewById(R.id.totaltag);
        totalTagText.setTypeface(robotoLight);

        currentMonthText = view.findViewById(R.id.currentselectedmonthdisplayview);
        currentMonthText.setTypeface(robotoLight);

        bigDialDot = view.findViewById(R.id.big_dial_dot);

        smallDialDot = view.findViewById(R.id.small_dial_dot);

        homeButtonLayout = view.findViewById(R.id.homebutton);
        month1Button = view.findViewById(R.id.month1);
        month1Button.setTypeface(robotoLight);

        month2Button = view.findViewById(R.id.month2);
        month2Button.setTypeface(robotoLight);

        month3Button = view.findViewById(R.id.month3);
        month3Button.setTypeface(robotoLight);

        // Top-row hour labels; hourTimeN is slot N-1.
        hourTime1 = view.findViewById(R.id.hourtime1);
        hourTime1.setTypeface(robotoLight);
        hourTime2 = view.findViewById(R.id.hourtime2);
        hourTime2.setTypeface(robotoLight);
        hourTime3 = view.findViewById(R.id.hourtime3);
        hourTime3.setTypeface(robotoLight);
        hourTime4 = view.findViewById(R.id.hourtime4);
        hourTime4.setTypeface(robotoLight);
        hourTime5 = view.findViewById(R.id.hourtime5);
        hourTime5.setTypeface(robotoLight);
        hourTime6 = view.findViewById(R.id.hourtime6);
        hourTime6.setTypeface(robotoLight);
        hourTime7 = view.findViewById(R.id.hourtime7);
        hourTime7.setTypeface(robotoLight);
        hourTime8 = view.findViewById(R.id.hourtime8);
        hourTime8.setTypeface(robotoLight);
        hourTime9 = view.findViewById(R.id.hourtime9);
        hourTime9.setTypeface(robotoLight);
        hourTime10 = view.findViewById(R.id.hourtime10);
        hourTime10.setTypeface(robotoLight);
        hourTime11 = view.findViewById(R.id.hourtime11);
        hourTime11.setTypeface(robotoLight);
        hourTime12 = view.findViewById(R.id.hourtime12);
        hourTime12.setTypeface(robotoLight);


        hourTime13 = view.findViewById(R.id.hourtime13);
        hourTime13.setTypeface(robotoLight);
        hourTime14 = view.findViewById(R.id.hourtime14);
        hourTime14.setTypeface(robotoLight);
        hourTime15 = view.findViewById(R.id.hourtime15);
        hourTime15.setTypeface(robotoLight);
        hourTime16 = view.findViewById(R.id.hourtime16);
        hourTime16.setTypeface(robotoLight);
        hourTime17 = view.findViewById(R.id.hourtime17);
        hourTime17.setTypeface(robotoLight);
        hourTime18 = view.findViewById(R.id.hourtime18);
        hourTime18.setTypeface(robotoLight);

        hourTime19 = view.findViewById(R.id.hourtime19);
        hourTime19.setTypeface(robotoLight);
        hourTime20 = view.findViewById(R.id.hourtime20);
        hourTime20.setTypeface(robotoLight);
        hourTime21 = view.findViewById(R.id.hourtime21);
        hourTime21.setTypeface(robotoLight);
        hourTime22 = view.findViewById(R.id.hourtime22);
        hourTime22.setTypeface(robotoLight);
        hourTime23 = view.findViewById(R.id.hourtime23);
        hourTime23.setTypeface(robotoLight);
        hourTime24 = view.findViewById(R.id.hourtime24);
        hourTime24.setTypeface(robotoLight);


        // Bottom-row hour labels, with the same numbering.
        hourTimeBottom1 = view.findViewById(R.id.hourtimebottom1);
        hourTimeBottom1.setTypeface(robotoLight);
        hourTimeBottom2 = view.findViewById(R.id.hourtimebottom2);
        hourTimeBottom2.setTypeface(robotoLight);
        hourTimeBottom3 = view.findViewById(R.id.hourtimebottom3);
        hourTimeBottom3.setTypeface(robotoLight);
        hourTimeBottom4 = view.findViewById(R.id.hourtimebottom4);
        hourTimeBottom4.setTypeface(robotoLight);
        hourTimeBottom5 = view.findViewById(R.id.hourtimebottom5);
        hourTimeBottom5.setTypeface(robotoLight);
        hourTimeBottom6 = view.findViewById(R.id.hourtimebottom6);
        hourTimeBottom6.setTypeface(robotoLight);
        hourTimeBottom7 = view.findViewById(R.id.hourtimebottom7);
        hourTimeBottom7.setTypeface(robotoLight);
        hourTimeBottom8 = view.findViewById(R.id.hourtimebottom8);
        hourTimeBottom8.setTypeface(robotoLight);
        hourTimeBottom9 = view.findViewById(R.id.hourtimebottom9);
        hourTimeBottom9.setTypeface(robotoLight);
        hourTimeBottom9.setTypeface(robotoLight);
        hourTimeBottom10 = view.findViewById(R.id.hourtimebottom10);
        hourTimeBottom10.setTypeface(robotoLight);
        hourTimeBottom11 = view.findViewById(R.id.hourtimebottom11);
        hourTimeBottom11.setTypeface(robotoLight);
        hourTimeBottom12 = view.findViewById(R.id.hourtimebottom12);
        hourTimeBottom12.setTypeface(robotoLight);

        hourTimeBottom13 = view.findViewById(R.id.hourtimebottom13);
        hourTimeBottom13.setTypeface(robotoLight);
        hourTimeBottom14 = view.findViewById(R.id.hourtimebottom14);
        hourTimeBottom14.setTypeface(robotoLight);
        hourTimeBottom15 = view.findViewById(R.id.hourtimebottom15);
        hourTimeBottom15.setTypeface(robotoLight);
        hourTimeBottom16 = view.findViewById(R.id.hourtimebottom16);
        hourTimeBottom16.setTypeface(robotoLight);
        hourTimeBottom17 = view.findViewById(R.id.hourtimebottom17);
        hourTimeBottom17.setTypeface(robotoLight);
        hourTimeBottom18 = view.findViewById(R.id.hourtimebottom18);
        hourTimeBottom18.setTypeface(robotoLight);


        hourTimeBottom19 = view.findViewById(R.id.hourtimebottom19);
        hourTimeBottom19.setTypeface(robotoLight);
        hourTimeBottom20 = view.findViewById(R.id.hourtimebottom20);
        hourTimeBottom20.setTypeface(robotoLight);
        hourTimeBottom21 = view.findViewById(R.id.hourtimebottom21);
        hourTimeBottom21.setTypeface(robotoLight);
        hourTimeBottom22 = view.findViewById(R.id.hourtimebottom22);
        hourTimeBottom22.setTypeface(robotoLight);
        hourTimeBottom23 = view.findViewById(R.id.hourtimebottom23);
        hourTimeBottom23.setTypeface(robotoLight);
        hourTimeBottom24 = view.findViewById(R.id.hourtimebottom24);
        hourTimeBottom24.setTypeface(robotoLight);


        // Hour type labels for the top row, with the same numbering.
        hourType1 = view.findViewById(R.id.hourtype1);
        hourType1.setTypeface(robotoLight);
        hourType2 = view.findViewById(R.id.hourtype2);
        hourType2.setTypeface(robotoLight);
        hourType3 = view.findViewById(R.id.hourtype3);
        hourType3.setTypeface(robotoLight);
        hourType4 = view.findViewById(R.id.hourtype4);
        hourType4.setTypeface(robotoLight);
        hourType5 = view.findViewById(R.id.hourtype5);
        hourType5.setTypeface(robotoLight);
        hourType6 = view.findViewById(R.id.hourtype6);
        hourType6.setTypeface(robotoLight);
        hourType7 = view.findViewById(R.id.hourtype7);
        hourType7.setTypeface(robotoLight);
        hourType8 = view.findViewById(R.id.hourtype8);
        hourType8.setTypeface(robotoLight);
        hourType9 = view.findViewById(R.id.hourtype9);
        hourType9.setTypeface(robotoLight);
        hourType10 = view.findViewById(R.id.hourtype10);
        hourType10.setTypeface(robotoLight);
        hourType11 = view.findViewById(R.id.hourtype11);
        hourType11.setTypeface(robotoLight);
        hourType12 = view.findViewById(R.id.hourtype12);
        hourType12.setTypeface(robotoLight);

        hourType13 = view.findViewById(R.id.hourtype13);
        hourType13.setTypeface(robotoLight);
        hourType14 = view.findViewById(R.id.hourtype14);
        hourType14.setTypeface(robotoLight);
        hourType15 = view.findViewById(R.id.hourtype15);
        hourType15.setTypeface(robotoLight);
        hourType16 = view.findViewById(R.id.hourtype16);
        hourType16.setTypeface(robotoLight);
        hourType17 = view.findViewById(R.id.hourtype17);
        hourType17.setTypeface(robotoLight);
        hourType18 = view.findViewById(R.id.hourtype18);
        hourType18.setTypeface(robotoLight);

        hourType19 = view.findViewById(R.id.hourtype19);
        hourType19.setTypeface(robotoLight);
        hourType20 = view.findViewById(R.id.hourtype20);
        hourType20.setTypeface(robotoLight);
        hourType21 = view.findViewById(R.id.hourtype21);
        hourType21.setTypeface(robotoLight);
        hourType22 = view.findViewById(R.id.hourtype22);
        hourType22.setTypeface(robotoLight);
        hourType23 = view.findViewById(R.id.hourtype23);
        hourType23.setTypeface(robotoLight);
        hourType24 = view.findViewById(R.id.hourtype24);
        hourType24.setTypeface(robotoLight);

        // Bottom-row hour type labels, with the same numbering.
        hourTypeBottom1 = view.findViewById(R.id.hourtypebottom1);
        hourTypeBottom1.setTypeface(robotoLight);
        hourTypeBottom2 = view.findViewById(R.id.hourtypebottom2);
        hourTypeBottom2.setTypeface(robotoLight);
        hourTypeBottom3 = view.findViewById(R.id.hourtypebottom3);
        hourTypeBottom3.setTypeface(robotoLight);
        hourTypeBottom4 = view.findViewById(R.id.hourtypebottom4);
        hourTypeBottom4.setTypeface(robotoLight);
        hourTypeBottom5 = view.findViewById(R.id.hourtypebottom5);
        hourTypeBottom5.setTypeface(robotoLight);
        hourTypeBottom6 = view.findViewById(R.id.hourtypebottom6);
        hourTypeBottom6.setTypeface(robotoLight);
        hourTypeBottom7 = view.findViewById(R.id.hourtypebottom7);
        hourTypeBottom7.setTypeface(robotoLight);
        hourTypeBottom8 = view.findViewById(R.id.hourtypebottom8);
        hourTypeBottom8.setTypeface(robotoLight);
        hourTypeBottom9 = view.findViewById(R.id.hourtypebottom9);
        hourTypeBottom9.setTypeface(robotoLight);
        hourTypeBottom10 = view.findViewById(R.id.hourtypebottom10);
        hourTypeBottom10.setTypeface(robotoLight);
        hourTypeBottom11 = view.findViewById(R.id.hourtypebottom11);
        hourTypeBottom11.setTypeface(robotoLight);
        hourTypeBottom12 = view.findViewById(R.id.hourtypebottom12);
        hourTypeBottom12.setTypeface(robotoLight);

        hourTypeBottom13 = view.findViewById(R.id.hourtypebottom13);
        hourTypeBottom13.setTypeface(robotoLight);
        hourTypeBottom14 = view.findViewById(R.id.hourtypebottom14);
        hourTypeBottom14.setTypeface(robotoLight);
        hourTypeBottom15 = view.findViewById(R.id.hourtypebottom15);
        hourTypeBottom15.setTypeface(robotoLight);
        hourTypeBottom16 = view.findViewById(R.id.hourtypebottom16);
        hourTypeBottom16.setTypeface(robotoLight);
        hourTypeBottom17 = view.findViewById(R.id.hourtypebottom17);
        hourTypeBottom17.setTypeface(robotoLight);
        hourTypeBottom18 = view.findViewById(R.id.hourtypebottom18);
        hourTypeBottom18.setTypeface(robotoLight);

        hourTypeBottom19 = view.findViewById(R.id.hourtypebottom19);
        hourTypeBottom19.setTypeface(robotoLight);
        hourTypeBottom20 = view.findViewById(R.id.hourtypebottom20);
        hourTypeBottom20.setTypeface(robotoLight);
        hourTypeBottom21 = view.findViewById(R.id.hourtypebottom21);
        hourTypeBottom21.setTypeface(robotoLight);
        hourTypeBottom22 = view.findViewById(R.id.hourtypebottom22);
        hourTypeBottom22.setTypeface(robotoLight);
        hourTypeBottom23 = view.findViewById(R.id.hourtypebottom23);
        hourTypeBottom23.setTypeface(robotoLight);
        hourTypeBottom24 = view.findViewById(R.id.hourtypebottom24);
        hourTypeBottom24.setTypeface(robotoLight);


        // Day buttons for week indexes 0 to 6, top row then bottom row.
        topWeekText1 = view.findViewById(R.id.topweektext1);
        topWeekText1.setTypeface(robotoLight);
        topWeekText2 = view.findViewById(R.id.topweektext2);
        topWeekText2.setTypeface(robotoLight);
        topWeekText3 = view.findViewById(R.id.topweektext3);
        topWeekText3.setTypeface(robotoLight);
        topWeekText4 = view.findViewById(R.id.topweektext4);
        topWeekText4.setTypeface(robotoLight);
        topWeekText5 = view.findViewById(R.id.topweektext5);
        topWeekText5.setTypeface(robotoLight);
        topWeekText6 = view.findViewById(R.id.topweektext6);
        topWeekText6.setTypeface(robotoLight);
        topWeekText7 = view.findViewById(R.id.topweektext7);
        topWeekText7.setTypeface(robotoLight);

        bottomWeekText1 = view.findViewById(R.id.bottomweektext1);
        bottomWeekText1.setTypeface(robotoLight);
        bottomWeekText2 = view.findViewById(R.id.bottomweektext2);
        bottomWeekText2.setTypeface(robotoLight);
        bottomWeekText3 = view.findViewById(R.id.bottomweektext3);
        bottomWeekText3.setTypeface(robotoLight);
        bottomWeekText4 = view.findViewById(R.id.bottomweektext4);
        bottomWeekText4.setTypeface(robotoLight);
        bottomWeekText5 = view.findViewById(R.id.bottomweektext5);
        bottomWeekText5.setTypeface(robotoLight);
        bottomWeekText6 = view.findViewById(R.id.bottomweektext6);
        bottomWeekText6.setTypeface(robotoLight);
        bottomWeekText7 = view.findViewById(R.id.bottomweektext7);
        bottomWeekText7.setTypeface(robotoLight);


        // homeButtonLayout is looked up a second time and hidden; the toolbar copy wired in
        // setupOpenDrawerClick is the one that opens the drawer.
        homeButtonLayout = view.findViewById(R.id.homebutton);
        homeButtonLayout.setVisibility(View.GONE);

        //used for toolbar button
        homeButtonToolbar = view.findViewById(R.id.homebuttontoolbar);
        dDownLayout = view.findViewById(R.id.ddown);
        // dDownLayout is hidden; the toolbar spinner configured in setupDropdownSpinner takes its
        // place.
        dDownLayout.setVisibility(View.GONE);
        dDownToolbar = view.findViewById(R.id.ddowntoolbar);

        appBarLayout = view
                .findViewById(R.id.app_bar_layout);
        calendarView = view
                .findViewById(R.id.compactcalendar_view);
        dashboardPicker = view
                .findViewById(R.id.dashboardpicker);
        // The in-page picker is hidden; only the disabled toolbar spinner shows the mode.
        dashboardPicker.setVisibility(View.GONE);
        // The calendar uses the device time zone with English names and draws the weekday header
        // row.
        calendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
        calendarView.setShouldDrawDaysHeader(true);
        // Same id as rupeeSwitchContainer, so both fields reference the same view; hiding it here
        // hides rupeeSwitchContainer until updateMeterDots makes it visible again.
        rupeeSwitchContainerCopy = view.findViewById(R.id.rupee_switch_cpntainer);
        rupeeSwitchContainerCopy.setVisibility(View.GONE);
        final LinearLayout datePickerArrow = view.findViewById(R.id.date_picker_arrow);
        RelativeLayout datePickerButton = view.findViewById(R.id.date_picker_button);
        // Toggles the app bar that holds the calendar. Example: with calendarExpanded false the
        // arrow turns to 180 degrees, the flag becomes true and the bar expands with animation;
        // the next tap turns the arrow back to 0 and collapses the bar.
        datePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float val = 0;
                if (calendarExpanded) {
                    val = 0;
                } else {
                    val = 180;
                }
                ViewCompat.animate(datePickerArrow).rotation(val).start();
                calendarExpanded = !calendarExpanded;
                appBarLayout.setExpanded(calendarExpanded, true);
            }
        });
        // Works out the date 92 days back; see setDaysAgoFormat for what the call leaves behind.
        setDaysAgoFormat(92);


        // Day taps do nothing; scrolling to another month rewrites the picker label with the first
        // day of that month.
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                setDatePickerText(view, dateFormat.format(firstDayOfNewMonth));
            }
        });
        //load the selected apartment
        selectApartmentFromPrefs();
        //first date will be today
        updateCalendarDate(view, new Date());
        // By this point selectApartmentFromPrefs and updateCalendarDate have run, so the request
        // for today's consumption is already out; the calendar is then made non-interactive,
        // leaving the date fixed to today.
        calendarView.setClickable(false);
        calendarView.setEnabled(false);
    }

    /**
     * English ordinal suffix for a day of month. 11, 12 and 13 return th before the last-digit
     * check; otherwise 1, 21 and 31 give st, 2 and 22 give nd, 3 and 23 give rd, and every other
     * day gives th.
     */
    private String getDaySuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Fills the toolbar spinner with the four dashboard modes and fixes it on Select date, index
     * 3; disabling both the spinner and its container keeps the user from switching modes on this
     * screen.
     */
    private void setupDropdownSpinner() {
        List<String> pickerList = new ArrayList<>();
        pickerList.add("Today");
        pickerList.add("This week");
        pickerList.add("This month");
        pickerList.add("Select date");
        final ArrayAdapter<String> pickerAdapter = new ArrayAdapter<String>(hostActivity,
                R.layout.spinner_default, pickerList);
        pickerAdapter.setDropDownViewResource(R.layout.spinner_text);
        dDownToolbar.setClickable(false);
        toolbarPicker.setEnabled(false);
        toolbarPicker.setClickable(false);
        toolbarPicker.setAdapter(pickerAdapter);
        toolbarPicker.setSelection(3);
    }

    /**
     * Resets the meter label, makes the rupee container's whole subtree clickable, then draws the
     * view for viewMode; values outside 0 to 3 draw nothing. selectedMeterIndex must be a valid
     * index into meters whenever it is not -1.
     */
    private void refreshSelectedView() {
        if (selectedMeterIndex > -1)
            totalTagText.setText(meters.get(selectedMeterIndex).getLocationUser());
        else
            totalTagText.setText("Total");
        setClickableRecursively(rupeeContainer, true);
        switch (viewMode) {
            case 0:
                showDayView();
                break;
            case 1:
                showWeekView();
                break;
            case 2:
                showMonthView();
                break;
            case 3:
                showHourView();
        }
    }

    private void showHourView() {
        //scroll the hour bar when a later hour is selected
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(500, 0);
                }
            }, 80);
        }
        // selectedHour must be 0 to 23 here. The big text shows the day total and the small text
        // the chosen hour, both with one decimal in the default locale; 12.345 becomes 12.3. The
        // comparison dots are hidden in this view.
        Log.d("SelectedSlot", String.valueOf(hourlyConsumption[selectedHour]));
        homeBigText.setText(String.format("%.1f", totalToday));
        smallText.setText(String.format("%.1f", hourlyConsumption[selectedHour]));
        smallDialDot.setVisibility(View.INVISIBLE);
        bigDialDot.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the flag to the view and then depth-first to every descendant; a null view ends that
     * branch without effect.
     */
    private void setClickableRecursively(View v, final boolean isClickAble) {
        if (v == null)
            return;
        v.setClickable(isClickAble);
        if (v instanceof ViewGroup) {
            ViewGroup viewTree = (ViewGroup) v;
            for (int i = 0; i < viewTree.getChildCount(); i++)
                setClickableRecursively(viewTree.getChildAt(i), isClickAble);
        }
    }

    /**
     * Hides the day columns, labels the chosen month from its month button, and shows the chosen
     * month's total in the small text and the third month's total in the big text.
     */
    private void showMonthView() {
        dayDatesContainer.setVisibility(View.GONE);
        // scrollBy with 0 and 0 leaves the scroll position unchanged.
        if (selectedHour > 11) {
            scrollView.scrollBy(0, 0);
        }
        String currentText;
        if (selectedMeterIndex == -1) {
            currentText = "Total";
        } else {
            currentText = meters.get(selectedMeterIndex).getLocationUser();
        }
        // A selectedMonth outside 0 to 2 leaves the labels untouched, and
        // monthlyTotals[selectedMonth] below would then throw.
        switch (selectedMonth) {
            case 0:
                currentMonthText.setVisibility(View.VISIBLE);
                currentMonthText.setText(month1Button.getText());
                totalTagText.setText(currentText);
                break;
            case 1:
                currentMonthText.setVisibility(View.VISIBLE);
                currentMonthText.setText(month2Button.getText());
                totalTagText.setText(currentText);
                break;
            case 2:
                currentMonthText.setVisibility(View.VISIBLE);
                currentMonthText.setText(month3Button.getText());
                totalTagText.setText(currentText);
                break;
        }

        if (currencySelected) {
            //convert to currency according to the slabs
            double amount = calculateSlabCost(monthlyTotals[selectedMonth]);
            int monthCostInt = (int) amount;
            // Amounts above 1000 lose their fraction by truncation, so 1234.56 shows 1234; up to
            // 1000 keeps two decimals, so exactly 1000 shows 1000.00.
            String monthCost = amount > 1000 ? String.valueOf(monthCostInt) : String.format("%.2f", amount);
            smallText.setText(monthCost);
            double amount2 = calculateSlabCost(monthlyTotals[2]);
            //Now Getting total
            int monthCostInt2 = (int) amount2;
            String monthCost2 = amount2 > 1000 ? String.valueOf(monthCostInt2) : String.format("%.2f", amount2);
            homeBigText.setText(monthCost2);
        } else {
            double amount = monthlyTotals[selectedMonth];
            // Without currency the same cutoff keeps one decimal: 999.94 shows 999.9 and 1500.7
            // shows 1500.
            String monthCost = amount > 1000 ? String.valueOf((int) amount) : String.format("%.1f", amount);
            smallText.setText(monthCost);


            double total = monthlyTotals[2];
            String monthCost2 = total > 1000 ? String.valueOf((int) total) : String.format("%.1f", total);
            homeBigText.setText(monthCost2);
        }

        bigDialDot.setVisibility(View.INVISIBLE);
        smallDialDot.setVisibility(View.INVISIBLE);
        bigDialTarget.setVisibility(View.INVISIBLE);
        smallDialTarget.setVisibility(View.INVISIBLE);
    }

    /**
     * Converts a consumption total into a cost across tiered slabs. The total is first divided by
     * 1000. For every slab but the last, the next slab's getSlabKl is used as the size of the
     * current band: usage above it is charged for that size at the current price and the size is
     * subtracted; otherwise the remainder is charged and set to 0. The last slab charges whatever
     * is left at its own price.
     */
    private double calculateSlabCost(double monthlyTotal) {
        double total = 0;
        // An empty list skips the loop and returns 0; a single slab charges everything at its
        // price through the last-slab branch.
        if (slabs != null) {
            double litres = monthlyTotal / 1000;
            for (int i = 0; i < slabs.size(); i++) {
                if (i == slabs.size() - 1) {
                    total += (slabs.get(i).getSlabPrice() * litres);
                    Log.d("fo0r" + String.valueOf(monthlyTotal), String.valueOf(total));
                } else {
                    // Example with slabs (kl 0, price 2) and (kl 10, price 5) and a total of
                    // 15000: litres is 15; slab 0 sees 15 > 10, adds 10 * 2 = 20 and leaves 5; the
                    // last slab adds 5 * 5 = 25, returning 45. A total of 8000 gives 8 * 2 = 16
                    // and then 0 from the last slab.
                    if (litres > slabs.get(i + 1).getSlabKl()) {
                        total += slabs.get(i + 1).getSlabKl() * slabs.get(i).getSlabPrice();
                        litres -= slabs.get(i + 1).getSlabKl();
                        Log.d("fo1r" + String.valueOf(monthlyTotal), String.valueOf(total));
                    } else {
                        total += litres * slabs.get(i).getSlabPrice();
                        Log.d("fo2r" + String.valueOf(monthlyTotal), String.valueOf(total));
                        litres = 0;
                    }
                }
            }
        }
        return total;
    }

    /**
     * Moves a calendar back daysAgo days from now, takes that day's ordinal suffix, and builds a
     * pattern with the suffix as a quoted literal, such as dd'nd' MMM yyyy for the 2nd. The
     * formatter is neither stored nor returned, so the call leaves the fragment's state unchanged.
     */
    private void setDaysAgoFormat(int daysAgo) {
        Calendar calendarBefore = Calendar.getInstance();
        Date dateTo = new Date();
        calendarBefore.setTime(dateTo);
        calendarBefore.add(Calendar.DAY_OF_MONTH, -daysAgo);
        int currentDay = calendarBefore.get(Calendar.DAY_OF_MONTH);
        String dayNumberSuffix = getDaySuffix(currentDay);
        new SimpleDateFormat("dd'" + dayNumberSuffix + "' MMM yyyy", Locale.ENGLISH);
    }

    /**
     * Shows the chosen day and the week total, costed through the slabs when currency is selected,
     * and colours the dots: red when the current value is greater than the previous week's, green
     * otherwise, including equal values.
     */
    private void showWeekView() {
        if (currencySelected) {
            //convert to currency according to the slabs
            double amount = calculateSlabCost(weeklyCurrent[selectedWeek]);
            int slotCostInt = (int) amount;
            String slotText = amount > 1000 ? String.valueOf(slotCostInt) : String.format("%.2f", amount);
            double amount2 = calculateSlabCost(totalWeek);
            //Now Getting total
            int totalCostInt = (int) amount2;
            String totalText = amount2 > 1000 ? String.valueOf(totalCostInt) : String.format("%.2f", amount2);
            smallText.setText(slotText);
            homeBigText.setText(totalText);
        } else {
            double amount = weeklyCurrent[selectedWeek];
            String slotText = amount > 1000 ? String.valueOf((int) amount) : String.format("%.1f", amount);
            double total = totalWeek;
            String totalText = total > 1000 ? String.valueOf((int) total) : String.format("%.1f", total);
            smallText.setText(slotText);
            homeBigText.setText(totalText);
        }

        Log.d("CurrentWeek,Pastweek", String.valueOf(weeklyCurrent[selectedWeek]) + String.valueOf(weeklyPrevious[selectedWeek]));
        if (weeklyCurrent[selectedWeek] > weeklyPrevious[selectedWeek]) {
            smallDialDot.setImageResource(R.drawable.red_dot);
        } else {
            smallDialDot.setImageResource(R.drawable.green_dot);
        }
        if (totalWeek > totalPreviousWeek) {
            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);
        }
    }

    /**
     * Same scheme as showWeekView but for hours: the chosen hour and totalToday, with dots
     * comparing against yesterdayHourly and totalYesterday, red only on a strict increase.
     */
    private void showDayView() {
        Log.d("SelectedHour", String.valueOf(selectedHour));
        //scroll the hour bar when a later hour is selected
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(500, 0);
                }
            }, 80);
        }
        // In currency mode both the slot and the day total go through calculateSlabCost before
        // formatting, and the cutoff rule from showMonthView applies.
        if (currencySelected) {
            double amount = calculateSlabCost(hourlyConsumption[selectedHour]);
            int slotCostInt = (int) amount;
            String slotText = amount > 1000 ? String.valueOf(slotCostInt) : String.format("%.2f", amount);
            double amount2 = calculateSlabCost(totalToday);
            //Now Getting total
            int totalCostInt = (int) amount2;
            String totalText = amount2 > 1000 ? String.valueOf(totalCostInt) : String.format("%.2f", amount2);
            smallText.setText(slotText);
            homeBigText.setText(totalText);
        } else {

            double amount = hourlyConsumption[selectedHour];
            String slotText = amount > 1000 ? String.valueOf((int) amount) : String.format("%.1f", amount);
            double total = totalToday;
            String totalText = total > 1000 ? String.valueOf((int) total) : String.format("%.1f", total);
            smallText.setText(slotText);
            homeBigText.setText(totalText);
        }
        // Logs both days for all 24 slots; the loop bound comes from yesterdayHourly, which has
        // the same 24 slots as hourlyConsumption.
        for (int j = 0; j < yesterdayHourly.length; j++) {
            Log.d("ConsumptionYesterday", String.valueOf(yesterdayHourly[j]));
            Log.d("ConsumptionToday", String.valueOf(hourlyConsumption[j]));
        }
        if (hourlyConsumption[selectedHour] > yesterdayHourly[selectedHour]) {
            smallDialDot.setImageResource(R.drawable.red_dot);
        } else {
            smallDialDot.setImageResource(R.drawable.green_dot);
        }
        if (totalToday > totalYesterday) {
            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);
        }
    }

    /**
     * Clears the dots, then sets arrows, dial markers and containers for the meter position. With
     * one meter no dots are added and both arrows are hidden. With several, the previous arrow is
     * hidden on the total (-1) and the next arrow on the last meter, and meters.size() + 1 dots
     * are added.
     */
    private void updateMeterDots(int meterIndex) {

        bottomDotsContainer.removeAllViews();
        if (meters.size() == 1) {
            currentMonthText.setVisibility(View.INVISIBLE);
            currentMonthText.setTextSize(18);
            prevMeterButton.setVisibility(View.INVISIBLE);
            nextMeterButton.setVisibility(View.INVISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            smallDialDot.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            smallDialTarget.setVisibility(View.INVISIBLE);
            bottomDotsContainer.setVisibility(View.VISIBLE);
            slotContainer.setVisibility(View.VISIBLE);
            rupeeSwitchContainer.setVisibility(View.VISIBLE);
        } else {
            if (meterIndex == -1) {
                currentMonthText.setTextSize(18);
                currentMonthText.setVisibility(View.INVISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);
                prevMeterButton.setVisibility(View.INVISIBLE);
                nextMeterButton.setVisibility(View.VISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);
            } else if (meterIndex == meters.size() - 1) {
                currentMonthText.setTextSize(18);
                currentMonthText.setVisibility(View.INVISIBLE);
                prevMeterButton.setVisibility(View.VISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);
                nextMeterButton.setVisibility(View.INVISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);
            } else {
                currentMonthText.setTextSize(18);
                currentMonthText.setVisibility(View.INVISIBLE);
                prevMeterButton.setVisibility(View.VISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);
                nextMeterButton.setVisibility(View.VISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);
            }

            //one dot for the total plus one per meter
            for (int i = 0; i < meters.size() + 1; i++) {

                ImageView imageView = new ImageView(getContext());
                final float scale = getContext().getResources().getDisplayMetrics().density;
                // Dot size is 10 dp converted to pixels and rounded: density 2.0 gives 20 pixels
                // wide and 18 high; density 3.0 gives 30.5, truncated to 30, and 28 high.
                final int dotSize = (int) (10 * scale + 0.5f);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize - 2));
                // Dot 0 stands for the total and dot i for meter i-1, so the filled dot marks the
                // selection: with meterIndex -1 dot 0 is filled, and with meterIndex 1 dot 2 is.
                if (i - 1 == meterIndex) {
                    imageView.setImageResource(R.drawable.meterdot2);
                    imageView.setPadding(5, 5, 5, 5);
                } else {

                    imageView.setImageResource(R.drawable.meterdot);
                    imageView.setPadding(5, 5, 5, 5);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bottomDotsContainer.addView(imageView);
            }
        }
    }

    /**
     * Finds the latest whole hour of today that the current time has passed and stores it in
     * MainActivity.timecreated, then sets the selection to the last hour, colours and highlights
     * the hour labels, limits the touch bar and installs the bill click handler.
     */
    private void initSelectedHour() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Current time in milliseconds, compared against each hour boundary of today below.
        long time = new Date().getTime();

        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.ENGLISH);
        //check the current time against each hour of today
        try {
            String today =  simpleDateFormat.format(new Date());
            // The checks are independent, so the last boundary passed wins: at 14:30 every check
            // from 01-00 to 14-00 passes, leaving selectedHour at 14 and timecreated at 14:00
            // today until selectedHour is overwritten below. Before 01:00 none pass and
            // timecreated is not assigned.
            if (time > new Date(simpleDateFormatHour.parse(today+ " 01-00").getTime()).getTime()) {
                selectedHour = 1;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 01-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 02-00").getTime()).getTime()) {
                selectedHour = 2;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 02-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 03-00").getTime()).getTime()) {
                selectedHour = 3;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 03-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 04-00").getTime()).getTime()) {
                selectedHour = 4;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 04-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 05-00").getTime()).getTime()) {
                selectedHour = 5;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 05-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 06-00").getTime()).getTime()) {
                selectedHour = 6;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 06-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 07-00").getTime()).getTime()) {
                selectedHour = 7;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 7-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 08-00").getTime()).getTime()) {
                selectedHour = 8;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 08-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 09-00").getTime()).getTime()) {
                selectedHour = 9;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 09-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 10-00").getTime()).getTime()) {
                selectedHour = 10;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 10-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 11-00").getTime()).getTime()) {
                selectedHour = 11;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 11-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 12-00").getTime()).getTime()) {
                selectedHour = 12;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 12-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 13-00").getTime()).getTime()) {
                selectedHour = 13;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 13-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 14-00").getTime()).getTime()) {
                selectedHour = 14;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 14-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 15-00").getTime()).getTime()) {
                selectedHour = 15;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 15-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 16-00").getTime()).getTime()) {
                selectedHour = 16;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 16-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 17-00").getTime()).getTime()) {
                selectedHour = 17;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 17-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 18-00").getTime()).getTime()) {
                selectedHour = 18;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 18-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 19-00").getTime()).getTime()) {
                selectedHour = 19;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 19-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 20-00").getTime()).getTime()) {
                selectedHour = 20;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 20-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 21-00").getTime()).getTime()) {
                selectedHour = 21;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 21-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 22-00").getTime()).getTime()) {
                selectedHour = 22;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 22-00").getTime()).getTime();
            }
            if (time > new Date(simpleDateFormatHour.parse(today + " 23-00").getTime()).getTime()) {
                selectedHour = 23;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 23-00").getTime()).getTime();
            }
            // SimpleDateFormat parses leniently by default, so 24-00 rolls over to midnight at the
            // start of the next day, which the current time has not reached.
            if (time > new Date(simpleDateFormatHour.parse(today + " 24-00").getTime()).getTime()) {
                selectedHour = 1;
                ((MainActivity)hostActivity).timecreated=new Date(simpleDateFormatHour.parse(today + " 24-00").getTime()).getTime();
            }

            //the whole day is available on the date view
            selectedHour= 23;
            // hourHighlightLimit copies the 23 just set, marking all 24 hours active. If a
            // ParseException is thrown earlier, both assignments are skipped, the limit keeps its
            // earlier value and a short toast appears.
            hourHighlightLimit = selectedHour;
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(hostActivity, "Exception 1", Toast.LENGTH_SHORT).show();
        }
        // Colours are applied after the try block, so they use whichever limit was reached; with
        // 23 every hour ends up active, and slot 23 then gets the regular font.
        updateHourTextColors();
        highlightHourText(23);
        // The touch bar receives the limit and the selection as a two-element array and is
        // redrawn.
        touchBar.setMaxSlotAvailable(new int[]{hourHighlightLimit, selectedHour});
        touchBar.invalidate();
        calendarView.setEnabled(false);

        billContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the NA status reacts to a tap, with an info dialog; apartment must be set
                // before the first tap.
                if (apartment.getBillPaid().equals("NA")) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                    adb.setTitle("Bill info");
                    adb.setMessage("This has been disabled by your \n Facility Manager");
                    adb.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.create().show();
                }
            }
        });
    }

    /**
     * Marks one day as selected with the regular font and white text in both rows; indexes outside
     * 0 to 6 change nothing. It does not reset other days, which is why barExited runs
     * updateWeekTextColors first.
     */
    private void highlightWeekText(int weekNumber) {
        Typeface robotoRegular = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_regular.ttf");
        switch (weekNumber) {
            case 0:
                topWeekText1.setTypeface(robotoRegular);
                bottomWeekText1.setTypeface(robotoRegular);
                bottomWeekText1.setTextColor(getResources().getColor(R.color.white));
                topWeekText1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                bottomWeekText2.setTypeface(robotoRegular);
                topWeekText2.setTypeface(robotoRegular);
                bottomWeekText2.setTextColor(getResources().getColor(R.color.white));
                topWeekText2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                bottomWeekText3.setTypeface(robotoRegular);
                topWeekText3.setTypeface(robotoRegular);
                bottomWeekText3.setTextColor(getResources().getColor(R.color.white));
                topWeekText3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                topWeekText4.setTypeface(robotoRegular);
                bottomWeekText4.setTypeface(robotoRegular);
                bottomWeekText4.setTextColor(getResources().getColor(R.color.white));
                topWeekText4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                bottomWeekText5.setTypeface(robotoRegular);
                topWeekText5.setTypeface(robotoRegular);
                bottomWeekText5.setTextColor(getResources().getColor(R.color.white));
                topWeekText5.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                topWeekText6.setTypeface(robotoRegular);
                bottomWeekText6.setTypeface(robotoRegular);
                bottomWeekText6.setTextColor(getResources().getColor(R.color.white));
                topWeekText6.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                bottomWeekText7.setTypeface(robotoRegular);
                topWeekText7.setTypeface(robotoRegular);
                bottomWeekText7.setTextColor(getResources().getColor(R.color.white));
                topWeekText7.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Draws days 0 to weekHighlightLimit as active, with the light font, white top text and
     * header-coloured bottom text, and later days grey. Example: a limit of 3 leaves days 0 to 3
     * active and greys 4 to 6. Resetting the light font also clears an earlier highlight inside
     * the active range.
     */
    private void updateWeekTextColors() {

        for (int i = 0; i <= weekHighlightLimit; i++) {
            Typeface robotoLight = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");
            switch (i) {
                case 0:

                    topWeekText1.setTypeface(robotoLight);
                    bottomWeekText1.setTypeface(robotoLight);

                    bottomWeekText1.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText1.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1:

                    bottomWeekText2.setTypeface(robotoLight);
                    topWeekText2.setTypeface(robotoLight);
                    bottomWeekText2.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:

                    bottomWeekText3.setTypeface(robotoLight);
                    topWeekText3.setTypeface(robotoLight);
                    bottomWeekText3.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:

                    bottomWeekText4.setTypeface(robotoLight);
                    topWeekText4.setTypeface(robotoLight);
                    bottomWeekText4.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText4.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:

                    bottomWeekText5.setTypeface(robotoLight);
                    topWeekText5.setTypeface(robotoLight);
                    bottomWeekText5.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText5.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 5:

                    bottomWeekText6.setTypeface(robotoLight);
                    topWeekText6.setTypeface(robotoLight);
                    bottomWeekText6.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText6.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 6:

                    topWeekText7.setTypeface(robotoLight);
                    bottomWeekText7.setTypeface(robotoLight);

                    bottomWeekText7.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekText7.setTextColor(getResources().getColor(R.color.white));
                    break;

            }
        }
        for (int i = weekHighlightLimit + 1; i < 7; i++) {
            switch (i) {
                case 0:

                    bottomWeekText1.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:

                    bottomWeekText2.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:

                    bottomWeekText3.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:

                    bottomWeekText4.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:

                    bottomWeekText5.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:

                    bottomWeekText6.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:

                    bottomWeekText7.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekText7.setTextColor(getResources().getColor(R.color.greytext));
                    break;

            }
        }
    }

    /**
     * The parameter shadows the selectedHour field. Marks one slot as selected with the regular
     * font, white time text and header-coloured type text in both rows; slots outside 0 to 23
     * change nothing.
     */
    private void highlightHourText(int selectedHour) {
        Typeface robotoRegular = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_regular.ttf");
        switch (selectedHour) {
            case 0:
                hourTime1.setTypeface(robotoRegular);
                hourTime1.setTextColor(getResources().getColor(R.color.white));
                hourType1.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom1.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom1.setTypeface(robotoRegular);
                hourTypeBottom1.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 1:
                hourTime2.setTextColor(getResources().getColor(R.color.white));
                hourTime2.setTypeface(robotoRegular);
                hourType2.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom2.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom2.setTypeface(robotoRegular);
                hourTypeBottom2.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 2:
                hourTime3.setTextColor(getResources().getColor(R.color.white));
                hourTime3.setTypeface(robotoRegular);
                hourType3.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom3.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom3.setTypeface(robotoRegular);
                hourTypeBottom3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 3:
                hourTime4.setTextColor(getResources().getColor(R.color.white));
                hourTime4.setTypeface(robotoRegular);
                hourType4.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom4.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom4.setTypeface(robotoRegular);
                hourTypeBottom4.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 4:
                hourTime5.setTextColor(getResources().getColor(R.color.white));
                hourTime5.setTypeface(robotoRegular);
                hourType5.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom5.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom5.setTypeface(robotoRegular);
                hourTypeBottom5.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 5:
                hourTime6.setTextColor(getResources().getColor(R.color.white));
                hourTime6.setTypeface(robotoRegular);
                hourType6.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom6.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom6.setTypeface(robotoRegular);
                hourTypeBottom6.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 6:
                hourTime7.setTextColor(getResources().getColor(R.color.white));
                hourTime7.setTypeface(robotoRegular);
                hourType7.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom7.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom7.setTypeface(robotoRegular);
                hourTypeBottom7.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 7:
                hourTime8.setTextColor(getResources().getColor(R.color.white));
                hourTime8.setTypeface(robotoRegular);
                hourType8.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom8.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom8.setTypeface(robotoRegular);
                hourTypeBottom8.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 8:
                hourTime9.setTextColor(getResources().getColor(R.color.white));
                hourTime9.setTypeface(robotoRegular);
                hourType9.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom9.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom9.setTypeface(robotoRegular);
                hourTypeBottom9.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 9:
                hourTime10.setTextColor(getResources().getColor(R.color.white));
                hourTime10.setTypeface(robotoRegular);
                hourType10.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom10.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom10.setTypeface(robotoRegular);
                hourTypeBottom10.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 10:
                hourTime11.setTextColor(getResources().getColor(R.color.white));
                hourTime11.setTypeface(robotoRegular);
                hourType11.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom11.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom11.setTypeface(robotoRegular);
                hourTypeBottom11.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 11:
                hourTime12.setTextColor(getResources().getColor(R.color.white));
                hourTime12.setTypeface(robotoRegular);
                hourType12.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom12.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom12.setTypeface(robotoRegular);
                hourTypeBottom12.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 12:
                hourTime13.setTextColor(getResources().getColor(R.color.white));
                hourTime13.setTypeface(robotoRegular);
                hourType13.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom13.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom13.setTypeface(robotoRegular);
                hourTypeBottom13.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 13:
                hourTime14.setTextColor(getResources().getColor(R.color.white));
                hourTime14.setTypeface(robotoRegular);
                hourType14.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom14.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom14.setTypeface(robotoRegular);
                hourTypeBottom14.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 14:
                hourTime15.setTextColor(getResources().getColor(R.color.white));
                hourTime15.setTypeface(robotoRegular);
                hourType15.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom15.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom15.setTypeface(robotoRegular);
                hourTypeBottom15.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 15:
                hourTime16.setTextColor(getResources().getColor(R.color.white));
                hourTime16.setTypeface(robotoRegular);
                hourType16.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom16.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom16.setTypeface(robotoRegular);
                hourTypeBottom16.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 16:
                hourTime17.setTextColor(getResources().getColor(R.color.white));
                hourTime17.setTypeface(robotoRegular);
                hourType17.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom17.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom17.setTypeface(robotoRegular);
                hourTypeBottom17.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 17:
                hourTime18.setTextColor(getResources().getColor(R.color.white));
                hourTime18.setTypeface(robotoRegular);
                hourType18.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom18.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom18.setTypeface(robotoRegular);
                hourTypeBottom18.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 18:
                hourTime19.setTextColor(getResources().getColor(R.color.white));
                hourTime19.setTypeface(robotoRegular);
                hourType19.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom19.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom19.setTypeface(robotoRegular);
                hourTypeBottom19.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 19:
                hourTime20.setTextColor(getResources().getColor(R.color.white));
                hourTime20.setTypeface(robotoRegular);
                hourType20.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom20.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom20.setTypeface(robotoRegular);
                hourTypeBottom20.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 20:
                hourTime21.setTextColor(getResources().getColor(R.color.white));
                hourTime21.setTypeface(robotoRegular);
                hourType21.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom21.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom21.setTypeface(robotoRegular);
                hourTypeBottom21.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 21:
                hourTime22.setTextColor(getResources().getColor(R.color.white));
                hourTime22.setTypeface(robotoRegular);
                hourType22.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom22.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom22.setTypeface(robotoRegular);
                hourTypeBottom22.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 22:
                hourTime23.setTextColor(getResources().getColor(R.color.white));
                hourTime23.setTypeface(robotoRegular);
                hourType23.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom23.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom23.setTypeface(robotoRegular);
                hourTypeBottom23.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 23:
                hourTime24.setTextColor(getResources().getColor(R.color.white));
                hourTime24.setTypeface(robotoRegular);
                hourType24.setTextColor(getResources().getColor(R.color.headercolor));

                hourTimeBottom24.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottom24.setTypeface(robotoRegular);
                hourTypeBottom24.setTextColor(getResources().getColor(R.color.headercolor));
                break;
        }
    }

    /**
     * Greys slots hourHighlightLimit to 23, then redraws slots 0 to hourHighlightLimit as active
     * with the light font. Example: a limit of 10 greys 11 to 23 and makes 0 to 10 active. The
     * light font also clears any earlier highlight, which is why highlightHourText is called
     * afterwards.
     */
    private void updateHourTextColors() {
        for (int i = hourHighlightLimit; i < 24; i++) {
            switch (i) {
                case 0:
                    hourTime1.setTextColor(getResources().getColor(R.color.greytext));
                    hourType1.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom1.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:
                    hourTime2.setTextColor(getResources().getColor(R.color.greytext));
                    hourType2.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom2.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    hourTime3.setTextColor(getResources().getColor(R.color.greytext));
                    hourType3.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom3.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    hourTime4.setTextColor(getResources().getColor(R.color.greytext));
                    hourType4.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom4.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    hourTime5.setTextColor(getResources().getColor(R.color.greytext));
                    hourType5.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom5.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    hourTime6.setTextColor(getResources().getColor(R.color.greytext));
                    hourType6.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom6.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    hourTime7.setTextColor(getResources().getColor(R.color.greytext));
                    hourType7.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom7.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom7.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 7:
                    hourTime8.setTextColor(getResources().getColor(R.color.greytext));
                    hourType8.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom8.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom8.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 8:
                    hourTime9.setTextColor(getResources().getColor(R.color.greytext));
                    hourType9.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom9.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom9.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 9:
                    hourTime10.setTextColor(getResources().getColor(R.color.greytext));
                    hourType10.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom10.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom10.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 10:
                    hourTime11.setTextColor(getResources().getColor(R.color.greytext));
                    hourType11.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom11.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom11.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 11:
                    hourTime12.setTextColor(getResources().getColor(R.color.greytext));
                    hourType12.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom12.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom12.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 12:
                    hourTime13.setTextColor(getResources().getColor(R.color.greytext));
                    hourType13.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom13.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom13.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 13:
                    hourTime14.setTextColor(getResources().getColor(R.color.greytext));
                    hourType14.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom14.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom14.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 14:
                    hourTime15.setTextColor(getResources().getColor(R.color.greytext));
                    hourType15.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom15.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom15.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 15:
                    hourTime16.setTextColor(getResources().getColor(R.color.greytext));
                    hourType16.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom16.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom16.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 16:
                    hourTime17.setTextColor(getResources().getColor(R.color.greytext));
                    hourType17.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottom17.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom17.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 17:
                    hourTime18.setTextColor(getResources().getColor(R.color.greytext));
                    hourType18.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom18.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom18.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 18:
                    hourTime19.setTextColor(getResources().getColor(R.color.greytext));
                    hourType19.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom19.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom19.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 19:
                    hourTime20.setTextColor(getResources().getColor(R.color.greytext));
                    hourType20.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom20.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom20.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 20:
                    hourTime21.setTextColor(getResources().getColor(R.color.greytext));
                    hourType21.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom21.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom21.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 21:
                    hourTime22.setTextColor(getResources().getColor(R.color.greytext));
                    hourType22.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom22.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom22.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 22:
                    hourTime23.setTextColor(getResources().getColor(R.color.greytext));
                    hourType23.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom23.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom23.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 23:
                    hourTime24.setTextColor(getResources().getColor(R.color.greytext));
                    hourType24.setTextColor(getResources().getColor(R.color.greytext));

                    hourTimeBottom24.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottom24.setTextColor(getResources().getColor(R.color.greytext));
                    break;

            }
        }
        // The active pass runs second so the slot at the limit, painted by both loops, ends up
        // active rather than grey.
        for (int i = 0; i <= hourHighlightLimit; i++) {
            Typeface robotoLight = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");
            switch (i) {
                case 0:

                    hourTime1.setTypeface(robotoLight);
                    hourTimeBottom1.setTypeface(robotoLight);

                    hourTime1.setTextColor(getResources().getColor(R.color.white));
                    hourType1.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom1.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom1.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 1:

                    hourTime2.setTypeface(robotoLight);
                    hourTimeBottom2.setTypeface(robotoLight);

                    hourTime2.setTextColor(getResources().getColor(R.color.white));
                    hourType2.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom2.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom2.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 2:

                    hourTime3.setTypeface(robotoLight);
                    hourTimeBottom3.setTypeface(robotoLight);

                    hourTime3.setTextColor(getResources().getColor(R.color.white));
                    hourType3.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom3.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom3.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 3:

                    hourTime4.setTypeface(robotoLight);
                    hourTimeBottom4.setTypeface(robotoLight);

                    hourTime4.setTextColor(getResources().getColor(R.color.white));
                    hourType4.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom4.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom4.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 4:

                    hourTime5.setTypeface(robotoLight);
                    hourTimeBottom5.setTypeface(robotoLight);

                    hourTime5.setTextColor(getResources().getColor(R.color.white));
                    hourType5.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom5.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom5.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 5:

                    hourTime6.setTypeface(robotoLight);
                    hourTimeBottom6.setTypeface(robotoLight);

                    hourTime6.setTextColor(getResources().getColor(R.color.white));
                    hourType6.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom6.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom6.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 6:

                    hourTime7.setTypeface(robotoLight);
                    hourTimeBottom7.setTypeface(robotoLight);

                    hourTime7.setTextColor(getResources().getColor(R.color.white));
                    hourType7.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom7.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom7.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 7:

                    hourTime8.setTypeface(robotoLight);
                    hourTimeBottom8.setTypeface(robotoLight);

                    hourTime8.setTextColor(getResources().getColor(R.color.white));
                    hourType8.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom8.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom8.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 8:

                    hourTime9.setTypeface(robotoLight);
                    hourTimeBottom9.setTypeface(robotoLight);

                    hourTime9.setTextColor(getResources().getColor(R.color.white));
                    hourType9.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom9.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom9.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 9:

                    hourTime10.setTypeface(robotoLight);
                    hourTimeBottom10.setTypeface(robotoLight);

                    hourTime10.setTextColor(getResources().getColor(R.color.white));
                    hourType10.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom10.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom10.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 10:

                    hourTime11.setTypeface(robotoLight);
                    hourTimeBottom11.setTypeface(robotoLight);

                    hourTime11.setTextColor(getResources().getColor(R.color.white));
                    hourType11.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom11.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom11.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 11:

                    hourTime12.setTypeface(robotoLight);
                    hourTimeBottom12.setTypeface(robotoLight);

                    hourTime12.setTextColor(getResources().getColor(R.color.white));
                    hourType12.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom12.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom12.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 12:

                    hourTime13.setTypeface(robotoLight);
                    hourTimeBottom13.setTypeface(robotoLight);

                    hourTime13.setTextColor(getResources().getColor(R.color.white));
                    hourType13.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom13.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom13.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 13:

                    hourTime14.setTypeface(robotoLight);
                    hourTimeBottom14.setTypeface(robotoLight);

                    hourTime14.setTextColor(getResources().getColor(R.color.white));
                    hourType14.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom14.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom14.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 14:

                    hourTime15.setTypeface(robotoLight);
                    hourTimeBottom15.setTypeface(robotoLight);

                    hourTime15.setTextColor(getResources().getColor(R.color.white));
                    hourType15.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom15.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom15.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 15:

                    hourTime16.setTypeface(robotoLight);
                    hourTimeBottom16.setTypeface(robotoLight);

                    hourTime16.setTextColor(getResources().getColor(R.color.white));
                    hourType16.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom16.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom16.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 16:

                    hourTime17.setTypeface(robotoLight);
                    hourTimeBottom17.setTypeface(robotoLight);

                    hourTime17.setTextColor(getResources().getColor(R.color.white));
                    hourType17.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom17.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom17.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 17:

                    hourTime18.setTypeface(robotoLight);
                    hourTimeBottom18.setTypeface(robotoLight);

                    hourTime18.setTextColor(getResources().getColor(R.color.white));
                    hourType18.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom18.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom18.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 18:

                    hourTime19.setTypeface(robotoLight);
                    hourTimeBottom19.setTypeface(robotoLight);

                    hourTime19.setTextColor(getResources().getColor(R.color.white));
                    hourType19.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom19.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom19.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 19:

                    hourTime20.setTypeface(robotoLight);
                    hourTimeBottom20.setTypeface(robotoLight);

                    hourTime20.setTextColor(getResources().getColor(R.color.white));
                    hourType20.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom20.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom20.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 20:

                    hourTime21.setTypeface(robotoLight);
                    hourTimeBottom21.setTypeface(robotoLight);

                    hourTime21.setTextColor(getResources().getColor(R.color.white));
                    hourType21.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom21.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom21.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 21:

                    hourTime22.setTypeface(robotoLight);
                    hourTimeBottom22.setTypeface(robotoLight);

                    hourTime22.setTextColor(getResources().getColor(R.color.white));
                    hourType22.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom22.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom22.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 22:

                    hourTime23.setTypeface(robotoLight);
                    hourTimeBottom23.setTypeface(robotoLight);

                    hourTime23.setTextColor(getResources().getColor(R.color.white));
                    hourType23.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom23.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom23.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 23:

                    hourTime24.setTypeface(robotoLight);
                    hourTimeBottom24.setTypeface(robotoLight);

                    hourTime24.setTextColor(getResources().getColor(R.color.white));
                    hourType24.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottom24.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottom24.setTextColor(getResources().getColor(R.color.headercolor));
                    break;

            }
        }
    }

    /**
     * Sets the label and calendar to the given date, shows the loader, and asks DashboardHelper
     * for that date's consumption, formatted as year-month-day, for the selected apartment; the
     * reply comes back to dataReceived or errorGettingData.
     */
    private void updateCalendarDate(View view, Date dateToSelect) {
        setDatePickerText(view, dateFormat.format(dateToSelect));
        if (calendarView != null)
            calendarView.setCurrentDate(dateToSelect);
        ((MainActivity) hostActivity).showProcesssIndicator(true, loader);
        String todaySelected = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dateToSelect);
        String[] userMobile = LoginHandler.getUserMobile(hostActivity);
        String authToken = hostActivity.getSharedPreferences(
                "login_details", Activity.MODE_PRIVATE).getString("authToken", null);
        // The registration id comes from FirebaseInstanceId here rather than from the stored
        // fcm_token that onResume reads.
        String regId = FirebaseInstanceId.getInstance().getToken();
        DashboardHelper.getConsumptionOfDate(userMobile[1], userMobile[0], selectedApartmentId,
                authToken, regId, todaySelected, this);
    }

    /**
     * Selector 0 is the hour bar and 1 the day bar; any other selector is ignored. A touch updates
     * the selection and redraws, recolouring without the highlight that barExited adds.
     */
    @Override
    public void barTouched(int selector, int index) {
        Log.d("Bar", "barTouched " + String.valueOf(selector) + "-" + String.valueOf(index));
        switch (selector) {
            case 0:
                selectedHour = index;
                refreshSelectedView();
                updateHourTextColors();
                break;
            case 1:
                selectedWeek = index;
                refreshSelectedView();
                updateWeekTextColors();
                break;
        }
    }

    /**
     * While the finger moves into a slot only the selection and the numbers change; label colours
     * wait for barExited.
     */
    @Override
    public void barEntered(int selector, int index) {
        Log.d("Bar", "barEntered " + String.valueOf(selector) + "-" + String.valueOf(index));
        switch (selector) {
            case 0:
                selectedHour = index;
                refreshSelectedView();
                break;
            case 1:
                selectedWeek = index;
                refreshSelectedView();
                break;
        }
    }

    /**
     * Release of the bar: logs an analytics event through MainActivity, then recolours and
     * highlights the final slot. For the day bar the event is logged before the redraw, for the
     * hour bar after it.
     */
    @Override
    public void barExited(int selector, int index) {
        Log.d("Bar", "barExited " + String.valueOf(selector) + "-" + String.valueOf(index));
        switch (selector) {
            case 0:
                selectedHour = index;
                refreshSelectedView();
                ((MainActivity) hostActivity).logevent("Dashboard_Slider", "Hour" + String.valueOf(selectedHour), "Touch Event");
                updateHourTextColors();
                highlightHourText(selectedHour);
                break;
            case 1:
                selectedWeek = index;
                ((MainActivity) hostActivity).logevent("Dashboard_Slider", "Week" + String.valueOf(selectedWeek), "Touch Event");
                refreshSelectedView();
                updateWeekTextColors();
                highlightWeekText(selectedWeek);
                break;
        }
    }

    /**
     * Names and ids arrive as parallel arrays. The spinner position is that of the id equal to
     * selectedApartmentId after trimming, 0 when none matches and the last match when several do.
     * Example: ids 12 and 7 with 7 selected give position 1.
     */
    @Override
    public void apartmentRetrievalSuccess(String[] apartments, String[] apartmentIds) {
        int selected = 0;
        int index = 0;
        List<Integer> apartmentList = new ArrayList<>();
        apartmentNames = new ArrayList<>(Arrays.asList(apartments));

        for (String id : apartmentIds) {
            if (id.trim().equals(String.valueOf(selectedApartmentId).trim())) {
                selected = index;
            }
            // Adding at index is an append here, since index counts the entries already added;
            // parseInt throws NumberFormatException for a non-numeric id.
            apartmentList.add(index, Integer.parseInt(id));
            index++;
        }
        ((MainActivity) hostActivity).loadSpinnerView(apartmentNames, selected, apartmentList, false);
    }

    /**
     * Forces logout only when the error is JSON with a reason that, lower-cased, equals
     * unauthorized device token request; text that is not JSON or lacks a reason is printed and
     * otherwise ignored.
     */
    @Override
    public void apartmentRetrievalFailure(String error) {
        try {
            JSONObject errorJson = new JSONObject(error);
            if ((errorJson.getString("reason").toLowerCase().equals("unauthorized device token request"))) {
                ((MainActivity) hostActivity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the helpers the context captured in onCreateView.
     */
    @Override
    public Context getInstance() {
        return appContext;
    }

    /**
     * Called once apartment data has been loaded: hides the loader, stops the refresh spinner,
     * then repeats loadApartmentsData's steps and redraws the current view. The boolean argument
     * is not read.
     */
    @Override
    public void loadData(boolean b) {
        System.out.println("step 2");

        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
        MainActivity.refreshLayout.setRefreshing(false);

        apartments = dataHelper
                .loadApartments();
        if (apartments != null && apartments.size() != 0) {
            selectApartmentFromPrefs();
            updateBillInfo();
            refreshSelectedView();
        }
    }

    /**
     * fetchData and the six-list loadData are required by the implemented interfaces and do
     * nothing in this fragment.
     */
    @Override
    public void fetchData(String result) {

    }

    @Override
    public void loadData(List<Apartment> apartments, List<DailyData> dailyDataList, List<Slabs> slabs
            , List<TwoHourForMeter> twoHourDataList, List<Meter> meterList, List<Alert> alerts) {

    }

    /**
     * Reads the apartment id stored under aptSelected, a different key from the
     * apartmentIdSelected used elsewhere in this class, and on success reloads that apartment and
     * redraws the bill card. On error MainActivity's block screen is shown instead. The
     * aptSelected argument is not read.
     */
    @Override
    public void loadBillData(Boolean error, Integer aptSelected) {
        final int storedApartmentId = hostActivity.getSharedPreferences("defaults_pref",
                Context.MODE_PRIVATE).getInt("aptSelected", -1);
        // DashboardFragment.loader is a static field of another fragment and must be non-null
        // here; its visibility decides whether this fragment's loader is hidden right away.
        if (DashboardFragment.loader.isShown())
            ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
        if (!error) {
            // runOnUiThread makes the view updates run on the main thread whichever thread
            // delivers the callback.
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apartment = new DataHelper(getContext()).getApartment(storedApartmentId);
                    updateBillInfo();
                    if (!DashboardFragment.isCalledOnce())
                        billLoader.setVisibility(View.GONE);
                    ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
                }
            });
        } else {
            ((MainActivity) hostActivity).loadBlockScreen();
        }
    }

    /**
     * The daily-consumption and target callbacks below are left empty in this fragment.
     */
    @Override
    public void updateDailyConsumption(Double totalConsumption, Double totalPrevious, HashMap<Integer,
            ArrayList<Double>> currentConsumption) {
    }

    @Override
    public void tagetSetFailure(String error) {

    }

    @Override
    public void targetSetSuccessfully(String result) {

    }

    @Override
    public void slowInternet(String slowConRes) {

    }

    /**
     * Sums the delivered values into totalConsumption, so 2.5 and 4.0 give 6.5, then reads the
     * hourly JSON saved under datehourlydata, rebuilds the totals and redraws, all on the UI
     * thread.
     */
    @Override
    public void dataReceived(ArrayList<Double> count) {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
                totalConsumption = 0.0;
                for (Double s : count) {
                    Log.d("TotaltDate", String.valueOf(s));
                    totalConsumption = totalConsumption + s;
                    Log.d("TotaltOfDate", String.valueOf(totalConsumption));
                }
                SharedPreferences prefs = hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
                hourlyDataJson = prefs.getString("datehourlydata", "");

                try {
                    // An empty or malformed string throws JSONException, which is printed, and
                    // hourlyData keeps its previous value, null on the first response.
                    hourlyData = new JSONArray(hourlyDataJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Order matters: the totals must be rebuilt before refreshSelectedView reads
                // hourlyConsumption and totalToday.
                computeConsumptionTotals();
                refreshSelectedView();
            }
        });
    }

    /**
     * Hides the loader, forces logout for the unauthorized-device reason, and then in every case
     * sends an error report through CrashHelper with the status code, the error body plus request
     * URL, a timestamp and the device token. x_msin and token are not read.
     */
    @Override
    public void errorGettingData(String errorDataFetching, int errorStatusCode, String requestUrl, String x_msin, String token) {
        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);

        System.out.println("step 3");
        try {
            JSONObject errorJson = new JSONObject(errorDataFetching);
            if ((errorJson.getString("reason").toLowerCase()).equals("unauthorized device token request")) {
                ((MainActivity) hostActivity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Date date = new Date();
        String bodyToSend;
        // The timestamp pattern uses the default locale and includes the time zone name.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String timeOfCrash = timeFormat.format(date);
        String[] userData = LoginHandler.getUserMobile(getContext());
        String phoneMsisdnSent = userData[0];
        String versionOS = System.getProperty("os.version");
        Log.d("VersionDetails", versionOS);
        String phoneModelName = "android";
        // String concatenation turns a null token into the text null after the prefix.
        String notificationID = "DevToken" + FirebaseInstanceId.getInstance().getToken();
        String versionName = AppConstants.APPVERSION;
        bodyToSend = errorDataFetching + "\nREQUEST_URL:" + requestUrl;
        CrashHelper.SendCrashMailer(phoneMsisdnSent, versionName, String.valueOf(errorStatusCode),
                String.valueOf(bodyToSend), timeOfCrash, phoneModelName, notificationID);
    }

    /**
     * Same handling as errorGettingData for bill requests, without the OS version lookup.
     */
    @Override
    public void errorGettingBillData(String errorDataFetching, int errorStatusCode, String requestUrl, String x_msin, String token) {
        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);

        try {
            JSONObject errorJson = new JSONObject(errorDataFetching);
            if ((errorJson.getString("reason").toLowerCase()).equals("unauthorized device token request")) {
                ((MainActivity) hostActivity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Date date = new Date();
        String bodyToSend;
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String timeOfCrash = timeFormat.format(date);
        String[] userData = LoginHandler.getUserMobile(getContext());
        String phoneMsisdnSent = userData[0];
        String phoneModelName = "android";
        String notificationID = "DevToken" + FirebaseInstanceId.getInstance().getToken();
        String versionName = AppConstants.APPVERSION;
        bodyToSend = errorDataFetching + "\nREQUEST_URL:" + requestUrl;
        CrashHelper.SendCrashMailer(phoneMsisdnSent, versionName, String.valueOf(errorStatusCode),
                String.valueOf(bodyToSend), timeOfCrash, phoneModelName, notificationID);
    }

    /**
     * The bill, ticket and PIN callbacks from the implemented interfaces have empty bodies here.
     */
    @Override
    public void BillsNotReceived() {

    }

    @Override
    public void TicketFoundSuccessfully(String s) {

    }

    @Override
    public void TicketMarkedAsResolved(String ticketId, String s) {

    }

    @Override
    public void BillsReceived(Bills bills) {

    }

    @Override
    public void PinRetrievedSuccessfully(String s) {

    }

    @Override
    public void PinRetrievingFailure(String s) {

    }

    @Override
    public void PinStoredSuccessfully(String s) {

    }

    @Override
    public void PinStoreFailure(String s) {

    }
}
