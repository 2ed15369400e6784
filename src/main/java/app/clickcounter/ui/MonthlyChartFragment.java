/*
 * Charts up to ten counters with the highest totals for the current month. onCreate asks SQLite
 * for the local month and year and reads the matching monthly rows. It skips rows whose counter id
 * is -1 and fills parallel lists of values, names and bar entries. onCreateView then resolves
 * theme colours and feeds those lists to the bar chart. The lists are not cleared, so a rebuilt
 * view shows the same bars.
 */
package app.clickcounter.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthlyChartFragment extends Fragment {

    public BarChart barChart;
    public ArrayList<BarEntry> chartEntries = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Long> values = new ArrayList<>();
    /**
     * Starts as the instant of construction and stays that way if the stored current date cannot
     * be parsed.
     */
    public Date date = new Date();
    public SimpleDateFormat dateFormat;
    public String datePattern = "yyyy-MM-dd";
    public int month;
    public CounterDatabaseHelper dbHelper;
    public SharedPreferences prefs;
    public String selectedTheme;

    public MonthlyChartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get current month
        dbHelper = new CounterDatabaseHelper(requireContext().getApplicationContext());
        String currentDate = dbHelper.getCurrentDate();
        dateFormat = new SimpleDateFormat(datePattern);
        try {
            // On a parse failure the exception is swallowed, and date keeps the value it was given
            // at construction.
            date = dateFormat.parse(currentDate);
        } catch (Exception e) {
            e.getMessage();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        month = calendar.get(Calendar.MONTH);
        // Calendar months count from 0, so one is added to get 1 to 12; for example, index 2
        // becomes 3.
        month = month + 1;
        String year = String.valueOf(calendar.get(Calendar.YEAR));

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // From here on, month means this string, which hides the int field; the query below reads
        // SQLite's month, not the field.
        String month = "";
        String year1 = "";
        // strftime with localtime returns, as text from the device clock, a zero-padded two-digit
        // month such as '03' and a four-digit year, in a single row.
        Cursor cursor = db.rawQuery("SELECT strftime( '%m', 'now', 'localtime' ), strftime( '%Y', 'now', 'localtime') ", null);
        while (cursor.moveToNext()) {
            month = cursor.getString(0);
            year1 = cursor.getString(1);
        }
        cursor.close();
        // parseInt drops the padding so '03' compares as 3 against MONTH, while the year stays
        // quoted text; results come largest first, at most ten rows.
        Cursor counter = db.rawQuery("SELECT COUNTER_VALUE , COUNTER_ID FROM counter_monthly_table WHERE MONTH = " + Integer.parseInt(month) + " AND YEAR ='" + year1 + "' ORDER BY COUNTER_VALUE DESC LIMIT 10", null);
        int i = 0;
        if (counter.getCount() > 0) {
            while (counter.moveToNext()) {
                // Rows with counter id -1 are skipped and do not advance i, so bars stay at
                // contiguous x positions; for example, ids 5, -1, 7 give bars at x 0 and 1.
                if (counter.getLong(counter.getColumnIndex("COUNTER_ID")) != -1) {
                    values.add(counter.getLong(counter.getColumnIndex("COUNTER_VALUE")));
                    // The label is the counter's name looked up by id, kept at the same index as
                    // its value.
                    labels.add(dbHelper.getCounterName(counter.getLong(counter.getColumnIndex("COUNTER_ID"))));
                    chartEntries.add(new BarEntry(i, values.get(i)));
                    i++;
                }
            }
        }
        counter.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bar_graph_monthwise_top, container, false);
        prefs = requireContext().getSharedPreferences("clickcounter_tsf", Activity.MODE_PRIVATE);
        selectedTheme = prefs.getString("clickCounterTheme", "LightNormal");

        // getting attribute values from theme
        TypedValue typedValue;
        if (selectedTheme.equals("DarkNormal")) {
            typedValue = new TypedValue();
        } else {
            typedValue = new TypedValue();
        }

        Resources.Theme theme = requireContext().getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);

        theme.resolveAttribute(R.attr.colorOnPrimary, typedValue, true);

        theme.resolveAttribute(R.attr.colorSecondaryVariant, typedValue, true);
        // Each colour is copied out of the shared TypedValue right after its own resolve call,
        // since the next call overwrites data.
        int colorSecondaryVariant = typedValue.data;

        theme.resolveAttribute(R.attr.colorOnSecondary, typedValue, true);

        theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        int colorOnBackground = typedValue.data;

        barChart = view.findViewById(R.id.bar_chart_monthwise_);


        // The data set wraps the entries built in onCreate, so this method depends on onCreate
        // having run first for this instance.
        BarDataSet barDataSet = new BarDataSet(chartEntries, "Top Counter used in this month");

        barDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        barDataSet.setValueTextColor(colorOnBackground);

        barChart.getAxisLeft().setTextColor(colorOnBackground);

        barChart.getLegend().setTextColor(colorOnBackground);


        // descriptions
        Description description = new Description();
        description.setText("Counter X Current Month count ");
        description.setTextColor(colorOnBackground);
        barChart.setDescription(description);
        barChart.getAxisRight().setEnabled(false);

        BarData barData = new BarData(barDataSet);

        barChart.setData(barData);
        barChart.getAxisLeft().setGridColor(colorSecondaryVariant);
        barChart.getAxisRight().setGridColor(colorSecondaryVariant);
        XAxis xAxis = barChart
                .getXAxis();
        // Labels are indexed by bar x position, matching the order in which rows were added in
        // onCreate.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(colorOnBackground);
        xAxis.setGridColor(colorSecondaryVariant);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1.0f);
        // One label per bar, drawn at 45 degrees along the top of the chart.
        xAxis.setLabelCount(labels.size());
        xAxis.setLabelRotationAngle(45);

        barChart.animateY(2000);


        barChart.invalidate();
        return view;
    }
}
