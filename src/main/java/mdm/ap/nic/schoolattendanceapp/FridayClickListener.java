/*
 * Opens a dialog built from the friday layout when the bound view is clicked, and stores that
 * layout's button with the monday id in MenuScreen's shared mondayButton field.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.Button;

class FridayClickListener implements View.OnClickListener {
    final MenuScreen menuScreen;

    FridayClickListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.menuScreen);
        View dialogView = this.menuScreen.getLayoutInflater().inflate(R.layout.friday, null);
        // Each click inflates a new view, so the field is replaced by the button from the most
        // recently shown dialog.
        this.menuScreen.mondayButton = (Button) dialogView.findViewById(R.id.monday);
        dialogBuilder.setView(dialogView);
        dialogBuilder.create().show();
    }
}
