/*
 * Callback that refills an entity's frame lists and returns a starting frame.
 */
package com.ralderia.skybender;

import com.game.engine.Picture;

public interface FrameSelector {

    public Picture selectFrame(int curFrame);
}
