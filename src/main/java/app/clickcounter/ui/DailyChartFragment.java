/*
 * Builds a bar chart of today's ten highest counter values. onCreate runs the query once and fills
 * parallel lists of values, counter names and chart entries that share one index. onCreateView
 * later resolves colours from the current theme and styles the chart around those lists. The lists
 * are filled only in onCreate and never cleared, so a view rebuilt for the same fragment instance
 * reuses the same bars.
 */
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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.util.ArrayList;

public class DailyChartFragment extends Fragment {
    public BarChart barChart;
    /**
     * The bar at x = i pairs with labels[i] and values[i]; the x-axis formatter depends on this
     * shared index.
     */
    public ArrayList<BarEntry> chartEntries = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Long> values = new ArrayList<>();
    public CounterDatabaseHelper dbHelper;
    public SharedPreferences prefs;
    public String selectedTheme;


    public DailyChartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new CounterDatabaseHelper(requireContext().getApplicationContext());

        // Takes only rows dated with dbHelper's current date, sorts them largest value first, and
        // caps the result at ten bars.
        String query = "SELECT COUNTER_ID , COUNTER_VALUE FROM counter_daily_table WHERE DATE = '" + dbHelper.getCurrentDate() + "' ORDER BY COUNTER_VALUE DESC LIMIT 10";
        Cursor counter;
        counter = dbHelper.getWritableDatabase().rawQuery(query, null);
        Log.d("BarGraphdaily", "counter: " + counter.getCount());
        int i = 0;
        // An empty result leaves all three lists empty, so the chart receives a data set with no
        // bars.
        if (counter.getCount() > 0) {
            while (counter.moveToNext()) {
                values.add(counter.getLong(counter.getColumnIndex("COUNTER_VALUE")));

                // The bar label is the counter's name looked up by its id, not the id itself.
                labels.add(dbHelper.getCounterName(counter.getLong(counter.getColumnIndex("COUNTER_ID"))));
                // i counts the rows read so far, so values.get(i) is the value just added; for
                // example, three rows give entries at x 0, 1 and 2.
                chartEntries.add(new BarEntry(i, values.get(i)));
                i++;
            }
        }
        counter.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bar_graph_daily_top, container, false);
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
        // One TypedValue is reused for every lookup, so each colour must be copied out right after
        // its own resolveAttribute call, before the next call overwrites data.
        int colorSecondaryVariant = typedValue.data;

        theme.resolveAttribute(R.attr.colorOnSecondary, typedValue, true);

        theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        int colorOnBackground = typedValue.data;

        barChart = view.findViewById(R.id.bar_chart_daily_);


        BarDataSet barDataSet = new BarDataSet(chartEntries, "Counter Used today");

        barDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        // Value labels, axis text, legend and description all use the theme's on-background colour
        // so they stay readable in both light and dark themes.
        barDataSet.setValueTextColor(colorOnBackground);

        barChart.getAxisLeft().setTextColor(colorOnBackground);

        barChart.getLegend().setTextColor(colorOnBackground);


        // descriptions
        Description description = new Description();
        description.setText("Counter X Today count ");
        description.setTextColor(colorOnBackground);
        barChart.setDescription(description);
        barChart.getAxisRight().setEnabled(false);

        BarData barData = new BarData(barDataSet);

        barChart.setData(barData);
        barChart.getAxisLeft().setGridColor(colorSecondaryVariant);
        barChart.getAxisRight().setGridColor(colorSecondaryVariant);
        XAxis xAxis = barChart
                .getXAxis();
        // Maps each integer x position to the counter name at that index in labels.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.TOP);

        xAxis.setTextColor(colorOnBackground);
        xAxis.setGridColor(colorSecondaryVariant);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Granularity 1 together with one label per entry stops the axis from drawing labels
        // between bars or repeating names.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(labels.size());
        xAxis.setLabelRotationAngle(45);

        // Bars grow over two seconds, and invalidate then requests a redraw with the new data.
        barChart.animateY(2000);

        barChart.invalidate();
        return view;
    }
}
