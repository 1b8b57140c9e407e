/*
 * Handles item clicks on a list in Commodity_Report_New by showing a short toast with the tapped
 * row's number.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class OilItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Kept for its application context, which the toast needs.
     */
    final Commodity_Report_New outer;

    OilItemClickListener(Commodity_Report_New activity) {
        outer = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Shows the 1-based row number, so the first row displays "1". Suppressing WrongConstant
        // allows a raw duration value.
        Toast.makeText(outer.getApplicationContext(), (position + 1) + "", 300).show();

    }
}
