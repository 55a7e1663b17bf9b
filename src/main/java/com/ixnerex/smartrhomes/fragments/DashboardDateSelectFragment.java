package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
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
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.application.App;
import com.ixnerex.smartrhomes.component.AppConstants;
import com.ixnerex.smartrhomes.component.OnSwipeTouchListener;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.models.Account;
import com.ixnerex.smartrhomes.models.Alert;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DailyData;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.DatedConsumption;
import com.ixnerex.smartrhomes.models.MessageEvent;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;
import com.ixnerex.smartrhomes.services.NetworkService;
import com.ixnerex.smartrhomes.util.Constants;
import com.ixnerex.smartrhomes.util.CrashHelper;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DashboardHelper;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHelper;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;
import com.ixnerex.smartrhomes.util.Utility;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes four callback roles at once: TouchBarCommunicator delivers the bar touch, enter and exit
 * events, DashboardHandlerInterface and SettingsHandlerInterface deliver data and error results,
 * and TicketHandlerInteface adds ticket callbacks. Several of the interface methods near the end
 * have empty bodies, so only the ones with code change this fragment's state. The fragment also
 * subscribes to EventBus events between onStart and onStop.
 */
public class DashboardDateSelectFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {

    /**
     * Static, so it holds the progress bar from whichever instance of this fragment last ran
     * bindViews; MainActivity.showProcesssIndicator receives it on every show and hide call in
     * this class.
     */
    public static ProgressBar loader;
    public static List<String> monthdates = new ArrayList<>();

    HorizontalScrollView scrollContainer;
    TextView bigTextView, smallTextView;
    private BarChart chart;
    TouchBar touchBar;
    TextView dayTarget1, dayTarget2, dayTarget3;
    private TextView monthTarget1, monthTarget2, monthTarget3, weekTarget1, weekTarget2, weekTarget3, weekTarget4, weekTarget5;
    private TextView dayTarget4, dayTarget5, dayTarget6, dayTarget7;
    Button monthButton1, monthButton2, monthButton3;
    Button rupeeFlipSwitch, litresFlipSwitch, actualFlipSwitch, targetFlipSwitch;
    RelativeLayout mainAnimationHolder;
    TextView payLabel;
    /**
     * One entry per hour slot, index 0 to 23, indexed by selectedHour. computeHourlyTotals
     * replaces the array with a fresh zeroed one before summing, so values never carry over
     * between meters or dates.
     */
    double[] hourlyConsumption = new double[24];
    double[] currentWeekConsumption = new double[7];
    /**
     * monthConsumption has three entries matching monthButton1 to monthButton3; updateMonthView
     * always puts index 2 in the big text and the entry at selectedMonthIndex in the small text.
     */
    double[] pastWeekConsumption = new double[7], monthConsumption = new double[3];
    /**
     * totalDayConsumption is the day total for the selected meters, recomputed by
     * computeHourlyTotals; the other totals are compared against current values to choose red or
     * green dial dots.
     */
    double totalDayConsumption = 0,yesterdayTotal=0,currentWeekTotal=0,pastWeekTotal=0;
    LinearLayout targetContainer, dayDatesContainer, bottomDots, rupeeContainer, alertView,
            targetFlipSwitchView, flipSwitchButtonView;
    private LinearLayout homeButton, rupeeSwitchHolder, billContainer, billDisableIcon;
    private RelativeLayout savingsCircle;
    ImageView nextMeterButton, previousMeterButton, bigDialDot, smallDialDot, infoIcon;
    private ImageView bigDialTarget, smallDialTarget;
    private FrameLayout slotContainer;
    private ArrayList<String> apartmentNames;
    private ProgressBar billLoader, alertLoader;
    private boolean threadRunning;
    //Day
    TextView hourTimeLabel1, hourTimeLabel2, hourTimeLabel3, hourTimeLabel4, hourTimeLabel5, hourTimeLabel6,
            hourTimeLabel7, hourTimeLabel8, hourTimeLabel9, hourTimeLabel10, hourTimeLabel11, hourTimeLabel12;
    private TextView hourTimeLabel13;
    private TextView hourTypeLabel13;
    private TextView hourTimeBottomLabel13;
    private TextView hourTypeBottomLabel13;

    private TextView hourTimeLabel14;
    private TextView hourTypeLabel14;
    private TextView hourTimeBottomLabel14;
    private TextView hourTypeBottomLabel14;

    private TextView hourTimeLabel15;
    private TextView hourTypeLabel15;
    private TextView hourTimeBottomLabel15;
    private TextView hourTypeBottomLabel15;

    private TextView hourTimeLabel16;
    private TextView hourTypeLabel16;
    private TextView hourTimeBottomLabel16;
    private TextView hourTypeBottomLabel16;

    private TextView hourTimeLabel17;
    private TextView hourTypeLabel17;
    private TextView hourTimeBottomLabel17;
    private TextView hourTypeBottomLabel17;

    private TextView hourTimeLabel18;
    private TextView hourTypeLabel18;
    private TextView hourTimeBottomLabel18;
    private TextView hourTypeBottomLabel18;

    private TextView hourTimeLabel21;
    private TextView hourTypeLabel21;
    private TextView hourTimeBottomLabel21;
    private TextView hourTypeBottomLabel21;

    private TextView hourTimeLabel22;
    private TextView hourTypeLabel22;
    private TextView hourTimeBottomLabel22;
    private TextView hourTypeBottomLabel22;

    private TextView hourTimeLabel19;
    private TextView hourTypeLabel19;
    private TextView hourTimeBottomLabel19;
    private TextView hourTypeBottomLabel19;

    private TextView hourTimeLabel20;
    private TextView hourTypeLabel20;
    private TextView hourTimeBottomLabel20;
    private TextView hourTypeBottomLabel20;

    private TextView hourTimeLabel23;
    private TextView hourTypeLabel23;
    private TextView hourTimeBottomLabel23;
    private TextView hourTypeBottomLabel23;

    private TextView hourTimeLabel24;
    private TextView hourTypeLabel24;
    private TextView hourTimeBottomLabel24;
    private TextView hourTypeBottomLabel24;

    TextView hourTypeLabel1, hourTypeLabel2, hourTypeLabel3, hourTypeLabel4, hourTypeLabel5, hourTypeLabel6, hourTypeLabel7,
            hourTypeLabel8, hourTypeLabel9, hourTypeLabel10, hourTypeLabel11, hourTypeLabel12,
            hourTypeBottomLabel1, hourTypeBottomLabel2, hourTypeBottomLabel3,
            hourTypeBottomLabel4, hourTypeBottomLabel5, hourTypeBottomLabel6,
            hourTypeBottomLabel7, hourTypeBottomLabel8, hourTypeBottomLabel9,
            hourTypeBottomLabel10, hourTypeBottomLabel11, hourTypeBottomLabel12;
    TextView hourTimeBottomLabel1, hourTimeBottomLabel2, hourTimeBottomLabel3, hourTimeBottomLabel4, hourTimeBottomLabel5,
            hourTimeBottomLabel6, hourTimeBottomLabel7, hourTimeBottomLabel8, hourTimeBottomLabel9, hourTimeBottomLabel10,
            hourTimeBottomLabel11, hourTimeBottomLabel12;
    //week
    Button topWeekButton1,topWeekButton2,topWeekButton3,topWeekButton4,topWeekButton5,topWeekButton6,topWeekButton7;
    Button bottomWeekButton1,bottomWeekButton2,bottomWeekButton3,bottomWeekButton4,bottomWeekButton5,bottomWeekButton6,bottomWeekButton7;

    private LinearLayout monthDatesContainer,weekDatesContainer;
    Apartment selectedApartment;
    List<Apartment> apartments;
    DataHelper dataHelper;
    private TextView billHeaderView;
    /**
     * -1 means no apartment is stored yet; computeHourlyTotals returns early on it, and
     * restoreSelectedApartment replaces it with the first apartment's id.
     */
    int selectedApartmentId = -1;
    /**
     * When true, the day, week and month views show slab costs from calculateSlabCost instead of
     * litres; restoreSelectedApartment reads it from the "currencySelected" preference.
     */
    boolean currencySelected = false;
    /**
     * Replaced by a new Handler in onResume and in updateBillSection before runnable is posted to
     * it.
     */
    Handler handler = new Handler();
    /**
     * selectedHour indexes hourlyConsumption and the hour labels (0 to 23); selectedWeekDay
     * indexes the week arrays (0 to 6); selectedMonthIndex starts at 2, the last month button;
     * weekHighlightLimit and maxSlotIndex split the week and hour labels into active and greyed
     * ranges.
     */
    int selectedHour = 0, selectedWeekDay = 0, selectedMonthIndex = 2, weekHighlightLimit = 0,maxSlotIndex = 0;
    TextView billCurrencyView, billAmountView, billStatusView, billDateView, alertTextView;
    TextView meterLabel, selectedMonthLabel;
    private LinearLayout dropDownContainer;
    private LinearLayout homeButtonToolbar;
    private LinearLayout dropDownToolbarContainer;
    private Activity hostActivity;
    private CompactCalendarView calendarView;
    private AppBarLayout appBarLayout;
    private Spinner pickerSpinner;
    private Spinner toolbarSpinner;
    private String hourlyDataString;
    /**
     * Parsed from the "datehourlydata" preference; each element is read as an object with an
     * integer "id" and a "_hourly_consumption_for_date" array of numbers, one per hour.
     */
    private JSONArray hourlyDataArray;
    private Dialog pinDialog;
    private LinearLayout dashMockContainer;
    private LinearLayout flowContainer;
    private Button confirmButton;
    private int screenHeight;
    private TextView lastFlowView;
    private TextView currentApartmentView;
    private RelativeLayout bigCircleLayout;
    List<Meter> meters = new ArrayList<>(), selectedMeters = new ArrayList<>();

    private Context appContext;
    private View dividerLine;
    /**
     * -1 selects all meters (shown as Total); 0 to meters.size() - 1 selects a single meter.
     * showNextMeter and showPreviousMeter keep it inside that range.
     */
    int selectedMeterIndex = -1;
    List<String> alertMessages = new ArrayList<>(), activeAlerts = new ArrayList<>();
    List<Slabs> tariffSlabs = new ArrayList<>();
    /**
     * Compared hour by hour with hourlyConsumption in updateDayView to pick the small dial dot's
     * colour.
     */
    private double[] yesterdayHourlyValues = new double[24];
    private int noteArgument = 0;
    private Float[] slotFloats = {0f,0f,0f,0f,0f,0f,0f,0f};
    private boolean calendarExpanded = false;
    /**
     * Matches the spinner position: 0 day, 1 week, 2 month, 3 the date view this fragment shows.
     * updateMeterDisplay dispatches on it.
     */
    private int selectedSpan = 3;
    private LinearLayout rupeeSwitchContainer;
    private TextView dialogLabel;
    /**
     * Sum of the hourly values in the latest consumption response; computeHourlyTotals writes it
     * to the big text before updateMeterDisplay overwrites that text.
     */
    private Double totalConsumption = 0.0;
    private boolean inBackground;
    private int tickCounter = 0;
    private boolean notificationsEnabled;
    /**
     * Lower bound, as a yyyy-MM-dd string, for the calendar days the user may pick; set by
     * updateEarliestDate and parsed again in onDayClick.
     */
    private String earliestDate;
    /**
     * The "d" pattern does not pad, so the 5th of a month prints as "5" followed by the short
     * month name and year; used for the date label shown above the calendar.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs the setup steps in a fixed order: bindViews must come first because every later
        // step reads the views it assigns, and bindViews also calls restoreSelectedApartment,
        // which sets selectedApartment before showApartmentName reads it.
        View view = inflater.inflate(R.layout.dashboard_fragment_date_select, container, false);
        appContext = getContext();
        hostActivity = getActivity();
        dataHelper = new DataHelper(appContext);
        // getArguments() must return a Bundle here, so this fragment has to be created with
        // arguments; a missing "note" key reads as 0. A value of 3 later stops onResume from
        // requesting apartment details.
        noteArgument = getArguments().getInt("note");
        notificationsEnabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        // Records in the "login_details" preferences that the date view is active; apply() writes
        // it in the background.
        hostActivity.getSharedPreferences("login_details", Context.MODE_PRIVATE).edit().putBoolean("date_mode",true).apply();
        Log.d("Notifications enabled??", String.valueOf(notificationsEnabled));
        // Height of the default display in pixels, used only by resizeDashMock to size the main
        // container.
        screenHeight = hostActivity.getWindowManager().getDefaultDisplay().getHeight();

        Log.d("AppMainHeight", String.valueOf(screenHeight));


        // Read here so the field holds the stored apartment before the views are bound;
        // restoreSelectedApartment reads the same key again.
        selectedApartmentId = getContext().getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("apartmentIdSelected", -1);

        bindViews(view);
        resizeDashMock();
        setupMeterNavigation(view);
        setupTouchBar();
        setupSpinner();
        setupBigCircleClick();
        setupAlertClick();
        setupDrawerClick();
        initCurrentHourSlot();
        showApartmentName();


        return view;
    }

    /**
     * Depends on selectedApartment having been loaded by restoreSelectedApartment during
     * bindViews; the leading space separates the name from whatever the layout shows before it.
     */
    private void showApartmentName() {
        currentApartmentView.setText(" "+selectedApartment.getName());
        flowContainer.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Makes the main container 92.5 percent of the display height; for example a 2000-pixel
     * display gives (int) (2000 * 92.5 / 100) = 1850 pixels. The cast truncates, so 1999 pixels
     * gives 1849.
     */
    private void resizeDashMock() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dashMockContainer.getLayoutParams();
        params.height = (int) (screenHeight * 92.5 / 100);
        dashMockContainer.setLayoutParams(params);
    }

