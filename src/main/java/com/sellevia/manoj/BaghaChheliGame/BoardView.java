/*
 * Draws and drives a Bagha-Chheli board of 25 points on a 5x5 grid, numbered 1 to 25 row by row
 * and held in the static State array mBoardData. onMeasure sizes and centres the grid, and the
 * first onDraw sets up a new game through initialize, placing the computer's tigers when it plays
 * BAGHA. Each onDraw repaints the board, updates the count text views in BaghaChheli and requests
 * another frame, and that loop drives the blinking move highlight. onTouchEvent turns taps into
 * placements and drags into one-step moves or tiger captures, records them in
 * GlobalVars.last2Moves and passes the turn to the computer; a user tiger keeps the turn until all
 * four are placed. backupBoardData and restoreBoardData keep one snapshot for undo, and the
 * instance-state methods save and rebuild the board, counters and turn as ints through the three
 * enums.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/*========================== Public Class --BoardView extends View-- ==========================*/

public class BoardView extends View {

    //Class Variables--

    private final static State mBoardData[] = new State[26]; //26 Points for coins.
    /**
     * Used only by animatePlace to post one delayed invalidate; the continuous redraw comes from
     * onDraw calling invalidate itself.
     */
    private RefreshHandler mRedrawHandler = new RefreshHandler();
    /**
     * Pixel position of the top-left point; these defaults hold only until onMeasure replaces
     * them.
     */
    private int basePointX = 20; //base point
    private int basePointY = 20;
    private int rowCount = 4; //number of rows count
    private int colCount = 4; //number of columns count
    /**
     * Spacing in pixels between neighbouring points. onMeasure sets both to the same value, and
     * many row calculations below use cellWidth where cellHeight would be expected, which relies
     * on that.
     */
    private int cellWidth = 40, cellHeight = 40; //size of lines
    private int currentX = 0, currentY = 0; //current point of contact
    /**
     * Cursor position in pixels. After touch handling it sits on a point, and its grid number is
     * column + 1 + 5 * row.
     */
    private int selX = basePointX, selY = basePointY; //present X, Y coordinate
    /**
     * Cursor position at the end of the previous touch event; the drag logic compares the new
     * cursor against it to find the piece being moved.
     */
    private int prevX = 0, prevY = 0;
    private int lastMoveX1 = 0, lastMoveX2 = 0, lastMoveY1 = 0, lastMoveY2 = 0; //last move animation
    /**
     * True while the user's pending move in last2Moves row 0 blinks without limit; false makes
     * drawBoard blink row 1 instead, at most six times.
     */
    public boolean moveAnimFlag = false; //flag for enabling move animation
    /**
     * Time of the last highlight frame. Touch handling sets it to now minus mRefDelay so the very
     * next frame shows the highlight.
     */
    public long mNowOld = 0; //start time of move (for Blinking Animation in Last 2 moves)
    /**
     * A highlight square is drawn only on a frame that comes more than this many milliseconds
     * after the previous highlight frame; the frames in between omit it, which gives the blink.
     */
    private long mRefDelay = 200; //delay in blinking
    /**
     * Counts highlight frames in the non-flag branch of drawBoard, which stops drawing them at 6;
     * public so the game code can reset it.
     */
    public int mBlinkCnt = 0; //count of Blinks
    private int strokeWidth = 5; //stroke width
    private int colorIndex = 0; //to index the color array
    private int redColor = Color.RED; //color for disabled cells
    private int blueColor = Color.BLUE; // selX/Y cursor color
    private int greenColor = Color.argb(255, 0x80, 0x80, 0); //color for enabled cells
    /**
     * drawBoard only ever picks index 2, so board lines use the olive green entry.
     */
    private int[] rectColors = {redColor, blueColor, greenColor}; //color for rectangles (0:disabled, 1:selX/Y, 2:enabled)
    /**
     * Indexed by State.mValue: EMPTY 0 gives green, BAGHA 1 red and CHHELI 2 yellow.
     */
    private int[] BCColors = {greenColor, redColor, Color.YELLOW, greenColor, blueColor}; //color for BaghaChheli circles, indexed by State value
    /**
     * rectPaint is rebuilt at the start of each drawBoard call, and animatePlace uses it, so
     * animatePlace needs at least one draw to have run first.
     */
    private Paint mBmpPaint, rectPaint = null;
    /**
     * Rebuilt for every point on every frame.
     */
    private placeBC PlaceBC; //Bagha-chheli object for drawing circles
    private Bitmap mBmpChheli, mBmpBagha; //Bitmaps for Bagha/Chheli images.

