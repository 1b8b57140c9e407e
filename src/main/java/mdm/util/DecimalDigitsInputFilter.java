/*
 * Limits an editable field to an optional minus sign, a bounded number of integer digits and an
 * optional dot with bounded decimals. The constructor compiles the pattern once; filter then
 * builds the text as it would read after each edit and tests all of it, keeping the edit only on a
 * match.
 */
package mdm.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
  private int maxIntegerDigits;
  private int maxDecimalDigits;
  private Pattern pattern;

  public DecimalDigitsInputFilter(Integer integerDigits, Integer decimalDigits) {
    this.maxIntegerDigits = integerDigits != null ? integerDigits : 100;
    this.maxDecimalDigits = decimalDigits != null ? decimalDigits : 100;
    // The empty alternatives also match an empty field or a lone dot, so clearing the text or
    // starting with '.' is kept.
    this.pattern = Pattern.compile("-?[0-9]{0," + (this.maxIntegerDigits) + "}+((\\.[0-9]{0," + (this.maxDecimalDigits) + "})?)||(\\.)?");
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    String newString = source.subSequence(start, end).toString();
    // Build the text as it would look after the edit and test that
    newString = dest.subSequence(0, dstart).toString() + newString + dest.subSequence(dend, dest.length()).toString();
    Matcher matcher = this.pattern.matcher(newString);

    if(matcher.matches()) return null;

    // A rejected deletion arrives with an empty source, and returning the removed span puts it
    // back. A rejected insertion becomes nothing: with 2 decimals, typing 5 after 12.34 gives
    // 12.345, which fails.
    if (TextUtils.isEmpty(source)) return dest.subSequence(dstart, dend);
    else return "";
  }
}
