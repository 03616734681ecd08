/*
 * Grid adapter that shows one square network thumbnail for each Wallpaper in the list it is given.
 * getView inflates a cell only when there is no recycled view, sets the thumbnail size from
 * imageWidth, and loads the thumbnail file through the app-wide Volley ImageLoader.
 */
package com.dranelio.ios13.background;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.FileExplorerApp;

import java.util.ArrayList;
import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter {

    private Activity _activity;
    /**
     * Replaced by the constructor's list reference, so changes the caller makes to that list
     * appear after notifyDataSetChanged.
     */
    private List<Wallpaper> wallpapersList = new ArrayList<>();
    private int imageWidth;
    private LayoutInflater inflater;
    /**
     * Taken from the application singleton; getView fetches it again if it is still null.
     */
    private ImageLoader imageLoader = FileExplorerApp.getInstance().getImageLoader();

    public WallpaperGridAdapter(Activity activity, List<Wallpaper> wallpapersList,
                                int imageWidth) {
        this._activity = activity;
        this.wallpapersList = wallpapersList;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return wallpapersList.size();
    }

    @Override
    public Object getItem(int location) {
        return wallpapersList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) _activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are not applied. A recycled
            // convertView is reused as it is.
            convertView = inflater.inflate(R.layout.item_wallpaper_grid, null);

        }

        if (imageLoader == null)
            imageLoader = FileExplorerApp.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.thumbnail);


        Wallpaper m = wallpapersList.get(position);

        thumbNail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width and height both use imageWidth, so each cell is square; for example, 300 gives a
        // 300 by 300 pixel thumbnail.
        thumbNail.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth,
                imageWidth));


        // thumbnail image
        thumbNail.setImageUrl("http://203.0.113.10/wallpaper_alex/images/" + m.getThumb_image(), imageLoader);
        return convertView;
    }

}