    public int ChheliTeamSize = 20, BaghaTeamSize = 4; //Size of Chheli & Bagha team
    /**
     * Pieces of each team not yet placed. The value -1 means no game has been set up, and
     * initialize tests ChheliNotIn for exactly that value.
     */
    public int BaghaNotIn = -1, ChheliNotIn = -1; //number of tigers and chheli outside / not in board
    /**
     * Recomputed in each onDraw as team size minus unplaced, so killed chhelis still count: with
     * 12 not placed it shows 8 whatever ChheliKilled holds.
     */
    private int ChheliOnBoard = 0; //number of Chhelis on board.
    public int ChheliKilled = 0; //number of killed chhelis
    public int BaghaBlocked = 0; //number of blocked tigers
    //Memory/Backup variables for Tiger and Chheli in undo
    public int BaghaNotInBkup = -1;
    /**
     * Counter snapshot taken with the board backup; restoreBoardData copies these back on undo.
     */
    private int ChheliNotInBkup = -1, ChheliKilledBkup = 0;
    private final State mBoardDataBkup[] = new State[26]; //Backup Array of coin positions.
    /**
     * Touch input is ignored while this is COMPUTER.
     */
    private Player mCurrentPlayer = Player.COMPUTER; //Current player
    public Team mUserTeam = Team.CHHELI; //Team of user
    public Team mCompTeam = Team.BAGHA; //Team of CPU
    /**
     * UNKNOWN while a game is in progress; any other value makes onTouchEvent ignore input and
     * onRestoreInstanceState show the result.
     */
    public Team mWinTeam = Team.UNKNOWN; //Team which wins
    /**
     * mSrcRect spans the whole tiger bitmap and is reused for the chheli bitmap; mDstRect is reset
     * for every point drawn.
     */
    private final Rect mSrcRect = new Rect(), mDstRect = new Rect();
    /**
     * Set by the first onDraw and saved with the instance state, so a restored view does not run
     * initialize again.
     */
    private boolean isInitialized = false;


    /*========================== Constructor of Class BoardView ==========================*/

    public BoardView(Context context, AttributeSet attrs) {
        // Focus lets the view receive key events such as onKeyUp; both bitmaps are decoded once
        // here.
        super(context, attrs);
        setFocusable(true);
        requestFocus();
        setFocusableInTouchMode(true);
        mBmpBagha = getResBitmap(R.drawable.bagha);
        mBmpChheli = getResBitmap(R.drawable.chheli);
        // If the tiger bitmap fails to load, mSrcRect stays empty.
        if (mBmpBagha != null)
            mSrcRect.set(0, 0, mBmpBagha.getWidth() - 1, mBmpBagha.getHeight() - 1);
    }


    /*========================== Initialize Variables and Data ==========================*/

    private void initialize() {

        // These resets run on every call, but the board and chheli counters below are reset only
        // when ChheliNotIn is still -1.
        BaghaNotIn = BaghaTeamSize;
        mWinTeam = Team.UNKNOWN;
        GlobalVars.moveCnt = 0;
        GlobalVars.last2Moves[0][0] = 0;
        GlobalVars.last2Moves[0][1] = 0;
        GlobalVars.last2Moves[1][0] = 0;
        GlobalVars.last2Moves[1][1] = 0;
        // cTeam 1 makes the user CHHELI and 2 makes the user BAGHA; any other value keeps the
        // current teams.
        if (BaghaChheli.cTeam == 1) {
            mUserTeam = Team.CHHELI;
            mCompTeam = Team.BAGHA;
        } else if (BaghaChheli.cTeam == 2) {
            mUserTeam = Team.BAGHA;
            mCompTeam = Team.CHHELI;
        }

        if (ChheliNotIn == -1) { //fresh game/set-up
            ChheliNotIn = ChheliTeamSize;
            ChheliKilled = 0;
            for (int i = 0; i < mBoardData.length; i++) {
                mBoardData[i] = State.EMPTY;
                mBoardDataBkup[i] = State.EMPTY;
            }
            // The player is set here only so takeInitPosTiger can act, because it places tigers
            // only on a COMPUTER turn with the computer as BAGHA.
            if (mUserTeam == Team.BAGHA) {
                mCurrentPlayer = Player.USER;
            } else {
                mCurrentPlayer = Player.COMPUTER;
            }

            takeInitPosTiger(); //take initial position for Tiger for 1st Move by computer

            // The backup is taken after the setup so undo returns to this starting board; the user
            // then moves first whichever team they hold, with moveState 1.
            backupBoardData();
            mCurrentPlayer = Player.USER;
            GlobalVars.moveState = 1;
        }
    }


    /*========================== Getting Initial position for Tiger for Computer ==========================*/

    private void takeInitPosTiger() {
        // Does nothing when the user plays BAGHA, because then the user places the tigers by
        // tapping.
        if (mCurrentPlayer != Player.COMPUTER || mCompTeam != Team.BAGHA)
            return;
        // Picks a row from 0 to 9 of the starting-position tables; each row supplies one grid
        // number per tiger.
        int initPosIndex = (int)(Math.random() * 100) % 10;
        for (int i = 0; i < BaghaTeamSize; i++) {
            int pos = 0;
            // Game levels below 3 read initTPos; level 3 and above read initTPosExpert.
            if (GlobalVars.mGameLevel < 3)
                pos = GlobalVars.initTPos[initPosIndex][i];
            else
                pos = GlobalVars.initTPosExpert[initPosIndex][i];
            // An occupied point makes i step back so the same slot is tried again.
            // last2Moves[1][0] ends up holding the last tiger placed, which the non-flag blink in
            // drawBoard then highlights.
            if (mBoardData[pos] == State.EMPTY) {
                mBoardData[pos] = State.BAGHA;
                GlobalVars.last2Moves[1][0] = pos;
                BaghaNotIn--;
            } else
                i--;
        }
    }


    /*========================== Getting Table Data ==========================*/

    public State[] getData() {
        // Returns the live static array, so a caller that writes to it changes the board directly.
        return mBoardData;
    }


    /*========================== Backup Board Data ==========================*/

    public void backupBoardData() {
        // Enum constants cannot change, so copying the references gives a full snapshot of the
        // board.
        for (int i = 0; i < mBoardData.length; i++)
            mBoardDataBkup[i] = mBoardData[i];
        ChheliNotInBkup = ChheliNotIn;
        ChheliKilledBkup = ChheliKilled;
        BaghaNotInBkup = BaghaNotIn;
    }


