/*
 * Callbacks for one transaction history row: a row click and the send and share actions, each
 * given the row's adapter position and its history type.
 */
package app.order.details2;

import app.navigation.HistoryType;

/** Buttons of a TransactionHistoryAdapter row. */
public interface TransactionRowListener {

    void onRowClick(int position, HistoryType historyType);

    void onSendOrderDetails(int position, HistoryType historyType);

    void onShareOrderDetails(int position, HistoryType historyType);
}
