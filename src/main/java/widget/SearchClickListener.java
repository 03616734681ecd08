/*
 * Click handler for the search widget's button: it keeps the widget and context it was built with
 * and passes each click to SearchWidget.openSearch with that context.
 */
package widget;

import android.content.Context;
import android.view.View;

/**
 * The search widget's search button: opens the system's global search.
 */
class SearchClickListener implements View.OnClickListener {
    final SearchWidget searchWidget;
    final Context context;

    SearchClickListener(SearchWidget searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        searchWidget.openSearch(context);
    }
}
