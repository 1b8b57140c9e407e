/*
 * Starts the eggs-receipt load task when the submit view is clicked. If starting the task throws,
 * a network error dialog appears, and its OK button returns the user to Dashboard through
 * NetworkErrorRedirect.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class EggsReceivedSubmitListener implements View.OnClickListener
{
    final Eggs_Received activity;

    EggsReceivedSubmitListener(final Eggs_Received activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final View view)
    {
        try
        {
             new EggsReceivedLoadTask(this.activity).execute(new String[0]);

        }catch (Exception e)
        {
            e.printStackTrace();
            this.activity.alertBuilder = new AlertDialog.Builder(activity);
            this.activity.alertBuilder.setMessage("Network Error.Please try again!").setPositiveButton("OK", new NetworkErrorRedirect(this)).create().show();
        }
    }
}
