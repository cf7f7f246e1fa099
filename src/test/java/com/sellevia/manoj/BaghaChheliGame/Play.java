package com.sellevia.manoj.BaghaChheliGame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a player does: the screens' buttons, and touches on the drawn board. */
final class Play {

    /** MainActivity as the launcher starts it, with its agreement accepted. */
    static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        if (eula != null && eula.isShowing())
            eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return main;
    }

    /** The game screen as the main screen's Start button opens it, drawn once. */
    static ActivityController<BaghaChheli> startGame() {
        Intent start = click(mainScreen(), "Start");
        ActivityController<BaghaChheli> game = Robolectric.buildActivity(BaghaChheli.class, start).setup();
        draw();
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equalsIgnoreCase(text))
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    /** Clicks the button with this text and returns the intent it started, if any. */
    static Intent click(Activity screen, String text) {
        button(screen.getWindow().getDecorView(), text).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void draw() {
        BoardView v = BaghaChheli.mBoardView;
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Where BoardView draws point p (1..25), from the sizes its onMeasure sets. */
    static float[] at(int p) {
        int side = BaghaChheli.mBoardView.getMeasuredWidth();
        int cell = 2 * (side / 9), base = (side - 4 * cell) / 2;
        return new float[] {base + cell * ((p - 1) % 5), base + cell * ((p - 1) / 5)};
    }

    private static void send(int action, int p) {
        float[] xy = at(p);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, xy[0], xy[1], 0);
        BaghaChheli.mBoardView.dispatchTouchEvent(e);
        e.recycle();
    }

    static void touch(int p) {
        send(MotionEvent.ACTION_DOWN, p);
        send(MotionEvent.ACTION_UP, p);
        draw();
    }

    static void drag(int from, int to) {
        send(MotionEvent.ACTION_DOWN, from);
        send(MotionEvent.ACTION_MOVE, to);
        send(MotionEvent.ACTION_UP, to);
        draw();
    }

    /** The board as 25 letters, B, C or '.', one a point from 1 to 25. */
    static String board() {
        StringBuilder s = new StringBuilder();
        BoardView.State[] data = BaghaChheli.mBoardView.getData();
        for (int p = 1; p <= 25; p++)
            s.append(data[p] == BoardView.State.BAGHA ? 'B' : data[p] == BoardView.State.CHHELI ? 'C' : '.');
        return s.toString();
    }

    /**
     * Sets a position as if it had been played to: the board from 25 letters (spaces between rows
     * are skipped), the Chhelis still to place and the killed ones; all Baghas are in.
     */
    static void setBoard(String rows, int chheliNotIn, int chheliKilled) {
        String s = rows.replace(" ", "");
        BoardView v = BaghaChheli.mBoardView;
        for (int p = 1; p <= 25; p++)
            v.getData()[p] = BoardView.State.fromInt(".BC".indexOf(s.charAt(p - 1)));
        v.ChheliNotIn = chheliNotIn;
        v.ChheliKilled = chheliKilled;
        v.BaghaNotIn = 0;
        v.backupBoardData();
        draw();
    }
}
