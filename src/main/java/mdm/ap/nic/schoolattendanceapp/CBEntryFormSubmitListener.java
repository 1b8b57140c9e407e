/*
 * Validates the CB entry form when submit is pressed and hands its values to SubmitTask. The
 * closing balance and total text are checked first, and a failing check resets one field to "0"
 * and ends the click. Blank enrolment and require fields are then filled with "0". The texts are
 * copied into form.cbQty and form.label, and the counts and requirements are parsed into the
 * form's numeric fields. SubmitTask starts only after every parse succeeds. Any exception ends in
 * a toast instead.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Checks the CBEntryForm closing balance and the four grade bands. It copies the values into the
 * form's fields and starts SubmitTask.
 */
class CBEntryFormSubmitListener implements View.OnClickListener {
        final CBEntryForm form;

        CBEntryFormSubmitListener(CBEntryForm f) {
            form=f;
        }

        @Override
        public void onClick(final View view) {
            try {

                // These are parallel arrays. Index 0 to 3 pairs each band's enrolment field with
                // its require view, so the loop below handles both for band i.
                EditText[] enrollEdit = {form.enroll1Edit, form.enroll2Edit, form.enroll3Edit,form.enroll4Edit};
                TextView[] requireView = {form.require1View, form.require2View, form.require3View, form.require4View};


                if (form.cbQtyEdit == null) {
                    form.cbQtyEdit.setText("0");
                }

                // An empty closing balance is reset to "0" and the click ends. The user must press
                // submit again.
                if (form.cbQtyEdit.getText().toString().isEmpty()) {
                    Toast.makeText(form.getApplicationContext(),
                            "Closing Balance is Zero",
                            Toast.LENGTH_SHORT).show();

                    form.cbQtyEdit.setText("0");
                    return;
                }

                // This only requires a digit somewhere, so "12a" passes. The parse in SubmitTask
                // then fails, and the user sees the network error message.
                if (!form.cbQtyEdit.getText().toString().matches(".*\\d+.*"))
                {
                    // No toast is shown here, unlike the empty case. The field is simply reset.
                    form.cbQtyEdit.setText("0");
                    return;
                }

                // The same check is applied to the total. A total with no digits is reset to "0"
                // and submission stops.
                if (!form.totalView.getText().toString().matches(".*\\d+.*"))
                {
                    // The total is only checked for a digit. It is never parsed in this method.
                    form.totalView.setText("0");
                    return;
                }

                // Blank counts become "0" so the parses below do not throw on empty text.
                for (int i = 0; i < 4; i++) {

                    // Enrolment text is trimmed before the blank check but require text is not.
                    // Whitespace-only require text is therefore kept and throws in the parse
                    // below.
                    if (enrollEdit[i] != null) {
                        if (enrollEdit[i].getText() == null || enrollEdit[i].getText().toString()
                                .trim().length() == 0) {
                            enrollEdit[i].setText("0");
                        }
                    }
                     if (requireView[i] != null) {
                        if (requireView[i].getText() == null || requireView[i].getText()
                                .toString().equals("")){
                            requireView[i].setText("0");
                        }
                    }
                }
                // cbQty and label keep the raw text, so SubmitTask gets exactly what the user
                // sees.
                form.cbQty = form.cbQtyEdit.getText().toString();
                form.label = form.totalView.getText().toString();
                // Text that is not an integer, such as "1.5", throws here. The catch then reports
                // it as a network error.
                form.enrollCount1to5 = Integer.parseInt(form.enroll1Edit
                        .getText().toString());
                form.enrollCount6to8 = Integer.parseInt(form.enroll2Edit
                        .getText().toString());
                form.enrollCount9to10 = Integer.parseInt(form.enroll3Edit
                        .getText().toString());
                form.enrollCount11to12 = Integer.parseInt(form.enroll4Edit
                        .getText().toString());
                // Requirements are read back from the view text. They replace the unformatted
                // values the watchers stored in these same fields with what amountFormat
                // displayed.
                form.requirement1to5 = Double.parseDouble(form.require1View
                        .getText().toString());
                form.requirement6to8 = Double.parseDouble(form.require2View
                        .getText().toString());
                form.requirement9to10 = Double.parseDouble(form.require3View
                        .getText().toString());
                form.requirement11to12 = Double.parseDouble(form.require4View
                        .getText().toString());


                String enrollGrades[] = {form.enrollGrade1to5, form.enrollGrade6to8,
                        form.enrollGrade9to10,form.enrollGrade11to12};
                String requirements[] = {form.require1to5, form.require6to8, form.require9to10,form.require11to12};

                if (enrollGrades.length == 0) {
                    form.alertBuilder.setMessage("Invalid details.Try again")
                            .setPositiveButton("OK", new SubmitErrorDismissListener(this)).create().show();
                }

                for (int i = 0; i < 4; i++) {
                    if (enrollGrades[i] == null) {
                        enrollGrades[i] = "0";
                    }
                    if (requirements[i] == null) {
                        requirements[i] = "0";
                    }
                }

                // Each click starts a new task. The progress dialog it shows cannot be cancelled.
                new SubmitTask(form).execute(new String[0]);

            } catch (Exception e) {
                // Any parse or view error shows the generic network message.
                e.printStackTrace();
                // The click ends without starting SubmitTask. Pressing submit again repeats every
                // check.
                Toast.makeText(form.getApplicationContext(),
                        "Network Error.Please try later.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
