package com.ralderia.skybender;

import com.game.engine.Picture;

class IdleAnimation implements FrameSelector {

    final AnimatedEntity owner;

    IdleAnimation(AnimatedEntity owner) {
        this.owner = owner;
    }

    /**
     * Installed as idleSelector, so it follows FlyAnimation. Six frames at 70 each with no
     * follow-up; after 420 units, loop decides whether they wrap or end.
     */
    @Override
    public Picture selectFrame(int curFrame) {
        owner.nextSelector = null;
        owner.frameTime = 0;
        owner.primaryFrames.clear();
        owner.frameDuration = 70;
        owner.loops = false;
        owner.primaryFrames.add(WorldImageCache.flameFrames[6]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[7]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[8]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[9]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[10]);
        owner.primaryFrames.add(WorldImageCache.flameFrames[11]);
        return (curFrame == 0) ? ((Picture) owner.primaryFrames.get(0)) : null;
    }
}
