/*
 * Enumerates the error kinds a caller can tag, including NON.
 */
package app.navigation;

public enum ErrorKind {
    SERVER_ERROR, NO_DATA, NO_INTERNET, UN_KNOW_ERROR, NON
}
