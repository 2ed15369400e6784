/*
 * Binds each CounterData in the list to a recycled row view showing its name, value and favorite
 * star, and wires the row's controls. getView inflates the row layout only when no recycled view
 * is supplied and caches the child views in a ViewHolder stored as the view's tag, so later binds
 * reuse those references. Increase and decrease taps change the in-memory CounterData, redraw the
 * value text, then write through the shared CounterDatabaseHelper: first the absolute value, then
 * a +1 or -1 step for the daily and monthly totals. Tapping the value area opens the Counter
 * screen for that counter's id.
 */
package app.clickcounter.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavan.android.apps.tools.freemi.clickcounter.Counter;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.util.ArrayList;

public class CounterArrayAdapter extends ArrayAdapter<CounterData> {

    /**
     * One helper per adapter, built when the adapter is built; Java runs field initializers after
     * the super constructor returns, so getContext() already holds the context passed in.
     */
    public CounterDatabaseHelper counterDb = new CounterDatabaseHelper(getContext());

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * every rebind.
     */
    public static class ViewHolder {
        public ImageButton increaseButton;
        public ImageButton decreaseButton;
        public TextView nameText, valueText;
        public LinearLayout valueLayout;
        public ImageView favBorderIcon, favColoredIcon;
    }
    public CounterArrayAdapter(Context context, ArrayList<CounterData> counterList){
        super(context, R.layout.counter_view_list, counterList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CounterData counter = getItem(position);
        ViewHolder holder;

        try {
            // A null convertView means no recycled row is available; the new row is inflated with
            // attach set to false because the list attaches it itself.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.counter_view_list, parent, false);

                holder.nameText = (TextView) convertView.findViewById(R.id.counter_list_name_tv);
                holder.valueText = (TextView) convertView.findViewById(R.id.counter_list_value_tv);
                holder.valueLayout = (LinearLayout) convertView.findViewById(R.id.counter_value_ll);
                holder.increaseButton = (ImageButton) convertView.findViewById(R.id.increase_counter_imgbtn);
                holder.decreaseButton = (ImageButton) convertView.findViewById(R.id.decrease_counter_imgbtn);
                holder.favBorderIcon = (ImageView) convertView.findViewById(R.id.image_view_fav_border);
                holder.favColoredIcon = (ImageView) convertView.findViewById(R.id.image_view_fav_colored);
                convertView.setTag(holder);
            } else {
                // A recycled row carries the holder stored with setTag when it was first inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(counter.name);
            holder.valueText.setText(String.valueOf(counter.value));
            ImageView favImage;
            // Exactly one star is shown: favorite == 1 shows the colored icon, any other value
            // shows the border icon. Both visibilities are set on each bind because a recycled row
            // may still show the other state.
            if(counter.favorite==1){
                holder.favBorderIcon.setVisibility(View.GONE);
                favImage = holder.favColoredIcon;
            }else{
                holder.favColoredIcon.setVisibility(View.GONE);
                favImage = holder.favBorderIcon;
            }
            favImage.setVisibility(View.VISIBLE);
            // Listeners are attached again on every bind because a recycled row's views still hold
            // listeners bound to the previous item's counter.
            holder.favBorderIcon.setOnClickListener(new ToggleOnClickListener(this, holder, counter));
            holder.favColoredIcon.setOnClickListener(new ToggleOffClickListener(this, holder, counter));
            holder.valueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent getCounterIntent = new Intent(getContext(), Counter.class);
                    // The counter id travels as the "counterId" extra; the cast to Activity below
                    // requires the adapter's context to be an Activity.
                    getCounterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("counterId", counter.counterId);
                    getContext().startActivity(getCounterIntent,
                            ActivityOptions.makeSceneTransitionAnimation((Activity) getContext()).toBundle());
                }
            });
            holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At 999999 the tap only shows a toast and nothing is stored. Otherwise, e.g.
                    // 41 becomes 42: the item, the row text and the COUNTER column get 42, and the
                    // daily and monthly totals get +1.
                    long counterVal = counter.value;
                    if (counterVal == 999999){
                        Toast.makeText(getContext(), "Counter has reached its maximum value!", Toast.LENGTH_SHORT).show();
                    }else{
                        counterVal++;
                        counter.value = counterVal;
                        holder.valueText.setText(String.valueOf(counterVal));
                        counterDb.setCounterValue(counter.counterId,counterVal);
                        counterDb.updateCounterValue(counter.counterId, 1);
                    }
                }
            });
            holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Floors at zero: from 0 the value stays 0, yet it is still written and -1 is
                    // still passed on, where the daily and monthly totals clamp at zero on their
                    // own.
                    long counterVal = counter.value;
                    if (counterVal > 0)
                        counterVal--;
                    counter.value = counterVal;
                    holder.valueText.setText(String.valueOf(counter.value));

                    counterDb.setCounterValue(counter.counterId,counterVal);
                    counterDb.updateCounterValue(counter.counterId, -1);
                }
            });
        }catch (Exception e){
            e.getMessage();
        }

        return convertView;
    }
}
