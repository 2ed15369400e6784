/*
 * Shows a dialog for editing a stored counter's name, volume-key flags, vibration and sound. It
 * loads the row whose id comes in the arguments and fills the inputs from that row. As the user
 * clicks, it keeps the chosen options in its fields, and picking a sound radio previews that clip
 * through the shared static player. Save requires a non-empty name, writes every option plus the
 * screen's current count back to counter_table, and then copies the new values into the hosting
 * Counter activity; cancel only dismisses.
 */
package app.clickcounter.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsavan.android.apps.tools.freemi.clickcounter.Counter;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.util.ArrayList;

public class EditCounterDialog extends AppCompatDialogFragment {
    /**
     * Opened for each dialog to read the counter's row and to write it back on save.
     */
    public CounterDatabaseHelper dbHelper;
    public Button saveButton;
    public CheckBox incrementVolumeCheck;
    public CheckBox decrementVolumeCheck;
    public CheckBox vibrateCheck;
    public CheckBox soundCheck;
    public RadioButton soundOneRadio;
    public RadioButton soundTwoRadio;
    public RadioButton soundThreeRadio;
    public RadioButton soundFourRadio;
    public RadioButton soundFiveRadio;
    public TextInputLayout nameLayout;
    /**
     * vibrateOn, incrementVolumeUp and decrementVolumeDown start from the stored row and are what
     * save writes, as 1 or 0.
     */
    public boolean vibrateOn;
    public boolean incrementVolumeUp;
    public boolean decrementVolumeDown;
    /**
     * Index 0–4 into soundIds and the five radios, or 999 when sound is off; save stores it in
     * IS_SOUND_ON unchanged.
     */
    public int soundId;
    public Button cancelButton;
    public TextInputEditText nameInput;
    public String counterName;
    public RadioGroup soundGroup;
    /**
     * System vibrator, used here only for the preview buzz when vibration is switched on.
     */
    public Vibrator vibrator;
    /**
     * Row id read from the "CounterId" argument; both the load and the save select the row by it.
     */
    public long counterId;
    /**
     * Clip resources in radio order, so index 2 plays R.raw.three for the third radio.
     */
    public ArrayList<Integer> soundIds;
    public static MediaPlayer mediaPlayer;

