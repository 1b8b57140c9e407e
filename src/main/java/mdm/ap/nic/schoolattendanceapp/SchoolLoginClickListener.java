/*
 * Validates the login form and then starts the login. The checks run in order: the school id must
 * be present, be exactly 11 characters, and then a password must be present. The first check that
 * fails shows its message on the activity's shared builder and stops.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class SchoolLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SchoolLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usernameField == null || activity.usernameField.getText() == null || activity.usernameField.getText().toString().isEmpty()) {
            activity.alertBuilder.setMessage("Please Enter School Id").setCancelable(true).create().show();
        } else {
            // Only the length is checked, so any 11 characters pass, and a 10-character id such as
            // "1234567890" is rejected.
            if (activity.usernameField.getText().toString().length() != 11) {
                activity.alertBuilder.setMessage("School ID should have 11 digits").setCancelable(true).create().show();
            } else {
                if (activity.passwordField == null || activity.passwordField.getText() == null || activity.passwordField.getText().toString().isEmpty()) {
                    activity.alertBuilder.setMessage("Please Enter Password").setCancelable(true).create().show();
                } else {
                    // Copied onto the activity so that SchoolLoginTask sends exactly these values.
                    activity.savedUsername=activity.usernameField.getText().toString();
                    activity.savedPassword=activity.passwordField.getText().toString();
                    if(activity.rememberCheckBox.isChecked()) {
                        activity.saveCredentials(activity.savedUsername, activity.savedPassword);
                    }
                    // The id and password are stored in the MDM preferences whether or not
                    // Remember is ticked, because later screens such as SchoolInfo read school_id
                    // and password from there.
                    activity.editor.putString("school_id",activity.savedUsername);
                    activity.editor.putString("password",activity.savedPassword);
                    activity.editor.apply();
                    new SchoolLoginTask(activity).execute();
                }
            }
        }
    }
}
