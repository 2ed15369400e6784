/*
 * A click listener tied to one EditCounterDialog. On each click it reads that dialog's
 * decrementVolumeCheck, so the box must exist before any click arrives.
 */
package app.clickcounter.ui;

import android.view.View;

/**
 * Copies the checkbox state into decrementVolumeDown on each click.
 */
public final class DecrementVolumeCheckListener implements View.OnClickListener {
    public final EditCounterDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.decrementVolumeDown = dialog.decrementVolumeCheck.isChecked();
    }

    public DecrementVolumeCheckListener(EditCounterDialog dialog) {
        this.dialog = dialog;
    }
}
