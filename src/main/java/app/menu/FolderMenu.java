/*
 * Builds and runs the long-press popup for one desktop folder, which is given at construction.
 * createMenu adds five rows tagged 0 to 4, and onClick maps the tapped tag to open, rename,
 * remove, add apps or change icon. Each action reaches the folder through its label and hands off
 * to the DesktopView, a dialog or the hosting activity. The popup hides after every tap, and
 * because hideMenu removes the rows, createMenu must run before each showMenu.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.activity.AppsListActivity;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.dialog.RenameFolderDialog;
import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import app.model.MenuEntry;
import launcher.utils.BitmapUtils;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class FolderMenu implements View.OnClickListener {

    private Context context;
    private LinearLayout menu;
    private View viewContainer;
    private TextView titleTv;
    /**
     * Fixed for the life of the instance, so each folder needs its own FolderMenu.
     */
    private final DesktopItem viewItem;
    private final DesktopView desktopView;

    public FolderMenu(Context context, DesktopItem viewItem, DesktopView desktopView) {
        this.viewItem = viewItem;
        this.desktopView = desktopView;
        this.context = context;
        this.viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        this.menu = this.viewContainer.findViewById(R.id.menu_container);
        ImageView infoBtn = this.viewContainer.findViewById(R.id.item_info);
        this.titleTv = this.viewContainer.findViewById(R.id.item_lable);
        infoBtn.setOnClickListener(this);
        // Tag -1 routes the info button to startInfoActivity in onClick.
        infoBtn.setTag(-1);
        this.menu.removeAllViews();
    }

    /**
     * Opens the app picker only while the folder's list from BitmapUtils.getData has fewer than 20
     * entries. For example, 19 entries open the picker with isAddApps and the folder name under
     * request code 41, while 20 entries show the limit toast instead.
     */
    private void addApps() {
        if (BitmapUtils.getData(this.viewItem.label, "ASC").size() < 20) {
            ((Activity) this.context).startActivityForResult(new Intent(this.context, AppsListActivity.class).putExtra("isAddApps", true)
                    .putExtra("folderName", this.viewItem.label), 41);
            return;
        }
        Toast.makeText(this.context, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires the context to be MainActivity; any other Activity makes the cast throw
     * ClassCastException.
     */
    private void chageIcon() {
        ((MainActivity) this.context).changeFolderIconDialog(this.viewItem);
    }

    private void openItem() {
        desktopView.createFolderWindow(this.viewItem.label);
    }

    /**
     * Deletes the stored folder by its label, then turns the in-memory item into an empty slot by
     * setting its type to AppEmpty and dropping its icon. The bitmap is recycled before the
     * reference is cleared, so anyone still holding it must not draw it afterwards.
     */
    private void removeItem() {
        DesktopItemRecord.deleteAppFolder(this.viewItem.label);
        this.viewItem.type = "AppEmpty";
        if (this.viewItem.icon != null) {
            this.viewItem.icon.recycle();
            this.viewItem.icon = null;
        }
    }

    private void renameItem() {
        new RenameFolderDialog(this.context, this.viewItem.label, this.desktopView).showDialog();
    }

    /**
     * Five rows in fixed order, with index 4 falling to the else branch. Adding a row means
     * extending the icons array, the loop bound and the onClick switch together.
     */
    public void createMenu() {
        this.titleTv.setText(R.string.systemMenu);
        ArrayList<MenuEntry> itemLines = new ArrayList<>();
        int[] icons = new int[]{R.drawable.folder_icon, R.drawable.rename_icon, R.drawable.remove, R.drawable.add_apps_icon, R.drawable.theme_black};
        for (int i = 0; i < 5; i++) {
            MenuEntry tmpItem = new MenuEntry();
            if (i == 0) {
                tmpItem.label = this.context.getString(R.string.open);
                tmpItem.icon = icons[i];
            } else if (i == 1) {
                tmpItem.label = this.context.getString(R.string.rename);
                tmpItem.icon = icons[i];
            } else if (i == 2) {
                tmpItem.label = this.context.getString(R.string.remove);
                tmpItem.icon = icons[i];
            } else if (i == 3) {
                tmpItem.label = this.context.getString(R.string.add_apps);
                tmpItem.icon = icons[i];
            } else {
                tmpItem.label = this.context.getString(R.string.change_foler_icon);
                tmpItem.icon = icons[i];
            }
            itemLines.add(tmpItem);
        }
        for (int i = 0; i < itemLines.size(); i++) {
            View itemLine;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Indexes 0 to 3 use the normal row layout, and index 4 uses the last-row layout.
            if (i < itemLines.size() - 1) {
                itemLine = inflater.inflate(R.layout.popup_menu_row, null, false);
            } else {
                itemLine = inflater.inflate(R.layout.popup_menu_row_last, null, false);
            }
            ((TextView) itemLine.findViewById(R.id.item_text)).setText(itemLines.get(i).label);
            itemLine.findViewById(R.id.item_image).setBackgroundResource(itemLines.get(i).icon);
            this.menu.addView(itemLine);
            if (i == itemLines.size() - 1) {
                // Hides the last row's divider while keeping its space, so all rows stay the same
                // height.
                itemLine.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            itemLine.setTag(i);
            itemLine.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return this.viewContainer;
    }

    public void hideMenu() {
        this.menu.removeAllViews();
        this.viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if ((int) view.getTag() != -1) {
            switch ((int) view.getTag()) {
                case 0:
                    openItem();
                    break;
                case 1:
                    renameItem();
                    break;
                case 2:
                    removeItem();
                    break;
                case 3:
                    addApps();
                    break;
                case 4:
                    chageIcon();
                    break;
            }
        } else {
            startInfoActivity();
        }
        // Runs for every tag, including the info button and actions that opened a dialog or
        // screen.
        hideMenu();
    }

    public void showMenu(int x, int y) {
        this.viewContainer.setVisibility(View.VISIBLE);
        this.viewContainer.setX(x);
        this.viewContainer.setY(y);
    }

    public void startInfoActivity() {
        Toast.makeText(this.context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