    /*========================== Restore Board Data ==========================*/

    public void restoreBoardData() {
        for (int i = 0; i < mBoardData.length; i++)
            mBoardData[i] = mBoardDataBkup[i];
        ChheliNotIn = ChheliNotInBkup;
        ChheliKilled = ChheliKilledBkup;
        BaghaNotIn = BaghaNotInBkup;
        // An undo made while the user is still placing tigers hands the turn back to the user, so
        // placement can go on.
        if (BaghaNotIn > 0 && mUserTeam == Team.BAGHA) //restore check
            mCurrentPlayer = Player.USER;
    }


    /*========================== Getting Cell on Board ==========================*/

    public int getSelection() {
        // Gives the cursor's grid number only on the user's turn when the user plays CHHELI, and
        // -1 otherwise. Example: cursor two cells right and three down gives 2 + 1 + 15 = 18.
        int row, col;
        if (mCurrentPlayer == Player.USER && mUserTeam == Team.CHHELI) {
            row = (selY - basePointY);
            col = (selX - basePointX);
            return col / cellWidth + 1 + (row * 5) / cellWidth;
        }
        return -1;
    }


    /*========================== Set the value of a particular cell ==========================*/

    public void setCell(int cellIndx, State mState) {
        // cellIndx is a grid number from 1 to 25; invalidate schedules a redraw that shows the
        // change.
        mBoardData[cellIndx] = mState;
        invalidate();
    }


    /*========================== Getting Current Player ==========================*/

    public Player getCurrentPlayer() {
        return mCurrentPlayer;
    }


    /*========================== Set Current Player ==========================*/

    public void setCurrentPlayer(Player player) {
        mCurrentPlayer = player;
    }


    /*========================== Method of drawing the table ==========================*/

    @Override
    protected void onDraw(Canvas canvas) {
        // Setup waits for the first draw and is skipped after a restore, because isInitialized is
        // then restored as true.
        if (!isInitialized) {
            initialize();
            isInitialized = true;
        }
        canvas.drawColor(Color.BLACK);
        drawBoard(canvas); //draw baghachheli circles on tics

        //Ambience Info Update
        ChheliOnBoard = ChheliTeamSize - ChheliNotIn;
        // The text views are rewritten on every frame, so they follow changes made anywhere
        // without extra calls.
        BaghaChheli.mTxtLvl.setText("L:"+ GlobalVars.mGameLevel);
        BaghaChheli.mTxtB_cnt.setText("["+(BaghaTeamSize - BaghaNotIn)+"]");
        BaghaChheli.mTxtC_cnt.setText("["+ChheliOnBoard+"]");
        BaghaChheli.mTxtCK_cnt.setText("["+ChheliKilled+"]");

        // While tigers remain unplaced the status always names BAGHA, since tiger placement comes
        // first whichever team the user holds.
        if (mWinTeam == Team.UNKNOWN) {
            if ((BaghaNotIn == 0)) { //helpful statements
                if (mCurrentPlayer == Player.USER)
                    BaghaChheli.mInfoView.setText("Now: ["+mCurrentPlayer+"/"+mUserTeam+"]");
                else
                    BaghaChheli.mInfoView.setText("Ok/Cancel? Next: ["+mCurrentPlayer+"/"+mCompTeam+"]");

            } else
                BaghaChheli.mInfoView.setText("Player: ["+mCurrentPlayer+" / BAGHA]");
        }

        // Requesting a new frame at the end of every draw keeps the view redrawing without
        // stopping, and the blink timing in drawBoard depends on that.
        invalidate();
    }


    /*========================== Drawing BaghaChheli Board ==========================*/

