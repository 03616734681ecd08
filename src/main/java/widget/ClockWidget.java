/*
 * Inflates the clock widget layout and registers the instance on MainActivity as clockWidget. It
 * sets the ll_time container's background from the saved color_pos entry of the activity's colors
 * array or, when color_pos is -1, from the taskbar_color preference without its first character.
 */
package widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dranelio.ios13.activity.MainActivity;
import com.phonexi.launcher.ios13.ilauncher.R;

public class ClockWidget {
    private View viewContainer;

    public ClockWidget(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ((MainActivity) context).clockWidget = this;
        viewContainer = inflater.inflate(R.layout.widget_clock, null, false);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The context is cast to MainActivity, so any other context throws ClassCastException.
        int color_pos = defaultSharedPreferences.getInt("color_pos", -1);
        if (color_pos != -1)
            viewContainer.findViewById(R.id.ll_time).setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[color_pos]));
        else
            viewContainer.findViewById(R.id.ll_time).setBackground(((MainActivity) context).createWidgetBg(defaultSharedPreferences.getString("taskbar_color", "#343434").substring(1)));
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
