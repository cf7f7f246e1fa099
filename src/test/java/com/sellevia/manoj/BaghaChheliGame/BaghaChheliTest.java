/*
 * Drives the game screen under Robolectric through the Play helper. Each test picks the computer's
 * team and level in MainActivity's statics and starts a game, often lays out a board as a
 * 25-character string of B, C and '.', then touches, drags or presses Go and Undo. It checks the
 * board, counters, buttons, toasts, dialogs, the result file and the shared preferences. The board
 * string holds point p at index p - 1 with no spaces, so expected layouts written with spaces go
 * through replace(" ", "") first.
 */
package com.sellevia.manoj.BaghaChheliGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sellevia.manoj.BaghaChheliGame.BoardView.Player;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaghaChheliTest {

    // the Baghas in the four corners, nothing else on the board
    private static final String CORNERS = "B...B ..... ..... ..... B...B";

    /**
     * Some tests change the team or raise the level, so each test starts again from a computer
     * Bagha at level 1.
     */
    @Before
    public void computerPlaysBaghaAtLevelOne() {
        MainActivity.M_COMP_TEAM = 1;
        MainActivity.M_GAME_LEVEL = 1;
    }

    /**
     * Team 1 gives the computer the Baghas and the user the Chhelis, and team 2 the reverse, as
     * the first test (user places C) and the fifth (empty board, user places B) show.
     */
    private static BaghaChheli playing(int compTeam) {
        MainActivity.M_COMP_TEAM = compTeam;
        return Play.startGame().get();
    }

    private static String shown(TextView view) {
        return view.getText().toString();
    }

    /**
     * Returns the milliseconds the press took. Play.idle and Play.draw run before any board read,
     * so the computer's answer is on the board by the time the caller reads it.
     */
    private static long go() {
        long start = System.currentTimeMillis();
        BaghaChheli.mButtonGo.performClick();
        Play.idle();
        Play.draw();
        return System.currentTimeMillis() - start;
    }

    /**
     * A missing bcg_result file gives an empty list rather than an error, so a test can count
     * exactly the lines its own games wrote.
     */
    private static List<String> results() throws Exception {
        List<String> lines = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        if (app.getFileStreamPath("bcg_result").exists())
            try (BufferedReader in = new BufferedReader(new InputStreamReader(app.openFileInput("bcg_result")))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            }
        return lines;
    }

    /**
     * Points are 1-based and the string 0-based: at(1) reads charAt(0).
     */
    private static char at(int p) {
        return Play.board().charAt(p - 1);
    }

    @Test
    public void playingChheliPlaceThenGoAndTheComputerAnswers() {
        playing(1);
        String opening = Play.board();
        assertEquals(4, opening.chars().filter(c -> c == 'B').count());
        // indexOf is 0-based, so adding 1 turns it into the first empty point's number.
        int p = opening.indexOf('.') + 1;
        Play.touch(p);
        assertEquals('C', at(p));
        assertTrue(BaghaChheli.mButtonGo.isEnabled() && BaghaChheli.mButtonUndo.isEnabled());

        String placed = Play.board();
        // Go must take at least 900 ms, so the computer's answer comes only after a pause.
        assertTrue("the pause before the answer", go() >= 900);
        String answered = Play.board();
        assertEquals(4, answered.chars().filter(c -> c == 'B').count());
        // A step changes two points (from and to), and a capture also empties the jumped Chheli,
        // three.
        int changed = 0;
        for (int i = 0; i < 25; i++)
            changed += placed.charAt(i) != answered.charAt(i) ? 1 : 0;
        assertTrue("one Bagha moved: " + placed + " to " + answered, changed == 2 || changed == 3);
        assertEquals(Player.USER, BaghaChheli.mBoardView.getCurrentPlayer());
        assertTrue(BaghaChheli.mBoardView.isEnabled());
        assertFalse(BaghaChheli.mButtonGo.isEnabled());
        // mTxtC_cnt agrees with 20 minus ChheliNotIn throughout these tests: one Chheli placed
        // here gives [1].
        assertEquals("[1]", shown(BaghaChheli.mTxtC_cnt));
    }

    @Test
    public void theComputersBaghaSavesOneAboutToBeBlockedAndSpreadsTwoOnALine() {
        // 13 has one way out, to 18: the empty 3 lies beyond the Bagha on 8, no jump
        playing(1);
        // The two numbers match the Chhelis still to place and those killed, as
        // turningThePhoneKeepsTheGame confirms. With one left, touching 23 places the last Chheli.
        Play.setBoard("C...C CCBCC CCBCC CC.CC CB.BC", 1, 2);
        Play.touch(23);
        go();
        // The Bagha left 13 for 18, and 23 now holds the new Chheli.
        assertEquals("C...C CCBCC CC.CC CCBCC CBCBC".replace(" ", ""), Play.board());

        // at level 2 the Bagha on 7, two points above the one on 17, steps up to 2
        MainActivity.M_GAME_LEVEL = 2;
        playing(1);
        Play.setBoard("...BB .B... ..... .B... .....", 20, 0);
        Play.touch(25);
        go();
        assertEquals(".B.BB ..... ..... .B... ....C".replace(" ", ""), Play.board());
    }

    @Test
    public void playingChheliADragMovesOnceAllAreIn() {
        playing(1);
        // All 20 are in (0 to place), so a drag is the only way a Chheli can move. 13 is the one
        // empty point.
        Play.setBoard("BCCCB CCCCC CC.CC CCCCC BCCCB", 0, 0);
        Play.drag(8, 13);
        assertEquals("BCCCB CC.CC CCCCC CCCCC BCCCB".replace(" ", ""), Play.board());
        // The drag hands the turn over but the computer only answers once Go is pressed.
        assertEquals(Player.COMPUTER, BaghaChheli.mBoardView.getCurrentPlayer());
        assertTrue(BaghaChheli.mButtonGo.isEnabled());
    }

    @Test
    public void theComputersCaptureKillsAChheliWithAToast() {
        playing(1);
        Play.setBoard(CORNERS, 20, 0);
        Play.touch(2);
        go();
        // The Bagha on 1 jumped the new Chheli on 2 and landed on 3, two steps along the top row.
        assertEquals("..B.B ..... ..... ..... B...B".replace(" ", ""), Play.board());
        assertEquals(1, BaghaChheli.mBoardView.ChheliKilled);
        // The toast text starts with a space and carries the running total.
        assertEquals(" You Lost a Chheli! Total: 1", ShadowToast.getTextOfLatestToast());
        assertEquals("[1]", shown(BaghaChheli.mTxtCK_cnt));
    }

    @Test
    public void playingBaghaPlaceFourThenTheComputerPlacesChhelis() {
        playing(2);
        assertEquals(".........................", Play.board());
        for (int p : new int[] {1, 5, 21, 25}) {
            assertEquals(Player.USER, BaghaChheli.mBoardView.getCurrentPlayer());
            Play.touch(p);
            // Go is enabled after every single placement, not only after all four.
            assertTrue(BaghaChheli.mButtonGo.isEnabled());
        }
        assertEquals(CORNERS.replace(" ", ""), Play.board());
        go();
        // The computer answered with one placement, so 19 remain.
        assertEquals(19, BaghaChheli.mBoardView.ChheliNotIn);
        assertEquals(1, Play.board().chars().filter(c -> c == 'C').count());
        assertEquals(Player.USER, BaghaChheli.mBoardView.getCurrentPlayer());

        // 2 and 6 are both neighbours of 1, and with one Chheli on the board at least one of them
        // is empty.
        int from = 1, to = at(2) == '.' ? 2 : 6;
        Play.drag(from, to);
        assertEquals('B', at(to));
        assertEquals('.', at(from));
        assertEquals(Player.COMPUTER, BaghaChheli.mBoardView.getCurrentPlayer());
    }

    @Test
    public void playingBaghaADragOntoAChheliCapturesIt() {
        playing(2);
        Play.setBoard("BC..B ..... ..... ..... B...B", 19, 0);
        // Dragging onto an adjacent Chheli does not stop there: the Bagha lands beyond it on 3 and
        // the Chheli on 2 is removed.
        Play.drag(1, 2);
        assertEquals("..B.B ..... ..... ..... B...B".replace(" ", ""), Play.board());
        assertEquals(1, BaghaChheli.mBoardView.ChheliKilled);
        assertEquals("[1]", shown(BaghaChheli.mTxtCK_cnt));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A capture vibrates for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void dragsMoveOnlyAlongALineToAnEmptyNeighbour() {
        playing(2);
        // a diagonal from an even point, a jump over a Bagha, a step onto a Bagha
        Play.setBoard(".B... ..... BB... ..... ....B", 20, 0);
        String before = Play.board();
        // Each of the three drags is refused, so the board and turn stay as they were.
        Play.drag(2, 6);
        Play.drag(11, 13);
        Play.drag(12, 11);
        assertEquals(before, Play.board());
        assertEquals(Player.USER, BaghaChheli.mBoardView.getCurrentPlayer());

        // a Chheli does not move while some are still to place, nor to a point two steps on
        playing(1);
        Play.setBoard("BC... ..... ..... ..... B...B", 19, 0);
        // 19 Chhelis remain to place, so even a step from 2 to 7 is refused.
        Play.drag(2, 7);
        assertEquals("BC... ..... ..... ..... B...B".replace(" ", ""), Play.board());
        Play.setBoard("BCCCB CCCCC CC.CC CCCCC BCCCB", 0, 0);
        Play.drag(3, 13);
        assertEquals("BCCCB CCCCC CC.CC CCCCC BCCCB".replace(" ", ""), Play.board());
        // A refused drag does not enable Go.
        assertFalse(BaghaChheli.mButtonGo.isEnabled());
    }

    @Test
    public void aCaptureNeedsItsLandingPointListedAndEmpty() {
        playing(2);
        // from 4 over 5 the sum gives 6, which is no jump; from 11 over 12 the landing 13 is taken
        Play.setBoard("...BC ..... BCC.. ..... B...B", 17, 0);
        String before = Play.board();
        Play.drag(4, 5);
        Play.drag(11, 12);
        assertEquals(before, Play.board());
        // Neither refused capture counts as a kill.
        assertEquals(0, BaghaChheli.mBoardView.ChheliKilled);
    }

    @Test
    public void aTouchOnATakenPointPlacesNothing() {
        playing(1);
        Play.setBoard(CORNERS, 20, 0);
        Play.touch(1);
        assertEquals(CORNERS.replace(" ", ""), Play.board());
        // The touch on a Bagha's point places nothing, so no Chheli is taken from those still to
        // place.
        assertEquals(20, BaghaChheli.mBoardView.ChheliNotIn);
        assertFalse(BaghaChheli.mButtonGo.isEnabled());
    }

    @Test
    public void undoPutsBackThePendingMove() {
        playing(1);
        String opening = Play.board();
        Play.touch(opening.indexOf('.') + 1);
        BaghaChheli.mButtonUndo.performClick();
        Play.draw();
        assertEquals(opening, Play.board());
        assertEquals(20, BaghaChheli.mBoardView.ChheliNotIn);
        assertEquals("[0]", shown(BaghaChheli.mTxtC_cnt));
        // After Undo neither button is enabled until a new move is made.
        assertFalse(BaghaChheli.mButtonGo.isEnabled() || BaghaChheli.mButtonUndo.isEnabled());
        assertEquals(Player.USER, BaghaChheli.mBoardView.getCurrentPlayer());

        playing(2);
        Play.touch(7);
        Play.touch(9);
        BaghaChheli.mButtonUndo.performClick();
        // Undo removes both placements made since the last Go, not just the last one.
        assertEquals(".........................", Play.board());
        assertEquals(4, BaghaChheli.mBoardView.BaghaNotIn);
        assertEquals(Player.USER, BaghaChheli.mBoardView.getCurrentPlayer());
    }

    @Test
    public void aLostGameIsWrittenOnceAndBackClosesTheScreen() throws Exception {
        BaghaChheli game = playing(1);
        // The user's placement leaves 15 to place, and the computer's capture then raises the
        // kills from 4 to 5, which ends the game as lost.
        Play.setBoard(CORNERS, 16, 4);
        Play.touch(2);
        go();
        assertEquals("Sorry! You Lose. Try Again!", shown(BaghaChheli.mInfoView));
        assertEquals("Back", shown(BaghaChheli.mButtonGo));
        // Further calls after the end must not append more lines: the file stays at one.
        game.checkGameFinished(Player.COMPUTER);
        game.checkGameFinished(Player.USER);
        List<String> lines = results();
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).matches("CHHELI   1 +1 00:00:0\\d Lost"));

        // Go now reads Back, and pressing it closes the game screen.
        go();
        assertTrue(game.isFinishing());
        MainActivity main = Play.mainScreen();
        Play.click(main, "Results");
        TextView list = (TextView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        // The Results dialog lists the written line under number 1.
        assertTrue(shown(list).endsWith("  1 " + lines.get(0) + "\n"));
    }

    @Test
    public void blockingAllFourBaghasWinsAndAHundredMovesDraw() throws Exception {
        playing(1);
        // The Baghas sit in the corners and the empty points are 8, 12, 14 and 18. Filling 12
        // leaves none of the four a step or a jump, so BaghaBlocked reaches 4.
        Play.setBoard("BCCCB CC.CC C.C.C CC.CC BCCCB", 3, 0);
        Play.touch(12);
        go();
        assertEquals(4, BaghaChheli.mBoardView.BaghaBlocked);
        assertEquals("Congratulations! You Won", shown(BaghaChheli.mInfoView));

        playing(1);
        Play.setBoard(CORNERS, 20, 0);
        Play.touch(13);
        // Setting moveCnt to 100 makes this Go the move that passes the limit, so the game ends
        // drawn.
        GlobalVars.moveCnt = 100;
        go();
        assertEquals("- It's a Draw -", shown(BaghaChheli.mInfoView));
        assertEquals("Back", shown(BaghaChheli.mButtonGo));
        List<String> lines = results();
        // Both games of this test append to the same file, the win first and then the draw.
        assertTrue(lines.get(0).endsWith("Won") && lines.get(1).endsWith("Draw"));
    }

    @Test
    public void everyThirdGameClosedAsksForAReview() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        int[] answers = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        boolean[] askAgain = {true, false, false};
        for (int i = 0; i < answers.length; i++) {
            // The count starts at 3i + 2, so closing this game makes it 3i + 3, a multiple of
            // three, which brings up the review question.
            prefs.edit().putInt("bcg_play_cnt", 3 * i + 2).putBoolean("bcg_ask_review", true).commit();
            BaghaChheli game = playing(1);
            Play.setBoard(CORNERS, 20, 0);
            Play.touch(13);
            GlobalVars.moveCnt = 100;
            go();
            // The first Go ends the game as a draw, and the second (Back) closes it and shows the
            // question.
            go();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Write a review now?", shadowOf(ask).getTitle().toString());
            ask.getButton(answers[i]).performClick();
            Play.idle();
            assertTrue(game.isFinishing());
            assertEquals(3 * i + 3, prefs.getInt("bcg_play_cnt", 0));
            // Negative keeps asking later, while neutral and positive both turn bcg_ask_review
            // off.
            assertEquals(shown(ask.getButton(answers[i])), askAgain[i], prefs.getBoolean("bcg_ask_review", !askAgain[i]));
        }
        // The store page opened by an answer is requested through a market: URI.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market", market.getData().getScheme());
    }

    @Test
    public void turningThePhoneKeepsTheGame() {
        MainActivity.M_COMP_TEAM = 1;
        // The controller is kept so the screen can be recreated as a rotation would.
        ActivityController<BaghaChheli> screen = Play.startGame();
        Play.setBoard(CORNERS, 18, 2);
        Play.touch(13);
        String board = Play.board();
        // The pending placement, the counters, the turn and both enabled buttons must all survive
        // recreation.
        screen.recreate();
        Play.draw();
        assertEquals(board, Play.board());
        assertEquals(17, BaghaChheli.mBoardView.ChheliNotIn);
        assertEquals(2, BaghaChheli.mBoardView.ChheliKilled);
        assertEquals("[3]", shown(BaghaChheli.mTxtC_cnt));
        assertEquals(Player.COMPUTER, BaghaChheli.mBoardView.getCurrentPlayer());
        assertTrue(BaghaChheli.mButtonGo.isEnabled() && BaghaChheli.mButtonUndo.isEnabled());
    }

    @Test
    public void homeGoesUpToTheMainScreen() {
        BaghaChheli game = playing(1);
        // The up (home) item is handled, finishes the game and starts MainActivity.
        assertTrue(game.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(game.isFinishing());
        Intent up = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    }
}
