/*
 * Watches the school-id field and, once its text is exactly 11 characters long, saves it as
 * schoolId and starts a SchoolDataTask to load that school.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.TextWatcher;

class SchoolIdWatcher implements TextWatcher {

    SchoolIdWatcher(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {


        // Checked on every change, so each edit that leaves 11 characters, for example deleting
        // and retyping the last digit, starts another fetch.
        if(activity.schoolIdEdit!=null&&activity.schoolIdEdit.getText().toString().length()==11) {
            activity.schoolId = activity.schoolIdEdit.getText().toString();
            System.out.println("schoolId========" + activity.schoolId);
            new SchoolDataTask(activity).execute(new String[0]);
        }

    }
}
