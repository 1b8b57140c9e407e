/*
 * Closes the Eggs_Received screen from any dialog button, because neither the dialog nor the
 * button index is checked.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that only finishes the Eggs_Received screen, without setting any result.
 */
class EggsReceivedAlertListener implements DialogInterface.OnClickListener
{
    final Eggs_Received activity;

    EggsReceivedAlertListener(final Eggs_Received activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Since no result is set first, the screen that started this one receives the default
        // RESULT_CANCELED.
        this.activity.finish();
    }
}
