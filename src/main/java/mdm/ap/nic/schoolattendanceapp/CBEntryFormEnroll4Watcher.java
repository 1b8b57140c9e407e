/*
 * Turns the count typed in enroll4Edit into the fourth band's requirement and refreshes the net
 * total. The text is parsed as an integer on every edit. Only while the field has focus is the
 * value multiplied by 0.15 and workingDaysValue, stored in form.requirement11to12 and shown in
 * require4View. It is then combined with the other require views and cbQtyEdit into the clamped
 * total in totalView. It writes the same shared fields as the other CBEntryForm watchers.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import mdm.util.DecimalDigitsInputFilter;

/**
 * Recomputes require4View and the clamped total whenever enroll4Edit changes. The other require
 * views and cbQtyEdit must already hold parseable numbers.
 */
class CBEntryFormEnroll4Watcher implements TextWatcher {
    final CBEntryForm form;

    CBEntryFormEnroll4Watcher(CBEntryForm form) {
        this.form = form;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // An empty field is set to "0" first so the parse below never sees an empty string.
        if (form.enroll4Edit.getText() == null || form.enroll4Edit.getText().toString().length() == 0) {
            form.enroll4Edit.setText("0");
            // the cursor follows the 0, so digits typed next are not put in front of it
            form.enroll4Edit.setSelection(1);
        }
        // Throws NumberFormatException for text that is not a whole number or is beyond int range.
        // Nothing here catches it.
        int l = Integer.parseInt(form.enroll4Edit.getText().toString());
        // Only edits made while enroll4Edit has focus recompute anything.
        if (form.getCurrentFocus() == form.enroll4Edit) {
            // The count is widened to double so the product below is computed in floating point.
            double d = l;
            Double.isNaN(d);
            // Example: 40 enrolled over 20 working days gives 40 * 0.15 * 20 = 120.0.
            form.requirement11to12 = d * 0.15D * form.workingDaysValue;
            // The charsequence parameter is reused to hold the formatted requirement. The value
            // passed in by the caller is not read.
            charsequence = form.amountFormat.format(form.requirement11to12);
            form.require4View.setText(charsequence);
            form.require4View.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(Integer.valueOf(5), Integer.valueOf(2))
            });
            // Adds the unformatted requirement11to12 rather than re-reading require4View. Example: 30 + 50
            // + 0 + 120 - 250 = -50, which is shown as 0.
            double d1 = Double.parseDouble(String.valueOf((form.requirement11to12 + Double.parseDouble(form.require1View.getText().toString())) + Double.parseDouble(form.require2View.getText().toString()) + Double.parseDouble(form.require3View.getText().toString()))) - Double.parseDouble(form.cbQtyEdit.getText().toString());
            // The total never goes below zero
            double d2 = d1 < 0.0D ? 0.0D : d1;
            // Both require4View and totalView are formatted with the shared amountFormat. Only the
            // filters differ: 5 and 2 above, 4 and 2 here.
            form.totalView.setText(form.amountFormat.format(d2));
            form.totalView.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(Integer.valueOf(4), Integer.valueOf(2))
            });
        }
    }
}
