/*
 * Volley success callback for the capture screen that reads responseMessage and responseCode from
 * the JSON reply and shows a non-cancelable status dialog. Codes 100 and 250 both show a success
 * dialog whose Ok opens the main tab screen and finishes the activity. Any other code shows an
 * error dialog whose Ok restarts the capture screen. The message is stored in the activity's
 * extraText, which every dialog then displays.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.AlertDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements Response.Listener {

    final ImageCapturing activity;

    ResponseHandler(ImageCapturing imagecapturing) {
        activity = imagecapturing;
    }

    @Override
    public void onResponse(Object obj) {
        // The reply object is cast to JSONObject, so the request must deliver a JSON object.
        showResponse((JSONObject) obj);
    }

    public void showResponse(JSONObject jsonobject) {
        android.app.AlertDialog.Builder builder;
        AlertDialog alertdialog;
        try {
            // Stored before the code is read, so extraText changes even when responseCode is
            // absent and no dialog follows.
            activity.extraText = jsonobject.getString("responseMessage");
            // getString turns a numeric 100 into "100", so numeric and string codes match the same
            // branches.
            String responseCode = jsonobject.getString("responseCode");
            /* For successful response code i.e. 100 */
            if (responseCode.equals("100")) {
                builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle("Status");
                builder.setIcon(R.drawable.ben_success);
                builder.setMessage(activity.extraText).setCancelable(false)
                        .setPositiveButton("Ok", new ShowMainTabListener(
                                this));
                alertdialog = builder.create();
                alertdialog.show();
            } else {
                // Code 250 leads to the same screen as 100 but through its own listener.
                if (responseCode.equals("250")) {
                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(
                            activity);
                    builder1.setTitle("Status");
                    builder1.setIcon(R.drawable.ben_success);
                    builder1.setMessage(activity.extraText).setCancelable(false)
                            .setPositiveButton("Ok",
                                    new ShowMainTabOkListener(this));
                    android.app.AlertDialog alertdialog1 = builder1.create();
                    alertdialog1.show();
                } else {
                    // Every code other than 100 and 250, including an empty one, lands in this
                    // error branch.
                    android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(
                            activity);
                    builder2.setTitle("Error");
                    builder2.setIcon(R.drawable.stop_sign);
                    builder2.setMessage(activity.extraText).setCancelable(false)
                            .setPositiveButton("Ok",
                                    new RestartCaptureListener(this));
                    android.app.AlertDialog alertdialog2 = builder2.create();
                    alertdialog2.show();
                }
            }
        } catch (JSONException jsonexception) {
            // A reply missing either key shows no dialog; the exception is only printed.
            jsonexception.printStackTrace();
        }

    }
}
