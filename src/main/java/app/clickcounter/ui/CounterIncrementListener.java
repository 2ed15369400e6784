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
        CounterListAdapter counterListAdapter = this.adapter;
        CounterListAdapter.CounterViewHolder counterViewHolder = this.holder;
        long current = counterListAdapter.items.get(counterViewHolder.getAdapterPosition()).value;

        boolean atMaximum = true;
        // 999999 is the cap. At the cap a click only shows a toast, and nothing is changed or
        // stored.
        if (current != 999999) {
            atMaximum = false;
        }

        if (!atMaximum) {
            long next = current + 1;
            counterListAdapter.items.get(counterViewHolder.getAdapterPosition()).value = next;
            counterViewHolder.valueView.setText(String.valueOf(counterListAdapter.items.get(counterViewHolder.getAdapterPosition()).value));
            // The new total is stored first, then a single increment of 1 is recorded for the same
            // id.
            counterListAdapter.database.setCounterValue(counterListAdapter.items.get(counterViewHolder.getAdapterPosition()).counterId, next);
            counterListAdapter.database.updateCounterValue(counterListAdapter.items.get(counterViewHolder.getAdapterPosition()).counterId, 1L);
        } else {
            Toast.makeText(counterListAdapter.context, "Counter has reached its maximum value!", Toast.LENGTH_SHORT).show();
        }
    }
}
