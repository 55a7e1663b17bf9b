package com.ixnerex.smartrhomes.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnerex.smartrhomes.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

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
    }

    public void showProcesssIndicator(boolean show, ProgressBar loader) {
        loader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void logevent(String event, String label, String kind) {
        Log.d("MainActivity", event + ": " + label + " (" + kind + ")");
    }

    public void opendr() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void loadSpinnerView(ArrayList<String> apartmentNames, int selected, final List<Integer> apartmentIds, boolean fromDashboard) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, apartmentNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        apartmentSpinner.setAdapter(adapter);
        apartmentSpinner.setSelection(selected, false);
        apartmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences prefs = getSharedPreferences("defaults_pref", MODE_PRIVATE);
                int apartmentId = apartmentIds.get(position);
                if (prefs.getInt("apartmentIdSelected", -1) == apartmentId && prefs.getInt("aptSelected", -1) == apartmentId) {
                    return;
                }
                prefs.edit().putInt("apartmentIdSelected", apartmentId).putInt("aptSelected", apartmentId).apply();
                drawerLayout.closeDrawers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void forceLogoutUser() {
        getSharedPreferences("login_details", MODE_PRIVATE).edit().clear().apply();
        finishAffinity();
    }

    public void loadBlockScreen() {
        findViewById(R.id.block_screen).setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void HideValveFunctionality() {
        findViewById(R.id.nav_valve).setVisibility(View.GONE);
    }

    public void ShowValveFunctionality() {
        findViewById(R.id.nav_valve).setVisibility(View.VISIBLE);
    }
}
