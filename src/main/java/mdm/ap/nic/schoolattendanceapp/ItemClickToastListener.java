/*
 * Shows a toast with the number of the tapped list row over the MEO_Last_Insp_Bad_Report screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ItemClickToastListener implements AdapterView.OnItemClickListener {
	final MEO_Last_Insp_Bad_Report activity;

	ItemClickToastListener(MEO_Last_Insp_Bad_Report activity){
		this.activity=activity;
	}

	@SuppressLint("WrongConstant")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is zero-based, so the first row shows "1"; the empty-string prefix turns the
		// sum into text.
		Toast.makeText(this.activity.getApplicationContext(), "" + (position + 1), 300).show();
	}
}
