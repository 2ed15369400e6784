/*
 * Clears a favorite from a row in the favorites list. It shows the outline icon, sets favorite to
 * 0 on the item and in the database, then removes the row. When no rows remain, it casts the
 * adapter's context to Favorite and shows its message view in place of the list.
 */
package app.clickcounter.ui;

import android.view.View;

import com.ralsavan.android.apps.tools.freemi.clickcounter.Favorite;

public final class DeactivateClickListener implements View.OnClickListener {
    public final CounterListAdapter adapter;
    public final CounterListAdapter.CounterViewHolder holder;

    @Override
    public final void onClick(View v) {
        holder.favColoredView.setVisibility(View.GONE);
        holder.favBorderView.setVisibility(View.VISIBLE);
        adapter.items.get(holder.getAdapterPosition()).favorite = 0;
        // The item is updated and saved before it is removed, while its position still points to
        // it.
        adapter.database.setFavorite(adapter.items.get(holder.getAdapterPosition()).counterId, 0);
        adapter.items.remove(holder.getAdapterPosition());
        adapter.notifyItemRemoved(holder.getAdapterPosition());
        // show the empty state once no favorites are left
        if (adapter.items.size() == 0) {
            // The adapter's context must be a Favorite activity here, or the cast throws
            // ClassCastException.
            Favorite favorite = (Favorite) adapter.context;
            favorite.messageView.setVisibility(View.VISIBLE);
            favorite.recyclerView.setVisibility(View.GONE);
        }
    }

    public DeactivateClickListener(CounterListAdapter adapter, CounterListAdapter.CounterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
