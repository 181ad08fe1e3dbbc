/*
 * Lists saved delivery addresses in a RecyclerView and turns taps on a row's menu icon into edit
 * or delete actions on the address manager fragment. Binding builds each row from the address at
 * its position and picks label language from the stored language code. Each holder listens for
 * clicks on both the row and the icon. The icon opens a themed popup menu whose choices call the
 * same fragment helpers with the holder's adapter position. Those paths cast the listener to
 * AddressItemListener, and the edit paths also cast the captured context to the profile activity.
 */
package app.profile.addresses;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.address.manage.AddressItemListener;
import app.address.manage.ManageAddressFragment;
import app.data.order.DeliveryAddress;
import app.navigation.PreferenceStore;
import app.ui.callback.HeaderMarker;

import b.v.b0;

import com.lannora.setar.aw.activity.UserProfileActivity;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public HeaderMarker listener;
    public List<DeliveryAddress> addresses;
    public Context context;

    public AddressAdapter(List<DeliveryAddress> addresses, HeaderMarker listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for binding and for the casts in the holder's click
        // handlers.
        context = parent.getContext();
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profile_new_row, parent, false);
        return new AddressViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        viewHolder.nameView.setText(addresses.get(position).getName());

        // The second address line is appended after a space only when it is not null. For example,
        // lines A and B show as "A B".
        if(addresses.get(position).getAddressLine2()!=null)
            viewHolder.addressView.setText(addresses.get(position).getAddress() + " " + addresses.get(position).getAddressLine2() );
        else
            viewHolder.addressView.setText(addresses.get(position).getAddress());
        viewHolder.phoneView.setText(b0.a(201, Integer.toString(addresses.get(position).getPhoneNumber()),context));
        // Instructions appear with a language-specific prefix: Spanish for language code 2,
        // English otherwise. When the instructions are null the view is hidden, so a recycled row
        // does not keep old text.
        if(addresses.get(position).getDeliveryInstructions() != null){
            viewHolder.instructionsView.setVisibility(View.VISIBLE);
            viewHolder.instructionsView.setText(PreferenceStore.getInstance(context).getLanguageCode() == 2? "Instrucciones de entrega :" + addresses.get(position).getDeliveryInstructions(): "Delivery instructions :" + addresses.get(position).getDeliveryInstructions());
        }
        else{
            viewHolder.instructionsView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the address type's value. onCreateViewHolder does not read it
        // and inflates the same layout for every type.
        return addresses.get(position).getType().getValue();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
        public TextView nameView;
        public TextView addressView;
        public TextView phoneView;

        public TextView instructionsView;

        public ImageButton iconButton;

        public HeaderMarker listener;

        public AddressViewHolder(@NonNull View itemView, HeaderMarker listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.name);
            addressView = itemView.findViewById(R.id.address);
            phoneView = itemView.findViewById(R.id.phone);
            iconButton = itemView.findViewById(R.id.accountListIcon);
            instructionsView = itemView.findViewById(R.id.delevery_instrn);
            // The row and the icon share this handler, and onClick tells them apart by view id.
            iconButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.editButton:
                case R.id.editImageView:
                    // Editing also retitles the action bar of the hosting activity, which must be
                    // the profile activity for the cast to succeed.
                    ManageAddressFragment.openEditAddressAt(((AddressItemListener) listener).fragment, getAdapterPosition());
                    ((UserProfileActivity) context).getSupportActionBar().setTitle(b0.a(95, context));
                    break;
                case R.id.deleteAddressButton:
                case R.id.deleteImageView:
                    ManageAddressFragment.confirmDeleteAddress(((AddressItemListener) listener).fragment, getAdapterPosition());
                    break;
                case R.id.accountListIcon:
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
                    PopupMenu popup = new PopupMenu(contextThemeWrapper, v);
                    popup.inflate(R.menu.my_profile_menu);
                    popup.setOnMenuItemClickListener(this);
                    Menu menu = popup.getMenu();
                    // Titles are set by index, so the menu resource must keep edit as item 0 and
                    // remove as item 1 to match the ids handled in onMenuItemClick.
                    if(PreferenceStore.getInstance(context).getLanguageCode() == 2) {
                        menu.getItem(0).setTitle("Editar");
                        menu.getItem(1).setTitle("Remover");
                    }else {
                        menu.getItem(0).setTitle("Edit");
                        menu.getItem(1).setTitle("Remove");
                    }
                    try { popup.show(); } catch (IllegalStateException e) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    break;
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // nav_home edits and nav_bar deletes the address at this holder's position. Any other
            // id does nothing.
            switch (item.getItemId()) {
                case R.id.nav_home:
                    ManageAddressFragment.openEditAddressAt(((AddressItemListener) listener).fragment, getAdapterPosition());
                    ((UserProfileActivity) context).getSupportActionBar().setTitle(b0.a(95, context));
                    break;
                case R.id.nav_bar:
                    ManageAddressFragment.confirmDeleteAddress(((AddressItemListener) listener).fragment, getAdapterPosition());
            }
            // Returning false reports the menu click as not consumed.
            return false;
        }
    }
}
