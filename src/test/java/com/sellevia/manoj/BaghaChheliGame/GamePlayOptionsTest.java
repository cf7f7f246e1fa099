/*
 * Checks the options screen that the main screen's Options button opens. It checks which team and
 * level radio buttons are preselected from MainActivity's static settings. Save stores a new pair
 * and closes the screen, Back closes it without storing, and a saved choice shapes the next game.
 */
package com.sellevia.manoj.BaghaChheliGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayOptionsTest {

    @Before
    public void defaults() {
        // These statics outlive a single test, so each test resets them to team 1 and level 1,
        // which the options screen shows as radio1 and radio2.
        MainActivity.M_COMP_TEAM = 1;
        MainActivity.M_GAME_LEVEL = 1;
    }

    private static GamePlayOptions openOptions(MainActivity main) {
        // Builds the options screen from the very intent the Options button started.
        return Robolectric.buildActivity(GamePlayOptions.class, Play.click(main, "Options")).setup().get();
    }

    private static int checked(GamePlayOptions options, int group) {
        return ((RadioGroup) options.findViewById(group)).getCheckedRadioButtonId();
    }

    @Test
    public void baghaAtLevelThreeIsTheGamePlayed() {
        MainActivity main = Play.mainScreen();
        GamePlayOptions options = openOptions(main);
        ((RadioGroup) options.findViewById(R.id.radio_Team)).check(R.id.radio0);
        ((RadioGroup) options.findViewById(R.id.radio_level)).check(R.id.radio4);
        Play.click(options, "Save");
        assertTrue(options.isFinishing());

        Play.startGame();
        assertEquals("L:3", BaghaChheli.mTxtLvl.getText().toString());
        // With radio0 chosen the player is the Bagha side, so the board is still empty when play
        // begins.
        assertEquals("the computer placed no Bagha", ".........................", Play.board());
        // The player places four Baghas, then Go hands the turn over, and exactly one Chheli is
        // placed, leaving 19 still to place.
        for (int p : new int[] {7, 9, 17, 19})
            Play.touch(p);
        BaghaChheli.mButtonGo.performClick();
        assertEquals(19, BaghaChheli.mBoardView.ChheliNotIn);
        assertEquals(1, Play.board().chars().filter(c -> c == 'C').count());
    }

    @Test
    public void optionsOpenWithTheSavedPairAndBackKeepsIt() {
        MainActivity main = Play.mainScreen();
        GamePlayOptions options = openOptions(main);
        assertEquals(R.id.radio1, checked(options, R.id.radio_Team));
        assertEquals(R.id.radio2, checked(options, R.id.radio_level));
        ((RadioGroup) options.findViewById(R.id.radio_Team)).check(R.id.radio0);
        ((RadioGroup) options.findViewById(R.id.radio_level)).check(R.id.radio3);
        Play.click(options, "Save");

        // Reopening shows the pair just saved rather than the defaults.
        options = openOptions(main);
        assertEquals(R.id.radio0, checked(options, R.id.radio_Team));
        assertEquals(R.id.radio3, checked(options, R.id.radio_level));
        Play.click(options, "Save");
        // Saving unchanged confirms the mapping: radio0 stores team 2 and radio3 stores level 2,
        // while radio1 and radio2 stand for 1.
        assertEquals(2, MainActivity.M_COMP_TEAM);
        assertEquals(2, MainActivity.M_GAME_LEVEL);

        options = openOptions(main);
        ((RadioGroup) options.findViewById(R.id.radio_Team)).check(R.id.radio1);
        ((RadioGroup) options.findViewById(R.id.radio_level)).check(R.id.radio4);
        // Back discards the radio1 and radio4 selection, so the stored pair stays 2 and 2.
        options.onBackPressed();
        assertTrue(options.isFinishing());
        assertEquals(2, MainActivity.M_COMP_TEAM);
        assertEquals(2, MainActivity.M_GAME_LEVEL);
    }
}
