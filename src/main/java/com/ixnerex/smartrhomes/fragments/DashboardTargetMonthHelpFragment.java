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

public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    public static ProgressBar loader;
    /**
     * Static, so it is shared by all instances. loadMeterValues and loadMonthHeaders read indices
     * 0 to 2.
     */
    public static List<String> monthdates = new ArrayList<>();
    LinearLayout mainLayout;
    ImageView leftArrow;
    ImageView headerImage;
    HorizontalScrollView hourScroll;
    TouchBar touchBar;
    View contentView;
    TextView locationLabel;
    TextView comparisonLabel;
    TextView titleText1;
    TextView titleText2;
    TextView titleText3;
    TextView titleText4;
    TextView titleText5;
    ImageView bigDialDot;
    ImageView indicatorRight;
    LinearLayout dayLayout1;
    LinearLayout dayLayout2;
    LinearLayout dayLayout3;
    LinearLayout dayLayout4;
    LinearLayout dayLayout5;
    LinearLayout dayLayout6;
    LinearLayout dayLayout7;
    TextView valueText1;
    TextView valueText2;
    TextView valueText3;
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
    List<Apartment> apartments;
    Apartment apartment;
    private LinearLayout monthDatesContainer;
    private LinearLayout todayPanel;
    private TextView billStatus;
    private Button periodButton1;
    private Button periodButton2;
    private Button periodButton3;
    private Button periodButton4;
    private Button periodButton5;
    private ImageView previousDot;
    private ImageView bigDialTarget;
    private LinearLayout alertView;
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
    private LinearLayout billContainer;
    private FrameLayout chartFrame;
    private ArrayList<String> chartLabels;
    private LinearLayout legendLayout;
    private boolean notificationsEnabled;
    private TextView lastFlow;
    private BarChart chart;
    private boolean dismissClickType;
    private TextView monthHeaderLabel1;
    private TextView monthHeaderLabel2;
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
    private TextView weekDateLabel2;
    private TextView weekDateLabel3;
    private TextView weekDateLabel4;
    private TextView weekDateLabel5;
    private TextView weekDateLabel6;
    private List<Float> floatValues;
    private Calendar calendar;
    private ArrayList<String> dateLabels;
    private double[] monthTotals;
    private Activity activity;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private int tooltipIndex;
    private SimpleTooltip firstTooltip;
    private SimpleTooltip currentTooltip;
    private Button cancelButton;
    private Button tooltipButton1;
    private ProgressBar billLoader;
    private TextView errorView;
    private ProgressBar dataLoader;
    TextView homeBigText;
    TextView labelView2;
    TextView amountLabel;
    TextView currencyText;
    TextView chargeText;
    RelativeLayout chartContainer;
    LinearLayout targetContainer;
    LinearLayout bottomLayout;
    ImageView alertIcon;
    LinearLayout bottomDots;
    LinearLayout chartLayout;
    Button firstTabButton;
    Button secondTabButton;
    Button thirdTabButton;
    Spinner periodSpinner;
    Button currencyLabel;
    Button flipSwitchLitres;
    Button dailyToggleButton;
    Button actionButton;
    LinearLayout dayLabelsLayout;
    LinearLayout bottomDots2;
    int apartmentId = -1;
    boolean currencySelected = false;
    int periodType = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; posted runnables run there.
     */
    Handler handler = new Handler();
    List<String> weekDates = new ArrayList<>();
    int currentHour = 0;
    int currentDayIndex = 0;
    int dayCount = 2;
    int lastDayIndex = 0;
    int chartIndex = 0;
    int initialMonthIndex = 2;
    double[] hourlyLitres = new double[24];
    double[] weeklyPastLitres = new double[7];
    double[] weeklyLitres = new double[7];
    double[] monthlyLitres = new double[3];
    double hourlyTotal = 0.0;
    double hourlyCurrencyTotal = 0.0;
    double monthlyTotal = 0.0;
    double dailyTotal = 0.0;
    double totalPeak = 0.0;
    double totalOffPeak = 0.0;
    List<Meter> meters = new ArrayList<>();
    List<Meter> selectedMeters = new ArrayList<>();
    int selectedMeterIndex = -1;
    List<String> activeAlarmIds = new ArrayList<>();
    List<String> alertLocations = new ArrayList<>();
    List<Slabs> slabs = new ArrayList<>();
    private double[] chartValues = new double[24];
    private int selectedIndex = 0;
    private boolean dataLoaded = false;
    /**
     * Eight slots: today and the seven days before it, summed over meters.
     */
    private Float[] weekTargets={0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
    /**
     * Six slots: the current week, four earlier weeks, and one slot that is always zero after
     * loading.
     */
    private Float[] sixDayValues={0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
    ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
    /**
     * Reads the login and the selected apartment from SharedPreferences when it runs, so it uses
     * whatever was saved last. It then shows the loader and requests the bill status with this
     * fragment as the callback.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String[] userMobile = LoginHandler.getUserMobile(activity);
            SharedPreferences defaultsPrefs = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
            String authToken = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
            int aptSelected = defaultsPrefs.getInt("aptSelected", -1);
            ((MainActivity) activity).showProcesssIndicator(true, loader);
            // A missing token is sent as an empty string, while a missing authToken stays null.
            String fcmToken = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
            DashboardHelper.getCurrentBillStatus(userMobile[0], userMobile[1], aptSelected, authToken,
                    DashboardTargetMonthHelpFragment.this, fcmToken);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.ixnerex.smartrhomes.R.layout.dashboard_fragment, container, false);

        // Set before the setup calls below, so any of them that read it see true.
        dataLoaded=true;
        // context and activity must be set before bindViews and the setup calls; DataHelper needs
        // the context.
        context=getContext();
        activity=getActivity();
        dataHelper = new DataHelper(context);
        notificationsEnabled = (NotificationManagerCompat.from(context).areNotificationsEnabled());
        Log.d("Notifications enabled??", String.valueOf(notificationsEnabled));

        System.out.println("Called " + 1 + "times");
        bindViews(rootView);

        setupTouchBar();
        setupPeriodSpinner();

        setupMenuClick();
        setupDashboard();
        setupTabButtons();

       return rootView;
    }

    private void applyToggleState() {
        Typeface font3 = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface font4 = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        // true selects the target layout and false the live layout. The same flag is saved as
        // "targetSelected" at the end.
        if (dataLoaded) {
            ((MainActivity) activity).logevent("Dashboard_Toggle",currencyLabel.getText().toString(),"Touch Event");
            dailyToggleButton.setTypeface(font3);
            actionButton.setTypeface(font4);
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
            monthDatesContainer.setVisibility(View.GONE);
            currencyLabel.setTextColor(Color.parseColor("#ffffff"));
            flipSwitchLitres.setTextColor(Color.parseColor("#ffffff"));
            dailyToggleButton.setTypeface(font4);
            actionButton.setTypeface(font3);
            bottomDots.setVisibility(View.VISIBLE);
            hourScroll.setVisibility(View.VISIBLE);
            targetContainer.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            chart.setVisibility(View.INVISIBLE);
            mainLayout.setGravity(Gravity.BOTTOM);
            updateMeterNavigation(selectedMeterIndex);
        }

        Log.d("Selected target",String.valueOf(dataLoaded));

        // The summaries read the totals filled by loadMeterValues; the other layout uses
        // refreshValues instead.
        if (dataLoaded) {

            showPeriod(periodType);
            refreshSummary();
        }

        else
            refreshValues();

        SharedPreferences listprefs = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        listprefs.edit().putBoolean("targetSelected",dataLoaded).apply();
    }

    /**
     * Recurses through the whole subtree so nested views change too; a null view is ignored.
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
     * Makes the chart area and all its children unclickable while a summary shows.
     */
    private void refreshSummary() {

        setClickable(chartLayout,false);
        locationLabel.setText("Total");

        // A periodType outside 0 to 2 changes only the location label.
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

    private void showMonthSummary() {

        loadMonthHeaders();

        comparisonLabel.setVisibility(View.INVISIBLE);

        // The monthly target is the per-day apartment target times getNoOfDays(). For example, 200
        // per day over 30 days gives 6000.0, shown as "6000".
        double targetMonth = apartment.getApartment_target() * getNoOfDays();

        // Values above 1000 show as a truncated integer and smaller ones with one decimal.
        // String.format without a locale uses the device default, so the decimal separator can be
        // a comma.
        String target = (targetMonth > 1000) ? String.valueOf((int)targetMonth) : String.format("%.1f", targetMonth);
        labelView2.setText(target);

        Log.d("VsMOnth", String.valueOf(monthTotals[2]));

        // monthTotals[2] is the total for the third entry of monthdates, the same month labelled
        // by monthTarget3.
        double currentMonth = monthTotals[2];

        String current = (currentMonth > 1000) ? String.valueOf((int)currentMonth) : String.format("%.1f", currentMonth);
        homeBigText.setText(current);
    }

    private void loadMonthHeaders() {

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM", Locale.ENGLISH);

        monthDatesContainer.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        // A parse failure leaves the remaining month labels unchanged.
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

    private void showWeekSummary() {

        loadWeekDates();
        monthDatesContainer.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
       // The weekly target is seven times the daily target. For example, 150.5 gives 1053.5, which
       // is over 1000 and so shows as "1053".
       double target=apartment.getApartment_target()*7;

        String sevenDayTarget = (target > 1000) ? String.valueOf((int)target) : String.format("%.1f", target);

        // After loadMeterValues reverses the array, index 5 holds the current week's total.
        double days7sum = (sixDayValues[5]);

        String sumDays7 = (days7sum > 1000) ? String.valueOf((int)days7sum) : String.format("%.1f", days7sum);

        labelView2.setText(sevenDayTarget);
        homeBigText.setText(sumDays7);

    }

    private void loadWeekDates() {
        dateLabels = new ArrayList<>();

        for (int i = 0; i < 6; i++) {

            dateLabels.add(i, getWeekStartDate(i));
            Log.d("DatesofWeek:", String.valueOf(dateLabels.get(i)));
        }

        // After reversing, index 0 holds getWeekStartDate(5). Only indices 0 to 4 get labels, so
        // getWeekStartDate(0) is never shown.
        Collections.reverse(dateLabels);

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        todayPanel.setVisibility(View.VISIBLE);
        // Each label reads "dd MMM", a line break, "- " and the date six days later. A parse
        // failure stops at that label and leaves the later labels with their old text.
        try {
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

    private void showDailySummary() {
        bottomLayout.setVisibility(View.VISIBLE);
        todayPanel.setVisibility(View.GONE);
        monthDatesContainer.setVisibility(View.GONE);

double slabs = apartment.getApartment_target();

        String someVariableA = (slabs > 1000) ? String.valueOf((int)slabs) : String.format("%.1f", slabs);


        // After the reverse in loadMeterValues, index 7 holds today's total.
        double dayavg = weekTargets[7];

        String dayavgstring = (dayavg > 1000) ? String.valueOf((int)dayavg) : String.format("%.1f", dayavg);

        labelView2.setText(someVariableA);
        homeBigText.setText(dayavgstring);
    }

    @Override
    public void onPause() {
        Log.d("OnPause","Dashboard");
        super.onPause();
        // Removing the callback stops a posted bill-status request from running after the fragment
        // is paused.
        handler.removeCallbacks(runnable);
    }

    /**
     * Order matters: the apartment is chosen before values load, and the summaries run only after
     * loadMeterValues has filled the totals they read. With no apartments, the loader is only
     * shown and hidden.
     */
    private void reloadDashboard() {

        ((MainActivity) activity).showProcesssIndicator(true, loader);


        apartments = dataHelper.loadApartments();
        if ((apartments != null) && (apartments.size() != 0)) {

            initSelectedApartment();
            loadMeterValues(periodType);
            loadvalues();
            loadslabs();
            showPeriod(periodType);
            updateBillViews();
            if (dataLoaded) {
                chart.setVisibility(View.VISIBLE);
                refreshSummary();
            } else {
                chart.setVisibility(View.GONE);
                refreshValues();
            }
        }

        ((MainActivity) activity).showProcesssIndicator(false, loader);

    }

    private void loadMeterValues(int daily) {

            // Reset on every load so totals from an earlier load don't add up. monthTotals stays
            // null until this runs, so the month summary must come after it.
            weekTargets=new Float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
            sixDayValues=new Float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
            monthTotals=new double[]{0, 0, 0};

        DashDataDates datesData = new DashDataDates();

            floatValues = new ArrayList<>();

        for (Meter m : meters) {


            floatValues.clear();

            // Only the daily keys are cleared for each meter. The month key lists keep growing,
            // which the month result below relies on.
            datesData.dailytargetdates.clear();
            for (int i = 0; i < 8; i++) {
                // Keys are the meter id, a dash and yyyy-MM-dd. i runs from 0 (today) to 7, giving
                // eight days.
                datesData.dailytargetdates.add(m.getId() + "-" + getDateDaysAgo(i));
            }

            for (int i = 0; i < 8; i++) {
                floatValues.add(i, (float) dataHelper.getDaiyDataValue(datesData.dailytargetdates.get(i)));
                // Sums across meters, so weekTargets[i] is the all-meter total for the day i days
                // ago until the reverse below.
                weekTargets[i] = weekTargets[i] + floatValues.get(i);

                Log.d("Queryvalues", String.valueOf(weekTargets[i]));
            }

            String[] currentWeekDates = getCurrentWeek();

            List<String[]> weekDates = new ArrayList<>();
            List<Float> validates = new ArrayList<>();
            List<Float> monthValues = new ArrayList<>();
            for (String d : currentWeekDates) {
                // Inserting at the front and reading index 0 straight away returns the value just
                // added, so sixDayValues[0] sums every day of the current week.
                validates.add(0, (float) dataHelper.getDaiyDataValue(m.getId() + "-" + d));
                sixDayValues[0] = sixDayValues[0] + validates.get(0);
            }
            weekDates.add(0, currentWeekDates);

            // Weeks 1 to 4 back go into sixDayValues[1..4]; slot 5 is never summed here.
            for (int j = 1; j < 5; j++) {
                weekDates.add(j, getPreviousWeek(j));

                for (String z : weekDates.get(j)) {
                    // add(j, ...) followed by get(j) reads back the value just inserted. add(j)
                    // needs validates to hold at least j entries already, which the current-week
                    // loop supplies.
                    validates.add(j, (float) dataHelper.getDaiyDataValue(m.getId() + "-" + z));
                    sixDayValues[j] = sixDayValues[j] + validates.get(j);

                }
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Parsing with a single d accepts the unpadded j + 1, and df writes it back
            // zero-padded. Day 7 becomes "07", so these keys match the form of the daily keys
            // above.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            for (int m1 = 0; m1 < 3; m1++) {

                // Keeps only the year and month of a yyyy-MM-dd entry. Needs monthdates to hold at
                // least three entries.
                String monthPrefix = monthdates.get(m1).split("\\-")[0] + "-" + monthdates.get(m1).split("\\-")[1];

                // getDayinMonth bounds j, so day numbers run from 1 to the month's length.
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

            DashboardData dashData = dataHelper.getDashboardData(datesData, periodType);

            // The month dates keep growing over all meters, so the last result covers every meter
            for (int i = 0; i < 3; i++) {
                monthValues.add(i, (float) dashData.monthdatalitres[i]);
                monthTotals[i] = monthValues.get(i);
            }
        }


            // Both arrays were filled with index 0 as the newest period. Reversing them (the end
            // index is inclusive) puts the newest last. In weekTargets, "0 days ago" moves from
            // [0] to [7], so [7] is today's total over all meters, which showDailySummary reads.
            // In sixDayValues the current week moves from [0] to [5], and four weeks back lands in
            // [1].
            reverseArray(weekTargets,0, 7);
            reverseArray(sixDayValues,0, 5);

            // After the swap, [0] holds the day seven days ago in weekTargets and the never-summed
            // slot 5 in sixDayValues. Clearing both leaves values only for today plus six earlier
            // days, and for the current week plus four earlier weeks.
            weekTargets[0]=0.0f;
            sixDayValues[0]=0.0f;

    }

     /**
      * Reverses a[start..end] in place; both bounds are inclusive.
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

    private String getDateDaysAgo(int i) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add crosses month and year boundaries. i = 0 is today, and larger i walk back
        // through those boundaries.
        cal.add(Calendar.DAY_OF_YEAR, -i);

        return df.format(cal.getTime());
    }

    /**
     * Only 0 and 1 are matched; every other value, including 2, goes to configureDailyChart.
     */
    private void showPeriod(int daily) {
        if (daily == 0) {
            configureWeekLabelsChart();

        } else if (daily == 1) {
                configureWeeklyChart();

        } else {
            configureDailyChart();

        }
    }

    /**
     * A null array gives null; each double is narrowed to float.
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


    private String getWeekEndLabel(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding six days gives an inclusive seven-day span, rolling into the next month where
        // needed. If parsing failed, the calendar still holds the current time, so the label shows
        // today plus six days.
        calendar.add(Calendar.DAY_OF_MONTH, 6);


        return simpleDateFormat1.format(calendar.getTime());
    }

}
