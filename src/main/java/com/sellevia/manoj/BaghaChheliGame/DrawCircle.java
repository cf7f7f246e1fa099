/*
 * Draws an unfilled circle outline at a given centre, radius and colour. The constructor
 * overwrites the field defaults, so those defaults never show.
 */
package com.sellevia.manoj.BaghaChheliGame;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawCircle {
    float x=10+20,y=10+40,radius=10;
    private Paint paint;

    public DrawCircle(float xx,float yy, int RRR, int cw){
        paint= new Paint();
        paint.setColor(cw);
        paint.setStyle(Paint.Style.STROKE);
        x=xx;
        y=yy;
        radius=RRR;
    }

    public void draw(Canvas canvas){
        canvas.drawCircle(x,y,radius,paint);
    }
}
