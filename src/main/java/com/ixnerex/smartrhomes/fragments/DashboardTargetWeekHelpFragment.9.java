package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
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
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator,
        DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface
{

    private ArrayList<String> apartmentNames;
    private Activity activity;
    DataHelper dataHelper;

    private ImageView chartIcon, bigDialTarget;
    ImageView helpIcon, arrowLeft, arrowRight, helpImage;
    TextView dayText, footerLabel, day2Label, day3Label, currentMonthDisplay, alertText, locationLabel;
    Button dailyButton, month2, month3;
    int apartmentId = -1;
    boolean currencySelected = false;
    LinearLayout bottomDots;
    ImageView alertIcon;

    @Override
    public void loadData(List<Apartment> apartments, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourForMeters, List<Meter> statusMeters, List<Alert> alerts) {

    }

    @Override
    public void fetchData(String data) {

    }

    @Override
    public void updateDailyConsumption(Double hourlyTotal, Double weeklyTotal, HashMap<Integer, ArrayList<Double>> hashMap) {

    }

    @Override
    public void slowInternet(String errorMessage) {

    }

    @Override
    public void dataReceived(ArrayList<Double> dailyAv) {

    }

    @Override
    public void targetSetSuccessfully(String data) {

    }

    @Override
    public void tagetSetFailure(String error) {

    }

    /**
     * Builds the apartment spinner. The ids line up by position with the names. If apartmentId
     * matches none of them, the first entry is selected. A non-numeric id makes parseInt throw
     * NumberFormatException.
     */
    @Override
    public void apartmentRetrievalSuccess(String[] apartmentNames, String[] apartmentIds) {

        List<Integer> apartmentIds2 = new ArrayList<Integer>();
        this.apartmentNames = new ArrayList<String>(Arrays.asList(apartmentNames));
        int apartmentIdToSelect = 0;
        int number = 0;
        for (String nm : apartmentIds)

        {

            // Compared as trimmed strings, so surrounding whitespace in an id does not stop the
            // match.
            if (nm.trim().equals(String.valueOf(apartmentId).trim()))
                apartmentIdToSelect = number;

            apartmentIds2.add(number, Integer.parseInt(nm));
            number++;
        }
        ((MainActivity) activity).loadSpinnerView(this.apartmentNames, apartmentIdToSelect, apartmentIds2, true);
    }



    @Override
    public void apartmentRetrievalFailure(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);

            // Lowercased before comparison so that the match ignores case. A body without
            // "reason", or one that is not JSON, ends in the catch below without logging out.
            String reason = resultObject.getString("reason").toLowerCase();

            if (reason.equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }

        } catch (JSONException e1) {
            e1.printStackTrace();


        }
    }

    @Override
    public void PinStoredSuccessfully(String result) {

    }

    @Override
    public void PinStoreFailure(String errorMessage) {

    }

    @Override
    public void PinRetrievedSuccessfully(String result) {

    }

    @Override
    public void PinRetrievingFailure(String errorMessage) {

    }

    @Override
    public void BillsReceived(Bills bills) {

    }

    @Override
    public void BillsNotReceived() {

    }

    View contentView;
    int viewMode = 0;
    Handler handler = new Handler() ;
    HorizontalScrollView chartScrollView;

    @Override
    public void TicketFoundSuccessfully(String result) {

    }

    @Override
    public void TicketMarkedAsResolved(String result, String id) {

    }


    LinearLayout chartLayout;
    private FrameLayout chartFrame;
    private LinearLayout bottomBar;


    LinearLayout selectionPanel;
    LinearLayout monthPanel;
    List<String> weekDates = new ArrayList<>();


    /**
     * Static, so every instance shares this list. It must be filled before loadvalues runs.
     */
    public static List<String> monthdates = new ArrayList<>();


    /**
     * selectedMonth starts at 2, the slot that the period view always shows in dayText.
     */
    int selectedHour = 0, selectedDay = 0, selectedMonth = 2;

    /**
     * 24 hourly slots for today. hourlyCache holds the matching 24 slots for yesterday.
     */
    double[] hourlyConsumption = new double[24];
    double[] dailyWeekValues = new double[7];
    double[] dailyMonthValues = new double[7];
    double[] monthValues = new double[3];


    double hourlyTotal = 0, hourlyCost = 0, hourlyTotalYesterday = 0, weeklyTotal = 0, pastWeeklyTotal = 0, monthlyTotal = 0;

    List<Meter> meters = new ArrayList<>();
    List<Meter> selectedMeters = new ArrayList<>();
    /**
     * -1 means the total over all meters. Any other value is an index into meters.
     */
    int selectedMeterIndex = -1;

    List<String> alertLocations = new ArrayList<>(), activeAlertIds = new ArrayList<>();


    /**
     * Rebuilds the page dots and the header visibility, but only while dataLoaded is false. With
     * one meter no dots are built, and loadvalues then hides the bar.
     */
    private void updateMeterIndicators(int meterIndex) {
        bottomDots.removeAllViews();

        if (!dataLoaded) {
            if (meters.size() == 1) {
                currentMonthDisplay.setVisibility(View.INVISIBLE);
                currentMonthDisplay.setTextSize(18.0f);
                helpImage.setVisibility(View.INVISIBLE);

                helpIcon.setVisibility(View.INVISIBLE);
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
                bigDialTarget.setVisibility(View.INVISIBLE);
                chartIcon.setVisibility(View.INVISIBLE);
                bottomDots.setVisibility(View.VISIBLE);
                chartFrame.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                if (selectedMeterIndex == -1) {
                    currentMonthDisplay.setTextSize(18.0f);
                    currentMonthDisplay.setVisibility(View.INVISIBLE);
                    arrowLeft.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    chartIcon.setVisibility(View.INVISIBLE);
                    helpImage.setVisibility(View.INVISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                    chartFrame.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);

                } else if (selectedMeterIndex == meters.size() - 1) {
                    //Last Meter
                    currentMonthDisplay.setTextSize(18.0f);
                    currentMonthDisplay.setVisibility(View.INVISIBLE);
                    helpImage.setVisibility(View.VISIBLE);
                    arrowLeft.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    chartIcon.setVisibility(View.INVISIBLE);
                    helpIcon.setVisibility(View.INVISIBLE);
                    chartFrame.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);

                } else {
                    currentMonthDisplay.setTextSize(18.0f);
                    currentMonthDisplay.setVisibility(View.INVISIBLE);
                    helpImage.setVisibility(View.VISIBLE);
                    arrowLeft.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                    bigDialTarget.setVisibility(View.INVISIBLE);
                    chartIcon.setVisibility(View.INVISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                    chartFrame.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);

                }

                // one dot for the total plus one per meter
                for (int i = 0; i < meters.size() + 1; i++) {
                    ImageView imageView = new ImageView(getContext());
                    // 10 dp converted to pixels and rounded to nearest. The height is 2 px less
                    // than the width.
                    int size = (int) (getContext().getResources().getDisplayMetrics().density * 10 + 0.5f);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, (size - 2));
                    imageView.setLayoutParams(params);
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


    private double[] hourlyCache = new double[24];
    private boolean dataLoaded = false;


    /**
     * Rebuilds all consumption totals for the selected meter, or for every meter when the index is
     * -1. The arrays and totals are zeroed before the early return so that no apartment or meters
     * leaves zeros rather than the previous apartment's figures. Needs weekDates with at least 7
     * and monthdates with at least 3 "yyyy-MM-dd" entries, or get() throws.
     */
    public void loadvalues() {
        SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH), apiDateFormat2 = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);


        hourlyConsumption = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        hourlyCache = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        dailyWeekValues = new double[]{0, 0, 0, 0, 0, 0, 0};
        dailyMonthValues = new double[]{0, 0, 0, 0, 0, 0, 0};
        monthValues = new double[]{0, 0, 0};
        hourlyTotal = 0;
        hourlyTotalYesterday = 0;
        hourlyCost = 0;
        weeklyTotal = 0;
        pastWeeklyTotal = 0;
        monthlyTotal = 0;

        if (apartmentId == -1 || meters == null) return;

        //initialise and reset variables
        selectedMeters = new ArrayList<>();

        //Set Page Indicators
        updateMeterIndicators(selectedMeterIndex);

        //Set Location & Determine meters to load
        if (meters.size() == 1) {
            bottomDots.setVisibility(View.GONE);
            if (selectedMeterIndex == -1) {
                // Uses the meters list itself rather than a copy, so the per-meter loop below
                // walks every meter and their values are summed.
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

            } else {// fetch single meter
                Log.d("MeterSelected", String.valueOf(meters.get(selectedMeterIndex)));
                selectedMeters.add(meters.get(selectedMeterIndex));
                locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
            }

        }


        // Compute Alerts from meter
        activeAlertIds.clear();
        alertLocations.clear();
        for (Meter meter : selectedMeters) {
            DashDataDates dashDate = new DashDataDates();
            List<String> alarms = dataHelper.getActiveAlarmIdsforMeter(meter.getId());
            if (alarms != null && !alarms.isEmpty()) {
                for (String a : alarms) {
                    activeAlertIds.add(a);
                    alertLocations.add(meter.getLocationUser());
                }
            }

            for (int k = 0; k < 24; k++) {
                // Keys have the form "<meterId>-yyyy-MM-dd-<hour>", with the hour unpadded from 0
                // to 23.
                dashDate.hourlydatadates.add(meter.getId() + "-" + apiDateFormat.format(new Date()) + "-" + String.valueOf(k));
            }

            for (int k = 0; k < 24; k++) {
                // Yesterday is now minus 86,400,000 ms. That product still fits in an int, as does
                // the 604,800,000 ms week offset used below.
                dashDate.hourlydatayesterdaydates.add(meter.getId() + "-" + apiDateFormat.format(new Date(new Date().getTime() - (24 * 60 * 60 * 1000))) + "-" + String.valueOf(k));
            }
            for (int i = 0; i < 7; i++) {
                dashDate.weekldatalitresdates.add(meter.getId() + "-" + weekDates.get(i));
            }


            for (int i = 0; i < 7; i++) {
                try {
                    // The same weekday one week earlier. If a date fails to parse, its entry is
                    // skipped, so this list can hold fewer than 7 keys.
                    String dateB = apiDateFormat.format(new Date(apiDateFormat.parse(weekDates.get(i)).getTime() - (7 * 24 * 60 * 60 * 1000)));
                    dashDate.weekldatalitrespastdates.add(meter.getId() + "-" + dateB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            for (int i = 0; i < 3; i++) {

                // Keeps only "yyyy-MM" so that each day number can be appended to it.
                String year = monthdates.get(i).split("-")[0] + "-" + monthdates.get(i).split("-")[1];


                for (int j = 0; j < getDayinMonth(monthdates.get(i)); j++) {
                    switch (i) {
                        case 0:
                            try {
                                // Parsing with the single-"d" pattern and reformatting with "dd"
                                // zero-pads the day, so day 5 becomes "-05" to match the other
                                // keys.
                                dashDate.monthdatalitresdates1.add(meter.getId() + "-" + apiDateFormat.format(apiDateFormat2.parse(year + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 1:
                            try {
                                dashDate.monthdatalitresdates2.add(meter.getId() + "-" + apiDateFormat.format(apiDateFormat2.parse(year + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                dashDate.monthdatalitresdates3.add(meter.getId() + "-" + apiDateFormat.format(apiDateFormat2.parse(year + "-" + String.valueOf(j + 1))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }


            //Load Data
            Log.d("DashDates", String.valueOf(dashDate.weekldatalitrespastdates));
            DashboardData data = dataHelper.getDashboardData(dashDate, viewMode);
            //Consolidate with Global Variables
            for (int i = 0; i < 24; i++) {
                // Values are added rather than assigned so that in the total view every selected
                // meter contributes to the same slot.
                hourlyConsumption[i] += data.hourlydatalitres[i];
                Log.d("Hourlyload", String.valueOf(hourlyConsumption[i]));
                hourlyCache[i] += data.hourlydatalitresyesterday[i];

            }

            for (int i = 0; i < 7; i++) {
                dailyWeekValues[i] += data.weekldatalitres[i];
                // This slot holds the same weekday one week earlier, not a monthly figure.
                // showWeekView compares against it.
                dailyMonthValues[i] += data.weekldatalitrespast[i];

            }

            for (int i = 0; i < 3; i++) {
                monthValues[i] += data.monthdatalitres[i];
            }

            hourlyTotal += data.hourlytotal;
            hourlyTotalYesterday += data.hourlytotalyesterday;
            hourlyCost += data.hourlycurrencytotal;
            weeklyTotal += data.weeklytotal;
            pastWeeklyTotal += data.weeklypasttotal;
            monthlyTotal += data.monthlytotal;


        }

        if (activeAlertIds != null) {
            if (!activeAlertIds.isEmpty()) {
                // A single alert shows its meter's location. Several alerts show only their count.
                if (activeAlertIds.size() == 1) {

                    alertIcon.setImageResource(R.drawable.alert);
                    alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                    alertText.setText(alertLocations.get(0));
                } else {
                    alertIcon.setImageResource(R.drawable.alert);
                    alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                    alertText.setText(String.valueOf(activeAlertIds.size()) + " active\nalerts");
                    alertText.setEnabled(true);
                }

            } else {
                alertIcon.setImageResource(R.drawable.no_alert);
                alertText.setTextColor(getResources().getColor(R.color.blacktext));
                alertText.setText("No active\nalerts");
                alertText.setEnabled(false);
            }
        } else {
            alertIcon.setImageResource(R.drawable.no_alert);
            alertText.setTextColor(getResources().getColor(R.color.blacktext));
            alertText.setText("No active\nalerts");
            alertText.setEnabled(false);
        }

    }


    /**
     * Length of the current month in the device's default calendar and time zone.
     */
    public int getNoOfDays() {
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTime(new Date());
        return lastCal.getActualMaximum(Calendar.DAY_OF_MONTH);// returns number of days for this month
    }

    /**
     * Returns the length of the month that a "yyyy-MM-dd" string falls in. If the string fails to
     * parse, it falls back to 30.
     */
    public static int getDayinMonth(String date) {
        SimpleDateFormat timeinn = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH), timeout = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        int daysInMonth = 30;
        try {
            // The round trip through "yyyy-M-d" only strips leading zeros before the string is
            // split on "-".
            String dbmonth = timeinn.format(timeout.parse(date));
            int year = Integer.parseInt(dbmonth.split("-")[0]);
            int month = Integer.parseInt(dbmonth.split("-")[1]);
            int day = Integer.parseInt(dbmonth.split("-")[2]);
            // Calendar months are zero-based, so 1 is subtracted from the parsed month.
            Calendar mycal = new GregorianCalendar(year, month - 1, day);
            daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysInMonth;
    }


    /**
     * viewMode 0 shows hours, 1 shows the week and 2 shows the month period. Any other value only
     * updates the location label and the clickable panel.
     */
    private void refreshSelectedView() {

        if (selectedMeterIndex > -1) {
            locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
        } else {
            locationLabel.setText("Total");
        }
        setClickable(selectionPanel, true);

        switch (viewMode) {
            case 0:
                showHourView();
                break;
            case 1:
                showWeekView();
                break;
            case 2:
                showPeriodView();
                break;
        }

    }

    private void showPeriodView() {
        monthPanel.setVisibility(View.GONE);
        if (selectedHour > 11)
            chartScrollView.scrollBy(0, 0);
        String suffix = (selectedMeterIndex == -1) ? "Total" : meters.get(selectedMeterIndex).getLocationUser();
        switch (selectedMonth) {
            case 0:
                currentMonthDisplay.setVisibility(View.VISIBLE);
                // The three month buttons carry the labels for monthValues slots 0 to 2.
                currentMonthDisplay.setText(dailyButton.getText());
                locationLabel.setText(suffix);
                break;
            case 1:
                currentMonthDisplay.setVisibility(View.VISIBLE);
                currentMonthDisplay.setText(month2.getText());
                locationLabel.setText(suffix);
                break;
            case 2:
                currentMonthDisplay.setVisibility(View.VISIBLE);
                currentMonthDisplay.setText(month3.getText());
                locationLabel.setText(suffix);
                break;
        }

        SimpleDateFormat apiDateFormatInner = new SimpleDateFormat("yyyy-MM-dd");

        if (currencySelected) {
            // The footer shows the selected month, while dayText always shows month index 2.
            double value = computeSlabCost(monthValues[selectedMonth]);
            String valuee = String.valueOf((int) value);

            if (value > 1000)
                valuee = String.valueOf((int) value);
            else
                valuee = String.format("%.2f", value);

            footerLabel.setText(valuee);

            double value2 = computeSlabCost(monthValues[2]);
            String valuee2 = String.valueOf((int) value2);
            if (value2 > 1000)
                valuee2 = String.valueOf((int) value2);
            else
                valuee2 = String.format("%.2f", value2);

            dayText.setText(valuee2);
        } else {
            double value = monthValues[selectedMonth];
            String valuee = value > 1000 ? String.valueOf((int) value) : String.format("%.1f", value);
            footerLabel.setText(valuee);

            double value2 = monthValues[2];
            String valuee2 = value2 > 1000 ? String.valueOf((int) value2) : String.format("%.1f", value2);
            dayText.setText(valuee2);
        }


        arrowLeft.setVisibility(View.INVISIBLE);
        arrowRight.setVisibility(View.INVISIBLE);

        bigDialTarget.setVisibility(View.INVISIBLE);
        chartIcon.setVisibility(View.INVISIBLE);

    }

    private void showWeekView() {


        if (currencySelected) {
            double value = computeSlabCost(dailyWeekValues[selectedDay]);
            String valuee = String.valueOf((int) value);

            if (value > 1000)
                valuee = String.valueOf((int) value);
            else
                valuee = String.format("%.2f", value);

            double value2 = computeSlabCost(weeklyTotal);
            String valuee2 = String.valueOf((int) value2);

            if (value2 > 1000)
                valuee2 = String.valueOf((int) value2);
            else
                valuee2 = String.format("%.2f", value2);

            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        } else {
            double value = dailyWeekValues[selectedDay];
            String valuee = value > 1000 ? String.valueOf((int) value) : String.format("%.1f", value);

            double value2 = weeklyTotal;
            String valuee2 = value2 > 1000 ? String.valueOf((int) value2) : String.format("%.1f", value2);

            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        }

        Log.d("CurrentWeek,Pastweek", String.valueOf(dailyWeekValues[selectedDay]) + String.valueOf(dailyMonthValues[selectedDay]));
        // Red means this weekday used more than the same weekday a week before. A tie counts as
        // green.
        if (dailyWeekValues[selectedDay] > dailyMonthValues[selectedDay]) {
            arrowRight.setImageResource(R.drawable.red_dot);
        } else {
            arrowRight.setImageResource(R.drawable.green_dot);
        }
        // The same rule applied to the whole week against the previous week.
        if (weeklyTotal > pastWeeklyTotal) {
            arrowLeft.setImageResource(R.drawable.red_dot);
        } else {
            arrowLeft.setImageResource(R.drawable.green_dot);

        }


    }


    private void showHourView() {

        Log.d("SelectedHour", String.valueOf(selectedHour));
        // Hours 12 to 23 sit in the right half of the scrolling chart. The scroll is posted with
        // an 80 ms delay instead of being run immediately.
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chartScrollView.scrollBy(500, 0);
                }
            }, 80);
        }


        if (currencySelected) {
            double value = computeSlabCost(hourlyConsumption[selectedHour]);
            String valuee = String.valueOf((int) value);

            if (value > 1000)
                valuee = String.valueOf((int) value);
            else
                valuee = String.format("%.2f", value);

            double value2 = computeSlabCost(hourlyTotal);
            String valuee2 = String.valueOf((int) value2);

            if (value2 > 1000)
                valuee2 = String.valueOf((int) value2);
            else
                valuee2 = String.format("%.2f", value2);

            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        } else {


            double value = hourlyConsumption[selectedHour];
            double value2 = hourlyTotal;
            String valuee2 = value2 > 1000 ? String.valueOf((int) value2) : String.format("%.1f", value2);
            String valuee = value > 1000 ? String.valueOf((int) value) : String.format("%.1f", value);
            footerLabel.setText(valuee);
            dayText.setText(valuee2);
        }


        for (int i = 0; i < hourlyCache.length; i++) {
            Log.d("ConsumptionYesterday", String.valueOf(hourlyCache[i]));

            Log.d("ConsumptionToday", String.valueOf(hourlyConsumption[i]));
        }

        // Red means this hour used more than the same hour yesterday. A tie counts as green.
        if (hourlyConsumption[selectedHour] > hourlyCache[selectedHour]) {
            arrowRight.setImageResource(R.drawable.red_dot);
        } else {
            arrowRight.setImageResource(R.drawable.green_dot);
        }
        if (hourlyTotal > hourlyTotalYesterday) {
            arrowLeft.setImageResource(R.drawable.red_dot);
        } else {
            arrowLeft.setImageResource(R.drawable.green_dot);

        }

    }


    List<Slabs> slabs = new ArrayList<>();

    /**
     * Converts litres to a tiered cost with slabs read in list order. Slab i's price applies to a
     * band whose width is the next slab's getSlabKl(), and the last slab's price covers whatever
     * remains. Slab 0's own getSlabKl() is never read. Example: prices 10 and 20 with slab 1 at 5
     * kL, and 8000 litres. That is 8 kL, so 5 × 10 = 50 plus 3 × 20 = 60, giving 110. A null or
     * empty slab list gives 0.
     */
    private double computeSlabCost(double liters) {
        double slabCost = 0;
        if (this.slabs != null) {

            // Slab bands are in kilolitres while the consumption arrays are in litres.
            double workingBV = liters / 1000.0;

            for (int i = 0; i < this.slabs.size(); i++) {
                if (i == this.slabs.size() - 1) {
                    double value = this.slabs.get(i).getSlabPrice() * workingBV;
                    slabCost += value;
                    Log.d("fo0r" + String.valueOf(liters), String.valueOf(slabCost));
                } else {
                    //if workingBV > next slab's value read Kl
                    if (workingBV > this.slabs.get(i + 1).getSlabKl()) {

                        double value = (this.slabs.get(i + 1).getSlabKl() * this.slabs.get(i).getSlabPrice());
                        slabCost += value;
                        workingBV = workingBV - this.slabs.get(i + 1).getSlabKl();
                        Log.d("fo1r" + String.valueOf(liters), String.valueOf(slabCost));
                    } else {
                        double value = workingBV * (this.slabs.get(i).getSlabPrice());
                        slabCost += value;
                        Log.d("fo2r" + String.valueOf(liters), String.valueOf(slabCost));
                        workingBV = 0;

                    }
                }
            }

        }

        return slabCost;
    }
}
