/*
 * A pair of linked wheel entities that take turns moving. Each finds its partner through the body
 * in sprites[0] and that body's user data. updateWheel moves only the enabled wheel, by phase: 0
 * and 3 slide to x 7.2, 1 and 4 circle the centre (7.2, 9.0) at radius 3.72, 2 and 5 slide
 * off-screen, and 6 stands still. At a handover the moving wheel disables itself and enables its
 * partner at its position. countFailure stops movement and queues smoke frames, and it returns
 * true from the third failure on.
 */
package com.ralderia.skybender;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class Wheel extends AnimatedEntity {

    private float minX = 0, maxX = 0;
    private float spawnTop = 0, spawnMidY = 0, dropY = 0;
    private float bottomY = 0;
    private float sideY = 0;
    private float pivotY = 0;
    private int spareIndex = 0;
    private int attemptCount = 0;

    public FrameSelector startAction = new WheelStartSelector(this);

    public Wheel(int width, int height, float scale) {
        super(width, height);

        // Pixel values divided by scale; with scale 50, minX is -3 and maxX is 17.4, the limits
        // for the off-screen slides.
        minX = -150.0f / scale;
        maxX = 870.0f / scale;
        spawnTop = 100.0f / scale;
        spawnMidY = 300.0f / scale;
        dropY = 420.0f / scale;
        bottomY = 620.0f / scale;
        sideY = 480.0f / scale;
        pivotY = 225.0f / scale;
    }

    /**
     * Moves the partner's body to pos and copies the angle and phase, so the partner carries on
     * the same motion. It restarts the partner's short animation, then disables this wheel.
     */
    private void transferState(Body b, Vec2 pos, Wheel other) {
        b.setTransform(pos, 0);
        other.enabled = true;
        other.active = true;
        other.spinSpeed = spinSpeed;
        other.phase = phase;
        other.resetRound();
        enabled = false;
        active = false;
    }

    /**
     * Plays a sound and loads two alternate frames at 100 units each, without looping, in an order
     * that depends on side. After 200 units advanceAltFrame calls startAction, which is
     * WheelStartSelector.
     */
    public void resetRound() {
        alternateFrames.clear();
        loop = false;
        frameDuration = 100;
        frameTime = 0.0f;
        GameAssets.playSound(GameAssets.soundBee);

        if (this.side == 0) {
            addAltFrame(WorldImageCache.smokeFrames[19]);
            addAltFrame(WorldImageCache.smokeFrames[18]);
        } else {
            addAltFrame(WorldImageCache.smokeFrames[18]);
            addAltFrame(WorldImageCache.smokeFrames[19]);
        }

        nextSelector = startAction;
    }

    public void updateWheel(Body b, float delta) {
        // pos is edited by the phase code and written back with setTransform at the end.
        Vec2 pos = b.getPosition();
        // sprites[0] must hold the partner's body, and that body's user data must be a Wheel.
        Body partnerBody = (Body) sprites.get(0);
        Wheel partner = (Wheel) partnerBody.getUserData();

        if (enabled) {
            switch (phase) {
                case 0: //moving left until reaching the circle
                    // Moves 0.002 per time unit, so a delta of 16 moves 0.032; y is held at 9 -
                    // 3.72 = 5.28, the bottom of the circle.
                    pos.x -= 0.002f * delta;
                    pos.y = 9.0f - 3.72f;
                    spinSpeed = 0.0f;
                    // Keeps sliding while x is right of 7.2. At 7.2 the angle is set to PI and the
                    // code falls into phase 1.
                    if (pos.x * 50.0f > 360) {
                        break;
                    }
                    spinSpeed = (float) Math.PI;
                    phase = 1;
                    // falls through into the circling phase
                case 1: //circling, angle increasing
                    // At angle PI, sin is 0 and cos is -1, giving (7.2, 5.28): the same point
                    // where the slide ended.
                    pos.x = 7.2f + (float) (Math.sin((double) spinSpeed) * 3.72f);
                    pos.y = 9.0f + (float) (Math.cos((double) spinSpeed) * 3.72f);
                    // At 0.0006 per unit, half a turn takes about 5236 units.
                    spinSpeed += 0.0006 * delta;

                    // Angles between PI/2 and 3PI/2 put the wheel on the lower half of the circle.
                    // There side 1 hands over at once, while side 0 runs until the angle leaves
                    // that range.
                    if ((spinSpeed > Math.PI / 2 && spinSpeed < Math.PI * 3 / 2)) {
                        if (this.side == 1) {
                            transferState(partnerBody, pos, partner);
                        }
                    } else {
                        if (this.side == 0) {
                            transferState(partnerBody, pos, partner);
                        }
                    }
                    break;
                case 2: //going off-screen but not rotating
                    spinSpeed = 0.0f;
                    pos.x -= 0.005f * delta;

                    // Past the left limit, the partner is placed at minX on y 5.28 with phase 3,
                    // so it comes back rightward.
                    if (pos.x < minX) {
                        this.enabled = false;
                        this.active = false;
                        pos = partnerBody.getPosition();
                        pos.y = 9.0f - 3.72f;
                        pos.x = minX;
                        partnerBody.setTransform(pos, 0);
                        partner.enabled = true;
                        partner.active = true;
                        partner.phase = 3;
                        GameAssets.playSound(GameAssets.soundBee);
                    }
                    break;
                case 3: //moving right until reaching the circle
                    pos.x += 0.002f * delta;
                    pos.y = 9.0f - 3.72f;
                    spinSpeed = 0.0f;
                    // Mirror of phase 0: slides right until x reaches 7.2, then starts circling at
                    // angle PI.
                    if (pos.x * 50.0f < 360) {
                        break;
                    }
                    spinSpeed = (float) Math.PI;
                    phase = 4;
                    // falls through into the circling phase
                case 4: //circling, angle decreasing
                    pos.x = 7.2f + (float) (Math.sin((double) spinSpeed) * 3.72f);
                    pos.y = 9.0f + (float) (Math.cos((double) spinSpeed) * 3.72f);
                    spinSpeed -= 0.0006 * delta;

                    // The sides swap roles relative to phase 1, because here the angle decreases.
                    if ((spinSpeed > Math.PI / 2 && spinSpeed < Math.PI * 3 / 2)) {
                        if (this.side == 0) {
                            transferState(partnerBody, pos, partner);
                        }
                    } else {
                        if (this.side == 1) {
                            transferState(partnerBody, pos, partner);
                        }
                    }
                    break;
                case 5: //going off-screen but not rotating (to rightmost)
                    spinSpeed = 0.0f;
                    pos.x += 0.005f * delta;

                    if (pos.x > maxX) {
                        this.enabled = false;
                        this.active = false;
                        pos = partnerBody.getPosition();
                        // The partner starts at maxX; phase 0 resets its y to 5.28 on its first
                        // update.
                        pos.y = 3.72f + 9.0f;
                        pos.x = maxX;
                        partnerBody.setTransform(pos, 0);
                        partner.enabled = true;
                        partner.active = true;
                        partner.phase = 0;
                        GameAssets.playSound(GameAssets.soundBee);
                    }
                    break;
                case 6: //stopped after a failure
                    spinSpeed = 0.0f;
                    break;
            }

            // Java's % keeps the sign of the dividend, so a negative angle from phase 4 is shifted
            // up. For example, -0.1 becomes about 6.18, which keeps the handover tests in the
            // range 0 to 2PI.
            spinSpeed = (float) (spinSpeed % (Math.PI * 2));
            if (spinSpeed < 0) {
                spinSpeed += Math.PI * 2;
            }
            b.setTransform(pos, 0);
        }
    }

    /**
     * Only acts in phases 0, 1, 3 and 4; in 2, 5 and 6 it changes nothing and returns false.
     */
    public boolean countFailure(Body b) { //return true after the third failure
        Body partnerBody = (Body) sprites.get(0);
        Wheel partner = (Wheel) partnerBody.getUserData();
        boolean ret = false;

        if (this.phase == 0 || this.phase == 1 || this.phase == 3 || this.phase == 4) {
            this.phase = 6; // end movement
            this.active = false;
            loop = false;
            frameDuration = 120;
            frameTime = 0.0f;
            alternateFrames.clear();

            int count;

            // Side 0 counts on itself and side 1 counts on its partner, so a pair shares one
            // counter when a side-1 wheel's partner is the side-0 wheel.
            if (this.side == 0) {
                attemptCount++;
                count = attemptCount;

                if (count >= 3) {
                    addAltFrame(WorldImageCache.smokeFrames[5]);
                    addAltFrame(WorldImageCache.smokeFrames[6]);
                    addAltFrame(WorldImageCache.smokeFrames[7]);
                    addAltFrame(WorldImageCache.smokeFrames[8]);
                } else {
                    addAltFrame(WorldImageCache.smokeFrames[3]);
                    addAltFrame(WorldImageCache.smokeFrames[4]);
                    addAltFrame(WorldImageCache.smokeFrames[3]);
                }

            } else {
                partner.attemptCount++;
                count = partner.attemptCount;

                if (count >= 3) {
                    addAltFrame(WorldImageCache.smokeFrames[14]);
                    addAltFrame(WorldImageCache.smokeFrames[15]);
                    addAltFrame(WorldImageCache.smokeFrames[16]);
                    addAltFrame(WorldImageCache.smokeFrames[17]);
                } else {
                    addAltFrame(WorldImageCache.smokeFrames[12]);
                    addAltFrame(WorldImageCache.smokeFrames[13]);
                    addAltFrame(WorldImageCache.smokeFrames[12]);
                }
            }

            // On the third failure no selector follows, so the four frames (480 units at 120 each)
            // end with finished set. Otherwise startAction runs after 360 units and sends the
            // wheel off-screen.
            if (count >= 3) {
                nextSelector = null;
                ret = true;
            } else {
                nextSelector = startAction;
            }
        }

        return ret;
    }
}
