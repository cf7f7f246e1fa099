package com.sellevia.manoj.BaghaChheliGame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, as the launcher does: MainActivity built from the
 * manifest. It prints what the screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + shadowOf(eula).getTitle());
        System.out.println(shadowOf(eula).getMessage());
        System.out.println("[" + eula.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                + eula.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("Main screen, " + main.getTitle() + ":");
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++)
            System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
    }
}
