package mdm.ap.nic.schoolattendanceapp;

import android.app.AlertDialog;

import com.a.a.af;
import com.a.a.z;

class NetworkErrorHandler implements z {

    final ImageCapturing activity;

    NetworkErrorHandler(ImageCapturing imagecapturing) {
        activity = imagecapturing;

    }

    @Override
    public void a(af error) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("Error");
        builder.setIcon(R.drawable.stop_sign);
        builder.setMessage("Network Connection Timed Out.Please Try Later!")
                .setCancelable(false).setPositiveButton("Ok",
                new DismissErrorListener(this));
        android.app.AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }
}
