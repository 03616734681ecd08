/*
 * Hands each wallpaper choice off to the hosting activity: Camera asks MainActivity for camera
 * permission, Wallpapers starts BackgroundSelection for a result under code 22, Gallery opens the
 * picker or asks for storage permission under code 40, and Live starts LiveWallpaperActivity. The
 * context must therefore be an Activity, and a MainActivity for Camera. A tapped row runs its
 * action, then hideMenu closes this menu and desktopView's menu together, while hideWallpaperMenu
 * closes only this one. isWallpaperMenuShowing reports a flag that showMenu sets and either hide
 * clears.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.activity.LiveWallpaperActivity;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.background.BackgroundSelection;
import com.dranelio.ios13.util.AppUtils;

import app.model.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The desktop menu's wallpaper submenu, with four rows: Camera (0), Wallpapers (1), Gallery (2)
 * and Live (3). It is reused: createMenu adds the rows, and both hide methods remove them.
 */
public class WallpaperMenu implements View.OnClickListener {

    /**
     * Cast to Activity by gallery, live and wallpaper, and to MainActivity by camera.
     */
    private Context context;
    /**
     * hideMenu hides this view's menu as well, so closing the submenu after a tap also closes that
     * one.
     */
    private DesktopView desktopView;

    private View viewContainer;
    private TextView titleTv;

    /**
     * True from showMenu until hideMenu or hideWallpaperMenu; createMenu does not change it.
     */
    private boolean isWallpaperMenuShowing = false;

    private LinearLayout menu;

