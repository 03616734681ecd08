/*
 * Turns the stored desktop records into a drawn grid and routes touches to them. refreshAppGrid
 * loads the records into mViews. layoutCells runs again on every size change; it computes each
 * cell's xP and yP and the shared mViewSize, and lets setBitmapAndText replace the item's icon
 * with a cell-sized bitmap. onDraw and getItemAt read the same positions and size, so a tap hits
 * exactly the square that was drawn. onTouch stores the down point that onClick and onLongClick
 * later look up. Every overlay added goes into popups, so hideMenu can take all of them away at
 * once.
 */
package desktop.CustomViews;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.LauncherItem;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import app.folder.FolderWindow;
import app.listener.FolderItemClickListener;
import app.menu.AppItemMenu;
import app.menu.DesktopMenu;
import app.menu.FolderMenu;
import app.menu.ItemMenu;
import app.menu.PromotedAppMenu;
import app.menu.SystemIconMenu;
import app.menu.WallpaperMenu;
import app.menu.WidgetMenu;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;
import widget.BatteryWidget;
import widget.ClockWidget;
import widget.MusicWidget;
import widget.RamWidget;
import widget.SearchWidget;
import widget.StorageWidget;
import widget.WeatherWidget;

import java.util.ArrayList;

/**
 * The home screen. The "Desktop" records fill the cells of the chosen grid size in their stored
 * order, column by column from the top left, and are drawn as icons with labels; the launcher
 * widgets are child views placed by their margins. A tap opens an item, a long press opens the
 * menu for the item's type, or the desktop menu on an empty cell. The menus and the folder window
 * are child views too, laid over the icons until the next tap.
 */
public class DesktopView extends FrameLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener, FolderItemClickListener {

    /**
     * The records in stored order. List position decides the cell, and after layout each item
     * holds its position and its rendered cell bitmap.
     */
    public ArrayList<DesktopItem> mViews = new ArrayList<>();
    /**
     * Icon given to every "AppAdIcon" record at layout; while it is null, such records get no icon
     * and are neither drawn nor hit.
     */
    public Bitmap adsBitmap;
    /**
     * The latest app menu; hideMenu removes it by this reference as well as through popups.
     */
    public AppItemMenu contexMenu;
    public WallpaperMenu wallpaperMenu;
    public WidgetMenu widgetsMenu;

    /**
     * Set only by a long press on an empty cell; the wallpaper and widgets submenus place
     * themselves beside it.
     */
    private DesktopMenu desktopMenu;
    /**
     * Every overlay now shown. onClick checks it to decide whether a tap only closes things, and
     * hideMenu empties it.
     */
    private final ArrayList<View> popups = new ArrayList<>();
    /**
     * Widget views currently added, so refreshWidgets can detach them before adding them again.
     */
    private final ArrayList<View> widgetViews = new ArrayList<>();

