package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Same steps as ReturnToHomeListener: start MainTabActivity, set result 1, then finish. A result set
 * after finish would not be delivered.
 */
class ReturnToHomeOkListener implements DialogInterface.OnClickListener
{
        ReturnToHomeOkListener(final SchoolDataTask task)
        {
                owner = task;
        }

        public void onClick(final DialogInterface dialog, final int which)
        {
                final Intent intent = new Intent(owner.activity.getBaseContext(), MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                owner.activity.startActivity(intent);
                owner.activity.setResult(Activity.RESULT_FIRST_USER);
                owner.activity.finish();
        }

        final SchoolDataTask owner;
}
