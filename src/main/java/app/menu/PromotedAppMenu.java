/*
 * Shows Open and Remove for one promoted desktop item and runs the chosen action. createMenu keeps
 * the item, the rows route taps to onClick by tag, and onClick always ends in hideMenu. Open hands
 * MainActivity a LauncherItem built from the item's label and package together with its time, so
 * the context must be a MainActivity. Remove saves the package in the default shared preferences,
 * deletes the item's stored row by mID and blanks the in-memory item.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import app.model.MenuEntry;
import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.LauncherItem;

import java.util.ArrayList;

/**
 * Popup menu for the promoted app's desktop icon, with Open and Remove rows. createMenu appends
 * rows without clearing them, and hideMenu removes them, so each createMenu should follow a
 * hideMenu.
 */
public class PromotedAppMenu implements View.OnClickListener {

    /**
     * Cast to MainActivity in openItem, so the menu must be created with that activity as its
     * context.
     */
    private Context context;
    private LinearLayout menu;
    private View viewContainer;
    private ImageView infoBtn;
    private TextView titleTv;
    /**
     * Set by createMenu and not cleared by hideMenu, so it holds the last item until the next
     * createMenu.
     */
    private DesktopItem viewItem;


    public PromotedAppMenu(Context context) {
        this.context = context;

        viewContainer = LayoutInflater.from(context).inflate(
                R.layout.popup_menu, null, false);
        menu = viewContainer.findViewById(R.id.menu_container);
        infoBtn = viewContainer.findViewById(R.id.item_info);
        titleTv = viewContainer.findViewById(R.id.item_lable);

        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button. Entry rows are tagged 0 and up, so onClick can tell the
        // info button from the rows.
        infoBtn.setTag(-1);
        // Starts the row container empty, so the rows createMenu adds are its only children.
        menu.removeAllViews();

    }

    /**
     * Unlike SystemIconMenu.open, this passes true as the second LauncherItem argument and
     * forwards the item's time instead of an empty string.
     */
    private void openItem(){
        ((MainActivity)context).onItemClickListener(
                new LauncherItem(viewItem.label, true, R.drawable.transparent, viewItem.pkg, false),
                viewItem.time
        );
    }

    private void removeItem(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The removed item's package is stored before the record is deleted. This replaces any
        // value saved earlier, and apply() writes it in the background.
        editor.putString("promotionAppPkg", viewItem.pkg);
        editor.apply();
        // deleteItem finds the row by mID; a desktop row becomes AppEmpty in the database, and any
        // other row is deleted.
        DesktopItemRecord.deleteItem(viewItem);
        // The in-memory item is changed to match the row, but its label and package stay as they
        // were.
        viewItem.type = "AppEmpty";
        if (viewItem.icon != null) {
            // A recycled Bitmap can no longer be drawn, so the reference is cleared right after
            // recycling.
            viewItem.icon.recycle();
            viewItem.icon = null;
        }

    }

    /**
     * viewItem is set here and used by openItem and removeItem, so a row click only works after
     * this call.
     */
    public void createMenu(DesktopItem aItem) {
        this.viewItem = aItem;

        // Uses the same title string as SystemIconMenu.
        titleTv.setText(R.string.systemMenu);

        ArrayList<MenuEntry> menuEntries = new ArrayList<>();

        int[] iconIds = new int[]{
                R.drawable.folder_icon,
                R.drawable.remove
        };

        // The position in iconIds becomes the row's tag, and onClick maps 0 to open and 1 to
        // remove. Reordering entries here means changing the switch as well.
        for (int i = 0; i < iconIds.length; i++) {
            // Both branches set the icon from iconIds[i]; only the label depends on i.
            MenuEntry menuEntry = new MenuEntry();
            if(i == 0){
                menuEntry.label = context.getString(R.string.open);
                menuEntry.icon = iconIds[i];
            }else {
                menuEntry.label = context.getString(R.string.remove);
                menuEntry.icon = iconIds[i];
            }
            menuEntries.add(menuEntry);
        }

        for (int i = 0; i < menuEntries.size(); i++) {
            // The inflater is fetched for each row; rows are inflated without a parent and
            // attached by addView below.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;
            // Only the last row uses the other resource and has its divider hidden.
            if (i < menuEntries.size() - 1)
                view = inflater.inflate(
                        R.layout.popup_menu_row, null, false);
            else
                view = inflater.inflate(
                        R.layout.popup_menu_row_last, null, false);
            TextView itemTextView = view.findViewById(R.id.item_text);
            itemTextView.setText(menuEntries.get(i).label);
            view.findViewById(R.id.item_image).setBackgroundResource(menuEntries.get(i).icon);
            menu.addView(view);
            if (i == menuEntries.size() - 1)
                view.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            // The tag is the row's index, 0 for Open and 1 for Remove, and onClick reads it back.
            view.setTag(i);
            view.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return viewContainer;
    }


    /**
     * Called at the end of every onClick, so a tapped menu always closes with its rows dropped.
     */
    public void hideMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view gets an int tag. A view with no tag would throw when the tag is
        // unboxed.
        if((int)v.getTag() != -1){

            switch ((int)v.getTag()){
                case 0:
                    // Opens the item
                    openItem();

                    break;
                case 1:
                    // Removes the item from Database and Transform it ot Empty PlaceHolder Item
                    removeItem();
                    break;
            }

        }else {
            startInfoActivity();
        }

        // Any click closes the menu and drops its rows, including the info button.
        hideMenu();

    }

    /**
     * Only shows and moves the container; it has rows only if createMenu ran since the last
     * hideMenu.
     */
    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);

        viewContainer.setX(x);
        viewContainer.setY(y);
    }

    public void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
