/*
 * Several callbacks are overloaded, so a lookup by name needs parameter types.
 */
package com.gamemenu.engine;

/**
 * Stand-in for the game engine's callback interface: the callbacks that the engine makes on the
 * activity registered with {@link SDK#init}.
 */
public interface AbsSDK {
    void onExit();
    void onRate();
    void onShare();
    void onGameOver();
    void onGamePause();
    void onGameResume();
    void onGameNextLevel();
    void onShowInteristitial();
    void onShowBanner(int controlTag);
    void onShowBanner();
    void onHideBanner();
    void onShowMore();
    void onShowAd(String event);
    void onGameMenuHome();
    void onBuy(String item);
    void onBuy(int index);
    void onShowVideo(int index);
    void onShowVideo(String item);
    void onShowVideo();
}
