/*
 * Stores counters in SQLite across three tables: counter_table holds each counter's name, current
 * value and option flags, while the daily and monthly tables hold per-counter running totals keyed
 * by date or by month and year. SQLiteOpenHelper calls onCreate for a new database and onUpgrade
 * when the stored version is below DATABASE_VERSION. Callers set the absolute value with
 * setCounterValue, then pass the signed step to updateCounterValue. updateCounterValue reads the
 * local date, month and year from SQLite itself and either adds the step to an existing row or
 * inserts a new one.
 */
package app.clickcounter.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CounterDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tsf_clickcounter_db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on databases created with a lower
     * version.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String TABLE_COUNTER = "counter_table";
    private static final String TABLE_COUNTER_DAILY = "counter_daily_table";
    private static final String TABLE_COUNTER_MONTHLY = "counter_monthly_table";

    private static final String KEY_ID = "ID";
    private static final String KEY_COUNTER_NAME = "COUNTER_NAME";
    private static final String KEY_COUNTER = "COUNTER";
    private static final String KEY_IS_VOLUME_UP = "IS_VOLUME_UP";
    private static final String KEY_IS_VOLUME_DOWN = "IS_VOLUME_DOWN";
    private static final String KEY_IS_SOUND_ON = "IS_SOUND_ON";
    private static final String KEY_IS_VIBRATE_ON = "IS_VIBRATE_ON";
    private static final String KEY_IS_FAVORITE = "IS_FAVORITE";
    private static final String KEY_COUNTER_ID = "COUNTER_ID";
    private static final String KEY_CDATE = "DATE";
    private static final String KEY_CMONTH = "MONTH";
    private static final String KEY_CYEAR = "YEAR";
    /**
     * Both total tables keep their running sum in a column named COUNTER_VALUE.
     */
    private static final String KEY_CYCLE = "COUNTER_VALUE";

    public CounterDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database gets the full current schema, IS_FAVORITE included, so onUpgrade never
        // runs for it.
        String CREATE_COUNTER_TABLE = "CREATE TABLE "
                + TABLE_COUNTER + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_COUNTER_NAME + " TEXT, "
                + KEY_COUNTER + " INTEGER, "
                + KEY_IS_VOLUME_UP + " INTEGER, "
                + KEY_IS_VOLUME_DOWN + " INTEGER, "
                + KEY_IS_SOUND_ON + " INTEGER, "
                + KEY_IS_VIBRATE_ON + " INTEGER, "
                + KEY_IS_FAVORITE + " INTEGER )";

        String CREATE_COUNTER_DAILY_TABLE = "CREATE TABLE "
                + TABLE_COUNTER_DAILY + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_COUNTER_ID + " INTEGER, "
                + KEY_CDATE + " TEXT, "
                + KEY_CYCLE + " INTEGER )";

        String CREATE_COUNTER_MONTHLY_TABLE = "CREATE TABLE "
                + TABLE_COUNTER_MONTHLY + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_COUNTER_ID + " INTEGER, "
                + KEY_CMONTH + " INTEGER, "
                + KEY_CYEAR + " TEXT, "
                + KEY_CYCLE + " INTEGER )";

        db.execSQL(CREATE_COUNTER_TABLE);
        db.execSQL(CREATE_COUNTER_DAILY_TABLE);
        db.execSQL(CREATE_COUNTER_MONTHLY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 databases lack the daily and monthly tables, so the same definitions as in
        // onCreate are created here.
        if (oldVersion < 2) {

            String CREATE_COUNTER_DAILY_TABLE = "CREATE TABLE "
                    + TABLE_COUNTER_DAILY + " ( "
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_COUNTER_ID + " INTEGER, "
                    + KEY_CDATE + " TEXT, "
                    + KEY_CYCLE + " INTEGER )";

            String CREATE_COUNTER_MONTHLY_TABLE = "CREATE TABLE "
                    + TABLE_COUNTER_MONTHLY + " ( "
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_COUNTER_ID + " INTEGER, "
                    + KEY_CMONTH + " INTEGER, "
                    + KEY_CYEAR + " TEXT, "
                    + KEY_CYCLE + " INTEGER )";

            db.execSQL(CREATE_COUNTER_DAILY_TABLE);
            db.execSQL(CREATE_COUNTER_MONTHLY_TABLE);
        }
        // On any upgrade the favorite column is added with default 0, so existing counters read as
        // not favorite.
        if(newVersion > oldVersion){
            String ALTER_TAG = "ALTER TABLE " +TABLE_COUNTER + " ADD COLUMN " + KEY_IS_FAVORITE + " INTEGER DEFAULT 0 ";
            db.execSQL(ALTER_TAG);
        }
    }

    /**
     * Changes only the row whose ID matches; an unknown id changes no row.
     */
    public void setFavorite(long counterId,  int favorite){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IS_FAVORITE, favorite);

        db.update(TABLE_COUNTER, values, KEY_ID + " = " + counterId, null);
    }
    /**
     * update returns the count of changed rows, so the result is true for any non-negative count,
     * including 0 for an unknown id.
     */
    public boolean setCounterValue(long counterId, long counterValue){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COUNTER, counterValue);

        int res = db.update(TABLE_COUNTER, values, KEY_ID + " = " + counterId, null);
        if (res >= 0)
            return true;
        else
            return false;
    }

    /**
     * SQLite's DATE('now','localtime') returns local YYYY-MM-DD text, which is the exact form
     * stored in and matched against the daily table's DATE column.
     */
    public String getCurrentDate(){
        SQLiteDatabase db = this.getWritableDatabase();

        String dateQuery = "SELECT DATE('now','localtime')";

        Cursor cursor = db.rawQuery(dateQuery, null);

        String date = "";
        while (cursor.moveToNext()){
            date = cursor.getString(0);
        }
        cursor.close();
        return date;

    }

    /**
     * Precondition: a counter with this ID exists, since the cursor is read at its first row.
     */
    public String getCounterName(long counterId){
        SQLiteDatabase db = this.getWritableDatabase();

        String nameQuery = "SELECT " + KEY_COUNTER_NAME + " FROM " + TABLE_COUNTER + " WHERE " +
                KEY_ID + " = " + counterId ;

        Cursor counter = db.rawQuery(nameQuery, null);

        counter.moveToFirst();
        String name = counter.getString(counter.getColumnIndex(KEY_COUNTER_NAME));
        counter.close();
        return name;
    }

    /**
     * Returns an open cursor over every column of the matching row; the caller owns it and must
     * close it.
     */
    public Cursor getCounterCursor(long counterId){
        SQLiteDatabase db = this.getWritableDatabase();
        String counterQuery = "SELECT * FROM " + TABLE_COUNTER + " WHERE " + KEY_ID + " = " + counterId;
        Cursor counter = db.rawQuery(counterQuery, null);
        return counter;
    }

    // Adds the step to today's and this month's totals, which never drop below zero
    public void updateCounterValue(long counterId, long counterSteps){
        SQLiteDatabase db = this.getWritableDatabase();

        String currDate = getCurrentDate();
        // %m yields two digits, e.g. "03", parsed below to 3 to match the INTEGER MONTH column;
        // the year stays text and is compared quoted against the TEXT YEAR column.
        String getMonthYear = "SELECT strftime( '%m', 'now', 'localtime' ), strftime( '%Y', 'now', 'localtime') ";
        Cursor cr = db.rawQuery(getMonthYear, null);
        String month = "", year = "";
        while (cr.moveToNext()){
            month = cr.getString(0);
            year = cr.getString(1);
            Log.i("DatabaseHelper", "month "+month + " year: "+year+" date: "+currDate);
        }
        cr.close();
        int currMonth = Integer.parseInt(month);

        // Looks for today's row for this counter; the date is quoted because the DATE column is
        // TEXT.
        String checkDaily = "SELECT * FROM " + TABLE_COUNTER_DAILY + " WHERE " +
                KEY_COUNTER_ID + " = " + counterId + " AND "
                + KEY_CDATE + " = '" +currDate + "' ";

        Cursor addDailyCycle = db.rawQuery(checkDaily, null);

        // Existing row: the step is added to the stored total. Stored 5 with step -1 gives 4;
        // stored 0 with step -1 would give -1, so 0 is used. Several rows for the same key are
        // folded into one sum, and the update then writes that sum to all of them.
        if(addDailyCycle.getCount()>0){
            long totalCycleValue = counterSteps;
            int updateValue;
            ContentValues dailyCycleValues = new ContentValues();
            while (addDailyCycle.moveToNext()){
                if(totalCycleValue + addDailyCycle.getLong(addDailyCycle.getColumnIndex(KEY_CYCLE)) >= 0){
                    totalCycleValue = totalCycleValue + addDailyCycle.getLong(addDailyCycle.getColumnIndex(KEY_CYCLE));
                }else {
                    totalCycleValue = 0;
                }
            }
            dailyCycleValues.put(KEY_CYCLE, totalCycleValue);
            updateValue = db.update(TABLE_COUNTER_DAILY,
                    dailyCycleValues, KEY_COUNTER_ID + " = " + counterId + " AND " + KEY_CDATE + " = " +
                            "'" +currDate +"' ", null);

            if (updateValue >= 0) {
                Log.i("Updated* ",totalCycleValue+" to table -- 2");
            }else{
                Log.i("Not updated**",totalCycleValue+" to table -- 2");
            }
        }else{
            ContentValues dailyCycleValues = new ContentValues();
            // The first row of a day starts at the step, but a negative step starts it at 0, so a
            // decrement on a new day records 0.
            long intialValue = counterSteps < 0 ? 0 : counterSteps;
            dailyCycleValues.put(KEY_COUNTER_ID, counterId);
            dailyCycleValues.put(KEY_CDATE, currDate);
            dailyCycleValues.put(KEY_CYCLE, intialValue);
            long checkInsert = db.insert(TABLE_COUNTER_DAILY, null, dailyCycleValues);
            if (checkInsert >= 0){
                Log.i("Adding* ",counterSteps+" to table -- 2");
            }else{
                Log.i("Not Added**",counterSteps+" to table -- 2");
            }
        }
        addDailyCycle.close();

        // Same add-or-insert for the month, keyed by the integer month and the quoted year text.
        String checkCycle = "SELECT * FROM " + TABLE_COUNTER_MONTHLY + " WHERE " +
                KEY_COUNTER_ID + " = " + counterId + " AND "
                + KEY_CMONTH + " = " + currMonth + " AND " + KEY_CYEAR + " = '" + year+"'";

        Cursor addCycle = db.rawQuery(checkCycle, null);
        // First character marks the outcome and selects the log tag below
        String message;
        if (addCycle.getCount()>0){
            ContentValues cycleValues = new ContentValues();
            long totalCycleValue = counterSteps;
            while (addCycle.moveToNext()){
                if(totalCycleValue + addCycle.getLong(addCycle.getColumnIndex(KEY_CYCLE)) >= 0){
                    totalCycleValue = totalCycleValue + addCycle.getLong(addCycle.getColumnIndex(KEY_CYCLE));
                }else {
                    totalCycleValue = 0;
                }
            }
            cycleValues.put(KEY_CYCLE, totalCycleValue);
            int addedCycle = db.update(TABLE_COUNTER_MONTHLY, cycleValues, KEY_COUNTER_ID + " = " +
                    counterId + " AND " + KEY_CMONTH + " = " + currMonth + " AND " + KEY_CYEAR + " = '" +
                    year + "'", null);
            if (addedCycle >= 0){
                message = totalCycleValue+" to table -- 3";
                message = 'U' + message;
            }else{
                message = totalCycleValue+" to table -- 3";
                message = 'N' + message;
            }
        }else{
            ContentValues cycleValues = new ContentValues();
            // A month's first row also floors a negative step at 0.
            long initValue = counterSteps < 0 ? 0 : counterSteps;
            cycleValues.put(KEY_COUNTER_ID, counterId);
            cycleValues.put(KEY_CMONTH, currMonth);
            cycleValues.put(KEY_CYEAR, year);
            cycleValues.put(KEY_CYCLE, initValue);
            long status = db.insert(TABLE_COUNTER_MONTHLY, null, cycleValues);
            if(status >= 0){
                message = counterSteps + " to table -- 3";
                message = 'I' + message;
            }else{
                message = counterSteps + " to table -- 3";
                message = 'E' + message;
            }
        }
        addCycle.close();

        // subSequence(1, ...) drops the marker character, so only the amount and table label are
        // logged.
        switch (message.charAt(0)){
            case 'U': Log.i("Updated* ", message.subSequence(1,message.length()).toString());
            break;
            case 'N': Log.i("Not updated**", message.subSequence(1,message.length()).toString());
                break;
            case 'I': Log.i("Adding* ", message.subSequence(1,message.length()).toString());
                break;
            case 'E': Log.i("Not Added**", message.subSequence(1,message.length()).toString());

        }

    }
}
