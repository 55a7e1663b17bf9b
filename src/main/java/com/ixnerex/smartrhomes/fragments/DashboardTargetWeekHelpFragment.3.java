package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.graphics.Color;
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
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dashboard fragment that holds references to every view in its layout. All of them are assigned
 * in bindViews, and every numbered slot, week, day and month label gets its own field. It also
 * implements the touch bar, dashboard, settings and ticket handler interfaces.
 */
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {

    // region View Declarations
    public static ProgressBar loader;
    /**
     * Fields in this region have no access modifier, so any class in
     * com.ixnerex.smartrhomes.fragments can read or replace them. The private region below can
     * only be assigned from inside this class.
     */
    LinearLayout targetFlipSwitchButtonView;
    ImageView nextMeter;
    ImageView prevMeter;
    HorizontalScrollView chartScrollView;
    TouchBar touchBar;
    View lineToRemove;
    TextView totalTag;
    TextView currentMonthDisplay;
    TextView alertText;
    TextView billRupeeText;
    TextView billAmountText;
    TextView billStatus;
    TextView billDate;
    ImageView bigDialDot;
    ImageView smallDialDot;
    LinearLayout dropDownLayout;
    LinearLayout homeButtonLayout;
    LinearLayout weeklySpanView;
    LinearLayout weeklySpanBottomView;
    LinearLayout monthlySpanView;
    LinearLayout dayChartSection;
    LinearLayout hourlySpanBottomView;
    TextView hourTime1;
    TextView hourTime2;
    TextView hourTime3;
    DataHelper dataHelper;
    TextView hourType6;
    TextView hourType7;
    TextView hourType8;
    TextView hourType9;
    TextView hourType10;
    TextView hourType11;
    TextView hourType12;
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
    Button bottomWeekText1;
    Button bottomWeekText2;
    Button bottomWeekText3;
    Button bottomWeekText4;
    Button bottomWeekText5;
    Button bottomWeekText6;
    Button bottomWeekText7;
    TextView dayText;
    TextView footerLabel;
    TextView day1Label;
    TextView day2Label;
    TextView day3Label;
    RelativeLayout mainAnimationHolder;
    LinearLayout targetContainer;
    LinearLayout dayDatesContainer;
    ImageView alertIcon;
    LinearLayout bottomDots;
    LinearLayout rupeeContainer;
    Button month1;
    Button month2;
    Button month3;
    Spinner periodSpinner;
    Button flipSwitchRupee;
    Button flipSwitchLitres;
    Button flipSwitchTarget;
    Button flipSwitchActual;
    LinearLayout flipSwitchButtonView;
    LinearLayout alertView;
    // endregion

    // region Private Views
    private LinearLayout monthDatesContainer;
    private LinearLayout weekDatesContainer;
    private TextView billHeader;
    private ImageView smallDialTarget;
    private ImageView bigDialTarget;
    private LinearLayout billDisableIcon;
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
    private LinearLayout billContainer;
    private FrameLayout slotContainer;
    private LinearLayout rupeeSwitchContainer;
    private BarChart barChart;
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
    private TextView weekTarget1;
    private TextView weekTarget2;
    private TextView weekTarget3;
    private TextView weekTarget4;
    private TextView weekTarget5;
    /**
     * bindViews depends on this being assigned first; nothing in this class's shown code sets it.
     */
    private Activity activity;
    private TextView day4Label;
    private TextView day5Label;
    private TextView day6Label;
    private TextView day7Label;
    private ProgressBar billLoader;
    private TextView lastFlow;
    private ProgressBar alertLoader;
    // endregion

    // region Initialize UI
    // Binds the layout's views to their fields and sets up typefaces, loaders and the chart.
    private void bindViews(View v) {

        // This line reads activity before anything else, so activity must be non-null before
        // bindViews runs or this throws a NullPointerException. Both fonts are loaded from the
        // app's assets on every call, so each binding creates its own Typeface objects. The asset
        // paths must match the files under the assets folder.
        Typeface customTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        Typeface customTypefaceR = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        // Locale.ENGLISH keeps "MMM" as a three-letter English abbreviation, so March formats as
        // "Mar" whatever the device language is.
        SimpleDateFormat df_monthName = new SimpleDateFormat("MMM", Locale.ENGLISH);
        // The pattern gives a four-digit year and zero-padded two-digit month and day.
        // Locale.ENGLISH keeps the digits ASCII, so strings built with it compare and sort
        // correctly as text.
        SimpleDateFormat df_todayDate = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

        // Each cast must match the view type declared in the layout, or a ClassCastException is
        // thrown at bind time. findViewById returns null for an id that is not in the inflated
        // view. Most lookups here are followed directly by a setTypeface or setVisibility call, so
        // a missing id fails immediately with a NullPointerException. Lookups without a following
        // call fail later instead.
        monthDatesContainer = (LinearLayout) v.findViewById(R.id.month_dates_container);
        weekDatesContainer = (LinearLayout) v.findViewById(R.id.week_dates_container);
        dayDatesContainer = (LinearLayout) v.findViewById(R.id.day_dates_container);
        // The three month target labels also keep the typeface set in the layout.
        monthTarget1 = (TextView) v.findViewById(R.id.month_target_1);
        lastFlow = (TextView) v.findViewById(R.id.last_flow);
        // lastFlow is hidden at bind time. Only later code can make it visible again.
        lastFlow.setVisibility(View.GONE);
        monthTarget2 = (TextView) v.findViewById(R.id.month_target_2);
        monthTarget3 = (TextView) v.findViewById(R.id.month_target_3);
        billLoader = (ProgressBar) v.findViewById(R.id.bill_loader);
        // The bill loader is hidden only when DashboardFragment.isCalledOnce() returns true. The
        // alert loader and alert view below read the same flag, so all three agree at bind time.
        // Reading the flag at different moments could leave them out of step.
        if(DashboardFragment.isCalledOnce())
            billLoader.setVisibility(View.GONE);
        else
            billLoader.setVisibility(View.VISIBLE);

        // Seven day target labels bound to day_target_1 through day_target_7. Only these, not the
        // week or month targets, get the light typeface.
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

        // The five week target labels keep the typeface set in the layout.
        weekTarget1 = (TextView) v.findViewById(R.id.week_target_1);
        weekTarget2 = (TextView) v.findViewById(R.id.week_target_2);
        weekTarget3 = (TextView) v.findViewById(R.id.week_target_3);
        weekTarget4 = (TextView) v.findViewById(R.id.week_target_4);
        weekTarget5 = (TextView) v.findViewById(R.id.week_target_5);
        dayText = (TextView) v.findViewById(R.id.home_big_text);

        // A TextView set to marquee ellipsizing scrolls only while it is selected. Clearing the
        // selection stops any such scrolling on the big day text.
        dayText.setSelected(true);
        dayText.setTypeface(customTypeface);
        // TooltipCompat attaches the tooltip on older API levels as well as on those with native
        // tooltips. The text is a literal rather than a string resource.
        TooltipCompat.setTooltipText(dayText,"Shows today's total water consumption");
        footerLabel = (TextView) v.findViewById(R.id.small_text);

        // The description label and grid background are turned off. Scaling is disabled on both
        // axes, so touch gestures cannot zoom the bars.
        barChart = (BarChart) v.findViewById(R.id.chart1);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        targetContainer = (LinearLayout) v.findViewById(R.id.target_container);

        // As with dayText, selection is what lets a marquee-ellipsized footer label scroll.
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
        // loader is a static field, so it is shared by every instance of this fragment. Each
        // bindViews call overwrites it with the progress bar from the view being bound. Anything
        // reading it through the class gets the most recently bound instance's spinner, not
        // necessarily the one on screen.
        loader = (ProgressBar) v.findViewById(R.id.dashboard_loader);
        // MULTIPLY scales each colour channel of the spinner by the matching channel of the filter
        // colour. White makes every factor 1, so a channel at 0x80 stays 0x80 (0x80 × 0xFF /
        // 0xFF). Any other colour here darkens the spinner toward that colour.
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
        // The target and actual switch buttons sit inside targetFlipSwitchButtonView. The rupee
        // and litre buttons sit inside flipSwitchButtonView.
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
        // The layout must declare this view as the TouchBar component, or the cast fails.
        touchBar = (TouchBar) v.findViewById(R.id.touch_bar);
        chartScrollView = (HorizontalScrollView) v.findViewById(R.id.mScroll);
        alertView = (LinearLayout) v.findViewById(R.id.alert_view);
        alertLoader = (ProgressBar) v.findViewById(R.id.alert_loader);
        // alertLoader and alertView are always set opposite to each other, so exactly one of them
        // is visible after binding. Change both branches together to keep that pairing.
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
        // The view is kept as a plain View, because only View-level calls apply to it and no cast
        // is needed.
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
        // The field is named for the day chart, but it is bound to the layout's hourlyspanview.
        // Look it up in the layout by that id, not by the field name.
        dayChartSection = (LinearLayout) v.findViewById(R.id.hourlyspanview);
        hourlySpanBottomView = (LinearLayout) v.findViewById(R.id.hourlyspanbottomview);
        monthlySpanView = (LinearLayout) v.findViewById(R.id.monthlyspanview);
        // Three month selector buttons, each given the light typeface.
        month1 = (Button) v.findViewById(R.id.month1);
        month1.setTypeface(customTypeface);
        month2 = (Button) v.findViewById(R.id.month2);
        month2.setTypeface(customTypeface);
        month3 = (Button) v.findViewById(R.id.month3);
        month3.setTypeface(customTypeface);
        // The hourly chart has 24 slots, numbered 1 to 24. Each slot has four views: hourTimeN,
        // hourTimeBottomN, hourTypeN and hourTypeBottomN. The N in the field name matches the N in
        // the layout id, and all four views share the light typeface.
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

        // Bottom-row time labels for the same 24 slots. The index must line up with hourTimeN
        // above.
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

        // Type labels for the 24 hourly slots, indexed the same way as the time labels.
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

        // Bottom-row type labels for the 24 hourly slots, matching hourTypeN by index.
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

        // Seven week-row buttons on top and seven on the bottom. The index in each field name
        // matches the layout id suffix, from 1 to 7.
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

    }

    // endregion

}
