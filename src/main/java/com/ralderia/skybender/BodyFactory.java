package com.ralderia.skybender;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;

/**
 * Creates bodies from level-unit positions and sizes, dividing them by game.scale. Bodies are
 * dynamic when mutable is true, otherwise their type is left as BodyDef sets it.
 */
public class BodyFactory {

	private GameEngine game;
	

	public BodyFactory(GameEngine g) {
		this.game = g;
	}

	public Body createBox(final float x, final float y, final float width, final float height, final boolean mutable, final AnimatedEntity entity, final float density) {
		BodyDef bd = new BodyDef();
		bd.position.set(x / game.scale, y / game.scale);
		if (mutable) {
			bd.type = BodyType.DYNAMIC;
		}
		final PolygonShape sd = new PolygonShape();
		// Takes half sizes: a 22 by 84 box with game.scale 30 gives 0.367 by 1.4.
		sd.setAsBox(width / 2f / game.scale, height / 2f / game.scale);
		FixtureDef fd = new FixtureDef();
		fd.shape = sd;
		fd.density = density;
		fd.friction = 0.3f;
		Body body = game.world.createBody(bd);
		// The entity is attached only when given, and before any fixture is added.
		if (entity != null) {
			body.setUserData(entity);
		}
		body.createFixture(fd);
		return body;
	}
	
	public Body createCircle(final float x, final float y, final float radius, final boolean mutable, final AnimatedEntity entity, final float density) {
		BodyDef bd = new BodyDef();
		bd.position.set(x / game.scale, y / game.scale);
		if (mutable) {
			bd.type = BodyType.DYNAMIC;
		}
		final CircleShape ds = new CircleShape();
		ds.setRadius(radius / game.scale);
		FixtureDef crFixture = new FixtureDef();
		crFixture.shape = ds;
		crFixture.density = density;
		// Circles use 0.9 here where boxes and polygons use 0.3.
		crFixture.friction = 0.9f;
		Body body = game.world.createBody(bd);
		if (entity != null) {
			body.setUserData(entity);
		}
		body.createFixture(crFixture);
		return body;
	}
	
	/**
	 * Creates a kinematic body with one polygon fixture.
	 * WARNING: the vertex array is scaled in place
	 * @param vs Vertex positions, overwritten with scaled values
	 */
	public Body createStaticPolygon(final float x, final float y, final Vec2[] vs, final AnimatedEntity entity, final float density) {
		final BodyDef bd = new BodyDef();
		bd.position.set(x / game.scale, y / game.scale);
		bd.type = BodyType.KINEMATIC;

		final PolygonShape sd = new PolygonShape();
		int i=0;
		while (i<vs.length) {
			vs[i].x /= game.scale;
			vs[i].y /= game.scale;
			i++;
		}
		sd.set(vs, vs.length);
		final FixtureDef mainFixture = new FixtureDef();
		mainFixture.shape = sd;
		mainFixture.density = density;
		mainFixture.friction = 0.3f;
		final Body body = game.world.createBody(bd);
		if (entity != null) {
			body.setUserData(entity);
		}
		body.createFixture(mainFixture);
		
		return body;
	}

	/**
	 * The vertex array is divided by game.scale in place, so callers must not reuse it. Vertices
	 * are relative to (x, y).
	 */
	public Body createPolygon(final float x, final float y, final Vec2[] vs, final boolean mutable, final AnimatedEntity entity,final float density) {
		final BodyDef bd = new BodyDef();
		
		bd.position.set(x / game.scale, y / game.scale);
		if (mutable) {
			bd.type = BodyType.DYNAMIC;
		}
		final PolygonShape sd = new PolygonShape();
		int i=0;
		while (i<vs.length) {
			vs[i].x /= game.scale;
			vs[i].y /= game.scale;
			i++;
		}
		sd.set(vs, vs.length);
		final FixtureDef mainFixture = new FixtureDef();
		mainFixture.shape = sd;
		mainFixture.density = density;
		mainFixture.friction = 0.3f;
		final Body body = game.world.createBody(bd);
		if (entity != null) {
			body.setUserData(entity);
		}
		body.createFixture(mainFixture);
		
		return body;
	}
	
	/**
	 * Adds a polygon fixture to an existing body.
	 * WARNING: the vertex array is scaled in place
	 * @param vs Vertex positions relative to the body, overwritten with scaled values
	 */
	public Fixture attachPolygon(final Body body, final Vec2[] vs,final float density) {
		final PolygonShape sd = new PolygonShape();
		int i=0;
		while (i<vs.length) {
			vs[i].x /= game.scale;
			vs[i].y /= game.scale;
			i++;
		}
		sd.set(vs, vs.length);
		final FixtureDef mainFixture = new FixtureDef();
		mainFixture.shape = sd;
		mainFixture.density = density;
		mainFixture.friction = 0.3f;
		
		return body.createFixture(mainFixture);
	}
}
