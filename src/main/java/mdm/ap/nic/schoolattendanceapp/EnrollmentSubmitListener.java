/*
 * Checks the four enrollment inputs on click and starts EnrollmentTask only when their total is
 * above zero. Blank inputs are rewritten to 0, and the text is copied into the activity's enrolled
 * fields. Any exception, such as non-numeric text, shows a network error dialog that returns to
 * Dashboard through EnrollmentErrorRedirect.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class EnrollmentSubmitListener implements View.OnClickListener
{
    final EnrollmentForm activity;

    EnrollmentSubmitListener(final EnrollmentForm activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final View view)
    {
        try
        {


            EditText[] edittextArray = { activity.enroll15Input,activity.enroll68Input,activity.enroll910Input,activity.enroll12Input};
            // empty fields count as zero
            for (int i = 0; i < edittextArray.length; i++) {

                if (edittextArray[i] != null) {
                    if (edittextArray[i].getText() == null
                            || edittextArray[i].getText().toString()
                            .trim().equals("")) {

                        // Writing 0 back also changes what the user sees in the field, and the
                        // parse below needs a number there.
                        edittextArray[i].setText("0");
                    }
                }
            }
            activity.oneToFiveEnrolled=activity.enroll15Input.getText().toString();
            activity.sixToEightEnrolled=activity.enroll68Input.getText().toString();
            activity.nineToTenEnrolled=activity.enroll910Input.getText().toString();
            activity.elevenToTwelveEnrolled =activity.enroll12Input.getText().toString();
            // For example, inputs 12, blank, 3 and blank become 12, 0, 3 and 0, so count is 15 and
            // the task starts.
            int count = Integer.parseInt(activity.oneToFiveEnrolled)+Integer.parseInt(activity.sixToEightEnrolled)+Integer.parseInt(activity.nineToTenEnrolled)+Integer.parseInt(activity.elevenToTwelveEnrolled);
            if (count == 0) {
                // Uses the activity's existing alertBuilder, so it must already be set. The user
                // stays on the form to correct the numbers.
                activity.alertBuilder.setMessage("Enrollment cannot be zero").setCancelable(true).create().show();
            } else
            {
                new EnrollmentTask(this.activity).execute(new String[0]);
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            this.activity.alertBuilder = new AlertDialog.Builder(activity);
            this.activity.alertBuilder.setMessage("Network Error.Please try again!").setPositiveButton("OK", new EnrollmentErrorRedirect(this)).create().show();
        }
    }
}
