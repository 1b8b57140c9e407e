package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that only finishes the enrollment form, without setting any result.
 */
class EnrollmentFormCloseListener implements DialogInterface.OnClickListener
{
    final EnrollmentForm activity;

    EnrollmentFormCloseListener(final EnrollmentForm activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        this.activity.finish();
    }
}
