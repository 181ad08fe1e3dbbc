/*
 * Lists bank accounts by name in a RecyclerView, draws a divider under every row but the last, and
 * reports a tap on a row to an ItemClickListener as its adapter position.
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

public class ChooseBankAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener clickHandler;
    public List<KeyNamePair> accounts;


    public ChooseBankAccountAdapter(List<KeyNamePair> accounts, ItemClickListener clickHandler) {
        this.accounts = accounts;
        this.clickHandler = clickHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_bank_account_row, parent, false);
        return new ChooseBankViewHolder(view, clickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseBankViewHolder viewHolder = (ChooseBankViewHolder)holder;
        KeyNamePair account = accounts.get(position);

        // With three accounts, positions 0 and 1 show the divider and position 2 hides it with
        // GONE. Both branches set visibility because holders are reused across positions.
        viewHolder.bankNameText.setText(account.getName());

        // no divider after the last row
        if (position<(accounts.size()-1))
            viewHolder.dividerText.setVisibility(View.VISIBLE);
        else
            viewHolder.dividerText.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Also decides which row is last, since the divider check uses accounts.size() - 1.
        return accounts.size();
    }

    public static class ChooseBankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView bankNameText;
        public TextView dividerText;
        public ItemClickListener clickHandler;


        /**
         * The whole row is the only click target; no child view gets its own listener.
         */
        public ChooseBankViewHolder(View view, ItemClickListener clickHandler) {
            super(view);

            this.clickHandler = clickHandler;
            view.setOnClickListener(this);

            bankNameText = view.findViewById(R.id.bankName);
            dividerText = view.findViewById(R.id.dividerTextView);
        }

        @Override
        public void onClick(View view){
            // The position is RecyclerView.NO_POSITION (-1) if the row was removed before the tap
            // was handled.
            clickHandler.onPageSelected(view, getAdapterPosition());
        }
    }
}
