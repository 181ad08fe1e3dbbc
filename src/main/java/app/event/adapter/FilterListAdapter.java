/*
 * Lists event categories, each with a checkbox, and writes the checkbox state into the Event's
 * category-checked flag and selected flag, the isChecked and isSelected flags that
 * EventListAdapter consults when binding. The item list is a static field shared by all instances
 * and read by the static holder class, so a filter or constructor call on one instance changes
 * what every holder sees. Checking a box also notifies an ItemListListener with the category's ID;
 * unchecking only updates flags.
 */
package app.event.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.model.booking.Event;
import app.ui.callback.ItemListListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter {

    public static class FilterViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        public TextView title;
        public CheckBox checkBox;
        public ItemListListener listener;

        public FilterViewHolder(@NonNull View itemView, ItemListListener listener) {
            super(itemView);

            this.listener = listener;


           title = itemView.findViewById(R.id.notificationTitle);
            checkBox = itemView.findViewById(R.id.btn_check);
             TextView count = itemView.findViewById(R.id.textcount);


            checkBox.setOnCheckedChangeListener(this);

        }
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // Checking sets the category's flag and calls onItemsAddedAt with the position, the
            // current list and the category ID. Unchecking clears both the event's selected flag
            // and the category's flag without calling the listener. The index comes from
            // getAdapterPosition at the moment the state changes.
            if (b) {
                items.get(getAdapterPosition()).getCategory().setChecked(b);
                listener.onItemsAddedAt(compoundButton, getAdapterPosition(), items, items.get(getAdapterPosition()).getCategory().getId());
            } else {
                items.get(getAdapterPosition()).setSelected(b);
                if (items.get(getAdapterPosition()).isSelected()) {

                }
                items.get(getAdapterPosition()).getCategory().setChecked(b);

            }
        }
    }

    public static List<Event> items;

    public ItemListListener listener;



    public FilterListAdapter(List<Event> items, ItemListListener listener) {
        this.items = items;
        this.listener = listener;

    }

    /**
     * A null query leaves the list as it is, and a blank query restores the given full list.
     * Otherwise the categories whose name contains the query, ignoring case, are kept; for
     * example, "mus" keeps "Music".
     */
    public void filter(String charText, List<Event> eventList) {
        if (charText != null) {
            items = new ArrayList<>();
            if (charText.trim().length() > 0) {
                try {
                    for (Event event : eventList) {
                        if (event.getCategory().getName().toLowerCase().contains(charText.toLowerCase())) {
                            items.add(event);
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // fall back to the unfiltered list
                    items = eventList;
                }
            } else {
                items = eventList;
            }
            notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;


        viewHolder.title.setText(items.get(position).getCategory().getName());
        boolean b = items.get(position).getCategory().isChecked();
        // The listener is detached before setChecked, so setting a recycled checkbox to this row's
        // saved state does not fire onCheckedChanged and write flags or notify for the wrong row.
        // It is attached again right after.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(b);
        viewHolder.checkBox.setOnCheckedChangeListener(viewHolder);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.filter_list_row, parent, false);
        return new FilterViewHolder(convertView, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
