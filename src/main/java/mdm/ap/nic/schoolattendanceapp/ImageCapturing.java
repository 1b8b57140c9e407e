/*
 * Takes two photos and then posts an inspection record to the service. Each capture button
 * launches the camera with a FileProvider URI pointing to a fixed file in the app's external files
 * folder, and onActivityResult decodes that file into the matching preview. On submit, the values
 * stored in the "MDM" preferences under FEEDBACK_KEYS, plus two image paths, form one JSON body
 * that is sent by a Volley POST. onCreate also offers to open the location settings when GPS is
 * off.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.transport.HttpTransportSE;

import mdm.util.AppUtils;
import mdm.util.PermissionChecker;

/**
 * Takes the school's and the kitchen's photo with the camera and sends them with the values
 * MonitoringActivity stored as one JSON object (saveInspection).
 */
public class ImageCapturing extends AppCompatActivity {

    /** The keys MonitoringSubmitListener stored; they go out under the same names. */
    static final String[] FEEDBACK_KEYS = {"schoolId", "user_id", "login_id", "insp_off_name",
            "enrolledVal", "attendedVal", "availedVal", "agencyVal", "remarkText", "officerVal",
            "latitude", "longitude", "storage_area", "cooking_area", "utensils", "dining_area",
            "waste_disposal", "drinking_water", "menu_followed", "qual_ingrd", "quan_ingrd",
            "qual_egg", "food_taste", "food_temp", "cook_hyg", "stu_hyg"};

    PermissionChecker permissionChecker;
    String[] permissions = {Manifest.permission.CAMERA};
    int permissionRequestCode = 1;
    Bitmap bitmapOne, bitmapTwo;
    File fileOne, fileTwo;
    /**
     * schoolImagePath and kitchenImagePath go into the body as photo1 and photo2 with whatever
     * they hold at submit time; org.json drops a key whose value is null.
     */
    String fileOnePath, fileTwoPath, schoolImagePath, kitchenImagePath, extraText;
    ImageView imageOne, imageTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_capturing);
        permissionChecker = new PermissionChecker(this);
        imageOne = findViewById(R.id.img_one);
        imageTwo = findViewById(R.id.img_two);
        findViewById(R.id.btn_capture_one).setOnClickListener(new CaptureOneClickListener(this));
        findViewById(R.id.btn_capture_two).setOnClickListener(new CaptureTwoClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new ImageCapturingSubmitListener(this));

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked, and the prompt does not disable the capture or submit
        // buttons wired above.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this).setMessage("GPS is disabled. Enable it in the settings?")
                    .setPositiveButton("Settings", new OpenLocationSettingsListener(this))
                    .setNegativeButton("Cancel", new CancelDialogListener(this)).create().show();
        }
    }

    void launchCameraOne() {
        // The fixed file name means retaking the school photo overwrites the previous file.
        fileOne = new File(getExternalFilesDir(null), "school.jpg");
        // Request code 1 routes the result to the school preview in onActivityResult, and code 2
        // to the kitchen preview.
        launchCamera(fileOne, 1);
    }

    void launchCameraTwo() {
        fileTwo = new File(getExternalFilesDir(null), "kitchen.jpg");
        launchCamera(fileTwo, 2);
    }

    /**
     * The authority must match a FileProvider declared as the package name plus ".provider";
     * otherwise getUriForFile throws IllegalArgumentException.
     */
    private void launchCamera(File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Grants the camera app write access to the URI so it can save the photo into the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the previous bitmap and preview unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The file is decoded at full resolution; decodeFile returns null if the camera wrote
            // nothing readable.
            bitmapOne = BitmapFactory.decodeFile(fileOne.getAbsolutePath());
            imageOne.setImageBitmap(bitmapOne);
        } else if (requestCode == 2) {
            bitmapTwo = BitmapFactory.decodeFile(fileTwo.getAbsolutePath());
            imageTwo.setImageBitmap(bitmapTwo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code, any permission still missing shows the explanation dialog.
        if (!permissionChecker.hasPermissions(this, this.permissions)) {
            new AlertDialog.Builder(this).setMessage("Camera permission is needed to capture the images")
                    .setPositiveButton("OK", new CancelDialogClickListener(this)).create().show();
        }
    }

    void submitFeedback() {
        // Without a connection no body is built, and what happens next is left to the Retry and
        // Exit listeners.
        if (!new AppUtils(this).isNetworkConnected()) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage("No Internet Connection")
                    .setPositiveButton("Retry", new RetryCaptureListener(this))
                    .setNegativeButton("Exit", new ImageFinishListener(this)).create().show();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        JSONObject body = new JSONObject();
        try {
            for (String key : FEEDBACK_KEYS) {
                // A missing key is sent as an empty string, so the body always carries every
                // FEEDBACK_KEYS entry.
                body.put(key, prefs.getString(key, ""));
            }
            body.put("photo1", schoolImagePath);
            body.put("photo2", kitchenImagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, so this method returns before ResponseHandler or
        // NetworkErrorHandler sees the outcome.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST,
                HttpTransportSE.resolve("https://mdm-service.example/MDMAndroidService1_3/saveInspection"),
                body, new ResponseHandler(this), new NetworkErrorHandler(this)));
    }
}
