/*
 * Two states, HIDE and SHOW, for switching something's visibility.
 */
package app.navigation;

public enum Visibility {
    HIDE, SHOW
}
