/*
 * Handles a tap that raises one counter row by one. It reads the row's value from the adapter's
 * item list, shows the new value in the holder's text view and passes it to both database calls.
 * At the ceiling it shows a short toast instead.
 */
package app.clickcounter.ui;

import android.view.View;
import android.widget.Toast;

public final class CounterIncrementListener implements View.OnClickListener {
    public final CounterListAdapter adapter;
    public final CounterListAdapter.CounterViewHolder holder;

    public CounterIncrementListener(CounterListAdapter counterListAdapter, CounterListAdapter.CounterViewHolder counterViewHolder) {
        this.adapter = counterListAdapter;
        this.holder = counterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        long current = adapter.items.get(holder.getAdapterPosition()).value;

        // Only a value of exactly 999999 blocks the step. For example, 41 becomes 42, which is
        // shown and saved.
        if (current != 999999) {
            long next = current + 1;
            adapter.items.get(holder.getAdapterPosition()).value = next;
            holder.valueView.setText(String.valueOf(adapter.items.get(holder.getAdapterPosition()).value));
            adapter.database.setCounterValue(adapter.items.get(holder.getAdapterPosition()).counterId, next);
            adapter.database.updateCounterValue(adapter.items.get(holder.getAdapterPosition()).counterId, 1L);
        } else {
            Toast.makeText(adapter.context, "Counter has reached its maximum value!", Toast.LENGTH_SHORT).show();
        }
    }
}
