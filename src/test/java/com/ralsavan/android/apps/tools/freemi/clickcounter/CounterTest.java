/*
 * Exercises the Counter screen under Robolectric: counting with the on-screen buttons and the
 * volume keys, the stops at 0 and 999999, the control-layout and edit dialogs, reset and delete,
 * the notification posted while the screen is stopped, and the result returned on back. Each test
 * seeds counters through Fixtures, opens Counter with a counterId extra, and checks both the views
 * and the stored rows.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.clickcounter.ui.ControlVariantDialog;
import app.clickcounter.ui.EditCounterDialog;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<Counter> open(long id) {
        return Robolectric.buildActivity(Counter.class, new Intent(context, Counter.class).putExtra("counterId", id)).setup();
    }

    /**
     * Column and table names are pasted into the SQL and only the id is bound. Returns -1 when no
     * row matches.
     */
    private long stored(String column, String table, String idColumn, long id) {
        return Fixtures.number(context, "SELECT " + column + " FROM " + table + " WHERE " + idColumn + " = ?", id);
    }

    @Test
    public void buttonsOfTheChosenLayoutCountAndLeavingStoresCountAndTotals() {
        // Stored before the screen opens, so its setup shows the left layout and hides the right
        // one.
        context.getSharedPreferences("clickcounter_tsf", 0).edit().putString("controlVariants", "LeftVariant").commit();
        long id = Fixtures.addCounter(context, "Laps", 5);
        ActivityController<Counter> controller = open(id);
        Counter counter = controller.get();
        assertEquals(View.VISIBLE, counter.leftVariantLayout.getVisibility());
        assertEquals(View.GONE, counter.rightVariantLayout.getVisibility());

        // Trace: 5 + 3 - 1 shows 7. The daily and monthly totals are expected to hold only the net
        // change of 2.
        counter.addLeftFab.performClick();
        counter.addLeftFab.performClick();
        counter.addLeftFab.performClick();
        counter.removeLeftFab.performClick();
        assertEquals("7", counter.countTextView.getText().toString());

        // The stored count and totals are read only after pause, so the test relies on them being
        // written by then.
        controller.pause();
        assertEquals(7, stored("COUNTER", "counter_table", "ID", id));
        assertEquals(2, stored("COUNTER_VALUE", "counter_daily_table", "COUNTER_ID", id));
        assertEquals(2, stored("COUNTER_VALUE", "counter_monthly_table", "COUNTER_ID", id));
    }

    @Test
    public void countStopsAtZeroAndAtTheMaximum() {
        // Removing at 0 leaves 0. Adding at 999999 keeps the value and shows the maximum toast.
        Counter empty = open(Fixtures.addCounter(context, "Empty", 0)).get();
        empty.removeRightFab.performClick();
        assertEquals("0", empty.countTextView.getText().toString());

        Counter full = open(Fixtures.addCounter(context, "Full", 999999)).get();
        full.addRightFab.performClick();
        assertEquals("999999", full.countTextView.getText().toString());
        assertEquals("Counter has reached its maximum value!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeKeysCountOnlyWhenEnabledWithTheCountersVibrationAndSound() {
        // Needed before the screen opens so that MediaPlayer.create can find media info for the
        // raw sounds.
        Fixtures.allowSounds(context);
        // Arguments after the value: volume up 1, volume down 0, sound 2, vibrate 1, favourite 0.
        // The test expects sound 2 to pick R.raw.three and a 100 ms vibration.
        Counter counter = open(Fixtures.addCounter(context, "Keys", 3, 1, 0, 2, 1, 0)).get();

        assertTrue(counter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("4", counter.countTextView.getText().toString());
        assertEquals(100, shadowOf(counter.vibrator).getMilliseconds());
        assertEquals(R.raw.three, shadowOf(Counter.mediaPlayer).getSourceResId());

        // Volume down is disabled for this counter, so the key is not consumed (false) and the
        // count stays 4.
        assertFalse(counter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals("4", counter.countTextView.getText().toString());
    }

    @Test
    public void changeControlStoresTheChoiceAndSwitchesTheOpenScreen() {
        Counter counter = open(Fixtures.addCounter(context, "Steps", 0)).get();
        assertTrue(shadowOf(counter).clickMenuItem(R.id.change_control));
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(getMainLooper()).idle();
        ControlVariantDialog dialog = (ControlVariantDialog) counter.getSupportFragmentManager().findFragmentByTag("Show control change dialog");

        // The choice is expected both in preferences and applied at once to the open screen's
        // layouts.
        dialog.bottomVariantButton.performClick();
        assertEquals("BottomVariant", context.getSharedPreferences("clickcounter_tsf", 0).getString("controlVariants", null));
        assertEquals(View.VISIBLE, counter.bottomVariantLayout.getVisibility());
        assertEquals(View.GONE, counter.rightVariantLayout.getVisibility());
    }

    @Test
    public void editCounterShowsSavesAndPushesTheSettings() {
        // Stored flags: volume up on, volume down off, vibrate off. The dialog should start with
        // the sound box unchecked for this sound value.
        long id = Fixtures.addCounter(context, "Old", 4, 1, 0, 999, 0, 0);
        Counter counter = open(id).get();
        assertTrue(shadowOf(counter).clickMenuItem(R.id.edit_counter));
        shadowOf(getMainLooper()).idle();
        EditCounterDialog dialog = (EditCounterDialog) counter.getSupportFragmentManager().findFragmentByTag("Show edit counter dialog");
        assertEquals("Old", dialog.nameInput.getText().toString());
        assertTrue(dialog.incrementVolumeCheck.isChecked());
        assertFalse(dialog.soundCheck.isChecked());

        // An empty name is rejected: the error appears and the dialog stays showing.
        dialog.nameInput.setText("");
        dialog.saveButton.performClick();
        assertEquals("Required*", dialog.nameLayout.getError().toString());
        assertTrue(dialog.getDialog().isShowing());

        dialog.nameInput.setText("New");
        // performClick toggles each box and runs its listener, which copies the state into the
        // dialog's field before save reads it.
        dialog.decrementVolumeCheck.performClick();
        dialog.vibrateCheck.performClick();
        dialog.saveButton.performClick();
        assertEquals(1, stored("IS_VOLUME_DOWN", "counter_table", "ID", id));
        assertEquals(1, stored("IS_VIBRATE_ON", "counter_table", "ID", id));
        // Saving the settings must not alter the count of 4.
        assertEquals(4, stored("COUNTER", "counter_table", "ID", id));
        assertEquals("New", counter.nameTextView.getText().toString());
        // volumeDownEnabled is static on Counter, so the new setting is pushed to the class as
        // well as to the open screen.
        assertEquals(1, Counter.volumeDownEnabled);
        assertEquals(1, counter.vibrateOnClick);
    }

    @Test
    public void resetAndDeleteAfterConfirming() {
        long id = Fixtures.addCounter(context, "Cups", 9);
        Counter counter = open(id).get();
        // Gives the counter a daily and a monthly row, so the delete below has statistics rows to
        // remove.
        counter.dbHelper.updateCounterValue(id, 2);

        Fixtures.confirm(counter, R.id.reset_counter);
        assertEquals("0", counter.countTextView.getText().toString());
        assertEquals(0, stored("COUNTER", "counter_table", "ID", id));

        Fixtures.confirm(counter, R.id.delete_counter);
        // A result of -1 from Fixtures.number means no row is left in that table; the same holds
        // for all three tables.
        assertEquals(-1, stored("ID", "counter_table", "ID", id));
        assertEquals(-1, stored("ID", "counter_daily_table", "COUNTER_ID", id));
        assertEquals(-1, stored("ID", "counter_monthly_table", "COUNTER_ID", id));
        assertTrue(counter.isFinishing());
    }

    @Test
    public void homePostsTheNotificationWhoseIncrementCountsUntilTheAppCloses() throws Exception {
        long id = Fixtures.addCounter(context, "Pushups", 10);
        ActivityController<Counter> controller = open(id);
        // Pausing and stopping posts notification 17 on ClickCounterNotification1, with the count
        // as its title and the name as its text.
        controller.pause().stop();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("ClickCounterNotification1"));
        Notification notification = shadowOf(manager).getNotification(17);
        assertEquals("10", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pushups", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Firing the first action's PendingIntent and idling the looper should add one to the
        // stored count and refresh the title to 11.
        notification.actions[0].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(11, stored("COUNTER", "counter_table", "ID", id));
        assertEquals("11", shadowOf(manager).getNotification(17).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Coming back to the screen cancels notification 17.
        controller.restart().resume();
        assertNull(shadowOf(manager).getNotification(17));

        controller.pause();
        // onTaskRemoved is called directly with a null intent. The service's handler ignores the
        // intent and clears all notifications.
        Robolectric.buildService(OnDestroyNotificationOnAppClose.class).create().get().onTaskRemoved(null);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void backReturnsTheCounterIdAndCloses() {
        long id = Fixtures.addCounter(context, "Back", 1);
        Counter counter = open(id).get();
        // Back should set RESULT_OK with action from_counter and the counterId, then finish.
        counter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
        assertEquals("from_counter", shadowOf(counter).getResultIntent().getAction());
        assertEquals(id, shadowOf(counter).getResultIntent().getLongExtra("counterId", -1));
        assertTrue(counter.isFinishing());
    }
}
