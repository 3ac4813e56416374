package com.zalderix.jzcx.Utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.zalderix.jzcx.JzApplication;

public final class Uiutils {

    /**
     * Vibrates once for ms milliseconds.
     */
    public static void vibrator(long ms) {
        Vibrator vibrator = (Vibrator) JzApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
