/*
 * Hosts the Unity player and routes the game's AbsSDK callbacks to a CORESDK instance that shows
 * popups, videos and an exit prompt. onCreate initialises SDK with this activity before building
 * the CORESDK, and the resume, pause and destroy lifecycle events are forwarded to it. Every
 * forward checks for null, because a failure in onCreate is swallowed and leaves the field null.
 * Two counters decide how often game overs and interstitial requests lead to a popup or video.
 */
package com.ixteren.jerryrunner.tomandjerryadventure.freegames;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.core.libsdk12.CORESDK;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity implements AbsSDK {

    private CORESDK mCORESDK;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCORESDK!= null){
            mCORESDK.onDestroySDK();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mCORESDK!= null){
            mCORESDK.onResumeSDK();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mCORESDK!= null){
            mCORESDK.onPauseSDK();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If SDK.init throws, the CORESDK is never built and the exception is ignored.
            SDK.init(this);
            this.mCORESDK = new CORESDK(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onExit() {
        if(mCORESDK!=null){
            mCORESDK.showExit();
        }
    }

    public static void openURLLink(Context context, String url) {
        try {
            if (context != null && !TextUtils.isEmpty(url)) {
                // Plain package names open the store page
                if (!url.contains("http")) {
                    url = "market://details?id=" + url;
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRate() {
        // Passes this app's own package name, so the store page for this app opens.
        openURLLink(this, getPackageName());
    }

    @Override
    public void onShare() {

    }

    @Override
    public void onGameOver() {
        // Calls 1 to 5 show a popup; the sixth resets the count to 0 and shows a video, so the
        // pattern repeats every six game overs.
        gameOverCount ++;
        if(gameOverCount <= 5) {
            if (mCORESDK != null) {
                mCORESDK.showPopup();
            }
        }
        else if(gameOverCount > 5) {
            gameOverCount = 0;
            if (mCORESDK != null) {
                mCORESDK.showVideo();
            }
        }
    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameNextLevel() {

    }

    int gameOverCount = 0;
    int interstitialCount = 0;
    @Override
    public void onShowInteristitial() {
        // The count is never reset, so a popup appears on calls 2, 4, 6 and so on.
        interstitialCount ++;
        if(interstitialCount%2 == 0) {
            if(mCORESDK!=null){
                mCORESDK.showPopup();
            }
        }

    }

    @Override
    public void onShowBanner(int controlTag) {

    }

    @Override
    public void onShowBanner() {

    }

    @Override
    public void onHideBanner() {

    }

    @Override
    public void onShowMore() {

    }

    @Override
    public void onShowAd(String event) {

    }

    @Override
    public void onGameMenuHome() {

    }

    @Override
    public void onBuy(String item) {

    }

    @Override
    public void onBuy(int index) {

    }

    @Override
    public void onShowVideo(int index) {

    }

    @Override
    public void onShowVideo(String item) {

    }

    @Override
    public void onShowVideo() {
        if(mCORESDK!=null){
            mCORESDK.showVideo();
        }
    }

}
