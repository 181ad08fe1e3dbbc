package app.ui.callback;

import app.order.details2.TransactionRowListener;

/** Listener of TransactionHistoryAdapter (the adapter calls it as a {@link TransactionRowListener}). */
public interface SelectionMarker extends TransactionRowListener {
}
