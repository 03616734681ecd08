/*
 * Each test drives storage through the same static calls the launcher makes (BitmapUtils,
 * DesktopItemRecord and the DAOs) and checks the rows that result. Robolectric gives every test a
 * fresh application, and the counts below assume the tables are empty when each test begins.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranelio.ios13.dao.HiddenAppDao;
import com.dranelio.ios13.dao.TaskBarDao;
import com.dranelio.ios13.dao.TaskBarItem;

import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The storage behind the desktop, folders, widgets, taskbar and hidden apps, as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Installed-app items App0, App1 and so on, each with its own package pkgN, so deleteItemByPkg
     * picks out exactly one of them.
     */
    private static ArrayList<DesktopItem> apps(int count) {
        ArrayList<DesktopItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new DesktopItem("App" + i, "AppIcon", "pkg" + i, "pkg" + i + ".Main", false));
        }
        return items;
    }

    /** O1: truncate empties a table and restarts its ids. */
    @Test
    public void truncateEmptiesTheTableAndRestartsIds() {
        // On an empty Desktop this lays out the whole grid before storing, so the table has rows
        // to truncate.
        BitmapUtils.addItems(apps(3), "Desktop");
        assertFalse(DesktopItemRecord.getAll("Desktop", "ASC").isEmpty());

        TableTruncator.truncate(DesktopItemRecord.class);

        assertTrue(DesktopItemRecord.getAll("Desktop", "ASC").isEmpty());
        BitmapUtils.addToFolder("Games", new DesktopItem("Chess", "AppIcon", "chess", "chess.Main", false));
        // The first row stored after truncating gets id 1, which shows the id counter restarted as
        // well as the rows being removed.
        assertEquals(Long.valueOf(1), DesktopItemRecord.getAll("Games", "ASC").get(0).getId());
    }

    @Test
    public void desktopItemsTakeFreeSlotsUntilTheGridIsFull() {
        // The default grid is the first grid_size entry, 4 x 5.
        assertTrue(BitmapUtils.addItems(apps(18), "Desktop"));
        // 20 slots minus 18 stored items leaves 2.
        assertEquals(2, DesktopItemRecord.getEmptySlots("Desktop").size());

        // Three items for two slots: the call returns false and the grid is full.
        assertFalse(BitmapUtils.addItems(apps(3), "Desktop"));
        assertEquals(0, DesktopItemRecord.getEmptySlots("Desktop").size());
        assertEquals(20, BitmapUtils.getData("Desktop", "ASC").size());

        // Index 4 in Id order is the fifth slot, holding App4.
        DesktopItem removed = BitmapUtils.getData("Desktop", "ASC").get(4);
        DesktopItemRecord.deleteItemByPkg(removed.pkg);
        List<DesktopItemRecord> free = DesktopItemRecord.getEmptySlots("Desktop");
        assertEquals(1, free.size());
        // The freed slot is the same row, turned back into a free slot in place, so the grid keeps
        // its size and the slot keeps its place.
        assertEquals(removed.mID, (long) free.get(0).getId());
    }

    @Test
    public void folderContentsAreCountedByTheFolderLabelAndGoWithTheFolder() {
        for (DesktopItem app : apps(20)) {
            // Rows go straight into Work; no grid is laid out for a folder's contents.
            BitmapUtils.addToFolder("Work", app);
        }
        BitmapUtils.addToFolder("Play", apps(1).get(0));
        // The add-apps menu allows more only below 20 entries.
        assertEquals(20, BitmapUtils.getData("Work", "ASC").size());

        ArrayList<DesktopItem> folder = new ArrayList<>();
        folder.add(new DesktopItem("Work", "AppFolderIcon", "folder_icon", ""));
        // The folder's icon sits on the Desktop under the label Work; the folder's contents are
        // the rows whose parentFolder is Work.
        BitmapUtils.addItems(folder, "Desktop");
        // One call removes both the contents (by parentFolder) and the icon (by label), and leaves
        // the Play row untouched.
        DesktopItemRecord.deleteAppFolder("Work");

        assertTrue(BitmapUtils.getData("Work", "ASC").isEmpty());
        assertTrue(DesktopItemRecord.getFolderByLabel("Work", "AppFolderIcon").isEmpty());
        assertEquals(1, BitmapUtils.getData("Play", "ASC").size());
    }

    @Test
    public void widgetRowsAreRemovedByTheirId() {
        ArrayList<DesktopItem> widgets = new ArrayList<>();
        for (int id : new int[] {10001, 10005}) {
            DesktopItem widget = new DesktopItem("Widget", "AppWidget", "", "");
            widget.widgetId = id;
            widgets.add(widget);
        }
        // saveWidgets stores every item under the Widgets folder, which getWidgetsData reads back.
        BitmapUtils.saveWidgets(widgets);

        // The argument is the widgetId, not the row id.
        DesktopItemRecord.removeWidget(10005);

        List<DesktopItem> left = BitmapUtils.getWidgetsData();
        assertEquals(1, left.size());
        assertEquals(10001, left.get(0).widgetId);
    }

    @Test
    public void aTaskbarSlotIsReplacedByItsName() {
        TaskBarDao taskBar = new TaskBarDao();
        // Slots are keyed by their name ("call", "chrome"), not by the app's package.
        taskBar.save("call", "com.android.dialer", "Dialer");
        taskBar.save("chrome", "com.android.chrome", "Main");
        // As ChromeTaskBarListener does when another app takes the slot.
        taskBar.deleteItem("chrome");
        // Saved after the delete, so the slot holds a single row and the total stays at 2.
        taskBar.save("chrome", "org.mozilla.firefox", "Browser");

        List<TaskBarItem> slots = taskBar.getAll();
        assertEquals(2, slots.size());
        for (TaskBarItem slot : slots) {
            assertEquals(slot.name.equals("chrome") ? "org.mozilla.firefox" : "com.android.dialer", slot.pkg);
        }
    }

    @Test
    public void hiddenAppsAreStoredUntilShownAgain() {
        HiddenAppDao hidden = new HiddenAppDao();
        hidden.save("YouTube", "com.google.android.youtube");
        hidden.save("Chrome", "com.android.chrome");

        hidden.deleteItem("com.android.chrome");

        assertEquals(1, hidden.getAll().size());
        assertEquals("com.google.android.youtube", hidden.getAll().get(0).pkg);
        // Callers change the list they get.
        hidden.getAll().clear();
        // Each call returns a new list: clearing an earlier result changes neither the table nor
        // the next getAll.
        assertEquals(1, hidden.getAll().size());
    }
}
