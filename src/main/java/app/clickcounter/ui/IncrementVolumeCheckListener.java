/*
 * A click listener tied to one EditCounterDialog. On each click it reads that dialog's
 * incrementVolumeCheck, so the box must exist before any click arrives.
 */
package app.clickcounter.ui;

import android.view.View;

/**
 * Copies the checkbox state into incrementVolumeUp on each click.
 */
public final class IncrementVolumeCheckListener implements View.OnClickListener {
    public final EditCounterDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.incrementVolumeUp = dialog.incrementVolumeCheck.isChecked();
    }

    public IncrementVolumeCheckListener(EditCounterDialog dialog) {
        this.dialog = dialog;
    }
}
