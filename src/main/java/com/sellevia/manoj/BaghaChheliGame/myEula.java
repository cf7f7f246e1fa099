/*
 * Shows a licence dialog, with update notes above it, once per app version code. Acceptance is
 * stored as a boolean in the default shared preferences under the prefix plus the version code, so
 * a new version code asks again. Declining or cancelling finishes the activity passed in.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class myEula {

    private String EULA_PREFIX = "bcgeula_";
    private Activity mActivity;

    public myEula(Activity context) {
        mActivity = context;
    }

    /**
     * Returns null, after printing the stack trace, if the package manager cannot find this app's
     * own package.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public void show() {
        PackageInfo versionInfo = getPackageInfo();

        // the eulaKey changes every time you increment the version number in the AndroidManifest.xml
        final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // A missing key reads as false, so a first run or a new version code shows the dialog.
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);

        if(hasBeenShown == false){

            // Show the Eula

            String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;

            //Includes the updates as well.
            String message = mActivity.getString(R.string.game_updates)+"\n"+mActivity.getString(R.string.game_eula);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setIcon(R.drawable.ic_bcgame)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Mark this version as read.

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(eulaKey, true);
                            // commit writes synchronously, so the flag is saved before the dialog
                            // closes.
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Close the activity as they have declined the EULA

                            mActivity.finish();

                        }

                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        // Cancelling the dialog, for example with the back key, counts as
                        // declining. Without this listener the activity would stay open with the
                        // licence unaccepted.
                        public void onCancel(DialogInterface dialog) {

                            mActivity.finish();

                        }

                    });

            builder.create().show();
        }
    }
}
