/*
 * Robolectric tests that drive the launcher's file explorer fragment on real files under the
 * emulated external storage. Helpers open the explorer from the taskbar, find entries by their
 * shown names in the This PC grid, the quick-access list or the file listing, and trigger clicks,
 * long presses, checkboxes and the nested popup menus. Dialogs are answered through answer, and
 * background work such as paste, delete, zip and unzip is awaited with waitFor until the expected
 * toast appears. The SD card tests swap in SdCardShadow, so the context reports a second volume.
 * The files those tests delete go through the grant dialog and the document-tree picker before the
 * pending delete resumes.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.model.FileEntry;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;
import desktop.CustomViews.DesktopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

/**
 * The file explorer as the taskbar opens it: Home, browsing, selection, the file operations of its menus, the
 * Recycle Bin, the SD card grant, the More Apps page and the image viewer (F1-F12, H16), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    /**
     * Set in setUp and used for granting permissions, reading popups and resolving strings.
     */
    private Application app;
    /**
     * The emulated external storage directory. dir creates its folders here, and the explorer's
     * Internal storage entry opens it.
     */
    private File root;
    private MainActivity home;
    /**
     * Null until press finds the fragment tagged "fragment", and null again when a refused
     * permission or PIN keeps the explorer closed.
     */
    private FileExplorerFragment explorer;

    /** A device with an SD card: the context lists a second files folder, on the volume 1234-5678. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class SdCardShadow extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The first entry is the usual app files folder. The second lies under sdCard(), so
            // the explorer lists an SD card whose volume name is 1234-5678.
            return new File[]{getExternalFilesDir(type), new File(sdCard(), "Android/data/app/files")};
        }
    }

    static File sdCard() {
        // A sibling of the external storage directory named after the volume. Both the explorer's
        // SD card entry and the picked tree URI use that name.
        return new File(Environment.getExternalStorageDirectory().getParentFile(), "1234-5678");
    }

    @Before
    public void setUp() {
        LauncherHost.prepare();
        app = RuntimeEnvironment.getApplication();
        // Files are written under this directory before the launcher starts, so the explorer finds
        // them on its first listing.
        root = Environment.getExternalStorageDirectory();
    }

    private File file(File dir, String path, String text) throws IOException {
        File f = new File(dir, path);
        // Parent folders are created as needed, and an existing file is overwritten with the UTF-8
        // text.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private File dir(String path) {
        File d = new File(root, path);
        // mkdirs' result is ignored, so an existing folder is accepted as it is.
        d.mkdirs();
        return d;
    }

    /** Starts the launcher with storage granted and presses the taskbar's folder button. */
    private void open() {
        // Granting storage before the start makes the folder button open the explorer at once,
        // with no permission request as in f1.
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        home = LauncherHost.start().get();
        press(R.id.folder);
    }

    private void press(int id) {
        home.findViewById(id).performClick();
        // The 500 ms idle lets the fragment transaction commit before it is looked up. The lookup
        // uses the platform FragmentManager, not the support one.
        LauncherHost.idle(500);
        explorer = (FileExplorerFragment) home.getFragmentManager().findFragmentByTag("fragment");
    }

    /** The position of the item of list whose text view textId shows name. */
    private static int position(AdapterView<?> list, int textId, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each item's view is built fresh with a null convertView, so items off screen are
            // found too. The first match wins, and AssertionError is thrown when none shows the
            // name.
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    /** Taps the This PC entry, e.g. "Internal storage". */
    private void thisPc(String name) {
        AdapterView<?> grid = explorer.getView().findViewById(R.id.gv_this_pc);
        // The click goes to the view the adapter built, so this works only while the grid items
        // carry their own click listeners.
        grid.getAdapter().getView(position(grid, R.id.textView1, name), null, grid).performClick();
        LauncherHost.idle(100);
    }

    /** Taps the quick access entry, e.g. "Recycle Bin". */
    private void quickAccess(String name) {
        ListView list = explorer.getView().findViewById(R.id.lv_quick_access);
        int i = position(list, R.id.tv_item, name);
        // Here the list's item-click listener is used instead, with the position doubling as the
        // id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        LauncherHost.idle(100);
    }

    /** The listing's row of the named entry, scrolled into view. */
    private View row(String name) {
        ListView list = explorer.explorerListView;
        // The row is found by position in the adapter's files, not by visible text. setSelection
        // scrolls that row into view, and after the idle its child index is the position minus the
        // first visible position.
        for (int pos = 0; pos < explorer.adapter.files.size(); pos++) {
            if (explorer.adapter.files.get(pos).getName().equals(name)) {
                list.setSelection(pos);
                LauncherHost.idle(100);
                return list.getChildAt(pos - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError(name + " is not listed in " + explorer.currentDir);
    }

    private void tap(String name) {
        View row = row(name);
        ListView list = explorer.explorerListView;
        // The position is read back from the view, because the list may have scrolled differently
        // than row asked.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        LauncherHost.idle(100);
    }

    private void longPress(String name) {
        // A long press puts the listing into selection mode with this entry checked.
        row(name).performLongClick();
        LauncherHost.idle(100);
    }

    private void check(String name) {
        ((CheckBox) row(name).findViewById(R.id.cb_file_select)).performClick();
    }

    private void menu(int itemId) {
        explorer.getView().findViewById(R.id.tv_menu).performClick();
        // tv_menu opens the explorer's popup; the item is then clicked in the newest popup window.
        popup(itemId);
    }

    private void fileOp(int itemId) {
        // File operations is a submenu, so its popup has to open before the item is picked in the
        // second popup.
        menu(R.id.tv_file_operations);
        popup(itemId);
    }

    private void popup(int itemId) {
        // Only the most recent popup window is searched, so the order of menu and submenu clicks
        // matters.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        LauncherHost.idle(100);
    }

    private static AlertDialog answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null text leaves the field untouched, for dialogs that only need OK.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.et_userName)).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idle(100);
        // The dialog is returned so that callers can check isShowing: a refused new-folder name
        // keeps it open.
        return dialog;
    }

    /** Runs the looper, waiting for background work to post back, until done holds. */
    private static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of 100 ms, about 10 s. Unlike in the catalogue tests, there is no
        // final idle once done holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            LauncherHost.idle(100);
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        // The names come in the adapter's order, which f2 expects to be alphabetical.
        for (FileEntry entry : explorer.adapter.files) {
            names.add(entry.getName());
        }
        return names;
    }

    private int binIcon() {
        // Compares by the resource id the bin button's drawable was created from, either
        // recycle_bin or recycle_bin_filled.
        return shadowOf(((android.widget.ImageButton) home.findViewById(R.id.ib_recycle_bin)).getDrawable()).getCreatedFromResId();
    }

    private static String text(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    // ---- F1-F12, H16 ----

    @Test
    public void f1_theFolderButtonAsksForStorageOpensHomeAndTogglesBack() {
        // Storage is not granted here, so the first press asks for it and opens nothing.
        home = LauncherHost.start().get();
        press(R.id.folder);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(38, request.requestCode);
        assertNull(explorer);

        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        // The test replays the answer by hand with request code 38 and two grants, one for each
        // requested permission. The explorer opens only after this callback.
        home.onRequestPermissionsResult(38, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LauncherHost.idle(500);
        explorer = (FileExplorerFragment) home.getFragmentManager().findFragmentByTag("fragment");

        assertEquals("Home", explorer.folderpath.getText().toString());
        assertEquals(View.VISIBLE, explorer.getView().findViewById(R.id.thisPcLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.gridview_layout).getVisibility());

        // A second press of the folder button hides the explorer and shows the app grid again.
        press(R.id.folder);
        assertEquals(View.VISIBLE, home.findViewById(R.id.gridview_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragment_layout).getVisibility());
    }

    @Test
    public void f2_browsesGoesUpAndBackAndOpensPicturesAndOtherFiles() throws IOException {
        File trip = dir("Trip");
        File photo = file(trip, "photo.jpg", "jpg");
        file(trip, "notes.txt", "text");
        open();

        thisPc("Internal storage");
        assertEquals(root, explorer.currentDir);
        tap("Trip");
        assertEquals(trip.getAbsolutePath(), explorer.folderpath.getText().toString());
        // photo.jpg was written first, yet the listing sorts it after notes.txt.
        assertEquals(Arrays.asList("notes.txt", "photo.jpg"), listed());

        tap("photo.jpg");
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Pictures open in ImageViewerActivity with their absolute path as image_path. Other files
        // get an ACTION_VIEW intent with a MIME type and a content URI.
        assertEquals(photo.getAbsolutePath(), viewer.getStringExtra("image_path"));
        tap("notes.txt");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());

        explorer.getView().findViewById(R.id.tv_up).performClick();
        assertEquals(root, explorer.currentDir);
        // Back first leaves the folder for Home; a second back closes the explorer.
        home.onBackPressed();
        assertEquals("Home", explorer.folderpath.getText().toString());
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.gridview_layout).getVisibility());
    }

    @Test
    public void f3_longPressCheckboxesSelectAllAndUnselectAll() throws IOException {
        File sel = dir("Sel");
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            file(sel, name, name);
        }
        open();
        thisPc("Internal storage");
        tap("Sel");

        longPress("a.txt");
        assertTrue(explorer.adapter.isSelectable);
        assertEquals(View.VISIBLE, row("c.txt").findViewById(R.id.cb_file_select).getVisibility());
        check("b.txt");
        // getSelectedFiles must be called to refresh selectedFileEnteries before it is read. Here
        // it counts the long-pressed file plus b.txt.
        explorer.getSelectedFiles();
        assertEquals(2, explorer.selectedFileEnteries.size());

        menu(R.id.tv_select_all);
        explorer.getSelectedFiles();
        assertEquals(3, explorer.selectedFileEnteries.size());
        explorer.getView().findViewById(R.id.tv_menu).performClick();
        TextView label = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_all);
        // Once everything is selected, the same menu item reads "Unselect All", and clicking it
        // again clears the selection and ends selection mode.
        assertEquals("Unselect All", label.getText().toString());
        popup(R.id.tv_select_all);
        explorer.getSelectedFiles();
        assertEquals(0, explorer.selectedFileEnteries.size());
        assertFalse(explorer.adapter.isSelectable);
    }

    /** Long-presses Src/a.txt, copies or cuts it, and pastes it into Dest. */
    private void pasteIntoDest(int operation) throws IOException {
        file(dir("Src"), "a.txt", "hello");
        dir("Dest");
        open();
        thisPc("Internal storage");
        tap("Src");
        longPress("a.txt");
        // Copy or cut only marks the file. The paste happens after moving to Dest, so the marked
        // file must survive the folder change.
        fileOp(operation);
        explorer.getView().findViewById(R.id.tv_up).performClick();
        tap("Dest");
        menu(R.id.tv_paste);
        // Paste opens a dialog that is confirmed without text. The work runs in the background, so
        // waitFor waits for the toast that ends in "complete".
        answer(null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("complete"));
    }

    @Test
    public void f4_copyPastesTheFileIntoTheOpenFolder() throws IOException {
        pasteIntoDest(R.id.tv_copy);
        assertEquals("Copy complete", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", text(new File(root, "Dest/a.txt")));
        // Copy leaves the source in place, and the listing of Dest is refreshed to show only the
        // new file.
        assertTrue(new File(root, "Src/a.txt").exists());
        assertEquals(Collections.singletonList("a.txt"), listed());
    }

    @Test
    public void cutMovesTheSourceAway() throws IOException {
        pasteIntoDest(R.id.tv_cut);
        assertEquals("Move complete", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", text(new File(root, "Dest/a.txt")));
        assertFalse(new File(root, "Src/a.txt").exists());
    }

    @Test
    public void f5_deleteMovesToTheBinThenDeletesForGoodAndTheIconFollows() throws IOException {
        file(dir("Old"), "junk.txt", "junk");
        // The bin folder exists but is empty, so the icon starts as recycle_bin.
        File bin = dir("Recycle Bin");
        open();
        assertEquals(R.drawable.recycle_bin, binIcon());
        thisPc("Internal storage");
        tap("Old");
        longPress("junk.txt");
        fileOp(R.id.tv_delete);
        // Outside the bin, delete moves the file into Recycle Bin, and the taskbar icon switches
        // to the filled one.
        waitFor(() -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(root, "Old/junk.txt").exists());
        assertTrue(new File(bin, "junk.txt").exists());
        assertEquals(R.drawable.recycle_bin_filled, binIcon());

        quickAccess("Recycle Bin");
        longPress("junk.txt");
        fileOp(R.id.tv_delete);
        // Inside the bin, delete removes the file for good, and the icon goes back to empty once
        // the folder has no entries left.
        waitFor(() -> "File(s) deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, bin.list().length);
        assertEquals(R.drawable.recycle_bin, binIcon());
    }

    @Test
    public void theBinRefusesToDeleteItselfAloneAndIsSkippedAmongOthers() throws IOException {
        File bin = dir("Recycle Bin");
        file(root, "zz.txt", "z");
        open();
        thisPc("Internal storage");
        longPress("Recycle Bin");
        fileOp(R.id.tv_delete);
        // The bin alone is refused with a toast and nothing is run.
        assertEquals("Recycle Bin cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(bin.isDirectory());

        longPress("Recycle Bin");
        check("zz.txt");
        fileOp(R.id.tv_delete);
        // Alongside another file, the bin is skipped: only zz.txt moves, and the bin never lands
        // inside itself.
        waitFor(() -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(bin, "zz.txt").exists());
        assertArrayEquals(new String[]{"zz.txt"}, bin.list());
    }

    @Test
    public void f6_createsAFolderAndRenamesIt() {
        File work = dir("Work");
        open();
        thisPc("Internal storage");
        tap("Work");
        menu(R.id.tv_new_folder);
        // A valid name closes the dialog and creates the folder in the open directory.
        assertFalse(answer("Projects").isShowing());
        assertTrue(new File(work, "Projects").isDirectory());
        assertEquals(Collections.singletonList("Projects"), listed());

        longPress("Projects");
        fileOp(R.id.tv_rename);
        answer("Plans");
        assertTrue(new File(work, "Plans").isDirectory());
        assertEquals(Collections.singletonList("Plans"), listed());
    }

    @Test
    public void aTakenNameIsRefusedForANewFolderAndForARename() throws IOException {
        File work = dir("Work");
        new File(work, "Existing").mkdir();
        file(work, "other.txt", "o");
        open();
        thisPc("Internal storage");
        tap("Work");
        menu(R.id.tv_new_folder);
        // A taken name keeps the dialog open with a toast, so it has to be dismissed by hand.
        assertTrue(answer("Existing").isShowing());
        assertEquals("Write another folder name", ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        longPress("other.txt");
        fileOp(R.id.tv_rename);
        answer("Existing");
        // A rename onto a taken name is refused, and both the file and the existing folder keep
        // their contents.
        assertEquals("Unable to rename", ShadowToast.getTextOfLatestToast());
        assertEquals("o", text(new File(work, "other.txt")));
        assertTrue(new File(work, "Existing").isDirectory());
    }

    @Test
    public void f7_sharesAFileAndShowsItsProperties() throws IOException {
        file(dir("Docs2"), "report.txt", "12345");
        open();
        thisPc("Internal storage");
        tap("Docs2");
        longPress("report.txt");
        fileOp(R.id.tv_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser, and the stream URI ends in the file's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/report.txt"));

        longPress("report.txt");
        fileOp(R.id.tv_properties);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("Name: report.txt\nLocation: " + new File(root, "Docs2")));
        // The file holds the five bytes of "12345", so its size shows 5.
        assertTrue(message, message.contains("Size: 5"));
    }

    @Test
    public void shareAfterChangingFolderWithNothingSelectedAsksToSelectAndSharesNothing() throws IOException {
        file(dir("Docs3"), "old.txt", "x");
        open();
        thisPc("Internal storage");
        tap("Docs3");
        longPress("old.txt");
        explorer.getView().findViewById(R.id.tv_up).performClick();
        // Clearing the started activities lets the null below prove that share started nothing,
        // since the selection did not follow the move up.
        shadowOf(home).clearNextStartedActivities();
        fileOp(R.id.tv_share);
        assertEquals("Please select a file to share", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void f8_zipsTheCheckedFilesAndUnzipsTheArchive() throws IOException {
        File pack = dir("Pack");
        file(pack, "one.txt", "1");
        file(pack, "two.txt", "2");
        open();
        thisPc("Internal storage");
        tap("Pack");
        longPress("one.txt");
        check("two.txt");
        fileOp(R.id.tv_zip);
        waitFor(() -> "File(s) zipped".equals(ShadowToast.getTextOfLatestToast()));
        // The archive lands in the same folder under a name that starts with "Zipped-" and ends in
        // ".zip".
        File zip = pack.listFiles((d, n) -> n.startsWith("Zipped-") && n.endsWith(".zip"))[0];
        try (ZipFile z = new ZipFile(zip)) {
            assertEquals(2, z.size());
            assertTrue(z.getEntry("one.txt") != null && z.getEntry("two.txt") != null);
        }

        // The originals are deleted first, so the unzipped files must have come from the archive.
        new File(pack, "one.txt").delete();
        new File(pack, "two.txt").delete();
        longPress(zip.getName());
        fileOp(R.id.tv_unzip);
        waitFor(() -> "File(s) unzipped".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(new File(pack, "one.txt")));
        assertEquals("2", text(new File(pack, "two.txt")));
    }

    @Test
    public void zippingAFolderThenUnzippingGivesTheSameFiles() throws IOException {
        File album = dir("Work/Album");
        file(album, "a.txt", "alpha");
        file(album, "sub/b.txt", "beta");
        open();
        thisPc("Internal storage");
        tap("Work");
        longPress("Album");
        fileOp(R.id.tv_zip);
        waitFor(() -> "File(s) zipped".equals(ShadowToast.getTextOfLatestToast()));
        // The only .zip in Work is the new archive.
        longPress(new File(root, "Work").list((d, n) -> n.endsWith(".zip"))[0]);
        fileOp(R.id.tv_unzip);
        waitFor(() -> "File(s) unzipped".equals(ShadowToast.getTextOfLatestToast()));

        File work = new File(root, "Work");
        // The folder's contents come out directly in Work, not under Album, so the entries are
        // stored relative to the zipped folder. The sub folder keeps its structure.
        assertEquals(text(new File(album, "a.txt")), text(new File(work, "a.txt")));
        assertEquals(text(new File(album, "sub/b.txt")), text(new File(work, "sub/b.txt")));
    }

    @Test
    public void extractingAPlainFileSaysSomethingWentWrongAndMakesNothing() throws IOException {
        File box = dir("Box");
        file(box, "plain.txt", "not a zip");
        open();
        thisPc("Internal storage");
        tap("Box");
        longPress("plain.txt");
        fileOp(R.id.tv_unzip);
        waitFor(() -> app.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // A failed extraction leaves the folder holding only plain.txt.
        assertArrayEquals(new String[]{"plain.txt"}, box.list());
    }

    @Test
    public void f9_putsAFolderShortcutOnTheDesktop() {
        File trip = dir("Trip");
        open();
        thisPc("Internal storage");
        longPress("Trip");
        fileOp(R.id.tv_shortcut);

        // The shortcut is saved as one record labelled Trip on the Desktop, and it appears on the
        // desktop as a FileFolderIcon whose pkg holds the folder's absolute path.
        assertEquals(1, DesktopItemRecord.getItemByLabel("Trip", "Desktop").size());
        assertTrue(((DesktopView) home.findViewById(R.id.desktopView)).mViews.stream().anyMatch(item ->
                "Trip".equals(item.label) && "FileFolderIcon".equals(item.type) && trip.getAbsolutePath().equals(item.pkg)));
    }

    /** Deletes old.txt of the open SD card folder: the grant dialog's OK, then the document tree of volume picked. */
    private ShadowActivity.IntentForResult deleteOnTheSdCardPicking(String volume) {
        longPress("old.txt");
        fileOp(R.id.tv_delete);
        // Deleting on the SD card first shows the grant dialog, and its OK starts the picker for a
        // result.
        answer(null);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The reply is a document-tree URI of the external storage provider: the volume name
        // followed by an encoded colon, with write permission granted.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/" + volume + "%3A")).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        LauncherHost.idle(100);
        return pick;
    }

    private File openSdCardFolder() throws IOException {
        File old = file(sdCard(), "Card/old.txt", "old");
        open();
        // The SD card entry is listed only while SdCardShadow reports the second files folder.
        thisPc("SD card");
        tap("Card");
        return old;
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void f10_theSdCardGrantLetsThePendingDeleteGoOn() throws IOException {
        File old = openSdCardFolder();
        ShadowActivity.IntentForResult pick = deleteOnTheSdCardPicking("1234-5678");
        assertEquals("1234-5678", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // The picker asks for a document tree with request code 21, the code the result is then
        // delivered on.
        assertEquals(21, pick.requestCode);

        waitFor(() -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.exists());
        // After the grant, the pending delete goes on by itself and moves the file into the
        // internal Recycle Bin. The grant is remembered in isSDCardPermGranted.
        assertTrue(new File(root, "Recycle Bin/old.txt").exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isSDCardPermGranted", false));
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void sdCardAnEmptyDeleteAsksNothingAndAPickOfTheInternalStorageIsRefused() throws IOException {
        File old = openSdCardFolder();
        // With nothing selected, delete shows no dialog, and pendingTask stays empty.
        fileOp(R.id.tv_delete);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", explorer.pendingTask);

        deleteOnTheSdCardPicking("primary");
        // Picking the internal storage instead of the card is refused with the sd_card_permission
        // toast. The file stays, and no task is left pending.
        assertEquals(app.getString(R.string.sd_card_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("", explorer.pendingTask);
        assertTrue(old.exists());

        // A second try that picks the right volume completes the delete.
        deleteOnTheSdCardPicking("1234-5678");
        waitFor(() -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.exists());
    }

    @Test
    public void f11_moreAppsListsTheCatalogueLaunchesOrOffersTheInstall() {
        LauncherHost.installApp(shadowOf(app.getPackageManager()), "com.example.quicknotes", "Quick Notes", "com.example.quicknotes.Main");
        open();
        quickAccess("More Apps");
        ListView list = explorer.getView().findViewById(R.id.lv_more_apps);
        // The list is filled from an asynchronous answer. Only once all four entries are there can
        // the rows be clicked by position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("More Apps", explorer.folderpath.getText().toString());

        list.getAdapter().getView(0, null, list).performClick();
        // The installed Quick Notes row launches its package, while the uninstalled second row
        // offers the install in a dialog.
        assertEquals("com.example.quicknotes", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(app.getString(R.string.install_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        home.onBackPressed();
        assertEquals("Home", explorer.folderpath.getText().toString());
    }

    @Test
    public void f12_theImageViewerPagesSharesAndShowsProperties() throws IOException {
        File pics = dir("Pics");
        for (String name : new String[]{"a.png", "b.png", "c.jpg", "readme.txt"}) {
            file(pics, name, name);
        }
        open();
        thisPc("Internal storage");
        tap("Pics");
        tap("b.png");
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Only the three pictures are paged, and readme.txt is left out. The pager starts on the
        // tapped b.png.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(new File(pics, "b.png").getAbsolutePath(), viewer.image_paths.get(pager.getCurrentItem()));

        // The modulo wraps the last page back to the first, so the move works from any start page.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % 3);
        String shown = new File(viewer.image_paths.get(pager.getCurrentItem())).getName();
        viewer.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share and details act on the page shown now, not on the picture that was tapped.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/" + shown));
        viewer.findViewById(R.id.iv_detail).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Name: " + shown));
    }

    @Test
    public void h16_theBinButtonShowsTheFilledBinAndOpensIt() throws IOException {
        file(dir("Recycle Bin"), "gone.txt", "g");
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        home = LauncherHost.start().get();
        // The bin already holds a file when the launcher starts, so the icon is filled from the
        // start.
        assertEquals(R.drawable.recycle_bin_filled, binIcon());

        press(R.id.ib_recycle_bin);
        assertEquals(new File(root, "Recycle Bin"), explorer.currentDir);
        // The bin button opens the explorer straight in the bin folder, with the bin's name as the
        // title.
        assertEquals("Recycle Bin", explorer.TitleBarName.getText().toString());
        assertEquals(Collections.singletonList("gone.txt"), listed());
    }

    @Test
    public void thePinGuardsTheFolderAndBinButtonsWhenLocked() {
        PreferenceUtils.setLockFileManager(app, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("hideAppPin", "1234").commit();
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        home = LauncherHost.start().get();

        press(R.id.folder);
        // A wrong PIN shows a toast and leaves the explorer closed. press looked the fragment up
        // before the PIN was answered, so it is still null.
        answer("0000");
        assertEquals("Security pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(explorer);
        press(R.id.ib_recycle_bin);
        answer("0000");
        assertNull(explorer);

        press(R.id.ib_recycle_bin);
        answer("1234");
        // The lookup is repeated because press ran before the right PIN opened the fragment.
        explorer = (FileExplorerFragment) home.getFragmentManager().findFragmentByTag("fragment");
        assertEquals(new File(root, "Recycle Bin"), explorer.currentDir);
        assertEquals(View.GONE, home.findViewById(R.id.gridview_layout).getVisibility());
    }
}
