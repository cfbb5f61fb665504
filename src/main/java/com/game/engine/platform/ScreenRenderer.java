/*
 * Besides the coordinate mapping, it loads resource images pre-scaled for that mapping and offers
 * several bitmap draws. These differ in three ways: whether the size comes from the picture or
 * from the caller, whether the canvas is rotated, and which paint is used. Most picture draws use
 * currentPaint, while the alpha and brightness variants share imagePaint. Every call reuses the
 * same two Rect fields and paints, so one thread at a time must use a renderer.
 */
package com.game.engine.platform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.engine.DrawSurface;
import com.game.engine.Picture;

/**
 * Draws into an off-screen bitmap through its own Canvas. Engine coordinates map to bitmap pixels
 * as value * scale + offset, and setVirtualSize sets the scale and offset.
 */
public class ScreenRenderer implements DrawSurface{
	
	/**
	 * This is GameView's buffer, so whatever the canvas draws appears on screen at the next frame
	 * copy.
	 */
	Bitmap bitmap;
	Canvas canvas;
	
	Paint fillPaint;
	Paint strokePaint;
	Paint imagePaint;
	/**
	 * Null means the platform default paint, used by drawPicture, drawPictureScaled,
	 * drawPictureCropped, drawPictureTiled and drawPictureTransformed. setAlpha and setPaint
	 * replace it.
	 */
	Paint currentPaint;
	
	GameActivity activity = null;
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();
	
	double scaleX = 1;
	double scaleY = 1;
	int offsetX = 0;
	int offsetY = 0;
	
	int virtualWidth = 0;
	int virtualHeight = 0;
	
	int paddingLeft = 0;
	int paddingRight = 0;
	int paddingTop = 0;
	int paddingBottom = 0;
	
	float minScale = 0;
	
    public ScreenRenderer(Bitmap bitmap, GameActivity activity) {
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap);
        this.activity = activity;
        this.currentPaint = null;
        
	        // fillPaint draws rectangles and circles, imagePaint the alpha and brightness picture
	        // draws, and strokePaint lines.
	        fillPaint = new Paint();
	        fillPaint.setAntiAlias(true);
	        fillPaint.setFilterBitmap(true);
	        fillPaint.setDither(true);
	        
	        imagePaint = new Paint();
	       	imagePaint.setAntiAlias(true);
	       	imagePaint.setFilterBitmap(true);
	       	imagePaint.setDither(true);
	       	
