/*
 * Text watcher on the EggsIndent allotted field. It copies the trimmed text into allottedValue
 * and, when that is not empty, updates eggsBalanceView with the allotted value minus
 * eggsConsumption. eggsConsumption must already hold a number, and balanceCount keeps the last
 * result that parsed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Recomputes the eggs balance on each edit of the allotted field.
 */
class EggsIndentAllottedWatcher implements TextWatcher {

    final EggsIndent activity;

    EggsIndentAllottedWatcher(EggsIndent context) {
        activity = context;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the field again instead of using s; at this point both already hold the new text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.allottedValue = activity.allottedInput.getText().toString().trim();

        // An empty field leaves the balance view unchanged.
        if (!activity.allottedValue.equals("")) {

            try{
                // Non-numeric input or consumption throws here, leaving balanceCount at its previous
                // value.
                activity.balanceCount = Integer.parseInt(activity.allottedValue) - Integer.parseInt(activity.eggsConsumption);
            }catch(Exception ne){

            }

            // The balance never goes below zero, e.g. allotted 100 with consumption 120 shows 0.
            if(activity.balanceCount > 0)
                activity.eggsBalanceView.setText(Integer.toString(activity.balanceCount));
            else
                activity.eggsBalanceView.setText(String.valueOf(0));
        }

    }
}
