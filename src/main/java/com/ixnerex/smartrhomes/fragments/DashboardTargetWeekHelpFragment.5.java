package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.AppConstants;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.util.CrashHelper;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Help and demo view of the weekly target dashboard. It shows bill status, reacts to chart bar
 * events, and handles bill and data callbacks and their errors.
 */
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    /**
     * Static, so this loader is shared by every instance of the fragment.
     */
    public static ProgressBar loader;
    private Activity activity;
    public Context context;
    Button dailyButton;
    Button month2;
    Button month3;

    /**
     * -1 is the "no apartment" value, the same as the preference default read in
     * initSelectedApartment.
     */
    int apartmentId = -1;
    /**
     * selectedMonthIndex starts at 2, the third month button. lastMonthIndex is the highest month
     * index the buttons will accept.
     */
    int selectedHour = 0, selectedWeek = 0, selectedMonthIndex = 2, lastMonthIndex = 2;

    private Button confirmButton, cancelButton;
    private LinearLayout billContainer;
    LinearLayout headerLayout;
    private LinearLayout billDisableIcon;
    private ProgressBar billLoader;
    private ProgressBar alertLoader;
    private TextView dialogLabel;
    private SimpleTooltip firstTooltip, secondTooltip;
    TextView billStatus, billDate, amountText, billRupeeText;
    private int selectedPeriod;
    LinearLayout containerLayout;
    ImageView helpImage;
    ImageView helpIcon;
    DataHelper dataHelper;
    HorizontalScrollView chartScrollView;
    List<Apartment> apartments;
    Apartment apartment;
    TextView footerLabel;
    TextView day1Label;
    TextView day2Label;
    TextView dayText;
    Button currencyButton;
    Button flipSwitchLitres;
    Button flipSwitchActual;
    LinearLayout flipSwitchButtonView;
    LinearLayout contentLayout;
    boolean currencySelected = false;
    int viewMode = 0;
    /**
     * This Handler is bound to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();
    List<Meter> meters = new ArrayList<>();
    List<Slabs> slabs = new ArrayList<>();
    private boolean dataLoaded = false;

    // The close button of each help tooltip offers to leave demo mode
    private void setupCloseButton() {
        // selectedPeriod 0 wires the first tooltip's close button. Any other value wires the
        // second. The two paths differ only in the tooltip and in the loadHome argument (4 or 3).
        if (selectedPeriod == 0) {
            ((LinearLayout) firstTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);

                    Typeface roboto_light = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    Typeface roboto_regular = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                    dialogLabel = (TextView) dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(roboto_light);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
                    confirmButton.setText("Yes");
                    confirmButton.setTypeface(roboto_light);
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
        } else {
            ((LinearLayout) secondTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    final Dialog dialog = new Dialog(context);

                    Typeface roboto_light = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    Typeface roboto_regular = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gotosettingsdialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                    dialogLabel = (TextView) dialog.findViewById(R.id.label);
                    dialogLabel.setTypeface(roboto_light);
                    dialogLabel.setText("Would you like to quit from demo mode?");
                    confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
                    confirmButton.setText("Yes");
                    confirmButton.setTypeface(roboto_light);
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

    @Override
    public Context getInstance() {
        return context;
    }

    @Override
    public void loadData(boolean doApiCall) {
        System.out.println("step 2");

        ((MainActivity) activity).showProcesssIndicator(false, loader);
        MainActivity.refreshLayout.setRefreshing(false);
        apartments = dataHelper.loadApartments();
        // Nothing loads when the list is empty. initSelectedApartment takes apartments.get(0) as
        // its fallback, so it must not run on an empty list. The order matters: the selected id
        // and apartment are set first, then slabs and bill views read them.
        if (apartments != null && apartments.size() != 0) {
            initSelectedApartment();
            loadvalues();
            loadslabs();
            updateBillViews();
            refreshSelectedView();
        }
    }

    @Override
    public void loadBillData(Boolean doApiCall, Integer status) {
        final SharedPreferences sharedpreferences = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        // This reads the "aptSelected" key. initSelectedApartment and loadDataValue read
        // "apartmentIdSelected", which is a separate preference entry.
        final int aptSelected = sharedpreferences.getInt("aptSelected", -1);
        // This checks DashboardFragment's loader but hides this fragment's own loader.
        if (DashboardFragment.loader.isShown())
            ((MainActivity) activity).showProcesssIndicator(false, loader);
        // With no API call, the bill views are refreshed from local data on the UI thread.
        // Otherwise the activity shows its block screen.
        if (!doApiCall) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    DataHelper dataHelper = new DataHelper(getContext());
                    apartment = dataHelper.getApartment(aptSelected);
                    updateBillViews();
                    // The bill loader stays visible while DashboardFragment reports it has been
                    // called once.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshed here because onAttach(Activity) is not called on every attach path.
        activity = getActivity();
    }

    @Override
    public void errorGettingBillData(String ex, int statusCode, String url, String msin, String token) {

        ((MainActivity) activity).showProcesssIndicator(false, loader);
        JSONObject Jobject = null;
        try {
            Jobject = new JSONObject(ex);
            // The reason is lowercased before the exact comparison, so only that phrase in any
            // letter case forces a logout. If ex is not JSON, or has no "reason", a JSONException
            // is thrown and caught, and the crash report below is still sent.
            if (Jobject.getString("reason").toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pattern uses hh, a 12-hour clock with no AM/PM marker, in the default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss z");
        String currentDateandTime = sdf.format(new Date());
        String[] login = LoginHandler.getUserMobile(getContext());
        String osName = System.getProperty("os.version");
        // The crash mail goes out on every error, including ones that just forced a logout. Its
        // subject is built as "(login[1])login[0]".
        CrashHelper.SendCrashMailer("("+login[1]+")"+login[0], AppConstants.APPVERSION, String.valueOf(statusCode), ex + "\n" + "REQUEST_URL:" + url + "\n" + "X_MSIN:" + msin + "\n" + "TOKEN:" + token, currentDateandTime, "android", "DevToken" + FirebaseInstanceId.getInstance().getToken());
    }

    public void loadslabs() {
        // This uses apartmentId as it is at call time. Call it only after initSelectedApartment
        // has set the id.
        slabs = dataHelper.getSlabs(apartmentId);

    }

    private void updateBillViews() {
        if (isAdded()) {
            // The bill amount is rounded up before display. For example, 120.01 shows as 121 and
            // 120.0 shows as 120.
            amountText.setText(String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int) Math.ceil(apartment.getBillAmount())));
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat toFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // If the bill date cannot be parsed as yyyy-MM-dd, "-" is shown instead.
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
            // Bill state is matched case-sensitively against "Yes", "NA" and "no bill". Any other
            // value falls through to the due-date styling below.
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
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                    billContainer.setBackgroundResource(0);
                } else {
                    billContainer.setBackgroundResource(0);
                }
                billDisableIcon.setVisibility(View.GONE);
            } else if (apartment.getBillPaid().equals("NA")) {
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                amountText.setVisibility(View.INVISIBLE);
                amountText.setTextColor(getResources().getColor(R.color.billunpaid));
                billDate.setVisibility(View.INVISIBLE);
                billDate.setTextColor(getResources().getColor(R.color.billunpaid));
                // Amount, symbol and date become INVISIBLE, which keeps their space. The status
                // chip becomes GONE, which removes it from the layout.
                billStatus.setBackgroundResource(0);
                billStatus.setVisibility(View.GONE);

                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                    billContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                } else {
                    billContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bill_disable_grad));
                }
                billDisableIcon.setVisibility(View.VISIBLE);
            } else if (apartment.getBillPaid().equals("no bill")) {
                billRupeeText.setVisibility(View.INVISIBLE);
                billRupeeText.setTextColor(getResources().getColor(R.color.billunpaid));
                amountText.setVisibility(View.VISIBLE);
                // This overrides the rounded amount written above, so "No Bill" appears in the
                // amount field.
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
                Date parsedDate = null;
                try {
                    parsedDate = fromFormat.parse(apartment.getBillDate());
                    String formatedDate = toFormat.format(parsedDate);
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
            // The currency symbol is stored as a decimal Unicode code point and turned into a
            // character. For example "8377" becomes "₹" (U+20B9). A non-numeric value throws
            // NumberFormatException. This runs after every branch, so the symbol is set even when
            // the rupee text is hidden.
            billRupeeText.setText(String.valueOf(Character.toChars(Integer.parseInt(apartment.getCurrencySymbol()))));
            Log.d("csy", String.valueOf(apartment.getCurrencySymbol()));
            contentLayout.setVisibility(View.VISIBLE);
            alertLoader.setVisibility(View.GONE);

        }
    }

    //loading apartments
    private void initSelectedApartment() {
        SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        // -1 means no apartment has been chosen yet. In that case the first apartment is stored
        // and used from then on.
        apartmentId = sharedPreferences.getInt("apartmentIdSelected", -1);
        if (apartmentId == -1) {
            sharedPreferences.edit().putInt("apartmentIdSelected",
                    apartments.get(0).getId()).apply();
            apartmentId = apartments.get(0).getId();
        }
        currencySelected = sharedPreferences.getBoolean("currencySelected", false);
        // This is set before the data is read, so it marks that selection has run even if a later
        // step throws.
        dataLoaded = true;
        // loadDataValue re-reads "apartmentIdSelected". It still sees the id written just above,
        // because apply() updates the in-memory preferences at once, even though the disk write
        // happens later.
        loadDataValue();
        applyCurrencyToggle();
        toggleTargetView();
        // The scroll is posted 80 ms later instead of running inline. It shifts the chart 500 px
        // only when selectedHour > 11. For example, hour 14 scrolls and hour 9 stays at the start.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d("SCROLL_TO", String.valueOf(selectedHour));
                if (selectedHour > 11)
                    chartScrollView.scrollBy(500, 0);
            }
        }, 80);

    }

    /**
     * This reloads the selected apartment and its meters from local data, using the id stored in
     * preferences.
     */
    public void loadDataValue() {

        final SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        apartmentId = sharedPreferences.getInt("apartmentIdSelected", -1);
        apartment = dataHelper.getApartment(apartmentId);
        meters = dataHelper.getMeterForApartment(apartmentId);
    }

    private void setupSlotButtons() {
        dailyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A month button responds only when its index is at most lastMonthIndex. With the
                // default of 2, all three work. With 0, only dailyButton does.
                if (lastMonthIndex >= 0) {
                    // The old highlight is cleared before the index changes. Otherwise the
                    // previously selected button would stay highlighted.
                    clearMonthButtonHighlight(selectedMonthIndex);
                    selectedMonthIndex = 0;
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
                    highlightMonthButton(selectedMonthIndex);
                    refreshSelectedView();
                }
            }
        });
    }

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
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss z");
        String currentDateandTime = sdf.format(new Date());
        String[] login = LoginHandler.getUserMobile(getContext());
        String osName = System.getProperty("os.version");
        Log.d("VersionDetails", osName);
        CrashHelper.SendCrashMailer("(" + login[1] + ")" + login[0], AppConstants.APPVERSION, String.valueOf(statusCode), ex + "\n" + "REQUEST_URL:" + url + "\n" + "X_MSIN:" + msin + "\n" + "TOKEN:" + token, currentDateandTime, "android", "DevToken" + FirebaseInstanceId.getInstance().getToken());

    }

    /**
     * Bar 0 carries an hour and bar 1 carries a week. Any other bar number is ignored.
     */
    @Override
    public void barTouched(int barNumber, int value) {
        Log.d("Bar", "barTouched " + String.valueOf(barNumber) + "-" + String.valueOf(value));
        switch (barNumber) {
            case 0:
                selectedHour = value;
                refreshSelectedView();
                updateHourTextStyles();
                break;
            case 1:
                selectedWeek = value;
                refreshSelectedView();
                styleDayButtons();
                break;
            default:
        }

    }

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
                refreshSelectedView();
                break;
            default:
        }
    }

    @Override
    public void barExcitedd(int barNumber, int value) {
        Log.d("Bar", "barExcitedd " + String.valueOf(barNumber) + "-" + String.valueOf(value));

        switch (barNumber) {
            case 0:
                selectedHour = value;
                refreshSelectedView();
                ((MainActivity) activity).logevent("Dashboard_Slider", "Hour" + String.valueOf(selectedHour), "Touch Event");
                updateHourTextStyles();
                styleDayRow(selectedHour);
                break;
            case 1:
                selectedWeek = value;
                ((MainActivity) activity).logevent("Dashboard_Slider", "Week" + String.valueOf(selectedWeek), "Touch Event");
                refreshSelectedView();
                styleDayButtons();
                styleSelectedDay(selectedWeek);

                break;
            default:
        }
    }
}
