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
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that shows the selected apartment's bill state and reacts to touches on two
 * bar charts: index 0 is an hour bar and index 1 a week bar. It also receives dashboard, settings
 * and ticket callbacks, and all of them act through the hosting MainActivity.
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator,DashboardHandlerInterface,SettingsHandlerInterface,TicketHandlerInteface {

    LinearLayout mainLayout;

    LinearLayout footerLayout;

    View contentView;

    ImageView arrowImage;

    TextView targetText,usageText,unitText;

    Button firstTabButton,secondTabButton,thirdTabButton;

    Button currencyLabel,flipSwitchLitres,actionButton;

    List<Meter> meters = new ArrayList<>();

    private boolean dataLoaded=false;

    private ProgressBar alertLoader;

    public Context context;
    /**
     * -1 means no apartment has been chosen yet; initSelectedApartment replaces it with the first
     * apartment's id.
     */
    int apartmentId=-1;

    DataHelper dataHelper;

    Apartment apartment;

    List<Apartment> apartments;

    HorizontalScrollView hourScroll;

    boolean currencySelected=false;

    List<Slabs> slabs = new ArrayList<>();

    TextView chargeText,billRupeeText,billAmountText,billStatus,billDate;

    int periodType=0;

    private Activity activity;

    /**
     * Static, so every instance of this fragment shares one loader.
     */
    public static ProgressBar loader;

    ImageView headerImage;

    LinearLayout flipSwitchButtonView;

    LinearLayout alertView;

    private SimpleTooltip firstTooltip;

    private TextView dialogLabel;

    private Button tooltipButton1,cancelButton;

    private int dataIndex;

    private SimpleTooltip currentTooltip;

    int selectedHour=0;

    /**
     * With dataIndex 0 the close button belongs to firstTooltip, otherwise to currentTooltip. Both
     * ask to quit demo mode; they differ only in the loadHome argument (4 or 3) and in which
     * tooltip is dismissed.
     */
    private void setupCloseTooltipListener() {
        if(dataIndex==0){
            ((LinearLayout)firstTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);
                    final Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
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
                            // The dialog is dismissed before loadHome replaces the screen, and the
                            // tooltip only if it is still showing.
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
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            });
        }
        else{
            ((LinearLayout)currentTooltip.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);
                    final Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                    Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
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

    private ProgressBar billLoader;

    // Reloads the dashboard data when the stored date is from another day
    private void refreshDashboardOncePerDay(){
        Calendar calendar = Calendar.getInstance();
        int dayOfYear =calendar.get(Calendar.DAY_OF_YEAR);
        long timeInMillis =calendar.getTimeInMillis();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = sharedPreferences.getLong("date", 0);
        Log.d("LastTimeInMm", String.valueOf(lastTime));
        // The calendar is reused for the stored time, so today's day and the current millis must
        // be read before this line.
        calendar.setTimeInMillis(lastTime);
        // Only the day-of-year field is compared; the year is not.
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
        Log.d("LastDay", String.valueOf(lastDay));

        if(lastTime==0||lastDay!=dayOfYear){
            SharedPreferences sharedPreferences2 =context.getSharedPreferences("login_details", Context.MODE_PRIVATE);
            String token=sharedPreferences2.getString("authToken", "");
            String[] details = LoginHandler.getUserMobile(context);
            // A stored time of 0 means no date was ever saved, so the first run only records today
            // and does not preload.
            if(lastTime!=0){
                ((MainActivity) activity).showProcesssIndicator(true, loader);
                DashboardHelper.PreloadDashboardData(details[0],details[1],token,this,FirebaseInstanceId.getInstance().getToken(),"init",context);
            }
            // Today's time is stored whether or not a preload was started; commit writes
            // synchronously.
            SharedPreferences.Editor editor1= sharedPreferences.edit();
            editor1.putLong("date",timeInMillis);
            editor1.commit();
        }
    }

    @Override
    public Context getInstance() {
        return context;
    }


    int lastDayIndex=0;

    @Override
    public void loadData(boolean b) {
        System.out.println("step 2");
        ((MainActivity) activity).showProcesssIndicator(false, loader);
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
        // The check is made against DashboardFragment's static loader, not this fragment's.
        if(DashboardFragment.loader.isShown()) {
            ((MainActivity) activity).showProcesssIndicator(false, loader);
        }
        if(!aBoolean) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apartment = new DataHelper(getContext()).getApartment(selectedAptId);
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

    /**
     * Starts at 2, so the third tab is the initial selection.
     */
    int dayCount=2;

    /**
     * Starts at 2, so all three tabs accept clicks.
     */
    int initialMonthIndex=2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This refreshes the reference already set in onAttach with the fragment's current
        // activity.
        this.activity= getActivity();
    }

    @Override
    public void errorGettingBillData(String response, int responseCode, String requestName, String msin, String token) {
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        try {
            JSONObject jsonObject =new JSONObject(response);
            String res =jsonObject.getString("reason");
            if(res.toLowerCase().equals("unauthorized device token request")){
                ((MainActivity)activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss z");
        String date = df.format(new Date());
        String[] details = LoginHandler.getUserMobile(getContext());
        String version = System.getProperty("os.version");
        String urlWithDeatils =response+"\nREQUEST_URL:"+requestName+"\nX_MSIN:"+msin+"\nTOKEN:"+token;
        CrashHelper.SendCrashMailer("("+details[1]+")"+details[0], AppConstants.APPVERSION,String.valueOf(responseCode),urlWithDeatils,date,"android","DevToken"+ FirebaseInstanceId.getInstance().getToken());
    }

    public void loadslabs() {
        slabs = dataHelper.getSlabs(apartmentId);
    }

    private void updateBillViews() {
        // getResources() throws once the fragment is detached, so nothing is touched unless it is
        // added.
        if (isAdded()) {
            // Rounded up to a whole number, e.g. 123.2 shows as 124.
            billAmountText.setText(String.valueOf((int)Math.ceil(apartment.getBillAmount())));
            Log.d("Selected apt", String.valueOf((int)Math.ceil(apartment.getBillAmount())));
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat generateDayMonth = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // Stays "-" when the bill date cannot be parsed as yyyy-MM-dd.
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

            // The bill state is matched exactly and case-sensitively against "Yes", "NA" and "no
            // bill". Any other value is shown as a due bill.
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
                // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
                // deprecated setBackgroundDrawable.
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
                // This replaces the rounded amount written at the top of the method.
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
            // The currency symbol is stored as a decimal code point, e.g. "8377" becomes '₹'
            // (U+20B9). A non-numeric value throws NumberFormatException. A code point above
            // 0xFFFF yields two chars.
            billRupeeText.setText(String.valueOf(Character.toChars(Integer.parseInt(apartment.getCurrencySymbol()))));
            Log.d("csy", String.valueOf(apartment.getCurrencySymbol()));

            // The alert view is revealed, and its loader hidden, only after all bill views are
            // filled.
            alertView.setVisibility(View.VISIBLE);
            alertLoader.setVisibility(View.GONE);
        }
    }

    private void initSelectedApartment() {
        // Callers must pass a non-empty apartments list, because the fallback reads index 0.
        SharedPreferences defaultSharedPref = getContext().getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        apartmentId = defaultSharedPref.getInt("apartmentIdSelected", -1);
        if (apartmentId == -1) {
            // apply() updates the in-memory preferences at once. That is why loadDataValue, which
            // re-reads this key, sees the new id.
            defaultSharedPref.edit().putInt("apartmentIdSelected", apartments.get(0).getId()).apply();
            apartmentId = apartments.get(0).getId();
        }
        currencySelected = defaultSharedPref.getBoolean("currencySelected", false);
        dataLoaded=true;
        loadDataValue();
        updateCurrencyToggle();
        applyToggleState();
        // Runs 80 ms later on the current looper. For hours above 11 the hour strip is shifted 500
        // px to the right.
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

    private LinearLayout billContainer,billDisableIcon;

    public void loadDataValue() {
        // The id is re-read from preferences, overwriting the field, and is -1 if the key was
        // never written.
        apartmentId = getContext().getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("apartmentIdSelected", -1);
        meters = new ArrayList<Meter>();
        apartment = dataHelper.getApartment(apartmentId);
        meters = dataHelper.getMeterForApartment(apartmentId);
    }

    /**
     * Tab n reacts only when initialMonthIndex is at least n. The old highlight is cleared with
     * the previous dayCount before dayCount changes, because clearMonthHighlight needs the old
     * index.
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
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss z");
        String date = df.format(new Date());
        String[] details = LoginHandler.getUserMobile(getContext());
        Log.d("VersionDetails", System.getProperty("os.version"));
        String urlWithDeatils =response+"\nREQUEST_URL:"+requestName+"\nX_MSIN:"+msin+"\nTOKEN:"+token;
        CrashHelper.SendCrashMailer("("+details[1]+")"+details[0], AppConstants.APPVERSION,String.valueOf(responseCode),urlWithDeatils,date,"android","DevToken"+ FirebaseInstanceId.getInstance().getToken());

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
    public void barExcitedd(int index, int value) {
        Log.d("Bar","barExcitedd "+String.valueOf(index)+"-"+String.valueOf(value));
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
}
