/*
 * Helpers for the SDK: converting dp to pixels with rounding, and opening a link or a store page.
 */
package com.core.libsdk12;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	public static int convertDpToPixel(Context context, int dp) {
		// For example, 45 dp at density 1.5 is 67.5, which rounds to 68 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int dpToPx(Context context, int dp) {
		return convertDpToPixel(context, dp);
	}

	/**
	 * Opens the link; a plain package name opens its store page.
	 */
	public static void openStore(Context context, String link) {
		if (!link.contains("://")) {
			link = "market://details?id=" + link;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
