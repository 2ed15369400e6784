package app.clickcounter.ui;

import android.view.View;

/**
 * Marks the tapped row as a favorite. It swaps the outline icon for the filled one, then updates
 * the item and the database.
 */
public final class ActivateClickListener implements View.OnClickListener {
    public final CounterListAdapter adapter;
    public final CounterListAdapter.CounterViewHolder holder;

    @Override
    public final void onClick(View v) {
        holder.favBorderView.setVisibility(View.GONE);
        holder.favColoredView.setVisibility(View.VISIBLE);
        adapter.items.get(holder.getAdapterPosition()).favorite = 1;
        adapter.database.setFavorite(adapter.items.get(holder.getAdapterPosition()).counterId, 1);
    }

    public ActivateClickListener(CounterListAdapter adapter, CounterListAdapter.CounterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
