package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

// Styling helpers that set the typeface and text colours of the week-day buttons and the hour labels of the week chart.
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    ImageView helpIcon;
    TextView hour0Label, hour1Label, hour2Label;
    /**
     * Declaration order here has no effect. styleDayRow picks each view by the number in its name.
     */
    TextView hour11Value, hour10Value, hour9Value, hour8Value, hour7Value, hour6Value, hour5Value, hour4Value, hour3Value, hour2Value, hour1Value, hour0Value;
    TextView hour0Footer, hour1Footer, hour2Footer, hour3Footer, hour4Footer, hour5Footer, hour6Footer, hour7Footer, hour8Footer, hour9Footer, hour10Footer, hour11Footer;
    TextView hour11Label, hour10Label, hour9Label, hour8Label, hour7Label, hour6Label, hour5Label, hour4Label, hour3Label;
    TextView hour0Highlight, hour1Highlight, hour2Highlight, hour3Highlight, hour4Highlight, hour5Highlight, hour6Highlight, hour7Highlight, hour8Highlight, hour9Highlight, hour10Highlight, hour11Highlight;
    /**
     * dayLabelN pairs with bottomWeekText(N+1). Index 0 maps to dayLabel0 and bottomWeekText1, and
     * index 6 maps to dayLabel6 and bottomWeekText7. Every switch below relies on this offset of
     * one.
     */
    Button dayLabel0, dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6;
    Button bottomWeekText1, bottomWeekText2, bottomWeekText3, bottomWeekText4, bottomWeekText5, bottomWeekText6, bottomWeekText7;
    /**
     * Day index, 0 to 6, that styleDayButtons uses as the boundary between the two styles. It is
     * read on each call, so it must be updated before the buttons are repainted.
     */
    int currentDayIndex = 0;
    /**
     * Together with the fields above, these give four views per hour (label, value, highlight,
     * footer) for hours 0 to 23. styleDayRow dereferences all four views for the chosen hour, so
     * each must be bound before it is called with that index.
     */
    private TextView hour12Label,hour12Value, hour12Highlight,hour12Footer, hour13Label,hour13Value, hour13Highlight,hour13Footer, hour14Label;
    private TextView hour23Footer, hour18Value, hour22Value, hour23Value, hour19Label, hour20Label, hour21Label, hour22Label, hour23Label, hour14Value, hour14Highlight,hour14Footer, hour15Label,hour15Value, hour15Highlight, hour15Footer, hour16Label,hour16Value, hour16Highlight, hour16Footer, hour17Label,hour17Value, hour17Highlight, hour17Footer, hour18Label;
    private TextView hour19Value, hour20Value, hour21Value;
    private TextView hour19Highlight, hour20Highlight, hour21Highlight, hour22Highlight, hour23Highlight, hour18Highlight;
    private TextView hour19Footer, hour20Footer, hour21Footer, hour22Footer,hour18Footer;

    TextView dayText, footerLabel;

    /**
     * Must be set before any styling method runs, since each one loads its font through
     * activity.getAssets().
     */
    private Activity activity;

    /**
     * Marks one day as selected: both its top label and its bottom text turn white in the regular
     * font. It does not clear an earlier selection, so a previously selected day keeps that look
     * until another styling call repaints it. Indices outside 0 to 6 change nothing.
     */
    private void styleSelectedDay(int selectedIndex)
    {
        // The font is loaded from the app assets on every call. The getResources() calls below
        // also need the fragment attached to a context, or the androidx Fragment throws
        // IllegalStateException.
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        switch (selectedIndex)
        {
            case 0:
                dayLabel0.setTypeface(customFont);
                bottomWeekText1.setTypeface(customFont);
                bottomWeekText1.setTextColor(getResources().getColor(R.color.white));
                dayLabel0.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                bottomWeekText2.setTypeface(customFont);
                dayLabel1.setTypeface(customFont);
                bottomWeekText2.setTextColor(getResources().getColor(R.color.white));
                dayLabel1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                bottomWeekText3.setTypeface(customFont);
                dayLabel2.setTypeface(customFont);
                bottomWeekText3.setTextColor(getResources().getColor(R.color.white));
                dayLabel2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                dayLabel3.setTypeface(customFont);
                bottomWeekText4.setTypeface(customFont);
                bottomWeekText4.setTextColor(getResources().getColor(R.color.white));
                dayLabel3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                bottomWeekText5.setTypeface(customFont);
                dayLabel4.setTypeface(customFont);
                bottomWeekText5.setTextColor(getResources().getColor(R.color.white));
                dayLabel4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                dayLabel5.setTypeface(customFont);
                bottomWeekText6.setTypeface(customFont);
                bottomWeekText6.setTextColor(getResources().getColor(R.color.white));
                dayLabel5.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                bottomWeekText7.setTypeface(customFont);
                dayLabel6.setTypeface(customFont);
                bottomWeekText7.setTextColor(getResources().getColor(R.color.white));
                dayLabel6.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    // Days up to the current one get the light font, the remaining days are greyed out.
    private void styleDayButtons()
    {
        // Covers day 0 through currentDayIndex inclusive, so with the default of 0 only the first
        // day takes this style. Indices above 6 match no case and are skipped. This loop resets
        // those days to the light font and headercolor, so calling it after styleSelectedDay
        // erases the selected look of any selected day not after the current one. The order of the
        // two calls therefore matters.
        for (int i = 0; i <= currentDayIndex ; i++)
        {
            // Days up to currentDayIndex get the light font, in contrast to the regular font that
            // styleSelectedDay applies to the selected day.
            Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
            switch (i)
            {
                case 0:
                    dayLabel0.setTypeface(customFont);
                    bottomWeekText1.setTypeface(customFont);
                    // These days keep the day label white but draw the bottom text in headercolor.
                    // That split is what sets them apart from the selected day, where both views
                    // are white.
                    bottomWeekText1.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel0.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1:
                    bottomWeekText2.setTypeface(customFont);
                    dayLabel1.setTypeface(customFont);
                    bottomWeekText2.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel1.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    bottomWeekText3.setTypeface(customFont);
                    dayLabel2.setTypeface(customFont);
                    bottomWeekText3.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    bottomWeekText4.setTypeface(customFont);
                    dayLabel3.setTypeface(customFont);
                    bottomWeekText4.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:
                    bottomWeekText5.setTypeface(customFont);
                    dayLabel4.setTypeface(customFont);
                    bottomWeekText5.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel4.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 5:
                    bottomWeekText6.setTypeface(customFont);
                    dayLabel5.setTypeface(customFont);
                    bottomWeekText6.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel5.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 6:
                    dayLabel6.setTypeface(customFont);
                    bottomWeekText7.setTypeface(customFont);
                    bottomWeekText7.setTextColor(getResources().getColor(R.color.headercolor));
                    dayLabel6.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
        // Starts one past the current day, so when currentDayIndex is 6 or more this loop does not
        // run and no day is greyed. Only the text colour changes here. A greyed day keeps whatever
        // typeface it last received, so a day earlier styled by styleSelectedDay stays in the
        // regular font after being greyed.
        for (int i = currentDayIndex+1; i < 7; i++)
        {
            switch (i)
            {
                case 0:
                    // A remaining day takes greytext on both of its views, unlike days up to the
                    // current one, where the two views get different colours.
                    bottomWeekText1.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel0.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 1:
                    bottomWeekText2.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    bottomWeekText3.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    bottomWeekText4.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    bottomWeekText5.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    bottomWeekText6.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    bottomWeekText7.setTextColor(getResources().getColor(R.color.greytext));
                    dayLabel6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }

        }
    }

    /**
     * Highlights one hour column of the 24-hour chart, index 0 to 23. The label and highlight
     * views become white in the regular font, while the value and footer views take headercolor
     * and keep their typeface. No other column is reset, so earlier highlighted columns stay
     * highlighted. Indices outside 0 to 23 change nothing.
     */
    private void styleDayRow(int index)
    {
        // Uses the same font file as styleSelectedDay, so a highlighted hour and the selected day
        // share one typeface.
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        switch (index)
        {
            case 0:
                hour0Label.setTypeface(customFont);
                hour0Label.setTextColor(getResources().getColor(R.color.white));
                // The value and footer take headercolor rather than white, so within a highlighted
                // column only the label and highlight stand out in white.
                hour0Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour0Highlight.setTextColor(getResources().getColor(R.color.white));
                hour0Highlight.setTypeface(customFont);
                hour0Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 1:
                hour1Label.setTextColor(getResources().getColor(R.color.white));
                hour1Label.setTypeface(customFont);
                hour1Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour1Highlight.setTextColor(getResources().getColor(R.color.white));
                hour1Highlight.setTypeface(customFont);
                hour1Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 2:
                hour2Label.setTextColor(getResources().getColor(R.color.white));
                hour2Label.setTypeface(customFont);
                hour2Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour2Highlight.setTextColor(getResources().getColor(R.color.white));
                hour2Highlight.setTypeface(customFont);
                hour2Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 3:
                hour3Label.setTextColor(getResources().getColor(R.color.white));
                hour3Label.setTypeface(customFont);
                hour3Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour3Highlight.setTextColor(getResources().getColor(R.color.white));
                hour3Highlight.setTypeface(customFont);
                hour3Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 4:
                hour4Label.setTextColor(getResources().getColor(R.color.white));
                hour4Label.setTypeface(customFont);
                hour4Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour4Highlight.setTextColor(getResources().getColor(R.color.white));
                hour4Highlight.setTypeface(customFont);
                hour4Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 5:
                hour5Label.setTextColor(getResources().getColor(R.color.white));
                hour5Label.setTypeface(customFont);
                hour5Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour5Highlight.setTextColor(getResources().getColor(R.color.white));
                hour5Highlight.setTypeface(customFont);
                hour5Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 6:
                hour6Label.setTextColor(getResources().getColor(R.color.white));
                hour6Label.setTypeface(customFont);
                hour6Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour6Highlight.setTextColor(getResources().getColor(R.color.white));
                hour6Highlight.setTypeface(customFont);
                hour6Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 7:
                hour7Label.setTextColor(getResources().getColor(R.color.white));
                hour7Label.setTypeface(customFont);
                hour7Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour7Highlight.setTextColor(getResources().getColor(R.color.white));
                hour7Highlight.setTypeface(customFont);
                hour7Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 8:
                hour8Label.setTextColor(getResources().getColor(R.color.white));
                hour8Label.setTypeface(customFont);
                hour8Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour8Highlight.setTextColor(getResources().getColor(R.color.white));
                hour8Highlight.setTypeface(customFont);
                hour8Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 9:
                hour9Label.setTextColor(getResources().getColor(R.color.white));
                hour9Label.setTypeface(customFont);
                hour9Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour9Highlight.setTextColor(getResources().getColor(R.color.white));
                hour9Highlight.setTypeface(customFont);
                hour9Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 10:
                hour10Label.setTextColor(getResources().getColor(R.color.white));
                hour10Label.setTypeface(customFont);
                hour10Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour10Highlight.setTextColor(getResources().getColor(R.color.white));
                hour10Highlight.setTypeface(customFont);
                hour10Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 11:
                hour11Label.setTextColor(getResources().getColor(R.color.white));
                hour11Label.setTypeface(customFont);
                hour11Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour11Highlight.setTextColor(getResources().getColor(R.color.white));
                hour11Highlight.setTypeface(customFont);
                hour11Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 12:
                hour12Label.setTextColor(getResources().getColor(R.color.white));
                hour12Label.setTypeface(customFont);
                hour12Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour12Highlight.setTextColor(getResources().getColor(R.color.white));
                hour12Highlight.setTypeface(customFont);
                hour12Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 13:
                hour13Label.setTextColor(getResources().getColor(R.color.white));
                hour13Label.setTypeface(customFont);
                hour13Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour13Highlight.setTextColor(getResources().getColor(R.color.white));
                hour13Highlight.setTypeface(customFont);
                hour13Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 14:
                hour14Label.setTextColor(getResources().getColor(R.color.white));
                hour14Label.setTypeface(customFont);
                hour14Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour14Highlight.setTextColor(getResources().getColor(R.color.white));
                hour14Highlight.setTypeface(customFont);
                hour14Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 15:
                hour15Label.setTextColor(getResources().getColor(R.color.white));
                hour15Label.setTypeface(customFont);
                hour15Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour15Highlight.setTextColor(getResources().getColor(R.color.white));
                hour15Highlight.setTypeface(customFont);
                hour15Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 16:
                hour16Label.setTextColor(getResources().getColor(R.color.white));
                hour16Label.setTypeface(customFont);
                hour16Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour16Highlight.setTextColor(getResources().getColor(R.color.white));
                hour16Highlight.setTypeface(customFont);
                hour16Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 17:
                hour17Label.setTextColor(getResources().getColor(R.color.white));
                hour17Label.setTypeface(customFont);
                hour17Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour17Highlight.setTextColor(getResources().getColor(R.color.white));
                hour17Highlight.setTypeface(customFont);
                hour17Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 18:
                hour18Label.setTextColor(getResources().getColor(R.color.white));
                hour18Label.setTypeface(customFont);
                hour18Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour18Highlight.setTextColor(getResources().getColor(R.color.white));
                hour18Highlight.setTypeface(customFont);
                hour18Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 19:
                hour19Label.setTextColor(getResources().getColor(R.color.white));
                hour19Label.setTypeface(customFont);
                hour19Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour19Highlight.setTextColor(getResources().getColor(R.color.white));
                hour19Highlight.setTypeface(customFont);
                hour19Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 20:
                hour20Label.setTextColor(getResources().getColor(R.color.white));
                hour20Label.setTypeface(customFont);
                hour20Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour20Highlight.setTextColor(getResources().getColor(R.color.white));
                hour20Highlight.setTypeface(customFont);
                hour20Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 21:
                hour21Label.setTextColor(getResources().getColor(R.color.white));
                hour21Label.setTypeface(customFont);
                hour21Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour21Highlight.setTextColor(getResources().getColor(R.color.white));
                hour21Highlight.setTypeface(customFont);
                hour21Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 22:
                hour22Label.setTextColor(getResources().getColor(R.color.white));
                hour22Label.setTypeface(customFont);
                hour22Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour22Highlight.setTextColor(getResources().getColor(R.color.white));
                hour22Highlight.setTypeface(customFont);
                hour22Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case 23:
                hour23Label.setTextColor(getResources().getColor(R.color.white));
                hour23Label.setTypeface(customFont);
                hour23Value.setTextColor(getResources().getColor(R.color.headercolor));
                hour23Highlight.setTextColor(getResources().getColor(R.color.white));
                hour23Highlight.setTypeface(customFont);
                hour23Footer.setTextColor(getResources().getColor(R.color.headercolor));
                break;
        }
    }

}
