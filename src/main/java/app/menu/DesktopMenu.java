/*
 * Builds and runs the long-press popup for the desktop background. The constructor inflates an
 * empty popup frame, createMenu fills it with eight rows whose tags are their indexes, and onClick
 * maps a tapped tag back to an action. Actions start screens in the hosting Activity, open
 * dialogs, or toggle the wallpaper and widget submenus held by the DesktopView. Because hideMenu
 * strips the rows, the caller must call createMenu before each showMenu. Rows 1 and 3 leave the
 * popup open so their submenu can appear beside it.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.activity.ColorsActivity;
import com.dranelio.ios13.activity.LiveWallpaperActivity;
import com.dranelio.ios13.activity.ThemesActivity;
import com.dranelio.ios13.dialog.CreateFolderDialog;
import com.dranelio.ios13.dialog.ThemeShortcutDialog;
import app.model.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class DesktopMenu implements View.OnClickListener {

    private Context context;
    private LinearLayout menu;
    private View viewContainer;
    private TextView titleTv;
    private final DesktopView desktopView;
    /**
     * Created once in the constructor from the default preferences, and handed together with the
     * editor to the desktop-icons dialog.
     */
    private SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public DesktopMenu(Context context, DesktopView desktopView) {
        this.desktopView = desktopView;
        this.context = context;
        // Inflated without a parent, so the caller must attach the view returned by getMenu to a
        // layout for showMenu to make it appear.
        this.viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        this.menu = this.viewContainer.findViewById(R.id.menu_container);
        ImageView infoBtn = this.viewContainer.findViewById(R.id.item_info);
        this.titleTv = this.viewContainer.findViewById(R.id.item_lable);
        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button, and onClick sends that tag to startInfoActivity instead of
        // the row switch.
        infoBtn.setTag(-1);
        // Clears any rows present in the inflated layout so that only rows added by createMenu
        // appear.
        this.menu.removeAllViews();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    /**
     * Shows the widgets submenu, first hiding the wallpaper submenu so only one is open. The
     * widgets menu is created when it is absent or hidden; if it is already showing, nothing
     * happens, so a second tap does not rebuild it.
     */
    private void AddWidgets() {
        if (this.desktopView.wallpaperMenu != null && this.desktopView.wallpaperMenu.isWallpaperMenuShowing()) {
            this.desktopView.wallpaperMenu.hideWallpaperMenu();
        }
        if (desktopView.widgetsMenu == null) {
            desktopView.createWidgetsMenu();
        } else if (!desktopView.widgetsMenu.isWidgetsMenuShowing()) {
            desktopView.createWidgetsMenu();
        }

    }

    /**
     * Requires the context to be an Activity, because the colors screen's result is delivered
     * there under request code 19; the slide animation replaces the default transition.
     */
    private void Colors() {
        ((Activity) this.context).startActivityForResult(new Intent(this.context, ColorsActivity.class), 19);
        ((Activity) this.context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    private void CreateFolder() {
        new CreateFolderDialog(this.context, this.desktopView).showDialog();
    }

    private void DesktopIcons() {
        new ThemeShortcutDialog(this.context, this.sharedPreferences, this.editor).showDialog();
    }

    /**
     * Opens the same screen as themes() but with isThemeActivity false, and its result comes back
     * under request code 24 instead of 20.
     */
    private void MoreApps() {
        ((Activity) this.context).startActivityForResult(new Intent(this.context, ThemesActivity.class).putExtra("isThemeActivity", false), 24);
        ((Activity) this.context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Mirror of AddWidgets: closes the widgets submenu first, then creates the wallpaper menu only
     * when it is absent or not already showing.
     */
    private void WallPapers() {
        if (this.desktopView.widgetsMenu != null && this.desktopView.widgetsMenu.isWidgetsMenuShowing()) {
            this.desktopView.widgetsMenu.hideWidgetMenu();
        }
        if (this.desktopView.wallpaperMenu == null) {
            this.desktopView.createWallpaperMenu();
        } else if (!this.desktopView.wallpaperMenu.isWallpaperMenuShowing()) {
            this.desktopView.createWallpaperMenu();
        }
    }

    /**
     * No result is requested here, unlike the other screens this menu opens, so nothing for it
     * reaches the hosting activity's result callback.
     */
    private void lockScreen() {
        this.context.startActivity(new Intent(this.context, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
        ((Activity) this.context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    private void themes() {
        Intent intent = new Intent(this.context, ThemesActivity.class);
        intent.putExtra("isThemeActivity", true);

        ((Activity) this.context).startActivityForResult(intent, 20);
        ((Activity) this.context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Builds eight rows in a fixed order, and each row's index doubles as its view tag. The icons
     * array, the label chain and the switch in onClick must therefore stay in the same order.
     * Calling this again without hideMenu appends a second set of rows, because it never clears
     * the container.
     */
    public void createMenu() {
        this.titleTv.setText(R.string.desktopMenu);
        ArrayList<MenuEntry> itemLines = new ArrayList<>();
        int[] icons = new int[]{R.drawable.theme_icon_pack, R.drawable.background, R.drawable.colors_icon, R.drawable.widget_icon, R.drawable.desktop_icon, R.drawable.folder_icon, R.drawable.lock_screen,
                R.drawable.store_icon};
        for (int i = 0; i < 8; i++) {
            MenuEntry tmpItem = new MenuEntry();
            if (i == 0) {
                tmpItem.label = this.context.getString(R.string.themes);
                tmpItem.icon = icons[i];
            } else if (i == 1) {
                tmpItem.label = this.context.getString(R.string.wallpapers);
                tmpItem.icon = icons[i];
            } else if (i == 2) {
                tmpItem.label = this.context.getString(R.string.colors);
                tmpItem.icon = icons[i];
            } else if (i == 3) {
                tmpItem.label = this.context.getString(R.string.widgets);
                tmpItem.icon = icons[i];
            } else if (i == 4) {
                tmpItem.label = this.context.getString(R.string.desktop_icons);
                tmpItem.icon = icons[i];
            } else if (i == 5) {
                tmpItem.label = this.context.getString(R.string.create_folder);
                tmpItem.icon = icons[i];
            } else if (i == 6) {
                tmpItem.label = this.context.getString(R.string.lock_screen);
                tmpItem.icon = icons[i];
            } else if (i == 7) {
                tmpItem.label = this.context.getString(R.string.more_apps);
                tmpItem.icon = icons[i];
            }
            itemLines.add(tmpItem);
        }
        for (int i = 0; i < itemLines.size(); i++) {
            View itemLine;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Every row except the last uses the normal layout: with eight rows, indexes 0 to 6
            // get popup_menu_row and index 7 gets popup_menu_row_last.
            if (i < itemLines.size() - 1) {
                itemLine = inflater.inflate(R.layout.popup_menu_row, null, false);
            } else {
                itemLine = inflater.inflate(R.layout.popup_menu_row_last, null, false);
            }
            ((TextView) itemLine.findViewById(R.id.item_text)).setText(itemLines.get(i).label);
            itemLine.findViewById(R.id.item_image).setBackgroundResource(itemLines.get(i).icon);
            // The arrow marks rows 1 (wallpapers) and 3 (widgets), the two entries that open a
            // submenu and keep the popup visible.
            if (i == 1 || i == 3) {
                itemLine.findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            } else {
                itemLine.findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
            }
            this.menu.addView(itemLine);
            if (i == itemLines.size() - 1) {
                // The last row has no divider below it; INVISIBLE rather than GONE keeps the
                // divider's space, so the row keeps the same height as the others.
                itemLine.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            // onClick switches on this index tag.
            itemLine.setTag(i);
            itemLine.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return this.viewContainer;
    }

    /**
     * Removes the rows as well as hiding the frame, so createMenu must run again before the next
     * showMenu; it also calls the DesktopView's own hideMenu.
     */
    public void hideMenu() {
        this.menu.removeAllViews();
        this.desktopView.hideMenu();
        this.viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Tag -1 is the info button; tags 0 to 7 are row indexes.
        if ((int) view.getTag() != -1) {
            switch ((int) view.getTag()) {
                case 0:
                    themes();
                    break;
                case 1:
                    WallPapers();
                    break;
                case 2:
                    Colors();
                    break;
                case 3:
                    AddWidgets();
                    break;
                case 4:
                    DesktopIcons();
                    break;
                case 5:
                    CreateFolder();
                    break;
                case 6:
                    lockScreen();
                    break;
                case 7:
                    MoreApps();
                    break;
            }
        } else {
            startInfoActivity();
        }
        // Wallpapers and widgets open a submenu, so the menu stays visible for them
        if ((int) view.getTag() != 1 && (int) view.getTag() != 3) {
            // The info button's tag of -1 also passes this test, so tapping it closes the popup.
            hideMenu();
        }
    }

    /**
     * Uses setX and setY, so the coordinates are in pixels relative to the parent the container
     * was added to.
     */
    public void showMenu(int x, int y) {
        this.viewContainer.setVisibility(View.VISIBLE);
        this.viewContainer.setX(x);
        this.viewContainer.setY(y);
    }

    public void startInfoActivity() {
        Toast.makeText(this.context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
