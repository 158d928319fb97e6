/*
 * Robolectric tests of MainActivity's engine callbacks, which they call directly. The tests read
 * the results off the dialogs that CORESDK and VideoAd put up and off the intents the activity
 * starts.
 */
package com.ixteren.jerryrunner.tomandjerryadventure.freegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.core.libsdk12.AdIn;
import com.core.libsdk12.MOActivity;
import com.gamemenu.engine.SDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own activity,
     * already created, started and resumed by setup.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** The title of the dialog that the callback put up, or null when it showed none. */
    private String shown(Runnable callback) {
        // The latest dialog is compared by identity before and after, so only a newly built dialog
        // counts as shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        callback.run();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : String.valueOf(shadowOf(after).getTitle());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // AlertDialog runs button listeners through a posted message, so the main looper must idle
        // before the click's effect, such as a started activity or finish, can be seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensMainActivityAfterItsDelayAndCloses() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // The idles split the splash's two-second wait: after 1 s nothing has started, and after a
        // second more the MainActivity intent is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartRegistersAndForwardsLifecycleToTheVideoAd() {
        // After setup, the activity itself must be the registered engine callback target.
        assertSame(activity, SDK.getAbsSDK());
        activity.onShowVideo();
        AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
        // Pausing must hide the showing video dialog, and resuming must bring it back, through
        // CORESDK's onPauseSDK and onResumeSDK.
        controller.pause();
        assertFalse(video.isShowing());
        controller.resume();
        assertTrue(video.isShowing());
        activity.onGameOver();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Destroying must close both the popup, held in CORESDK's dialog field, and the video,
        // held by VideoAd.
        controller.pause().stop().destroy();
        assertFalse(popup.isShowing());
        assertFalse(video.isShowing());
    }

    @Test
    public void gameOverShowsFivePopupsThenAVideoAndRepeats() {
        List<String> titles = new ArrayList<>();
        // Calls one to five show popups rotating through the three apps and the sixth shows the
        // video. The seventh shows Word Quest, because CORESDK's popupIndex counts only popups
        // shown: it is 5 and 5 % 3 = 2.
        for (int i = 0; i < 7; i++) {
            titles.add(shown(activity::onGameOver));
        }
        assertEquals(Arrays.asList("Puzzle Blocks", "Street Racer", "Word Quest", "Puzzle Blocks",
                "Street Racer", "Video ad", "Word Quest"), titles);
    }

    @Test
    public void interstitialShowsThePopupEverySecondCall() {
        // Odd calls show nothing and even calls show a popup; because the rotation advances only
        // on popups shown, the second popup is the second app.
        assertNull(shown(activity::onShowInteristitial));
        assertEquals("Puzzle Blocks", shown(activity::onShowInteristitial));
        assertNull(shown(activity::onShowInteristitial));
        assertEquals("Street Racer", shown(activity::onShowInteristitial));
    }

    @Test
    public void videoRequestShowsAVideo() {
        assertEquals("Video ad", shown(activity::onShowVideo));
    }

    @Test
    public void rateAndLinksOpenTheStoreOrTheLinkAsItIs() {
        activity.onRate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        MainActivity.openURLLink(activity, "http://example.com/game");
        assertEquals("http://example.com/game", shadowOf(activity).getNextStartedActivity().getDataString());
        // An empty link must start nothing.
        MainActivity.openURLLink(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitDialogOpensMoreGamesCancelsAndExits() {
        assertEquals("Exit", shown(activity::onExit));
        // Neutral opens MOActivity, negative closes the dialog without finishing, and positive
        // finishes the activity.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(MOActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onExit();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onExit();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupDownloadOpensTheAppAndNothingShowsWithoutData() {
        activity.onGameOver();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.puzzleblocks",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The cached AdIn list is shared, so it is emptied to reach showPopup's empty check and
        // refilled in finally for whatever runs next.
        ArrayList<AdIn.APP> apps = AdIn.getInstance(activity).getListApps();
        List<AdIn.APP> saved = new ArrayList<>(apps);
        apps.clear();
        try {
            assertNull(shown(activity::onGameOver));
        } finally {
            apps.addAll(saved);
        }
    }
}
