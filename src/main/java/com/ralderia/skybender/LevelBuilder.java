/*
 * Builds the pieces of a level in the physics world around one shared pivot body. createPivot must
 * run first, because almost every other method dereferences pivotBody: movable pieces are joined
 * to it with revolute or prismatic joints, and fixed geometry is added straight onto it as extra
 * fixtures. Bodies come from game.bodyFactory, which divides level units by game.scale. Pivot
 * fixtures are built here by hand, so their level coordinates are shifted by the pivot position
 * (360, 450) before scaling. Images are loaded into WorldImageCache static fields only while they
 * are null. Sliding and winged bodies are registered in game.movingBodies, and loose round bodies
 * are collected in smallWheels.
 */
package com.ralderia.skybender;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.joints.PrismaticJointDef;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

import java.util.ArrayList;

public class LevelBuilder {
	
	private GameEngine game;
	/**
	 * Anchor body created by createPivot at level position (360, 450). The same two numbers are
	 * subtracted throughout this class, so moving the pivot means changing every one of them.
	 */
	public Body pivotBody = null;
	/**
	 * Set by createBall. Each call replaces it, although every ball is still appended to
	 * smallWheels.
	 */
	public Body ball = null;
	public Body flapper = null;
	public Body door = null;
	public RevoluteJoint sawJoint = null;
	public RevoluteJoint doorJoint = null;
	/**
	 * Raw list that receives the ball, every small wheel and every enemy body, in the order they
	 * are created.
	 */
	public ArrayList smallWheels = new ArrayList();
	//filters
	public AnimatedEntity normalFilter = null;
	/**
	 * These two entities are only ever used as fixture user data in attachEdgeToPivotFiltered, so
	 * one instance is shared by every fixture tagged with it.
	 */
	public AnimatedEntity alternateFilter = null;


	public LevelBuilder(GameEngine g) {
		this.game = g;
		normalFilter = new AnimatedEntity(0, 6);
		alternateFilter = new AnimatedEntity(0, 7);
	}

	/**
	 * Creates one wing body made of three polygons.
	 * @param mirror If true mirrors the x coordinates of the wing shape
	 */
	private Body createWing(final float x, final float y, boolean mirror) {
		Vec2[] sprite = {
				new Vec2(40, 55),
				new Vec2(118, 15),
				new Vec2(61, 97),
				new Vec2(8, 79)};
		// Mirroring negates only x, which flips the shape about the body's vertical axis. For
		// example, (118, 15) becomes (-118, 15).
		if (mirror) {
			int i=0;
			while (i<sprite.length) {
				sprite[i].x *= -1;
				i++;
			}
		}
		Wheel spinner = new Wheel(0, 18, game.scale);
		spinner.loop = true;
		spinner.frameDuration = 100;
		// The unmirrored wing cycles frames 0,1,2,1,20,21,22,21,20,1,2,1 and the mirrored one
		// cycles 9,10,11,10,23,24,25,24,23,10,11,10. Index 25 is the highest used, which is why
		// createBee loads 26 frames before calling this method.
		if (!mirror) {
			spinner.addAltFrame(WorldImageCache.smokeFrames[0]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[1]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[2]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[1]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[20]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[21]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[22]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[21]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[20]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[1]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[2]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[1]);
		} else {
			spinner.side = 1;
			spinner.addAltFrame(WorldImageCache.smokeFrames[9]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[10]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[11]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[10]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[23]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[24]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[25]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[24]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[23]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[10]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[11]);
			spinner.addAltFrame(WorldImageCache.smokeFrames[10]);
		}
		
		// createStaticPolygon makes a kinematic body and divides sprite by game.scale in place, so
		// sprite must not be reused afterwards.
		Body wingBody = game.bodyFactory.createStaticPolygon(x, y, sprite, spinner, 1);
		// This runs before any fixture is attached, while the body still has exactly one fixture,
		// so the sensor flag lands on the sprite polygon.
		wingBody.getFixtureList().setSensor(true);
		// Two more polygons complete the concave wing shape
		Vec2[] mainPoly = {
				new Vec2(23.0f, -38.0f),
				new Vec2(74.0f, -65.0f),
				new Vec2(120.0f, 12.0f),
				new Vec2(40.0f, 53.0f)};
		if (mirror) {
			int i=0;
			while (i<mainPoly.length) {
				mainPoly[i].x *= -1;
				i++;
			}
		}
		// Each attached polygon is mirrored the same way as the first one, so all three pieces
		// stay aligned. They are also set as sensors, so none of them produces contact responses.
		game.bodyFactory.attachPolygon(wingBody, mainPoly, 1).setSensor(true);
		Vec2[] secPoly = {
				new Vec2(-67.0f, -77.0f),
				new Vec2(15.0f, -41.0f),
				new Vec2(32.0f, 56.0f),
				new Vec2(-6.0f, 75.0f),
				new Vec2(-45.0f, 60.0f),
				new Vec2(-105.0f, -52.0f)};
		if (mirror) {
			int i=0;
			while (i<secPoly.length) {
				secPoly[i].x *= -1;
				i++;
			}
		}
		game.bodyFactory.attachPolygon(wingBody, secPoly, 1).setSensor(true);

		
		return wingBody;
	}
	
