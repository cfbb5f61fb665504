/*
 * On-screen level editor. It collects polygons and placed objects from touches, draws them, and
 * writes them to the log as Java source lines. mode routes each touch: 0 appends a vertex to
 * currentPoly, 1 queries the physics world at the touch to pick a body, and any other value places
 * an EditorObject of that type. beginPolygon and finishPolygon bracket polygon drawing;
 * finishPolygon files the polygon as good or bad and returns to move mode. exportLevel prints
 * objects first, then good polygons, then bad ones.
 */
package com.ralderia.skybender;

import android.util.Log;

import com.game.engine.DrawSurface;
import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

import java.util.ArrayList;
import java.util.List;

public class LevelEditor {

    /**
     * Only 0 and 1 have names; other mode values are object type numbers handled by addObject,
     * draw and exportLevel.
     */
    private static int MODE_DRAW_POLY = 0, MODE_MOVE = 1;
    private GameEngine host;
    /**
     * Each entry is a list of Vec2 vertices in touch coordinates. Bad polygons differ only in
     * being exported through addBadPoly.
     */
    private List goodPolygons, badPolygons;
    private List currentPoly;
    /**
     * Holds the touch point divided by host.scale, in the physics world's units, for the query in
     * dragHandle.
     */
    private Vec2 cursor = new Vec2();
    private Vec2 snapPoint = new Vec2();
    private AABB handles = new AABB();
    /**
     * Set by TouchSelectHandler during dragHandle's query; a query that finds no fixture leaves
     * the previous value.
     */
    Body selectedBody = null;
    public int mode = MODE_MOVE;
    public int subType = 0;
    public List objects = null;

    public LevelEditor(GameEngine host) {
        this.host = host;
        goodPolygons = new ArrayList();
        badPolygons = new ArrayList();
        this.currentPoly = null;
        objects = new ArrayList();
    }

    /**
     * Needs at least two vertices. Each vertex is paired with the next, and the last wraps back to
     * the first, so three vertices give the pairs 0-1, 1-2 and 2-0.
     */
    private void drawOutline(DrawSurface surface, ArrayList poly) {
        if (poly != null && poly.size() >= 2) {
            int nextIndex = 0;

            for (int i = 0; i < poly.size(); i++) {
                if (i + 1 < poly.size()) {
                    nextIndex = i + 1;
                } else {
                    // Only reached for the last vertex, where i + 1 - size is 0.
                    nextIndex = i + 1 - poly.size();
                }

                Vec2 start = (Vec2) poly.get(i);
                Vec2 end = (Vec2) poly.get(nextIndex);
                surface.drawRectWithBorder(start.x, start.y, end.x, end.y, 0xFF00FF00, 1);
            }
        }
    }

    /**
     * Marks each vertex with a 4 by 4 square centred on it.
     */
    private void drawPoints(DrawSurface surface, ArrayList poly) {
        if (poly != null) {
            for (int i = 0; i < poly.size(); i++) {
                Vec2 start = (Vec2) poly.get(i);
                surface.drawRect(start.x - 2, start.y - 2, 4, 4, 0xFFFF0000);
            }
        }
    }

    /**
     * Only modes 2, 3, 4, 7, 8, 10 and 11 create an object. Mode 2 forces subtype 0 and the others
     * take the current subType. Any other value, such as 5 or 6, adds nothing and logs nothing.
     */
    private void addObject(float x, float y) {
        EditorObject elem = null;

        switch (mode) {
            case 2:
                elem = new EditorObject(this);
                elem.subtype = 0;
                break;
            case 3:
                elem = new EditorObject(this);
                elem.subtype = subType;
                break;
            case 4:
                elem = new EditorObject(this);
                elem.subtype = subType;
                break;
            case 7:
                elem = new EditorObject(this);
                elem.subtype = subType;
                break;
            case 8:
                elem = new EditorObject(this);
                elem.subtype = subType;
                break;
            case 10:
                elem = new EditorObject(this);
                elem.subtype = subType;
                break;
            case 11:
                elem = new EditorObject(this);
                elem.subtype = subType;
                break;
        }

        if (elem != null) {
            Log.e("LevelEditor", "add Obj " + mode);
            // Stores the mode as the type, which draw and exportLevel switch on.
            elem.type = mode;
            elem.posX = x;
            elem.posY = y;
            objects.add(elem);
        }
    }

