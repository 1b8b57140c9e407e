/*
 * Validates the class attendance entry when submit is pressed and starts
 * ClassAttendanceSubmitTask. The checks are nested ifs, one per field. Each copies its input's
 * text into a New_Attandance_Form field and goes deeper only if the text is non-empty. When a
 * check fails, the else path shows a message through the form's dialogBuilder, focuses the empty
 * input and returns. Any exception replaces dialogBuilder and offers a way back to Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

/**
 * Checks the fields in a fixed order: class, enrollment, attendance, meals, eggs, chikki. The
 * upload starts only when every one is filled. Only the first gap is reported and focused.
 */
class ClassAttendanceSubmitListener implements View.OnClickListener {
    final New_Attandance_Form attendanceForm;

    ClassAttendanceSubmitListener(New_Attandance_Form form) {
        this.attendanceForm = form;
    }

    @Override
    public void onClick(View view) {
        try {

            // The selection is copied before the placeholder check, so selectedClass still holds
            // "-Select-" when validation stops here.
            this.attendanceForm.selectedClass = this.attendanceForm.classSpinner.getSelectedItem().toString();
            // equals compares the selected item object itself with the placeholder string.
            if (this.attendanceForm.classSpinner.getSelectedItem().equals("-Select-")) {
                this.attendanceForm.dialogBuilder.setMessage("Please Select Class").setCancelable(true).create().show();
                return;
            }
            // Each text is stored on the form before its check. ClassAttendanceSubmitTask reads these
            // stored fields, not the inputs.
            this.attendanceForm.enrollmentText = this.attendanceForm.enrollmentInput.getText().toString();
            // Only empty text blocks submission. Whitespace-only text passes because nothing is
            // trimmed.
            if (this.attendanceForm.enrollmentText != null && attendanceForm.enrollmentInput.getText() != null && attendanceForm.enrollmentInput.getText().toString().length() != 0) {
                // Later texts are copied only after the earlier checks pass. After a failed check,
                // the later fields keep values from an earlier click.
                this.attendanceForm.attendanceText = this.attendanceForm.attendanceInput.getText().toString();
                if (this.attendanceForm.attendanceText != null && attendanceForm.attendanceInput.getText() != null && attendanceForm.attendanceInput.getText().toString().length() != 0) {
                    this.attendanceForm.mealsAvailedText = this.attendanceForm.mealsAvailedInput.getText().toString();
                    if (this.attendanceForm.mealsAvailedText != null && attendanceForm.mealsAvailedInput.getText() != null && attendanceForm.mealsAvailedInput.getText().toString().length() != 0) {
                        this.attendanceForm.eggsAvailedText = this.attendanceForm.eggsAvailedInput.getText().toString();
                        if (this.attendanceForm.eggsAvailedText != null && attendanceForm.eggsAvailedInput.getText() != null && attendanceForm.eggsAvailedInput.getText().toString().length() != 0) {
                            this.attendanceForm.chikkiAvailedText = this.attendanceForm.chikkiAvailedInput.getText().toString();
                            if (this.attendanceForm.chikkiAvailedText != null && attendanceForm.chikkiAvailedInput.getText() != null && attendanceForm.chikkiAvailedInput.getText().toString().length() != 0) {
                                // Reached only when the class is chosen and all five counts are
                                // non-empty.
                                new ClassAttendanceSubmitTask(this.attendanceForm).execute();
                                return;
                            }

                            // The nested ifs unwind from the innermost. Each message appears only
                            // when every earlier field is filled, so it always names the first
                            // empty one.
                            this.attendanceForm.dialogBuilder.setMessage("Enter Chikki Availed").setCancelable(true).create().show();
                            // Focus moves to the empty input so the user can type into it straight
                            // away.
                            this.attendanceForm.chikkiAvailedInput.requestFocus();
                            return;
                        }

                        this.attendanceForm.dialogBuilder.setMessage("Enter Eggs Availed").setCancelable(true).create().show();
                        this.attendanceForm.eggsAvailedInput.requestFocus();

                        return;
                    }

                    this.attendanceForm.dialogBuilder.setMessage("Enter Meals Availed").setCancelable(true).create().show();
                    this.attendanceForm.mealsAvailedInput.requestFocus();

                    return;
                }

                this.attendanceForm.dialogBuilder.setMessage("Enter Attendance").setCancelable(true).create().show();
                this.attendanceForm.attendanceInput.requestFocus();

                return;
            }

            // Reached when enrollment, the first count in the order, is empty.
            this.attendanceForm.dialogBuilder.setMessage("Enter Enrollment").setCancelable(true).create().show();
            this.attendanceForm.enrollmentInput.requestFocus();


            return;
        } catch (Exception e) {

            // Any exception thrown while reading the inputs or starting the task lands here,
            // including toString on a null spinner selection.
            e.printStackTrace();
            // dialogBuilder is replaced before the error dialog. Its listener,
            // DashboardDialogListener, returns to Dashboard and closes this form.
            this.attendanceForm.dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.attendanceForm);
            this.attendanceForm.dialogBuilder.setMessage("Network Error.Please try again!").setPositiveButton("OK", new DashboardDialogListener(this)).create().show();
        }
    }
}
