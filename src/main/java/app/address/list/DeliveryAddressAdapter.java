/*
 * Renders one RecyclerView from a single list of DeliveryAddress items, where each item's type
 * picks a pickup row, a delivery-address row or a footer layout and its view holder. The adapter
 * tracks the chosen row in selectedPosition, which binding sets from each item's default flag.
 * Clicking a pickup or address row reports the old and new positions to the listener, clears the
 * old row's flag, sets the new one and rebinds both rows. Edit and delete buttons pass the bound
 * position to static AddressListFragment methods, and footer buttons call the confirm and
 * add-address callbacks. Every callback casts the listener to AddressListActionsListener, so the
 * listener passed in must implement it.
 */
package app.address.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.DeliveryAddress;
import app.navigation.AddressItemType;
import app.ui.callback.ShareType;

import com.google.gson.Gson;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the default flags the click handlers change are
     * visible to whoever owns it.
     */
    public List<DeliveryAddress> addresses;
    public ShareType listener;
    /**
     * -1 means no row is selected yet; binding a default row or clicking a row replaces it.
     */
    public int selectedPosition = -1;
    /**
     * Assigned in onCreateViewHolder, so it is null until the first holder is created, and binding
     * relies on that having happened.
     */
    public Context context;
    public String pickupSubtitle;
    public String pickupTitle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only these three item types are bound; any other type leaves the holder untouched.
        switch (addresses.get(position).getItemType()) {
            case BY_DELIVERY:
                AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;

                // The section header is shown only above the first address row,
                // which comes after the pickup row when one is present
                if (addresses.get(position).getUserRegistration() != null) {
                    // With pickup enabled the pickup row takes position 0, so the header goes on
                    // position 1; otherwise the first address is at 0 and gets it.
                    if (addresses.get(position).getUserRegistration().isPickupEnabled() == true) {
                        if (position == 1) {
                            addressViewHolder.headerName.setVisibility(View.VISIBLE);
                        } else {
                            addressViewHolder.headerName.setVisibility(View.GONE);
                        }
                    } else {
                        if (position == 0) {
                            addressViewHolder.headerName.setVisibility(View.VISIBLE);
                        } else {
                            addressViewHolder.headerName.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // Without registration data the header is placed as if a pickup row occupied
                    // position 0.
                    if (position == 1) {
                        addressViewHolder.headerName.setVisibility(View.VISIBLE);
                    } else {
                        addressViewHolder.headerName.setVisibility(View.GONE);
                    }
                }

                addressViewHolder.subTitle.setText(addresses.get(position).getSubTitle());
                addressViewHolder.title.setText(addresses.get(position).getTitle());
                // The int contact number is turned into its decimal string before it is formatted
                // for display.
                addressViewHolder.phoneNumber.setText(b.v.b0.a(201, Integer.toString(addresses.get(position).getContactNo()), context));
                addressViewHolder.radioButton.setChecked(addresses.get(position).isDefaultAddress());

                // Binding a default row records its position, so selectedPosition matches the
                // flagged row even before any click.
                if (addresses.get(position).isDefaultAddress()) {
                    selectedPosition = position;
                }

                addressViewHolder.headerName.setText(b.v.b0.a(183, context));

                // The lambda captures the position this row was bound at, and the fragment is
                // reached through the listener.
                addressViewHolder.editButton.setOnClickListener(it -> {
                    AddressListFragment.openEditAddressFor(((AddressListActionsListener) listener).getFragment(), position);
                });

                addressViewHolder.deleteButton.setOnClickListener(it -> {
                    AddressListFragment.deleteAddress(((AddressListActionsListener) listener).getFragment(), position);
                });

                break;
            case BY_PICKUP:
                PickupViewHolder pickupViewHolder = (PickupViewHolder) viewHolder;

                // Debug logging of the registration object, serialised to JSON, and of the pickup
                // texts.
                Log.d("OBJ-USER-REG>>", new Gson().toJson(addresses.get(position).getUserRegistration()));
                Log.d("PICKUP-TITLE>>", pickupTitle);
                Log.d("PICKUP-SUBTITLE>>", pickupSubtitle);

                pickupViewHolder.title.setText(pickupTitle);
                pickupViewHolder.subTitle.setText(pickupSubtitle);
                pickupViewHolder.radioButton.setChecked(addresses.get(position).isDefaultAddress());

                if (addresses.get(position).isDefaultAddress()) {
                    selectedPosition = position;
                }

                pickupViewHolder.pickUpTextView.setText(b.v.b0.a(181, context));
                break;
            case BY_FOOTER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;

                // A confirmFlag of exactly 1 enables confirm; any other value removes the click
                // listener and shows the disabled background.
                if (addresses.get(position).getConfirmFlag() == 1) {
                    // Confirm clicks are handled here, not in FooterViewHolder.onClick, because
                    // the holder never registers itself on this button.
                    footerViewHolder.confirmButton.setOnClickListener(it -> {
                        ((AddressListActionsListener) listener).onConfirmClicked();
                    });
                    footerViewHolder.confirmButton.setBackgroundResource(R.drawable.round_corners);
                } else {
                    footerViewHolder.confirmButton.setOnClickListener(null);
                    footerViewHolder.confirmButton.setBackgroundResource(R.drawable.round_corner_disabled);
                }

                footerViewHolder.confirmButton.setText(b.v.b0.a(200, context));

                if (addresses.get(position).getUserRegistration() != null) {

                    if (addresses.get(position).getUserRegistration().isAddAddressEnabled() == true) {
                        footerViewHolder.addAddressButton.setText(b.v.b0.a(93, context));
                    }

                    footerViewHolder.addAddressButton.setVisibility(View.GONE);
                } else {
                    // Without registration data the add-address button is labelled and shown.
                    footerViewHolder.addAddressButton.setText(b.v.b0.a(93, context));
                    footerViewHolder.addAddressButton.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Only stores the arguments; context stays unset until a view holder is created.
     */
    public DeliveryAddressAdapter(List<DeliveryAddress> addresses, ShareType listener, String pickupTitle, String pickupSubtitle) {
        this.addresses = addresses;
        this.listener = listener;
        this.pickupTitle = pickupTitle;
        this.pickupSubtitle = pickupSubtitle;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's integer value, which onCreateViewHolder compares against the same
        // values to choose a layout.
        return addresses.get(position).getItemType().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the text lookups in onBindViewHolder, which runs after a holder has been
        // created.
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == AddressItemType.BY_PICKUP.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_up_address_list_row, parent, false);
            viewHolder = new PickupViewHolder(view, listener);

        } else if (viewType == AddressItemType.BY_FOOTER.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_address_footer, parent, false);
            viewHolder = new FooterViewHolder(view, listener);

        } else {
            // Any view type other than pickup or footer gets the delivery-address row layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_address_list_row, parent, false);
            viewHolder = new AddressViewHolder(view, listener);
        }

        return viewHolder;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button confirmButton;
        public Button addAddressButton;
        public ShareType listener;

        public FooterViewHolder(View view, ShareType listener) {
            super(view);
            this.listener = listener;
            this.confirmButton = (Button) view.findViewById(R.id.confirmButton);
            this.addAddressButton = (Button) view.findViewById(R.id.addAddressButton);
            // Only the add-address button is wired to this holder; the confirm button gets its
            // listener during binding.
            this.addAddressButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.addAddressButton:
                    ((AddressListActionsListener) listener).onAddAddressClicked();
                    break;
                case R.id.confirmButton:
                    ((AddressListActionsListener) listener).onConfirmClicked();
                    break;
            }
        }
    }

    public class PickupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView subTitle;
        public RadioButton radioButton;
        public TextView pickUpTextView;
        public ShareType listener;

        public PickupViewHolder(View view, ShareType listener) {
            super(view);
            this.listener = listener;
            this.title = (TextView) view.findViewById(R.id.title);
            this.subTitle = (TextView) view.findViewById(R.id.subTitle);
            TextView pickUpTime = (TextView) view.findViewById(R.id.pickUpTime);
            this.radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            this.pickUpTextView = (TextView) view.findViewById(R.id.pickUpTextView);
            // Tapping either the row or its radio button selects the pickup row.
            view.setOnClickListener(this);
            this.radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ((AddressListActionsListener) listener).onAddressSelected(selectedPosition, getAdapterPosition());
            // The listener receives the old position before it is overwritten. For example, with
            // row 2 selected, tapping row 3 reports (2, 3), clears row 2's flag and rebinds it,
            // then sets selectedPosition to 3 and flags row 3.
            if (selectedPosition >= 0) {
                addresses.get(selectedPosition).setDefaultAddress(false);
                notifyItemChanged(selectedPosition);
            }
            // getAdapterPosition gives the holder's current position, not the position captured at
            // bind time.
            selectedPosition = getAdapterPosition();
            DeliveryAddress address = addresses.get(getAdapterPosition());
            address.setDefaultAddress(true);
            notifyItemChanged(getAdapterPosition());
        }
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView subTitle;
        public TextView phoneNumber;
        public RadioButton radioButton;
        public Button editButton;
        public Button deleteButton;
        public ShareType listener;
        public TextView headerName;

        public AddressViewHolder(View view, ShareType listener) {
            super(view);
            this.listener = listener;
            this.headerName = (TextView) view.findViewById(R.id.headerName);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subTitle = (TextView) view.findViewById(R.id.subTitle);
            this.phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);
            this.radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            this.editButton = (Button) view.findViewById(R.id.editButton);
            this.deleteButton = (Button) view.findViewById(R.id.deleteButton);

            // Tapping either the row or its radio button selects this address.
            view.setOnClickListener(this);
            this.radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ((AddressListActionsListener) listener).onAddressSelected(selectedPosition, getAdapterPosition());
            // Same sequence as the pickup row: report old and new positions, unflag and rebind the
            // old row, then flag and rebind this one, so only one row shows as default.
            if (selectedPosition >= 0) {
                addresses.get(selectedPosition).setDefaultAddress(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = getAdapterPosition();
            DeliveryAddress address = addresses.get(getAdapterPosition());
            address.setDefaultAddress(true);
            notifyItemChanged(getAdapterPosition());
        }
    }
}