    private void drawBoard(Canvas canvas) {
        // Draws the grid lines, then the pieces at every point, then the cursor, then the timed
        // highlight of recent moves.
        int row, col;

        //Drawing Rectangles
        rectPaint = new Paint();
        // A new Paint is built on each call and shared by every shape below; each section sets the
        // colour and style it needs.
        rectPaint.setAntiAlias(true);
        rectPaint.setDither(true);
        rectPaint.setColor(Color.RED);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeJoin(Paint.Join.ROUND);
        rectPaint.setStrokeCap(Paint.Cap.ROUND);
        rectPaint.setStrokeWidth(strokeWidth);
        // The 4x4 squares give all horizontal and vertical lines of the 5x5 points. The six
        // drawLine calls after the loop add both main diagonals and the four lines joining the
        // side midpoints; each passes only through points whose column plus row is even.
        for (row = 0; row < rowCount; row++) {
            for (col = 0; col < colCount; col++) {
                currentX = basePointX + (col * cellWidth);
                currentY = basePointY + (row * cellHeight);
                colorIndex = 2; //color index=2 for enabled cells (1 for selX/Y, 0 for disabled)
                rectPaint.setColor(rectColors[colorIndex]);
                rectPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(currentX, currentY, currentX + cellWidth, currentY + cellHeight, rectPaint);
            }
        }
        //Line a-a
        canvas.drawLine(basePointX, basePointY, basePointX + (rowCount * cellWidth),
                        basePointY + (rowCount * cellWidth), rectPaint);
        //Line b-b
        canvas.drawLine(basePointX + (rowCount * cellWidth), basePointY,
                        basePointX, basePointY + (rowCount * cellWidth), rectPaint);
        //Line c-c
        canvas.drawLine(basePointX + (rowCount/2 * cellWidth), basePointY,
                        basePointX, basePointY + (rowCount/2 * cellWidth), rectPaint);
        //Line d-d
        canvas.drawLine(basePointX + (rowCount/2 * cellWidth), basePointY,
                        basePointX + (rowCount * cellWidth), basePointY + (rowCount/2 * cellWidth), rectPaint);
        //Line e-e
        canvas.drawLine(basePointX, basePointY + (rowCount/2 * cellWidth),
                        basePointX + (rowCount/2 * cellWidth), basePointY + (rowCount * cellWidth), rectPaint);
        //Line f-f
        canvas.drawLine(basePointX + (rowCount * cellWidth), basePointY + (rowCount/2 * cellWidth),
                        basePointX + (rowCount/2 * cellWidth), basePointY + (rowCount * cellWidth), rectPaint);

        //Drawing Chheli and Bagha Data
        for (row = 0; row <= rowCount; row++) {
            // The loops use <= so they visit all 5x5 points. The paint still holds the green from
            // the grid loop.
            for (col = 0; col <= colCount; col++) {
                currentX = basePointX + (col * cellWidth);
                currentY = basePointY + (row * cellHeight);
                rectPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(currentX-cellWidth/4, currentY-cellWidth/4,
                               currentX+cellWidth/4, currentY+cellWidth/4, rectPaint); //draw boxes at points
                // Pixel offsets turn back into a grid number: column 3, row 1 gives 3 + 1 + 5 = 9.
                // Index 0 of the array is never reached by this formula.
                int gridNo = ((currentX - basePointX)/cellWidth + 1 + ((currentY - basePointY)*5)/cellWidth);
                // Draws a circle at each point, coloured by BCColors at the point's state value,
                // with radius cellWidth/4.
                PlaceBC = new placeBC(currentX-5, currentY+5, mBoardData[gridNo].mValue,
                                                cellWidth/4, BCColors[mBoardData[gridNo].mValue]);
                PlaceBC.draw(canvas); //draw baghachheli circles on boxes
                mDstRect.set(currentX-cellWidth/5, currentY-cellWidth/5,
                        currentX+cellWidth/5, currentY+cellWidth/5);
                // The piece image is drawn over the circle inside a square reaching cellWidth/5
                // out from the point.
                if (mBoardData[gridNo] == State.BAGHA)
                    canvas.drawBitmap(mBmpBagha, mSrcRect, mDstRect, mBmpPaint); //draw bagha
                if (mBoardData[gridNo] == State.CHHELI)
                    canvas.drawBitmap(mBmpChheli, mSrcRect, mDstRect, mBmpPaint); //draw chheli
            }
        }

        //Draw selection cursor
        rectPaint.setColor(Color.BLUE);
        // The blue outline marks the cursor point that touch handling last chose.
        rectPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(selX-cellWidth/4f, selY-cellWidth/4f,
                        selX+cellWidth/4f, selY+cellWidth/4f, rectPaint);

        //Drawing square around last two moves
        if (moveAnimFlag) { //animate Last move
            // Highlights the user's pending move from last2Moves row 0. The square shows only on
            // frames more than mRefDelay apart, so it flickers for as long as the flag stays set.
            if ((System.currentTimeMillis() - mNowOld) > mRefDelay) {
                // Entry [0][1] holds the origin of a move; placements store 0 there, so only the
                // destination is marked.
                if (GlobalVars.last2Moves[0][1] > 0) { //old cell
                    // Grid number to pixels: for 18, (18 - 1) % 5 = 2 is the column and (18 - 1) /
                    // 5 = 3 is the row.
                    lastMoveX1 = basePointX + cellWidth * ((GlobalVars.last2Moves[0][1] - 1) % 5);
                    lastMoveY1 = basePointY + cellHeight * ((GlobalVars.last2Moves[0][1] - 1) / 5);
                    rectPaint.setColor(Color.WHITE);
                    rectPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(lastMoveX1-cellWidth/4f, lastMoveY1-cellWidth/4f,
                            lastMoveX1+cellWidth/4f, lastMoveY1+cellWidth/4f, rectPaint);
                }
                //New cell
                lastMoveX1 = basePointX + cellWidth * ((GlobalVars.last2Moves[0][0] - 1) % 5);
                lastMoveY1 = basePointY + cellHeight * ((GlobalVars.last2Moves[0][0] - 1) / 5);
                rectPaint.setColor(Color.WHITE);
                rectPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(lastMoveX1-cellWidth/4f, lastMoveY1-cellWidth/4f,
                        lastMoveX1+cellWidth/4f, lastMoveY1+cellWidth/4f, rectPaint);
                // Restarting the timer means the next highlight frame comes only after another
                // mRefDelay.
                mNowOld = System.currentTimeMillis();
            }
        } else { //Animate User/Comp moves
            // Highlights the move in last2Moves row 1 on at most six timed frames, until mBlinkCnt
            // is set back to 0.
            if ((System.currentTimeMillis() - mNowOld) > mRefDelay && mBlinkCnt < 6) { //blink the last move
                if (GlobalVars.last2Moves[1][1] > 0) { //old cell
                    lastMoveX1 = basePointX + cellWidth * ((GlobalVars.last2Moves[1][1] - 1) % 5);
                    lastMoveY1 = basePointY + cellHeight * ((GlobalVars.last2Moves[1][1] - 1) / 5);
                    rectPaint.setColor(Color.WHITE);
                    rectPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(lastMoveX1-cellWidth/4f, lastMoveY1-cellWidth/4f,
                            lastMoveX1+cellWidth/4f, lastMoveY1+cellWidth/4f, rectPaint);
                }
                //New cell
                lastMoveX1 = basePointX + cellWidth * ((GlobalVars.last2Moves[1][0] - 1) % 5);
                lastMoveY1 = basePointY + cellHeight * ((GlobalVars.last2Moves[1][0] - 1) / 5);
                rectPaint.setColor(Color.WHITE);
                rectPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(lastMoveX1-cellWidth/4f, lastMoveY1-cellWidth/4f,
                        lastMoveX1+cellWidth/4f, lastMoveY1+cellWidth/4f, rectPaint);
                mNowOld = System.currentTimeMillis();
                // Reaching 6 ends this blink until mBlinkCnt is reset.
                mBlinkCnt++;
            }
        }

    }


