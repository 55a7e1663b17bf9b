package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

/**
 * Help-screen fragment that styles a fixed row of 24 hour cells, each made of a label, value,
 * highlight and footer view. Every view used below has to be bound before the styling method runs,
 * or that hour's case throws a NullPointerException.
 */
public class DashboardTargetWeekHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    /**
     * The second loop in updateHourTextStyles reads assets through this reference. It must be set
     * before that method runs whenever currentHourIndex is 0 or more.
     */
    private Activity activity;
    /**
     * Only values 0 to 23 match an hour cell. With the default 0, the first loop greys all 24
     * hours and the second loop highlights just hour 0. A negative index greys all 24 hours and
     * highlights none, because the second loop's condition is false from the start. An index above
     * 23 greys nothing and highlights all 24.
     */
    int currentHourIndex = 0;

    ImageView helpImage;

    TextView day2Label;

    // Hours 0-11: label, value, highlight and footer views per hour
    TextView hour0Label,hour1Label,hour2Label;
    TextView hour0Value, hour1Value,hour2Value;
    TextView hour0Highlight,hour1Highlight,hour2Highlight;
    TextView hour0Footer,hour1Footer,hour2Footer;

    TextView hour3Label,hour4Label,hour5Label;
    TextView hour3Value,hour4Value,hour5Value;
    TextView hour3Highlight,hour4Highlight,hour5Highlight;
    TextView hour3Footer,hour4Footer,hour5Footer;

    TextView hour6Label,hour7Label,hour8Label;
    TextView hour6Value,hour7Value,hour8Value;
    TextView hour6Highlight, hour7Highlight,hour8Highlight;
    TextView hour6Footer,hour7Footer,hour8Footer;

    TextView hour9Label,hour10Label,hour11Label;
    TextView hour9Value,hour10Value,hour11Value;
    TextView hour9Highlight,hour10Highlight, hour11Highlight;
    TextView hour9Footer,hour10Footer,hour11Footer;

    // Hours 12-23: label, value, highlight and footer views per hour
    private TextView hour12Label,hour12Value,hour12Highlight,hour12Footer;
    private TextView hour13Label,hour13Value,hour13Highlight,hour13Footer;
    private TextView hour14Label,hour14Value,hour14Highlight,hour14Footer;
    private TextView hour15Label,hour15Value,hour15Highlight,hour15Footer;
    private TextView hour16Label,hour16Value,hour16Highlight,hour16Footer;
    private TextView hour17Label,hour17Value,hour17Highlight,hour17Footer;
    private TextView hour18Label,hour18Value,hour18Highlight,hour18Footer;
    private TextView hour19Label,hour19Value,hour19Highlight,hour19Footer;
    private TextView hour20Label,hour20Value,hour20Highlight,hour20Footer;
    private TextView hour21Label,hour21Value,hour21Highlight,hour21Footer;
    private TextView hour22Label,hour22Value,hour22Highlight,hour22Footer;
    private TextView hour23Label,hour23Value,hour23Highlight,hour23Footer;

    // Greys out hours from the current index onwards, then highlights hours up to and including it.
    private void updateHourTextStyles() {
        // This loop must run before the highlight loop. Both loops include the current hour, and
        // the later loop's colours have to win. If the order were swapped, the current hour would
        // end up grey. For example, with currentHourIndex = 5 this loop greys hours 5 to 23, the
        // next loop recolours 0 to 5, and only 6 to 23 stay grey.
        for (int i = currentHourIndex; i < 24; i++) {
            // The cases cover only 0 to 23, so an index outside that range matches no case and
            // leaves every view unchanged. Any new hour cell needs its own case here and in the
            // loop below.
            switch (i) {
                case 0:
                    // Fragment.getResources() needs the fragment to be attached, so calling this
                    // method while detached throws IllegalStateException. The colour lookup is
                    // repeated for every view and returns the same value each time.
                    hour0Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour0Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour0Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour0Footer.setTextColor(getResources().getColor(R.color.greytext));
                    // This loop sets only colours and never resets the typeface. An hour that got
                    // the light font on an earlier call keeps that font after it is greyed again
                    // by a lower index.
                    break;
                case 1:
                    hour1Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour1Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour1Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour1Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 2:
                    hour2Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour2Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour2Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour2Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 3:
                    hour3Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour3Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour3Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour3Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 4:
                    hour4Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour4Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour4Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour4Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 5:
                    hour5Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour5Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour5Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour5Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 6:
                    hour6Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour6Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour6Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour6Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 7:
                    hour7Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour7Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour7Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour7Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 8:
                    hour8Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour8Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour8Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour8Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 9:
                    hour9Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour9Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour9Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour9Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 10:
                    hour10Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour10Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour10Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour10Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 11:
                    hour11Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour11Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour11Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour11Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 12:
                    hour12Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour12Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour12Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour12Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 13:
                    hour13Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour13Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour13Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour13Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 14:
                    hour14Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour14Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour14Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour14Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 15:
                    hour15Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour15Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour15Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour15Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 16:
                    hour16Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour16Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour16Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour16Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 17:
                    hour17Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour17Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour17Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour17Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 18:
                    hour18Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour18Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour18Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour18Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 19:
                    hour19Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour19Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour19Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour19Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 20:
                    hour20Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour20Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour20Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour20Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 21:
                    hour21Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour21Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour21Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour21Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 22:
                    hour22Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour22Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour22Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour22Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case 23:
                    hour23Label.setTextColor(getResources().getColor(R.color.greytext));
                    hour23Value.setTextColor(getResources().getColor(R.color.greytext));
                    hour23Highlight.setTextColor(getResources().getColor(R.color.greytext));
                    hour23Footer.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }
        }

        // The bound is inclusive (<=), so the current hour is part of the highlighted range and
        // gets its colours from here, not from the grey pass above. If this were changed to <, the
        // current hour would stay grey.
        for (int j = 0; j <= currentHourIndex; j++) {
            // The font is loaded from the asset path on every pass, up to 24 times per call.
            // Typeface.createFromAsset throws a RuntimeException if that asset cannot be loaded.
            // Nothing here catches it, so a missing font file stops the styling partway through,
            // after all the grey colouring has already been applied.
            Typeface typefaceRoboto = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
            // Same 0-to-23 mapping as the grey pass. Because j starts at 0, hours before the
            // current one get this styling as well, not just the current hour.
            switch (j) {
                case 0:
                    // Only the label and highlight views get the light font. The value and footer
                    // views keep whatever typeface the layout gave them.
                    hour0Label.setTypeface(typefaceRoboto);
                    hour0Highlight.setTypeface(typefaceRoboto);
                    // Label and value turn white while highlight and footer use headercolor. This
                    // pair of colours separates reached hours from the greytext used for later
                    // ones.
                    hour0Label.setTextColor(getResources().getColor(R.color.white));
                    hour0Value.setTextColor(getResources().getColor(R.color.white));
                    // The highlight and footer views share headercolor, not white. If a design
                    // change touches these colours, every one of the 24 cases in this loop needs
                    // the same edit.
                    hour0Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour0Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 1:
                    hour1Label.setTypeface(typefaceRoboto);
                    hour1Highlight.setTypeface(typefaceRoboto);
                    hour1Label.setTextColor(getResources().getColor(R.color.white));
                    hour1Value.setTextColor(getResources().getColor(R.color.white));
                    hour1Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour1Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 2:
                    hour2Label.setTypeface(typefaceRoboto);
                    hour2Highlight.setTypeface(typefaceRoboto);
                    hour2Label.setTextColor(getResources().getColor(R.color.white));
                    hour2Value.setTextColor(getResources().getColor(R.color.white));
                    hour2Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour2Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 3:
                    hour3Label.setTypeface(typefaceRoboto);
                    hour3Highlight.setTypeface(typefaceRoboto);
                    hour3Label.setTextColor(getResources().getColor(R.color.white));
                    hour3Value.setTextColor(getResources().getColor(R.color.white));
                    hour3Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour3Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 4:
                    hour4Label.setTypeface(typefaceRoboto);
                    hour4Highlight.setTypeface(typefaceRoboto);
                    hour4Label.setTextColor(getResources().getColor(R.color.white));
                    hour4Value.setTextColor(getResources().getColor(R.color.white));
                    hour4Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour4Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 5:
                    hour5Label.setTypeface(typefaceRoboto);
                    hour5Highlight.setTypeface(typefaceRoboto);
                    hour5Label.setTextColor(getResources().getColor(R.color.white));
                    hour5Value.setTextColor(getResources().getColor(R.color.white));
                    hour5Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour5Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 6:
                    hour6Label.setTypeface(typefaceRoboto);
                    hour6Highlight.setTypeface(typefaceRoboto);
                    hour6Label.setTextColor(getResources().getColor(R.color.white));
                    hour6Value.setTextColor(getResources().getColor(R.color.white));
                    hour6Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour6Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 7:
                    hour7Label.setTypeface(typefaceRoboto);
                    hour7Highlight.setTypeface(typefaceRoboto);
                    hour7Label.setTextColor(getResources().getColor(R.color.white));
                    hour7Value.setTextColor(getResources().getColor(R.color.white));
                    hour7Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour7Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 8:
                    hour8Label.setTypeface(typefaceRoboto);
                    hour8Highlight.setTypeface(typefaceRoboto);
                    hour8Label.setTextColor(getResources().getColor(R.color.white));
                    hour8Value.setTextColor(getResources().getColor(R.color.white));
                    hour8Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour8Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 9:
                    hour9Label.setTypeface(typefaceRoboto);
                    hour9Highlight.setTypeface(typefaceRoboto);
                    hour9Label.setTextColor(getResources().getColor(R.color.white));
                    hour9Value.setTextColor(getResources().getColor(R.color.white));
                    hour9Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour9Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 10:
                    hour10Label.setTypeface(typefaceRoboto);
                    hour10Highlight.setTypeface(typefaceRoboto);
                    hour10Label.setTextColor(getResources().getColor(R.color.white));
                    hour10Value.setTextColor(getResources().getColor(R.color.white));
                    hour10Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour10Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 11:
                    hour11Label.setTypeface(typefaceRoboto);
                    hour11Highlight.setTypeface(typefaceRoboto);
                    hour11Label.setTextColor(getResources().getColor(R.color.white));
                    hour11Value.setTextColor(getResources().getColor(R.color.white));
                    hour11Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour11Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 12:
                    hour12Label.setTypeface(typefaceRoboto);
                    hour12Highlight.setTypeface(typefaceRoboto);
                    hour12Label.setTextColor(getResources().getColor(R.color.white));
                    hour12Value.setTextColor(getResources().getColor(R.color.white));
                    hour12Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour12Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 13:
                    hour13Label.setTypeface(typefaceRoboto);
                    hour13Highlight.setTypeface(typefaceRoboto);
                    hour13Label.setTextColor(getResources().getColor(R.color.white));
                    hour13Value.setTextColor(getResources().getColor(R.color.white));
                    hour13Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour13Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 14:
                    hour14Label.setTypeface(typefaceRoboto);
                    hour14Highlight.setTypeface(typefaceRoboto);
                    hour14Label.setTextColor(getResources().getColor(R.color.white));
                    hour14Value.setTextColor(getResources().getColor(R.color.white));
                    hour14Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour14Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 15:
                    hour15Label.setTypeface(typefaceRoboto);
                    hour15Highlight.setTypeface(typefaceRoboto);
                    hour15Label.setTextColor(getResources().getColor(R.color.white));
                    hour15Value.setTextColor(getResources().getColor(R.color.white));
                    hour15Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour15Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 16:
                    hour16Label.setTypeface(typefaceRoboto);
                    hour16Highlight.setTypeface(typefaceRoboto);
                    hour16Label.setTextColor(getResources().getColor(R.color.white));
                    hour16Value.setTextColor(getResources().getColor(R.color.white));
                    hour16Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour16Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 17:
                    hour17Label.setTypeface(typefaceRoboto);
                    hour17Highlight.setTypeface(typefaceRoboto);
                    hour17Label.setTextColor(getResources().getColor(R.color.white));
                    hour17Value.setTextColor(getResources().getColor(R.color.white));
                    hour17Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour17Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 18:
                    hour18Label.setTypeface(typefaceRoboto);
                    hour18Highlight.setTypeface(typefaceRoboto);
                    hour18Label.setTextColor(getResources().getColor(R.color.white));
                    hour18Value.setTextColor(getResources().getColor(R.color.white));
                    hour18Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour18Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 19:
                    hour19Label.setTypeface(typefaceRoboto);
                    hour19Highlight.setTypeface(typefaceRoboto);
                    hour19Label.setTextColor(getResources().getColor(R.color.white));
                    hour19Value.setTextColor(getResources().getColor(R.color.white));
                    hour19Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour19Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 20:
                    hour20Label.setTypeface(typefaceRoboto);
                    hour20Highlight.setTypeface(typefaceRoboto);
                    hour20Label.setTextColor(getResources().getColor(R.color.white));
                    hour20Value.setTextColor(getResources().getColor(R.color.white));
                    hour20Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour20Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 21:
                    hour21Label.setTypeface(typefaceRoboto);
                    hour21Highlight.setTypeface(typefaceRoboto);
                    hour21Label.setTextColor(getResources().getColor(R.color.white));
                    hour21Value.setTextColor(getResources().getColor(R.color.white));
                    hour21Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour21Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 22:
                    hour22Label.setTypeface(typefaceRoboto);
                    hour22Highlight.setTypeface(typefaceRoboto);
                    hour22Label.setTextColor(getResources().getColor(R.color.white));
                    hour22Value.setTextColor(getResources().getColor(R.color.white));
                    hour22Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour22Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
                case 23:
                    hour23Label.setTypeface(typefaceRoboto);
                    hour23Highlight.setTypeface(typefaceRoboto);
                    hour23Label.setTextColor(getResources().getColor(R.color.white));
                    // The last hour, 23, is reached here only when currentHourIndex is 23 or more.
                    // At that point the grey pass either touched only hour 23 or nothing, so the
                    // whole row ends up highlighted.
                    hour23Value.setTextColor(getResources().getColor(R.color.white));
                    hour23Highlight.setTextColor(getResources().getColor(R.color.headercolor));
                    hour23Footer.setTextColor(getResources().getColor(R.color.headercolor));
                    break;
            }
        }
    }
}
