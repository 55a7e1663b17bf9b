package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dashboard fragment that keeps a reference to every view it uses. Fields without a modifier are
 * package-private, so other classes in com.ixnerex.smartrhomes.fragments can read and replace them
 * directly.
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator,DashboardHandlerInterface,SettingsHandlerInterface, TicketHandlerInteface {

    /**
     * This is static, so every instance of this fragment shares one reference. Each bindViews call
     * replaces it with the ProgressBar found in the view it binds.
     */
    public static ProgressBar loader;
    LinearLayout mainLayout;
    ImageView leftArrow;
    ImageView headerImage;
    HorizontalScrollView hourScroll;
    TouchBar touchBar;
    View contentView;
    TextView locationLabel;
    TextView comparisonLabel;
    TextView alertText;
    TextView billRupeeText;
    TextView billAmountText;
    TextView billStatus;
    TextView billDate;
    ImageView bigDialDot;
    ImageView indicatorRight;
    LinearLayout dayLayout1;
    LinearLayout homeButton;
    LinearLayout dayLayout3;
    LinearLayout dayLayout4;
    LinearLayout dayLayout5;
    LinearLayout dayLayout6;
    LinearLayout dayLayout7;
    TextView hour0Cell0;
    TextView hour1Cell0;
    TextView hour2Cell0;
    DataHelper dataHelper;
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
    private LinearLayout monthDatesContainer;
    private LinearLayout todayPanel;
    private TextView billHeader;
    private ImageView previousDot;
    private ImageView bigDialTarget;
    private LinearLayout billDisableIcon;
    private TextView dailyLabel1;
    private TextView dailyLabel3;
    private TextView dailyLabel2;
    private TextView dailyLabel4;
    private TextView dailyLabel5;
    private TextView dailyLabel7;
    private TextView dailyLabel6;
    private TextView dailyLabel8;
    private TextView dailyLabel9;
    Button bottomWeekButton1;
    Button bottomWeekButton2;
    Button bottomWeekButton3;
    Button bottomWeekButton4;
    Button bottomWeekButton5;
    Button bottomWeekButton6;
    Button bottomWeekButton7;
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
    private LinearLayout legendLayout;
    private BarChart chart;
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
    private TextView monthTarget3;
    private TextView weekDateLabel2;
    private TextView weekDateLabel3;
    private TextView weekDateLabel4;
    private TextView weekDateLabel5;
    private TextView weekDateLabel6;
    /**
     * activity must be non-null before bindViews is called, because the fonts are loaded through
     * its assets.
     */
    private Activity activity;
    private TextView dayFourText;
    private TextView dayFiveText;
    private TextView daySixText;
    private TextView daySevenText;
    private ProgressBar billLoader;
    private TextView lastFlow;
    private ProgressBar alertLoader;
    TextView homeBigText;
    TextView labelView2;
    TextView chargeText;
    TextView amountLabel;
    TextView dayTarget3;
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
    LinearLayout flipSwitchButtonView;
    LinearLayout alertView;

    // Looks up the layout's views, stores them in fields and applies the typeface and initial visibility.
    private void bindViews(View vi) {

        // activity must be set before bindViews runs, or getAssets() throws NullPointerException.
        // createFromAsset throws a RuntimeException if the named file is not under assets/fonts.
        // helveticaRegular is the face read from roboto_light.ttf, and it is the one applied to
        // every view in this method.
        Typeface helveticaRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        Typeface robotoLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        // Locale.ENGLISH keeps the "MMM" month abbreviation in English whatever the device
        // language is, for example "Mar".
        SimpleDateFormat weekMonthSdf = new SimpleDateFormat("MMM", Locale.ENGLISH);
        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        // vi must be the inflated dashboard layout. findViewById returns null for an id it does
        // not contain, and the setTypeface and setVisibility calls that follow would then throw
        // NullPointerException. A view of another type makes the cast throw ClassCastException.
        monthDatesContainer = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_dates_container);
        // Field names do not follow the ids in this block: todayPanel holds week_dates_container
        // and bottomLayout holds day_dates_container.
        todayPanel = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_dates_container);
        bottomLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_dates_container);

        monthHeaderLabel1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_target_1);
        monthHeaderLabel2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_target_2);
        monthTarget3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.month_target_3);
        // day_target_1 and day_target_2 go to chargeText and amountLabel. day_target_3 to
        // day_target_7 keep their number in the field name.
        chargeText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_1);
        lastFlow = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.last_flow);
        // lastFlow starts hidden and nothing in this method shows it again, so whatever fills it
        // has to make it visible.
        lastFlow.setVisibility(View.GONE);
        billLoader = (ProgressBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_loader);
        // billLoader starts hidden, so whatever starts loading the bill has to make it visible.
        billLoader.setVisibility(View.GONE);
        chargeText.setTypeface(helveticaRegular);

        amountLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_2);
        amountLabel.setTypeface(helveticaRegular);

        dayTarget3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_3);
        dayTarget3.setTypeface(helveticaRegular);
        dayFourText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_4);
        dayFourText.setTypeface(helveticaRegular);
        dayFiveText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_5);
        dayFiveText.setTypeface(helveticaRegular);
        daySixText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_6);
        daySixText.setTypeface(helveticaRegular);
        daySevenText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.day_target_7);
        daySevenText.setTypeface(helveticaRegular);
        // week_target_1 to week_target_5 land in weekDateLabel2 to weekDateLabel6, one higher than
        // the id. There is no weekDateLabel1 field.
        weekDateLabel2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_1);
        weekDateLabel3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_2);
        weekDateLabel4 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_3);
        weekDateLabel5 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_4);
        weekDateLabel6 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.week_target_5);
        homeBigText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.home_big_text);

        // A TextView that ellipsizes as a marquee scrolls only while it is selected or focused.
        // Marking it selected lets a long value scroll without taking focus.
        homeBigText.setSelected(true);
        homeBigText.setTypeface(helveticaRegular);
        // TooltipCompat shows this text on long press. On API 26 and later it delegates to
        // View.setTooltipText, which also shows it on hover.
        TooltipCompat.setTooltipText(homeBigText,"Shows today's total water consumption");
        labelView2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.small_text);

        // /////////////////The chart goes here \\/
        chart = (BarChart) vi.findViewById(com.ixnerex.smartrhomes.R.id.chart1);
        // The description label is turned off so no description text is drawn in the chart's
        // corner.
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        // setScaleEnabled(false) turns off scaling on both axes, so pinch gestures cannot zoom the
        // bars horizontally or vertically.
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        targetContainer = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.target_container);

        // This is selected for the same marquee reason as homeBigText.
        labelView2.setSelected(true);
        labelView2.setTypeface(helveticaRegular);
        // chartLayout is bound to rupee_container, not to the chart; the chart itself is chart1
        // above.
        chartLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.rupee_container);
        bigDialTarget = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.big_dial_target);
        previousDot = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.small_dial_target);

        chartFrame = (FrameLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.slot_container);

        billHeader = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_header);
        billHeader.setTypeface(helveticaRegular);

        // The constant is generated from the id exactly as spelled in the layout resource, so
        // renaming it in one place means renaming it in both.
        legendLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.rupee_switch_cpntainer);
        billDisableIcon = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_disable_icon);
        loader = (ProgressBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.dashboard_loader);
        // MULTIPLY scales each channel of the spinner by the filter's channel over 255, so this
        // filter can only keep or darken the drawable's colours. For example, 0xFF808080 would
        // take a 0xC0 channel to about 0x60 (192 × 128 / 255 ≈ 96).
        loader.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF,
                PorterDuff.Mode.MULTIPLY);
        billContainer = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.bill_container);
        billRupeeText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billrupeetext);
        chartContainer = (RelativeLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.main_animation_holder);
        billRupeeText.setTypeface(helveticaRegular);
        billAmountText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billamounttext);
        billAmountText.setTypeface(helveticaRegular);

        billStatus = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billstatus);
        billStatus.setTypeface(helveticaRegular);

        billDate = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.billdate);
        billDate.setTypeface(helveticaRegular);
        bottomDots = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomdots);
        //View to show the Alert Messages
        alertText = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.alertText);
        alertText.setTypeface(helveticaRegular);
        alertIcon = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.alert_icon_active);

        // Flip switch target-actual
        dailyToggleButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchtarget);
        dailyToggleButton.setTypeface(helveticaRegular);
        actionButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchactual);
        actionButton.setTypeface(helveticaRegular);
        // The whole Target actual Layout
        mainLayout = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.targetflipswitchbuttonview);

        // Flip switch rupee-litre
        currencyLabel = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchrupee);
        currencyLabel.setTypeface(helveticaRegular);
        flipSwitchLitres = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchlitres);
        flipSwitchLitres.setTypeface(helveticaRegular);
        // The whole RUpee-Litre Layout
        flipSwitchButtonView = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.flipswitchbuttonview);
        // leftArrow is bound to nextmeter and headerImage to prevmeter, so go by the id when
        // wiring their actions.
        leftArrow = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.nextmeter);
        headerImage = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.prevmeter);
        touchBar = (TouchBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.touch_bar);
        hourScroll = (HorizontalScrollView) vi.findViewById(com.ixnerex.smartrhomes.R.id.mScroll);

        // Initializing Alert View
        alertView = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.alert_view);
        // The alert view starts hidden. alertLoader below keeps whatever visibility the layout
        // gives it.
        alertView.setVisibility(View.GONE);
        alertLoader = (ProgressBar) vi.findViewById(com.ixnerex.smartrhomes.R.id.alert_loader);
        periodSpinner = (Spinner) vi.findViewById(com.ixnerex.smartrhomes.R.id.dashboardpicker);
        dayLayout1 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.ddown);
        contentView = (View) vi.findViewById(com.ixnerex.smartrhomes.R.id.linetoremove);
        locationLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.totaltag);
        locationLabel.setTypeface(helveticaRegular);
        comparisonLabel = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.currentselectedmonthdisplayview);
        comparisonLabel.setTypeface(helveticaRegular);
        bigDialDot = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.big_dial_dot);
        indicatorRight = (ImageView) vi.findViewById(com.ixnerex.smartrhomes.R.id.small_dial_dot);
        dayLayout4 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.weeklyspanBottomview);

        dayLayout3 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.weeklyspanview);
        homeButton = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.homebutton);
        dayLayout6 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourlyspanview);
        dayLayout7 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourlyspanbottomview);
        dayLayout5 = (LinearLayout) vi.findViewById(com.ixnerex.smartrhomes.R.id.monthlyspanview);

        firstTabButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.month1);
        firstTabButton.setTypeface(helveticaRegular);
        secondTabButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.month2);
        secondTabButton.setTypeface(helveticaRegular);
        thirdTabButton = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.month3);
        thirdTabButton.setTypeface(helveticaRegular);

        // The hour grid has four rows of 24 cells: hourtime goes to Cell0, hourtype to Cell1,
        // hourtimebottom to Cell2 and hourtypebottom to Cell3. For ids 1 to 12, 21 and 22, and for
        // 19 in every row but hourtypebottom, the field is hour(N−1)CellR. So hourtime5 lands in
        // hour4Cell0 and hourtime19 in hour18Cell0. The other ids go to dailyLabel and detailLabel
        // fields whose letters and digits do not follow the id number, so trace a cell by its id,
        // not by its field name.
        hour0Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime1);
        hour0Cell0.setTypeface(helveticaRegular);
        hour1Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime2);
        hour1Cell0.setTypeface(helveticaRegular);
        hour2Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime3);
        hour2Cell0.setTypeface(helveticaRegular);
        hour3Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime4);
        hour3Cell0.setTypeface(helveticaRegular);
        hour4Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime5);
        hour4Cell0.setTypeface(helveticaRegular);
        hour5Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime6);
        hour5Cell0.setTypeface(helveticaRegular);
        hour6Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime7);
        hour6Cell0.setTypeface(helveticaRegular);
        hour7Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime8);
        hour7Cell0.setTypeface(helveticaRegular);
        hour8Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime9);
        hour8Cell0.setTypeface(helveticaRegular);
        hour9Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime10);
        hour9Cell0.setTypeface(helveticaRegular);
        hour10Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime11);
        hour10Cell0.setTypeface(helveticaRegular);
        hour11Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime12);
        hour11Cell0.setTypeface(helveticaRegular);
        dailyLabel1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime13);
        dailyLabel1.setTypeface(helveticaRegular);
        dailyLabel5 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime14);
        dailyLabel5.setTypeface(helveticaRegular);
        dailyLabel9 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime15);
        dailyLabel9.setTypeface(helveticaRegular);
        detailLabelD = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime16);
        detailLabelD.setTypeface(helveticaRegular);
        detailLabelH = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime17);
        detailLabelH.setTypeface(helveticaRegular);
        detailLabelL = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime18);
        detailLabelL.setTypeface(helveticaRegular);
        hour18Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime19);
        hour18Cell0.setTypeface(helveticaRegular);
        detailLabelCB = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime20);
        detailLabelCB.setTypeface(helveticaRegular);
        hour20Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime21);
        hour20Cell0.setTypeface(helveticaRegular);
        hour21Cell0 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime22);
        hour21Cell0.setTypeface(helveticaRegular);

        detailLabelCF = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime23);
        detailLabelCF.setTypeface(helveticaRegular);
        detailLabelCJ = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtime24);
        detailLabelCJ.setTypeface(helveticaRegular);

        // The hourtimebottom block fills Cell2 and the hourtype block below fills Cell1, so the
        // Cell number does not follow the order of the blocks in this method.
        hour0Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom1);
        hour0Cell2.setTypeface(helveticaRegular);
        hour1Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom2);
        hour1Cell2.setTypeface(helveticaRegular);
        hour2Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom3);
        hour2Cell2.setTypeface(helveticaRegular);
        hour3Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom4);
        hour3Cell2.setTypeface(helveticaRegular);
        hour4Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom5);
        hour4Cell2.setTypeface(helveticaRegular);
        hour5Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom6);
        hour5Cell2.setTypeface(helveticaRegular);
        hour6Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom7);
        hour6Cell2.setTypeface(helveticaRegular);
        hour7Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom8);
        hour7Cell2.setTypeface(helveticaRegular);
        hour8Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom9);
        hour8Cell2.setTypeface(helveticaRegular);
        hour8Cell2.setTypeface(helveticaRegular);
        hour9Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom10);
        hour9Cell2.setTypeface(helveticaRegular);
        hour10Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom11);
        hour10Cell2.setTypeface(helveticaRegular);
        hour11Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom12);
        hour11Cell2.setTypeface(helveticaRegular);
        dailyLabel2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom13);
        dailyLabel2.setTypeface(helveticaRegular);
        dailyLabel6 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom14);
        dailyLabel6.setTypeface(helveticaRegular);
        detailLabelB = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom15);
        detailLabelB.setTypeface(helveticaRegular);
        detailLabelF = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom16);
        detailLabelF.setTypeface(helveticaRegular);
        detailLabelJ = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom17);
        detailLabelJ.setTypeface(helveticaRegular);
        detailLabelN = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom18);
        detailLabelN.setTypeface(helveticaRegular);
        hour18Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom19);
        hour18Cell2.setTypeface(helveticaRegular);
        detailLabelCD = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom20);
        detailLabelCD.setTypeface(helveticaRegular);
        hour20Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom21);
        hour20Cell2.setTypeface(helveticaRegular);
        hour21Cell2 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom22);
        hour21Cell2.setTypeface(helveticaRegular);
        detailLabelCH = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom23);
        detailLabelCH.setTypeface(helveticaRegular);
        detailLabelCL = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtimebottom24);
        detailLabelCL.setTypeface(helveticaRegular);

        hour0Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype1);
        hour0Cell1.setTypeface(helveticaRegular);
        hour1Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype2);
        hour1Cell1.setTypeface(helveticaRegular);
        hour2Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype3);
        hour2Cell1.setTypeface(helveticaRegular);
        hour3Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype4);
        hour3Cell1.setTypeface(helveticaRegular);
        hour4Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype5);
        hour4Cell1.setTypeface(helveticaRegular);
        hour5Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype6);
        hour5Cell1.setTypeface(helveticaRegular);
        hour6Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype7);
        hour6Cell1.setTypeface(helveticaRegular);
        hour7Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype8);
        hour7Cell1.setTypeface(helveticaRegular);
        hour8Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype9);
        hour8Cell1.setTypeface(helveticaRegular);
        hour9Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype10);
        hour9Cell1.setTypeface(helveticaRegular);
        hour10Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype11);
        hour10Cell1.setTypeface(helveticaRegular);
        hour11Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype12);
        hour11Cell1.setTypeface(helveticaRegular);
        dailyLabel3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype13);
        dailyLabel3.setTypeface(helveticaRegular);
        dailyLabel7 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype14);
        dailyLabel7.setTypeface(helveticaRegular);
        detailLabelA = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype15);
        detailLabelA.setTypeface(helveticaRegular);
        detailLabelE = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype16);
        detailLabelE.setTypeface(helveticaRegular);
        detailLabelI = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype17);
        detailLabelI.setTypeface(helveticaRegular);
        detailLabelM = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype18);
        detailLabelM.setTypeface(helveticaRegular);
        hour18Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype19);
        hour18Cell1.setTypeface(helveticaRegular);
        detailLabelCC = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype20);
        detailLabelCC.setTypeface(helveticaRegular);
        hour20Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype21);
        hour20Cell1.setTypeface(helveticaRegular);
        hour21Cell1 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype22);
        hour21Cell1.setTypeface(helveticaRegular);
        detailLabelCG = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype23);
        detailLabelCG.setTypeface(helveticaRegular);
        detailLabelCK = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtype24);
        detailLabelCK.setTypeface(helveticaRegular);

        hour0Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom1);
        hour0Cell3.setTypeface(helveticaRegular);
        hour1Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom2);
        hour1Cell3.setTypeface(helveticaRegular);
        hour2Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom3);
        hour2Cell3.setTypeface(helveticaRegular);
        hour3Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom4);
        hour3Cell3.setTypeface(helveticaRegular);
        hour4Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom5);
        hour4Cell3.setTypeface(helveticaRegular);
        hour5Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom6);
        hour5Cell3.setTypeface(helveticaRegular);
        hour6Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom7);
        hour6Cell3.setTypeface(helveticaRegular);
        hour7Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom8);
        hour7Cell3.setTypeface(helveticaRegular);
        hour8Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom9);
        hour8Cell3.setTypeface(helveticaRegular);
        hour9Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom10);
        hour9Cell3.setTypeface(helveticaRegular);
        hour10Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom11);
        hour10Cell3.setTypeface(helveticaRegular);
        hour11Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom12);
        hour11Cell3.setTypeface(helveticaRegular);
        dailyLabel4 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom13);
        dailyLabel4.setTypeface(helveticaRegular);
        dailyLabel8 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom14);
        dailyLabel8.setTypeface(helveticaRegular);
        detailLabelC = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom15);
        detailLabelC.setTypeface(helveticaRegular);
        detailLabelG = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom16);
        detailLabelG.setTypeface(helveticaRegular);
        detailLabelK = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom17);
        detailLabelK.setTypeface(helveticaRegular);
        detailLabelO = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom18);
        detailLabelO.setTypeface(helveticaRegular);
        detailLabelCA = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom19);
        detailLabelCA.setTypeface(helveticaRegular);
        detailLabelCE = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom20);
        detailLabelCE.setTypeface(helveticaRegular);
        hour20Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom21);
        hour20Cell3.setTypeface(helveticaRegular);
        hour21Cell3 = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom22);
        hour21Cell3.setTypeface(helveticaRegular);
        detailLabelCI = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom23);
        detailLabelCI.setTypeface(helveticaRegular);
        detailLabelCM = (TextView) vi.findViewById(com.ixnerex.smartrhomes.R.id.hourtypebottom24);
        detailLabelCM.setTypeface(helveticaRegular);

        // The top week buttons are numbered from 0: topweektext1 goes to dayDateButton0 and
        // topweektext7 to dayDateButton6. The bottom row below is numbered from 1, so keep that
        // offset when indexing the two rows together.
        dayDateButton0 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext1);
        dayDateButton0.setTypeface(helveticaRegular);
        dayDateButton1 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext2);
        dayDateButton1.setTypeface(helveticaRegular);
        dayDateButton2 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext3);
        dayDateButton2.setTypeface(helveticaRegular);
        dayDateButton3 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext4);
        dayDateButton3.setTypeface(helveticaRegular);
        dayDateButton4 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext5);
        dayDateButton4.setTypeface(helveticaRegular);
        dayDateButton5 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext6);
        dayDateButton5.setTypeface(helveticaRegular);
        dayDateButton6 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.topweektext7);
        dayDateButton6.setTypeface(helveticaRegular);

        bottomWeekButton1 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext1);
        bottomWeekButton1.setTypeface(helveticaRegular);
        bottomWeekButton2 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext2);
        bottomWeekButton2.setTypeface(helveticaRegular);
        bottomWeekButton3 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext3);
        bottomWeekButton3.setTypeface(helveticaRegular);
        bottomWeekButton4 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext4);
        bottomWeekButton4.setTypeface(helveticaRegular);
        bottomWeekButton5 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext5);
        bottomWeekButton5.setTypeface(helveticaRegular);
        bottomWeekButton6 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext6);
        bottomWeekButton6.setTypeface(helveticaRegular);
        bottomWeekButton7 = (Button) vi.findViewById(com.ixnerex.smartrhomes.R.id.bottomweektext7);
        bottomWeekButton7.setTypeface(helveticaRegular);
    }
}
