/*
 * Shows a list of CounterData rows, each with a name, a value, plus and minus buttons, and an
 * outline or filled favorite icon. onCreateViewHolder attaches every row listener once, passing
 * this adapter and the holder. The listeners look up the row's current position through the holder
 * when clicked, then change items and the database directly. onBindViewHolder only copies name,
 * value and favorite state into the views.
 */
package app.clickcounter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.util.ArrayList;

public class CounterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Shared with the row listeners, which change values and favorite flags in place and may
     * remove entries.
     */
    public ArrayList<CounterData> items;
    /**
     * Created from the given context; listeners use it to save favorite and counter changes.
     */
    public CounterDatabaseHelper database;

    public static class CounterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout controlsLayout;
        public TextView valueView;
        public ImageButton incrementButton;
        public ImageButton decrementButton;
        /**
         * At most one of favColoredView and favBorderView is visible after binding; the favorite
         * listeners swap the two.
         */
        public ImageView favColoredView;
        public ImageView favBorderView;

        public CounterViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.counter_list_name_tv);
            valueView = itemView.findViewById(R.id.counter_list_value_tv);
            controlsLayout = itemView.findViewById(R.id.counter_value_ll);
            incrementButton = itemView.findViewById(R.id.increase_counter_imgbtn);
            decrementButton = itemView.findViewById(R.id.decrease_counter_imgbtn);
            favBorderView = itemView.findViewById(R.id.image_view_fav_border);
            favColoredView = itemView.findViewById(R.id.image_view_fav_colored);
        }
    }

    public CounterListAdapter(Context context, ArrayList<CounterData> list) {
        this.context = context;
        items = list;
        database = new CounterDatabaseHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.counter_view_list, parent, false);
        final CounterViewHolder viewHolder = new CounterViewHolder(item);

        // Listeners are made once per holder, not per bind, so they cannot capture a position and
        // must read it at click time.
        viewHolder.favBorderView.setOnClickListener(new ActivateClickListener(this, viewHolder));
        viewHolder.favColoredView.setOnClickListener(new DeactivateClickListener(this, viewHolder));
        viewHolder.controlsLayout.setOnClickListener(new OpenCounterClickListener(this, viewHolder));
        viewHolder.incrementButton.setOnClickListener(new CounterIncrementListener(this, viewHolder));
        viewHolder.decrementButton.setOnClickListener(new DecrementClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CounterViewHolder viewHolder = (CounterViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).name);
        viewHolder.valueView.setText(String.valueOf(items.get(position).value));
        // Only favorite == 1 shows the filled icon; any other value shows the outline.
        if(items.get(position).favorite == 1){
            viewHolder.favBorderView.setVisibility(View.GONE);
            viewHolder.favColoredView.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.favColoredView.setVisibility(View.GONE);
            viewHolder.favBorderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




}
