/*
 * Builds and drives the explorer screen: onCreateView wires the title bar, the three panes and
 * their adapters, then chooses the first view from the arguments. Navigation runs through
 * listContents, setHomeDirectory and showPane, which keep one pane visible and track currentDir.
 * Copy and cut keep selectedFileEnteries together with the isCut flag for confirmPaste; pastes,
 * moves to the bin and deletes then advance through the three ResultCallback fields. pendingTask
 * holds back a paste or delete until the SD card grant arrives, and completeSDCardsTask resumes
 * it. The More Apps page is filled from a Volley string request whose answer Gson parses.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dranelio.ios13.FileExplorerApp;
import com.dranelio.ios13.adapter.AdAdapter;
import com.dranelio.ios13.adapter.AttributeAdapter;
import com.dranelio.ios13.adapter.FileListAdapter;
import com.dranelio.ios13.adapter.QuickAccessAdapter;
import com.dranelio.ios13.callback.OkCallback;
import com.dranelio.ios13.callback.ResultCallback;
import com.dranelio.ios13.model.AppEntry;
import com.dranelio.ios13.model.FileEntry;
import com.dranelio.ios13.model.LauncherItem;
import com.dranelio.ios13.model.NewAppsHolder;
import com.dranelio.ios13.model.NewGamesHolder;
import com.dranelio.ios13.model.SectionItem;
import com.dranelio.ios13.model.SelectableItem;
import com.dranelio.ios13.util.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.UtilmShared;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The file explorer that MainActivity shows in place of the desktop. It has three views: Home
 * (quick access and This PC), the listing of a folder (the Recycle Bin is one) and the More Apps
 * page; its menus and dialogs run the file operations. The arguments "name" and "path" pick the
 * first view: the bin for "computer.recycle.bin", the folder for a folder's path, else Home.
 */
public class FileExplorerFragment extends Fragment {
    /**
     * The hosting activity, set in onCreateView; the flags runnables cast it to MainActivity and
     * hideSoftKeyboard casts it to Activity.
     */
    public Context mcontext;
    /**
     * Backs explorerListView; listContents refills its files list in place, and the selection
     * state lives in the FileEntry objects themselves.
     */
    public FileListAdapter adapter;
    /**
     * The folder currently listed; it is null until a folder is first listed, and setHomeDirectory
     * leaves it unchanged.
     */
    public File currentDir;
    /**
     * The location label; listContents fills it through folderPathCallback, while Home and More
     * Apps set it directly.
     */
    public TextView folderpath;
    /** The operation ("paste" or "delete") waiting for the SD card grant, else "". */
    public String pendingTask = "";
    TextView TitleBarName;
    ImageView TitleBarImage;
    LinearLayout thisPcLayout;
    LinearLayout listViewLinearLayout;
    ListView explorerListView;
    boolean cutCopyFlag;
    /**
     * Chooses move (true) or copy (false) for the next paste; it is also passed to
     * AppUtils.setPasteSrcFile as 1 or 0.
     */
    boolean isCut;
    boolean isPicker;
    /** The long-pressed file. */
    File file;
    /**
     * The entry of the long-pressed file; listContents clears it together with file, so no target
     * outlives a folder change.
     */
    FileEntry fileListEntry;
    /**
     * The kept selection, rebuilt by getSelectedFiles; confirmPaste removes its first element when
     * a paste starts.
     */
    ArrayList<FileEntry> selectedFileEnteries = new ArrayList<>();
    SharedPreferences sharedPreferences;
    ActionMode mCurrentActionMode;
    /**
     * The folder returned by AppUtils.getRecyceBin; moveToBin creates it on demand.
     */
    File RecycleBin;
    /**
     * Step callbacks: callback handles permanent deletes, callbackMove handles moves to the bin
     * and callbackPaste handles the rest of a paste. Deletes and bin moves start by calling their
     * onSuccess directly.
     */
    final ResultCallback<Void> callback = new DeleteCallback(this);
    final ResultCallback<Void> callbackMove = new RecycleBinMoveCallback(this);
    final ResultCallback<Void> callbackPaste = new PasteCallback(this);
    /**
     * listContents calls it to refresh the path label once currentDir has been updated.
     */
    private final OkCallback folderPathCallback = new FolderPathCallback(this);
    private ListView moreAppsListView;
    private View upButton;
    private View menuButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mcontext and sharedPreferences must be set before showBanner and the first listing
        // below, because both read them.
        mcontext = getActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
        RecycleBin = AppUtils.getRecyceBin();
        View view = inflater.inflate(R.layout.fragment_file_explorer, container, false);
        TitleBarImage = (ImageView) view.findViewById(R.id.TitleBarImage);
        TitleBarName = (TextView) view.findViewById(R.id.TitleBarName);
        folderpath = (TextView) view.findViewById(R.id.folderpath);
        thisPcLayout = (LinearLayout) view.findViewById(R.id.thisPcLayout);
        listViewLinearLayout = (LinearLayout) view.findViewById(R.id.listViewLinearLayout);
        explorerListView = (ListView) view.findViewById(R.id.explorerListView);
        moreAppsListView = (ListView) view.findViewById(R.id.lv_more_apps);
        upButton = view.findViewById(R.id.tv_up);
        menuButton = view.findViewById(R.id.tv_menu);
        upButton.setOnClickListener(new GoUpClickListener(this));
        menuButton.setOnClickListener(new ExplorerMenuClickListener(this));

