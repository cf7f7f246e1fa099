/*
 * Checks GlobalVars' tables against a board worked out independently from rows and columns, then
 * plays whole games at each level against a seeded random player. The computer answers through
 * Bagha_Play_Now or Chheli_Play_Now. The user's moves are written straight into the array from
 * v.getData() and the computer's moves are read back from it, so the test relies on that array
 * being the one the game plays on. After each answer it checks that exactly one legal placement,
 * step or capture was made, and that the Chheli total and the blocked-Bagha count still agree with
 * the board.
 */
package com.sellevia.manoj.BaghaChheliGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellevia.manoj.BaghaChheliGame.BoardView.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComputerPlayTest {

    // The board as BoardView draws it, worked out from rows and columns, not from GlobalVars.
    static int row(int p) { return (p - 1) / 5; }
    /**
     * For point 13: row 2, column 2. Points run 1 to 25, five to a row.
     */
    static int col(int p) { return (p - 1) % 5; }

    /**
     * Neighbours differ by at most one row and one column, and diagonals leave only odd points: 7
     * to 13 is a step, 8 to 14 is not. Point 0 never steps, so row 0 of each table must list
     * nothing.
     */
    static boolean step(int a, int b) {
        if (a < 1 || a > 25 || b < 1 || b > 25 || a == b)
            return false;
        int dr = row(b) - row(a), dc = col(b) - col(a);
        return Math.abs(dr) <= 1 && Math.abs(dc) <= 1 && (dr == 0 || dc == 0 || a % 2 == 1);
    }

    /** The point jumped over from a to c, or 0 when a to c is no jump. */
    static int over(int a, int c) {
        // An odd sum has no middle point. For 1 to 13 the middle is 7, reached by two diagonal
        // steps.
        if ((a + c) % 2 != 0)
            return 0;
        int b = (a + c) / 2;
        // Equal halves rule out paths that merely sum right: 4 to 6 has middle 5 by the sum, but 6
        // starts the next row, so it is no jump.
        boolean straight = row(b) - row(a) == row(c) - row(b) && col(b) - col(a) == col(c) - col(b);
        return step(a, b) && step(b, c) && straight ? b : 0;
    }

    /**
     * Every table row has nine entries and index 8 is 0, so even an eight-neighbour point ends
     * with a terminator.
     */
    private static TreeSet<Integer> listed(int[] row) {
        assertEquals(9, row.length);
        assertEquals(0, row[8]);
        TreeSet<Integer> points = new TreeSet<>();
        for (int i = 0; row[i] != 0; i++)
            points.add(row[i]);
        return points;
    }

    @Test
    public void tablesHoldTheDrawnBoard() {
        // Point 0 is included so its empty rows are checked too; jumps are only worked out from
        // real points.
        for (int p = 0; p <= 25; p++) {
            TreeSet<Integer> steps = new TreeSet<>(), jumps = new TreeSet<>();
            for (int q = 1; q <= 25; q++) {
                if (step(p, q))
                    steps.add(q);
                if (p > 0 && over(p, q) > 0)
                    jumps.add(q);
            }
            assertEquals("steps from " + p, steps, listed(GlobalVars.adjacentPos[p]));
            assertEquals("jumps from " + p, jumps, listed(GlobalVars.jumpPosn[p]));
        }
        // Inner points are exactly those off the outer rows and columns 0 and 4.
        for (int p = 1; p <= 25; p++)
            assertEquals("type of " + p, row(p) % 4 != 0 && col(p) % 4 != 0,
                    GlobalVars.posnType[p] == GlobalVars.POS_INNER);
        // roamAroundTop reads two points inside each side, a third and two thirds of the way
        for (int[] t : GlobalVars.trianglePos)
            for (int i = 0; i < 3; i++) {
                // s is a third of a side. For {19, 1, 4}: 19 to 1 gives s = -6 and points 13, 7; 1
                // to 4 gives s = 1 and points 2, 3; 4 to 19 gives s = 5 and points 9, 14.
                int a = t[i], b = t[(i + 1) % 3], s = (b - a) / 3;
                assertTrue(a + " to " + b, over(a, a + 2 * s) == a + s && over(a + s, b) == a + 2 * s);
            }
        for (int[][] openings : new int[][][] {GlobalVars.initTPos, GlobalVars.initTPosExpert}) {
            assertEquals(10, openings.length);
            for (int[] o : openings)
                assertEquals(4, new TreeSet<>(List.of(o[0], o[1], o[2], o[3])).size());
        }
    }

    @Test
    public void computerPlaysBaghaToTheEndAtEveryLevel() {
        for (int level = 1; level <= 3; level++)
            for (int seed = 0; seed < 10; seed++)
                playGame(1, level, seed);
    }

    @Test
    public void computerPlaysChheliToTheEndAtEveryLevel() {
        for (int level = 1; level <= 3; level++)
            for (int seed = 0; seed < 10; seed++)
                playGame(2, level, seed);
    }

    @Test
    public void theLastChheliIsPlacedEvenWhenEveryEmptyPointIsReserved() {
        MainActivity.M_COMP_TEAM = 2;
        BaghaChheli game = Play.startGame().get();
        // Baghas are on 9, 13, 17 and 19, with only 12 and 18 empty, and one Chheli is left to
        // place.
        Play.setBoard("CCCCC CCCBC C.BCC CB.BC CCCCC", 1, 0);
        BaghaChheli.count_Blocked_Baghas();
        assertEquals("12 and 18 reserved", 2, GlobalVars.resCellCnt);
        // The return of 1 confirms a Chheli was placed on a reserved point rather than none.
        assertEquals(1, game.Chheli_Play_Now());
        assertEquals(0, BaghaChheli.mBoardView.ChheliNotIn);
        assertEquals(1, Play.board().chars().filter(c -> c == '.').count());
    }

    /** Moves of one side on board b: {from, to}, from 0 for a placement. */
    private static List<int[]> moves(State[] b, State side, boolean placing) {
        List<int[]> moves = new ArrayList<>();
        // A taken target stops the inner loop at once. When not placing, p = 0 never qualifies
        // because step and over both give nothing for 0.
        for (int q = 1; q <= 25; q++)
            for (int p = 0; p <= 25 && b[q] == State.EMPTY; p++)
                if (placing ? p == 0 : b[p] == side
                        && (step(p, q) || side == State.BAGHA && over(p, q) > 0 && b[over(p, q)] == State.CHHELI))
                    moves.add(new int[] {p, q});
        return moves;
    }

    private static int count(State[] b, State s) {
        int n = 0;
        for (int p = 1; p <= 25; p++)
            n += b[p] == s ? 1 : 0;
        return n;
    }

    /** Whether no Bagha can capture a Chheli after the Chheli move m. */
    private static boolean safe(State[] b, int[] m) {
        // The test's board is left untouched; only the copy takes the trial move.
        State[] after = b.clone();
        after[m[0]] = State.EMPTY;
        after[m[1]] = State.CHHELI;
        // A move is safe when no Bagha move on the new board is a jump.
        return moves(after, State.BAGHA, false).stream().noneMatch(c -> over(c[0], c[1]) > 0);
    }

    /**
     * A Bagha with neither a step nor a capture counts as blocked.
     */
    private static int blocked(State[] b) {
        List<int[]> moves = moves(b, State.BAGHA, false);
        int n = 0;
        for (int p = 1; p <= 25; p++) {
            int from = p;
            n += b[p] == State.BAGHA && moves.stream().noneMatch(m -> m[0] == from) ? 1 : 0;
        }
        return n;
    }

    /** Asserts that the computer's side made exactly one legal placement, step or capture. */
    private static void assertOneMove(State[] before, State[] after, State side, int notIn, int killed, BoardView v) {
        // Every changed point must be an emptied origin, a newly filled target or a captured
        // Chheli; anything else fails at once.
        List<Integer> from = new ArrayList<>(), to = new ArrayList<>(), gone = new ArrayList<>();
        for (int p = 1; p <= 25; p++)
            if (before[p] != after[p]) {
                if (before[p] == side && after[p] == State.EMPTY)
                    from.add(p);
                else if (before[p] == State.EMPTY && after[p] == side)
                    to.add(p);
                else if (before[p] == State.CHHELI && after[p] == State.EMPTY && side == State.BAGHA)
                    gone.add(p);
                else
                    throw new AssertionError("point " + p + " went from " + before[p] + " to " + after[p]);
            }
        assertEquals("points reached", 1, to.size());
        // No point vacated means a placement, which only the Chheli side may make, and only while
        // some remain.
        if (from.isEmpty()) {
            assertEquals("a placement", State.CHHELI, side);
            assertTrue("Chhelis left to place", notIn > 0);
            assertEquals(notIn - 1, v.ChheliNotIn);
        } else {
            assertEquals(1, from.size());
            assertEquals(notIn, v.ChheliNotIn);
            if (side == State.CHHELI)
                assertEquals("Chhelis move only once all are in", 0, notIn);
            if (gone.isEmpty())
                assertTrue(from + " to " + to, step(from.get(0), to.get(0)));
            else
                assertEquals(gone.get(0).intValue(), over(from.get(0), to.get(0)));
        }
        // Kills rise by exactly the Chhelis that vanished.
        assertEquals("killed", killed + gone.size(), v.ChheliKilled);
    }

    private static void playGame(int compTeam, int level, int seed) {
        MainActivity.M_COMP_TEAM = compTeam;
        MainActivity.M_GAME_LEVEL = level;
        BaghaChheli game = Play.startGame().get();
        BoardView v = BaghaChheli.mBoardView;
        State[] b = v.getData();
        State comp = compTeam == 1 ? State.BAGHA : State.CHHELI;
        State user = compTeam == 1 ? State.CHHELI : State.BAGHA;
        // Seeds differ for every level, team and seed: level 2, team 1, seed 3 gives 62 + 1 + 300
        // = 363.
        Random rnd = new Random(31 * level + compTeam + 100 * seed);
        String where = "computer " + comp + " at level " + level;
        // A computer Bagha starts with its four already placed, and a computer Chheli starts on an
        // empty board.
        assertEquals(where, compTeam == 1 ? 4 : 0, count(b, State.BAGHA));

        for (int turn = 0; v.mWinTeam == BoardView.Team.UNKNOWN; turn++) {
            // Go draws the game past 100 moves, so 110 turns without an end means play never
            // finishes.
            assertTrue(where + ": no end", turn < 110);
            // the player's reply, at random: all four Baghas placed first, or a Chheli placed, or
            // a step or a capture
            if (user == State.BAGHA && v.BaghaNotIn > 0) {
                // The user's four Baghas all go in one turn, counted down directly on the view.
                for (; v.BaghaNotIn > 0; v.BaghaNotIn--) {
                    List<int[]> free = moves(b, user, true);
                    b[free.get(rnd.nextInt(free.size()))[1]] = State.BAGHA;
                }
            } else {
                List<int[]> replies = moves(b, user, user == State.CHHELI && v.ChheliNotIn > 0);
                if (replies.isEmpty())
                    break;
                int[] m = replies.get(rnd.nextInt(replies.size()));
                // A Bagha keeps the last capture found. A Chheli swaps only while its current pick
                // is unsafe, so a safe random pick is kept.
                for (int[] r : replies) // a capture if the player has one, else a safe point if any
                    if (user == State.BAGHA ? over(r[0], r[1]) > 0 : safe(b, r) && !safe(b, m))
                        m = r;
                if (m[0] == 0)
                    v.ChheliNotIn--;
                else
                    b[m[0]] = State.EMPTY;
                if (over(m[0], m[1]) > 0) {
                    b[over(m[0], m[1])] = State.EMPTY;
                    v.ChheliKilled++;
                }
                b[m[1]] = user;
            }
            // Counted as Go would count it, so the draw rule applies.
            GlobalVars.moveCnt++;
            // Blocked Baghas are counted first, so a user move that shuts in all four ends the
            // game here.
            BaghaChheli.count_Blocked_Baghas();
            if (game.checkGameFinished(BoardView.Player.USER))
                break;

            // the computer's answer, through its own strategies
            State[] before = b.clone();
            int notIn = v.ChheliNotIn, killed = v.ChheliKilled;
            // Measured before the answer, so a return of 0 is accepted only when the computer's
            // side had no legal move.
            boolean couldMove = !moves(b, comp, comp == State.CHHELI && notIn > 0).isEmpty();
            int played = comp == State.BAGHA ? game.Bagha_Play_Now() : game.Chheli_Play_Now();
            if (played > 0)
                assertOneMove(before, b, comp, notIn, killed, v);
            else
                assertTrue(where + ": no answer to " + Play.board(), !couldMove);
            BaghaChheli.count_Blocked_Baghas();
            // Every Chheli is either still to place, on the board or killed: 20 in all.
            assertEquals(where, 20, v.ChheliNotIn + count(b, State.CHHELI) + v.ChheliKilled);
            // The game's blocked count must match the one worked out here.
            assertEquals(where, blocked(b), v.BaghaBlocked);
            if (played == 0)
                break;
            game.checkGameFinished(BoardView.Player.COMPUTER);
        }
    }
}
