/*
 * An Android screen shows one stored counter and changes its value through on-screen buttons, the
 * volume keys and a notification action. onCreate reads the counter row named by the "counterId"
 * extra, and onResume reads it again, into the shared static count. Every change made here goes
 * through increment or decrement. onPause writes the new value and the change since the last load
 * back to the database, and posts a notification. The notification's Increment button sends a
 * broadcast back to this activity's receiver, which saves each step at once. A SharedPreferences
 * listener picks which of five button layouts is shown.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.clickcounter.ui.ControlVariantDialog;
import app.clickcounter.ui.CounterDatabaseHelper;
import app.clickcounter.ui.EditCounterDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * The activity holds the state of one counter. That state is loaded from a database row, changed
 * in memory, and saved again in onPause.
 */
public class Counter extends AppCompatActivity {
    /**
     * Static, so the broadcast receiver, the click handlers and loadCount all work on one value,
     * which stays between 0 and 999999 through the checks in decrement and increment.
     */
    public static long count;
    public FloatingActionButton addRightFab;
    public FloatingActionButton removeRightFab;
    public FloatingActionButton addLeftFab;
    public FloatingActionButton removeLeftFab;
    public FloatingActionButton addTopFab;
    public FloatingActionButton removeTopFab;

    public FloatingActionButton addBottomFab;
    public FloatingActionButton removeBottomFab;
    public FloatingActionButton addSingleFab;

    public LinearLayout rightVariantLayout;
    public LinearLayout leftVariantLayout;
    public LinearLayout topVariantLayout;
    public LinearLayout singleVariantLayout;
    public LinearLayout bottomVariantLayout;

    public Cursor cursor;
    public CounterDatabaseHelper dbHelper;
    public MaterialToolbar toolbar;
    public TextView nameTextView;
    /**
     * Holds the value as last loaded from the database, so count - baseCount in onPause is the net
     * change since then. For example, loading 10 and then clicking three times saves a change of
     * 3.
     */
    public static long baseCount;
    public TextView countTextView;
    public String controlVariant;
    public static MediaPlayer mediaPlayer;
    /**
     * A value of 1 lets the matching volume key change the count in onKeyDown; any other value
     * leaves the key to the system.
     */
    public static int volumeUpEnabled;
    public static int volumeDownEnabled;
    /**
     * Indexes soundIds, which has five entries (0 to 4); 999 means silent, as playSound checks.
     */
    public int soundIndex = 0;
    /**
     * Only the value 1 turns on the 100 ms vibration in vibrateIfEnabled.
     */
    public int vibrateOnClick = 0;
    public Vibrator vibrator;
    public ArrayList<Integer> soundIds;
    public NotificationManagerCompat notificationManager;
    /**
     * Set true in onResume and false on each path that leaves the screen on purpose (toolbar back,
     * Back key, reports, delete), so that onPause posts the notification only when the user leaves
     * some other way.
     */
    public static boolean activityVisible;
    public String counterName;
    public long counterId;
    /**
     * Set by a successful delete, so the onPause that finish() triggers does not write the count
     * back for a counter that no longer exists.
     */
    public boolean deleted = false;

