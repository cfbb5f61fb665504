/*
 * Declares every drawing call a screen makes: pictures loaded from resources, then rectangles,
 * circles, text and pictures drawn with alpha, rotation, cropping, tiling or a source-to-target
 * transform, plus the conversion of touch pixels back to layout units.
 */
package com.game.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing in layout units, mapped to the pixels of the screen buffer.
 */
public interface DrawSurface {
	public Picture loadPicture(int resId, boolean scale);
	public Picture loadPictureScaled(int resId, boolean scale, float keepQuality);
	public int getWidth2();
	public int getHeight2();
	/**
	 * Screen.hitTest passes raw touch pixel coordinates here and to toLayoutY, so they can be
	 * compared with hit regions kept in layout units.
	 */
	public int toLayoutX(float x);
	public int toLayoutY(float y);
	public int toPixelSize(float size);
	/**
	 * Colours are packed ints; PolylineLayer passes opaque ARGB values built as 0xFF followed by
	 * red, green and blue bytes.
	 */
	public void setColor(int color);
	public void setVirtualSize(int width, int height, int mode);
	public void setAlpha(int alpha);
	public Paint getPaint();
	public void setPaint(Paint paint);
	public Canvas getCanvas();
	/**
	 * PolylineLayer.drawPoint uses this for a square centred on a point, passing the square's
	 * corner and its side length.
	 */
	public void drawRect(float x, float y, float width, float height, int color);
	/**
	 * PolylineLayer passes a border width of 1 for each physics segment it draws.
	 */
	public void drawRectWithBorder(float x, float y, float width, float height, int color, int borderWidth);
	public void drawCircle(float x, float y, float radius, int color);
	public void drawText(String s, float x, float y, Paint paint);
	public void drawPicture(Picture picture, float x, float y);
	public void drawPictureScaled(Picture picture, float x, float y, float angle);
	public void drawPictureAlpha(Picture picture, float x, float y, float angle, float alpha);
	public void drawPictureAlphaRotated(Picture picture, float x, float y, float width, float height, float alpha, float rotation);
	public void drawPictureRotated(Picture picture, float x, float y, float alpha, float rotation);
	public void drawPictureCropped(Picture picture, float x, float y, float width, float height, float angle);
	public void drawPictureTiled(Picture picture, float x, float y, float width, float height);
	public void drawPictureTransformed(Picture picture, float dx, float dy, float sx, float sy, float sWidth, float sHeight);
}