    /**
     * Reuses the current list by emptying it; finishPolygon drops its reference first, so a
     * finished polygon is never cleared here.
     */
    public void beginPolygon() {
        if (this.currentPoly == null) {
            this.currentPoly = new ArrayList();
        } else {
            this.currentPoly.clear();
        }

        mode = MODE_DRAW_POLY;
    }

    /**
     * With fewer than three vertices nothing is filed and the editor stays in draw mode.
     */
    public void finishPolygon(boolean bad) {
        if (this.currentPoly != null && this.currentPoly.size() >= 3) {
            if (bad) {
                badPolygons.add(this.currentPoly);
            } else {
                goodPolygons.add(this.currentPoly);
            }

            // The list now belongs to goodPolygons or badPolygons. Clearing the reference makes
            // the next beginPolygon allocate a fresh list instead of emptying the stored polygon.
            currentPoly = null;
            mode = MODE_MOVE;
        }
    }

    public void onTouch(float x, float y) {
        if (mode == MODE_DRAW_POLY) {
            addPoint(x, y);
        } else if (mode == MODE_MOVE) {
            dragHandle(x, y);
        } else {
            addObject(x, y);
        }
    }

    /**
     * Draws the polygon in progress first, then the stored polygons, then the objects, each
     * centred on its position.
     */
    public void draw(DrawSurface surface) {
        drawOutline(surface, (ArrayList) currentPoly);
        drawPoints(surface, (ArrayList) currentPoly);

        // The strip's objects are drawn with LevelBuilder's pictures, which only levels that use
        // those objects load.
        if (WorldImageCache.explosionFrames == null) WorldImageCache.explosionFrames = WorldImageCache.loadFrames(host.game, 13, R.drawable.stonecube01, 1.0f);
        if (WorldImageCache.cursorImage == null) WorldImageCache.cursorImage = host.game.getEngine().loadPicture(R.drawable.bigwheel, true);

        for (int i = 0; i < goodPolygons.size(); i++) {
            drawOutline(surface, (ArrayList) goodPolygons.get(i));
        }

        for (int i = 0; i < badPolygons.size(); i++) {
            drawOutline(surface, (ArrayList) badPolygons.get(i));
        }

        for (int i = 0; i < objects.size(); i++) {
            EditorObject elem = (EditorObject) objects.get(i);

            // Types 2, 3, 4, 5, 7, 10 and 11 have pictures here; an object of any other type draws
            // nothing.
            switch (elem.type) {
                case 2:
                    // Subtracting half the picture's width and height centres it on the touch
                    // point; the scaled cases pass subtype as the last argument.
                    surface.drawPicture(WorldImageCache.iconFrames[0], elem.posX - WorldImageCache.iconFrames[0].getWidth() / 2, elem.posY - WorldImageCache.iconFrames[0].getHeight() / 2);
                    break;
                case 3:
                    surface.drawPictureScaled(WorldImageCache.targetImage, elem.posX - WorldImageCache.targetImage.getWidth() / 2, elem.posY - WorldImageCache.targetImage.getHeight() / 2, elem.subtype);
                    break;
                case 4:
                    surface.drawPictureScaled(WorldImageCache.cursorImage, elem.posX - WorldImageCache.cursorImage.getWidth() / 2, elem.posY - WorldImageCache.cursorImage.getHeight() / 2, elem.subtype);
                    break;
                case 5:
                    surface.drawPictureScaled(WorldImageCache.arrowImage, elem.posX - WorldImageCache.arrowImage.getWidth() / 2, elem.posY - WorldImageCache.arrowImage.getHeight() / 2, 0.0f);
                    break;
                case 7:
                    surface.drawPicture(WorldImageCache.trailFrames[0], elem.posX - WorldImageCache.trailFrames[0].getWidth() / 2, elem.posY - WorldImageCache.trailFrames[0].getHeight() / 2);
                    break;
                case 10:
                    surface.drawPictureScaled(WorldImageCache.flameFrames[0], elem.posX - WorldImageCache.flameFrames[0].getWidth() / 2, elem.posY - WorldImageCache.flameFrames[0].getHeight() / 2, elem.subtype);
                    break;
                case 11:
                    surface.drawPictureScaled(WorldImageCache.explosionFrames[0], elem.posX - WorldImageCache.explosionFrames[0].getWidth() / 2, elem.posY - WorldImageCache.explosionFrames[0].getHeight() / 2, elem.subtype);
                    break;
            }
        }
    }

    /**
     * Only acts in draw mode; the list object is kept.
     */
    public void clearPolygon() {
        if (mode == MODE_DRAW_POLY && this.currentPoly != null) {
            this.currentPoly.clear();
        }
    }

