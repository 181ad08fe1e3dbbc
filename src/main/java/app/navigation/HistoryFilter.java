/*
 * History filter choice: pending, past, or pending and past together.
 */
package app.navigation;

public enum HistoryFilter {
    PENDING, PAST, PENDING_PAST
}
