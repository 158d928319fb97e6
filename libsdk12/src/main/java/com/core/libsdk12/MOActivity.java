/*
 * Shows a full-screen "More Games" list of the apps held by AdIn, with every view built in code.
 * onCreate takes the app list from the AdIn instance and closes the activity unless AdIn reports
 * it is loaded and the list is non-empty. Otherwise initView puts a title bar above a ListView
 * that AdapterItemList fills. The adapter builds each row once, keeps its child views in a
 * ViewHolder stored as the row's tag, and sets the title and icon again each time the row is
 * reused. Tapping a row, its icon or its button passes that row's position to the adapter, which
 * opens the app's link through Utils.openStore.
 */
package com.core.libsdk12;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public class MOActivity extends Activity {
	final boolean isDebug = false;
	final boolean isLogger = false;
	final String TAG = MOActivity.class.getSimpleName();
	/**
	 * Caps the number of rows shown: 35 apps give 20 rows, while 7 apps give 7.
	 */
	static final int MAX_TOTAL_ITEMLIST = 20;

	private void log(String mg) {
	}

	/**
	 * Builds a FrameLayout holding a vertical LinearLayout, which holds the title TextView and
	 * then the ListView. Any exception while building ends the activity rather than leaving it
	 * with no content. listApps must already be set, as onCreate does before calling this.
	 */
	private void initView(Context context) {
		try {
			FrameLayout fm = new FrameLayout(context);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fm.setLayoutParams(lp);

			LinearLayout root = new LinearLayout(context);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			root.setLayoutParams(lp1);
			root.setOrientation(LinearLayout.VERTICAL);
			fm.addView(root);

			TextView tvTitle = new TextView(context);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvTitle.setLayoutParams(lp2);
			tvTitle.setText("More Games");
			tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			tvTitle.setTextColor(Color.GRAY);
			tvTitle.setBackgroundColor(Color.CYAN);
			root.addView(tvTitle);

			ListView lv = new ListView(context);
			LayoutParams lp3 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lv.setLayoutParams(lp3);
			root.addView(lv);

			// The adapter keeps the same list reference as the activity's field, so the field must
			// be assigned before this line runs.
			lv.setAdapter(new AdapterItemList(context, listApps));
			setContentView(fm);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	static class AdapterItemList extends BaseAdapter {
		private ArrayList<AdIn.APP> listApps;
		Context context;
		DisplayImageOptions options;

		public AdapterItemList(Context context, ArrayList<AdIn.APP> listApp) {
			this.context = context;
			this.listApps = listApp;
			// Icons are cached on disk but not in memory.
			options = new DisplayImageOptions.Builder().cacheOnDisk(true)
					.cacheInMemory(false).build();
		}
		/**
		 * A new drawable is made on every call, so buttons never share one mutable background
		 * instance.
		 */
		private GradientDrawable getBackground() {
			GradientDrawable popularDrawable = new GradientDrawable();
			popularDrawable.setCornerRadius(20);
			popularDrawable.setShape(GradientDrawable.RECTANGLE);
			popularDrawable.setColor(Color.parseColor("#ff2675de"));
			return popularDrawable;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
			int size = (listApps != null) ? listApps.size() : 0;
			return Math.min(size, MAX_TOTAL_ITEMLIST);
		}

		@Override
		public Object getItem(final int position) {
			// Rows read listApps directly by position in getView and onclick, so these two results
			// are never consulted there.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = null;
			try {
				ViewHolder holder;
				// A new row is built only when convertView is null. A recycled row comes back with
				// its ViewHolder tag, so each row's view tree is built once.
				if (convertView == null) {
					holder = new ViewHolder();
					v = new LinearLayout(context);
					((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
					v.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					v.setBackgroundColor(Color.WHITE);

					holder.icon = new ImageView(context);
					int widthHeight = Utils
							.convertDpToPixel(context, 60);
					holder.icon.setLayoutParams(new LinearLayout.LayoutParams(
							widthHeight, widthHeight));
					((LinearLayout) v).addView(holder.icon);

					LinearLayout ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The weight of 1 gives the text column the width left over between the 60dp
					// icon and the button, which pushes the button to the right edge.
					lparams.weight = 1;
					ll.setLayoutParams(lparams);
					((LinearLayout) v).addView(ll);

					final TextView tvTitle = new TextView(context);
					tvTitle.setTextColor(Color.DKGRAY);
					tvTitle.setTypeface(tvTitle.getTypeface(),
							Typeface.BOLD);
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					tvTitle.setPadding(10, 0, 0, 0);
					ll.addView(tvTitle, new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					holder.title = tvTitle;

					// Rating bar: five stars followed by a count
					LinearLayout bar = new LinearLayout(context);
					bar.setLayoutParams(new FrameLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
					bar.setOrientation(LinearLayout.HORIZONTAL);

					for (int i = 0; i < 5; i++) {
						ImageView view = new ImageView(context);
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								Utils.dpToPx(context, 10),
								Utils.dpToPx(context, 10));
						lp.gravity = Gravity.CENTER_VERTICAL;
						view.setLayoutParams(lp);
						view.setImageResource(android.R.drawable.btn_star_big_on);
						bar.addView(view);
					}
					final TextView tvDes = new TextView(context);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_VERTICAL;
					tvDes.setLayoutParams(lp);
					tvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					bar.addView(tvDes);
					holder.des = tvDes;

					ll.addView(bar, new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));

					// button
					FrameLayout fl = new FrameLayout(context);
					fl.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT));
					((LinearLayout) v).addView(fl);

					final Button button = new Button(context);
					button.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					button.setText("Download");
					button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					button.setTextColor(Color.WHITE);

					// Rounded background
					GradientDrawable popularDrawable = getBackground();
					// setBackground exists only from JELLY_BEAN onward, so older devices use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						button.setBackgroundDrawable(popularDrawable);
					} else {
						button.setBackground(popularDrawable);
					}
					fl.addView(button, new FrameLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, Gravity.CENTER));

					holder.buttonDown = button;
					v.setTag(holder);
				} else {
					v = convertView;
					holder = (ViewHolder) v.getTag();
				}
				// The listener is rebuilt on every bind because it captures position. Keeping a
				// recycled row's old listener would open the app that row showed before.
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						onclick(context, position);
					}
				};
				holder.buttonDown.setOnClickListener(listener);
				holder.icon.setOnClickListener(listener);
				v.setOnClickListener(listener);
				// The position is always below the list size, because getCount never returns more
				// than listApps.size().
				AdIn.APP app = listApps.get(position);
				holder.title.setText(app.title);
				holder.des.setText(" (" + new Random().nextInt(10000) + ")");
				ImageLoader.getInstance().displayImage(app.icon, holder.icon,
						options);
			} catch (Exception e) {
				e.printStackTrace();
				// If building or binding fails, an empty FrameLayout is returned so the ListView
				// still gets a non-null view.
				v = new FrameLayout(context);
			}
			return v;
		}

		/**
		 * Looks up the app at the moment of the click and passes its link to Utils.openStore.
		 * Exceptions are printed and swallowed, so a failed open does not crash the screen.
		 */
		final void onclick(Context c, int position) {
			try {
				AdIn.APP app = listApps.get(position);
				Utils.openStore(c, app.link);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Filled once when a row is built, then read on every rebind of that row.
	 */
	private static class ViewHolder {
		public Button buttonDown;
		public ImageView icon;
		public TextView title, des;
	}

	AdIn adIn;
	private Activity activity;

	/**
	 * Assigned in onCreate from AdIn and handed to the adapter as the same list object.
	 */
	ArrayList<AdIn.APP> listApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			activity = MOActivity.this;
			adIn = AdIn.getInstance(activity);
			listApps = adIn.getListApps();
			// The activity closes before any view exists if the data is not loaded or the list is
			// null or empty, so an empty list screen is never shown.
			if (!adIn.isLoaded() || listApps == null || listApps.isEmpty()) {
				log("not exist data to show more");
				finish();
			} else {
				initView(activity);
			}
		} catch (Exception e) {
			// Any failure while reading AdIn or building the views also closes the activity.
			e.printStackTrace();
			finish();
		}
	}
}
