package b.v;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import aw.setar.pay.R;

/**
 * The app's texts by numeric key, in the selected language ("en"/"es", assets strings/en.properties and
 * strings/es.properties), the error view helper, the typefaces of a selected/unselected list row and two
 * precondition checks. The StringResolver-like classes in other packages extend this class.
 */
public class b0 {

    private static final Map<String, Properties> tables = new HashMap<>();

    /** Text of {@code key}; placeholders of a text written for arguments stay empty. */
    public static String a(int key, Context context) {
        String text = text(key, context);
        return text.indexOf('%') < 0 ? text : format(text, "", "");
    }

    /** Text of {@code key} with one argument filled in. */
    public static String a(int key, Object arg, Context context) {
        return format(text(key, context), arg);
    }

    /** Text of {@code key} with two arguments filled in. */
    public static String a(int key, Object arg1, Object arg2, Context context) {
        return format(text(key, context), arg1, arg2);
    }

    /**
     * Shows the error view {@code root} for {@code kind}: its image, its message and a retry button calling
     * {@code retry} (hidden when there is none). A root that does not hold these views gets them from error_view.
     */
    public static void a(View root, ErrorKind kind, Context context, View.OnClickListener retry) {
        if (root == null) {
            return;
        }
        if (kind == ErrorKind.NON) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        TextView messageView = root.findViewById(R.id.errorMessageTextView);
        if (messageView == null && root instanceof ViewGroup) {
            LayoutInflater.from(root.getContext()).inflate(R.layout.error_view, (ViewGroup) root, true);
            messageView = root.findViewById(R.id.errorMessageTextView);
        }
        int messageKey;
        int image;
        switch (kind) {
            case NO_DATA:
                messageKey = 33;
                image = R.drawable.ic_no_transactions;
                break;
            case NO_INTERNET:
                messageKey = 121;
                image = R.drawable.ic_internal_server_error;
                break;
            case SERVER_ERROR:
                messageKey = 319;
                image = R.drawable.ic_internal_server_error;
                break;
            default:
                messageKey = 13;
                image = R.drawable.ic_internal_server_error;
                break;
        }
        Context ctx = context != null ? context : root.getContext();
        if (messageView != null) {
            messageView.setText(a(messageKey, ctx));
        }
        ImageView imageView = root.findViewById(R.id.imageView6);
        if (imageView != null) {
            imageView.setImageResource(image);
        }
        Button retryButton = root.findViewById(R.id.errorRetryButton);
        if (retryButton != null) {
            retryButton.setText(a(206, ctx));
            retryButton.setOnClickListener(retry);
            retryButton.setVisibility(retry != null ? View.VISIBLE : View.GONE);
        }
    }

    /** Typeface of the selected row of a choice list. */
    public static Typeface getSelectedTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    /** Typeface of the other rows of a choice list. */
    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /** Throws a NullPointerException with {@code errorMessage} when {@code reference} is null. */
    public static void a(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    /** Throws an IllegalStateException with {@code errorMessage} when {@code expression} is false. */
    public static void b(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    private static String text(int key, Context context) {
        String language = PreferenceStore.getInstance(context).getSelectedLanguage();
        String text = table("es".equalsIgnoreCase(language) ? "es" : "en", context).getProperty(Integer.toString(key));
        if (text == null) {
            text = table("en", context).getProperty(Integer.toString(key), "");
        }
        return text;
    }

    private static synchronized Properties table(String language, Context context) {
        Properties table = tables.get(language);
        if (table == null) {
            table = new Properties();
            try (Reader reader = new InputStreamReader(
                    context.getAssets().open("strings/" + language + ".properties"), StandardCharsets.UTF_8)) {
                table.load(reader);
            } catch (IOException e) {
                // no table for this language: every key falls back to English, then to ""
            }
            tables.put(language, table);
        }
        return table;
    }

    private static String format(String text, Object... args) {
        try {
            return String.format(Locale.US, text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}
