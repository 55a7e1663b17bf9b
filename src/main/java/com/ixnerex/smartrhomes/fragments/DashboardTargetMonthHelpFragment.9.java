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

public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    View contentView;
    LinearLayout contentLayout;
    DataHelper dataHelper;
    private FrameLayout chartFrame;
    private LinearLayout legendLayout;
    TextView homeBigText, labelView2, locationLabel, amountLabel, comparisonLabel, alertText, dayTarget3;
    ImageView headerImage, leftArrow, bigDialDot, indicatorRight, alertIcon;
    Button firstTabButton, secondTabButton, thirdTabButton;
    HorizontalScrollView hourScroll;
    LinearLayout bottomLayout, bottomDots, chartLayout;
    private ImageView previousDot, bigDialTarget;

    /**
     * -1 means no apartment is chosen yet. loadvalues does nothing beyond resetting in that state.
     */
    int apartmentId = -1;
    boolean currencySelected = false;
    int periodType = 0;
    private ArrayList<String> apartmentNames;
    private Activity activity;

    List<String> weekDates = new ArrayList<>();
    int selectedHour = 0, lastDayIndex = 0, dayCount = 2;
    double[] hourlyLitres = new double[24];
    private double[] values = new double[24];
    double[] dailyValues = new double[7];
    double[] weeklyPastLitres = new double[7];
    double[] monthlyLitres = new double[3];
    double hourlyTotal = 0.0, hourlyCurrencyTotal = 0.0, hourlyTotalYesterday = 0.0, totalPeak = 0.0, totalOffPeak = 0.0, monthlyTotal = 0.0;

    List<Meter> meters = new ArrayList<>();
    List<Meter> selectedMeters = new ArrayList<>();
    int selectedMeterIndex = -1; // -1 = All

    List<String> alertLocations = new ArrayList<>();
    List<String> activeAlarmIds = new ArrayList<>();

    List<Slabs> slabs = new ArrayList<>();
    /**
     * monthdates is static, so every instance and caller shares and can overwrite it.
     */
    public static List<String> monthdates = new ArrayList<>();


    private void updateMeterNavigation(int index) {


        bottomDots.removeAllViews();

        // Once dataLoaded is true, the dots are cleared and neither the visibility nor the dots
        // are rebuilt.
        if (dataLoaded) return;

        // A single meter has nothing to page through, so both arrows stay hidden and no dots are
        // drawn.
        if (meters.size() == 1) {

            comparisonLabel.setVisibility(View.INVISIBLE);
            comparisonLabel.setTextSize(18);
            headerImage.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            bottomDots.setVisibility(View.VISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);
        } else if (selectedMeterIndex == -1) {
            // Total view
            comparisonLabel.setTextSize(18);
            comparisonLabel.setVisibility(View.INVISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);

        } else if (selectedMeterIndex == meters.size() - 1) {
            // Last meter
            comparisonLabel.setTextSize(18);
            comparisonLabel.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);
        } else {
            // Meters in between
            comparisonLabel.setTextSize(18);
            comparisonLabel.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.VISIBLE);
            bigDialDot.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.VISIBLE);
            bigDialTarget.setVisibility(View.INVISIBLE);
            previousDot.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            chartFrame.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.VISIBLE);
        }

        // One dot for the total plus one per meter
        if (meters.size() != 1) {
            // There are meters.size() + 1 dots. Dot 0 stands for the total (selectedMeterIndex -1)
            // and dot i for meter i - 1.
            for (int i = 0; i < meters.size() + 1; i++) {
                // Create the dot
                ImageView dot = new ImageView(getContext());
                // 10 dp is converted to pixels, rounded to nearest. At density 2.0 this gives 20
                // px wide and 18 px high.
                int size = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5f);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size - 2);

                dot.setLayoutParams(params);


                if (i - 1 == selectedMeterIndex) {
                    dot.setImageResource(R.drawable.meterdot2);
                    dot.setPadding(5, 5, 5, 5);
                } else {
                    dot.setImageResource(R.drawable.meterdot);
                    dot.setPadding(5, 5, 5, 5);
                }

                dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bottomDots.addView(dot);
            }
        }

    }

    private boolean dataLoaded = false;


    public void loadvalues() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
        // The arrays and totals are reset here because the loop below adds each selected meter's
        // data onto them. Without the reset, a second call would double the figures.
        hourlyLitres = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        values = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        dailyValues = new double[]{0, 0, 0, 0, 0, 0, 0};

        weeklyPastLitres = new double[]{0, 0, 0, 0, 0, 0, 0};

        monthlyLitres = new double[]{0, 0, 0};

        hourlyTotal = 0.0;
        hourlyTotalYesterday = 0.0;
        hourlyCurrencyTotal = 0.0;
        totalPeak = 0.0;
        totalOffPeak = 0.0;
        monthlyTotal = 0.0;

        // With no apartment (-1), the values stay zeroed and no labels, dots or alerts are
        // updated.
        if (apartmentId != -1 && meters != null) {
            // A fresh list is needed because selectedMeters may still alias meters from a previous
            // call, and add() would then change meters.
            selectedMeters = new ArrayList<>();
            updateMeterNavigation(selectedMeterIndex);

            if (meters.size() == 1) {
                bottomDots.setVisibility(View.GONE);
                if (selectedMeterIndex == -1) {

                    // This assigns the same list object, not a copy, so selectedMeters must not be
                    // modified afterwards.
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
                    Log.d("MeterSelected", meters.get(selectedMeterIndex) + "");
                    selectedMeters.add(meters.get(selectedMeterIndex));
                    locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
                }


            }

            activeAlarmIds.clear();
            alertLocations.clear();
            for (Meter meter : selectedMeters) {


                DashDataDates dashDates = new DashDataDates();

                // Alerts


                List<String> alerts = dataHelper.getActiveAlarmIdsforMeter(meter.getId());
                if (alerts != null && !alerts.isEmpty()) {

                    for (String alert : alerts) {
                        activeAlarmIds.add(alert);
                        // alertLocations runs parallel to activeAlarmIds: one entry per alarm, so
                        // a meter with several alarms appears several times.
                        alertLocations.add(meter.getLocationUser());
                    }

                }

                for (int i = 0; i < 24; i++) {

                    // Keys take the form meterId-yyyy-MM-dd-hour, with the hour unpadded (0 to
                    // 23). They must match the keys DataHelper stored.
                    dashDates.hourlydatadates.add(meter.getId() + "-" + simpleDateFormat.format(new Date()) + "-" + String.valueOf(i));
                }

                for (int i = 0; i < 24; i++) {

                    // Yesterday is now minus 86,400,000 ms, formatted as yyyy-MM-dd.
                    dashDates.hourlydatayesterdaydates.add(meter.getId() + "-" + simpleDateFormat.format(new Date(new Date().getTime() - (1000 * 60 * 60 * 24))) + "-" + String.valueOf(i));
                }
                for (int i = 0; i < 7; i++) {
                    // weekDates must hold at least 7 yyyy-MM-dd strings, or this throws
                    // IndexOutOfBoundsException.
                    dashDates.weekldatalitresdates.add(meter.getId() + "-" + weekDates.get(i));
                }
                for (int i = 0; i < 7; i++) {
                    try {
                        // A date that fails to parse is skipped, so the past-week key list can
                        // hold fewer than 7 entries.
                        Date today = new Date((long) simpleDateFormat.parse(weekDates.get(i)).getTime());
                        // 1000*60*60*24*7 is 604,800,000 ms. That is still below the int limit of
                        // 2,147,483,647, so the int product does not overflow before it is widened
                        // to long. A factor four times larger would overflow.
                        dashDates.weekldatalitrespastdates.add(meter.getId() + "-" + simpleDateFormat.format(new Date(today.getTime() - (1000 * 60 * 60 * 24 * 7))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }

                for (int i = 0; i < 3; i++) {
                    // monthdates needs at least 3 entries starting yyyy-MM. Only the year and
                    // month parts are kept, and each day of that month is appended.
                    String month = monthdates.get(i).split("-")[0] + "-" + monthdates.get(i).split("-")[1];
                    for (int j = 0; j < getDayinMonth(monthdates.get(i)); j++) {
                        switch (i) {
                            case 0:
                                try {
                                    // sdf accepts an unpadded day and simpleDateFormat writes it
                                    // back two digits wide, so day 7 becomes 07 in the key.
                                    dashDates.monthdatalitresdates1.add(meter.getId() + "-" + simpleDateFormat.format(sdf.parse(month + "-" + String.valueOf(j + 1))));


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    dashDates.monthdatalitresdates2.add(meter.getId() + "-" + simpleDateFormat.format(sdf.parse(month + "-" + String.valueOf(j + 1))));


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    dashDates.monthdatalitresdates3.add(meter.getId() + "-" + simpleDateFormat.format(sdf.parse(month + "-" + String.valueOf(j + 1))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                }
                Log.d("DashDates", String.valueOf(dashDates.weekldatalitrespastdates));
                // Results are summed element by element across meters, so every array returned
                // must be at least as long as the loops below read.
                DashboardData dashboardData = dataHelper.getDashboardData(dashDates, periodType);

                for (int i = 0; i < 24; i++) {
                    hourlyLitres[i] = hourlyLitres[i] + dashboardData.hourlydatalitres[i];
                    Log.d("Hourlyload", String.valueOf(hourlyLitres[i]));
                    values[i] = values[i] + dashboardData.hourlydatalitresyesterday[i];
                }

                for (int i = 0; i < 7; i++) {
                    dailyValues[i] = dailyValues[i] + dashboardData.weekldatalitres[i];
                    weeklyPastLitres[i] = weeklyPastLitres[i] + dashboardData.weekldatalitrespast[i];
                }

                for (int i = 0; i < 3; i++) {
                    monthlyLitres[i] = monthlyLitres[i] + dashboardData.monthdatalitres[i];
                }


                hourlyTotal = hourlyTotal + dashboardData.hourlytotal;
                hourlyTotalYesterday = hourlyTotalYesterday + dashboardData.hourlytotalyesterday;
                hourlyCurrencyTotal = hourlyCurrencyTotal + dashboardData.hourlycurrencytotal;
                // totalPeak collects this week's total and totalOffPeak last week's.
                // showWeeklyTotals compares them in that sense, despite the names.
                totalPeak = totalPeak + dashboardData.weeklytotal;
                totalOffPeak = totalOffPeak + dashboardData.weeklypasttotal;
                monthlyTotal = monthlyTotal + dashboardData.monthlytotal;
            }

            if (activeAlarmIds != null) {
                if (!activeAlarmIds.isEmpty()) {

                    // A single alarm shows its meter's location. Several alarms show only their
                    // count.
                    if (activeAlarmIds.size() == 1) {
                        alertIcon.setImageResource(R.drawable.alert);
                        alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                        alertText.setText(alertLocations.get(0));

                    } else {
                        alertIcon.setImageResource(R.drawable.alert);
                        alertText.setTextColor(getResources().getColor(R.color.billunpaid));
                        alertText.setText(activeAlarmIds.size() + " active" + "\n" + "alerts");
                        alertText.setEnabled(true);
                    }
                } else {
                    alertIcon.setImageResource(R.drawable.no_alert);
                    alertText.setTextColor(getResources().getColor(R.color.blacktext));
                    alertText.setText("No active" + "\n" + "alerts");
                    alertText.setEnabled(false);
                }
            } else {
                alertIcon.setImageResource(R.drawable.no_alert);
                alertText.setTextColor(getResources().getColor(R.color.blacktext));
                alertText.setText("No active" + "\n" + "alerts");
                alertText.setEnabled(false);

            }
        }

    }

    public int getNoOfDays() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return daysInMonth;
    }

    public static int getDayinMonth(String month) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        // Returns 30 when the string is not yyyy-MM-dd. Otherwise it returns the real length of
        // that month, for example 29 for February of a leap year.
        int daysInMonth = 30;
        try {

            String month1 = simpleDateFormat1.format(simpleDateFormat.parse(month));
            int year = Integer.parseInt(month1.split("-")[0]);
            int Month = Integer.parseInt(month1.split("-")[1]);
            int date = Integer.parseInt(month1.split("-")[2]);
            // Create a GregorianCalendar with the specified date
            GregorianCalendar calendar = new GregorianCalendar(year, Month - 1, date);

            // Get the number of days in the month using actual maximum
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysInMonth;
    }


    private void refreshValues() {

        // selectedMeterIndex must be -1 or a valid index into meters.
        if (selectedMeterIndex > -1)
            locationLabel.setText(meters.get(selectedMeterIndex).getLocationUser());
        else
            locationLabel.setText("Total");

        setClickable(chartLayout, true);
        // Only 0 (hourly), 1 (weekly) and 2 (monthly) fill the values. Any other periodType
        // updates only the label.
        switch (periodType) {
            case 0:
                showHourlyTotals();
                break;
            case 1:

                showWeeklyTotals();


                break;
            case 2:
                showMonthlyTotals();
                break;
        }

    }


    private void showMonthlyTotals() {
        bottomLayout.setVisibility(View.GONE);
        if (selectedHour > 11) {
            hourScroll.scrollBy(0, 0);
        }
        String loc= "";

        if(selectedMeterIndex == -1 )
            loc = "Total";
        else
            loc = meters.get(selectedMeterIndex).getLocationUser();

        // dayCount picks which of the three months fills labelView2 and must be 0 to 2.
        // homeBigText always shows monthlyLitres[2].
        switch (dayCount) {


            case 0:
                comparisonLabel.setVisibility(View.VISIBLE);
                comparisonLabel.setText(firstTabButton.getText());
                locationLabel.setText(loc);

                break;
            case 1:
                comparisonLabel.setVisibility(View.VISIBLE);
                comparisonLabel.setText(secondTabButton.getText());
                locationLabel.setText(loc);

                break;
            case 2:
                comparisonLabel.setVisibility(View.VISIBLE);
                comparisonLabel.setText(thirdTabButton.getText());
                locationLabel.setText(loc);

                break;
        }


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        if (currencySelected) {
            double currency1 = computeCost(monthlyLitres[dayCount]);
            int intValue1 = (int) currency1;
            String number = String.valueOf(intValue1);
            String formattedValue1 = "";
            // Values above 1000 are cut to an integer, so 1234.56 shows as 1234. Values up to 1000
            // keep two decimals, so 999.5 shows as 999.50. String.format uses the default locale,
            // so the decimal separator can be a comma.
            if (currency1 > 1000)
                formattedValue1 = String.valueOf(intValue1);
            else
                formattedValue1 = String.format("%.2f", currency1);
            labelView2.setText(formattedValue1);

            double currency2 = computeCost(monthlyLitres[2]);
            // Convert the decimal value to an integer
            int intValue2 = (int) currency2;

            number = String.valueOf(intValue2);

            String formattedValue2 = "";
            if (currency2 > 1000) {
                formattedValue2 = String.valueOf(intValue2);
            } else {
                formattedValue2 = String.format("%.2f", currency2);

            }

            homeBigText.setText(formattedValue2);
        } else {
            double value = monthlyLitres[dayCount];

            String formattedValue3 = "";
            if (value > 1000)
                formattedValue3 = String.valueOf((int) value);
            else
                formattedValue3 = String.format("%.1f", value);
            labelView2.setText(formattedValue3);
            value = monthlyLitres[2];
            String formattedValue4 = "";
            if (value > 1000)
                formattedValue4 = String.valueOf((int) value);
            else
                formattedValue4 = String.format("%.1f", value);

            homeBigText.setText(formattedValue4);
        }
        bigDialDot.setVisibility(View.INVISIBLE);
        indicatorRight.setVisibility(View.INVISIBLE);
        bigDialTarget.setVisibility(View.INVISIBLE);
        previousDot.setVisibility(View.INVISIBLE);
    }


    private void showWeeklyTotals() {
        String currencyFormatter = "";
        String target = "";
        if (currencySelected) {
            double currency1 = computeCost(dailyValues[lastDayIndex]);
            int intValue1 = (int) currency1;
            String number = String.valueOf(intValue1);


            if (currency1 > 1000) {
                currencyFormatter = String.valueOf(intValue1);
            } else {
                currencyFormatter = String.format("%.2f", currency1);

            }
            double currency1s = computeCost(totalPeak);
            // Convert the decimal value to an integer
            int intValue = (int) currency1s;

            number = String.valueOf(intValue);

            if (currency1s > 1000)
                target = String.valueOf(intValue);
            else
                target = String.format("%.2f", currency1s);

            labelView2.setText(currencyFormatter);
            homeBigText.setText(target);
        } else {
            double value = dailyValues[lastDayIndex];
            String formattedValue = "";


            if (value > 1000)
                formattedValue = String.valueOf((int) value);
            else
                formattedValue = String.format("%.1f", value);

            String formattedTotalValue = "";
            if (totalPeak > 1000) {
                formattedTotalValue = String.valueOf((int) totalPeak);
            } else {
                formattedTotalValue = String.format("%.1f", totalPeak);

            }

            labelView2.setText(formattedValue);
            homeBigText.setText(formattedTotalValue);
        }
        Log.d("CurrentWeek,Pastweek", String.valueOf(dailyValues[lastDayIndex]) + String.valueOf(weeklyPastLitres[lastDayIndex]));
        // Red when the chosen day used more than the same day a week earlier. A tie counts as
        // green. lastDayIndex must be 0 to 6.
        if (dailyValues[lastDayIndex] > weeklyPastLitres[lastDayIndex]) {
            indicatorRight.setImageResource(R.drawable.red_dot);
        } else {

            indicatorRight.setImageResource(R.drawable.green_dot);
        }

        if (totalPeak > totalOffPeak) {

            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);

        }
    }

    private void showHourlyTotals() {

        Log.d("SelectedHour", String.valueOf(selectedHour));
        // For later hours the scroll is posted 80 ms later instead of applied at once. new
        // Handler() binds to the calling thread's Looper, so this must run on the main thread.
        if (selectedHour > 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // UI work here
                    hourScroll.scrollBy(500, 0);
                }
            }, 80);

        }


        String string1 = "";
        if (currencySelected) {
            double currency1 = computeCost(hourlyLitres[selectedHour]);
            int intValue1 = (int) currency1;
            String number = String.valueOf(intValue1);
            String formattedValue1 = "";
            if (currency1 > 1000)
                formattedValue1 = String.valueOf(intValue1);
            else
                formattedValue1 = String.format("%.2f", currency1);

            labelView2.setText(formattedValue1);
            double currencyvalue = computeCost(hourlyTotal);
            // Convert the decimal value to an integer
            int intValue2 = (int) currencyvalue;

            number = String.valueOf(intValue2);

            string1 = "";
            if (currencyvalue > 1000) {
                string1 = String.valueOf(intValue2);
            } else {
                string1 = String.format("%.2f", currencyvalue);

            }

            homeBigText.setText(string1);
        } else {
            double consumptionValue = hourlyLitres[selectedHour];
            String formattedValue;
            if (consumptionValue > 1000) {
                formattedValue = String.valueOf((int) consumptionValue);
            } else {
                formattedValue = String.format("%.1f", consumptionValue);

            }


            String formattedValue2;
            if (hourlyTotal > 1000) {
                formattedValue2 = String.valueOf((int) hourlyTotal);
            } else {
                formattedValue2 = String.format("%.1f", hourlyTotal);

            }

            labelView2.setText(formattedValue);
            homeBigText.setText(formattedValue2);
        }
        // Red when the selected hour used more than the same hour yesterday. A tie counts as
        // green. selectedHour must be 0 to 23.
        if (hourlyLitres[selectedHour] > values[selectedHour]) {
            indicatorRight.setImageResource(R.drawable.red_dot);
        } else {
            indicatorRight.setImageResource(R.drawable.green_dot);
        }
        for (int i = 0; i < values.length; i++) {
            Log.d("ConsumptionYesterday", String.valueOf(values[i]));
            Log.d("ConsumptionToday", String.valueOf(hourlyLitres[i]));
        }

        // The day's total dot compares today's running total with yesterday's. Equal totals show
        // green.
        if (hourlyTotal > hourlyTotalYesterday) {
            bigDialDot.setImageResource(R.drawable.red_dot);
        } else {
            bigDialDot.setImageResource(R.drawable.green_dot);
        }

    }


    // Cost of a consumption in litres, priced per kilolitre across the slabs
    private double computeCost(double consumption) {
        // Works in kilolitres: the litre amount is divided by 1000 first. Each slab except the
        // last charges at most the next slab's getSlabKl() kilolitres at its own price and passes
        // the rest on. The last slab charges whatever remains. With getSlabKl() of 0, 10, 10 and
        // prices 2, 3, 5, 25000 litres costs 10*2 + 10*3 + 5*5 = 75. Null or empty slabs give 0.
        double cost = 0;
        double consump1 = 0;
        double consump2 = 0;
        if (slabs != null) {

            consump2 = (double) consumption / 1000;
            for (int i = 0; i < slabs.size(); i++) {
                int slabindex = i;

                if (slabindex == slabs.size() - 1) {
                    cost = cost + consump2 * slabs.get(i).getSlabPrice();
                    Log.d("fo0r" + String.valueOf(consumption), String.valueOf(cost));
                } else if (consump2 > slabs.get(i + 1).getSlabKl()) {
                    cost = cost + (slabs.get(i + 1).getSlabKl()) * slabs.get(i).getSlabPrice();
                    consump1 = consump2 - slabs.get(i + 1).getSlabKl();
                    consump2 = consump1;
                    Log.d("fo1r" + String.valueOf(consumption), String.valueOf(cost));
                } else {
                    cost = cost + (consump2) * slabs.get(i).getSlabPrice();
                    Log.d("fo2r" + String.valueOf(consumption), String.valueOf(cost));
                    // Once the remainder is used up, later slabs add nothing, because 0 never
                    // exceeds a non-negative getSlabKl().
                    consump2 = 0;
                }


            }
        }

        return cost;

    }


    @Override
    public void dataReceived(ArrayList<Double> value1) {

    }

    @Override
    public void loadData(List<Apartment> apartments, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourForMeter, List<Meter> meters, List<Alert> alerts) {

    }

    @Override
    public void slowInternet(String message) {

    }

    @Override
    public void fetchData(String message) {

    }

    @Override
    public void updateDailyConsumption(Double latestDayConsumption, Double latestDayComparisionConsumption, HashMap<Integer, ArrayList<Double>> valuesHashMap) {

    }


    @Override
    public void TicketFoundSuccessfully(String tickets) {

    }



    @Override
    public void apartmentRetrievalSuccess(String[] apartments, String[] ids) {


        List<Integer> list = new ArrayList<>();

        apartmentNames = new ArrayList<>(Arrays.asList(apartments));

        int selectedPosition = 0;
        int index = 0;
        for (String str : ids) {
            // Ids run parallel to apartments. Without a match the first apartment is selected, and
            // with duplicates the last match wins. Each id must be a plain integer string, since
            // parseInt does not trim.
            if (str.trim().equals(String.valueOf(apartmentId).trim())) {
                selectedPosition = index;
            }
            list.add(index, Integer.parseInt(str));
            index++;
        }


        ((MainActivity) activity).loadSpinnerView(apartmentNames, selectedPosition, list, true);


    }

    @Override
    public void apartmentRetrievalFailure(String message) {
        try {
            // org.json throws JSONException when "reason" is missing or the message is not JSON.
            // That case is only logged. Only this reason, compared case-insensitively, forces a
            // logout.
            String error = new JSONObject(message).getString("reason");
            if (error.toLowerCase().equals("unauthorized device token request")) {
                ((MainActivity) activity).forceLogoutUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void BillsReceived(Bills bills) {

    }

    @Override
    public void BillsNotReceived() {

    }

    @Override
    public void targetSetSuccessfully(String message) {

    }

    @Override
    public void tagetSetFailure(String message) {

    }

    @Override
    public void TicketMarkedAsResolved(String message, String s) {

    }

    @Override
    public void PinStoreFailure(String message) {

    }

    @Override
    public void PinStoredSuccessfully(String message) {

    }

    @Override
    public void PinRetrievedSuccessfully(String message) {

    }

    @Override
    public void PinRetrievingFailure(String message) {

    }
}
