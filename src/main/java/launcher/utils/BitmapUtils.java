/*
 * Reads go through getData, which maps each stored DesktopItemRecord to a new DesktopItem that
 * carries the row id in mID. Writes go through insert for new rows and updateDBItem for existing
 * ones, and both end in record.save. addItems fills the free slots that
 * DesktopItemRecord.getEmptySlots reports instead of appending rows, and lays out the grid first
 * only when the folder has no rows, so the first call fixes a folder's grid size. Every method
 * works on the ActiveAndroid tables directly; nothing is cached here.
 */
package launcher.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.activeandroid.Query;
import com.dranelio.ios13.FileExplorerApp;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;
import java.util.List;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;

/**
 * Moves desktop items between the screen (DesktopItem) and the database (DesktopItemRecord), keeps
 * the desktop's grid of slots (the R.array.grid_size entry at PreferenceUtils.getGridPos, such as
 * "4 x 5"), and turns drawables into the bitmaps the desktop draws.
 */
public final class BitmapUtils {

    public static int convertDpToPixel(Context context, float dp) {
        // dp times screen density, rounded: 48 dp is 96 px at density 2.0 and 72 px at density
        // 1.5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The drawable at its own size, in full colour or, to halve the memory, in ARGB_4444. */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, boolean fullColour) {
        // Math.max(1, ...) keeps the bitmap at least 1 x 1, since colour and shape drawables
        // report -1 as their intrinsic size and createBitmap rejects sizes of zero or below.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                fullColour ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap so the drawable fills it; without bounds it would draw
        // into an empty rect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Drawable resId of the installed package pkg (a theme); Resources.NotFoundException if there is none. */
    public static Drawable getBitmapFromPKG(Context context, String pkg, int resId) {
        try {
            // Only the package lookup failure is turned into NotFoundException; an unknown resId
            // raises that same exception from getDrawable, so callers catch a single type.
            return context.getPackageManager().getResourcesForApplication(pkg).getDrawable(resId);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Resources.NotFoundException("package " + pkg + " is not installed");
        }
    }

    /** The items stored under parentFolder, by Id ("ASC" or "DESC"), each knowing its record's id. */
    public static ArrayList<DesktopItem> getData(String parentFolder, String order) {
        ArrayList<DesktopItem> items = new ArrayList<>();
        for (DesktopItemRecord record : DesktopItemRecord.getAll(parentFolder, order)) {
            items.add(toItem(record));
        }
        return items;
    }

    public static ArrayList<DesktopItem> getWidgetsData() {
        return getData("Widgets", "ASC");
    }

    /**
     * Puts the items into the free slots of parentFolder, lowest Id first, laying out an empty grid
     * of the chosen size when parentFolder has none. False when not every item found a free slot;
     * those that did are stored.
     */
    public static boolean addItems(ArrayList<DesktopItem> items, String parentFolder) {
        // The grid is laid out only when parentFolder has no rows at all, so a folder that has any
        // rows keeps its size even after the grid preference changes.
        if (DesktopItemRecord.getAll(parentFolder, "ASC").isEmpty()) {
            Context context = FileExplorerApp.getInstance();
            // An entry such as "4 x 5" splits on " x " into "4" and "5", giving 20 slots; an entry
            // in any other form throws NumberFormatException.
            String[] size = context.getResources().getStringArray(R.array.grid_size)[PreferenceUtils.getGridPos(context)].split(" x ");
            int slots = Integer.parseInt(size[0]) * Integer.parseInt(size[1]);
            for (int i = 0; i < slots; i++) {
                insert(new DesktopItem("", "AppEmpty", "transparent", ""), parentFolder);
            }
        }
        // Read after the layout step, so a grid made just now is counted.
        List<DesktopItemRecord> free = DesktopItemRecord.getEmptySlots(parentFolder);
        // Items and slots pair up by index, the i-th item taking the i-th free slot: 18 items in
        // an empty 4 x 5 grid take 18 slots and leave 2, and a later call with 3 items fills those
        // 2 and drops the third.
        for (int i = 0; i < items.size() && i < free.size(); i++) {
            updateDBItem(free.get(i), items.get(i));
        }
        // With 3 items and 2 free slots this is false, although the first two items were stored.
        return items.size() <= free.size();
    }

    /** Stores each item in the folder its parentFolder names. */
    public static void addItemsToFolder(ArrayList<DesktopItem> items) {
        for (DesktopItem item : items) {
            // Each item's own parentFolder chooses the folder, and a null value is stored as it
            // is.
            insert(item, item.parentFolder);
        }
    }

    public static void addToFolder(String folderName, DesktopItem item) {
        insert(item, folderName);
    }

    public static void saveWidgets(ArrayList<DesktopItem> widgets) {
        for (DesktopItem widget : widgets) {
            insert(widget, "Widgets");
        }
    }

    /** Shows the item in the record's place: what the item holds, keeping the record's folder and position. */
    public static void updateDBItem(DesktopItemRecord record, DesktopItem item) {
        // Only content fields are copied; parentFolder, the four positions, icon, view and mID
        // stay as the record has them, which is how an item placed into a free slot takes that
        // slot's place.
        record.label = item.label;
        record.type = item.type;
        record.pkg = item.pkg;
        record.infoName = item.infoName;
        record.themePackage = item.themePackage;
        record.themeResIdName = item.themeResIdName;
        record.resIdName = item.resIdName;
        record.url = item.url;
        record.time = item.time;
        record.useMask = item.useMask;
        record.useTheme = item.useTheme;
        record.isHidden = item.isHidden;
        record.isSystemWidget = item.isSystemWidget;
        record.widgetId = item.widgetId;
        record.noti_count = item.noti_count;
        record.folderIconIndex = item.folderIconIndex;
        record.notiColor = item.notiColor;
        // save inserts the row when it is new and updates it otherwise, so insert and the slot
        // filling in addItems share this path.
        record.save();
    }

    /** Un-places every item of parentFolder (positions -1), so the view lays them out by slot again. */
    public static void setDefaultPositions(String parentFolder, String order) {
        for (DesktopItemRecord record : DesktopItemRecord.getAll(parentFolder, order)) {
            record.xP = -1;
            record.yP = -1;
            record.xL = -1;
            record.yL = -1;
            record.save();
        }
    }

    /** Gives the items labelled label of that type the theme's icon iconName. */
    public static void updateItem(String themePackage, String iconName, String label, String type) {
        // Matches rows by label and type together, for any type, not only folders.
        setThemeIcon(DesktopItemRecord.getFolderByLabel(label, type), themePackage, iconName);
    }

    /** Gives every item of that type (the folders) the theme's icon iconName. */
    public static void updateFolderIcon(String themePackage, String iconName, String type) {
        // Every row of that type changes, in every folder.
        setThemeIcon(Query.select(DesktopItemRecord.class, "type = ?", null, type), themePackage, iconName);
    }

    /** The promoted app's icon: replaces the one in parentFolder, or takes a free slot when there is none. */
    public static void addUpdateAdItem(DesktopItem item, String parentFolder) {
        List<DesktopItemRecord> ads = DesktopItemRecord.getAdsItem(parentFolder);
        // A first promoted item goes through addItems like any new icon; if no free slot is left,
        // nothing is stored.
        if (ads.isEmpty()) {
            ArrayList<DesktopItem> items = new ArrayList<>();
            items.add(item);
            addItems(items, parentFolder);
        } else {
            // Only the first promoted row is replaced, keeping its folder and position; any
            // further rows keep their content.
            updateDBItem(ads.get(0), item);
        }
    }

    private static void setThemeIcon(List<DesktopItemRecord> records, String themePackage, String iconName) {
        for (DesktopItemRecord record : records) {
            record.themePackage = themePackage;
            record.themeResIdName = iconName;
            record.useTheme = true;
            // useMask is switched off with every theme icon set here, whatever its value was
            // before.
            record.useMask = false;
            record.save();
        }
    }

    /** A new row for the item under parentFolder, at the item's position. */
    private static void insert(DesktopItem item, String parentFolder) {
        DesktopItemRecord record = new DesktopItemRecord();
        // Unlike updateDBItem, insert takes the positions from the item, so a new row stays at -1
        // (not placed) unless the item was already placed.
        record.parentFolder = parentFolder;
        record.xP = item.xP;
        record.yP = item.yP;
        record.xL = item.xL;
        record.yL = item.yL;
        updateDBItem(record, item);
    }

    private static DesktopItem toItem(DesktopItemRecord record) {
        DesktopItem item = new DesktopItem();
        // The id that save gave the row; every record passed in here comes from getAll, so it has
        // one.
        item.mID = record.getId();
        item.label = record.label;
        item.type = record.type;
        item.pkg = record.pkg;
        item.infoName = record.infoName;
        item.parentFolder = record.parentFolder;
        item.themePackage = record.themePackage;
        item.themeResIdName = record.themeResIdName;
        item.resIdName = record.resIdName;
        item.url = record.url;
        item.time = record.time;
        item.useMask = record.useMask;
        item.useTheme = record.useTheme;
        item.isHidden = record.isHidden;
        item.isSystemWidget = record.isSystemWidget;
        item.widgetId = record.widgetId;
        item.noti_count = record.noti_count;
        item.folderIconIndex = record.folderIconIndex;
        item.notiColor = record.notiColor;
        item.xP = record.xP;
        item.yP = record.yP;
        item.xL = record.xL;
        item.yL = record.yL;
        return item;
    }
}
