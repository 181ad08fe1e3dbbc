/*
 * Two-valued choice between a SERVER and a LOCAL data source.
 */
package app.navigation;

public enum DataSource {
    SERVER, LOCAL
}
