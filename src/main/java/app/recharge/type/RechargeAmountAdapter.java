/*
 * Lists recharge amounts as rows with a recharge button and records which one was picked. The
 * adapter works in one of two modes fixed at construction: with isDaily it reads the OfferDetails
 * list (amounts) and shows data volume and validity; otherwise it reads the OfferSummary list
 * (denominations) and shows a description or the amount. Pressing a row's button stores its
 * position in selectedIndex, tells the ItemClickListener and refreshes all rows; getSelectedAmount
 * later turns that index into the chosen entry's amount. Each constructor fills only one list, so
 * the flag passed must match the list supplied.
 */
package app.recharge.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.localization.StringResolver;

import app.util.StringUtils;

import app.ui.callback.ItemClickListener;
import app.offer.model.OfferDetails;
import app.offer.model.OfferSummary;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeAmountAdapter  extends RecyclerView.Adapter {

    public ItemClickListener listener;
    public Context context;

    /**
     * Chooses the list, the button label, the row text, the item count and the source for
     * getSelectedAmount.
     */
    public boolean isDaily ;

    public List<OfferDetails> amounts ;

    /**
     * -1 means nothing has been chosen yet; only the button handler in onClick changes it.
     */
    public int selectedIndex = -1;

    /**
     * Declared as an inner class so that its constructor can read isDaily and context and onClick
     * can write selectedIndex.
     */
    public class RechargeAmountHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView amountSymbol;
        public TextView variantName;
        public TextView amountSymbolDay;
        public TextView variantNameDay;
        public Button rechargeButton;
        public ItemClickListener listener;
        public ConstraintLayout amountLayout;

        public RechargeAmountHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            rechargeButton = (Button) itemView.findViewById(R.id.rechargeButton);
            rechargeButton.setOnClickListener( this );
            amountSymbolDay = (TextView) itemView.findViewById(R.id.amountSymbolforday);
            amountSymbol = (TextView) itemView.findViewById(R.id.amountSymbol);
            amountLayout = itemView.findViewById(R.id.amountDisplayLayout);
            variantNameDay = (TextView) itemView.findViewById(R.id.variantNameforday);
            variantName = (TextView) itemView.findViewById(R.id.variantName);

            // The label is set once per holder, since the mode never changes after construction;
            // in daily mode the two day fields are also cleared here before any bind.
            if (isDaily) {
                // Labels come from StringResolver keys, using the context that onCreateViewHolder
                // sets just before it constructs the holder.
                rechargeButton.setText(StringResolver.getString(70008, context));
                amountSymbolDay.setText("");
                variantNameDay.setText("");
            } else {
                rechargeButton.setText(StringResolver.getString(130, context));
            }
        }

        @Override
        public void onClick(View v) {
            // The row itself also calls this listener, but only the recharge button's id passes
            // the check, so a tap on the row body does nothing.
            if (v.getId() == R.id.rechargeButton) {
                selectedIndex = this.getAdapterPosition();
                listener.onPageSelected(v, this.getAdapterPosition());
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Summary form: fills denominations only, which is read when isDaily is false.
     */
    public RechargeAmountAdapter(Context ctx, List<OfferSummary> items, ItemClickListener clickListener, boolean isDaily ){
        listener = clickListener;
        denominations = items;
        context = ctx;
        this.isDaily = isDaily;
    }
    /**
     * Details form: fills amounts only, which is read when isDaily is true.
     */
    public RechargeAmountAdapter(Context ctx, ItemClickListener clickListener, List<OfferDetails> details, boolean isDaily ){
        listener = clickListener;
        amounts = details;
        context = ctx;
        this.isDaily = isDaily;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = inflater.inflate(R.layout.recharge_amount_row_new, parent, false);
        return new RechargeAmountAdapter.RechargeAmountHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RechargeAmountHolder rechargeAmountHolder = (RechargeAmountHolder) holder;
        // Pattern "0.00" always prints two decimals, e.g. 5 → "5.00" and 12.5 → "12.50".
        DecimalFormat formatter = new DecimalFormat("0.00");

        if (isDaily) {
            ((RechargeAmountHolder) holder).variantName.setText(formatter.format(amounts.get(position).getAmount()));

            // A validity above 1 takes one suffix key and 1 or less takes the other, giving text
            // such as data value, " GB - ", the validity, then that string.
            if(amounts.get(position).getValidity() > 1) {
                ((RechargeAmountHolder) holder).variantNameDay.setText(amounts.get(position).getData() + " GB" + " - " + amounts.get(position).getValidity() + " " + StringResolver.getString(700014, context));
            }else {
                ((RechargeAmountHolder) holder).variantNameDay.setText(amounts.get(position).getData() + " GB" + " - " + amounts.get(position).getValidity() + " " + StringResolver.getString(700013, context));
            }
        } else {

            ((RechargeAmountHolder) holder).variantName.setText( formatter.format(denominations.get(position).getAmount()));

            // Without a description the formatted amount also fills the day field; with one, the
            // day symbol is cleared and the description is shown instead.
            if (denominations.get(position).getDescription() == null) {
                ((RechargeAmountHolder) holder).variantNameDay.setText(formatter.format(denominations.get(position).getAmount()));
            } else {
                ((RechargeAmountHolder) holder).amountSymbolDay.setText("");
                ((RechargeAmountHolder) holder).variantNameDay.setText(denominations.get(position).getDescription());
            }

        }

        // The same border and colours are applied on every bind, so recycled rows look alike
        // whatever was selected.
        rechargeAmountHolder.amountLayout.setBackgroundResource(R.drawable.round_border_gray);
        StringUtils.setTextColor(context, R.color.gray_999999, rechargeAmountHolder.variantName);
        StringUtils.setTextColor(context, R.color.gray_B3B3B3, rechargeAmountHolder.amountSymbol);
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list isDaily selects.
        return isDaily ? amounts.size(): denominations.size();
    }



    /**
     * Source list for the non-daily mode, filled by the summary constructor.
     */
    public List<OfferSummary> denominations;



    public Double getSelectedAmount(){
        // The nested ternaries first pick the list by isDaily, then return that entry's amount for
        // an index of 0 or more, or else selectedIndex itself, so with no selection the result is
        // -1.0; e.g. a daily index of 2 returns amounts.get(2).getAmount().
        double amt = isDaily ? selectedIndex >= 0 ? amounts.get(selectedIndex).getAmount() : selectedIndex : selectedIndex >= 0 ? denominations.get(selectedIndex).getAmount(): selectedIndex;
        return amt;
    }




}
