/*
 * Drives the home screen under Robolectric to check that a PIN can be set and then changed from
 * the PIN screen reached through the settings panel, and that hiding apps from the start menu
 * depends on that PIN. Each test starts a fresh home activity in setUp. It reaches the PIN screen
 * by taking the intent the panel's PIN row starts and building that activity from it by hand. The
 * stored PIN is read back from the home screen's preferences under hideAppPin, and messages are
 * read through ShadowToast.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;
import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** S5 the PIN screen and S6 hidden apps: the PIN set and changed from the settings panel guards hiding apps. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private MainActivity home;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        home = LauncherHost.start().get();
        // Drops whatever the launch itself started, so later reads of started activities see only
        // those caused by the test.
        shadowOf(home).clearNextStartedActivities();
    }

    private void tap(View view) {
        view.performClick();
        // Every tap is followed by LauncherHost.idle so that the checks made straight after it see
        // what the click set off.
        LauncherHost.idle(500);
    }

    private void tap(int id) {
        tap(home.findViewById(id));
    }

    private void closePanel() {
        tap(R.id.cross_btn);
        LauncherHost.idle(1000);
    }

    /** Opens the PIN screen from the settings panel's PIN row. */
    private HideAppSetPin pinScreen() {
        tap(R.id.ib_settings);
        tap(R.id.rl_pin_hide_app);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // Robolectric only records an activity started for result and does not run it, so the
        // panel is closed and the PIN screen is built from the recorded intent; a second call can
        // then reopen the panel from the same state.
        closePanel();
        // setup() takes the screen through create, start and resume, so its field visibility
        // reflects the PIN stored at that moment.
        return Robolectric.buildActivity(HideAppSetPin.class, intent).setup().get();
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * All three fields are filled even when the old PIN field is hidden, so each check depends
     * only on the values passed.
     */
    private static void submit(HideAppSetPin screen, String old, String pin, String confirm) {
        field(screen, R.id.et_enter_old_pin).setText(old);
        field(screen, R.id.et_enter_pin).setText(pin);
        field(screen, R.id.et_confirm_pin).setText(confirm);
        screen.findViewById(R.id.tv_done).performClick();
    }

    private String pin() {
        return home.sharedPreferences.getString("hideAppPin", "");
    }

    @Test
    public void thePinScreenSetsThePinThenChangesIt() {
        HideAppSetPin set = pinScreen();
        assertEquals(View.GONE, set.findViewById(R.id.et_enter_old_pin).getVisibility());
        // With no PIN stored, the old PIN field is hidden and a matching new and confirm pair
        // finishes the screen and stores the PIN.
        submit(set, "", "1234", "1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", pin());
        assertEquals("Hide app pin setup successful", ShadowToast.getTextOfLatestToast());

        HideAppSetPin change = pinScreen();
        assertEquals(View.VISIBLE, change.findViewById(R.id.et_enter_old_pin).getVisibility());
        // Once a PIN exists the old field shows, and the current PIN must go in it before the
        // stored value is replaced.
        submit(change, "1234", "5678", "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", pin());
        assertEquals("Hide app pin updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePinScreenRefusesAnEmptyOrMismatchedPinAndAWrongOldPin() {
        HideAppSetPin set = pinScreen();
        // Refused submissions leave the screen open, so the same screen takes each next attempt.
        submit(set, "", "", "");
        // An empty new PIN is marked on its field with an error rather than refused by a toast.
        assertNotNull("the empty field is marked", field(set, R.id.et_enter_pin).getError());
        submit(set, "", "1234", "4321");
        assertEquals("Pin doesn't match", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        assertEquals("", pin());
        // This accepted submission stores 1234, which the change checks below must give as the old
        // PIN.
        submit(set, "", "1234", "1234");

        HideAppSetPin change = pinScreen();
        // A wrong old PIN is refused even though the new pair matches.
        submit(change, "9999", "5678", "5678");
        assertEquals("Incorrect old Pin", ShadowToast.getTextOfLatestToast());
        submit(change, "1234", "5678", "8765");
        assertEquals("New Pin doesn't match", ShadowToast.getTextOfLatestToast());
        // An empty old PIN is marked on its field, and after all three refusals the stored PIN is
        // still 1234.
        submit(change, "", "5678", "5678");
        assertNotNull(field(change, R.id.et_enter_old_pin).getError());
        assertFalse(change.isFinishing());
        assertEquals("1234", pin());
    }

    /** Labels the start menu shows, with a "*" on those marked hidden. */
    private String startMenu() {
        GridView grid = home.findViewById(R.id.gv_apps);
        // For a row A with its hidden icon shown and a row B without, the result is "A* B ", so a
        // label followed by "* " is hidden and one followed by a bare space is not.
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            labels.append(((TextView) row.findViewById(R.id.tv_app_name)).getText())
                    .append(row.findViewById(R.id.iv_hidden_icon).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return labels.toString();
    }

    /** Long-presses the app in the start menu and taps Hide in its popup. */
    private void hide(String label) {
        tap(R.id.start);
        GridView grid = home.findViewById(R.id.gv_apps);
        // Only cells laid out as grid children are searched, and every cell whose label matches
        // gets a long click.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (label.equals(((TextView) cell.findViewById(R.id.tv_app_name)).getText().toString())) {
                cell.performLongClick();
            }
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.rl_hide_app));
        // Hiding ends with an app scan, so the caller's checks wait for it.
        waitForApps();
    }

    private boolean onDesktop(String label) {
        for (DesktopItem item : ((DesktopView) home.findViewById(R.id.desktopView)).mViews) {
            if (label.equals(item.label)) {
                return true;
            }
        }
        return false;
    }

    /** Idles until the background app scan has handed its list to the screen. */
    private void waitForApps() {
        // Runs the queued main-looper work, then repeats poll(100) and idle for at most 100 rounds
        // while home.isThreadWorking is true, about ten seconds, before asserting the flag
        // cleared.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int i = 0; i < 100 && home.isThreadWorking; i++) {
            looper.poll(100);
            looper.idle();
        }
        assertFalse(home.isThreadWorking);
    }

    @Test
    public void hiddenAppsLeaveTheStartMenuAndDesktopAndShowAgainWithShowHiddenApps() {
        // The PIN is written straight into preferences so Hide goes ahead instead of opening the
        // PIN screen.
        home.sharedPreferences.edit().putString("hideAppPin", "1234").apply();
        assertTrue(onDesktop("WhatsApp"));
        hide("WhatsApp");
        assertFalse(startMenu(), startMenu().contains("WhatsApp"));
        assertFalse(onDesktop("WhatsApp"));
        // Hiding also removes the app's desktop record, not only its view.
        assertTrue(DesktopItemRecord.getItemByLabel("WhatsApp", "Desktop").isEmpty());

        tap(R.id.ib_settings);
        // The show-hidden toggle asks for the stored PIN in a dialog before it takes effect.
        tap(R.id.cb_show_all_hidden_things);
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pin.findViewById(R.id.et_userName)).setText("1234");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        closePanel();
        waitForApps();
        // The hidden app now lists with its "*" marker, while an app never hidden keeps a bare
        // space after its label.
        assertTrue(startMenu(), startMenu().contains("WhatsApp* "));
        assertTrue(startMenu().contains("YouTube "));
    }

    @Test
    public void hidingAnAppNeedsAPinFirst() {
        // No PIN is stored here, so Hide opens the set-PIN screen and the app stays in the menu
        // and on the desktop.
        hide("WhatsApp");
        Intent setPin = shadowOf(home).getNextStartedActivity();
        assertEquals(HideAppSetPin.class.getName(), setPin.getComponent().getClassName());
        assertTrue(startMenu().contains("WhatsApp "));
        assertTrue(onDesktop("WhatsApp"));
        // Only that one screen was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
