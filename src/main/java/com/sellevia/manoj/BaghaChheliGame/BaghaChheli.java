/*
 * Runs one game of Bagha against Chheli on a board of cells 1 to 25, with the user on one team and
 * the computer on the other. onCreate binds the layout's views to static fields and reads the
 * computer team and level from the launching intent. The Go button calls finishTurn, which makes
 * the computer's move and checks for a result. The move heuristics read the board through getData,
 * write through setCell, and share neighbour tables, reserved cells, attack markers and last2Moves
 * through GlobalVars. A finished game appends one line to a private result file.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An activity for the BaghaChheli(Tigers and Goats) application.
 * <p>
 * The activity is basically a view holder and it sets up all the other views needed and connects them together.
 * Besides, it also checks if the game is finished and appropriately sets up the game for the next turn.
 * </p>*/
public class BaghaChheli extends Activity 
{
    /**
     * Set in onCreate and read by checkGameFinished to turn elapsed milliseconds into the hh:mm:ss
     * text of the result line.
     */
    private static long stTime = 0;// When a new game is started, start time of game in millis
    /**
     * Intent extra keys. onCreate and onResume read them with getIntExtra and fall back to 1 when
     * the launching intent omits them.
     */
    public static final String EXTRA_COMP_TEAM = "com.example.BaghaChheliGame.EXTRA_COMP_TEAM";
    public static final String EXTRA_GAME_LEVEL = "com.example.BaghaChheliGame.EXTRA_GAME_LEVEL";
    /**
     * Keeps each game to at most one appended result line, because checkGameFinished runs several
     * times per turn. onCreate clears it for a new game.
     */
    private static boolean resultWritten = false;
    /**
     * Computer team number from EXTRA_COMP_TEAM, default 1. Being public and static, it can be
     * read without a reference to this activity.
     */
    public static int cTeam;
    /**
     * The view fields are static and filled in onCreate. Static code such as count_Blocked_Baghas
     * dereferences mBoardView, so it must not run before onCreate has set it.
     */
    public static BoardView mBoardView;
    public static TextView mInfoView;
    public static TextView mTxtAppName;
    public static TextView mTxtB_cnt;
    public static TextView mTxtC_cnt;
    public static TextView mTxtCK_cnt;
    public static TextView mTxtLvl;
    public static Button mButtonUndo;
    public static Button mButtonGo;
    public static Context mContext;
    /**
     * Filled in onCreate from the vibrator system service. vibrate_note fetches its own instance
     * instead of using this field.
     */
    public static Vibrator mVibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView. Android throws if a feature is
        // requested after the content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_baghachheli);
        mBoardView = findViewById(R.id.view_baghachheli);
        mInfoView = findViewById(R.id.info_turn);
        mButtonUndo = findViewById(R.id.button_undo);
        mButtonGo = findViewById(R.id.button_go);
        mTxtAppName = findViewById(R.id.text_app_name);
        mTxtB_cnt = findViewById(R.id.text_b_cnt);
        mTxtC_cnt = findViewById(R.id.text_c_cnt);
        mTxtCK_cnt = findViewById(R.id.text_ck_cnt);
        mTxtLvl = findViewById(R.id.text_lvl);
        // Focus in touch mode lets the board view take focus when it is touched, not only through
        // key navigation.
        mBoardView.setFocusable(true);
        mBoardView.setFocusableInTouchMode(true);
        // The same extra feeds cTeam here and the starting player in onResume. The level goes into
        // GlobalVars.mGameLevel, which both Play_Now methods switch on. A value other than 1 to 3
        // matches no case, and those methods then return 0.
        cTeam= getIntent().getIntExtra(EXTRA_COMP_TEAM, 1);
        GlobalVars.mGameLevel= getIntent().getIntExtra(EXTRA_GAME_LEVEL, 1);
        // Per-game state lives in static fields, so it is reset here. Without this, a second game
        // in the same process would never write its result, and its time would run from the old
        // start.
        resultWritten = false;
        stTime=System.currentTimeMillis();
        mTxtAppName.setBackgroundResource(R.color.navy);
        mTxtAppName.setTextColor(Color.WHITE);
        // Both buttons start disabled. This class re-enables Go only when a game ends.
        mButtonGo.setEnabled(false);
        mButtonUndo.setEnabled(false);
        mButtonGo.setOnClickListener(new MyGoButtonListener());
        mButtonUndo.setOnClickListener(new MyUndoButtonListener());
        mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        // Runs only while no current player has been set, so resuming in the middle of a game
        // leaves the turn alone. The starting player is built with Player.fromInt from the
        // computer-team extra. selectTurn is skipped if the position is already decided.
        if(mBoardView.getCurrentPlayer()==BoardView.Player.EMPTY)
        {
            BoardView.Player nextPlayer = BoardView.Player.fromInt(getIntent().getIntExtra(EXTRA_COMP_TEAM,1));
            if(!checkGameFinished(nextPlayer))
            {
                selectTurn(nextPlayer); 
            }
        }
    }

    private BoardView.Player getOtherPlayer(BoardView.Player player)
    {
        // Any value other than COMPUTER, including EMPTY, maps to COMPUTER.
        if (player == BoardView.Player.COMPUTER)
        {
            return BoardView.Player.USER;
        }
        return BoardView.Player.COMPUTER;
    }

    /**
     * Finish the current player's turn. It shows the Back button if the game is finished, or appropriately sets up the game for the next turn.
     */
    private void finishTurn()
    {
        // Called from the Go button only while the computer is the current player. The computer
        // moves only if the game is still open. A finished game turns Go into a Back control and
        // locks the board.
        BoardView.Player prevPlayer = mBoardView.getCurrentPlayer();
        if (!checkGameFinished(prevPlayer))
        {
            // Nothing special to do in the case of a human player.
            if (prevPlayer == BoardView.Player.COMPUTER)
            {
                // The buttons are disabled first, so neither can be used while the computer's move
                // changes the board.
                mButtonGo.setEnabled(false);
                mButtonUndo.setEnabled(false);
                // Refreshes BaghaBlocked and the reserved-cell list, which the move heuristics
                // read, before the computer chooses its move.
                count_Blocked_Baghas();
                boolean compPlayed=false;
                // Each Play_Now method returns a value above zero when it moved a piece. Zero
                // means the computer's team found no move.
                if(mBoardView.mCompTeam==BoardView.Team.BAGHA)
                {
                    compPlayed=Bagha_Play_Now()>0;
                    if(!compPlayed)
                        mBoardView.BaghaBlocked=mBoardView.BaghaTeamSize;
                }
                else
                {
                    compPlayed=Chheli_Play_Now()>0;
                    if(!compPlayed)
                        mBoardView.ChheliKilled=mBoardView.ChheliTeamSize;
                }
                // Recounted after the move because the move can free or block Baghas. This call
                // recomputes BaghaBlocked from the board.
                count_Blocked_Baghas();
                if(!compPlayed)
                {
                    checkGameFinished(prevPlayer);
                }
                else
                {
                    // The position after the computer's move is saved as the undo point. The turn
                    // then passes, and selectTurn enables the board for the user.
                    mBoardView.backupBoardData();
                    BoardView.Player nextPlayer = getOtherPlayer(prevPlayer);
                    mBoardView.setCurrentPlayer(nextPlayer);
                    selectTurn(nextPlayer);
                }
            }
            // These two calls also run when prevPlayer is the user. In that case recounting and
            // checking are the only work done.
            count_Blocked_Baghas();
            checkGameFinished(prevPlayer);
        }
        else
        {
            // Go now acts as Back: MyGoButtonListener sees a decided mWinTeam and finishes the
            // activity.
            mButtonGo.setText("Back");
            mButtonGo.setEnabled(true);
            mBoardView.setEnabled(false);
        }
    }

    /**
     * Appropriately sets up the game for the next turn depending on whose turn it is.
     * 
     * @param nextPlayer
     */
    private BoardView.Player selectTurn(BoardView.Player nextPlayer)
    {
        // Both buttons are always disabled here, and only the board's enabled state depends on the
        // player. A value that is neither COMPUTER nor USER leaves the board as it was. The
        // argument is returned unchanged.
        mButtonGo.setEnabled(false);
        mButtonUndo.setEnabled(false);
        if (nextPlayer == BoardView.Player.COMPUTER)
        {
            mBoardView.setEnabled(false);
        }
        else if (nextPlayer == BoardView.Player.USER)
        {
            mBoardView.setEnabled(true);
        }
        return nextPlayer;
    }

    /**
     * Check if the game is finished, and if so display an appropriate message to the user.
     * 
     * @param curPlayer
     * @return true, if game is finished; otherwise false.
     */
    public boolean checkGameFinished(BoardView.Player curPlayer)
    {
        // Derives the winner from counters, then builds a fixed-width result line and sets the
        // message. It may be called many times per turn; only the file write is guarded by
        // resultWritten.
        boolean over = false;
        // Five or more killed Chhelis give the Baghas the game. If every Bagha is also blocked,
        // the Chheli test below runs second and overrides it.
        if(mBoardView.ChheliKilled>4)
            mBoardView.mWinTeam=BoardView.Team.BAGHA;
        if(mBoardView.BaghaBlocked==mBoardView.BaghaTeamSize)
            mBoardView.mWinTeam=BoardView.Team.CHHELI;
        // Example: 3725 seconds gives hrs 1, rem 125, mins 2 and secs 5. The padding below then
        // yields 01:02:05 followed by a space. Each field is zero-padded to two digits only when
        // it is 9 or less.
        long elapsedSecs = (System.currentTimeMillis() - stTime)/1000;
        int hrs = (int)elapsedSecs/3600;
        int rem = (int)elapsedSecs - hrs*3600;
        int mins = rem/60;
        rem = rem - mins*60;
        int secs = rem;
        String strElapsedTime=""; 
        if(hrs<=9) strElapsedTime="0"+hrs+":"; else strElapsedTime=hrs+":";
        if(mins<=9) strElapsedTime=strElapsedTime+"0"+mins+":"; else strElapsedTime=strElapsedTime+mins+":";
        if(secs<=9) strElapsedTime=strElapsedTime+"0"+secs+" "; else strElapsedTime=strElapsedTime+secs+" ";
        // The move count is right-aligned to three characters: 7 gets two leading spaces, 42 gets
        // one, and 123 none. A count of zero adds nothing, so that line lacks the count column.
        if(GlobalVars.moveCnt>99)
            strElapsedTime = GlobalVars.moveCnt+" "+strElapsedTime;
        else if(GlobalVars.moveCnt>9)
            strElapsedTime = " "+GlobalVars.moveCnt+" "+strElapsedTime;
        else if(GlobalVars.moveCnt>0)
            strElapsedTime = "  "+GlobalVars.moveCnt+" "+strElapsedTime;
        // The user's team text plus a space is padded with up to two more spaces, to at least
        // seven characters, so the level column lines up in the file.
        String data = mBoardView.mUserTeam+" ";
        if(data.length()<7)
            data+=" "; // Filler
        if(data.length()<7)
            data+=" "; // Filler

        // A message and a result word are set only when the winner equals mUserTeam or mCompTeam.
        // The game counts as over either way.
        if (mBoardView.mWinTeam == BoardView.Team.BAGHA || mBoardView.mWinTeam == BoardView.Team.CHHELI)
        {
            // Someone has won the game.

            if (mBoardView.mUserTeam == mBoardView.mWinTeam)
            {
                mInfoView.setText("Congratulations! You Won");
                data+="  "+GlobalVars.mGameLevel+"     "+strElapsedTime+"Won";
            }
            else if (mBoardView.mCompTeam == mBoardView.mWinTeam)
            {
                mInfoView.setText("Sorry! You Lose. Try Again!");
                data+="  "+GlobalVars.mGameLevel+"     "+strElapsedTime+"Lost";
            }
            over = true;
        }
        else if (mBoardView.mWinTeam == BoardView.Team.NONE || GlobalVars.moveCnt>100)
        {
            // The game is a draw.
            mBoardView.mWinTeam = BoardView.Team.NONE;
            // Reached when neither side has been set to win and either mWinTeam is already NONE or
            // more than 100 moves have been counted. mWinTeam is forced to NONE, so Go later sees
            // a decided game.
            mInfoView.setText("- It's a Draw -");
            data+="  "+GlobalVars.mGameLevel+"     "+strElapsedTime+"Draw";
            over = true;
        }

        // Disable UI components and store the result once.
        if (over)
        {
            // Every finishing call disables play and shows the red message. Only the first call
            // per game writes to the file.
            mButtonGo.setText("Back");
            mButtonGo.setEnabled(true);
            mButtonUndo.setEnabled(false);
            mBoardView.setEnabled(false);
            mInfoView.setTextColor(Color.RED);
            if(!resultWritten)
            {
                resultWritten = true;
                // Each game adds one newline-terminated line: user team, level, optional move
                // count, elapsed time, then Won, Lost or Draw.
                data+="\n";
                try 
                {
                    Context ctx = getApplicationContext();
                    final String RESULT_FILE_NAME="bcg_result";
                    // MODE_APPEND keeps earlier results in the app's private storage. Write errors
                    // are ignored. Because resultWritten is already true, a failed write is not
                    // retried.
                    FileOutputStream fos = ctx.openFileOutput(RESULT_FILE_NAME,Context.MODE_APPEND);
                    fos.write(data.getBytes());
                    fos.close();
                } 
                catch (IOException data_file) 
                { 
                }
            }
        }
        return over;
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_bagha_chheli, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) 
        {
        // Up/Home ends this game screen and navigates to the parent activity declared for it.
        // Other items go to the superclass.
        case android.R.id.home:
            finish();
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Set the appropriate display orientation
     */
    protected void setOrientation()
    {
        // Requests portrait only when a different orientation is currently requested.
        if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    ///////////////////////////////////////////////////////////////////
    // LOGIC SECTION OF THE GAME   ///////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    
    /**
     * Let the computer play the next move. The logic varies depending on the difficulty level.
     * 
     * @return 1 => move made, 0 => no move made
     */
    int Chheli_Play_Now()
    {
        // Returns 1 without moving when the computer is not the Chheli team, so finishTurn treats
        // the turn as done. Every level first tries save_a_Chheli, which answers a direct capture
        // threat.
        if(mBoardView.mCompTeam==BoardView.Team.CHHELI)
        {
            int compPutFlag=0;
            switch(GlobalVars.mGameLevel)
            {
                // Levels 3 and 1 run the same chain. Level 2 also tries ReserveOneCell before the
                // general placement. A level outside 1 to 3 leaves compPutFlag at 0.
                case 3:
                    compPutFlag=save_a_Chheli(mBoardView.getData());
                    if(compPutFlag==0)
                    {
                        compPutFlag=find_suitable_Pos_4_Chheli();
                    }
                    break;
                case 2:
                    compPutFlag=save_a_Chheli(mBoardView.getData());
                    if(compPutFlag==0)
                        compPutFlag=ReserveOneCell();
                    if(compPutFlag==0)
                        compPutFlag=find_suitable_Pos_4_Chheli();
                    break;
                case 1:
                    compPutFlag=save_a_Chheli(mBoardView.getData());
                    if(compPutFlag==0)
                    {
                        compPutFlag=find_suitable_Pos_4_Chheli();
                    }
                    break;
        
            }
            return compPutFlag;
        }
        return 1;// valid move
    }
    
    /**
     * Places a Chheli so that an empty cell with few free neighbours stays reserved for Chhelis.
     * @return 0 -- not reserved, 1 -- reserved
     */
    int ReserveOneCell()
    {
        // Acts only while Chhelis are still being placed. It scans empty cells from 1 to 25 and
        // acts on the first that fits one of the two patterns below. Neighbour and jump rows end
        // at their first 0 entry.
        BoardView.State []mBoardData = mBoardView.getData(); 
        if(mBoardView.ChheliNotIn>0)
        {
            for(int i=1;i<26;++i)
            {
                // freeCnt counts empty neighbours of cell i, lastPos keeps the last one seen, and
                // chhIn counts neighbouring Baghas.
                int freeCnt=0, lastPos=0,chhIn=0;
                if(mBoardData[i]==BoardView.State.EMPTY)
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[i][j] != 0 )
                        {
                            if(mBoardData[GlobalVars.adjacentPos[i][j]]==BoardView.State.EMPTY)
                            {
                                ++freeCnt;
                                lastPos=GlobalVars.adjacentPos[i][j];
                            }
                            if(mBoardData[GlobalVars.adjacentPos[i][j]]==BoardView.State.BAGHA)
                            {
                                ++chhIn;
                            }
                        }
                        else
                            break;
                    }

                    // Cell i has one empty neighbour, no Bagha beside it and no empty cell at jump
                    // distance. If isItSafe accepts lastPos, a Chheli there closes i's only empty
                    // approach, and i is added to reservedCells.
                    if(freeCnt==1 && chhIn==0)
                    {
                        int freeCnt2=0;
                        for(int j=0;j<8;++j)
                        {
                            if(GlobalVars.jumpPosn[i][j]!=0 && mBoardData[GlobalVars.jumpPosn[i][j]]==BoardView.State.EMPTY)
                            {
                                ++freeCnt2;
                            }
                            if(GlobalVars.jumpPosn[i][j]==0)
                                break;
                        }
                        if(freeCnt2==0)
                        {
                            int safePos=isItSafe(mBoardData,lastPos);
                            if(safePos==1)
                            {
                                GlobalVars.resCellCnt+=1;
                                GlobalVars.reservedCells[GlobalVars.resCellCnt]=i;
                                mBoardView.setCell(lastPos, BoardView.State.CHHELI);
                                mBoardView.ChheliNotIn--;
                                // Row 1 of last2Moves holds the computer's last move as
                                // destination, then source. A source of 0 marks a placement from
                                // off the board.
                                GlobalVars.last2Moves[1][0]=lastPos;
                                GlobalVars.last2Moves[1][1]=0;// dummy
                                return 1;
                            }
                        }
                    }
                    else if(freeCnt==0 && chhIn==0)
                    {
                        // No empty neighbour and no Bagha beside cell i: the first empty cell at
                        // jump distance from i that isItSafe accepts receives a Chheli. In this
                        // case i itself is not added to reservedCells.
                        for(int j=0;j<8;++j)
                        {
                            if(GlobalVars.jumpPosn[i][j]!=0 && mBoardData[GlobalVars.jumpPosn[i][j]]==BoardView.State.EMPTY)
                            {
                                if(isItSafe(mBoardData,GlobalVars.jumpPosn[i][j])==1)
                                {
                                    mBoardView.setCell(GlobalVars.jumpPosn[i][j], BoardView.State.CHHELI);
                                    mBoardView.ChheliNotIn--;
                                    GlobalVars.last2Moves[1][0]=GlobalVars.jumpPosn[i][j];
                                    GlobalVars.last2Moves[1][1]=0;// dummy
                                    return 1;
                                }
                            }
                            if(GlobalVars.jumpPosn[i][j]==0)
                                break;
                        }
                    }
                }
            }
        }
        // 0 when all Chhelis are placed, no cell fits a pattern, or every candidate failed
        // isItSafe.
        return 0;
    }
    
    /**
     * This methods selects an unfilled cell based on cell preference for Chheli and fills it
     * @return 0: Nothing. 1: Filled an empty cell
     */
    int find_suitable_Pos_4_Chheli()
    {
        // Placement runs while ChheliNotIn is above zero; movement runs afterwards. Placement
        // tries posnFillPref levels 1 to 5 in turn, so a level-1 cell anywhere beats every level-2
        // cell. Within one level the lowest cell number wins.
        BoardView.State []boardData = mBoardView.getData(); 
        if(mBoardView.ChheliNotIn>0)
        {
            // Fill a cell, if possible, based on cell preference
            for(int preferenceLevel=1;preferenceLevel<=5;preferenceLevel++)
            {
                for(int i=1;i<26;++i)
                {
                    if(boardData[i]==BoardView.State.EMPTY && GlobalVars.posnFillPref[i] == preferenceLevel)
                    {
                        int dontFill=0;
                        int posn=i;
                        // Reserved cells are never filled here; the fallback below fills one only
                        // when every empty cell is reserved.
                        for(int ctr=1;ctr<=GlobalVars.resCellCnt;++ctr)
                        {
                            if(GlobalVars.reservedCells[ctr]==posn)
                            {
                                dontFill=1;
                            }
                        }
                        if(dontFill==0) 
                        {
                            // In this loop a cell must pass both the direct jump test and the
                            // one-Bagha-move lookahead of isItSafeL2.
                            if(isItSafe(boardData,posn)==1 && isItSafeL2(boardData,posn)==1)
                            {
                                mBoardView.setCell(posn, BoardView.State.CHHELI);
                                mBoardView.ChheliNotIn--;
                                GlobalVars.last2Moves[1][0]=posn;
                                GlobalVars.last2Moves[1][1]=0;// dummy
                                return 1;
                            }
                        }
                    }
                }
            }

            // No preference, try filling any empty cell
            for(int pass=0;pass<2;++pass)
            for(int i=1;i<26;++i)
            {
                // Fallback without any safety check: the first empty cell that is not reserved,
                // and only when every empty cell is reserved, the first reserved one.
                if(boardData[i]==BoardView.State.EMPTY)
                {
                    int dontFill=0;
                    int posn=i;
                    for(int ctr=1;ctr<=GlobalVars.resCellCnt;++ctr)
                    {
                        if(GlobalVars.reservedCells[ctr]==posn)
                        {
                            dontFill=1;
                        }
                    }
                    if(dontFill==0 || pass==1)
                    {
                        mBoardView.setCell(posn, BoardView.State.CHHELI);
                        mBoardView.ChheliNotIn--;
                        GlobalVars.last2Moves[1][0]=posn;
                        GlobalVars.last2Moves[1][1]=0;// dummy
                        return 1;
                    }
                }
            }
        }
        else // All fillings done
        {
            // Movement tries every Chheli with an empty neighbour. It skips Chhelis that
            // isJumpPossibleToPosn reports and moves that isItSafeMove rejects. The move leaving
            // the Baghas the lowest countBaghaMoveOptions score wins. The strict comparison keeps
            // the first on ties, and the 9999 start lets any score win.
            int fromPosn=0;
            int toPosn=0;
            int totBaghasMoveOptions=9999;
            // The scratch copy is rebuilt from boardData for every candidate, so one trial never
            // leaks into the next.
            BoardView.State []cPosnData=new BoardView.State[26];
            for(int i=1;i<26;++i)
            {
                if(boardData[i]==BoardView.State.CHHELI)// find chheli
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[i][j]==0)
                        {
                            break;
                        }
                        int cPosn=GlobalVars.adjacentPos[i][j];
                        if(boardData[cPosn]==BoardView.State.EMPTY && isJumpPossibleToPosn(boardData,i)==0)
                        {
                            if(isItSafeMove(boardData, i, cPosn)==1)
                            {
                                for(int n=0;n<26;++n)
                                    cPosnData[n]=boardData[n];
                                cPosnData[cPosn]=BoardView.State.CHHELI;
                                cPosnData[i]=BoardView.State.EMPTY;
                                int blockVal=countBaghaMoveOptions(cPosnData);
                               
                                if(totBaghasMoveOptions>blockVal)
                                {
                                    totBaghasMoveOptions=blockVal;
                                    fromPosn=i;
                                    toPosn=cPosn;
                                } // find optimal
                            }
                        } 
                    }
                }
            }
            if(fromPosn > 0 && toPosn>0) // found a safe place
            {
                mBoardView.setCell(fromPosn, BoardView.State.EMPTY);
                mBoardView.setCell(toPosn, BoardView.State.CHHELI);
                GlobalVars.last2Moves[1][0]=toPosn;
                GlobalVars.last2Moves[1][1]=fromPosn;
                return 1;
            }
            else // shift any Chheli to an adjacent empty cell
            {
                // Fallback with no safety check: the first Chheli in cell order that has an empty
                // neighbour moves into it.
                for(int i=1;i<26;++i)
                {
                    if(boardData[i]==BoardView.State.CHHELI)// find chheli
                    {
                        for(int j=0;j<8;++j)
                        {
                            if(GlobalVars.adjacentPos[i][j]==0)
                            {
                                break;
                            }
                            int cPosn=GlobalVars.adjacentPos[i][j];
                            if(boardData[cPosn]==BoardView.State.EMPTY)
                            {
                                mBoardView.setCell(i, BoardView.State.EMPTY);
                                mBoardView.setCell(cPosn, BoardView.State.CHHELI);
                                GlobalVars.last2Moves[1][0]=cPosn;
                                GlobalVars.last2Moves[1][1]=i;
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        // 0 means nothing was placed or moved. finishTurn then records that the Chheli side has no
        // move.
        return 0;
    }


    /**
     * Tells us if the cell in check is safe or not
     * @param baghaArranged
     * @param posn
     * @return 0 for not safe, 1 for safe
     */
    int isItSafe(BoardView.State []baghaArranged, int posn)
    {
        // Tests posn as if a Chheli stood there, whatever it holds now. For each neighbouring
        // Bagha, findJumpPos looks for an empty landing cell beyond posn on the same line.
        // Example: posn 13 with a Bagha on 12 gives diff 1, so an empty 14 in that Bagha's jump
        // row makes 13 unsafe.
        int safe=1;
        for(int start=0;start<8;++start)
        {
            if(GlobalVars.adjacentPos[posn][start]==0)
                break;
            int possible=GlobalVars.adjacentPos[posn][start];
            if(baghaArranged[possible]==BoardView.State.BAGHA)
            {
                int jumpPos=findJumpPos(baghaArranged,possible,posn-possible);
                if(jumpPos>0)
                {
                    safe=0;
                    break;// It may be eaten
                }
            }
        }
        return safe;        
    }

    int isItSafeMove(BoardView.State []aSrc, int f,int t)
    {
        // Works on a copy of cells 1 to 25, so the real board is untouched. The source is emptied
        // before the check, so a Bagha that could land on the cell just left counts as a threat.
        BoardView.State []a=new BoardView.State[26];
        for(int i=1;i<26;++i)
            a[i]=aSrc[i];
        int safe=1;
        a[f]=BoardView.State.EMPTY;
        a[t]=BoardView.State.CHHELI;
        for(int start=0;start<8;++start)
        {
            if(GlobalVars.adjacentPos[t][start]==0)
                break;
            int adj=GlobalVars.adjacentPos[t][start];
            if(a[adj]==BoardView.State.BAGHA)
            {
                // dir is the step from the Bagha to t, and a jump cell whose offset halves to dir
                // lies beyond t. Example: t 13 with a Bagha on 8 gives dir 5. Jump cell 18 has
                // diff 10, and 10/2 is 5, so an empty 18 makes the move unsafe.
                int dir=t-adj;
                for(int s=0;s<8;++s)
                {
                    if(GlobalVars.jumpPosn[adj][s]==0)
                        break;
                    int diff= GlobalVars.jumpPosn[adj][s]-adj;
                    if(a[GlobalVars.jumpPosn[adj][s]]==BoardView.State.EMPTY && diff/2==dir )
                    {
                      safe=0;
                      break;
                    }
                }
            }
        }
        return safe;
    }

    /**
     * Tells us if the cell in check is safe or not.
     * That is, if we reserve this cell will the next level cell be safe or not?
     * 
     * @param baghaArranged
     * @param posn
     * @return 0 for not safe, 1 for safe
     */
    int isItSafeL2(BoardView.State []baghaArranged, int posn)
    {
        // Looks one Bagha move ahead. For every Bagha next to posn and every empty cell that Bagha
        // could step to, arr is rebuilt with a Chheli on posn and the Bagha moved. The cell is
        // rejected only when, after such a step, both posn and the vacated cell fail isItSafe.
        int safe=1;
        BoardView.State[] arr = new BoardView.State[26];
        for(int start=0;start<8;++start)
        {
            if(GlobalVars.adjacentPos[posn][start]==0)
                break;
            int possible=GlobalVars.adjacentPos[posn][start]; // BAGHA
            if(baghaArranged[possible]==BoardView.State.BAGHA)
            {
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[possible][j]==0)
                    {
                        break;
                    }
                    int cPosn=GlobalVars.adjacentPos[possible][j];
                    if(baghaArranged[cPosn]==BoardView.State.EMPTY)
                    {
                        for(int m=0;m<26;++m)
                        {
                            arr[m]=baghaArranged[m];
                        }
                        arr[posn]=BoardView.State.CHHELI;// put Chheli at posn
                        arr[possible]=BoardView.State.EMPTY;
                        arr[cPosn]=BoardView.State.BAGHA; // assumed Bagha on next level
                        if(isItSafe(arr,posn)==0  && isItSafe(arr,possible)==0)     
                        {
                                return 0;// definitely it will be eaten
                        }
                       
                    } 
                }
            }
        }
        return safe;
    }
    
    /**
     * Find the next suitable position to jump over a chheli to.
     * @param baghaArranged
     * @param posn
     * @param diff
     * @return
     */
    int findJumpPos(BoardView.State []baghaArranged, int posn, int diff)
    {
        // Returns the first empty jump cell of posn whose offset from posn is exactly twice diff,
        // or 0. Example: posn 12 with diff 1 accepts only 14, and with diff 5 only 22.
        int jumpPos=0;
        for(int start=0;start<8;++start)
        {
            if(GlobalVars.jumpPosn[posn][start]==0)
                break;
            int possible=GlobalVars.jumpPosn[posn][start];
            if(baghaArranged[possible]==BoardView.State.EMPTY && (possible-posn)==(2*diff))
            {
                jumpPos=possible;
                break;
            }
        }
        return jumpPos;     
    }
    
    /**
     * Find the total possible moves for Baghas so that a better move can be selected for Chheli
     * @param posData - The board posn details
     * @return Total possible moves for all Baghas
     */
    int  countBaghaMoveOptions(BoardView.State []posData)
    {
        // Scores a position for the Baghas: one point per empty neighbour of each Bagha, plus ten
        // per available capture. Example: a Bagha with three empty neighbours and one capture adds
        // 13. The Chheli logic minimises this score, and find_suitable_Pos_Bagha4 can maximise it.
        int blockValue=0;
        for(int j=1;j<=25;++j)
        {
            if(posData[j]==BoardView.State.BAGHA)
            {
                for(int k=0;k<8;++k)
                {
                    if(GlobalVars.adjacentPos[j][k]==0)
                    {
                        break;
                    }
                    int cPosn=GlobalVars.adjacentPos[j][k];
                    if(posData[cPosn]==BoardView.State.EMPTY)
                    {
                        ++blockValue;
                    }
                }
                for(int k=0;k<8;++k)
                {
                    if(GlobalVars.jumpPosn[j][k]==0)
                    {
                        break;
                    }
                    int cPosn=GlobalVars.jumpPosn[j][k];
                    // The cell jumped over is the average of start and landing; for example, 7 and
                    // 19 give 13. Two cells two steps apart on one line have an even sum, so the
                    // division is exact.
                    int otherPosn=(cPosn+j)/2;
                    if(posData[cPosn]==BoardView.State.EMPTY && posData[otherPosn]==BoardView.State.CHHELI)
                    {
                        blockValue+=10;// computer advantage
                    }
                }
            }
        }
        return blockValue;
    }

    /**
     * To check if a Chheli(or several Chhelis) can be eaten in the next move
     * @param baghaArranged
     * @param posn
     * @return
     */
    int canIJump(BoardView.State []baghaArranged, int posn)
    {
        // Treats posn as a Bagha's standing cell, whether it is occupied or not. It reports 1 as
        // soon as any neighbouring Chheli has an empty cell beyond it. The attack-setup methods
        // call it on empty cells to find squares a Bagha could step to.
        int baghaOption=0;

        for(int i=0;i<8;++i)
        {
            if(GlobalVars.adjacentPos[posn][i]==0)
                break;
            int possible=GlobalVars.adjacentPos[posn][i];
            if(baghaArranged[possible]==BoardView.State.CHHELI)
            {
                int jumpPos=findJumpPos(baghaArranged,posn,possible-posn);
                if(jumpPos>0)
                {
                    baghaOption=1;
                    break;
                }
            }
        }

        return baghaOption;     
    }

    /**
     * Tells us if a Bagha can jump over the Chheli at 'posn', i.e. a Bagha sits two cells away
     * and the cell between them is not taken by a Bagha.
     * @param baghaArranged
     * @param posn
     * @return 1 if such a jump is possible, else 0
     */
    int isJumpPossibleToPosn(BoardView.State []baghaArranged, int posn)
    {
        // Example: posn 13 with a Bagha on jump cell 3 gives dir -5. Neighbour 8 lies in that
        // direction, so 1 is returned unless 8 holds a Bagha. The middle cell only has to be a
        // non-Bagha, not empty.
        for(int i=0;i<8;++i)
        {
            if(GlobalVars.jumpPosn[posn][i]==0)
                break;
            int possible=GlobalVars.jumpPosn[posn][i];
            if(baghaArranged[possible]==BoardView.State.BAGHA)
            {
                int dir=(possible-posn)/2;
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[posn][j]==0)
                        break;
                    int adj=GlobalVars.adjacentPos[posn][j];
                    if(dir==adj-posn && baghaArranged[adj]!=BoardView.State.BAGHA)
                    {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * This method suggests possible moves for a Bagha(Tiger) playing by computer.
     * The number of moves returned depends on the level of difficulty.
     * 
     * @return a positive value => a move is made, 0 => no move possible
     */
    int Bagha_Play_Now()
    {
        // Returns 1 without moving when the computer is not the Bagha team. Each strategy returns
        // a positive value once it has moved, so the first one that acts ends the turn. Many of
        // them return the destination cell rather than 1.
        if(mBoardView.mCompTeam==BoardView.Team.BAGHA)
        {
            int compPutFlag=0;
            int att_done=0;
            switch(GlobalVars.mGameLevel)
            {
                // Level 3 order: the capture with the most follow-up captures, then the triangle
                // play of roamAroundTop, then the full search over all Bagha steps.
                case 3:
                    att_done=capture_a_Chheli_Advanced() ;
                    if(att_done >0 )
                        return att_done;
                    att_done = roamAroundTop(); // if no direct attacks then do run-up play
                    if(att_done >0 )
                        return att_done;
                    else if(att_done==0)// Not roamed around top now try Chheli prevention play
                    {
                        compPutFlag=find_suitable_Pos_4_Bagha_Expert();
                    }
                    break;
                // Level 2 order: any capture, a step toward a capture square, spreading two Baghas
                // on one line, stepping off the border, calling an inner Bagha to the border,
                // rescuing a nearly blocked Bagha once more than two are blocked, border and
                // inner-square shifts, denying a reserved cell, and finally the step to the
                // roomiest cell.
                case 2:
                    att_done=capture_a_Chheli() ;
                    if(att_done > 0 )
                        return att_done;
                    att_done=set_Attacking_Position();
                    if(att_done > 0 )
                        return att_done;
                    att_done=spreadKillerNet();
                    if(att_done>0)
                        return att_done;
                    att_done=leaveBoarder() ;
                    if(att_done > 0 )
                        return att_done;
                    att_done=call_Tiger_To_Boarder();
                    if(att_done>0)
                        return att_done;
                    int Tflag=0;
                    if(mBoardView.BaghaBlocked>2)
                        Tflag=check_T_in_Danger();
                    if(Tflag>0)
                    {
                        compPutFlag=find_suitable_Pos_D_Tiger(Tflag);
                        if(compPutFlag>0)
                            return compPutFlag;
                    }
                    compPutFlag=move_On_Boarder_Line() ;
                    if(compPutFlag>0)
                        return compPutFlag;
                    compPutFlag=move_On_Inner_Square() ;
                    if(compPutFlag>0)
                        return compPutFlag;
                    compPutFlag=dontAllow2ReserveCell();
                    if(compPutFlag==0)
                        compPutFlag=find_suitable_Pos_4_Bagha();
                    break;
                // Level 1 skips positional play. It tries a capture, then the rescue of a Bagha
                // with at most one way out, then denying a reserved cell, then the roomiest step.
                case 1:
                    att_done=capture_a_Chheli();
                    if(att_done > 0 )
                        return att_done;
                    int Chk_Danger_Tiger=check_T_in_Danger();
                    if(Chk_Danger_Tiger>0)
                    {
                        compPutFlag=find_suitable_Pos_D_Tiger(Chk_Danger_Tiger);
                        if(compPutFlag>0)
                            return compPutFlag;
                    }
                    compPutFlag=dontAllow2ReserveCell();
                    if(compPutFlag==0)
                        compPutFlag=find_suitable_Pos_4_Bagha();
                    break;
        
            }
            // For an unknown level compPutFlag stays 0, which finishTurn reads as no move.
            return compPutFlag;
        }
        return 1;// valid move
    }

	public void vibrate_note() 
	{			
		// Fetches the vibrator service on every call and pulses for 200 milliseconds. The app
		// needs the VIBRATE permission for this call.
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
    
    /**
     * Select an appropriate cell for Bagha that can eat a Chheli, if available.
     * @return 0=> no, 1=> move made
     */
    int capture_a_Chheli()
    {
        // Takes the first capture found, scanning Baghas from cell 1 upward and their jump slots
        // in table order, with no scoring.
        BoardView.State []boardData = mBoardView.getData(); 
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA)
            {
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.jumpPosn[i][j]>0)
                    {
                        if(boardData[GlobalVars.jumpPosn[i][j]]==BoardView.State.EMPTY)
                        {
                            int jumpTo=GlobalVars.jumpPosn[i][j];
                            int jumpOver=(i+jumpTo)/2;
                            if(boardData[jumpOver]==BoardView.State.CHHELI)
                            {
                            		// Make the move
                                    boardData[i]=BoardView.State.EMPTY; 
                                    // remove the Chheli which was jumped over
                                    boardData[jumpOver]=BoardView.State.EMPTY; 
                                    // Shift Bagha
                                    boardData[jumpTo]=BoardView.State.BAGHA; 
                                    vibrate_note();                          
                                    mBoardView.setCell(i, BoardView.State.EMPTY); 
                                    // remove the Chheli which was jumped over
                                    mBoardView.setCell(jumpOver, BoardView.State.EMPTY); 
                                    // Shift Bagha
                                    mBoardView.setCell(jumpTo, BoardView.State.BAGHA); 
                                    // ChheliKilled drives the win test in checkGameFinished, which
                                    // gives the Baghas the game once it exceeds 4.
                                    mBoardView.ChheliKilled++;
                                    Context context = getApplicationContext();
                                  	CharSequence text = " You Lost a Chheli! Total: "+mBoardView.ChheliKilled;
            												int duration = Toast.LENGTH_SHORT;
            												Toast toast = Toast.makeText(context, text, duration);
            												toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            												toast.show();
                                    GlobalVars.last2Moves[1][0]=jumpTo;
                                    GlobalVars.last2Moves[1][1]=i;
                                    return 1;
                            }
                        }
                    }
                }
            }
        }
        // 0 when no Bagha has an empty landing cell beyond a Chheli.
        return 0;
    }
    
    /**
     * Bagha kills the Chheli whose capture leaves the most further attack options
     * 
     * @return 1 if a Chheli is killed, else no move
     */
    int capture_a_Chheli_Advanced() 
    {
        // Tries every capture on a scratch copy and scores the resulting position with
        // countNextAttackPositions. The strict comparison keeps the first capture among equal
        // scores. Starting max_placable at -1 means any capture is made, even one scoring 0.
        BoardView.State []boardData = mBoardView.getData(); 
        BoardView.State []cPosnData=new BoardView.State[26];
        int max_placable=-1;
        int iPlace=0;
        int cPlace = 0;
        int toPlace = 0;
        for (int i = 1; i < 26; ++i) 
        {
            if (boardData[i] == BoardView.State.BAGHA) 
            {
                for (int j = 0; j < 8; ++j) 
                {
                    if (GlobalVars.jumpPosn[i][j] > 0) 
                    {
                        if (boardData[GlobalVars.jumpPosn[i][j]] == BoardView.State.EMPTY) 
                        {
                            int jumpTo = GlobalVars.jumpPosn[i][j];
                            int jumpOver = (i + jumpTo) / 2;
                            if (boardData[jumpOver] == BoardView.State.CHHELI) 
                            {
                                for (int n = 1; n < 26; ++n)
                                    cPosnData[n] = boardData[n];
                                cPosnData[jumpOver] = BoardView.State.EMPTY; // try move
                                cPosnData[i] = BoardView.State.EMPTY;
                                cPosnData[jumpTo] = BoardView.State.BAGHA;
                                int canBePlaced = countNextAttackPositions(cPosnData);
                                if (max_placable < canBePlaced) 
                                {
                                    max_placable = canBePlaced;
                                    iPlace = i;
                                    toPlace = GlobalVars.jumpPosn[i][j];
                                    cPlace = (iPlace + toPlace) / 2;
                                }
                                // Undoes the trial in the copy, so the next candidate starts from
                                // the real position.
                                cPosnData[jumpOver] = BoardView.State.CHHELI; // restore current settings
                                cPosnData[i] = BoardView.State.BAGHA;
                                cPosnData[jumpTo] = BoardView.State.EMPTY;
                            }
                        }
                    }
                }
            }
        }

        if (max_placable >= 0) 
        {
            vibrate_note();
            mBoardView.setCell(iPlace, BoardView.State.EMPTY);
            mBoardView.setCell(cPlace, BoardView.State.EMPTY);
            mBoardView.setCell(toPlace, BoardView.State.BAGHA);
            ++(mBoardView.ChheliKilled);
            Context context = getApplicationContext();
            CharSequence text = " You Lost a Chheli! Total: "
                    + (mBoardView.ChheliKilled);
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            GlobalVars.last2Moves[1][0] = toPlace;
            GlobalVars.last2Moves[1][1] = iPlace;
            // A capture clears any pending approach, so roamAroundTop will not try to step that
            // Bagha back on the next turn.
            GlobalVars.att_Flag = 0;
            return 1;
        }
        return 0;
    }

    /**
     * Counts the number of next possible attack moves.
     * @param cPosnData - The board posn details
     * @return number of possible jumps over a Chheli
     */
    int  countNextAttackPositions(BoardView.State []cPosnData)
    {
        // Counts one per Bagha and jump slot with an empty landing over a Chheli. Unlike the other
        // scans, a 0 slot is skipped with continue rather than ending the row.
        int max_placable=0;
            for(int j=1;j<26;++j)
            {
                if(cPosnData[j]==BoardView.State.BAGHA)
                {
                    for(int k=0;k<8;++k)
                    {
                        if(GlobalVars.jumpPosn[j][k]<=0)
                        {
                            continue;
                        }
                        int cPosn=GlobalVars.jumpPosn[j][k];
                        int otherPosn=(cPosn+j)/2;
                        if(cPosnData[cPosn]==BoardView.State.EMPTY && cPosnData[otherPosn]==BoardView.State.CHHELI)
                        {
                            ++max_placable;
                        }
                    }
                }
            }
        return max_placable;
    }

    /**
     * Block a Bagha's jump by placing or moving a Chheli into its landing cell.
     * @param boardData
     * @return 0-> nothing done, 1 if a Chheli blocked the jump
     */
    int save_a_Chheli(BoardView.State[] boardData) 
    {
        // Scans Baghas in cell order. For each empty landing cell it looks for a Chheli beside the
        // Bagha in the same direction, one that could be jumped now. Example: Bagha 11, Chheli 12
        // and empty 13 give tDir 1, and 12 matches. The first block that passes its safety test is
        // made.
        for (int i = 1; i < 26; ++i) 
        {
            if (boardData[i] == BoardView.State.BAGHA) 
            {
                for (int j = 0; j < 8; ++j) 
                {
                    if (GlobalVars.jumpPosn[i][j] > 0) 
                    {
                        if (boardData[GlobalVars.jumpPosn[i][j]] == BoardView.State.EMPTY) 
                        {
                            int tDir = (GlobalVars.jumpPosn[i][j] - i) / 2;
                            for (int k = 0; k < 8; ++k) 
                            {
                                int cDir = GlobalVars.adjacentPos[i][k] - i;
                                if (boardData[GlobalVars.adjacentPos[i][k]] == BoardView.State.CHHELI && tDir == cDir) 
                                // jump prohibited cell
                                {
                                    int toWhere = GlobalVars.jumpPosn[i][j];
                                    int jumpOver = GlobalVars.adjacentPos[i][k];
                                    // While Chhelis remain to be placed, a new Chheli fills the
                                    // landing cell. Afterwards the threatened Chheli itself steps
                                    // into the landing cell, leaving its own cell empty.
                                    if (mBoardView.ChheliNotIn > 0) 
                                    {
                                        if (isItSafe(boardData, toWhere) == 1) 
                                        {
                                            mBoardView.setCell(toWhere, BoardView.State.CHHELI);
                                            GlobalVars.last2Moves[1][0] = toWhere;
                                            GlobalVars.last2Moves[1][1] = 0; // dummy
                                            mBoardView.ChheliNotIn--;
                                            return 1;
                                        }
                                    } 
                                    else 
                                    {
                                        if (isItSafeMove(boardData, jumpOver, toWhere) == 1) 
                                        {
                                            mBoardView.setCell(jumpOver, BoardView.State.EMPTY);
                                            mBoardView.setCell(toWhere, BoardView.State.CHHELI);
                                            GlobalVars.last2Moves[1][0] = toWhere;
                                            GlobalVars.last2Moves[1][1] = jumpOver;
                                            return 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 0 when no threat exists or every block fails its safety test. The caller then falls back
        // to its placement rules.
        return 0;
    }

    /**
     * Bagha tries to leave as few cells as possible for the Chhelis to reserve.
     * 
     * @return the cell moved to, 0 if no move is made
     */
    int dontAllow2ReserveCell()
    {
        // For each empty cell, freeCnt scores how open it is: one per empty neighbour, five per
        // neighbouring Bagha, and one per empty neighbour of each neighbouring Chheli. A total of
        // exactly one means a single empty cell, lastPos, leads there; a Bagha next to lastPos
        // then moves onto it.
        BoardView.State []posArr = mBoardView.getData(); 
        int freeCnt=0, lastPos=0;

        for (int i = 1; i <= 25; ++i) 
        {
            if(posArr[i]==BoardView.State.EMPTY)
            {
                freeCnt=0;
                lastPos=0;
                for (int j = 0; j < 8; ++j) 
                {
                    if(GlobalVars.adjacentPos[i][j]==0)
                    {
                        break;
                    }
                    else
                    {
                        if(posArr[GlobalVars.adjacentPos[i][j]]==BoardView.State.EMPTY)
                        {
                            ++freeCnt;
                            lastPos=GlobalVars.adjacentPos[i][j];
                        }
                        if(posArr[GlobalVars.adjacentPos[i][j]]==BoardView.State.BAGHA)
                        {
                            freeCnt+=5; // awkward for Bagha
                        }
                        if(posArr[GlobalVars.adjacentPos[i][j]]==BoardView.State.CHHELI)
                        {
                            for (int j1 = 0; j1 < 8; ++j1) 
                            {
                                if(GlobalVars.adjacentPos[GlobalVars.adjacentPos[i][j]][j1]==0)
                                {
                                    break;
                                }
                                if(posArr[GlobalVars.adjacentPos[GlobalVars.adjacentPos[i][j]][j1]]==BoardView.State.EMPTY)
                                {
                                    freeCnt++;
                                    lastPos=GlobalVars.adjacentPos[GlobalVars.adjacentPos[i][j]][j1];
                                }
                            }
                           
                        }
                    }
                }
            }
            if(freeCnt==1)// good for Bagha, ok
            {
                for (int l = 0; l < 8; ++l) 
                {
                    if(GlobalVars.adjacentPos[lastPos][l]==0)
                    {
                        break;
                    }
                    if(posArr[GlobalVars.adjacentPos[lastPos][l]]==BoardView.State.BAGHA)
                    {
                        mBoardView.setCell(GlobalVars.adjacentPos[lastPos][l], BoardView.State.EMPTY);
                        mBoardView.setCell(lastPos, BoardView.State.BAGHA);
                        GlobalVars.last2Moves[1][0]=lastPos;
                        GlobalVars.last2Moves[1][1]=GlobalVars.adjacentPos[lastPos][l];
                        return lastPos;
                    }
                }
            }
        }
        // Returns the destination cell. Cells start at 1, so a real move never returns 0.
        return 0;
    }

    /**
     * This methods moves a Bagha to the empty neighbouring cell with the most free options. 
     * @return the cell moved to, 0 -- no move made
     */
    int find_suitable_Pos_4_Bagha() 
    {
        // Scores every step of every Bagha into an empty neighbour. The score is 1, plus each
        // empty neighbour of the target, plus each occupied neighbour whose jump cell is empty and
        // whose middle is not a Bagha. The highest score wins, the first found on ties. Returns
        // the destination cell, or 0 when no step exists.
        BoardView.State []boardData = mBoardView.getData(); 
        int opt = 0;
        int fromPosn=0;
        int toPosn=0;
        for (int i = 1; i < 26; ++i) 
        {
            if (boardData[i] == BoardView.State.BAGHA) 
            {
                for (int j = 0; j < 8; ++j) 
                {
                    if (GlobalVars.adjacentPos[i][j] == 0) 
                    {
                        break;
                    }
                    int cPosn = GlobalVars.adjacentPos[i][j];
                    if (boardData[cPosn] == BoardView.State.EMPTY) 
                    {
                        int freeCnt = 1;
                        for (int l = 0; l < 8; ++l) 
                        {
                            if (GlobalVars.adjacentPos[cPosn][l] == 0) 
                            {
                                break;
                            }
                            if (boardData[GlobalVars.adjacentPos[cPosn][l]] == BoardView.State.EMPTY)
                            {
                                ++freeCnt;
                            } 
                            else if (boardData[GlobalVars.jumpPosn[cPosn][l]] == BoardView.State.EMPTY)
                            {
                                if (boardData[(GlobalVars.jumpPosn[cPosn][l] + cPosn) / 2] != BoardView.State.BAGHA)// may be the cell to kill you 
                                    ++freeCnt;
                            }
                        }
                        if (freeCnt > opt) 
                        {
                            opt = freeCnt;
                            fromPosn = i;
                            toPosn = cPosn;
                        }
                    }
                }
            }
        }
        // opt starts at 0 and every scored step is at least 1, so a move is made whenever any
        // Bagha has an empty neighbour.
        if (opt > 0 && toPosn>0 && toPosn<26)// move 
        {
            mBoardView.setCell(fromPosn, BoardView.State.EMPTY);
            mBoardView.setCell(toPosn, BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=toPosn;
            GlobalVars.last2Moves[1][1]=fromPosn;
        }
        return toPosn;
    }

    /**
     * Finds number of Baghas blocked and set it to the 'BaghaBlocked' variable.
     * It also reserves the blocked cells in 'reservedCells' variable.
     */
    public static void count_Blocked_Baghas()
    {
        // Static, and works only through the static mBoardView. A Bagha counts as blocked when it
        // has no empty neighbour and no capture. A capture here is an empty jump cell whose middle
        // is not another Bagha.
        BoardView.State []boardData = mBoardView.getData();
        mBoardView.BaghaBlocked=0;
        for(int i=1;i<=25;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA)
            {
                int freeCnt = 0;
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[i][j]==0)
                        break;
                    if(boardData[GlobalVars.adjacentPos[i][j]]==BoardView.State.EMPTY)
                        ++freeCnt;
                }
                if(freeCnt==0)
                {
                    for(int k=0;k<8;++k)
                    {
                        if(GlobalVars.jumpPosn[i][k]==0)
                            break;
                        int otherPos=(i+GlobalVars.jumpPosn[i][k])/2;
                        if(boardData[GlobalVars.jumpPosn[i][k]]==BoardView.State.EMPTY && boardData[otherPos]!=BoardView.State.BAGHA)
                            ++freeCnt;
                    }
                }
                if(freeCnt==0)
                {
                    mBoardView.BaghaBlocked++;
                }
            }
        }
        // The reserved list is rebuilt from scratch on each call, in slots 1 to resCellCnt. An
        // empty cell is reserved when it has no empty neighbour and every jump cell from it holds
        // a Chheli. Entries added between calls last only until the next call.
        GlobalVars.resCellCnt=0;
        // Reserved cells
        for(int i=1;i<=25;++i)
        {
            if(boardData[i] == BoardView.State.EMPTY)
            {
                int freeCnt = 0;
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[i][j]==0)
                        break;
                    if(boardData[GlobalVars.adjacentPos[i][j]]==BoardView.State.EMPTY)
                        ++freeCnt;
                }
                if(freeCnt==0)
                {
                    for(int k=0;k<8;++k)
                    {
                        if(GlobalVars.jumpPosn[i][k]==0)
                            break;
                        if(boardData[GlobalVars.jumpPosn[i][k]]!=BoardView.State.CHHELI)
                            ++freeCnt;
                    }
                }
                if(freeCnt==0)
                {
                    GlobalVars.resCellCnt+=1;
                    GlobalVars.reservedCells[GlobalVars.resCellCnt]=i;
                }
            }
        }
    }

    /**
     * This methods plays Baghas on top triangle(s) only looking for attack opportunities in the best triangle to leave Chhelis on Boarder.
     * @return 0: No move, otherwise a positive value for the move made
     */
    int roamAroundTop()
    {
        // Level-3 Bagha play built on the eight triangles in GlobalVars.trianglePos. It picks a
        // triangle whose corners a and b hold Baghas and whose corner c holds no Chheli, scored by
        // the getValue sum of its six side cells. It then sets up captures, answers a pending
        // approach, uses the tip c, or calls Baghas toward triangle bases. currTriIndex,
        // TigerToPlay and the att_ fields carry its state between turns.
        BoardView.State []boardData = mBoardView.getData(); 
        int min_placable=12;
        int tipPosn=0;
        int passThruPosn=0;
        GlobalVars.currTriIndex=-1;// no triangle selected yet
        for(int i=0;i<8;++i)
        {
            int aPosn=GlobalVars.trianglePos[i][0];
            int bPosn=GlobalVars.trianglePos[i][1];
            int cPosn=GlobalVars.trianglePos[i][2];
            if((boardData[aPosn]==BoardView.State.BAGHA) && (boardData[bPosn]==BoardView.State.BAGHA) && (boardData[cPosn]!=BoardView.State.CHHELI))
            {
                // With corners three steps apart, a third of the corner difference is one step
                // along a side. So a+aNext and a+2*aNext are the two cells between a and b, and
                // likewise for the other sides.
                int aNext=(bPosn-aPosn)/3;
                int bNext=(cPosn-bPosn)/3;
                int cNext=(aPosn-cPosn)/3;
                int roamOnTopBorder= boardData[aPosn+aNext].getValue()+boardData[aPosn+aNext*2].getValue();
                roamOnTopBorder= roamOnTopBorder+boardData[bPosn+bNext].getValue()+boardData[bPosn+bNext*2].getValue();
                roamOnTopBorder= roamOnTopBorder+boardData[cPosn+cNext].getValue()+boardData[cPosn+cNext*2].getValue();
                // The bound starts at 12 and the test is less-or-equal, so among equal sums the
                // last triangle in table order is chosen. tipPosn is its corner c.
                if(roamOnTopBorder<=min_placable)
                {
                    min_placable=roamOnTopBorder;
                    GlobalVars.currTriIndex=i;
                    tipPosn=cPosn;
                }
            }
        }
        // With no approach pending, a Bagha outside the chosen triangle first tries to reach a
        // capture square, then the tip Bagha tries, and before move 20 corners b and a try.
        // TigerToPlay records whether the outside Bagha (4) or a triangle Bagha (3) moved.
        if(GlobalVars.att_Flag == 0 && GlobalVars.currTriIndex >= 0 )
        {
            int aPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][0];
            int bPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][1];
            int cPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][2];
            // passThruPosn ends as the last matching Bagha in cell order. It stays 0 when none
            // matches or the tip holds no Bagha.
            for(int j=1;j<=25;++j)
            {
                if(boardData[j]==BoardView.State.BAGHA && aPosn!=j && bPosn!=j && cPosn!=j && boardData[cPosn]==BoardView.State.BAGHA)
                {
                    passThruPosn=j;
                }
            }
            if(boardData[passThruPosn]==BoardView.State.BAGHA)
            {
                int rslt2 = set_Attacking_Position4TG(passThruPosn);
                if(rslt2>0)
                {
                    GlobalVars.TigerToPlay=4;
                    return rslt2;
                }
            }
            if(boardData[cPosn]==BoardView.State.BAGHA)
            {
                int rslt2 = set_Attacking_Position4TG(cPosn);
                if(rslt2>0)
                {
                    GlobalVars.TigerToPlay=3;
                    return rslt2;
                }
            }
            if(GlobalVars.moveCnt<20)
            {
                int rslt2 = set_Attacking_Position4TG(bPosn);
                if(rslt2>0)
                {
                    GlobalVars.TigerToPlay=3;
                    return rslt2;
                }
                rslt2 = set_Attacking_Position4TG(aPosn);
                if(rslt2>0)
                {
                    GlobalVars.TigerToPlay=3;
                    return rslt2;
                }
            }
        }
        else if(GlobalVars.att_Flag==1 && boardData[GlobalVars.att_Pos_Old]==BoardView.State.EMPTY && boardData[GlobalVars.att_Pos_New]==BoardView.State.BAGHA)
        {
           // Attacking is out of the best edge so
            if(GlobalVars.att_Pos_Old!=tipPosn)
            {
                // An approach from the previous turn is pending while att_Flag is 1, its origin is
                // empty and its Bagha still stands on the new cell. Unless the origin is the tip,
                // that Bagha first tries another approach.
                int rslt2Val = set_Attacking_Position4TG(GlobalVars.att_Pos_New);
                if(rslt2Val>0)
                {
                    GlobalVars.att_Flag = 0;
                    GlobalVars.TigerToPlay=3;
                    return rslt2Val;                   
                }
            }

            // If no new approach was made, the Bagha steps back to att_Pos_Old, the flag clears,
            // and that origin is returned.
            mBoardView.setCell(GlobalVars.att_Pos_New, BoardView.State.EMPTY);
            mBoardView.setCell(GlobalVars.att_Pos_Old, BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=GlobalVars.att_Pos_Old;
            GlobalVars.last2Moves[1][1]=GlobalVars.att_Pos_New;
            GlobalVars.att_Flag = 0;
            return GlobalVars.att_Pos_Old;            
            
        }
        // Tip phase, entered while TigerToPlay is 3. With a Bagha on the tip, it tries the outside
        // Bagha, then the tip Bagha, then moves the tip Bagha to a suitable inner neighbour. With
        // an empty tip, it calls a Bagha in directly, or via a neighbour.
        if(tipPosn>0 && GlobalVars.TigerToPlay==3 && GlobalVars.currTriIndex>=0)
        {
            int aPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][0];
            int bPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][1];
            int cPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][2];
            if(boardData[tipPosn]==BoardView.State.BAGHA)
            {
                for(int j=1;j<=25;++j)
                {
                    if(boardData[j]==BoardView.State.BAGHA && aPosn!=j && bPosn!=j && cPosn!=j && boardData[cPosn]==BoardView.State.BAGHA)
                    {
                        passThruPosn=j;
                    }
                }
                int resultant2 = set_Attacking_Position4TG(passThruPosn);
                if(resultant2>0)
                {
                    GlobalVars.TigerToPlay=4;
                    return resultant2;
                }
                resultant2 = set_Attacking_Position4TG(tipPosn);
                if(resultant2>0)
                {
                    GlobalVars.TigerToPlay=3;
                    return resultant2;
                }
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[tipPosn][j]==0)
                    {
                        break;
                    }
                    int cPos2=GlobalVars.adjacentPos[tipPosn][j];
                    // findJumpPos with diff cPos2-tipPosn looks two steps further along the line
                    // from the tip through cPos2. For example, tip 3 and cPos2 8 need cell 18
                    // empty.
                    if (boardData[cPos2] == BoardView.State.EMPTY && GlobalVars.posnType[cPos2]==GlobalVars.POS_INNER
                            && findJumpPos(boardData,cPos2,cPos2-tipPosn)>0)
                    {
                        mBoardView.setCell(tipPosn, BoardView.State.EMPTY);
                        mBoardView.setCell(cPos2, BoardView.State.BAGHA);
                        GlobalVars.last2Moves[1][0]=cPos2;
                        GlobalVars.last2Moves[1][1]=tipPosn;
                        return cPos2;
                    }
                }
            }
            else if(boardData[tipPosn]==BoardView.State.EMPTY )    // Spread the empty field
            {   
                int callResult = callTigerTo(tipPosn,0);
                if(callResult>0)
                {
                    // attackFlag is a char field, and the null character marks it cleared.
                    GlobalVars.attackFlag = '\0';
                    GlobalVars.TigerToPlay=4;
                    return callResult;
                }
                callResult = callTigerTo(tipPosn,1);
                if(callResult>0)
                {
                    GlobalVars.attackFlag = '\0';
                    GlobalVars.TigerToPlay=3;
                    return  callResult;
                }
            }
        }
        // Reached when the earlier phases made no move. It resets TigerToPlay to 3 and works
        // through each Bagha outside the triangle, returning on the first move made.
        if(GlobalVars.currTriIndex>=0 && GlobalVars.currTriIndex<8 && (GlobalVars.TigerToPlay==4 || tipPosn>0)) // Tiger is back now
        {
            GlobalVars.TigerToPlay=3;// Tiger now
            int aPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][0];
            int bPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][1];
            int cPosn=GlobalVars.trianglePos[GlobalVars.currTriIndex][2];
            int aNext=(bPosn-aPosn)/3;
            int bNext=(cPosn-bPosn)/3;
            int cNext=(aPosn-cPosn)/3;
            for(int i=1;i<=25;++i)
            {
                if(boardData[i]==BoardView.State.BAGHA && aPosn!=i && bPosn!=i && cPosn!=i && boardData[cPosn]==BoardView.State.BAGHA)
                {
                    int resultant2 = set_Attacking_Position4TG(i);
                    if(resultant2>0)
                    {
                        GlobalVars.TigerToPlay=4;
                        return resultant2;
                    }
                    // Up to move 8, the outside Bagha steps to its first empty neighbour that is
                    // not one of the triangle's six side cells. Later it hands over to
                    // find_suitable_Pos_Bagha4.
                    if(GlobalVars.moveCnt<=8)
                    {
                        resultant2=0;
                        for(int j=0;j<8;++j)
                        {
                            if(GlobalVars.adjacentPos[i][j]==0)
                            {
                                break;
                            }
                            int cPos2=GlobalVars.adjacentPos[i][j];
                            // an empty cell off the triangle's sides
                            if (boardData[cPos2] == BoardView.State.EMPTY && GlobalVars.moveCnt<19
                                    && cPos2!=(aPosn+aNext) && cPos2 != (aNext*2+aPosn)
                                    && cPos2!=(bPosn+bNext) && cPos2!=(bNext*2+bPosn)
                                    && cPos2!=(cPosn+cNext) && cPos2!=(cNext*2+cPosn))
                            {
                                resultant2=cPos2;
                                break;
                            }
                        }
                        if(resultant2>0)
                        {
                            mBoardView.setCell(i, BoardView.State.EMPTY);
                            mBoardView.setCell(resultant2, BoardView.State.BAGHA);
                            GlobalVars.last2Moves[1][0]=resultant2;
                            GlobalVars.last2Moves[1][1]=i;
                            return resultant2;
                        }
                    }
                    else
                    {
                        int res=find_suitable_Pos_Bagha4(i);
                        if(res>0)
                        {
                            return res;
                        }
                    }
                    resultant2 = set_Attacking_Position4TG(tipPosn);
                    if(resultant2>0)
                    {
                        GlobalVars.TigerToPlay=4;
                        return resultant2;
                    }
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[tipPosn][j]==0)
                        {
                            break;
                        }
                        int cPos2=GlobalVars.adjacentPos[tipPosn][j];
                        if (boardData[cPos2] == BoardView.State.EMPTY && GlobalVars.posnType[cPos2]==GlobalVars.POS_INNER
                                && findJumpPos(boardData,cPos2,cPos2-tipPosn)>0)
                        {
                            mBoardView.setCell(tipPosn, BoardView.State.EMPTY);
                            mBoardView.setCell(cPos2, BoardView.State.BAGHA);
                            GlobalVars.last2Moves[1][0]=cPos2;
                            GlobalVars.last2Moves[1][1]=tipPosn;
                            return cPos2;
                        }
                    }
                }
            }
        }
        else
        {
            // Test if inside board is loose
            if((boardData[1]==BoardView.State.CHHELI && boardData[5]==BoardView.State.CHHELI && boardData[21]==BoardView.State.CHHELI && boardData[25]==BoardView.State.CHHELI) || (mBoardView.BaghaBlocked > 2) )
            {    
                // With Chhelis on all of cells 1, 5, 21 and 25, or with more than two Baghas
                // blocked, the full search of find_suitable_Pos_4_Bagha_Expert decides the move.
                return find_suitable_Pos_4_Bagha_Expert();
            }
            // Before move 40, pass 0 calls a Bagha straight into a base cell and pass 1 allows a
            // call through an empty neighbour. Each of the four bases fills cell 0 first, then
            // cells 1 and 2 once cell 0 holds a Bagha.
            if(GlobalVars.moveCnt<40)
            {
            for(int call2CellType=0;call2CellType<2;call2CellType++)
            {
                for(int i=0;i<4;++i)// Both Upper and Lower triangle
                {
                    if(boardData[GlobalVars.triangleBase[i][0]]==BoardView.State.BAGHA)
                    {
                        for(int j=1;j<=2;++j)
                        {
                            int cellSelect=GlobalVars.triangleBase[i][j];
                            int callResult=0;
                            if (boardData[cellSelect] == BoardView.State.EMPTY)
                            {
                                callResult = callTigerTo(cellSelect,call2CellType);
                            }
                            if(callResult > 0)
                            {
                                return  callResult;
                            }
                        }
                    }
                    else
                    {
                        int cellSelect=GlobalVars.triangleBase[i][0];
                        int callResult=0;
                        if (boardData[cellSelect] == BoardView.State.EMPTY)
                        {
                            callResult = callTigerTo(cellSelect,call2CellType);
                        }
                        if(callResult > 0)
                        {
                                return callResult;
                        }
                    }
                }                   
            }
            }
        }
        // 0 tells Bagha_Play_Now to fall back to find_suitable_Pos_4_Bagha_Expert.
        return 0;
    }
           
    /**
     * This methods calls a Bagha to a position that may help it in future
     * @param i = approx position where you want its help
     * @param level = how many levels remote the cell can be by 
     * @return 0 or the cell to jump in
     */
    int callTigerTo(int i, int level)
    {
        // Level 0 moves a neighbouring Bagha into cell i, preferring one that is not on an inner
        // cell. Level 1 does the same for each empty neighbour of i, so a Bagha ends one step from
        // i. Returns the cell the Bagha entered, or 0. Every caller checks that the cell is empty
        // before calling.
        BoardView.State []boardData = mBoardView.getData();
        int aPosn=i;
        int foundCellCnt=0,satCellCnt=0;
        
        for(int j=0;j<8;++j)
        {
            if(GlobalVars.adjacentPos[i][j]==0)
            {
                break;
            }
            int cPos2=GlobalVars.adjacentPos[i][j];
            if (boardData[cPos2] == BoardView.State.EMPTY )
            {
                satCellCnt++;
            }
            if (boardData[cPos2] == BoardView.State.BAGHA )
            {
                foundCellCnt++;
            }
        }
        // A cell with neither an empty nor a Bagha neighbour can neither receive a Bagha nor relay
        // one.
        if(satCellCnt==0 && foundCellCnt==0)
            return 0; // no connection
        if(level==0)
        {
            for(int j=0;j<=8;++j)
            {
                if(GlobalVars.adjacentPos[i][j]==0)
                {
                    break;
                }
                int cPos2=GlobalVars.adjacentPos[i][j];
                if (boardData[cPos2] == BoardView.State.BAGHA && GlobalVars.posnType[cPos2]!=GlobalVars.POS_INNER)
                {
                    mBoardView.setCell(cPos2, BoardView.State.EMPTY);
                    mBoardView.setCell(aPosn, BoardView.State.BAGHA);
                    GlobalVars.last2Moves[1][0]=aPosn;
                    GlobalVars.last2Moves[1][1]=cPos2;
                    return aPosn;
                }
            }
            for(int j=0;j<=8;++j)
            {
                if(GlobalVars.adjacentPos[i][j]==0)
                {
                    break;
                }
                int cPos2=GlobalVars.adjacentPos[i][j];
                if (boardData[cPos2] == BoardView.State.BAGHA)
                {
                    mBoardView.setCell(cPos2, BoardView.State.EMPTY);
                    mBoardView.setCell(aPosn, BoardView.State.BAGHA);
                    GlobalVars.last2Moves[1][0]=aPosn;
                    GlobalVars.last2Moves[1][1]=cPos2;
                    return aPosn;
                }
            }
        }
        else
        {
            for(int j=0;j<=8;++j)
            {
                if(GlobalVars.adjacentPos[i][j]==0)
                {
                    break;
                }
                int cPos3=GlobalVars.adjacentPos[i][j];
                int callResult=0;
                if (boardData[cPos3] == BoardView.State.EMPTY)
                {
                    callResult = callTigerTo(cPos3,0);
                }
                if(callResult > 0)
                {
                        return callResult;
                }
                    
            }                   
        }           
        return 0;
    }

    /**
     * Let Bagha move next to a Chheli it can jump over
     * @param i = From position
     * @return 0 => no move made, other than 0 => towards that cell move made
     */
    int set_Attacking_Position4TG(int i)
    {
        // Among the empty neighbours of i from which canIJump finds a capture, the last in table
        // order is taken. Nothing moves if i holds no Bagha. The move is kept in att_Flag,
        // att_Pos_Old and att_Pos_New so that roamAroundTop can retry or undo it next turn.
        BoardView.State []boardData = mBoardView.getData();
        int bestChoice=0;
        if (boardData[i] == BoardView.State.BAGHA)
        {
            for(int j=0;j<8;++j)
            {
                if(GlobalVars.adjacentPos[i][j]==0)
                {
                    break;
                }
                int cPosn=GlobalVars.adjacentPos[i][j];
                if (boardData[cPosn] == BoardView.State.EMPTY && canIJump(boardData,cPosn)==1) 
                {
                    bestChoice=cPosn;
                }
            }
        }
        if(bestChoice>0)
        {
            mBoardView.setCell(i, BoardView.State.EMPTY);
            mBoardView.setCell(bestChoice, BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=bestChoice;
            GlobalVars.last2Moves[1][1]=i;
            GlobalVars.att_Flag=1;
            GlobalVars.att_Pos_Old = i;
            GlobalVars.att_Pos_New = bestChoice;
            return bestChoice;
        }
        return bestChoice;          
    }

    /**
     * Let Bagha make a move to expand its roam area
     * @param i = From position
     * @param mid the middle cell
     * @return 0 -> no move made, 1 -> found
     */
    int set_Attacking_Position4TT(int i, int mid)
    {
        // Moves the Bagha at i to the first empty inner neighbour that also touches mid and whose
        // mirror through mid is empty. The mirror is 2*mid minus that cell; for example, mid 13
        // and neighbour 12 need 14 empty. Returns the found flag rather than the cell.
        BoardView.State []boardData = mBoardView.getData();
        int bestChoice=0;
        int found =0;
        if (boardData[i] == BoardView.State.BAGHA)
        {
            for(int j=0;j<8;++j)
            {
                if(GlobalVars.adjacentPos[i][j]==0)
                {
                    break;
                }
                int cPosn=GlobalVars.adjacentPos[i][j];
                if (boardData[cPosn] == BoardView.State.EMPTY && found==0 ) 
                {
                    for(int k=0;k<8;++k)
                    {
                        if(GlobalVars.adjacentPos[mid][k]==0)
                        {
                            break;
                        }
                        if(GlobalVars.adjacentPos[mid][k]==cPosn)// same adjacent cell
                        {
                            int after = mid + mid - cPosn;
                            if(boardData[after]==BoardView.State.EMPTY && GlobalVars.posnType[cPosn] == GlobalVars.POS_INNER)// have an after, open
                            {
                                bestChoice=cPosn;
                                found=1;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if(bestChoice>0)
        {
            mBoardView.setCell(i, BoardView.State.EMPTY);
            mBoardView.setCell(bestChoice, BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=bestChoice;
            GlobalVars.last2Moves[1][1]=i;
        }
        return found ;          
    }

    /**
     * This method selects an appropriate cell for the Bagha at 'posn' and moves it there.
     * @param posn
     * @return 1 if a move is made, otherwise 0
     */
    int find_suitable_Pos_Bagha4(int posn)
    {
        // Three stages, and the first to act wins. First, an opening step while six or more
        // Chhelis wait to be placed. Second, a squeeze when at most two empty cells are safe for
        // Chhelis. Otherwise, a scored step of the Bagha at posn.
        int tiPos=0;
        int theSrcPos=0;
        BoardView.State []cPosnData = new BoardView.State[26];
        BoardView.State []boardData=mBoardView.getData(); 
        if(mBoardView.ChheliNotIn>=6)
        {
            // The parity of ChheliNotIn alternates the opening step. Even picks a straight step,
            // offset 1 or 5, whose next cell beyond is not a Bagha; odd picks a diagonal. Example:
            // posn 13 to 8 is straight, with 3 beyond.
            int flag=mBoardView.ChheliNotIn%2;
            for(int i=0;i<8;++i)
            {
                if(GlobalVars.adjacentPos[posn][i]==0)
                    break;
                int jcell=GlobalVars.adjacentPos[posn][i];
                int after=jcell*2-posn;
                if(after >= 1 && after <= 25 && boardData[jcell]==BoardView.State.EMPTY)
                {
                    int diff=posn-jcell;
                    boolean straight = Math.abs(diff)==1 || Math.abs(diff)==5;
                    if(flag==0 && boardData[after] != BoardView.State.BAGHA && straight)
                    {
                        tiPos=jcell;
                        break;
                    }
                    if(flag==1 && !straight)
                    {
                        tiPos=jcell;
                        break;
                    }
                }
            }
            if(tiPos>0)
            {
                mBoardView.setCell(posn,BoardView.State.EMPTY);
                mBoardView.setCell(tiPos,BoardView.State.BAGHA);
                GlobalVars.last2Moves[1][0]=tiPos;
                GlobalVars.last2Moves[1][1]=posn;
                return 1;
            }
        }
        // Counts the empty cells that isItSafe accepts, checked on a fresh copy of the board.
        int safePosn=0;
        for(int i=1;i<26;++i)
        {
            cPosnData[i]=boardData[i];// Make a copy of the table, one from which the call is made
            if(cPosnData[i] == BoardView.State.EMPTY && isItSafe(cPosnData, i)==1)
                safePosn++;
        }
        // With two or fewer safe cells, the Bagha moves onto an adjacent safe cell. It picks the
        // one that leaves it the fewest empty neighbours, but at least one.
        if(safePosn<=2)// Now SAFE posn MANAGEMENT PART start
        {
            int safePos=0,saveRoamCellCnt=99;
            for(int i=1;i<26;++i)
            {
                cPosnData[posn]=BoardView.State.EMPTY;
                if (cPosnData[i] == BoardView.State.EMPTY && isItSafe(cPosnData, i) == 1)
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[posn][j]==0)
                        {
                            break;
                        }
                        int cPosn1=GlobalVars.adjacentPos[posn][j];
                        if(cPosn1==i) 
                        {
                            for(int l=1;l<26;++l)
                                cPosnData[l]=boardData[l];// make a copy
                            cPosnData[cPosn1]=BoardView.State.BAGHA;
                            cPosnData[posn]=BoardView.State.EMPTY;
                            safePos=0;
                            for(int k=0;k<8;++k)
                            {
                                if(GlobalVars.adjacentPos[cPosn1][k]==0)
                                {
                                    break;
                                }
                                int cPosn2=GlobalVars.adjacentPos[cPosn1][k];
                                if(cPosnData[cPosn2]==BoardView.State.EMPTY ) 
                                {
                                    ++safePos;
                                }
                            }
                        }
                    }
                    if(safePos>0 && safePos<saveRoamCellCnt)
                    {
                        saveRoamCellCnt=safePos;
                        cPosnData[i]=BoardView.State.EMPTY;
                        tiPos=i;
                    }
                }
            }
            
            if(tiPos>0 && posn != tiPos)
            {
                mBoardView.setCell(posn,BoardView.State.EMPTY);
                mBoardView.setCell(tiPos,BoardView.State.BAGHA);
                GlobalVars.last2Moves[1][0]=tiPos;
                GlobalVars.last2Moves[1][1]=posn;
                return 1;
            }
        }
        // The loop runs once, with i equal to posn. After move 18 with no Chheli killed, each step
        // is scored by the Bagha options left after the simulated Chheli reply. Otherwise it is
        // scored by the best countBaghaMoveOptions over one more Bagha step. Less-or-equal keeps
        // the last step among equal scores.
        int theBestValue=0;
        
        for(int i=posn;i<=posn;++i)
        {
            if(boardData[posn]==BoardView.State.BAGHA)
            {
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[i][j]==0)
                    {
                        break;
                    }
                    int primeCell=GlobalVars.adjacentPos[i][j];
                    if(boardData[primeCell]==BoardView.State.EMPTY)// The target will become the 
                    {                                              // base from where Chheli will be called
                        for(int l=1;l<26;++l)
                            cPosnData[l]=boardData[l];
                        cPosnData[primeCell]=BoardView.State.BAGHA;
                        cPosnData[i]=BoardView.State.EMPTY;
                        int blockValue=find_suitable_Pos_4_Chheli_Expert(cPosnData);
                        if(mBoardView.ChheliKilled==0 && GlobalVars.moveCnt>18)
                        {
                            if(theBestValue<=blockValue)
                            {
                                theBestValue=blockValue;
                                theSrcPos=i;
                                tiPos=primeCell;
                            }
                        }
                        else
                        {
                            for(int k=0;k<8;++k)
                            {
                                if(GlobalVars.adjacentPos[primeCell][k]==0)
                                {
                                    break;
                                }
                                int nextPos=GlobalVars.adjacentPos[primeCell][k];
                                if (cPosnData[nextPos] == BoardView.State.EMPTY )
                                {
                                    cPosnData[primeCell]=BoardView.State.EMPTY;
                                    cPosnData[nextPos]=BoardView.State.BAGHA;
                                    blockValue=countBaghaMoveOptions(cPosnData);
                                    if(theBestValue<=blockValue)
                                    {
                                        theBestValue=blockValue;
                                        theSrcPos=i;
                                        tiPos=primeCell;
                                    }
                                    cPosnData[primeCell]=BoardView.State.BAGHA;
                                    cPosnData[nextPos]=BoardView.State.EMPTY;
                                }
                            }
                        }
                    }
                }
            }
        }
        if(theSrcPos >0 && tiPos >0)
        {
            mBoardView.setCell(theSrcPos,BoardView.State.EMPTY);
            mBoardView.setCell(tiPos,BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=tiPos;
            GlobalVars.last2Moves[1][1]=theSrcPos;
            return 1;
        }
        return 0;
    }

    /**
     * This method tries every Bagha move, records it in 'possibleMoves' and makes the chosen one
     * @return 1 = a move is done, 0 = no move done
     */
    int find_suitable_Pos_4_Bagha_Expert() 
    {
        // Every step of every Bagha into an empty neighbour is simulated on a copy. Each is scored
        // by find_suitable_Pos_4_Chheli_Expert, the Bagha options left after the simulated Chheli
        // reply. Each candidate is appended to possibleMoves as source, target, offset and score,
        // and bestMoveCnt counts them.
        BoardView.State []boardData=mBoardView.getData(); 
        BoardView.State []cPosnData =new BoardView.State[26]; 
        int tiPos=0, srcPos=0, theBestValue=0;
        GlobalVars.bestMoveCnt=0;
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA)
            {
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[i][j]==0)
                    {
                        break;
                    }
                    int primeCell=GlobalVars.adjacentPos[i][j];
                    if(boardData[primeCell]==BoardView.State.EMPTY)// The target will become the 
                    {                                              // base from where Chheli will be called
                        for(int l=0;l<26;++l)
                            cPosnData[l]=boardData[l];
                        cPosnData[primeCell]=BoardView.State.BAGHA;
                        cPosnData[i]=BoardView.State.EMPTY;
                        int blockValue = find_suitable_Pos_4_Chheli_Expert(cPosnData);
                        if(tiPos!=primeCell || srcPos != i)
                        {
                           int resCnt=primeCell-i;
                           GlobalVars.possibleMoves[GlobalVars.bestMoveCnt][0]=i;
                           GlobalVars.possibleMoves[GlobalVars.bestMoveCnt][1]=primeCell;
                           GlobalVars.possibleMoves[GlobalVars.bestMoveCnt][2]=resCnt;
                           GlobalVars.possibleMoves[GlobalVars.bestMoveCnt][3]=blockValue;
                           ++GlobalVars.bestMoveCnt;
                           srcPos=i;
                           tiPos=primeCell;
                        }
                        if(theBestValue<=blockValue)
                        {
                            theBestValue = blockValue;
                            srcPos=i;
                            tiPos=primeCell;
                        }
                    }
                }
            }
        }

        // The second-to-last recorded candidate replaces the choice only when moveCnt exceeds 25,
        // at least two candidates exist, and the chosen source and target equal row 0 of
        // last2Moves in that order.
        if(srcPos>0 && tiPos>0)
        {
            // avoid repeating the previous move
            if(srcPos==GlobalVars.last2Moves[0][0] && tiPos==GlobalVars.last2Moves[0][1] && GlobalVars.bestMoveCnt>=2 && mBoardView.ChheliKilled>=0 && GlobalVars.moveCnt>25)
            {
                mySortbestMoves();
                srcPos=GlobalVars.possibleMoves[GlobalVars.bestMoveCnt-2][0];
                tiPos=GlobalVars.possibleMoves[GlobalVars.bestMoveCnt-2][1];
            }
            mBoardView.setCell(srcPos, BoardView.State.EMPTY);
            mBoardView.setCell(tiPos, BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=tiPos;
            GlobalVars.last2Moves[1][1]=srcPos;
            return 1;
        }
        // 0 only when no Bagha has an empty neighbour.
        return 0;
    }

    
    // Copies the first recorded move into a work table; the remaining moves are not processed
    void mySortbestMoves()
    {
        int[][] sortedMovePosn=new int[133][4];
        sortedMovePosn[0][0] = GlobalVars.possibleMoves[0][0] ;
        sortedMovePosn[0][1] = GlobalVars.possibleMoves[0][1] ;
        sortedMovePosn[0][2] = GlobalVars.possibleMoves[0][2] ;
        sortedMovePosn[0][3] = GlobalVars.possibleMoves[0][3] ;
        for(int i=1;i<GlobalVars.bestMoveCnt;++i)
        {
            
        }
    }

    /**
     * Simulate the next Chheli move in a given board configuration
     * @param boardData
     * @return the Bagha move options left after that Chheli move, 0 if no move found
     */
    int find_suitable_Pos_4_Chheli_Expert(BoardView.State[] boardData)
    {
        // Simulation only: it edits its own copy, never calls setCell, and returns a score. It
        // plays the Chheli reply: block capture threats first, otherwise place or move, then score
        // the result with countBaghaMoveOptions.
        BoardView.State []cPosnData=new BoardView.State[26]; 
        for(int i=1;i<26;++i)
        {
            cPosnData[i]=boardData[i];
        }
        int tiPos=0;
        GlobalVars.cellLockFlag=0;
        for(int i=1;i<26;++i)
        {
            if(cPosnData[i]==BoardView.State.BAGHA)
            {
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.jumpPosn[i][j]<=0)
                    {
                        continue;
                    }
                    int cPosnX=GlobalVars.jumpPosn[i][j];
                    if(cPosnData[cPosnX]==BoardView.State.EMPTY) 
                    {
                        int tDir=(GlobalVars.jumpPosn[i][j]-i)/2;
                        for(int k=0;k<8;++k)
                        {
                            int cDir=GlobalVars.adjacentPos[i][k]-i;
                            if(cPosnData[GlobalVars.adjacentPos[i][k]]==BoardView.State.CHHELI && tDir == cDir)
                            {
                                int toWhere = GlobalVars.jumpPosn[i][j];
                                int jumpOver = GlobalVars.adjacentPos[i][k];
                                // tiPos is set for any threat found, so the method returns from
                                // the block stage even when neither block passed its safety test.
                                // Every threat is processed, not only the first.
                                tiPos=toWhere;
                                if(mBoardView.ChheliNotIn>0)
                                {
                                    if(isItSafe(cPosnData,toWhere)==1)
                                    {
                                        cPosnData[toWhere]=BoardView.State.CHHELI;
                                    }
                                }
                                else
                                {
                                    if(isItSafeMove(boardData,jumpOver,toWhere)==1)
                                    {
                                        cPosnData[jumpOver]=BoardView.State.EMPTY;
                                        cPosnData[toWhere]=BoardView.State.CHHELI;
                                    }
                                } 
                            }
                        }
                    }
                }
            }
        }
        if(tiPos > 0)
            return countBaghaMoveOptions(cPosnData);

        for(int i=1;i<26;++i)
        {
            cPosnData[i]=boardData[i];
        }
        // Now SAFE posn MANAGEMENT PART start
        if(mBoardView.ChheliNotIn>0)
        {
            // Placement follows find_suitable_Pos_4_Chheli without the isItSafeL2 test: preferred
            // safe unreserved cells first, then any unreserved cell, then any empty cell.
            for(int props=1;props<6;++props)
            {
                for(int i=1;i<26;++i)
                {
                    if(cPosnData[i] == BoardView.State.EMPTY && GlobalVars.posnFillPref[i]==props)
                    {
                        tiPos=i;
                        for(int ctr=1;ctr<=GlobalVars.resCellCnt;++ctr)
                        {
                            if(GlobalVars.reservedCells[ctr]==i)
                            {
                                tiPos=0;
                            }
                        }
                        if(tiPos > 0) 
                        {
                            if(isItSafe(cPosnData, tiPos)==1)
                            {
                                cPosnData[tiPos]=BoardView.State.CHHELI;
                                return countBaghaMoveOptions(cPosnData);
                            }
                        }
                    }
                }
            }
          
            for(int i=1;i<26;++i)
            {
                if(cPosnData[i] == BoardView.State.EMPTY)
                {
                    tiPos=i;
                    for(int ctr=1;ctr<=GlobalVars.resCellCnt;++ctr)
                    {
                        if(GlobalVars.reservedCells[ctr]==tiPos)
                        {
                            tiPos=0;
                        }
                    }
                    if(tiPos > 0) 
                    {
                        cPosnData[tiPos]=BoardView.State.CHHELI;
                        return countBaghaMoveOptions(cPosnData);
                    }
                }
            }
            for(int i=1;i<26;++i)
            {
                if(cPosnData[i] == BoardView.State.EMPTY)// Fill whatever is avalable
                {
                    if(i>0)
                    {
                        cPosnData[i] = BoardView.State.CHHELI;
                        return countBaghaMoveOptions(cPosnData);
                    }
                }
            }
            
        }
        else // start shifting
        {
            // Movement stage: the safe move leaving the fewest Bagha options wins, the first found
            // on ties. Each trial is undone in place before the next. If no move is safe, the
            // first possible shift is scored instead.
            int fromPosn=0, toPosn=0, minBlockValue=9999;
            for(int i=1;i<26;++i)
            {
                if(cPosnData[i]==BoardView.State.CHHELI)// find Chheli
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[i][j]==0)
                        {
                            break;
                        }
                        int cPosn2=GlobalVars.adjacentPos[i][j];
                        if(cPosnData[cPosn2]==BoardView.State.EMPTY  && isJumpPossibleToPosn(cPosnData,i)==0)
                        {
                            if(isItSafeMove(cPosnData, i, cPosn2)==1)
                            {
                                cPosnData[cPosn2]=BoardView.State.CHHELI;// put Chheli at cPosn2
                                cPosnData[i]=BoardView.State.EMPTY;
                                int blockValue=countBaghaMoveOptions(cPosnData);
                                if(minBlockValue>blockValue)
                                {
                                    minBlockValue=blockValue;
                                    fromPosn=i;
                                    toPosn=cPosn2;
                                }
                            }
                            cPosnData[cPosn2]=BoardView.State.EMPTY;// restore this mess
                            cPosnData[i]=BoardView.State.CHHELI;
                        } // find optimal
                    }
                }
            }

            if(toPosn >0 && fromPosn>0)
            {
                cPosnData[toPosn]=BoardView.State.CHHELI;
                cPosnData[fromPosn]=BoardView.State.EMPTY;
                return countBaghaMoveOptions(cPosnData);
            }
            
            for(int i=1;i<26;++i)// fill any posn
            {
                if(cPosnData[i]==BoardView.State.CHHELI)// find Chheli
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[i][j]==0 )
                        {
                            break;
                        }
                        int cPosn2=GlobalVars.adjacentPos[i][j];
                        if(cPosnData[cPosn2]==BoardView.State.EMPTY )
                        {
                            cPosnData[cPosn2]=BoardView.State.CHHELI;// put Chheli at cPosn2
                            cPosnData[i]=BoardView.State.EMPTY;
        
                            return countBaghaMoveOptions(cPosnData);
                        }
                    }
                }
            }        
        }
        // 0 when no Chheli can be placed or moved. Callers compare this value directly with other
        // scores.
        return 0;
    }
    
    /**
     * This methods moves a Bagha to a cell from which it can jump over a Chheli
     * @return the cell moved to, 0 if no move is made
     */
    int set_Attacking_Position()
    {
        // Only inner Baghas may approach, unless every Bagha stands off the inner cells. That case
        // is detected by comparing onBoarderCnt with BaghaTeamSize.
        BoardView.State []boardData = mBoardView.getData();
        int tiPos=0;
        int aPosn=0;
        int onBoarderCnt=0;
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA)
            {
                onBoarderCnt+=(GlobalVars.posnType[i] != GlobalVars.POS_INNER?1:0);
            }
        }
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA)
            {
                if(onBoarderCnt==mBoardView.BaghaTeamSize || GlobalVars.posnType[i]==GlobalVars.POS_INNER)// find Bagha
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[i][j]==0)
                        {
                            break;
                        }
                        int cPosn=GlobalVars.adjacentPos[i][j];
                        if (boardData[cPosn] == BoardView.State.EMPTY)
                        {
                            // An inner target needs fewer than 12 Chhelis waiting, or a POS_SAFE
                            // cell beyond it on the same line at 2*cPosn minus i; for example, i 7
                            // and cPosn 13 check 19. A non-inner target needs only canIJump. The
                            // last qualifying pair in scan order is moved.
                            if(((GlobalVars.posnType[cPosn]==GlobalVars.POS_INNER && (mBoardView.ChheliNotIn<12 ||  GlobalVars.posnType[cPosn + cPosn - i]==GlobalVars.POS_SAFE)) || (GlobalVars.posnType[cPosn]!=GlobalVars.POS_INNER)) && (canIJump(boardData,cPosn)==1))
                            {
                                tiPos=cPosn; 
                                aPosn=i;
                            }
                        }
                    }
                }
            }
        }
        if(tiPos > 0 && tiPos <26)
        {
            mBoardView.setCell(aPosn, BoardView.State.EMPTY);
            mBoardView.setCell(tiPos, BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=tiPos;
            GlobalVars.last2Moves[1][1]=aPosn;
            return tiPos;
        }
        return 0;
    }

    /**
     * For a block Bagha find if it's in danger of being eaten
     * @return the posn which is in danger
     */
    int check_T_in_Danger()
    {
        // Returns the first Bagha in cell order with at most one way out, or 0 when none has. Ways
        // out are empty neighbours plus captures over a middle cell that is not a Bagha.
        BoardView.State []boardData = mBoardView.getData();
        int toGuardPos=0;
        for(int i=1;i<=25;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA)
            {
                int freeCnt = 0;
                for(int j=0;j<8;++j)
                {
                    if(boardData[GlobalVars.adjacentPos[i][j]]==BoardView.State.EMPTY)
                        ++freeCnt;
                }
                if(freeCnt<=1)
                {
                    for(int k=0;k<8;++k)
                    {
                        if(boardData[GlobalVars.jumpPosn[i][k]]==BoardView.State.EMPTY && boardData[(i+GlobalVars.jumpPosn[i][k])/2]!=BoardView.State.BAGHA)
                        {
                            ++freeCnt;
                        }
                    }
                    if(freeCnt<=1)// may be eaten in next move
                    {
                        toGuardPos=i;
                        break;
                    }
                }
            }
        }
        return toGuardPos;
    }

    /**
     * Find suitable posn to defend an attack on Bagha
     * @param anyPos
     * @return cell for next move
     */
    int find_suitable_Pos_D_Tiger(int anyPos)
    {
        // Moves the endangered Bagha to the empty neighbour with the most open slots. Java binds
        // && before ||, so a slot counts when its neighbour is empty, or when its jump cell is
        // empty and the middle is not a Bagha. The strict comparison keeps the first best cell.
        BoardView.State []boardData = mBoardView.getData();
        int maxVal = 0;
        int tiPos=0;
        if(boardData[anyPos]==BoardView.State.BAGHA)
        {
            for(int i=0;i<8;++i)
            {
                if(GlobalVars.adjacentPos[anyPos][i]==0)
                    break;
                int jcell=GlobalVars.adjacentPos[anyPos][i];
                if(boardData[jcell]==BoardView.State.EMPTY)
                {
                    int tmp=0;
                    for(int k=0;k<8;++k)
                    {
                        if(boardData[GlobalVars.adjacentPos[jcell][k]]==BoardView.State.EMPTY || boardData[GlobalVars.jumpPosn[jcell][k]]==BoardView.State.EMPTY && boardData[(jcell+GlobalVars.jumpPosn[jcell][k])/2]!=BoardView.State.BAGHA)
                            tmp++;
                    }
                    if(tmp>maxVal)
                    {
                        maxVal=tmp;
                        tiPos=jcell;
                    }
                }
            }
        }
        if(maxVal>0)
        {
            mBoardView.setCell(anyPos,BoardView.State.EMPTY);
            mBoardView.setCell(tiPos,BoardView.State.BAGHA);
            GlobalVars.last2Moves[1][0]=tiPos;
            GlobalVars.last2Moves[1][1]=anyPos;
            return tiPos;
        }
        return 0;
    }

    /**
     * Find if an already arranged Bagha can move on boarder line to a different position
     * @return next posn
     */
    int move_On_Boarder_Line()
    {
        // Moves the first off-inner Bagha, in cell order, to its first empty off-inner neighbour,
        // with no scoring.
        BoardView.State []boardData = mBoardView.getData();
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA && GlobalVars.posnType[i]!=GlobalVars.POS_INNER)
            {
                for(int j=0;j<8;++j)
                {
                    int tiPos=0;
                    if(GlobalVars.adjacentPos[i][j]==0)
                    {
                        break;
                    }
                    else
                    {
                        int cPosn = GlobalVars.adjacentPos[i][j];
                        if(boardData[cPosn]==BoardView.State.EMPTY && GlobalVars.posnType[cPosn]!=GlobalVars.POS_INNER)
                        {
                            tiPos=cPosn;
                            mBoardView.setCell(i, BoardView.State.EMPTY);
                            mBoardView.setCell(tiPos, BoardView.State.BAGHA);
                            GlobalVars.last2Moves[1][0]=tiPos;
                            GlobalVars.last2Moves[1][1]=i;
                            return 1;
                        }
                    }
                }
            }               
        }
        return 0;
    }

    
    /**
     * Depending on Chheli arrangement, shift Bagha to another Inner Square Cell 
     * @return 1 to say true, 0 to say false
     */
    int move_On_Inner_Square()
    {
        // For an inner Bagha at i next to an empty POS_RESERVE cell j on a straight line, the
        // target is the cell on the far side of i, 2*i minus j. Example: i 8 and j 3 give cDir 5
        // and target 13, used only if it is empty and inner.
        BoardView.State []boardData = mBoardView.getData();
        int tiPos=0;
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA && GlobalVars.posnType[i]==GlobalVars.POS_INNER)
            {
                for(int j=1;j<26;++j)
                {
                    int cDir=i-j;
                    if(boardData[j]==BoardView.State.EMPTY && GlobalVars.posnType[j]==GlobalVars.POS_RESERVE && (Math.abs(cDir)==1 || Math.abs(cDir)==5)  )
                    {
                        tiPos=cDir+i;
                        if(tiPos==0)
                        {
                            break;
                        }
                        else
                        {
                            if(boardData[tiPos]==BoardView.State.EMPTY && GlobalVars.posnType[tiPos]==GlobalVars.POS_INNER)
                            {
                                mBoardView.setCell(i, BoardView.State.EMPTY);
                                mBoardView.setCell(tiPos, BoardView.State.BAGHA);
                                GlobalVars.last2Moves[1][0]=tiPos;
                                GlobalVars.last2Moves[1][1]=i;
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * This method checks if next Baghas possible move will be attackable to Chhelis
     * @param f from 
     * @param t to 
     * @return the risk factor, the more the riskier to be in poisoned to or other posn
     */
    int riskInLeavingCurrPos(int f, int t)
    {
        // Works on a copy with a Bagha on f and a Chheli on t. Each empty neighbour of f starts
        // poisoned and is cleared when a checked neighbour or jump slot of it is empty. Each cell
        // still poisoned adds one to the risk.
        int riskFactor=0;
        BoardView.State []boardData = mBoardView.getData();
        BoardView.State []a=new BoardView.State[26];
        for(int i=1;i<26;++i)
        {
            a[i]=boardData[i];
        }
        a[f]=BoardView.State.BAGHA;
        a[t]=BoardView.State.CHHELI;
        for(int i=1;i<8;++i)
        {
            if(GlobalVars.adjacentPos[f][i]==0)
                break;
            int cPos=GlobalVars.adjacentPos[f][i];
            if(a[cPos] == BoardView.State.EMPTY)
            {
                int poison=1;
                for(int j=1;j<8;++j)
                {
                    int th=GlobalVars.adjacentPos[cPos][i];
                    if(th==0)
                        break;
                    else
                    {
                        if(a[th]==BoardView.State.EMPTY)
                            poison=0;
                    }
                }
                for(int j=1;j<8;++j)
                {
                    int th=GlobalVars.jumpPosn[cPos][i];
                    if(th==0)
                        break;
                    else
                    {
                        if(a[th]==BoardView.State.EMPTY)
                            poison=0;
                    }
                }
                if(poison==1)
                    ++riskFactor;
            }
        }
        return riskFactor;
    }
    
    /**
     * This method returns the count of certain values in a given row or/ and column 
     * @param whatValue - the cell value to count
     * @param fromPosn - any posn from the same row and column in question
     * @param line - represent either row or column
     * @return - how many times the searched value appears
     */
    int getRowColCellCount(int whatValue,int fromPosn, int line)
    {
        BoardView.State []boardData = mBoardView.getData();
        int resCnt=0;
        if(line==5)//row lookup
        {
            if(fromPosn<6)
            {
                for(int i=1;i<6;++i){if(boardData[i].getValue()==whatValue)++resCnt;}
            }
            else
            {
                for(int i=21;i<26;++i){if(boardData[i].getValue()==whatValue)++resCnt;}
            }
        }
        else if(line==1)// column lookup
        {
            // Column example: fromPosn 13 gives 13 % 5 = 3, so cells 3, 8, 13, 18 and 23 are
            // counted. A multiple of 5 maps to column 5.
            int cellCount=fromPosn%5;
            if(cellCount==0)
            {
                cellCount=5;
            }
            for(int i=cellCount;i<26;i+=5){if(boardData[i].getValue()==whatValue)++resCnt;}
        }
        
        return resCnt;                    
    }
    
    /**
     * This method spreads two Baghas sharing a line by moving one of them onto an adjacent empty cell of that line
     * @return 0,1
     */
    int spreadKillerNet()
    {
        // The outer loop runs twice. First i is 1 and cnt 5, visiting cellPos 1 to 5; then i is 5
        // and cnt 1, visiting cellPos 1, 6, 11, 16 and 21. cnt is both the line type for
        // getRowColCellCount and the walking step.
        BoardView.State []boardData = mBoardView.getData();
        int firstSeenPos=0, prevSeenPos=0;
        for(int i=1,cnt=5;i<6;i+=4,cnt-=4)
        {
            for(int cellPos=1;cellPos<i*5+1;cellPos+=i)
            {
                // Acts only when more than one counted cell has value 0 and exactly two have value
                // 1.
                if(getRowColCellCount(0, cellPos, cnt)>1)
                {
                    int count=getRowColCellCount(1, cellPos, cnt);
                    if(count==2)
                    {
                        int seen=0;
                        int end=cnt*5+1;
                        int c=cellPos;
                        // Walks from cellPos in steps of cnt until end, which is cnt*5+1. c stops
                        // on the second Bagha seen, and firstSeenPos holds the first. If the walk
                        // passes end, c takes the previous stop.
                        while(true)
                        {
                            if(c>=end)
                            {
                                c=prevSeenPos;
                                break;
                            }
                            if(seen==1 && boardData[c]==BoardView.State.BAGHA)
                                break; // second Bagha on the line
                            if(boardData[c]==BoardView.State.BAGHA)
                            {
                                seen=1;
                                firstSeenPos=c;
                            }
                            c+=cnt;
                        }
                        // span/cnt is the number of steps between the two Baghas. Only when it is
                        // below 3 does one of them move outward, to an empty cell directly before
                        // the first or after the second, whichever the scan meets first.
                        int span=c-firstSeenPos;
                        if(span>0)
                        {
                            int length=span/cnt;
                            int fromPos=0, toPos=0;
                            for(int j=cellPos; j < end;j+=cnt)
                            {
                                if(length<3 && boardData[j]==BoardView.State.EMPTY)
                                {
                                    if(j<firstSeenPos && firstSeenPos-j==cnt)
                                    {
                                        fromPos=firstSeenPos;
                                        toPos=j;
                                        break;
                                    }
                                    if(j>c && j-c==cnt)
                                    {
                                        fromPos=c;
                                        toPos=j;
                                        break;
                                    }
                                }
                            }
                            if(toPos>0)
                            {
                                mBoardView.setCell(fromPos, BoardView.State.EMPTY);
                                mBoardView.setCell(toPos, BoardView.State.BAGHA);
                                GlobalVars.last2Moves[1][0]=toPos;
                                GlobalVars.last2Moves[1][1]=fromPos;
                                return 1;
                            }
                        }
                        prevSeenPos=c;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * This methods moves arranged Bagha to a different boarder position so that it is not open to Chheli
     * 
     * @return 1 if a move is done, else 0
     */
    int leaveBoarder()
    {
        // Cells 6 to 20 use a column count and the others a row count. A Bagha not on a
        // POS_BOARDER cell moves to its first empty inner neighbour when the count of value-0
        // cells passes the test below.
        BoardView.State []boardData = mBoardView.getData();
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA && GlobalVars.posnType[i]!=GlobalVars.POS_BOARDER)
            {
                int cDirType;
                if(i>=6 && i<=20){cDirType=1;}else{cDirType=5;}
                int arrangedPosn=getRowColCellCount(0, i, cDirType);
                int arrangedPosn2=getRowColCellCount(0, i, cDirType);
                if((arrangedPosn==0) || (arrangedPosn2>1 && (5-arrangedPosn2-arrangedPosn)>0))
                {
                    for(int j=0;j<8;++j)
                    {
                        if(GlobalVars.adjacentPos[i][j]==0)
                        {
                            break;
                        }
                        int cPosn = GlobalVars.adjacentPos[i][j];
                        if(boardData[cPosn]==BoardView.State.EMPTY && GlobalVars.posnType[cPosn]==GlobalVars.POS_INNER)
                        {
                            mBoardView.setCell(i, BoardView.State.EMPTY);
                            mBoardView.setCell(cPosn, BoardView.State.BAGHA);
                            GlobalVars.last2Moves[1][0]=cPosn;
                            GlobalVars.last2Moves[1][1]=i;
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * This methods brings in a free Bagha which is on Inner Square to Boarder Line 
     * @return 1 if a move is done, else 0
     */
    int call_Tiger_To_Boarder()
    {
        // The step offset doubles as the line type: 1 or 5 select a row or column count. A
        // diagonal step gives 4 or 6, where both counts are 0, so the move is rejected. Example: i
        // 7 to cPosn 2 gives offset 5, which counts the row 1 to 5.
        BoardView.State []boardData = mBoardView.getData();
        for(int i=1;i<26;++i)
        {
            if(boardData[i]==BoardView.State.BAGHA && GlobalVars.posnType[i]==GlobalVars.POS_INNER)
            {
                for(int j=0;j<8;++j)
                {
                    if(GlobalVars.adjacentPos[i][j]==0)
                    {
                        break;
                    }
                    int cPosn=GlobalVars.adjacentPos[i][j];
                    if(boardData[cPosn]==BoardView.State.EMPTY && GlobalVars.posnType[cPosn]!=GlobalVars.POS_INNER)
                    {
                        int cDir=(cPosn-i);
                        int arrangedPosn=getRowColCellCount(0, cPosn, Math.abs(cDir));
                        int unArrangedPosn=getRowColCellCount(1, cPosn, Math.abs(cDir));
                        if(unArrangedPosn<2 && (arrangedPosn>1 || (arrangedPosn==1 && GlobalVars.posnType[cPosn]==GlobalVars.POS_BOARDER)))
                        {
                            mBoardView.setCell(i, BoardView.State.EMPTY);
                            mBoardView.setCell(cPosn, BoardView.State.BAGHA);
                            GlobalVars.last2Moves[1][0]=cPosn;
                            GlobalVars.last2Moves[1][1]=i;
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * Undo current move Relaod previous one 
     */
    private class MyUndoButtonListener implements View.OnClickListener 
    {  
        public void onClick(View v)
        { 
            // Restores the board saved by backupBoardData. That copy is taken when Go is pressed
            // and after each computer move.
            BoardView.Player curPlayer = mBoardView.getCurrentPlayer();
            mBoardView.restoreBoardData();
            mButtonGo.setEnabled(false);
            mButtonUndo.setEnabled(false);
            GlobalVars.moveState=1;
            mBoardView.moveAnimFlag = false;
        		//  only when both are placed change current player
            if(mBoardView.BaghaNotIn==0)
            {
            		// Undo hands the turn back only once every Bagha is on the board. During
            		// placement the current player is kept.
            		BoardView.Player nextPlayer = getOtherPlayer(curPlayer);
            		mBoardView.setCurrentPlayer(nextPlayer);
            }
        		// invalidate makes the board redraw with the restored cells.
        		mBoardView.invalidate();
        }
    }

    /**
     * Move to next move by user Make a move and pass on to other player 
     */
    private class MyGoButtonListener implements View.OnClickListener 
    {
        public void onClick(View v) 
        { 
            // The board is saved for Undo and the move is counted before anything else, so a press
            // that ends the game also counts.
            BoardView.Player curPlayer = mBoardView.getCurrentPlayer();
            mBoardView.backupBoardData();
            mButtonGo.setEnabled(false);
            mButtonUndo.setEnabled(false);
            GlobalVars.moveCnt++;
            GlobalVars.moveState=1;
            mBoardView.moveAnimFlag = false;
            // Once the game is decided, Go acts as Back. The play count in default shared
            // preferences rises by one. On every third game, unless the user has opted out, a
            // dialog offers to open the app's market page. Every choice and a cancel finish the
            // activity; only the positive and done choices stop later prompts.
            if (mBoardView.mWinTeam != BoardView.Team.UNKNOWN)
            {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaghaChheli.this);
                final String KEY_PLAY_COUNT="bcg_play_cnt";
                final String KEY_ASK_REVIEW="bcg_ask_review";
                int playCount=sp.getInt(KEY_PLAY_COUNT,0);
                boolean askReview=sp.getBoolean(KEY_ASK_REVIEW,true);
                playCount+=1;
                final SharedPreferences.Editor edit = sp.edit();
                edit.putInt(KEY_PLAY_COUNT, playCount);
                // commit writes synchronously and returns a success flag, which is ignored here.
                edit.commit(); // Commiting to storage.
                if(playCount%3==0 && askReview)
                {
                    AlertDialog.Builder m_Dialog = new AlertDialog.Builder(BaghaChheli.this);
                    m_Dialog.setTitle("Write a review now?");
                    m_Dialog.setMessage("The Developer wish to hear from you!\n\nThank you!");
                    m_Dialog.setIcon(R.drawable.ic_bcgame);
                    m_Dialog.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                		final String MARKET_APP_URL="market://details?id=com.example.BaghaChheliFree";
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(MARKET_APP_URL));
                                    startActivity(intent);
                                    dialog.dismiss();
                                    edit.putBoolean(KEY_ASK_REVIEW, false);
                                    edit.commit(); 
                                    finish();
                                }
                            });

                    m_Dialog.setNegativeButton("Remind Me",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    edit.putBoolean(KEY_ASK_REVIEW, true);
                                    edit.commit(); // Commiting to
                                                   // storage.
                                    finish();
                                }
                            });

                    m_Dialog.setNeutralButton("I am Done!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    edit.putBoolean(KEY_ASK_REVIEW, false);
                                    edit.commit(); // Commiting to storage.
                                    finish();
                                }
                            });
                    m_Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                             edit.putBoolean(KEY_ASK_REVIEW, true);
                             edit.commit(); // Commiting to storage.
                             finish();
                        }
                    });
                    
                    m_Dialog.show();
                }
                else
                {
                    finish();
                }
            }
            else if(curPlayer == BoardView.Player.COMPUTER)
            {
                {// wait for 1 sec
                    // Spins for about one second before the computer moves, keeping the calling
                    // thread busy for that time.
                    long pauseTime=1000;
                    long pst=System.currentTimeMillis();
                    long pc=System.currentTimeMillis();
                    while(pc-pst < pauseTime)
                    {
                        pc=System.currentTimeMillis();
                    }
                } 
                // Resets the board's blink counter and timer before finishTurn makes the
                // computer's move.
                mBoardView.mBlinkCnt=0;
                mBoardView.mNowOld=System.currentTimeMillis();
                finishTurn();
            }
        }
    }
}
