/*
 * Shows report charts that are not tied to a counter id: a "Today" tab and a "This month" tab in a
 * swipeable pager. onCreate applies the saved theme, adds and loads a banner ad and makes the
 * toolbar navigation button finish the screen. It then fills the pager adapter with the two
 * fragments before binding the tab strip to the pager. onDestroy detaches and destroys the ad.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.clickcounter.ui.DailyChartFragment;
import app.clickcounter.ui.MonthlyChartFragment;
import app.clickcounter.ui.TabsPagerAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public class CounterReportDaily extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MaterialToolbar toolbar;
            public AdView adView;
    public String theme;
    public SharedPreferences preferences;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
        theme = preferences.getString("clickCounterTheme", "LightNormal");

        // Only "DarkNormal" picks the dark theme; any other stored value, and the "LightNormal"
        // default, fall back to light.
        if(theme.equals("DarkNormal")){
            setTheme(R.style.DarkTheme);
        }else{
            setTheme((R.style.LightTheme));
        }
        setContentView(R.layout.activity_counter_report_daily);
        adView = new AdView(this, getResources().getString(R.string.report_daily_ad_unit_fan), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.fan_banner_report_daily);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        tabLayout = findViewById(R.id.tablayout_reports);
        viewPager = findViewById(R.id.view_pager);
        toolbar = findViewById(R.id.top_app_bar_report_daily);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        // Neither fragment gets an arguments bundle, unlike the per-counter report, so no counter
        // id is passed from here.
        DailyChartFragment dailyChartFragment = new DailyChartFragment();
        MonthlyChartFragment monthlyChartFragment = new MonthlyChartFragment();
        // Each title is added just before its fragment, so both lists keep the same order, with
        // "Today" first.
        adapter.titles.add("Today");
        adapter.fragments.add(dailyChartFragment);
        adapter.titles.add("This month");
        adapter.fragments.add(monthlyChartFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the counter menu rather than the main top menu, and hides only its about entry.
        getMenuInflater().inflate(R.menu.counter_menu, menu);
        MenuItem aboutItem = menu.findItem(R.id.about_counter_menu);
        aboutItem.setVisible(false);
        return true;
    }
}
