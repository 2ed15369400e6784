/*
 * Tests the two report screens by inserting rows straight into the daily and monthly tables
 * through Fixtures, building each activity, and reading each chart's first data set back as
 * "label=value" text. Expected dates come from SQLite's local 'now' and from Calendar, so they
 * follow the day the test runs. Rows must be inserted before the activity is set up, because the
 * charts are checked right after setup.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.Calendar;

import app.clickcounter.ui.CounterChartFragment;
import app.clickcounter.ui.DailyChartFragment;
import app.clickcounter.ui.MonthlyChartFragment;
import app.clickcounter.ui.SixMonthChartFragment;
import app.clickcounter.ui.TabsPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Both take the same "-N month" modifier, applied after 'start of month'. From the first day,
     * stepping back never overflows: from March 31, "-1 month" alone can normalize back into
     * March, while from March 1 it gives February.
     */
    private static final String MONTH = "CAST(strftime('%m', 'now', 'localtime', 'start of month', ?) AS INTEGER)";
    private static final String YEAR = "strftime('%Y', 'now', 'localtime', 'start of month', ?)";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * daysAgo becomes an SQLite modifier such as "-6 day", so the stored DATE is that many local
     * days before today.
     */
    private void daily(long id, int daysAgo, int value) {
        Fixtures.exec(context, "INSERT INTO counter_daily_table (COUNTER_ID, DATE, COUNTER_VALUE) VALUES (?, DATE('now', 'localtime', ?), ?)",
                id, -daysAgo + " day", value);
    }

    /**
     * The one "-N month" string is bound twice, once for MONTH and once for YEAR, so both columns
     * describe the same calendar month.
     */
    private void monthly(long id, int monthsAgo, int value) {
        Fixtures.exec(context, "INSERT INTO counter_monthly_table (COUNTER_ID, MONTH, YEAR, COUNTER_VALUE) VALUES (?, " + MONTH + ", " + YEAR + ", ?)",
                id, -monthsAgo + " month", -monthsAgo + " month", value);
    }

    /** Each bar or point as "label=value", in chart order. */
    private static String shown(Chart<?> chart) {
        // Only data set 0 is read. Each label comes from the x-axis formatter called with the
        // entry index i, which assumes entries sit at x = 0, 1, 2 and so on. Values are cut to
        // int, giving text such as "2024-05-01=5".
        IDataSet<?> set = chart.getData().getDataSetByIndex(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            text.append(chart.getXAxis().getValueFormatter().getFormattedValue(i)).append('=').append((int) set.getEntryForIndex(i).getY()).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Uses the same DATE expression as daily(), so expected labels share the stored rows' clock
     * and format.
     */
    private String date(int daysAgo) {
        return Fixtures.text(context, "SELECT DATE('now', 'localtime', ?)", -daysAgo + " day");
    }

    @Test
    public void counterReportChartsTheLastSevenDaysAndSixMonths() {
        long id = Fixtures.addCounter(context, "Run", 0);
        // Rows 0 and 6 days back fall in the seven-day window. The row 7 days back lies outside it
        // and must not appear.
        daily(id, 0, 5);
        daily(id, 6, 2);
        daily(id, 7, 9);
        // Offsets 0 and 2 are inside the six months (offsets 0 to 5). The row 6 months back is
        // outside.
        monthly(id, 0, 30);
        monthly(id, 2, 12);
        monthly(id, 6, 99);
        CounterReport report = Robolectric.buildActivity(CounterReport.class,
                new Intent(context, CounterReport.class).putExtra("CounterId", id)).setup().get();
        assertEquals("Last seven days", report.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Last six months", report.tabLayout.getTabAt(1).getText().toString());
        TabsPagerAdapter adapter = (TabsPagerAdapter) report.viewPager.getAdapter();

        String days = shown(((CounterChartFragment) adapter.getItem(0)).chart);
        // The days between the two stored rows must show 0, so the chart fills gaps. The oldest
        // day comes first and today last.
        assertEquals(date(6) + "=2 " + date(5) + "=0 " + date(4) + "=0 " + date(3) + "=0 " + date(2) + "=0 " + date(1) + "=0 " + date(0) + "=5", days);

        // Indexed by Calendar.MONTH, which is 0 for January.
        String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
        StringBuilder months = new StringBuilder();
        // Ordered oldest to newest: index 5 is this month (30) and index 3 is two months back
        // (12).
        int[] values = {0, 0, 0, 12, 0, 30};
        for (int i = 0; i < 6; i++) {
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            // i - 5 runs from -5 to 0. Setting the day to 1 first keeps the month arithmetic from
            // skipping a shorter month when today is, say, the 31st.
            month.add(Calendar.MONTH, i - 5);
            months.append(names[month.get(Calendar.MONTH)]).append(' ').append(month.get(Calendar.YEAR)).append('=').append(values[i]).append(' ');
        }
        assertEquals(months.toString().trim(), shown(((SixMonthChartFragment) adapter.getItem(1)).barChart));

        // Views created again, as after the back stack, show the same points.
        report.getSupportFragmentManager().beginTransaction().detach(adapter.getItem(0)).detach(adapter.getItem(1)).commitNow();
        // Reattaching rebuilds both fragments' views. The text read afterwards must equal the text
        // captured before detaching.
        report.getSupportFragmentManager().beginTransaction().attach(adapter.getItem(0)).attach(adapter.getItem(1)).commitNow();
        assertEquals(days, shown(((CounterChartFragment) adapter.getItem(0)).chart));
        assertEquals(months.toString().trim(), shown(((SixMonthChartFragment) adapter.getItem(1)).barChart));
    }

    @Test
    public void allCountersReportShowsTheTenHighestTotalsByName() {
        // Counter Ci gets i*10 today and i this month, so C1 has the lowest totals in both charts.
        for (int i = 1; i <= 11; i++) {
            long id = Fixtures.addCounter(context, "C" + i, 0);
            daily(id, 0, i * 10);
            monthly(id, 0, i);
        }
        CounterReportDaily report = Robolectric.buildActivity(CounterReportDaily.class).setup().get();
        assertEquals("Today", report.tabLayout.getTabAt(0).getText().toString());
        assertEquals("This month", report.tabLayout.getTabAt(1).getText().toString());
        TabsPagerAdapter adapter = (TabsPagerAdapter) report.viewPager.getAdapter();

        // Only ten bars appear, highest first and labelled by counter name. C1 is the one dropped.
        assertEquals("C11=110 C10=100 C9=90 C8=80 C7=70 C6=60 C5=50 C4=40 C3=30 C2=20",
                shown(((DailyChartFragment) adapter.getItem(0)).barChart));
        assertEquals("C11=11 C10=10 C9=9 C8=8 C7=7 C6=6 C5=5 C4=4 C3=3 C2=2",
                shown(((MonthlyChartFragment) adapter.getItem(1)).barChart));
    }

    @Test
    public void reportMenusHideTheEntriesOfTheirOwnScreens() {
        CounterReport report = Robolectric.buildActivity(CounterReport.class).setup().get();
        // onCreateOptionsMenu is called directly on a RoboMenu so that each item's visibility can
        // be read back.
        Menu menu = new RoboMenu(report);
        assertTrue(report.onCreateOptionsMenu(menu));
        assertFalse(menu.findItem(R.id.report_menu).isVisible());
        assertFalse(menu.findItem(R.id.about_menu).isVisible());
        assertTrue(menu.findItem(R.id.favorite_menu).isVisible());

        CounterReportDaily daily = Robolectric.buildActivity(CounterReportDaily.class).setup().get();
        Menu counterMenu = new RoboMenu(daily);
        assertTrue(daily.onCreateOptionsMenu(counterMenu));
        // The all-counters screen hides its own about entry but keeps the edit entry.
        assertFalse(counterMenu.findItem(R.id.about_counter_menu).isVisible());
        assertTrue(counterMenu.findItem(R.id.edit_counter).isVisible());
    }
}
