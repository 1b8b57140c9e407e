/*
 * Closes the dry ration form from a dialog button and brings up the Dashboard, reusing an existing
 * Dashboard instance and clearing activities above it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DashboardRedirectListener implements DialogInterface.OnClickListener {
    /**
     * Used only for its activity field.
     */
    final DryRationFormSubmitListener submitter;


    DashboardRedirectListener(DryRationFormSubmitListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(submitter.activity.getBaseContext(), Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        submitter.activity.startActivity(i);
        // The result code is set before finish so it reaches whichever activity started this form
        // for a result.
        submitter.activity.setResult(Activity.RESULT_FIRST_USER);
        submitter.activity.finish();
    }

}