	       	strokePaint = new Paint();
	        strokePaint.setAntiAlias(true);
	        strokePaint.setDither(true);
	        strokePaint.setStyle(Paint.Style.STROKE);
    }
    
	public Picture loadPicture (int resId, boolean scale) {
    	return loadPictureScaled(resId, scale, 1.0f);
    }    
    
    public int getWidth2() {
    	// Falls back to the bitmap size until setVirtualSize has set a non-zero virtual size.
    	return virtualWidth != 0 ? virtualWidth : bitmap.getWidth();
    }
    
    public int getHeight2() {
    	return virtualHeight != 0 ? virtualHeight : bitmap.getHeight();
    }
	
	/**
	 * This is the inverse of toScreenX. With scale 1.5 and offsetX 40, screen x 640 gives (640 -
	 * 40) / 1.5 = 400, and toScreenX(400) gives 640 again.
	 */
	public int toLayoutX(float x) {
		return (int)((x - offsetX) / scaleX);
	}
	
	public int toScreenY(float y) {
		return (int) (y * scaleY + offsetY);
	}
	
	public int toLayoutY(float y) {
		return (int)((y - offsetY) / scaleY);
	}
	
	public int toScreenX(float x) {
		return (int) (x * scaleX + offsetX);
	}
	
	/**
	 * Uses scaleY only and rounds. For example, 20 at scale 1.5 gives 30.
	 */
	public int toPixelSize(float size) {
		return (int) Math.round(size * scaleY);
	}
    
    public void drawRect(float x, float y, float width, float height, int color) {
    	drawLineRect(x, y, width, height, color, true);
    }
    
    // draws a line from (x, y) to (width, height), all given in virtual coordinates
    public void drawRectWithBorder(float x, float y, float width, float height, int color, int borderWidth) {
    	// Both points get the full transform, offset included, so width and height act as the
    	// second point's coordinates. The stroke width is scaled by scaleY and truncated, so 3 at
    	// 1.5 gives 4.
    	x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        width = (int) (width * scaleX) + (int)offsetX;
        height = (int) (height * scaleY) + (int)offsetY;
        float borderWidth2 = (int) (borderWidth * scaleY);
        
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(borderWidth2);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        this.canvas.drawLine(x, y, width, height, strokePaint);
    }
    
    /**
     * With scaleSize false, width and height are taken as raw bitmap pixels. With it true, they
     * are scaled and kept at least 1 pixel; for example, 0.5 at scale 1.5 truncates to 0 and
     * becomes 1.
     */
    public void drawLineRect(float x, float y, float width, float height, int color, boolean scaleSize) {
    	x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        if(scaleSize) {
            width = (int) (width * scaleX);
            height = (int) (height * scaleY);
            
            if(width  < 1) width =  1;
            if(height < 1) height = 1;
        }
      
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, fillPaint);
    }
    
    public void drawCircle(float x, float y, float radius, int color) {
        x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;        
        // Uses the mean of the two scales and a minimum of 1 pixel, so small dots stay visible.
        radius = (float) (radius * ((scaleX + scaleY) / 2.0));  
        if(radius < 1) radius = 1;
        
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, fillPaint);
    }
    
    /**
     * Only the position is transformed; the caller's paint, with its text size, is used as given.
     */
    public void drawText(String s, float x,	float y, Paint paint) {
    	x = (int)(x * scaleX) + offsetX;
        y = (int)(y * scaleY) + offsetY;
        canvas.drawText(s, x, y, paint);
    }
    
    /**
     * Only zero versus non-zero matters. Zero restores the default paint, and any other value
     * installs a new filtered paint at the Paint default opacity.
     */
    public void setAlpha(int alpha) {
    	if(alpha == 0) {
    		currentPaint = null;
    	} else {
    		currentPaint = new Paint();  
    		currentPaint.setAntiAlias(true);
    		currentPaint.setFilterBitmap(true);
    		currentPaint.setDither(true); 
    	}
    }
    
    public Paint getPaint() {
		return this.currentPaint;
	}
    
    /**
     * Fills the whole bitmap rather than setting a pen colour, and ignores the top byte. For
     * example, 0xFF336699 fills with RGB 51, 102, 153.
     */
    public void setColor(int color) {
    	int red = (color & 0xff0000) >> 16;
		int green = (color & 0x00ff00) >> 8;
		int blue = (color & 0x0000ff);
		canvas.drawRGB(red, green, blue);
    }
    
    /**
     * Sets the virtual size and the scales. Both axes take the smaller scale, and the other axis
     * is centred. Example: a 1280x720 bitmap with an 800x480 virtual size and no padding gives
     * scale 1.5. That takes the else branch with offsetX (1280 - 1200) / 2 = 40. A width or
     * height of zero gives an infinite scale, because double division does not throw.
     */
    public void setVirtualSize(int width, int height, int mode) {
        virtualWidth = width;
        virtualHeight = height;
        
        double targetScaleX = (double)(bitmap.getWidth() - (paddingLeft  + paddingRight)) / (double)width;
        double targetScaleY = (double)(bitmap.getHeight() - (paddingTop + paddingBottom)) / (double)height;
        
        if(targetScaleX < targetScaleY) {
            this.scaleX = targetScaleX;
            this.scaleY = targetScaleX;
            // The cast applies to the difference, and the halving is then integer division. For
            // example, 720 - 1.5 * 480 = 0 gives an offsetY of 0.
            this.offsetY = (int) (bitmap.getHeight() - scaleY * height) / 2;
        } else {
            this.scaleY = targetScaleY;
            this.scaleX = targetScaleY;
            this.offsetX = (int) (bitmap.getWidth() - scaleX * width) / 2;
        }
        
        offsetX += paddingLeft;
        offsetY += paddingTop;   
        
        // lowest mode bit: use the horizontal scale for both axes
        if((mode & 1) != 0) {
        	scaleY = scaleX;
        }
    }
    
    /**
     * The given paint stays in use for the currentPaint draws until the next setPaint or setAlpha
     * call.
     */
    public void setPaint(Paint paint) {
    	this.currentPaint = paint;    	
    }
    
    /**
     * Only the position is transformed; the size comes from getDrawWidth/getDrawHeight, which were
     * scaled at load time. For example, x 10 at scale 1.5 with offsetX 40 gives left 55.
     */
    public void drawPicture(Picture picture, float x, float y) {	
    	BitmapImage bmpImg = (BitmapImage) picture;
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();
        
        dstRect.left  = (int) (x * scaleX) + (int)offsetX;
        dstRect.top   = (int) (y * scaleY) + (int)offsetY;
        dstRect.right =  dstRect.left + bmpImg.getDrawWidth();
        dstRect.bottom = dstRect.top + bmpImg.getDrawHeight();
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, this.currentPaint);
    }
        
    /**
     * The canvas rotates about the position plus half of the decoded bitmap's size, and the
     * rectangle uses the picture's draw size. save and restore keep the rotation from affecting
     * later draws.
     */
    public void drawPictureScaled(Picture picture, float x, float y, float angle) {
    	BitmapImage bmpImg = (BitmapImage) picture;
        x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        
    	this.canvas.save();
    	
    	canvas.rotate(angle, x + bmpImg.getBitmap().getWidth() / 2, y + bmpImg.getBitmap().getHeight() / 2);
        
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();
        
        dstRect.left  = (int)x;
        dstRect.top   = (int)y;
        dstRect.right =  dstRect.left + bmpImg.getDrawWidth();
        dstRect.bottom = dstRect.top + bmpImg.getDrawHeight();
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, currentPaint);         
        this.canvas.restore();
    }
    
    public void drawPictureAlpha(Picture picture, float x, float y, float angle, float alpha) {
    	BitmapImage bmpImg = (BitmapImage) picture;
        x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        
    	this.canvas.save();
    	
    	canvas.rotate(angle, x + bmpImg.getBitmap().getWidth() / 2, y + bmpImg.getBitmap().getHeight() / 2);
    	// Maps 0..1 to 0..255, e.g. 0.5 gives 127. imagePaint is shared, so the color filter a
    	// rotated draw set is cleared.
    	imagePaint.setAlpha((int)(alpha * 255));
    	imagePaint.setColorFilter(null);
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();
        
        dstRect.left  = (int)x;
        dstRect.top   = (int)y;
        dstRect.right =  dstRect.left + bmpImg.getDrawWidth();
        dstRect.bottom = dstRect.top + bmpImg.getDrawHeight();
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, imagePaint);         
        this.canvas.restore();    	
    }
    
    /**
     * There is no canvas rotation here. The rotation value is added to R, G and B as 255 *
     * rotation, so 0.2 adds 51. The colour filter stays on imagePaint until drawPictureAlpha
     * clears it, and width and height are virtual units.
     */
    public void drawPictureAlphaRotated(Picture picture, float x, float y, float width, float height, float alpha, float rotation) {
        x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        
    	BitmapImage bmpImg = (BitmapImage) picture;
    	
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();
        
        dstRect.left   = (int) x;
        dstRect.top    = (int) y;
        dstRect.right  = (int) (x + width  * scaleX);
        dstRect.bottom = (int) (y + height * scaleY);
        
        imagePaint.setAlpha((int)(alpha * 255));
        
        float nrotation = 255 * rotation;

        ColorMatrix cm = new ColorMatrix();
        float[] mat = new float[] {
            1, 0, 0, 0, nrotation,
            0, 1, 0, 0, nrotation,
            0, 0, 1, 0, nrotation,
            0, 0, 0, 1, 0,
        };

        cm.set(mat);
        imagePaint.setColorFilter(new ColorMatrixColorFilter(cm));
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, imagePaint);     
    }
    
    /**
     * The colour matrix and alpha are the same as in drawPictureAlphaRotated, but the size comes
     * from the picture's pre-scaled draw size.
     */
    @Override
    public void drawPictureRotated(Picture picture, float x, float y, float alpha,
    		float rotation) {    	
    	x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        BitmapImage bmpImg = (BitmapImage) picture;	    	
    	
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();   
        
        dstRect.left  = (int)x;
        dstRect.top   = (int)y;
        dstRect.right =  dstRect.left + bmpImg.getDrawWidth();
        dstRect.bottom = dstRect.top + bmpImg.getDrawHeight();
        
        imagePaint.setAlpha((int)(alpha * 255));
        
        float nrotation = 255 * rotation;
        
        ColorMatrix cm = new ColorMatrix();
        float[] mat = new float[] {
            1, 0, 0, 0, nrotation,
            0, 1, 0, 0, nrotation,
            0, 0, 1, 0, nrotation,
            0, 0, 0, 1, 0,
        };

        cm.set(mat);
        imagePaint.setColorFilter(new ColorMatrixColorFilter(cm));
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, imagePaint);
    }
    
    /**
     * Stretches the whole bitmap over the given virtual rectangle, rotated about that rectangle's
     * centre.
     */
    public void drawPictureCropped(Picture picture, float x, float y, float width, float height, float angle) {
    	BitmapImage bmpImg = (BitmapImage) picture;
    	x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        
    	this.canvas.save();
    	
    	canvas.rotate(angle,  x + (float)(width  * scaleX) / 2.0f, y + (float)(height * scaleY) / 2.0f);
      
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();
        
        dstRect.left   = (int) x;
        dstRect.top    = (int) y;
        dstRect.right  = (int) (x + width * scaleX);
        dstRect.bottom = (int) (y + height * scaleY);
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, currentPaint);
        this.canvas.restore();
    }
    
    /**
     * Stretches the whole bitmap once over the given virtual rectangle, without rotation.
     */
    public void drawPictureTiled(Picture picture, float x, float y, float width, float height) {
    	x = (int) (x * scaleX) + (int)offsetX;
        y = (int) (y * scaleY) + (int)offsetY;
        BitmapImage bmpImg = (BitmapImage) picture;
        
        srcRect.left   = 0;
        srcRect.top    = 0;
        srcRect.right  = bmpImg.getBitmap().getWidth();
        srcRect.bottom = bmpImg.getBitmap().getHeight();
        
        dstRect.left  = (int) x;
        dstRect.top   = (int) y;
        dstRect.right =  (int) (x + width * scaleX);
        dstRect.bottom = (int) (y + height * scaleY);
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, currentPaint);    	
    }
    
    /**
     * Draws a sub-area given in virtual units. scalePicture is the load-time screen size divided
     * by the decoded pixels, and it maps that area into bitmap pixels. For example, with scaleX
     * 1.5 and a 300-pixel bitmap whose srcWidth is 300, the ratio is 1, so sx 10 reads from source
     * x 15.
     */
    public void drawPictureTransformed(Picture picture, float dx, float dy, float sx, float sy, float sWidth, float sHeight) {
    	BitmapImage bmpImg = (BitmapImage) picture;
    	float scalePictureX = (float)bmpImg.srcWidth / (float)bmpImg.getBitmap().getWidth();
    	float scalePictureY = (float)bmpImg.srcHeight / (float)bmpImg.getBitmap().getHeight();
    	
    	// A zero ratio, from a zero srcWidth or srcHeight, falls back to 1 so the divisions below
    	// stay finite.
    	if(scalePictureX == 0) scalePictureX = 1;
    	if(scalePictureY == 0) scalePictureY = 1;
    	
    	srcRect.left  = (int)((sx * scaleX) / scalePictureX);
        srcRect.top   = (int)((sy * scaleY) / scalePictureY);
        srcRect.right = (int)((sx + sWidth) * scaleX / scalePictureX);
        srcRect.bottom = (int)((sy + sHeight) * scaleY / scalePictureY);
        
        dstRect.left   = (int)(dx * scaleX) + offsetX;
        dstRect.top    = (int)(dy * scaleY) + offsetY;
        dstRect.right  = (int)((dx + sWidth) * scaleX) + offsetX;
        dstRect.bottom = (int)((dy + sHeight) * scaleY) + offsetY;
        
        this.canvas.drawBitmap(bmpImg.getBitmap(), srcRect, dstRect, currentPaint);    
    }
	
	@Override
	public Canvas getCanvas() {
		return canvas;
	}
    
	@Override
	public Picture loadPictureScaled(int resId, boolean scale, float keepQuality) {
		BitmapImage outputImage = null;
	   	// Without an activity there are no resources, so the result is null.
	   	if(activity == null) return outputImage;
    	
    	Resources res = activity.getViewResources();
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// The bounds pass reports the image size without decoding pixels. It also leaves
    	// inTargetDensity set to the display density, which the inDensity division below depends
    	// on.
    	options.inJustDecodeBounds = true;
    	
    	BitmapFactory.decodeResource(res, resId, options);
    	int outputWidth = options.outWidth;
    	int outputHeight = options.outHeight;
    	
    	// Uses the larger scale so a scaled picture is decoded at least as large as its biggest
    	// use.
    	double maxScale = (this.scaleX > this.scaleY ? this.scaleX : this.scaleY);
    	
    	if(scale) {
    		options.inScaled = true;
    		// BitmapFactory scales by inTargetDensity / inDensity, which is about maxScale *
    		// keepQuality. For example, 480 / (1.5 * 1) gives inDensity 320, so the image decodes
    		// 1.5 times larger.
    		options.inDensity = (int)(options.inTargetDensity / (maxScale * keepQuality));
    	}
    	
    	options.inJustDecodeBounds = false;
    	
    	BitmapImage picture = null;
    	Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
    	
    	// drawWidth is the reported width times keepQuality; width also includes scaleX when scale
    	// is set. For example, 200 at scale 1.5 gives 200 and 300, and drawPicture uses the 300.
    	// Pictures loaded before setVirtualSize get a scale of 1.
    	picture = new BitmapImage(bitmap, (int)(outputWidth *keepQuality), (int)(outputHeight * keepQuality), 
    			(int)(outputWidth * (scale ? scaleX : 1.0f) * keepQuality), (int)(outputHeight * (scale ? scaleY : 1.0f)*keepQuality));
    	
    return picture;
	}
}
