/*
 * Holds the from and to selectors that the download screen edits. resetFilters replaces both,
 * setting the start one week back and the end to the current date, hour and minute read through
 * fromFilter.
 */
package app.payments.download;

import androidx.lifecycle.ViewModel;

import app.common.model.DateTimeSelector;

public class DownloadFilterViewModel extends ViewModel {

    public DateTimeSelector fromFilter = new DateTimeSelector();
    public DateTimeSelector toFilter = new DateTimeSelector();

    public void resetFilters() {
        fromFilter = new DateTimeSelector();
        toFilter = new DateTimeSelector();
        fromFilter.setToOneWeekAgo();
        toFilter.setDate(fromFilter.getCurrentYear(), fromFilter.getCurrentMonth(), fromFilter.getCurrentDay());
        toFilter.hour = fromFilter.getCurrentHour();
        toFilter.minute = fromFilter.getCurrentMinute();

    }
}
