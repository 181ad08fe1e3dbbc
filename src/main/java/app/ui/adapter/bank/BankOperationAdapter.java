/*
 * Shows a list of operations as rows with an icon and a title, and reports a tap on a row to an
 * ItemClickListener as its adapter position. The constructor takes only the listener. operations
 * must be assigned before the RecyclerView asks for a count, because getItemCount and
 * onBindViewHolder both read it directly.
 */
package app.ui.adapter.bank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.ui.callback.ItemClickListener;

import java.util.List;

public class BankOperationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener clickHandler;

    public BankOperationAdapter(ItemClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_operation_list_row_new, parent, false);

        return new BankOperationViewHolder(view, clickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankOperationViewHolder viewHolder = (BankOperationViewHolder)holder;

        viewHolder.titleText.setText(operations.get(position).title);
        // iconRes is used as a drawable resource id, exactly as it is stored.
        viewHolder.iconImage.setImageResource(operations.get(position).iconRes);
    }

    @Override
    public int getItemCount() {
        return operations.size();
    }

    /**
     * Public and set from outside the constructor; row i shows operations.get(i).
     */
    public List<BankOperationItem> operations;

    /**
     * An inner, non-static class, so each item must be created through an adapter instance, as in
     * adapter.new BankOperationItem(title, icon).
     */
    public class BankOperationItem {

        public int iconRes;
        public String title;

        public BankOperationItem(String title, int icon_res) {
            this.iconRes = icon_res;
            this.title = title;
        }
    }

    public static class BankOperationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText;
        public ImageView iconImage;
        public ItemClickListener clickHandler;

        public BankOperationViewHolder(View view, ItemClickListener clickHandler) {
            super(view);

            this.clickHandler = clickHandler;
            view.setOnClickListener(this);

            titleText = view.findViewById(R.id.userProfileTextView);
            iconImage = view.findViewById(R.id.userProfileImageView);

        }

        @Override
        public void onClick(View view) {
            // The position is RecyclerView.NO_POSITION (-1) if the row was removed before the tap
            // was handled.
            clickHandler.onPageSelected(view, getAdapterPosition());
        }
    }
}
