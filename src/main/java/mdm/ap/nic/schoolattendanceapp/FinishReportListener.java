/*
 * Closes the NewAttandanceReport activity when the dialog button it is attached to is pressed; it
 * sets no result and starts no other screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishReportListener implements DialogInterface.OnClickListener
{
        FinishReportListener(final NewAttandanceReport activity) {
                report = activity;
        }

        public void onClick(final DialogInterface dialog, final int which) {
                report.finish();
        }

        final NewAttandanceReport report;
}
