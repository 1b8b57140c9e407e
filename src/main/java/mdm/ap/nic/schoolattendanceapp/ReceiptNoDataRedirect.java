/*
 * Returns to Dashboard from its dialog, using the load task to reach the activity. The flags reuse
 * an existing Dashboard and clear the screens above it, and the activity sets RESULT_FIRST_USER
 * before finishing, whichever button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReceiptNoDataRedirect implements DialogInterface.OnClickListener
{
    final EggsReceiptLoadTask task;

    ReceiptNoDataRedirect(final EggsReceiptLoadTask task)
    {
        this.task = task;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        final Intent i = new Intent(this.task.activity.getBaseContext(), Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.task.activity.startActivity(i);
        this.task.activity.setResult(Activity.RESULT_FIRST_USER);
        this.task.activity.finish();
    }
}
