/*
 * Removes the favorite mark from one row of CounterArrayAdapter. It shows the outline icon, then
 * sets favorite to 0 on the item and in counterDb. It acts on the item given when it was created,
 * not on whatever the row shows at click time.
 */
package app.clickcounter.ui;

import android.view.View;

public final class ToggleOffClickListener implements View.OnClickListener {
    public final CounterArrayAdapter adapter;
    public final CounterArrayAdapter.ViewHolder holder;
    public final CounterData item;

    @Override
    public final void onClick(View v) {
        holder.favColoredIcon.setVisibility(View.GONE);
        holder.favBorderIcon.setVisibility(View.VISIBLE);
        item.favorite = 0;
        adapter.counterDb.setFavorite(item.counterId, 0);
    }

    public ToggleOffClickListener(CounterArrayAdapter adapter, CounterArrayAdapter.ViewHolder holder, CounterData item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