    /**
     * One player is shared by every dialog instance. A clip that is still playing is stopped and
     * released first, so previews never overlap. The index must be 0–4 and refers to a position in
     * soundIds, which onCreateDialog fills in.
     */
    public static void playSound(EditCounterDialog dialog, int index) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // create returns a player that is already prepared, so start can follow at once; the
        // completion listener is attached only after playback has begun.
        mediaPlayer = MediaPlayer.create(dialog.getActivity(), dialog.soundIds.get(index));
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new PreviewStopListener(dialog));
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the AlertDialog hosts this view through setView at the
        // end.
        View view = getActivity().getLayoutInflater().inflate(R.layout.edit_counter_dialog, null);
        this.nameInput = (TextInputEditText) view.findViewById(R.id.counter_name_Et_edit);
        this.incrementVolumeCheck = (CheckBox) view.findViewById(R.id.increment_volume_up_edit);
        this.decrementVolumeCheck = (CheckBox) view.findViewById(R.id.decrement_volume_down_edit);
        this.vibrateCheck = (CheckBox) view.findViewById(R.id.vibrate_radio_bt_edit);
        this.soundCheck = (CheckBox) view.findViewById(R.id.sound_checkbox_edit);
        this.soundOneRadio = (RadioButton) view.findViewById(R.id.sound_one_edit);
        this.soundTwoRadio = (RadioButton) view.findViewById(R.id.sound_two_edit);
        this.soundThreeRadio = (RadioButton) view.findViewById(R.id.sound_three_edit);
        this.soundFourRadio = (RadioButton) view.findViewById(R.id.sound_four_edit);
        this.soundFiveRadio = (RadioButton) view.findViewById(R.id.sound_five_edit);
        this.cancelButton = (Button) view.findViewById(R.id.counter_cancel_edit);
        this.saveButton = (Button) view.findViewById(R.id.counter_edit);
        this.nameLayout = (TextInputLayout) view.findViewById(R.id.counter_name_edit);
        this.dbHelper = new CounterDatabaseHelper(getActivity());
        this.soundGroup = (RadioGroup) view.findViewById(R.id.radio_group_counter_edit);
        this.vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The order of these adds fixes the index-to-clip mapping that playSound relies on.
        ArrayList<Integer> arrayList = new ArrayList<>();
        this.soundIds = arrayList;
        arrayList.add(Integer.valueOf(R.raw.one));
        this.soundIds.add(Integer.valueOf(R.raw.two));
        this.soundIds.add(Integer.valueOf(R.raw.three));
        this.soundIds.add(Integer.valueOf(R.raw.four));
        this.soundIds.add(Integer.valueOf(R.raw.five));
        // If the argument is missing, Bundle.getLong yields 0 and that id is looked up.
        this.counterId = this.getArguments().getLong("CounterId");
        Log.i("EditCounter", "####### Id " + this.counterId);
        // Column positions read below: 1 name, 3 volume-up flag, 4 volume-down flag, 5 sound
        // index, 6 vibrate flag; a flag counts as on only when it equals 1.
        Cursor cursor = this.dbHelper.getCounterCursor(this.counterId);
        cursor.moveToFirst();
        this.counterName = cursor.getString(1);
        this.incrementVolumeUp = cursor.getInt(3) == 1;
        this.decrementVolumeDown = cursor.getInt(4) == 1;
        this.soundId = cursor.getInt(5);
        this.vibrateOn = cursor.getInt(6) == 1;
        cursor.close();
        this.nameInput.setText(this.counterName);
        this.incrementVolumeCheck.setChecked(this.incrementVolumeUp);
        this.decrementVolumeCheck.setChecked(this.decrementVolumeDown);
        // 999 marks a counter without sound
        this.soundCheck.setChecked(this.soundId != 999);
        // The group is only made visible here; a row holding 999 leaves it as the layout defines
        // it.
        if (this.soundId != 999) {
            this.soundGroup.setVisibility(View.VISIBLE);
        }
        this.vibrateCheck.setChecked(this.vibrateOn);
        // Maps the stored index to a radio: 0 checks the first, 4 the fifth, and 999 or any other
        // value checks none. The radio listeners are attached later, so this setup neither plays a
        // clip nor changes soundId.
        int currentSound = this.soundId;
        if (currentSound != 0) {
            if (currentSound != 1) {
                if (currentSound != 2) {
                    if (currentSound != 3) {
                        if (currentSound == 4) {
                            this.soundFiveRadio.setChecked(true);
                        }
                    } else {
                        this.soundFourRadio.setChecked(true);
                    }
                } else {
                    this.soundThreeRadio.setChecked(true);
                }
            } else {
                this.soundTwoRadio.setChecked(true);
            }
        } else {
            this.soundOneRadio.setChecked(true);
        }
        // The volume boxes get their click handlers from separate classes that are given this
        // dialog.
        this.incrementVolumeCheck.setOnClickListener(new IncrementVolumeCheckListener(this));
        this.decrementVolumeCheck.setOnClickListener(new DecrementVolumeCheckListener(this));
        // Checking the box gives a 100 ms buzz as a preview and unchecking is silent; either way
        // vibrateOn follows the box.
        this.vibrateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                boolean checked;
                if (EditCounterDialog.this.vibrateCheck.isChecked()) {
                    EditCounterDialog.this.vibrator.vibrate(100L);
                    checked = true;
                } else {
                    checked = false;
                }
                EditCounterDialog.this.vibrateOn = checked;
            }
        });
        // Dismisses without touching the database or the activity, so nothing chosen is kept.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                EditCounterDialog.this.getDialog().dismiss();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                EditCounterDialog.this.counterName = EditCounterDialog.this.nameInput.getText().toString();
                // An empty name keeps the dialog open and shows "Required*" under the field.
                // Otherwise the dialog is dismissed first and the error is cleared before the
                // write.
                if (EditCounterDialog.this.counterName != null && !EditCounterDialog.this.counterName.isEmpty()) {
                    EditCounterDialog.this.getDialog().dismiss();
                    EditCounterDialog.this.nameLayout.setError(null);
                    String name = EditCounterDialog.this.counterName;
                    boolean edited = true;
                    // The three flags are stored as integers, 1 for on and 0 for off, while the
                    // sound column takes soundId as it is, 0–4 or 999.
                    int volumeUp = EditCounterDialog.this.incrementVolumeUp ? 1 : 0;
                    int volumeDown = EditCounterDialog.this.decrementVolumeDown ? 1 : 0;
                    int vibrate = EditCounterDialog.this.vibrateOn ? 1 : 0;
                    int sound = EditCounterDialog.this.soundId;
                    SQLiteDatabase writableDatabase = EditCounterDialog.this.dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("COUNTER_NAME", name);
                    // COUNTER keeps the count that the open counter screen shows.
                    contentValues.put("COUNTER", Counter.count);
                    contentValues.put("IS_VOLUME_UP", volumeUp);
                    contentValues.put("IS_VOLUME_DOWN", volumeDown);
                    contentValues.put("IS_SOUND_ON", sound);
                    Log.i("DatabaseHelper", " vibrate on : " + (vibrate != 0));
                    Log.i("DatabaseHelper", "sound on : " + sound);
                    contentValues.put("IS_VIBRATE_ON", vibrate);
                    // The row is matched on its ID column; edited only decides which log line
                    // follows.
                    if (writableDatabase.update("counter_table", contentValues, "ID = " + EditCounterDialog.this.counterId, null) < 0) {
                        edited = false;
                    }
                    Log.i("EditCounter", edited ? "Counter edited" : "Counter not edited");
                    // The cast requires the dialog to be hosted by a Counter activity. The new
                    // values are pushed straight into it so the open screen matches the saved row:
                    // the volume flags go to static fields and the rest to that instance.
                    Counter counter = (Counter) EditCounterDialog.this.getActivity();
                    counter.nameTextView.setText(name);
                    counter.vibrateOnClick = vibrate;
                    counter.soundIndex = sound;
                    Counter.volumeUpEnabled = volumeUp;
                    Counter.volumeDownEnabled = volumeDown;
                    return;
                }
                EditCounterDialog.this.nameLayout.setError("Required*");
            }
        });
        this.soundCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Rechecking the box only shows the group. Unchecking clears the radios, so soundId
                // stays 999 until a radio is picked again.
                if (EditCounterDialog.this.soundCheck.isChecked()) {
                    EditCounterDialog.this.soundGroup.setVisibility(View.VISIBLE);
                    return;
                }
                EditCounterDialog.this.soundId = 999;
                EditCounterDialog.this.soundGroup.clearCheck();
                EditCounterDialog.this.soundGroup.setVisibility(View.GONE);
            }
        });
        // Each radio acts only on becoming checked. Unchecking, including the clearCheck in the
        // sound box handler, reports false and is ignored, so the 999 set there stays. Checking
        // plays the clip first, then records the index.
        this.soundOneRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    EditCounterDialog.playSound(EditCounterDialog.this, 0);
                    EditCounterDialog.this.soundId = 0;
                }
            }
        });
        this.soundTwoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    EditCounterDialog.playSound(EditCounterDialog.this, 1);
                    EditCounterDialog.this.soundId = 1;
                }
            }
        });
        this.soundThreeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    EditCounterDialog.playSound(EditCounterDialog.this, 2);
                    EditCounterDialog.this.soundId = 2;
                }
            }
        });
        this.soundFourRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    EditCounterDialog.playSound(EditCounterDialog.this, 3);
                    EditCounterDialog.this.soundId = 3;
                }
            }
        });
        this.soundFiveRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    EditCounterDialog.playSound(EditCounterDialog.this, 4);
                    EditCounterDialog.this.soundId = 4;
                }
            }
        });
        // Save and cancel live in the layout, so the builder gets only the view and a title, with
        // no buttons of its own.
        builder.setView(view).setTitle("Edit counter");
        return builder.create();
    }
}
