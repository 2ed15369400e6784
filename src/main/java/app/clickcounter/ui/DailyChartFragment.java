package app.clickcounter.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Bar chart of up to ten counters with the highest values in counter_daily_table for today's date.
 */
public class DailyChartFragment extends Fragment {
    public BarChart barChart;
    public ArrayList<c.b.a.a.e.c_2> chartEntries = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Long> values = new ArrayList<>();
    public CounterDatabaseHelper dbHelper;
    public SharedPreferences prefs;
    public String selectedTheme;


    public DailyChartFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new Date();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.g_2 != null) {
            this.g_2.getString("param1");
            this.g_2.getString("param2");
        }
        dbHelper = new CounterDatabaseHelper(k().getApplicationContext());

        // DATE is compared as text with getCurrentDate(). Rows come highest first, so the leftmost
        // bar holds the largest count.
        String query = "SELECT COUNTER_ID , COUNTER_VALUE FROM counter_daily_table WHERE DATE = '" + dbHelper.getCurrentDate() + "' ORDER BY COUNTER_VALUE DESC LIMIT 10";
        Cursor counter;
        counter = dbHelper.getWritableDatabase().rawQuery(query, null);
        Log.d("BarGraphdaily", "counter: " + counter.getCount());
        int i = 0;
        // With no row for today, all three lists stay empty and the chart gets an empty data set.
        if (counter.getCount() > 0) {
            while (counter.moveToNext()) {
                values.add(counter.getLong(counter.getColumnIndex("COUNTER_VALUE")));

                // Each label is the counter's name, looked up by its id once per row.
                labels.add(dbHelper.getCounterName(counter.getLong(counter.getColumnIndex("COUNTER_ID"))));
                // i advances once per row together with values and labels, so values.get(i) is
                // this row's value and bar i matches label i.
                chartEntries.add(new c.b.a.a.e.c_2(i, values.get(i).longValue()));
                i++;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bar_graph_daily_top, container, false);
        // Data is loaded in onCreate; this method only styles the chart and attaches the data.
        prefs = k().getSharedPreferences("clickcounter_tsf", Activity.MODE_PRIVATE);
        selectedTheme = prefs.getString("clickCounterTheme", "LightNormal");

        // getting attribute values from theme
        TypedValue typedValue;
        if (selectedTheme.equals("DarkNormal")) {
            typedValue = new TypedValue();
        } else {
            typedValue = new TypedValue();
        }

        Resources.Theme theme = k().getTheme();
        // The shared TypedValue is overwritten by each resolveAttribute, so colours are read right
        // after the call that sets them.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);

        theme.resolveAttribute(R.attr.colorOnPrimary, typedValue, true);

        theme.resolveAttribute(R.attr.colorSecondaryVariant, typedValue, true);
        int colorSecondaryVariant = typedValue.data;

        theme.resolveAttribute(R.attr.colorOnSecondary, typedValue, true);

        theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        int colorOnBackground = typedValue.data;

        barChart = view.findViewById(R.id.bar_chart_daily_);


        c.b.a.a.e.b_2 barDataSet = new c.b.a.a.e.b_2(chartEntries, "Counter Used today");

        barDataSet.m0(c.b.a.a.l.a_2.a);
        barDataSet.n0(colorOnBackground);

        barChart.getAxisLeft().e_3 = colorOnBackground;

        barChart.getLegend().e_3 = colorOnBackground;


        // descriptions
        c.b.a.a.d.c_2 description = new c.b.a.a.d.c_2();
        description.f = "Counter X Today count ";
        description.e_3 = colorOnBackground;
        barChart.setDescription(description);
        barChart.getAxisRight().a = false;

        c.b.a.a.e.a_2 barData = new c.b.a.a.e.a_2(barDataSet);

        barChart.setData(barData);
        barChart.getAxisLeft().g_2 = colorSecondaryVariant;
        barChart.getAxisRight().g_2 = colorSecondaryVariant;
        c.b.a.a.d.h xAxis = barChart
                .getXAxis();
        xAxis.f = new c.b.a.a.f.d(labels);
        xAxis.F = c.b.a.a.d.h.a_2.TOP;

        xAxis.e_3 = colorOnBackground;
        xAxis.g_2 = colorSecondaryVariant;
        xAxis.s = false;
        xAxis.r = false;
        xAxis.f(1.0f);
        xAxis.g(labels.size());
        xAxis.E = 45;

        barChart.e(2000);

        barChart.invalidate();
        return view;
    }
}
