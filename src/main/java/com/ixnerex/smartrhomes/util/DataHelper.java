/*
 * SQLiteOpenHelper over six tables that storeApartments and storeHourlyOfDate fill and the getters
 * read. Each public method opens the database, runs its queries and closes it before returning;
 * the private static helpers take an already open db and leave it open. Multi-row writes run in
 * one transaction, so a JSONException halfway leaves the earlier contents untouched. Readings are
 * keyed by meter and date, plus hour for hourly rows, and replace() overwrites a repeated key, so
 * storing the same day twice keeps the newer figure.
 */
package com.ixnerex.smartrhomes.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.DashDataDates;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of what the server sent: apartments (with their bill and daily target),
 * meters, daily and hourly readings in litres, tariff slabs and alarms. Readings are looked up by
 * the keys the screens build: "meterId-yyyy-MM-dd" for a day and "meterId-yyyy-MM-dd-H" for an
 * hour (H unpadded, 0 to 23). A reading that is not stored counts as 0 litres.
 */
public class DataHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file in the app's private database directory.
     */
    private static final String DATABASE_NAME = "smartrhomes.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Cheap to construct: nothing is opened until getReadableDatabase or getWritableDatabase is
     * called.
     */
    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // apartments.id is the server's id, so replace() overwrites an apartment in place.
        db.execSQL("CREATE TABLE apartments (id INTEGER PRIMARY KEY, name TEXT, society TEXT, target INTEGER,"
                + " bill_amount REAL, bill_date TEXT, bill_paid TEXT, currency_symbol TEXT, currency_text TEXT, unit_text TEXT)");
        db.execSQL("CREATE TABLE meters (id INTEGER PRIMARY KEY, apartment_id INTEGER, location_user TEXT, has_valve INTEGER)");
        // The composite keys make replace() work as insert-or-overwrite per meter and date, and,
        // for hourly_data, per meter, date and hour.
        db.execSQL("CREATE TABLE daily_data (meter_id INTEGER, date TEXT, litres REAL, PRIMARY KEY (meter_id, date))");
        db.execSQL("CREATE TABLE hourly_data (meter_id INTEGER, date TEXT, hour INTEGER, litres REAL, PRIMARY KEY (meter_id, date, hour))");
        // slabs has no key, so duplicates are avoided only because storeApartments deletes an
        // apartment's slabs before inserting them. position keeps the server's order.
        db.execSQL("CREATE TABLE slabs (apartment_id INTEGER, position INTEGER, slab_kl REAL, slab_price REAL)");
        // Alarm ids are text and unique across the table, so the same id under another meter
        // overwrites the row.
        db.execSQL("CREATE TABLE alarms (id TEXT PRIMARY KEY, meter_id INTEGER, active INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }

    /**
     * Every stored apartment, by id; empty when none is stored.
     */
    public List<Apartment> loadApartments() {
        SQLiteDatabase db = getReadableDatabase();
        List<Apartment> apartments = new ArrayList<>();
        // ORDER BY id gives the same order on every call.
        Cursor cursor = db.rawQuery("SELECT * FROM apartments ORDER BY id", null);
        while (cursor.moveToNext()) {
            apartments.add(toApartment(cursor));
        }
        cursor.close();
        db.close();
        return apartments;
    }

    /**
     * The apartment with this id, or null when it is not stored.
     */
    public Apartment getApartment(int apartmentId) {
        SQLiteDatabase db = getReadableDatabase();
        Apartment apartment = null;
        // Parameters are bound as strings; SQLite converts them for comparison with the INTEGER
        // column, so the match is numeric.
        Cursor cursor = db.rawQuery("SELECT * FROM apartments WHERE id = ?", new String[]{String.valueOf(apartmentId)});
        if (cursor.moveToFirst()) {
            apartment = toApartment(cursor);
        }
        cursor.close();
        db.close();
        return apartment;
    }

    /**
     * The apartment's meters by id; empty when it has none.
     */
    public List<Meter> getMeterForApartment(int apartmentId) {
        SQLiteDatabase db = getReadableDatabase();
        List<Meter> meters = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id, location_user, has_valve FROM meters WHERE apartment_id = ? ORDER BY id",
                new String[]{String.valueOf(apartmentId)});
        while (cursor.moveToNext()) {
            // Columns by position: 0 is id, 1 is location_user and 2 is has_valve, as selected
            // above.
            meters.add(new Meter(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return meters;
    }

    /**
     * The apartment's tariff slabs in the order they apply.
     */
    public List<Slabs> getSlabs(int apartmentId) {
        SQLiteDatabase db = getReadableDatabase();
        // readSlabs returns the slabs in the position order written by storeApartments.
        List<Slabs> slabs = readSlabs(db, apartmentId);
        db.close();
        return slabs;
    }

    /**
     * Litres of a day ("meterId-yyyy-MM-dd") or of an hour ("meterId-yyyy-MM-dd-H"); 0 when not
     * stored.
     */
    public double getDaiyDataValue(String key) {
        SQLiteDatabase db = getReadableDatabase();
        double litres = readValue(db, key);
        db.close();
        return litres;
    }

    /**
     * Ids of the meter's active alarms.
     */
    public List<String> getActiveAlarmIdsforMeter(int meterId) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> ids = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id FROM alarms WHERE meter_id = ? AND active = 1 ORDER BY id",
                new String[]{String.valueOf(meterId)});
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return ids;
    }

    /**
     * True when readings of any meter of the apartment are stored.
     */
    public boolean CheckIsDataAlreadyInDBorNot(int apartmentId) {
        SQLiteDatabase db = getReadableDatabase();
        // Looks only at daily_data, through the apartment's meters, and LIMIT 1 stops at the first
        // row. An apartment whose meters have only hourly rows counts as having no data.
        Cursor cursor = db.rawQuery("SELECT 1 FROM daily_data WHERE meter_id IN (SELECT id FROM meters WHERE apartment_id = ?) LIMIT 1",
                new String[]{String.valueOf(apartmentId)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        db.close();
        return found;
    }

    /**
     * Looks up every key list of dates and fills the matching fields of the result (see
     * DashboardData). All lists given are read whatever the span (0 day, 1 week, 2 month) the
     * caller shows: the target screens read the months while showing a day.
     */
    public DashboardData getDashboardData(DashDataDates dates, int span) {
        SQLiteDatabase db = getReadableDatabase();
        DashboardData data = new DashboardData();

        // Hour numbers come from the keys, not from the rows, so a missing reading keeps its slot
        // with 0 litres.
        data.hourlySlots = hoursOf(dates.hourlydatadates);
        data.hourlydatalitres = readValues(db, dates.hourlydatadates);
        data.hourlytotal = sum(data.hourlydatalitres);
        data.hourlySlotsYday = hoursOf(dates.hourlydatayesterdaydates);
        data.hourlydatalitresyesterday = readValues(db, dates.hourlydatayesterdaydates);
        data.hourlytotalyesterday = sum(data.hourlydatalitresyesterday);
        // Pricing needs an apartment, found through the meter of the first today-hour key. With no
        // today keys, or an unknown meter, hourlycurrencytotal stays 0.
        if (!dates.hourlydatadates.isEmpty()) {
            // The part before the first '-' of a key is the meter id.
            String meterId = dates.hourlydatadates.get(0).split("-")[0];
            Cursor cursor = db.rawQuery("SELECT apartment_id FROM meters WHERE id = ?", new String[]{meterId});
            if (cursor.moveToFirst()) {
                // Only today's total is priced; the yesterday, week and month totals stay in
                // litres.
                data.hourlycurrencytotal = slabCost(readSlabs(db, cursor.getInt(0)), data.hourlytotal);
            }
            cursor.close();
        }

        data.weekldatalitres = readValues(db, dates.weekldatalitresdates);
        data.weeklytotal = sum(data.weekldatalitres);
        data.weekldatalitrespast = readValues(db, dates.weekldatalitrespastdates);
        data.weeklypasttotal = sum(data.weekldatalitrespast);

        // Each month becomes one sum, so monthdatalitres always has three entries whatever the
        // list lengths.
        data.monthdatalitres[0] = sum(readValues(db, dates.monthdatalitresdates1));
        data.monthdatalitres[1] = sum(readValues(db, dates.monthdatalitresdates2));
        data.monthdatalitres[2] = sum(readValues(db, dates.monthdatalitresdates3));
        data.monthlytotal = sum(data.monthdatalitres);
        db.close();
        return data;
    }

    /**
     * Stores the apartments of a server answer, each replacing what was stored for it before:
     * [{"id", "name", "society", "target", "currency_symbol", "currency_text", "unit_text",
     * "bill": {"amount", "date", "paid"}, "slabs": [{"kl", "price"}],
     * "meters": [{"id", "location", "has_valve", "daily": [{"date", "litres"}],
     * "hourly": [{"date", "hour", "litres"}], "alarms": [{"id", "active"}]}]}]
     */
    public void storeApartments(JSONArray apartments) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction covers all apartments: a JSONException skips setTransactionSuccessful,
        // and endTransaction then rolls back every apartment's changes.
        db.beginTransaction();
        try {
            for (int i = 0; i < apartments.length(); i++) {
                JSONObject apartment = apartments.getJSONObject(i);
                String[] apartmentId = new String[]{String.valueOf(apartment.getInt("id"))};
                // Readings and alarms are found through the meters table, so they must be deleted
                // before the meters; in the other order they would be left behind.
                String ofApartment = "meter_id IN (SELECT id FROM meters WHERE apartment_id = ?)";
                db.delete("daily_data", ofApartment, apartmentId);
                db.delete("hourly_data", ofApartment, apartmentId);
                db.delete("alarms", ofApartment, apartmentId);
                db.delete("meters", "apartment_id = ?", apartmentId);
                // Slabs are deleted and reinserted because the table has no key for replace().
                db.delete("slabs", "apartment_id = ?", apartmentId);

                // A missing "bill" object throws like any other missing key and rolls back the
                // whole answer.
                JSONObject bill = apartment.getJSONObject("bill");
                ContentValues values = new ContentValues();
                values.put("id", apartment.getInt("id"));
                values.put("name", apartment.getString("name"));
                values.put("society", apartment.getString("society"));
                values.put("target", apartment.getInt("target"));
                values.put("bill_amount", bill.getDouble("amount"));
                values.put("bill_date", bill.getString("date"));
                values.put("bill_paid", bill.getString("paid"));
                values.put("currency_symbol", apartment.getString("currency_symbol"));
                values.put("currency_text", apartment.getString("currency_text"));
                values.put("unit_text", apartment.getString("unit_text"));
                // replace() rewrites the whole apartments row, bill columns included.
                db.replace("apartments", null, values);

                JSONArray slabs = apartment.getJSONArray("slabs");
                for (int s = 0; s < slabs.length(); s++) {
                    values = new ContentValues();
                    values.put("apartment_id", apartment.getInt("id"));
                    // The index in the server's array, which readSlabs uses as the order.
                    values.put("position", s);
                    values.put("slab_kl", slabs.getJSONObject(s).getDouble("kl"));
                    values.put("slab_price", slabs.getJSONObject(s).getDouble("price"));
                    db.insert("slabs", null, values);
                }

                JSONArray meters = apartment.getJSONArray("meters");
                for (int m = 0; m < meters.length(); m++) {
                    JSONObject meter = meters.getJSONObject(m);
                    int meterId = meter.getInt("id");
                    values = new ContentValues();
                    values.put("id", meterId);
                    values.put("apartment_id", apartment.getInt("id"));
                    values.put("location_user", meter.getString("location"));
                    values.put("has_valve", meter.getInt("has_valve"));
                    // Replaced by meter id, so a meter listed under another apartment moves to it.
                    db.replace("meters", null, values);

                    JSONArray daily = meter.getJSONArray("daily");
                    for (int d = 0; d < daily.length(); d++) {
                        // A later entry for the same date overwrites an earlier one.
                        putDaily(db, meterId, daily.getJSONObject(d).getString("date"), daily.getJSONObject(d).getDouble("litres"));
                    }
                    JSONArray hourly = meter.getJSONArray("hourly");
                    for (int h = 0; h < hourly.length(); h++) {
                        JSONObject reading = hourly.getJSONObject(h);
                        putHourly(db, meterId, reading.getString("date"), reading.getInt("hour"), reading.getDouble("litres"));
                    }
                    JSONArray alarms = meter.getJSONArray("alarms");
                    for (int a = 0; a < alarms.length(); a++) {
                        values = new ContentValues();
                        values.put("id", alarms.getJSONObject(a).getString("id"));
                        values.put("meter_id", meterId);
                        // Stored as 1 or 0 to match the active = 1 query in
                        // getActiveAlarmIdsforMeter.
                        values.put("active", alarms.getJSONObject(a).getBoolean("active") ? 1 : 0);
                        db.replace("alarms", null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Stores one date's readings, [{"id": meterId, "_hourly_consumption_for_date": [24 litres]}]:
     * each meter's hours, and their sum as its day's reading.
     */
    public void storeHourlyOfDate(String date, JSONArray meters) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // All meters of the date are written in one transaction, or none of them.
        try {
            for (int m = 0; m < meters.length(); m++) {
                int meterId = meters.getJSONObject(m).getInt("id");
                JSONArray hours = meters.getJSONObject(m).getJSONArray("_hourly_consumption_for_date");
                double day = 0;
                for (int h = 0; h < hours.length(); h++) {
                    // The array index is stored as the hour, so index 0 is hour 0.
                    putHourly(db, meterId, date, h, hours.getDouble(h));
                    day += hours.getDouble(h);
                }
                // The day reading is rebuilt from these hours, replacing any stored one. Example:
                // hours of 2.0, 0.5 and 0 litres give a day of 2.5.
                putDaily(db, meterId, date, day);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Sets the stored apartment's bill: amount, date ("yyyy-MM-dd") and paid state.
     */
    public void updateBill(int apartmentId, double amount, String date, String paid) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bill_amount", amount);
        values.put("bill_date", date);
        values.put("bill_paid", paid);
        // Changes only an existing row; for an apartment not stored yet nothing is written and no
        // error is raised.
        db.update("apartments", values, "id = ?", new String[]{String.valueOf(apartmentId)});
        db.close();
    }

    private static void putDaily(SQLiteDatabase db, int meterId, String date, double litres) {
        ContentValues values = new ContentValues();
        values.put("meter_id", meterId);
        values.put("date", date);
        values.put("litres", litres);
        // replace() deletes any row with the same (meter_id, date) before inserting.
        db.replace("daily_data", null, values);
    }

    private static void putHourly(SQLiteDatabase db, int meterId, String date, int hour, double litres) {
        ContentValues values = new ContentValues();
        values.put("meter_id", meterId);
        values.put("date", date);
        values.put("hour", hour);
        values.put("litres", litres);
        // replace() deletes any row with the same (meter_id, date, hour) before inserting.
        db.replace("hourly_data", null, values);
    }

    private static Apartment toApartment(Cursor cursor) {
        // Columns are looked up by name, so SELECT * works whatever the column order;
        // getColumnIndexOrThrow throws if a column is missing.
        return new Apartment(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("society")),
                cursor.getInt(cursor.getColumnIndexOrThrow("target")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("bill_amount")),
                cursor.getString(cursor.getColumnIndexOrThrow("bill_date")),
                cursor.getString(cursor.getColumnIndexOrThrow("bill_paid")),
                cursor.getString(cursor.getColumnIndexOrThrow("currency_symbol")),
                cursor.getString(cursor.getColumnIndexOrThrow("currency_text")),
                cursor.getString(cursor.getColumnIndexOrThrow("unit_text")));
    }

    private static List<Slabs> readSlabs(SQLiteDatabase db, int apartmentId) {
        List<Slabs> slabs = new ArrayList<>();
        // Leaves db open, because the caller owns it.
        Cursor cursor = db.rawQuery("SELECT slab_kl, slab_price FROM slabs WHERE apartment_id = ? ORDER BY position",
                new String[]{String.valueOf(apartmentId)});
        while (cursor.moveToNext()) {
            slabs.add(new Slabs(cursor.getDouble(0), cursor.getDouble(1)));
        }
        cursor.close();
        return slabs;
    }

    private static double readValue(SQLiteDatabase db, String key) {
        // "7-2024-02-05" splits into 4 parts, "7-2024-02-05-9" into 5.
        String[] parts = key.split("-");
        // Rebuilds yyyy-MM-dd from parts 1 to 3; a key with fewer than four parts throws
        // ArrayIndexOutOfBoundsException.
        String date = parts[1] + "-" + parts[2] + "-" + parts[3];
        Cursor cursor;
        // Five parts means an hour key; any other count from four up reads the day table.
        if (parts.length == 5) {
            cursor = db.rawQuery("SELECT litres FROM hourly_data WHERE meter_id = ? AND date = ? AND hour = ?",
                    new String[]{parts[0], date, parts[4]});
        } else {
            cursor = db.rawQuery("SELECT litres FROM daily_data WHERE meter_id = ? AND date = ?", new String[]{parts[0], date});
        }
        // A missing row counts as 0 litres.
        double litres = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        cursor.close();
        return litres;
    }

    private static double[] readValues(SQLiteDatabase db, List<String> keys) {
        // One query per key, in key order; an empty list gives an empty array.
        double[] values = new double[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            values[i] = readValue(db, keys.get(i));
        }
        return values;
    }

    private static int[] hoursOf(List<String> hourKeys) {
        int[] hours = new int[hourKeys.size()];
        for (int i = 0; i < hourKeys.size(); i++) {
            // The fifth part of "meterId-yyyy-MM-dd-H" is H; a day key here has no fifth part and
            // throws.
            hours[i] = Integer.parseInt(hourKeys.get(i).split("-")[4]);
        }
        return hours;
    }

    private static double sum(double[] values) {
        // 0 for an empty array.
        double total = 0;
        for (double v : values) {
            total += v;
        }
        return total;
    }

    /**
     * Prices litres in kilolitres across the slabs in order: slab i charges its price for at most
     * the next slab's kilolitres, the last slab for whatever is left (as the dashboard does).
     */
    private static double slabCost(List<Slabs> slabs, double litres) {
        // Litres to kilolitres, since slab limits are in kl: 15000 litres becomes 15 kl.
        double kl = litres / 1000;
        double cost = 0;
        // Stops once nothing is left to charge; with no slabs the cost is 0.
        for (int i = 0; i < slabs.size() && kl > 0; i++) {
            // Example: slabs (0 kl, price 10) and (10 kl, price 20) with 15 kl. At i = 0, 15 is
            // more than 10, so 10 × 10 = 100 is charged and 5 kl remain. At i = 1, the last slab,
            // 5 × 20 = 100 is added, for a total of 200.
            if (i == slabs.size() - 1 || kl <= slabs.get(i + 1).getSlabKl()) {
                cost += kl * slabs.get(i).getSlabPrice();
                kl = 0;
            } else {
                cost += slabs.get(i + 1).getSlabKl() * slabs.get(i).getSlabPrice();
                kl -= slabs.get(i + 1).getSlabKl();
            }
        }
        return cost;
    }
}
