/*
 * Lists KeyNamePair entries by name in a RecyclerView and reports a tap on any row to an
 * ItemClickListener as the row's adapter position.
 */
package app.ui.adapter.bank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.model.wallet.KeyNamePair;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener clickHandler;
    /**
     * Kept by reference and shown in list order. Changes to the list appear only after a notify
     * call on the adapter.
     */
    public List<KeyNamePair> banks;

    public BankListAdapter(ItemClickListener clickHandler, List<KeyNamePair> list) {
        this.clickHandler = clickHandler;
        this.banks = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bankin_list_row, parent, false);

        return new BankListViewHolder(view, clickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankListViewHolder viewHolder = (BankListViewHolder) holder;

        // Only the name of each pair is shown; its key is not read here.
        String name = banks.get(position).getName();
        viewHolder.nameText.setText(name);
    }


    @Override
    public int getItemCount() {
        return banks.size();
    }

    /**
     * A static class, so it reaches the listener only through the reference passed in.
     */
    public static class BankListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public ItemClickListener clickHandler;

        public BankListViewHolder(View view, ItemClickListener clickHandler) {
            super(view);

            this.clickHandler = clickHandler;
            view.setOnClickListener(this);

            nameText = view.findViewById(R.id.userProfileTextView);

        }

        @Override
        public void onClick(View view) {
            // The position is RecyclerView.NO_POSITION (-1) if the row was removed before the tap
            // was handled.
            clickHandler.onPageSelected(view, getAdapterPosition());
        }
    }
}
