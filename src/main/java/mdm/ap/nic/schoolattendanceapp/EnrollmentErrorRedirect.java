/*
 * Handles the OK button of the enrollment error dialog by opening Dashboard and closing the
 * enrollment screen. CLEAR_TOP with SINGLE_TOP reuses an existing Dashboard and drops the
 * activities above it, and the result is set to RESULT_FIRST_USER before finish.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EnrollmentErrorRedirect implements DialogInterface.OnClickListener
{
    final EnrollmentSubmitListener listener;
   EnrollmentErrorRedirect(final EnrollmentSubmitListener listener)
   {
        this.listener = listener;
   }
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        final Intent i = new Intent(this.listener.activity.getBaseContext(), Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.listener.activity.startActivity(i);
        this.listener.activity.setResult(Activity.RESULT_FIRST_USER);
        this.listener.activity.finish();
    }
}
