/*
 * Shows the MEO menu layout and gives each of its two buttons its own listener class, each
 * constructed with this activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The MEO's menu: both buttons open the list of inspected schools.
 */
public class MEO_MenuScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meo_menu_screen);
        findViewById(R.id.btn_re_inspection).setOnClickListener(new MenuScreenStartListener(this));
        findViewById(R.id.btn_inspected_schools).setOnClickListener(new MenuScreenButtonListener(this));
    }
}
