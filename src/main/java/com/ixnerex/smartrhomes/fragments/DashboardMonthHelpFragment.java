/*
 * Runs a demo of the dashboard's month view as a chain of tooltips over the real dashboard layout,
 * filled with the selected apartment's stored data. onCreateView binds the views, leaves only the
 * month span visible, loads the apartment and its meters, and shows the first tooltip. onResume
 * then takes one of two paths. If DashboardFragment.isCalledOnce() is true, it calls
 * computeTotals, updateDisplay and updateBillView in that order. Otherwise it posts a bill-status
 * request whose answer reaches loadBillData. The third tooltip's Next button replaces this
 * fragment with DashboardTargetWeekHelpFragment. computeTotals fills the shared static monthdates
 * and the monthlyLitres array that updateDisplay reads.
 */
package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.BarChart;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.models.Alert;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DailyData;
import com.ixnerex.smartrhomes.models.DashDataDates;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DashboardHelper;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implementing DashboardHandlerInterface lets DashboardHelper answer through this fragment.
 * getInstance and loadBillData are the callbacks with a body; every other callback below is an
 * empty method, so those answers change nothing on this screen.
 */
public class DashboardMonthHelpFragment extends Fragment implements DashboardHandlerInterface{
    // Demo walkthrough of the monthly dashboard view
    private Activity activity;
    /**
     * These fields are reassigned each time a tooltip step or a quit dialog is built, so they
     * always point at the views of the most recent one.
     */
    private Button nextButtonStep1,prevButtonStep2,nextButtonStep2,prevButtonStep3,nextButtonStep3,dialogCancelButton,dialogOkButton;
    private TextView dialogLabelText;
    /**
     * Starts at 0 for the first tooltip. Step 1's Next adds one and step 2's Prev subtracts one,
     * while step 2's Next leaves it alone. setupCloseButton only checks for 0, so every later step
     * wires currentTooltip instead of firstTooltip.
     */
    private int tooltipStep;
    /**
     * firstTooltip is always the step-1 tooltip. currentTooltip is overwritten by each later step,
     * so it holds whichever of steps 2 and 3 was built last.
     */
    private SimpleTooltip firstTooltip,currentTooltip;
    LinearLayout dayDatesContainer;
    private LinearLayout weekDatesContainer,monthDatesContainer;
    TextView selectedMonthDisplayText, dayTarget1Text,dayTarget2Text, dayTarget3Text;
    private TextView dayTarget4Text,dayTarget5Text,dayTarget6Text,dayTarget7Text,lastFlowText;
    private ImageView smallDialTarget, bigDialTarget;
    ImageView bigDialDot,smallDialDot;
    Apartment apartment;
    /**
     * computeTotals reads indexes 0 to 6 from this list, and only when spanSelected is 1. Each
     * entry must parse with the yyyy-MM-dd pattern or that day's past-week key is skipped.
     */
    List<String> weekDates = new ArrayList<String>();
    public Context context;
    LinearLayout bottomDots;
    Button month1Button,month2Button,month3Button,rupeeFlipButton,litresFlipButton,targetFlipButton,actualFlipButton;
    TextView bigTotalText,smallText,alertText,billRupeeText,billAmountText,billStatusText,billDateText;
    private BarChart usageBarChart;
    ImageView nextMeterImage,prevMeterImage;
    HorizontalScrollView meterScrollView;
    LinearLayout alertView;
    private LinearLayout billContainer,billDisableIcon;
    Spinner dashboardPicker;
    TouchBar touchBar;
    private ProgressBar billLoader,alertLoader;
    TextView totalTagText;
    /**
     * Static, so every instance shares one reference. Each onCreateView rebinds it to the progress
     * bar in the newly inflated layout.
     */
    public static ProgressBar loader;
    private LinearLayout rupeeSwitchContainer;
    LinearLayout weeklySpanView,weeklySpanBottomView,monthlySpanView,hourlySpanView,hourlySpanBottomView,homeButton;
    private FrameLayout slotContainer;
    Button bottomWeekText1,bottomWeekText2,bottomWeekText3,bottomWeekText4,bottomWeekText5,bottomWeekText6,bottomWeekText7;
    Button topWeekText1,topWeekText2,topWeekText3,topWeekText4,topWeekText5,topWeekText6,topWeekText7;
    /**
     * computeTotals treats spanSelected 0 as hourly, 1 as weekly and anything else as monthly.
     * aptSelected is -1 when no apartment id is stored, and computeTotals then skips all meter
     * work.
     */
    private int spanSelected,aptSelected;
    /**
     * Index 0 to 2 into the month buttons and into monthlyLitres. monthdates is built oldest
     * first, so 2 is the current calendar month and 0 is two months back.
     */
    int selectedMonth = 2;
    private TextView billHeaderText;
    int monthIndex = 0;
    /**
     * Static and shared by every instance. It must hold at least three "yyyy-MM-dd" dates before a
     * monthly computeTotals reads them; computeTotals fills it first.
     */
    public static List<String> monthdates = new ArrayList<>();

