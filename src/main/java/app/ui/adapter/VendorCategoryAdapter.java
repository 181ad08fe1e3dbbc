/*
 * Lists outlet groups in a RecyclerView, each with its icon and a name in English or Spanish,
 * chosen by the language stored in PreferenceStore. A group with id 0 is drawn as a larger,
 * text-only "view all" row. A tap on a row's category layout goes to the SizeChangeListener along
 * with the tapped position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.model.outlet.OutletGroup;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.callback.SizeChangeListener;

import java.util.List;

public class VendorCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, so a position reported on click indexes this list.
     */
    public List<OutletGroup> categories;
    public SizeChangeListener clickHandler;
    public Context context;

    public VendorCategoryAdapter(List<OutletGroup> categories, SizeChangeListener clickHandler, Context context) {
        this.categories = categories;
        this.clickHandler = clickHandler;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent's context replaces the constructor's and is used to read the language
        // preference and load icons.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.vendor_category_row, parent, false);

        return new VendorCategoryViewHolder(view, clickHandler);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VendorCategoryViewHolder viewHolder = (VendorCategoryViewHolder)holder;

        // id 0 marks the "view all" entry, which has no image
        if (categories.get(position).getId() == 0) {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.extraText.setVisibility(View.GONE);
            viewHolder.nameText.setTextSize(18);
            // Only "es", compared without regard to case, selects Spanish; every other language
            // setting gets English.
            boolean ES = PreferenceStore.getInstance(context).getSelectedLanguage().equalsIgnoreCase("es");
            viewHolder.nameText.setText(ES ? "Ver Todo" : "View All");
        } else {
            // Visibility is restored explicitly because a holder that last showed the view-all row
            // may be rebound here with a normal group.
            viewHolder.extraText.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // The language is read again for each normal row, so a change in the stored preference
            // shows up the next time the rows are bound.
            if (PreferenceStore.getInstance(context).getSelectedLanguage().equalsIgnoreCase("es"))
                viewHolder.nameText.setText(categories.get(position).getGroupTypeEs());
            else
                viewHolder.nameText.setText(categories.get(position).getGroupType());
            AppUtils.loadImageResized(context, viewHolder.imageView, categories.get(position).getIconLocation(), R.drawable.ic_dashboard_menu);
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class VendorCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView extraText;
        public ConstraintLayout categoryLayout;
        public ImageView imageView;
        public SizeChangeListener clickHandler;

        public VendorCategoryViewHolder(View view, SizeChangeListener clickHandler) {
            super(view);

            this.clickHandler = clickHandler;
            // Both the root view and the category layout use this holder as their listener, but
            // onClick acts only on the layout's id.
            view.setOnClickListener(this);

            nameText = view.findViewById(R.id.vendor_category_name);
            categoryLayout = view.findViewById(R.id.vendor_category_layout);
            imageView = view.findViewById(R.id.vendor_category_image);
            extraText = view.findViewById(R.id.textView95);
            categoryLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.vendor_category_layout:
                    // The position is RecyclerView.NO_POSITION (-1) if the row was removed before
                    // the tap was handled.
                    clickHandler.onChildAttached(view, getAdapterPosition());
                    break;
            }
        }
    }
}
