/*
 * Main screen: lists every counter in counter_table and holds the app-wide menu. onCreate writes
 * default preferences on first run and applies the saved theme and window transitions. It then
 * inflates the layout, loads a banner ad and makes the floating button open the counter-creation
 * dialog. onResume re-reads all counters each time the screen returns, replaces the list adapter
 * and positions the button according to the static noCounters flag, so changes made on other
 * screens show up. The menu handler opens the favorites and daily report screens, resets every
 * counter in one update, opens the theme dialog and launches rating and share intents.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.clickcounter.ui.CounterData;
import app.clickcounter.ui.CounterDatabaseHelper;
import app.clickcounter.ui.CounterArrayAdapter;
import app.clickcounter.ui.CreateCounterDialog;
import app.clickcounter.ui.ThemeDialogFragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    /**
     * Static and rewritten on every resume: true when the latest query found no rows.
     */
    public static boolean noCounters = true;
    /**
     * Created when the activity object is constructed, before onCreate runs, with the activity as
     * context.
     */
    public CounterDatabaseHelper dbHelper = new CounterDatabaseHelper(this);
    /**
     * Points to the adapter built by the latest onResume, or null when that query found no
     * counters.
     */
    public CounterArrayAdapter adapter;
    public ExtendedFloatingActionButton fab;
    public MaterialToolbar toolbar;
    public ListView listView;
    public String theme;
    public SharedPreferences preferences;
            public AdView adView;
    public File prefsFile;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.favorite_menu:
                startActivity(new Intent(this, Favorite.class));
                return true;
            case R.id.report_menu:
                startActivity(new Intent(this, CounterReportDaily.class));
                return true;
            case R.id.reset_all_menu:
                // Reset asks for confirmation first; only the positive button changes data, and
                // Cancel just closes the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Are you sure to reset all the counters ?");
                alertDialogBuilder.setPositiveButton("Reset All",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("COUNTER", 0);
                                // A null where-clause updates every row, and the return value is
                                // the number of rows matched. Example: counters at 4, 9 and 0 all
                                // become 0 and countAffected is 3, since the row already at 0
                                // still counts.
                                long countAffected = db.update("counter_table", values, null, null);
                                if (countAffected > 0) {
                                    Toast.makeText(MainActivity.this, "Counters has been reset!", Toast.LENGTH_LONG).show();
                                    // The in-memory items are zeroed to match the table, so the
                                    // list redraws without a new query.
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        adapter.getItem(i).value = 0;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(MainActivity.this, "Problem in resetting counter!", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                alertDialogBuilder.setNegativeButton("Cancel", null);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                return true;
            case R.id.consent_menu:
                Log.i("Main", "### consent clicked");
                return true;
            case R.id.theme_menu:
                Log.i("Main", "### theme clicked");
                new ThemeDialogFragment().show(getSupportFragmentManager(),"Show theme change dialog");
                return true;
            case R.id.feedback_menu:
                // ACTION_VIEW hands the store page address to whichever app handles it. If none
                // does, startActivity throws and the toast is shown instead.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.tally");
                Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(rateApp);
                } catch (Exception e) {
                    Toast.makeText(this, "Page not found!", Toast.LENGTH_SHORT).show();
                    e.getMessage();
                }
                return true;
            case R.id.share_menu:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Click counter");
                    String shareMessage = "\nTry this counter, it can be your anything / everything counter!\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.tally\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser asks the user for a target app each time; an exception here is
                    // caught and nothing is shown.
                    startActivity(Intent.createChooser(shareIntent, "Choose one"));
                } catch (Exception e) {
                    e.getMessage();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        CounterArrayAdapter counterListAdapter = null;

        // fab is assigned in onCreate, which the lifecycle runs before the first onResume.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fab.getLayoutParams();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM counter_table", null);
        // Rows map by position, with column 0 as the id, 1 as the name and 2 as the value;
        // IS_FAVORITE is found by name.
        if(cursor.getCount() > 0){
            noCounters = false;
            ArrayList<CounterData> counters = new ArrayList<>();

            while (cursor.moveToNext()) {
                CounterData counterData = new CounterData();
                counterData.name = cursor.getString(1);
                counterData.value = cursor.getLong(2);
                counterData.counterId = cursor.getLong(0);
                int favorite = cursor.getInt(cursor.getColumnIndex("IS_FAVORITE"));
                counterData.favorite = favorite;
                counters.add(counterData);
            }
            // A new adapter is built from a fresh query on every resume, so counts changed on
            // other screens appear on return.
            counterListAdapter = new CounterArrayAdapter(this, counters);
            listView.setAdapter(counterListAdapter);
            cursor.close();
        }else{
            noCounters = true;
            Log.i("Main", "No counter");
            // The cursor is closed in both branches. When the table is empty the list keeps
            // whatever adapter it had, but it is hidden below.
            cursor.close();
        }
        adapter = counterListAdapter;
        // If there are no counters, the list is hidden and the button is centered. Otherwise the
        // button moves to the bottom end with a 15-pixel right margin. The other case's rules are
        // removed first, since the same params are kept across resumes.
        if(noCounters){
            listView.setVisibility(View.GONE);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        }else {
            listView.setVisibility(View.VISIBLE);
            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.rightMargin = 15;
        }
        fab.setLayoutParams(lp);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // Write default settings when the preferences file does not exist yet
        prefsFile = new File(getApplicationInfo().dataDir + "/shared_prefs/" + "clickcounter_tsf" + ".xml");
        if(!prefsFile.exists()){
            preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("clickCounterTheme", "LightNormal");
            editor.putString("controlVariants", "RightVariant");
            editor.apply();
        }
        // Fetched again after the defaults block so both the first-run path and the normal path
        // end with preferences set. apply writes to disk asynchronously, but the new values can be
        // read in memory at once.
        preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
        theme = preferences.getString("clickCounterTheme", "LightNormal");
        if(theme.equals("DarkNormal")){
            setTheme(R.style.DarkTheme);
        }else{
            setTheme((R.style.LightTheme));
        }
        // Window features must be requested before setContentView, so these calls come first;
        // enter and exit both use an explode transition.
        this.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        this.getWindow().setExitTransition(new Explode());
        this.getWindow().setEnterTransition(new Explode());
        setContentView(R.layout.activity_main);
        adView = new AdView(this, getResources().getString(R.string.main_ad_unit_fan), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.audience_network_banner_main);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        fab = findViewById(R.id.extended_fab_add_counter);
        toolbar = findViewById(R.id.top_app_bar);
        listView = findViewById(R.id.counter_listview);

        setSupportActionBar(toolbar);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CreateCounterDialog().show(getSupportFragmentManager(),"Create counter dialog");

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same top menu as the per-counter report, but only the about entry is hidden here, so the
        // favorite, report and other entries show.
        getMenuInflater().inflate(R.menu.app_bar_top_menu, menu);
        MenuItem aboutItem = menu.findItem(R.id.about_menu);
        aboutItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back calls finishAffinity, which closes this activity and the activities below it in the
        // task that share its affinity, instead of returning to a previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            return true;
        }
        return false;
    }


}
