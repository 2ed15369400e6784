/*
 * Lets the user switch between a light and a dark theme stored under "clickCounterTheme" in the
 * "clickcounter_tsf" shared preferences. On open it reads the stored name, defaulting to
 * "LightNormal", checks the matching radio button and records the active theme in themeIndex.
 * Choosing the other theme commits the new name, finishes the host activity, dismisses the dialog
 * and starts Splash. Choosing the current theme only keeps its button checked, and the close
 * button just dismisses the dialog.
 */
package app.clickcounter.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.ralsavan.android.apps.tools.freemi.clickcounter.R;
import com.ralsavan.android.apps.tools.freemi.clickcounter.Splash;

public class ThemeDialogFragment extends AppCompatDialogFragment {

    public RadioButton darkThemeButton, lightThemeButton;
    public ImageButton closeButton;
    public SharedPreferences prefs;

    public String theme;
    /**
     * 1 means light and 0 means dark; the click handlers compare against it so only an actual
     * change restarts.
     */
    public int themeIndex;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        prefs = getActivity().getSharedPreferences("clickcounter_tsf", Context.MODE_PRIVATE);
        theme = prefs.getString("clickCounterTheme","LightNormal");
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.change_theme_dialog, null);
        darkThemeButton = dialogView.findViewById(R.id.DarkThemeDefault);
        lightThemeButton = dialogView.findViewById(R.id.LightThemeDefault);
        closeButton = dialogView.findViewById(R.id.close_button_theme_dialog);

        // Any stored value other than "LightNormal" is treated as dark.
        if(theme.equals("LightNormal")){
            lightThemeButton.setChecked(true);
            themeIndex = 1;
        }else{
            darkThemeButton.setChecked(true);
            themeIndex = 0;
        }

        darkThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                darkThemeButton.setChecked(true);
                if(themeIndex == 1){
                    editor.putString("clickCounterTheme", "DarkNormal");
                    // commit writes synchronously, so the new theme is stored before the activity
                    // finishes and Splash starts.
                    editor.commit();
                    getActivity().finish();
                    getDialog().dismiss();
                    startActivity(new Intent(getActivity(), Splash.class), null);
                }

            }
        });

        lightThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lightThemeButton.setChecked(true);
                if(themeIndex == 0){
                    editor.putString("clickCounterTheme", "LightNormal");
                    // Same synchronous commit before the restart, here writing the light theme.
                    editor.commit();
                    getActivity().finish();
                    getDialog().dismiss();
                    startActivity(new Intent(getActivity(), Splash.class), null);
                }

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        builder.setView(dialogView);



        return builder.create();
    }
}
