/*
 * Closes the New_Attandance_Form activity when the dialog button it is attached to is pressed; it
 * sets no result and starts no other screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishFormListener implements DialogInterface.OnClickListener
{
        FinishFormListener(final New_Attandance_Form activity) {
                form = activity;
        }

        public void onClick(final DialogInterface dialog, final int which) {
                form.finish();
        }

        final New_Attandance_Form form;
}
