/*
 * Closes the CB entry sheet from a dialog button. onClick ignores which button was pressed and
 * always calls finish on the sheet it was built with.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the CBEntrySheet whichever button is pressed.
 */
class CBEntrySheetNoInternetListener implements DialogInterface.OnClickListener {
        final CBEntrySheet sheet;

        CBEntrySheetNoInternetListener(CBEntrySheet c) {
            sheet=c;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            sheet.finish();
        }
    }
