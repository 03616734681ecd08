/*
 * Builds the home-screen weather widget from an inflated layout. It colours the background from
 * saved preferences and registers itself on MainActivity as weatherWidget. It also fills in any
 * cached weather at once, and later updates arrive through updateWeather. The constructor casts
 * its context to MainActivity, so it only works with that activity.
 */
package widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.util.AppUtils;

public class WeatherWidget {
    private View viewContainer;
    private TextView tv_weather_cond;
    private TextView tv_temp;
    private TextView tv_weather_loc;
    private ImageView iv_weather_cond;

    public WeatherWidget(Context context) {
        // Inflated with no parent; the caller adds getViewContainer() to its own layout.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.widget_weather, null, false);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A value of -1 means no palette entry was chosen. Any other value is used as an index
        // into MainActivity.colors.
        int color= preferences.getInt("color_pos",-1);
        if(color!=-1){
            viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.ll_weather).setBackground(((MainActivity)context).createWidgetBg(((MainActivity)context).colors[color]));
        }else {
            // substring(1) removes the leading '#', so the default "#343434" is passed on as
            // "343434".
            viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.ll_weather).setBackground(((MainActivity)context).createWidgetBg(
                    preferences.getString("taskbar_color","#343434").substring(1)));
        }

        tv_weather_cond = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.tv_weather_cond);
        tv_temp = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.tv_temp);
        tv_weather_loc = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.tv_weather_loc);
        iv_weather_cond = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.iv_weather_cond);
        ImageView iv_refresh_weather_loc = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.iv_refresh_weather_loc);
        ((MainActivity) context).weatherWidget = this;
        iv_refresh_weather_loc.setOnClickListener(new LocationClickListener(this,context));
        // Shows cached weather straight away. When nothing is cached, the views keep their layout
        // defaults until updateWeather is called.
        WeatherInfo weatherInfo = AppUtils.RetriveWeatherInfo(context);
        if (weatherInfo != null) {
            updateWeather(weatherInfo,context);
        }

    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * A null temperature skips only the temperature view, which keeps its previous text, while
     * location, condition and icon are always set.
     */
    public void updateWeather(WeatherInfo weatherInfo, Context context) {
        if (weatherInfo == null) {
            return;
        }
        if (weatherInfo.getTemprature() != null) {
            AppUtils.setTemp(context,tv_temp,weatherInfo.getTemprature());
        }
        tv_weather_loc.setText(weatherInfo.getLocation());
        tv_weather_cond.setText(weatherInfo.getWeatherConditiongString());
        AppUtils.setWeatherIcon(weatherInfo.getWeatherIcon(),iv_weather_cond);

    }
}
