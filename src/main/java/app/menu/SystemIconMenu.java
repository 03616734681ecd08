/*
 * Serves one system icon at a time: createMenu keeps the item and builds two tagged rows, showMenu
 * places the popup, and a tap runs open or remove through onClick, which always hides the menu.
 * The context must be a MainActivity, because open passes it a LauncherItem made from the item's
 * label and package, and remove asks it to drop the shortcut by label. Remove changes no database
 * row here; it blanks the DesktopItem the caller passed in.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.LauncherItem;

import launcher.model.DesktopItem;
import app.model.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu for a system icon on the desktop, with Open (tag 0) and Remove (tag 1). A single
 * instance is reused: createMenu fills the rows for an item and hideMenu clears them.
 */
public class SystemIconMenu implements View.OnClickListener {

    /**
     * Cast to MainActivity by both open and remove.
     */
    private Context context;
    private DesktopView desktopView;
    private View viewContainer;
    private TextView titleTv;


    private LinearLayout menu;
    /**
     * The caller's own object, so the changes remove makes are seen by whoever holds the same
     * item.
     */
    private DesktopItem viewItem;
    private ImageView infoBtn;

    public SystemIconMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        // Inflated with no parent, so whoever calls getMenu() must add the view to a layout.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);

        menu = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.menu_container);
        infoBtn = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_info);
        titleTv = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_lable);


        // Row tags are list indices starting at 0, so -1 can never match a row.
        infoBtn.setOnClickListener(this);
        // -1 marks the info button
        infoBtn.setTag(-1);

        menu.removeAllViews();
    }


    /**
     * Passes false and an empty time, where PromotedAppMenu passes true and the item's time.
     */
    private void open() {
        MainActivity activity = (MainActivity) context;
        activity.onItemClickListener(new LauncherItem(viewItem.label, false, com.phonexi.launcher.ios13.ilauncher.R.drawable.transparent, viewItem.pkg, false), "");
    }

    /**
     * Empties the slot in place instead of deleting it. The bitmap is recycled and then nulled, so
     * a later call skips it rather than recycling it twice.
     */
    private void remove() {
        ((MainActivity) context).removeSysIconShortcut(viewItem.label);
        // The shortcut call above has already used the label, so type and label must be blanked
        // after it; clearing first would send an empty label.
        viewItem.type = "AppEmpty";
        viewItem.label = "";
        if (viewItem.icon != null) {
            viewItem.icon.recycle();
            viewItem.icon = null;
        }
    }


    public void createMenu(DesktopItem item) {


        // Replaces any earlier item; the rows built below act on this one.
        viewItem = item;

        // Same title resource as PromotedAppMenu.
        titleTv.setText(com.phonexi.launcher.ios13.ilauncher.R.string.systemMenu);


        List<MenuEntry> menuEntries = new ArrayList<>();

        // Icons and labels are parallel arrays. Index i is also row i's click tag, so this order
        // must match the cases in onClick.
        int[] menuIcons = {com.phonexi.launcher.ios13.ilauncher.R.drawable.folder_icon, com.phonexi.launcher.ios13.ilauncher.R.drawable.remove};

        String[] labels = {
                context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.open),
                context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.remove)
        };

        // The bound is a literal, so adding an entry means changing it along with both arrays.
        for (int i = 0; i < 2; i++) {
            MenuEntry menuEntry = new MenuEntry();

            menuEntry.label = labels[i];
            menuEntry.icon = menuIcons[i];

            menuEntries.add(menuEntry);

        }


        // With two entries, x=0 gets popup_menu_row and x=1 gets popup_menu_row_last.
        for (int x = 0; x < menuEntries.size(); x++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View menuItem;
            // Every row but the last uses one layout; the last uses another and has its divider
            // hidden below.
            if (x < menuEntries.size() - 1) {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row, null, false);
            } else {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row_last, null, false);
            }


            TextView label = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_text);
            label.setText(menuEntries.get(x).label);

            View icon = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_image);
            icon.setBackgroundResource(menuEntries.get(x).icon);


            menu.addView(menuItem);

            if (x == menuEntries.size() - 1) {
                View divider = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_divider);
                divider.setVisibility(View.INVISIBLE);
            }

            // The tag equals x, so Open is 0 and Remove is 1, as onClick expects.
            menuItem.setTag(x);
            menuItem.setOnClickListener(this);

        }

    }

    /**
     * The container is inflated without a parent, so the caller must add this view to a layout
     * before showMenu has an effect.
     */
    public View getMenu() {
        return viewContainer;
    }

    public void hideMenu() {
        // Rows are cleared on every hide so that the next createMenu starts from empty rather than
        // adding to old rows.
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int tag;
        // The info button (tag -1) runs no action. Every click, including one with an unmatched
        // tag, closes the menu.
        if ((int) v.getTag() != -1) {
            tag = (int) v.getTag();
            // A tag other than 0 or 1 runs nothing but still reaches hideMenu.
            switch (tag) {
                case 0:
                    open();
                    break;
                case 1:
                    remove();
                    break;
            }
        }
        hideMenu();
    }

    /**
     * Does not build rows; unless createMenu ran first, the container shows no rows.
     */
    public void showMenu(int x, int y) {

        viewContainer.setVisibility(View.VISIBLE);

        viewContainer.setX(x);
        viewContainer.setY(y);

    }

}
