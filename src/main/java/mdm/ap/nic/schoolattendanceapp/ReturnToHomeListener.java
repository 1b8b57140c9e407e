package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReturnToHomeListener implements DialogInterface.OnClickListener
{
        ReturnToHomeListener(final SchoolDataTask task)
        {
                owner = task;
        }

        public void onClick(final DialogInterface dialog, final int which)
        {
                final Intent intent = new Intent(owner.activity.getBaseContext(), MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                owner.activity.startActivity(intent);
                // The result must be set before finish() to reach the caller. MainTabActivity is
                // started first, then this activity closes.
                owner.activity.setResult(Activity.RESULT_FIRST_USER);
                owner.activity.finish();
        }

        final SchoolDataTask owner;
}
