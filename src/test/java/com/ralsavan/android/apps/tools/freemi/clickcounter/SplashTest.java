/*
 * Drives the app's launch path. The splash activity is built, the main looper is advanced one
 * second so its pending start of MainActivity runs, and the captured intent is then used to build
 * MainActivity. The tests check the preferences written on launch, the empty-screen layout, and
 * the list rows made from counters added through Fixtures.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs the tasks due within one second. If the splash waits longer, no activity has been
        // started yet, next is null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent the splash sent is passed on, so MainActivity gets whatever extras it
        // carries.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launchWritesDefaultsAndOpensAnEmptyMainScreen() {
        MainActivity main = launch();

        SharedPreferences prefs = context.getSharedPreferences("clickcounter_tsf", 0);
        // Mode 0 is MODE_PRIVATE. Both values are defaults stored on first launch.
        assertEquals("LightNormal", prefs.getString("clickCounterTheme", null));
        assertEquals("RightVariant", prefs.getString("controlVariants", null));
        assertEquals(View.GONE, main.listView.getVisibility());
        // With no counters, the list is gone and the add button is centred in its RelativeLayout
        // parent.
        int[] rules = ((RelativeLayout.LayoutParams) main.fab.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void launchListsEachCounterWithItsValue() {
        Fixtures.addCounter(context, "Coffee", 3);
        Fixtures.addCounter(context, "Steps", 120);
        ListView list = launch().listView;

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow insertion order, so position 1 is Steps. A null convertView makes the
        // adapter build a fresh row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Steps", ((TextView) row.findViewById(R.id.counter_list_name_tv)).getText().toString());
        assertEquals("120", ((TextView) row.findViewById(R.id.counter_list_value_tv)).getText().toString());
    }
}
