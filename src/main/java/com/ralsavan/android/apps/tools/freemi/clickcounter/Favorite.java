/*
 * Lists the counters marked as favorite. onCreate applies the saved theme and shows a banner ad.
 * It then reads each row of counter_table with IS_FAVORITE = 1 into CounterData objects and either
 * hands them to a vertical list adapter or, when there are none, hides the list and shows a
 * message. The counters list is shared state: onActivityResult searches it for a counter id
 * returned from another screen, re-reads that counter's value from the database and redraws just
 * that row. onDestroy detaches and destroys the ad.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clickcounter.ui.CounterData;
import app.clickcounter.ui.CounterDatabaseHelper;
import app.clickcounter.ui.CounterListAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

public class Favorite extends AppCompatActivity {
    public MaterialToolbar toolbar;
    public RecyclerView recyclerView;
    public TextView messageView;
    public RecyclerView.LayoutManager layoutManager;
    public CounterListAdapter adapter;
    public CounterDatabaseHelper dbHelper;
    /**
     * Replaced in onCreate by the freshly queried favorites; onActivityResult then updates its
     * entries in place.
     */
    public ArrayList<CounterData> counters = new ArrayList<>();
    public String theme;
    public SharedPreferences preferences;
    /**
     * -1 means no id; onActivityResult stores the returned id here and skips the search for any
     * negative value.
     */
    public long counterId = -1;
            public AdView adView;

    @Override
    public void onResume() {
        super.onResume();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
        theme = preferences.getString("clickCounterTheme", "LightNormal");
        if(theme.equals("DarkNormal")){
            setTheme(R.style.DarkTheme);
        }else{
            setTheme((R.style.LightTheme));
        }
        setContentView(R.layout.activity_favorite);
        adView = new AdView(this, getResources().getString(R.string.favorite_page_ad_unit_fan), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.favorite_ad_unit_fan_layout);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        dbHelper = new CounterDatabaseHelper(this);
        toolbar = findViewById(R.id.top_app_bar_favorite);
        recyclerView = findViewById(R.id.recycler_view_favorite);
        messageView = findViewById(R.id.text_view_message_favorite);
        setSupportActionBar(toolbar);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM counter_table WHERE IS_FAVORITE = 1", null);
        ArrayList<CounterData> favoriteCounters = new ArrayList<>();
        // With no matching rows the loop is skipped and the list stays empty.
        if(cursor.getCount() > 0){
            while (cursor.moveToNext()){
                // Columns are read by position, with 0 as the id, 1 as the name and 2 as the
                // value; the favorite flag is looked up by name.
                CounterData counterData = new CounterData();
                counterData.name = cursor.getString(1);
                counterData.value = cursor.getLong(2);
                counterData.counterId = cursor.getLong(0);
                int favorite = cursor.getInt(cursor.getColumnIndex("IS_FAVORITE"));
                counterData.favorite = favorite;
                favoriteCounters.add(counterData);
            }
        }
        cursor.close();
        counters = favoriteCounters;
        // With no favorites, the layout manager and adapter are never created, so adapter stays
        // null. onActivityResult never reaches it then, because its loop over the empty list does
        // not run.
        if(counters.size() == 0){
            recyclerView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        }else{
            // Declares that the view's size does not change with adapter contents, so item updates
            // can skip a full relayout.
            recyclerView.setHasFixedSize(true);
            // The layout is vertical and not reversed.
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CounterListAdapter(this, counters);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("Favorite", "onActivityResult: requesy: "+ requestCode +" result: " + resultCode);
        // Only request code 2 with RESULT_OK and the "from_counter" action is handled; the
        // superclass call at the end runs for every result.
        if(requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String counterFrom = data.getAction();
                Log.d("Favorite", "onActivityResult: action is " + counterFrom);
                if(counterFrom.equals("from_counter")){
                    Log.d("Favorite", "onActivityResult: action is equal");
                    // A missing extra yields -1, which the next check rejects.
                    counterId = data.getLongExtra("counterId", -1);
                    if(counterId > -1){
                        for (int i = 0; i < counters.size(); i++){
                            if(counters.get(i).counterId == counterId ) {
                                CounterData currentData = counters.get(i);
                                // If the row is no longer found, val stays 0 and the entry shows
                                // 0. Example: returned id 7 sitting at list position 3 with
                                // COUNTER 12 sets entry 3's value to 12 and redraws only row 3.
                                int val = 0;
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                Cursor cursor = db.rawQuery("SELECT * FROM counter_table WHERE ID = " + counterId, null);
                                if(cursor.getCount() > 0){
                                    cursor.moveToFirst();
                                    val = cursor.getInt(cursor.getColumnIndex("COUNTER"));
                                }
                                cursor.close();
                                currentData.value = val;
                                adapter.notifyItemRangeChanged(i, 1);
                                // The search stops at the first entry with a matching id.
                                break;
                            }
                        }
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
