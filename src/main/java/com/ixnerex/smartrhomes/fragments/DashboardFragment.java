/*
 * Shows the home dashboard. On creation it hides the parts of the shared layout home doesn't use
 * and sets up the span picker. Then it either starts the server preload or, once calledOnce is
 * set, sums stored data at once. DashboardHelper answers through loadData(boolean) or
 * errorGettingData, and SettingsHelper through apartmentRetrievalSuccess or
 * apartmentRetrievalFailure. Both success paths end in showTotal, which reads the apartment id
 * from defaults_pref and the picker's position. calledOnce is static, so it outlives this fragment
 * and the activity for the whole process.
 */
package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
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
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The home screen: the selected apartment's total water use for Today, This week or This month.
 * Its first load in a process stores the server's data through DataHelper; every other screen
 * reads that data once isCalledOnce() is true.
 */
public class DashboardFragment extends Fragment implements DashboardHandlerInterface, SettingsHandlerInterface {

    /**
     * Static, so it holds the progress bar of the most recently created dashboard view.
     */
    public static ProgressBar loader;
    private static boolean calledOnce = false;
    private Activity activity;
    private TextView bigText, totalTag;
    private Spinner dashboardPicker;
    /**
     * 3 means the apartment list is already known and isn't fetched again.
     */
    private int note;

