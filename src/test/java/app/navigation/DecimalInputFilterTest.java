package app.navigation;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The amount fields of pay and donation (3 integer digits, 2 decimals) as the screens set them up. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void amountFieldKeepsThreeDigitsAndTwoDecimals() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        for (char c : "1234.567".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        assertEquals("123.56", amount.getText().toString());
    }
}
