package app.clickcounter.ui;

import android.media.MediaPlayer;

/**
 * Runs when an EditCounterDialog preview ends. It releases EditCounterDialog.currentPlayer and
 * nulls the field so a later preview starts from a clear state.
 */
public class PreviewStopListener implements MediaPlayer.OnCompletionListener {
    public PreviewStopListener(EditCounterDialog editCounterDialog) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        EditCounterDialog.currentPlayer.stop();
        EditCounterDialog.currentPlayer.reset();
        EditCounterDialog.currentPlayer.release();
        EditCounterDialog.currentPlayer = null;
    }
}
