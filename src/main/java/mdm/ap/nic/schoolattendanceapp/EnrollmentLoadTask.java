/*
 * Fetches a school's enrollment figures from the SOAP service for the Eggs_Received screen while a
 * progress dialog blocks it. doInBackground and onPostExecute delegate to fetchEnrollment and
 * showEnrollment, which share the screen's soapResponse field. A failed call, or a null result,
 * reaches showEnrollment as null. Both branches of showEnrollment dismiss the dialog that
 * onPreExecute created.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class EnrollmentLoadTask extends AsyncTask<String, Void, SoapObject>
{
    final Eggs_Received activity;

    EnrollmentLoadTask( final Eggs_Received activity )
    {
        this.activity = activity;
    }

    protected SoapObject fetchEnrollment( final String... params )
    {
        try
        {
            // With no school id the service is not called. The response field keeps whatever value
            // it already had, and that value is returned.
            if ( this.activity.schoolId != null )
            {
                this.activity.soapResponse = MdmSoapClient
                        .getEnrollment( this.activity.schoolId,
                                this.activity.password );
                System.out.println("response_Enrollment---"+String.valueOf(this.activity.soapResponse));
            }
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
            this.activity.soapResponse = null;
        }
        return this.activity.soapResponse != null ? this.activity.soapResponse
                : null;
    }

    protected void showEnrollment( SoapObject result )
    {
        super.onPostExecute( result );
        if ( result != null )
        {
            String status="",enroll_15="",enroll_68="",enroll_910="",enroll_12="";
            try
            {
                System.out.println("getPropertyCount "+result.getPropertyCount());

                for (int i=0;i<result.getPropertyCount();i++)
                {
                    SoapObject soapObj = (SoapObject) result.getProperty(i);
                    for (int j=0;j<soapObj.getPropertyCount();j++)
                    {
                        // status carries over between entries. An entry without a status property
                        // is judged by the previous entry's status, and only "100" lets its counts
                        // be read.
                        if(soapObj.hasProperty("status"))
                            status=soapObj.getProperty("status").toString();
                        if(status.equals("100")) {
                            if (soapObj.hasProperty("en_01_05"))
                                enroll_15 = soapObj.getProperty("en_01_05").toString();
                            if (soapObj.hasProperty("en_06_08"))
                                enroll_68 = soapObj.getProperty("en_06_08").toString();
                            if (soapObj.hasProperty("en_09_10"))
                                enroll_910 = soapObj.getProperty("en_09_10").toString();
                            if (soapObj.hasProperty("en_11_12"))
                                enroll_12 = soapObj.getProperty("en_11_12").toString();

                            // parseInt throws on an empty string. If an accepted entry lacks
                            // en_01_05, en_06_08 or en_09_10 and no earlier entry set it, the
                            // whole loop ends in the catch.
                            int e15 = Integer.parseInt(enroll_15);
                            int e68 = Integer.parseInt(enroll_68);
                            int e910=Integer.parseInt(enroll_910);

                        }
                    }
                }

            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            finally
            {
                // The dialog is dismissed whether parsing succeeded or failed.
                this.activity.progressDialog.dismiss();
            }
        }
        else
        {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    protected SoapObject doInBackground( final String... params )
    {
        return fetchEnrollment( params );
    }

    @Override
    protected void onPostExecute( final SoapObject result )
    {
        showEnrollment( result );
    }

    @TargetApi( Build.VERSION_CODES.GINGERBREAD )
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is stored on the screen so showEnrollment can dismiss it. The user cannot
        // cancel it.
        this.activity.progressDialog = new ProgressDialog( this.activity );
        this.activity.progressDialog
                .setMessage( "Processing Data..." );
        this.activity.progressDialog.setCancelable( false );
        this.activity.progressDialog.setTitle( "Please Wait" );
        this.activity.progressDialog.show();
    }
}
