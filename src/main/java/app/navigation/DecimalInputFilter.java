/*
 * Accepts an edit only when the text it would produce still matches a signed decimal with bounded
 * integer and fraction digits; otherwise the edit is undone.
 */
package app.navigation;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    public Pattern pattern;
    public int maxIntegerDigits;
    public int maxDecimalDigits;

    public DecimalInputFilter(Integer maxIntegerDigits, Integer maxDecimalDigits) {
        super();

        // A null limit becomes 100 digits.
        this.maxIntegerDigits = maxIntegerDigits!=null?maxIntegerDigits:100;
        this.maxDecimalDigits = maxDecimalDigits!=null?maxDecimalDigits:100;

        // The empty alternative and the lone-dot alternative let a field be cleared or start with
        // a dot. With limits 3 and 2, '12.34', '-' and '.' match, while '1234' and '1.234' do not.
        pattern = Pattern.compile("-?[0-9]{0,"+this.maxIntegerDigits+"}+((\\.[0-9]{0,"+this.maxDecimalDigits+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {

        String text = source.subSequence(start, end).toString();

        // Splices the incoming text over the replaced range to get the value the field would hold.
        String newVal =
                dest.subSequence(0, dstart)
                        + text
                        + dest.subSequence(dend, dest.length());
        Matcher matcher = pattern.matcher(newVal);
        if(matcher.matches()){
            // it matches...
            return null;
        }

        // A rejected deletion returns the removed characters so they stay. For example, with an
        // integer limit of 3, deleting the dot from '123.45' would leave '12345', so the dot is
        // put back.
        if (TextUtils.isEmpty(source)) {
            // Deleted chars
            return dest.subSequence(dstart, dend);
        }

        // An empty result drops the typed characters.
        return "";
    }
}
