/*
 * Sends a password change for the activity's school in the background and reports the outcome as a
 * custom toast. The progress dialog is created in onPreExecute and stored on the activity, so
 * showResult can dismiss it later. Inputs are read from the activity's oldPassword, newPassword
 * and schoolId, and the reply is written to its soapResult.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class ResetPasswordTask extends AsyncTask<String, String, SoapObject> {
	
	final ResetPassword activity;
	
	ResetPasswordTask(ResetPassword activity) {
		this.activity = activity;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onPreExecute() {
		
		super.onPreExecute();
	
		// The dialog cannot be cancelled, so it blocks the screen until showResult dismisses it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Processing Data...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setTitle("Please Wait");
		activity.progressDialog.show();
		
	}
	
	/**
	 * Runs on the background thread. Any exception from the SOAP call is printed and turned into a
	 * null result, which showResult treats as a network error.
	 */
	protected SoapObject callService(String... urls) {
		SoapObject result = null;
		try {
			activity.soapResult = MdmSoapClient.resetPassword(activity.schoolId, 
					activity.oldPassword, activity.newPassword);
		} catch(Exception e) {
			e.printStackTrace();
			activity.soapResult = null;
		}

		if(activity.soapResult != null) {
			result = activity.soapResult;
		}
		
		return result;
	}
	
	/**
	 * Runs on the UI thread. A null reply gives the network message, an empty reply gives the
	 * invalid-details message, and otherwise each property's "reason" text is used.
	 */
	protected void showResult(SoapObject soapObject) {
		super.onPostExecute(soapObject);
		String message = "Something went wrong.Try again.";
		try {
			if (soapObject != null) {

				System.out.println("soapObject "+soapObject.toString());
				int count = soapObject.getPropertyCount();
				if (count > 0) {
					message = "Something went wrong.Try again.";
					// the last entry's reason is the one shown
					for (int i = 0; i < soapObject.getPropertyCount(); i++) {
						// A property that is not a SoapObject, or that has no "reason", throws
						// here, and the catch below turns that into the network message.
						SoapObject root = (SoapObject) soapObject
								.getProperty(i);
						message = root.getProperty("reason").toString();
						

					}
				} else {
					message = "Invalid details.Try Again";
				}
			} else {
				message = "Network Error.Please try later.";
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "Network Error.Please try later.";
		} finally {
			// The finally block runs on every path, so the dialog is always dismissed and a toast
			// is always shown with whichever message was chosen.
			activity.progressDialog.dismiss();
			
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			View view = layoutInflater.inflate(R.layout.custom_layout, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id));
			TextView toastText = (TextView) view.findViewById(R.id.success);
			ImageView imageview = (ImageView) view.findViewById(R.id.imageView1);
			// Success is recognised only by the word "Successfully" in the server's reason. Any
			// other text gets the exclamation icon and a coloured background.
			if(message.contains("Successfully")) {
				imageview.setImageResource(R.mipmap.success);
			} else {
				imageview.setImageResource(R.mipmap.exclamation);
				view.setBackgroundColor(Color.parseColor("#3F51B5"));
			}
			toastText.setText(message);
			Toast toast = new Toast(activity.getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show(); 
			
			// All three fields are cleared whatever the outcome, so after a failure the user must
			// type everything again.
			activity.oldPasswordInput.getText().clear();
			activity.newPasswordInput.getText().clear();
			activity.confirmPasswordInput.getText().clear();
		}
		
	}
	
	@Override
	protected SoapObject doInBackground(String... urls) {
		return callService(urls);
	}
	
	// onPostExecute displays the results of the AsyncTask.
	@Override
	protected void onPostExecute(SoapObject result) {
		showResult(result);
	}
}
