/*
 * Counts down for the Splash screen. When the time runs out it opens MainActivity with a scene
 * transition. onTick does nothing, so only the total time passed to the constructor matters.
 */
package app.clickcounter.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.CountDownTimer;

import com.ralsavan.android.apps.tools.freemi.clickcounter.MainActivity;
import com.ralsavan.android.apps.tools.freemi.clickcounter.Splash;

public class SplashTimer extends CountDownTimer {
    public final Splash splash;

    public SplashTimer(Splash context, long timeMillis, long interval) {
        super(timeMillis, interval);
        splash = context;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // splash.timer must already be set when the countdown ends, since it is cancelled before
        // MainActivity is started.
        splash.timer.cancel();
        Intent mainIntent = new Intent(splash, MainActivity.class);
        splash.startActivity(mainIntent, ActivityOptions.makeSceneTransitionAnimation(splash).toBundle());
    }
}
