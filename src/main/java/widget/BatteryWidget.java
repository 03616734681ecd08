/*
 * Builds the battery widget view and fills it from battery intents that carry the EXTRA_STATUS and
 * level extras. The constructor inflates widget_battery, tints its ll_bg container, registers the
 * instance on MainActivity as batteryWidget and, if the activity already holds a battery intent,
 * renders it at once. batteryInfo turns an intent's status and level into the icon, the percentage
 * text and a charging label, and whoever holds the instance can call it again for each new intent.
 */
package widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

public class BatteryWidget {
    private View viewContainer;
    private ImageView iv_battery;
    private TextView tv_battery;
    private TextView tv_battery_info;

    public BatteryWidget(Context context) {
        viewContainer = LayoutInflater.from(context)
                .inflate(R.layout.widget_battery, null, false);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The context is cast to MainActivity here and below. A color_pos of -1, the default when
        // unset, falls back to the taskbar_color string with its first character dropped, so the
        // default "#343434" reaches createWidgetBg as "343434".
        int color_pos = defaultSharedPreferences.getInt("color_pos", -1);
        if (color_pos != -1)
            viewContainer.findViewById(R.id.ll_bg)
                    .setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[color_pos]));
        else
            viewContainer.findViewById(R.id.ll_bg)
                    .setBackground(((MainActivity) context).createWidgetBg(defaultSharedPreferences.getString("taskbar_color", "#343434")
                            .substring(1)));

        iv_battery = viewContainer.findViewById(R.id.iv_battery);
        tv_battery = viewContainer.findViewById(R.id.tv_battery);
        tv_battery_info = viewContainer.findViewById(R.id.tv_battery_info);
        ((MainActivity) context).batteryWidget = this;
        // Show the last battery state the activity received, if any
        Intent batteryIntent = ((MainActivity) context).batteryIntent;
        if (batteryIntent != null)
            batteryInfo(batteryIntent);
    }

    public void batteryInfo(Intent intent) {
        // A missing status extra reads as 0, which matches neither constant, so the widget shows
        // the discharging state.
        final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // A full battery counts as charging. The label depends only on level: status CHARGING at
        // level 57 shows "57%" and "Charging", and level 100 shows "Battery Full".
        final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        int level = intent.getIntExtra("level", 0);
        tv_battery.setText(String.valueOf(level) + "%");

        if (isCharging) {
            iv_battery.setImageResource(R.drawable.charging);
            if (level < 100)
                tv_battery_info.setText("Charging");
            else
                tv_battery_info.setText("Battery Full");
        } else {
            // The discharging icon is chosen by AppUtils.levels from the same intent, while the
            // charging branch always uses the fixed charging drawable.
            AppUtils.levels(intent, iv_battery, true);
            tv_battery_info.setText("Discharging");
        }
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
