/*
 * Keeps CBEntrySheet's closing balance and remaining total in step with closingBalanceView. Empty
 * or zero-like text triggers sheet.updateSummary. Text holding a digit is parsed into
 * sheet.closingBalance. While the field has focus, the requirement strings of three bands are
 * summed, the balance is subtracted, and the result is clamped at zero and written to totalView.
 * It shares amountFormat, total and the requirement strings with the rest of CBEntrySheet.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import mdm.util.DecimalDigitsInputFilter;

/**
 * Recomputes the sheet's remaining quantity while the closing balance is typed.
 */
class CBEntrySheetCbQtyWatcher implements TextWatcher {
        final CBEntrySheet sheet;

        CBEntrySheetCbQtyWatcher(CBEntrySheet c) {
            sheet=c;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Only null text is replaced here. Unlike the form watchers, an empty string is left
            // empty.
            if (sheet.closingBalanceView.getText() == null) {
                sheet.closingBalanceView.setText("0");
                // the cursor follows the 0, so digits typed next are not put in front of it
                sheet.closingBalanceView.setSelection(1);

            }
            // Empty text, "0", a lone "-" or "-0" refreshes the summary through updateSummary.
            if (sheet.closingBalanceView.getText().toString().equals("") || sheet.closingBalanceView.getText().toString().equals("0") || sheet.closingBalanceView.getText().toString().equals("-") || sheet.closingBalanceView.getText().toString().equals("-0")) {
                // updateSummary runs before closingBalance is updated below, so any read of that
                // field inside it sees the value from the previous edit.
                sheet.updateSummary();
            }
            // Only text that contains a digit and is not a lone "-" is parsed. "-0" parses as
            // -0.0.
            if (!sheet.closingBalanceView.getText().toString().equals("-")) {
                if (sheet.closingBalanceView.getText().toString().matches(".*\\d+.*")) {
                    // Text such as "1.2" parses, but text with digits that is not a number, such
                    // as "1-2", throws NumberFormatException, and nothing in this method catches
                    // it.
                    sheet.closingBalance = Double.parseDouble(sheet.closingBalanceView.getText().toString());
                    // Recomputes only while the balance field has focus, so a setText from code
                    // does not rewrite the total.
                    if (sheet.getCurrentFocus() == sheet.closingBalanceView) {
                        // Only the first three bands are summed. For example, requirements 10, 5
                        // and 2.5 with a balance of 4 give 13.5 before formatting.
                        sheet.total = Double.parseDouble(sheet.require1to5)
                                + Double.parseDouble(sheet.require6to8)
                                + Double.parseDouble(sheet.require9to10);

                        double dist = sheet.total - sheet.closingBalance;
                        // Clamped at zero, so a balance above the requirement shows 0.
                        if (dist < 0) {
                            dist = 0;
                        }
                        String total = sheet.amountFormat.format(dist);
                        // totalView gets the 4 and 2 filter again on every recompute.
                        sheet.totalView.setText(total);
                        sheet.totalView.setFilters
                                (new InputFilter[]{
                                        new DecimalDigitsInputFilter(4, 2)});

                    }

                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