    /**
     * Handles the notification's Increment button while this activity is registered, between
     * onCreate and onDestroy.
     */
    public BroadcastReceiver incrementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("increment_timer_action")) {
                if (intent.getStringExtra("incrementCounter").equals("add")) {
                    // Uses the same 999999 cap as increment, so a tap from the notification can't
                    // go past it.
                    if (count == 999999) {
                        Toast.makeText(Counter.this, "Counter has reached its maximum value!", Toast.LENGTH_SHORT).show();
                    } else {
                        count++;
                        playSound();
                        // The value is saved right away, because onPause is not called for
                        // broadcasts while the activity is already in the background; the change
                        // of 1 is recorded as a separate step.
                        Log.i("Counter", dbHelper.setCounterValue(counterId, count) ? "counter updated" : "counter not updated");
                        dbHelper.updateCounterValue(counterId, 1);
                    }
                    // The notification is rebuilt even when the cap is hit, so its title always
                    // shows the current count.
                    updateNotification(String.valueOf(count), counterName);
                }
            }
        }
    };

    public SharedPreferences prefs;
    public String theme;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a listener
     * that only a local variable referred to could be garbage-collected and stop firing.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme and control layout both come from the "clickcounter_tsf" preferences. The
        // defaults are "LightNormal" and "RightVariant".
        prefs = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
        theme = prefs.getString("clickCounterTheme", "LightNormal");
        controlVariant = prefs.getString("controlVariants", "RightVariant");

        // Any theme value other than "DarkNormal" falls back to the light theme, and it has to be
        // set before setContentView inflates the layout.
        if (theme.equals("DarkNormal")) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }

        // Window features must be requested before content is added, so the transition setup has
        // to come before setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setExitTransition(new Explode());
        getWindow().setEnterTransition(new Explode());

        // Lets a layout change made while this screen exists take effect at once, without
        // recreating the activity. It uses the same mapping as the start-up choice in onCreate.
        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

                Log.d("Counter", "share preference called");
                if (key.equals("controlVariants")) {
                    Log.d("Counter", "key matched");
                    // Any unknown value falls through to the single-button layout.
                    controlVariant = sharedPreferences.getString(key, "RightVariant");
                    if (controlVariant.equals("RightVariant")) {
                        setVariantVisibility(View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE);
                    } else if (controlVariant.equals("LeftVariant")) {
                        setVariantVisibility(View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE);
                    } else if (controlVariant.equals("TopVariant")) {
                        setVariantVisibility(View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE);
                    } else if (controlVariant.equals("BottomVariant")) {
                        setVariantVisibility(View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        setVariantVisibility(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE);
                    }
                }
            }
        };

        // Registered before setContentView, but the listener only touches the layouts when the key
        // changes, and by then they have been found.
        prefs.registerOnSharedPreferenceChangeListener(prefListener);

        setContentView(R.layout.activity_counter);

        notificationManager = NotificationManagerCompat.from(Counter.this);

        toolbar = findViewById(R.id.top_app_bar_counter);

        dbHelper = new CounterDatabaseHelper(this);

        // The action string must match the one updateNotification puts in the increment broadcast,
        // or the notification button does nothing.
        registerReceiver(incrementReceiver, new IntentFilter("increment_timer_action"));

        startService(new Intent(getBaseContext(), OnDestroyNotificationOnAppClose.class));

        rightVariantLayout = findViewById(R.id.ll_button_right_variant);
        leftVariantLayout = findViewById(R.id.ll_button_left_variant);
        topVariantLayout = findViewById(R.id.ll_button_top_variant);
        bottomVariantLayout = findViewById(R.id.ll_button_bottom_variant);
        singleVariantLayout = findViewById(R.id.ll_button_single_variant);

        addRightFab = findViewById(R.id.add_right_fab_btn);
        removeRightFab = findViewById(R.id.remove_right_fab_btn);
        addLeftFab = findViewById(R.id.add_left_fab_btn);
        removeLeftFab = findViewById(R.id.remove_left_fab_btn);
        addTopFab = findViewById(R.id.add_top_fab_btn);
        removeTopFab = findViewById(R.id.remove_top_fab_btn);
        addBottomFab = findViewById(R.id.add_bottom_fab_btn);
        removeBottomFab = findViewById(R.id.remove_bottom_fab_btn);
        addSingleFab = findViewById(R.id.add_single_fab_btn);

        TextView onesPlaceTextView = findViewById(R.id.counter_ones_place_tv);
        TextView tensPlaceTextView = findViewById(R.id.counter_tens_place_tv);
        TextView hundredsPlaceTextView = findViewById(R.id.counter_hundreds_place_tv);
        TextView thousandsPlaceTextView = findViewById(R.id.counter_thousands_place_tv);
        TextView tenKPlaceTextView = findViewById(R.id.counter_tenK_place_tv);
        TextView hundredKPlaceTextView = findViewById(R.id.counter_hundredK_place_tv);
        nameTextView = findViewById(R.id.counter_name_textview);
        countTextView = findViewById(R.id.ll_counter_textview);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        soundIds = new ArrayList<>();
        soundIds.add(R.raw.one);
        soundIds.add(R.raw.two);
        soundIds.add(R.raw.three);
        soundIds.add(R.raw.four);
        soundIds.add(R.raw.five);

        // If there is no extra, -1 is used. When the cursor has no rows, counterName stays null
        // and loadCount is not called, so count keeps whatever static value it already had.
        counterId = getIntent().getLongExtra("counterId", -1);
        cursor = dbHelper.getCounterCursor(counterId);

        // Columns read here are 1 name, 2 value, 3 and 4 volume-key flags, 5 sound index and 6
        // vibration flag; if several rows came back, the last one would win.
        while (cursor.moveToNext()) {
            counterName = cursor.getString(1);
            loadCount(cursor.getLong(2));
            soundIndex = cursor.getInt(5);
            vibrateOnClick = cursor.getInt(6);
            volumeUpEnabled = cursor.getInt(3);
            volumeDownEnabled = cursor.getInt(4);
        }
        cursor.close();

        setSupportActionBar(toolbar);

        nameTextView.setText(counterName);


        // Exactly one of the five layouts is made visible. The argument order is right, left, top,
        // bottom, single, matching setVariantVisibility.
        if (controlVariant.equals("RightVariant")) {
            setVariantVisibility(View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE);
        } else if (controlVariant.equals("LeftVariant")) {
            setVariantVisibility(View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE);
        } else if (controlVariant.equals("TopVariant")) {
            setVariantVisibility(View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE);
        } else if (controlVariant.equals("BottomVariant")) {
            setVariantVisibility(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE);
        } else {
            setVariantVisibility(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first keeps onPause from posting a notification when the user
                // backs out this way.
                activityVisible = false;
                finish();
            }
        });

        // All the add buttons behave alike, and so do all the remove buttons; the layout variant
        // changes only where they sit.
        addRightFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                increment();
            }
        });

        removeRightFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                decrement();
            }
        });

        addLeftFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                increment();
            }
        });

        removeLeftFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                decrement();
            }
        });

        addTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                increment();
            }
        });

        removeTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                decrement();
            }
        });

        addBottomFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                increment();
            }
        });

        removeBottomFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                decrement();
            }
        });

        addSingleFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                increment();
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d("Counter", "destroy called");
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        }

        if (incrementReceiver != null) {
            unregisterReceiver(incrementReceiver);
        }

        // Also removes the count notification, so no Increment button is left pointing at a
        // receiver that was just unregistered.
        notificationManager.cancelAll();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The report screen is given the id under the key "CounterId", with a capital C,
            // unlike the "counterId" key this activity reads.
            case R.id.reports_counter:
                activityVisible = false;
                Intent intent = new Intent(Counter.this,
                        CounterReport.class);
                intent.putExtra("CounterId", counterId);
                startActivity(intent);
                return true;

            // The dialog gets the counter id as an argument. Any change it makes is read back from
            // the database the next time onResume runs.
            case R.id.edit_counter:
                EditCounterDialog editCounterDialog = new EditCounterDialog();
                Bundle bundle = new Bundle();
                bundle.putLong("CounterId", counterId);
                editCounterDialog.setArguments(bundle);
                editCounterDialog.show(getSupportFragmentManager(),
                        "Show edit counter dialog");
                return true;

            // Nothing here updates the layout; that is left to prefListener, which reacts when the
            // "controlVariants" preference changes.
            case R.id.change_control:
                ControlVariantDialog controlVariantDialog = new ControlVariantDialog();
                controlVariantDialog.show(getSupportFragmentManager(),
                        "Show control change dialog");
                return true;

            // Nothing is deleted until the user confirms; Cancel just closes the dialog.
            case R.id.delete_counter:
                AlertDialog.Builder builder
                        = new AlertDialog.Builder(this);

                builder.setMessage("Are you sure to delete '" + counterName + "' ?");

                DialogInterface.OnClickListener yesListener
                        = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which){
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        int deleteCount = 0;

                        // Rows go from the main table and the two history tables, keyed by the
                        // counter id, and the deleted row counts are added together.
                        deleteCount += db.delete("counter_table", "ID = "
                                + counterId, null);
                        deleteCount += db.delete("counter_daily_table", "COUNTER_ID = "
                                + counterId, null);
                        deleteCount += db.delete("counter_monthly_table", "COUNTER_ID = "
                                + counterId, null);

                        Log.d("DatabaseHelper", "deleteCounterById: " + deleteCount);

                        activityVisible = false;

                        // Any deleted row from any of the three tables counts as success. Setting
                        // deleted before finish() makes onPause skip saving the count.
                        if (deleteCount > 0) {
                            Toast.makeText(getApplicationContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();
                            deleted = true;
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error in deleting counter", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                builder.setPositiveButton("Delete", yesListener);

                builder.setNegativeButton("Cancel", null);

                AlertDialog alertDialog = builder.create();

                alertDialog.show();

                return true;

            case R.id.reset_counter:
                AlertDialog.Builder builderReset
                        = new AlertDialog.Builder(this);

                builderReset.setMessage("Are you sure to reset the counter?");

                DialogInterface.OnClickListener yesResetListener
                        = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // Only the stored value is set to 0 here; the screen still shows the old
                        // count until the row is read again below.
                        boolean updateCount = dbHelper.setCounterValue(counterId, 0);

                        if (updateCount) {
                            Toast.makeText(Counter.this,"Counter has been reset!",Toast.LENGTH_LONG).show();

                            // Reading the row again makes loadCount set both count and baseCount
                            // to 0. For example, after resetting from 42, two clicks make onPause
                            // save a change of 2 instead of -40.
                            Cursor cursor = dbHelper.getCounterCursor(counterId);

                            while (cursor.moveToNext()) {
                                counterName = cursor.getString(1);
                                loadCount(cursor.getLong(2));
                                soundIndex = cursor.getInt(5);
                                vibrateOnClick = cursor.getInt(6);
                            }
                            cursor.close();
                        } else {
                            Toast.makeText(Counter.this,"Error in resetting counter!",Toast.LENGTH_LONG).show();
                        }

                    }
                };

                builderReset.setPositiveButton("Reset", yesResetListener);

                builderReset.setNegativeButton("Cancel", null);

                AlertDialog alertDialogReset = builderReset.create();

                alertDialogReset.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // The row is read again each time the screen returns, so values saved in onPause, by the
        // notification receiver or by the edit dialog are picked up. baseCount is then set to the
        // stored value again.
        Cursor cursor = dbHelper.getCounterCursor(counterId);

        while (cursor.moveToNext()) {
            counterName = cursor.getString(1);
            loadCount(cursor.getLong(2));
            soundIndex = cursor.getInt(5);
            vibrateOnClick = cursor.getInt(6);
            volumeUpEnabled = cursor.getInt(3);
            volumeDownEnabled = cursor.getInt(4);
        }
        cursor.close();
        // The notification is only meant for a counter that is off screen, so returning hides it
        // again.
        activityVisible = true;
        notificationManager.cancel(17);
        super.onResume();
    }

    /**
     * The notification's title is the count text and its text is the counter name. It uses a fixed
     * id of 17, so each call replaces the last notification and does not add a new one.
     */
    public final void updateNotification(String title, String description) {
        final Intent emptyIntent = new Intent(this, Counter.class);
        emptyIntent.setAction(Intent.ACTION_MAIN);
        emptyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // With CLEAR_TOP and SINGLE_TOP, tapping the notification brings back the Counter instance
        // already on the back stack.
        emptyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The action and the "incrementCounter" = "add" extra are exactly what incrementReceiver
        // checks for.
        Intent buttonIncrementIntent = new Intent("increment_timer_action");
        buttonIncrementIntent.putExtra("incrementCounter", "add");
        // Request code 0 and no flags, so an existing pending intent for the same broadcast is
        // reused.
        PendingIntent incrementPendingIntent = PendingIntent.getBroadcast(this, 0,
                buttonIncrementIntent, 0);

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, emptyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "ClickCounterNotification1";
        // Android 8 and later drop a notification whose channel does not exist.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId,
                NotificationManagerCompat.IMPORTANCE_LOW).setName("Counter").build());
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this, channelId);
        notifyBuilder.setSmallIcon(R.drawable.ic_baseline_add_circle_outline_24);
        notifyBuilder.setContentTitle(title);
        notifyBuilder.setContentText(description);
        notifyBuilder.setContentIntent(pendingIntent);
        // The notification is re-posted for each increment, so only the first one makes a sound or
        // vibrates.
        notifyBuilder.setOnlyAlertOnce(true);
        notifyBuilder.addAction(R.drawable.ic_baseline_add_circle_outline_24,
                "Increment", incrementPendingIntent);
        // Tapping the notification leaves it in place; it is cancelled in onResume and onDestroy.
        notifyBuilder.setAutoCancel(false);

        Notification builtNotification = notifyBuilder.build();

        // Uses the same id 17 that onResume cancels.
        notificationManager.notify(17, builtNotification);
    }

    public final void playSound() {
        // 999 means no sound is selected
        if (soundIndex != 999) {
            // A sound that is still playing is cut short and released, so quick clicks don't stack
            // up several players.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            // soundIndex must be 0 to 4 here, because soundIds has five entries.
            mediaPlayer = MediaPlayer.create(Counter.this, soundIds.get(soundIndex));
            mediaPlayer.start();
            // Once playback ends, the static player is released and cleared, so the next click
            // creates a fresh one.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        }
    }

    /**
     * Called from each button click and each enabled volume-key press.
     */
    public final void vibrateIfEnabled() {
        if (vibrateOnClick == 1) {
            vibrator.vibrate(100);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.counter_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.about_counter_menu);
        // The shared counter menu has an about item that is not shown on this screen.
        menuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Returning true consumes the key, so the system volume stays the same while the
                // key is counting.
                if (volumeUpEnabled == 1) {
                    increment();
                    vibrateIfEnabled();
                    return true;
                }
                // Returning false lets the system handle the key, so it changes the volume as
                // usual.
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeDownEnabled == 1) {
                    decrement();
                    vibrateIfEnabled();
                    return true;
                }
                return false;
            // Back sets the flag so that onPause posts no notification, then returns the counter
            // id with action "from_counter" as the result for the caller.
            case KeyEvent.KEYCODE_BACK:
                activityVisible = false;

                Log.d("Counter", "onstop called");
                Log.d("Counter", "onBackPressed: called");
                Intent intent = new Intent();
                intent.setAction("from_counter");
                intent.putExtra("counterId", counterId);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        // The notification is shown only when the screen was left without one of the paths that
        // clear activityVisible, such as pressing Home.
        if (activityVisible) {
            updateNotification(String.valueOf(count), counterName);
        }

        // This runs before every onPause finishes, including the one that finish() causes.
        if (!deleted) {
            boolean updateCount = dbHelper.setCounterValue(counterId, Counter.count);
            if (updateCount) {
                Log.i("Counter", "counter updated");
            }
            // The change since the last load can be negative. For example, loading 5 and clicking
            // down to 3 saves a change of -2.
            dbHelper.updateCounterValue(counterId, count - baseCount);
        } else {
            Log.d("Counter", "counter deleted called from pause ####");
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Each argument is a View visibility constant for one layout, in the order right, left, top,
     * bottom, single.
     */
    public void setVariantVisibility(int rightVariant, int leftVariant, int topVariant, int bottomVariant, int singleVariant) {
        rightVariantLayout.setVisibility(rightVariant);
        leftVariantLayout.setVisibility(leftVariant);
        topVariantLayout.setVisibility(topVariant);
        bottomVariantLayout.setVisibility(bottomVariant);
        singleVariantLayout.setVisibility(singleVariant);
    }

    public void decrement() {
        // The count never drops below 0; a press at 0 plays no sound and changes nothing.
        if (count > 0) {
            count--;
            playSound();
            countTextView.setText(String.valueOf(count));
        }
    }

    public void increment() {
        // 999999 is the upper limit; a press at the limit shows a toast in place of a sound.
        if (count == 999999) {
            Toast.makeText(this, "Counter has reached its maximum value!", Toast.LENGTH_SHORT).show();
        } else {
            count++;
            playSound();
            countTextView.setText(String.valueOf(count));
        }
    }

    /**
     * Sets both the working count and its base to the stored value, so the next onPause computes
     * the change from here.
     */
    public final void loadCount(long count) {
        Counter.baseCount = count;
        Counter.count = count;
        countTextView.setText(String.valueOf(count));
    }
}
