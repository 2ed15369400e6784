/*
 * Draws a line chart of one counter's values over seven days. onCreate reads the latest date from
 * the database helper and builds seven date strings ending on it, oldest first. onCreateView then
 * looks up the counter's value for each of those dates, in the same order, and plots them with the
 * dates as x-axis labels. The chart, axis and limit-line colors come from the context theme's
 * attributes. dates is filled in onCreate and dailyCounts is rebuilt on every onCreateView, so
 * index i of each list refers to the same day.
 */
package app.clickcounter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class CounterChartFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The queries compare dates as text, so this pattern has to produce the same text as the DATE
     * column holds for a day's row to be found.
     */
    public String datePattern = "yyyy-MM-dd";

    public LineChart chart;
    /**
     * Latest date as the database helper reports it, parsed below with datePattern as the end of
     * the seven-day window.
     */
    public String latestDate;
    public SimpleDateFormat dateFormat;
    public CounterDatabaseHelper counterDatabase;

    /**
     * Seven date strings, oldest at index 0 and the latest date at index 6, reused as x-axis
     * labels.
     */
    public ArrayList<String> dates = new ArrayList<>();
    /**
     * Runs parallel to dates: entry i is the counter's value on dates.get(i), or 0 when that day
     * has no row.
     */
    public ArrayList<Integer> dailyCounts = new ArrayList<>();


    public SharedPreferences preferences;
    public String theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }

        // Uses the application context, so the helper is not tied to this fragment's host.
        counterDatabase=new CounterDatabaseHelper(requireContext().getApplicationContext());
        latestDate=counterDatabase.getCurrentDate();


        Date initDate = new Date();

        dateFormat = new SimpleDateFormat(datePattern);
        try{
            // If the stored date cannot be parsed, initDate keeps the current time from new Date()
            // and the window ends today.
            initDate = dateFormat.parse(latestDate);
        }catch (Exception e)
        {
            e.getMessage();
        }


        // collect the last seven days, ending with the latest date
        for (int i=7; i>0; i--){
            // The offset i-7 runs 0, -1, ... -6 as i goes from 7 down to 1, so dates is first
            // filled newest to oldest: the latest date, then one day earlier, down to six days
            // earlier.
            Calendar c = Calendar.getInstance();
            c.setTime(initDate);
            c.add(Calendar.DATE, i-7);
            dates.add(dateFormat.format(c.getTime()));
        }

        // Flips the list so it runs oldest to newest, left to right on the chart; the latest date
        // ends up last, at index 6.
        Collections.reverse(dates);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null here. Without a "CounterId" entry the id defaults to 0.
        long counterId = getArguments().getLong("CounterId",0);
        // One query per date, so dailyCounts ends up in the same order as dates. A view created
        // again starts from an empty list.
        dailyCounts.clear();
        for (int i=0; i<dates.size(); i++) {
            int count=0;
            String query = "SELECT * FROM counter_daily_table WHERE DATE = '" + dates.get(i) + "' AND COUNTER_ID = " + counterId;
            Cursor data = counterDatabase.getWritableDatabase().rawQuery(query, null);
            // With no row for the day the count is 0. If several rows match, the loop keeps the
            // last row's COUNTER_VALUE.
            if(data.getCount()>0){
                while (data.moveToNext()) {
                    count = data.getInt(data.getColumnIndex("COUNTER_VALUE"));
                }
            }
            else{
                count = 0;
            }
            // The cursor is closed on each pass, before the next day's query opens a new one.
            data.close();
            dailyCounts.add(count);
        }

        LineData data;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_line_chart_counter, container, false);

        chart = view.findViewById(R.id.line_chart_counter_7days);
        //setting preferences for theme color in chart
        preferences = requireContext().getSharedPreferences("clickcounter_tsf", Context.MODE_PRIVATE);
        // With no saved theme the value is "LightNormal"; both branches below create an empty
        // TypedValue either way.
        theme = preferences.getString("clickCounterTheme", "LightNormal");
        TypedValue typedValue; //used to adjust theme color
        if(theme.equals("DarkNormal")){ //check for dark theme
            typedValue = new TypedValue();
        }
        else{
            typedValue = new TypedValue();
        }
        Resources.Theme themeVal = requireContext().getTheme(); //get theme resource
        int chartLimitLineColor, colorOnBackground, chartFontColor;

        //assigning colors to theme values
        themeVal.resolveAttribute(R.attr.colorPrimary, typedValue,true);
        themeVal.resolveAttribute(R.attr.colorOnPrimary, typedValue, true);
        themeVal.resolveAttribute(R.attr.colorSecondaryVariant, typedValue,true);
        // The limit-line label color is the colorSecondaryVariant value that was just resolved
        // into typedValue.
        chartLimitLineColor = typedValue.data;
        themeVal.resolveAttribute(R.attr.colorOnSecondary, typedValue, true);
        themeVal.resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        colorOnBackground = typedValue.data;
        // Axis text, the data line, its circles and the description all use the theme's
        // colorOnBackground.
        chartFontColor = colorOnBackground;
        //setting Chart attributes
        chart.setDragEnabled((true));
        // The chart can be dragged, but pinch and double-tap zoom are turned off.
        chart.setScaleEnabled(false);
        //set Limit Line

        LimitLine limitLine = new LimitLine(1000,"Nice number");
        // The line is at y = 1000 on the left axis, dashed 10 on and 10 off with no phase.
        limitLine.setLineWidth(4f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextColor(chartLimitLineColor);
        limitLine.setTextSize(12f);

        YAxis yLeftAxis = chart.getAxisLeft();
        // Clears any limit lines already on the axis, so this one is the only one.
        yLeftAxis.removeAllLimitLines();
        yLeftAxis.addLimitLine(limitLine);
        yLeftAxis.setTextColor(chartFontColor);
        yLeftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f,10f},0f));
        yLeftAxis.setDrawLimitLinesBehindData(true);
        yLeftAxis.setDrawGridLines(false);
        YAxis yRightAxis = chart.getAxisRight();
        yRightAxis.setTextColor(chartFontColor);
        yRightAxis.setDrawLimitLinesBehindData(false);
        // Right-axis labels are hidden, so values are labeled only on the left.
        yRightAxis.setDrawLabels(false);

        // set data
        ArrayList<Entry> values = new ArrayList<>();

        for(int i=0; i<dailyCounts.size();i++)
        {
            // The x value is the list index 0 to 6, which the x-axis formatter below turns back
            // into dates.get(i).
            values.add(new Entry(i,dailyCounts.get(i)));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "Count in a day ");
        // A fill alpha of 110 out of 255 only shows if drawing the fill is turned on.
        set1.setFillAlpha(110);
        set1.setColor(chartFontColor);
        set1.setLineWidth(3f);
        set1.setCircleColor(chartFontColor);
        set1.setValueTextSize(15f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        data = new LineData(dataSets);

        // get x axis ref
        XAxis x = chart.getXAxis();
        x.setTextSize(8);
        x.setTextColor(chartFontColor);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        // label each x value with its date
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(dates);
        x.setValueFormatter(formatter);
        // Tilting the labels by 45 degrees keeps seven full date strings from overlapping on a
        // narrow axis.
        x.setLabelRotationAngle(-45);
        // The data is set after the axes are configured.
        chart.setData(data);

        Description description = new Description();
        description.setText("Last seven days");
        description.setTextColor(chartFontColor);
        chart.setDescription(description);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
