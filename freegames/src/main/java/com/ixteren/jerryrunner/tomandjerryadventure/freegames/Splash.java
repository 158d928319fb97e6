/*
 * Splash screen that inherits all its behaviour from StartSplashActivity.
 */
package com.ixteren.jerryrunner.tomandjerryadventure.freegames;

import com.core.libsdk12.StartSplashActivity;

public class Splash extends StartSplashActivity {

}
