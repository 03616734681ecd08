/*
 * Shows used and total RAM in a widget. The constructor inflates widget_ram, tints ll_bg from the
 * color_pos or taskbar_color preference, registers the instance on MainActivity as ramWidget and
 * fills the numbers once through memoryInfo. memoryInfo can be called again to refresh them.
 */
package widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranelio.ios13.activity.MainActivity;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.text.NumberFormat;

public class RamWidget {
    private View viewContainer;
    private TextView tv_usedRam;
    private TextView tv_totalRam;

    public RamWidget(Context context) {
        viewContainer = LayoutInflater.from(context)
                .inflate(R.layout.widget_ram, null, false);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int color_pos = defaultSharedPreferences.getInt("color_pos", -1);
        // color_pos -1 means no palette entry was saved. In that case the taskbar_color string is
        // used without its first character.
        if (color_pos != -1)
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[color_pos]));
        else
            viewContainer.findViewById(R.id.ll_bg)
                    .setBackground(((MainActivity) context).createWidgetBg(defaultSharedPreferences.getString("taskbar_color", "#343434")
                            .substring(1)));
        tv_usedRam = viewContainer.findViewById(R.id.tv_usedRam);
        tv_totalRam = viewContainer.findViewById(R.id.tv_totalRam);
        ((MainActivity) context).ramWidget = this;
        memoryInfo(context);
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void memoryInfo(Context context) {
        // Values always show exactly two decimals in the default locale, for example 3.5 becomes
        // "3.50", or "3,50" where the decimal separator is a comma.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the activity service is unavailable, both text views keep their layout text.
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
            // Bytes to gigabytes
            tv_usedRam.setText(numberFormat.format((float) (mi.totalMem - mi.availMem) / (1024.0f * 1024.0f * 1024.0f)) + " GB");
            tv_totalRam.setText(numberFormat.format((float) mi.totalMem / (1024.0f * 1024.0f * 1024.0f)) + " GB");
        }
    }
}
