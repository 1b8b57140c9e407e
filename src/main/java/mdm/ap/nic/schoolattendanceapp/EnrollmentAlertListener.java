/*
 * Closes the enrollment form from any dialog button, because the dialog and button index passed to
 * onClick are not used.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that only finishes the enrollment form, without setting any result.
 */
class EnrollmentAlertListener implements DialogInterface.OnClickListener
{
    final EnrollmentForm activity;

    EnrollmentAlertListener(final EnrollmentForm activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Since no result is set first, the caller receives the default RESULT_CANCELED.
        this.activity.finish();
    }
}