    /*========================== Method for animating Chheli Placements and Move ==========================*/

    public void animatePlace(Canvas canvas, int gridNo) {
        // These locals hide the selX and selY fields, so this animation leaves the cursor where it
        // is.
        int selX = basePointX + cellWidth * ((gridNo - 1) % 5);
        int selY = basePointY + cellHeight * ((gridNo - 1) / 5);
        int blueRed = 0;
        // Draws ten squares in one pass, alternating red and blue, each shifted 4 pixels down and
        // right from the last, all on the canvas passed in.
        for (int i = 0; i < 10; i++) {
            if (blueRed == 1) {
                rectPaint.setColor(Color.BLUE);
                blueRed = 0;
            } else {
                rectPaint.setColor(Color.RED);
                blueRed = 1;
            }
            rectPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(selX-cellWidth/4f + i*4, selY-cellWidth/4f + i*4,
                            selX+cellWidth/4f + i*4, selY+cellWidth/4f + i*4, rectPaint);
            // This call does not block. It drops any pending redraw and posts a new one 1000 ms
            // later, so the ten calls leave one redraw.
            mRedrawHandler.sleep(1000);
        }
    }


    /*========================= Adjust Cell Space on Different Screen Size (Android Compatibility) ==========================*/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Makes the view square and derives the cell size and margins from it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int displayWidth, displayHeight;
        // The side is the height when the width is 0 or the height is the smaller nonzero size;
        // otherwise it is the width.
        if (width == 0 || (height != 0 && width >= height))
            displayWidth = displayHeight = height;
        else
            displayWidth = displayHeight = width;

