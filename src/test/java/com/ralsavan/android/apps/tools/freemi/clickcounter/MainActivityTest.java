/*
 * Tests the main screen: creating counters through its dialog, counting and favouriting from list
 * rows, and reset all. It also covers theme and control choices that persist through a restart via
 * Splash, and the rate, share, consent and back actions. Counters are seeded and checked through
 * Fixtures, and list rows are built by calling the list adapter's getView directly.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.clickcounter.ui.ControlVariantDialog;
import app.clickcounter.ui.CreateCounterDialog;
import app.clickcounter.ui.ThemeDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Binds the id as the single argument of the given query. Returns -1 when no row matches.
     */
    private long stored(String sql, long id) {
        return Fixtures.number(context, sql, id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void createCounterRequiresANameSavesTheOptionsAndOpensTheCounter() {
        // Must come before the sound preview so that MediaPlayer.create finds the raw sound.
        Fixtures.allowSounds(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fab.performClick();
        // Commits the dialog transaction so the fragment can be found by its tag.
        shadowOf(getMainLooper()).idle();
        CreateCounterDialog dialog = (CreateCounterDialog) main.getSupportFragmentManager().findFragmentByTag("Create counter dialog");

        // Creating with an empty name is refused: the error shows and the dialog stays open.
        dialog.createButton.performClick();
        assertEquals("Required*", dialog.nameLayout.getError().toString());
        assertTrue(dialog.getDialog().isShowing());

        dialog.nameEdit.setText("Water");
        dialog.volumeUpCheck.performClick();
        dialog.vibrateCheck.performClick();
        dialog.soundCheck.performClick();
        // Picking the second sound previews R.raw.two through the dialog's static player.
        dialog.soundTwoButton.performClick();
        assertEquals(R.raw.two, shadowOf(CreateCounterDialog.player).getSourceResId());
        dialog.createButton.performClick();

        // Create is expected to start Counter with the new row's id. That id is then used to check
        // the stored flags: volume up, vibrate and sound on, volume down off.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Counter.class.getName(), opened.getComponent().getClassName());
        long id = opened.getLongExtra("counterId", -1);
        assertEquals(1, stored("SELECT IS_VOLUME_UP FROM counter_table WHERE ID = ?", id));
        assertEquals(0, stored("SELECT IS_VOLUME_DOWN FROM counter_table WHERE ID = ?", id));
        assertEquals(1, stored("SELECT IS_VIBRATE_ON FROM counter_table WHERE ID = ?", id));
        assertEquals(1, stored("SELECT IS_SOUND_ON FROM counter_table WHERE ID = ?", id));
    }

    @Test
    public void cancelledCreateSavesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fab.performClick();
        shadowOf(getMainLooper()).idle();
        CreateCounterDialog dialog = (CreateCounterDialog) main.getSupportFragmentManager().findFragmentByTag("Create counter dialog");
        dialog.nameEdit.setText("Never");
        dialog.cancelButton.performClick();

        // Passes whether the dialog is gone or only hidden. The table must still be empty.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals(0, Fixtures.number(context, "SELECT COUNT(*) FROM counter_table"));
    }

    @Test
    public void listRowsCountMarkFavouritesOpenTheCounterAndShowStoredValues() {
        long id = Fixtures.addCounter(context, "Reps", 0);
        Fixtures.addCounter(context, "Full", 999999);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A null convertView inflates a fresh row. Position 0 is expected to be Reps, the first
        // counter inserted.
        View row = main.listView.getAdapter().getView(0, null, main.listView);

        // Trace: 0 + 1 + 1 - 1 shows and stores 1, and both statistics totals hold the same net 1.
        row.findViewById(R.id.increase_counter_imgbtn).performClick();
        row.findViewById(R.id.increase_counter_imgbtn).performClick();
        row.findViewById(R.id.decrease_counter_imgbtn).performClick();
        assertEquals("1", text(row, R.id.counter_list_value_tv));
        assertEquals(1, stored("SELECT COUNTER FROM counter_table WHERE ID = ?", id));
        assertEquals(1, stored("SELECT COUNTER_VALUE FROM counter_daily_table WHERE COUNTER_ID = ?", id));
        assertEquals(1, stored("SELECT COUNTER_VALUE FROM counter_monthly_table WHERE COUNTER_ID = ?", id));
        // Two more decrements take 1 to 0 and then stay at 0.
        row.findViewById(R.id.decrease_counter_imgbtn).performClick();
        row.findViewById(R.id.decrease_counter_imgbtn).performClick();
        assertEquals("0", text(row, R.id.counter_list_value_tv));

        View full = main.listView.getAdapter().getView(1, null, main.listView);
        // At 999999 the increment keeps the value and shows the maximum toast.
        full.findViewById(R.id.increase_counter_imgbtn).performClick();
        assertEquals("999999", text(full, R.id.counter_list_value_tv));
        assertEquals("Counter has reached its maximum value!", ShadowToast.getTextOfLatestToast());

        // The border star marks the counter and shows the coloured star. The coloured star undoes
        // it, both in the row and in the table.
        row.findViewById(R.id.image_view_fav_border).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_view_fav_colored).getVisibility());
        assertEquals(1, stored("SELECT IS_FAVORITE FROM counter_table WHERE ID = ?", id));
        row.findViewById(R.id.image_view_fav_colored).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_view_fav_border).getVisibility());
        assertEquals(0, stored("SELECT IS_FAVORITE FROM counter_table WHERE ID = ?", id));

        // Tapping the value area starts Counter with this row's counterId.
        row.findViewById(R.id.counter_value_ll).performClick();
        assertEquals(id, shadowOf(main).getNextStartedActivity().getLongExtra("counterId", -1));
        // Changes the row directly in the database while the screen is open. Pause and resume must
        // then reload the list so a fresh row shows 42.
        Fixtures.exec(context, "UPDATE counter_table SET COUNTER = 42 WHERE ID = ?", id);
        controller.pause().resume();
        assertEquals("42", text(main.listView.getAdapter().getView(0, null, main.listView), R.id.counter_list_value_tv));
    }

    @Test
    public void resetAllZeroesEveryCounterAfterConfirming() {
        Fixtures.addCounter(context, "A", 5);
        Fixtures.addCounter(context, "B", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Confirms the reset dialog. The stored counts must sum to 0, and the second row must read
        // 0.
        Fixtures.confirm(main, R.id.reset_all_menu);

        assertEquals(0, Fixtures.number(context, "SELECT SUM(COUNTER) FROM counter_table"));
        assertEquals("0", text(main.listView.getAdapter().getView(1, null, main.listView), R.id.counter_list_value_tv));
    }

    @Test
    public void resetAllWithoutCountersReportsAProblem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no counters, the confirmed reset reports a problem toast instead.
        Fixtures.confirm(main, R.id.reset_all_menu);

        assertEquals("Problem in resetting counter!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void darkThemeAndControlChoiceStayAfterTheAppStartsAgain() {
        long id = Fixtures.addCounter(context, "Night", 0);
        Counter counter = Robolectric.buildActivity(Counter.class, new Intent(context, Counter.class).putExtra("counterId", id)).setup().get();
        // The control choice is made on a Counter screen first, so the restart below can be
        // checked to keep it.
        shadowOf(counter).clickMenuItem(R.id.change_control);
        shadowOf(getMainLooper()).idle();
        ((ControlVariantDialog) counter.getSupportFragmentManager().findFragmentByTag("Show control change dialog")).topVariantButton.performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.theme_menu);
        shadowOf(getMainLooper()).idle();
        ((ThemeDialogFragment) main.getSupportFragmentManager().findFragmentByTag("Show theme change dialog")).darkThemeButton.performClick();
        // Choosing dark finishes the main screen and starts Splash.
        assertTrue(main.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Idling one second runs Splash's delayed start. Both choices must still be in preferences
        // by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("DarkNormal", context.getSharedPreferences("clickcounter_tsf", 0).getString("clickCounterTheme", null));
        assertEquals("TopVariant", context.getSharedPreferences("clickcounter_tsf", 0).getString("controlVariants", null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Each of the five screens, opened with the intent Splash started, must resolve
        // colorOnBackground to the same dark-theme value. The screen's name labels any failing
        // assert.
        for (Class<? extends Activity> screen : List.of(MainActivity.class, Counter.class, Favorite.class, CounterReport.class, CounterReportDaily.class)) {
            TypedValue value = new TypedValue();
            Robolectric.buildActivity(screen, next).setup().get().getTheme().resolveAttribute(R.attr.colorOnBackground, value, true);
            assertEquals(screen.getSimpleName(), 0xFFEEEEEE, value.data);
        }
    }

    @Test
    public void rateShareConsentAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With activity checks on, starting an intent that no activity handles fails, and the
        // feedback item is expected to show Page not found!. With checks off, the ACTION_VIEW
        // intent is recorded instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.feedback_menu);
        assertEquals("Page not found!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        shadowOf(main).clickMenuItem(R.id.feedback_menu);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // Share wraps the text intent in a chooser, and the inner intent sits in EXTRA_INTENT.
        shadowOf(main).clickMenuItem(R.id.share_menu);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Try this counter"));

        // The consent item is handled but starts no activity.
        assertTrue(shadowOf(main).clickMenuItem(R.id.consent_menu));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Back finishes the main screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
