/*
 * Draws a single letter at a fixed position: B when constructed with 1, C with 2, and an empty
 * string for any other value.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Formatter;

public class placeBC {
    private StringBuilder placeBorC=new StringBuilder();
    private Formatter formatter=new Formatter(placeBorC);
    private Paint paint= new Paint();
    private int pBC,myX, myY;


    public placeBC(int xx, int yy, int ch, int txtSize,int txtColor){
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(txtSize);
        paint.setColor(txtColor);
        pBC=ch;
        myX=xx;
        myY=yy;
    }

    public void draw(Canvas canvas){
        // Clearing the buffer first stops each repeated draw from adding another letter.
        placeBorC.delete(0,placeBorC.length());
        if (pBC==1)formatter.format("B");
        if(pBC==2) formatter.format("C");
        canvas.drawText(placeBorC.toString(),myX,myY,paint);
    }
}
