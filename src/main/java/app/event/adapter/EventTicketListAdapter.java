/*
 * Lists the tickets of a booking, each showing its ID, its class (with the sub-class when present)
 * and a verified or not-verified status, and reports row taps to an optional ItemClickListener.
 * context is stored when a row is created and is used by the string lookups and the colour setting
 * during binding.
 */
package app.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import localization.LocalizedStrings;

import common.util.StringUtils;

import app.data.event.ProductClass;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class EventTicketListAdapter extends RecyclerView.Adapter {
    public static class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView ticketId, ticketType, verifiedText, disabledText;


        public ItemClickListener listener;

        public TicketViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            ticketId = itemView.findViewById(R.id.ticketID);
            ticketType = itemView.findViewById(R.id.ticketType);
            verifiedText = itemView.findViewById(R.id.isVerified);
            disabledText = itemView.findViewById(R.id.isDisabled);
        }

        @Override
        public void onClick(View view) {
            // A null listener leaves rows with no click action instead of throwing, so the adapter
            // can be built without one.
            if (listener != null)
                listener.onPageSelected(view, getAdapterPosition());
        }
    }

    public List<ProductClass> tickets;

    public ItemClickListener clickListener;

    public Context context;

    public EventTicketListAdapter(List<ProductClass> tickets, ItemClickListener clickListener) {
        this.tickets = tickets;
        this.clickListener = clickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TicketViewHolder viewHolder = (TicketViewHolder) holder;

        // The numeric ticket ID is converted to text and inserted into string 382; the class name
        // goes into string 383 the same way.
        viewHolder.ticketId.setText(LocalizedStrings.getString(382, Integer.toString(tickets.get(position).getId()), context));
        viewHolder.ticketType.setText(LocalizedStrings.getString(383, tickets.get(position).getClassName(), context));

        // The sub-class is appended only when it has non-whitespace content; for class "VIP" with
        // sub-class "Front", the text becomes string 383's output followed by ", Front".
        if (tickets.get(position).getSubClassName() != null && tickets.get(position).getSubClassName().trim().length() > 0)
            viewHolder.ticketType.setText(viewHolder.ticketType.getText() + ", " + tickets.get(position).getSubClassName());

        // Verified tickets show string 384 in red and reveal disabledText; other tickets show 385
        // in colorAccent and hide it with GONE. Both branches set the text, the colour and the
        // visibility, so recycled rows carry none of these over.
        if (tickets.get(position).isVerified()) {
            viewHolder.verifiedText.setText(LocalizedStrings.getString(384, context));
            StringUtils.setTextColor(context, R.color.red, viewHolder.verifiedText);
            viewHolder.disabledText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.verifiedText.setText(LocalizedStrings.getString(385, context));
            StringUtils.setTextColor(context, R.color.colorAccent, viewHolder.verifiedText);
            viewHolder.disabledText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.event_booking_summary_list_row, parent, false);
        return new TicketViewHolder(convertView, clickListener);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }
}