    /**
     * A tap on the big circle logs an analytics event carrying the current meter label, then asks
     * MainActivity to open the history screen.
     */
    private void setupBigCircleClick() {
        bigCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)hostActivity).logevent("Dashboard_BigCircle",meterLabel.getText().toString(),"Touch Event");
                ((MainActivity) hostActivity).loadHistory();

            }
        });
    }

    /**
     * The alert view only reacts when activeAlerts has entries; with an empty list the tap does
     * nothing and no event is logged.
     */
    private void setupAlertClick() {
        alertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeAlerts.size() > 0){
                    ((MainActivity)hostActivity).logevent("Dashboard_ActiveAlert",String.valueOf(activeAlerts.size()),"Touch Event");
                    ((MainActivity)hostActivity).loadAlert();
                }
            }
        });
    }

    /**
     * The toolbar home button opens MainActivity's drawer.
     */
    private void setupDrawerClick() {
        homeButtonToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) hostActivity).opendr();
            }
        });
    }

    /**
     * Registers this fragment so the touch bar delivers barTouched, barEntered and barExited to
     * it; initCurrentHourSlot later configures the same bar's slot limits.
     */
    private void setupTouchBar() {
        touchBar.setTouchBarCommunicator(this);
    }

    /**
     * Two ways to change meters share the same bounds: swipes on the main area and the two arrow
     * buttons, both ending in showNextMeter or showPreviousMeter, which recheck the index range
     * themselves.
     */
    private void setupMeterNavigation(View v) {
        mainAnimationHolder.setOnTouchListener(new OnSwipeTouchListener(v.getContext()) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the parent listener's result keeps its gesture detection working,
                // which is what produces the swipe callbacks below.
                return super.onTouch(v, event);
            }


            @Override
            public void onSwipeRight() {
                super.onSwipeRight();

                // A right swipe goes back one meter; at index -1 (all meters) there is nothing
                // before it, so the swipe is ignored.
                if (selectedMeterIndex > -1) {
                    showPreviousMeter();
                }
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();

                // A left swipe advances one meter; at the last meter index the swipe is ignored.
                // With three meters the index can reach 2 at most.
                if (selectedMeterIndex < meters.size() - 1) {
                    showNextMeter();
                }
            }


            @Override
            public void onSwipeTop() {
                // Vertical swipes and taps only run the parent's behaviour; they do not change the
                // meter.
                super.onSwipeTop();
            }

            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
            }

            @Override
            public void onTap() {
                super.onTap();
            }
        });
        // The buttons call straight through because showPreviousMeter and showNextMeter check the
        // bounds before changing the index.
        previousMeterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousMeter();
            }
        });
        nextMeterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMeter();
            }
        });
    }

    /**
     * Moves one step toward the last meter; with three meters the index goes -1, 0, 1, 2 and then
     * stays at 2. computeHourlyTotals must run before updateMeterDisplay because the display reads
     * the arrays it rebuilds for the new meter.
     */
    private void showNextMeter() {
        Log.d("left", "clicked");
        // With no meters loaded, neither the index nor the view changes.
        if (meters.size() > 0) {
            if (selectedMeterIndex < meters.size() - 1) {
                selectedMeterIndex++;
                Log.d("meterselecter", String.valueOf(selectedMeterIndex));
                mainAnimationHolder.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.slide_out_left));
                computeHourlyTotals();
                updateMeterDisplay();
                mainAnimationHolder.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.slide_in_right));
            }
        }
    }

    /**
     * Moves one step back, stopping at -1, which stands for all meters; from index 0 the next step
     * shows the Total view.
     */
    private void showPreviousMeter() {
        Log.d("right", "clicked");
        if (meters.size() > 0) {
            if (selectedMeterIndex > -1) {
                // The guard above ensures the index never drops below -1.
                selectedMeterIndex--;
                Log.d("meterselecter", String.valueOf(selectedMeterIndex));
                mainAnimationHolder.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.slide_out_right));
                computeHourlyTotals();
                updateMeterDisplay();
                mainAnimationHolder.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.slide_in_left));
            }
        }
    }

    /**
     * Refreshes data each time the fragment resumes: reloads apartments from local storage, may
     * request apartment details and the bill stamp when online, schedules the scroll to the
     * current hour, and starts the background requests.
     */
    @Override
    public void onResume() {
        // Taken again before super.onResume so the later casts to MainActivity use the activity
        // the fragment is now attached to.
        hostActivity = getActivity();
        super.onResume();
        reloadApartments();
        // hasInternetConnection shows a toast when it returns false, so an offline resume gives
        // one message and skips only this block; the scroll and startDataThreads below still run.
        if (hasInternetConnection()) {
            String[] userMobile = LoginHandler.getUserMobile(getContext());
            String authTokem = hostActivity.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
            String fcmToken = hostActivity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
            // Apartment details are requested only while DashboardFragment reports that it has not
            // yet run once, and not when this fragment was opened with note 3, which the spinner
            // passes when it switches fragments.
            if (DashboardFragment.isCalledOnce() == false){
                if (noteArgument != 3) {
                    SettingsHelper.getApartmentsDetails(userMobile[1], userMobile[0], authTokem, DashboardDateSelectFragment.this, fcmToken);
                }
                handler = new Handler();
                handler.post(runnable);
            }
            // The "inbackground" flag defaults to true when it has never been written, so a first
            // resume checks the daily bill stamp.
            inBackground = appContext.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getBoolean("inbackground", true);
            Log.d("InBack", String.valueOf(inBackground));
            if (inBackground) {
                refreshBillOncePerDay();
            }
        }
        // Waits 80 ms before scrolling; when the selected hour is 12 or later the hour strip is
        // moved 500 pixels to the right so the later hours are in view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedHour > 11) {
                    scrollContainer.scrollBy(500, 0);
                }
            }
        }, 80);
        // Runs on every resume, whether or not the device is online.
        startDataThreads();
    }

    /**
     * Stores today's time under "date" in the default preferences at most once per calendar day.
     * For example, a stamp from day 365 of one year and a resume on day 1 of the next differ in
     * day and year, so the loader is shown and the stamp is replaced; a second resume the same day
     * finds equal values and does nothing.
     */
    private void refreshBillOncePerDay() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        long currentTimeInMillis = calendar.getTimeInMillis();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        long lastTimeInMilli = preferences.getLong("date", 0);
        Log.d("LastTimeInMm", String.valueOf(lastTimeInMilli));
        // Reuses the same Calendar for the stored time, so currentDay and currentYear must be read
        // before this call.
        calendar.setTimeInMillis(lastTimeInMilli);
        // Both the day of the year and the year are compared.
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
        Log.d("LastDay", String.valueOf(lastDay));

        if (lastTimeInMilli == 0 || lastDay != currentDay || calendar.get(Calendar.YEAR) != currentYear) {
            // The first run, with no stamp yet, only writes the stamp and does not show the
            // loader.
            if (lastTimeInMilli != 0) {
                ((MainActivity) hostActivity).showProcesssIndicator(true, loader);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("date", currentTimeInMillis);
            // commit() writes synchronously, so the new stamp is on disk before the method
            // returns.
            editor.commit();
        }
    }

    /**
     * Uses the active network reported by ConnectivityManager; it needs both isConnected and
     * isAvailable to be true. On false it also shows a long toast, so callers do not show their
     * own message.
     */
    private boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {

            return true;
        }
        Toast.makeText(getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Public task with an empty body that onResume and updateBillSection post to handler; running
     * it has no effect.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Reads apartments from local storage; with none stored the bill card and valve controls keep
     * their previous state. restoreSelectedApartment must run first because it loads
     * selectedApartment and meters, which the two later steps read.
     */
    private void reloadApartments() {
        apartments = dataHelper.loadApartments();
        if (apartments != null && apartments.size() != 0) {
            restoreSelectedApartment();
            updateBillSection();
            updateValveFunctionality();

        }
    }

    /**
     * Hides the valve controls first, then shows them if any meter of the apartment has a valve
     * flag of 1, so switching to an apartment without valves hides them again.
     * ShowValveFunctionality may be called once per matching meter.
     */
    private void updateValveFunctionality() {
        ((MainActivity)hostActivity).HideValveFunctionality();

        for (Meter j : meters){
            if (j.getHasValve() == 1){
                ((MainActivity)hostActivity).ShowValveFunctionality();
            }
        }
    }

    /**
     * Redraws the bill card from selectedApartment according to its paid status: "Yes", "NA", "no
     * bill" or any other value, which is treated as due. The comparisons are exact and
     * case-sensitive, so "yes" falls into the due branch.
     */
    private void updateBillSection() {
        // getResources() needs the fragment attached to its activity; when it is not, the whole
        // update is skipped.
        if (isAdded()) {
            // The amount is rounded up to a whole number, so 1234.2 shows as 1235 and 0.01 shows
            // as 1.
            billAmountView.setText(String.valueOf((int) Math.ceil(selectedApartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int) Math.ceil(selectedApartment.getBillAmount())));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String billDate = "-";
            try {
                // The bill date is converted from yyyy-MM-dd to a two-digit day, short month and
                // year; if parsing fails the label shows "-".
                billDate = dateFormat2.format(dateFormat.parse(selectedApartment.getBillDate()));
            } catch (ParseException e) {
                Log.d("dashboard date", "exception");
                e.printStackTrace();
            }
            rupeeFlipSwitch.setText(selectedApartment.getCurrencyText());
            litresFlipSwitch.setText(selectedApartment.getUnitText());
            billDateView.setText(billDate);

            int currentapiVersion = android.os.Build.VERSION.SDK_INT;

            // Paid bills show the amount, date and "Paid" in the paid colour and clear the
            // container background.
            if (selectedApartment.getBillPaid().equals("Yes")) {
                billCurrencyView.setVisibility(View.VISIBLE);
                billStatusView.setText("Paid");
                payLabel.setText("Paid");
                payLabel.setTextColor(getResources().getColor(R.color.white));
                billCurrencyView.setTextColor(getResources().getColor(R.color.billpaid));
                billAmountView.setVisibility(View.VISIBLE);
                billDateView.setVisibility(View.VISIBLE);
                billAmountView.setTextColor(getResources().getColor(R.color.billpaid));
                billDateView.setTextColor(getResources().getColor(R.color.billpaid));
                if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            } else if (selectedApartment.getBillPaid().equals("NA")) {
                billCurrencyView.setVisibility(View.INVISIBLE);
                billCurrencyView.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountView.setVisibility(View.INVISIBLE);
                billAmountView.setTextColor(getResources().getColor(R.color.billunpaid));
                billDateView.setVisibility(View.INVISIBLE);
                billDateView.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusView.setBackgroundResource(0);
                billStatusView.setVisibility(View.GONE);
                if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.bill_disable_grad));
                } else {
                    billContainer.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bill_disable_grad));
                }
                billDisableIcon.setVisibility(View.VISIBLE);
            } else if (selectedApartment.getBillPaid().equals("no bill")){
                billCurrencyView.setVisibility(View.INVISIBLE);
                billCurrencyView.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountView.setVisibility(View.VISIBLE);
                billAmountView.setText("No Bill");
                billAmountView.setTextColor(Color.BLACK);
                billDateView.setVisibility(View.INVISIBLE);
                billDateView.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusView.setBackgroundResource(0);
                billStatusView.setVisibility(View.GONE);
                if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            } else {
                // Any other status is shown as a due bill with the due-date label; the pay button
                // depends on the per-apartment entry in Constants.billsMap.
                billCurrencyView.setVisibility(View.VISIBLE);
                billAmountView.setVisibility(View.VISIBLE);
                billDateView.setVisibility(View.VISIBLE);
                billStatusView.setVisibility(View.VISIBLE);
                billStatusView.setText("Due date");
                billCurrencyView.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountView.setTextColor(getResources().getColor(R.color.billunpaid));
                billDateView.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusView.setBackgroundResource(0);
                billStatusView.setTextColor(getResources().getColor(R.color.billunpaid));
                // Constants.billsMap is keyed by apartment id; with a null or empty map, or no
                // entry for this apartment, the pay label is left as it was.
                if (Constants.billsMap != null && !Constants.billsMap.isEmpty()) {
                    // An online_bill value of 1 turns the pay label into a button that opens the
                    // payment screen.
                    if (Constants.billsMap.get(selectedApartment.getId()) != null && Constants.billsMap.get(selectedApartment.getId()).getOnline_bill() == 1) {
                        payLabel.setBackgroundResource(R.drawable.round);
                        payLabel.setVisibility(View.VISIBLE);
                        // The listener reads selectedApartment when tapped, not when attached, so
                        // it uses whichever apartment is selected at that moment.
                        payLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bills bills;

                                // The map is checked again on tap because its contents may change
                                // between setup and the tap; an empty map or a missing entry shows
                                // a toast instead of opening the screen.
                                if (Constants.billsMap == null || Constants.billsMap.isEmpty()) {
                                    Toast.makeText(getActivity(),"Bill data is not available. Please try again later",Toast.LENGTH_SHORT).show();
                                } else {
                                    bills = Constants.billsMap.get(selectedApartment.getId());
                                    if(bills==null){
                                        Toast.makeText(getActivity(),"Bill data is not available for the current apartment. Please try again later",Toast.LENGTH_SHORT).show();
                                    }else {
                                        Bundle args = new Bundle();
                                        Intent i = new Intent(getActivity(), Water_Pay.class);
                                        // Each extra is built by string concatenation, so a null
                                        // field arrives as the text "null" rather than a missing
                                        // extra.
                                        i.putExtra("billamount", ""+selectedApartment.getBillAmount());
                                        i.putExtra("billsdate", ""+selectedApartment.getBillDate());
                                        i.putExtra("society", ""+selectedApartment.getSociety());
                                        i.putExtra("id", ""+selectedApartment.getId());
                                        i.putExtra("name", ""+selectedApartment.getName());
                                        // The Bills object is passed serialized under a key that
                                        // includes the apartment id, for example "bill_42" for
                                        // apartment 42.
                                        args.putSerializable("bill_" + selectedApartment.getId(), bills);
                                        i.putExtras(args);
                                        startActivity(i);
                                    }
                                }

                            }
                        });
                        billCurrencyView.setTextColor(getResources().getColor(R.color.billunpaid));
                        billAmountView.setTextColor(getResources().getColor(R.color.billunpaid));
                        billDateView.setTextColor(getResources().getColor(R.color.billunpaid));
                        billStatusView.setBackgroundResource(0);
                        if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                            billContainer.setBackgroundResource(0);
                        } else {
                            billContainer.setBackgroundResource(0);
                        }
                        billDisableIcon.setVisibility(View.GONE);
                        // When the payment screen's static status reads "success", the label is
                        // shown as paid and disabled even though this branch treats the bill as
                        // due.
                        if (Water_Pay.successUpdate.equals("success")) {
                            payLabel.setText("Paid");
                            payLabel.setEnabled(false);
                            payLabel.setBackgroundResource(0);
                            payLabel.setTextColor(0xFF939598);
                            handler = new Handler();
                            handler.post(runnable);
                        }
                    } else if (Constants.billsMap.get(selectedApartment.getId()) != null && Constants.billsMap.get(selectedApartment.getId()).getOnline_bill() == 0) {
                        payLabel.setText("Paid");
                        payLabel.setEnabled(false);
                        payLabel.setBackgroundResource(0);
                        payLabel.setTextColor(0xFF939598);
                    }
                }

                // The currency symbol is stored as a decimal code point; Integer.parseInt throws
                // if the text is not a number, and Character.toChars turns the value into the
                // character shown.
                int cs = Integer.parseInt(selectedApartment.getCurrencySymbol());
                billCurrencyView.setText(String.valueOf(Character.toChars(cs)));
                Log.d("csy", String.valueOf(selectedApartment.getCurrencySymbol()));
                // The alert area replaces its loader once a due bill has been drawn.
                alertView.setVisibility(View.VISIBLE);
                alertLoader.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Ensures an apartment is selected: uses the stored id, or stores and uses the first
     * apartment's id when none is stored, then loads that apartment and its meters. Any exception
     * here is logged and dropped, so callers continue with whatever fields were already set.
     */
    private void restoreSelectedApartment() {
        try {
            SharedPreferences preferences = getContext().getSharedPreferences("defaults_pref",
                    Context.MODE_PRIVATE);
            selectedApartmentId = preferences.getInt("apartmentIdSelected",
                    -1);
            // apartments must be loaded and non-empty for this default; reloadApartments and
            // loadData check that before calling.
            if (selectedApartmentId == -1) {
                preferences.edit().putInt("apartmentIdSelected", apartments.get(0).getId())
                        .apply();
                selectedApartmentId = apartments.get(0).getId();
            }
            // Read here so a change to the preference takes effect on the next reload.
            this.currencySelected =
                    preferences.getBoolean("currencySelected", false);
            loadApartmentAndMeters();
            // Scrolls the hour strip after 80 ms when the selected hour is 12 or later, matching
            // the scroll done in onResume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("SCROLL_TO", String.valueOf(selectedHour));
                    if (selectedHour > 11) {
                        scrollContainer.scrollBy(500, 0);
                    }
                }
            }, 80);
        }catch (Exception e){
            // The message does not say which step failed, so a failure here only shows as this log
            // line.
            Log.d("dashboard date", "exception");
        }
    }

    /**
     * Replaces selectedApartment and meters from local storage for selectedApartmentId;
     * computeHourlyTotals, updateMeterDots and updateValveFunctionality all read meters
     * afterwards.
     */
    private void loadApartmentAndMeters() {
            meters = new ArrayList<>();
            selectedApartment = dataHelper.getApartment(selectedApartmentId);
            meters = dataHelper.getMeterForApartment(selectedApartmentId);
    }

    /**
     * Rebuilds hourlyConsumption and totalDayConsumption for the current meter choice from
     * hourlyDataArray, and sets the meter label and meter dots. For two meters with hour 8 values
     * 10.0 and 5.5, hourlyConsumption[8] becomes 15.5 with index -1, or 10.0 with index 0.
     */
    private void computeHourlyTotals() {
        hourlyConsumption = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        totalDayConsumption=0;
        // Returns with the arrays zeroed when no apartment is selected or meters are missing, so
        // the views then show zeros.
        if (selectedApartmentId == -1) {
            return;
        }
        if (meters == null)
            return;

                // A fresh list is created before each add, so meters picked earlier do not remain
                // selected.
                selectedMeters = new ArrayList<>();
                updateMeterDots(selectedMeterIndex);
                // With exactly one meter there are no dots, and the label shows that meter's name
                // even in the all-meters case.
                if (meters.size() == 1) {
                    bottomDots.setVisibility(View.GONE);
                    if (selectedMeterIndex == -1) {
                        // This assigns the same list object as meters instead of copying it; the
                        // add branches only run after the fresh list above, so meters itself is
                        // not changed.
                        selectedMeters = meters;
                        meterLabel.setText(selectedMeters.get(0).getLocationUser());
                    } else {
                        selectedMeters.add(meters.get(selectedMeterIndex));
                        meterLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
                    }
                } else {
                    // With several meters, -1 sums every meter under the label "Total" followed by
                    // a newline; updateMeterDisplay later replaces it with plain "Total".
                    if (selectedMeterIndex == -1) {
                        selectedMeters = meters;
                        meterLabel.setText("Total\n");
                    } else {
                        Log.d("MeterSelected", String.valueOf(meters.get(selectedMeterIndex)));
                        selectedMeters.add(meters.get(selectedMeterIndex));
                        meterLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
                    }
                }
                activeAlerts.clear();
                alertMessages.clear();
                // Shows the total from the last response first; updateMeterDisplay overwrites the
                // big text right after this method in the usual call order.
                bigTextView.setText(String.format("%.1f", totalConsumption));
                JSONArray consumptionArray = null;

                // For each selected meter, every array entry whose id matches and whose hourly
                // array is non-empty is added hour by hour, so two entries for the same id would
                // both be counted.
                for (Meter j : selectedMeters) {
                    Log.d("Hourlydata", String.valueOf(hourlyConsumption[selectedHour]));
                    try {
                        for (int i = 0;
                             i < hourlyDataArray.length(); i++) {
                            // Entries with an empty hourly array are skipped, so a meter without
                            // readings adds nothing.
                            if (j.getId() == hourlyDataArray.getJSONObject(i).getInt("id") && hourlyDataArray.getJSONObject(i).getJSONArray("_hourly_consumption_for_date").length() != 0) {
                                consumptionArray = hourlyDataArray.getJSONObject(i).getJSONArray("_hourly_consumption_for_date");
                                for (int h = 0; h < consumptionArray.length(); h++) {
                                    hourlyConsumption[h] += consumptionArray.getDouble(h);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.d("dashboard date", "exception");
                        e.printStackTrace();
                    }
                }
            // The day total sums hourlyConsumption over as many hours as the last matched array
            // has; for a 24-entry array that is all 24 slots, and with no match the total stays 0.
            if (consumptionArray != null){
                for (int i = 0; i < consumptionArray.length(); i++) {
                    totalDayConsumption += hourlyConsumption[i];
                }
            }
    }

    /**
     * The font is read from assets on every call. The text is only set if the view is found.
     */
    private void setDisplayedDate(View view, String date) {
        Typeface regular = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_regular.ttf");

        // The view is searched for in the root passed in, so callers must pass the fragment's
        // inflated layout.
        final TextView datePickerTextView = (TextView) view.findViewById(R.id.date_picker_text_view);
        datePickerTextView.setTypeface(regular);
        if (datePickerTextView != null) {
            datePickerTextView.setText(date);
        }
    }

    /**
     * Finds every view, sets the light font and initial visibility, configures the chart and
     * calendar, then selects the stored apartment and requests today's data. The hour labels are
     * numbered from 1 while hour indexes start at 0, so hourTimeLabel1 belongs to hour 0 and
     * hourTimeLabel24 to hour 23.
     */
    private void bindViews(View view) {
        // Loaded once here and reused for every label below, rather than read from assets per
        // view.
        Typeface lightTypeFace = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");
        monthDatesContainer = view.findViewById(R.id.month_dates_container);
        weekDatesContainer = view.findViewById(R.id.week_dates_container);
        dayDatesContainer = view.findViewById(R.id.day_dates_container);
        dashMockContainer = view.findViewById(R.id.DashMockcontainer);
        monthTarget1 = view.findViewById(R.id.month_target_1);
        monthTarget2 = view.findViewById(R.id.month_target_2);
        monthTarget3 = view.findViewById(R.id.month_target_3);
        dayTarget1 = view.findViewById(R.id.day_target_1);
        dayTarget1.setTypeface(lightTypeFace);
        billLoader = view.findViewById(R.id.bill_loader);
        // When DashboardFragment has already run once, its data is treated as present and the bill
        // loader starts hidden.
        if (DashboardFragment.isCalledOnce()){
            billLoader.setVisibility(View.GONE);
        }
        payLabel = view.findViewById(R.id.pay);
        savingsCircle = view.findViewById(R.id.savings_circle);
        savingsCircle.setVisibility(View.GONE);
        flowContainer = view.findViewById(R.id.flow_container);
        lastFlowView = view.findViewById(R.id.last_flow);
        lastFlowView.setVisibility(View.GONE);
        currentApartmentView = view.findViewById(R.id.current_apartment);
        currentApartmentView.setTypeface(lightTypeFace);
        dayTarget2 = view.findViewById(R.id.day_target_2);
        dayTarget2.setTypeface(lightTypeFace);
        dayTarget3 = view.findViewById(R.id.day_target_3);
        dayTarget3.setTypeface(lightTypeFace);
        dayTarget4 = view.findViewById(R.id.day_target_4);
        dayTarget4.setTypeface(lightTypeFace);
        dayTarget5 = view.findViewById(R.id.day_target_5);
        dayTarget5.setTypeface(lightTypeFace);
        dayTarget6 = view.findViewById(R.id.day_target_6);
        dayTarget6.setTypeface(lightTypeFace);
        dayTarget7 = view.findViewById(R.id.day_target_7);
        dayTarget7.setTypeface(lightTypeFace);
        weekTarget1 = view.findViewById(R.id.week_target_1);
        weekTarget2 = view.findViewById(R.id.week_target_2);
        weekTarget3 = view.findViewById(R.id.week_target_3);
        weekTarget4 = view.findViewById(R.id.week_target_4);
        weekTarget5 = view.findViewById(R.id.week_target_5);
        bigTextView = view.findViewById(R.id.home_big_text);
        // The big text shows today's total water consumption, as the tooltip says; the size is set
        // in scaled pixels.
        bigTextView.setSelected(true);
        bigTextView.setTypeface(lightTypeFace);
        bigTextView.setTextSize(38);
        TooltipCompat.setTooltipText(bigTextView,"Shows today's total water consumption");
        smallTextView = view.findViewById(R.id.small_text);
        chart = view.findViewById(R.id.chart1);
        // Disables the description, grid, shadows, pinch and scale so the chart cannot be zoomed
        // by touch.
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        targetContainer = view.findViewById(R.id.target_container);
        targetContainer.setVisibility(View.GONE);
        smallTextView.setSelected(true);
        smallTextView.setTypeface(lightTypeFace);
        rupeeContainer = view.findViewById(R.id.rupee_container);
        rupeeContainer.setVisibility(View.GONE);
        bigDialTarget = view.findViewById(R.id.big_dial_target);
        smallDialTarget = view.findViewById(R.id.small_dial_target);
        slotContainer = view.findViewById(R.id.slot_container);
        billHeaderView = view.findViewById(R.id.bill_header);
        billHeaderView.setTypeface(lightTypeFace);
        rupeeSwitchContainer = view.findViewById(R.id.rupee_switch_cpntainer);

        billDisableIcon = view.findViewById(R.id.bill_disable_icon);

        // Assigned to the static field, so it replaces any progress bar left by an earlier
        // instance.
        loader = view.findViewById(R.id.dashboard_loader);
        // Multiplying by white keeps the drawable's own colours.
        loader.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        billContainer = view.findViewById(R.id.bill_container);
        billCurrencyView = view.findViewById(R.id.billrupeetext);
        mainAnimationHolder = view.findViewById(R.id.main_animation_holder);
        billCurrencyView.setTypeface(lightTypeFace);
        billAmountView = view.findViewById(R.id.billamounttext);
        billAmountView.setTypeface(lightTypeFace);
        billStatusView = view.findViewById(R.id.billstatus);
        billStatusView.setTypeface(lightTypeFace);
        billDateView = view.findViewById(R.id.billdate);
        billDateView.setTypeface(lightTypeFace);
        bottomDots = view.findViewById(R.id.bottomdots);
        alertTextView = view.findViewById(R.id.alertText);
        alertTextView.setTypeface(lightTypeFace);
        targetFlipSwitch = view.findViewById(R.id.flipswitchtarget);
        targetFlipSwitch.setTypeface(lightTypeFace);
        actualFlipSwitch = view.findViewById(R.id.flipswitchactual);
        actualFlipSwitch.setTypeface(lightTypeFace);
        targetFlipSwitchView = view.findViewById(R.id.targetflipswitchbuttonview);
        // The target and currency switches start invisible; updateBillSection still sets the
        // currency and unit text on them.
        targetFlipSwitchView.setVisibility(View.INVISIBLE);
        rupeeFlipSwitch = view.findViewById(R.id.flipswitchrupee);
        rupeeFlipSwitch.setTypeface(lightTypeFace);
        litresFlipSwitch = view.findViewById(R.id.flipswitchlitres);
        litresFlipSwitch.setTypeface(lightTypeFace);
        flipSwitchButtonView = view.findViewById(R.id.flipswitchbuttonview);
        flipSwitchButtonView.setVisibility(View.INVISIBLE);
        nextMeterButton = view.findViewById(R.id.nextmeter);
        previousMeterButton = view.findViewById(R.id.prevmeter);
        touchBar = view.findViewById(R.id.touch_bar);
        scrollContainer = view.findViewById(R.id.mScroll);
        alertView = view.findViewById(R.id.alert_view);
        alertView.setVisibility(View.GONE);
        alertLoader = view.findViewById(R.id.alert_loader);
        // Before DashboardFragment has run once, the alert area shows its loader;
        // updateBillSection swaps it for the alert view when a due bill is drawn.
        if (DashboardFragment.isCalledOnce() == false) {
            alertLoader.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
        } else {
            alertLoader.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
        }
        dropDownContainer = view.findViewById(R.id.ddown);
        toolbarSpinner = view.findViewById(R.id.dashboardpickertoolbar);
        dividerLine = view.findViewById(R.id.linetoremove);
        meterLabel = view.findViewById(R.id.totaltag);
        meterLabel.setTypeface(lightTypeFace);
        selectedMonthLabel = view.findViewById(R.id.currentselectedmonthdisplayview);
        selectedMonthLabel.setTypeface(lightTypeFace);
        bigDialDot = view.findViewById(R.id.big_dial_dot);
        smallDialDot = view.findViewById(R.id.small_dial_dot);
        infoIcon = view.findViewById(R.id.info_iconImage);
        infoIcon.setVisibility(View.GONE);
        homeButton = view.findViewById(R.id.homebutton);

        bigCircleLayout = view.findViewById(R.id.bighisclick);

        monthButton1 = view.findViewById(R.id.month1);
        monthButton1.setTypeface(lightTypeFace);
        monthButton2 = view.findViewById(R.id.month2);
        monthButton2.setTypeface(lightTypeFace);
        monthButton3 = view.findViewById(R.id.month3);
        monthButton3.setTypeface(lightTypeFace);
        // Each time label is paired with a type label and bottom labels at the same number;
        // highlightHourLabel and resetHourLabelColors address all four by hour index.
        hourTimeLabel1 = view.findViewById(R.id.hourtime1);
        hourTimeLabel1.setTypeface(lightTypeFace);
        hourTimeLabel2 = view.findViewById(R.id.hourtime2);
        hourTimeLabel2.setTypeface(lightTypeFace);
        hourTimeLabel3 = view.findViewById(R.id.hourtime3);
        hourTimeLabel3.setTypeface(lightTypeFace);
        hourTimeLabel4 = view.findViewById(R.id.hourtime4);
        hourTimeLabel4.setTypeface(lightTypeFace);
        hourTimeLabel5 = view.findViewById(R.id.hourtime5);
        hourTimeLabel5.setTypeface(lightTypeFace);
        hourTimeLabel6 = view.findViewById(R.id.hourtime6);
        hourTimeLabel6.setTypeface(lightTypeFace);
        hourTimeLabel7 = view.findViewById(R.id.hourtime7);
        hourTimeLabel7.setTypeface(lightTypeFace);
        hourTimeLabel8 = view.findViewById(R.id.hourtime8);
        hourTimeLabel8.setTypeface(lightTypeFace);
        hourTimeLabel9 = view.findViewById(R.id.hourtime9);
        hourTimeLabel9.setTypeface(lightTypeFace);
        hourTimeLabel10 = view.findViewById(R.id.hourtime10);
        hourTimeLabel10.setTypeface(lightTypeFace);
        hourTimeLabel11 = view.findViewById(R.id.hourtime11);
        hourTimeLabel11.setTypeface(lightTypeFace);
        hourTimeLabel12 = view.findViewById(R.id.hourtime12);
        hourTimeLabel12.setTypeface(lightTypeFace);
        hourTimeLabel13 = view.findViewById(R.id.hourtime13);
        hourTimeLabel13.setTypeface(lightTypeFace);
        hourTimeLabel14 = view.findViewById(R.id.hourtime14);
        hourTimeLabel14.setTypeface(lightTypeFace);
        hourTimeLabel15 = view.findViewById(R.id.hourtime15);
        hourTimeLabel15.setTypeface(lightTypeFace);
        hourTimeLabel16 = view.findViewById(R.id.hourtime16);
        hourTimeLabel16.setTypeface(lightTypeFace);
        hourTimeLabel17 = view.findViewById(R.id.hourtime17);
        hourTimeLabel17.setTypeface(lightTypeFace);
        hourTimeLabel18 = view.findViewById(R.id.hourtime18);
        hourTimeLabel18.setTypeface(lightTypeFace);
        hourTimeLabel19 = view.findViewById(R.id.hourtime19);
        hourTimeLabel19.setTypeface(lightTypeFace);
        hourTimeLabel20 = view.findViewById(R.id.hourtime20);
        hourTimeLabel20.setTypeface(lightTypeFace);
        hourTimeLabel21 = view.findViewById(R.id.hourtime21);
        hourTimeLabel21.setTypeface(lightTypeFace);
        hourTimeLabel22 = view.findViewById(R.id.hourtime22);
        hourTimeLabel22.setTypeface(lightTypeFace);
        hourTimeLabel23 = view.findViewById(R.id.hourtime23);
        hourTimeLabel23.setTypeface(lightTypeFace);
        hourTimeLabel24 = view.findViewById(R.id.hourtime24);
        hourTimeLabel24.setTypeface(lightTypeFace);

        //bottomlabel
        hourTimeBottomLabel1 = view.findViewById(R.id.hourtimebottom1);
        hourTimeBottomLabel1.setTypeface(lightTypeFace);
        hourTimeBottomLabel2 = view.findViewById(R.id.hourtimebottom2);
        hourTimeBottomLabel2.setTypeface(lightTypeFace);
        hourTimeBottomLabel3 = view.findViewById(R.id.hourtimebottom3);
        hourTimeBottomLabel3.setTypeface(lightTypeFace);
        hourTimeBottomLabel4 = view.findViewById(R.id.hourtimebottom4);
        hourTimeBottomLabel4.setTypeface(lightTypeFace);
        hourTimeBottomLabel5 = view.findViewById(R.id.hourtimebottom5);
        hourTimeBottomLabel5.setTypeface(lightTypeFace);
        hourTimeBottomLabel6 = view.findViewById(R.id.hourtimebottom6);
        hourTimeBottomLabel6.setTypeface(lightTypeFace);
        hourTimeBottomLabel7 = view.findViewById(R.id.hourtimebottom7);
        hourTimeBottomLabel7.setTypeface(lightTypeFace);
        hourTimeBottomLabel8 = view.findViewById(R.id.hourtimebottom8);
        hourTimeBottomLabel8.setTypeface(lightTypeFace);
        hourTimeBottomLabel9 = view.findViewById(R.id.hourtimebottom9);
        hourTimeBottomLabel9.setTypeface(lightTypeFace);
        hourTimeBottomLabel9.setTypeface(lightTypeFace);
        hourTimeBottomLabel10 = view.findViewById(R.id.hourtimebottom10);
        hourTimeBottomLabel10.setTypeface(lightTypeFace);
        hourTimeBottomLabel11 = view.findViewById(R.id.hourtimebottom11);
        hourTimeBottomLabel11.setTypeface(lightTypeFace);
        hourTimeBottomLabel12 = view.findViewById(R.id.hourtimebottom12);
        hourTimeBottomLabel12.setTypeface(lightTypeFace);
        hourTimeBottomLabel13 = view.findViewById(R.id.hourtimebottom13);
        hourTimeBottomLabel13.setTypeface(lightTypeFace);
        hourTimeBottomLabel14 = view.findViewById(R.id.hourtimebottom14);
        hourTimeBottomLabel14.setTypeface(lightTypeFace);
        hourTimeBottomLabel15 = view.findViewById(R.id.hourtimebottom15);
        hourTimeBottomLabel15.setTypeface(lightTypeFace);
        hourTimeBottomLabel16 = view.findViewById(R.id.hourtimebottom16);
        hourTimeBottomLabel16.setTypeface(lightTypeFace);
        hourTimeBottomLabel17 = view.findViewById(R.id.hourtimebottom17);
        hourTimeBottomLabel17.setTypeface(lightTypeFace);
        hourTimeBottomLabel18 = view.findViewById(R.id.hourtimebottom18);
        hourTimeBottomLabel18.setTypeface(lightTypeFace);
        hourTimeBottomLabel19 = view.findViewById(R.id.hourtimebottom19);
        hourTimeBottomLabel19.setTypeface(lightTypeFace);
        hourTimeBottomLabel20 = view.findViewById(R.id.hourtimebottom20);
        hourTimeBottomLabel20.setTypeface(lightTypeFace);
        hourTimeBottomLabel21 = view.findViewById(R.id.hourtimebottom21);
        hourTimeBottomLabel21.setTypeface(lightTypeFace);
        hourTimeBottomLabel22 = view.findViewById(R.id.hourtimebottom22);
        hourTimeBottomLabel22.setTypeface(lightTypeFace);
        hourTimeBottomLabel23 = view.findViewById(R.id.hourtimebottom23);
        hourTimeBottomLabel23.setTypeface(lightTypeFace);
        hourTimeBottomLabel24 = view.findViewById(R.id.hourtimebottom24);
        hourTimeBottomLabel24.setTypeface(lightTypeFace);

        hourTypeLabel1 = view.findViewById(R.id.hourtype1);
        hourTypeLabel1.setTypeface(lightTypeFace);
        hourTypeLabel2 = view.findViewById(R.id.hourtype2);
        hourTypeLabel2.setTypeface(lightTypeFace);
        hourTypeLabel3 = view.findViewById(R.id.hourtype3);
        hourTypeLabel3.setTypeface(lightTypeFace);
        hourTypeLabel4 = view.findViewById(R.id.hourtype4);
        hourTypeLabel4.setTypeface(lightTypeFace);
        hourTypeLabel5 = view.findViewById(R.id.hourtype5);
        hourTypeLabel5.setTypeface(lightTypeFace);
        hourTypeLabel6 = view.findViewById(R.id.hourtype6);
        hourTypeLabel6.setTypeface(lightTypeFace);
        hourTypeLabel7 = view.findViewById(R.id.hourtype7);
        hourTypeLabel7.setTypeface(lightTypeFace);
        hourTypeLabel8 = view.findViewById(R.id.hourtype8);
        hourTypeLabel8.setTypeface(lightTypeFace);
        hourTypeLabel9 = view.findViewById(R.id.hourtype9);
        hourTypeLabel9.setTypeface(lightTypeFace);
        hourTypeLabel10 = view.findViewById(R.id.hourtype10);
        hourTypeLabel10.setTypeface(lightTypeFace);
        hourTypeLabel11 = view.findViewById(R.id.hourtype11);
        hourTypeLabel11.setTypeface(lightTypeFace);
        hourTypeLabel12 = view.findViewById(R.id.hourtype12);
        hourTypeLabel12.setTypeface(lightTypeFace);
        hourTypeLabel13 = view.findViewById(R.id.hourtype13);
        hourTypeLabel13.setTypeface(lightTypeFace);
        hourTypeLabel14 = view.findViewById(R.id.hourtype14);
        hourTypeLabel14.setTypeface(lightTypeFace);
        hourTypeLabel15 = view.findViewById(R.id.hourtype15);
        hourTypeLabel15.setTypeface(lightTypeFace);
        hourTypeLabel16 = view.findViewById(R.id.hourtype16);
        hourTypeLabel16.setTypeface(lightTypeFace);
        hourTypeLabel17 = view.findViewById(R.id.hourtype17);
        hourTypeLabel17.setTypeface(lightTypeFace);
        hourTypeLabel18 = view.findViewById(R.id.hourtype18);
        hourTypeLabel18.setTypeface(lightTypeFace);
        hourTypeLabel19 = view.findViewById(R.id.hourtype19);
        hourTypeLabel19.setTypeface(lightTypeFace);
        hourTypeLabel20 = view.findViewById(R.id.hourtype20);
        hourTypeLabel20.setTypeface(lightTypeFace);
        hourTypeLabel21 = view.findViewById(R.id.hourtype21);
        hourTypeLabel21.setTypeface(lightTypeFace);
        hourTypeLabel22 = view.findViewById(R.id.hourtype22);
        hourTypeLabel22.setTypeface(lightTypeFace);
        hourTypeLabel23 = view.findViewById(R.id.hourtype23);
        hourTypeLabel23.setTypeface(lightTypeFace);
        hourTypeLabel24 = view.findViewById(R.id.hourtype24);
        hourTypeLabel24.setTypeface(lightTypeFace);
        //bottomtype
        hourTypeBottomLabel1 = view.findViewById(R.id.hourtypebottom1);
        hourTypeBottomLabel1.setTypeface(lightTypeFace);
        hourTypeBottomLabel2 = view.findViewById(R.id.hourtypebottom2);
        hourTypeBottomLabel2.setTypeface(lightTypeFace);
        hourTypeBottomLabel3 = view.findViewById(R.id.hourtypebottom3);
        hourTypeBottomLabel3.setTypeface(lightTypeFace);
        hourTypeBottomLabel4 = view.findViewById(R.id.hourtypebottom4);
        hourTypeBottomLabel4.setTypeface(lightTypeFace);
        hourTypeBottomLabel5 = view.findViewById(R.id.hourtypebottom5);
        hourTypeBottomLabel5.setTypeface(lightTypeFace);
        hourTypeBottomLabel6 = view.findViewById(R.id.hourtypebottom6);
        hourTypeBottomLabel6.setTypeface(lightTypeFace);
        hourTypeBottomLabel7 = view.findViewById(R.id.hourtypebottom7);
        hourTypeBottomLabel7.setTypeface(lightTypeFace);
        hourTypeBottomLabel8 = view.findViewById(R.id.hourtypebottom8);
        hourTypeBottomLabel8.setTypeface(lightTypeFace);
        hourTypeBottomLabel9 = view.findViewById(R.id.hourtypebottom9);
        hourTypeBottomLabel9.setTypeface(lightTypeFace);
        hourTypeBottomLabel10 = view.findViewById(R.id.hourtypebottom10);
        hourTypeBottomLabel10.setTypeface(lightTypeFace);
        hourTypeBottomLabel11 = view.findViewById(R.id.hourtypebottom11);
        hourTypeBottomLabel11.setTypeface(lightTypeFace);
        hourTypeBottomLabel12 = view.findViewById(R.id.hourtypebottom12);
        hourTypeBottomLabel12.setTypeface(lightTypeFace);
        hourTypeBottomLabel13 = view.findViewById(R.id.hourtypebottom13);
        hourTypeBottomLabel13.setTypeface(lightTypeFace);
        hourTypeBottomLabel14 = view.findViewById(R.id.hourtypebottom14);
        hourTypeBottomLabel14.setTypeface(lightTypeFace);
        hourTypeBottomLabel15 = view.findViewById(R.id.hourtypebottom15);
        hourTypeBottomLabel15.setTypeface(lightTypeFace);
        hourTypeBottomLabel16 = view.findViewById(R.id.hourtypebottom16);
        hourTypeBottomLabel16.setTypeface(lightTypeFace);
        hourTypeBottomLabel17 = view.findViewById(R.id.hourtypebottom17);
        hourTypeBottomLabel17.setTypeface(lightTypeFace);
        hourTypeBottomLabel18 = view.findViewById(R.id.hourtypebottom18);
        hourTypeBottomLabel18.setTypeface(lightTypeFace);
        hourTypeBottomLabel19 = view.findViewById(R.id.hourtypebottom19);
        hourTypeBottomLabel19.setTypeface(lightTypeFace);
        hourTypeBottomLabel20 = view.findViewById(R.id.hourtypebottom20);
        hourTypeBottomLabel20.setTypeface(lightTypeFace);
        hourTypeBottomLabel21 = view.findViewById(R.id.hourtypebottom21);
        hourTypeBottomLabel21.setTypeface(lightTypeFace);
        hourTypeBottomLabel22 = view.findViewById(R.id.hourtypebottom22);
        hourTypeBottomLabel22.setTypeface(lightTypeFace);
        hourTypeBottomLabel23 = view.findViewById(R.id.hourtypebottom23);
        hourTypeBottomLabel23.setTypeface(lightTypeFace);
        hourTypeBottomLabel24 = view.findViewById(R.id.hourtypebottom24);
        hourTypeBottomLabel24.setTypeface(lightTypeFace);
        //Week
        topWeekButton1 = view.findViewById(R.id.topweektext1);
        topWeekButton1.setTypeface(lightTypeFace);
        topWeekButton2 = view.findViewById(R.id.topweektext2);
        topWeekButton2.setTypeface(lightTypeFace);
        topWeekButton3 = view.findViewById(R.id.topweektext3);
        topWeekButton3.setTypeface(lightTypeFace);
        topWeekButton4 = view.findViewById(R.id.topweektext4);
        topWeekButton4.setTypeface(lightTypeFace);
        topWeekButton5 = view.findViewById(R.id.topweektext5);
        topWeekButton5.setTypeface(lightTypeFace);
        topWeekButton6 = view.findViewById(R.id.topweektext6);
        topWeekButton6.setTypeface(lightTypeFace);
        topWeekButton7 = view.findViewById(R.id.topweektext7);
        topWeekButton7.setTypeface(lightTypeFace);
        bottomWeekButton1 = view.findViewById(R.id.bottomweektext1);
        bottomWeekButton1.setTypeface(lightTypeFace);
        bottomWeekButton2 = view.findViewById(R.id.bottomweektext2);
        bottomWeekButton2.setTypeface(lightTypeFace);
        bottomWeekButton3 = view.findViewById(R.id.bottomweektext3);
        bottomWeekButton3.setTypeface(lightTypeFace);
        bottomWeekButton4 = view.findViewById(R.id.bottomweektext4);
        bottomWeekButton4.setTypeface(lightTypeFace);
        bottomWeekButton5 = view.findViewById(R.id.bottomweektext5);
        bottomWeekButton5.setTypeface(lightTypeFace);
        bottomWeekButton6 = view.findViewById(R.id.bottomweektext6);
        bottomWeekButton6.setTypeface(lightTypeFace);
        bottomWeekButton7 = view.findViewById(R.id.bottomweektext7);
        bottomWeekButton7.setTypeface(lightTypeFace);
        homeButton = view.findViewById(R.id.homebutton);
        homeButton.setVisibility(View.GONE);

        homeButtonToolbar = view.findViewById(R.id.homebuttontoolbar);
        dropDownContainer = view.findViewById(R.id.ddown);
        dropDownContainer.setVisibility(View.GONE);
        dropDownToolbarContainer = view.findViewById(R.id.ddowntoolbar);

        appBarLayout = view.findViewById(R.id.app_bar_layout);
        calendarView = view.findViewById(R.id.compactcalendar_view);
        pickerSpinner = view.findViewById(R.id.dashboardpicker);
        pickerSpinner.setVisibility(View.GONE);
        dividerLine = view.findViewById(R.id.linetoremove);

        // The calendar uses the device time zone and English day and month names, matching the
        // English date formats used elsewhere here.
        calendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
        calendarView.setShouldDrawDaysHeader(true);

        rupeeSwitchHolder = view.findViewById(R.id.rupee_switch_cpntainer);
        rupeeSwitchHolder.setVisibility(View.GONE);
        final LinearLayout datePickerArrow = (LinearLayout) view.findViewById(R.id.date_picker_arrow);
        final RelativeLayout datePickerButton = (RelativeLayout) view.findViewById(R.id.date_picker_button);
        // Each tap flips calendarExpanded, rotates the arrow to 180 degrees when opening and back
        // to 0 when closing, and expands or collapses the app bar holding the calendar, with
        // animation.
        datePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rotation = calendarExpanded ? 0 : 180;
                ViewCompat.animate(datePickerArrow).rotation(rotation).start();
                calendarExpanded = !calendarExpanded;
                appBarLayout.setExpanded(calendarExpanded, true);

            }
        });
        // Sets the earliest allowed day from Utility.getTotalNoOfDays(-1) before the listener
        // below reads earliestDate.
        updateEarliestDate(Utility.getTotalNoOfDays(-1));
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                final Date date = dateClicked;

                // The whole check runs on the UI thread because it builds a dialog and changes
                // views.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat mCalendarFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // The suffix is for today's day of month, since it formats today in the
                        // message; the earliest date gets its own suffix below.
                        String of = ordinalSuffix(c.get(Calendar.DAY_OF_MONTH));
                        // The suffix is quoted literal text in the pattern, so the 21st formats as
                        // "21st" and the 1st as "01st" because dd pads to two digits.
                        SimpleDateFormat mCalendarFormat2 = new SimpleDateFormat("dd'" + of + "' MMM yyyy", Locale.US);
                        final String selectedDtaeString = mCalendarFormat.format(date);
                        Log.d("Date Clicked", String.valueOf(date));

                        try {
                            // A day after the current instant or before earliestDate opens a
                            // message dialog instead of loading data; today itself is allowed when
                            // the clicked date's time is not later than now. A ParseException from
                            // earliestDate skips both branches.
                            if (date.after(new Date()) || date.before(mCalendarFormat.parse(earliestDate))) {
                                Log.d("OpenDailog", "Now");
                                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                                        "fonts/roboto_light.ttf");
                                pinDialog = new Dialog(hostActivity);
                                pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // The PIN dialog layout is reused as a plain message box: every
                                // PIN, invite, settings and error element is hidden below and only
                                // the label and confirm button remain.
                                pinDialog.setContentView(R.layout.pin_dialog);
                                LinearLayout pinView = (LinearLayout) pinDialog.findViewById(R.id.pin_view);
                                pinView.setVisibility(View.GONE);
                                dialogLabel = (TextView) pinDialog.findViewById(R.id.label);
                                dialogLabel.setTypeface(tf);
                                dialogLabel.setTextSize(16);
                                Calendar earliestCalendar = Calendar.getInstance();
                                earliestCalendar.setTime(mCalendarFormat.parse(earliestDate));
                                String of2 = ordinalSuffix(earliestCalendar.get(Calendar.DAY_OF_MONTH));
                                SimpleDateFormat mCalendarFormat3 = new SimpleDateFormat("dd'" + of2 + "' MMM yyyy", Locale.US);
                                dialogLabel.setText("Please select a date between \n" + mCalendarFormat3.format(mCalendarFormat.parse(earliestDate))+ " and " + mCalendarFormat2.format(new Date()) + ".");


                                TextView forgotpin = (TextView) pinDialog.findViewById(R.id.forgot_pin_button);
                                forgotpin.setTypeface(tf);
                                forgotpin.setVisibility(View.GONE);
                                confirmButton = (Button) pinDialog.findViewById(R.id.confirm_btn);
                                confirmButton.setText("Try again");
                                confirmButton.setTypeface(tf);
                                // Must come after confirmButton is assigned above, because
                                // setupDialogDismiss attaches the listener to that field.
                                setupDialogDismiss();
                                ImageView settingsIcon = (ImageView) pinDialog.findViewById(R.id.settings_icon);
                                settingsIcon.setVisibility(View.GONE);
                                Button tryAgain = (Button) pinDialog.findViewById(R.id.try_again_btn);
                                tryAgain.setTypeface(tf);
                                tryAgain.setVisibility(View.GONE);
                                Button noInvite = (Button) pinDialog.findViewById(R.id.forgot_pin_btn);
                                noInvite.setTypeface(tf);
                                noInvite.setVisibility(View.GONE);
                                LinearLayout invalidContainer = (LinearLayout) pinDialog.findViewById(R.id.invalid_container);
                                invalidContainer.setVisibility(View.GONE);
                                pinDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
                                pinDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                pinDialog.show();
                                // The selected day's highlight is set to white while the message
                                // is shown; an accepted pick resets it to the light colour below.
                                calendarView.setCurrentSelectedDayBackgroundColor(Color.WHITE);

                            } else {
                                // For an allowed day the label shows it, the loader appears, and a
                                // background thread requests that day's consumption; the
                                // DatedConsumption event handler hides the loader and redraws.
                                setDisplayedDate(view, dateFormat.format(date));
                                ((MainActivity) hostActivity).showProcesssIndicator(true, loader);
                                new Thread(new ConsumptionTask(selectedDtaeString)).start();
                                // Simulates a tap on the date button so its handler collapses the
                                // calendar and flips the arrow back, keeping calendarExpanded in
                                // step.
                                datePickerButton.performClick();
                                calendarView.setCurrentSelectedDayBackgroundColor(Color.parseColor("#BBDEFB"));
                            }

                        } catch (ParseException e) {
                            Log.d("dashboard date", "exception");
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Scrolling months only updates the date label to the new month's first day; no
                // data is requested until a day is clicked.
                setDisplayedDate(view, dateFormat.format(firstDayOfNewMonth));
            }
        });
        // The stored apartment must be restored before today's data is requested and before
        // onCreateView continues.
        restoreSelectedApartment();
        setCalendarDate(view, new Date());

    }

    /**
     * English ordinal suffix for a day of month: 1, 21 and 31 give "st", 2 and 22 "nd", 3 and 23
     * "rd", while 11 to 13 are checked first and give "th", as does every other value.
     */
    private String ordinalSuffix(int i) {
        if (i >= 11 && i <= 13) {
            return "th";
        }
        switch (i % 10) {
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
     * Closes the date-range dialog when the confirm button, labelled "Try again", is tapped;
     * pinDialog and confirmButton must both be set before this runs.
     */
    private void setupDialogDismiss() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });
    }

    /**
     * Converts litres to cost using tariffSlabs in order; each following slab's kl value is taken
     * as the width of the current slab's band. With slabs of kl 0, 10, 20 priced 5, 8, 12, 25,000
     * litres is 25 kl: 10 × 5 = 50 leaves 15, which is under 20, so 15 × 8 = 120, total 170. At 40
     * kl the steps are 50, then 20 × 8 = 160, then 10 × 12 = 120, total 330.
     */
    private double calculateSlabCost(double numberOfLitres) {
        double km = numberOfLitres / 1000, ultimateAmount = 0;
        // A null or empty slab list gives a cost of 0.
        if (tariffSlabs != null) {
            for (int i = 0; i < tariffSlabs.size(); i++) {
                // The last slab takes all remaining kilolitres at its price, with no upper limit.
                if (i == tariffSlabs.size() - 1) {
                    ultimateAmount += km * tariffSlabs.get(i).getSlabPrice();
                    Log.d("fo0r" + String.valueOf(numberOfLitres), String.valueOf(ultimateAmount));
                    km = 0;
                } else {
                    if (km > tariffSlabs.get(i + 1).getSlabKl()) {
                        ultimateAmount += tariffSlabs.get(i + 1).getSlabKl() * tariffSlabs.get(i).getSlabPrice();
                        km -= tariffSlabs.get(i + 1).getSlabKl();
                        Log.d("fo1r" + String.valueOf(numberOfLitres), String.valueOf(ultimateAmount));
                    } else {
                        ultimateAmount += km * tariffSlabs.get(i).getSlabPrice();
                        Log.d("fo2r" + String.valueOf(numberOfLitres), String.valueOf(ultimateAmount));
                        // Setting km to 0 makes the remaining iterations add nothing, so the loop
                        // can run to the end without a break.
                        km = 0;
                    }
                }
            }
        }
        return ultimateAmount;
    }

    /**
     * Sets up the hour strip for the date view: selects the last hour slot, greys and highlights
     * the labels, limits the touch bar, disables the calendar view and attaches the bill-card
     * click handler.
     */
    private void initCurrentHourSlot() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        long timeInMilliSeconds = new Date().getTime();
        SimpleDateFormat dateFormatWithSlotTime = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.ENGLISH);


        try {

            String todaysDate = dateFormat.format(new Date());
            // Each block compares the current time with one hour boundary of today and, when it
            // has passed, records that hour and the boundary's time in MainActivity.timecreated.
            // At 14:30 the blocks through 14:00 pass, leaving timecreated at today's 14:00 and
            // selectedHour at 14 until the lines after the chain.
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 01-00").getTime())).getTime())) {

                selectedHour = 1;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 01-00").getTime())).getTime();
            }

            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 02-00").getTime())).getTime())) {
                selectedHour = 2;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 02-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 03-00").getTime())).getTime())) {
                selectedHour = 3;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 03-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 04-00").getTime())).getTime())) {
                selectedHour = 4;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 04-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 05-00").getTime())).getTime())) {
                selectedHour = 5;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 05-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 06-00").getTime())).getTime()) {
                selectedHour = 6;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 06-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 07-00").getTime())).getTime())) {
                selectedHour = 7;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 7-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 08-00").getTime())).getTime())) {
                selectedHour = 8;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 08-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 09-00").getTime())).getTime())) {
                selectedHour = 9;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 09-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 10-00").getTime())).getTime()) {
                selectedHour = 10;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 10-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 11-00").getTime())).getTime()) {
                selectedHour = 11;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 11-00").getTime())).getTime();
            }
            if (timeInMilliSeconds >
                    (new Date((dateFormatWithSlotTime.parse(todaysDate + " 12-00").getTime())).getTime())) {
                selectedHour = 12;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 12-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 13-00").getTime())).getTime()) {
                selectedHour = 13;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 13-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 14-00").getTime())).getTime()) {
                selectedHour = 14;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 14-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 15-00").getTime())).getTime()) {
                selectedHour = 15;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 15-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 16-00").getTime())).getTime()) {
                selectedHour = 16;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 16-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 17-00").getTime())).getTime()) {
                selectedHour = 17;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 17-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 18-00").getTime())).getTime()) {
                selectedHour = 18;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 18-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 19-00").getTime())).getTime()) {
                selectedHour = 19;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 19-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 20-00").getTime())).getTime()) {
                selectedHour = 20;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 20-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 21-00").getTime())).getTime()) {
                selectedHour = 21;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 21-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 22-00").getTime())).getTime()) {
                selectedHour = 22;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 22-00").getTime())).getTime();
            }
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 23-00").getTime())).getTime()) {
                selectedHour = 23;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 23-00").getTime())).getTime();
            }

            // SimpleDateFormat parses leniently by default, so "24-00" rolls over to the next
            // day's midnight and the current time cannot be later than it on the same day.
            if (timeInMilliSeconds > new Date((dateFormatWithSlotTime.parse(todaysDate + " 24-00").getTime())).getTime()) {
                selectedHour = 1;
                ((MainActivity) hostActivity).timecreated = new Date((dateFormatWithSlotTime.parse(todaysDate + " 24-00").getTime())).getTime();
            }
            // Whatever the chain found, a past date shows the full day: the selected hour and the
            // last active slot are both set to 23.
            selectedHour = 23;
            maxSlotIndex = 23;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("dashboard date", "exception");
        }

        // Resetting must run before the highlight, because the reset repaints slot 23 as plain and
        // the highlight then sets its regular font.
        resetHourLabelColors();
        highlightHourLabel(23);
        // Passes the last active slot and the selected slot as a two-element array; invalidate
        // forces the bar to redraw with the new limits.
        touchBar.setMaxSlotAvailable(new int[]{maxSlotIndex, selectedHour});
        touchBar.invalidate();

        calendarView.setEnabled(false);

        // A tap on the bill card only reacts when the bill status is "NA"; it shows an OK dialog
        // saying the facility manager disabled the bill.
        billContainer.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (selectedApartment.getBillPaid().equals("NA")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Bill info");
                    alertDialog.setMessage("This has been disabled by your \n Facility Manager");
                    alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();

                }
            }
        });

    }

    /**
     * Marks one week day by switching its top and bottom buttons to the regular font in white;
     * values outside 0 to 6 change nothing. resetWeekColors should run first so the previously
     * marked day returns to the light font.
     */
    private void highlightWeekButton(int selectedWeekDay) {
        Typeface regular = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_regular.ttf");

        switch (selectedWeekDay) {
            case 0:
                topWeekButton1.setTypeface(regular);
                bottomWeekButton1.setTypeface(regular);
                bottomWeekButton1.setTextColor(getResources().getColor(R.color.white));
                topWeekButton1.setTextColor(getResources().getColor(R.color.white));

                break;
            case 1:
                bottomWeekButton2.setTypeface(regular);
                topWeekButton2.setTypeface(regular);
                bottomWeekButton2.setTextColor(getResources().getColor(R.color.white));
                topWeekButton2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                bottomWeekButton3.setTypeface(regular);
                topWeekButton3.setTypeface(regular);
                bottomWeekButton3.setTextColor(getResources().getColor(R.color.white));
                topWeekButton3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                topWeekButton4.setTypeface(regular);
                bottomWeekButton4.setTypeface(regular);
                bottomWeekButton4.setTextColor(getResources().getColor(R.color.white));
                topWeekButton4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                topWeekButton5.setTypeface(regular);
                bottomWeekButton5.setTypeface(regular);
                topWeekButton5.setTextColor(getResources().getColor(R.color.white));
                bottomWeekButton5.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                topWeekButton6.setTypeface(regular);
                bottomWeekButton6.setTypeface(regular);
                bottomWeekButton6.setTextColor(getResources().getColor(R.color.white));
                topWeekButton6.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                bottomWeekButton7.setTypeface(regular);
                topWeekButton7.setTypeface(regular);
                bottomWeekButton7.setTextColor(getResources().getColor(R.color.white));
                topWeekButton7.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Days 0 to weekHighlightLimit get the light font with white top text and header-coloured
     * bottom text, and the remaining days up to 6 are greyed. With the default limit of 0 only day
     * 0 is active and days 1 to 6 are grey.
     */
    private void resetWeekColors() {
        for (int i = 0; i <= weekHighlightLimit; i++) {
            Typeface lightj = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");

            switch (i) {
                case 0:
                    topWeekButton1.setTypeface(lightj);
                    bottomWeekButton1.setTypeface(lightj);
                    bottomWeekButton1.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton1.setTextColor(getResources().getColor(R.color.white));

                    break;
                case 1:
                    bottomWeekButton2.setTypeface(lightj);
                    topWeekButton2.setTypeface(lightj);
                    bottomWeekButton2.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    bottomWeekButton3.setTypeface(lightj);
                    topWeekButton3.setTypeface(lightj);
                    bottomWeekButton3.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    bottomWeekButton4.setTypeface(lightj);
                    topWeekButton4.setTypeface(lightj);
                    bottomWeekButton4.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton4.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:
                    bottomWeekButton5.setTypeface(lightj);
                    topWeekButton5.setTypeface(lightj);
                    bottomWeekButton5.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton5.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 5:
                    bottomWeekButton6.setTypeface(lightj);
                    topWeekButton6.setTypeface(lightj);
                    bottomWeekButton6.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton6.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 6:
                    topWeekButton7.setTypeface(lightj);
                    bottomWeekButton7.setTypeface(lightj);
                    bottomWeekButton7.setTextColor(getResources().getColor(R.color.headercolor));
                    topWeekButton7.setTextColor(getResources().getColor(R.color.white));
                    break;
            }


        }

        // Starting one past the limit keeps the two loops from painting the same day.
        for (int i = weekHighlightLimit + 1; i < 7; i++) {
            switch (i) {
                case 0:
                    bottomWeekButton1.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekButton1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:
                    bottomWeekButton2.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekButton2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    bottomWeekButton3.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekButton3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    bottomWeekButton4.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekButton4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    topWeekButton5.setTextColor(getResources().getColor(R.color.greytext));
                    bottomWeekButton5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    bottomWeekButton6.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekButton6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    bottomWeekButton7.setTextColor(getResources().getColor(R.color.greytext));
                    topWeekButton7.setTextColor(getResources().getColor(R.color.greytext));

                    break;


            }

        }


    }

    /**
     * Marks one hour slot: the time labels take the regular font in white and the type labels the
     * header colour. Values outside 0 to 23 change nothing.
     */
    private void highlightHourLabel(int selectedHour) {

        Typeface regular = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_regular.ttf");


        switch (selectedHour) {
            case 0:
                hourTimeLabel1.setTypeface(regular);
                hourTimeLabel1.setTextColor(getResources().getColor(R.color.white));
                hourTypeLabel1.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel1.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel1.setTypeface(regular);
                hourTypeBottomLabel1.setTextColor(getResources().getColor(R.color.headercolor));
                break;

            case 1:
                hourTimeLabel2.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel2.setTypeface(regular);
                hourTypeLabel2.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel2.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel2.setTypeface(regular);
                hourTypeBottomLabel2.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 2:
                hourTimeLabel3.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel3.setTypeface(regular);
                hourTypeLabel3.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel3.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel3.setTypeface(regular);
                hourTypeBottomLabel3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 3:
                hourTimeLabel4.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel4.setTypeface(regular);
                hourTypeLabel4.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel4.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel4.setTypeface(regular);
                hourTypeBottomLabel4.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 4:
                hourTimeLabel5.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel5.setTypeface(regular);
                hourTypeLabel5.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel5.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel5.setTypeface(regular);
                hourTypeBottomLabel5.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 5:
                hourTimeLabel6.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel6.setTypeface(regular);
                hourTypeLabel6.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel6.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel6.setTypeface(regular);
                hourTypeBottomLabel6.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 6:
                hourTimeLabel7.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel7.setTypeface(regular);
                hourTypeLabel7.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel7.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel7.setTypeface(regular);
                hourTypeBottomLabel7.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 7:
                hourTimeLabel8.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel8.setTypeface(regular);
                hourTypeLabel8.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel8.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel8.setTypeface(regular);
                hourTypeBottomLabel8.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 8:
                hourTimeLabel9.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel9.setTypeface(regular);
                hourTypeLabel9.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel9.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel9.setTypeface(regular);
                hourTypeBottomLabel9.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 9:
                hourTimeLabel10.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel10.setTypeface(regular);
                hourTypeLabel10.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel10.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel10.setTypeface(regular);
                hourTypeBottomLabel10.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 10:
                hourTimeLabel11.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel11.setTypeface(regular);
                hourTypeLabel11.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel11.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel11.setTypeface(regular);
                hourTypeBottomLabel11.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 11:
                hourTimeLabel12.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel12.setTypeface(regular);
                hourTypeLabel12.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel12.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel12.setTypeface(regular);
                hourTypeBottomLabel12.setTextColor(getResources().getColor(R.color.headercolor));
                break;

            case 12:
                hourTimeLabel13.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel13.setTypeface(regular);
                hourTypeLabel13.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel13.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel13.setTypeface(regular);
                hourTypeBottomLabel13.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 13:
                hourTimeLabel14.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel14.setTypeface(regular);
                hourTypeLabel14.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel14.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel14.setTypeface(regular);
                hourTypeBottomLabel14.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 14:
                hourTimeLabel15.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel15.setTypeface(regular);
                hourTypeLabel15.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel15.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel15.setTypeface(regular);
                hourTypeBottomLabel15.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 15:
                hourTimeLabel16.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel16.setTypeface(regular);
                hourTypeLabel16.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel16.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel16.setTypeface(regular);
                hourTypeBottomLabel16.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 16:
                hourTimeLabel17.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel17.setTypeface(regular);
                hourTypeLabel17.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel17.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel17.setTypeface(regular);
                hourTypeBottomLabel17.setTextColor(getResources().getColor(R.color.headercolor));

                break;

            case 17:
                hourTimeLabel18.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel18.setTypeface(regular);
                hourTypeLabel18.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel18.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel18.setTypeface(regular);
                hourTypeBottomLabel18.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 18:
                hourTimeLabel19.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel19.setTypeface(regular);
                hourTypeLabel19.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel19.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel19.setTypeface(regular);
                hourTypeBottomLabel19.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 19:
                hourTimeLabel20.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel20.setTypeface(regular);
                hourTypeLabel20.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel20.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel20.setTypeface(regular);
                hourTypeBottomLabel20.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 20:
                hourTimeLabel21.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel21.setTypeface(regular);
                hourTypeLabel21.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel21.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel21.setTypeface(regular);
                hourTypeBottomLabel21.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 21:
                hourTimeLabel22.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel22.setTypeface(regular);
                hourTypeLabel22.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel22.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel22.setTypeface(regular);
                hourTypeBottomLabel22.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 22:
                hourTimeLabel23.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel23.setTypeface(regular);
                hourTypeLabel23.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel23.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel23.setTypeface(regular);
                hourTypeBottomLabel23.setTextColor(getResources().getColor(R.color.headercolor));

                break;
            case 23:
                hourTimeLabel24.setTextColor(getResources().getColor(R.color.white));
                hourTimeLabel24.setTypeface(regular);
                hourTypeLabel24.setTextColor(getResources().getColor(R.color.headercolor));
                hourTimeBottomLabel24.setTextColor(getResources().getColor(R.color.white));
                hourTimeBottomLabel24.setTypeface(regular);
                hourTypeBottomLabel24.setTextColor(getResources().getColor(R.color.headercolor));

                break;

        }
    }

    /**
     * Greys slots maxSlotIndex to 23, then repaints slots 0 to maxSlotIndex as active with the
     * light font, so the slot at maxSlotIndex ends up active. With maxSlotIndex 23, only slot 23
     * is greyed by the first loop and the second loop makes all 24 slots active.
     */
    private void resetHourLabelColors() {
        for (int i = maxSlotIndex; i < 24; i++) {
            switch (i) {
                case 0:
                    hourTimeLabel1.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel1.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel1.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:
                    hourTimeLabel2.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel2.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel2.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    hourTimeLabel3.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel3.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel3.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    hourTimeLabel4.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel4.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel4.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    hourTimeLabel5.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel5.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel5.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    hourTimeLabel6.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel6.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel6.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    hourTimeLabel7.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel7.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel7.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel7.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 7:
                    hourTimeLabel8.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel8.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel8.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel8.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 8:
                    hourTimeLabel9.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel9.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel9.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel9.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 9:
                    hourTimeLabel10.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel10.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel10.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel10.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 10:
                    hourTimeLabel11.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel11.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel11.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel11.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 11:
                    hourTimeLabel12.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel12.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel12.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel12.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 12:
                    hourTimeLabel13.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel13.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel13.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel13.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 13:
                    hourTimeLabel14.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel14.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel14.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel14.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 14:
                    hourTimeLabel15.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel15.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel15.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel15.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 15:
                    hourTimeLabel16.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel16.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel16.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel16.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 16:
                    hourTimeLabel17.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel17.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel17.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel17.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 17:
                    hourTimeLabel18.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel18.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel18.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel18.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 18:
                    hourTimeLabel19.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel19.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel19.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel19.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 19:
                    hourTimeLabel20.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel20.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel20.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel20.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 20:
                    hourTimeLabel21.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel21.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel21.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel21.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 21:
                    hourTimeLabel22.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel22.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel22.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel22.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 22:
                    hourTimeLabel23.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel23.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel23.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel23.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 23:
                    hourTimeLabel24.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeLabel24.setTextColor(getResources().getColor(R.color.greytext));
                    hourTimeBottomLabel24.setTextColor(getResources().getColor(R.color.greytext));
                    hourTypeBottomLabel24.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }
        }
        // This loop also clears any highlight, because it sets the light font on every slot it
        // covers; barExited calls highlightHourLabel afterwards to mark the chosen hour again.
        for (int i = 0; i <= maxSlotIndex; i++) {
            Typeface light = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/roboto_light.ttf");


            switch (i) {
                case 0:
                    hourTimeLabel1.setTypeface(light);
                    hourTimeBottomLabel1.setTypeface(light);
                    hourTimeLabel1.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel1.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel1.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel1.setTextColor(getResources().getColor(R.color.headercolor));
                    break;

                case 1:
                    hourTimeLabel2.setTypeface(light);
                    hourTimeBottomLabel2.setTypeface(light);
                    hourTimeLabel2.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel2.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel2.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel2.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 2:
                    hourTimeLabel3.setTypeface(light);
                    hourTimeBottomLabel3.setTypeface(light);
                    hourTimeLabel3.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel3.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel3.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel3.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 3:
                    hourTimeLabel4.setTypeface(light);
                    hourTimeBottomLabel4.setTypeface(light);
                    hourTimeLabel4.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel4.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel4.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel4.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 4:
                    hourTimeLabel5.setTypeface(light);
                    hourTimeBottomLabel5.setTypeface(light);
                    hourTimeLabel5.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel5.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel5.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel5.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 5:
                    hourTimeLabel6.setTypeface(light);
                    hourTimeBottomLabel6.setTypeface(light);
                    hourTimeLabel6.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel6.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel6.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel6.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 6:
                    hourTimeLabel7.setTypeface(light);
                    hourTimeBottomLabel7.setTypeface(light);
                    hourTimeLabel7.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel7.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel7.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel7.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 7:
                    hourTimeLabel8.setTypeface(light);
                    hourTimeBottomLabel8.setTypeface(light);
                    hourTimeLabel8.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel8.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel8.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel8.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 8:
                    hourTimeLabel9.setTypeface(light);
                    hourTimeBottomLabel9.setTypeface(light);
                    hourTimeLabel9.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel9.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel9.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel9.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 9:
                    hourTimeLabel10.setTypeface(light);
                    hourTimeBottomLabel10.setTypeface(light);
                    hourTimeLabel10.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel10.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel10.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel10.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 10:
                    hourTimeLabel11.setTypeface(light);
                    hourTimeBottomLabel11.setTypeface(light);
                    hourTimeLabel11.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel11.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel11.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel11.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 11:
                    hourTimeLabel12.setTypeface(light);
                    hourTimeBottomLabel12.setTypeface(light);
                    hourTimeLabel12.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel12.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel12.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel12.setTextColor(getResources().getColor(R.color.headercolor));

                    break;

                case 12:
                    hourTimeLabel13.setTypeface(light);
                    hourTimeBottomLabel13.setTypeface(light);
                    hourTimeLabel13.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel13.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel13.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel13.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 13:
                    hourTimeLabel14.setTypeface(light);
                    hourTimeBottomLabel14.setTypeface(light);
                    hourTimeLabel14.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel14.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel14.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel14.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 14:
                    hourTimeLabel15.setTypeface(light);
                    hourTimeBottomLabel15.setTypeface(light);
                    hourTimeLabel15.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel15.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel15.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel15.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 15:
                    hourTimeLabel16.setTypeface(light);
                    hourTimeBottomLabel16.setTypeface(light);
                    hourTimeLabel16.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel16.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel16.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel16.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 16:
                    hourTimeLabel17.setTypeface(light);
                    hourTimeBottomLabel17.setTypeface(light);
                    hourTimeLabel17.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel17.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel17.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel17.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 17:
                    hourTimeLabel18.setTypeface(light);
                    hourTimeBottomLabel18.setTypeface(light);
                    hourTimeLabel18.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel18.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel18.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel18.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 18:
                    hourTimeLabel19.setTypeface(light);
                    hourTimeBottomLabel19.setTypeface(light);
                    hourTimeLabel19.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel19.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel19.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel19.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 19:
                    hourTimeLabel20.setTypeface(light);
                    hourTimeBottomLabel20.setTypeface(light);
                    hourTimeLabel20.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel20.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel20.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel20.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 20:
                    hourTimeLabel21.setTypeface(light);
                    hourTimeBottomLabel21.setTypeface(light);
                    hourTimeLabel21.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel21.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel21.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel21.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 21:
                    hourTimeLabel22.setTypeface(light);
                    hourTimeBottomLabel22.setTypeface(light);
                    hourTimeLabel22.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel22.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel22.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel22.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 22:
                    hourTimeLabel23.setTypeface(light);
                    hourTimeBottomLabel23.setTypeface(light);
                    hourTimeLabel23.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel23.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel23.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel23.setTextColor(getResources().getColor(R.color.headercolor));

                    break;
                case 23:
                    hourTimeLabel24.setTypeface(light);
                    hourTimeBottomLabel24.setTypeface(light);
                    hourTimeLabel24.setTextColor(getResources().getColor(R.color.white));
                    hourTypeLabel24.setTextColor(getResources().getColor(R.color.white));
                    hourTimeBottomLabel24.setTextColor(getResources().getColor(R.color.headercolor));
                    hourTypeBottomLabel24.setTextColor(getResources().getColor(R.color.headercolor));
                    break;

            }
        }
    }

    /**
     * Shows the month figures: the selected month's amount in the small text and the index-2 month
     * in the big text, with the month button's text as the label and all dial dots and targets
     * hidden.
     */
    private void updateMonthView() {
        dayDatesContainer.setVisibility(View.GONE);


        if (selectedHour > 11) {
            scrollContainer.scrollBy(0, 0);

        }
        // -1 shows "Total"; any other index must be a valid position in meters.
        String meterName = "Total";
        if (selectedMeterIndex == -1) {
            meterName = "Total";
        } else {
            meterName = meters.get(selectedMeterIndex).getLocationUser();
        }
        // selectedMonthIndex must be 0, 1 or 2; other values leave the month label unchanged.
        switch (selectedMonthIndex) {
            case 0:
                selectedMonthLabel.setVisibility(View.VISIBLE);
                selectedMonthLabel.setText(monthButton1.getText());
                meterLabel.setText(meterName);
                break;
            case 1:

                selectedMonthLabel.setVisibility(View.VISIBLE);
                selectedMonthLabel.setText(monthButton2.getText());
                meterLabel.setText(meterName);

                break;
            case 2:

                selectedMonthLabel.setVisibility(View.VISIBLE);
                selectedMonthLabel.setText(monthButton3.getText());
                meterLabel.setText(meterName);

                break;
        }

        if (currencySelected) {

            // Values above 1000 are truncated to whole units, lower ones keep two decimals:
            // 1234.56 shows as 1234 and 99.5 as 99.50.
            double slabCost = calculateSlabCost(monthConsumption[selectedMonthIndex]);
            int slab1 = (int) (slabCost);
            String rupeeString1 = String.valueOf(slab1);
            if (slabCost > 1000) {
                rupeeString1 = String.valueOf(slab1);
            } else {
                rupeeString1 = String.format("%.2f", slabCost);
            }

            // The big text always uses month index 2, whichever month is selected.
            double slabCost2 = calculateSlabCost(monthConsumption[2]);
            int slab2 = (int) (slabCost2);
            String rupeeString2 = String.valueOf(slab2);
            if (slabCost2 > 1000) {
                rupeeString2 = String.valueOf(slab2);
            } else {
                rupeeString2 = String.format("%.2f", slabCost2);
            }
            smallTextView.setText(rupeeString1);
            bigTextView.setText(rupeeString2);
        } else {
            String litreString1 = "0";
            double litresE1 = monthConsumption[selectedMonthIndex];
            // Litres above 1000 are truncated to an integer and lower values keep one decimal, so
            // 1500.9 shows as 1500 and 12.34 as 12.3.
            if (litresE1 > 1000) {
                litreString1 = String.valueOf((int) (litresE1));
            } else {
                litreString1 = String.format("%.1f", litresE1);
            }

            String litreString2 = "0";
            double litresE2 = monthConsumption[2];
            if (litresE2 > 1000) {
                litreString2 = String.valueOf((int) (litresE2));
            } else {
                litreString2 = String.format("%.1f", litresE2);
            }
            smallTextView.setText(litreString1);
            bigTextView.setText(litreString2);
        }
        bigDialDot.setVisibility(View.INVISIBLE);
        smallDialDot.setVisibility(View.INVISIBLE);
        bigDialTarget.setVisibility(View.INVISIBLE);
        smallDialTarget.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows the selected hour in the small text and the day total in the big text, as cost or
     * litres, then colours the dial dots by comparing with yesterday's values.
     */
    private void updateDayView() {
        Log.d("SelectedHour",String.valueOf(selectedHour));
        // For hours 12 and later the strip is scrolled 500 pixels right after an 80 ms delay; each
        // call adds another scroll.
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollContainer.scrollBy(500, 0);
                }
            }, 80);
        }
        if (currencySelected) {
            double slabCost = calculateSlabCost(hourlyConsumption[selectedHour]);
            int slab1 = (int) (slabCost);
            String rupeeString1 = String.valueOf(slab1);
            if (slabCost > 1000) {
                rupeeString1 = String.valueOf(slab1);
            } else {
                rupeeString1 = String.format("%.2f", slabCost);
            }

            double slabCost2 = calculateSlabCost(totalDayConsumption);
            int slab2 = (int) (slabCost2);
            String rupeeString2 = String.valueOf(slab2);
            if (slabCost2 > 1000) {
                rupeeString2 = String.valueOf(slab2);
            } else {
                rupeeString2 = String.format("%.2f", slabCost2);
            }

            smallTextView.setText(rupeeString1);
            bigTextView.setText(rupeeString2);
        } else {
            String litreString1 = "0";
            double litresE1 = hourlyConsumption[selectedHour];
            if (litresE1 > 1000) {
                litreString1 = String.valueOf((int) (litresE1));
            } else {
                litreString1 = String.format("%.1f", litresE1);
            }
            String litreString2 = "0";
            double litresE2 = totalDayConsumption;
            if (litresE2 > 1000) {
                litreString2 = String.valueOf((int) (litresE2));
            } else {
                litreString2 = String.format("%.1f", litresE2);
            }
            smallTextView.setText(litreString1);
            bigTextView.setText(litreString2);
        }

        for (int i = 0; i < yesterdayHourlyValues.length; i++) {
            Log.d("ConsumptionYesterday", String.valueOf(yesterdayHourlyValues[i]));
            Log.d("ConsumptionToday", String.valueOf(hourlyConsumption[i]));
        }
        // A dot turns red when the current value is strictly higher than the comparison value and
        // green otherwise, so equal values give green; 120.0 against 100.0 gives red.
        if (hourlyConsumption[selectedHour] > yesterdayHourlyValues[selectedHour]) {
            smallDialDot.setImageResource(R.drawable.red_dot);
        } else {
            smallDialDot.setImageResource(R.drawable.green_dot);
        }

        if (totalDayConsumption > yesterdayTotal) {
            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);
        }
    }

    /**
     * Rebuilds the meter dots and sets which arrows are visible: a single meter shows no arrows
     * and no dots; otherwise the previous arrow hides at -1 and the next arrow hides at the last
     * meter. The first dot stands for all meters, so meters.size() + 1 dots are drawn.
     */
    private void updateMeterDots(int meterIndexSelected) {
        bottomDots.removeAllViews();

        if (meters.size() == 1) {
            selectedMonthLabel.setVisibility(View.INVISIBLE);
            selectedMonthLabel.setTextSize(18);
            previousMeterButton.setVisibility(View.INVISIBLE);
            nextMeterButton.setVisibility(View.INVISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            smallDialDot.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            smallDialTarget.setVisibility(View.INVISIBLE);
            bottomDots.setVisibility(View.VISIBLE);
            slotContainer.setVisibility(View.VISIBLE);
            rupeeSwitchContainer.setVisibility(View.VISIBLE);


        } else {

            if (meterIndexSelected == -1) {
                selectedMonthLabel.setTextSize(18);
                selectedMonthLabel.setVisibility(View.INVISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);
                previousMeterButton.setVisibility(View.INVISIBLE);
                nextMeterButton.setVisibility(View.VISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);

            } else if (meterIndexSelected == meters.size() - 1) {
                selectedMonthLabel.setTextSize(18);
                selectedMonthLabel.setVisibility(View.INVISIBLE);
                previousMeterButton.setVisibility(View.VISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);


                nextMeterButton.setVisibility(View.INVISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);

            } else {
                selectedMonthLabel.setTextSize(18);
                selectedMonthLabel.setVisibility(View.INVISIBLE);
                previousMeterButton.setVisibility(View.VISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);

                nextMeterButton.setVisibility(View.VISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);

            }
            // With three meters, four dots are drawn; dot i is filled when i - 1 equals the
            // selected index, so index -1 fills dot 0 and index 2 fills dot 3.
            for (int i = 0; i < meters.size() + 1; i++) {
                ImageView dot = new ImageView(getContext());
                float scale = getContext().getResources().getDisplayMetrics().density;
                // Converts 10 dp to pixels with rounding; at density 2.0 that is 20 pixels wide
                // and 18 high.
                int dpAsPixels = (int) (10 * scale + 0.5f);

                dot.setLayoutParams(new ViewGroup.LayoutParams(dpAsPixels, dpAsPixels - 2));
                if (i - 1 == meterIndexSelected) {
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
     * Fills the toolbar spinner with Today, This week, This month and Select date. This fragment
     * stays for position 3; positions 0 to 2 save the choice and replace this fragment with
     * DashboardFragment.
     */
    private void setupSpinner() {

        List<String> pickerList = new ArrayList<>();
        pickerList.add("Today");
        pickerList.add("This week");
        pickerList.add("This month");
        pickerList.add("Select date");
        ArrayAdapter<String> pickerArrayAdapter = new ArrayAdapter<String>(hostActivity, R.layout.spinner_default,
                pickerList);

        pickerArrayAdapter.setDropDownViewResource(R.layout.spinner_text);
        toolbarSpinner.setAdapter(pickerArrayAdapter);
        // Position 3 is this date view, so the spinner starts on it.
        toolbarSpinner.setSelection(3);
        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen span is saved before any fragment change so DashboardFragment can
                // read it from "spanSelected".
                hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit().putInt("spanSelected", position).apply();
                selectedSpan = position;
                // The divider line hides only for the month span.
                if (selectedSpan == 2) {
                    dividerLine.setVisibility(View.INVISIBLE);
                } else {
                    dividerLine.setVisibility(View.VISIBLE);

                }
                switch (selectedSpan) {
                    // Note 3 in the arguments tells the new fragment how it was opened;
                    // isRefreshed false is passed with it. The replace is committed in
                    // R.id.fragmentview.
                    case 0: {
                        hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit().putInt("spanSelected", position).apply();
                        Bundle args = new Bundle();
                        args.putInt("note", 3);
                        args.putBoolean("isRefreshed", false);
                        Fragment fragment = new DashboardFragment();
                        fragment.setArguments(args);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, fragment).commit();
                        break;
                    }

                    case 1: {
                        hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit().putInt("spanSelected", position).apply();
                        ((MainActivity) hostActivity).logevent("Dashboard_TimePeriod", "This week", "Touch Event");
                        Bundle args = new Bundle();
                        args.putInt("note", 3);
                        args.putBoolean("isRefreshed", false);
                        Fragment fragment = new DashboardFragment();
                        fragment.setArguments(args);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, fragment).commit();
                        break;
                    }
                    case 2: {
                        hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit().putInt("spanSelected", position).apply();
                        ((MainActivity)hostActivity).logevent("Dashboard_TimePeriod","This Month","Touch Event");
                        Bundle args = new Bundle();
                        args.putInt("note", 3);
                        args.putBoolean("isRefreshed", false);
                        Fragment fragment = new DashboardFragment();
                        fragment.setArguments(args);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, fragment).commit();
                        break;
                    }

                    // Selecting "Select date" while already here does nothing besides storing the
                    // span.
                    case 3:


                        break;
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        pickerSpinner.setSelection(3);
        dropDownToolbarContainer.setClickable(true);
        // Makes the whole toolbar dropdown area open the spinner, not only the spinner itself.
        dropDownToolbarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarSpinner.performClick();
            }
        });

    }

    /**
     * Sets the meter label, makes the currency area clickable, then redraws using the view for
     * selectedSpan. Callers must have run computeHourlyTotals first when the meter or data
     * changed, since the views only read the stored arrays.
     */
    private void updateMeterDisplay() {
        if (selectedMeterIndex > -1) {
            meterLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
        } else {
            meterLabel.setText("Total");
        }

        // Clickability is applied to the container and all of its children via
        // setClickableRecursive.
        setClickableRecursive(rupeeContainer, true);
        // Values other than 0 to 3 redraw nothing; 3 is the default and the only spinner choice
        // that keeps this fragment.
        switch (selectedSpan) {
            case 0:
                updateDayView();
                break;
            case 1:
                updateWeekView();
                break;
            case 2:
                updateMonthView();
                break;
            case 3:
                updateHourlyView();
                break;
        }

    }

    /**
     * The date view shows the day total in the big text and the selected hour in the small text,
     * both in litres with one decimal, and hides the comparison dots. selectedHour must be in 0 to
     * 23.
     */
    private void updateHourlyView() {
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls 500 pixels right when the selected hour is 12 or later, 80 ms after
                    // the call.
                    scrollContainer.scrollBy(500, 0);
                }
            }, 80);
        }
        Log.d("SelectedSlot", String.valueOf(hourlyConsumption[selectedHour]));
        bigTextView.setText(String.format("%.1f", totalDayConsumption));
        smallTextView.setText(String.format("%.1f", hourlyConsumption[selectedHour]));
        bigDialDot.setVisibility(View.INVISIBLE);
        smallDialDot.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies clickability depth-first to v and every descendant; a null view is ignored and
     * non-group views stop the recursion.
     */
    private void setClickableRecursive(View v, boolean isClickable) {

        if (v != null) {
            v.setClickable(isClickable);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setClickableRecursive(vg.getChildAt(i), isClickable);
                }
            }
        }
    }

    /**
     * Sets earliestDate to today minus the given number of days, formatted yyyy-MM-dd; 30 gives
     * the day 30 days back. A negative count moves the bound into the future.
     */
    private void updateEarliestDate(int totalDaysBetween) {
        Calendar earliest = Calendar.getInstance();
        earliest.setTime(new Date());

        earliest.add(Calendar.DATE, -totalDaysBetween);
        SimpleDateFormat mCalendarFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        earliestDate = mCalendarFormat.format(earliest.getTime());
    }

    /**
     * Shows the selected week day in the small text and the week total in the big text, as cost or
     * litres, using the same thresholds as the day view, then compares with the past week to
     * colour the dots.
     */
    private void updateWeekView() {
        double sCost,consumptionV;
        if (currencySelected) {
                sCost = calculateSlabCost(currentWeekConsumption[selectedWeekDay]);
            int slab1 = (int) sCost;
            String rupeeString1 = String.valueOf(slab1);
            if (sCost > 1000) {
                rupeeString1 = String.valueOf(slab1);
            } else {
                rupeeString1 = String.format("%.2f", sCost);
            }

            double slabCost2 = calculateSlabCost(currentWeekTotal);
            int slab2 = (int) (slabCost2);
            String rupeeString2 = String.valueOf(slab2);
            if (slabCost2 > 1000) {
                rupeeString2 = String.valueOf(slab2);
            } else {
                rupeeString2 = String.format("%.2f", slabCost2);
            }

            smallTextView.setText(rupeeString1);
            bigTextView.setText(rupeeString2);
        } else {

            String litreString1 = "0";
            consumptionV = currentWeekConsumption[selectedWeekDay];
            if (consumptionV > 1000) {
                litreString1 = String.valueOf((int) consumptionV);
            } else {
                litreString1 = String.format("%.1f", consumptionV);
            }
              String  litreString2 = String.valueOf(0);

            consumptionV = currentWeekTotal;
            if (consumptionV > 1000) {
                litreString2 = String.valueOf((int) consumptionV);
            } else {
                litreString2 = String.format("%.1f", consumptionV);
            }

            smallTextView.setText(litreString1);
            bigTextView.setText(litreString2);

        }
        Log.d("CurrentWeek,Pastweek", String.valueOf(currentWeekConsumption[selectedWeekDay]) + String.valueOf(pastWeekConsumption[selectedWeekDay]));
        // Equal day values give a green dot; only a strictly higher current value turns it red.
        if (currentWeekConsumption[selectedWeekDay] > pastWeekConsumption[selectedWeekDay]) {
            smallDialDot.setImageResource(R.drawable.red_dot);
        } else {
            smallDialDot.setImageResource(R.drawable.green_dot);
        }

        if (currentWeekTotal > pastWeekTotal) {
            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);
        }


    }

    /**
     * Shows the date in the label, moves the calendar to it, shows the loader and requests that
     * date's hourly consumption on a new thread; the DatedConsumption event handler hides the
     * loader when the result arrives.
     */
    private void setCalendarDate(View view, Date date) {
        setDisplayedDate(view, dateFormat.format(date));
        if (calendarView != null) {
            calendarView.setCurrentDate(date);
        }
        ((MainActivity) hostActivity).showProcesssIndicator(true, loader);
        // The request uses yyyy-MM-dd in the default time zone.
        String selectedDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        new Thread(new ConsumptionTask(selectedDateString)).start();
    }

    /**
     * Bar 0 is the hour strip and bar 1 the week strip; index must be 0 to 23 for hours because it
     * indexes hourlyConsumption, and 0 to 6 for week days. A touch redraws and resets colours,
     * which clears the previous highlight.
     */
    @Override
    public void barTouched(int barIndex, int index) {
        Log.d("Bar", "barTouched " + String.valueOf(barIndex) + "-" + String.valueOf(index));

        switch (barIndex) {
            case 0:
                selectedHour = index;
                updateMeterDisplay();
                resetHourLabelColors();
                break;
            case 1:
                selectedWeekDay = index;
                updateMeterDisplay();
                resetWeekColors();
                break;
        }

    }

    /**
     * While the finger moves across slots only the texts change; colours are left until the touch
     * ends.
     */
    @Override
    public void barEntered(int barIndex, int index) {
        Log.d("Bar", "barEntered " + String.valueOf(barIndex) + "-" + String.valueOf(index));

        switch (barIndex) {
            case 0:
                selectedHour = index;
                updateMeterDisplay();
                break;
            case 1:
                selectedWeekDay = index;
                updateMeterDisplay();
                break;
        }

    }

    /**
     * When the finger leaves the bar the final slot is kept, an analytics event records it,
     * colours are reset and the chosen slot is highlighted, in that order so the highlight is not
     * overwritten.
     */
    @Override
    public void barExited(int barIndex, int index) {
        Log.d("Bar", "barExited " + String.valueOf(barIndex) + "-" + String.valueOf(index));
        switch (barIndex) {
            case 0:
                selectedHour = index;
                updateMeterDisplay();
                ((MainActivity)hostActivity).logevent("Dashboard_Slider","Hour"+String.valueOf(selectedHour),"Touch Event");
                resetHourLabelColors();
                highlightHourLabel(selectedHour);
                break;
            case 1:
                selectedWeekDay = index;
                ((MainActivity)hostActivity).logevent("Dashboard_Slider","Week"+String.valueOf(selectedWeekDay),"Touch Event");

                updateMeterDisplay();
                resetWeekColors();
                highlightWeekButton(selectedWeekDay);
                break;
        }
    }


    /**
     * Finds the position of the stored apartment id in the returned ids and hands names, position
     * and parsed ids to MainActivity's spinner. For ids "12", "7", "30" and a stored id 7, the
     * position is 1; with no match it stays 0, and with duplicates the last match wins.
     */
    @Override
    public void apartmentRetrievalSuccess(String[] apartmentNames, String[] apartmentIds) {
        int selectedApartmentIndex = 0;
        ArrayList<Integer> apartmentIdss = new ArrayList<Integer>();
        this.apartmentNames = new ArrayList<>(Arrays.asList(apartmentNames));
        int i = 0;
        for (String apId : apartmentIds) {
            if (apId.trim().equals(String.valueOf(selectedApartmentId).trim())) {
                selectedApartmentIndex = i;
            }
            // Integer.parseInt throws on an id that is not a number, which stops the spinner from
            // being loaded.
            apartmentIdss.add(i, Integer.parseInt(apId));
            i = i + 1;
        }
        ((MainActivity) hostActivity).loadSpinnerView(this.apartmentNames, selectedApartmentIndex, apartmentIdss, true);
    }

    /**
     * Parses the error as JSON and forces a logout when the "reason", compared in lower case, is
     * the unauthorized device token message. Non-JSON text or a missing "reason" throws
     * JSONException, which is only logged.
     */
    @Override
    public void apartmentRetrievalFailure(String error) {
        try {
            JSONObject errorObject = new JSONObject(error);
            if (errorObject.getString("reason").toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) hostActivity).forceLogoutUser();
            }
        } catch (JSONException e) {
            Log.d("dashboard date", "exception");
            e.printStackTrace();
        }
    }

    /**
     * Supplies the context captured in onCreateView to the helpers that call back into this
     * fragment.
     */
    @Override
    public Context getInstance() {
        return appContext;
    }


    /**
     * Called after apartment data is stored: hides the loader, stops the pull-to-refresh spinner
     * and redraws the bill card and meter view from the reloaded apartments. With no apartments
     * stored only the loader and refresh states change.
     */
    @Override
    public void loadData(boolean apartmentsRetrieved) {
        System.out.println("step 2");
        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
        // refreshLayout is a static field of MainActivity, so this reaches the refresh view
        // without casting the host.
        MainActivity.refreshLayout.setRefreshing(false);
        apartments = dataHelper.loadApartments();
        if (apartments != null && apartments.size() != 0) {
            restoreSelectedApartment();
            updateBillSection();
            updateMeterDisplay();
        }
    }

    //In order to reload bill data
    @Override
    public void loadBillData(Boolean blockApp,Integer onlineBill) {
        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
        // Hides the pay button when the static onlineBill value held in
        // DashboardHelper.BillStatusReciever is 0.
        if (DashboardHelper.BillStatusReciever.onlineBill == 0) {
            payLabel.setVisibility(View.GONE);
        }
        // When the app is not blocked the bill card is redrawn on the main thread, whichever
        // thread calls this; otherwise MainActivity shows its block screen.
        if (!blockApp) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    updateBillSection();
                }
            });
        } else {
            ((MainActivity) hostActivity).loadBlockScreen();
        }
    }



    /**
     * Handles hourly values delivered through the interface: sums them into totalConsumption,
     * re-reads the stored per-meter JSON and redraws, all on the UI thread. It does not call
     * computeHourlyTotals, so the view shows the arrays from the last time those were computed.
     */
    @Override
    public void dataReceived(final ArrayList<Double> hourlyConsumptions) {


        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
                totalConsumption = 0.0;
                for (Double dhc : hourlyConsumptions) {
                    Log.d("TotaltDate", String.valueOf(dhc));
                    totalConsumption = totalConsumption + dhc;
                    Log.d("TotaltOfDate", String.valueOf(totalConsumption));
                }

                SharedPreferences preferences = hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
                // An empty stored value makes the JSONArray constructor throw; the exception is
                // logged and hourlyDataArray keeps its previous contents.
                hourlyDataString = preferences.getString("datehourlydata", "");
                try {
                    hourlyDataArray = new JSONArray(hourlyDataString);
                } catch (JSONException e) {
                    Log.d("dashboard date", "exception");
                    e.printStackTrace();
                }
                updateMeterDisplay();
            }
        });

    }

    /**
     * Handles a failed bill request: the same logout rule as apartmentRetrievalFailure, then a
     * report built from the status, body and URL.
     */
    @Override
    public void errorGettingBillData(String error, int statusCode, String reqUrl, String msin, String token) {
        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
        try {
            JSONObject errorObject = new JSONObject(error);
            if (errorObject.getString("reason").toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) hostActivity).forceLogoutUser();
            }
        } catch (JSONException e) {
            Log.d("dashboard date", "exception");
            e.printStackTrace();
        }
        // The timestamp includes the time-zone name and uses the device's default locale.
        String currentTimeAndDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date());
        // The report names the user by mobile number.
        String[] basicDetails = LoginHandler.getUserMobile(getContext());
        String fcmToken = hostActivity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
        CrashHelper.SendCrashMailer(basicDetails[0], AppConstants.APPVERSION,
                String.valueOf(statusCode), error + "\nREQUEST_URL:" + reqUrl, currentTimeAndDate, "android", "DevToken" + fcmToken);
    }

    /**
     * Same handling as errorGettingBillData: hide the loader, force a logout on the unauthorized
     * token reason, then send a report with the status code, error body, request URL, timestamp
     * and the stored push token.
     */
    @Override
    public void errorGettingData(String error, int statusCode, String reqUrl, String msin, String token) {
        ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
        System.out.println("step 3");
        try {
            JSONObject errorObject = new JSONObject(error);
            if (errorObject.getString("reason").toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) hostActivity).forceLogoutUser();
            }
        } catch (JSONException e) {
            Log.d("dashboard date", "exception");
            e.printStackTrace();
        }

        String currentTimeAndDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date());
        String[] basicDetails = LoginHandler.getUserMobile(getContext());
        Log.d("VersionDetails", System.getProperty("os.version"));
        String fcmToken = hostActivity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
        CrashHelper.SendCrashMailer(basicDetails[0], AppConstants.APPVERSION,
                String.valueOf(statusCode), error + "\nREQUEST_URL:" + reqUrl, currentTimeAndDate, "android", "DevToken" + fcmToken);
    }

    /**
     * Registration here and removal in onStop must stay paired, since EventBus rejects a second
     * registration of the same subscriber; events are received only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the Account posted by LocalDBDataFinder; the handler body is empty, so that result
     * changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalDataFound(Account account) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {}

    /**
     * Stops the pull-to-refresh spinner when hourly data arrives; the data itself is not used
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHourlyDataFromServer(TwoHourForMeter dataForMeter) {
        ( (MainActivity) hostActivity).refreshLayout.setRefreshing(false);
    }

    /**
     * Hides the activity's horizontal loader when dashboard data arrives; it looks the view up
     * through getActivity(), so the fragment must be attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGettingDashboardData(DashboardData dashboardData) {
        getActivity().findViewById(R.id.lt_horizontal_loader2).setVisibility(View.INVISIBLE);
    }

    /**
     * Main-thread handler for a date's consumption result. Status 200 hides the loader, sums the
     * hourly values, re-parses the stored per-meter JSON and recomputes totals before redrawing;
     * any other status only shows a toast and leaves the loader visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGettingConsumptionData(DatedConsumption consumption) {
        MainActivity.refreshLayout.setRefreshing(false);
        if (consumption.getStatus_code() == 200) {
            ((MainActivity) hostActivity).showProcesssIndicator(false, loader);
            totalConsumption = 0.0;
            for (Double hourly : consumption.getHourlyconsumption()) {
                Log.d("TotaltDate", String.valueOf(hourly));
                totalConsumption = totalConsumption + hourly;
                Log.d("TotaltOfDate", String.valueOf(totalConsumption));
            }
            hourlyDataString = hostActivity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getString("datehourlydata", "");
            try {
                hourlyDataArray = new JSONArray(hourlyDataString);
            } catch (JSONException e) {
                Log.d("dashboard date", "exception");
                e.printStackTrace();
            }
            // computeHourlyTotals must run before updateMeterDisplay so the display reads arrays
            // built from the newly parsed data.
            computeHourlyTotals();
            updateMeterDisplay();
        } else {
            Toast.makeText(getActivity(), "Error while getting consumption data", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * These interface methods, down to updateDailyConsumption, have empty bodies here, so
     * callbacks to them do not change this fragment.
     */
    @Override
    public void PinRetrievedSuccessfully(String apartmentDetails) {
    }

    @Override
    public void PinStoredSuccessfully(String apartmentId) {}

    @Override
    public void PinRetrievingFailure(String error) {}

    @Override
    public void PinStoreFailure(String error) {}


    @Override
    public void TicketFoundSuccessfully(String ticketId) {}


    @Override
    public void TicketMarkedAsResolved(String ticketId, String ticket) {}

    @Override
    public void BillsReceived(Bills bills) {}

    @Override
    public void BillsNotReceived() {}

    @Override
    public void fetchData(String data) {}

    @Override
    public void loadData(List<Apartment> apartmentList, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourData,
            List<Meter> meterList, List<Alert> alerts) {}

    @Override
    public void slowInternet(String message) {}

    @Override
    public void tagetSetFailure(String error) {}

    @Override
    public void targetSetSuccessfully(String message) {}

    @Override
    public void updateDailyConsumption(Double consumption, Double previousConsumption, HashMap<Integer, ArrayList<Double>> meterConsumption) {}

    /**
     * Handles a bill-status event on the main thread: status 200 may hide the pay button, then
     * either redraws the bill card or shows the block screen; other statuses show the server
     * message in a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGettingBillStatus(Bills bills) {
        if (bills.getStatus_code() == 200) {
            Log.d("load bill data","load bill data");
        // An online_bill value of 0 hides the pay button before the card is redrawn.
        if (bills.getOnline_bill() == 0) {
            payLabel.setVisibility(View.GONE);
        }
        if (!bills.block_app) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    updateBillSection();
                }
            });
        } else {
            ((MainActivity) hostActivity).loadBlockScreen();
        }
    }else{
        Toast.makeText(getActivity(), bills.getMessage(), Toast.LENGTH_SHORT).show();
    }}

    /**
     * Requests the bill status for the apartment id stored under "aptSelected", a different key
     * from the "apartmentIdSelected" used for the display. The result reaches this fragment as a
     * Bills event.
     */
    public class BillStatusTask implements  Runnable{
        Context context;

        /**
         * getActivity() is read when the task is built on the main thread, not when it runs, so
         * the task keeps working if started right after construction.
         */
        public BillStatusTask() {
            this.context = getActivity();
        }

        @Override
        public void run() {

            // A missing "aptSelected" value gives apartment id 0.
            int selectedApartmentId = this.context.getSharedPreferences("defaults_pref",
                    Context.MODE_PRIVATE).getInt("aptSelected",
                    0);

            new NetworkService().getBillStatus(selectedApartmentId,context);
        }
    }

    /**
     * Requests one date's hourly consumption, in yyyy-MM-dd form, for the apartment stored under
     * "aptSelected"; the outcome is handled in onGettingConsumptionData.
     */
    public class ConsumptionTask implements Runnable {
        String date;

        public ConsumptionTask(String date) {
            this.date = date;
        }

        @Override
        public void run() {

            int selectedApartmentId = appContext.getSharedPreferences("defaults_pref",
                    Context.MODE_PRIVATE).getInt("aptSelected",
                    0);

            new NetworkService().fetchDatedConsumption(appContext,selectedApartmentId,date);

        }
    }
    /**
     * Hold the last thread started for each task; startDataThreads reads and replaces them.
     */
    Thread localDbThread, hourlyThread, billStatusThread, dashboardThread;
    /**
     * Checks whether local storage already has data for the apartment under "aptSelected" and
     * posts an Account whose data_found is the text "true" or "false".
     */
    public class LocalDBDataFinder implements Runnable {
        @Override
        public void run() {
            Account account = new Account();
            int aptSelected = appContext.getSharedPreferences("defaults_pref",
                    Context.MODE_PRIVATE).getInt("aptSelected",
                    0);
            DataHelper dataHelper = new DataHelper(appContext);
            if (dataHelper.CheckIsDataAlreadyInDBorNot(aptSelected)) {
                account.setData_found("true");
            } else {
                account.setData_found("false");
            }

            EventBus.getDefault().post(account);

        }
    }
    /**
     * Reads the apartment id through the application instance's preferences rather than
     * appContext, then requests the hourly data.
     */
    public class HourlyTask implements Runnable {
        @Override
        public void run() {
            int selectedApartmentId = App.getAppInstance().getSharedPreferences("defaults_pref",
                    Context.MODE_PRIVATE).getInt("aptSelected",
                    0);
            new NetworkService().getHourlyData(appContext, selectedApartmentId);
        }
    }
    /**
     * Passes the apartment id as a string to the dashboard request.
     */
    public class DashboardTask implements Runnable {
        @Override
        public void run() {
            int selectedApartmentId = appContext.getSharedPreferences("defaults_pref",
                    Context.MODE_PRIVATE).getInt("aptSelected",
                    0);
            new NetworkService().getDashboardData(String.valueOf(selectedApartmentId), appContext);
        }
    }
    /**
     * Starts the bill-status request at once, then after a three-second timer reloads apartments
     * and starts the local-data, hourly and dashboard requests on new threads. The check at the
     * top inspects only the first non-null thread field, in the order hourly, bill, dashboard,
     * local data; the thread starts below do not depend on threadRunning.
     */
    void startDataThreads() {
        if (hourlyThread != null){
            if (hourlyThread.isAlive()){
                threadRunning = true;
            }
        } else if (billStatusThread != null) {
            if (billStatusThread.isAlive()){
                threadRunning = true;
            }
        } else if (dashboardThread != null) {
            if (dashboardThread.isAlive()){
                threadRunning = true;
            }
        } else if (localDbThread != null){
            if (localDbThread.isAlive()){
                threadRunning = true;
            }
        }
        // A new thread is started on each call, including each resume, without waiting for an
        // earlier one to finish.
        billStatusThread = new Thread(new BillStatusTask());
        billStatusThread.start();
            // Ticks about once a second for three seconds; tickCounter keeps counting across
            // calls. The timer's callbacks run on the main thread that created it, so
            // reloadApartments can touch the views.
            new CountDownTimer(3000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tickCounter++;
                    Log.d("counter",""+tickCounter);
                     }

                @Override
                public void onFinish() {
                    // Apartments are reloaded first so the bill card and meters reflect data
                    // stored during the wait, before the three remaining requests are started.
                    reloadApartments();
                    localDbThread = new Thread(new LocalDBDataFinder());
                    localDbThread.start();
                    hourlyThread = new Thread(new HourlyTask());
                    hourlyThread.start();
                    dashboardThread = new Thread(new DashboardTask());
                    dashboardThread.start();
            }
        }.start();
    }

}
