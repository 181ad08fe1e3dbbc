/*
 * Displays profile menu rows, each a label with an icon, and passes the tapped row's position to
 * an ItemClickListener. The constructor does not take the rows: the caller fills the public items
 * field, and onBindViewHolder reads each row's label and icon from it by position.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.ui.callback.ItemClickListener;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be assigned before the RecyclerView asks for the item count, since getItemCount calls
     * size() on it without a null check.
     */
    public List<ProfileItem> items;
    public ItemClickListener listener;

    public ProfileAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.my_profile_row, parent, false);

        return new ViewHolder(view, listener);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(items.get(position).label);
        viewHolder.iconView.setImageResource(items.get(position).iconRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A non-static inner class, so each instance is created through an adapter instance, as in
     * adapter.new ProfileItem(label, icon).
     */
    public class ProfileItem {
        public int iconRes;
        public String label;

        public ProfileItem(String label, int iconRes) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    /** {@link ProfileItem} under the name MyProfileFragment builds the settings rows by. */
    public class Item extends ProfileItem {
        /**
         * Passes both values straight to ProfileItem, which stores them unchanged.
         */
        public Item(String label, int iconRes) {
            super(label, iconRes);
        }
    }

    /**
     * Static, so it keeps its own listener reference instead of reading the adapter's field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        public ImageView iconView;
        public ItemClickListener listener;

        public ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.userProfileTextView);
            iconView = itemView.findViewById(R.id.userProfileImageView);
        }


        @Override
        public void onClick(View view) {

            // Reports the position at the moment of the tap, which can differ from the position it
            // was bound at if rows have moved since.
            this.listener.onPageSelected(view, getAdapterPosition());
        }


    }
}
