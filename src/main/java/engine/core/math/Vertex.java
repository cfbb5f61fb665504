/*
 * Subclasses Vec2, so level outline points go wherever JBox2D takes a Vec2.
 */
package engine.core.math;

import org.jbox2d.common.Vec2;

/**
 * A point of a level outline, in level units: LevelManager's name for JBox2D's Vec2.
 */
public class Vertex extends Vec2 {

	public Vertex(float x, float y) {
		super(x, y);
	}
}
