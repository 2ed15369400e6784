/*
 * Entry screen: on first run it writes the default theme and control-variant preferences. It then
 * applies the saved theme, shows the splash layout and starts a SplashTimer built with this
 * activity and 1000, 1000.
 */
package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.clickcounter.ui.SplashTimer;

import java.io.File;

public class Splash extends AppCompatActivity {
    public String theme;
    public SharedPreferences preferences;
    public CountDownTimer timer;
    public File prefsFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Write default settings when the preferences file does not exist yet
        prefsFile = new File(getApplicationInfo().dataDir + "/shared_prefs/" + "clickcounter_tsf" + ".xml");
        // Defaults are written only when the preferences file is absent, so settings saved later
        // are never overwritten here.
        if(!prefsFile.exists()){
            preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("clickCounterTheme", "LightNormal");
            editor.putString("controlVariants", "RightVariant");
            editor.apply();
        }
        preferences = getSharedPreferences("clickcounter_tsf", MODE_PRIVATE);
        theme = preferences.getString("clickCounterTheme", "LightNormal");
        // Anything other than "DarkNormal", including the "LightNormal" default, selects the light
        // theme, and it is set before the layout is inflated.
        if(theme.equals("DarkNormal")){
            setTheme(R.style.DarkTheme);
        }else{
            setTheme((R.style.LightTheme));
        }
        setContentView(R.layout.activity_splash);
        timer = new SplashTimer(this, 1000, 1000);
        timer.start();
    }
}
