/*
 * Finishes the image step of the inspection. It requires both captured bitmaps, encodes each image
 * file with SuccessActivty.encodeImage, and stores the paths and encoded strings on the activity
 * before calling submitFeedback.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.Toast;

class ImageCapturingSubmitListener implements android.view.View.OnClickListener {

    /**
     * Every value this handler computes is written into this activity's package-private fields.
     */
    final ImageCapturing activity;

    ImageCapturingSubmitListener(ImageCapturing imagecapturing) {
        activity = imagecapturing;
    }

    @Override
    public void onClick(View view) {
        // Image one is encoded before image two is checked, so schoolImagePath may already be set
        // when submission stops for a missing second image.
        if (activity.bitmapOne == null) {
            Toast.makeText(activity, "Capture Image One", Toast.LENGTH_SHORT).show();
            return;
        }
        // Assumes fileOne is set whenever bitmapOne is; the path is kept on the activity as well
        // as passed to the encoder.
        activity.fileOnePath = activity.fileOne.getAbsolutePath();
        activity.schoolImagePath = SuccessActivty.encodeImage(activity.fileOnePath);
        if (activity.bitmapTwo == null) {
            Toast.makeText(activity, "Capture Image Two", Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.fileTwoPath = activity.fileTwo.getAbsolutePath();
            activity.kitchenImagePath = SuccessActivty.encodeImage(activity.fileTwoPath);
            // Reached only when both bitmaps are present.
            activity.submitFeedback();
            return;
        }
    }
}
