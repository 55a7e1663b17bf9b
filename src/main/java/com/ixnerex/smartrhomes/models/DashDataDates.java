/*
 * Plain holder of key lists that a screen fills before passing it to DataHelper.getDashboardData.
 * Each list starts empty, so an unfilled list gives an empty array or a zero sum. Keys of one list
 * may name different meters, since each key is looked up on its own.
 */
package com.ixnerex.smartrhomes.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading keys DataHelper.getDashboardData looks up. A day's key is "meterId-yyyy-MM-dd", an
 * hour's key "meterId-yyyy-MM-dd-H" with the hour unpadded (0 to 23).
 */
public class DashDataDates {
    /**
     * Hour keys of today and of yesterday.
     */
    public List<String> hourlydatadates = new ArrayList<>();
    public List<String> hourlydatayesterdaydates = new ArrayList<>();
    /**
     * Day keys of this week and of the same weekdays a week earlier.
     */
    public List<String> weekldatalitresdates = new ArrayList<>();
    public List<String> weekldatalitrespastdates = new ArrayList<>();
    /**
     * Day keys of each of the three months shown, oldest first.
     */
    public List<String> monthdatalitresdates1 = new ArrayList<>();
    public List<String> monthdatalitresdates2 = new ArrayList<>();
    public List<String> monthdatalitresdates3 = new ArrayList<>();
    /**
     * Day keys the target screens read one by one through DataHelper.getDaiyDataValue.
     */
    public List<String> dailytargetdates = new ArrayList<>();
}
