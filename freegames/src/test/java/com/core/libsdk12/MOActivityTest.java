/*
 * Robolectric tests of MOActivity, the list of in-house apps that AdIn reads from the test build's
 * apps.json. They check the rows and the links their download buttons open, a cap of twenty rows,
 * and that the activity finishes when the asset cannot be read.
 */
package com.core.libsdk12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MOActivityTest {

    @Before
    @After
    public void readTheListAnew() {
        // AdIn.getInstance caches its first instance, so without this reset the rows a test adds,
        // or its failed load, would carry into the next test.
        AdIn.instance = null;
    }

    private static ListView list(MOActivity activity) {
        // Walks the view tree by position: the content frame's first child is the activity's root,
        // whose first child holds the ListView at index 1. Any change to the order of MOActivity's
        // layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void listsTheAppsAndDownloadOpensTheirLinks() {
        MOActivity activity = Robolectric.buildActivity(MOActivity.class).setup().get();
        ListView list = list(activity);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // The expected titles and links follow the test asset's apps, in file order.
        String[] links = {"market://details?id=com.example.puzzleblocks",
                "market://details?id=com.example.streetracer", "https://example.com/wordquest"};
        String[] titles = {"Puzzle Blocks", "Street Racer", "Word Quest"};
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
            // In each row, the second child holds the title and the third holds the download
            // button; each click must start exactly one activity, because getNextStartedActivity
            // takes intents off the queue in order.
            assertEquals(titles[i], ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText());
            ((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();
            assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void showsAtMostTwentyRows() {
        AdIn adIn = AdIn.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 30; i++) {
            // Appends 30 copies of the first app to the cached list, making 33, so a count of 20
            // shows the cap and not the file's size.
            adIn.getListApps().add(adIn.getListApps().get(0));
        }
        MOActivity activity = Robolectric.buildActivity(MOActivity.class).setup().get();
        assertEquals(20, list(activity).getAdapter().getCount());
    }

    @Test
    public void closesWhenTheListCannotBeRead() {
        // A context whose getAssets throws makes load fail inside its try, so AdIn stays not
        // loaded with an empty list, and MOActivity, given the same cached instance, finishes.
        AdIn adIn = AdIn.getInstance(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        });
        assertFalse(adIn.isLoaded());
        assertTrue(Robolectric.buildActivity(MOActivity.class).setup().get().isFinishing());
    }
}
