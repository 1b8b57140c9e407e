/*
 * Receives the Volley reply to a submitted report, reads its responseMessage and responseCode, and
 * shows the message in a dialog that can only be closed with Ok. Code "100" gives a success dialog
 * whose Ok opens the school selection screen; any other code gives an error dialog handled by
 * DialogCancelListener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback implements com.android.volley.Response.Listener {
	final MEO_Last_Insp_Bad_Report activity;

	ResponseCallback(MEO_Last_Insp_Bad_Report activity){
		this.activity=activity;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a JSONObject.
		this.showResult((JSONObject)response);
	}

	public void showResult(JSONObject response) {
		try {
			System.out.println("response=====" + response);
			String message = response.getString("responseMessage");
			String code = response.getString("responseCode");
			AlertDialog.Builder builder;
			if(code.equals("100")) {
				builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("Status");
				builder.setIcon(R.drawable.ben_success);
				builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new SchoolSpinnerClickListener(this));
				AlertDialog successDialog = builder.create();
				successDialog.show();
			} else {
				builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("Error");
				builder.setIcon(R.drawable.stop_sign);
				builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogCancelListener(this));
				AlertDialog errorDialog = builder.create();
				errorDialog.show();
			}
		} catch (JSONException e) {
			// If either key is missing, no dialog appears and only the stack trace is printed.
			e.printStackTrace();
		}

	}
}
