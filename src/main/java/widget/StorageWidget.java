/*
 * Shows free and total internal storage in a widget. The constructor inflates widget_storage,
 * tints ll_bg from the color_pos or taskbar_color preference, registers the instance on
 * MainActivity as storageWidget and fills in the sizes once. updateStorageWidget can be called
 * again to refresh them.
 */
package widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

public class StorageWidget {
    private View viewContainer;


    public StorageWidget(Context context) {
        viewContainer = LayoutInflater.from(context)
                .inflate(R.layout.widget_storage, null, false);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int color_pos = defaultSharedPreferences.getInt("color_pos", -1);
        // color_pos -1 means no palette choice was saved. In that case the taskbar_color string is
        // used without its first character, so "#343434" becomes "343434".
        if (color_pos != -1)
            viewContainer.findViewById(R.id.ll_bg).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context)
                    .colors[color_pos]));
        else
            viewContainer.findViewById(R.id.ll_bg)
                    .setBackground(((MainActivity) context).createWidgetBg(defaultSharedPreferences.getString("taskbar_color", "#343434")
                    .substring(1)));
        ((MainActivity) context).storageWidget = this;
        updateStorageWidget();
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void updateStorageWidget() {
        // The views are looked up on every call. Both sizes come from AppUtils and pass through
        // AppUtils.formatSize, and the " GB" suffix is added here.
        TextView tv_free_space = viewContainer.findViewById(R.id.tv_free_space);
        tv_free_space.setText(AppUtils.formatSize(AppUtils.getFreeInternalMemorySize()) + " GB");
        TextView tv_total_space = viewContainer.findViewById(R.id.tv_total_space);
        tv_total_space.setText(AppUtils.formatSize(AppUtils.getTotalInternalMemorySize()) + " GB");
    }
}
