package app.clickcounter.ui;

import android.media.MediaPlayer;

/**
 * Runs when an EditCounterDialog preview ends. It releases EditCounterDialog.mediaPlayer and
 * nulls the field so a later preview starts from a clear state.
 */
public class PreviewStopListener implements MediaPlayer.OnCompletionListener {
    public PreviewStopListener(EditCounterDialog editCounterDialog) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        EditCounterDialog.mediaPlayer.stop();
        EditCounterDialog.mediaPlayer.reset();
        EditCounterDialog.mediaPlayer.release();
        EditCounterDialog.mediaPlayer = null;
    }
}
