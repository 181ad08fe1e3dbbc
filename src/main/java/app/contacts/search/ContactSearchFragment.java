/*
 * Loads the device's phone contacts once READ_CONTACTS is granted, reduces each number to at most
 * its last seven digits, removes duplicates, sorts by name and lists the result with a live text
 * filter. onActivityCreated binds the views and either loads at once or asks for the permission,
 * and the grant comes back through onRequestPermissionsResult. loadContacts opens a cursor, and
 * LoadContactsTask drains it off the main thread and then attaches a ContactAdapter, or leaves the
 * screen if nothing was found. Each edit of the search box passes the full list to the adapter's
 * filter. The fragment is also the adapter's FooterMarker, so the click handler can reach cart,
 * viewModel, callback and searchEditText directly.
 */
package app.contacts.search;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.ui.callback.FooterMarker;
import app.ui.main.BaseFragment;
import app.billpayment.repository.BillPaymentRepository;
import app.navigation.AppUtils;
import app.navigation.Screen;

import b.v.b0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class ContactSearchFragment extends BaseFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, FooterMarker {
    /**
     * The full, deduplicated and sorted list. The adapter filters from it and never changes it.
     */
    public List<Contact> contacts;
    public ContactAdapter adapter;
    public BillPaymentRepository viewModel;
    public Button backButton;
    /**
     * Opened by loadContacts, then read and closed by LoadContactsTask.
     */
    public Cursor cursor;
    public Button clearButton;
    public ImageView clearImageView;
    public EditText searchEditText;

    /**
     * The screen stored in cart chooses what ContactAdapter does with a tapped contact.
     */
    public static ContactSearchFragment newInstance(Screen screen) {
        ContactSearchFragment contactSearchFragment = new ContactSearchFragment();
        contactSearchFragment.layoutResId = R.layout.search_fragment;
        contactSearchFragment.cart = screen;
        return contactSearchFragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Scoped to the activity, so the name and number the adapter writes into its cache stay
        // available after this fragment goes away.
        this.viewModel = androidx.lifecycle.ViewModelProviders.of(this.activity).get(BillPaymentRepository.class);
        this.recyclerView = (RecyclerView) findView(R.id.moreRecyclerView);
        this.searchEditText = (EditText) findView(R.id.serachEditTextButton);
        this.clearImageView = (ImageView) findView(R.id.serachClearImageView);
        this.clearButton = (Button) findView(R.id.serachClearButton);
        this.backButton = (Button) findView(R.id.serachBackButton);

        this.searchEditText.setHint(b0.a(155, this.activity));
        this.clearButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        this.searchEditText.addTextChangedListener(this);
        this.backButton.setOnClickListener(this);
        this.searchEditText.setOnEditorActionListener(this);
        this.searchEditText.setFocusable(true);
        // Starts with an empty box, a hidden clear icon and no listener on the clear button.
        updateSearchState(0);
        // Below API 23, permissions are granted at install. A check result of 0 means granted.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_CONTACTS") == 0) {
            loadContacts();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.READ_CONTACTS")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(b0.a(264, this.activity));
            builder.setMessage(b0.a(265, this.activity));
            builder.setPositiveButton(b0.a(12, this.activity), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(ContactSearchFragment.this.activity, new String[]{"android.permission.READ_CONTACTS"}, 120);
                }
            });
            builder.create().show();
        } else {
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_CONTACTS"}, 120);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 120) {
            // An empty result array means the request was interrupted. A denial or an interruption
            // both show a message and leave the screen.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this.activity.getApplicationContext(), b0.a(67, this.activity), 1).show();
                this.activity.onBackPressed();
                return;
            }
            loadContacts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.callback.bindViewWithTag(this.cart, "");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.serachBackButton) {
            this.activity.onBackPressed();
        } else if (id == R.id.serachClearButton) {
            updateSearchState(0);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Filtering starts only after the task has built the adapter and found at least one contact.
     * The clear control state then follows the trimmed length.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        ContactAdapter contactAdapter = this.adapter;
        if (contactAdapter != null && this.contacts.size() > 0) {
            this.adapter.filterContacts(editable.toString(), this.contacts);
        }
        updateSearchState(this.searchEditText.getText().toString().trim().length());
    }

    /**
     * Only 0 and 1 change anything. 0 empties the box, hides the icon and detaches the clear
     * button. 1 shows the icon and reattaches the button. Typing "a" gives 1 and shows the icon,
     * and typing "ab" gives 2, which leaves it shown. Whitespace alone trims to 0, so the box is
     * emptied.
     */
    public final void updateSearchState(int i) {
        if (i == 0) {
            this.searchEditText.getText().clear();
            this.clearImageView.setVisibility(View.INVISIBLE);
            this.clearButton.setOnClickListener(null);
        } else if (i == 1) {
            this.clearImageView.setVisibility(View.VISIBLE);
            this.clearButton.setOnClickListener(this);
        }
    }

    public final void loadContacts() {
        this.contacts = new ArrayList<>();
        // The query asks for rows in display-name order, but the task sorts again after
        // deduplicating, so its own order is what the list shows.
        this.cursor = this.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
        new LoadContactsTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.search_fragment, viewGroup, false);
        return this.rootView;
    }

    /**
     * A name and number pair that can be parcelled. Equality and hashCode use only the number, so
     * two entries whose shortened numbers match count as one contact. hashCode needs a non-null
     * number, and the task only builds contacts that have one.
     */
    public static class Contact implements Parcelable {
        public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {

            @Override
            public Contact createFromParcel(Parcel parcel) {
                return new Contact(parcel);
            }

            @Override
            public Contact[] newArray(int i) {
                return new Contact[i];
            }
        };
        public String name;
        public String number;

        public Contact() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them.
         */
        public Contact(Parcel parcel) {
            this.name = parcel.readString();
            this.number = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.name);
            parcel.writeString(this.number);
        }

        @Override
        public int hashCode() {
            return this.number.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (Contact.class != obj.getClass()) {
                return false;
            }
            Contact contact = (Contact) obj;
            String str = this.number;
            if (str == null) {
                if (contact.number != null) {
                    return false;
                }
            } else if (!str.equals(contact.number)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Compares names with String.compareTo, so the order is case-sensitive and capitals sort
     * before lowercase letters.
     */
    public class ContactNameComparator implements Comparator {

        @Override
        public int compare(Object obj, Object obj2) {
            return ((Contact) obj).name.compareTo(((Contact) obj2).name);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadContactsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void[] voidArr) {
            if (ContactSearchFragment.this.cursor != null) {
                while (ContactSearchFragment.this.cursor.moveToNext()) {
                    Contact contact = new Contact();
                    Cursor numberCursor = ContactSearchFragment.this.cursor;
                    // In the phone data table, data1 holds the number as it was entered.
                    String phone = numberCursor.getString(numberCursor.getColumnIndex("data1"));
                    if (phone != null) {
                        // Keeps digits only, then at most the last seven. For example, "+1 (555)
                        // 123-4567" becomes "15551234567", and that is cut to "1234567".
                        String number = phone.replaceAll("[^0-9]", "").trim();
                        if (number.length() > 7) {
                            number = number.substring(number.length() - 7);
                        }
                        Cursor nameCursor = ContactSearchFragment.this.cursor;
                        contact.name = nameCursor.getString(nameCursor.getColumnIndex("display_name"));
                        contact.number = number;
                        ContactSearchFragment.this.contacts.add(contact);
                        // Deduplicates by number after each row, then sorts by name again. HashSet
                        // keeps the first equal element it sees, so a contact already in the list
                        // stays and a later row with the same seven digits is dropped.
                        HashSet<Contact> uniqueContacts = new HashSet<>(ContactSearchFragment.this.contacts);
                        ContactSearchFragment.this.contacts.clear();
                        ContactSearchFragment.this.contacts.addAll(uniqueContacts);
                        Collections.sort(ContactSearchFragment.this.contacts, new ContactNameComparator());
                    }
                }
                // Closed once every row is read. Nothing reads the cursor after this.
                ContactSearchFragment.this.cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ContactSearchFragment.this.setupLinearList();
            AppUtils.dismissLoadingDialog();
            // With no usable numbers, a message is shown and the fragment returns to the previous
            // screen.
            if (ContactSearchFragment.this.contacts.size() > 0) {
                ContactSearchFragment contactSearchFragment = ContactSearchFragment.this;
                contactSearchFragment.adapter = new ContactAdapter(contactSearchFragment.contacts, ContactSearchFragment.this);
                ContactSearchFragment.this.recyclerView.setAdapter(ContactSearchFragment.this.adapter);
                return;
            }
            Toast.makeText(ContactSearchFragment.this.activity.getApplicationContext(), b0.a(33, ContactSearchFragment.this.activity), 1).show();
            ContactSearchFragment.this.activity.onBackPressed();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AppUtils.showLoadingDialog(ContactSearchFragment.getHostActivity(ContactSearchFragment.this));
            ContactSearchFragment.this.contacts = new ArrayList<>();
        }
    }

    /**
     * Hands the inner task the fragment's activity for the loading dialog.
     */
    public static FragmentActivity getHostActivity(ContactSearchFragment fragment) {
        return fragment.activity;
    }
}
