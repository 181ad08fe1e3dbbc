/*
 * Shows each ticket as a row with its class name, price and a quantity control, and reports taps
 * to a PageScrollListener with the row position. Each bind shows either an Add button or a
 * plus/minus counter, chosen from the ticket's quantity. Tapping Add switches the row to the
 * counter at a count of 1 right away, before calling onPageSelected. Plus and minus only call
 * onPageScrolled and onPageStateChanged, so the shown count changes on the next bind.
 * onBindViewHolder looks up strings with the context saved in onCreateViewHolder.
 */
package app.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.model.booking.Ticket;
import app.ui.callback.PageScrollListener;

import b.v.b0;

import java.util.List;

/**
 * An adaptor for the tickets in the event cart.
 *
 */
public class CartTicketAdapter extends RecyclerView.Adapter {

    /**
     * The list of slots slots.
     */
    public List<Ticket> tickets;

    /**
     * The cart listener.
     */
    public PageScrollListener cartListener;

    /**
     * The context.
     */
    public Context context;

    /**
     * Constructor.
     * @param tickets the list of tickets.
     * @param  cartListener the cart listener.
     */
    public CartTicketAdapter(final List<Ticket> tickets,
                            final PageScrollListener cartListener) {
       this.tickets = tickets;
       this.cartListener = cartListener;
    }

    /**
     * TIcket view holder.
     */
    public static class CartTicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * name text.
         */
        public TextView nameText;

        /**
         * Cost text.
         */
        public TextView secondCostText;

        /**
         *  Divider in between tickets.
         */
        public TextView dividerText;

        /**
         * Add button.
         */
        public Button addButton;

        /**
         * Frame layout that has a minus button,
         * plus button, and a text view that displays the
         count of the specific fixture.
         */
        public FrameLayout plusMinusLayout;

        /**
         * Plus fixture count.
         */
        public Button plusButton;

        /**
         * Minus fixture count.
         */
        public Button minusButton;

        /**
         * Counter text for the fixture.
         */
        public TextView countText;

        /**
         * Looks up each child view once per inflated row so every bind reuses them; an id missing
         * from event_view_cart_ticket_row leaves that field null and the first bind that touches
         * it throws.
         */
        public CartTicketViewHolder(final View itemView,
                                   final PageScrollListener scrollListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.nameText = (TextView) itemView
                    .findViewById(R.id.name);
            this.secondCostText = (TextView) itemView
                    .findViewById(R.id.secondCost);
            this.dividerText = (TextView) itemView
                    .findViewById(R.id.eventDivder);
            this.addButton = (Button) itemView
                    .findViewById(R.id.addButton);

            this.plusMinusLayout = (FrameLayout) itemView
                    .findViewById(R.id.plusMinusLayout);

            this.minusButton = (Button) itemView
                    .findViewById(R.id.minusButton);
            this.plusButton = (Button) itemView
                    .findViewById(R.id.plusButton);
            this.countText = (TextView) itemView
                    .findViewById(R.id.countTextView);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
       final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
       // Overwritten on each call. It is set before first use because RecyclerView binds only
       // holders that were created here.
       this.context = parent.getContext();
       // Passing false keeps the row detached, because RecyclerView attaches rows itself and
       // throws if a row already has a parent.
       final View rootView =
            inflater.inflate(R.layout.event_view_cart_ticket_row,
		        parent, false);
        return new CartTicketViewHolder(rootView, this.cartListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CartTicketViewHolder viewHolder = (CartTicketViewHolder) holder;
        // The name is the ticket class, with the sub class appended after a comma only when it is
        // non-null and not blank: class Gold and sub class Row A give Gold, Row A, while a sub
        // class of only spaces adds nothing.
        viewHolder.nameText.setText(tickets.get(position).getTicketClass());
        if (tickets.get(position).getTicketSubClass() != null) {
            if (tickets.get(position).getTicketSubClass().trim().length() > 0) {
                viewHolder.nameText.setText(viewHolder.nameText.getText()
                        .toString() + ", " + tickets.get(position).getTicketSubClass());
            }
        }

        viewHolder.secondCostText
                .setText(this.context.getString(R.string.awg_positive,
                        tickets.get(position).getPrice()));
        // The divider shows only on the last row: with three tickets, position 2 gives 3 == 2 + 1
        // and is visible, while positions 0 and 1 keep the divider's space but hide it.
        if (this.tickets.size() == position + 1) {
            viewHolder.dividerText
                    .setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerText
                    .setVisibility(View.INVISIBLE);
        }

        viewHolder.addButton.setBackgroundResource(R.drawable.round_corners);
        viewHolder.addButton.setText(b0.a(174,
                this.context));
        // The row shows the counter at 1 locally without waiting for a rebind, then the listener
        // learns which position was added.
        viewHolder.addButton.setOnClickListener(view -> {
            viewHolder.plusMinusLayout.
                    setVisibility(View.VISIBLE);
            viewHolder.addButton.setVisibility(View.INVISIBLE);
            viewHolder.countText.setText(Integer.toString(1));
            cartListener.onPageSelected(view, position);
        });
        // Minus and plus leave countText alone; the listener receives the row position in both
        // position arguments.
        viewHolder.minusButton.
                setOnClickListener(view ->
                        cartListener.onPageStateChanged(view, position, position));
        viewHolder.plusButton.
                setOnClickListener(view ->
                        cartListener.onPageScrolled(view, position, position));
        // Runs after the listeners so visibility and count follow the stored quantity on every
        // bind, replacing whatever a recycled holder showed for another ticket; a quantity of 0 or
        // less shows Add again.
        if (this.tickets.get(position).getQuantity() > 0) {
            viewHolder.plusMinusLayout.
                    setVisibility(View.VISIBLE);
            viewHolder.addButton.setVisibility(View.INVISIBLE);
            viewHolder.countText.setText(
                    Integer.toString(this.tickets.get(position).getQuantity()));
        } else {
            viewHolder.plusMinusLayout.
                    setVisibility(View.INVISIBLE);
            viewHolder.addButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return this.tickets.size();
    }
}
