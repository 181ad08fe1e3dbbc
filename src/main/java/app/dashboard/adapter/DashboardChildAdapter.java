/*
 * Fills one dashboard section's grid with tiles, one per Classification, each showing a name and
 * an icon. Icons come from the classification's icon location, or from a built-in drawable when
 * that location is empty. A tile tap reports only the tile's position to the listener, and
 * DashboardAdapter supplies a listener that adds the section position.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.navigation.AppUtils;
import app.profile.UserProfile;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class DashboardChildAdapter extends RecyclerView.Adapter {

    public List<UserProfile.Classification> items;
    public Context context;

    public ItemClickListener listener;

    public DashboardChildAdapter(List<UserProfile.Classification> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Kept for the image loader in onBindViewHolder.
        context = parent.getContext();
        View mainGroup = layoutInflater.inflate(R.layout.dashboard_more_child_row_horizontal, parent, false);
        return new ChildHolder(mainGroup, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChildHolder)holder).titleText.setText(items.get(position).getName());

        // An empty location string means there is no remote icon, so the bundled
        // dashboard_more_svg drawable is shown and no load is started.
        if (items.get(position).getIconLocation().length() == 0) {
            ((ChildHolder)holder).iconImage.setImageResource(R.drawable.dashboard_more_svg);
        } else {
            // Any other location goes through the resizing loader, which also receives
            // ic_dashboard_menu as a drawable resource.
            AppUtils.loadImageResized(context, ((ChildHolder) holder).iconImage,
                    items.get(position).getIconLocation(), R.drawable.ic_dashboard_menu);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText;
        public ImageView iconImage;

        public ItemClickListener listener;

        public ChildHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            titleText = itemView.findViewById(R.id.textView98);
            iconImage = itemView.findViewById(R.id.dashboardOptionImage);
        }

        @Override
        public void onClick(View view) {
            // The position is within this grid only; e.g. the third tile gives 2 whichever section
            // it sits in.
            listener.onPageSelected(view, getAdapterPosition());
        }
    }

}
