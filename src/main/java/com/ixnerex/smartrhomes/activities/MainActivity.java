/*
 * Hosts the app's navigation drawer, apartment picker, pull-to-refresh layout and one fragment
 * container, and every screen change replaces that container through showFragment. Dashboards get
 * a "note" and an "isRefreshed" argument, which decide what they fetch. The picker's choice is
 * written to the "defaults_pref" preferences under apartmentIdSelected and aptSelected, and
 * loadAlert and DashboardFragment read it from there. refreshLayout is static so fragments can
 * stop its spinner. All the other methods use fields set in onCreate, so they must run after it.
 */
package com.ixnerex.smartrhomes.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.fragments.DashboardDateSelectFragment;
import com.ixnerex.smartrhomes.fragments.DashboardFragment;
import com.ixnerex.smartrhomes.fragments.DashboardMonthHelpFragment;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it points at the view of the most recently created activity; DashboardFragment
     * calls setRefreshing(false) on it once a load ends.
     */
    public static SwipeRefreshLayout refreshLayout;
    public long timecreated;
    private DrawerLayout drawerLayout;
    private Spinner apartmentSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        apartmentSpinner = findViewById(R.id.apartment_spinner);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefreshed true makes DashboardFragment fetch from the server even after the
                // first load, and note 3 skips the apartment-list request.
                showFragment(newDashboard(3, true));
            }
        });
        findViewById(R.id.nav_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // Note 3: the apartment list is already in the picker, so the new dashboard
                // fetches only its data.
                loadHome(3);
            }
        });
        findViewById(R.id.nav_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                showFragment(new DashboardMonthHelpFragment());
            }
        });
        // After recreation the fragment manager restores the shown fragment, and loading here
        // would replace it; note 0 at a fresh start also fetches the apartment list.
        if (savedInstanceState == null) {
            loadHome(0);
        }
    }

    /**
     * DashboardFragment requests the apartment list for any note other than 3, and a server load
     * for isRefreshed true or before its first load.
     */
    private DashboardFragment newDashboard(int note, boolean isRefreshed) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt("note", note);
        args.putBoolean("isRefreshed", isRefreshed);
        fragment.setArguments(args);
        return fragment;
    }

    private void showFragment(Fragment fragment) {
        // Replace drops whatever screen the container held; commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, fragment).commit();
    }

    public void loadHome(int note) {
        // Pull to refresh is switched back on for every home load.
        refreshLayout.setEnabled(true);
        showFragment(newDashboard(note, false));
    }

    /**
     * The day-by-day history: the dashboard of a chosen date.
     */
    public void loadHistory() {
        DashboardDateSelectFragment fragment = new DashboardDateSelectFragment();
        Bundle args = new Bundle();
        args.putInt("note", 3);
        fragment.setArguments(args);
        showFragment(fragment);
    }

    /**
     * Lists the selected apartment's active alarms.
     */
    public void loadAlert() {
        DataHelper dataHelper = new DataHelper(this);
        // -1 when no apartment has been picked yet.
        int aptSelected = getSharedPreferences("defaults_pref", MODE_PRIVATE).getInt("apartmentIdSelected", -1);
        List<String> alerts = new ArrayList<>();
        for (Meter meter : dataHelper.getMeterForApartment(aptSelected)) {
            for (String alarmId : dataHelper.getActiveAlarmIdsforMeter(meter.getId())) {
                // One line per active alarm of each meter, "location: alert id"; with no alarms
                // the dialog shows only its title and OK.
                alerts.add(meter.getLocationUser() + ": alert " + alarmId);
            }
        }
        new AlertDialog.Builder(this).setTitle("Active alerts")
                .setItems(alerts.toArray(new String[0]), null)
                .setNegativeButton("OK", null).show();
    }

    public void showProcesssIndicator(boolean show, ProgressBar loader) {
        // GONE rather than INVISIBLE, so the hidden loader takes no space.
        loader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void logevent(String event, String label, String kind) {
        Log.d("MainActivity", event + ": " + label + " (" + kind + ")");
    }

    public void opendr() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * apartmentNames and apartmentIds are parallel lists in the same order, and selected must be a
     * valid index in both, or get throws IndexOutOfBoundsException.
     */
    public void loadSpinnerView(ArrayList<String> apartmentNames, int selected, final List<Integer> apartmentIds, boolean fromDashboard) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, apartmentNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        apartmentSpinner.setAdapter(adapter);
        // Passing false selects without an animation; the listener is attached only afterwards.
        apartmentSpinner.setSelection(selected, false);
        // The picker's selection is the chosen apartment: every screen and request reads it.
        getSharedPreferences("defaults_pref", MODE_PRIVATE).edit().putInt("apartmentIdSelected", apartmentIds.get(selected))
                .putInt("aptSelected", apartmentIds.get(selected)).apply();
        apartmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences prefs = getSharedPreferences("defaults_pref", MODE_PRIVATE);
                int apartmentId = apartmentIds.get(position);
                // Both keys already hold the id when the spinner reports the selection just
                // written above, or a reselection. Returning here keeps that callback from
                // reloading home.
                if (prefs.getInt("apartmentIdSelected", -1) == apartmentId && prefs.getInt("aptSelected", -1) == apartmentId) {
                    return;
                }
                prefs.edit().putInt("apartmentIdSelected", apartmentId).putInt("aptSelected", apartmentId).apply();
                drawerLayout.closeDrawers();
                // Note 3 with isRefreshed false: once the first load is done, the new dashboard
                // sums stored data for the new apartment.
                loadHome(3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void forceLogoutUser() {
        // Clears every login_details entry, authToken included; finishAffinity then closes this
        // activity and those below it in the task.
        getSharedPreferences("login_details", MODE_PRIVATE).edit().clear().apply();
        finishAffinity();
    }

    public void loadBlockScreen() {
        findViewById(R.id.block_screen).setVisibility(View.VISIBLE);
        // Locked closed, so the drawer can't be swiped open over the block screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void HideValveFunctionality() {
        // GONE also removes the entry's space from the drawer list.
        findViewById(R.id.nav_valve).setVisibility(View.GONE);
    }

    public void ShowValveFunctionality() {
        findViewById(R.id.nav_valve).setVisibility(View.VISIBLE);
    }
}
