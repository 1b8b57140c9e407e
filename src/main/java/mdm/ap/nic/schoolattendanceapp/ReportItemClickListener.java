/*
 * Shows a toast with the tapped row's one-based number when a report item is clicked, so tapping
 * position 0 shows "1".
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

// Item click listener
class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final DryRation_Report activity;

    ReportItemClickListener(DryRation_Report activity) {
        this.activity=activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The WrongConstant suppression covers the literal duration passed instead of a Toast
        // LENGTH constant.
        Toast.makeText(activity.getApplicationContext(), "" + (position + 1),
                300).show();

    }
}
