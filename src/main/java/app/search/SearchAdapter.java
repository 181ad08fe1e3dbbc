/*
 * Shows search items in a RecyclerView, one row per item displaying its search description, and
 * narrows that list through filter. filter replaces the items field and then calls
 * notifyDataSetChanged, so getItemCount and onBindViewHolder read the new list. Row taps go from
 * each SearchHolder to the shared ItemClickListener with that row's adapter position.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.util.StringUtils;

import app.ui.callback.ItemClickListener;
import app.search3.SearchItem;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class SearchAdapter  extends RecyclerView.Adapter {

    public List<SearchItem> items;
    public ItemClickListener listener;

    /**
     * A null value leaves an empty list, and a blank or whitespace-only value shows all of items1,
     * held by reference.
     */
    public void filter(String value, List<SearchItem> items1){
        items = new ArrayList<>();
        if(value != null) {
            if (value.trim().length() > 0) {
                try {
                    for(SearchItem searchItem : items1){
                        // Matching is a case-insensitive substring test, so "pay" matches the
                        // description "Top-up Payment".
                        if(searchItem.getSearchDesc().toLowerCase().contains(value.toLowerCase())){
                            items.add(searchItem);
                        }
                    }
                }catch (ConcurrentModificationException c){
                    // If items1 changes during iteration, the partial matches are dropped and the
                    // whole source list is shown.
                    items = items1;
                }
            }else{
                items = items1;
            }
        }
        notifyDataSetChanged();
    }

    public static class SearchHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleText;
        public ItemClickListener listener;

        public SearchHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            titleText = (TextView) itemView.findViewById(R.id.searchTextView);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION once the holder is unbound, and it
            // reaches the listener unchanged.
            listener.onPageSelected(view, this.getAdapterPosition());
        }
    }

    public SearchAdapter(List<SearchItem> list, ItemClickListener clickListener ){
        items = list;
        listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.search_row, parent, false);
        return new SearchAdapter.SearchHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHolder searchHolder = (SearchHolder) holder;
        SearchItem item = items.get(position);
        searchHolder.titleText.setText(item.getSearchDesc());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
