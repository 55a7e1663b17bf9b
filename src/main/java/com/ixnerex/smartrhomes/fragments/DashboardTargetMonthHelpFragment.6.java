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

/**
 * Every styling method here dereferences activity and the view fields, and calls getResources().
 * All of them must be set, and the fragment must be attached, before any of these methods run.
 * Otherwise the call fails with a NullPointerException or, for an unattached fragment, an
 * IllegalStateException.
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {
    /**
     * Index of the current day tab, with meaningful values from 0 to 6. styleTabButtons treats
     * tabs at or below this index as reached and tabs above it as greyed. At the default of 0,
     * only the first tab is reached.
     */
    int currentDayIndex = 0;

    TextView hour0Cell0, hour1Cell0, hour2Cell0, hour3Cell0, hour4Cell0,
            hour5Cell0, hour6Cell0, hour7Cell0, hour8Cell0, hour9Cell0, hour10Cell0, hour11Cell0;

    /**
     * There is no hour18Cell3 and no hour19 field. applyItemStyle builds those rows from other
     * labels instead.
     */
    private TextView hour20Cell0, hour21Cell0, hour18Cell0;

    TextView hour0Cell1, hour1Cell1, hour2Cell1, hour3Cell1, hour4Cell1,
            hour5Cell1, hour6Cell1, hour7Cell1, hour8Cell1, hour9Cell1, hour10Cell1, hour11Cell1;

    private TextView hour20Cell1, hour21Cell1, hour18Cell1;

    TextView hour0Cell2, hour1Cell2, hour2Cell2, hour3Cell2, hour4Cell2,
            hour5Cell2, hour6Cell2, hour7Cell2, hour8Cell2, hour9Cell2, hour10Cell2, hour11Cell2;

    private TextView hour20Cell2, hour21Cell2, hour18Cell2;

    TextView hour0Cell3, hour1Cell3, hour2Cell3, hour3Cell3, hour4Cell3,
            hour5Cell3, hour6Cell3, hour7Cell3, hour8Cell3, hour9Cell3, hour10Cell3, hour11Cell3;

    /**
     * The fourth column has no hour18 entry. Row 18 uses detailLabelCA in that position.
     */
    private TextView hour20Cell3, hour21Cell3;

    /**
     * bottomWeekButton is numbered from 1 but dayDateButton from 0. The two sets are paired by
     * position, not by number.
     */
    Button bottomWeekButton1, bottomWeekButton2, bottomWeekButton3, bottomWeekButton4, bottomWeekButton5, bottomWeekButton6, bottomWeekButton7;

    Button dayDateButton0, dayDateButton1, dayDateButton2, dayDateButton3, dayDateButton4, dayDateButton5, dayDateButton6;

    /**
     * dailyLabel1 to 9 are used only by rows 12 to 14 of applyItemStyle, four at a time. The ninth
     * one starts row 14 alongside detailLabelA to C.
     */
    private TextView dailyLabel1, dailyLabel2, dailyLabel3, dailyLabel4, dailyLabel5, dailyLabel6, dailyLabel7, dailyLabel8, dailyLabel9;

    /**
     * detailLabelA to O supply rows 14 to 17 of applyItemStyle. A to C finish row 14 and each
     * later row takes the next four.
     */
    private TextView detailLabelA, detailLabelB, detailLabelC, detailLabelD, detailLabelE, detailLabelF, detailLabelG, detailLabelH,
            detailLabelI, detailLabelJ, detailLabelK, detailLabelL, detailLabelM, detailLabelN, detailLabelO;

    /**
     * detailLabelCA to CM supply the fourth cell of row 18 and all of rows 19, 22 and 23. CA is
     * used alone and the others in fours.
     */
    private TextView detailLabelCA, detailLabelCB, detailLabelCC, detailLabelCD, detailLabelCE, detailLabelCF, detailLabelCG, detailLabelCH,
            detailLabelCI, detailLabelCJ, detailLabelCK, detailLabelCL, detailLabelCM;

    TextView labelView2;
    TextView homeBigText;
    ImageView headerImage;

    private Activity activity;

    /**
     * Button numbering is offset by one: tab i pairs dayDateButtonI with bottomWeekButton(i+1), so
     * tab 0 is dayDateButton0 with bottomWeekButton1. An index outside 0 to 6 matches no case and
     * changes nothing, but the font asset is still loaded first. This only adds the highlight and
     * never clears other tabs. Run styleTabButtons first: it rewrites the font and colour of every
     * tab up to currentDayIndex, so calling it afterwards would undo this highlight for those
     * tabs.
     */
    private void applySelectedTabStyle(int i) {
        // The typeface is rebuilt from the asset on each call, and the same regular font is used
        // for the selected tab and for the highlighted grid cells.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        // Cases 0, 3 and 5 set the two buttons in a different order from the other cases. Within a
        // case the order does not matter because each call touches a different view.
        switch (i) {
            case (0):
                dayDateButton0.setTypeface(custom_font);
                bottomWeekButton1.setTypeface(custom_font);
                bottomWeekButton1.setTextColor(getResources().getColor(R.color.white));
                dayDateButton0.setTextColor(getResources().getColor(R.color.white));
                break;
            case (1):
                bottomWeekButton2.setTypeface(custom_font);
                dayDateButton1.setTypeface(custom_font);
                bottomWeekButton2.setTextColor(getResources().getColor(R.color.white));
                dayDateButton1.setTextColor(getResources().getColor(R.color.white));
                break;
            case (2):
                bottomWeekButton3.setTypeface(custom_font);
                dayDateButton2.setTypeface(custom_font);
                bottomWeekButton3.setTextColor(getResources().getColor(R.color.white));
                dayDateButton2.setTextColor(getResources().getColor(R.color.white));
                break;
            case (3):
                dayDateButton3.setTypeface(custom_font);
                bottomWeekButton4.setTypeface(custom_font);
                bottomWeekButton4.setTextColor(getResources().getColor(R.color.white));
                dayDateButton3.setTextColor(getResources().getColor(R.color.white));
                break;
            case (4):
                bottomWeekButton5.setTypeface(custom_font);
                dayDateButton4.setTypeface(custom_font);
                bottomWeekButton5.setTextColor(getResources().getColor(R.color.white));
                dayDateButton4.setTextColor(getResources().getColor(R.color.white));
                break;
            case (5):
                dayDateButton5.setTypeface(custom_font);
                bottomWeekButton6.setTypeface(custom_font);
                bottomWeekButton6.setTextColor(getResources().getColor(R.color.white));
                dayDateButton5.setTextColor(getResources().getColor(R.color.white));
                break;
            case (6):
                bottomWeekButton7.setTypeface(custom_font);
                dayDateButton6.setTypeface(custom_font);
                bottomWeekButton7.setTextColor(getResources().getColor(R.color.white));
                dayDateButton6.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    // Days up to the current index get the light font; the days after it are greyed out.
    private void styleTabButtons() {
        // Looping past 6 is harmless because no case matches, but each pass still loads the font
        // asset.
        for (int i = 0; i <= currentDayIndex; i++) {
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");

            switch (i) {
                case (0):
                    dayDateButton0.setTypeface(custom_font);
                    bottomWeekButton1.setTypeface(custom_font);
                    bottomWeekButton1.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton0.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (1):
                    bottomWeekButton2.setTypeface(custom_font);
                    dayDateButton1.setTypeface(custom_font);
                    bottomWeekButton2.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton1.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (2):
                    bottomWeekButton3.setTypeface(custom_font);
                    dayDateButton2.setTypeface(custom_font);
                    bottomWeekButton3.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton2.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (3):
                    bottomWeekButton4.setTypeface(custom_font);
                    dayDateButton3.setTypeface(custom_font);
                    bottomWeekButton4.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton3.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (4):
                    bottomWeekButton5.setTypeface(custom_font);
                    dayDateButton4.setTypeface(custom_font);
                    bottomWeekButton5.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton4.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (5):
                    bottomWeekButton6.setTypeface(custom_font);
                    dayDateButton5.setTypeface(custom_font);
                    bottomWeekButton6.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton5.setTextColor(getResources().getColor(R.color.white));
                    break;
                case (6):
                    dayDateButton6.setTypeface(custom_font);
                    bottomWeekButton7.setTypeface(custom_font);
                    bottomWeekButton7.setTextColor(getResources().getColor(R.color.headercolor));
                    dayDateButton6.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }

        // These tabs only get greytext. Their typeface is left as it was, so a tab that earlier
        // got the regular font from applySelectedTabStyle keeps it. For example, with
        // currentDayIndex at 3, tabs 0 to 3 get the light font with a headercolor bottom button
        // and a white date button, and tabs 4 to 6 turn grey. With currentDayIndex at 6 or more
        // this loop does not run. With currentDayIndex at -1 the first loop does not run and all
        // seven tabs turn grey.
        for (int i = currentDayIndex + 1; i < 7; i++) {
            switch (i) {
                case (0):
                    bottomWeekButton1.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton0.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (1):
                    bottomWeekButton2.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton1.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (2):
                    bottomWeekButton3.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton2.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (3):
                    bottomWeekButton4.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton3.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (4):
                    bottomWeekButton5.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton4.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (5):
                    bottomWeekButton6.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton5.setTextColor(getResources().getColor(R.color.greytext));
                    break;
                case (6):
                    bottomWeekButton7.setTextColor(getResources().getColor(R.color.greytext));
                    dayDateButton6.setTextColor(getResources().getColor(R.color.greytext));
                    break;
            }
        }
    }

    /**
     * Highlights row i of the grid, for i from 0 to 23. In each row the first and third views get
     * white text and the regular font. The second and fourth get headercolor and keep their font.
     * Not every row uses hourNCellM fields. Rows 12 to 17, 19, 22 and 23 take the dailyLabel and
     * detailLabel views in groups of four, in declaration order. For example, 12 takes dailyLabel1
     * to 4, 14 takes dailyLabel9 plus detailLabelA to C, and 23 takes detailLabelCJ to CM. Other
     * indexes are ignored. Nothing is reset, so an earlier highlight stays unless something else
     * restyles it.
     */
    private void applyItemStyle(int i) {
        // The same font file as the selected tab, so a highlighted row matches the selected day's
        // weight.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        switch (i) {
            case (0):
                hour0Cell0.setTypeface(custom_font);
                hour0Cell0.setTextColor(getResources().getColor(R.color.white));
                hour0Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour0Cell2.setTextColor(getResources().getColor(R.color.white));
                hour0Cell2.setTypeface(custom_font);
                hour0Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (1):
                hour1Cell0.setTextColor(getResources().getColor(R.color.white));
                hour1Cell0.setTypeface(custom_font);
                hour1Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour1Cell2.setTextColor(getResources().getColor(R.color.white));
                hour1Cell2.setTypeface(custom_font);
                hour1Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (2):
                hour2Cell0.setTextColor(getResources().getColor(R.color.white));
                hour2Cell0.setTypeface(custom_font);
                hour2Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour2Cell2.setTextColor(getResources().getColor(R.color.white));
                hour2Cell2.setTypeface(custom_font);
                hour2Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (3):
                hour3Cell0.setTextColor(getResources().getColor(R.color.white));
                hour3Cell0.setTypeface(custom_font);
                hour3Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour3Cell2.setTextColor(getResources().getColor(R.color.white));
                hour3Cell2.setTypeface(custom_font);
                hour3Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (4):
                hour4Cell0.setTextColor(getResources().getColor(R.color.white));
                hour4Cell0.setTypeface(custom_font);
                hour4Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour4Cell2.setTextColor(getResources().getColor(R.color.white));
                hour4Cell2.setTypeface(custom_font);
                hour4Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (5):
                hour5Cell0.setTextColor(getResources().getColor(R.color.white));
                hour5Cell0.setTypeface(custom_font);
                hour5Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour5Cell2.setTextColor(getResources().getColor(R.color.white));
                hour5Cell2.setTypeface(custom_font);
                hour5Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (6):
                hour6Cell0.setTextColor(getResources().getColor(R.color.white));
                hour6Cell0.setTypeface(custom_font);
                hour6Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour6Cell2.setTextColor(getResources().getColor(R.color.white));
                hour6Cell2.setTypeface(custom_font);
                hour6Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (7):
                hour7Cell0.setTextColor(getResources().getColor(R.color.white));
                hour7Cell0.setTypeface(custom_font);
                hour7Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour7Cell2.setTextColor(getResources().getColor(R.color.white));
                hour7Cell2.setTypeface(custom_font);
                hour7Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (8):
                hour8Cell0.setTextColor(getResources().getColor(R.color.white));
                hour8Cell0.setTypeface(custom_font);
                hour8Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour8Cell2.setTextColor(getResources().getColor(R.color.white));
                hour8Cell2.setTypeface(custom_font);
                hour8Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (9):
                hour9Cell0.setTextColor(getResources().getColor(R.color.white));
                hour9Cell0.setTypeface(custom_font);
                hour9Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour9Cell2.setTextColor(getResources().getColor(R.color.white));
                hour9Cell2.setTypeface(custom_font);
                hour9Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (10):
                hour10Cell0.setTextColor(getResources().getColor(R.color.white));
                hour10Cell0.setTypeface(custom_font);
                hour10Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour10Cell2.setTextColor(getResources().getColor(R.color.white));
                hour10Cell2.setTypeface(custom_font);
                hour10Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (11):
                hour11Cell0.setTextColor(getResources().getColor(R.color.white));
                hour11Cell0.setTypeface(custom_font);
                hour11Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour11Cell2.setTextColor(getResources().getColor(R.color.white));
                hour11Cell2.setTypeface(custom_font);
                hour11Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (12):
                dailyLabel1.setTextColor(getResources().getColor(R.color.white));
                dailyLabel1.setTypeface(custom_font);
                dailyLabel2.setTextColor(getResources().getColor(R.color.headercolor));
                dailyLabel3.setTextColor(getResources().getColor(R.color.white));
                dailyLabel3.setTypeface(custom_font);
                dailyLabel4.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (13):
                dailyLabel5.setTextColor(getResources().getColor(R.color.white));
                dailyLabel5.setTypeface(custom_font);
                dailyLabel6.setTextColor(getResources().getColor(R.color.headercolor));
                dailyLabel7.setTextColor(getResources().getColor(R.color.white));
                dailyLabel7.setTypeface(custom_font);
                dailyLabel8.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (14):
                dailyLabel9.setTextColor(getResources().getColor(R.color.white));
                dailyLabel9.setTypeface(custom_font);
                detailLabelA.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelB.setTextColor(getResources().getColor(R.color.white));
                detailLabelB.setTypeface(custom_font);
                detailLabelC.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (15):
                detailLabelD.setTextColor(getResources().getColor(R.color.white));
                detailLabelD.setTypeface(custom_font);
                detailLabelE.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelF.setTextColor(getResources().getColor(R.color.white));
                detailLabelF.setTypeface(custom_font);
                detailLabelG.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (16):
                detailLabelH.setTextColor(getResources().getColor(R.color.white));
                detailLabelH.setTypeface(custom_font);
                detailLabelI.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelJ.setTextColor(getResources().getColor(R.color.white));
                detailLabelJ.setTypeface(custom_font);
                detailLabelK.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (17):
                detailLabelL.setTextColor(getResources().getColor(R.color.white));
                detailLabelL.setTypeface(custom_font);
                detailLabelM.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelN.setTextColor(getResources().getColor(R.color.white));
                detailLabelN.setTypeface(custom_font);
                detailLabelO.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            // Row 18 has only three hour18 cells. detailLabelCA fills the fourth slot and gets the
            // headercolor used for that slot in every row.
            case (18):
                hour18Cell0.setTextColor(getResources().getColor(R.color.white));
                hour18Cell0.setTypeface(custom_font);
                hour18Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour18Cell2.setTextColor(getResources().getColor(R.color.white));
                hour18Cell2.setTypeface(custom_font);

                detailLabelCA.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (19):
                detailLabelCB.setTextColor(getResources().getColor(R.color.white));
                detailLabelCB.setTypeface(custom_font);
                detailLabelCC.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelCD.setTextColor(getResources().getColor(R.color.white));
                detailLabelCD.setTypeface(custom_font);
                detailLabelCE.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (20):
                hour20Cell0.setTextColor(getResources().getColor(R.color.white));
                hour20Cell0.setTypeface(custom_font);
                hour20Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour20Cell2.setTextColor(getResources().getColor(R.color.white));
                hour20Cell2.setTypeface(custom_font);
                hour20Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (21):
                hour21Cell0.setTextColor(getResources().getColor(R.color.white));
                hour21Cell0.setTypeface(custom_font);
                hour21Cell1.setTextColor(getResources().getColor(R.color.headercolor));
                hour21Cell2.setTextColor(getResources().getColor(R.color.white));
                hour21Cell2.setTypeface(custom_font);
                hour21Cell3.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (22):
                detailLabelCF.setTextColor(getResources().getColor(R.color.white));
                detailLabelCF.setTypeface(custom_font);
                detailLabelCG.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelCH.setTextColor(getResources().getColor(R.color.white));
                detailLabelCH.setTypeface(custom_font);
                detailLabelCI.setTextColor(getResources().getColor(R.color.headercolor));
                break;
            case (23):
                detailLabelCJ.setTextColor(getResources().getColor(R.color.white));
                detailLabelCJ.setTypeface(custom_font);
                detailLabelCK.setTextColor(getResources().getColor(R.color.headercolor));
                detailLabelCL.setTextColor(getResources().getColor(R.color.white));
                detailLabelCL.setTypeface(custom_font);
                detailLabelCM.setTextColor(getResources().getColor(R.color.headercolor));
                break;

        }
    }
}
