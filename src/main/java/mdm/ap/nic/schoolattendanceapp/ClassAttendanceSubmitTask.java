/*
 * Sends one class's attendance, meals, eggs, chikki and enrollment figures to the server off the
 * main thread and reports the answer on the form. onPreExecute shows a blocking progress dialog.
 * doInBackground calls MdmSoapClient with values read from New_Attandance_Form. onPostExecute
 * reads code and status from the reply, shows them in a custom toast, clears the count fields and
 * backs out of the form. The reply, codes, messages and dialog all live in the form's fields
 * rather than in the task, so the two share that state.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

/**
 * Uploads one class's counts, shows the outcome in a custom toast, then leaves the form on every
 * outcome.
 */
class ClassAttendanceSubmitTask extends AsyncTask<String, Void, SoapObject> {

    /**
     * The form that supplies every input and receives the reply, codes, messages and dialog; the
     * task keeps no state of its own.
     */
    final New_Attandance_Form attendanceForm;

    ClassAttendanceSubmitTask(New_Attandance_Form form) {

        this.attendanceForm = form;

    }

    @Override
    protected SoapObject doInBackground(String... urls) {

        // Stays null unless the call returned a reply. AsyncTask hands this value to onPostExecute
        // on the main thread.
        SoapObject result = null;

        try {

            // Runs off the main thread and reads the values ClassAttendanceSubmitListener stored just
            // before execute.
            attendanceForm.soapResult = MdmSoapClient.pushClasswiseAttendance(this.attendanceForm.schoolId,
                    this.attendanceForm.password, this.attendanceForm.selectedClass,
                    this.attendanceForm.attendanceText, this.attendanceForm.mealsAvailedText,
                    this.attendanceForm.eggsAvailedText, this.attendanceForm.chikkiAvailedText,
                    this.attendanceForm.enrollmentText);

            System.out.println("response====" + this.attendanceForm.soapResult);

        } catch (Exception e) {

            e.printStackTrace();
            // Any exception becomes a null result, which onPostExecute reports as a network error.
            this.attendanceForm.soapResult = null;

        }

        // The reply is also stored on the form, so result and attendanceForm.soapResult are the
        // same object when onPostExecute runs.
        if (this.attendanceForm.soapResult != null) {

            result = this.attendanceForm.soapResult;

        }

        return result;

    }

    @Override
    protected void onPostExecute(SoapObject result) {

        super.onPostExecute(result);

        try {
            // The inner catch turns a malformed reply into the error message. The outer finally
            // makes the toast, the field clearing and the back navigation run even then.
            try {

                if (result != null) {

                    // Each child is cast to SoapObject and read for code and status. With several
                    // children, the last one's values win. A failed cast falls to the catch below.
                    for (int i = 0; i < this.attendanceForm.soapResult.getPropertyCount(); i++) {

                        SoapObject res = (SoapObject) this.attendanceForm.soapResult.getProperty(i);

                        System.out.println("**getProperty: " + result.getProperty(i));

                        this.attendanceForm.responseCode = res.getProperty("code").toString();
                        this.attendanceForm.statusText = res.getProperty("status").toString();
                        this.attendanceForm.resultCode = this.attendanceForm.responseCode;
                        this.attendanceForm.resultMessage = this.attendanceForm.statusText;

                        System.out.println(this.attendanceForm.resultCode + "====messag=====" + this.attendanceForm.resultMessage);

                    }

                } else {

                    // Only the message changes here. resultCode keeps whatever value it already
                    // held.
                    this.attendanceForm.resultMessage = "Network Error.Please try later.";

                }

            } catch (Exception e) {

                e.printStackTrace();

                this.attendanceForm.resultMessage = "Network Error.Please try later.";

            }

        } finally {

            this.attendanceForm.progressDialog.dismiss();
            // The toast's view is built from custom_layout on every run, and the success text and
            // imageView1 are looked up inside it.
            View layout = this.attendanceForm.getLayoutInflater().inflate(R.layout.custom_layout, (ViewGroup) this.attendanceForm.findViewById(R.id.custom_toast_layout_id));
            TextView text = (TextView) layout.findViewById(R.id.success);
            ImageView image = (ImageView) layout.findViewById(R.id.imageView1);

            // A code containing "100" gets the success icon. Anything else gets the wrong icon and
            // a coloured background.
            if (this.attendanceForm.resultCode.contains("100")) {

                image.setImageResource(R.mipmap.success);

            } else {

                image.setImageResource(R.mipmap.wrong);
                layout.setBackgroundColor(Color.parseColor("#00BFA5"));

            }

            text.setText(this.attendanceForm.resultMessage);

            // The toast is built on the application context, stays up for LENGTH_LONG and is
            // centred vertically.
            Toast toast = new Toast(this.attendanceForm.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            // The four count fields are cleared whatever the outcome. Class and enrollment are
            // left as they are.
            this.attendanceForm.attendanceInput.getText().clear();
            this.attendanceForm.mealsAvailedInput.getText().clear();
            this.attendanceForm.eggsAvailedInput.getText().clear();
            this.attendanceForm.chikkiAvailedInput.getText().clear();

            // Leaving the form is the last step, after the toast has been shown and the fields
            // cleared.
            this.attendanceForm.onBackPressed();

        }

    }

    /**
     * Runs on the main thread before doInBackground, so the dialog is up before any network work
     * begins. The dialog is stored on the form, where onPostExecute finds it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {

        super.onPreExecute();

        // Not cancelable, so the request cannot be abandoned from the dialog. onPostExecute
        // dismisses it in finally.
        this.attendanceForm.progressDialog = new ProgressDialog(this.attendanceForm);
        this.attendanceForm.progressDialog.setMessage("Processing Data...");
        this.attendanceForm.progressDialog.setCancelable(false);
        this.attendanceForm.progressDialog.setTitle("Please Wait");
        this.attendanceForm.progressDialog.show();

    }

}
