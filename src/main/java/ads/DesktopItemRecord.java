/*
 * Maps launcher items to one ActiveAndroid table and gives the rest of the launcher static lookups
 * and edits on it. Every finder except getAll goes through find, so their results share the
 * ascending Id order. Deletions by item, package or folder go through the instance remove, which
 * blanks desktop rows and deletes the others, while removeWidget and deleteAllDesktopItems delete
 * rows directly. Position and theme changes are raw UPDATE statements whose table name is read
 * from ActiveAndroid's cache on each call.
 */
package ads;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.Query;
import com.activeandroid.annotation.Table;

import java.util.List;

import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

/**
 * The stored form of a DesktopItem. The desktop is a grid of these rows under parentFolder
 * "Desktop", one per slot in Id order, a free slot being of type "AppEmpty"; an app in a folder is
 * a row whose parentFolder is the folder's label, and a launcher widget a row under "Widgets".
 * Removing something from the desktop frees its slot; removing it from a folder or the widgets
 * deletes its row.
 */
@Table(name = "DesktopItemRecord")
public class DesktopItemRecord extends TableTruncator {
    /**
     * Shared sort clause; for desktop rows ascending Id is slot order, so lists from find can be
     * read as the grid in slot order.
     */
    private static final String BY_ID = "Id ASC";

    @Column public String label;
    /**
     * Values used here are AppEmpty, AppIcon, AppAdIcon, AppFolderIcon and AppWidget, and the
     * finders match them as exact strings.
     */
    @Column public String type;
    @Column public String pkg;
    @Column public String infoName;
    /**
     * Either Desktop, Widgets, or the label of the folder the row sits in; remove and
     * deleteAppFolder key on it.
     */
    @Column public String parentFolder;
    @Column public String themePackage;
    /**
     * Null means the item has no theme icon of its own, which is the condition setMaskForIcons
     * tests.
     */
    @Column public String themeResIdName;
    @Column public String resIdName;
    @Column public String url;
    @Column public String time;
    @Column public boolean useMask;
    @Column public boolean useTheme;
    @Column public boolean isHidden;
    @Column public boolean isSystemWidget;
    /**
     * Matched by removeWidget after the int is turned into a string.
     */
    @Column public int widgetId;
    @Column public int noti_count;
    @Column public int folderIconIndex;
    /**
     * Written by AppIconNotiColorListener from an icon's palette.
     */
    @Column public int notiColor;
    /**
     * Portrait position; updateItemPortrait rewrites only this pair and leaves xL and yL as they
     * were.
     */
    @Column public int xP;
    @Column public int yP;
    @Column public int xL;
    @Column public int yL;

    /**
     * Args bind to the ? marks in order, so their count must match the placeholders in where.
     */
    private static List<DesktopItemRecord> find(String where, String... args) {
        return Query.select(DesktopItemRecord.class, where, BY_ID, args);
    }

    /**
     * Resolved through ActiveAndroid's Cache, which needs ActiveAndroid.initialize from
     * FileExplorerApp.onCreate to have run first.
     */
    private static String table() {
        return Cache.getTableInfo(DesktopItemRecord.class).getTableName();
    }

    /** A desktop row becomes a free slot in its place; any other row is deleted. */
    private void remove() {
        // Calling equals on the constant means a null parentFolder takes the delete branch instead
        // of throwing.
        if ("Desktop".equals(parentFolder)) {
            // The row is not deleted; a blank AppEmpty item goes to BitmapUtils.updateDBItem, so
            // the slot keeps its Id and therefore its place in the Id-ordered grid.
            BitmapUtils.updateDBItem(this, new DesktopItem("", "AppEmpty", "transparent", ""));
        } else {
            delete();
        }
    }

    public static List<DesktopItemRecord> getItemByLabel(String label, String parentFolder) {
        // Every match is returned, so a label used twice under one parent gives several rows.
        return find("label = ? AND parentFolder = ?", label, parentFolder);
    }

