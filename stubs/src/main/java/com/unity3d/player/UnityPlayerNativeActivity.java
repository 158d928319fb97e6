package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's native activity, which can't be had here: a plain Activity with
 * no player, so that the game's activity runs on its lifecycle alone.
 */
public class UnityPlayerNativeActivity extends Activity {
}
