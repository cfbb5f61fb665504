/*
 * Selector a Wheel runs after resetRound's or countFailure's short animation. It loads a looping
 * twelve-frame smoke cycle at 100 units per frame, with frames chosen by side. It writes -6 or 6
 * into x and 0 into y of the vector returned by getLinearVelocity of the body in sprites[1]. If
 * the wheel was stopped in phase 6, it moves it to an off-screen slide.
 */
package com.ralderia.skybender;

import com.game.engine.Picture;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

class WheelStartSelector implements FrameSelector {

    final Wheel owner;

    WheelStartSelector(Wheel owner) {
        this.owner = owner;
    }

    @Override
    public Picture selectFrame(int curFrame) {
        // sprites[1] holds a second body, separate from the partner body kept in sprites[0].
        Body body = (Body) owner.sprites.get(1);
        Vec2 pos;

        owner.nextSelector = null;
        // With loop set, advanceAltFrame wraps the twelve frames, so one cycle takes 1200 units.
        owner.loop = true;
        owner.frameDuration = 100;
        owner.frameTime = 0;
        owner.alternateFrames.clear();
        pos = body.getLinearVelocity();
        pos.y = 0.0f;

        if (owner.side == 0) {
            pos.x = -6.0f;
            owner.addAltFrame(WorldImageCache.smokeFrames[0]);
            owner.addAltFrame(WorldImageCache.smokeFrames[1]);
            owner.addAltFrame(WorldImageCache.smokeFrames[2]);
            owner.addAltFrame(WorldImageCache.smokeFrames[1]);
            owner.addAltFrame(WorldImageCache.smokeFrames[20]);
            owner.addAltFrame(WorldImageCache.smokeFrames[21]);
            owner.addAltFrame(WorldImageCache.smokeFrames[22]);
            owner.addAltFrame(WorldImageCache.smokeFrames[21]);
            owner.addAltFrame(WorldImageCache.smokeFrames[20]);
            owner.addAltFrame(WorldImageCache.smokeFrames[1]);
            owner.addAltFrame(WorldImageCache.smokeFrames[2]);
            owner.addAltFrame(WorldImageCache.smokeFrames[1]);

        } else {
            pos.x = 6.0f;
            owner.addAltFrame(WorldImageCache.smokeFrames[9]);
            owner.addAltFrame(WorldImageCache.smokeFrames[10]);
            owner.addAltFrame(WorldImageCache.smokeFrames[11]);
            owner.addAltFrame(WorldImageCache.smokeFrames[10]);
            owner.addAltFrame(WorldImageCache.smokeFrames[23]);
            owner.addAltFrame(WorldImageCache.smokeFrames[24]);
            owner.addAltFrame(WorldImageCache.smokeFrames[25]);
            owner.addAltFrame(WorldImageCache.smokeFrames[24]);
            owner.addAltFrame(WorldImageCache.smokeFrames[23]);
            owner.addAltFrame(WorldImageCache.smokeFrames[10]);
            owner.addAltFrame(WorldImageCache.smokeFrames[11]);
            owner.addAltFrame(WorldImageCache.smokeFrames[10]);
        }

        // Only a stopped wheel changes phase: side 0 goes to phase 2, sliding left, and side 1 to
        // phase 5, sliding right. Other phases are left as they are.
        if (owner.phase == 6) {
            if (owner.side == 0) {
                owner.phase = 2;
            } else {
                owner.phase = 5;
            }
        }

        // Returns the first alternate frame whatever curFrame is, unlike the primary-frame
        // selectors.
        return (Picture) owner.alternateFrames.get(0);
    }
}
