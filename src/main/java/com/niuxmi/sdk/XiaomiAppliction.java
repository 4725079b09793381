package com.niuxmi.sdk;

import android.app.Application;

/**
 * The channel's base Application: the game's Application builds on it.
 */
public class XiaomiAppliction extends Application {
}
