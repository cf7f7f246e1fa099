/*
 * Main menu screen that holds the chosen computer team and game level in public static fields
 * shared with GamePlayOptions. It passes them as intent extras when it opens the game or the
 * options screen. onCreate runs the licence dialog on each creation, and that dialog appears only
 * while the current version is unaccepted. The other public methods taking a View open the about
 * screen, the store page, a share chooser, or a dialog listing saved play results.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
    /**
     * Both default to 1 and are overwritten by the GamePlayOptions save button. They last only as
     * long as the process.
     */
    public static int M_COMP_TEAM = 1,M_GAME_LEVEL = 1; //team and level

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myEula eu = new myEula(this);
        eu.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    public void startGame(View v){
        Intent i = new Intent(this,BaghaChheli.class);
        i.putExtra(BaghaChheli.EXTRA_COMP_TEAM,M_COMP_TEAM);
        i.putExtra(BaghaChheli.EXTRA_GAME_LEVEL,M_GAME_LEVEL);
        startActivity(i);
    }
    public void selectGameOptions(View v){
        Intent i = new Intent(this,GamePlayOptions.class);
        i.putExtra(GamePlayOptions.EXTRA_COMP_TEAM_O,M_COMP_TEAM);
        i.putExtra(GamePlayOptions.EXTRA_GAME_LEVEL_O,M_GAME_LEVEL);
        startActivity(i);
    }
    public void aboutBCGame(View v){
        Intent i = new Intent(this,AboutHelp.class);
        startActivity(i);
    }

    public void reviewMe(View v){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.example.bcgame"));
        startActivity(i);
    }

    /**
     * Sends plain text through the system chooser, so the user picks the app that shares it.
     */
    public void shareMe(View v){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT,"Check out Bagha Chheli Game - Free on Google Play!");
        share.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.example.bcgame");

        startActivity(Intent.createChooser(share,"Share With"));

    }

    /**
     * Reads the private file bcg_result line by line and shows the lines in a dialog, newest
     * first. If opening or reading throws IOException, no dialog appears.
     */
    public void showResults(View v){
        try {
            InputStream inputStream = openFileInput("bcg_result");

            String scoreString=null;
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                int i = 0;
                String tempRS = "";
                // newest result first, numbered and right-aligned
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    i++;
                    if(i>99)tempRS = i+" "+receiveString+"\n"+tempRS;
                    else if(i>9)tempRS = " "+i+" "+receiveString+"\n"+tempRS;
                    else if(i>0)tempRS = "  "+i+" "+receiveString+"\n"+tempRS;
                }
                scoreString = "SN#- Team -Level-Steps-Duration-Result\n"+tempRS;


            }
            inputStream.close();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Play Results");
            TextView tview=new TextView(this);
            tview.setText(scoreString);
            // Monospace keeps the padded numbers and the header columns aligned. At most ten lines
            // show at once, and the rest scroll.
            tview.setTypeface(Typeface.MONOSPACE);
            tview.setTextSize(12);
            tview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            tview.setBackgroundColor(0xffffffff);
            tview.setTextColor(0xff0000ff);
            tview.setMaxLines(10);
            tview.setMovementMethod(new ScrollingMovementMethod());
            builder.setView(tview);
            builder.setPositiveButton("OK",null);
            builder.show();
        }
        catch (IOException e) {
        }
    }

}
