package com.ralderia.skybender;

import com.game.engine.Picture;
import a.a.c.n;
import a.a.d.a_2;

/**
 * Runs when a wheel's intro or failure frames run out. It installs the twelve-frame looping
 * animation and, after a failure, sends the wheel off-screen.
 */
class WheelStartSelector implements FrameSelector {

    final Wheel owner;

    WheelStartSelector(Wheel owner) {
        this.owner = owner;
    }

    @Override
    public Picture selectFrame(int curFrame) {
        a_2 zwheel = (a_2) owner.sprites.get(1);
        n pos;

        // With nextSelector cleared and loop on, these frames cycle forever, 1200 units per pass.
        owner.nextSelector = null;
        owner.loop = true;
        owner.frameDuration = 100;
        owner.frameTime = 0;
        owner.alternateFrames.clear();
        pos = zwheel.e();
        pos.b = 0.0f;

        if (owner.side == 0) {
            pos.a_3 = -6.0f;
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
            pos.a_3 = 6.0f;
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

        // Only a stopped wheel leaves: side 0 exits left through phase 2 and side 1 exits right
        // through phase 5. A wheel reached by transfer keeps its phase.
        if (owner.phase == 6) {
            if (owner.side == 0) {
                owner.phase = 2;
            } else {
                owner.phase = 5;
            }
        }

        // Never empty here, because twelve frames were just added.
        return (Picture) owner.alternateFrames.get(0);
    }
}
