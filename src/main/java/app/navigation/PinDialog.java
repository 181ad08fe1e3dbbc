package app.navigation;

/*
 * The name some screens use for AppUtils (loading/message dialogs, file download and save):
 * the static members are AppUtils' own, inherited.
 */
public class PinDialog extends AppUtils {
}
