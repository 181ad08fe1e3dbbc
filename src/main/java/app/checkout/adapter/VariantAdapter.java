/*
 * Shows one variant group as radio rows and lets a tap on an unselected variant become the choice.
 * selectedPosition is learned while binding. On such a tap it goes out as the previous index, with
 * the new one, through callback.onPlaybackRange, before the model changes and the list is rebound.
 */
package app.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.RestaurantMenu;
import app.ui.callback.PlaybackListener;

import java.util.List;

public class VariantAdapter extends RecyclerView.Adapter {

    public List<RestaurantMenu.Variant> variants;
    public Context context;
    public PlaybackListener callback;
    // Position of the currently selected variant, -1 while none is bound as selected
    public int selectedPosition = -1;

    public VariantAdapter(List<RestaurantMenu.Variant> variants, Boolean checkable, PlaybackListener callback) {
        this.variants = variants;
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        // variants must not be null; it is the list that comes from the group's getVariants().
        return variants.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        this.context = parent.getContext();
        View variantRow = inflater.inflate(R.layout.food_menu_variant_row, parent, false);
        viewHolder = new VariantViewHolder(variantRow);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VariantViewHolder variantViewHolder = (VariantViewHolder)holder;
        variantViewHolder.radioButton.setText(variants.get(position).getName());
        variantViewHolder.radioButton.setChecked(variants.get(position).getAvailable());
        variantViewHolder.costView.setText(context.getString(R.string.awg_positive, variants.get(position).getPrice()));
        // If several variants are available, the last one bound wins, and only rows that are
        // actually bound update it.
        if(variants.get(position).getAvailable()){
            selectedPosition = position;
        }
    }

    public class VariantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView costView;
        public RadioButton radioButton;

        public VariantViewHolder(View itemView) {
            super(itemView);
            // Both the row and the radio button report here, but only a view with the radioButton
            // id gets past the check in onClick.
            itemView.setOnClickListener(this);
            this.radioButton = (RadioButton)itemView.findViewById(R.id.radioButton);
            this.costView = (TextView)itemView.findViewById(R.id.costTextView);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(v.getId() == R.id.radioButton){
                // Tapping the variant that is already available does nothing, so a repeated pick
                // sends no event.
                if (variants.get(getAdapterPosition()).getAvailable()){
                    return;
                }
                // Sent before selectedPosition changes, so the old index goes out as the previous
                // one. For example, with variant 1 selected and variant 3 tapped, the call is (0,
                // 0, 0, 3, 1).
                callback.onPlaybackRange(0, 0,0, getAdapterPosition(), selectedPosition);
                selectedPosition = getAdapterPosition();
                variants.get(getAdapterPosition()).setAvailable(getAdapterPosition() == selectedPosition);
                // A full rebind redraws every row from getAvailable and lets onBindViewHolder work
                // out selectedPosition again.
                notifyDataSetChanged();
            }
        }
    }
}
