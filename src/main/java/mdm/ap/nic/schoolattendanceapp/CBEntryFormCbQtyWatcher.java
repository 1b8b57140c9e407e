/*
 * Keeps CBEntryForm's net total in step with the closing balance field. Each edit that contains a
 * digit is parsed into form.cbQtyValue. While cbQtyEdit has focus, the four require views are
 * summed, the balance is subtracted, and the result is clamped at zero and written to totalView.
 * It shares these fields with the enrolment watchers and expects the require views to hold
 * numbers.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import mdm.util.DecimalDigitsInputFilter;

/**
 * Recomputes the total when cbQtyEdit, the amount subtracted from the four require values,
 * changes.
 */
class CBEntryFormCbQtyWatcher implements TextWatcher {
    final CBEntryForm form;

    CBEntryFormCbQtyWatcher(CBEntryForm form) {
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
        // setText notifies the attached watchers, so this method runs once more with "0" before
        // the rest of this call continues.
        if (form.cbQtyEdit.getText() == null || form.cbQtyEdit.getText().toString().length() == 0) {
            form.cbQtyEdit.setText("0");
            // the cursor follows the 0, so digits typed next are not put in front of it
            form.cbQtyEdit.setSelection(1);
        }
        // A lone "-" or text without a digit is skipped, so partial entries are never parsed.
        if (!form.cbQtyEdit.getText().toString().equals("-") && form.cbQtyEdit.getText().toString().matches(".*\\d+.*")) {
            // cbQtyValue follows the field even without focus, but the total below is redone only
            // while cbQtyEdit has focus.
            form.cbQtyValue = Double.parseDouble(form.cbQtyEdit.getText().toString());
            if (form.getCurrentFocus() == form.cbQtyEdit) {
                // total keeps the sum before the deduction and before clamping.
                form.total = Double.parseDouble(form.require1View.getText().toString()) + Double.parseDouble(form.require2View.getText().toString()) + Double.parseDouble(form.require3View.getText().toString()) + Double.parseDouble(form.require4View.getText().toString());
                // Example: require values 80, 120, 0 and 0 with a closing balance of 50 give 200 -
                // 50 = 150.0 before formatting.
                double d1 = form.total - form.cbQtyValue;
                // The total never goes below zero
                double d2 = d1 < 0.0D ? 0.0D : d1;
                form.totalView.setText(form.amountFormat.format(d2));
                // The filter is reapplied on every recompute. totalView gets 4 and 2 here, against
                // 5 and 2 for the require views.
                form.totalView.setFilters(new InputFilter[] {
                    new DecimalDigitsInputFilter(Integer.valueOf(4), Integer.valueOf(2))
                });
            }
        }
    }
}
