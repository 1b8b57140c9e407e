/*
 * Records the text and position of the role chosen in the login fragment's spinner and limits the
 * login id length to suit that role.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

class RoleSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LoginFragment fragment;

    RoleSpinnerListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedRole = fragment.roleSpinner.getSelectedItem().toString();
        fragment.selectedRolePosition = fragment.roleSpinner.getSelectedItemPosition();


        System.out.println("pos_login_role====" + fragment.selectedRolePosition);
        // Position 1 caps the login id at 11 characters and position 2 caps it at 8. Any other
        // position, such as 0, leaves the last filter in place, so choosing 1 and then 0 keeps the
        // 11-character cap.
        if ("1".equals(String.valueOf(fragment.selectedRolePosition))) {
            fragment.loginIdField.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(11)
            });
        } else if ("2".equals(String.valueOf(fragment.selectedRolePosition))) {
            fragment.loginIdField.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(8)
            });
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
