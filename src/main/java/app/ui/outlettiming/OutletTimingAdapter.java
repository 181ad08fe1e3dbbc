/*
 * Shows a list of DeliverySlot entries as rows of from and to labels, and keeps one selected row.
 * A click on a row goes from the view holder to the ItemClickListener with that row's adapter
 * position. selectItem stores a position and rebinds every row, so the chosen row is drawn in the
 * primary colour and the others in light black. The Context used for the colours is taken in
 * onCreateViewHolder and reused each time a row is bound.
 */
package app.ui.outlettiming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.DeliverySlot;
import app.ui.callback.ItemClickListener;

import c.a.a.a.StringUtils;

import java.util.List;

/**
* To work with the outlet timing list adapter in the application.
* */
public class OutletTimingAdapter extends RecyclerView.Adapter<OutletTimingAdapter.OutletTimingViewHolder> {
    public List<DeliverySlot> outlets;
    public ItemClickListener listener;
    /**
     * NO_POSITION means no row is chosen, so every row binds in light black until selectItem is
     * called.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder, which works because
     * RecyclerView always creates a holder before it binds one.
     */
    public Context context;

    /**
     * Initializes a new instance of the class.
     */
    public OutletTimingAdapter(List<DeliverySlot> timingList, ItemClickListener listener) {
        this.outlets = timingList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(OutletTimingViewHolder holder,
                                 final int position) {
        holder.fromText.setText(outlets.get(position).getFromLabel());
        holder.toText.setText(outlets.get(position).getToLabel());

        // One colour resource is applied to both labels: through a Resources lookup for the to
        // label and through StringUtils for the from label.
        int textColor;
        if (selectedPosition == position) {
            textColor = R.color.colorPrimary;
            holder.toText.setTextColor(context.getResources().getColor(textColor));

        } else {
            textColor = R.color.lightBlack;
            holder.toText.setTextColor(context.getResources().getColor(textColor));
        }
        StringUtils.applyTextColorFromContext(context, textColor, holder.fromText);
    }

    @Override
    public OutletTimingViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        context = parent.getContext();

        View view = inflater.inflate(R.layout.outlet_timinglist_recyclerview,
                parent, false);

        return new OutletTimingViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so changes made to it elsewhere show
        // only after a notify call.
        return outlets.size();
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /** Marks the slot at the position as the chosen one. */
    public void selectItem(Integer position) {
        selectedPosition = position;
        // A full refresh is needed because both the old and the new selected row must be redrawn;
        // moving the selection from 2 to 5 recolours rows 2 and 5.
        notifyDataSetChanged();
    }

    /**
     * To work with the outlet timing view holder in the application.
     */
    public static class OutletTimingViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ItemClickListener clickListener;
        public TextView fromText;
        public TextView toText;

        /**
         * Initializes a new instance of the class.
         *
         * @param view          item view in the view list provided.
         * @param clickListener call back to notify action performed.
         */
        public OutletTimingViewHolder(View view, ItemClickListener clickListener) {
            super(view);

            this.clickListener = clickListener;

            view.setOnClickListener(this);

            fromText = view.findViewById(R.id.fromtext);
            toText = view.findViewById(R.id.totext);
            ConstraintLayout itemContainerConstraintLayout = view.findViewById(R.id.constraint_date);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while a row's position is pending after
            // a data change, and that value is passed on unchanged.
            clickListener.onPageSelected(view, getAdapterPosition());
        }
    }
}
