/*
 * Turns the count typed in enroll2Edit into the second band's requirement and refreshes the net
 * total. Each edit is parsed as an integer. While the field has focus, the requirement is stored
 * in form.requirement6to8 and shown in require2View, then added to the other three require views.
 * cbQtyEdit is subtracted and the result, clamped at zero, goes to totalView. It shares
 * workingDaysValue, amountFormat and the views with the other CBEntryForm watchers.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import mdm.util.DecimalDigitsInputFilter;

/**
 * Recomputes the second requirement and the remaining balance as enroll2Edit changes.
 */
class CBEntryFormEnroll2Watcher implements TextWatcher {
    final CBEntryForm form;

    CBEntryFormEnroll2Watcher(CBEntryForm entryForm){
        form=entryForm;
    }
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        int enrolled;
        double balance;
        // An empty field is rewritten to "0" so the parse cannot fail on it.
        if (form.enroll2Edit.getText() != null && form.enroll2Edit.getText().toString().length() != 0) {
            // Integer.parseInt throws NumberFormatException on text that is not a whole number or
            // is beyond int range. Nothing in this method catches it.
            enrolled = Integer.parseInt(form.enroll2Edit.getText().toString());
        } else {
            form.enroll2Edit.setText("0");
            // the cursor follows the 0, so digits typed next are not put in front of it
            form.enroll2Edit.setSelection(1);
            // The setText above has already re-entered this watcher with "0", so this parse reads
            // "0".
            enrolled = Integer.parseInt(form.enroll2Edit.getText().toString());
        }

        // Recomputes only while enroll2Edit has focus, that is, while the user is typing in it.
        if (form.getCurrentFocus() == form.enroll2Edit) {
            // This is 15% of enrolled times working days. For example, 40 enrolled over 20 days
            // gives 120.0 before formatting.
            form.requirement6to8 = 0.15D * (double)enrolled * form.workingDaysValue;
            String formatted = form.amountFormat.format(form.requirement6to8);
            form.require2View.setText(formatted);
            // require2View is limited to 5 and 2 by its filter. totalView below gets 4 and 2.
            form.require2View.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
            // The other three requirement views must hold numbers. The balance subtracts cbQtyEdit
            // and is floored at 0, so 120 needed against 150 shows 0.
            double total = form.requirement6to8 + Double.parseDouble(form.require1View.getText().toString())
                    + Double.parseDouble(form.require3View.getText().toString()) + Double.parseDouble(form.require4View.getText().toString());
            // cbQtyEdit is parsed as a double here, so an empty or non-numeric value throws at
            // this point.
            balance = total - Double.parseDouble(form.cbQtyEdit.getText().toString());
            if (balance < 0.0D) {
                balance = 0.0D;
            }

            formatted = form.amountFormat.format(balance);
            form.totalView.setText(formatted);
            form.totalView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});
        }

    }
}
