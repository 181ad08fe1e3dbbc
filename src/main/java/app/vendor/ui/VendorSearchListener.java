/*
 * Passes each change of search text to the vendor adapter's filter, with the fragment's full
 * transactions list as the source, and then refreshes the list; a submit is left to the
 * SearchView.
 */
package app.vendor.ui;

import android.widget.SearchView;

public class VendorSearchListener implements SearchView.OnQueryTextListener {

  public final VendorListFragment vendorFragment;

  public VendorSearchListener(VendorListFragment vendorFragment) {
    this.vendorFragment = vendorFragment;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    if (vendorFragment.vendorAdapter != null) {
      vendorFragment.vendorAdapter.filter(newText, vendorFragment.viewModel.transactions);
    }
    try {
      vendorFragment.vendorAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
