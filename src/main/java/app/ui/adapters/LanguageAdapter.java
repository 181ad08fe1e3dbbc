/*
 * Shows a list of languages, each held as a HelpTopic, as selectable rows and reports taps to an
 * ItemClickListener. A topic's expanded flag marks the current choice. onBindViewHolder gives that
 * row the selected typeface, a darker divider and the enabled circle, and gives every other row
 * the default look. The holder's click handler forwards taps only for rows not already marked. The
 * adapter never changes the flags itself, so a new choice shows only after the list's flags change
 * and the adapter is notified.
 */
package app.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.localization.StringResolver;

import app.help.model.HelpTopic;
import app.ui.callback.ItemClickListener;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference, so later edits to that list appear only after
     * the adapter is notified.
     */
    public ArrayList<HelpTopic> languages;
    public ItemClickListener listener;
    /**
     * Taken from the parent in onCreateViewHolder and read by onBindViewHolder for typefaces,
     * colors and drawables; this works because RecyclerView creates a holder before it binds one.
     */
    public Context context;

    public LanguageAdapter(ArrayList<HelpTopic> languages, ItemClickListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = layoutInflater.inflate(R.layout.choose_language_row, parent, false);
        return new LanguageViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Title and subtitle are set on every bind because a holder is reused for other positions.
        HelpTopic language = languages.get(position);
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        languageViewHolder.titleView.setText(language.title);
        languageViewHolder.subtitleView.setText(language.getContent());

        // Each branch sets the typefaces, the divider and the icon, so a recycled holder never
        // keeps the look of the row it showed before.
        if (language.expanded) {

            languageViewHolder.titleView.setTypeface(StringResolver.getSelectedTypeface(context));
            languageViewHolder.subtitleView.setTypeface(StringResolver.getSelectedTypeface(context));
            languageViewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.gray_B3B3B3));
            // View.setBackground exists only from API 16; below that the icon keeps whatever
            // background it already had.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                languageViewHolder.selectedIcon.setBackground(context.getResources().getDrawable(R.drawable.circuler_enabled));

            }
        } else {

            languageViewHolder.titleView.setTypeface(StringResolver.getDefaultTypeface(context));
            languageViewHolder.subtitleView.setTypeface(StringResolver.getDefaultTypeface(context));
            languageViewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.lightGry_E7E7E7));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                languageViewHolder.selectedIcon.setBackground(context.getResources().getDrawable(R.drawable.circuler_disabled));

            }
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView selectedIcon;
        public TextView dividerView;
        public ItemClickListener listener;

        public LanguageViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);
            selectedIcon = itemView.findViewById(R.id.selected);
            titleView = itemView.findViewById(R.id.titleDemoUseOnly);
            subtitleView = itemView.findViewById(R.id.subTitle);
            dividerView = itemView.findViewById(R.id.rowDivider);
        }

        @Override
        public void onClick(View v) {

            // A tap on the row that is already selected is ignored; any other row reports its
            // adapter position at tap time.
            if (!languages.get(getAdapterPosition()).expanded) {
                this.listener.onPageSelected(v, getAdapterPosition());
            }

        }


    }
}
