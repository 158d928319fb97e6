/*
 * Runs the app by hand under JUnit. It starts the launcher activity, lets three seconds of
 * main-looper time pass, starts the activity that the splash asked for, then makes the named
 * callbacks on the registered target. After each call, an activity it started is reported ahead of
 * any dialog, and a dialog counts only if it is new since the last one reported and still showing.
 */
package com.ixteren.jerryrunner.tomandjerryadventure.freegames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start example: launches the app as the launcher would, then makes the callbacks named in
 * -Dcalls in the game engine's place and prints what each brought up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        System.out.println("Launched " + splash.getClass().getName());
        // Three seconds covers StartSplashActivity's 2000 ms delay, so its intent is queued by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started " + next.toUri(0) + ", finishing: " + splash.isFinishing());
        Activity game = start(next);
        AbsSDK sdk = SDK.getAbsSDK();
        AlertDialog seen = null;
        // An unset property gives a single empty name, which the empty check skips, as it does a
        // name from a doubled or trailing comma.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            // getMethod with no parameter types finds only no-argument overloads, so onShowVideo
            // means onShowVideo(); a name with none, such as onBuy, throws NoSuchMethodException
            // and ends the run.
            AbsSDK.class.getMethod(call).invoke(sdk);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                System.out.println(call + ": started " + started.getAction() + " " + started.toUri(0));
            } else if (dialog != null && dialog != seen && dialog.isShowing()) {
                seen = dialog;
                System.out.println(call + ": dialog \"" + shadowOf(dialog).getTitle() + "\" "
                        + shadowOf(dialog).getMessage() + " " + buttons(dialog));
            } else {
                System.out.println(call + ": nothing showed");
            }
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // Loads the class that the intent's component names; one that is not an Activity fails in
        // asSubclass with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String buttons(AlertDialog dialog) {
        String text = "";
        // BUTTON_NEUTRAL, NEGATIVE and POSITIVE are -3, -2 and -1, so buttons print in that order;
        // buttons given no text stay hidden and are skipped.
        for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == Button.VISIBLE) {
                text += "[" + button.getText() + "]";
            }
        }
        return text;
    }
}
