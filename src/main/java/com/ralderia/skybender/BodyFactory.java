package com.ralderia.skybender;

import a.a.d.b_2;

/**
 * Creates bodies from level-unit positions and sizes, dividing them by game.scale. Bodies are
 * dynamic when mutable is true, otherwise their type is left as b_2 sets it.
 */
public class BodyFactory {

	private GameEngine game;
	

	public BodyFactory(GameEngine g) {
		this.game = g;
	}

	public a.a.d.a_2 createBox(final float x, final float y, final float width, final float height, final boolean mutable, final AnimatedEntity entity, final float density) {
		b_2 bd = new b_2();
		bd.c_3.a(x / game.scale, y / game.scale);
		if (mutable) {
			bd.a_3 = a.a.d.c.DYNAMIC;
		}
		final a.a.b.b.e sd = new a.a.b.b.e();
		// Takes half sizes: a 22 by 84 box with game.scale 30 gives 0.367 by 1.4.
		sd.a(width / 2f / game.scale, height / 2f / game.scale);
		a.a.d.g fd = new a.a.d.g();
		fd.a = sd;
		fd.e = density;
		fd.c = 0.3f;
		a.a.d.a_2 body = game.world.a(bd);
		// The entity is attached only when given, and before any fixture is added.
		if (entity != null) {
			body.a(entity);
		}
		body.a(fd);
		return body;
	}
	
	public a.a.d.a_2 createCircle(final float x, final float y, final float radius, final boolean mutable, final AnimatedEntity entity, final float density) {
		b_2 bd = new b_2();
		bd.c_3.a(x / game.scale, y / game.scale);
		if (mutable) {
			bd.a_3 = a.a.d.c.DYNAMIC;
		}
		final a.a.b.b.b ds = new a.a.b.b.b();
		ds.a(radius / game.scale);
		a.a.d.g crFixture = new a.a.d.g();
		crFixture.a = ds;
		crFixture.e = density;
		// Circles use 0.9 here where boxes and polygons use 0.3.
		crFixture.c = 0.9f;
		a.a.d.a_2 body = game.world.a(bd);
		if (entity != null) {
			body.a(entity);
		}
		body.a(crFixture);
		return body;
	}
	
	/**
	 * Creates a kinematic body with one polygon fixture.
	 * WARNING: the vertex array is scaled in place
	 * @param vs Vertex positions, overwritten with scaled values
	 */
	public a.a.d.a_2 createStaticPolygon(final float x, final float y, final a.a.c.n[] vs, final AnimatedEntity entity, final float density) {
		final b_2 bd = new b_2();
		bd.c_3.a(x / game.scale, y / game.scale);
		bd.a_3 = a.a.d.c.KINEMATIC;

		final a.a.b.b.e sd = new a.a.b.b.e();
		int i=0;
		while (i<vs.length) {
			vs[i].a_3 /= game.scale;
			vs[i].b /= game.scale;
			i++;
		}
		sd.a(vs, vs.length);
		final a.a.d.g mainFixture = new a.a.d.g();
		mainFixture.a = sd;
		mainFixture.e = density;
		mainFixture.c = 0.3f;
		final a.a.d.a_2 body = game.world.a(bd);
		if (entity != null) {
			body.a(entity);
		}
		body.a(mainFixture);
		
		return body;
	}

	/**
	 * The vertex array is divided by game.scale in place, so callers must not reuse it. Vertices
	 * are relative to (x, y).
	 */
	public a.a.d.a_2 createPolygon(final float x, final float y, final a.a.c.n[] vs, final boolean mutable, final AnimatedEntity entity,final float density) {
		final b_2 bd = new b_2();
		
		bd.c_3.a(x / game.scale, y / game.scale);
		if (mutable) {
			bd.a_3 = a.a.d.c.DYNAMIC;
		}
		final a.a.b.b.e sd = new a.a.b.b.e();
		int i=0;
		while (i<vs.length) {
			vs[i].a_3 /= game.scale;
			vs[i].b /= game.scale;
			i++;
		}
		sd.a(vs, vs.length);
		final a.a.d.g mainFixture = new a.a.d.g();
		mainFixture.a = sd;
		mainFixture.e = density;
		mainFixture.c = 0.3f;
		final a.a.d.a_2 body = game.world.a(bd);
		if (entity != null) {
			body.a(entity);
		}
		body.a(mainFixture);
		
		return body;
	}
	
	/**
	 * Adds a polygon fixture to an existing body.
	 * WARNING: the vertex array is scaled in place
	 * @param vs Vertex positions relative to the body, overwritten with scaled values
	 */
	public a.a.d.f attachPolygon(final a.a.d.a_2 body, final a.a.c.n[] vs,final float density) {
		final a.a.b.b.e sd = new a.a.b.b.e();
		int i=0;
		while (i<vs.length) {
			vs[i].a_3 /= game.scale;
			vs[i].b /= game.scale;
			i++;
		}
		sd.a(vs, vs.length);
		final a.a.d.g mainFixture = new a.a.d.g();
		mainFixture.a = sd;
		mainFixture.e = density;
		mainFixture.c = 0.3f;
		
		return body.a(mainFixture);
	}
}
