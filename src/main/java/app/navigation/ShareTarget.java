package app.navigation;

/*
 * How a file is shared (AppUtils share helpers switch on the ordinal):
 * EMAIL = send with subject and text, GMAIL = open/send the file with any app.
 */
public enum ShareTarget {
    EMAIL, GMAIL
}
