/*
 * Builds and controls a two-row popup for adding widgets to the desktop. The constructor inflates
 * the popup once, createMenu fills its row container with a "system" row and a "launcher" row, and
 * showMenu places and reveals it. Each row's integer tag sends its click through onClick, which
 * runs the matching action and then closes the popup. Both hide methods empty the row container,
 * so createMenu must be called again before each showMenu or the popup appears without rows.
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

import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.dialog.WidgetSelectionDialog;

import app.model.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;
import java.util.List;

public class WidgetMenu implements View.OnClickListener {

    private Context context;
    private DesktopView desktopView;
    private View viewContainer;
    private TextView titleTv;

    /**
     * Set by showMenu and cleared by both hide methods; callers read it through
     * isWidgetsMenuShowing().
     */
    private boolean isWidgetsMenuShowing = false;


    private LinearLayout menu;

    public SharedPreferences.Editor editor;

    public WidgetMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.ll_main).setVisibility(View.INVISIBLE);

        menu = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.menu_container);
        ImageView infoBtn = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_info);
        titleTv = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_lable);


        infoBtn.setOnClickListener(this);
        // -1 marks the info button
        infoBtn.setTag(-1);

        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();


        // The row container starts empty, so rows exist only after createMenu has run.
        menu.removeAllViews();

    }

    private void launcherWidgets() {
        new WidgetSelectionDialog(context).showDialog();
    }

    private void systemWidgets() {


        // Context must be a MainActivity, and this cast sits outside the try. A new system widget
        // is requested only while fewer than six ids are stored: with 5 stored selectWidget runs,
        // but with 6 the limit toast is shown instead.
        if (((MainActivity) context).widgetIdsDAO.getAll().size() < 6) {
            try {
                ((MainActivity) context).selectWidget();
            } catch (Exception e) {
                // Any failure in selectWidget becomes a toast, so onClick still goes on to
                // hideMenu.
                Toast.makeText(context, "Something went wrong !", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Widget limit is 6", Toast.LENGTH_LONG).show();
        }

    }


    public void createMenu() {

        titleTv.setText(com.phonexi.launcher.ios13.ilauncher.R.string.desktopMenu);

        List<MenuEntry> menuEntries = new ArrayList<>();

        int[] menuIcons = {com.phonexi.launcher.ios13.ilauncher.R.drawable.widget_icon, com.phonexi.launcher.ios13.ilauncher.R.drawable.widget_icon};

        // The list index becomes the row tag, so the order matters: 0 must be the system entry and
        // 1 the launcher entry to match the switch in onClick.
        for (int i = 0; i < 2; i++) {

            MenuEntry menuEntry = new MenuEntry();

            if (i == 0) {
                menuEntry.label = context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.system);
                menuEntry.icon = menuIcons[i];
            } else {
                menuEntry.label = context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.launcher);
                menuEntry.icon = menuIcons[i];
            }

            menuEntries.add(menuEntry);

        }


        for (int x = 0; x < menuEntries.size(); x++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View menuItem;

            // The first row gets the top-row layout and every later row the bottom-row layout with
            // rounded bottom corners; with exactly two entries, this gives one top row and one
            // bottom row.
            if (x == 0) {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row_first, null, false);
            } else {
                menuItem = layoutInflater.inflate(R.layout.popup_menu_row_last, null, false);
                menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.rl_main).setBackgroundResource(com.phonexi.launcher.ios13.ilauncher.R.drawable.white_bottom_rounded_corner_bg);
            }


            TextView label = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_text);
            label.setText(menuEntries.get(x).label);

            View icon = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_image);
            icon.setBackgroundResource(menuEntries.get(x).icon);


            menu.addView(menuItem);

            // Only the last row hides its divider, so no line is drawn below the bottom of the
            // popup.
            if (x == menuEntries.size() - 1) {
                View divider = menuItem.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_divider);
                divider.setVisibility(View.INVISIBLE);
            }

            menuItem.setTag(x);
            menuItem.setOnClickListener(this);

        }

    }

    public View getMenu() {
        return viewContainer;
    }

    public void hideMenu() {
        menu.removeAllViews();
        // Unlike hideWidgetMenu, this also tells the DesktopView to hide its menu.
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        this.isWidgetsMenuShowing = false;
    }

    public void hideWidgetMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        this.isWidgetsMenuShowing = false;
    }

    public boolean isWidgetsMenuShowing() {
        return isWidgetsMenuShowing;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so every view routed here needs an Integer tag. Row tags are
        // 0 and 1, and the info button uses -1.
        if ((int) v.getTag() != -1) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 0:
                    systemWidgets();
                    break;
                case 1:
                    launcherWidgets();
                    break;
            }
        } else {
            startInfoActivity();
        }
        // This runs after every click, including the info button, so the popup always closes once
        // an action has started.
        hideMenu();
    }

    public void showMenu(int x, int y) {

        this.isWidgetsMenuShowing = true;

        viewContainer.setVisibility(View.VISIBLE);

        // The coordinates are applied as given, with no adjustment for the popup's size.
        viewContainer.setX(x);
        viewContainer.setY(y);

    }


    public void startInfoActivity() {

        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();

    }

}
