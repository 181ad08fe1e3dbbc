/*
 * Lists a user's biller accounts as rows showing name, number, a localized default label and a
 * radio button, keeping one radio selected at a time. selectedPosition is shared by two paths.
 * Binding records the row whose optional default flag is set. The radio click handler clears that
 * row and marks the tapped one. Radio taps also drive a fixed series of calls on the owning
 * BillerAccountFragment. The overflow icon opens an edit/remove popup whose choices go back to the
 * same fragment.
 */
package app.bill.list;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.bill.payment.account.BillerAccountFragment;
import app.navigation.PreferenceStore;
import app.payment.BeneficiaryParcel;
import app.ui.callback.GestureMarker;

import java.util.List;

public class BillAccountAdapter extends RecyclerView.Adapter {

    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; binding and the popup both read it for preferences and theming.
     */
    public Context context;
    /**
     * Index of the row whose radio is checked, or -1 when none is; e.g. binding a list whose row 2
     * has the optional default flag sets it to 2.
     */
    public int selectedPosition = -1;

    public List<BeneficiaryParcel> accounts;
    public GestureMarker listener;

    /**
     * Every click path later casts the listener to BillerAccountFragment, so it must be that
     * fragment or clicks throw ClassCastException.
     */
    public BillAccountAdapter(List<BeneficiaryParcel> accountList, GestureMarker listener) {
        this.accounts = accountList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View mainGroup = mInflater.inflate(R.layout.bill_account_info_row, parent, false);
        return new AccountHolder(mainGroup, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((AccountHolder) holder).nameText.setText(accounts.get(position).getName());
        ((AccountHolder) holder).numberText.setText(accounts.get(position).getAccountNo());
        ((AccountHolder) holder).defaultText.setText(accounts.get(position).isDefaultFlag() ?
                PreferenceStore.getInstance(context).getLanguageCode() == 2 ? "Defecto" : "Default" : "");

        ((AccountHolder) holder).radioButton.setChecked(accounts.get(position).getDefaultFlagOptional());
        // This only sets the index and never clears it, so rebinding a row whose flag is false
        // leaves selectedPosition at the last flagged row seen.
        if (accounts.get(position).getDefaultFlagOptional())
            selectedPosition = position;

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class AccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

        public TextView nameText, numberText, defaultText;
        public ImageButton iconButton;
        public RadioButton radioButton;
        public GestureMarker listener;

        public AccountHolder(View itemView, GestureMarker listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            nameText = itemView.findViewById(R.id.accountName);
            numberText = itemView.findViewById(R.id.accountNameNumber);
            defaultText = itemView.findViewById(R.id.defaultTextview);
            iconButton = itemView.findViewById(R.id.accountListIcon);
            radioButton = itemView.findViewById(R.id.bill_radio_button);

            iconButton.setOnClickListener(this);
            radioButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bill_radio_button:
                    ((BillerAccountFragment) listener).selectAccount(selectedPosition, getAdapterPosition());
                    List<BeneficiaryParcel> fragmentAccounts = ((BillerAccountFragment) listener).getAccounts();
                    ((BillerAccountFragment) listener).setAccountName(getAdapterPosition(), fragmentAccounts);
                    // Marks the last entry of the fragment's list with id 1 and reports that
                    // index; the list must be non-empty, since size 0 gives index -1 and get
                    // throws.
                    fragmentAccounts.get(fragmentAccounts.size() - 1).setId(1);
                    ((BillerAccountFragment) listener).updateNewAccount(fragmentAccounts.size() - 1);
                    if (((BillerAccountFragment) listener).getDefaultFlag()) {
                        ((BillerAccountFragment) listener).changeButton();
                    }
                    // Clears the old row and redraws it before marking the tapped one; e.g. with
                    // row 2 selected, tapping row 0 unchecks 2, sets selectedPosition to 0 and
                    // redraws 0.
                    if (selectedPosition >= 0) {
                        accounts.get(selectedPosition).setDefaultFlagOptional(false);
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = getAdapterPosition();
                    accounts.get(getAdapterPosition()).setDefaultFlagOptional(true);
                    notifyItemChanged(getAdapterPosition());
                    break;
                case R.id.accountListIcon:
                    // Wraps the stored context in popupMenuStyle so the popup takes that style.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
                    PopupMenu popupMenu = new PopupMenu(wrapper, view);
                    popupMenu.inflate(R.menu.bill_payment_menu);
                    popupMenu.setOnMenuItemClickListener(this);
                    // language code 2 shows the Spanish titles
                    String editTitle;
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2)
                        editTitle = "Editar";
                    else editTitle = "Edit";
                    // Titles are set by index, so the menu resource must list the edit entry first
                    // and the remove entry second.
                    popupMenu.getMenu().getItem(0).setTitle(editTitle);

                    int removeAccount = PreferenceStore.getInstance(context).getLanguageCode();


                    String removeTitle;
                    if (removeAccount == 2) {
                        removeTitle = "Remover";
                    } else {
                        removeTitle = "Remove";
                    }
                    popupMenu.getMenu().getItem(1).setTitle(removeTitle);

                    popupMenu.show();

                    break;
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Each choice hands the fragment the row view, the row's current adapter position and
            // the account at that position.
            switch (menuItem.getItemId()) {
                case R.id.nav_bar:
                    ((BillerAccountFragment) listener).confirmAccountDelete(itemView, getAdapterPosition(), accounts.get(getAdapterPosition()));
                    break;
                case R.id.nav_home:
                    ((BillerAccountFragment) listener).onEditAccount(itemView, getAdapterPosition(), accounts.get(getAdapterPosition()));
                    break;
            }
            // Returning false reports the click as not consumed here.
            return false;
        }
    }

}
