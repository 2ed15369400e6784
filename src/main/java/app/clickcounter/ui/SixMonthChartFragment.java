/*
 * Charts one counter's monthly totals across the current month and the five before it. onCreate
 * works out the six calendar months and their years, oldest first, from dbHelper's current date.
 * onCreateView reads the counter id from the fragment arguments and queries the monthly table once
 * per month. It then turns each month into a short label and builds the themed bar chart. The
 * months and years lists are parallel, and each position also indexes values, labels and
 * chartEntries.
 */
package app.clickcounter.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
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
import java.util.Collections;
import java.util.Date;

public class SixMonthChartFragment extends Fragment {


    public BarChart barChart;
    public ArrayList<BarEntry> chartEntries = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Long> values = new ArrayList<>();
    /**
     * Zero-based Calendar month indices, oldest first once onCreate finishes; years holds the
     * matching year at the same index.
     */
    public ArrayList<Integer> months = new ArrayList<>();
    public ArrayList<String> years = new ArrayList<>();
    public Date date = new Date();
    public SimpleDateFormat dateFormat;
    public String datePattern = "yyyy-MM-dd";
    public CounterDatabaseHelper dbHelper;
    public String selectedTheme;
    public SharedPreferences prefs;

    public SixMonthChartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new CounterDatabaseHelper(requireContext().getApplicationContext());
        String currentDate = dbHelper.getCurrentDate();
        dateFormat = new SimpleDateFormat(datePattern);
        try {
            // If parsing fails, date keeps the instant it was given at construction, so the months
            // are counted back from the current time.
            date = dateFormat.parse(currentDate);
        } catch (Exception e) {
            e.getMessage();
        }
        Calendar calendar = Calendar.getInstance();
        // six months
        for (int i = 6; i > 0; i--) {
            // Each pass resets the calendar to date before shifting, so the offsets never add up
            // from one pass to the next.
            calendar.setTime(date);
            // this will give previous months
            calendar.add(Calendar.MONTH, i - 6);
            months.add(calendar.get(Calendar.MONTH));
            years.add(String.valueOf(calendar.get(Calendar.YEAR)));
        }
        // Reversing puts the oldest month first; for example, a current index of 1 in year Y gives
        // 8, 9, 10, 11, 0, 1, with Y-1 for the first four and Y for the last two.
        Collections.reverse(months);
        Collections.reverse(years);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must return a bundle here, so the fragment has to be created with
        // arguments; a missing CounterId key reads as 0.
        long counterId = getArguments().getLong("CounterId", 0L);
        // A view created again builds its bars from empty lists.
        values.clear();
        labels.clear();
        chartEntries.clear();
        for (int i = 0; i < months.size(); i++) {
            // the last row found for this counter in the month holds its count
            Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM counter_monthly_table WHERE MONTH = "
                    + (months.get(i) + 1) + " AND YEAR = '" + years.get(i) + "' AND COUNTER_ID = " + counterId, null);
            // MONTH is matched in 1 to 12 form, hence the + 1 in the query; a month with no row
            // keeps count at 0, so it still gets a zero-height bar rather than being dropped.
            int count = 0;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("COUNTER_VALUE"));
                }
            }
            cursor.close();
            // values, labels and chartEntries each grow once per month, so index i names the same
            // month in all three.
            values.add((long) count);

            String label;
            // Maps the zero-based month index to a short name plus its year; the default case
            // applies only to an index outside 0 to 11.
            switch (months.get(i)) {
                case 0:
                    label = "Jan " + years.get(i);
                    break;
                case 1:
                    label = "Feb " + years.get(i);
                    break;
                case 2:
                    label = "Mar " + years.get(i);
                    break;
                case 3:
                    label = "Apr " + years.get(i);
                    break;
                case 4:
                    label = "May " + years.get(i);
                    break;
                case 5:
                    label = "June " + years.get(i);
                    break;
                case 6:
                    label = "July " + years.get(i);
                    break;
                case 7:
                    label = "Aug " + years.get(i);
                    break;
                case 8:
                    label = "Sep " + years.get(i);
                    break;
                case 9:
                    label = "Oct " + years.get(i);
                    break;
                case 10:
                    label = "Nov " + years.get(i);
                    break;
                case 11:
                    label = "Dec " + years.get(i);
                    break;
                default:
                    label = "nothing";
                    break;
            }
            labels.add(label);
            // The x position is the loop index, which lines the bar up with the label just added
            // at the same index.
            chartEntries.add(new BarEntry(i, values.get(i)));

        }
        // The view is inflated only after the data is built, so the lists are complete before the
        // chart reads them.
        View view = inflater.inflate(R.layout.fragment_bar_chart_counter, container, false);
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
        // Colours are copied from the shared TypedValue right after their own resolve call, before
        // the next call overwrites data.
        int colorSecondaryVariant = typedValue.data;

        theme.resolveAttribute(R.attr.colorOnSecondary, typedValue, true);

        theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        int colorOnBackground = typedValue.data;

        barChart = view.findViewById(R.id.bar_char_six_months);

        BarDataSet barDataSet = new BarDataSet(chartEntries, "Last six months");

        barDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        barDataSet.setValueTextColor(colorOnBackground);

        barChart.getAxisLeft().setTextColor(colorOnBackground);
        barChart.getLegend().setTextColor(colorOnBackground);

        // descriptions
        Description description = new Description();
        description.setText("Count in a month");
        description.setTextColor(colorOnBackground);
        barChart.setDescription(description);
        barChart.getAxisRight().setEnabled(false);

        BarData barData = new BarData(barDataSet);

        barChart.setData(barData);
        barChart.getAxisLeft().setGridColor(colorSecondaryVariant);
        barChart.getAxisRight().setGridColor(colorSecondaryVariant);

        XAxis xAxis = barChart.getXAxis();
        // Label i names the month of bar i, with the oldest month at x 0.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(colorOnBackground);
        xAxis.setGridColor(colorSecondaryVariant);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1.0f);
        // One label per bar keeps all six month names on the axis without gaps or repeats.
        xAxis.setLabelCount(labels.size());
        // Labels are turned to 270 degrees so that each month-and-year label runs vertically above
        // its bar.
        xAxis.setLabelRotationAngle(270);

        barChart.animateY(2000);

        barChart.invalidate();
        return view;
    }


}