	/**
	 * Configures the pivot element
	 */
	public void createPivot() {
		// The pivot is created as a dynamic circle of radius 100 and only then switched to
		// kinematic. After that it moves only when its velocity is set and is not pushed by the
		// bodies jointed to it.
		AnimatedEntity pivotEntity = new AnimatedEntity(0, 2);
		pivotEntity.addPrimaryFrame(WorldImageCache.currentImage);
		
		pivotBody = game.bodyFactory.createCircle(360, 450, 100, true, pivotEntity, 1.0f);
		pivotBody.getFixtureList().setSensor(true);
		pivotBody.setType(BodyType.KINEMATIC);
	}
	

	/**
	 * Creates the ball used to receive the hero
	 */
	public void createBall(final float x, final float y) {
		AnimatedEntity ballEntity = null;
		ballEntity = new AnimatedEntity(0, 3);

		// The solid part has radius 18 and restitution 0.7, so it rebounds with 70% of its impact
		// speed.
		ball = game.bodyFactory.createCircle(x, y, 18, true, ballEntity, 1.0f);
		ball.getFixtureList().setRestitution(0.7f);
		// The outer sensor circle is built here rather than through BodyFactory, so its radius is
		// divided by game.scale by hand. With a scale of 30, 35 becomes about 1.17.
		CircleShape cs = new CircleShape();
		cs.setRadius(35.0f / game.scale);
		FixtureDef cFixture = new FixtureDef();
		cFixture.shape = cs;
		cFixture.density = 1;
		cFixture.friction = 0.9f;
		ball.createFixture(cFixture).setSensor(true);
		
		smallWheels.add(ball);
	}
	


	/**
	 * Creates a IceCube element with weight
	 */
	public void createIceCube(final float x, final float y, final float offsetAngle) {
		if (WorldImageCache.flameFrames == null) {
			WorldImageCache.flameFrames = WorldImageCache.loadFrames(game.game, 12, R.drawable.icecube01, 1.0f);
		}
		AnimatedEntity flameEntity = new AnimatedEntity(0, 11);
		flameEntity.addPrimaryFrame(WorldImageCache.flameFrames[0]);

		Body cube = game.bodyFactory.createBox(x, y, 22, 84, true, flameEntity, 1.0f);
		// The factory always creates the box at angle 0, so the rotation is applied afterwards,
		// converting degrees to radians. For example, 90 becomes π/2 ≈ 1.571.
		cube.setTransform(cube.getPosition(), (float)(offsetAngle/180*Math.PI));
		cube.getFixtureList().setSensor(true);

		final RevoluteJointDef rjd = new RevoluteJointDef();
		// The joint is anchored at the cube's own center, so the cube can turn about that point
		// while staying pinned to the pivot.
		rjd.initialize(cube, pivotBody, cube.getWorldCenter());
		game.world.createJoint(rjd);

		// Weight polygon attached to the pivot
		final float angle = (float)(offsetAngle/180*Math.PI);
		// Four points on a circle of radius 42 level units around the cube, with offsetAngle added
		// to each angle so the weight turns along with the cube.
		final Vec2[] vs = {new Vec2((float)Math.cos(angle + 4.461061568097506)*42,(float)Math.sin(angle + 4.461061568097506)*42),
					   new Vec2((float)Math.cos(angle + 4.9637163926718735)*42,(float)Math.sin(angle + 4.9637163926718735)*42),
					   new Vec2((float)Math.cos(angle + 1.319468914507713)*42,(float)Math.sin(angle + 1.319468914507713)*42),
								  new Vec2((float)Math.cos(angle + 1.82212373908208)*42,(float)Math.sin(angle + 1.82212373908208)*42)};
		// Each point is moved to level coordinates, then made relative to the pivot origin, then
		// scaled. For example, (0, -42) for a cube at (400, 300) becomes (400, 258), then (40,
		// -192), then (1.33, -6.4) with a scale of 30.
		int i=0;
		while (i<vs.length) {
			vs[i].x += x;
			vs[i].y += y;
			vs[i].x -= 360;
			vs[i].y -= 450;
			vs[i].x /= game.scale;
			vs[i].y /= game.scale;
			i++;
		}
		final PolygonShape pentShape = new PolygonShape();
		pentShape.set(vs, vs.length);
		final FixtureDef pentFixture = new FixtureDef();
		pentFixture.shape = pentShape;
		pentFixture.density = 0.1f;
		pentFixture.friction = 0.3f;
		// The fixture is added to pivotBody, not to the cube, and what pivotBody.createFixture returns is kept
		// in hitInfo.
		flameEntity.hitInfo = pivotBody.createFixture(pentFixture);
	}

	/**
	 * Creates a HUGE STONE element
	 */
	public void createHugeStone(final float x, final float y, final float ax, final float ay, final float motorSpeed) {
		Vec2[] vs = new Vec2[4];
		if (WorldImageCache.haloImage == null) {
			WorldImageCache.haloImage = game.game.getEngine().loadPicture(R.drawable.hugestone, true);
		}
		AnimatedEntity stoneEntity = new AnimatedEntity(0, 13);
		stoneEntity.addPrimaryFrame(WorldImageCache.haloImage);

		vs[0] = new Vec2(-106, -52);
		vs[1] = new Vec2(104, -52);
		vs[2] = new Vec2(104, 52);
		vs[3] = new Vec2(-108, 52);
		Body stoneBody = game.bodyFactory.createPolygon(x, y, vs, true, stoneEntity, 0.4f);
		
		// Horizontal axis, so the stone can slide only along x relative to the pivot.
		final Vec2 axis = new Vec2(1,0);
		final PrismaticJointDef  revJointDef = new PrismaticJointDef();
		revJointDef.initialize(stoneBody, pivotBody, stoneBody.getWorldCenter(), axis);
		// ax and ay give the lower and upper slide offsets in level units. For example, -60 and 60
		// with a scale of 30 give -2 and 2.
		revJointDef.lowerTranslation = ax / game.scale;
		revJointDef.upperTranslation= ay / game.scale;
		// collideConnected lets the stone touch fixtures on the pivot body, which joined bodies
		// would otherwise skip.
		revJointDef.collideConnected = true;
		revJointDef.maxMotorForce = 6000;
		revJointDef.motorSpeed = motorSpeed;
		revJointDef.enableMotor = true;
		// The joint created by game.world.createJoint is kept in the entity's joint field.
		stoneEntity.joint = game.world.createJoint(revJointDef);
		
		game.movingBodies.add(stoneBody);
	}
	/**
	 * Creates a THORN element
	 */
	public void createThorn(final float x, final float y, final float ax, final float ay, final float motorSpeed, final int orientation) {
		// Three triangles of three vertices each, built as separate convex fixtures on one body.
		final Vec2[][] vs = new Vec2[3][3];
		if (WorldImageCache.sparkFrames == null) {
			WorldImageCache.sparkFrames = WorldImageCache.loadFrames(game.game, 3, R.drawable.bigthorn01, 1.0f);
		}
		AnimatedEntity thornEntity = new AnimatedEntity(0, 14);
		// sparkFrames holds three frames, and the switch below covers only 0 to 2, so orientation
		// has to be 0, 1 or 2.
		thornEntity.addPrimaryFrame(WorldImageCache.sparkFrames[orientation]);
		Vec2 axis = null;
		switch (orientation) {
		case 0:
			axis = new Vec2(0,1);
			vs[0][0] = new Vec2(-64, -62);
			vs[0][1] = new Vec2(-46, 65);
			vs[0][2] = new Vec2(-87, 65);
			
			// The copies repeat the first triangle 68 level units apart along x. For example,
			// vs[1][0] is (4, -62) and vs[2][0] is (72, -62).
			for(int i=1;i<vs.length;i++) {
				vs[i][0] = new Vec2(vs[0][0].x+(i*68), vs[0][0].y);
				vs[i][1] = new Vec2(vs[0][1].x+(i*68), vs[0][1].y);
				vs[i][2] = new Vec2(vs[0][2].x+(i*68), vs[0][2].y);
			}
			break;
		case 1:
			// For orientation 1 the triangles are laid out along y instead, and the body slides
			// along x.
			axis = new Vec2(1,0);
			vs[0][0] = new Vec2(62, -64);
			vs[0][1] = new Vec2(-65, -46);
			vs[0][2] = new Vec2(-65, -87);
			for(int i=1;i<vs.length;i++) {
				vs[i][0] = new Vec2(vs[0][0].x, vs[0][0].y+(i*68));
				vs[i][1] = new Vec2(vs[0][1].x, vs[0][1].y+(i*68));
				vs[i][2] = new Vec2(vs[0][2].x, vs[0][2].y+(i*68));
			}
			break;
		case 2:
			axis = new Vec2(0,1);
			vs[0][0] = new Vec2(-72, 62);
			vs[0][1] = new Vec2(-90, -65);
			vs[0][2] = new Vec2(-49, -65);
			
			for(int i=1;i<vs.length;i++) {
				vs[i][0] = new Vec2(vs[0][0].x+(i*68), vs[0][0].y);
				vs[i][1] = new Vec2(vs[0][1].x+(i*68), vs[0][1].y);
				vs[i][2] = new Vec2(vs[0][2].x+(i*68), vs[0][2].y);
			}
			break;
		}
		// Each row is passed to the factory exactly once, so each row is divided by game.scale
		// once, in place.
		Body thornBody = game.bodyFactory.createPolygon(x, y, vs[0], true, thornEntity, 0.1f);
		thornBody.getFixtureList().setSensor(true);
		game.bodyFactory.attachPolygon(thornBody, vs[1], 0.1f).setSensor(true);
		
		game.bodyFactory.attachPolygon(thornBody, vs[2], 0.1f).setSensor(true);

		final PrismaticJointDef  revJointDef = new PrismaticJointDef();
		revJointDef.initialize(thornBody, pivotBody, thornBody.getWorldCenter(), axis);
		revJointDef.lowerTranslation = ax / game.scale;
		revJointDef.upperTranslation= ay / game.scale;
		revJointDef.collideConnected = true;
		revJointDef.maxMotorForce = 700;
		revJointDef.motorSpeed = motorSpeed;
		revJointDef.enableMotor = true;
		thornEntity.joint = game.world.createJoint(revJointDef);
		
		game.movingBodies.add(thornBody);
	}
	/**
	 * Creates one saw element
	 * @param motorSpeed Its sign sets the side of the saw entity
	 */
	public void createSaw (final float x, final float y, final float ax, final float ay, final float motorSpeed, final Vec2 orientation, final boolean jointMotor, final ArrayList gang) {
		if (WorldImageCache.flashImage == null) {
			WorldImageCache.flashImage = game.game.getEngine().loadPicture(R.drawable.saw, true);
		}
		AnimatedEntity sawEntity = new AnimatedEntity(0, 15);
		sawEntity.active = jointMotor;
		// A motorSpeed of exactly 0 falls into the else branch and gives side -1.
		if (motorSpeed > 0) {
			sawEntity.side = 1;
		} else {
			sawEntity.side = -1;
		}
		
		Body sawBody = game.bodyFactory.createCircle(x, y, 26, true, sawEntity, 1);
		sawBody.getFixtureList().setSensor(true);
		
		// Every saw built with the same gang list appends its body to that one list and points its
		// sprites at it. Each saw in a gang therefore sees the bodies of all saws added so far and
		// of any added later.
		if (gang != null) {
			sawEntity.sprites = gang;
			sawEntity.sprites.add(sawBody);
		}
		
		final PrismaticJointDef  rjd = new PrismaticJointDef();
		rjd.initialize(sawBody, pivotBody, sawBody.getWorldCenter(), orientation);
		rjd.lowerTranslation = ax / game.scale;
		rjd.upperTranslation = ay / game.scale;
		rjd.collideConnected = true;
		rjd.maxMotorForce = 4000;
		// When jointMotor is false the motor runs the opposite way while side keeps the sign of
		// the argument. For example, motorSpeed 2 with jointMotor false gives side 1 but a motor
		// speed of -2.
		rjd.motorSpeed = jointMotor ? motorSpeed: -motorSpeed;
		rjd.enableMotor = true;
		sawEntity.joint = game.world.createJoint(rjd);
		
		game.movingBodies.add(sawBody);
	}
	/**
	 * Creates the BIG STONE element
	 */
	public void createBigStone(final float x, final float y, float ax, float ay, final Vec2 orientation) {
		Vec2[] vs = new Vec2[4];
		if (WorldImageCache.dustImage == null) {
			WorldImageCache.dustImage = game.game.getEngine().loadPicture(R.drawable.bigstone, true);
		}
		AnimatedEntity stoneEntity = new AnimatedEntity(0, 16);
		stoneEntity.addPrimaryFrame(WorldImageCache.dustImage);

		vs[0] = new Vec2(-52, -55);
		vs[1] = new Vec2(50, -55);
		vs[2] = new Vec2(52, 55);
		vs[3] = new Vec2(-50, 55);
		Body stoneBody = game.bodyFactory.createPolygon(x, y, vs, true, stoneEntity, 1.0f);

		// Unlike the other stones and saws, this joint sets no maxMotorForce, motorSpeed or enableMotor, and the body is not
		// added to movingBodies.
		final PrismaticJointDef  rjd = new PrismaticJointDef();
		rjd.initialize(stoneBody, pivotBody, stoneBody.getWorldCenter(), orientation);
		rjd.lowerTranslation = ax / game.scale;
		rjd.upperTranslation = ay / game.scale;
		rjd.collideConnected = true;
		stoneEntity.joint = game.world.createJoint(rjd);
	}

	/**
	 * Creates the flapper box jointed to the pivot
	 * @param mirrored If true the image is added as a mirrored frame
	 */
	public void createFlapper(final float x, final float y, final float offsetAngle, boolean mirrored) {
		AnimatedEntity flapperEntity = new AnimatedEntity(0, 4);
		// Both branches use the same targetImage: the mirrored case stores it as an idle frame and
		// the normal case as a primary frame.
		if (mirrored) {
			// targetImage is not loaded here and must be set before this call.
			flapperEntity.addIdleFrame(WorldImageCache.targetImage);
		} else {
			flapperEntity.addPrimaryFrame(WorldImageCache.targetImage);
		}
		// A 16×33 box with density 0.5, rotated after creation in the same way as the ice cube.
		flapper = game.bodyFactory.createBox(x, y, 16, 33, true, flapperEntity, 0.5f);
		flapper.setTransform(flapper.getPosition(), (float)(offsetAngle/180*Math.PI));
		flapper.getFixtureList().setSensor(true);

		final RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.initialize(flapper, pivotBody, flapper.getWorldCenter());
		game.world.createJoint(rjd);
	}

	/**
	 * Creates a bee from two mirrored wings that know each other
	 * @param firstWingInactive If true the first wing is made inactive, else the mirrored one
	 */
	public void createBee(final float x, final float y, boolean firstWingInactive) {
		float frameScale;
		// Smaller frames with a heap under 21 MB; scale below brings them back to size.
		if (SaveData.heapSizeMB < 21.0f) {
			frameScale = 0.6f;
		} else {
			frameScale = 1.0f;
		}
		// Frames are loaded only on the first call, so that call's frameScale fixes the frame
		// size. Later calls still set the entity scale from the current heap check.
		if (WorldImageCache.smokeFrames == null) {
			WorldImageCache.smokeFrames = WorldImageCache.loadFrames(game.game, 26, R.drawable.bee01, frameScale);
		}
		// Both wings are placed at the same (x, y). They differ only in their mirrored geometry
		// and their frame sequences.
		Body wing = createWing(x, y, false);
		Body mirroredWing = createWing(x, y, true);
		AnimatedEntity wingEntity = (AnimatedEntity) wing.getUserData();
		// Each wing's sprites list holds the other wing first and then itself.
		wingEntity.sprites.add(mirroredWing);
		wingEntity.sprites.add(wing);
		// With frameScale 0.6 the entity scale is 1/0.6 ≈ 1.667, which restores the drawn size of
		// the shrunken frames.
		wingEntity.scale = 1.0f / frameScale;
		AnimatedEntity otherEntity = (AnimatedEntity) mirroredWing.getUserData();
		otherEntity.sprites.add(wing);
		otherEntity.sprites.add(mirroredWing);
		otherEntity.scale = 1.0f / frameScale;
		// otherEntity starts as the mirrored wing's entity. If firstWingInactive is true it is
		// swapped to the first wing's entity, so exactly one of the two wings is disabled.
		if (firstWingInactive) {
			otherEntity = (AnimatedEntity) wing.getUserData();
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
	public void attachEdgeToPivot(Vec2[] vs) {
		// Points are made relative to the pivot origin before scaling. For example, (400, 500)
		// becomes (40, 50), then (1.33, 1.67) with a scale of 30. The caller's array is left
		// holding these values.
		int i=0;
		while (i<vs.length) {
			vs[i].x -= 360;
			vs[i].y -= 450;
			vs[i].x /= game.scale;
			vs[i].y /= game.scale;
			i++;
		}
		final PolygonShape cs = new PolygonShape();
		cs.set(vs, vs.length);
		final FixtureDef pentFixture = new FixtureDef();
		pentFixture.shape = cs;
		pentFixture.density = 0.1f;
		pentFixture.friction = 0.3f;
		
		// The fixture has no user data, which is what separates it from fixtures added by
		// attachEdgeToPivotFiltered.
		pivotBody.createFixture(pentFixture);		
	}

	/**
	 * Attaches an edge chain to the pivot, tagged with one of the filter entities.
	 * @param vs Positions in level coordinates, overwritten in place
	 * @param alternate If true uses the alternate filter, else the normal one
	 */
	public void attachEdgeToPivotFiltered(Vec2[] vs, boolean alternate) {
		int i=0;
		while (i<vs.length) {
			vs[i].x -= 360;
			vs[i].y -= 450;
			vs[i].x /= game.scale;
			vs[i].y /= game.scale;
			i++;
		}
		final PolygonShape cs = new PolygonShape();
		cs.set(vs, vs.length);
		final FixtureDef pentFixture = new FixtureDef();
		pentFixture.shape = cs;
		pentFixture.density = 0.1f;
		pentFixture.friction = 0.3f;
		
		// The only difference from attachEdgeToPivot is this user-data tag, which picks one of the
		// two shared filter entities.
		pentFixture.userData = alternate ? alternateFilter : normalFilter;
		
		pivotBody.createFixture(pentFixture);
	}

	/**
	 * Creates a spinning coin over a pivot
	 */
	public void createCoin(float x, float y) {
		// heroWalkFrames is not loaded here, so it must hold at least four frames before this
		// call. The sequence plays frames 0, 1, 2, 3, 1.
		AnimatedEntity coinEntity = new AnimatedEntity(0, 19);
		coinEntity.addPrimaryFrame(WorldImageCache.heroWalkFrames[0]);
		coinEntity.addPrimaryFrame(WorldImageCache.heroWalkFrames[1]);
		coinEntity.addPrimaryFrame(WorldImageCache.heroWalkFrames[2]);
		coinEntity.addPrimaryFrame(WorldImageCache.heroWalkFrames[3]);
		coinEntity.addPrimaryFrame(WorldImageCache.heroWalkFrames[1]);
		coinEntity.loop = true;
		coinEntity.frameDuration = 170;
		coinEntity.loops = false;

		// A small sensor circle pinned to the pivot at its own center, so it can spin in place
		// without colliding.
		Body coinBody = game.bodyFactory.createCircle(x, y, 10, true, coinEntity, 0.1f);
		coinBody.getFixtureList().setSensor(true);
		
		final RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.initialize(coinBody, pivotBody, coinBody.getWorldCenter());
		game.world.createJoint(rjd);		
	}
	
	/**
	 * Creates a stone wall made of two boxes, with a weight polygon on the pivot
	 */
	public void createStoneWall(float x, float y, float offsetAngle) {
		Vec2[] vs = new Vec2[4];
		if (WorldImageCache.explosionFrames == null) {
			WorldImageCache.explosionFrames = WorldImageCache.loadFrames(game.game, 13, R.drawable.stonecube01, 1.0f);
		}
		AnimatedEntity flameEntity = new AnimatedEntity(0, 12);
		flameEntity.addPrimaryFrame(WorldImageCache.explosionFrames[0]);

		vs[0] = new Vec2(-16, -70);
		vs[1] = new Vec2(-2, -70);
		vs[2] = new Vec2(-2, 70);
		vs[3] = new Vec2(-16, 70);
		// The first box spans x from -16 to -2 and is scaled in place by the factory.
		Body cube = game.bodyFactory.createPolygon(x, y, vs, true, flameEntity, 1.0f);
		cube.getFixtureList().setSensor(true);

		
		// Second box, given directly in body coordinates
		vs[0] = new Vec2(2.0f/game.scale, (-70)/game.scale);
		vs[1] = new Vec2(16.0f/game.scale, (-70)/game.scale);
		vs[2] = new Vec2(16.0f/game.scale, (70)/game.scale);
		vs[3] = new Vec2(2.0f/game.scale, (70)/game.scale);
		// The second box spans x from 2 to 16, leaving a 4-unit gap between the two boxes. Its
		// vertices were divided by game.scale above because they go straight into PolygonShape
		// instead of through the factory.
		final PolygonShape mainPoly = new PolygonShape();
		mainPoly.set(vs, vs.length);
		final FixtureDef secFixture = new FixtureDef();
		secFixture.shape = mainPoly;
		secFixture.density = 1;
		secFixture.friction = 0.3f;
		cube.createFixture(secFixture).setSensor(true);
		// The rotation is applied after both fixtures exist, so the whole two-box wall turns
		// together.
		cube.setTransform(cube.getPosition(), (float)(offsetAngle/180*Math.PI));

		final RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.initialize(cube, pivotBody, cube.getWorldCenter());
		game.world.createJoint(rjd);
		
		// Weight polygon attached to the pivot
		final float angle = (float)(offsetAngle/180*Math.PI);
		// Same construction as the ice cube's weight, but with radius 70 to match the taller wall.
		final Vec2[] vs2 = {new Vec2((float)Math.cos(angle + 4.461061568097506)*70,
										(float)Math.sin(angle + 4.461061568097506)*70),
							new Vec2((float)Math.cos(angle + 4.9637163926718735)*70,
										(float)Math.sin(angle + 4.9637163926718735)*70),
							new Vec2((float)Math.cos(angle + 1.319468914507713)*70,
										(float)Math.sin(angle + 1.319468914507713)*70),
							new Vec2((float)Math.cos(angle + 1.82212373908208)*70,
										(float)Math.sin(angle + 1.82212373908208)*70)};
		int i=0;
		while (i<vs2.length) {
			vs2[i].x += x;
			vs2[i].y += y;
			vs2[i].x -= 360;
			vs2[i].y -= 450;
			vs2[i].x /= game.scale;
			vs2[i].y /= game.scale;
			i++;
		}
		final PolygonShape pentShape = new PolygonShape();
		pentShape.set(vs2, vs2.length);
		final FixtureDef pentFixture = new FixtureDef();
		pentFixture.shape = pentShape;
		pentFixture.density = 0.1f;
		pentFixture.friction = 0.3f;
		flameEntity.hitInfo = pivotBody.createFixture(pentFixture);
	}
	
	/**
	 * Creates a door jointed to the pivot
	 */
	public void createDoor(final float x, final float y, final float offsetAngle, boolean horizontal) {
		Vec2[] vs = new Vec2[4];
		if (WorldImageCache.glowImage == null) {
			WorldImageCache.glowImage = game.game.getEngine().loadPicture(R.drawable.door, true);
		}
		AnimatedEntity doorEntity = new AnimatedEntity(0, 17);

		vs[0] = new Vec2(-57, -40);
		vs[1] = new Vec2(57, -40);
		vs[2] = new Vec2(57, 10);
		vs[3] = new Vec2(-57, 10);
		// The rectangle runs from y = -40 to y = 10, so its centroid sits 15 level units above the
		// body origin. getWorldCenter below therefore puts the hinge at that centroid, not at (x,
		// y).
		door = game.bodyFactory.createPolygon(x, y, vs, true, doorEntity, 1.0f);
		door.setTransform(door.getPosition(), (float)(offsetAngle/180*Math.PI));

		final RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.initialize(door, pivotBody, door.getWorldCenter());
		game.world.createJoint(rjd);		
	}

	
	/**
	 * Creates the big wheel jointed to the pivot
	 */
	public void createBigWheel(final float x, final float y) {
		if (WorldImageCache.cursorImage == null) {
			WorldImageCache.cursorImage = game.game.getEngine().loadPicture(R.drawable.bigwheel, true);
		}
		AnimatedEntity bigWheelEntity = new AnimatedEntity(0, 5);
		bigWheelEntity.addPrimaryFrame(WorldImageCache.cursorImage);

		// Radius 74 with low density 0.1. The joint at its center lets it rotate about its own
		// middle while staying attached to the pivot.
		Body bigwheelBody = game.bodyFactory.createCircle(x, y, 74, true, bigWheelEntity, 0.1f);
		
		final RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.initialize(bigwheelBody, pivotBody, bigwheelBody.getWorldCenter());
		game.world.createJoint(rjd);		
	}
	

	/**
	 * Creates a small wheel
	 */
	public void createSmallWheel(float x, float y) {
		if (WorldImageCache.arrowImage == null) {
			WorldImageCache.arrowImage = game.game.getEngine().loadPicture(R.drawable.smallwheel, true);
		}
		AnimatedEntity smallWheelEntity = new AnimatedEntity(0, 10);
		smallWheelEntity.addPrimaryFrame(WorldImageCache.arrowImage);

		// The small wheel gets no joint, so it moves freely as a dynamic body and is tracked only
		// through smallWheels.
		Body smallWheelBody = game.bodyFactory.createCircle(x, y, 32, true, smallWheelEntity, 0.1f);
		
		smallWheels.add(smallWheelBody);
	}
	
	/**
	 * Creates the enemy
	 */
	public void createEnemy(final float x, final float y) {
		if (WorldImageCache.trailFrames == null) {
			WorldImageCache.trailFrames = WorldImageCache.loadFrames(game.game, 10, R.drawable.enemy0101, 1.0f);
		}
		// Creating an enemy sets levelManager.loading.
		game.levelManager.loading = true;
		AnimatedEntity ballEntity = null;
		ballEntity = new AnimatedEntity(0, 8);
		// Radius 24 with restitution 0.7, like the ball. It is tracked in the same smallWheels
		// list.
		Body enemyBody = game.bodyFactory.createCircle(x, y, 24, true, ballEntity, 0.1f);
		enemyBody.getFixtureList().setRestitution(0.7f);
		
		smallWheels.add(enemyBody);
	}
}
