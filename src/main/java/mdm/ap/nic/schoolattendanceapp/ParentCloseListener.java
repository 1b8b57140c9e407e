/*
 * Closes the activity held by the attendance submit listener when a dialog button is pressed;
 * which button is ignored.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ParentCloseListener implements DialogInterface.OnClickListener
{
    final AttendanceSubmitListener parent;

    ParentCloseListener(final AttendanceSubmitListener parent)
    {
        this.parent = parent;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        this.parent.activity.finish();
    }
}