        // The adapter starts empty and is only filled by the listing chosen at the end of this
        // method.
        adapter = new FileListAdapter(mcontext, new ArrayList<FileEntry>());
        explorerListView.setAdapter(adapter);
        explorerListView.setOnItemClickListener(new ExplorerItemClickListener(this));
        explorerListView.setOnItemLongClickListener(new FileListLongClickListener(this));

        // A folder's entry is named as the folder it opens (see quickAccessClickListener).
        ArrayList<SelectableItem> quickAccessList = new ArrayList<>();
        // Home, Recycle Bin and More Apps are matched by their localized labels in
        // quickAccessClickListener, so these strings must stay in step with those checks.
        quickAccessList.add(new SelectableItem(getString(R.string.home), ContextCompat.getDrawable(mcontext, R.drawable.desktop_icon), null));
        quickAccessList.add(new SelectableItem(Environment.DIRECTORY_DOCUMENTS, ContextCompat.getDrawable(mcontext, R.drawable.folder_blue), null));
        quickAccessList.add(new SelectableItem(Environment.DIRECTORY_DOWNLOADS, ContextCompat.getDrawable(mcontext, R.drawable.folder_green), null));
        quickAccessList.add(new SelectableItem(Environment.DIRECTORY_PICTURES, ContextCompat.getDrawable(mcontext, R.drawable.folder_red), null));
        quickAccessList.add(new SelectableItem(getString(R.string.recycle_bin), ContextCompat.getDrawable(mcontext, R.drawable.recycle_bin), null));
        quickAccessList.add(new SelectableItem(getString(R.string.more_apps), ContextCompat.getDrawable(mcontext, R.drawable.store_icon), null));
        ListView quickAccessListView = (ListView) view.findViewById(R.id.lv_quick_access);
        quickAccessListView.setAdapter(new QuickAccessAdapter(getActivity(), quickAccessList));
        quickAccessListView.setOnItemClickListener(new QuickAccessItemClickListener(this, quickAccessList));

        // "Internal storage" and "SD card" are the same literals that quickAccessClickListener
        // tests; the standard folder names resolve under the external storage root there.
        ArrayList<LauncherItem> thisPcList = new ArrayList<>();
        thisPcList.add(new LauncherItem(Environment.DIRECTORY_DOCUMENTS, R.drawable.folder_blue, null));
        thisPcList.add(new LauncherItem(Environment.DIRECTORY_DOWNLOADS, R.drawable.folder_green, null));
        thisPcList.add(new LauncherItem(Environment.DIRECTORY_MUSIC, R.drawable.folder_purple, null));
        thisPcList.add(new LauncherItem(Environment.DIRECTORY_PICTURES, R.drawable.folder_red, null));
        thisPcList.add(new LauncherItem(Environment.DIRECTORY_MOVIES, R.drawable.folder_yellow, null));
        thisPcList.add(new LauncherItem("Internal storage", R.drawable.filemanager, null));
        // The SD card entry appears only when external memory is reported;
        // quickAccessClickListener opens the first path from getExternalStorageDirectories for it.
        if (AppUtils.externalMemoryAvailable(mcontext)) {
            thisPcList.add(new LauncherItem("SD card", R.drawable.filemanager, null));
        }
        ((GridView) view.findViewById(R.id.gv_this_pc)).setAdapter(new AttributeAdapter(this, thisPcList,
                listViewLinearLayout, thisPcLayout, TitleBarImage, TitleBarName));

