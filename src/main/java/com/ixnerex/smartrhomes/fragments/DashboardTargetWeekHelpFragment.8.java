package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.content.DialogInterface;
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
 * Dashboard help fragment for the week and month views; it derives the visible dates and the touch
 * bar's reachable hour and day from the current clock.
 */
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator,
        DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    /**
     * Static, so it is shared by every instance and replaced wholesale on each init. After init it
     * holds three "yyyy-MM-dd" first-of-month dates, oldest first; index 2 is the current month.
     */
    public static List<String> monthdates = new ArrayList<>();

    ImageView firstIcon;
    ImageView secondIcon;
    HorizontalScrollView chartScrollView;
    TouchBar touchBar;
    Button dayLabel0, dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6;
    Apartment apartment;
    Button bottomWeekText1, bottomWeekText2, bottomWeekText3, bottomWeekText4,
            bottomWeekText5, bottomWeekText6, bottomWeekText7;
    private LinearLayout billContainer;
    private List<Float> chartValues;
    /**
     * Must be a MainActivity when init runs, since the hour logic writes its timecreated field.
     */
    private Activity activity;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    Button dailyButton, month2, month3;

    int viewMode = 0;
    List<String> weekDates = new ArrayList<>();
    int selectedHour = 0;
    int selectedDay = 0; // day slider position (0=Sun ... 6=Sat)
    /**
     * 2 points at the last monthdates entry, the current month, so the newest month is selected at
     * start.
     */
    int selectedMonth = 2; // month slider position
    int maxDay = 0;
    int maxHour = 0;
    /**
     * Last valid index of the three-month window.
     */
    int maxMonth = 2;

    /**
     * Initializes the week dates and month dates based on the current date.
     */
    private void initWeekAndMonthDates() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Parsing "yyyy-MMM" yields midnight on the first of that month, so each entry formats as
        // year-month-01.
        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MMM", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat sdf3 = new SimpleDateFormat("MMM", Locale.ENGLISH);

        monthdates = new ArrayList<>();

        String curentmonth = sdf3.format(new Date());


        // The year comes from the same clock reading style as the month, split on the dash of the
        // "yyyy-MMM" output.
        String cur_year = sdf_.format(new Date()).split("-")[0];
        int curyear = Integer.parseInt(cur_year);
        // sdf3 uses Locale.ENGLISH so the abbreviations always match these labels whatever the
        // device language. Each case lists three months oldest first, ending with the current one;
        // Jan and Feb reach back into the previous year.
        switch (curentmonth){
            case "Jan":
                // If a parse fails partway, monthdates ends up with fewer than three entries, and
                // updateDateLabels' get(2) then throws IndexOutOfBoundsException, which its
                // ParseException catch does not handle.
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear-1)+"-"+"Nov")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear-1)+"-"+"Dec")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jan")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Feb":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear-1)+"-"+"Dec")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jan")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Feb")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Mar":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jan")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Feb")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Mar")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Apr":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Feb")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Mar")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Apr")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "May":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Mar")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Apr")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"May")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Jun":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Apr")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"May")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jun")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Jul":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"May")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jun")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jul")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Aug":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jun")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jul")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Aug")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Sep":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Jul")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Aug")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Sep")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Oct":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Aug")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Sep")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Oct")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Nov":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Sep")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Oct")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Nov")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case "Dec":
                try {
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Oct")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Nov")));
                    monthdates.add(sdf.format(sdf_.parse(String.valueOf(curyear)+"-"+"Dec")));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
        }

        // Week dates
        String currentday = sdf2.format(new Date());
        int todayIndex = 0;
        // Sunday is 0 to match the day slider convention of selectedDay; maxDay is set from this
        // so later days of the week stay out of reach.
        switch (currentday) {
            case "Sun":
                todayIndex = 0;
                break;
            case "Mon":
                todayIndex = 1;
                break;
            case "Tue":
                todayIndex = 2;
                break;
            case "Wed":
                todayIndex = 3;
                break;
            case "Thu":
                todayIndex = 4;
                break;
            case "Fri":
                todayIndex = 5;
                break;
            case "Sat":
                todayIndex = 6;
                break;
        }


        // Taken once so every hour check below compares against the same instant.
        long timenow = new Date().getTime();

        // Find the last full hour of today that has already passed
        SimpleDateFormat date_full = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.ENGLISH);
        try {

            String todaynew = sdf.format(new Date());


            // These checks run in order and each passing one overwrites the last, so the fields
            // end at the latest whole hour already past; at 14:30 the checks for 01 through 14
            // pass, leaving selectedHour = maxHour = 14 and timecreated at today's 14:00 in
            // millis. Before 01:00 none pass and the fields keep their earlier values (0 at
            // first).
            if(timenow>(new Date(date_full.parse(todaynew+" 01-00").getTime())).getTime()){

                selectedHour = 1;
                maxHour = 1;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 01-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 02-00").getTime())).getTime()){

                selectedHour = 2;
                maxHour = 2;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 02-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 03-00").getTime())).getTime()){

                selectedHour = 3;
                maxHour = 3;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 03-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 04-00").getTime())).getTime()){

                selectedHour = 4;
                maxHour = 4;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 04-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 05-00").getTime())).getTime()){

                selectedHour = 5;
                maxHour = 5;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 05-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 06-00").getTime())).getTime()){

                selectedHour = 6;
                maxHour = 6;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 06-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 07-00").getTime())).getTime()){

                selectedHour = 7;
                maxHour = 7;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 7-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 08-00").getTime())).getTime()){

                selectedHour = 8;
                maxHour = 8;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 08-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 09-00").getTime())).getTime()){

                selectedHour = 9;
                maxHour = 9;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 09-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 10-00").getTime())).getTime()){

                selectedHour = 10;
                maxHour = 10;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 10-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 11-00").getTime())).getTime()){

                selectedHour = 11;
                maxHour = 11;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 11-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 12-00").getTime())).getTime()){

                selectedHour = 12;
                maxHour = 12;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 12-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 13-00").getTime())).getTime()){

                selectedHour = 13;
                maxHour = 13;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 13-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 14-00").getTime())).getTime()){

                selectedHour = 14;
                maxHour = 14;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 14-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 15-00").getTime())).getTime()){

                selectedHour = 15;
                maxHour = 15;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 15-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 16-00").getTime())).getTime()){

                selectedHour = 16;
                maxHour = 16;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 16-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 17-00").getTime())).getTime()){

                selectedHour = 17;
                maxHour = 17;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 17-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 18-00").getTime())).getTime()){

                selectedHour = 18;
                maxHour = 18;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 18-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 19-00").getTime())).getTime()){

                selectedHour = 19;
                maxHour = 19;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 19-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 20-00").getTime())).getTime()){

                selectedHour = 20;
                maxHour = 20;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 20-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 21-00").getTime())).getTime()){

                selectedHour = 21;
                maxHour = 21;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 21-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 22-00").getTime())).getTime()){

                selectedHour = 22;
                maxHour = 22;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 22-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 23-00").getTime())).getTime()){

                selectedHour = 23;
                maxHour = 23;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 23-00").getTime())).getTime();

            }
            if(timenow>(new Date(date_full.parse(todaynew+" 24-00").getTime())).getTime()){

                selectedHour = 1;
                maxHour = 1;

                ((MainActivity) activity).timecreated =(new Date(date_full.parse(todaynew+" 24-00").getTime())).getTime();

            }

        }catch (ParseException e){
            e.printStackTrace();
            // A parse failure skips the remaining hour checks, so selectedHour, maxHour and
            // timecreated keep whatever the checks before it set.
            Toast.makeText(activity,"Exception 1",Toast.LENGTH_SHORT).show();
        }


        updateHourTextStyles();

        styleDayRow(selectedHour);

        // Reset to the last index each init, since the window always ends at the current month.
        maxMonth = 2;

        maxDay = todayIndex;
        styleDayButtons();
        styleSelectedDay(todayIndex);

        // Order is {hour, day}; both maxHour and maxDay must be final before this array is built.
        int[] result1 = {maxHour, maxDay};

        touchBar.setMaxSlotAvailable(result1);

        selectedDay = todayIndex;
        highlightMonthButton(selectedMonth);

        long currentTimeMillis = new Date().getTime();
        int numDaysToShow = 7;

        weekDates = new ArrayList<>();

        // Dates of the current week, Sunday first
        for (int i = 0 - todayIndex; i < numDaysToShow - todayIndex; i++) {
            // The 1000L makes the product long before it is added to the millisecond clock; with
            // |i| at most 6 the offset is at most 518,400,000 ms.
            weekDates.add(sdf.format(new Date((i * 24 * 60 * 60 * 1000L) + currentTimeMillis)));
        }

        // Runs only after both weekDates and monthdates are filled, since it reads indexes 0 to 6
        // and 0 to 2 of them.
        updateDateLabels();

        billContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact value "NA" shows the dialog; any other value makes the click do
                // nothing here.
                if(apartment.getBillPaid().equals("NA")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Bill info");
                    builder.setMessage("This has been disabled by your \n Facility Manager");
                    builder.setNegativeButton("OK",(dialog, which) -> dialog.dismiss());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Updates the TextView widgets with the corresponding dates for each day of the week.
     */
    private void updateDateLabels() {
        // Requires at least seven weekDates and three monthdates; only ParseException is caught,
        // so a shorter list throws out of this method.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat dayNumberFormat = new SimpleDateFormat("dd", Locale.ENGLISH);

        try {
            // Top date labels (day numbers only)
            dayLabel0.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(0))));
            dayLabel1.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(1))));
            dayLabel2.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(2))));
            dayLabel3.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(3))));
            dayLabel4.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(4))));
            dayLabel5.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(5))));
            dayLabel6.setText(dayNumberFormat.format(inputFormat.parse(weekDates.get(6))));

            // Bottom date labels (day names only)
            bottomWeekText1.setText(dayFormat.format(inputFormat.parse(weekDates.get(0))));
            bottomWeekText2.setText(dayFormat.format(inputFormat.parse(weekDates.get(1))));
            bottomWeekText3.setText(dayFormat.format(inputFormat.parse(weekDates.get(2))));
            bottomWeekText4.setText(dayFormat.format(inputFormat.parse(weekDates.get(3))));
            bottomWeekText5.setText(dayFormat.format(inputFormat.parse(weekDates.get(4))));
            bottomWeekText6.setText(dayFormat.format(inputFormat.parse(weekDates.get(5))));
            bottomWeekText7.setText(dayFormat.format(inputFormat.parse(weekDates.get(6))));

            // Month labels
            dailyButton.setText(monthFormat.format(inputFormat.parse(monthdates.get(0))));
            month2.setText(monthFormat.format(inputFormat.parse(monthdates.get(1))));
            month3.setText(monthFormat.format(inputFormat.parse(monthdates.get(2))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the selected month button.
     *
     * @param buttonIndex The index of the selected month button.
     */
    private void highlightMonthButton(int buttonIndex) {
        // Only 0 to 2 have an effect; it does not clear the other buttons, so the previous index
        // must be cleared through clearMonthButtonHighlight.
        switch (buttonIndex) {
            case 0:
                dailyButton.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 1:
                month2.setBackgroundResource(R.drawable.month_range_slider);
                break;
            case 2:
                month3.setBackgroundResource(R.drawable.month_range_slider);
                break;
        }
    }

    /**
     * Clears the selected month button highlight.
     *
     * @param currentButton The index of the currently selected month button.
     */
    private void clearMonthButtonHighlight(int currentButton) {
        // Setting a color replaces the slider drawable set by highlightMonthButton; indexes
        // outside 0 to 2 are ignored.
        switch (currentButton) {
            case 0:
                // getResources() requires the fragment to be attached to a context at call time.
                dailyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                month2.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                month3.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }

}
