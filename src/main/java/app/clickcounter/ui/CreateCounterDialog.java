/*
 * Builds the create-counter dialog from a layout and keeps the user's choices in public fields:
 * volume-key options, vibrate, and an index into five bundled sounds. Ticking vibrate gives a 100
 * ms sample buzz; ticking sound reveals the radio group, and checking a sound plays a preview and
 * stores its index. Previews share one static MediaPlayer: playSound tears down a player that is
 * still playing before creating the next, and SoundStopListener releases it when playback
 * completes. The create and cancel buttons and the volume checkboxes hand this dialog to separate
 * listener classes.
 */
package app.clickcounter.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsavan.android.apps.tools.freemi.clickcounter.R;

import java.util.ArrayList;

public class CreateCounterDialog extends AppCompatDialogFragment {

    public CheckBox volumeUpCheck;
    public CheckBox volumeDownCheck;
    public CheckBox vibrateCheck;
    public CheckBox soundCheck;
    public TextInputLayout nameLayout;

    public RadioButton soundOneButton;
    public RadioButton soundTwoButton;
    public RadioButton soundThreeButton;
    public RadioButton soundFourButton;
    public RadioButton soundFiveButton;

    public TextInputEditText nameEdit;
    public Button cancelButton;
    public Button createButton;

    public String counterTitle;
    public ArrayList<Integer> soundIds;

    public Vibrator vibrator;

    /**
     * Assigned in onCreateDialog, so it is null before the dialog is built.
     */
    public CounterDatabaseHelper counterDb;

    public boolean volumeUpOn = false;
    public boolean volumeDownOn = false;
    public boolean vibrateOn = false;

    // 999 means no sound selected
    public int selectedSound = 999;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.create_counter_dialog, null);
        nameEdit = dialogView.findViewById(R.id.counter_name_Et);
        RadioGroup soundGroup = dialogView.findViewById(R.id.radio_group_counter);
        nameLayout = dialogView.findViewById(R.id.counter_name_til);

        // Built here rather than at field init because getActivity() returns null until the
        // fragment is attached.
        counterDb = new CounterDatabaseHelper(getActivity());
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Positions 0 to 4 of this list are the indexes the five radio handlers pass to playSound
        // and store in selectedSound, so the order of these adds must match the buttons.
        soundIds = new ArrayList<>();
        soundIds.add(R.raw.one);
        soundIds.add(R.raw.two);
        soundIds.add(R.raw.three);
        soundIds.add(R.raw.four);
        soundIds.add(R.raw.five);

        cancelButton = dialogView.findViewById(R.id.counter_cancel);
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));

        createButton = dialogView.findViewById(R.id.counter_create);
        createButton.setOnClickListener(new CreateCounterClickListener(this));

        volumeUpCheck = dialogView.findViewById(R.id.increment_volume_up);
        volumeUpCheck.setOnClickListener(new VolumeUpCheckListener(this));

        volumeDownCheck = dialogView.findViewById(R.id.decrement_volume_down);
        volumeDownCheck.setOnClickListener(new VolumeDownCheckListener(this));

        vibrateCheck = dialogView.findViewById(R.id.vibrate_radio_btn);
        vibrateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean clicked = vibrateCheck.isChecked();

                if (clicked){
                    // The argument is in milliseconds, giving a 100 ms sample buzz whenever the
                    // box is ticked.
                    vibrator.vibrate(100);
                    vibrateOn = true;
                }else
                    vibrateOn = false;
                logDebug("vibrate "+clicked);
            }
        });

        soundCheck = dialogView.findViewById(R.id.sound_checkbox);
        soundCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean clicked = soundCheck.isChecked();

                // Unticking hides and clears the choices and resets selectedSound to 999.
                if (clicked){
                    soundGroup.setVisibility(View.VISIBLE);
                }else{
                    selectedSound = 999;
                    soundGroup.clearCheck();
                    soundGroup.setVisibility(View.GONE);
                }
                logDebug("sound "+clicked);
            }
        });

        soundOneButton = dialogView.findViewById(R.id.sound_one);
        // Each sound handler acts only on becoming checked; the unchecked event fired when another
        // button or clearCheck unchecks it is ignored, so selectedSound keeps the last checked
        // index or the 999 set on unticking.
        soundOneButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    playSound(CreateCounterDialog.this, 0);
                    selectedSound = 0;
                }

            }
        });

        soundTwoButton = dialogView.findViewById(R.id.sound_two);
        soundTwoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    playSound(CreateCounterDialog.this, 1);
                    selectedSound = 1;
                }

            }
        });

        soundThreeButton = dialogView.findViewById(R.id.sound_three);
        soundThreeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    playSound(CreateCounterDialog.this, 2);
                    selectedSound = 2;
                }

            }
        });

        soundFourButton = dialogView.findViewById(R.id.sound_four);
        soundFourButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    playSound(CreateCounterDialog.this, 3);
                    selectedSound = 3;
                }

            }
        });

        soundFiveButton = dialogView.findViewById(R.id.sound_five);
        soundFiveButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    playSound(CreateCounterDialog.this, 4);
                    selectedSound = 4;
                }

            }
        });


        // No builder buttons are added; the only actions are the cancel and create buttons inside
        // the layout.
        builder.setView(dialogView)
                .setTitle("Create counter");

        return builder.create();
    }

    public void logDebug(String debugString) {
        Log.i("CreateCounterDialog", "Got : "+debugString);
    }

    public static MediaPlayer player;
    /**
     * The previous preview is torn down only while it is still playing; one that finished was
     * already released and nulled by SoundStopListener. Checking sound two while sound one plays
     * stops one, then starts two.
     */
    public static void playSound(CreateCounterDialog dialog, int index){
        if (player != null && player.isPlaying()){
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        // MediaPlayer.create returns a prepared player, so start can follow at once.
        player = MediaPlayer.create(dialog.getActivity(), dialog.soundIds.get(index));
        player.start();

        // On completion the listener releases the static player and sets it to null.
        player.setOnCompletionListener(new SoundStopListener(dialog));
    }
}
