/*
 * Inflates the folder popup and connects its FolderView to the desktop's icon background, its
 * scroll container, a close button and a click relay; showMenu then places it. Grid events travel
 * from FolderView to FolderViewClickListener and then to the listener given to
 * setOnViewClickListener. The items list is held as passed, and the delayed FolderShowRunnable
 * receives this window to lay out the grid.
 */
package app.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;

import launcher.model.DesktopItem;
import app.listener.FolderItemClickListener;
import desktop.CustomViews.DesktopView;
import desktop.CustomViews.FolderView;

import java.util.ArrayList;

/**
 * Popup that shows a folder's items inside a scrollable FolderView. The items are only laid out by
 * the runnable that showMenu posts.
 */
public class FolderWindow {
    private View viewContainer;
    FolderView folderView;
    Context context;
    /**
     * Kept as the caller's list; no copy is made here.
     */
    ArrayList<DesktopItem> items;
    FolderItemClickListener mOnViewClickListener;

    public FolderWindow(Context context, ArrayList<DesktopItem> items, String folderLabel, DesktopView desktopView) {
        this.context = context;
        this.items = items;
        // Inflated with no parent, so the caller must add getMenu() to a layout before showMenu
        // has any visible effect.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.popup_folder, null, false);
        folderView = viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.folderView);
        folderView.enableShadow=true;
        // desktopView must not be null, because its icon background is read on the next line.
        folderView.desktopView=desktopView;
        folderView.setIconBg(desktopView.getIconBg());
        folderView.setFolderViewScroll(viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.folderViewScroll));
        viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.cross_btn).setOnClickListener(new CrossClickListener(this));
        ((TextView) viewContainer.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.item_lable)).setText(folderLabel);
        folderView.setOnViewClickListener(new FolderViewClickListener(this));

    }

    public View getMenu() {
        return viewContainer;
    }

    /**
     * FolderViewClickListener reads this on every grid event, so it must be set before the first
     * one.
     */
    public void setOnViewClickListener(FolderItemClickListener listener) {
        mOnViewClickListener = listener;
    }

    /**
     * Visibility and position apply at once, but the items are laid out 100 ms later on the
     * folderView's message queue. Until then the folder shows whatever it last held.
     */
    public void showMenu(int x, int y) {
        // Each call posts its own runnable, so two calls within 100 ms lay the grid out twice.
        folderView.postDelayed(new FolderShowRunnable(this), 100);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }
}
