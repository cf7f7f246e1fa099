/*
 * Drives MainActivity under Robolectric through several paths. On first start an agreement dialog
 * appears, and the tests check what OK, Cancel and Back do with it. They also check the intents
 * launched by the Start, Options, About, Review and Share buttons, and the Results dialog built
 * from a stored results file. Tests that need the buttons go through Play.mainScreen, which
 * accepts the agreement first.
 */
package com.sellevia.manoj.BaghaChheliGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ShadowDialog records every dialog shown. The latest one is the agreement right after setup,
     * or whatever a button has just opened.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementShowsOnceAndOkStoresIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog eula = latestDialog();
        assertTrue(eula.isShowing());
        assertEquals("Bagha Chheli v1.0", shadowOf(eula).getTitle().toString());
        // OK is the positive button. Idling the main looper runs its posted work before the stored
        // flag is read.
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Play.idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("bcgeula_1", false));

        // A second start with the flag stored must not show the agreement again, so the count of
        // shown dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void cancelOrBackOnTheAgreementCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the negative button and cancelling the dialog, as Back does, close the main screen,
        // and neither stores the flag.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Play.idle();
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        latestDialog().cancel();
        Play.idle();
        assertTrue(main.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("bcgeula_1", false));
    }

    @Test
    public void startOptionsAndAboutOpenTheirScreens() {
        MainActivity main = Play.mainScreen();
        // Play.click returns the next started intent, so its component names the screen each
        // button opens.
        assertEquals(BaghaChheli.class.getName(), Play.click(main, "Start").getComponent().getClassName());
        assertEquals(GamePlayOptions.class.getName(), Play.click(main, "Options").getComponent().getClassName());
        Intent about = Play.click(main, "About");
        assertEquals(AboutHelp.class.getName(), about.getComponent().getClassName());
        AboutHelp help = Robolectric.buildActivity(AboutHelp.class, about).setup().get();
        // The About screen's content holds a scroll container whose first child is the help
        // TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) scroll.getChildAt(0)).getText().toString();
        // Passing the shown text as the failure message reveals what was actually displayed.
        assertTrue(shown, shown.contains("How to play") && shown.contains("more than 4 Chhelis"));
    }

    @Test
    public void reviewAsksForTheMarketAndShareOffersTheText() {
        MainActivity main = Play.mainScreen();
        Intent review = Play.click(main, "Review");
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // Review views a URI whose scheme is market.
        assertEquals("market", review.getData().getScheme());

        Intent share = Play.click(main, "Share");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps its ACTION_SEND intent in a chooser, which carries it under EXTRA_INTENT.
        // The shared text must begin with https.
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }

    @Test
    public void resultsListNewestFirstAndNumbered() throws Exception {
        MainActivity main = Play.mainScreen();
        // Mode 0 is MODE_PRIVATE. The two lines stand for two saved results, oldest first.
        try (FileOutputStream out = main.openFileOutput("bcg_result", 0)) {
            out.write("first\nsecond\n".getBytes());
        }
        Play.click(main, "Results");
        AlertDialog results = latestDialog();
        assertEquals("Play Results", shadowOf(results).getTitle().toString());
        TextView text = (TextView) shadowOf(results).getView();
        // Under a fixed header, lines appear newest first. Each is numbered from the count down,
        // with the number padded to three characters.
        assertEquals("SN#- Team -Level-Steps-Duration-Result\n  2 second\n  1 first\n", text.getText().toString());
    }

    @Test
    public void resultsWithoutAFileShowNothing() {
        MainActivity main = Play.mainScreen();
        // Without a bcg_result file, Results shows no dialog and leaves the main screen open.
        int shown = ShadowDialog.getShownDialogs().size();
        Play.click(main, "Results");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(main.isFinishing());
    }
}