    private final Context mContext;
    /**
     * Backdrop for masked icons; null turns masking off in setBitmapAndText.
     */
    private Bitmap iconBg;
    private final Paint mTextPaint;
    private final Paint mBadgePaint;
    private final int textYOffset;
    /**
     * Height kept below each icon for its label: the text size plus a gap above and below.
     */
    private final int labelRoom;
    /**
     * Side of an icon's square cell bitmap in pixels, set by layoutCells; it is 0 until the view
     * has a size.
     */
    private int mViewSize;
    /**
     * Two thirds of mViewSize: the side the icon itself is scaled to inside its square.
     */
    private int iconScaledSize;
    private final int maxTextLength = 11;
    /**
     * Down point of the current gesture, read by onClick and onLongClick because those callbacks
     * carry no coordinates.
     */
    private final int[] lastTouchDownXY = new int[2];

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // FrameLayout skips onDraw by default; without this line the icons would never be drawn.
        setWillNotDraw(false);
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(BitmapUtils.convertDpToPixel(context, 11));
        mTextPaint.setColor(Color.WHITE);
        // A dark shadow keeps white labels readable on light wallpapers.
        mTextPaint.setShadowLayer(BitmapUtils.convertDpToPixel(context, 2), 0, BitmapUtils.convertDpToPixel(context, 1), Color.BLACK);
        mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgePaint.setTextSize(BitmapUtils.convertDpToPixel(context, 10));
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
        textYOffset = BitmapUtils.convertDpToPixel(context, 5);
        // If convertDpToPixel gives 33 px for the text and 15 px for the gap, 33 + 2 × 15 = 63 px
        // are kept for the label.
        labelRoom = (int) mTextPaint.getTextSize() + 2 * textYOffset;
    }

    /**
     * Popups added without layout params (FolderView adds its app menu so) take their own size.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cells depend on the view's size, so they are recomputed on every size change, including
        // the first one.
        layoutCells();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Icons are drawn in list order; child views such as widgets and menus draw after this, on
        // top of the icons.
        for (int i = 0; i < mViews.size(); i++) {
            DesktopItem item = mViews.get(i);
            // Removed items are recycled and nulled by the menus; a recycled bitmap throws when drawn.
            if (item.icon != null && !item.icon.isRecycled()) {
                canvas.drawBitmap(item.icon, item.xP, item.yP, null);
                drawText(canvas, item);
                if (item.noti_count > 0) {
                    drawBadge(canvas, item);
                }
            }
        }
    }

    /**
     * Labels of 11 or more characters are cut to 9 and given "..", centred under the icon.
     */
    private void drawText(Canvas canvas, DesktopItem item) {
        String label = item.label;
        if (label.length() >= maxTextLength) {
            // For example, "Calculator Pro" (14 characters) becomes "Calculato.."; a 10-character
            // label is drawn whole.
            label = label.substring(0, maxTextLength - 2).trim() + "..";
        }
        // Centres the label on the square; a label wider than the square gets a negative margin
        // and overhangs on both sides.
        int xMargin = (mViewSize - (int) mTextPaint.measureText(label)) / 2;
        // The y value is the text baseline, textYOffset below the square's bottom edge.
        canvas.drawText(label, item.xP + xMargin, item.yP + mViewSize + textYOffset, mTextPaint);
    }

    /**
     * The unread count in a circle of the icon's notification colour at its top right corner.
     */
    private void drawBadge(Canvas canvas, DesktopItem item) {
        // The text size doubles as the radius, so the circle's right edge meets the square's right
        // edge and its top meets the square's top.
        float radius = mBadgePaint.getTextSize();
        float cx = item.xP + mViewSize - radius;
        float cy = item.yP + radius;
        mBadgePaint.setColor(item.notiColor != 0 ? item.notiColor : Color.RED);
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        mBadgePaint.setColor(Color.BLACK);
        // Lowering the baseline by a third of the radius below the centre roughly centres the
        // digits in the circle.
        canvas.drawText(String.valueOf(item.noti_count), cx, cy + radius / 3, mBadgePaint);
    }

    /**
     * Reloads the "Desktop" records, one a cell with "AppEmpty" for a free cell, and the widgets,
     * and draws them again.
     */
    public void refreshAppGrid() {
        // The loaded list replaces the old one whole, so every position and bitmap must be laid
        // out again.
        mViews = BitmapUtils.getData("Desktop", "ASC");
        layoutCells();
        refreshWidgets();
    }

    /**
     * Columns and rows of the grid chosen in the settings: an entry of R.array.grid_size such as
     * "4 x 5" is 4 columns of 5 rows upright, and 5 columns of 4 rows on its side.
     */
    private int[] getGridSize() {
        String[] size = getResources().getStringArray(R.array.grid_size)[PreferenceUtils.getGridPos(mContext)].split(" x ");
        int columns = Integer.parseInt(size[0].trim());
        int rows = Integer.parseInt(size[1].trim());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Swapped, so "4 x 5" gives 5 columns of 4 rows.
            return new int[]{rows, columns};
        }
        return new int[]{columns, rows};
    }

    /**
     * Gives each cell its place and its icon for this view's size; cells past the grid (left
     * from a larger grid) get none and are not drawn. Runs again once the view has a size.
     */
    private void layoutCells() {
        // Before the first layout the size is 0 and every cell would be 0 px; onSizeChanged calls
        // this again once there is a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int[] grid = getGridSize();
        // For example, 1080 × 1800 px with a 4 x 5 grid gives cells of 270 × 360. With labelRoom
        // 63, mViewSize = min(270, 297) = 270 and iconScaledSize = 180.
        int cellWidth = getWidth() / grid[0];
        int cellHeight = getHeight() / grid[1];
        mViewSize = Math.min(cellWidth, cellHeight - labelRoom);
        iconScaledSize = mViewSize * 2 / 3;
        for (int i = 0; i < mViews.size(); i++) {
            DesktopItem item = mViews.get(i);
            if (i < grid[0] * grid[1]) {
                // Cells fill column by column: with 5 rows, i = 7 is column 1, row 2. In the
                // example that gives x = 270 + 0 = 270 and y = 720 + (360 − 270 − 63) / 2 = 733.
                item.xP = (i / grid[1]) * cellWidth + (cellWidth - mViewSize) / 2;
                item.yP = (i % grid[1]) * cellHeight + (cellHeight - mViewSize - labelRoom) / 2;
                setBitmapAndText(item);
            } else {
                // Clearing the icon keeps onDraw and getItemAt from using an item that has no
                // cell.
                item.icon = null;
            }
        }
        // Redraws with the new positions and bitmaps.
        invalidate();
    }

    /**
     * Renders the item's icon into a square cell bitmap and stores it on the item: an app's own or
     * theme icon, the promoted app's downloaded adsBitmap, or the named drawable (theme drawable
     * when set) of a system icon or folder. An item without an icon keeps none and is not drawn.
     */
    public DesktopItem setBitmapAndText(DesktopItem mDesktopItem) {
        // The type string picks where the source icon comes from; an unlisted type keeps whatever
        // icon it already has.
        switch (mDesktopItem.type) {
            case "AppIcon":
                mDesktopItem.icon = getThemeIcon(mDesktopItem);
                if (mDesktopItem.icon == null) {
                    // The first-run apps (WhatsApp, YouTube, Google) carry a bundled icon's name.
                    mDesktopItem.icon = mDesktopItem.resIdName != null ? getOwnIcon(mDesktopItem.resIdName) : null;
                    if (mDesktopItem.icon == null) {
                        // Last fallback: the icon obtained through AppUtils for the item.
                        mDesktopItem.icon = AppUtils.getAppsBitmap(mContext, mDesktopItem);
                    }
                    // An app without its theme icon is put on the theme's icon backdrop.
                    if (mDesktopItem.useTheme) {
                        mDesktopItem.useMask = true;
                    }
                }
                break;
            case "AppAdIcon":
                // A shared bitmap, read again on every layout.
                mDesktopItem.icon = adsBitmap;
                break;
            case "SystemIcon":
            case "FileFolderIcon":
            case "AppFolderIcon":
                mDesktopItem.icon = getThemeIcon(mDesktopItem);
                if (mDesktopItem.icon == null) {
                    mDesktopItem.icon = getOwnIcon(mDesktopItem.resIdName);
                }
                break;
            default:
                break;
        }

        if (mDesktopItem.icon != null) {
            Bitmap cellBitmap = Bitmap.createBitmap(mViewSize, mViewSize, Bitmap.Config.ARGB_8888);
            Bitmap icon;
            // Masking needs both a backdrop and the item's flag; otherwise the icon is only
            // scaled.
            if (iconBg != null && mDesktopItem.useMask) {
                icon = getMask(mDesktopItem.icon);
            } else {
                icon = Bitmap.createScaledBitmap(mDesktopItem.icon, iconScaledSize, iconScaledSize, true);
            }
            // Centred: with mViewSize 270 and iconScaledSize 180, the icon sits 45 px in from each
            // side.
            new Canvas(cellBitmap).drawBitmap(icon, (mViewSize - iconScaledSize) / 2, (mViewSize - iconScaledSize) / 2, null);
            // The item's icon becomes the finished square, which onDraw draws at xP, yP; the
            // listed types fetch their source again on the next layout.
            mDesktopItem.icon = cellBitmap;
        }
        return mDesktopItem;
    }

    /**
     * The drawable of this app named name, or null when there is none.
     */
    private Bitmap getOwnIcon(String name) {
        return BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(name, "drawable", mContext.getPackageName()));
    }

    /**
     * The item's drawable from its theme package, or null when it uses no theme or the theme has
     * no drawable of that name.
     */
    private Bitmap getThemeIcon(DesktopItem item) {
        // Items not set to use a theme, or lacking a theme drawable name or package, go straight
        // to the fallbacks.
        if (!item.useTheme || item.themeResIdName == null || item.themePackage == null || item.themePackage.equals("")) {
            return null;
        }
        try {
            // Throws NameNotFoundException when the theme package is not installed; it is caught
            // below and null is returned.
            Resources res = mContext.getPackageManager().getResourcesForApplication(item.themePackage);
            int icon = res.getIdentifier(item.themeResIdName, "drawable", item.themePackage);
            // getIdentifier gives 0 when the theme has no drawable of that name.
            if (icon > 0) {
                return BitmapUtils.drawableToBitmap(mContext, BitmapUtils.getBitmapFromPKG(mContext, item.themePackage, icon), true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The icon shrunk by 18dp and centred on the theme's icon backdrop, both at the icon size.
     */
    private Bitmap getMask(Bitmap workingBitmap) {
        // On a density-3 screen this is 54 px: a 180 px backdrop holds a 126 px icon drawn 27 px
        // in from each side.
        int factor = BitmapUtils.convertDpToPixel(mContext, 18);
        // The copy is mutable, which Canvas needs, and it leaves iconBg itself unchanged.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(iconBg, iconScaledSize, iconScaledSize, true).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap icon = Bitmap.createScaledBitmap(workingBitmap, iconScaledSize - factor, iconScaledSize - factor, true);
        new Canvas(resultBitmap).drawBitmap(icon, factor / 2, factor / 2, null);
        return resultBitmap;
    }

    public void setIconBg(Bitmap iconBg) {
        // Only cells laid out afterwards use the new backdrop; refreshAppGrid applies it to every
        // cell.
        this.iconBg = iconBg;
    }

    public Bitmap getIconBg() {
        return iconBg;
    }

    /**
     * Puts the launcher widgets of the "Widgets" records (ids 10001 to 10007) on the desktop at
     * their stored places, under any open menu. A widget the activity already holds keeps its view,
     * so a music widget keeps playing.
     */
    public void refreshWidgets() {
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        // Detaching comes first because the activity's widgets are reused, and a view can't be
        // added while it still has a parent.
        for (View view : widgetViews) {
            removeView(view);
        }
        widgetViews.clear();
        ArrayList<DesktopItem> widgets = BitmapUtils.getWidgetsData();
        for (int i = 0; i < widgets.size(); i++) {
            DesktopItem widget = widgets.get(i);
            View view = getWidgetView(widget.widgetId);
            if (view != null) {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Each record stores one place per orientation.
                lp.leftMargin = portrait ? widget.xP : widget.xL;
                lp.topMargin = portrait ? widget.yP : widget.yL;
                // Touches on a widget stay on it instead of reaching the icons beneath.
                view.setClickable(true);
                // Index 0 puts widgets before the menus in child order; children still draw after
                // onDraw, so a widget covers any icon beneath it.
                addView(view, 0, lp);
                widgetViews.add(view);
            }
        }
    }

    /**
     * The view of the launcher widget with this id, made once; null for a system widget's id.
     */
    private View getWidgetView(int widgetId) {
        // The desktop must sit in a MainActivity; the cast fails in any other context.
        MainActivity activity = (MainActivity) mContext;
        switch (widgetId) {
            case 10001:
                return (activity.clockWidget != null ? activity.clockWidget : new ClockWidget(mContext)).getViewContainer();
            case 10002:
                return (activity.batteryWidget != null ? activity.batteryWidget : new BatteryWidget(mContext)).getViewContainer();
            case 10003:
                return (activity.storageWidget != null ? activity.storageWidget : new StorageWidget(mContext)).getViewContainer();
            case 10004:
                return (activity.weatherWidget != null ? activity.weatherWidget : new WeatherWidget(mContext)).getViewContainer();
            case 10005:
                return (activity.ramWidget != null ? activity.ramWidget : new RamWidget(mContext)).getViewContainer();
            case 10006:
                return (activity.searchWidget != null ? activity.searchWidget : new SearchWidget(mContext)).getViewContainer();
            case 10007:
                return (activity.mMusicWidget != null ? activity.mMusicWidget : new MusicWidget(mContext)).getViewContainer();
            default:
                return null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down point is kept, so later moves don't change which item a click or long
            // press picks.
            lastTouchDownXY[0] = (int) event.getX();
            lastTouchDownXY[1] = (int) event.getY();
        }
        // The view's own handling goes on and fires onClick and onLongClick, which read this point.
        return false;
    }

    /**
     * A tap with a menu or the folder window open only closes it; otherwise it opens the item
     * under the finger as its menu's "Open" does.
     */
    @Override
    public void onClick(View v) {
        // Read before hideMenu runs, because hideMenu clears popups.
        boolean popupShown = false;
        for (View popup : popups) {
            popupShown |= popup.getVisibility() == View.VISIBLE;
        }
        hideMenu();
        DesktopItem item = getItemAt(lastTouchDownXY[0], lastTouchDownXY[1]);
        // A tap that closed a popup doesn't also open what lies beneath it.
        if (popupShown || item == null) {
            return;
        }
        MainActivity activity = (MainActivity) mContext;
        switch (item.type) {
            case "AppIcon":
                activity.onItemClickListener(new LauncherItem(item.label, true, item.pkg, item.infoName, false), "");
                break;
            case "SystemIcon":
                activity.onItemClickListener(new LauncherItem(item.label, false, R.drawable.transparent, item.pkg, false), "");
                break;
            case "FileFolderIcon":
                activity.onItemClickListener(new LauncherItem(item.label, false, R.drawable.dir_icon, item.pkg, false), "");
                break;
            case "AppAdIcon":
                // The promoted app's day count goes along, so a failed launch offers to install it.
                activity.onItemClickListener(new LauncherItem(item.label, true, R.drawable.transparent, item.pkg, false), item.time);
                break;
            case "AppFolderIcon":
                // Folders open inside this view rather than through the activity.
                createFolderWindow(item.label);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the menu of the item under the finger, or the desktop menu on an empty cell.
     */
    @Override
    public boolean onLongClick(View v) {
        // Any open menu closes first, so only one set of popups is shown.
        hideMenu();
        DesktopItem item = getItemAt(lastTouchDownXY[0], lastTouchDownXY[1]);
        if (item == null) {
            desktopMenu = new DesktopMenu(mContext, this);
            desktopMenu.createMenu();
            // Passing the touch x as xLeft makes a menu too wide for the right side end at the
            // finger instead.
            int[] xy = addPopup(desktopMenu.getMenu(), lastTouchDownXY[0], lastTouchDownXY[1], lastTouchDownXY[0]);
            desktopMenu.showMenu(xy[0], xy[1]);
            return true;
        }
        // Beside the icon: to its right, or to its left near the right edge.
        int x = item.xP + mViewSize;
        int y = item.yP;
        int[] xy;
        switch (item.type) {
            case "AppIcon":
                contexMenu = new AppItemMenu(mContext, this);
                contexMenu.createMenu(item);
                // xLeft is the icon's left edge, so a flipped menu ends where the icon begins.
                xy = addPopup(contexMenu.getMenu(), x, y, item.xP);
                contexMenu.showMenu(xy[0], xy[1]);
                break;
            case "SystemIcon":
                SystemIconMenu systemIconMenu = new SystemIconMenu(mContext, this);
                systemIconMenu.createMenu(item);
                xy = addPopup(systemIconMenu.getMenu(), x, y, item.xP);
                systemIconMenu.showMenu(xy[0], xy[1]);
                break;
            case "FileFolderIcon":
                ItemMenu itemMenu = new ItemMenu(mContext);
                itemMenu.createMenu(item);
                xy = addPopup(itemMenu.getMenu(), x, y, item.xP);
                itemMenu.showMenu(xy[0], xy[1]);
                break;
            case "AppAdIcon":
                PromotedAppMenu promotedAppMenu = new PromotedAppMenu(mContext);
                promotedAppMenu.createMenu(item);
                xy = addPopup(promotedAppMenu.getMenu(), x, y, item.xP);
                promotedAppMenu.showMenu(xy[0], xy[1]);
                break;
            case "AppFolderIcon":
                FolderMenu folderMenu = new FolderMenu(mContext, item, this);
                folderMenu.createMenu();
                xy = addPopup(folderMenu.getMenu(), x, y, item.xP);
                folderMenu.showMenu(xy[0], xy[1]);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The drawn item whose icon square holds the point, or null on an empty cell.
     */
    private DesktopItem getItemAt(int x, int y) {
        for (int i = 0; i < mViews.size(); i++) {
            DesktopItem item = mViews.get(i);
            // Only the icon square counts, not the label beneath it; items without a cell bitmap
            // are skipped.
            if (item.icon != null && new Rect(item.xP, item.yP, item.xP + mViewSize, item.yP + mViewSize).contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds a popup over the icons and returns where it fits: at x, or ending at xLeft when it
     * would pass the right edge, and raised to stay above the bottom edge. Touches on it stay on it.
     */
    private int[] addPopup(View popup, int x, int y, int xLeft) {
        popup.setClickable(true);
        addView(popup);
        popups.add(popup);
        // Measured now, limited to the view's size, so its width and height are known before it is
        // placed.
        popup.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        // For example, x = 540 + 270 = 810 with a 400 px menu on a 1080 px view overflows, so the
        // menu moves to 540 − 400 = 140.
        if (x + popup.getMeasuredWidth() > getWidth()) {
            x = xLeft - popup.getMeasuredWidth();
        }
        // y is clamped so the bottom stays on screen: y 1500 with a 600 px menu on an 1800 px view
        // becomes 1200. Both values are then floored at 0 for popups larger than the view.
        return new int[]{Math.max(0, x), Math.max(0, Math.min(y, getHeight() - popup.getMeasuredHeight()))};
    }

    /**
     * The wallpaper submenu beside the desktop menu, which stays open.
     */
    public void createWallpaperMenu() {
        // Needs desktopMenu, which only a long press on an empty cell creates.
        wallpaperMenu = new WallpaperMenu(mContext, this);
        wallpaperMenu.createMenu();
        View parent = desktopMenu.getMenu();
        // Placed from the desktop menu's current position and width: to its right, or flipped to
        // end at its left edge.
        int[] xy = addPopup(wallpaperMenu.getMenu(), (int) parent.getX() + parent.getWidth(), (int) parent.getY(), (int) parent.getX());
        wallpaperMenu.showMenu(xy[0], xy[1]);
    }

    /**
     * The widgets submenu beside the desktop menu, which stays open.
     */
    public void createWidgetsMenu() {
        widgetsMenu = new WidgetMenu(mContext, this);
        widgetsMenu.createMenu();
        View parent = desktopMenu.getMenu();
        int[] xy = addPopup(widgetsMenu.getMenu(), (int) parent.getX() + parent.getWidth(), (int) parent.getY(), (int) parent.getX());
        widgetsMenu.showMenu(xy[0], xy[1]);
    }

    /**
     * Closes every menu and the folder window, including an app menu opened inside the folder.
     * The submenus are told, so the desktop menu builds them again next time.
     */
    public void hideMenu() {
        if (wallpaperMenu != null) {
            // The submenus are closed through their own methods before their views are removed.
            wallpaperMenu.hideWallpaperMenu();
        }
        if (widgetsMenu != null) {
            widgetsMenu.hideWidgetMenu();
        }
        if (contexMenu != null) {
            // removeView does nothing for a view that isn't a child, so removing this menu here
            // and again through popups does no more than removing it once.
            removeView(contexMenu.getMenu());
        }
        for (View popup : popups) {
            removeView(popup);
        }
        // Clearing the list keeps onClick from counting removed views as shown.
        popups.clear();
    }

    /**
     * Opens the window of the folder with this label, centred on the desktop; its grid is sized
     * for the folder's items once they are laid out.
     */
    public void createFolderWindow(String folderLabel) {
        hideMenu();
        // A folder's records are read by the folder's label, as the desktop's are read by
        // "Desktop".
        FolderWindow folderWindow = new FolderWindow(mContext, BitmapUtils.getData(folderLabel, "ASC"), folderLabel, this);
        folderWindow.setOnViewClickListener(this);
        View window = folderWindow.getMenu();
        window.setClickable(true);
        // Centred by gravity rather than by addPopup, so no position is computed here.
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Tracked in popups, so the next tap or hideMenu closes it.
        popups.add(window);
        folderWindow.showMenu(0, 0);
    }

    /**
     * Something in the folder window or an app menu changed the desktop: an app was launched,
     * removed or dragged out to the desktop. The window and menus close and the icons redraw.
     */
    @Override
    public void onItemClick(int index, int index2) {
        hideMenu();
        // Only redraws: mViews is not reloaded here.
        invalidate();
    }
}
