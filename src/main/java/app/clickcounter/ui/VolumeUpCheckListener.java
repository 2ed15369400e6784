/*
 * On each click, copies the volume-up checkbox state into dialog.volumeUpOn, which the create
 * listener later saves as IS_VOLUME_UP.
 */
package app.clickcounter.ui;

import android.view.View;

public final class VolumeUpCheckListener implements View.OnClickListener {
    public final CreateCounterDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.volumeUpOn = dialog.volumeUpCheck.isChecked();
    }

    public VolumeUpCheckListener(CreateCounterDialog dialog) {
        this.dialog = dialog;
    }
}
