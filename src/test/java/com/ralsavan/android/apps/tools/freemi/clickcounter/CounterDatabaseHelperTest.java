/*
 * Checks the database helper's daily and monthly totals and its schema upgrades. Totals are read
 * back through Fixtures, using SQLite date functions for the local today and this month. Old
 * databases are built by hand at the helper's file path with a chosen version, and the next helper
 * opening upgrades them.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.clickcounter.ui.CounterDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class CounterDatabaseHelperTest {
    /**
     * The version-one counter table has no IS_FAVORITE column, which the upgrade tests expect the
     * upgrade to add.
     */
    private static final String COUNTER_TABLE_V1 = "CREATE TABLE counter_table ( ID INTEGER PRIMARY KEY AUTOINCREMENT, COUNTER_NAME TEXT,"
            + " COUNTER INTEGER, IS_VOLUME_UP INTEGER, IS_VOLUME_DOWN INTEGER, IS_SOUND_ON INTEGER, IS_VIBRATE_ON INTEGER )";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns -1 when the counter has no row for today.
     */
    private long today(long id) {
        return Fixtures.number(context, "SELECT COUNTER_VALUE FROM counter_daily_table WHERE COUNTER_ID = ? AND DATE = DATE('now', 'localtime')", id);
    }

    private long thisMonth(long id) {
        return Fixtures.number(context, "SELECT COUNTER_VALUE FROM counter_monthly_table WHERE COUNTER_ID = ?"
                + " AND MONTH = CAST(strftime('%m', 'now', 'localtime') AS INTEGER) AND YEAR = strftime('%Y', 'now', 'localtime')", id);
    }

    /**
     * Trace: -3 on an empty total stays 0. Then +5 and -2 give 3, and -10 from 3 clamps to 0.
     * Steps for the other counter land in its own rows and stay at 4.
     */
    @Test
    public void updateCounterValueAddsStepsToTodayAndThisMonthAndClampsAtZero() {
        CounterDatabaseHelper helper = new CounterDatabaseHelper(context);
        long id = Fixtures.addCounter(context, "Steps", 0);
        long other = Fixtures.addCounter(context, "Other", 0);

        helper.updateCounterValue(id, -3);
        assertEquals(0, today(id));
        assertEquals(0, thisMonth(id));
        helper.updateCounterValue(id, 5);
        helper.updateCounterValue(id, -2);
        helper.updateCounterValue(other, 4);
        assertEquals(3, today(id));
        assertEquals(3, thisMonth(id));
        helper.updateCounterValue(id, -10);
        assertEquals(0, today(id));
        assertEquals(0, thisMonth(id));
        assertEquals(4, today(other));
    }

    /**
     * Must run before any helper opens the file, so the helper sees the given version and runs its
     * upgrade instead of creating a new schema.
     */
    private void openOldDatabase(int version, String... statements) {
        File path = context.getDatabasePath("tsf_clickcounter_db");
        path.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            for (String statement : statements) {
                old.execSQL(statement);
            }
            old.setVersion(version);
        }
    }

    @Test
    public void upgradeFromVersionOneAddsTheStatisticsTablesAndFavouriteKeepingCounters() {
        openOldDatabase(1, COUNTER_TABLE_V1, "INSERT INTO counter_table (COUNTER_NAME, COUNTER) VALUES ('Kept', 12)");

        // Opening the helper upgrades the version-one file. Counter 1 then gets new daily and
        // monthly rows of 4, while its stored count of 12 is untouched.
        new CounterDatabaseHelper(context).updateCounterValue(1, 4);
        assertEquals(12, Fixtures.number(context, "SELECT COUNTER FROM counter_table WHERE COUNTER_NAME = ?", "Kept"));
        assertEquals(0, Fixtures.number(context, "SELECT IS_FAVORITE FROM counter_table WHERE ID = ?", 1));
        assertEquals(4, today(1));
        assertEquals(4, thisMonth(1));
    }

    @Test
    public void upgradeFromVersionTwoAddsFavouriteKeepingCountersAndTotals() {
        openOldDatabase(2, COUNTER_TABLE_V1, "INSERT INTO counter_table (COUNTER_NAME, COUNTER) VALUES ('Kept', 7)",
                "CREATE TABLE counter_daily_table ( ID INTEGER PRIMARY KEY AUTOINCREMENT, COUNTER_ID INTEGER, DATE TEXT, COUNTER_VALUE INTEGER )",
                "CREATE TABLE counter_monthly_table ( ID INTEGER PRIMARY KEY AUTOINCREMENT, COUNTER_ID INTEGER, MONTH INTEGER, YEAR TEXT, COUNTER_VALUE INTEGER )",
                "INSERT INTO counter_daily_table (COUNTER_ID, DATE, COUNTER_VALUE) VALUES (1, DATE('now', 'localtime'), 6)");

        // The first Fixtures query opens the helper and so triggers the upgrade from version two.
        // The existing daily row of 6 for today must survive it.
        assertEquals(0, Fixtures.number(context, "SELECT IS_FAVORITE FROM counter_table WHERE COUNTER_NAME = ?", "Kept"));
        assertEquals(7, Fixtures.number(context, "SELECT COUNTER FROM counter_table WHERE ID = ?", 1));
        assertEquals(6, today(1));
    }
}