        setMeasuredDimension(displayWidth, displayHeight);
        // The grid unit is a ninth of the smaller dimension: 1080 by 1500 gives units 120 and 166,
        // so 120 is used.
        int xCellSize = width / 9;
        int yCellSize = height / 9;
        if (xCellSize >= yCellSize)
            xCellSize = yCellSize;
        cellWidth = xCellSize;
        basePointX = (displayWidth - (8 * cellWidth)) / 2;
        // The board is 8 units wide, and each cell is 2 units. For a 1080 side, basePointX = (1080
        // - 960) / 2 = 60 and cellWidth = 240, so the points run from 60 to 1020.
        cellHeight = 2*cellWidth;
        cellWidth = 2*cellWidth;
        // The view is square, so the vertical margin equals the horizontal one.
        basePointY = basePointX;
        // The cursor starts on the centre point, grid number 13.
        selX = basePointX + 2 * cellWidth; //cursor location for first time
        selY = basePointY + 2 * cellHeight;
    }


    /*========================= Adjust Cell Space on Size Change ==========================*/

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the base class runs here; all geometry comes from onMeasure.
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /*========================= Method for capturing Touches by User ==========================*/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps getting the MOVE events of a gesture.
        int row, col;
        float dx, dy;
        float x = 0.0f, y = 0.0f;
        x = event.getX();
        y = event.getY();

        // Once the game is decided, or during the computer's turn, touches are consumed but change
        // nothing.
        if (mWinTeam != Team.UNKNOWN || mCurrentPlayer == Player.COMPUTER)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example with basePointX 60 and cellWidth 240: x = 430 gives column 1 and selX
                // 300; dx = 130 is above 120, so selX moves to 540, column 2.
                col = (int)((x-basePointX) / cellWidth);
                selX = basePointX + (col * cellWidth);
                row = (int)((y-basePointY) / cellWidth);
                selY = basePointY + (row * cellWidth);
                //scanning for nearest user input ceil
                dx = x - selX;
                dy = y - selY;
                // Truncation picks the point up and left of the touch. Going past half a cell
                // moves to the next point, and the result is clamped to the four-cell board. Rows
                // use cellWidth as well, which holds because onMeasure makes cells square.
                if (dx > (.5 * cellWidth))
                    selX += cellWidth;
                if (selX > (basePointX + colCount * cellWidth))
                    selX = basePointX + colCount * cellWidth;
                if (dx < (.5 * -cellWidth))
                    selX -= cellWidth;
                if (selX < basePointX)
                    selX = basePointX;
                if (dy > (.5 * cellWidth))
                    selY += cellWidth;
                if (selY > (basePointY + rowCount * cellWidth))
                    selY = basePointY + rowCount * cellWidth;
                if (dy < (.5 * -cellWidth))
                    selY -= cellWidth;
                if (selY < basePointY)
                    selY = basePointY;
                // Grid number of the snapped point, from 1 to 25.
                int chk_selGridNo = ((selX - basePointX)/cellWidth + 1 + ((selY - basePointY)*5)/cellWidth);
                // A tap on an empty point places a chheli while some remain unplaced.
                if (mBoardData[chk_selGridNo] == State.EMPTY && ChheliNotIn > 0 &&
                        mCurrentPlayer == Player.USER && mUserTeam == Team.CHHELI) { //place a Chheli on board
                    GlobalVars.last2Moves[0][0] = chk_selGridNo;
                    GlobalVars.last2Moves[0][1] = 0;
                    moveAnimFlag = true;
                    mNowOld = System.currentTimeMillis()-mRefDelay;
                    ChheliNotIn--;
                    mBoardData[chk_selGridNo] = State.CHHELI;
                    // moveState 0 marks a move waiting for Go or Undo; onRestoreInstanceState
                    // enables both buttons again when it sees it.
                    BaghaChheli.mButtonGo.setEnabled(true); //enable Go button
                    BaghaChheli.mButtonUndo.setEnabled(true);
                    GlobalVars.moveState = 0;
                    // The turn passes to the computer after every chheli placement, and that also
                    // keeps the tiger block below from acting on the same tap.
                    mCurrentPlayer = Player.COMPUTER; //toggle user
                }

                // A tap on an empty point places a tiger; the user keeps the turn until the fourth
                // is placed.
                if (mBoardData[chk_selGridNo] == State.EMPTY && BaghaNotIn > 0 &&
                    mCurrentPlayer == Player.USER && mUserTeam == Team.BAGHA) { //place a Bagha on board
                    GlobalVars.last2Moves[0][0] = chk_selGridNo;
                    GlobalVars.last2Moves[0][1] = 0;
                    moveAnimFlag = true;
                    mNowOld = System.currentTimeMillis()-mRefDelay;
                    BaghaNotIn--;
                    mBoardData[chk_selGridNo] = State.BAGHA;
                    BaghaChheli.mButtonGo.setEnabled(true); //enable Go button
                    BaghaChheli.mButtonUndo.setEnabled(true);
                    GlobalVars.moveState = 0;
                    mCurrentPlayer = Player.USER;
                    if (BaghaNotIn == 0)
                        mCurrentPlayer = Player.COMPUTER;
                }
                break;
            // A drag moves the cursor with the finger; a piece moves when the cursor crosses onto
            // a new point.
            case MotionEvent.ACTION_MOVE:
                dx = x - selX;
                dy = y - selY;
                // Drag steps need 0.9 of a cell, which is stricter than the 0.5 used on
                // touch-down. They move the cursor at most one cell per axis per event and are
                // clamped to the 5x5 grid.
                if (dx > (.9f * cellWidth))
                    selX += cellWidth;
                if (selX > (basePointX + colCount * cellWidth))
                    selX = basePointX + colCount * cellWidth;
                if (dx < (.9f * -cellWidth))
                    selX -= cellWidth;
                if (selX < basePointX)
                    selX = basePointX;
                if (dy > (.9f * cellWidth))
                    selY += cellWidth;
                if (selY > (basePointY + rowCount * cellWidth))
                    selY = basePointY + rowCount * cellWidth;
                if (dy < (.9f * -cellWidth))
                    selY -= cellWidth;
                if (selY < basePointY)
                    selY = basePointY;

                // prevGridNo is the point before this event, where the dragged piece is; selGridNo
                // is where the cursor now sits.
                int prevGridNo = (prevX - basePointX)/cellWidth + 1 + ((prevY - basePointY)*5)/cellWidth;
                int selGridNo = (selX - basePointX)/cellWidth + 1 + ((selY - basePointY)*5)/cellWidth;
                // A drag that starts on an empty point snaps the cursor back, so it follows only a
                // finger that began on a piece.
                if (mBoardData[prevGridNo] == State.EMPTY) { //Restore selX for empty piece selection
                    selX = prevX;
                    selY = prevY;
                } else if (prevGridNo%2 == 0 && (selX != prevX && selY != prevY)) { //don't cheat
                    selX = prevX;
                    selY = prevY;
                } else if (mCurrentPlayer == Player.USER) {
                    // A plain move needs a different, empty target; the step limit of one cell per
                    // axis makes it a neighbouring point.
                    if (selGridNo != prevGridNo && mBoardData[selGridNo] == State.EMPTY) {
                        // Chhelis may move only after all twenty are placed, and tigers only after
                        // all four are placed.
                        if ((ChheliNotIn == 0) && mBoardData[prevGridNo] == State.CHHELI && mUserTeam == Team.CHHELI) {
                            mBoardData[selGridNo] = mBoardData[prevGridNo];
                            mBoardData[prevGridNo] = State.EMPTY;
                            GlobalVars.last2Moves[0][0] = selGridNo;
                            GlobalVars.last2Moves[0][1] = prevGridNo;
                            moveAnimFlag = true;
                            mNowOld = System.currentTimeMillis()-mRefDelay;
                            BaghaChheli.mButtonGo.setEnabled(true); //enable Go button
                            BaghaChheli.mButtonUndo.setEnabled(true);
                            GlobalVars.moveState = 0;
                            mCurrentPlayer = Player.COMPUTER;
                            // Setting selGridNo back to prevGridNo keeps the capture check below from also
                            // acting on this same drag event.
                            selGridNo = prevGridNo;
                        } else if (mBoardData[prevGridNo] == State.BAGHA && mUserTeam == Team.BAGHA && BaghaNotIn == 0) {
                            mBoardData[selGridNo] = mBoardData[prevGridNo];
                            mBoardData[prevGridNo] = State.EMPTY;
                            GlobalVars.last2Moves[0][0] = selGridNo;
                            GlobalVars.last2Moves[0][1] = prevGridNo;
                            moveAnimFlag = true;
                            mNowOld = System.currentTimeMillis()-mRefDelay;
                            BaghaChheli.mButtonGo.setEnabled(true); //enable Go button
                            BaghaChheli.mButtonUndo.setEnabled(true);
                            GlobalVars.moveState = 0;
                            mCurrentPlayer = Player.COMPUTER;
                            // As in the chheli branch, this stops the capture check from acting on
                            // the same event.
                            selGridNo = prevGridNo;
                        }
                    }

                    //Tiger User killing a chheli
                    if (mUserTeam == Team.BAGHA && BaghaNotIn == 0 && selGridNo != prevGridNo &&
                            mBoardData[prevGridNo] == State.BAGHA && mBoardData[selGridNo] == State.CHHELI) {
                        // The landing point lies straight past the chheli: from 7 over 13 it is 2
                        // * 13 - 7 = 19. The sum alone can wrap a row end (from 4 over 5 it gives
                        // 6), so the landing point must also be listed in GlobalVars.jumpPosn for
                        // prevGridNo and be empty.
                        int jumpGridNo = selGridNo * 2  - prevGridNo;
                        // jumpPosn has up to 8 landing entries for each origin, and entries of 0
                        // are skipped. After one match the landing point holds BAGHA, so no later
                        // entry can repeat the capture.
                        for (int i = 0; i < 8; i++) {
                            if (GlobalVars.jumpPosn[prevGridNo][i] > 0 &&
                                GlobalVars.jumpPosn[prevGridNo][i] == jumpGridNo &&
                                mBoardData[jumpGridNo] == State.EMPTY) {
                                mBoardData[prevGridNo] = State.EMPTY;
                                mBoardData[selGridNo] = State.EMPTY;
                                mBoardData[jumpGridNo] = State.BAGHA;
                                // The device vibrates for 200 ms to signal a kill.
                                BaghaChheli.mVibrator.vibrate(200);
                                GlobalVars.last2Moves[0][0] = jumpGridNo;
                                GlobalVars.last2Moves[0][1] = prevGridNo;
                                moveAnimFlag = true;
                                mNowOld = System.currentTimeMillis() - mRefDelay;
                                BaghaChheli.mButtonGo.setEnabled(true); //enable Go button
                                BaghaChheli.mButtonUndo.setEnabled(true);
                                GlobalVars.moveState = 0;
                                // The count of kills shown in onDraw and kept with the undo
                                // snapshot.
                                ChheliKilled++;
                                mCurrentPlayer = Player.COMPUTER;
                            }
                        }
                    }
                }
                break;
        }

        // Stored after every event, including touch-down, so the first MOVE compares against the
        // point chosen on touch-down.
        prevX = selX;
        prevY = selY;
        return true;
    }


    /*========================= Functions for saving the data ==========================*/

    @Override
    protected Parcelable onSaveInstanceState() {
        // Enum fields are stored as their int values and both boards as int arrays, so every field
        // can be rebuilt without Parcelable enums.
        Bundle bundle = new Bundle();
        bundle.putParcelable("gv_super_state", super.onSaveInstanceState());
        bundle.putBoolean("gv_en", isEnabled());
        int[] gridData = new int[mBoardData.length];
        int[] bgridData = new int[mBoardData.length];
        for (int i = 0; i < gridData.length; i++) {
            gridData[i] = mBoardData[i].getValue();
            bgridData[i] = mBoardDataBkup[i].getValue();
        }
        bundle.putIntArray("gv_data", gridData); //put current board in bundle
        bundle.putIntArray("gv_data_bkup", bgridData); //put backup board in bundle
        bundle.putInt("gv_curr_play", mCurrentPlayer.getValue()); //put current player in bundle
        bundle.putInt("gv_user_team", mUserTeam.getValue()); //put user team in bundle
        bundle.putInt("gv_comp_team", mCompTeam.getValue()); //put AI team in bundle
        bundle.putInt("gv_chheli_not_in", ChheliNotIn); //put global value in bundle
        bundle.putInt("gv_chheli_not_in_bkup", ChheliNotInBkup); //backup global value in bundle
        bundle.putInt("gv_bagha_not_in", BaghaNotIn); //put global value in bundle
        bundle.putInt("gv_bagha_not_in_bkup", BaghaNotInBkup); //backup global value in bundle
        bundle.putInt("gv_chheli_killed", ChheliKilled); //put global value in bundle
        bundle.putInt("gv_chheli_killed_bkup", ChheliKilledBkup); //backup global value in bundle
        bundle.putInt("gv_moveState", GlobalVars.moveState);
        bundle.putInt("gv_win_team", mWinTeam.getValue());
        // Saving this flag keeps the restored view from running initialize on its next draw.
        bundle.putBoolean("gv_is_init", isInitialized);

        return bundle;
    }


    /*========================= Functions for retrieving the saved data ==========================*/

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle came from elsewhere and goes to the base class unchanged.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle)state;
        Parcelable superState = bundle.getParcelable("gv_super_state");
        setEnabled(bundle.getBoolean("gv_en", true));
        int[] gridData = bundle.getIntArray("gv_data");
        int[] bgridData = bundle.getIntArray("gv_data_bkup");
        // Both boards are rebuilt only when the saved array has the expected 26 entries; the
        // backup array is read at the same indices.
        if (gridData != null && gridData.length == mBoardData.length) {
            for (int i = 0; i < gridData.length; i++) {
                mBoardData[i] = State.fromInt(gridData[i]);
                mBoardDataBkup[i] = State.fromInt(bgridData[i]);
            }
        }
        // A missing player key gives EMPTY, which neither the touch handler nor the turn checks
        // treat as USER.
        mCurrentPlayer = Player.fromInt(bundle.getInt("gv_curr_play", Player.EMPTY.getValue()));
        // A missing team key reads as 0, which fromInt maps to Team.NONE.
        mUserTeam = Team.fromInt(bundle.getInt("gv_user_team"));
        mCompTeam = Team.fromInt(bundle.getInt("gv_comp_team"));
        mWinTeam = Team.fromInt(bundle.getInt("gv_win_team"));

        ChheliNotIn = bundle.getInt("gv_chheli_not_in");
        ChheliNotInBkup = bundle.getInt("gv_chheli_not_in_bkup");
        BaghaNotIn = bundle.getInt("gv_bagha_not_in");
        BaghaNotInBkup = bundle.getInt("gv_bagha_not_in_bkup");
        ChheliKilled = bundle.getInt("gv_chheli_killed");
        ChheliKilledBkup = bundle.getInt("gv_chheli_killed_bkup");
        GlobalVars.moveState = bundle.getInt("gv_moveState");
        isInitialized = bundle.getBoolean("gv_is_init");
        // The base class state is restored after this view's own fields.
        super.onRestoreInstanceState(superState);

        // Recounts blocked tigers from the restored board.
        BaghaChheli.count_Blocked_Baghas(); //check to ascertain Blocked Baghas (Trapped Tigers)
        if (GlobalVars.moveState == 0) { // move pending, enable Go and Undo buttons
            BaghaChheli.mButtonGo.setEnabled(true);
            BaghaChheli.mButtonUndo.setEnabled(true);
        }

        // A finished game is shown again: a win or loss message for BAGHA or CHHELI, a draw
        // message for NONE or a move count above 100.
        if (mWinTeam != Team.UNKNOWN) {
            if (mWinTeam == Team.BAGHA || mWinTeam == Team.CHHELI) {
                if (mUserTeam == mWinTeam)
                    BaghaChheli.mInfoView.setText("Congratulations! You ["+mUserTeam+"] Won");
                else if (mCompTeam == mWinTeam)
                    BaghaChheli.mInfoView.setText("Sorry! You ["+mUserTeam+"] Lose. Try Again!");
            } else if (mWinTeam == Team.NONE || GlobalVars.moveCnt > 100)
                BaghaChheli.mInfoView.setText("- It's a Draw -");
            // After a finished game Go is relabelled Back and stays enabled, while Undo is turned
            // off.
            BaghaChheli.mButtonGo.setText("Back");
            BaghaChheli.mButtonGo.setEnabled(true); //enable Back button
            BaghaChheli.mButtonUndo.setEnabled(false);
            BaghaChheli.mInfoView.setTextColor(Color.RED);
        }
    }



    /*========================== Loading Bitmap / Image ==========================*/

    private Bitmap getResBitmap(int resId) {
        // Decodes a drawable resource without dithering.
        Bitmap b = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        Resources r = getResources();
        b = BitmapFactory.decodeResource(r, resId, options);
        // Only in the layout editor, a failed decode falls back to painting the Drawable into a
        // new ARGB_8888 bitmap of its own size.
        if (b == null && isInEditMode()) {
            Drawable d = r.getDrawable(resId);
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            d.setBounds(0, 0, w-1, h-1);
            d.draw(c);
        }
        return b;
    }


    /*========================== Handling Key Release ==========================*/

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // Back is left unhandled so the activity can process it; every other key release is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }


    /*========================== Refresh Handler for delayed redraw ==========================*/

    class RefreshHandler extends Handler {
        /**
         * Every message this handler receives triggers a redraw of the view.
         */
        @Override
        public void handleMessage(Message msg) {
            BoardView.this.invalidate();
        }

        /**
         * Only one redraw is pending at a time, because any earlier message 0 is removed before
         * the new one is posted.
         */
        public void sleep(long delayMillis) {
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    };

    /*========== Enum for Player Choice ==========*/

    public static enum Player {
        /**
         * These numbers are what onSaveInstanceState stores, and fromInt maps them back.
         */
        EMPTY(0), COMPUTER(1), USER(2);

        private int mValue;

        private Player(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear search over the constants; an unknown number gives EMPTY.
         */
        public static Player fromInt(int i) {
            for (Player s : Player.values()) {
                if (s.getValue() == i)
                return s;
            }
            return EMPTY;
        }
    };

    /*========== Enum for Team Choice ==========*/

    public static enum Team {
        /**
         * For mWinTeam, UNKNOWN means the game is still going and NONE means a draw.
         */
        UNKNOWN(-1), NONE(0), BAGHA(1), CHHELI(2);

        private int mValue;

        private Team(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * An unknown number gives NONE.
         */
        public static Team fromInt(int i) {
            for (Team s : Team.values()) {
                if (s.getValue() == i)
                    return s;
            }
            return NONE;
        }
    };

    /*========== Enum for BoardView state ==========*/

    public static enum State {
        /**
         * These numbers index BCColors in drawBoard and are the ints saved for each point.
         */
        UNKNOWN(-1), EMPTY(0), BAGHA(1), CHHELI(2);

        private int mValue;

        private State(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * An unknown number gives EMPTY.
         */
        public static State fromInt(int i) {
            for (State s : State.values())
                if (s.getValue() == i)
                    return s;
            return EMPTY;
        }
    }
}
