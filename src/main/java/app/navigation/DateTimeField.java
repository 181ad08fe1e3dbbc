/*
 * Names one of four values: from or to, date or time.
 */
package app.navigation;

public enum DateTimeField {
    FROM_DATE, TO_DATE, FROM_TIME, TO_TIME
}
