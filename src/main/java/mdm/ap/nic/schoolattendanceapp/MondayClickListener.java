/*
 * Opens a dialog with the activity_monday layout when clicked and stores that layout's monday
 * button in MenuScreen's shared mondayButton field.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.Button;

class MondayClickListener implements View.OnClickListener {
    final MenuScreen menuScreen;

    MondayClickListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.menuScreen);
        // Inflated with no parent because the builder attaches the view to the dialog through
        // setView.
        View dialogView = this.menuScreen.getLayoutInflater().inflate(R.layout.activity_monday, null);
        // Each click inflates a fresh view, so the field always points at the button of the latest
        // dialog.
        this.menuScreen.mondayButton = (Button) dialogView.findViewById(R.id.monday);
        dialogBuilder.setView(dialogView);
        dialogBuilder.create().show();
    }
}
