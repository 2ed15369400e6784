/*
 * Lowers the tapped row's value by one, never below zero, shows it in the row and saves it through
 * the database helper.
 */
package app.clickcounter.ui;

import android.view.View;

public final class DecrementClickListener implements View.OnClickListener {
    public final CounterListAdapter adapter;
    public final CounterListAdapter.CounterViewHolder holder;

    @Override
    public final void onClick(View v) {
        long count = adapter.items.get(holder.getAdapterPosition()).value;
        // At zero the item is left unchanged and count stays 0.
        if (count > 0L) {
            CounterData counter = adapter.items.get(holder.getAdapterPosition());
            count -= 1L;
            counter.value = count;
        }

        holder.valueView.setText(String.valueOf(adapter.items.get(holder.getAdapterPosition()).value));
        // Saves the resulting total, which is 0 when the value was already 0.
        adapter.database.setCounterValue(adapter.items.get(holder.getAdapterPosition()).counterId, count);
        adapter.database.updateCounterValue(adapter.items.get(holder.getAdapterPosition()).counterId, -1L);
    }

    public DecrementClickListener(CounterListAdapter adapter, CounterListAdapter.CounterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
