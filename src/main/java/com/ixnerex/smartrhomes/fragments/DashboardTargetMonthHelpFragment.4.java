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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

// Dashboard month view that walks the user through the monthly target with a series of tooltips.
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface
        , TicketHandlerInteface {

    //Components
    public Context context;
    private Activity activity;
    TouchBar touchBar;
    private boolean notificationsEnabled;
    TextView homeBigText, labelView2, chargeText;
    LinearLayout bottomDots, chartLayout;
    private FrameLayout chartFrame;
    View contentView;
    Button firstTabButton, secondTabButton, thirdTabButton;
    Spinner periodSpinner;
    TextView locationLabel;
    Button currencyLabel, flipSwitchLitres, dailyToggleButton, actionButton;
    LinearLayout dayLayout1, dayLayout2, dayLayout3, dayLayout4,
            dayLayout5, dayLayout6, dayLayout7, flipSwitchButtonView;
    private LinearLayout todayPanel;
    TextView comparisonLabel;
    ImageView bigDialDot, indicatorRight;

    private LinearLayout monthDatesContainer;
    HorizontalScrollView hourScroll;

    boolean currencySelected = false;
    private boolean chartReady;

    //Status
    int periodType = 0;
    /**
     * Replaced with a fresh Handler on every online resume before the runnable is posted.
     */
    Handler handler = new Handler();

    int selectedHour = 0;

    DataHelper dataHelper;
    List<Apartment> apartments;
    List<Meter> meters = new ArrayList<>();
    List<Meter> selectedMeters = new ArrayList<>();
    /**
     * -1 means no specific meter is chosen and all meters count.
     */
    int selectedMeterIndex = -1;

    //Dashboard Handlers
    private int chartIndex = 0;
    private boolean dataLoaded = false;

    //Tooltip walkthrough
    private int dataIndex;
    private Button firstNextButton, periodButton2, periodButton3, periodButton4, periodButton5;

    private void setupMenuClick(){
        dayLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).opendr();
            }
        });
    }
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
                periodType = position;

                // Only the month view hides contentView. Any other position makes it visible
                // again.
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
                setupDashboard();

                // Before data has loaded, only the values are refreshed. After that, the stored
                // toggle state and the summary are reapplied for the new period.
                if (dataLoaded) {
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
                periodSpinner.performClick();
            }
        });
    }

    private void updateLocationText() {

        // selectedMeterIndex of -1 means no single meter is chosen and all meters are shown. The
        // label is then the only meter's location, or "Total" when there are several.
        if (meters == null) {
            return;
        }
        if (meters.size() == 1) {
            if (selectedMeterIndex == -1) {
                // This assigns the same list object, not a copy, so selectedMeters and meters
                // refer to one list until reassigned.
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

    private void setupTouchBar() {
        touchBar.setTouchBarCommunicator(this);
    }

    private void updateCurrencyToggle() {

        // The names are crossed: "thin" holds roboto_regular and "regular" holds roboto_light. The
        // active side gets roboto_regular and the inactive side roboto_light.
        Typeface thin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface regular = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

        if (currencySelected) {
            ((MainActivity) activity).logevent("Dashboard_Toggle", currencyLabel.getText().toString(), "Touch Event");
            currencyLabel.setTypeface(thin);
            flipSwitchLitres.setTypeface(regular);
            // The switch knob sits at the top for currency and at the bottom for litres.
            flipSwitchButtonView.setGravity(Gravity.TOP);
        } else {
            ((MainActivity) activity).logevent("Dashboard_Toggle", flipSwitchLitres.getText().toString(), "Touch Event");
            currencyLabel.setTypeface(regular);
            flipSwitchLitres.setTypeface(thin);
            flipSwitchButtonView.setGravity(Gravity.BOTTOM);
        }
        refreshValues();
        // store currency toggle value

        SharedPreferences globalSettings = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        globalSettings.edit().putBoolean("currencySelected", currencySelected).apply();
    }

    private void showMonthView() {
        // The month view shows only dayLayout5 of the day rows and hides the touch bar and the
        // dial indicators.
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

    private void showTodayView() {
        todayPanel.setVisibility(View.VISIBLE);
        comparisonLabel.setVisibility(View.GONE);
        touchBar.setVisibility(View.VISIBLE);
        // Style 0 is used for the day view and style 1 for the week view.
        touchBar.changeStyle(0);

        indicatorRight.setVisibility(View.VISIBLE);
        bigDialDot.setVisibility(View.VISIBLE);
        dayLayout3.setVisibility(View.GONE);
        dayLayout4.setVisibility(View.GONE);
        dayLayout5.setVisibility(View.GONE);
        dayLayout6.setVisibility(View.VISIBLE);
        dayLayout7.setVisibility(View.VISIBLE);

    }

    private void showWeekView() {
        // The week view leaves todayPanel as it is and only hides the month date strip.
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
        // The activity is captured before super.onResume and reused below for preferences and for
        // the fragment transaction at the end of the walkthrough.
        activity = getActivity();
        super.onResume();
        reloadDashboard();
        // Forces position 2 ("This month") so the walkthrough always runs on the month layout. The
        // listener then hides contentView and shows the month view.
        periodSpinner.setSelection(2);
        // The spinner and its dayLayout1 shortcut are disabled so the user cannot switch period
        // while the tooltips point at month-only views.
        periodSpinner.setEnabled(false);
        periodSpinner.setClickable(false);
        dayLayout1.setEnabled(false);
        dayLayout1.setClickable(false);

        // Runs before the isOnline check, so the walkthrough appears even when offline.
        showTargetTooltips();
        if (isOnline()) {
            String[] mobileUser = LoginHandler.getUserMobile(getContext());
            SharedPreferences loginPref = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            SharedPreferences tokenpref = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE);
            String token = tokenpref.getString("fcm_token", "");

            String authToken = loginPref.getString("authToken", null);
            Log.d("OnRefresh", "Dashboard");
            Log.d("IsReloaded", "Now");
            // With chartIndex at 3 the apartment details request is skipped.
            if (chartIndex != 3) {
                SettingsHelper.getApartmentsDetails(mobileUser[1], mobileUser[0], authToken, this, token);
            }
            boolean notificationsEnabled = this.notificationsEnabled;

            // A missing "inbackground" key counts as true, so the once-per-day refresh runs unless
            // the flag was explicitly stored as false.
            chartReady = context.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getBoolean("inbackground", true);
            Log.d("InBack", String.valueOf(chartReady));
            if (chartReady) {
                refreshDashboardOncePerDay();
            }
            handler = new Handler();
            handler.post(runnable);
        }

        // The short delay lets the hour strip be laid out before scrolling. Hours after 11 shift
        // it 500px right so the later half of the day is visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedHour > 11) {
                    hourScroll.scrollBy(500, 0);
                }
            }
        }, 80L);

    }

    private SimpleTooltip firstTooltip, currentTooltip;

    private void showTargetTooltips() {

        Typeface light = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
        // Three-step month-target walkthrough. dataIndex is 0 on the tooltip over homeBigText, 1
        // over labelView2, and the last tooltip over chartFrame leaves it unchanged. Calling this
        // again always restarts from step 0.
        Typeface regular = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        Typeface thin = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_thin.ttf");

        dataIndex = 0;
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

        DashboardHelpFragment.setAlphaAnimation(homeBigText);

        TextView tv = firstTooltip.findViewById(R.id.tv_text);
        tv.setTypeface(thin);

        Button nextBtn = firstTooltip.findViewById(R.id.btn_next);
        nextBtn.setTypeface(light);

        firstNextButton = nextBtn;

        setupCloseTooltipListener();

        Button prevBtn = firstTooltip.findViewById(R.id.btn_prev);
        prevBtn.setTypeface(light);
        // INVISIBLE rather than GONE keeps the button's space, so the first tooltip has the same
        // layout as the later ones. There is no step before the first.
        prevBtn.setVisibility(View.INVISIBLE);

        firstNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each step dismisses the visible tooltip before building the next, so only one
                // tooltip is shown at a time.
                if (firstTooltip.isShowing()) {
                    firstTooltip.dismiss();
                }
                dataIndex++;
                currentTooltip = new SimpleTooltip.Builder(getContext())
                        .anchorView(labelView2)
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

                DashboardHelpFragment.setAlphaAnimation(labelView2);
                TextView tv = currentTooltip.findViewById(R.id.tv_text);
                tv.setTypeface(thin);

                Button nextBtn = currentTooltip.findViewById(R.id.btn_next);
                nextBtn.setTypeface(light);
                periodButton2 = nextBtn;

                setupCloseTooltipListener();

                Button prevBtn = currentTooltip.findViewById(R.id.btn_prev);
                prevBtn.setTypeface(light);
                periodButton4 = prevBtn;

                periodButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentTooltip.isShowing()) {
                            currentTooltip.dismiss();
                        }
                        // showTargetTooltips resets dataIndex to 0, so this decrement is
                        // overwritten immediately.
                        dataIndex--;
                        showTargetTooltips();
                        setupCloseTooltipListener();
                    }
                });


                periodButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (currentTooltip.isShowing()) {
                            currentTooltip.dismiss();
                        }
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
                        periodButton3 = nextBtn;

                        setupCloseTooltipListener();

                        Button prevBtn = currentTooltip.findViewById(R.id.btn_prev);
                        prevBtn.setTypeface(light);
                        periodButton5 = prevBtn;

                        periodButton5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentTooltip.isShowing()) {
                                    currentTooltip.dismiss();
                                }
                                // Going back from the last step replays the first Next click,
                                // which rebuilds the labelView2 tooltip and increments dataIndex
                                // again.
                                firstNextButton.performClick();
                                setupCloseTooltipListener();

                            }
                        });
                        periodButton3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentTooltip.isShowing()) {
                                    currentTooltip.dismiss();
                                }
                                // Finishing the month walkthrough hands over to the date-select
                                // walkthrough, with "revertback" false and "note" 11 as its
                                // arguments.
                                Fragment targetFragment = new DashboardDateSelectHelpFragment();
                                Log.d("Menu", "meter click");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("revertback", false);
                                bundle.putInt("note", 11);
                                targetFragment.setArguments(bundle);
                                FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragmentview, targetFragment);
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
