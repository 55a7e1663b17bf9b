package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.component.TouchBar;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment behind the dashboard's hour/day/month touch bar. setupDashboard derives every slot
 * index from the device clock at the moment it runs, so the selection shown always ends at "now".
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    private Activity activity;
    TouchBar touchBar;
    int periodType = 0;
    Handler handler = new Handler();
    Apartment apartment;
    TextView chargeText;
    TextView amountLabel;
    TextView homeBigText;
    TextView labelView2;
    ImageView headerImage;
    Button firstTabButton;
    Button secondTabButton;
    Button thirdTabButton;
    Button dayDateButton0;
    Button dayDateButton1;
    Button dayDateButton2;
    Button dayDateButton3;
    Button dayDateButton4;
    Button dayDateButton5;
    Button dayDateButton6;
    Button bottomWeekButton1;
    Button bottomWeekButton2;
    Button bottomWeekButton3;
    Button bottomWeekButton4;
    Button bottomWeekButton5;
    Button bottomWeekButton6;
    Button bottomWeekButton7;
    /**
     * Seven "yyyy-MM-dd" strings for the current week, Sunday first. Index i matches
     * dayDateButton{i} and the day index used by selectDaySlot.
     */
    List<String> weekDates = new ArrayList<>();
    HorizontalScrollView hourScroll;
    int selectedHour = 0;
    int lastDayIndex = 0;
    int dayCount = 2;
    int currentDayIndex = 0;
    int currentHour = 0;
    /**
     * Static and shared by every instance. setupDashboard replaces the list rather than clearing
     * it, so a reference taken earlier keeps the old three entries. It holds three "yyyy-MM-dd"
     * strings, oldest first, and index 2 is always the current month.
     */
    public static List<String> monthdates = new ArrayList<>();
    /**
     * 2 is the last of the three month tabs, which is the current month in monthdates.
     */
    int initialMonthIndex = 2;
    private LinearLayout billContainer;

    private List<Float> floatValues;

    /**
     * Builds the month, day and hour state from the current time, then pushes it into the tabs,
     * slots and touch bar. Later steps read fields that earlier steps set, so keep the order.
     */
    private void setupDashboard() {
        // Define date formats
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Locale.ENGLISH on these formats is required. The switches below compare against the
        // English abbreviations "Jan".."Dec" and "Sun".."Sat", so another locale would match no
        // case.
        SimpleDateFormat simpleYearMonthFormat = new SimpleDateFormat("yyyy-MMM", Locale.ENGLISH);
        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);

        // Initialize the list to hold month dates
        monthdates = new ArrayList<>();

        // Get the current year as an integer (e.g., 2024)
        int currentYear = Integer.parseInt(simpleYearMonthFormat.format(new Date()).split("-")[0]);

        // Get the current month abbreviation (e.g., "Aug")
        String currentMonthAbbr = simpleMonthFormat.format(new Date());

        // Fills monthdates with the current month and the two before it, oldest first. Parsing
        // "yyyy-MMM" gives the first day of that month. In August, for example, the list holds the
        // first of June, July and August of the current year. January and February reach back into
        // the previous year with currentYear - 1.
        switch (currentMonthAbbr) {
            case "Jan":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse((currentYear - 1) + "-Nov")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse((currentYear - 1) + "-Dec")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jan")));
                    // The break inside try leaves the switch. The catch breaks as well, so a parse
                    // failure never falls through into the next month's case.
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Feb":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse((currentYear - 1) + "-Dec")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jan")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Feb")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Mar":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jan")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Feb")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Mar")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Apr":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Feb")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Mar")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Apr")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "May":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Mar")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Apr")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-May")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Jun":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Apr")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-May")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jun")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Jul":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-May")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jun")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jul")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Aug":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jun")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jul")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Aug")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Sep":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Jul")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Aug")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Sep")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Oct":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Aug")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Sep")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Oct")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Nov":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Sep")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Oct")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Nov")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
            case "Dec":
                try {
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Oct")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Nov")));
                    monthdates.add(simpleDateFormat.format(simpleYearMonthFormat.parse(currentYear + "-Dec")));
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
        }
        // 0 is Sunday and 6 is Saturday. The same value indexes weekDates, the day buttons and the
        // touch bar's day slot.
        int currentDayOfWeek = 0;
        switch (simpleDayFormat.format(new Date())) {
            case "Sun":
                currentDayOfWeek = 0;
                break;
            case "Mon":
                currentDayOfWeek = 1;
                break;
            case "Tue":
                currentDayOfWeek = 2;
                break;
            case "Wed":
                currentDayOfWeek = 3;
                break;
            case "Thu":
                currentDayOfWeek = 4;
                break;
            case "Fri":
                currentDayOfWeek = 5;
                break;
            case "Sat":
                currentDayOfWeek = 6;
                break;
        }
        // Taken once so every hour threshold below is compared against the same instant.
        long currentTimeMillis = new Date().getTime();
        // Hour and minute are separated by '-', so each threshold string must be written as
        // "HH-mm".
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.ENGLISH);

        // Find the last full hour that has passed today
        try {
            String currentDate = simpleDateFormat.format(new Date());

            // Define time thresholds for each hour and adjust `selectedHour` and `currentHour` accordingly
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 01-00").getTime())).getTime()) {
                selectedHour = 1;
                currentHour = 1;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 01-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 02-00").getTime())).getTime()) {
                selectedHour = 2;
                currentHour = 2;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 02-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 03-00").getTime())).getTime()) {
                selectedHour = 3;
                currentHour = 3;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 03-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 04-00").getTime())).getTime()) {
                selectedHour = 4;
                currentHour = 4;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 04-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 05-00").getTime())).getTime()) {
                selectedHour = 5;
                currentHour = 5;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 05-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 06-00").getTime())).getTime()) {
                selectedHour = 6;
                currentHour = 6;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 06-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 07-00").getTime())).getTime()) {
                selectedHour = 7;
                currentHour = 7;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 7-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 08-00").getTime())).getTime()) {
                selectedHour = 8;
                currentHour = 8;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 08-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 09-00").getTime())).getTime()) {
                selectedHour = 9;
                currentHour = 9;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 09-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 10-00").getTime())).getTime()) {
                selectedHour = 10;
                currentHour = 10;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 10-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 11-00").getTime())).getTime()) {
                selectedHour = 11;
                currentHour = 11;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 11-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 12-00").getTime())).getTime()) {
                selectedHour = 12;
                currentHour = 12;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 12-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 13-00").getTime())).getTime()) {
                selectedHour = 13;
                currentHour = 13;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 13-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 14-00").getTime())).getTime()) {
                selectedHour = 14;
                currentHour = 14;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 14-00").getTime())).getTime();
            }

            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 15-00").getTime())).getTime()) {
                selectedHour = 15;
                currentHour = 15;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 15-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 16-00").getTime())).getTime()) {
                selectedHour = 16;
                currentHour = 16;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 16-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 17-00").getTime())).getTime()) {
                selectedHour = 17;
                currentHour = 17;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 17-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 18-00").getTime())).getTime()) {
                selectedHour = 18;
                currentHour = 18;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 18-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 19-00").getTime())).getTime()) {
                selectedHour = 19;
                currentHour = 19;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 19-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 20-00").getTime())).getTime()) {
                selectedHour = 20;
                currentHour = 20;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 20-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 21-00").getTime())).getTime()) {
                selectedHour = 21;
                currentHour = 21;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 21-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 22-00").getTime())).getTime()) {
                selectedHour = 22;
                currentHour = 22;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 22-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 23-00").getTime())).getTime()) {
                selectedHour = 23;
                currentHour = 23;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 23-00").getTime())).getTime();
            }
            if (currentTimeMillis > (new Date(dateTimeFormat.parse(currentDate + " 24-00").getTime())).getTime()) {
                selectedHour = 1;
                currentHour = 1;
                ((MainActivity) activity).timecreated = (new Date(dateTimeFormat.parse(currentDate + " 24-00").getTime())).getTime();
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException stops the cascade where it happened. The hour fields keep the last
            // value reached before the failure.
            Toast.makeText(activity, "Exception 1", Toast.LENGTH_SHORT).show();
        }

        // Clear every hour slot before marking the selected one, so only one slot stays
        // highlighted.
        resetHourSlots();
        selectHourSlot(selectedHour);

        initialMonthIndex = 2;
        // The day slot starts on today, matching the hour slot, which starts on the latest passed
        // hour.
        currentDayIndex = currentDayOfWeek;

        styleTabButtons();

        selectDaySlot(currentDayOfWeek);
        // Caps the touch bar at the current hour and day, so slots later than "now" cannot be
        // selected.
        touchBar.setMaxSlotAvailable(new int[]{currentHour, currentDayIndex});
        // Remembers the starting day so later day changes can be compared against it.
        lastDayIndex = currentDayOfWeek;

        // dayCount is 2 here, so the third tab gets highlighted. That tab shows monthdates[2], the
        // current month.
        highlightMonthButton(dayCount);

        // Initialize week dates, starting from this week's Sunday
        long millis = new Date().getTime();
        // 86,400,000 still fits in an int. The multiplication by i below is done in long because
        // oneDayInMillis is a long.
        long oneDayInMillis = 24 * 60 * 60 * 1000;

        weekDates = new ArrayList<>();
        // i runs from -currentDayOfWeek to 6 - currentDayOfWeek, so the list covers Sunday through
        // Saturday of this week. On a Wednesday (3), for example, the offsets are -3..3 days from
        // now.
        for (int i = 0 - currentDayOfWeek; i < 7 - currentDayOfWeek; i++) {
            weekDates.add(simpleDateFormat.format(new Date(i * oneDayInMillis + millis)));
        }
        // Must run after both weekDates and monthdates are filled, because it reads
        // weekDates[0..6] and monthdates[0..2].
        updateDateLabels();

        billContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only when getBillPaid() is exactly "NA". Any other value
                // makes this click do nothing here.
                if(apartment.getBillPaid().equals("NA")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Bill info")
                            .setMessage("This has been disabled by your \n Facility Manager")
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

        });

    }

    /**
     * Writes the seven day-of-month numbers, the seven weekday names and the three month names.
     * The day buttons get "dd", the bottom week buttons get "EEE" and the tabs get "MMM". It
     * expects weekDates to have at least seven entries and monthdates at least three, each in
     * "yyyy-MM-dd" form.
     */
    private void updateDateLabels() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat dayDateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);

        // All labels share one try, so a parse failure leaves that label and every later one with
        // their previous text.
        try {
            dayDateButton0.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(0))));
            dayDateButton1.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(1))));
            dayDateButton2.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(2))));
            dayDateButton3.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(3))));
            dayDateButton4.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(4))));
            dayDateButton5.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(5))));
            dayDateButton6.setText(dayDateFormat.format(simpleDateFormat.parse(weekDates.get(6))));
            bottomWeekButton1.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(0))));
            bottomWeekButton2.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(1))));
            bottomWeekButton3.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(2))));
            bottomWeekButton4.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(3))));
            bottomWeekButton5.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(4))));
            bottomWeekButton6.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(5))));
            bottomWeekButton7.setText(dayFormat.format(simpleDateFormat.parse(weekDates.get(6))));
            firstTabButton.setText(monthFormat.format(simpleDateFormat.parse(monthdates.get(0))));
            secondTabButton.setText(monthFormat.format(simpleDateFormat.parse(monthdates.get(1))));
            thirdTabButton.setText(monthFormat.format(simpleDateFormat.parse(monthdates.get(2))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0..2 selects the first, second or third month tab. Any other value changes nothing.
     * This only sets the highlight, so the caller must clear the previously highlighted tab.
     */
    private void highlightMonthButton(int index) {
        switch (index) {
            case 0:
                firstTabButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 1:
                secondTabButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 2:
                thirdTabButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
        }
    }

    /**
     * Replaces the tab's background drawable with a transparent color, undoing
     * highlightMonthButton for the same index. Indices outside 0..2 are ignored.
     */
    private void clearMonthHighlight(int index) {
        switch (index) {
            case 0:
                firstTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                secondTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                thirdTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }

}
