/*
 * Plain holder with public fields and chained constructors; BitmapUtils copies it field by field
 * to and from DesktopItemRecord rows, and views read and write its fields directly.
 */
package launcher.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * One cell of the desktop, a folder window or the widget layer as the screen holds it: what it
 * shows (type "AppIcon", "AppFolderIcon", "FileFolderIcon", "SystemIcon", "AppAdIcon",
 * "AppWidget" or "AppEmpty"), where it lives (parentFolder "Desktop", "Widgets" or a folder's
 * label) and its drawn icon. mID is the id of its stored DesktopItemRecord. Positions start at -1,
 * meaning "not placed yet", so the view gives the item its grid slot.
 */
public class DesktopItem {
    /**
     * Stays 0 until the item is read back from a stored row, when BitmapUtils.getData fills it
     * with the row's id.
     */
    public long mID;
    public String label;
    public String type;
    public String pkg;
    public String infoName;
    public String parentFolder;
    public String resIdName;
    public String themeResIdName;
    public String themePackage;
    public String url;
    public String time;
    public Bitmap icon;
    public View view;
    public int xP = -1;
    public int yP = -1;
    public int xL = -1;
    public int yL = -1;
    /**
     * Widget rows are removed by this value, not by their row id, as DataLayerTest checks.
     */
    public int widgetId;
    public int noti_count;
    public int notiColor;
    public int folderIconIndex;
    public boolean useMask;
    public boolean useTheme;
    public boolean isHidden;
    public boolean isSystemWidget;
    /**
     * Not stored: updateDBItem and toItem skip it, like icon, view and mID, so it exists only on
     * screen.
     */
    public boolean isDraging;

    public DesktopItem() {
    }

    /** An item drawn from the drawable named resIdName (system icons, folders, bundled app icons). */
    public DesktopItem(String label, String type, String resIdName, String pkg) {
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.pkg = pkg;
    }

    /**
     * Each longer constructor calls a shorter one first and then sets only the fields it adds; the
     * fields it skips keep Java defaults (null, 0, false), and the positions stay -1.
     */
    public DesktopItem(String label, String type, String resIdName, String pkg, int notiCount) {
        this(label, type, resIdName, pkg);
        this.noti_count = notiCount;
    }

    public DesktopItem(String label, String type, String resIdName, String pkg, boolean isHidden, int notiCount, int folderIconIndex) {
        this(label, type, resIdName, pkg, notiCount);
        this.isHidden = isHidden;
        this.folderIconIndex = folderIconIndex;
    }

    /**
     * The theme fields come as the same set that BitmapUtils.setThemeIcon writes together;
     * noti_count stays 0 in this form.
     */
    public DesktopItem(String label, String type, String resIdName, String pkg, boolean useTheme, boolean useMask, String themePackage, String themeResIdName) {
        this(label, type, resIdName, pkg);
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
    }

    /** An installed app, started through its activity infoName. */
    public DesktopItem(String label, String type, String pkg, String infoName, boolean isHidden) {
        this.label = label;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }

    public DesktopItem(String label, String type, String pkg, String infoName, boolean isHidden, int notiCount) {
        this(label, type, pkg, infoName, isHidden);
        this.noti_count = notiCount;
    }

    public DesktopItem(String label, String type, String pkg, String infoName, boolean isHidden, int notiCount, boolean useTheme, boolean useMask, String themePackage, String themeResIdName) {
        this(label, type, pkg, infoName, isHidden, notiCount);
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
    }
}
