/*
 * Shows a popup menu for one desktop item, with four actions: open, remove, uninstall and change
 * icon. The constructor inflates the container and tags the background layout with -1. createMenu
 * stores the item and adds one row per entry, tagged with its index, and showMenu places the
 * container. onClick runs the action for the tapped tag and then calls hideMenu, which clears the
 * rows. createMenu must run before any click because every action reads viewItem. The context is
 * cast to MainActivity for open, uninstall and change icon.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.DesktopItemRecord;
import app.listener.FolderItemClickListener;
import launcher.model.DesktopItem;
import app.model.MenuEntry;
import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.dialog.IconChooserDialog;
import com.dranelio.ios13.model.LauncherItem;
import com.dranelio.ios13.util.AppUtils;

import java.util.ArrayList;

/**
 * الكلاس المسئول عن اظهار قائمة العنصر
 */
public class AppItemMenu implements View.OnClickListener {

	private Context context;
	private LinearLayout menu;
	private View viewContainer;
	private TextView titleTv;
	/**
	 * Set by createMenu and read by every click action.
	 */
	private DesktopItem viewItem;
	private FolderItemClickListener onViewItemClickListener;


	public AppItemMenu(Context context, FolderItemClickListener onViewItemClickListener) {
		this.context = context;
		this.onViewItemClickListener = onViewItemClickListener;

		viewContainer = LayoutInflater.from(context).inflate(
				R.layout.popup_menu, null, false);
		menu = viewContainer.findViewById(R.id.menu_container);
		LinearLayout ll_main = viewContainer.findViewById(R.id.ll_main);
		titleTv = viewContainer.findViewById(R.id.item_lable);

		ll_main.setOnClickListener(this);
		// Tag -1 marks a tap on the background rather than a row; onClick sends it to the app info
		// screen.
		ll_main.setTag(-1);
		menu.removeAllViews();
	}

	private void changeIcon(){
		// The icon chooser opens only when a package name is set and MainActivity holds theme
		// icons; otherwise a toast asks the user to apply a theme.
		if(AppUtils.getPkgName(context) != null && ((MainActivity)context).themeAppIcons.size() > 0) {
			new IconChooserDialog(context, viewItem).showDialog();
		}else {
			Toast.makeText(context, context.getString(R.string.apply_theme_first), Toast.LENGTH_LONG).show();
		}
	}

	private ArrayList<MenuEntry> getAppMenu(){
		ArrayList<MenuEntry> menuEntries = new ArrayList<>();

		// The array index becomes the row tag, so this order must match the switch in onClick: 0
		// open, 1 remove, 2 uninstall, 3 change icon.
		int[] iconIds = new int[]{
				R.drawable.folder_icon,
				R.drawable.remove,
				R.drawable.uninstall,
				R.drawable.theme_black
		};

		for (int i = 0; i < iconIds.length; i++) {
			MenuEntry menuEntry = new MenuEntry();
			if(i == 0){
				menuEntry.label= context.getString(R.string.open);
				menuEntry.icon = iconIds[i];
			}else if(i == 1){
				menuEntry.label = context.getString(R.string.remove);
				menuEntry.icon = iconIds[i];
			}else if(i == 2){
				menuEntry.label = context.getString(R.string.uninstall);
				menuEntry.icon = iconIds[i];
			}else if(i == 3){
				menuEntry.label = context.getString(R.string.change_foler_icon);
				menuEntry.icon = iconIds[i];
			}
			menuEntries.add(menuEntry);
		}
		return menuEntries;
	}

	/**
	 * Unlike PromotedAppMenu, this passes an empty string as the second argument.
	 */
	private void open(){
		((MainActivity)context).onItemClickListener(
				new LauncherItem(viewItem.label, true, R.drawable.transparent, viewItem.pkg, false), ""
		);
	}


	/**
	 * Deletes the database record and turns the item into an "AppEmpty" placeholder in place. It
	 * recycles and clears the icon bitmap, then notifies the listener with (0,0).
	 */
	private void removeItem(){
		DesktopItemRecord.deleteItem(viewItem);
		viewItem.type = "AppEmpty";
		if (viewItem.icon != null) {
			viewItem.icon.recycle();
			viewItem.icon = null;
		}

		onViewItemClickListener.onItemClick(0,0);

	}

	private void startInfoActivity(String pkgName) {
		try {
			// Tries the app's own details screen first; if starting it throws, the catch opens the
			// general app list instead.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("package:" + pkgName));
			context.startActivity(intent);
		} catch (Exception ex) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			context.startActivity(intent);
		}

	}


	private void unInstallApp(){
		((MainActivity)context).appToBeDeletedPkg = viewItem.pkg;
		((MainActivity)context).uninstallApp(viewItem.pkg);
	}

	public void createMenu(DesktopItem aItem) {
		this.viewItem = aItem;
		titleTv.setText(aItem.label);
		ArrayList<MenuEntry> menuEntries = getAppMenu();
		// Rows are appended without clearing, so hideMenu must run between two createMenu calls.
		for (int i = 0; i < menuEntries.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = null;
			// With four entries, indexes 0 to 2 use the normal row layout and index 3 uses the
			// last-row layout.
			if (i < menuEntries.size() - 1)
				view = inflater.inflate(
						R.layout.popup_menu_row, null, false);
			else
				view = inflater.inflate(
						R.layout.popup_menu_row_last, null, false);
			TextView itemTextView = view.findViewById(R.id.item_text);
			itemTextView.setText(menuEntries.get(i).label);
			View v = view.findViewById(R.id.item_image);
			v.setBackgroundResource(menuEntries.get(i).icon);
			menu.addView(view);
			// The divider is hidden only on the final row.
			if(i == menuEntries.size() - 1)
				view.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
			view.setTag(i);
			view.setOnClickListener(this);
		}
	}

	public View getMenu() {
		return viewContainer;
	}


	public void hideMenu() {
		menu.removeAllViews();
		viewContainer.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// A -1 tag means the background was tapped; any other tag is an entry index.
		if((int)v.getTag() != -1){

			switch ((int)v.getTag()){
				case 0:
					// Opens the item
					open();
					break;
				case 1:
					// Removes the item from Database and Transform it ot Empty PlaceHolder Item
					removeItem();
					break;
				case 2:
					unInstallApp();
					break;
				case 3:
					changeIcon();
					break;
			}

		}else {
			startInfoActivity(viewItem.pkg);
		}

		// Runs after every tap, including the background one, so the rows are cleared each time.
		hideMenu();

	}

	public void showMenu(int x, int y) {
		viewContainer.setVisibility(View.VISIBLE);

		// The coordinates are used as given and place the container inside its parent.
		viewContainer.setX(x);
		viewContainer.setY(y);
	}
}
