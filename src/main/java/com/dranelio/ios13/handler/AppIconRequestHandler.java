/*
 * Registered with Picasso as a custom RequestHandler. canHandleRequest claims Uris of the appicon
 * scheme, and load() looks the key up in the shared app list, which the caller can refill. The key
 * must be the label followed directly by pkg, with nothing between them.
 */
package com.dranelio.ios13.handler;

import android.content.Context;
import android.net.Uri;

import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets Picasso load the icon of an app of a list: the Uri of getUri(label + pkg) names the app,
 * whose launcher activity's icon is drawn into a bitmap.
 */
public class AppIconRequestHandler extends RequestHandler {

    private static final String SCHEME = "appicon";

    private final Context context;
    private final ArrayList<AppItem> apps;

    /** apps is read when an icon is loaded, so a list refilled in place stays current. */
    public AppIconRequestHandler(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    /** The Uri of the icon of the app whose label and package, joined, make key. */
    public static Uri getUri(String key) {
        // fromParts encodes the key as the scheme-specific part, and getSchemeSpecificPart() in
        // load() decodes it, so labels with spaces or slashes come back intact.
        return Uri.fromParts(SCHEME, key, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String key = request.uri.getSchemeSpecificPart();
        // Iterates over a snapshot, so changes made to apps while the loop runs do not disturb it.
        for (AppItem app : new ArrayList<>(apps)) {
            // Example: label "Clock" with pkg "a.b" gives key "Clocka.b"; if two apps join to the
            // same string, the first in list order wins.
            if (key.equals(app.label + app.pkg)) {
                return new Result(AppUtils.drawableToBmp(context, app.info.loadIcon(context.getPackageManager()), -1),
                        Picasso.LoadedFrom.DISK);
            }
        }
        // Picasso treats this as a failed load and shows the target's error drawable if one is
        // set.
        throw new IOException("No app for icon " + key);
    }
}
