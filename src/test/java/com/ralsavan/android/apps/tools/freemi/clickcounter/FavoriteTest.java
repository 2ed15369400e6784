/*
 * Tests the Favorite screen. Only counters marked favourite are listed in a RecyclerView, and its
 * row buttons count and store like the main list. A tapped row opens Counter for a result that
 * refreshes the row, and unmarking removes rows until the empty message replaces the list.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.clickcounter.ui.CounterListAdapter;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * RecyclerView binds rows only during layout, so the list is measured and laid out at 480 by
     * 800 before asking for the holder at position 0. It is called again after each change to get
     * the rebound row.
     */
    private static CounterListAdapter.CounterViewHolder row(Favorite favorite) {
        favorite.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        favorite.recyclerView.layout(0, 0, 480, 800);
        return (CounterListAdapter.CounterViewHolder) favorite.recyclerView.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void listsFavouritesCountsRefreshesAfterTheCounterAndEmptiesOnUnmark() {
        // A last argument of 1 marks a favourite, so Fav and Full are listed and Other is not.
        long id = Fixtures.addCounter(context, "Fav", 3, 0, 0, 999, 0, 1);
        Fixtures.addCounter(context, "Other", 8);
        Fixtures.addCounter(context, "Full", 999999, 0, 0, 999, 0, 1);
        Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
        assertEquals(2, favorite.adapter.getItemCount());
        assertEquals(View.GONE, favorite.messageView.getVisibility());

        CounterListAdapter.CounterViewHolder holder = row(favorite);
        // Trace: 3 + 1 + 1 - 1 shows and stores 4, and the daily total holds the net 1.
        holder.incrementButton.performClick();
        holder.incrementButton.performClick();
        holder.decrementButton.performClick();
        assertEquals("4", holder.valueView.getText().toString());
        assertEquals(4, Fixtures.number(context, "SELECT COUNTER FROM counter_table WHERE ID = ?", id));
        assertEquals(1, Fixtures.number(context, "SELECT COUNTER_VALUE FROM counter_daily_table WHERE COUNTER_ID = ?", id));
        ((CounterListAdapter.CounterViewHolder) favorite.recyclerView.findViewHolderForAdapterPosition(1)).incrementButton.performClick();
        // The second row is Full at 999999, so its increment only shows the toast.
        assertEquals("Counter has reached its maximum value!", ShadowToast.getTextOfLatestToast());

        holder.controlsLayout.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(favorite).getNextStartedActivityForResult();
        // The row opens Counter for a result with request code 2.
        assertEquals(2, opened.requestCode);
        // The opened Counter adds one (4 to 5), back sets its result, and pause stores it. The
        // result handed back to Favorite then makes the row show 5.
        ActivityController<Counter> controller = Robolectric.buildActivity(Counter.class, opened.intent).setup();
        controller.get().addRightFab.performClick();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause();
        shadowOf(favorite).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(controller.get()).getResultIntent());
        assertEquals("5", row(favorite).valueView.getText().toString());

        // The database shows 0 right after the first unmark. With two favourites listed, a second
        // unmark after the looper runs is needed before the list empties and the message shows.
        row(favorite).favColoredView.performClick();
        assertEquals(0, Fixtures.number(context, "SELECT IS_FAVORITE FROM counter_table WHERE ID = ?", id));
        shadowOf(getMainLooper()).idle();
        row(favorite).favColoredView.performClick();
        assertEquals(0, favorite.adapter.getItemCount());
        assertEquals(View.VISIBLE, favorite.messageView.getVisibility());
        assertEquals(View.GONE, favorite.recyclerView.getVisibility());
    }

    /**
     * With no favourites, the message shows and the list is hidden from the start.
     */
    @Test
    public void withoutFavouritesTheMessageShows() {
        Fixtures.addCounter(context, "Plain", 1);
        Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
        assertEquals(View.VISIBLE, favorite.messageView.getVisibility());
        assertEquals(View.GONE, favorite.recyclerView.getVisibility());
    }
}
