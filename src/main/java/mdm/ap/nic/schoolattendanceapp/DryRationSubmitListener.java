/*
 * Handles the submit tap on the dry-ration input screen. It checks the month spinner, then the
 * year spinner, and shows only the first missing choice in the activity's dialog. It maps the
 * chosen phase label to a month number and stores month, year and pendingYear through the
 * activity's preferences editor. It then opens the report screen and closes the input screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

 class DryRationSubmitListener implements View.OnClickListener {
    final DryRation_Input activity;

    DryRationSubmitListener(DryRation_Input activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedMonth = activity.monthSpinner.getSelectedItem().toString();
        activity.selectedMonth = activity.monthSpinner.getSelectedItem().toString();

        // Returning here leaves selectedPosition and the stored preferences unchanged, and the
        // cancelable dialog lets the user pick again.
        if(activity.monthSpinner.getSelectedItem().equals("-Select-")) {
            activity.dialogBuilder.setMessage("Please Select Month").setCancelable(true).create().show();
            return;
        }
        else {
            // Each phase label maps to a fixed number, starting at 3 for the first phase, so Phase
            // II(April) gives 4. A label not listed here keeps whatever selectedPosition already
            // held.
            if(activity.selectedMonth.equals("Phase I(March)")) {
                activity.selectedPosition = 3;
            } else if(activity.selectedMonth.equals("Phase II(April)")) {
                activity.selectedPosition = 4;
            }  else if(activity.selectedMonth.equals("Phase III(Welfare Hostels)")) {
                activity.selectedPosition = 5;
            } else if(activity.selectedMonth.equals
                    ("Phase IV(Summer Dry Ration)")) {
                activity.selectedPosition = 6;
            } else if(activity.selectedMonth.equals
                    ("Phase V")) {
                activity.selectedPosition = 7;
            } else if(activity.selectedMonth.equals
                    ("Phase VI")) {
                activity.selectedPosition = 8;
            } else if(activity.selectedMonth.equals
                    ("Phase VII")) {
                activity.selectedPosition = 9;
            } else if(activity.selectedMonth.equals
                    ("Phase VIII(Dec)")) {
                activity.selectedPosition = 10;
            } else if(activity.selectedMonth.equals
                    ("Phase IX(Jan(2021))")) {
                activity.selectedPosition = 11;
            }
        }

        activity.selectedYear = activity.yearSpinner.getSelectedItem().toString();
        activity.selectedYear = activity.yearSpinner.getSelectedItem().toString();
        if(activity.yearSpinner.getSelectedItem().equals("-Select-")) {
            activity.dialogBuilder.setMessage("Please Select year").setCancelable(true).create().show();
            return;
        }

        // The month number is stored as text, so 4 becomes "4". comm_code takes pendingYear
        // exactly as the activity holds it.
        activity.editor.putString("month_no", String.valueOf(activity
                .selectedPosition));
        activity.editor.putString("year", activity.selectedYear);
        activity.editor.putString("comm_code", activity.pendingYear);
        // apply() updates the in-memory preferences at once, so the values can be read as soon as
        // the report screen starts.
        activity.editor.apply();

        Intent i = new Intent(activity.getApplicationContext(),
                DryRation_Report.class);
        activity.startActivity(i);
        // Finishing removes the input screen, so going back from the report does not return to it.
        activity.finish();
    }
}
