/*
 * Shows a folder's contents as a fixed-size grid drawn directly on the canvas, and turns touches
 * into app launches, context menus, swaps and moves to the desktop. setViews sizes the grid from
 * the item count, renders each item's bitmap and assigns column-major cell positions into mViews,
 * which every draw and hit test then reads. onTouch records the down, move and up points that
 * onLongClick, onClick and swapIcons hit-test against. A long press enters drag mode, each move
 * redraws the dragged icon under the finger, and the lift either swaps two cells, moves the item
 * to the desktop or changes nothing. setIconBg only affects icons rendered by a later setViews,
 * and desktopView and the scroll view must be set before the first touch.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.LauncherItem;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;

import ads.DesktopItemRecord;
import app.listener.FolderItemClickListener;
import app.menu.AppItemMenu;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;
import core.util.IconShadowHelper;
import core.util.ShadowBitmapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a folder window: the folder's items drawn as icons with labels, column by column. A
 * tap opens an app; a long press opens an app's menu and drags the item onto another cell, which
 * swaps the two, or out of the grid onto the desktop.
 */
public class FolderView extends FrameLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Scroll container whose scrolling is turned off for the length of a drag and back on at every
     * ACTION_UP; it must be set through setFolderViewScroll before a long press or a lift, both of
     * which dereference it.
     */
    private LockableScrollView folderViewScroll;

    /**
     * Items as drawn, one entry per grid cell: copies of the passed items followed by AppEmpty
     * fillers. The list order never changes; swaps only exchange coordinates.
     */
    ArrayList<DesktopItem> mViews;
    /**
     * Item picked up by the current long press, widget or icon; null when nothing is being
     * dragged, and reset after every drop.
     */
    private DesktopItem currentView;
    private int mViewPadding;
    Paint mGridPaint;
    Paint mShadowPaint;
    Paint mTextPaint;
    /**
     * 4 dp, set in initView; the floating drag icon is drawn this far left of and above a position
     * centred on the finger.
     */
    int rectOffset;
    /**
     * Gap of 5 dp between the bottom of a cell and the label's baseline.
     */
    int textYOffest;
    /**
     * Last down, move and up points in view pixels; onTouch writes them and the long-press, click
     * and drop hit tests read them, since those callbacks receive no coordinates.
     */
    private int[] lastTouchDownXY = new int[2];
    private int[] lastTouchMoveXY = new int[2];
    private int[] lastTouchUpXY = new int[2];
    public boolean enableShadow = false;
    /**
     * Hosts the context menu; hideMenu runs on every ACTION_DOWN, so this must be set before the
     * first touch.
     */
    public DesktopView desktopView = null;

    /**
     * Row and column counts chosen by getGridSize; totalRows also drives the column-major
     * placement in setViews.
     */
    int totalRows = 0;
    int totalCol = 0;
    int totalGridSize = 0;

    Context mContext;
    /**
     * Side of one square cell in pixels; icons, hit rectangles and label centring all use it.
     */
    public int mViewSize = 50;
    /**
     * Icon side inside a cell, viewSize minus padding, leaving half the padding on each side.
     */
    int iconScaledSize = 50;
    int orientation = Configuration.ORIENTATION_UNDEFINED;
    Bitmap iconBg;
    FolderItemClickListener mOnViewClickListener;
    /**
     * Labels of this length or more are cut; see drawText.
     */
    int maxTextLength = 11;
    boolean isInDragMode = false;
    /**
     * Index in mViews of the icon being dragged, or -1; a widget picked up by long press leaves it
     * at -1, so widgets never swap.
     */
    private int currentIndex = -1;

    /**
     * Drop shadow built at long press from the dragged icon and drawn in the cell beneath the
     * finger; it is handed to ShadowBitmapHelper for recycling on every lift.
     */
    private Bitmap tempShadowBitmap;
    AppItemMenu contexMenu;

    /**
     * Set when createAppMenu shows a menu; hideMenu does not clear it, so after a menu has been
     * shown the next tap only clears the flag instead of launching the app.
     */
    boolean isMenuVisible = false;

    public FolderView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public FolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViews != null) {
            // The swap shadow is drawn before the icons, so every icon, including the one in the
            // cell under the finger, stays above it.
            if (isInDragMode) {
                previewSwap(canvas);
            }

            drawIcons(canvas);

        }
        super.onDraw(canvas);
    }

    /**
     * Draws every icon-type cell at its stored position and moves widget child views through their
     * layout margins. In drag mode the dragged icon is skipped in the loop and drawn once at the
     * end, at the finger, so it lies on top of every other cell. Types other than the four icon
     * types and AppWidget draw nothing here.
     */
    private void drawIcons(Canvas canvas) {
        boolean hasDrawDraging = false;
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("AppFolderIcon") || mViews.get(i).type.equals("SystemIcon") || mViews.get(i).type.equals("AppEmpty")) {
                if (isInDragMode) {
                    if (mViews.get(i).isDraging) {
                        hasDrawDraging = true;
                    } else {
                        drawDesktopIcon(canvas, i);
                    }
                } else {
                    drawDesktopIcon(canvas, i);
                }
            } else {
                if (mViews.get(i).type.equals("AppWidget")) {
                    if (isInDragMode) {
                        if (mViews.get(i).isDraging) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();

                            // The dragged widget is centred on the finger and clamped inside the
                            // view: a 600 px wide view, a 200 px widget and a touch at x 580 give
                            // 480, clamped to 400.
                            int leftMargin = lastTouchMoveXY[0] - (mViews.get(i).view.getWidth() / 2);
                            leftMargin = ensureRange(leftMargin, getWidth() - mViews.get(i).view.getWidth());
                            lp.leftMargin = leftMargin;

                            int topMargin = lastTouchMoveXY[1] - (mViews.get(i).view.getHeight() / 2);
                            topMargin = ensureRange(topMargin, getHeight() - mViews.get(i).view.getHeight());
                            lp.topMargin = topMargin;

                            // The clamped margins are written back to xP and yP, so once drag mode
                            // ends the branch below keeps the widget where it was dropped.
                            mViews.get(i).xP = lp.leftMargin;
                            mViews.get(i).yP = lp.topMargin;

                            mViews.get(i).view.setLayoutParams(lp);
                        }
                    } else {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();

                        lp.leftMargin = mViews.get(i).xP;
                        lp.topMargin = mViews.get(i).yP;

                        mViews.get(i).view.setLayoutParams(lp);
                    }
                }
            }
        }
        if (hasDrawDraging) {
            // The icon's top-left is the finger minus half a cell, shifted rectOffset left and up:
            // with a 100 px cell, rectOffset 8 and a touch at (300, 400) it is drawn at (242,
            // 342).
            int iconX = lastTouchMoveXY[0] - (mViewSize / 2);
            int iconY = lastTouchMoveXY[1] - (mViewSize / 2) - rectOffset;
            drawDesktopIconTop(canvas, currentIndex, iconX - rectOffset, iconY);
        }
    }

    /**
     * Cells whose icon is null or recycled show neither bitmap nor label, such as an item whose
     * icon was recycled after it moved to the desktop.
     */
    private void drawDesktopIcon(Canvas canvas, int i) {
        if (mViews.get(i).icon != null && (!mViews.get(i).icon.isRecycled())) {
            canvas.drawBitmap(mViews.get(i).icon, mViews.get(i).xP, mViews.get(i).yP, null);
            drawText(canvas, i, mViews.get(i).xP, mViews.get(i).yP);
        }
    }

    /**
     * Draws the dragged icon at any point; unlike drawDesktopIcon it checks only for null and
     * draws no label.
     */
    private void drawDesktopIconTop(Canvas canvas,
                                    int i, int xP, int yP) {
        if (mViews.get(i).icon != null) {
            canvas.drawBitmap(mViews.get(i).icon, xP, yP, null);

        }
    }

    private void drawText(Canvas canvas, int i, int x, int y)  {
        // The dragged item's label is hidden while dragging, since its icon is drawn away from its
        // cell.
        if (isInDragMode && i == currentIndex) return;
        String label = "";
        // A label of maxTextLength (11) characters or more keeps its first 9, trimmed, plus two
        // dots: 'Photo Library' (13 characters) becomes 'Photo Lib..'.
        if (mViews.get(i).label.length() >= maxTextLength) {
            label = mViews.get(i).label.substring(0, maxTextLength - 2).trim() + "..";
        } else {
            label = mViews.get(i).label;
        }

        int labelWidth = (int) mTextPaint.measureText(label);
        // Centres the label under the cell; a label wider than mViewSize gives a negative margin
        // and spills past both sides.
        int xMargin = (mViewSize - labelWidth) / 2;
        canvas.drawText(label, xMargin + x, y + mViewSize + textYOffest, mTextPaint);
    }


    /**
     * Loads the item's raw bitmap by type, then composes it into a new mViewSize square,
     * optionally passed through the shadow helper. It writes icon, and on a theme fallback
     * useMask, into the passed item and returns that same object. An item whose icon is still null
     * after the lookup is returned without composition.
     */
    private DesktopItem setBitmapAndText(DesktopItem mDesktopItem) {
        Bitmap originalBitmap = Bitmap.createBitmap(mViewSize, mViewSize, Bitmap.Config.ARGB_4444);

        switch (mDesktopItem.type) {
            case "AppIcon":

                // Without a theme the app's own bitmap is used; every theme fallback below also
                // sets useMask, so the plain bitmap gets the iconBg backing in the composition
                // step.
                if (!mDesktopItem.useTheme) {
                    mDesktopItem.icon = AppUtils.getAppsBitmap(mContext, mDesktopItem);
                } else {
                    if (mDesktopItem.themeResIdName != null && mDesktopItem.themePackage != null && !mDesktopItem.themePackage.equals("")) {
                        try {
                            // The theme drawable id is looked up by name in themePackage, then the
                            // bitmap is loaded from themePackage with that id.
                            Resources res = mContext.getPackageManager().getResourcesForApplication(mDesktopItem.themePackage);

                            int icon = res.getIdentifier(mDesktopItem.themeResIdName, "drawable", mDesktopItem.themePackage);
                            if (icon > 0) {
                                mDesktopItem.icon = BitmapUtils.drawableToBitmap(mContext, BitmapUtils.getBitmapFromPKG(mContext, mDesktopItem.themePackage, icon), true);
                            } else {
                                mDesktopItem.icon = AppUtils.getAppsBitmap(mContext, mDesktopItem);
                                mDesktopItem.useMask = true;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            mDesktopItem.icon = AppUtils.getAppsBitmap(mContext, mDesktopItem);
                            mDesktopItem.useMask = true;
                        }
                    } else {
                        mDesktopItem.icon = AppUtils.getAppsBitmap(mContext, mDesktopItem);
                        mDesktopItem.useMask = true;
                    }
                }
                break;
            case "AppAdIcon":
                // An ad icon keeps the bitmap it already has, drawn below.
                if (mDesktopItem.icon != null) {
                    invalidate();
                }
                break;
            case "SystemIcon":
            case "FileFolderIcon":
            case "AppFolderIcon":
                // resIdName is looked up among this app's own drawables; getIdentifier returns 0
                // for an unknown name.
                int icon = mContext.getResources().getIdentifier(mDesktopItem.resIdName, "drawable", mContext.getPackageName());
                mDesktopItem.icon = BitmapFactory.decodeResource(getResources(), icon);
                break;
            default:
                break;
        }

        Canvas originalCanvas = new Canvas(originalBitmap);

        if (mDesktopItem.icon != null) {
            // Masked icons go through getMask on the iconBg backing; all others are simply scaled
            // to iconScaledSize.
            if (iconBg != null && mDesktopItem.useMask) {
                mDesktopItem.icon = getMask(mDesktopItem.icon, iconBg);
            } else {
                mDesktopItem.icon = Bitmap.createScaledBitmap(mDesktopItem.icon, iconScaledSize, iconScaledSize, true);
            }

            // Offset by half the padding: with viewSize 120 and padding 20, the 100 px icon sits
            // 10 px in from each edge of the 120 px square.
            originalCanvas.drawBitmap(mDesktopItem.icon, mViewPadding / 2, mViewPadding / 2, null);
            if(enableShadow) {
                mDesktopItem.icon = IconShadowHelper.getInstance(mContext).recreateIcon(originalBitmap);
            }else{
                mDesktopItem.icon = originalBitmap;
            }
        }
        return mDesktopItem;
    }

    /**
     * Draws the mask bitmap at full size and the icon, shrunk by 18 dp, centred on it, so the
     * result has the mask's size. With iconScaledSize 100 and 18 dp = 36 px, the icon becomes 64
     * px square and is drawn at (18, 18).
     */
    public Bitmap getMask(Bitmap workingBitmap, Bitmap maskBitmap) {
        int factor = BitmapUtils.convertDpToPixel(mContext, 18);
        workingBitmap = Bitmap.createScaledBitmap(workingBitmap, iconScaledSize - factor, iconScaledSize - factor, true);

        Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(maskBitmap, 0f, 0f, new Paint(Paint.ANTI_ALIAS_FLAG));
        canvas.drawBitmap(workingBitmap, factor / 2, factor / 2, null);

        return resultBitmap;
    }

    /**
     * Rebuilds mViews for the given items and returns it. The grid size is chosen first from the
     * item count, and every cell beyond the items becomes an AppEmpty filler. Each real item is
     * rendered and copied into a new DesktopItem holding only the fields set below, so later
     * coordinate changes in mViews do not reach the caller's objects, though setBitmapAndText has
     * already written icon and useMask into them.
     */
    public ArrayList<DesktopItem> setViews(ArrayList<DesktopItem> desktopItems, int viewSize, int padding) {
        // mViewSize must be set before getGridSize, which sizes the layout from it.
        mViewSize = viewSize;
        orientation = getResources().getConfiguration().orientation;
        totalGridSize = getGridSize(viewSize, desktopItems.size());
        mViews = new ArrayList<DesktopItem>();
        mViewPadding = padding;

        iconScaledSize = viewSize - padding;

        // Scales the backing from setIconBg to the icon size; the scaled copy replaces it, so each
        // call rescales the previous result.
        if (iconBg != null) {
            iconBg = Bitmap.createScaledBitmap(iconBg, iconScaledSize, iconScaledSize, true);
        }

        DesktopItem mDesktopItem;
        int rowCount = 0;
        int xPosition = 0;
        int yPosition = 0;

        for (int i = 0; i < totalGridSize; i++) {
            if (i < desktopItems.size()) {
                mDesktopItem = desktopItems.get(i);
                mDesktopItem = setBitmapAndText(mDesktopItem);
                DesktopItem drawnItem = new DesktopItem();

                drawnItem.icon = mDesktopItem.icon;
                drawnItem.mID = desktopItems.get(i).mID;

                drawnItem.xP = desktopItems.get(i).xP;
                drawnItem.yP = desktopItems.get(i).yP;

                drawnItem.xL = desktopItems.get(i).xL;
                drawnItem.yL = desktopItems.get(i).yL;

                drawnItem.label = desktopItems.get(i).label;
                drawnItem.infoName = desktopItems.get(i).infoName;
                drawnItem.pkg = desktopItems.get(i).pkg;
                drawnItem.type = desktopItems.get(i).type;
                drawnItem.parentFolder = desktopItems.get(i).parentFolder;
                // useMask is read after setBitmapAndText, so the copy carries any theme fallback
                // it set.
                drawnItem.useMask = desktopItems.get(i).useMask;

                mDesktopItem = drawnItem;
            } else {
                mDesktopItem = new DesktopItem();
                mDesktopItem.type = "AppEmpty";
            }

            // items fill a column of totalRows cells before moving to the next column
            if (rowCount == totalRows) {
                xPosition += viewSize;
                rowCount = 0;
                yPosition = 0;
            }

            rowCount++;

            // The first cell of each column stays at y 0 and each later one adds a cell. With
            // totalRows 2 and viewSize 100: i 0 at (0, 0), i 1 at (0, 100), i 2 starts a new
            // column at (100, 0), i 3 at (100, 100).
            if (i % totalRows != 0) {
                yPosition += viewSize;
            }

            // A computed position is used only when both stored coordinates are -1; any other
            // stored pair is kept. moveItemToDesktopView resets the folder's stored records to
            // this -1 pair.
            if (mDesktopItem.xP == -1 && mDesktopItem.yP == -1) {
                mDesktopItem.xP = xPosition;
                mDesktopItem.yP = yPosition;
            }

            mViews.add(mDesktopItem);
        }
        return mViews;
    }

    private void initView() {
        // Hidden until getGridSize sizes the grid and makes it visible.
        setVisibility(View.GONE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        rectOffset = BitmapUtils.convertDpToPixel(mContext, 4);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(Color.RED);
        mGridPaint.setStrokeWidth(BitmapUtils.convertDpToPixel(mContext, 1));
        mGridPaint.setStyle(Paint.Style.STROKE);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.parseColor("#e5e5e5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(BitmapUtils.convertDpToPixel(mContext, 11));
        mTextPaint.setColor(Color.parseColor("#989898"));
        textYOffest = BitmapUtils.convertDpToPixel(mContext, 5);
    }

    /**
     * Shows the dragged icon's shadow in whichever cell contains the finger, the dragged item's
     * own cell included; nothing is drawn before an icon has been picked up.
     */
    private void previewSwap(Canvas canvas) {
        for (int i = 0; i < mViews.size(); i++) {
            Rect iconBounds = new Rect();

            iconBounds.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
            if (iconBounds.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                if (currentIndex != -1 && tempShadowBitmap != null) {
                    canvas.drawBitmap(tempShadowBitmap, mViews.get(i).xP, mViews.get(i).yP, mShadowPaint);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Set before the hit test, so even a long press on a gap enters drag mode; with
        // currentView left null, the lift then skips the drop.
        isInDragMode = true;
        folderViewScroll.setScrollingEnabled(false);
        // Widgets are hit-tested against the down point and icons against the latest move point.
        // Only AppIcon, SystemIcon and AppFolderIcon cells can be picked up; AppEmpty cells
        // cannot.
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget")) {
                Rect iconBounds = new Rect();
                // The left and top edges come from the widget view's own position; the right and
                // bottom add its size to xP/yP in portrait or to xL/yL otherwise.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    iconBounds.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                } else {
                    iconBounds.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);
                }
                if (iconBounds.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                    mViews.get(i).isDraging = true;
                    currentView = mViews.get(i);
                    break;
                }
            } else if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("SystemIcon") || mViews.get(i).type.equals("AppFolderIcon")) {
                Rect iconBounds = new Rect();
                iconBounds.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                if (iconBounds.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                    mViews.get(i).isDraging = true;
                    currentView = mViews.get(i);
                    currentIndex = i;
                    if (isInDragMode) {
                        // Only app icons get a context menu, anchored at the cell's top-right
                        // corner.
                        if (mViews.get(i).type.equals("AppIcon")) {
                            createAppMenu(currentIndex, mViews.get(currentIndex).xP + mViewSize, mViews.get(currentIndex).yP);
                        }
                        // The shadow is built once here and reused by previewSwap on every redraw
                        // during the drag.
                        tempShadowBitmap = ShadowBitmapHelper.getInstance(mContext).createMediumDropShadow(mViews.get(i).icon);
                        if (tempShadowBitmap != null) {
                            Canvas canvas = new Canvas(tempShadowBitmap);
                            ShadowBitmapHelper.getInstance(mContext).applyExpensiveOutlineWithBlur(tempShadowBitmap, canvas);
                        }
                    }
                    break;
                }
            }
        }
        invalidate();
        // Returning true marks the long press as handled, so the standard view handling performs
        // no click when the finger lifts.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Stays 0 when the lift misses every cell or drag mode is on, so the listener then
        // receives index 0.
        int clickedIndex = 0;
        for (int i = 0; i < mViews.size(); i++) {
            Rect iconBounds = new Rect();
            iconBounds.set(mViews.get(i).xP, mViews.get(i).yP, mViews.get(i).xP + mViewSize, mViews.get(i).yP + mViewSize);

            if (iconBounds.contains(lastTouchUpXY[0], lastTouchUpXY[1])
                    && !isInDragMode) {

                // A tap while a menu is marked visible only clears the mark; launching requires
                // the context to be a MainActivity.
                if (!isMenuVisible) {
                    if (mViews.get(i).type.equals("AppIcon")) {
                        ((MainActivity) mContext).onItemClickListener(new LauncherItem(mViews.get(i).label, true, mViews.get(i).pkg, mViews.get(i).infoName, false), "");
                    }
                } else {
                    isMenuVisible = false;
                }
                clickedIndex = i;
                break;
            }
        }
        // The listener is called on every click, hit or not, and any menu is removed afterwards.
        mOnViewClickListener.onItemClick(clickedIndex, clickedIndex);
        hideMenu();
    }


    public void setIconBg(Bitmap iconBg) {
        this.iconBg = iconBg;
    }

    public void setOnViewClickListener(FolderItemClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Picks the smallest preset grid that holds totalItems and sizes this view to it: 5 items give
     * 2 rows by 3 columns, 6 cells, one left empty. The layout is the cells plus 10 dp in width
     * and 40 dp in height. Above 20 items no branch matches, and totalRows and totalCol keep their
     * earlier values.
     */
    public int getGridSize(int inMargin, int totalItems) {

        if (totalItems <= 2) {
            totalRows = 1;
            totalCol = 2;
        } else if (totalItems <= 3) {
            totalRows = 1;
            totalCol = 3;
        } else if (totalItems <= 4) {
            totalRows = 2;
            totalCol = 2;
        } else if (totalItems <= 6) {
            totalRows = 2;
            totalCol = 3;
        } else if (totalItems <= 9) {
            totalRows = 3;
            totalCol = 3;
        } else if (totalItems <= 12) {
            totalRows = 3;
            totalCol = 4;
        } else if (totalItems <= 16) {
            totalRows = 4;
            totalCol = 4;
        } else if (totalItems <= 20) {
            totalRows = 5;
            totalCol = 4;
        }

        setLayoutParams(new LinearLayout.LayoutParams(
                totalCol * mViewSize + BitmapUtils.convertDpToPixel(mContext, 10), totalRows * mViewSize + BitmapUtils.convertDpToPixel(mContext, 40)
        ));
        setVisibility(View.VISIBLE);
        totalGridSize = totalRows * totalCol;

        return totalGridSize;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records touch points for the other handlers and returns false, so the view's own
        // handling still detects clicks and long presses.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts outside drag mode; the move point is seeded with the down
                // point so a long press without movement hit-tests where the finger went down.
                isInDragMode = false;
                lastTouchDownXY[0] = (int) event.getX();
                lastTouchDownXY[1] = (int) event.getY();
                lastTouchMoveXY[0] = (int) event.getX();
                lastTouchMoveXY[1] = (int) event.getY();
                hideMenu();

                break;
            case MotionEvent.ACTION_MOVE:
                // The menu goes away when the finger moves more than 10 px on either axis since
                // the previous move sample, not since the down point.
                if (isMenuVisible && (Math.abs(lastTouchMoveXY[0] - event.getX()) > 10 || Math.abs(lastTouchMoveXY[1] - event.getY()) > 10)) {
                    hideMenu();
                }

                lastTouchMoveXY[0] = (int) event.getX();
                lastTouchMoveXY[1] = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Scrolling is re-enabled on every lift, whether or not a drag took place.
                folderViewScroll.setScrollingEnabled(true);
                if (currentView != null && isInDragMode) {
                    isInDragMode = false;
                    currentView.isDraging = false;
                    // Drag mode is cleared before swapIcons, which tests the last move point
                    // rather than the up point.
                    swapIcons();
                }
                lastTouchUpXY[0] = (int) event.getX();
                lastTouchUpXY[1] = (int) event.getY();
                // The shadow is released on every lift; a new one is built on the next long press.
                ShadowBitmapHelper.getInstance(mContext).recycleShadowBitmap(tempShadowBitmap);
                invalidate();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Exchanges only the two items' xP and yP; their order in mViews stays the same. Both are
     * saved through updateItemPortrait, and FolderSwapRunnable is posted 100 ms later. For
     * example, cells at (0, 0) and (100, 0) trade places.
     */
    private void playSwap(int from, int to) {
        DesktopItem fromItem = mViews.get(from);
        int xP = fromItem.xP;
        int yP = fromItem.yP;
        mViews.get(from).xP = mViews.get(to).xP;
        mViews.get(from).yP = mViews.get(to).yP;
        DesktopItemRecord.updateItemPortrait(mViews.get(from));
        mViews.get(to).xP = xP;
        mViews.get(to).yP = yP;
        DesktopItemRecord.updateItemPortrait(mViews.get(to));
        invalidate();
        isMenuVisible = false;
        postDelayed(new FolderSwapRunnable(this), 100);
    }

    private void swapIcons() {
        // Out means past any edge; a point exactly on an edge counts as inside.
        boolean isOut = lastTouchMoveXY[0] < 0 || lastTouchMoveXY[0] > getWidth() || lastTouchMoveXY[1] < 0 || lastTouchMoveXY[1] > getHeight();

        if (!isOut) {
            for (int i = 0; i < mViews.size(); i++) {
                Rect iconBounds = new Rect();
                iconBounds.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                // A drop on another cell swaps the dragged item with that cell and saves both.
                if (iconBounds.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                    // A drop on the dragged item's own cell, on a gap, or during a widget drag
                    // (currentIndex -1) changes nothing.
                    if (currentIndex != -1 && currentIndex != i) {
                        playSwap(currentIndex, i);
                    }
                    break;
                }
            }
        } else {
            // Dropping outside the view moves the item to the desktop, then the listener receives
            // index 0.
            moveItemToDesktopView();
            mOnViewClickListener.onItemClick(0, 0);
        }
        // Reset on every drop so the shadow preview stops, and a later long press on a blank spot
        // drags nothing.
        currentIndex = -1;
        currentView = null;
    }

    /**
     * Clamps value into 0..max; when max is negative, because the widget is larger than the view,
     * the result is max.
     */
    private int ensureRange(int value, int max) {
        return Math.min(Math.max(value, 0), max);
    }

    public void setFolderViewScroll(LockableScrollView sv) {
        this.folderViewScroll = sv;
    }

    /**
     * Asks MainActivity to add a desktop shortcut for the dragged item; one package name uses a
     * four-argument constructor with a fixed string. Only when the shortcut is added is the folder
     * entry deleted, turned into an AppEmpty cell with its bitmap recycled, and every stored
     * record of the parent folder saved with -1 coordinates. If adding fails nothing changes, and
     * the icon, still at its original xP and yP, is drawn back in its cell.
     */
    private void moveItemToDesktopView() {
        boolean added;

        if (currentView.type.equals("AppIcon") && currentView.pkg.equals("com.whatsapp")) {
            added = ((MainActivity) mContext).addShortcut(new DesktopItem(currentView.label, currentView.type, "whatsapps", currentView.pkg));
        } else {
            added = ((MainActivity) mContext).addShortcut(new DesktopItem(currentView.label, currentView.type, currentView.pkg, currentView.infoName, currentView.isHidden, 0));
        }

        if (added) {
            DesktopItemRecord.deleteItem(currentView);
            currentView.type = "AppEmpty";
            if (currentView.icon != null) {
                currentView.icon.recycle();
                currentView.icon = null;
            }

            // The folder's stored records, ordered "ASC", not the drawn items.
            List<DesktopItemRecord> folderRecords = DesktopItemRecord.getAll(currentView.parentFolder, "ASC");
            for (int i = 0; i < folderRecords.size(); i++) {
                folderRecords.get(i).xP = -1;
                folderRecords.get(i).yP = -1;
                folderRecords.get(i).xL = -1;
                folderRecords.get(i).yL = -1;
                folderRecords.get(i).save();
            }
        }
    }

    /**
     * Replaces any menu this view showed before, builds a new one for item i on desktopView and
     * shows it. The anchor shifts left when adding 170 dp would cross the right edge, or when it
     * lies in the right half. With width 600 px, mViewSize 150 and 170 dp = 340 px, a cell at x
     * 300 gives anchor 450, which overflows, so x becomes 450 - 340 + 150 = 260.
     */
    private void createAppMenu(int i, int xP, int yP) {
        if (contexMenu != null) {
            desktopView.removeView(contexMenu.getMenu());
        }

        desktopView.contexMenu = new AppItemMenu(mContext, new MenuItemClickListener(this));
        desktopView.addView(desktopView.contexMenu.getMenu());
        desktopView.contexMenu.createMenu(mViews.get(i));

        int[] location = new int[2];
        getLocationOnScreen(location);

        if (xP + BitmapUtils.convertDpToPixel(mContext, 170) > getWidth()) {
            xP = xP - BitmapUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (xP > getWidth() / 2) {
            xP = xP - BitmapUtils.convertDpToPixel(mContext, 170);
        }

        // The hide-widgets preference picks the vertical offsets: in the lower half the menu is
        // lifted by 190 dp plus a quarter cell, or by 240 dp plus a cell; in the upper half it
        // goes one cell below, or one cell above.
        if (PreferenceUtils.getHideWidgetsEnabled(mContext)) {
            if (yP > getHeight() / 2) {
                yP = yP - (BitmapUtils.convertDpToPixel(mContext, 190) + (mViewSize / 4));
            } else {
                yP = yP + mViewSize;
            }
        } else {
            if (yP > getHeight() / 2) {
                yP = yP - (BitmapUtils.convertDpToPixel(mContext, 240) + mViewSize);
            } else {
                yP = yP - mViewSize;
            }
        }

        // Adds this view's on-screen origin, so showMenu receives screen coordinates.
        desktopView.contexMenu.showMenu(xP + location[0], yP + location[1]);
        isMenuVisible = true;
        contexMenu = desktopView.contexMenu;
    }

    /**
     * Removes the menu view held in desktopView.contexMenu; that field and isMenuVisible are left
     * as they are.
     */
    private void hideMenu() {
        if (desktopView.contexMenu != null) {
            desktopView.removeView(desktopView.contexMenu.getMenu());
        }
    }
}
