/*
 * Handles the confirm button on the school picker. It rejects the "-Select-" placeholder and maps
 * the chosen position to a school code. It then saves the code and the shown name in preferences
 * and opens MEO_Last_Insp_Bad_Report with the back stack cleared.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

class SchoolSelectListener implements View.OnClickListener {
    final MEO_School_Spinner spinner;

    SchoolSelectListener(MEO_School_Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.checkString = spinner.schoolSpinner.getSelectedItem().toString().trim();
        if (spinner.schoolSpinner.getSelectedItem().equals("-Select-")) {
            spinner.dialog.setMessage("Select School ID").setCancelable(true).create().show();
        } else {

            // Position 3 is the third school and reads schoolCodes.get(2). Position 0 holds
            // "-Select-" and is turned away above, so idx - 1 is not negative here.
            if (spinner.schoolSpinner.getSelectedItemPosition() <= spinner.schoolCodes.size()) {
                // the names list starts with "-Select-", the codes list does not; the position,
                // not the name, picks the code, as two schools may share a name
                int idx = spinner.schoolSpinner.getSelectedItemPosition();
                spinner.schoolCode = (String) spinner.schoolCodes.get(idx - 1);
            }
            spinner.prefsEditor.putString("new_school_code", spinner.schoolCode);
            spinner.prefsEditor.putString("spin_school_id", spinner.checkString);
            spinner.intent = new Intent(spinner.getBaseContext(), MEO_Last_Insp_Bad_Report.class);
            spinner.intent.addCategory(Intent.CATEGORY_HOME);
            spinner.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // apply() updates the in-memory preferences at once and writes them to disk later, so
            // the activity started next reads both entries.
            spinner.prefsEditor.apply();
            spinner.startActivity(spinner.intent);
            spinner.finish();
        }
    }
}
