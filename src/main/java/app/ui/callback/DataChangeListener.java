/*
 * Callbacks from merchant and outlet rows. Each carries the clicked position and the merchant or
 * the merchant list, and two of them also carry coordinates.
 */
package app.ui.callback;

import android.view.View;

import app.shop.Merchant;

import java.util.List;

/** Clicks on the shop merchant / outlet rows. */
public interface DataChangeListener {

    void onDataBound(View view, int position, List<Merchant> merchants);

    /**
     * Latitude and longitude are boxed Doubles, so implementations have to allow null.
     */
    void onRangeChanged(int position, Double latitude, Double longitude, Merchant merchant);

    void onRangesChanged(int position, Double latitude, Double longitude, List<Merchant> merchants);
}
