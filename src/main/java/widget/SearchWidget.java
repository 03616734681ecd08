/*
 * Provides a search bar widget: the search icon gets a SearchClickListener, the microphone icon
 * gets a VoiceSearchClickListener, and the instance registers on MainActivity as searchWidget.
 * openSearch launches the system's global search activity with an empty, selected query and
 * reports whether it started.
 */
package widget;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dranelio.ios13.activity.MainActivity;
import com.phonexi.launcher.ios13.ilauncher.R;

public class SearchWidget {

    /**
     * Request code for the speech recognizer that VoiceSearchClickListener starts; the activity
     * result with this code carries the recognized speech.
     */
    public static final int RECOGNIZER_REQ_CODE = 1234;
    private View viewContainer;

    public SearchWidget(Context context) {
        viewContainer = LayoutInflater.from(context)
                .inflate(R.layout.widget_search, null, false);
        viewContainer.findViewById(R.id.iv_search_btn).setOnClickListener(new SearchClickListener(this, context));
        viewContainer.findViewById(R.id.iv_voice_search).setOnClickListener(new VoiceSearchClickListener(this, context));
        ((MainActivity) context).searchWidget = this;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public boolean openSearch(Context context) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // Returns false without launching when there is no search service or no global search
        // activity is configured.
        ComponentName globalSearchActivity = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
        if (globalSearchActivity == null)
            return false;

        Intent globalSearchIntent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        // NEW_TASK lets the launch work from a context that is not an activity.
        globalSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        globalSearchIntent.setComponent(globalSearchActivity);
        Bundle bundle = new Bundle();
        // app_data names this package as the source, and select_query asks the search activity to
        // select the empty initial query.
        bundle.putString("source", context.getPackageName());
        globalSearchIntent.putExtra("app_data", bundle);
        globalSearchIntent.putExtra("query", "");
        globalSearchIntent.putExtra("select_query", true);

        try {
            context.startActivity(globalSearchIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You mobile does't support this feature!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
