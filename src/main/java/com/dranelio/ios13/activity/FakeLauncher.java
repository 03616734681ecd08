/*
 * An empty activity with no behavior of its own.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;

public class FakeLauncher extends Activity {
}
