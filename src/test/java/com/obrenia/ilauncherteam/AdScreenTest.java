/*
 * Drives the ad-sample MainActivity under Robolectric and checks three behaviours: its banner and
 * native ad slots, the Next button and the Back-triggered rating prompt; where each star rating
 * sends the user and how often the prompt comes back; and how often an interstitial is shown
 * across repeated pause and resume cycles. The helpers read Robolectric's shadow state (the latest
 * dialog, the next started intent, the "Ads" log tag). The rating tests depend on prompt and
 * rating state kept through UtilmShared, which carries over from one activity instance to the next
 * within a test.
 */
package com.obrenia.ilauncherteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obrenia.ilauncherteam.common.RateApp;
import com.obrenia.ilauncherteam.common.UtilmShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * P4 the ad-sample screen, P3 its star rating and P2's interstitial every few resumes, with the ad
 * and remote-config stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    /**
     * setup() runs create, start and resume, so the ad views are attached before a test reads
     * them.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first view whose text matches; get(0) throws IndexOutOfBoundsException when no
     * view matches.
     */
    private static View button(MainActivity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Presses Back and, when the rate prompt comes, gives it this many stars and submits. */
    private static Intent backAndRate(MainActivity screen, int stars) {
        // getLatestDialog keeps returning the previous dialog when Back shows none, so comparing
        // references tells whether a new prompt appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != before) {
            assertTrue(prompt instanceof RateApp);
            // Picks the star view at index stars - 1, so stars must be 1 to 5; for example, 2
            // clicks imageview2.
            prompt.findViewById(new int[]{R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4, R.id.imageview5}[stars - 1]).performClick();
            prompt.findViewById(R.id.btnSubmit).performClick();
        }
        // Null when the Back only closed the screen and started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Counts every matching "Ads" log line since the test began, so callers compare a count taken
     * before a step with one taken after it.
     */
    private static int interstitialsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown += item.msg.startsWith("blank interstitial shown") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void theAdScreenShowsItsBannerAndNativeAdGoesNextAndPromptsForARatingOnBack() {
        MainActivity screen = open();

        // Each ad slot holds an AdView as its first child, and the gif_ads view stays hidden.
        assertTrue(((ViewGroup) screen.findViewById(R.id.layout_banner_admob)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) screen.findViewById(R.id.layout_native_admob)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, screen.findViewById(R.id.gif_ads).getVisibility());

        button(screen, "Next").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // Starting the second screen from the captured intent shows that it does not finish at
        // once.
        Main2Activity second = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        assertFalse(second.isFinishing());

        // The first Back on a fresh install shows the prompt instead of finishing.
        screen.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateApp);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theStarRatingSendsLowRatingsToEmailAndHighOnesToTheStoreOnce() {
        MainActivity screen = open();
        // Two stars lead to a chooser that wraps a mailto intent, and isRate stays false, so
        // prompting continues.
        Intent mail = backAndRate(screen, 2);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent feedback = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", feedback.getData().getScheme());
        assertEquals("feedback@mail.example", feedback.getData().getSchemeSpecificPart());
        assertTrue(screen.isFinishing());
        assertFalse(UtilmShared.getBool(screen, "isRate", false));

        // The prompt comes on every second Back: this one just closes the screen.
        screen = open();
        // No prompt appears on this Back, so the stars are never used and nothing is started.
        assertNull(backAndRate(screen, 5));
        assertTrue(screen.isFinishing());

        screen = open();
        // Four stars open the store page for the app's own package and store isRate as true.
        assertEquals(Uri.parse("market://details?id=" + screen.getPackageName()), backAndRate(screen, 4).getData());
        assertTrue(screen.isFinishing());
        assertTrue(UtilmShared.getBool(screen, "isRate", false));

        // Once rated, Back never prompts again.
        for (int i = 0; i < 2; i++) {
            screen = open();
            assertNull(backAndRate(screen, 1));
            assertTrue(screen.isFinishing());
        }
        // Across all five screens, only the first and third Backs prompted.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anInterstitialComesEverySixResumesWhenTheConfigTurnsAdsOn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The stand-in remote config fails, so its default (no ads) is stored; a served config turns them on.
        assertEquals(0, UtilmShared.getInt(controller.get(), "Enable_Ads2", -1));
        UtilmShared.setInt(controller.get(), "Enable_Ads2", 1);

        List<Integer> adResumes = new ArrayList<>();
        for (int resume = 1; resume <= 12; resume++) {
            // Snapshots the count so that only an interstitial caused by this resume is counted.
            int shown = interstitialsShown();
            controller.pause().resume();
            if (interstitialsShown() > shown) {
                adResumes.add(resume);
                // The cover is hidden when an interstitial shows, and is made visible again so the
                // next show's hiding is checked from the same start.
                TextView cover = controller.get().findViewById(R.id.view_spl);
                assertEquals(View.GONE, cover.getVisibility());
                cover.setVisibility(View.VISIBLE);
            }
        }
        // Whichever resume brings the first interstitial, the second comes six resumes later,
        // within the twelve.
        assertEquals(2, adResumes.size());
        assertEquals(6, adResumes.get(1) - adResumes.get(0));
    }
}
