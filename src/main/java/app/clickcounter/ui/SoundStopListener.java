/*
 * When a preview ends, stops, resets and releases the static CreateCounterDialog.player and nulls
 * it, so the next playSound creates a new player.
 */
package app.clickcounter.ui;

import android.media.MediaPlayer;

public class SoundStopListener implements MediaPlayer.OnCompletionListener {

    public SoundStopListener(CreateCounterDialog createCounterDialog) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        CreateCounterDialog.player.stop();
        CreateCounterDialog.player.reset();
        CreateCounterDialog.player.release();
        CreateCounterDialog.player = null;
    }
}
