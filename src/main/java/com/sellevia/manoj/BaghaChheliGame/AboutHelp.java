package com.sellevia.manoj.BaghaChheliGame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how to play the game; MainActivity's About button starts it.
 */
public class AboutHelp extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_help);
    }
}
