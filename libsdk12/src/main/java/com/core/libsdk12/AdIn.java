/*
 * Reads the in-house app list from the apps.json asset into one shared, lazily built instance, and
 * initializes the global ImageLoader the first time. Every caller gets the same mutable list, and
 * a failed load is not retried while the instance stays cached.
 */
package com.core.libsdk12;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The in-house apps, read once from the app's asset apps.json.
 */
public class AdIn {
	/**
	 * Package-private; setting it to null makes the next getInstance read the file again.
	 */
	static AdIn instance;
	private final ArrayList<APP> listApps = new ArrayList<APP>();
	private boolean loaded = false;

	public static class APP {
		public String title, icon, link;
	}

	public static synchronized AdIn getInstance(Context context) {
		if (instance == null) {
			instance = new AdIn();
			instance.load(context);
			// The rows and the popup show the icons through ImageLoader.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration
						.createDefault(context.getApplicationContext()));
			}
		}
		return instance;
	}

	private void load(Context context) {
		try (InputStream in = context.getAssets().open("apps.json")) {
			// The \\A delimiter makes next() return the whole stream as one token; an empty file
			// throws NoSuchElementException, which the catch handles.
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8")
					.useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				APP app = new APP();
				// A missing key throws and fails the whole load, and the catch clears the rows
				// already added.
				app.title = o.getString("title");
				app.icon = o.getString("icon");
				app.link = o.getString("link");
				listApps.add(app);
			}
			loaded = true;
		} catch (Exception e) {
			// A missing or unreadable file leaves it not loaded.
			listApps.clear();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public ArrayList<APP> getListApps() {
		return listApps;
	}
}