    // Fetches the current bill status of the selected apartment
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // getUserMobile returns an array: slot 0 is sent as the mobile number and slot 1 as
            // the password.
            String[] userMobile = LoginHandler.getUserMobile(activity);
            String mobile = userMobile[0];
            String password = userMobile[1];
            SharedPreferences defaultPref = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
            SharedPreferences loginPref = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            String authToken = loginPref.getString("authToken", null);
            // -1 is the fallback when no apartment has been chosen; it is passed on to the bill
            // request unchanged.
            int aptId = defaultPref.getInt("aptSelected", -1);
            ((MainActivity) activity).showProcesssIndicator(true, loader);
            // An empty string is sent when no fcm_token has been stored.
            String fcm_token = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
            // Passing this fragment as the handler lets DashboardHelper reply through the
            // interface methods below. loadBillData is the one that acts: it reloads the apartment
            // and meters and redraws the bill card.
            DashboardHelper.getCurrentBillStatus(mobile, password, aptId, authToken, DashboardMonthHelpFragment.this, fcm_token);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The order matters: updateDisplay reads monthlyLitres, which computeTotals replaces with
        // fresh sums, and updateBillView needs the apartment loaded in onCreateView. On the other
        // path no totals are computed here, and only the bill request runs.
        if(DashboardFragment.isCalledOnce()){
            computeTotals();
            updateDisplay();
            updateBillView();
        }else{
            // A Handler built without a Looper uses the current thread's one, the main thread in
            // onResume. The request therefore runs after onResume returns, not inside it.
            new Handler().post(runnable);

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the full dashboard layout. The calls below hide or relabel its parts so that only
        // the month view is shown.
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // context and activity are kept in fields because the listeners, dialogs and callbacks
        // created later all read them. Those code paths therefore assume onCreateView has already
        // run.
        context = getContext();

        activity = getActivity();

        // bindViews must come first: every later call here uses views it assigns. loadPreferences
        // needs activity and context, and setupTooltips anchors on bigTotalText, smallText and
        // monthlySpanView.
        bindViews(view);
        highlightMonth(selectedMonth);
        hideInitialViews();
        setupSpinner();
        setupHomeButton();
        loadPreferences();
        setupTooltips();
        // Position 2 is "This month" in the list built by setupSpinner, which must already have
        // set the adapter. This matches the span value 2 set in loadPreferences.
        dashboardPicker.setSelection(2);
        // hideInitialViews has already made weekDatesContainer GONE. Setting it INVISIBLE here
        // brings back its layout space while keeping it unseen, and the day and month containers
        // are treated the same way.
        dayDatesContainer.setVisibility(View.INVISIBLE);
        weekDatesContainer.setVisibility(View.INVISIBLE);
        monthDatesContainer.setVisibility(View.INVISIBLE);
        billDisableIcon.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here also covers the case where the last step's Next replaced the fragment
        // while the tooltip was still on screen.
        super.onDestroyView();
        // A walkthrough tooltip still showing goes with the screen.
        if (firstTooltip != null && firstTooltip.isShowing()) {
            firstTooltip.dismiss();
        }
        if (currentTooltip != null && currentTooltip.isShowing()) {
            currentTooltip.dismiss();
        }
    }

    private void loadPreferences(){
        SharedPreferences defaultPref = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        // This screen is the month demo: 2 ("This month") loads the monthly data set.
        spanSelected = 2;
        // -1 when nothing is stored. computeTotals then builds no meter data, and the two
        // DataHelper lookups below receive -1 as the id.
        aptSelected = defaultPref.getInt("aptSelected", -1);
        // updateBillView dereferences apartment, and updateMeterDots and computeTotals read
        // allMeters. Both fields are set again in loadBillData when the bill answer arrives.
        apartment=  new DataHelper(context).getApartment(aptSelected);
        allMeters = new DataHelper(context).getMeterForApartment(aptSelected);
    }

