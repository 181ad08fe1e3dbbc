/*
 * Shows contacts in a scrolling list, narrows them by a search string, and passes a tapped contact
 * back to the search screen that owns the list. The adapter's contacts list is shared state:
 * filterContacts replaces it, and both binding and click handling read it by position. A tap
 * either fills the pay view model and moves forward, or stores the number in a static field of a
 * recharge fragment and goes back.
 */
package app.contacts.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.FooterMarker;
import pay.recharge.ui.RechargeAmountFragment;
import pay.recharge.ui.RechargeAmountFragment2;
import app.navigation.Screen;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    /**
     * Rows are bound and clicks resolved against whatever list is held here, so it can be the
     * caller's own list or a fresh filtered copy.
     */
    public List<ContactSearchFragment.Contact> contacts;
    public FooterMarker listener;

    public ContactAdapter(List<ContactSearchFragment.Contact> arrayList, FooterMarker recyclerlickListener) {
        this.contacts = arrayList;
        this.listener = recyclerlickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.read_contact_row, viewGroup, false);
        return new ContactViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        ContactSearchFragment.Contact contact = this.contacts.get(i);
        contactViewHolder.nameView.setText(contact.name);
        contactViewHolder.numberView.setText(contact.number);
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    public void filterContacts(String str, List<ContactSearchFragment.Contact> list) {
        // Starting from an empty list means a null query ends with no rows shown.
        this.contacts = new ArrayList<>();
        if (str != null) {
            try {
                // A blank or whitespace-only query restores the full list instead of filtering.
                if (str.trim().length() > 0) {
                    for (ContactSearchFragment.Contact contact : list) {
                        // The name is matched case-insensitively, but the number is matched as
                        // typed, so "ann" matches "Anna" and "555" matches "+1 555 0100".
                        if (contact.name.toLowerCase().contains(str.toLowerCase()) || contact.number.contains(str)) {
                            this.contacts.add(contact);
                        }
                    }
                } else {
                    this.contacts = list;
                }
            } catch (ConcurrentModificationException e) {
                // If the source list changes during the loop, any partial matches are dropped and
                // the full list is shown.
                this.contacts = list;
            }
        }
        // The adapter refreshes in every case, including a null query.
        notifyDataSetChanged();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FooterMarker listener;
        public TextView nameView;
        public TextView numberView;

        public ContactViewHolder(View view, FooterMarker recyclerlickListener) {
            super(view);
            this.listener = recyclerlickListener;
            view.setOnClickListener(this);
            this.nameView = (TextView) view.findViewById(R.id.contactName);
            this.numberView = (TextView) view.findViewById(R.id.contactNumber);
        }

        @Override
        public void onClick(View view) {
            FooterMarker clickListener = this.listener;
            // The row's position is read at click time, so it indexes the current filtered list.
            ContactSearchFragment.Contact contact = ContactAdapter.this.contacts.get(getAdapterPosition());
            getAdapterPosition();
            // The listener must be a ContactSearchFragment, or this cast throws.
            ContactSearchFragment fragment = (ContactSearchFragment) clickListener;
            // cases are ordinals of the Screen the search was opened for
            switch (fragment.cart.ordinal()) {
                case 173:
                    // The view model is reset before the contact is stored, so earlier pay data
                    // does not carry over.
                    fragment.viewModel.init();
                    fragment.viewModel.cache.setName(contact.name);
                    fragment.viewModel.cache.setNumber(contact.number);
                    fragment.searchEditText.setText("");
                    FirebaseAnalyticsLogger.logEvent("PayModuleEnterAmountPage", "Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleEnterAmountPage", "Action");
                    fragment.callback.bindView(Screen.PAY_MONEY_ENTER_AMOUNT);
                    // This branch moves forward to the amount screen, so it returns before the
                    // back navigation at the end.
                    return;
                case 174:
                    RechargeAmountFragment2.lastMobileNumber = contact.number;
                    FirebaseAnalyticsLogger.logEvent("rechargereadselectedcontacts", "Action");
                    CleverTapLogger.pushCleverTapEvent("rechargereadselectedcontacts", "Action");
                    // The recharge branches leave the switch so the search screen is popped and
                    // the recharge screen can read the stored number.
                    break;
                case 175:
                    RechargeAmountFragment.savedMobileNumber = contact.number;
                    break;
                default:
                    // Any other screen ignores the tap.
                    return;
            }
            fragment.activity.onBackPressed();
        }
    }
}
