/*
 * Shows each TicketClass as a row that contains its own vertical list of sub-classes, making the
 * screen a list of nested RecyclerViews. Each bind builds a fresh EventTicketFixtureAdapter for
 * the row, giving it the class's sub-classes and its available count as stock. The outer listener
 * is wrapped in a FixtureClickForwarder, so clicks in a child row reach it with the parent row's
 * position. updateItems swaps in a new list and redraws every row.
 */
package app.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import localization.LocalizedStrings;

import common.util.StringUtils;

import app.model.booking.TicketClass;
import app.ui.callback.PageScrollListener;

import java.util.List;

public class EventFixtureParentAdapter extends RecyclerView.Adapter{
    public static class EventFixtureParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, availableText;
        public RecyclerView fixturesRecycler;

        public EventFixtureParentViewHolder(@NonNull View itemView, PageScrollListener listener) {
            super(itemView);

            itemView.setOnClickListener(this);

            TextView header = itemView.findViewById(R.id.textView5);
            title = itemView.findViewById(R.id.bestSellerTitle);
            availableText = itemView.findViewById(R.id.availableText);

            fixturesRecycler = itemView.findViewById(R.id.recycler_view);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public List<TicketClass> fixtureParents;
    public PageScrollListener listener;


    public Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        EventFixtureParentViewHolder viewHolder = (EventFixtureParentViewHolder) holder;

        viewHolder.title.setText(fixtureParents.get(position).getTicketClass());

        // Availability text: 0 gives an empty string, a value above 1 uses string 700052, and any
        // other value, meaning 1 or a negative number, uses 700053. For example, 4 shows "4 "
        // followed by string 700052.
        if (fixtureParents.get(position).getAvailable() == 0)
            viewHolder.availableText.setText("");
        else if (fixtureParents.get(position).getAvailable() > 1)
            viewHolder.availableText.setText(Integer.toString(fixtureParents.get(position).getAvailable()) + " " + LocalizedStrings.getString(700052, context));
        else viewHolder.availableText.setText(Integer.toString(fixtureParents.get(position).getAvailable()) + " " + LocalizedStrings.getString(700053, context));
        viewHolder.availableText.setVisibility(View.VISIBLE);

        // Orientation 1 is LinearLayoutManager.VERTICAL with no reverse layout. A new manager and
        // a new adapter are set on every bind because the holder may have been recycled from a
        // different ticket class.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false);
        viewHolder.fixturesRecycler.setLayoutManager(linearLayoutManager);
        StringUtils.setupRecyclerView(viewHolder.fixturesRecycler);
        viewHolder.fixturesRecycler.setNestedScrollingEnabled(true);

        // Tapping plus on the second sub-class of the third class reaches the outer listener as
        // onPageScrolled(view, 2, 1): the forwarder replaces the child's first argument with this
        // row's position and keeps the child index. The forwarder reads parent.listener at click
        // time, so a later change to that field takes effect.
        EventTicketFixtureAdapter fixtureAdapter = new EventTicketFixtureAdapter(fixtureParents.get(position).getSubClasses(),
                fixtureParents.get(position).getAvailable(), new FixtureClickForwarder(this, position));
        viewHolder.fixturesRecycler.setAdapter(fixtureAdapter);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.event_fixtur_parent_row, parent, false);
        return new EventFixtureParentViewHolder(convertView, listener);
    }


    public EventFixtureParentAdapter(List<TicketClass> fixtureParents, PageScrollListener listener) {
        this.fixtureParents = fixtureParents;
        this.listener = listener;
    }

    /**
     * The list is assigned by reference, so later changes the caller makes to it show up on the
     * next bind.
     */
    public void updateItems(List<TicketClass> fixtureParents) {
        this.fixtureParents = fixtureParents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fixtureParents.size();
    }
}
