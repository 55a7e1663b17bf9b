package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHelper;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Tutorial overlay for the weekly target: it locks the dashboard on "This week" and walks through
 * three tooltips before handing over to DashboardTargetMonthHelpFragment. Every cast of activity
 * to MainActivity assumes it is hosted there; any other host throws ClassCastException.
 */
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    TextView locationLabel, currentMonthDisplay;
    LinearLayout menuLayout, weekRowLayout, weekSummaryLayout, monthRowLayout, dayChartSection, dayRowLayout, bottomDots, monthPanel;
    LinearLayout periodSelectorLayout;
    DataHelper dataHelper;
    View contentView;
    List<Apartment> apartments;
    LinearLayout contentLayout;
    HorizontalScrollView chartScrollView;
    private ProgressBar alertLoader;
    private Button firstNextButton;
    private Button secondNextButton, thirdNextButton, secondPrevButton, thirdPrevButton;
    /**
     * Only the value 3 is tested: onResume skips the apartment fetch when this is 3.
     */
    private int apartmentLoadState = 0;
    private boolean notificationsEnabled;
    private LinearLayout monthDatesContainer;
    private Activity activity;
    private boolean dataLoaded = false;
    boolean currencySelected = false;
    /**
     * Matches the spinner position: 0 today, 1 this week, 2 this month.
     */
    int viewMode = 0;
    Handler handler = new Handler();
    int chartBarCount = 0;
    LinearLayout flipSwitchButtonView;
    private SimpleTooltip firstTooltip;
    TextView day1Label;
    TextView dayText, footerLabel;

    List<Meter> meters = new ArrayList<>();
    List<Meter> selectedMeters = new ArrayList<>();
    /**
     * -1 means no single meter is chosen and all meters are shown together.
     */
    int selectedMeterIndex = -1;
    private LinearLayout todayPanel;
    Spinner periodSpinner;
    Button currencyButton, flipSwitchLitres, flipSwitchActual, month2, month3, dailyButton, actionButton;
    public Context context;
    private boolean chartVisible;
    TouchBar touchBar;
    private FrameLayout chartFrame;
    ImageView arrowLeft, arrowRight;
    private SimpleTooltip secondTooltip;
    /**
     * Index of the current tooltip step. It is reset to 0 every time the first step is rebuilt.
     */
    private int selectedPeriod;
    private void setupMenuListener() {
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).opendr();
            }
        });
    }

    /**
     * The option order must match the viewMode cases below; position 2 is the month view.
     */
    private void setupPeriodSpinner() {
        List<String> periodOptions = new ArrayList<>();
        periodOptions.add("Today");
        periodOptions.add("This week");
        periodOptions.add("This month");

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_default, periodOptions);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text);
        periodSpinner.setAdapter(spinnerAdapter);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewMode = position;
                // INVISIBLE rather than GONE, so the month view keeps the content area's space in
                // the layout.
                if (viewMode == 2) {
                    contentView.setVisibility(View.INVISIBLE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }

                switch (viewMode) {
                    case 0:
                        ((MainActivity)activity).logevent("Dashboard_TimePeriod","Today", "Touch Event");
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

                // The week and month dates are rebuilt before any redraw so the view uses the
                // newly selected period.
                initWeekAndMonthDates();
                if (dataLoaded) {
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
        periodSelectorLayout.setClickable(true);
        periodSelectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                periodSpinner.performClick();
            }
        });
    }

    private void updateLocationLabel() {
        // With index -1, selectedMeters becomes the same list object as meters, not a copy. A
        // single meter shows its own location; several show "Total".
        if (meters == null) {
            return;
        }
        if (meters.size() == 1) {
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
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }
        }
    }

    private void setupTouchBar() {
        touchBar.setTouchBarCommunicator(this);
    }

    private void applyCurrencyToggle() {
        Typeface lightFont;
        Typeface regularFont;
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        // The chosen unit gets the regular face and the other the light face. The gravity moves
        // the switch to the chosen side.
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
        // The view is redrawn before the choice is saved, so the preference does not depend on the
        // redraw.
        refreshSelectedView();
        SharedPreferences preferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("currencySelected", currencySelected).apply();
    }

    /**
     * Each show*Layout method sets the visibility of the views it handles, so the order in which
     * the period is switched does not matter for those views.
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


    @Override
    public void onResume() {
        // Must be set before anything below. showStartWeekTutorial and the preference reads
        // dereference activity.
        activity = getActivity();
        super.onResume();
        loadDashboardData();
        // Index 1 is "This week". Disabling the spinner and its wrapper keeps the tutorial on the
        // week view.
        periodSpinner.setSelection(1);
        periodSpinner.setEnabled(false);
        periodSpinner.setClickable(false);
        periodSelectorLayout.setEnabled(false);
        periodSelectorLayout.setClickable(false);
        showStartWeekTutorial();
        if (isOnline()) {
            String[] mobileNumberData = LoginHandler.getUserMobile(getContext());
            SharedPreferences sharedpreferences = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            String auth_token = sharedpreferences.getString("authToken", null);
            Log.d("IsReloaded", String.valueOf(DashboardFragment.isCalledOnce()));
            SharedPreferences userDetailsPrefs = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE);
            String fcmToken = userDetailsPrefs.getString("fcm_token", "");
            // The apartment fetch and the posted runnable only run when DashboardFragment has not
            // already been called. Otherwise the loader is hidden and the existing values are
            // drawn directly.
            if (!DashboardFragment.isCalledOnce()) {
                if (apartmentLoadState != 3) {
                    SettingsHelper.getApartmentsDetails(mobileNumberData[1], mobileNumberData[0], auth_token, this, fcmToken);
                }
                if (!notificationsEnabled){
                    // Replaces the field handler, so runnable is posted on a fresh Handler.
                    handler=new Handler();
                    handler.post(runnable);
                }
            } else {
                alertLoader.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadvalues();
                updateBillViews();
                showTotalView();
            }
            // Reads the flag with a default of true when it has never been stored.
            chartVisible = (context.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getBoolean("inbackground", true));
            Log.d("InBack",String.valueOf(chartVisible));
        }
        // This local shadows the field handler and only serves the delayed scroll below.
        Handler handler = new Handler();
        // Delayed 80 ms so the chart has been laid out before it scrolls. With more than 11 bars,
        // scrolling 500 px to the right brings the later bars into view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartBarCount > 11) {
                    chartScrollView.scrollBy(500, 0);
                }
            }
        }, 80);
    }

    // Steps through the weekly target tips, one tooltip at a time.
    private void showStartWeekTutorial() {
        // The fonts are loaded once here and captured by every step's listeners: thin for the text
        // and light for the buttons.
        Typeface lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface thinFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");
        selectedPeriod = 0;

        // Neither inside nor outside touches dismiss the tooltip, so it can only be closed or
        // moved on with its own buttons.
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

        firstTooltip.show();
        DashboardHelpFragment.setAlphaAnimation(dayText);
        setupCloseButton();

        TextView bodyTv = (TextView) firstTooltip.findViewById(R.id.tv_text);
        bodyTv.setTypeface(thinFont);
        Button nextButton = (Button) firstTooltip.findViewById(R.id.btn_next);
        nextButton.setTypeface(lightFont);
        firstNextButton = nextButton;
        Button prevButton = (Button) firstTooltip.findViewById(R.id.btn_prev);
        nextButton.setTypeface(lightFont);
        // There is no step before the first. INVISIBLE keeps the Next button in the same place.
        prevButton.setVisibility(View.INVISIBLE);
        firstNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstTooltip.isShowing()) {
                    firstTooltip.dismiss();
                }
                selectedPeriod++;

                // Step two is built afresh on every Next click, so going back and forward again
                // never reuses a dismissed tooltip.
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
                setupCloseButton();
                Button prevButton = (Button) secondTooltip.findViewById(R.id.btn_prev);
                nextButton.setTypeface(lightFont);
                secondPrevButton = prevButton;
                secondPrevButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondTooltip.isShowing()) {
                            secondTooltip.dismiss();
                        }
                        // Only a bookkeeping step: showStartWeekTutorial resets selectedPeriod to
                        // 0 anyway while it rebuilds step one.
                        selectedPeriod--;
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

                        // Step three reuses the secondTooltip field. The dismiss calls in its own
                        // listeners therefore close this third tooltip and not step two.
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
                        nextButton.setTypeface(lightFont);
                        thirdPrevButton = prevButton;
                        thirdPrevButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (secondTooltip.isShowing()) {
                                    secondTooltip.dismiss();
                                }
                                // Going back from step three replays step one's Next handler. That
                                // rebuilds step two and increments selectedPeriod again.
                                firstNextButton.performClick();
                                setupCloseButton();
                            }
                        });
                        thirdNextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (secondTooltip.isShowing()) {
                                    secondTooltip.dismiss();
                                }

                                DashboardTargetMonthHelpFragment dashboardTarget = new DashboardTargetMonthHelpFragment();
                                Log.d("tutorial", "next click");
                                FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                                // Replacing the fragment in R.id.fragmentview ends this tutorial
                                // and starts the monthly one.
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

}
