/*
 * Closes the create-counter dialog without saving anything.
 */
package app.clickcounter.ui;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final CreateCounterDialog dialog;

    @Override
    public final void onClick(View v) {
        // getDialog() must return the showing dialog; the fields typed into it are discarded.
        dialog.getDialog().dismiss();
    }

    public DismissDialogClickListener(CreateCounterDialog dialog) {
        this.dialog = dialog;
    }
}
