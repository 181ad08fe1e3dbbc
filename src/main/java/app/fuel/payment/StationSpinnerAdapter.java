/*
 * Array adapter for the station spinner that treats position 0 as a hint. In the open drop-down
 * that row becomes a hidden zero-height TextView. In the closed spinner its text is cleared so a
 * hint shows instead.
 */
package app.fuel.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StationSpinnerAdapter extends ArrayAdapter<String> {
    public StationSpinnerAdapter(StationListCallback owner, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View view;

        // Position 0 gets a fresh TextView on every call, and other positions pass null instead of
        // convertView, so no drop-down row is recycled. This also stops the hidden hint view from
        // being reused for a real station.
        if (position == 0) {
            // hide the hint entry in the drop-down list
            TextView tv = new TextView(getContext());
            view = tv;
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
        } else {
            view = super.getDropDownView(position, null, parent);
        }
        // The drop-down parent's vertical scrollbar is switched off on every row request.
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        // Only the closed spinner's hint row is changed. The text is set to empty because a
        // TextView shows its hint only when its text is empty.
        if (position == 0) {
            ((TextView) view.findViewById(android.R.id.text1)).setText("");
            ((TextView) view.findViewById(android.R.id.text1))
                    .setHint("Select Your Stations");
        }
        return view;
    }
}
