/*
 * Volley error callback for the capture screen's requests: every VolleyError, whatever its cause,
 * shows the same timeout alert.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorHandler implements Response.ErrorListener {

    final ImageCapturing activity;

    NetworkErrorHandler(ImageCapturing imagecapturing) {
        activity = imagecapturing;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("Error");
        builder.setIcon(R.drawable.stop_sign);
        // Being non-cancelable, the alert closes only through Ok, which just cancels it and leaves
        // the activity open for another try.
        builder.setMessage("Network Connection Timed Out.Please Try Later!")
                .setCancelable(false).setPositiveButton("Ok",
                new DismissErrorListener(this));
        builder.create().show();
    }
}
