/*
 * Dialog click handler that, on any button press, finishes the activity held in the sheet field of
 * the CBEntrySheetSubmitListener it was built with.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

 class SheetErrorDismissListener implements DialogInterface.OnClickListener {
        final CBEntrySheetSubmitListener sheetClick;

        SheetErrorDismissListener(CBEntrySheetSubmitListener s) {
            sheetClick = s;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            sheetClick.sheet.finish();
        }
    }
