/*
 * Sends a school's enrollment counts for four class bands to the server over SOAP and reports the
 * outcome in a custom toast. onPreExecute shows a non-cancelable progress dialog on the form,
 * doInBackground runs fetchEnrollment off the UI thread, and onPostExecute passes the reply to
 * showResult, which dismisses that dialog. The task reads and writes the form's fields directly
 * (soapResponse, message, progressDialog), so the form's credentials and count texts must be set
 * before execute is called. After the toast it clears the four inputs and calls the form's
 * onBackPressed, whatever the outcome.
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

class EnrollmentTask extends AsyncTask {

    /**
     * Owning form; the request inputs, the reply, the message text and the progress dialog all
     * live on it.
     */
    final EnrollmentForm form;

    EnrollmentTask(EnrollmentForm enrollmentForm) {
        super();
        form = enrollmentForm;
    }


    /**
     * Any non-numeric enrollment count makes Integer.parseInt throw inside the try.
     * That ends as a null result, the same as a network failure.
     */
    protected SoapObject fetchEnrollment(String as[])
    {
        SoapObject obj = null;
        try
        {
            // The as parameter is not read; every value comes from the form, with the counts sent
            // in the order 1–5, 6–8, 9–10, 11–12.
            form.soapResponse = MdmSoapClient.setMDMEnrollment(
                    form.schoolId, form.password, Integer.parseInt(form.oneToFiveEnrolled),
                    Integer.parseInt(form.sixToEightEnrolled), Integer.parseInt(form.nineToTenEnrolled),
                    Integer.parseInt(form.elevenToTwelveEnrolled));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            form.soapResponse = null;
        }
        if(form.soapResponse != null)
        {
            obj = form.soapResponse;
        }
        return obj;

    }

    /**
     * Runs on the UI thread; result is null after any failure in fetchEnrollment.
     */
    protected void showResult(SoapObject result)
    {
        String status = "";
        Toast toast;

        // AsyncTask's own onPostExecute does nothing, so this call has no effect on the result.
        super.onPostExecute(result);
        /* Fist try for network response from the server */
        try {

            if(result != null){

                // A reply with one property or none counts as invalid details, not as a network
                // error, and leaves status empty.
                if(result.getPropertyCount() > 1){

                    for(int i = 0; i< result.getPropertyCount(); i++) {
                        // Takes the status text for display and the reason code that later picks
                        // the toast style.
                        form.message = result.getProperty("status").toString();
                        status = result.getProperty("reason").toString();
                    }

                }
                else{

                    form.message = "Invalid details.Try Again";
                }
            }
            else
            {
                form.message = "Network Error.Please try later.";
            }


        } catch (Exception e) {
            e.printStackTrace();
            form.message = "Network Error.Please try later.";
        }

/* Finally display appropriate message to the user */
        finally {

            // The finally block runs on every path, so the progress dialog is dismissed and the
            // toast shown even after a parse error above.
            form.progressDialog.dismiss();
            View toastLayout = form.getLayoutInflater().inflate(R.layout.custom_layout,
                    (ViewGroup) form.findViewById(R.id.custom_toast_layout_id));
            TextView txtMsg = (TextView) toastLayout
                    .findViewById(R.id.success);
            ImageView imgMsg = (ImageView) toastLayout
                    .findViewById(R.id.imageView1);
            // Only a reason of exactly "100" gets the success icon and colour; a null reply leaves
            // status "" and any other reason such as "101" also gives the warning style.
            if(!status.equals("100")) {
                imgMsg.setImageResource(R.mipmap.exclamation);
                toastLayout.setBackgroundColor(Color.parseColor("#3F51B5"));
            }
            else {
                imgMsg.setImageResource(R.mipmap.success);
                toastLayout.setBackgroundColor(Color.parseColor("#00BFA5"));
            }

            txtMsg.setText(form.message);
            System.out.println("message is====="+form.message);

            toast = new Toast(form.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
            // The inputs are cleared whether or not the submission succeeded, so a failed one must
            // be typed again.
            form.enroll12Input.getText().clear();
            form.enroll15Input.getText().clear();
            form.enroll68Input.getText().clear();
            form.enroll910Input.getText().clear();
            form.onBackPressed();
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The params array is cast to String[], so the caller must pass a String array.
        return fetchEnrollment((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showResult((SoapObject)obj);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute()
    {
        super.onPreExecute();
        // A new dialog is made on each run and stored on the form so showResult can dismiss it;
        // being non-cancelable, Back cannot close it mid-request.
        form.progressDialog = new ProgressDialog(form);
        form.progressDialog.setMessage("Processing Data...");
        form.progressDialog.setCancelable(false);
        form.progressDialog.setTitle("Please Wait");
        form.progressDialog.show();
    }
}
