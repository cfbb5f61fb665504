/*
 * Wraps a decoded Bitmap with two size pairs. getWidth/getHeight report the drawWidth/drawHeight
 * constructor arguments, while getDrawWidth/getDrawHeight report the width/height arguments, which
 * ScreenRenderer builds already multiplied by its screen scale and uses as the destination size
 * when drawing.
 */
package com.game.engine.platform;

import android.graphics.Bitmap;

import com.game.engine.Picture;

public class BitmapImage implements Picture {	
    protected Bitmap bitmap;
    protected int srcWidth;
    protected int srcHeight;
    protected int drawWidth;
    protected int drawHeight;
    public BitmapImage(Bitmap bitmap, int drawWidth, int drawHeight, int width, int height) {
        this.bitmap = bitmap;     
        
        srcWidth = width;
        srcHeight = height;
        
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
    }
    
    @Override
    public int getWidth() {
    	return drawWidth;
    }
    
    @Override
    public int getHeight() {
    	return drawHeight;
    }

    @Override
    public void recycle() {
        // Afterwards getBitmap returns null, so any draw of this picture dereferences a null
        // bitmap.
        bitmap.recycle();
        bitmap = null;
    }
    
    public int getDrawWidth() {
    	return srcWidth;
    }
    
    public int getDrawHeight() {
    	return srcHeight;
    }
    
    public Bitmap getBitmap() {
    	return bitmap;
    }
}