    /**
     * Needs a polygon started by beginPolygon, but does not check mode. Touches with y above 900
     * are ignored; for example, y 950 adds nothing.
     */
    public void addPoint(float x, float y) {
        if (this.currentPoly == null || y > 900.0f) {
            return;
        }

        this.currentPoly.add(new Vec2(x, y));
    }

    /**
     * Removes the newest vertex, in draw mode only.
     */
    public void removeLastPoint() {
        if (mode == MODE_DRAW_POLY && this.currentPoly != null && this.currentPoly.size() != 0) {
            this.currentPoly.remove(this.currentPoly.size() - 1);
        }
    }

    /**
     * Builds a zero-size box at the touch point in world units and asks the world for fixtures
     * overlapping it. With host.scale 50, a touch at (100, 200) queries the point (2, 4).
     */
    public void dragHandle(float x, float y) {
        cursor.set(x / host.scale, y / host.scale);
        snapPoint.set(cursor.x + 10.0f, cursor.y);
        handles.lowerBound.x = x / host.scale;
        handles.lowerBound.y = y / host.scale;
        handles.upperBound.x = x / host.scale;
        handles.upperBound.y = y / host.scale;
        Log.e("LevelEditor", "x " + cursor.x + " y " + cursor.y);
        host.world.queryAABB(queryCallback, handles);
    }

    /**
     * The field initializer runs when the editor is constructed, so the callback exists before
     * dragHandle can be called.
     */
    private QueryCallback queryCallback = new TouchSelectHandler(this);

    /**
     * Removes the object placed most recently, if there is one.
     */
    public void removeLastObject() {
        if (objects.size() != 0) {
            objects.remove(objects.size() - 1);
        }
    }

    /**
     * Prints Java statements to the log under the LevelEditor tag. Object positions are truncated
     * to int: a type 3 object at (120.7, 300.2) with subtype 2 prints createTarget(120,300,2).
     * Types without a case, such as 5, print nothing.
     */
    public void exportLevel() {
        for (int i = 0; i < objects.size(); i++) {
            EditorObject elem = (EditorObject) objects.get(i);

            switch (elem.type) {
                case 2:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createHero(" + (int) elem.posX + "," + (int) elem.posY + ");");
                    break;
                case 3:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createTarget(" + (int) elem.posX + "," + (int) elem.posY + "," + elem.subtype + ");");
                    break;
                case 4:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createBigWheel(" + (int) elem.posX + "," + (int) elem.posY + "," + elem.subtype + ");");
                    break;
                case 6:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createDoor(" + (int) elem.posX + "," + (int) elem.posY + "," + elem.subtype + ");");
                    break;
                case 7:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createEnemy1(" + (int) elem.posX + "," + (int) elem.posY + ");");
                    break;
                case 8:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createEnemy2(" + (int) elem.posX + "," + (int) elem.posY + ");");
                    break;
                case 10:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createIceCube(" + (int) elem.posX + "," + (int) elem.posY + "," + elem.subtype + ");");
                    break;
                case 11:
                    Log.e("LevelEditor", "\t\tgameWorld.objects.createStoneCube(" + (int) elem.posX + "," + (int) elem.posY + "," + elem.subtype + ");");
                    break;
            }
        }

        for (int i = 0; i < goodPolygons.size(); i++) {
            ArrayList poly = (ArrayList) goodPolygons.get(i);
            // Each polygon becomes an array allocation, one assignment per vertex written as a
            // float literal, and then an addPoly call.
            Log.e("LevelEditor", "\t\tvecList = new Vec2[" + poly.size() + "];");

            for (int j = 0; j < poly.size(); j++) {
                Vec2 start = (Vec2) poly.get(j);
                Log.e("LevelEditor", "\t\tvecList[" + j + "] = new Vec2(" + start.x + "f," + start.y + "f);");
            }

            Log.e("LevelEditor", "\t\taddPoly(vecList);");
        }

        for (int i = 0; i < badPolygons.size(); i++) {
            ArrayList poly = (ArrayList) badPolygons.get(i);
            Log.e("LevelEditor", "\t\tvecList = new Vec2[" + poly.size() + "];");

            for (int j = 0; j < poly.size(); j++) {
                Vec2 start = (Vec2) poly.get(j);
                Log.e("LevelEditor", "\t\tvecList[" + j + "] = new Vec2(" + start.x + "f," + start.y + "f);");
            }

            Log.e("LevelEditor", "\t\taddBadPoly(vecList);");
        }
    }
}
