/*
 * Opens the Counter screen for the tapped row, passing that row's counterId under the key
 * "counterId".
 */
package app.clickcounter.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.ralsavan.android.apps.tools.freemi.clickcounter.Counter;

public final class OpenCounterClickListener implements View.OnClickListener {
    public final CounterListAdapter adapter;
    public final CounterListAdapter.CounterViewHolder holder;

    @Override
    public final void onClick(View v) {
        Intent detailIntent = new Intent(adapter.context, Counter.class);
        // The position is read at click time, so the id matches the row as it is now bound.
        detailIntent.putExtra("counterId", adapter.items.get(holder.getAdapterPosition()).counterId);
        // The adapter's context must be an Activity. Request code 2 marks the result that comes
        // back to that activity.
        Activity activity = (Activity) adapter.context;
        activity.startActivityForResult(detailIntent, 2, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    public OpenCounterClickListener(CounterListAdapter adapter, CounterListAdapter.CounterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
