/*
 * Shows the charts for one counter, whose id arrives as the "CounterId" intent extra, in two
 * swipeable tabs. onCreate applies the saved theme and attaches and loads a banner ad. It then
 * fills a pager adapter with a seven-day and a six-month chart fragment, which share one argument
 * bundle carrying that id, and binds the tab strip to the pager. onDestroy detaches and destroys
 * the ad, and both the toolbar navigation button and the back key finish the screen.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.clickcounter.ui.CounterChartFragment;
import app.clickcounter.ui.SixMonthChartFragment;
import app.clickcounter.ui.TabsPagerAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public class CounterReport extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
            public AdView adView;
    /**
     * Static, so it holds the id of the most recently created report across instances; a missing
     * extra leaves it 0.
     */
    public static long counterId = 0;
    public MaterialToolbar toolbar;
    public String theme;
    public SharedPreferences preferences;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
        theme = preferences.getString("clickCounterTheme", "LightNormal");
        // Only "DarkNormal" picks the dark theme, and any other stored value falls back to light,
        // including the "LightNormal" default. The theme is set before setContentView so the
        // layout inflates with it.
        if(theme.equals("DarkNormal")){
            setTheme(R.style.DarkTheme);
        }else{
            setTheme((R.style.LightTheme));
        }
        setContentView(R.layout.activity_counter_report);
        adView = new AdView(this, getResources().getString(R.string.main_report_ad_unit_fan), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.fan_banner_report_main);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        Intent intent = getIntent();
        counterId = intent.getLongExtra("CounterId", 0);
        tabLayout = findViewById(R.id.tablayout_reports);
        viewPager = findViewById(R.id.view_pager);
        toolbar = findViewById(R.id.top_app_bar_report);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        // One bundle instance is given to both fragments, so each reads the same "CounterId"
        // value.
        Bundle bundle = new Bundle();
        Fragment counterChartFragment = new CounterChartFragment();
        bundle.putLong("CounterId", counterId);
        counterChartFragment.setArguments(bundle);
        Fragment sixMonthChartFragment = new SixMonthChartFragment();
        sixMonthChartFragment.setArguments(bundle);
        // Titles and fragments go in as matching pairs in tab order, with the seven-day chart
        // first.
        adapter.titles.add("Last seven days");
        adapter.fragments.add(counterChartFragment);
        adapter.titles.add("Last six months");
        adapter.fragments.add(sixMonthChartFragment);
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
        getMenuInflater().inflate(R.menu.app_bar_top_menu, menu);
        MenuItem reportItem = menu.findItem(R.id.report_menu);
        // The report and about entries of the shared top menu are hidden here; the other entries
        // stay visible.
        reportItem.setVisible(false);
        MenuItem aboutItem = menu.findItem(R.id.about_menu);
        aboutItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back finishes this screen. Other keys return false without reaching the superclass
        // handler, so they are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }


}
