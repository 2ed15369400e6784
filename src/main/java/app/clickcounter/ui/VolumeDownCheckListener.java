/*
 * On each click, copies the volume-down checkbox state into dialog.volumeDownOn, which the create
 * listener later saves as IS_VOLUME_DOWN.
 */
package app.clickcounter.ui;

import android.view.View;

public final class VolumeDownCheckListener implements View.OnClickListener {
    public final CreateCounterDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.volumeDownOn = dialog.volumeDownCheck.isChecked();
    }

    public VolumeDownCheckListener(CreateCounterDialog dialog) {
        this.dialog = dialog;
    }
}