    public WallpaperMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        // Inflated with no parent, so the caller must add getMenu() to a layout.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        // INVISIBLE hides ll_main but keeps its space in the layout, unlike GONE.
        viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.ll_main).setVisibility(View.INVISIBLE);

        menu = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.menu_container);
        // Kept only as a local, because after this point it is reached only through its tag in
        // onClick.
        ImageView infoBtn = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_info);
        titleTv = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_lable);


        infoBtn.setOnClickListener(this);
        // -1 marks the info button
        infoBtn.setTag(-1);

        // Empties the container at construction, so createMenu's four rows are its only children.
        menu.removeAllViews();

    }

    private void camera() {

        MainActivity activity = (MainActivity) context;
        // What happens with the permission is decided by MainActivity.getCameraPermission; this
        // menu only starts it.
        activity.getCameraPermission(false);

    }

    private void gallery() {

        // The gallery opens at once only when storage permission is already held. Otherwise
        // permission is requested, and the answer comes back to the activity under request code
        // 40.
        if (AppUtils.hasPermissions(context, MainActivity.STORAGE_PERMISSION)) {
            // The picker needs an Activity, hence the cast.
            AppUtils.openGallery((Activity) context);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions((Activity) context, context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.rationale_gallery_storage), 40, MainActivity.STORAGE_PERMISSION);
        }

    }

    /**
     * The extra fetchString with value LiveWallpaper is passed for LiveWallpaperActivity to read;
     * no result is requested.
     */
    private void live() {
        // The slide transition is set right after starting, so it replaces the default animation
        // for this launch.
        context.startActivity(new Intent(context, LiveWallpaperActivity.class).putExtra("fetchString", "LiveWallpaper"));
        ((Activity) context).overridePendingTransition(com.phonexi.launcher.ios13.ilauncher.R.anim.anim_right_in, com.phonexi.launcher.ios13.ilauncher.R.anim.anim_right_out);
    }

    private void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

    /**
     * Request code 22 lets the activity's result handling tell the BackgroundSelection answer
     * apart from the gallery's permission code 40.
     */
    private void wallpaper() {
        ((Activity) context).startActivityForResult(new Intent(context, BackgroundSelection.class), 22);
        ((Activity) context).overridePendingTransition(com.phonexi.launcher.ios13.ilauncher.R.anim.anim_right_in, com.phonexi.launcher.ios13.ilauncher.R.anim.anim_right_out);
    }


    public void createMenu() {

        // Same popup_menu layout as the icon menus, with the desktop menu title.
        titleTv.setText(com.phonexi.launcher.ios13.ilauncher.R.string.desktopMenu);

        List<MenuEntry> menuEntries = new ArrayList<>();

        // Index i here must match branch i below and case i in onClick, because each row's tag is
        // its index.
        int[] menuIcons = {com.phonexi.launcher.ios13.ilauncher.R.drawable.camera_menu_icon, com.phonexi.launcher.ios13.ilauncher.R.drawable.background, com.phonexi.launcher.ios13.ilauncher.R.drawable.folder_icon, com.phonexi.launcher.ios13.ilauncher.R.drawable.widget_icon};

        // The bound 4 is a literal, so adding a row means changing it along with menuIcons and the
        // branches.
        for (int i = 0; i < 4; i++) {

            MenuEntry menuEntry = new MenuEntry();

            // Every branch takes menuIcons[i]; only the label string differs by index.
            if (i == 0) {
                menuEntry.label = context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.camera);
                menuEntry.icon = menuIcons[i];
            } else if (i == 1) {
                menuEntry.label = context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.wallpapers);
                menuEntry.icon = menuIcons[i];
            } else if (i == 2) {
                menuEntry.label = context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.gallery);
                menuEntry.icon = menuIcons[i];
            } else {
                menuEntry.label = context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.live);
                menuEntry.icon = menuIcons[i];
            }

            menuEntries.add(menuEntry);

        }


        for (int x = 0; x < menuEntries.size(); x++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View menuItem;

            // Row 0 has its own top layout, middle rows get a white background, and the last row
            // gets a bottom-rounded background. With four rows that means x=0 top, x=1 and 2
            // middle, x=3 bottom.
            if (x == 0) {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row_first, null, false);
            } else if (x < menuEntries.size() - 1) {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row, null, false);
                // The colour is set on rl_main after inflating and overrides whatever background
                // the row layout gives it.
                menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.rl_main).setBackgroundColor(Color.WHITE);
            } else {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row_last, null, false);
                menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.rl_main).setBackgroundResource(com.phonexi.launcher.ios13.ilauncher.R.drawable.white_bottom_rounded_corner_bg);
            }


            TextView label = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_text);
            label.setText(menuEntries.get(x).label);

            View icon = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_image);
            icon.setBackgroundResource(menuEntries.get(x).icon);


            menu.addView(menuItem);

            // The divider is hidden only on the last row, so nothing is drawn below the rounded
            // bottom.
            if (x == menuEntries.size() - 1) {
                View divider = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_divider);
                divider.setVisibility(View.INVISIBLE);
            }

            // Tag x matches case x in onClick: 0 Camera, 1 Wallpapers, 2 Gallery, 3 Live.
            menuItem.setTag(x);
            menuItem.setOnClickListener(this);

        }

    }

    public View getMenu() {
        return viewContainer;
    }

    /**
     * Every row tap takes this path through onClick.
     */
    public void hideMenu() {
        // Also tells desktopView to hide its menu, then resets the showing flag.
        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        this.isWallpaperMenuShowing = false;
    }

    /**
     * For callers where desktopView's menu should stay as it is.
     */
    public void hideWallpaperMenu() {
        // Unlike hideMenu, this leaves desktopView untouched and only hides this view and resets
        // the flag.
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        this.isWallpaperMenuShowing = false;
    }

    /**
     * Reports the flag, not the view's visibility.
     */
    public boolean isWallpaperMenuShowing() {
        return isWallpaperMenuShowing;
    }

    @Override
    public void onClick(View v) {
        int tag;
        // Tag -1 (info button) shows a toast instead of a row action. Every click then closes the
        // menu.
        if ((int) v.getTag() != -1) {
            tag = (int) v.getTag();
            // A tag outside 0 to 3 runs nothing but still closes both menus through hideMenu.
            switch (tag) {
                case 0:
                    camera();
                    break;
                case 1:
                    wallpaper();
                    break;
                case 2:
                    gallery();
                    break;
                case 3:
                    live();
                    break;
            }
        } else {
            startInfoActivity();
        }
        hideMenu();
    }

    /**
     * Rows come only from createMenu, so calling this alone shows the container without rows.
     */
    public void showMenu(int x, int y) {

        // The flag is set here and cleared by both hide methods, so isWallpaperMenuShowing follows
        // the shown state.
        this.isWallpaperMenuShowing = true;

        viewContainer.setVisibility(View.VISIBLE);

        viewContainer.setX(x);
        viewContainer.setY(y);

    }

}
