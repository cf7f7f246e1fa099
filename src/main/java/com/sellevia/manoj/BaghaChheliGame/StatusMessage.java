/*
 * Holds one line of text and draws it at a fixed position with a monospace paint of the given size
 * and colour.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Formatter;

public class StatusMessage {
    private StringBuilder statusMsg=new StringBuilder();
    private Formatter formatter=new Formatter(statusMsg);
    private Paint paint= new Paint();
    private int msgX, msgY;

    public StatusMessage(int msgX,int msgY,int txtSize,int txtColor){
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(txtSize);
        paint.setColor(txtColor);
        this.msgX=msgX;
        this.msgY=msgY;
    }

    public void update(String msgFormat){
        statusMsg.delete(0,statusMsg.length());
        // Passing the text as the %s argument keeps any percent signs in it literal. The buffer is
        // cleared first so old text does not build up.
        formatter.format("%s",msgFormat);
    }

    public void draw(Canvas canvas){
        canvas.drawText(statusMsg.toString(),msgX,msgY,paint);
    }
}
