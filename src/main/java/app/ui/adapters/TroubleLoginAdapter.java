/*
 * Serves two kinds of help list from one adapter, chosen once by the ListType passed to the
 * constructor: section names, or the questions and answers of one section. The constructor keeps
 * only the list that matches the type. onCreateViewHolder, onBindViewHolder and getItemCount each
 * switch on that same type to pick the layout, the holder class and the data source. Both holder
 * kinds forward taps with the row position to the shared ItemClickListener, and the caller looks
 * up the item in the list it passed in.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.help.model.HelpSection;
import app.navigation.ListType;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class TroubleLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HelpSection> loginItems;
    public List<HelpSection.HelpQuestion> questions;
    public ItemClickListener listener;
    /**
     * Every switch in the adapter reads this value, so changing it after construction would pair
     * holders with a list that was never stored.
     */
    public ListType type;

    public TroubleLoginAdapter(List<HelpSection> groups, List<HelpSection.HelpQuestion> questions, ListType type, ItemClickListener listener) {

        // Only the list for the chosen type is stored and the other field stays null; for example,
        // a BY_TITLE adapter ignores the questions argument.
        switch (type) {

            case BY_TITLE:
                loginItems = groups;
                break;

            case BY_QUESTION_ANSWER:
                this.questions = questions;
                break;
        }

        this.type = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = null;

        // The viewType argument is not used: every row gets the layout of the adapter's type,
        // because one adapter shows one kind of list.
        switch (type) {

            case BY_TITLE:
                view = layoutInflater.inflate(R.layout.trouble_loggin_row, parent, false);
                return new NameViewHolder(view, listener);

            case BY_QUESTION_ANSWER:
                view = layoutInflater.inflate(R.layout.trouble_login_question_anser_row, parent, false);
                return new QuestionViewHolder(view, listener);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (type) {

            case BY_TITLE:
                // The cast holds because onCreateViewHolder built a NameViewHolder for this same
                // type.
                NameViewHolder viewHolder = (NameViewHolder) holder;
                viewHolder.nameView.setText(loginItems.get(position).getSectionName());
                break;

            case BY_QUESTION_ANSWER:
                QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                questionViewHolder.questionView.setText(questions.get(position).getQuestion());
                questionViewHolder.answerView.setText(questions.get(position).getAnswer());
                break;
        }
    }

    @Override
    public int getItemCount() {

        switch (type) {

            case BY_TITLE:
                // The null check lets a caller pass null for the list it does not have; the
                // adapter then shows no rows instead of failing.
                return loginItems != null ? loginItems.size() : 0;

            case BY_QUESTION_ANSWER:
                return questions != null ? questions.size() : 0;
        }

        return 0;
    }

    /** Which list the adapter shows: section titles or the questions of one section. */
    public ListType getType() {
        return type;
    }

    public static class NameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public ItemClickListener listener;

        public NameViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Only the name view is kept, since binding sets nothing else on this row.
            nameView = itemView.findViewById(R.id.helpNameTextView);
            TextView dividerView = itemView.findViewById(R.id.dividerTextView);
        }

        @Override
        public void onClick(View v) {

            this.listener.onPageSelected(v, getAdapterPosition());
        }
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView questionView;
        public TextView answerView;
        public ItemClickListener listener;

        public QuestionViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            questionView = itemView.findViewById(R.id.helpQuestionTextView);
            answerView = itemView.findViewById(R.id.helpAnswerTextView);
        }

        @Override
        public void onClick(View v) {

            // Question rows report taps exactly as name rows do, so a listener shared by both
            // modes can call getType to know which list the position refers to.
            this.listener.onPageSelected(v, getAdapterPosition());
        }
    }
}
