/*
 * Drives a full app start under Robolectric. The manifest's launch intent opens the first
 * activity, the main looper's clock is moved forward, and the activity that the first one started
 * is opened in turn. Its window is then searched depth-first for a Toolbar and a ListView, and
 * each list row is built through the list's adapter so its name and value can be printed.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric from the launcher activity that the manifest names, lets the
 * splash timer fire and prints the screen that came up. Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity launcher = open(launch);
        // Moves the looper clock forward one second so that delayed work posted up to then runs.
        // If nothing was started by then, getNextStartedActivity returns null and open fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = open(shadowOf(launcher).getNextStartedActivity());

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        Toolbar toolbar = find(screen.getWindow().getDecorView(), Toolbar.class);
        System.out.println("Toolbar: " + (toolbar == null ? "" : toolbar.getTitle()));
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        // A missing list or adapter counts as zero rows, so the loop below is skipped.
        int rows = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        System.out.println("Counters: " + rows);
        for (int i = 0; i < rows; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.counter_list_name_tv)).getText().toString();
            String value = ((TextView) row.findViewById(R.id.counter_list_value_tv)).getText().toString();
            System.out.println("  " + name + ": " + value);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Searches in pre-order: the view itself first, then each child subtree in turn. Returns the
     * first match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