    /** The rows of parentFolder by Id, order "ASC" or "DESC". */
    public static List<DesktopItemRecord> getAll(String parentFolder, String order) {
        // Anything other than exactly DESC, null included, falls back to ascending.
        return Query.select(DesktopItemRecord.class, "parentFolder = ?", "DESC".equals(order) ? "Id DESC" : BY_ID, parentFolder);
    }

    public static List<DesktopItemRecord> getFolderByLabel(String label, String type) {
        // Not limited to one parent; deleteAppFolder passes AppFolderIcon as the type.
        return find("label = ? AND type = ?", label, type);
    }

    public static List<DesktopItemRecord> getEmptySlots(String parentFolder) {
        // Free slots come back in Id order, so the first entry is the lowest-numbered free slot.
        return find("parentFolder = ? AND type = ?", parentFolder, "AppEmpty");
    }

    public static List<DesktopItemRecord> getAdsItem(String parentFolder) {
        return find("parentFolder = ? AND type = ?", parentFolder, "AppAdIcon");
    }

    public static List<DesktopItemRecord> getAdItemByPkg(String pkg) {
        return find("pkg = ? AND type = ?", pkg, "AppAdIcon");
    }

    public static List<DesktopItemRecord> getItemByPkg(String label, String pkg, String parentFolder) {
        return find("label = ? AND pkg = ? AND parentFolder = ?", label, pkg, parentFolder);
    }

    public static void removeWidget(int widgetId) {
        // Deleted outright rather than through remove, and the id is compared as text: widget 7
        // matches the string 7.
        Query.delete(DesktopItemRecord.class, "type = ? AND widgetId = ?", "AppWidget", String.valueOf(widgetId));
    }

    /** Removes the row the item was loaded from (its mID). */
    public static void deleteItem(DesktopItem item) {
        // Id is unique, so this loop runs at most once; an mID with no row does nothing.
        for (DesktopItemRecord record : find("Id = ?", String.valueOf(item.mID))) {
            record.remove();
        }
    }

    public static void deleteItemByPkg(String pkg) {
        // Matches the package under every parent: a desktop icon becomes a free slot, while folder
        // and widget rows with that package are deleted.
        for (DesktopItemRecord record : find("pkg = ?", pkg)) {
            record.remove();
        }
    }

    /** Removes the folder and the apps inside it. */
    public static void deleteAppFolder(String label) {
        // The folder icon goes through remove, so on the desktop it leaves a free slot.
        for (DesktopItemRecord record : getFolderByLabel(label, "AppFolderIcon")) {
            record.remove();
        }
        // Contents are keyed only by the folder's label, so every row under that label goes,
        // whichever folder icon it sat under.
        Query.delete(DesktopItemRecord.class, "parentFolder = ?", label);
    }

    /** Deletes the whole desktop grid, free slots included; BitmapUtils.addItems lays out a new one. */
    public static void deleteAllDesktopItems() {
        // Unlike remove, this leaves no free slots behind, so the grid is empty until it is laid
        // out again.
        Query.delete(DesktopItemRecord.class, "parentFolder = ?", "Desktop");
    }

    public static void updateItemPortrait(DesktopItem item) {
        // Only the portrait pair is written. The row is picked by the item's mID, so an item with
        // no stored row changes nothing.
        ActiveAndroid.execSQL("UPDATE " + table() + " SET xP = ?, yP = ? WHERE Id = ?", item.xP, item.yP, item.mID);
    }

    /** App icons without a theme icon of their own are drawn on the theme's icon backdrop. */
    public static void setMaskForIcons() {
        // Folders, widgets and empty slots keep their flags, as do icons that already name a theme
        // icon.
        ActiveAndroid.execSQL("UPDATE " + table() + " SET useTheme = 1, useMask = 1 WHERE type = ? AND themeResIdName IS NULL", "AppIcon");
    }

    /** Drops every theme icon, so all items show their own icons again. */
    public static void setDefaultIcons() {
        // There is no WHERE clause, so every row under every parent is reset.
        ActiveAndroid.execSQL("UPDATE " + table() + " SET useTheme = 0, useMask = 0, themePackage = NULL, themeResIdName = NULL");
    }
}