    /**
     * True once the first full load of the server's data into DataHelper has finished in this process.
     */
    public static boolean isCalledOnce() {
        return calledOnce;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
        activity = getActivity();
        // The arguments must be present; MainActivity's newDashboard sets note and isRefreshed on
        // every dashboard it creates.
        note = getArguments().getInt("note");
        loader = view.findViewById(R.id.dashboard_loader);
        bigText = view.findViewById(R.id.home_big_text);
        totalTag = view.findViewById(R.id.totaltag);
        dashboardPicker = view.findViewById(R.id.dashboardpicker);
        // Home fills only the toolbar and the big dial: the meter arrows, the small dial, the
        // switches, the slot strip and the bill and alert cards of the shared layout are hidden.
        for (int id : new int[]{R.id.prevmeter, R.id.nextmeter, R.id.slot_container}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        ((View) view.findViewById(R.id.small_text).getParent()).setVisibility(View.GONE);
        ((View) view.findViewById(R.id.targetflipswitchbuttonview).getParent()).setVisibility(View.GONE);
        ((View) view.findViewById(R.id.bill_container).getParent().getParent()).setVisibility(View.GONE);
        LinearLayout homeButton = view.findViewById(R.id.homebutton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).opendr();
            }
        });
        // Set up before any load, because showTotal reads the picker's position.
        setupSpinner();
        // The first dashboard in the process, or a pull refresh, goes to the server; any other
        // shows totals from stored data at once.
        if (!calledOnce || getArguments().getBoolean("isRefreshed")) {
            loadFromServer();
        } else {
            ((MainActivity) activity).showProcesssIndicator(false, loader);
            showTotal();
        }
        return view;
    }

    private void loadFromServer() {
        // Element 0 is the mobile number and element 1 the password.
        String[] userMobile = LoginHandler.getUserMobile(activity);
        // null when no token is stored, and null is then passed on to the helpers.
        String authToken = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
        String fcmToken = activity.getSharedPreferences("userdaetails", Context.MODE_PRIVATE).getString("fcm_token", "");
        ((MainActivity) activity).showProcesssIndicator(true, loader);
        // The answer arrives on this fragment in loadData(boolean) or errorGettingData.
        DashboardHelper.PreloadDashboardData(userMobile[0], userMobile[1], authToken, this, fcmToken, "init", activity);
        // The startup dashboard (note 0) also fetches the apartment list, and
        // apartmentRetrievalSuccess fills MainActivity's picker from it.
        if (note != 3) {
            SettingsHelper.getApartmentsDetails(userMobile[1], userMobile[0], authToken, this, fcmToken);
        }
    }

    private void setupSpinner() {
        List<String> spans = Arrays.asList("Today", "This week", "This month", "Select date");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_default, spans);
        adapter.setDropDownViewResource(R.layout.spinner_text);
        dashboardPicker.setAdapter(adapter);
        // "Select date" is a screen of its own, so home shows Today when it was the last pick.
        int spanSelected = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("spanSelected", 0);
        dashboardPicker.setSelection(spanSelected < 3 ? spanSelected : 0, false);
        dashboardPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every pick is stored, including the selection callback the spinner may send
                // after layout.
                activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit().putInt("spanSelected", position).apply();
                // The date screen replaces this fragment, and the stored 3 makes home open on
                // Today next time.
                if (position == 3) {
                    ((MainActivity) activity).loadHistory();
                } else if (isAdded() && calledOnce) {
                    showTotal();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sums the selected apartment's meters over the span its picker shows (spanSelected, or Today
     * after "Select date").
     */
    private void showTotal() {
        SharedPreferences defaultPref = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE);
        // Only 0, 1 or 2 reach here, as picking 3 replaces the fragment.
        int span = dashboardPicker.getSelectedItemPosition();
        int aptSelected = defaultPref.getInt("apartmentIdSelected", -1);
        List<Apartment> apartments = new DataHelper(activity).loadApartments();
        // Falls back to the first stored apartment when none was picked; with no stored apartments
        // the id stays -1.
        if (aptSelected == -1 && apartments != null && !apartments.isEmpty()) {
            aptSelected = apartments.get(0).getId();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        double total = 0;
        for (Meter meter : new DataHelper(activity).getMeterForApartment(aptSelected)) {
            DashDataDates dates = new DashDataDates();
            Calendar day = Calendar.getInstance();
            if (span == 0) {
                // Keys have the form "<meter id>-<yyyy-MM-dd>-<hour>" for today's hours 0 through
                // 23.
                for (int i = 0; i < 24; i++) {
                    dates.hourlydatadates.add(meter.getId() + "-" + sdf.format(day.getTime()) + "-" + i);
                }
            } else if (span == 1) {
                // Moves to the Sunday of the current calendar week as the default locale defines
                // the week, then steps forward one day for each of seven keys.
                day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                for (int i = 0; i < 7; i++) {
                    dates.weekldatalitresdates.add(meter.getId() + "-" + sdf.format(day.getTime()));
                    day.add(Calendar.DATE, 1);
                }
            } else {
                // Every day of the current month gets a key, future days included: 28 keys in a
                // non-leap February, 31 in January.
                int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 1; i <= days; i++) {
                    day.set(Calendar.DAY_OF_MONTH, i);
                    dates.monthdatalitresdates3.add(meter.getId() + "-" + sdf.format(day.getTime()));
                }
            }
            DashboardData data = new DataHelper(activity).getDashboardData(dates, span);
            // The per-meter totals add up across the apartment's meters; with no meters the total
            // stays 0 and shows "0.0".
            total += span == 0 ? data.hourlytotal : span == 1 ? data.weeklytotal : data.monthdatalitres[2];
        }
        // Values over 1000 are truncated to whole litres (1234.56 shows "1234"), and smaller ones
        // keep one decimal. 1000 itself shows "1000.0", and 999.96 rounds to "1000.0".
        bigText.setText(total > 1000 ? String.valueOf((int) total) : String.format(Locale.ENGLISH, "%.1f", total));
        totalTag.setText(span == 0 ? "Today's total" : span == 1 ? "This week's total" : "This month's total");
    }

    @Override
    public Context getInstance() {
        return activity;
    }

    /**
     * The preload has stored the server's data.
     */
    @Override
    public void loadData(boolean status) {
        // Set whatever status says, so later dashboards read stored data without a server call.
        calledOnce = true;
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        MainActivity.refreshLayout.setRefreshing(false);
        // Looked up in the activity's layout, not in this fragment's view.
        activity.findViewById(R.id.lt_horizontal_loader2).setVisibility(View.GONE);
        // The answer can arrive after the user has moved to another screen.
        if (isAdded()) {
            showTotal();
        }
    }

    @Override
    public void apartmentRetrievalSuccess(String[] apartmentNames, String[] apartmentIds) {
        // If the stored id is not in the list, selected stays 0, and loadSpinnerView then stores
        // the first apartment's id.
        int selectedApartmentId = activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("apartmentIdSelected", -1);
        List<Integer> ids = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < apartmentIds.length; i++) {
            // Ids arrive as strings and are trimmed before parsing: " 7" becomes 7, and a
            // non-numeric id throws NumberFormatException.
            ids.add(Integer.parseInt(apartmentIds[i].trim()));
            if (ids.get(i) == selectedApartmentId) {
                selected = i;
            }
        }
        ((MainActivity) activity).loadSpinnerView(new ArrayList<>(Arrays.asList(apartmentNames)), selected, ids, true);
        // Recomputed because loadSpinnerView may have just changed the stored apartment.
        if (isAdded() && calledOnce) {
            showTotal();
        }
    }

    @Override
    public void errorGettingData(String error, int statusCode, String reqUrl, String msin, String token) {
        ((MainActivity) activity).showProcesssIndicator(false, loader);
        MainActivity.refreshLayout.setRefreshing(false);
        // Hides the indicators, then runs the same check that logs out a device whose token was
        // refused.
        apartmentRetrievalFailure(error);
    }

    @Override
    public void apartmentRetrievalFailure(String error) {
        try {
            // The error must be JSON with a "reason" field, or the JSONException is caught and
            // printed. Only the unauthorized-device-token reason, in any case, logs the user out.
            if (new JSONObject(error).getString("reason").equalsIgnoreCase("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback and every one below it do nothing on the home screen.
     */
    @Override
    public void loadBillData(Boolean blockApp, Integer onlineBill) {
    }

    @Override
    public void errorGettingBillData(String error, int statusCode, String reqUrl, String msin, String token) {
    }

    @Override
    public void loadData(List<Apartment> apartments, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourData, List<Meter> meters, List<Alert> alerts) {
    }

    @Override
    public void updateDailyConsumption(Double consumption, Double previousConsumption, HashMap<Integer, ArrayList<Double>> meterConsumption) {
    }

    @Override
    public void slowInternet(String message) {
    }

    @Override
    public void dataReceived(ArrayList<Double> hourlyConsumptions) {
    }

    @Override
    public void BillsReceived(Bills bills) {
    }

    @Override
    public void BillsNotReceived() {
    }

    @Override
    public void PinRetrievedSuccessfully(String apartmentDetails) {
    }

    @Override
    public void PinStoredSuccessfully(String apartmentId) {
    }

    @Override
    public void PinRetrievingFailure(String error) {
    }

    @Override
    public void PinStoreFailure(String error) {
    }

    @Override
    public void tagetSetFailure(String error) {
    }

    @Override
    public void targetSetSuccessfully(String message) {
    }
}
