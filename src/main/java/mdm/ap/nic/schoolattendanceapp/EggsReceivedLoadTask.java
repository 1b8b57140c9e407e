/*
 * Runs the eggs-receipt SOAP call off the main thread and reports the outcome in a custom toast.
 * onPreExecute shows a progress dialog and stores it on the activity. doInBackground hands off to
 * fetchEggsReceived, which stores the reply in the activity's soapResponse field. onPostExecute
 * hands off to showEggsToast, which reads reason and status, writes replyMessage on the activity,
 * dismisses the dialog and leaves the screen. The activity's fields are the shared state, so the
 * dialog must exist from onPreExecute before showEggsToast dismisses it.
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

class EggsReceivedLoadTask extends AsyncTask<String, Void, SoapObject>
{
    final Eggs_Received activity;

    EggsReceivedLoadTask(final Eggs_Received activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on the background thread. Any exception from the call is printed and becomes a null
     * result, which showEggsToast reports as a network error.
     */
    protected SoapObject fetchEggsReceived( final String... params )
    {
        try
        {
                // The arguments passed to execute are ignored; the school id and password are read
                // from the activity.
                this.activity.soapResponse = MdmSoapClient
                        .setEggsReceipt( this.activity.schoolId,
                                this.activity.password, 4 );
                System.out.println("response is==="+String.valueOf(this.activity.soapResponse));
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
            this.activity.soapResponse = null;
        }
        return this.activity.soapResponse != null ? this.activity.soapResponse
                : null;
    }

    protected void showEggsToast( SoapObject result )
    {
        super.onPostExecute( result );
        String status="";
        try {
            if ( result != null )
            {
                System.out.println("getPropertyCount "+this.activity.soapResponse.getPropertyCount());
                // A reply with one property or fewer is reported as invalid details and is not
                // parsed.
                if (result.getPropertyCount() > 1) {
                    // Each pass looks up reason and status by name, not by index i, so every pass
                    // stores the same values.
                    for (int i = 0; i < result
                            .getPropertyCount(); i++)
                    {
                        System.out.println("**getProperty: "+result
                                .getProperty(i));
                        // If reason or status is missing, the lookup or toString throws, and the
                        // catch below replaces the message with the network error text.
                        this.activity.replyMessage = result
                                .getProperty("reason").toString();

                        status = result
                                .getProperty("status").toString();
                    }

                }
                else {
                    this.activity.replyMessage = "Invalid details.Try Again";
                }
            }
            else
            {
                this.activity.replyMessage = "Network Error.Please try later.";
            }
            System.out.println(this.activity.replyMessage);
        } catch ( Exception e )
        {
            e.printStackTrace();
            this.activity.replyMessage = "Network Error.Please try later.";
        }
        finally
       {
		// Runs whether parsing succeeded or failed, so the dialog is dismissed and a toast is
		// built in every case.
		this.activity.progressDialog.dismiss();
		LayoutInflater inflater =	this.activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_layout,(ViewGroup) this.activity.findViewById(R.id.custom_toast_layout_id));
		TextView text = (TextView)layout.findViewById(R.id.success);
		ImageView image = (ImageView)layout.findViewById(R.id.imageView1);
		// status stays empty for a null, short or failed reply, so those cases reach the last
		// branch with the wrong icon. A status containing 112 gets the exclamation icon, and one
		// containing 100 gets the success icon on the layout's own background.
		if(status.contains("112")){
			image.setImageResource(R.mipmap.exclamation);
			layout.setBackgroundColor(Color.parseColor("#3F51B5"));
		}
		else if(status.contains("100")){
			image.setImageResource(R.mipmap.success);
		}
		else {
			image.setImageResource(R.mipmap.wrong);
			layout.setBackgroundColor(Color.parseColor("#EC407A"));
		}
		text.setText(this.activity.replyMessage);
		Toast toast = new Toast(this.activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);	
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		// Leaves the screen right after the toast is shown.
		this.activity.onBackPressed();

        }
    }

    @Override
    protected SoapObject doInBackground( final String... params )
    {
        return fetchEggsReceived( params );
    }

    @Override
    protected void onPostExecute( final SoapObject result )
    {
        showEggsToast( result );
    }

    @TargetApi( Build.VERSION_CODES.GINGERBREAD )
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Kept on the activity so showEggsToast can dismiss it. It is made non-cancelable so the
        // user cannot dismiss it before the reply arrives.
        this.activity.progressDialog = new ProgressDialog( this.activity );
        this.activity.progressDialog
                .setMessage( "Processing Data..." );
        this.activity.progressDialog.setCancelable( false );
        this.activity.progressDialog.setTitle( "Please Wait" );
        this.activity.progressDialog.show();
    }
}
