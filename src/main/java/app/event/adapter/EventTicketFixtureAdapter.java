/*
 * Shows the sub-classes of one ticket class as rows with a name, a price and either an add button
 * or a minus/count/plus control, and turns taps into PageScrollListener calls. The stock value is
 * shared by every row and decides whether any button works at all; each row's selectedQuantity
 * decides which control is shown. The adapter never changes selectedQuantity itself, so the count
 * after a plus or minus tap changes only once the caller updates the model and the row is bound
 * again.
 */
package app.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import localization.LocalizedStrings;

import app.model.booking.TicketClass.SubClass;
import app.ui.callback.PageScrollListener;

import java.util.List;

public class EventTicketFixtureAdapter extends RecyclerView.Adapter {
    public static class TicketFixtureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, secondCostText, dividerView;

        public Button addButton;
        public FrameLayout plusMinusLayout;
        public Button minusButton, plusButton;
        public TextView countText;
        public TicketFixtureViewHolder(@NonNull View itemView, PageScrollListener listener) {
            super(itemView);

            itemView.setOnClickListener(this);

            nameText = itemView.findViewById(R.id.name);
            secondCostText = itemView.findViewById(R.id.secondCost);
            dividerView = itemView.findViewById(R.id.eventDivder);

                addButton = itemView.findViewById(R.id.addButton);

            plusMinusLayout = itemView.findViewById(R.id.plusMinusLayout);
            minusButton = itemView.findViewById(R.id.minusButton);
            plusButton = itemView.findViewById(R.id.plusButton);

            countText = itemView.findViewById(R.id.countTextView);

        }

        @Override
        public void onClick(View view) {

        }
    }

    public List<SubClass> fixtures;

    public PageScrollListener clickListener;

    public int stock;


    public Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TicketFixtureViewHolder viewHolder = (TicketFixtureViewHolder) holder;

        viewHolder.nameText.setText(fixtures.get(position).getTicketSubClass());
        // The price is formatted through the awg_positive string resource, which receives the
        // sub-class price as its format argument.
        viewHolder.secondCostText.setText(context.getString(R.string.awg_positive, fixtures.get(position).getPrice()));

        // The divider is visible only on the last row: with 3 sub-classes, only position 2
        // satisfies size == position + 1. The other rows use INVISIBLE, which keeps the divider's
        // space so all rows stay the same height.
        if (fixtures.size() == position + 1)
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        else viewHolder.dividerView.setVisibility(View.INVISIBLE);

        viewHolder.addButton.setText(LocalizedStrings.getString(174, context));

        // With no stock, the add button shows string 394 on the disabled background and all three
        // listeners are removed, so a recycled row keeps no handler from an earlier bind.
        if (stock <= 0) {
            viewHolder.addButton.setBackgroundResource(R.drawable.round_corner_disabled);
            viewHolder.addButton.setText(LocalizedStrings.getString(394, context));
            viewHolder.addButton.setOnClickListener(null);
            viewHolder.minusButton.setOnClickListener(null);
            viewHolder.plusButton.setOnClickListener(null);
        }
        else {
            // A positive selected quantity shows the count control in place of the add button.
            // Zero shows the add button with its normal background, which also restores it after a
            // disabled bind.
            if (fixtures.get(position).getSelectedQuantity() > 0) {
                viewHolder.plusMinusLayout.setVisibility(View.VISIBLE);
                viewHolder.addButton.setVisibility(View.INVISIBLE);
                viewHolder.countText.setText(Integer.toString(fixtures.get(position).getSelectedQuantity()));
            }
            else {
                viewHolder.plusMinusLayout.setVisibility(View.INVISIBLE);
                viewHolder.addButton.setVisibility(View.VISIBLE);
                viewHolder.addButton.setBackgroundResource(R.drawable.round_corners);
                viewHolder.addButton.setText(LocalizedStrings.getString(174, context));
            }

            // The add tap switches to the count control showing "1" straight away, before the
            // model changes, and then reports onPageMeasured; minus reports onPageStateChanged and
            // plus reports onPageScrolled. Each call passes the bind-time position twice, and
            // FixtureClickForwarder turns that pair into the parent row and the child index.
            viewHolder.addButton.setOnClickListener(view -> {
                viewHolder.plusMinusLayout.setVisibility(View.VISIBLE);
                viewHolder.addButton.setVisibility(View.INVISIBLE);
                viewHolder.countText.setText("1");
                clickListener.onPageMeasured(view, position, position);
            });
            viewHolder.minusButton.setOnClickListener(view -> {
                clickListener.onPageStateChanged(view, position, position);
            });

            viewHolder.plusButton.setOnClickListener(view -> {
                clickListener.onPageScrolled(view, position, position);
            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.event_ticket_fixture_row, parent, false);
        return new TicketFixtureViewHolder(convertView, clickListener);
    }


    public EventTicketFixtureAdapter(List<SubClass> fixtures, int stock, PageScrollListener clickListener) {
        this.fixtures = fixtures;
        this.clickListener = clickListener;
        this.stock = stock;
    }


    @Override
    public int getItemCount() {
        return fixtures.size();
    }
}
