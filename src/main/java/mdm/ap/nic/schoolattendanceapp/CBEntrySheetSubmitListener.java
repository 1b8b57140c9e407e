/*
 * Validates CBEntrySheet when submit is pressed and starts SaveEntryTask. The closing balance must
 * be non-empty and contain a digit. If not, it is reset to "0" and the click stops. Blank
 * enrolment and require views for three bands are then set to "0". The balance text and displayed
 * total are stored on the sheet as cbQty and shownTotal. Any exception ends in a toast and nothing
 * is saved.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

 /**
  * Checks the CBEntrySheet closing balance and the three grade bands, then starts SaveEntryTask.
  */
 class CBEntrySheetSubmitListener implements View.OnClickListener {
        final CBEntrySheet sheet;

        CBEntrySheetSubmitListener(CBEntrySheet c) {
            sheet = c;
        }

        @Override
        public void onClick(final View view) {
            try {

                // These are parallel arrays indexed 0 to 2, one entry per band, walked together by
                // the loop below.
                TextView[] enrollView = {sheet.enroll1View, sheet.enroll2View, sheet.enroll3View};
                TextView[] requireView = {sheet.require1View, sheet.require2View, sheet.require3View};

                if (sheet.closingBalanceView == null) {
                    sheet.closingBalanceView.setText("0");
                }

                // An empty balance is reset to "0" with a toast and the click ends. The user must
                // press submit again.
                if (sheet.closingBalanceView.getText().toString().isEmpty()) {
                    Toast.makeText(sheet.getApplicationContext(),
                            "Closing Balance is Zero",
                            Toast.LENGTH_SHORT).show();

                    sheet.closingBalanceView.setText("0");
                    return;
                }

                // Only requires a digit somewhere in the text. Otherwise the field is reset to "0"
                // and submission stops.
                if (!sheet.closingBalanceView.getText().toString().matches(".*\\d+.*")) {
                    // No toast is shown here, unlike the empty case. The field is only reset.
                    sheet.closingBalanceView.setText("0");
                    return;
                }

                // Blank enrolment and requirement views become "0" before their text is read.
                for (int i = 0; i < 3; i++) {

                    // Neither check trims, so whitespace-only text is left as it is.
                    if (enrollView[i] != null) {
                        if (enrollView[i].getText() == null || enrollView[i].getText().toString()
                                .equals("")) {
                            enrollView[i].setText("0");
                        }
                    }
                    if (requireView[i] != null) {
                        if (requireView[i].getText() == null || requireView[i].getText()
                                .toString().equals("")) {
                            requireView[i].setText("0");
                        }
                    }
                }
                // Only the text is copied. Unlike CBEntryFormSubmitListener, nothing is parsed here.
                sheet.cbQty = sheet.closingBalanceView.getText().toString();
                // shownTotal is whatever totalView currently shows. Unlike the form listener, it
                // is not checked for a digit.
                sheet.shownTotal = sheet.totalView.getText().toString();

                String enrollGrades[] = {sheet.enrollGrade1to5, sheet.enrollGrade6to8,
                        sheet.enrollGrade9to10};
                String requirements[] = {sheet.require1to5, sheet.require6to8, sheet.require9to10};

                if (enrollGrades.length == 0) {
                    sheet.alertBuilder.setMessage("Invalid details.Try again")
                            .setPositiveButton("OK", new SheetErrorDismissListener(this)).create().show();
                }

                for (int i = 0; i < 3; i++) {
                    if (enrollGrades[i] == null) {
                        enrollGrades[i] = "0";
                    }
                    if (requirements[i] == null) {
                        requirements[i] = "0";
                    }
                }

                // Each click starts a new save.
                new SaveEntryTask(sheet).execute(new String[0]);

            } catch (Exception e) {
                // Any view error shows the generic network message.
                e.printStackTrace();
                // The click ends without saving. Pressing submit again repeats every check.
                Toast.makeText(sheet.getApplicationContext(),
                        "Network Error.Please try later.",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }
