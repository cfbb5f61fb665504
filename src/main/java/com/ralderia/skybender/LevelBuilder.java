package com.ralderia.skybender;

import a.a.d.b.y;

import java.util.ArrayList;

/**
 * Builds level objects; every jointed or edge-attached piece is tied to pivotBody, so createPivot
 * must run before any method that reads pivotBody.
 */
public class LevelBuilder {
	
	private GameEngine game;
	public a.a.d.a_2 pivotBody = null;
	public a.a.d.a_2 ball = null;
	public a.a.d.a_2 flapper = null;
	public a.a.d.a_2 door = null;
	public a.a.d.b.x sawJoint = null;
	public a.a.d.b.x doorJoint = null;
	/**
	 * Holds the ball, small wheels and enemy bodies together in one list.
	 */
	public ArrayList smallWheels = new ArrayList();
	//filters
	public AnimatedEntity normalFilter = null;
	public AnimatedEntity alternateFilter = null;


	public LevelBuilder(GameEngine g) {
		this.game = g;
		// One shared instance per filter kind, so every edge built with the same kind carries the
		// same object.
		normalFilter = new AnimatedEntity(0, 6);
		alternateFilter = new AnimatedEntity(0, 7);
	}

	/**
	 * Creates one wing body made of three polygons.
	 * @param mirror If true mirrors the x coordinates of the wing shape
	 */
	private a.a.d.a_2 createWing(final float x, final float y, boolean mirror) {
		// Each call builds new vertex arrays because createStaticPolygon and attachPolygon divide
		// them by game.scale in place; reused arrays would shrink further on every wing.
		a.a.c.n[] sprite = {
				new a.a.c.n(40, 55),
				new a.a.c.n(118, 15),
				new a.a.c.n(61, 97),
				new a.a.c.n(8, 79)};
		// Negation must happen before the arrays are handed over, while values are still in level
		// units.
		if (mirror) {
			int i=0;
			while (i<sprite.length) {
				sprite[i].a_3 *= -1;
				i++;
			}
		}
		// Indexes up to 25 are read, so smokeFrames must hold at least 26 frames; createBee loads
		// them before calling this.
		Wheel spinner = new Wheel(0, 18, game.scale);
		spinner.loop = true;
		spinner.frameDuration = 100;
		// The sequence plays forward and back so the loop has no jump: 12 frames at frameDuration
		// 100 make one cycle of 1200.
		if (!mirror) {
			spinner.addSpinFrame(WorldImageCache.smokeFrames[0]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[1]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[2]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[1]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[20]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[21]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[22]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[21]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[20]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[1]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[2]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[1]);
		} else {
			spinner.side = 1;
			spinner.addSpinFrame(WorldImageCache.smokeFrames[9]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[10]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[11]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[10]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[23]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[24]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[25]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[24]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[23]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[10]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[11]);
			spinner.addSpinFrame(WorldImageCache.smokeFrames[10]);
		}
		
		a.a.d.a_2 wingBody = game.hook.createStaticPolygon(x, y, sprite, spinner, 1);
		wingBody.m().a(true);
		// Two more polygons complete the concave wing shape
		a.a.c.n[] mainPoly = {
				new a.a.c.n(23.0f, -38.0f),
				new a.a.c.n(74.0f, -65.0f),
				new a.a.c.n(120.0f, 12.0f),
				new a.a.c.n(40.0f, 53.0f)};
		if (mirror) {
			int i=0;
			while (i<mainPoly.length) {
				mainPoly[i].a_3 *= -1;
				i++;
			}
		}
		game.hook.attachPolygon(wingBody, mainPoly, 1).a(true);
		a.a.c.n[] secPoly = {
				new a.a.c.n(-67.0f, -77.0f),
				new a.a.c.n(15.0f, -41.0f),
				new a.a.c.n(32.0f, 56.0f),
				new a.a.c.n(-6.0f, 75.0f),
				new a.a.c.n(-45.0f, 60.0f),
				new a.a.c.n(-105.0f, -52.0f)};
		if (mirror) {
			int i=0;
			while (i<secPoly.length) {
				secPoly[i].a_3 *= -1;
				i++;
			}
		}
		game.hook.attachPolygon(wingBody, secPoly, 1).a(true);

		
		return wingBody;
	}
	
	/**
	 * Configures the pivot element
	 */
	public void createPivot() {
		AnimatedEntity pivotEntity = new AnimatedEntity(0, 2);
		pivotEntity.addFrame(WorldImageCache.currentImage);
		
		// The pivot sits at (360, 450); the edge and weight code subtracts these same numbers, so
		// a move here must be matched there.
		pivotBody = game.hook.createCircle(360, 450, 100, true, pivotEntity, 1.0f);
		pivotBody.m().a(true);
		pivotBody.a(a.a.d.c.KINEMATIC);
	}
	

	/**
	 * Creates the ball used to receive the hero
	 */
	public void createBall(final float x, final float y) {
		AnimatedEntity ballEntity = null;
		ballEntity = new AnimatedEntity(0, 3);

		ball = game.hook.createCircle(x, y, 18, true, ballEntity, 1.0f);
		ball.m().a(0.7f);
		a.a.b.b.b cs = new a.a.b.b.b();
		// A second, larger circle (35 against 18) is added to the same ball body with density 1.
		cs.a(35.0f / game.scale);
		a.a.d.g cFixture = new a.a.d.g();
		cFixture.a = cs;
		cFixture.e = 1;
		cFixture.c = 0.9f;
		ball.a(cFixture).a(true);
		
		// The ball shares the smallWheels list with small wheels and the enemy.
		smallWheels.add(ball);
	}
	


	/**
	 * Creates a IceCube element with weight
	 */
	public void createIceCube(final float x, final float y, final float offsetAngle) {
		// Frames are loaded on first use and reused by later cubes.
		if (WorldImageCache.flameFrames == null) {
			WorldImageCache.flameFrames = WorldImageCache.loadFrames(game.game, 12, R.drawable.icecube01, 1.0f);
		}
		AnimatedEntity flameEntity = new AnimatedEntity(0, 11);
		flameEntity.addFrame(WorldImageCache.flameFrames[0]);

		a.a.d.a_2 cube = game.hook.createBox(x, y, 22, 84, true, flameEntity, 1.0f);
		// offsetAngle is in degrees; 90 becomes about 1.5708 radians.
		cube.a(cube.b(), (float)(offsetAngle/180*Math.PI));
		cube.m().a(true);

		final y rjd = new y();
		rjd.a(cube, pivotBody, cube.d());
		game.world.a(rjd);

		// Weight polygon attached to the pivot
		final float angle = (float)(offsetAngle/180*Math.PI);
		// Four points on a circle of radius 42 around the cube, turned by offsetAngle.
		final a.a.c.n[] vs = {new a.a.c.n((float)Math.cos(angle + 4.461061568097506)*42,(float)Math.sin(angle + 4.461061568097506)*42),
					   new a.a.c.n((float)Math.cos(angle + 4.9637163926718735)*42,(float)Math.sin(angle + 4.9637163926718735)*42),
					   new a.a.c.n((float)Math.cos(angle + 1.319468914507713)*42,(float)Math.sin(angle + 1.319468914507713)*42),
								  new a.a.c.n((float)Math.cos(angle + 1.82212373908208)*42,(float)Math.sin(angle + 1.82212373908208)*42)};
		// Shifts points to level coordinates, then makes them relative to the pivot at (360, 450)
		// and scales; (420, 510) with game.scale 30 becomes (2, 2).
		int i=0;
		while (i<vs.length) {
			vs[i].a_3 += x;
			vs[i].b += y;
			vs[i].a_3 -= 360;
			vs[i].b -= 450;
			vs[i].a_3 /= game.scale;
			vs[i].b /= game.scale;
			i++;
		}
		final a.a.b.b.e pentShape = new a.a.b.b.e();
		pentShape.a(vs, vs.length);
		final a.a.d.g pentFixture = new a.a.d.g();
		pentFixture.a = pentShape;
		pentFixture.e = 0.1f;
		pentFixture.c = 0.3f;
		// The fixture is added to pivotBody, not to the cube, and what pivotBody.a returns is kept
		// in hitInfo.
		flameEntity.hitInfo = pivotBody.a(pentFixture);
	}

	/**
	 * Creates a HUGE STONE element
	 */
	public void createHugeStone(final float x, final float y, final float ax, final float ay, final float motorSpeed) {
		a.a.c.n[] vs = new a.a.c.n[4];
		if (WorldImageCache.haloImage == null) {
			WorldImageCache.haloImage = game.game.getImageLoader().loadImage(R.drawable.hugestone, true);
		}
		AnimatedEntity stoneEntity = new AnimatedEntity(0, 13);
		stoneEntity.addFrame(WorldImageCache.haloImage);

		vs[0] = new a.a.c.n(-106, -52);
		vs[1] = new a.a.c.n(104, -52);
		vs[2] = new a.a.c.n(104, 52);
		vs[3] = new a.a.c.n(-108, 52);
		a.a.d.a_2 dogHouse = game.hook.createPolygon(x, y, vs, true, stoneEntity, 0.4f);
		
		final a.a.c.n axis = new a.a.c.n(1,0);
		final a.a.d.b.q  revJointDef = new a.a.d.b.q();
		revJointDef.a(dogHouse, pivotBody, dogHouse.d(), axis);
		// Anchor offsets are given in level units and scaled like all positions.
		revJointDef.k = ax / game.scale;
		revJointDef.l_2= ay / game.scale;
		revJointDef.e = true;
		revJointDef.n = 6000;
		revJointDef.o = motorSpeed;
		revJointDef.m = true;
		// The joint created by game.world.a is kept in the entity's image field.
		stoneEntity.image = game.world.a(revJointDef);
		
		game.movingBodies.add(dogHouse);
	}
	/**
	 * Creates a THORN element
	 */
	public void createThorn(final float x, final float y, final float ax, final float ay, final float motorSpeed, final int orientation) {
		// Three triangles, one per row, each added as its own fixture of one body.
		final a.a.c.n[][] vs = new a.a.c.n[3][3];
		if (WorldImageCache.sparkFrames == null) {
			WorldImageCache.sparkFrames = WorldImageCache.loadFrames(game.game, 3, R.drawable.bigthorn01, 1.0f);
		}
		AnimatedEntity thornEntity = new AnimatedEntity(0, 14);
		// orientation must be 0, 1 or 2: no other case fills vs or axis, and createPolygon would
		// then dereference null vertices.
		thornEntity.addFrame(WorldImageCache.sparkFrames[orientation]);
		a.a.c.n axis = null;
		switch (orientation) {
		case 0:
			axis = new a.a.c.n(0,1);
			vs[0][0] = new a.a.c.n(-64, -62);
			vs[0][1] = new a.a.c.n(-46, 65);
			vs[0][2] = new a.a.c.n(-87, 65);
			
			for(int i=1;i<vs.length;i++) {
				// New vertex objects per row; sharing row 0's objects would scale them twice,
				// since each row is scaled in place when added. Row i is shifted by 68*i, so the
				// first vertex runs -64, 4, 72.
				vs[i][0] = new a.a.c.n(vs[0][0].a_3+(i*68), vs[0][0].b);
				vs[i][1] = new a.a.c.n(vs[0][1].a_3+(i*68), vs[0][1].b);
				vs[i][2] = new a.a.c.n(vs[0][2].a_3+(i*68), vs[0][2].b);
			}
			break;
		case 1:
			axis = new a.a.c.n(1,0);
			vs[0][0] = new a.a.c.n(62, -64);
			vs[0][1] = new a.a.c.n(-65, -46);
			vs[0][2] = new a.a.c.n(-65, -87);
			for(int i=1;i<vs.length;i++) {
				vs[i][0] = new a.a.c.n(vs[0][0].a_3, vs[0][0].b+(i*68));
				vs[i][1] = new a.a.c.n(vs[0][1].a_3, vs[0][1].b+(i*68));
				vs[i][2] = new a.a.c.n(vs[0][2].a_3, vs[0][2].b+(i*68));
			}
			break;
		case 2:
			axis = new a.a.c.n(0,1);
			vs[0][0] = new a.a.c.n(-72, 62);
			vs[0][1] = new a.a.c.n(-90, -65);
			vs[0][2] = new a.a.c.n(-49, -65);
			
			for(int i=1;i<vs.length;i++) {
				vs[i][0] = new a.a.c.n(vs[0][0].a_3+(i*68), vs[0][0].b);
				vs[i][1] = new a.a.c.n(vs[0][1].a_3+(i*68), vs[0][1].b);
				vs[i][2] = new a.a.c.n(vs[0][2].a_3+(i*68), vs[0][2].b);
			}
			break;
		}
		a.a.d.a_2 thornBody = game.hook.createPolygon(x, y, vs[0], true, thornEntity, 0.1f);
		thornBody.m().a(true);
		game.hook.attachPolygon(thornBody, vs[1], 0.1f).a(true);
		
		game.hook.attachPolygon(thornBody, vs[2], 0.1f).a(true);

		final a.a.d.b.q  revJointDef = new a.a.d.b.q();
		revJointDef.a(thornBody, pivotBody, thornBody.d(), axis);
		revJointDef.k = ax / game.scale;
		revJointDef.l_2= ay / game.scale;
		revJointDef.e = true;
		revJointDef.n = 700;
		revJointDef.o = motorSpeed;
		revJointDef.m = true;
		thornEntity.image = game.world.a(revJointDef);
		
		game.movingBodies.add(thornBody);
	}
	/**
	 * Creates one saw element
	 * @param motorSpeed Its sign sets the side of the saw entity
	 */
	public void createSaw (final float x, final float y, final float ax, final float ay, final float motorSpeed, final a.a.c.n orientation, final boolean jointMotor, final ArrayList gang) {
		if (WorldImageCache.flashImage == null) {
			WorldImageCache.flashImage = game.game.getImageLoader().loadImage(R.drawable.saw, true);
		}
		AnimatedEntity sawEntity = new AnimatedEntity(0, 15);
		sawEntity.active = jointMotor;
		// A motorSpeed of zero gives side -1.
		if (motorSpeed > 0) {
			sawEntity.side = 1;
		} else {
			sawEntity.side = -1;
		}
		
		a.a.d.a_2 sawBody = game.hook.createCircle(x, y, 26, true, sawEntity, 1);
		sawBody.m().a(true);
		
		// Each saw adds itself to the shared gang list, so all saws given the same list reference
		// one another; with null, sprites stays as the entity built it.
		if (gang != null) {
			sawEntity.sprites = gang;
			sawEntity.sprites.add(sawBody);
		}
		
		final a.a.d.b.q  rjd = new a.a.d.b.q();
		rjd.a(sawBody, pivotBody, sawBody.d(), orientation);
		rjd.k = ax / game.scale;
		rjd.l_2 = ay / game.scale;
		rjd.e = true;
		rjd.n = 4000;
		// With jointMotor false the speed is reversed and the entity is made inactive above.
		rjd.o = jointMotor ? motorSpeed: -motorSpeed;
		rjd.m = true;
		sawEntity.image = game.world.a(rjd);
		
		game.movingBodies.add(sawBody);
	}
	/**
	 * Creates the BIG STONE element
	 */
	public void createBigStone(final float x, final float y, float ax, float ay, final a.a.c.n orientation) {
		a.a.c.n[] vs = new a.a.c.n[4];
		if (WorldImageCache.dustImage == null) {
			WorldImageCache.dustImage = game.game.getImageLoader().loadImage(R.drawable.bigstone, true);
		}
		AnimatedEntity stoneEntity = new AnimatedEntity(0, 16);
		stoneEntity.addFrame(WorldImageCache.dustImage);

		vs[0] = new a.a.c.n(-52, -55);
		vs[1] = new a.a.c.n(50, -55);
		vs[2] = new a.a.c.n(52, 55);
		vs[3] = new a.a.c.n(-50, 55);
		a.a.d.a_2 stoneBody = game.hook.createPolygon(x, y, vs, true, stoneEntity, 1.0f);

		// Unlike the other stones and saws, this joint sets no n, o or m, and the body is not
		// added to movingBodies.
		final a.a.d.b.q  rjd = new a.a.d.b.q();
		rjd.a(stoneBody, pivotBody, stoneBody.d(), orientation);
		rjd.k = ax / game.scale;
		rjd.l_2 = ay / game.scale;
		rjd.e = true;
		stoneEntity.image = game.world.a(rjd);
	}

	/**
	 * Creates the flapper box jointed to the pivot
	 * @param mirrored If true the image is added as a mirrored frame
	 */
	public void createFlapper(final float x, final float y, final float offsetAngle, boolean mirrored) {
		AnimatedEntity flapperEntity = new AnimatedEntity(0, 4);
		if (mirrored) {
			// flapperImage is not loaded here and must be set before this call.
			flapperEntity.addMirroredFrame(WorldImageCache.flapperImage);
		} else {
			flapperEntity.addFrame(WorldImageCache.flapperImage);
		}
		// Each call replaces the flapper field; only the last flapper stays reachable through it.
		flapper = game.hook.createBox(x, y, 16, 33, true, flapperEntity, 0.5f);
		flapper.a(flapper.b(), (float)(offsetAngle/180*Math.PI));
		flapper.m().a(true);

		final y rjd = new y();
		rjd.a(flapper, pivotBody, flapper.d());
		game.world.a(rjd);
	}

	/**
	 * Creates a bee from two mirrored wings that know each other
	 * @param firstWingInactive If true the first wing is made inactive, else the mirrored one
	 */
	public void createBee(final float x, final float y, boolean firstWingInactive) {
		float frameScale;
		// Smaller frames on small screens; drawScale below brings them back to size.
		if (ScreenSettings.screenSize < 21.0f) {
			frameScale = 0.6f;
		} else {
			frameScale = 1.0f;
		}
		// Frames are cached at the scale of the first call; later bees reuse them whatever the
		// screen size.
		if (WorldImageCache.smokeFrames == null) {
			WorldImageCache.smokeFrames = WorldImageCache.loadFrames(game.game, 26, R.drawable.bee01, frameScale);
		}
		a.a.d.a_2 wing = createWing(x, y, false);
		// Both wings share the same position.
		a.a.d.a_2 mirroredWing = createWing(x, y, true);
		AnimatedEntity wingEntity = (AnimatedEntity) wing.p();
		// Each wing's sprites list holds its partner first, then itself.
		wingEntity.sprites.add(mirroredWing);
		wingEntity.sprites.add(wing);
		// With frameScale 0.6 this gives about 1.667, undoing the reduced frame size.
		wingEntity.drawScale = 1.0f / frameScale;
		AnimatedEntity otherEntity = (AnimatedEntity) mirroredWing.p();
		otherEntity.sprites.add(wing);
		otherEntity.sprites.add(mirroredWing);
		otherEntity.drawScale = 1.0f / frameScale;
		// By default the mirrored wing is disabled; the flag moves that to the first wing, so
		// exactly one wing ends up disabled.
		if (firstWingInactive) {
			otherEntity = (AnimatedEntity) wing.p();
		}
		otherEntity.enabled = false;
		otherEntity.active = false;
		game.movingBodies.add(wing);
		game.movingBodies.add(mirroredWing);
	}

	/**
	 * Attaches an edge chain to the pivot
	 * @param vs Positions in level coordinates, overwritten in place
	 */
	public void attachEdgeToPivot(a.a.c.n[] vs) {
		// The caller's array is changed in place and must not be reused. Example: (420, 510) with
		// game.scale 30 becomes (2, 2) relative to the pivot.
		int i=0;
		while (i<vs.length) {
			vs[i].a_3 -= 360;
			vs[i].b -= 450;
			vs[i].a_3 /= game.scale;
			vs[i].b /= game.scale;
			i++;
		}
		final a.a.b.b.e cs = new a.a.b.b.e();
		cs.a(vs, vs.length);
		final a.a.d.g pentFixture = new a.a.d.g();
		pentFixture.a = cs;
		pentFixture.e = 0.1f;
		pentFixture.c = 0.3f;
		
		pivotBody.a(pentFixture);		
	}

	/**
	 * Attaches an edge chain to the pivot, tagged with one of the filter entities.
	 * @param vs Positions in level coordinates, overwritten in place
	 * @param alternate If true uses the alternate filter, else the normal one
	 */
	public void attachEdgeToPivotFiltered(a.a.c.n[] vs, boolean alternate) {
		int i=0;
		while (i<vs.length) {
			vs[i].a_3 -= 360;
			vs[i].b -= 450;
			vs[i].a_3 /= game.scale;
			vs[i].b /= game.scale;
			i++;
		}
		final a.a.b.b.e cs = new a.a.b.b.e();
		cs.a(vs, vs.length);
		final a.a.d.g pentFixture = new a.a.d.g();
		pentFixture.a = cs;
		pentFixture.e = 0.1f;
		pentFixture.c = 0.3f;
		
		pentFixture.b = alternate ? alternateFilter : normalFilter;
		
		pivotBody.a(pentFixture);
	}

	/**
	 * Creates a spinning coin over a pivot
	 */
	public void createCoin(float x, float y) {
		AnimatedEntity coinEntity = new AnimatedEntity(0, 19);
		// heroWalkFrames must be loaded elsewhere with at least four frames; frame 1 is shown
		// twice.
		coinEntity.addFrame(WorldImageCache.heroWalkFrames[0]);
		coinEntity.addFrame(WorldImageCache.heroWalkFrames[1]);
		coinEntity.addFrame(WorldImageCache.heroWalkFrames[2]);
		coinEntity.addFrame(WorldImageCache.heroWalkFrames[3]);
		coinEntity.addFrame(WorldImageCache.heroWalkFrames[1]);
		coinEntity.loop = true;
		coinEntity.frameDuration = 170;
		coinEntity.loops = false;

		a.a.d.a_2 coinBody = game.hook.createCircle(x, y, 10, true, coinEntity, 0.1f);
		coinBody.m().a(true);
		
		final y rjd = new y();
		rjd.a(coinBody, pivotBody, coinBody.d());
		game.world.a(rjd);		
	}
	
	/**
	 * Creates a stone wall made of two boxes, with a weight polygon on the pivot
	 */
	public void createStoneWall(float x, float y, float offsetAngle) {
		a.a.c.n[] vs = new a.a.c.n[4];
		if (WorldImageCache.explosionFrames == null) {
			WorldImageCache.explosionFrames = WorldImageCache.loadFrames(game.game, 13, R.drawable.stonecube01, 1.0f);
		}
		AnimatedEntity flameEntity = new AnimatedEntity(0, 12);
		flameEntity.addFrame(WorldImageCache.explosionFrames[0]);

		// The two boxes span -16..-2 and 2..16, leaving a gap of 4 around the body centre.
		vs[0] = new a.a.c.n(-16, -70);
		vs[1] = new a.a.c.n(-2, -70);
		vs[2] = new a.a.c.n(-2, 70);
		vs[3] = new a.a.c.n(-16, 70);
		a.a.d.a_2 cube = game.hook.createPolygon(x, y, vs, true, flameEntity, 1.0f);
		cube.m().a(true);

		
		// Second box, given directly in body coordinates
		vs[0] = new a.a.c.n(2.0f/game.scale, (-70)/game.scale);
		vs[1] = new a.a.c.n(16.0f/game.scale, (-70)/game.scale);
		vs[2] = new a.a.c.n(16.0f/game.scale, (70)/game.scale);
		vs[3] = new a.a.c.n(2.0f/game.scale, (70)/game.scale);
		// This fixture does not go through BodyFactory, so its vertices are divided by game.scale
		// here instead.
		final a.a.b.b.e mainPoly = new a.a.b.b.e();
		mainPoly.a(vs, vs.length);
		final a.a.d.g secFixture = new a.a.d.g();
		secFixture.a = mainPoly;
		secFixture.e = 1;
		secFixture.c = 0.3f;
		cube.a(secFixture).a(true);
		// Rotation is applied after both fixtures exist, so it turns the whole wall.
		cube.a(cube.b(), (float)(offsetAngle/180*Math.PI));

		final y rjd = new y();
		rjd.a(cube, pivotBody, cube.d());
		game.world.a(rjd);
		
		// Weight polygon attached to the pivot
		final float angle = (float)(offsetAngle/180*Math.PI);
		// Same layout as the ice cube weight, with radius 70 instead of 42.
		final a.a.c.n[] vs2 = {new a.a.c.n((float)Math.cos(angle + 4.461061568097506)*70,
										(float)Math.sin(angle + 4.461061568097506)*70),
							new a.a.c.n((float)Math.cos(angle + 4.9637163926718735)*70,
										(float)Math.sin(angle + 4.9637163926718735)*70),
							new a.a.c.n((float)Math.cos(angle + 1.319468914507713)*70,
										(float)Math.sin(angle + 1.319468914507713)*70),
							new a.a.c.n((float)Math.cos(angle + 1.82212373908208)*70,
										(float)Math.sin(angle + 1.82212373908208)*70)};
		int i=0;
		while (i<vs2.length) {
			vs2[i].a_3 += x;
			vs2[i].b += y;
			vs2[i].a_3 -= 360;
			vs2[i].b -= 450;
			vs2[i].a_3 /= game.scale;
			vs2[i].b /= game.scale;
			i++;
		}
		final a.a.b.b.e pentShape = new a.a.b.b.e();
		pentShape.a(vs2, vs2.length);
		final a.a.d.g pentFixture = new a.a.d.g();
		pentFixture.a = pentShape;
		pentFixture.e = 0.1f;
		pentFixture.c = 0.3f;
		flameEntity.hitInfo = pivotBody.a(pentFixture);
	}
	
	/**
	 * Creates a door jointed to the pivot
	 */
	public void createDoor(final float x, final float y, final float offsetAngle, boolean horizontal) {
		a.a.c.n[] vs = new a.a.c.n[4];
		if (WorldImageCache.glowImage == null) {
			WorldImageCache.glowImage = game.game.getImageLoader().loadImage(R.drawable.door, true);
		}
		AnimatedEntity doorEntity = new AnimatedEntity(0, 17);

		vs[0] = new a.a.c.n(-57, -40);
		vs[1] = new a.a.c.n(57, -40);
		vs[2] = new a.a.c.n(57, 10);
		vs[3] = new a.a.c.n(-57, 10);
		// Each call replaces the door field.
		door = game.hook.createPolygon(x, y, vs, true, doorEntity, 1.0f);
		door.a(door.b(), (float)(offsetAngle/180*Math.PI));

		final y rjd = new y();
		rjd.a(door, pivotBody, door.d());
		game.world.a(rjd);		
	}

	
	/**
	 * Creates the big wheel jointed to the pivot
	 */
	public void createBigWheel(final float x, final float y) {
		if (WorldImageCache.cursorImage == null) {
			WorldImageCache.cursorImage = game.game.getImageLoader().loadImage(R.drawable.bigwheel, true);
		}
		AnimatedEntity bigWheelEntity = new AnimatedEntity(0, 5);
		bigWheelEntity.addFrame(WorldImageCache.cursorImage);

		// Unlike the small wheel, this wheel is jointed to the pivot and not added to smallWheels.
		a.a.d.a_2 bigwheelBody = game.hook.createCircle(x, y, 74, true, bigWheelEntity, 0.1f);
		
		final y rjd = new y();
		rjd.a(bigwheelBody, pivotBody, bigwheelBody.d());
		game.world.a(rjd);		
	}
	

	/**
	 * Creates a small wheel
	 */
	public void createSmallWheel(float x, float y) {
		if (WorldImageCache.arrowImage == null) {
			WorldImageCache.arrowImage = game.game.getImageLoader().loadImage(R.drawable.smallwheel, true);
		}
		AnimatedEntity smallWheelEntity = new AnimatedEntity(0, 10);
		smallWheelEntity.addFrame(WorldImageCache.arrowImage);

		a.a.d.a_2 smallWheelBody = game.hook.createCircle(x, y, 32, true, smallWheelEntity, 0.1f);
		
		smallWheels.add(smallWheelBody);
	}
	
	/**
	 * Creates the enemy
	 */
	public void createEnemy(final float x, final float y) {
		if (WorldImageCache.trailFrames == null) {
			WorldImageCache.trailFrames = WorldImageCache.loadFrames(game.game, 10, R.drawable.enemy0101, 1.0f);
		}
		// Creating an enemy switches the trail on.
		game.trail.enabled = true;
		AnimatedEntity ballEntity = null;
		ballEntity = new AnimatedEntity(0, 8);
		a.a.d.a_2 enemyBody = game.hook.createCircle(x, y, 24, true, ballEntity, 0.1f);
		enemyBody.m().a(0.7f);
		
		smallWheels.add(enemyBody);
	}
}
