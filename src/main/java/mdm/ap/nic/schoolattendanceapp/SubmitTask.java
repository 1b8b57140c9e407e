/*
 * Background job that sends a CBEntryForm's quantity, enrolment counts and per-level requirements
 * for the form's month and year to MdmSoapClient.setMDMRequirement. onPreExecute shows a progress
 * dialog and stores it on the form. doInBackground delegates to submitData, which stores the SOAP
 * reply in form.soapResponse. onPostExecute hands that reply to showResult, which dismisses the
 * dialog, shows a custom toast, clears the quantity box and sends the form back. The task is a raw
 * AsyncTask, so results are passed as Object and cast to SoapObject.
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

class SubmitTask extends AsyncTask {
    final CBEntryForm form;

    SubmitTask(CBEntryForm f) {
        form=f;
    }

    protected SoapObject submitData(String... params) {

        try {
            // The month is sent 1-based, e.g. a currentMonth of 0 is sent as "1". A number that
            // cannot be parsed, such as cbQty or label, or a failed call lands in the catch.
            form.soapResponse = MdmSoapClient.setMDMRequirement(form.schoolId, form.password, ((form.currentMonth + 1) + ""), form.currentYear, Double.valueOf(Double
                    .parseDouble(form.cbQty)), Integer.valueOf(form.enrollCount1to5),
                    Integer.valueOf(form.enrollCount6to8),
                    Integer.valueOf(form.enrollCount9to10), Integer.valueOf(form.enrollCount11to12),
                    Double.valueOf(form.requirement1to5), Double.valueOf(form.requirement6to8),
                    Double.valueOf(form.requirement9to10), Double.valueOf(form.requirement11to12), Double.valueOf(Double.parseDouble(form.label)));
        } catch (Exception e) {
            e.printStackTrace();
            form.soapResponse = null;
        }

        // Either branch yields form.soapResponse, which is null after any failure.
        return form.soapResponse != null ? form.soapResponse : null;

    }

    protected void showResult(SoapObject result) {

        super.onPostExecute(result);

        String statusDesc = "";
        String messages = "";
        try {

            if (result != null) {
                // A reply needs more than one property to count. Each loop pass reads the same
                // named properties, so the result matches a single read.
                if (result.getPropertyCount() > 1) {
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                            // The "status" text becomes the toast message, while "reason" alone
                            // decides the success icon below.
                            messages = result.getProperty("status").toString();
                            statusDesc = result.getProperty("reason").toString();
                    }
                } else {
                    messages="Invalid details.Try Again";
                }
            } else {
                messages="Network Error.Please try later.";
            }

        } catch (Exception e) {
            e.printStackTrace();
            messages = "Network Error.Please try later.";
        } finally {

            // Runs on every path, so the dialog is always dismissed and the user always leaves the
            // form, whatever the reply was.
            form.progressDialog.dismiss();

            LayoutInflater inflater = form.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_layout,
                    (ViewGroup) form.findViewById(R.id.custom_toast_layout_id));

            TextView text = (TextView) layout
                    .findViewById(R.id.success);

            ImageView image = (ImageView) layout.findViewById(R.id.imageView1);

            // statusDesc stays "" on the null, invalid and exception paths, so those always get
            // the exclamation icon on a blue background.
            if (statusDesc.equals("100")) {
                image.setImageResource(R.mipmap.success);

            } else {
                image.setImageResource(R.mipmap.exclamation);
                layout.setBackgroundColor(Color.parseColor("#3F51B5"));

            }
            text.setText(messages);

            Toast toast = new Toast(form.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            form.cbQtyEdit.getText().clear();


            // Navigates away only after the toast is shown and the quantity field is cleared.
            form.onBackPressed();
        }

    }


    @Override
    protected Object doInBackground(Object[] params) {
        // submitData ignores its parameters, so the cast only satisfies its signature.
        return submitData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((SoapObject) result);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept on the form so that showResult can dismiss it after the background call.
        form.progressDialog = new ProgressDialog(form);
        form.progressDialog.setMessage("Processing Data...");
        form.progressDialog.setCancelable(false);
        form.progressDialog.setTitle("Please Wait");
        form.progressDialog.show();

    }

}
