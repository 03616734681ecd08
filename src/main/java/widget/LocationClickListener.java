/*
 * Handles clicks on the weather widget's refresh button. It casts the stored context to
 * MainActivity and asks it for location permission. Any other context type throws
 * ClassCastException.
 */
package widget;

import android.content.Context;
import android.view.View;

import com.dranelio.ios13.activity.MainActivity;

class LocationClickListener implements View.OnClickListener {
    final WeatherWidget weatherWidget;
    final Context context;

    LocationClickListener(WeatherWidget weatherWidget, Context context) {
        this.weatherWidget = weatherWidget;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) context).getLocationPermission(true);
    }
}
