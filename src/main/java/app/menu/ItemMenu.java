/*
 * Builds and runs a two-row long-press popup, open and remove, for a single desktop item. Unlike
 * the folder popup, one instance can serve many items: createMenu receives the item and stores it,
 * and onClick later acts on that stored item. createMenu must therefore run before any row can be
 * tapped. The popup hides itself after every tap, clearing its rows.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.LauncherItem;
import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import app.model.MenuEntry;

import java.util.ArrayList;

public class ItemMenu implements View.OnClickListener {

    private Context context;
    private LinearLayout menu;
    private View viewContainer;
    private TextView titleTv;
    /**
     * Null until createMenu is called, and replaced on every call.
     */
    private DesktopItem viewItem;

    public ItemMenu(Context context) {
        this.context = context;
        this.viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        this.menu = this.viewContainer.findViewById(R.id.menu_container);
        ImageView infoBtn = this.viewContainer.findViewById(R.id.item_info);
        this.titleTv = this.viewContainer.findViewById(R.id.item_lable);
        infoBtn.setOnClickListener(this);
        infoBtn.setTag(-1);
        this.menu.removeAllViews();
    }

    /**
     * Launches the item by handing a LauncherItem built from its label and package to
     * MainActivity's click handler, so the context must be MainActivity; dir_icon and the two
     * false flags are the same for every item.
     */
    private void openItem() {
        ((MainActivity) this.context).onItemClickListener(new LauncherItem(this.viewItem.label, false,
                R.drawable.dir_icon, this.viewItem.pkg, false), "");
    }

    /**
     * Deletes the stored record by passing the item itself, where folders are deleted by label. It
     * then marks the slot AppEmpty and recycles and clears its bitmap, so later code sees no icon.
     */
    private void removeItem() {
        DesktopItemRecord.deleteItem(this.viewItem);
        this.viewItem.type = "AppEmpty";
        if(this.viewItem.icon!=null){
            this.viewItem.icon.recycle();this.viewItem.icon=null;
        }
    }

    /**
     * viewItem must be stored before any row is tapped, since the listeners read it. Calling this
     * again without hideMenu appends another pair of rows.
     */
    public void createMenu(DesktopItem viewItem) {
        this.viewItem = viewItem;
        this.titleTv.setText(R.string.systemMenu);
        ArrayList<MenuEntry> itemLines = new ArrayList<>();
        int[] icons = new int[]{R.drawable.folder_icon, R.drawable.remove};
        for (int i = 0; i < 2; i++) {
            MenuEntry tmpItem = new MenuEntry();
            if (i == 0) {
                tmpItem.label = this.context.getString(R.string.open);
                tmpItem.icon = icons[i];
            } else if (i == 1) {
                tmpItem.label = this.context.getString(R.string.remove);
                tmpItem.icon = icons[i];
            }
            itemLines.add(tmpItem);
        }
        for (int i = 0; i < itemLines.size(); i++) {
            View itemLine;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // With two rows, index 0 uses the normal row layout and index 1 uses the last-row
            // layout.
            if (i < itemLines.size() - 1) {
                itemLine = inflater.inflate(R.layout.popup_menu_row, null, false);
            } else {
                itemLine = inflater.inflate(R.layout.popup_menu_row_last, null, false);
            }
            ((TextView) itemLine.findViewById(R.id.item_text)).setText(itemLines.get(i).label);
            itemLine.findViewById(R.id.item_image).setBackgroundResource(itemLines.get(i).icon);
            this.menu.addView(itemLine);
            if (i == itemLines.size() - 1) {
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
                    removeItem();
                    break;
            }
        } else {
            startInfoActivity();
        }
        // Runs after every tap, removing the rows, so createMenu must run again for the next item.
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
