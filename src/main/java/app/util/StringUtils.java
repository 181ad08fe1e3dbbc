package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.data.event.Venue;
import app.model.booking.OrderSummary;
import app.navigation.PreferenceStore;
import app.ui.outlettiming.OutletTiming;
import b.v.b0;

/**
 * Small UI and text helpers shared by the screens: text colours, list set-up, toasts of localized
 * messages, the stored msisdn / user id / PIN, StringBuilder and log helpers.
 *
 * The one implementation of this helper. The other names it is called by (c.a.a.a.a_2 and the
 * StringUtils classes in other packages) extend this class.
 */
public class StringUtils {

    protected StringUtils() {
    }

    // ---- text length ----

    public static int getTextLength(EditText editText) {
        return editText.getText().toString().length();
    }

    public static int a(EditText editText) {
        return getTextLength(editText);
    }

    public static int getLength(EditText editText) {
        return getTextLength(editText);
    }

    public static int textLength(EditText editText) {
        return getTextLength(editText);
    }

    // ---- text colour ----

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void a(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }

    public static void b(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }

    public static void applyTextColor(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }

    public static void setTextColorResource(Fragment fragment, int colorRes, TextView textView) {
        setTextColor(fragment.getContext(), colorRes, textView);
    }

    /**
     * Sets the localized string with the given key on the text view.
     */
    public static void setTextResource(Fragment fragment, int key, TextView textView) {
        textView.setText(b0.a(key, fragment.getContext()));
    }

    // ---- list set-up ----

    /**
     * The list set-up done after the layout manager: the default item animator.
     */
    public static void a(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void setupList(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static void configureRecyclerView(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static void disableItemAnimations(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static void setRecyclerViewRowLine(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static View a(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return inflate(parent, layoutId, root, attachToRoot);
    }

    // ---- toasts ----

    /**
     * Shows a toast with the localized message of the given key, if the activity is still there.
     */
    public static void a(int messageKey, Activity activity, Context context, int duration) {
        if (activity == null) {
            return;
        }
        Toast.makeText(context != null ? context : activity, b0.a(messageKey, activity), duration).show();
    }

    public static void showMessage(int messageKey, Activity activity, Context context, int duration) {
        a(messageKey, activity, context, duration);
    }

    public static void showToast(int messageKey, Activity activity, Context context, int duration) {
        a(messageKey, activity, context, duration);
    }

    public static void requestPermissions(int messageKey, Activity activity, Context context, int duration) {
        a(messageKey, activity, context, duration);
    }

    public static void openScreen(int messageKey, Activity activity, Context context, int duration) {
        a(messageKey, activity, context, duration);
    }

    // ---- stored ids and credentials ----

    /**
     * The user's mobile number (msisdn) as text.
     */
    public static String a(Context context) {
        return Integer.toString(PreferenceStore.getInstance(context).getMsisdn());
    }

    /**
     * The wallet reference sent with the PIN in requests: the user's mobile number.
     */
    public static String b(Context context) {
        return a(context);
    }

    /**
     * The user's mobile number (msisdn), 0 if none is stored.
     */
    public static int c(Context context) {
        return PreferenceStore.getInstance(context).getMsisdn();
    }

    public static String getDeviceId(Context context) {
        return b(context);
    }

    public static String getReference(Context context) {
        return b(context);
    }

    public static String getWalletId(Context context) {
        return b(context);
    }

    public static String getUserIdentifier(Context context) {
        return b(context);
    }

    public static String getClientInfo(Context context) {
        return b(context);
    }

    /**
     * The user id the server gave at login.
     */
    public static int getUserId(Context context) {
        return PreferenceStore.getInstance(context).getUserId();
    }

    public static String getUuid(Context context) {
        return Integer.toString(getUserId(context));
    }

    /**
     * The stored PIN (the text the biometric prompt encrypts).
     */
    public static String getPin(Context context) {
        return PreferenceStore.getInstance(context).getUserPassword();
    }

    public static String getPlainText(Context context) {
        return getPin(context);
    }

    public static String getStoredCredential(Context context) {
        return getPin(context);
    }

    public static String textFrom(Context context) {
        return getPin(context);
    }

    /**
     * Whether the selected app language is the given one ("en" / "es").
     */
    public static boolean a(Context context, String language) {
        return PreferenceStore.getInstance(context).getSelectedLanguage().equalsIgnoreCase(language);
    }

    public static void saveString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void a(SharedPreferences preferences, String key, String value) {
        saveString(preferences, key, value);
    }

    // ---- strings, builders and logs ----

    public static String b(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second) {
        return b(first, second);
    }

    public static String addSuffix(String text, String suffix) {
        return b(text, suffix);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concatWithSuffix(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    /**
     * The localized string with the given key followed by the suffix.
     */
    public static String getStringWithSuffix(int key, Activity activity, StringBuilder builder, String suffix) {
        return concatWithSuffix(builder, b0.a(key, activity), suffix);
    }

    /**
     * Sets the label followed by the value on the text view.
     */
    public static void setText(StringBuilder label, String value, TextView textView) {
        textView.setText(label.append(value).toString());
    }

    public static void setLabelAndValue(StringBuilder label, String value, TextView textView) {
        setText(label, value, textView);
    }

    public static void logMessage(String message, String value, String tag) {
        Log.e(tag, message + value);
    }

    public static void c(String message, String value, String tag) {
        logMessage(message, value, tag);
    }

    public static void logError(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error.getMessage()).toString());
    }

    // ---- screen helpers ----

    /**
     * Shows the day name of the timing in the text view and hands the timing back.
     */
    public static OutletTiming checkTiming(OutletTiming timing, TextView dayText, List<OutletTiming> timings, int position) {
        dayText.setText(timing.getDay() + " :");
        return timings.get(position);
    }

    /**
     * The venues of the booked event stored under the given key, or null.
     */
    public static List<Venue> venuesFor(OrderSummary summary, String key) {
        if (summary.getEvent() == null) {
            return null;
        }
        Map<String, List<Venue>> venues = summary.getEvent().getVenues();
        return venues == null ? null : venues.get(key);
    }
}
