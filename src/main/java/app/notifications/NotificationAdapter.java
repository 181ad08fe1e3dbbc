/*
 * Binds a list of notification entries to RecyclerView rows and reports row clicks and checkbox
 * changes to an ItemSelectListener. The list passed to the constructor is kept by reference, so
 * removeItem and checkbox changes also alter the caller's list. The context is captured when a
 * view holder is created and is used later during binding for image loading, colors and text
 * styles. Each holder looks up its views once and acts as both the row click handler and the
 * checkbox listener.
 */
package app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.notification.model.NotificationEntry;
import app.ui.callback.ItemSelectListener;

import app.navigation.DateFormatter;

import app.navigation.PinDialog;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    public List<NotificationEntry> notifications;
    public ItemSelectListener listener;
    public Context context;

    public NotificationAdapter(List<NotificationEntry> notifications, ItemSelectListener listener) {
        this.notifications = notifications;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = inflater.inflate(R.layout.notification_row, parent, false);
        return new NotificationViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NotificationEntry notification = notifications.get(position);

        NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;

        notificationHolder.titleView.setText(notification.getHeader());
        notificationHolder.subtitleView.setText(notification.getMessage());
        notificationHolder.dateView.setText(DateFormatter.formatDate(notification.getDateCreated()));

        PinDialog.loadImageResized(context, notificationHolder.imageView, notification.getIcon(), R.drawable.ic_dashboard_menu);

        // Switches the row between two layouts. One has a wider left guideline (0.20), a visible
        // checkbox and the icon shifted by margins. The other has a narrower guideline (0.14) and
        // the checkbox gone.
        if (notifications.get(0).isRead()) {
            notificationHolder.guideline.setGuidelinePercent((float) 0.20);
            notificationHolder.checkBox.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)notificationHolder.imageView.getLayoutParams();
            params.topMargin = 30;
            params.leftMargin = 45;
            params.rightMargin = 0;
            notificationHolder.imageView.setLayoutParams(params);
        }
        else {
            notificationHolder.checkBox.setVisibility(View.GONE);
            notificationHolder.guideline.setGuidelinePercent((float) 0.14);
        }

        // Status 0 shows the title in the semi-bold style with the new-message label visible. Any
        // other status uses the medium style and hides the label. Both branches set every property
        // because recycled holders keep the previous row's state.
        if (notification.getStatus() == 0) {
            notificationHolder.titleView.setTextColor(context.getResources().getColor(R.color.lightBlack));
            notificationHolder.titleView.setTextAppearance(context, R.style.montserratSemiBold);
            notificationHolder.newMessageView.setVisibility(View.VISIBLE);
        } else {
            notificationHolder.titleView.setTextColor(context.getResources().getColor(R.color.lightBlack));
            notificationHolder.titleView.setTextAppearance(context, R.style.montserratMedium);
            notificationHolder.newMessageView.setVisibility(View.GONE);
        }

        // setChecked triggers onCheckedChanged whenever the state actually changes. That handler
        // stores the same value back into the entry and notifies the listener while the row is
        // being bound.
        boolean isChecked = notifications.get(position).getEnabled();

        if (isChecked) {
            notificationHolder.checkBox.setChecked(true);
        } else {
            notificationHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /** Takes the row out of the list (after a delete). */
    public void removeItem(int position) {
        // Calling notifyItemRemoved after the removal lets the RecyclerView animate the row out
        // and shift later rows up by one. The position must lie within the list, or remove throws.
        notifications.remove(position);
        notifyItemRemoved(position);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public ItemSelectListener listener;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageView;
        public TextView dateView;
        public TextView newMessageView;
        public CheckBox checkBox;
        public Guideline guideline;

        public NotificationViewHolder(@NonNull View itemView, ItemSelectListener listener) {
            super(itemView);
            this.listener = listener;
            // The whole row is clickable. A click forwards the holder's current adapter position,
            // not the position it was bound with.
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.notificationTitle);
            subtitleView = itemView.findViewById(R.id.notificationSubTitle);
            dateView = itemView.findViewById(R.id.notificationDate);
            imageView = itemView.findViewById(R.id.notificationImage);
            newMessageView = itemView.findViewById(R.id.newMessageTextView);
            checkBox = itemView.findViewById(R.id.btn_check);
            guideline = itemView.findViewById(R.id.guideline44);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemSelected(v, getAdapterPosition());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new state is written into the entry first so that a rebind shows it. Then the
            // listener receives the button, the row position and the state.
            notifications.get(getAdapterPosition()).setEnabled(isChecked);
            listener.onItemSelectedChanged(buttonView, getAdapterPosition(), isChecked);
        }
    }
}
