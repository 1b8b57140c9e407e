/*
 * Dialog click handler that, on any button press, finishes the activity held in the form field of
 * the CBEntryFormSubmitListener it was built with.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class SubmitErrorDismissListener implements DialogInterface.OnClickListener {
        final CBEntryFormSubmitListener submitClick;

        SubmitErrorDismissListener(CBEntryFormSubmitListener s) {
            submitClick=s;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            submitClick.form.finish();

        }
    }
