/*
 * Animation and motion state for one sprite. Game code reads and writes most fields directly.
 * advanceFrame and advanceAltFrame pick a frame from primaryFrames or alternateFrames by dividing
 * the accumulated frameTime by frameDuration. When a list runs past its end, nextSelector, a
 * FrameSelector such as FlyAnimation, is asked to refill the lists and reset timing; without one,
 * loop chooses between wrapping and setting finished. Both methods share frameTime, frameDuration,
 * nextSelector and loop.
 */
package com.ralderia.skybender;

import com.game.engine.Picture;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.joints.Joint;

import java.util.ArrayList;

public class AnimatedEntity {

    public int side = 0;
    public int phase = 0;
    public boolean active = true;
    public Body target = null;
    public ArrayList sprites = new ArrayList();
    public float velocityX = 0, velocityY = 0;
    public float accelX = 0, accelY = 0;
    public float originX = 0, originY = 0;
    public float rotation = 0, spinSpeed = 0;
    public float offsetX = 0, offsetY = 0;
    public float scale = 1.0f;
    /**
     * Protected, which in Java also gives package access; the selector classes clear and refill
     * these lists directly.
     */
    protected ArrayList primaryFrames = new ArrayList();
    protected ArrayList idleFrames = new ArrayList();
    protected ArrayList alternateFrames = new ArrayList();
    public Joint joint = null;
    public float frameTime = 0;
    public int frameCursor = 0;
    public float spareTimer = 0;
    public int frameDuration = 1;
    /**
     * Consulted only when a frame list has been played past its last frame; a selector usually
     * sets this again for the next stage.
     */
    public FrameSelector nextSelector = null;
    public boolean finished = false;
    public boolean loops = true;
    public boolean loop = false;
    public boolean enabled = true;
    public Fixture hitInfo = null;
    public float delay = 0;

    /**
     * Each entity builds its own selector instances bound to itself, so a selector only ever
     * changes the entity that created it.
     */
    public FrameSelector flySelector = new FlyAnimation(this);
    public FrameSelector idleSelector = new IdleAnimation(this);
    public FrameSelector attackSelector = new AttackAnimation(this);
    public FrameSelector hurtSelector = new HurtAnimation(this);

    public int width, height;

    public AnimatedEntity(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A single frame is returned as is, without advancing time; an empty list gives null.
     */
    public Picture advanceFrame(float delta) {
        Picture ret = null;

        if (primaryFrames.size() == 1) {
            ret = (Picture) primaryFrames.get(0);
        } else if (primaryFrames.size() != 0) {
            frameTime += delta;
            // Truncating division picks the index. With frameDuration 70: frameTime 150 gives
            // index 2, and frameTime 420 with six frames gives 6, which is past the end.
            int curFrame = (int) (frameTime / (float) frameDuration);

            if (curFrame >= primaryFrames.size()) {
                if (nextSelector != null) {
                    // The selector replaces the lists and resets frameTime. Passing 0 makes each
                    // of the primary-frame selectors shown here return its new first frame.
                    return nextSelector.selectFrame(0);
                } else if (loop == false) {
                    // frameTime is left past the end, so later calls keep returning null until
                    // something resets frameTime or the list.
                    finished = true;
                    return null;
                } else {
                    // Wraps the index; with six frames, index 7 becomes 1. frameTime itself keeps
                    // growing.
                    curFrame = curFrame % primaryFrames.size();
                }
            }

            ret = (Picture) primaryFrames.get(curFrame);
        }

        return ret;
    }

    public void addPrimaryFrame(Picture frame) {
        primaryFrames.add(frame);
    }

    /**
     * Returns the first idle frame without any timing, or null when none was added.
     */
    public Picture getIdleFrame() {
        return (idleFrames.size() == 0) ? null : ((Picture) idleFrames.get(0));
    }

    /**
     * Same timing as advanceFrame, applied to alternateFrames. When enabled is false it returns
     * null and does not advance frameTime.
     */
    public Picture advanceAltFrame(float delta) {
        Picture ret = null;

        if (enabled == false) {
            ret = null;
        } else if (alternateFrames.size() == 1) {
            ret = (Picture) alternateFrames.get(0);
        } else if (alternateFrames.size() == 0) {
            ret = null;
        } else {
            frameTime += delta;
            int curFrame = (int) (frameTime / (float) frameDuration);

            if (curFrame >= alternateFrames.size()) {
                if (nextSelector != null) {
                    return nextSelector.selectFrame(0);
                } else if (loop == false) {
                    finished = true;
                    return null;
                } else {
                    curFrame = curFrame % alternateFrames.size();
                }
            }

            ret = (Picture) alternateFrames.get(curFrame);
        }

        return ret;
    }

    public void addIdleFrame(Picture frame) {
        idleFrames.add(frame);
    }

    public void addAltFrame(Picture frame) {
        alternateFrames.add(frame);
    }
}
