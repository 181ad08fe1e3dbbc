/*
 * Lists services as rows with an icon and a name, with a header text shown only above the first
 * row. Each ItemRef supplies a drawable resource id and a name, and taps are forwarded to the
 * ItemClickListener with the adapter position. The context captured in onCreateViewHolder is what
 * onBindViewHolder uses to load drawables, so binding relies on a holder having been created
 * first.
 */
package app.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.ui.callback.ItemClickListener;
import app.item.ItemRef;

import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter {

    public List<ItemRef> services;
    public ItemClickListener listener;
    public Context context;
    /**
     * Header text shown on the first row only.
     */
    public String header;

    public static class ServiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleText;
        public TextView nameText;
        public ImageView iconImage;
        public ItemClickListener listener;

        public ServiceHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            titleText = (TextView) itemView.findViewById(R.id.itemTitle);
            nameText = (TextView) itemView.findViewById(R.id.itemName);
            iconImage = (ImageView) itemView.findViewById(R.id.itemImage);
        }

        @Override
        public void onClick(View view) {
            listener.onPageSelected(view, this.getAdapterPosition());
        }
    }

    public ServicesAdapter(List<ItemRef> list, ItemClickListener clickListener, String title ){
        services = list;
        listener = clickListener;
        header = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Captures the context that onBindViewHolder later uses to resolve icons.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.setar_services_row, parent, false);
        return new ServicesAdapter.ServiceHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        ItemRef service = services.get(position);
        // Visibility is set in both branches because holders are recycled: a holder that showed
        // the header at position 0 may later be reused lower in the list.
        if(position == 0){
            serviceHolder.titleText.setText(header);
            serviceHolder.titleText.setVisibility(View.VISIBLE);
        }
        else
            serviceHolder.titleText.setVisibility(View.GONE);
        // The item's id is used directly as a drawable resource id.
        serviceHolder.iconImage.setImageDrawable(context.getResources().getDrawable(service.id));
        serviceHolder.nameText.setText(service.name);
    }

    @Override
    public int getItemCount() {
        // One row per service; the header adds no extra row.
        return services.size();
    }
}
