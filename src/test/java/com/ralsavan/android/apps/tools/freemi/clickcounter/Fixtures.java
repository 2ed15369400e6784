package com.ralsavan.android.apps.tools.freemi.clickcounter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.clickcounter.ui.CounterDatabaseHelper;

/** Test data through the app's own database helper, media info for the raw sounds, and confirm dialogs. */
final class Fixtures {
    private Fixtures() {
    }

    static long addCounter(Context context, String name, long value, int volumeUp, int volumeDown, int sound, int vibrate, int favorite) {
        ContentValues values = new ContentValues();
        values.put("COUNTER_NAME", name);
        values.put("COUNTER", value);
        values.put("IS_VOLUME_UP", volumeUp);
        values.put("IS_VOLUME_DOWN", volumeDown);
        values.put("IS_SOUND_ON", sound);
        values.put("IS_VIBRATE_ON", vibrate);
        values.put("IS_FAVORITE", favorite);
        try (CounterDatabaseHelper helper = new CounterDatabaseHelper(context)) {
            return helper.getWritableDatabase().insert("counter_table", null, values);
        }
    }

    static long addCounter(Context context, String name, long value) {
        return addCounter(context, name, value, 0, 0, 999, 0, 0);
    }

    /** The first column of the first row as text, or null when there is none. */
    static String text(Context context, String sql, Object... args) {
        String[] texts = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = String.valueOf(args[i]);
        }
        try (CounterDatabaseHelper helper = new CounterDatabaseHelper(context);
             Cursor cursor = helper.getWritableDatabase().rawQuery(sql, texts)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The first column of the first row, or -1 when there is none. */
    static long number(Context context, String sql, Object... args) {
        String text = text(context, sql, args);
        return text == null ? -1 : Long.parseLong(text);
    }

    static void exec(Context context, String sql, Object... args) {
        try (CounterDatabaseHelper helper = new CounterDatabaseHelper(context)) {
            helper.getWritableDatabase().execSQL(sql, args);
        }
    }

    /** Lets MediaPlayer.create play the five raw sounds on the host. */
    static void allowSounds(Context context) {
        for (int sound : new int[]{R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Picks the menu item and confirms the dialog that it opens. */
    static void confirm(Activity activity, int menuItem) {
        assertTrue(shadowOf(activity).clickMenuItem(menuItem));
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
