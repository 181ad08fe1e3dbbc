package app.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Clears the error shown on a registration input as soon as it is edited. */
public class TextChangeWatcher implements TextWatcher {
    private final EditText editText;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