    private void setupHomeButton(){
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).opendr();
            }
        });
    }

    /**
     * Runs once from onCreateView and again whenever step 2's Prev is tapped. Each run builds a
     * new step-1 tooltip with new listeners, so the whole chain of steps is rebuilt from the
     * start.
     */
    private void setupTooltips(){
        final Typeface robotoLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        final Typeface robotoThin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        // Reset to 0 so that setupCloseButton, called a few lines below, wires the close button of
        // firstTooltip.
        tooltipStep = 0;
        // Touches inside or outside the tooltip do not dismiss it. Only the Next, Prev and close
        // buttons in the tooltip_custom layout move through or leave the walkthrough.
        firstTooltip = new SimpleTooltip.Builder(getContext())
                .anchorView(bigTotalText)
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

        // The text, Next, Prev and close views are looked up in this tooltip's own content view
        // and are styled or wired after it is shown.
        firstTooltip.show();
        DashboardHelpFragment.setAlphaAnimation(bigTotalText);
        ((TextView)firstTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
        nextButtonStep1 = (Button)firstTooltip.findViewById(R.id.btn_next);
        nextButtonStep1.setTypeface(robotoLight);
        // tooltipStep is 0 at this point, so the close button of firstTooltip gets the quit
        // dialog, and Yes there calls loadHome(4).
        setupCloseButton();
        Button prevButton = (Button)firstTooltip.findViewById(R.id.btn_prev);
        prevButton.setTypeface(robotoLight);
        // Step 1 has no previous step. INVISIBLE rather than GONE keeps the Next button in the
        // same place as on later steps.
        prevButton.setVisibility(View.INVISIBLE);
        nextButtonStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check before each dismiss means a tooltip that is already gone is
                // not dismissed again.
                if(firstTooltip.isShowing()){
                    firstTooltip.dismiss();
                }
                // Incremented before setupCloseButton runs below, so that call wires
                // currentTooltip's close button, whose Yes calls loadHome(3).
                tooltipStep++;
                currentTooltip = new SimpleTooltip.Builder(getContext())
                        .anchorView(smallText)
                        .text(R.string.next_month_tip)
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
                DashboardHelpFragment.setAlphaAnimation(smallText);
                ((TextView)currentTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
                nextButtonStep2 = (Button)currentTooltip.findViewById(R.id.btn_next);
                nextButtonStep2.setTypeface(robotoLight);
                setupCloseButton();
                prevButtonStep2 = (Button)currentTooltip.findViewById(R.id.btn_prev);
                prevButtonStep2.setTypeface(robotoLight);
                // Going back from step 2: the counter returns to 0 and setupTooltips rebuilds step
                // 1, including its own close-button wiring.
                prevButtonStep2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentTooltip.isShowing()){
                            currentTooltip.dismiss();
                        }
                        tooltipStep--;
                        setupTooltips();
                        setupCloseButton();
                    }
                });
                // Step 2's Next leaves tooltipStep at 1, so step 3's close button also goes
                // through the currentTooltip branch of setupCloseButton.
                nextButtonStep2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentTooltip.isShowing()){
                            currentTooltip.dismiss();
                        }
                        // Step 3 points at the month span bar with gravity TOP, so the tooltip
                        // sits above it rather than below as in the first two steps.
                        currentTooltip = new SimpleTooltip.Builder(getContext())
                                .anchorView(monthlySpanView)
                                .text(R.string.next_month_tip_1)
                                .gravity(Gravity.TOP)
                                .arrowColor(Color.parseColor("#ece7e8"))
                                .dismissOnOutsideTouch(false)
                                .dismissOnInsideTouch(false)
                                .modal(false)
                                .animated(false)
                                .animationDuration(2000L)
                                .animationPadding(SimpleTooltipUtils.pxFromDp(15))
                                .contentView(R.layout.tooltip_custom, R.id.tv_text)
                                .focusable(false)
                                .build();
                        currentTooltip.show();
                        DashboardHelpFragment.setAlphaAnimation(monthlySpanView);
                        ((TextView)currentTooltip.findViewById(R.id.tv_text)).setTypeface(robotoThin);
                        nextButtonStep3 = (Button)currentTooltip.findViewById(R.id.btn_next);
                        nextButtonStep3.setTypeface(robotoLight);
                        setupCloseButton();
                        prevButtonStep3 = (Button)currentTooltip.findViewById(R.id.btn_prev);
                        prevButtonStep3.setTypeface(robotoLight);
                        // Going back from step 3 replays step 1's Next handler, which rebuilds
                        // step 2. That handler increments tooltipStep again, for example from 1 to
                        // 2. It is still non-zero, so close-button handling is unchanged.
                        prevButtonStep3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(currentTooltip.isShowing()){
                                    currentTooltip.dismiss();
                                }
                                nextButtonStep1.performClick();
                                setupCloseButton();
                            }
                        });
                        // The last step ends the month demo and moves on to the next help screen.
                        nextButtonStep3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(currentTooltip.isShowing()){
                                    currentTooltip.dismiss();
                                }

                                DashboardTargetWeekHelpFragment nextHelpFragment = new DashboardTargetWeekHelpFragment();
                                Log.d("Menu", "meter click");
                                FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                                // Replaces whatever is in the fragmentview container. Running
                                // executePendingTransactions right after commit applies the change
                                // at once, and onDestroyView then clears any tooltip still
                                // showing.
                                transaction.replace(R.id.fragmentview, nextHelpFragment);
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
     * Both branches build the same quit-demo dialog. They differ only in which tooltip's close
     * button is wired, and in the value passed to loadHome: 4 from the first step, 3 from any
     * later step.
     */
    private void setupCloseButton(){
        if(tooltipStep==0) {
            LinearLayout closeButton = ((LinearLayout)firstTooltip.findViewById(R.id.closebutton));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Dialog is built on each tap, using the context captured in
                    // onCreateView.
                    final Dialog dialog = new Dialog(context);
                    final Typeface robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                    dialogLabelText = (TextView)dialog.findViewById(R.id.label);
                    dialogLabelText.setTypeface(robotoLight);
                    dialogLabelText.setText("Would you like to quit from demo mode?");
                    dialogOkButton = (Button)dialog.findViewById(R.id.ok_btn);
                    dialogOkButton.setText("Yes");
                    dialogOkButton.setTypeface(robotoLight);
                    dialogOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before loadHome runs. The tooltip is then
                            // dismissed as a separate step, because closing the dialog does not
                            // close it.
                            dialog.dismiss();
                            ((MainActivity)activity).loadHome(4);
                            if(firstTooltip.isShowing()){
                                firstTooltip.dismiss();
                            }
                        }
                    });
                    dialogCancelButton = (Button)dialog.findViewById(R.id.change_btn);
                    dialogCancelButton.setTypeface(robotoLight);
                    dialogCancelButton.setText("Cancel");
                    dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Called after setContentView, so the dialog spans the full window width while
                    // its height wraps the content.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    dialog.show();
                }
            });
        }else{
            LinearLayout closeButton = ((LinearLayout)currentTooltip.findViewById(R.id.closebutton));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(context);
                    final Typeface robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                    dialogLabelText = (TextView)dialog.findViewById(R.id.label);
                    dialogLabelText.setTypeface(robotoLight);
                    dialogLabelText.setText("Would you like to quit from demo mode?");
                    dialogOkButton = (Button)dialog.findViewById(R.id.ok_btn);
                    dialogOkButton.setText("Yes");
                    dialogOkButton.setTypeface(robotoLight);
                    // Same flow as the first-step dialog, except that it dismisses currentTooltip
                    // and passes 3 to loadHome.
                    dialogOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((MainActivity)activity).loadHome(3);
                            if(currentTooltip.isShowing()){
                                currentTooltip.dismiss();
                            }
                        }
                    });
                    dialogCancelButton = (Button)dialog.findViewById(R.id.change_btn);
                    dialogCancelButton.setTypeface(robotoLight);
                    dialogCancelButton.setText("Cancel");
                    dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    dialog.show();
                }
            });
        }


    }
    /**
     * Sets the highlight background only on the chosen button and does not reset the other two.
     * Any value outside 0 to 2 changes nothing.
     */
    private void highlightMonth(int month){
        switch (month){
            case 0: month1Button.setBackgroundResource(R.drawable.month_range_slider);
            break;
            case 1: month2Button.setBackgroundResource(R.drawable.month_range_slider);
            break;
            case 2: month3Button.setBackgroundResource(R.drawable.month_range_slider);
            break;
        }
    }
    /**
     * List order sets the spinner positions: 0 Today, 1 This week, 2 This month. These match the
     * span values used by computeTotals and the setSelection(2) call in onCreateView. No selection
     * listener is set here, so picking an item reloads nothing.
     */
    private void setupSpinner(){
        List<String> spinnerMenu = new ArrayList<>();
        spinnerMenu.add("Today");
        spinnerMenu.add("This week");
        spinnerMenu.add("This month");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_default, spinnerMenu);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_text);

        dashboardPicker.setAdapter(spinnerArrayAdapter);
    }

    /**
     * The monthly span bar is the only span bar left visible. The touch bar and both dial dots
     * start hidden; updateMeterDots may show the dots again later.
     */
    private void hideInitialViews(){
        weekDatesContainer.setVisibility(View.GONE);
        selectedMonthDisplayText.setVisibility(View.VISIBLE);
        smallDialDot.setVisibility(View.GONE);
        bigDialDot.setVisibility(View.GONE);
        touchBar.setVisibility(View.GONE);
        weeklySpanView.setVisibility(View.GONE);
        weeklySpanBottomView.setVisibility(View.GONE);
        monthlySpanView.setVisibility(View.VISIBLE);
        hourlySpanView.setVisibility(View.GONE);
        hourlySpanBottomView.setVisibility(View.GONE);
    }
    /**
     * The month labels and top week numbers are fixed text. computeTotals, by contrast, builds
     * monthdates from the device's current date.
     */
    private void bindViews(View view){
        Typeface robotoLight = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        monthDatesContainer = (LinearLayout)view.findViewById(R.id.month_dates_container);
        weekDatesContainer = (LinearLayout)view.findViewById(R.id.week_dates_container);
        dayDatesContainer = (LinearLayout)view.findViewById(R.id.day_dates_container);
        dayTarget1Text = (TextView)view.findViewById(R.id.day_target_1);
        billLoader = (ProgressBar)view.findViewById(R.id.bill_loader);
        lastFlowText = (TextView)view.findViewById(R.id.last_flow);
        lastFlowText.setVisibility(View.GONE);
        dayTarget1Text.setTypeface(robotoLight);
        dayTarget2Text = (TextView)view.findViewById(R.id.day_target_2);
        dayTarget2Text.setTypeface(robotoLight);
        dayTarget3Text = (TextView)view.findViewById(R.id.day_target_3);
        dayTarget3Text.setTypeface(robotoLight);
        dayTarget4Text = (TextView)view.findViewById(R.id.day_target_4);
        dayTarget4Text.setTypeface(robotoLight);
        dayTarget5Text = (TextView)view.findViewById(R.id.day_target_5);
        dayTarget5Text.setTypeface(robotoLight);
        dayTarget6Text = (TextView)view.findViewById(R.id.day_target_6);
        dayTarget6Text.setTypeface(robotoLight);
        dayTarget7Text = (TextView)view.findViewById(R.id.day_target_7);
        dayTarget7Text.setTypeface(robotoLight);
        bigTotalText = (TextView) view.findViewById(R.id.home_big_text);
        bigTotalText.setSelected(true);
        month1Button = (Button)view.findViewById(R.id.month1);
        month1Button.setTypeface(robotoLight);
        month1Button.setText("Nov");
        month2Button = (Button)view.findViewById(R.id.month2);
        month2Button.setTypeface(robotoLight);
        month2Button.setText("Dec");
        month3Button = (Button)view.findViewById(R.id.month3);
        month3Button.setTypeface(robotoLight);
        month3Button.setText("Jan");

        bigTotalText.setTypeface(robotoLight);
        TooltipCompat.setTooltipText(bigTotalText, "Shows today's total water consumption");
        smallText = (TextView)view.findViewById(R.id.small_text);
        usageBarChart = (BarChart)view.findViewById(R.id.chart1);
        // The chart is set up without description, zoom, shadows or grid background, then hidden.
        // No code here puts data into it.
        usageBarChart.getDescription().setEnabled(false);
        usageBarChart.setPinchZoom(false);
        usageBarChart.setDrawBarShadow(false);
        usageBarChart.setDrawGridBackground(false);
        usageBarChart.setScaleEnabled(false);
        usageBarChart.setPinchZoom(false);
        usageBarChart.setVisibility(View.INVISIBLE);
        smallText.setSelected(true);
        smallText.setTypeface(robotoLight);
        bigDialTarget = (ImageView)view.findViewById(R.id.big_dial_target);
        smallDialTarget = (ImageView)view.findViewById(R.id.small_dial_target);
        slotContainer = (FrameLayout)view.findViewById(R.id.slot_container);
        billHeaderText = (TextView)view.findViewById(R.id.bill_header);
        billHeaderText.setTypeface(robotoLight);
        rupeeSwitchContainer = (LinearLayout)view.findViewById(R.id.rupee_switch_cpntainer);
        billDisableIcon = (LinearLayout)view.findViewById(R.id.bill_disable_icon);
        loader = (ProgressBar)view.findViewById(R.id.dashboard_loader);
        loader.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        billContainer = (LinearLayout)view.findViewById(R.id.bill_container);
        // When DashboardFragment.isCalledOnce() is true the bill card is shown at once, because
        // onResume will fill it straight away. Otherwise the bill loader stays visible until
        // loadBillData hides it.
        if(!DashboardFragment.isCalledOnce()) {
            billContainer.setVisibility(View.GONE);
            billLoader.setVisibility(View.VISIBLE);
        }else{
            billContainer.setVisibility(View.VISIBLE);
            billLoader.setVisibility(View.GONE);
        }
        billRupeeText = (TextView)view.findViewById(R.id.billrupeetext);
        billRupeeText.setTypeface(robotoLight);
        billAmountText = (TextView)view.findViewById(R.id.billamounttext);
        billAmountText.setTypeface(robotoLight);
        billStatusText = (TextView)view.findViewById(R.id.billstatus);
        billStatusText.setTypeface(robotoLight);
        billDateText = (TextView)view.findViewById(R.id.billdate);
        billDateText.setTypeface(robotoLight);
        bottomDots = (LinearLayout)view.findViewById(R.id.bottomdots);
        alertText = (TextView)view.findViewById(R.id.alertText);
        alertText.setTypeface(robotoLight);
        targetFlipButton = (Button)view.findViewById(R.id.flipswitchtarget);
        targetFlipButton.setTypeface(robotoLight);
        actualFlipButton = (Button)view.findViewById(R.id.flipswitchactual);
        actualFlipButton.setTypeface(robotoLight);
        rupeeFlipButton = (Button)view.findViewById(R.id.flipswitchrupee);
        rupeeFlipButton.setTypeface(robotoLight);
        litresFlipButton = (Button)view.findViewById(R.id.flipswitchlitres);
        litresFlipButton.setTypeface(robotoLight);
        nextMeterImage = (ImageView) view.findViewById(R.id.nextmeter);
        prevMeterImage = (ImageView) view.findViewById(R.id.prevmeter);
        touchBar = (TouchBar)view.findViewById(R.id.touch_bar);
        meterScrollView = (HorizontalScrollView)view.findViewById(R.id.mScroll);
        alertView = (LinearLayout)view.findViewById(R.id.alert_view);
        alertView.setVisibility(View.GONE);
        alertLoader = (ProgressBar)view.findViewById(R.id.alert_loader);
        // The alert view starts GONE and only becomes visible here on the isCalledOnce path. On
        // the other path updateBillView reveals it later.
        if(DashboardFragment.isCalledOnce()) {
            alertLoader.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
        }
        dashboardPicker = (Spinner)view.findViewById(R.id.dashboardpicker);


        totalTagText = (TextView)view.findViewById(R.id.totaltag);
        totalTagText.setTypeface(robotoLight);
        totalTagText.setText("Current month total");

        selectedMonthDisplayText = (TextView)view.findViewById(R.id.currentselectedmonthdisplayview);
        selectedMonthDisplayText.setTypeface(robotoLight);
        bigDialDot = (ImageView)view.findViewById(R.id.big_dial_dot);
        smallDialDot = (ImageView)view.findViewById(R.id.small_dial_dot);

        weeklySpanBottomView = (LinearLayout)view.findViewById(R.id.weeklyspanBottomview);
        weeklySpanView = (LinearLayout)view.findViewById(R.id.weeklyspanview);
        homeButton = (LinearLayout)view.findViewById(R.id.homebutton);
        hourlySpanView = (LinearLayout)view.findViewById(R.id.hourlyspanview);
        hourlySpanBottomView = (LinearLayout)view.findViewById(R.id.hourlyspanbottomview);
        monthlySpanView = (LinearLayout)view.findViewById(R.id.monthlyspanview);


        topWeekText1 = (Button) view.findViewById(R.id.topweektext1);
        topWeekText1.setTypeface(robotoLight);
        topWeekText2 = (Button) view.findViewById(R.id.topweektext2);
        topWeekText2.setTypeface(robotoLight);
        topWeekText2.setText("9");
        topWeekText3 = (Button) view.findViewById(R.id.topweektext3);
        topWeekText3.setTypeface(robotoLight);
        topWeekText3.setText("10");
        topWeekText4 = (Button) view.findViewById(R.id.topweektext4);
        topWeekText4.setTypeface(robotoLight);
        topWeekText4.setText("11");
        topWeekText5 = (Button) view.findViewById(R.id.topweektext5);
        topWeekText5.setTypeface(robotoLight);
        topWeekText5.setText("12");
        topWeekText6 = (Button) view.findViewById(R.id.topweektext6);
        topWeekText6.setTypeface(robotoLight);
        topWeekText6.setText("13");
        topWeekText7 = (Button) view.findViewById(R.id.topweektext7);
        topWeekText7.setTypeface(robotoLight);
        topWeekText7.setText("14");


        bottomWeekText1 = (Button) view.findViewById(R.id.bottomweektext1);
        bottomWeekText1.setTypeface(robotoLight);
        bottomWeekText2 = (Button) view.findViewById(R.id.bottomweektext2);
        bottomWeekText2.setTypeface(robotoLight);
        bottomWeekText3 = (Button) view.findViewById(R.id.bottomweektext3);
        bottomWeekText3.setTypeface(robotoLight);

        bottomWeekText4 = (Button) view.findViewById(R.id.bottomweektext4);
        bottomWeekText4.setTypeface(robotoLight);
        bottomWeekText5 = (Button) view.findViewById(R.id.bottomweektext5);
        bottomWeekText5.setTypeface(robotoLight);
        bottomWeekText6 = (Button) view.findViewById(R.id.bottomweektext6);
        bottomWeekText6.setTypeface(robotoLight);
        bottomWeekText7 = (Button) view.findViewById(R.id.bottomweektext7);
        bottomWeekText7.setTypeface(robotoLight);

    }

    /**
     * Returns the fragment's current context. Fragment.getContext returns null once the fragment
     * is detached.
     */
    @Override
    public Context getInstance() {
        return getContext();
    }


    @Override
    public void slowInternet(String error) {

    }

    /**
     * A false status redraws the bill card from the stored apartment. A true status hands off to
     * MainActivity.loadBlockScreen. billValid is not read here.
     */
    @Override
    public void loadBillData(Boolean status, Integer billValid) {
        // The apartment id is read before posting to the UI thread and kept in a final local
        // variable, so the posted Runnable can capture it.
        final int apartmentId =activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("aptSelected",-1);
        // The check reads the static loader of DashboardFragment, while the call passes this
        // fragment's own loader field.
        if(DashboardFragment.loader.isShown()) {
            ((MainActivity) activity).showProcesssIndicator(false, loader);
        }
        if(!status) {
            // The refresh is wrapped in runOnUiThread because it reads the database and touches
            // views, and this callback is not tied to the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apartment = new DataHelper(getContext()).getApartment(apartmentId);
                    allMeters =  new DataHelper(getContext()).getMeterForApartment(apartmentId);
                    updateBillView();
                    // Net effect, traced: if isCalledOnce() is false, the loader ends GONE. If it
                    // is true, it is first set VISIBLE. isShown is then true when every parent is
                    // visible, which sets it back to GONE. It stays VISIBLE only if some parent is
                    // hidden.
                    if (!DashboardFragment.isCalledOnce()){
                        billLoader.setVisibility(View.GONE);
                    }else {
                        billLoader.setVisibility(View.VISIBLE);
                    }
                    if(billLoader.isShown() || !DashboardFragment.isCalledOnce()){
                        billLoader.setVisibility(View.GONE);
                    }
                    if(loader.isShown()) {
                        ((MainActivity) activity).showProcesssIndicator(false, loader);
                    }

                }
            });
        }else{
            ((MainActivity)activity).loadBlockScreen();
        }
    }


    /**
     * isAdded guards every step, because Fragment.getResources throws when the fragment is not
     * attached, and this method is reached from callbacks as well as from onResume.
     */
    private void updateBillView(){
        if(isAdded()) {
            // Rounds up before truncating, so an amount of 120.2 is shown as 121, and 120.0 as
            // 120.
            billAmountText.setText(String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat dateF = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // The stored bill date must be yyyy-MM-dd. It is shown as dd MMM yyyy with English
            // month abbreviations, and if parsing fails the text stays "-".
            String date= "-";
            try {
                date = dateF.format(df.parse(apartment.getBillDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            rupeeFlipButton.setText(apartment.getCurrencyText());
            litresFlipButton.setText(apartment.getUnitText());
            billDateText.setText(date);
            int version = Build.VERSION.SDK_INT;
            // Exact, case-sensitive matches on "Yes", "NA" and "no bill" pick the style. Any other
            // value falls to the last branch and is shown as due, with the due-date label.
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
                if(version < Build.VERSION_CODES.JELLY_BEAN){
                    billContainer.setBackgroundResource(0);
                }else{
                    billContainer.setBackgroundResource(0);
                }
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
                // setBackground only exists from API 16 (JELLY_BEAN). Older versions use
                // setBackgroundDrawable to apply the same gradient.
                if (version < Build.VERSION_CODES.JELLY_BEAN) {
                    billContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                } else {
                    billContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                }
                billDisableIcon.setVisibility(View.VISIBLE);
            }else if (apartment.getBillPaid().equals("no bill")) {
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                billAmountText.setVisibility(View.VISIBLE);
                // For "no bill" this replaces the rounded amount written at the top of the method,
                // and the text is drawn in black rather than the bill colours.
                billAmountText.setText("No Bill");
                billAmountText.setTextColor(Color.BLACK);
                billDateText.setVisibility(View.INVISIBLE);
                billDateText.setTextColor(getResources().getColor(R.color.billunpaid));
                billStatusText.setBackgroundResource(0);
                billStatusText.setVisibility(View.GONE);
                if(version < Build.VERSION_CODES.JELLY_BEAN){
                    billContainer.setBackgroundResource(0);
                }else{
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            } else {
                try {
                    dateF.format(df.parse(apartment.getBillDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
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
                if(version < Build.VERSION_CODES.JELLY_BEAN){
                    billContainer.setBackgroundResource(0);
                }else{
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            }
            // The currency symbol is stored as a Unicode code point
            billRupeeText.setText(String.valueOf(Character.toChars(Integer.parseInt(apartment.getCurrencySymbol()))));
            Log.d("csy", String.valueOf(apartment.getCurrencySymbol()));
            // Both branches leave alertView visible. Only the first also hides the alert loader,
            // because on the isCalledOnce path bindViews has already hidden it.
            if(!DashboardFragment.isCalledOnce()) {
                alertView.setVisibility(View.VISIBLE);
                alertLoader.setVisibility(View.GONE);
            }else{
                alertView.setVisibility(View.GONE);
                alertView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void BillsReceived(Bills apt) {

    }

    @Override
    public void BillsNotReceived() {

    }

    @Override
    public void dataReceived(ArrayList<Double> goalLitres) {

    }

    @Override
    public void errorGettingData(String response, int errorCode, String errorDescription, String resource04, String resource05) {

    }

    @Override
    public void errorGettingBillData(String response, int errorCode, String errorDescription, String resource04, String resource05) {

    }

    @Override
    public void loadData(boolean status) {

    }

    @Override
    public void updateDailyConsumption(Double todayConsumption, Double yesterdayConsumption, HashMap<Integer, ArrayList<Double>> slotsResults) {

    }

    @Override
    public void loadData(List<Apartment> apartmentList, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourForMeterList, List<Meter> meter, List<Alert> alertList) {

    }

    /**
     * Replaced by loadPreferences and again by loadBillData. computeTotals copies from it into
     * selectedMeters.
     */
    List<Meter> allMeters = new ArrayList<>();
    /**
     * -1 means all meters combined. Values 0 to allMeters.size()-1 select one meter, for the meter
     * name in updateDisplay and computeTotals and for the highlighted dot in updateMeterDots.
     */
    int selectedMeterIndex = -1;
    /**
     * Rebuilt on every computeTotals. When every meter is used, or when there is only one, it is
     * the same List object as allMeters, not a copy.
     */
    List<Meter> selectedMeters = new ArrayList<>();
    /**
     * While this is true, updateMeterDots clears the dots and changes nothing else. It stays false
     * in this fragment.
     */
    private boolean demoMode = false;

    /**
     * Depends on computeTotals having run, because it prints values from monthlyLitres.
     */
    private void updateDisplay(){

        // TextView.setTextSize with a bare number uses scaled pixels (sp), so the size here is 40
        // sp.
        bigTotalText.setTextSize(40);
        dayDatesContainer.setVisibility(View.GONE);

        if (monthIndex > 11) {
            meterScrollView.scrollBy(0, 0);
        }
        String name;
        // With -1 the label is fixed text. Otherwise it is that meter's location, which overwrites
        // the label computeTotals has just set.
        if(selectedMeterIndex==-1) {
            name = "Current Month Total";
        }else {
            name = allMeters.get(selectedMeterIndex).getLocationUser();
        }
        // Each case copies the matching month button's label into the month display. A value
        // outside 0 to 2 skips this step, and the monthlyLitres lookup below would then throw.
        switch (selectedMonth) {
            case 0:
                selectedMonthDisplayText.setVisibility(View.VISIBLE);
                selectedMonthDisplayText.setText(month1Button.getText());
                totalTagText.setText(name);
                break;
            case 1:
                selectedMonthDisplayText.setVisibility(View.VISIBLE);
                selectedMonthDisplayText.setText(month2Button.getText());
                totalTagText.setText(name);
                break;
            case 2:
                selectedMonthDisplayText.setVisibility(View.VISIBLE);
                selectedMonthDisplayText.setText(month3Button.getText());
                totalTagText.setText(name);
                break;
        }

        // selectedMonth must be 0 to 2 and picks the month for the small figure. The big figure
        // always shows monthlyLitres[2], the month under month3Button.
        double smallPrintValue = monthlyLitres[selectedMonth];
        String smallPrintText;
        // Figures above 1000 are truncated to whole numbers, while 1000 and below keep one decimal
        // place. For example, 1234.9 gives "1234", 1000.0 gives "1000.0" and 12.34 gives "12.3".
        // String.format uses the default locale, so the decimal separator can be a comma.
        if (smallPrintValue > 1000) {
            smallPrintText = String.valueOf((int) smallPrintValue);
        } else {
            smallPrintText = String.format("%.1f", smallPrintValue);
        }
        smallText.setText(smallPrintText);

        // Same formatting rule as the small figure above, applied to the current month's total.
        double bigPrintValue = monthlyLitres[2];
        String bigPrintText;
        if (bigPrintValue > 1000) {
            bigPrintText = String.valueOf((int) bigPrintValue);
        } else {
            bigPrintText = String.format("%.1f", bigPrintValue);
        }
        bigTotalText.setText(bigPrintText);
        bigDialDot.setVisibility(View.INVISIBLE);
        smallDialDot.setVisibility(View.INVISIBLE);
        bigDialTarget.setVisibility(View.INVISIBLE);
        smallDialTarget.setVisibility(View.INVISIBLE);
    }

    /**
     * Accumulators for each span. computeTotals zeroes only the set for the active span, then adds
     * one meter's figures at a time. Only the monthly ones are read by updateDisplay.
     */
    double hourlyTotal = 0, weeklyTotal = 0, monthlyTotal = 0, hourlyCurrencyTotal = 0,hourlyTotalYesterday = 0, weeklyPastTotal = 0;
    double[] hourlyLitres = new double[24];
    private double[] hourlyYesterdayLitres = new double[24];
    double[] weeklyLitres = new double[7];
    double[] weeklyPastLitres = new double[7];
    /**
     * Three slots, oldest month first, in the same order as monthdates.
     */
    double[] monthlyLitres = new double[3];

    /**
     * Resets the accumulators for spanSelected and builds date keys for each selected meter. It
     * then asks DataHelper.getDashboardData for that meter's figures and adds them into the
     * accumulators. It also sets the meter label and calls updateMeterDots as it goes.
     */
    private void computeTotals(){
            DashDataDates dashDataDates;
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
            // The single "d" lets this pattern parse days written without a leading zero, such as
            // 7. sdf3 then formats them back with two digits.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-d",Locale.ENGLISH);
         if(spanSelected==0){
             hourlyLitres = new double[]{0, 0, 0, 0, 0, 0,
                     0, 0, 0, 0, 0, 0,
                     0, 0, 0, 0, 0, 0,
                     0, 0, 0, 0, 0, 0};
             hourlyYesterdayLitres = new double[]{0, 0, 0, 0, 0, 0,
                     0, 0, 0, 0, 0, 0,
                     0, 0, 0, 0, 0, 0,
                     0, 0, 0, 0, 0, 0};
             hourlyTotal = 0;
             hourlyTotalYesterday = 0;
             hourlyCurrencyTotal = 0;
         }else if (spanSelected==1){
             weeklyTotal = 0;
             weeklyPastTotal = 0;
             weeklyLitres = new double[]{0, 0, 0, 0, 0, 0, 0};
             weeklyPastLitres = new double[]{0, 0, 0, 0, 0, 0, 0};
         }else{
             // Monthly span: the three totals are zeroed and monthdates is replaced with a new
             // list. Because the list is static, every instance sees this new one.
             monthlyLitres = new double[]{0, 0, 0};
             monthlyTotal = 0;
             // The current month and the two before it, oldest first.
             monthdates = new ArrayList<>();
             // Calendar.add clamps the day to the target month's length. For example, on the 31st,
             // going back to a 30-day month gives the 30th. Only the year and month of each entry
             // are used later, so the clamped day does not matter.
             for (int i = -2; i <= 0; i++) {
                 Calendar month = Calendar.getInstance();
                 month.add(Calendar.MONTH, i);
                 monthdates.add(sdf3.format(month.getTime()));
             }
         }
            // With no stored apartment, or no meter list, the accumulators keep the zeroes set
            // above.
            if (aptSelected != -1) {
                if (allMeters != null) {
                    if (allMeters != null) {
                        selectedMeters = new ArrayList<>();
                        // Runs before selectedMeters is filled, because it reads only allMeters
                        // and the index passed in.
                        updateMeterDots(selectedMeterIndex);
                        // With exactly one meter: updateMeterDots has just set the dots VISIBLE,
                        // and this line hides them again. The label becomes that meter's location
                        // whether or not it is selected.
                        if (allMeters.size() == 1) {
                            bottomDots.setVisibility(View.GONE);
                            if (selectedMeterIndex == -1) {
                                selectedMeters = allMeters;
                                totalTagText.setText(allMeters.get(0).getLocationUser());
                            } else {
                                selectedMeters.add(allMeters.get(selectedMeterIndex));
                                totalTagText.setText(allMeters.get(selectedMeterIndex).getLocationUser());
                            }
                        }else {
                            // With several meters, -1 sums all of them under the label "Total". A
                            // specific index sums only that meter and shows its location.
                            if (selectedMeterIndex == -1) {
                                selectedMeters = allMeters;
                                totalTagText.setText("Total");
                            } else {
                                Log.d("MeterSelected", String.valueOf(allMeters.get(selectedMeterIndex).getLocationUser()));
                                selectedMeters.add(allMeters.get(selectedMeterIndex));
                                totalTagText.setText(allMeters.get(selectedMeterIndex).getLocationUser());
                            }
                        }
                        // Each meter gets its own DashDataDates. Its figures are added on top of
                        // those from the meters before it.
                        for (Meter meter : selectedMeters) {
                            dashDataDates = new DashDataDates();

                            if(spanSelected==0){
                                for (int i = 0; i < 24; i++) {
                                    // Keys have the form meterId-yyyy-MM-dd-hour, with the hour
                                    // running from 0 to 23 for today.
                                    dashDataDates.hourlydatadates.add(meter.getId()+"-"+sdf3.format(new Date())+"-"+String.valueOf(i));
                                }
                                for (int i = 0; i < 24; i++) {
                                    // 86400000 ms is 24 hours, so the keys are built for the
                                    // previous calendar date with the same 24 hours.
                                    dashDataDates.hourlydatayesterdaydates.add(meter.getId()+"-"+sdf3.format(new Date(new Date().getTime()-86400000L))+"-"+String.valueOf(i));
                                }
                            }else if(spanSelected==1){
                                // Weekly keys are meterId followed by the stored week date, for
                                // each of the seven entries in weekDates.
                                for (int i = 0; i < 7; i++) {
                                    dashDataDates.weekldatalitresdates.add(meter.getId()+"-"+weekDates.get(i));
                                }
                                for (int i = 0; i < 7; i++) {
                                    // Same weekday one week earlier
                                    try {
                                        // 604800000 ms is seven days of 24 hours, taken back from
                                        // the parsed date.
                                        String pastWeekDate = sdf3.format(new Date(sdf3.parse(weekDates.get(i)).getTime()-604800000L));
                                        dashDataDates.weekldatalitrespastdates.add(meter.getId()+"-"+pastWeekDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // Month i draws from monthdates[i]. The yyyy-MM prefix is kept,
                                // and one key is built per day of that month.
                                for (int i = 0; i < 3; i++) {
                                    String currentmonthdate = monthdates.get(i).split("-")[0]+"-"+monthdates.get(i).split("-")[1];
                                    // getDayinMonth returns the real length of that month, for
                                    // example 29 for February of a leap year, so the inner loop
                                    // adds that many keys.
                                    for(int j=0;j<DashboardMonthHelpFragment.getDayinMonth(monthdates.get(i));j++) {
                                        switch (i) {
                                            case 0:
                                                try {
                                                    // Day j+1 is appended without padding. It is parsed
                                                    // with sdf1 and formatted back with sdf3, so "-7"
                                                    // becomes "-07". The result goes into list 1, 2 or 3
                                                    // by month, and list 3 is the current month.
                                                    dashDataDates.monthdatalitresdates1.add(meter.getId()+"-"+sdf3.format(sdf1.parse(currentmonthdate+"-"+String.valueOf(j + 1))));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case 1:
                                                try {
                                                    dashDataDates.monthdatalitresdates2.add(meter.getId()+"-"+sdf3.format(sdf1.parse(currentmonthdate+"-"+String.valueOf(j + 1))));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case 2:
                                                try {
                                                    dashDataDates.monthdatalitresdates3.add(meter.getId()+"-"+sdf3.format(sdf1.parse(currentmonthdate+"-"+String.valueOf(j + 1))));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                            Log.d("DashDates", String.valueOf(dashDataDates.hourlydatadates));
                            // The span tells DataHelper which of the key lists to use. The result
                            // holds this meter's figures only.
                            DashboardData dashboardData = new DataHelper(context).getDashboardData(dashDataDates,spanSelected);

                            if(spanSelected==0){
                                int i = 0;
                                // hourlySlots gives the hour for the value at the same position in
                                // hourlydatalitres. Each hour must be in 0 to 23 to index the
                                // 24-slot array.
                                for (int hrs : dashboardData.hourlySlots) {
                                    Log.d("SlotsToday", String.valueOf(hrs));
                                    hourlyLitres[hrs] += dashboardData.hourlydatalitres[i];
                                    i++;
                                }
                                i = 0;
                                for (int hrs : dashboardData.hourlySlotsYday) {
                                    Log.d("SlotsYesterday", String.valueOf(hrs));
                                    hourlyYesterdayLitres[hrs] += dashboardData.hourlydatalitresyesterday[i];
                                    i++;
                                }
                                for (double h : hourlyLitres) {
                                    Log.d("HourlyLoad", String.valueOf(h));
                                }
                                hourlyTotal += dashboardData.hourlytotal;
                                hourlyTotalYesterday += dashboardData.hourlytotalyesterday;
                                hourlyCurrencyTotal += dashboardData.hourlycurrencytotal;
                            }else if(spanSelected == 1){
                                // Adds day by day for the seven days of this week and the matching
                                // days of the week before. This needs at least seven entries in
                                // each returned array.
                                for (int i = 0; i < 7; i++) {
                                    weeklyLitres[i] += dashboardData.weekldatalitres[i];
                                    Log.d("WeeklyLoad", String.valueOf(weeklyLitres[i]));
                                    weeklyPastLitres[i]+= dashboardData.weekldatalitrespast[i];
                                }
                                weeklyTotal += dashboardData.weeklytotal;
                                weeklyPastTotal += dashboardData.weeklypasttotal;
                            }else{
                                // Needs at least three monthly values, in the same oldest-first
                                // order as monthdates.
                                for (int i = 0; i < 3; i++) {
                                    monthlyLitres[i] += dashboardData.monthdatalitres[i];
                                }
                                monthlyTotal += dashboardData.monthlytotal;
                            }
                        }
                    }
                }
            }
    }

    /**
     * The parameter takes the place of the field of the same name inside this method. It rebuilds
     * the meter dots and sets which arrows and dial parts are visible.
     */
    private void updateMeterDots(int selectedMeterIndex) {
        // Old dots are always removed, so each call draws the dots again from scratch.
        bottomDots.removeAllViews();
        // With a single meter no dots are added. Only the arrows are hidden and the dial dots,
        // slots and currency switch are shown.
        if(!demoMode) {
            if (allMeters.size() == 1) {
                selectedMonthDisplayText.setVisibility(View.INVISIBLE);
                selectedMonthDisplayText.setTextSize(18);
                prevMeterImage.setVisibility(View.INVISIBLE);
                nextMeterImage.setVisibility(View.INVISIBLE);
                bigDialDot.setVisibility(View.VISIBLE);
                smallDialDot.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                smallDialTarget.setVisibility(View.INVISIBLE);
                bottomDots.setVisibility(View.VISIBLE);
                slotContainer.setVisibility(View.VISIBLE);
                rupeeSwitchContainer.setVisibility(View.VISIBLE);
            } else {
                // For -1 only the next arrow shows, for the last meter only the previous arrow
                // shows, and for any meter in between both arrows show.
                if (selectedMeterIndex == -1) {
                    selectedMonthDisplayText.setTextSize(18);
                    selectedMonthDisplayText.setVisibility(View.INVISIBLE);
                    bigDialDot.setVisibility(View.VISIBLE);
                    smallDialDot.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    smallDialTarget.setVisibility(View.INVISIBLE);
                    prevMeterImage.setVisibility(View.INVISIBLE);
                    nextMeterImage.setVisibility(View.VISIBLE);
                    slotContainer.setVisibility(View.VISIBLE);
                    rupeeSwitchContainer.setVisibility(View.VISIBLE);
                } else if (selectedMeterIndex == allMeters.size() - 1) {
                    selectedMonthDisplayText.setTextSize(18);
                    selectedMonthDisplayText.setVisibility(View.INVISIBLE);
                    prevMeterImage.setVisibility(View.VISIBLE);
                    bigDialDot.setVisibility(View.VISIBLE);
                    smallDialDot.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    smallDialTarget.setVisibility(View.INVISIBLE);
                    nextMeterImage.setVisibility(View.INVISIBLE);
                    slotContainer.setVisibility(View.VISIBLE);
                    rupeeSwitchContainer.setVisibility(View.VISIBLE);

                } else {
                    selectedMonthDisplayText.setTextSize(18);
                    selectedMonthDisplayText.setVisibility(View.INVISIBLE);
                    prevMeterImage.setVisibility(View.VISIBLE);
                    bigDialDot.setVisibility(View.VISIBLE);
                    smallDialDot.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    smallDialTarget.setVisibility(View.INVISIBLE);
                    nextMeterImage.setVisibility(View.VISIBLE);
                    slotContainer.setVisibility(View.VISIBLE);
                    rupeeSwitchContainer.setVisibility(View.VISIBLE);
                }
                // One dot for the total plus one per meter; the selected one is highlighted
                for (int i = 0; i < allMeters.size() + 1; i++) {
                    // One dot more than the number of meters: dot 0 stands for the combined total
                    // and dot k for meter k-1. With three meters and index 1, the third of four
                    // dots gets meterdot2.
                    ImageView imageView = new ImageView(context);
                    // Converts 10 dp to pixels, rounded to the nearest pixel. At density 2.0 this
                    // gives (int) 20.5 = 20 px wide, and the height is 2 px less, 18 px.
                    int size = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size - 2));

                    // Compares against i - 1 so that index -1 (all meters) highlights dot 0.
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
     * Returns the number of days in the month of a yyyy-MM-dd string, or 30 when the string cannot
     * be parsed.
     */
    public static int getDayinMonth(String monthdate){
        // The date is reformatted without leading zeros before it is split, so each part reads
        // cleanly as an integer.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-M-d",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        int daysInMonth = 30;
        try {
            String converteddate = sdf3.format(sdf1.parse(monthdate));
            String year = converteddate.split("-")[0];
            String month = converteddate.split("-")[1];
            String day = converteddate.split("-")[2];
            // Calendar months start at 0, hence month-1. getActualMaximum then gives that month's
            // real length, including leap-year February.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysInMonth;
    }

}
