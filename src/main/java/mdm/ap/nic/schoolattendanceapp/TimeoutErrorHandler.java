/*
 * A Volley error on a bad-report request shows a modal alert saying the connection timed out,
 * whatever the actual cause of the error.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TimeoutErrorHandler implements Response.ErrorListener {
    final MEO_Last_Insp_Bad_Report activity;

    TimeoutErrorHandler(MEO_Last_Insp_Bad_Report activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onErrorResponse(VolleyError errorVar) {
        // The builder takes the activity rather than the application context, because an alert
        // needs an activity window.
        final AlertDialog.Builder errorDialog = new AlertDialog.Builder(this.activity);
        errorDialog.setTitle("Error");
        errorDialog.setIcon(R.drawable.stop_sign);
        // Because setCancelable(false) blocks Back and outside taps, only Ok closes the alert.
        errorDialog.setMessage("Network Connection Timed Out.Please Try Later!")
                .setCancelable(false)
                .setPositiveButton("Ok", new TimeoutDialogListener(this));
        AlertDialog timeoutAlert = errorDialog.create();
        timeoutAlert.show();
    }
}
