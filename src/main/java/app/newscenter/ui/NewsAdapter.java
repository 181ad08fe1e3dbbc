/*
 * Binds each NewsItem to a row with a title, an HTML description, a formatted date and an icon.
 * When the first item is flagged selected, every row switches to a selection layout with
 * checkboxes. Each checkbox toggle writes the item's enabled flag into the bound list before it
 * notifies the ItemSelectListener. Row taps reach the same listener with the adapter position.
 * Unread items get a semibold title and a visible new badge.
 */
package app.newscenter.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.common.StringUtils;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.news.model.NewsItem;
import app.ui.callback.ItemSelectListener;

import java.util.List;

import kr.co.prnd.readmore.ReadMoreTextView;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Bound by reference: the news centre builds this adapter over viewModel.categories, so writes
     * made here to enabled flags land on the view model's items.
     */
    public List<NewsItem> items;
    public ItemSelectListener listener;
    /**
     * Set from the parent on each onCreateViewHolder and used by onBindViewHolder for colors,
     * styles and image loading, so it is null until the first holder is created.
     */
    public Context context;

    public NewsAdapter(List<NewsItem> items, ItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newscenter_row, parent, false);
        context = parent.getContext();
        return new NewsViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.NewsViewHolder holder, int position) {
        NewsItem item = items.get(position);

        holder.title.setText(item.getTitle());

        // Null or empty descriptions set empty text explicitly, so a recycled row never keeps an
        // earlier item's description.
        if (item.getDesc() != null && !item.getDesc().isEmpty())
            holder.subtitle.setText(Html.fromHtml(item.getDesc()));
        else
            holder.subtitle.setText("");

        holder.date.setText(DateFormatter.formatDate(item.getFromDate()));

        int placeHolder = R.drawable.ic_dashboard_menu;

        AppUtils.loadImageResized(context, holder.image, item.getNewsIcon(), placeHolder);

        // Selection mode is decided by the first item's flag, not this row's, so every row shows
        // or hides its checkbox together. The guideline moves to 0.2 to make room for the
        // checkbox, or 0.14 without it.
        if (items.get(0).isSelected()) {
            holder.guideline.setGuidelinePercent((float) 0.2);
            holder.checkBox.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
            // The icon margins are raw layout pixel values (30 top, 45 left, 0 right), applied
            // only in selection mode.
            marginLayoutParams.topMargin = 30;
            marginLayoutParams.leftMargin = 45;
            marginLayoutParams.rightMargin = 0;
            holder.image.setLayoutParams(marginLayoutParams);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.guideline.setGuidelinePercent((float) 0.14);
        }

        // Both branches set the same color; read state changes only the title typeface and whether
        // the new badge shows.
        if (!item.isRead()) {
            StringUtils.setTextColor(context, R.color.lightBlack, holder.title);
            holder.title.setTextAppearance(context, R.style.montserratSemiBold);
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            StringUtils.setTextColor(context, R.color.lightBlack, holder.title);
            holder.title.setTextAppearance(context, R.style.montserratMedium);
            holder.newBadge.setVisibility(View.GONE);
        }

        // The checkbox mirrors the item's enabled flag. CompoundButton calls onCheckedChanged when
        // setChecked changes the state, so binding can also write the flag back and notify the
        // listener.
        if (items.get(position).getEnabled()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views and turns checkbox changes and row clicks into ItemSelectListener
     * calls keyed by adapter position.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public ItemSelectListener listener;
        public TextView title;
        public TextView date;
        public ReadMoreTextView subtitle;
        public ImageView image;
        public TextView newBadge;
        public CheckBox checkBox;
        public Guideline guideline;

        public NewsViewHolder(View itemView, ItemSelectListener listener) {
            super(itemView);

            this.listener = listener;
            // The click listener sits on the row root, but onClick forwards only when the clicked
            // view's id is wholelayout, so the row root must carry that id for taps to reach the
            // listener.
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.notificationTitle);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.wholelayout);
            subtitle = itemView.findViewById(R.id.notificationSubTitle);
            date = itemView.findViewById(R.id.notificationDate);
            image = itemView.findViewById(R.id.notificationImage);
            newBadge = itemView.findViewById(R.id.newMessageTextView);
            checkBox = itemView.findViewById(R.id.btn_check);
            guideline = itemView.findViewById(R.id.guideline44);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The item flag is updated before the listener is told, so the listener already sees
            // the new enabled state in the shared list.
            items.get(getAdapterPosition()).setEnabled(b);
            listener.onItemSelectedChanged(compoundButton, getAdapterPosition(), b);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.wholelayout) {
                listener.onItemSelected(v, getAdapterPosition());
            }

        }
    }

}
