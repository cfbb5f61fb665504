/*
 * Frame selector that loads flame frames 1 to 5 into the owner and restarts frameTime. It chains
 * the owner's idleSelector, so when advanceFrame runs past these five frames it calls
 * IdleAnimation. It shares its 70-unit frame timing and its frame-0 return rule with the other
 * primary selectors.
 */
package com.ralderia.skybender;

import com.game.engine.Picture;

class FlyAnimation implements FrameSelector {

    final AnimatedEntity owner;

    FlyAnimation(AnimatedEntity owner) {
        this.owner = owner;
    }

    /**
     * Five frames at 70 each. After 350 units idleSelector takes over. Returns the first frame only
     * for curFrame 0, otherwise null.
     */
    @Override
    public Picture selectFrame(int curFrame) {
        owner.nextSelector = owner.idleSelector;
        owner.frameTime = 0;
        owner.primaryFrames.clear();
        owner.frameDuration = 70;
        owner.loops = true;
        owner.primaryFrames.add(WorldImageCache.flameFrames[1]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[2]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[3]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[4]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[5]);
        return (curFrame == 0) ? ((Picture) owner.primaryFrames.get(0)) : null;
    }
}
