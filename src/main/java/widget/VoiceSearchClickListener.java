/*
 * Starts voice search from the search widget's microphone icon. It first tries a fixed
 * voice-search activity in another app by explicit class name, then the standard speech recognizer
 * for a result, and shows a toast when neither can start.
 */
package widget;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.dranelio.ios13.activity.MainActivity;

class VoiceSearchClickListener implements View.OnClickListener {
    final SearchWidget searchWidget;
    final Context context;

    VoiceSearchClickListener(SearchWidget searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent voiceSearchIntent = new Intent(Intent.ACTION_MAIN);
        // An explicit component throws when that app or activity is absent, which leads to the
        // fallback.
        voiceSearchIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity");
        try {
            context.startActivity(voiceSearchIntent);
        } catch (Exception e) {
            // Fall back to the generic speech recognizer
            try {
                // The recognizer's result returns to MainActivity under RECOGNIZER_REQ_CODE. A
                // context that is not a MainActivity fails the cast and also ends in the toast.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                ((MainActivity) context).startActivityForResult(intent, SearchWidget.RECOGNIZER_REQ_CODE);
            } catch (Exception e1) {
                Toast.makeText(context, "Feature not supported on this device", Toast.LENGTH_LONG).show();
            }
        }
    }
}
