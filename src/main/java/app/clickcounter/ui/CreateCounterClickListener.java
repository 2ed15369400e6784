/*
 * Handles the create dialog's save button. A non-empty name closes the dialog, inserts a counter
 * row with the dialog's chosen settings and a starting value of 0, and opens the Counter screen
 * for the new row id. An empty name leaves the dialog open and shows an error on the name field.
 */
package app.clickcounter.ui;

import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ralsavan.android.apps.tools.freemi.clickcounter.Counter;

public final class CreateCounterClickListener implements View.OnClickListener {
    public final CreateCounterDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.counterTitle = dialog.nameEdit.getText().toString();

        // An empty name fails this check; a name of only spaces passes.
        if (dialog.counterTitle != null && !dialog.counterTitle.isEmpty())
        {
            dialog.getDialog().dismiss();
            // Clears an error left by an earlier empty attempt.
            dialog.nameLayout.setError(null);
            String name = dialog.counterTitle;
            // The boolean options are stored as 1 or 0 integers.
            int volumeUp = dialog.volumeUpOn ? 1 : 0;
            int volumeDown = dialog.volumeDownOn ? 1 : 0;
            int vibrate = dialog.vibrateOn ? 1 : 0;
            // The selected sound is stored as it is in IS_SOUND_ON.
            int sound = dialog.selectedSound;

            SQLiteDatabase database = dialog.counterDb.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("COUNTER_NAME", name);
            values.put("COUNTER", 0L);
            values.put("IS_VOLUME_UP", volumeUp);
            values.put("IS_VOLUME_DOWN", volumeDown);
            values.put("IS_SOUND_ON", sound);
            Log.i("DatabaseHelper", " vibrate on : " + (vibrate != 0));
            Log.i("DatabaseHelper", "sound on : " + sound);
            values.put("IS_VIBRATE_ON", vibrate);
            values.put("IS_FAVORITE", 0);
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
            long counterId = database.insert("counter_table", null, values);

            Log.i("CreateCounterDialog", counterId >= 0L ? "Counter created" : "Counter not created");
            Intent counterIntent = new Intent(dialog.getActivity(), Counter.class);
            counterIntent.putExtra("counterId", counterId);
            dialog.startActivity(counterIntent, ActivityOptions.makeSceneTransitionAnimation(dialog.getActivity()).toBundle());
            return;
        }
        // Reached only for an empty name, since the success branch returns.
        dialog.nameLayout.setError("Required*");

    }

    public CreateCounterClickListener(CreateCounterDialog dialog) {
        this.dialog = dialog;
    }
}
