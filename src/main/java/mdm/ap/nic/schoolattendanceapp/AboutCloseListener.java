/*
 * Dialog click handler that closes the About screen when any button it is attached to is pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class AboutCloseListener implements DialogInterface.OnClickListener {
    final About about;

    AboutCloseListener(About a) {
        about=a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        about.finish();
    }
}
