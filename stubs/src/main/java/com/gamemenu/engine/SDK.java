/*
 * Holds one callback target, null before init.
 */
package com.gamemenu.engine;

/**
 * Stand-in for the game engine's bridge: it keeps the registered {@link AbsSDK}, where the engine
 * (here the start example in its place) reaches it to make its callbacks.
 */
public class SDK {
    private static AbsSDK absSDK;

    public static void init(AbsSDK sdk) {
        absSDK = sdk;
    }

    public static AbsSDK getAbsSDK() {
        return absSDK;
    }
}
