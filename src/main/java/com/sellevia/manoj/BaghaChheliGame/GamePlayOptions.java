/*
 * Lets the player choose which team the computer plays and the game level, and writes the choices
 * into MainActivity's static M_COMP_TEAM and M_GAME_LEVEL. onCreate reads the current values from
 * intent extras, which default to 1, and pre-checks the matching radio buttons. The save listener
 * maps the checked ids back to numbers and closes the screen, so MainActivity passes the new
 * values the next time it starts a game.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

public class GamePlayOptions extends Activity{
    public static final String EXTRA_COMP_TEAM_O = "com.sellevia.manoj.GamePlayOptions.EXTRA_COMP_TEAM_O";
    public static final String EXTRA_GAME_LEVEL_O = "com.sellevia.manoj.GamePlayOptions.EXTRA_GAME_LEVEL_O";

    private static RadioGroup mRadioTeam,mRadioLevel;
    private static Button mSaveButton;
    private static TextView mTextFree;

    /**
     * Each switch leaves its setting unchanged if none of its listed buttons is checked.
     */
    private class MySaveButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            int teamId = mRadioTeam.getCheckedRadioButtonId();
            int levelId = mRadioLevel.getCheckedRadioButtonId();

            switch (teamId){
                // The team mapping runs against the button order: radio0 gives 2 and radio1 gives
                // 1.
                case R.id.radio0:
                    MainActivity.M_COMP_TEAM = 2;
                    break;
                case R.id.radio1:
                    MainActivity.M_COMP_TEAM =1;
                    break;
            }

            switch (levelId){
                case R.id.radio2:
                    MainActivity.M_GAME_LEVEL = 1;
                    break;
                case R.id.radio3:
                    MainActivity.M_GAME_LEVEL = 2;
                    break;
                case R.id.radio4:
                    MainActivity.M_GAME_LEVEL = 3;
                    break;
            }

            // Finishing returns to the caller without a result intent; the static fields carry the
            // choice.
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play_options);

        int ps1 = getIntent().getIntExtra(EXTRA_COMP_TEAM_O,1);
        int gl1 = getIntent().getIntExtra(EXTRA_GAME_LEVEL_O,1);

        mRadioTeam= findViewById(R.id.radio_Team);
        mRadioLevel =findViewById(R.id.radio_level);

        mSaveButton = findViewById(R.id.button_save);
        mTextFree=findViewById(R.id.text_free);

        // Any team value other than 2, including the default 1, checks radio1.
        if(ps1==2){
            mRadioTeam.check(R.id.radio0);
        }else {
            mRadioTeam.check(R.id.radio1);
        }

        // Levels 1 to 3 check radio2 to radio4; any other level checks no button from code.
        if(gl1==1){
            mRadioLevel.check(R.id.radio2);
        }
        if(gl1==2){
            mRadioLevel.check(R.id.radio3);
        }
        if(gl1==3){
            mRadioLevel.check(R.id.radio4);
        }

        mTextFree.setVisibility(View.INVISIBLE);
        mSaveButton.setOnClickListener(new MySaveButtonListener());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_game_play_options, menu);
        return true;
    }

    public void savePlayerOptions(View v){
        Intent i = new Intent(this,BaghaChheli.class);
    }


}
