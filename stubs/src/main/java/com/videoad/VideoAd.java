/*
 * pause records whether the dialog was showing, so resume brings back only what pause hid.
 */
package com.videoad;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the video-ad network's SDK, an ad service that is not rebuilt here: show() puts up
 * a plain dialog in place of the video, pause() hides it, resume() brings it back and destroy()
 * closes it.
 */
public class VideoAd {
    private final Activity activity;
    private AlertDialog dialog;
    private boolean paused;

    public VideoAd(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setTitle("Video ad")
                .setMessage("The video plays here.").setPositiveButton("Close", null).show();
    }

    public void pause() {
        paused = dialog != null && dialog.isShowing();
        if (paused) {
            dialog.hide();
        }
    }

    public void resume() {
        if (paused) {
            dialog.show();
            paused = false;
        }
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
