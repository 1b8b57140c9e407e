package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the CBEntrySheet whichever button is pressed.
 */
class SheetCloseListener implements DialogInterface.OnClickListener {
        final CBEntrySheet sheet;

        SheetCloseListener(CBEntrySheet c) {
            sheet=c;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            sheet.finish();
        }
    }
