/*
 * Marks one row of CounterArrayAdapter as a favorite. It shows the filled icon, then sets favorite
 * to 1 on the item and in counterDb. It acts on the item given when it was created, not on
 * whatever the row shows at click time.
 */
package app.clickcounter.ui;

import android.view.View;

public final class ToggleOnClickListener implements View.OnClickListener {
    public final CounterArrayAdapter adapter;
    public final CounterArrayAdapter.ViewHolder holder;
    public final CounterData item;

    @Override
    public final void onClick(View v) {
        holder.favBorderIcon.setVisibility(View.GONE);
        holder.favColoredIcon.setVisibility(View.VISIBLE);
        item.favorite = 1;
        adapter.counterDb.setFavorite(item.counterId, 1);
    }

    public ToggleOnClickListener(CounterArrayAdapter adapter, CounterArrayAdapter.ViewHolder holder, CounterData item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
