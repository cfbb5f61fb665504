/*
 * Frame selector that swaps the owner's primaryFrames for explosion frames 7 to 12 at 70 time
 * units each and restarts frameTime. It clears nextSelector, so the sequence has no follow-up. It
 * returns the new first frame when asked for frame 0, otherwise null.
 */
package com.ralderia.skybender;

import com.game.engine.Picture;

class HurtAnimation implements FrameSelector {

    final AnimatedEntity owner;

    HurtAnimation(AnimatedEntity owner) {
        this.owner = owner;
    }

    @Override
    public Picture selectFrame(int curFrame) {
        owner.nextSelector = null;
        owner.frameTime = 0;
        owner.primaryFrames.clear();
        owner.frameDuration = 70;
        owner.loops = true;
        owner.primaryFrames.add(WorldImageCache.explosionFrames[7]);
        owner.primaryFrames.add(WorldImageCache.explosionFrames[8]);
        owner.primaryFrames.add(WorldImageCache.explosionFrames[9]);
        owner.primaryFrames.add(WorldImageCache.explosionFrames[10]);
        owner.primaryFrames.add(WorldImageCache.explosionFrames[11]);
        owner.primaryFrames.add(WorldImageCache.explosionFrames[12]);
        return (curFrame == 0) ? ((Picture) owner.primaryFrames.get(0)) : null;
    }
}
