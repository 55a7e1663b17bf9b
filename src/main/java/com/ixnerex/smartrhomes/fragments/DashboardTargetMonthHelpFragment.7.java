package com.ixnerex.smartrhomes.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.component.TouchBarCommunicator;
import com.ixnerex.smartrhomes.util.DashboardHandlerInterface;
import com.ixnerex.smartrhomes.util.SettingsHandlerInterface;
import com.ixnerex.smartrhomes.util.TicketHandlerInteface;

/**
 * Fragment that shows a 24-hour grid where each hour owns four TextViews. Hours 0–11, 20 and 21
 * use hourNCellM fields. Hours 12–19, 22 and 23 borrow the dailyLabel and detailLabel fields, so
 * the field names do not tell you the hour.
 */
public class DashboardTargetMonthHelpFragment extends Fragment implements
		TouchBarCommunicator, DashboardHandlerInterface, SettingsHandlerInterface, TicketHandlerInteface {

	/**
	 * Supplies the assets for the typeface in updateHourColors. It must be set before that method
	 * runs with currentHour of 0 or more, because the second loop then runs at least once.
	 */
	private Activity activity;

	/**
	 * A–C are cells 1–3 of hour 14, D–G are hour 15, H–K are hour 16 and L–O are hour 17.
	 */
	private TextView detailLabelA, detailLabelB, detailLabelC, detailLabelD,
			detailLabelE, detailLabelF, detailLabelG, detailLabelH,
			detailLabelI, detailLabelJ, detailLabelK, detailLabelL,
			detailLabelM, detailLabelN, detailLabelO;

	/**
	 * CA is cell 3 of hour 18. CB–CE are hour 19, CF–CI are hour 22 and CJ–CM are hour 23.
	 */
	private TextView detailLabelCB, detailLabelCA,detailLabelCC, detailLabelCD,
			detailLabelCE,detailLabelCF, detailLabelCG, detailLabelCH,
			detailLabelCI,detailLabelCJ, detailLabelCK, detailLabelCL,
			detailLabelCM;

	/**
	 * Only three cells are declared for hour 18. Its fourth cell is detailLabelCA.
	 */
	private TextView hour18Cell0, hour18Cell1, hour18Cell2;

	TextView amountLabel;

	TextView hour2Cell0, hour2Cell3, hour10Cell1, hour10Cell0, hour10Cell3;

	/**
	 * 1–4 are hour 12 and 5–8 are hour 13. 9 is cell 0 of hour 14, whose other three cells are
	 * detailLabelA–C.
	 */
	private TextView dailyLabel1, dailyLabel2, dailyLabel4, dailyLabel5,
			dailyLabel7, dailyLabel9, dailyLabel6, dailyLabel3, dailyLabel8;

	// Hour cells
	TextView hour0Cell0, hour0Cell1, hour0Cell2, hour0Cell3, hour1Cell0,
			hour1Cell1, hour1Cell2, hour1Cell3, hour2Cell1, hour2Cell2,
			hour3Cell0, hour3Cell1, hour3Cell2, hour3Cell3, hour4Cell0,
			hour4Cell1, hour4Cell2, hour4Cell3;

	TextView hour5Cell0, hour5Cell1, hour5Cell2, hour5Cell3, hour6Cell0,
			hour6Cell1, hour6Cell2, hour6Cell3, hour7Cell0, hour7Cell1,
			hour7Cell2, hour7Cell3, hour8Cell0, hour8Cell1, hour8Cell2,
			hour8Cell3, hour9Cell0, hour9Cell1, hour9Cell2, hour9Cell3;

	TextView hour10Cell2, hour11Cell0, hour11Cell1, hour11Cell2, hour11Cell3;

	private TextView  hour20Cell0, hour20Cell1,
			hour20Cell2, hour20Cell3, hour21Cell0, hour21Cell1, hour21Cell2,
			hour21Cell3;

	HorizontalScrollView hourScroll;

	/**
	 * Expected to be 0–23. Below 0, every hour is greyed and none is highlighted. Above 23, every
	 * hour is highlighted and none is greyed. Values outside the range match no switch case, so
	 * they never throw.
	 */
	int currentHour = 0;
	/**
	 * Restyles all 24 rows from currentHour. The order of the two loops matters. The current hour
	 * is greyed by the first loop and then overwritten by the second. Swapping the loops would
	 * leave the current hour grey. Example: with currentHour = 5, hours 5–23 are greyed, then
	 * hours 0–5 are restyled, so 0–5 end highlighted and 6–23 stay grey. Every view listed here
	 * must already be bound and the fragment must be attached, since getResources() needs a
	 * context. A null cell throws only when the loop reaches its hour.
	 */
	private void updateHourColors() {

		// Grey out the cells from the current hour onward.
		for (int i = currentHour; i < 24; i++) {
			// Every case sets all four cells of one hour, so a row is never left half grey. New
			// cells for an hour must be added both here and in the matching case of the second
			// switch.
			switch (i) {
			case 0:
				hour0Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour0Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour0Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour0Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 1:
				hour1Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour1Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour1Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour1Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 2:
				hour2Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour2Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour2Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour2Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 3:
				hour3Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour3Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour3Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour3Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 4:
				hour4Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour4Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour4Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour4Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 5:
				hour5Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour5Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour5Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour5Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 6:
				hour6Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour6Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour6Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour6Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 7:
				hour7Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour7Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour7Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour7Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 8:
				hour8Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour8Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour8Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour8Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 9:
				hour9Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour9Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour9Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour9Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 10:
				hour10Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour10Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour10Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour10Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 11:
				hour11Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour11Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour11Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour11Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			// From here on the four cells of an hour come from the dailyLabel and detailLabel
			// fields. Keep the same four views per hour in both switches, or a row will mix grey
			// and highlighted text.
			case 12:
				dailyLabel1.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel2.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel3.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel4.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 13:
				dailyLabel5.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel6.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel7.setTextColor(getResources().getColor(
						R.color.greytext));
				dailyLabel8.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			// Hour 14 straddles the two label groups: dailyLabel9 first, then detailLabelA–C.
			case 14:
				dailyLabel9.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelA.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelB.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelC.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 15:
				detailLabelD.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelE.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelF.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelG.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 16:
				detailLabelH.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelI.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelJ.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelK.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 17:
				detailLabelL.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelM.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelN.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelO.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			// The fourth cell of hour 18 is detailLabelCA, not an hour18Cell3.
			case 18:
				hour18Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour18Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour18Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCA.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 19:
				detailLabelCB.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCC.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCD.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCE.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 20:
				hour20Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour20Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour20Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour20Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 21:
				hour21Cell0.setTextColor(getResources().getColor(
						R.color.greytext));
				hour21Cell1.setTextColor(getResources().getColor(
						R.color.greytext));
				hour21Cell2.setTextColor(getResources().getColor(
						R.color.greytext));
				hour21Cell3.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 22:
				detailLabelCF.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCG.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCH.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCI.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			case 23:
				detailLabelCJ.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCK.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCL.setTextColor(getResources().getColor(
						R.color.greytext));
				detailLabelCM.setTextColor(getResources().getColor(
						R.color.greytext));
				break;
			}
		}

		// Highlight the cells up to and including the current hour.
		for (int i = 0; i <= currentHour; i++) {
			// Greying in the first loop changes only colour. Once a cell has this light typeface
			// it keeps it even if a later call with a smaller currentHour turns it grey again.
			Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
					"fonts/roboto_light.ttf");
			// Within each hour, cells 0 and 1 turn white and cells 2 and 3 turn headercolor. Only
			// cells 0 and 2 get the typeface, so cells 1 and 3 keep whatever typeface the layout
			// gave them.
			switch (i) {
			case 0:
				hour0Cell0.setTypeface(typeface);
				hour0Cell2.setTypeface(typeface);
				hour0Cell0.setTextColor(getResources().getColor(R.color.white));
				hour0Cell1.setTextColor(getResources().getColor(R.color.white));
				hour0Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour0Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 1:
				hour1Cell0.setTypeface(typeface);
				hour1Cell2.setTypeface(typeface);
				hour1Cell0.setTextColor(getResources().getColor(R.color.white));
				hour1Cell1.setTextColor(getResources().getColor(R.color.white));
				hour1Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour1Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 2:
				hour2Cell0.setTypeface(typeface);
				hour2Cell2.setTypeface(typeface);
				hour2Cell0.setTextColor(getResources().getColor(R.color.white));
				hour2Cell1.setTextColor(getResources().getColor(R.color.white));
				hour2Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour2Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 3:
				hour3Cell0.setTypeface(typeface);
				hour3Cell2.setTypeface(typeface);
				hour3Cell0.setTextColor(getResources().getColor(R.color.white));
				hour3Cell1.setTextColor(getResources().getColor(R.color.white));
				hour3Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour3Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 4:
				hour4Cell0.setTypeface(typeface);
				hour4Cell2.setTypeface(typeface);
				hour4Cell0.setTextColor(getResources().getColor(R.color.white));
				hour4Cell1.setTextColor(getResources().getColor(R.color.white));
				hour4Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour4Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 5:
				hour5Cell0.setTypeface(typeface);
				hour5Cell2.setTypeface(typeface);
				hour5Cell0.setTextColor(getResources().getColor(R.color.white));
				hour5Cell1.setTextColor(getResources().getColor(R.color.white));
				hour5Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour5Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 6:
				hour6Cell0.setTypeface(typeface);
				hour6Cell2.setTypeface(typeface);
				hour6Cell0.setTextColor(getResources().getColor(R.color.white));
				hour6Cell1.setTextColor(getResources().getColor(R.color.white));
				hour6Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour6Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 7:
				hour7Cell0.setTypeface(typeface);
				hour7Cell2.setTypeface(typeface);
				hour7Cell0.setTextColor(getResources().getColor(R.color.white));
				hour7Cell1.setTextColor(getResources().getColor(R.color.white));
				hour7Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour7Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 8:
				hour8Cell0.setTypeface(typeface);
				hour8Cell2.setTypeface(typeface);
				hour8Cell0.setTextColor(getResources().getColor(R.color.white));
				hour8Cell1.setTextColor(getResources().getColor(R.color.white));
				hour8Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour8Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 9:
				hour9Cell0.setTypeface(typeface);
				hour9Cell2.setTypeface(typeface);
				hour9Cell0.setTextColor(getResources().getColor(R.color.white));
				hour9Cell1.setTextColor(getResources().getColor(R.color.white));
				hour9Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour9Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 10:
				hour10Cell0.setTypeface(typeface);
				hour10Cell2.setTypeface(typeface);
				hour10Cell0.setTextColor(getResources().getColor(R.color.white));
				hour10Cell1.setTextColor(getResources().getColor(R.color.white));
				hour10Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour10Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 11:
				hour11Cell0.setTypeface(typeface);
				hour11Cell2.setTypeface(typeface);
				hour11Cell0.setTextColor(getResources().getColor(R.color.white));
				hour11Cell1.setTextColor(getResources().getColor(R.color.white));
				hour11Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour11Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			// Same slot pattern as the hour cells. dailyLabel1 and 3 take the typeface, 1 and 2
			// are white, and 3 and 4 are headercolor. Note that dailyLabel3 is a slot-2 cell, not
			// slot 1.
			case 12:
				dailyLabel1.setTypeface(typeface);
				dailyLabel3.setTypeface(typeface);
				dailyLabel1.setTextColor(getResources().getColor(R.color.white));
				dailyLabel2.setTextColor(getResources().getColor(R.color.white));
				dailyLabel3.setTextColor(getResources().getColor(
						R.color.headercolor));
				dailyLabel4.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 13:
				dailyLabel5.setTypeface(typeface);
				dailyLabel7.setTypeface(typeface);
				dailyLabel5.setTextColor(getResources().getColor(R.color.white));
				dailyLabel6.setTextColor(getResources().getColor(R.color.white));
				dailyLabel7.setTextColor(getResources().getColor(
						R.color.headercolor));
				dailyLabel8.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			// Slot 0 is dailyLabel9 and the rest are detailLabelA–C. The typeface goes on
			// dailyLabel9 and detailLabelB, matching slots 0 and 2.
			case 14:
				dailyLabel9.setTypeface(typeface);
				detailLabelB.setTypeface(typeface);
				dailyLabel9.setTextColor(getResources().getColor(R.color.white));
				detailLabelA.setTextColor(getResources().getColor(R.color.white));
				detailLabelB.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelC.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 15:
				detailLabelD.setTypeface(typeface);
				detailLabelF.setTypeface(typeface);
				detailLabelD.setTextColor(getResources().getColor(R.color.white));
				detailLabelE.setTextColor(getResources().getColor(R.color.white));
				detailLabelF.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelG.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 16:
				detailLabelH.setTypeface(typeface);
				detailLabelJ.setTypeface(typeface);
				detailLabelH.setTextColor(getResources().getColor(R.color.white));
				detailLabelI.setTextColor(getResources().getColor(R.color.white));
				detailLabelJ.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelK.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 17:
				detailLabelL.setTypeface(typeface);
				detailLabelN.setTypeface(typeface);
				detailLabelL.setTextColor(getResources().getColor(R.color.white));
				detailLabelM.setTextColor(getResources().getColor(R.color.white));
				detailLabelN.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelO.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			// detailLabelCA sits in slot 3 here, so it becomes headercolor and gets no typeface,
			// like the other slot-3 cells.
			case 18:
				hour18Cell0.setTypeface(typeface);
				hour18Cell2.setTypeface(typeface);
				hour18Cell0
						.setTextColor(getResources().getColor(R.color.white));
				hour18Cell1
						.setTextColor(getResources().getColor(R.color.white));
				hour18Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCA.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			// CB–CE follow the usual slots. CB and CD take the typeface, CB and CC are white, and
			// CD and CE are headercolor.
			case 19:
				detailLabelCB.setTypeface(typeface);
				detailLabelCD.setTypeface(typeface);
				detailLabelCB.setTextColor(getResources().getColor(R.color.white));
				detailLabelCC.setTextColor(getResources().getColor(R.color.white));
				detailLabelCD.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCE.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 20:
				hour20Cell0.setTypeface(typeface);
				hour20Cell2.setTypeface(typeface);
				hour20Cell0.setTextColor(getResources().getColor(R.color.white));
				hour20Cell1.setTextColor(getResources().getColor(R.color.white));
				hour20Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour20Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 21:
				hour21Cell0.setTypeface(typeface);
				hour21Cell2.setTypeface(typeface);
				hour21Cell0.setTextColor(getResources().getColor(R.color.white));
				hour21Cell1.setTextColor(getResources().getColor(R.color.white));
				hour21Cell2.setTextColor(getResources().getColor(
						R.color.headercolor));
				hour21Cell3.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 22:
				detailLabelCF.setTypeface(typeface);
				detailLabelCH.setTypeface(typeface);
				detailLabelCF.setTextColor(getResources().getColor(R.color.white));
				detailLabelCG.setTextColor(getResources().getColor(R.color.white));
				detailLabelCH.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCI.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			case 23:
				detailLabelCJ.setTypeface(typeface);
				detailLabelCL.setTypeface(typeface);
				detailLabelCJ.setTextColor(getResources().getColor(R.color.white));
				detailLabelCK.setTextColor(getResources().getColor(R.color.white));
				detailLabelCL.setTextColor(getResources().getColor(
						R.color.headercolor));
				detailLabelCM.setTextColor(getResources().getColor(
						R.color.headercolor));
				break;
			}

		}

	}

}