        showBanner((LinearLayout) view.findViewById(R.id.ll_explorer_ad));

        // A folder opened from outside (the bin, a desktop shortcut) is titled with the given name.
        String path = getArguments().getString("path");
        // The constant is compared first, so the bin opens even though this is not a real path;
        // calling equals on the literal also copes with a missing argument.
        if ("computer.recycle.bin".equals(path)) {
            listContents(RecycleBin);
            TitleBarName.setText(getArguments().getString("name"));
        } else if (path != null && new File(path).isDirectory()) {
            listContents(new File(path));
            TitleBarName.setText(getArguments().getString("name"));
        } else {
            setHomeDirectory();
        }
        return view;
    }

    /** The banner under the explorer, unless ads are removed or switched off. */
    private void showBanner(LinearLayout adContainer) {
        // Ads count as enabled when the isAdEnabled preference was never written.
        if (MainActivity.isAdRemoved || !sharedPreferences.getBoolean("isAdEnabled", true)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(mcontext);
        adView.setAdSize(AdSize.BANNER);
        // The unit id is read through UtilmShared, with Constant.Admob_Banner_ID passed as the
        // default.
        adView.setAdUnitId(UtilmShared.getString(mcontext, "id_banner", Constant.Admob_Banner_ID));
        adView.setAdListener(new FileBrowserAdListener(this, adContainer));
        // The view is added to the container before loadAd, and FileBrowserAdListener receives
        // that container as well.
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows one of the three views: thisPcLayout, listViewLinearLayout or the More Apps list. */
    private void showPane(View pane) {
        // After each call one of the three views is visible; passing any other view hides all
        // three.
        thisPcLayout.setVisibility(pane == thisPcLayout ? View.VISIBLE : View.GONE);
        listViewLinearLayout.setVisibility(pane == listViewLinearLayout ? View.VISIBLE : View.GONE);
        moreAppsListView.setVisibility(pane == moreAppsListView ? View.VISIBLE : View.GONE);
        // Going up and the file menu belong to a folder's listing.
        upButton.setVisibility(pane == listViewLinearLayout ? View.VISIBLE : View.GONE);
        menuButton.setVisibility(pane == listViewLinearLayout ? View.VISIBLE : View.GONE);
    }

    /** Shows the folder's files and folders, by name. */
    public void listContents(File dir) {
        // currentDir is updated before anything else here, including the label callback near the
        // end.
        currentDir = dir;
        // Long-press targets belong to the previous listing, so they are dropped.
        file = null;
        fileListEntry = null;
        // listFiles returns null for an unreadable folder or an I/O error; the listing is then
        // shown empty rather than failing.
        File[] children = dir.listFiles();
        adapter.files.clear();
        if (children != null) {
            // File.compareTo orders by path name, so folders and files are mixed and the order is
            // case-sensitive on Android, for example "Zeta" before "alpha".
            Arrays.sort(children);
            for (File child : children) {
                FileEntry entry = new FileEntry(child.getAbsolutePath());
                // length() is unspecified for folders, so a folder's entry does not hold the size
                // of its contents.
                entry.setSize(child.length());
                entry.setLastModified(new Date(child.lastModified()));
                adapter.files.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
        TitleBarImage.setImageResource(R.drawable.dir_icon);
        folderPathCallback.onOk();
        showPane(listViewLinearLayout);
    }

    /**
     * Shows the This PC pane under the Home labels; currentDir keeps whatever folder was listed
     * last.
     */
    public void setHomeDirectory() {
        folderpath.setText(R.string.home);
        TitleBarName.setText(R.string.this_pc);
        TitleBarImage.setImageResource(R.drawable.desktop_icon);
        showPane(thisPcLayout);
    }

    /** The parent folder; Home from the top of a storage. */
    public void goToPreviousDirectory() {
        // The parent is null when nothing has been listed yet or currentDir is a filesystem root.
        File parent = currentDir == null ? null : currentDir.getParentFile();
        // Home is chosen at the top of a storage, for example from the external storage root or an
        // SD card root, and also when the parent can't be read.
        if (parent == null || !parent.canRead() || currentDir.equals(Environment.getExternalStorageDirectory())
                || Arrays.asList(AppUtils.getExternalStorageDirectories(mcontext)).contains(currentDir.getAbsolutePath())) {
            setHomeDirectory();
        } else {
            listContents(parent);
        }
    }

    /** Opens the entry named name of quick access or This PC. */
    public void quickAccessClickListener(String name) {
        // Localized labels are checked before the fixed literals; any other name is treated as a
        // folder under the external storage root, so "Download" opens <root>/Download.
        if (name.equals(getString(R.string.home))) {
            setHomeDirectory();
        } else if (name.equals(getString(R.string.recycle_bin))) {
            listContents(RecycleBin);
        } else if (name.equals(getString(R.string.more_apps))) {
            folderpath.setText(R.string.more_apps);
            TitleBarName.setText(R.string.more_apps);
            TitleBarImage.setImageResource(R.drawable.store_icon);
            showPane(moreAppsListView);
            // The fetch is posted, so the page shows before the request is queued.
            moreAppsListView.post(new NewAppsFetchTask(this));
        } else if (name.equals("Internal storage")) {
            listContents(Environment.getExternalStorageDirectory());
        } else if (name.equals("SD card")) {
            // Takes the first entry of getExternalStorageDirectories, which requires that array to
            // be non-empty.
            listContents(new File(AppUtils.getExternalStorageDirectories(mcontext)[0]));
        } else {
            listContents(new File(Environment.getExternalStorageDirectory(), name));
        }
    }

    /** Opens a folder; shows a picture in the image viewer; offers any other file to other apps. */
    void select(File selected) {
        if (selected.isDirectory()) {
            listContents(selected);
        } else if (AppUtils.isPicture(selected)) {
            startActivity(new Intent(mcontext, ImageViewerActivity.class).putExtra("image_path", selected.getAbsolutePath()));
        } else {
            String name = selected.getName();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            // FileProvider turns the path into a content URI under the authority package name +
            // ".fileprovider", and the read flag lets the receiving app open it.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(mcontext, mcontext.getPackageName() + ".fileprovider", selected), type != null ? type : "*/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mcontext, "No app can open this file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Collects the checked entries of the listing into selectedFileEnteries. */
    void getSelectedFiles() {
        // A new list is built rather than the old one being cleared.
        selectedFileEnteries = new ArrayList<>();
        for (FileEntry entry : adapter.files) {
            if (entry.isSelected()) {
                selectedFileEnteries.add(entry);
            }
        }
    }

    /** Keeps the selection for a paste that copies it. */
    void copyTask() {
        // Only the flag changes here; selectedFileEnteries must already hold the entries, and
        // endSelectionMode leaves that list's contents in place.
        isCut = false;
        endSelectionMode();
    }

    /** Keeps the selection for a paste that moves it. */
    void cutTask() {
        isCut = true;
        endSelectionMode();
    }

    private void endSelectionMode() {
        // Turns off checkboxes and unchecks every entry; selectedFileEnteries holds these same
        // objects, so they read as unselected afterwards.
        adapter.isSelectable = false;
        adapter.selectAll = false;
        for (FileEntry entry : adapter.files) {
            entry.setIsSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks before pasting the kept selection into currentDir. Its first file is registered at once;
     * the confirmed move task reports to callbackPaste, which pastes the others one by one.
     */
    void confirmPaste(boolean hasItems) {
        if (!hasItems) {
            Toast.makeText(mcontext, "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
            endSelectionMode();
            return;
        }
        // count is taken before remove(0), so the message counts every item: three kept entries
        // give "Copy 3 item(s) here?" while two stay in the list.
        int count = selectedFileEnteries.size();
        // The first file is registered with AppUtils before the dialog shows, using 1 for a move
        // and 0 for a copy.
        AppUtils.setPasteSrcFile(selectedFileEnteries.remove(0).getPath(), isCut ? 1 : 0);
        AlertDialog dialog = new AlertDialog.Builder(mcontext)
                .setTitle(R.string.confirmation)
                .setMessage((isCut ? "Move " : "Copy ") + count + " item(s) here?")
                .setPositiveButton(R.string.yes, new PasteConfirmListener(this))
                .setNegativeButton(R.string.no, new DismissDialogListener(this))
                .create();
        dialog.setOnDismissListener(new PasteDialogDismissListener(this));
        dialog.show();
    }

    /** Moves the selection into the Recycle Bin, one file after the other. */
    void moveToBin() {
        // mkdirs does nothing when the bin already exists; the first move step then starts through
        // callbackMove.
        RecycleBin.mkdirs();
        callbackMove.onSuccess();
    }

    /** Deletes the checked entries of the Recycle Bin for good, one file after the other. */
    void permanentlyDeleteItems() {
        getSelectedFiles();
        // An empty selection shows a hint and leaves selection mode instead of starting the delete
        // callback.
        if (selectedFileEnteries.isEmpty()) {
            Toast.makeText(mcontext, "Please select a file/folder to delete", Toast.LENGTH_LONG).show();
            endSelectionMode();
            return;
        }
        callback.onSuccess();
    }

    /** Asks the user to grant write access to the SD card named volumeName. */
    void grantSDCARDPermissionDialog(String volumeName) {
        AlertDialog dialog = new AlertDialog.Builder(mcontext)
                .setTitle(volumeName)
                .setMessage(R.string.sd_card_permission)
                .setPositiveButton(R.string.ok, new SdCardPermissionClickListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogOnClickListener(this))
                .create();
        dialog.setOnDismissListener(new SdCardDialogDismissListener(this));
        dialog.show();
    }

    /** Goes on with the operation that waited for the SD card grant. */
    public void completeSDCardsTask() {
        // For a paste, an empty selection sends confirmPaste down its warning path.
        if (pendingTask.equals("paste")) {
            confirmPaste(selectedFileEnteries.size() > 0);
        } else if (pendingTask.equals("delete")) {
            moveToBin();
        }
        // Cleared afterwards, so another call without a new task does nothing.
        pendingTask = "";
    }

    /** The menu of a folder's listing: new folder, select all, paste and the file operations. */
    void explorerMenuPopup(View anchor) {
        View layout = LayoutInflater.from(mcontext).inflate(R.layout.popup_explorer_menu, null);
        PopupWindow pw = newPopupWindow(layout);
        pw.setOnDismissListener(new ExplorerMenuDismissListener(this));
        layout.findViewById(R.id.tv_new_folder).setOnClickListener(new ConfirmFolderClickListener(this, pw));
        TextView tvSelectAll = (TextView) layout.findViewById(R.id.tv_select_all);
        // The label reflects adapter.selectAll at the moment the menu opens.
        tvSelectAll.setText(adapter.selectAll ? R.string.unselect_all : R.string.select_all);
        tvSelectAll.setOnClickListener(new SelectAllClickListener(this, tvSelectAll, pw));
        layout.findViewById(R.id.tv_paste).setOnClickListener(new PasteClickListener(this, pw));
        layout.findViewById(R.id.tv_file_operations).setOnClickListener(new FileOperationsClickListener(this, anchor, pw));
        pw.showAsDropDown(anchor);
    }

    /** The operations on the selected or long-pressed entries. */
    void fileOperationsPopup(View anchor) {
        View layout = LayoutInflater.from(mcontext).inflate(R.layout.popup_file_operations, null);
        PopupWindow pw = newPopupWindow(layout);
        pw.setOnDismissListener(new FileOperationsDismissListener(this));
        layout.findViewById(R.id.tv_copy).setOnClickListener(new CopySelectedClickListener(this, pw));
        layout.findViewById(R.id.tv_cut).setOnClickListener(new CutClickListener(this, pw));
        layout.findViewById(R.id.tv_delete).setOnClickListener(new DeleteClickListener(this, pw));
        layout.findViewById(R.id.tv_rename).setOnClickListener(new RenameClickListener(this, pw));
        layout.findViewById(R.id.tv_share).setOnClickListener(new ShareFileClickListener(this, pw));
        layout.findViewById(R.id.tv_zip).setOnClickListener(new ZipOptionClickListener(this, pw));
        layout.findViewById(R.id.tv_unzip).setOnClickListener(new UnzipOptionClickListener(this, pw));
        layout.findViewById(R.id.tv_properties).setOnClickListener(new ShowPropertiesClickListener(this, pw));
        layout.findViewById(R.id.tv_shortcut).setOnClickListener(new FileShortcutClickListener(this, pw));
        pw.showAsDropDown(anchor);
    }

    private PopupWindow newPopupWindow(View layout) {
        // Passing true makes the popup focusable, so it receives key events and touches outside
        // it.
        PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Without a background a touch outside does not close it on older versions.
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pw.setOutsideTouchable(true);
        return pw;
    }

    /**
     * Asks for the name of a new folder in currentDir. The create button is set after show() so
     * that a refused name keeps the dialog open.
     */
    void confirmCreateFolder() {
        View layout = LayoutInflater.from(mcontext).inflate(R.layout.dialog_edit_text, null);
        EditText etFolderName = (EditText) layout.findViewById(R.id.et_userName);
        etFolderName.setHint("Folder name");
        AlertDialog dialog = new AlertDialog.Builder(mcontext)
                .setTitle(R.string.create_folder)
                .setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
                .create();
        dialog.setOnDismissListener(new NewFolderDialogDismissListener(this));
        dialog.show();
        // getButton only returns a button once the dialog has been shown, so this line must stay
        // after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CreateFolderClickListener(this, etFolderName, dialog));
    }

    void hideSoftKeyboard() {
        // Relies on mcontext being the activity that getActivity returned in onCreateView.
        AppUtils.hideKeyboard((Activity) mcontext);
    }

    /** Requests the catalogue list named api for the More Apps page. */
    void fetchResponse(String api) {
        // One listener object serves as both the success and the error listener, and it is given
        // api too.
        MoreAppsResponseListener listener = new MoreAppsResponseListener(this, api);
        StringRequest request = new StringRequest(Request.Method.GET, "http://assets.example/api/" + api, listener, listener);
        // The retry policy comes from AppUtils.
        request.setRetryPolicy(AppUtils.getRequestRetryPolicy());
        // Volley runs the request off the main thread and delivers the answer back on it through
        // MoreAppsResponseListener.
        FileExplorerApp.getInstance().addToRequestQueue(request);
    }

    /** Fills the More Apps page with the apps and games of the catalogue answer. */
    void parseAppsResponse(String response) {
        Gson gson = new Gson();
        ArrayList<SectionItem> items = new ArrayList<>();
        // The same JSON is parsed twice, once per holder type; Gson leaves a field null when its
        // key is absent, so either list may be missing, which the null checks handle.
        NewAppsHolder apps = gson.fromJson(response, NewAppsHolder.class);
        if (apps != null && apps.NewApps != null) {
            for (AppEntry app : apps.NewApps) {
                // Apps are added first with the tag "Apps_ads", then games with "Games_ads"; for
                // example, two apps and one game give three rows in that order.
                items.add(new SectionItem(app.name, app.pkg, app.image, "Apps_ads"));
            }
        }
        NewGamesHolder games = gson.fromJson(response, NewGamesHolder.class);
        if (games != null && games.NewGames != null) {
            for (AppEntry game : games.NewGames) {
                items.add(new SectionItem(game.name, game.pkg, game.image, "Games_ads"));
            }
        }
        // Each answer replaces the page's adapter with a new one.
        moreAppsListView.setAdapter(new AdAdapter(getActivity(), items));
    }
}
