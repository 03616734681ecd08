/*
 * Updates the ImageView given to setImageView whenever the signal strength changes. The level
 * comes first from a reflective getLevel call, then from the public getLevel on API 23 and above.
 * Only when that also throws is the image chosen from a dBm value derived from the GSM strength.
 */
package com.dranelio.ios13.activity;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;
import android.widget.ImageView;

import com.phonexi.launcher.ios13.ilauncher.R;

import java.lang.reflect.Method;

/**
 * This reports the GSM signal level and changes between 6 images (signal_00
 * to signal_05)
 */
class SignalStrengthListener extends PhoneStateListener {

    /**
     * Null until setImageView is called; every update is skipped while it is null.
     */
    private ImageView iv_gsmSignalInfo;

    private void setGSMSignalLevel(int level) {
        if (iv_gsmSignalInfo != null) {
            if (level == 0) {
                iv_gsmSignalInfo.setImageResource(R.drawable.signal_00);
            } else if (level == 1) {
                iv_gsmSignalInfo.setImageResource(R.drawable.signal_01);
            } else if (level == 2) {
                iv_gsmSignalInfo.setImageResource(R.drawable.signal_02);
            } else if (level == 3) {
                iv_gsmSignalInfo.setImageResource(R.drawable.signal_03);
            } else if (level == 4) {
                iv_gsmSignalInfo.setImageResource(R.drawable.signal_04);
            } else {
                iv_gsmSignalInfo.setImageResource(R.drawable.signal_05);
            }
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int asu = signalStrength.getGsmSignalStrength();
        // For example, an asu of 10 gives 10*2-113 = -93 dBm.
        int dbm = asu * 2 - 113;
        Log.i("Signal dBm", String.valueOf(dbm));
        //We send the current GSM signal level mapping to our own level mapping
        try {
            //getLevel is a hidden method on older platforms
            Method method = SignalStrength.class.getDeclaredMethod("getLevel");
            method.setAccessible(true);
            // The reflective call returns a boxed Integer, which is unboxed when passed on.
            Integer level = (Integer) method.invoke(signalStrength);
            setGSMSignalLevel(level);
        } catch (Exception exception) {
            //If the reflective call failed, use the public getLevel on API 23+
            try {
                // Below API 23 this branch sets no image, so the view keeps its previous one.
                if (Build.VERSION.SDK_INT >= 23) {
                    int level = signalStrength.getLevel();
                    setGSMSignalLevel(level);
                }
            } catch (Exception exception2) {
                if (iv_gsmSignalInfo != null) {
                    //If that fails too, map the dBm value to a level

                    if (dbm == -113) {
                        iv_gsmSignalInfo.setImageResource(R.drawable.signal_00);
                    } else if (dbm > -113 && dbm <= -103) {
                        iv_gsmSignalInfo.setImageResource(R.drawable.signal_01);
                    } else if (dbm > -103 && dbm <= -94) {
                        iv_gsmSignalInfo.setImageResource(R.drawable.signal_02);
                    } else if (dbm > -94 && dbm <= -86) {
                        iv_gsmSignalInfo.setImageResource(R.drawable.signal_03);
                    } else if (dbm > -86 && dbm <= -78) {
                        iv_gsmSignalInfo.setImageResource(R.drawable.signal_04);
                    } else if (dbm > -78) {
                        iv_gsmSignalInfo.setImageResource(R.drawable.signal_05);
                    }
                }
            }
        }
    }

    /**
     * Must be called before updates can change anything.
     */
    public void setImageView(ImageView view) {
        this.iv_gsmSignalInfo = view;
    }
}
