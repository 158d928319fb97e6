/*
 * Shows the game's popup and exit dialogs on one activity and passes lifecycle calls on to the
 * video ad. Both dialogs go through show, which dismisses the previous one first, so at most one
 * of them is on screen. The video ad keeps its own dialog apart, which the owner pauses, resumes
 * and destroys through the matching SDK methods.
 */
package com.core.libsdk12;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.videoad.VideoAd;

import java.util.ArrayList;

/**
 * The game's ads: the in-house popup, the video ad and the exit dialog, on the given activity.
 */
public class CORESDK {
	private final Activity activity;
	private final VideoAd videoAd;
	private AlertDialog dialog;
	/**
	 * Counts popups shown, not calls, and is never reset, so the rotation goes on across calls.
	 */
	private int popupIndex = 0;

	public CORESDK(Activity activity) {
		this.activity = activity;
		this.videoAd = new VideoAd(activity);
	}

	private void show(AlertDialog.Builder builder) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = builder.show();
	}

	/**
	 * Shows the next in-house app of the list on each call; nothing without data.
	 */
	public void showPopup() {
		AdIn adIn = AdIn.getInstance(activity);
		ArrayList<AdIn.APP> listApps = adIn.getListApps();
		if (!adIn.isLoaded() || listApps.isEmpty()) {
			return;
		}
		// With three apps, the fourth popup uses 3 % 3 = 0, the first app again.
		final AdIn.APP app = listApps.get(popupIndex++ % listApps.size());
		ImageView icon = new ImageView(activity);
		// The icon loads asynchronously into the view that is already in the dialog.
		ImageLoader.getInstance().displayImage(app.icon, icon);
		show(new AlertDialog.Builder(activity).setTitle(app.title).setView(icon)
				.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// openStore turns a plain package name into a store link.
						Utils.openStore(activity, app.link);
					}
				}).setNegativeButton("Close", null));
	}

	public void showExit() {
		show(new AlertDialog.Builder(activity).setTitle("Exit")
				.setMessage("Do you want to exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.finish();
					}
				}).setNeutralButton("More Games", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.startActivity(new Intent(activity, MOActivity.class));
					}
				}).setNegativeButton("Cancel", null));
	}

	public void showVideo() {
		videoAd.show();
	}

	public void onResumeSDK() {
		videoAd.resume();
	}

	public void onPauseSDK() {
		videoAd.pause();
	}

	public void onDestroySDK() {
		// Only the last popup or exit dialog can still be open, because show dismissed the earlier
		// ones.
		if (dialog != null) {
			dialog.dismiss();
		}
		videoAd.destroy();
	}
}
