/*
 * Runs the game on a JBox2D world. The engine owns the world, moves and draws every body, and
 * turns contact callbacks into deaths, kills, pickups and door changes, chosen by each entity's
 * height value. The caller must run reset() before anything else. After that, each frame runs
 * update(dt) and then render(screen, dt), while the contact listener calls onContactBegin and
 * onContactEnd during the physics steps. Contacts only queue work in hitFixtures and
 * pendingRemoval. Later updates settle that work outside the step. The phase, mode, modeTimer and
 * chainRate fields are shared across all of these and gate what each method does.
 */
package com.ralderia.skybender;

import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.callbacks.DebugDraw;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.joints.PrismaticJoint;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

import com.game.engine.DrawSurface;
import com.game.engine.GameContext;
import com.game.engine.Picture;
import com.game.engine.PolylineLayer;

import java.util.ArrayList;

/** Encapsula toda a lógica do jogo: física, input, renderização. */
public class GameEngine
{
    /**
     * Converts physics meters to screen pixels. The scale field starts from this value, and every
     * draw multiplies body positions by scale, so a body at x = 7.2 m is drawn at 360 px.
     */
    public static final float PIXELS_PER_METER = 50.0f;
    /**
     * Milliseconds each walking frame stays on screen before drawHero or drawAnimatedSprite moves
     * to the next entry of its frame sequence.
     */
    public static final float FRAME_MS = 130.0f;

    /**
     * Values held in phase. setState is also called with 3 and 4, which have no constant here.
     * update runs the physics steps only while phase is PHASE_PLAYING.
     */
    public static final int PHASE_PLAYING = 0;
    public static final int PHASE_TRANSITION = 1;
    private static final int PHASE_DEAD = 2;

    /**
     * Values held in mode, set through setMode. Every mode except normal has its own drain rate
     * and recharge rate for modeTimer.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SWORD = 1;
    public static final int MODE_FIRE = 2;
    public static final int MODE_ICE = 3;

    // Físicas
    public World world;
    public ContactListener contactListener;
    /**
     * Changed only through setState, which also restarts phaseTime at 0. phaseTime then counts the
     * milliseconds added by update, and the transition and death sequences time themselves against
     * it.
     */
    public int phase = PHASE_PLAYING;
    public float phaseTime = 0.0f;
    public float scale = PIXELS_PER_METER;
    /**
     * Milliseconds spent in PHASE_PLAYING since reset. render uses it to spin height-5 bodies.
     */
    public float elapsed = 0.0f;
    /**
     * Sway of the pivot body. updateSway raises it up to a cap of 4; update turns it into angular
     * velocity -swing * 2 after the second step and decays it toward 0.
     */
    public float swing = 0.0f;
    public float frameTimer = 0.0f;
    /**
     * The last horizontal velocity of the ball whose magnitude exceeded 0.3. Only its sign is
     * used: a negative value selects the left-facing frames.
     */
    public float heroFacing = 0.0f;
    public int heroFrameIndex = 0;

    /**
     * Eight-step frame sequences that walk out and back; HERO_LEFT, for example, plays
     * 2,1,0,1,2,3,4,3. Hero arrays index iconFrames and trail arrays index trailFrames. Cursors
     * wrap using the left array's length, so each right array must keep the same length.
     */
    public int[] HERO_LEFT = { 2, 1, 0, 1, 2, 3, 4, 3 };
    public int[] HERO_RIGHT = { 8, 9, 10, 9, 8, 7, 6, 7 };
    public int[] TRAIL_LEFT = { 0, 1, 2, 1, 0, 3, 4, 3 };
    public int[] TRAIL_RIGHT = { 5, 6, 7, 6, 5, 8, 9, 8 };
    public Vec2 GRAVITY = new Vec2(0.0f, -0.03f);

    public GameContext game;
    public PolylineLayer renderer;
    public LevelBuilder level;
    public BodyFactory bodyFactory;
    public LevelManager levelManager;
    public LevelEditor overlay;

    public int mode = MODE_NORMAL;
    /**
     * Power gauge, kept between 0 and a little above 100. onTap fires only when it is at 100 or
     * more.
     */
    public float modeTimer = 0.0f;
    /**
     * Per-millisecond change that update adds to modeTimer. A negative value means the mode's
     * power is running, and drawHero and the contact handlers all test for this as chainRate < 0.
     */
    public float chainRate = 0.0f;
    /**
     * Drain rate that onTap copies into chainRate.
     */
    public float baseChainRate = 0.0f;
    /**
     * Recharge rate that update switches chainRate to once modeTimer empties.
     */
    public float restRate = 0.0f;
    /**
     * Milliseconds since the last tap, capped near 60000. drawHero divides it by 60 to get its
     * effect frame counter.
     */
    public float levelTime = 0.0f;
    /**
     * Set by onTap. The next update then wakes the small wheels and runs attachHook once before
     * clearing it.
     */
    public boolean needsReset = false;
    /**
     * While this is non-null, update returns at once, so physics, timers and removals all stand
     * still.
     */
    public String pendingMessage = null;

    // Colisão / combate
    public ArrayList hitFixtures = new ArrayList();
    /**
     * Wrappers of killed height-8 entities. They keep animating on screen after their body is
     * destroyed, and renderFallingItems drops each one once it passes 1280 px.
     */
    public ArrayList fallingItems = new ArrayList();
    public ArrayList extraBodies = new ArrayList();

    // Ciclo de vida
    public ArrayList pendingRemoval = new ArrayList();
    public int levelReady = 25;

    // Estado de morte do herói
    public float sinkY = 0.0f;
    /**
     * Meters per millisecond added to sinkY while dead. Each update adds dt / 30000 to it, so a
     * death that starts at -0.01 rises briefly before it falls.
     */
    public float sinkSpeed = 0.0f;

    public int spawnX = 0;

    /**
     * Scratch vector reused by rotateAroundPivot, so the method allocates nothing per call.
     */
    private Vec2 tmpVec = new Vec2();

    /**
     * The world is not created here, and update and render both dereference it, so reset must run
     * first. The contact listener built below is attached to each new world in reset.
     */
    public GameEngine(GameContext gctx, boolean editorMode)
    {
        game = gctx;
        renderer = new PolylineLayer(gctx.getEngine(), scale);
        // Only shape outlines are requested from the debug renderer, and reset attaches the
        // renderer to the world only when overlay exists.
        renderer.setFlags(DebugDraw.e_shapeBit);
        bodyFactory = new BodyFactory(this);
        level = new LevelBuilder(this);
        levelManager = new LevelManager(this);

        // Only editor mode has an overlay. render draws it, and reset uses its presence to decide
        // whether debug shapes are wired in.
        if (editorMode)
            overlay = new LevelEditor(this);
        contactListener = new ContactRelay(this);
    }

    /** Avança para o próximo body da lista (wrapping). */
    private Body nextInList(ArrayList list, Body current)
    {
        // Compares entries by identity and returns the one after current, wrapping from last to
        // first: with [A, B, C] and C it gives A. When current is absent or the list is empty,
        // nothing matches and current comes back unchanged.
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i) == current)
            {
                if (i + 1 < list.size())
                    return (Body) list.get(i + 1);
                else
                    return (Body) list.get(0);
            }
        }
        return current;
    }

    /**
     * After a reversal, motion passes to the next body in wrapper.sprites. The current wrapper
     * goes inactive, the next one found by nextInList goes active, and that wrapper's own joint
     * takes the sign of its side. If body is not in the list, nextInList returns it, so the same
     * wrapper is reactivated.
     */
    private void bounceOffWall(Body body, AnimatedEntity wrapper, 
                               PrismaticJoint joint)
    {
        // The motor speed is negated when the translation is at or below the lower limit with a
        // negative speed, or at or above the upper limit with a positive one. If sprites is empty,
        // only the reversal happens.
        if (joint.getJointTranslation() <= joint.getLowerLimit() && joint.getMotorSpeed() < 0.0f)
        {
            joint.setMotorSpeed(joint.getMotorSpeed() * -1.0f);
            if (wrapper.sprites.size() == 0) return;
        }
        else if (joint.getJointTranslation() >= joint.getUpperLimit() && joint.getMotorSpeed() > 0.0f)
        {
            joint.setMotorSpeed(joint.getMotorSpeed() * -1.0f);
            if (wrapper.sprites.size() == 0) return;
        }
        else return;

        // Avança para próximo sprite
        wrapper.active = false;
        Body curBody = nextInList(wrapper.sprites, body);
        AnimatedEntity newWrapper = (AnimatedEntity) curBody.getUserData();
        newWrapper.active = true;
        joint = (PrismaticJoint) newWrapper.joint;
        // The magnitude comes from the new joint's own current speed. With side = -1 and a speed
        // of 2 or -2, the result is -2.
        joint.setMotorSpeed(newWrapper.side * Math.abs(joint.getMotorSpeed()));
    }

    /**
     * Only PHASE_DEAD has side effects. Every other value, including the 3 and 4 used elsewhere,
     * just stores the phase and restarts phaseTime. burst decides whether the kill sound plays.
     */
    private void setState(int newState, boolean burst)
    {
        phase = newState;
        phaseTime = 0.0f;

        switch (newState)
        {
            case PHASE_DEAD:
                // Stops the fire sound that onTap starts in fire mode, whatever mode is current.
                GameAssets.soundFireStart.stop();
                if (burst)
                    GameAssets.playSound(GameAssets.soundHeroKilled);
                // Sinking starts from the ball's current height.
                sinkY = level.ball.getPosition().y;
                // Gravity points toward +y, so y grows downward and a negative speed moves the
                // dead sprite up first. With dt 16, update adds about 0.00053 per call, so the
                // speed crosses zero after about 19 updates.
                sinkSpeed = -0.01f;
                break;
        }
    }

    /**
     * velocityX and velocityY receive the body's world position in meters, and spinSpeed receives
     * its angle. renderFallingItems then moves these values itself, so the drawing outlives the
     * body.
     */
    private void addFallingItem(Body body)
    {
        AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
        wrapper.velocityX = body.getPosition().x;
        wrapper.velocityY = body.getPosition().y;
        wrapper.spinSpeed = body.getAngle();
        fallingItems.add(wrapper);
    }

    /**
     * Here spareTimer holds the last horizontal velocity above 0.3 in magnitude, and a negative
     * value picks the left sequence. Inactive wrappers return before any timer changes. While
     * moving, the cursor advances every FRAME_MS and wraps at leftFrames.length.
     */
    private void drawAnimatedSprite(Body body, AnimatedEntity wrapper,
                                    Picture[] pictures, int[] leftFrames, 
                                    int[] rightFrames, DrawSurface screen, float dt)
    {
        Vec2 vel = body.getLinearVelocity();
        if (!wrapper.active) return;

        int frameIdx;
        if (Math.abs(vel.x) < 0.3f)
        {
            // A body that is nearly still shows the first frame of its facing, and its cursor does
            // not advance.
            frameIdx = (wrapper.spareTimer < 0) ? leftFrames[0] : rightFrames[0];
        }
        else
        {
            wrapper.frameTime -= dt;
            if (wrapper.frameTime < 0.0f)
            {
                wrapper.frameCursor++;
                if (wrapper.frameCursor >= leftFrames.length)
                    wrapper.frameCursor = 0;
                wrapper.frameTime = FRAME_MS;
            }
            frameIdx = (wrapper.spareTimer < 0) ?
                        leftFrames[wrapper.frameCursor] :
                        rightFrames[wrapper.frameCursor];
        }
        if (Math.abs(vel.x) > 0.3f)
            wrapper.spareTimer = vel.x;

        // Each sequence entry indexes pictures, and the picture is centered on the body's pixel
        // position.
        Picture sprite = pictures[frameIdx];
        screen.drawPicture(sprite,
            body.getPosition().x * scale - sprite.getWidth() / 2,
            body.getPosition().y * scale - sprite.getHeight() / 2);
    }

    /**
     * Queues a body once in pendingRemoval for removeFinished to destroy. With regenerate set, the
     * wrapper is marked finished so the next update destroys it. Other bodies stay queued until
     * something else sets finished. Box2D locks the world during step and contact callbacks, so
     * destruction waits for update.
     */
    private void markForRemoval(Body body, boolean regenerate)
    {
        if (regenerate)
        {
            AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
            if (wrapper != null)
                wrapper.finished = true;
        }
        if (pendingRemoval.indexOf(body) < 0)
            pendingRemoval.add(body);
    }

    /**
     * heroFixture is the fixture of the entity that is not height 3 (see onContactBegin). If the
     * matching mode's power is running (chainRate < 0), that entity is finished at once. Otherwise
     * the fixture is parked in hitFixtures, where attachHook finishes it on the next tap and
     * onContactEnd drops it when the overlap ends. Heights 8, 12 and 18 need sword; 11 needs fire.
     */
    private void handleHeroContact(Fixture heroFixture, AnimatedEntity otherWrapper)
    {
        switch (otherWrapper.height)
        {
            case 8:
                if (mode == MODE_SWORD)
                {
                    if (chainRate < 0.0f)
                        finishBody(heroFixture);
                    else
                        addHitFixture(heroFixture);
                }
                break;

            case 11:
                if (mode == MODE_FIRE)
                {
                    if (chainRate < 0.0f)
                    {
                        finishBody(heroFixture);
                        // For heights 11 and 12, the entity's hitInfo fixture also becomes a
                        // sensor, so it stops producing a solid collision response.
                        if (otherWrapper.hitInfo != null)
                            otherWrapper.hitInfo.setSensor(true);
                    }
                    else
                        addHitFixture(heroFixture);
                }
                break;

            case 12:
                if (mode == MODE_SWORD)
                {
                    if (chainRate < 0.0f)
                    {
                        finishBody(heroFixture);
                        if (otherWrapper.hitInfo != null)
                            otherWrapper.hitInfo.setSensor(true);
                    }
                    else
                        addHitFixture(heroFixture);
                }
                break;

            case 18:
                // getFixtureList() is the chain's first fixture. The sensor path reacts only to a
                // wheel's other fixtures, while the solid path at case 18 kills only on the first
                // fixture.
                if (heroFixture.getBody().getFixtureList() != heroFixture && otherWrapper.active)
                {
                    if (mode == MODE_SWORD)
                    {
                        if (chainRate < 0.0f)
                            finishBody(heroFixture);
                        else
                            addHitFixture(heroFixture);
                    }
                }
                break;
        }
    }

    /**
     * Over 1300 ms, pic shrinks from full size to nothing while sliding from the ball to flapper.
     * t falls from 1 to 0, so at phaseTime 650 the picture is drawn at half size, halfway along.
     * Past 1300 ms it switches to phase 3 and draws nothing, so the phase change happens inside
     * render.
     */
    private void drawScaledFrame(DrawSurface screen, Picture pic)
    {
        if (phaseTime > 1300.0f)
        {
            setState(3, false);
            return;
        }

        float startX = level.ball.getPosition().x * scale;
        float startY = level.ball.getPosition().y * scale;
        float endX = level.flapper.getPosition().x * scale;
        float endY = level.flapper.getPosition().y * scale;
        float t = (1300.0f - phaseTime) / 1300.0f;
        float w = pic.getWidth() * t;
        float h = pic.getHeight() * t;
        float px = startX + (endX - startX) * (1.0f - t) - w / 2.0f;
        float py = startY + (endY - startY) * (1.0f - t) - h / 2.0f;
        screen.drawPictureTiled(pic, px, py, w, h);
    }

    /**
     * hitFixtures holds fixtures of entities that a height-3 sensor overlapped while the power was
     * idle. They wait there for the next tap.
     */
    private void addHitFixture(Fixture fixture)
    {
        // At most one pending hit is kept per body: a second fixture of the same body is
        // ignored.
        for (int i = 0; i < hitFixtures.size(); i++)
        {
            Fixture other = (Fixture) hitFixtures.get(i);
            if (fixture == other || fixture.getBody() == other.getBody())
                return;
        }
        hitFixtures.add(fixture);
    }

    /**
     * Picks a ball frame from its velocity, draws mode effects on top, and then draws the ball
     * according to phase. When heroFacing and vel.x have opposite signs, frame 5 shows with
     * frameTimer at 50, so walking resumes after 50 ms. For example, heroFacing 2 with vel.x -1
     * shows frame 5 now, and heroFacing becomes -1 for the next render.
     */
    private void drawHero(DrawSurface screen, float dt)
    {
        Body body = level.ball;
        Vec2 vel = body.getLinearVelocity();

        int frameIdx;
        if (Math.abs(vel.x) < 0.3f)
        {
            frameIdx = (heroFacing < 0.0f) ? HERO_LEFT[0] : HERO_RIGHT[0];
        }
        else if (heroFacing * vel.x < 0.0f)
        {
            frameIdx = 5;
            frameTimer = 50.0f;
        }
        else
        {
            frameTimer -= dt;
            if (frameTimer < 0.0f)
            {
                heroFrameIndex++;
                if (heroFrameIndex >= HERO_LEFT.length)
                    heroFrameIndex = 0;
                frameTimer = FRAME_MS;
            }
            frameIdx = (heroFacing < 0.0f) ?
                        HERO_LEFT[heroFrameIndex] :
                        HERO_RIGHT[heroFrameIndex];
        }
        if (Math.abs(vel.x) > 0.3f)
            heroFacing = vel.x;

        // Counts 60 ms ticks since the last tap, because onTap zeroes levelTime; levelTime 250
        // gives cycle 4.
        int cycle = (int) (levelTime / 60.0f);

        // Chamas do modo fogo
        if (chainRate < 0.0f && phase == PHASE_PLAYING && mode == MODE_FIRE)
        {
            // The six fire frames loaded by setMode loop every 360 ms. The puff sits 8 px above
            // the ball, shifted 2 px left when facing right.
            Picture puff = WorldImageCache.cloudFrames[cycle % WorldImageCache.cloudFrames.length];
            float dx = (heroFacing < 0.0f) ? 0.0f : -2.0f;
            screen.drawPicture(puff,
                dx + body.getPosition().x * scale - puff.getWidth() / 2,
                body.getPosition().y * scale + (-8.0f) - puff.getHeight() / 2);
        }

        Picture bgFrame;
        // The sword frames play once. The 16 frames loaded by setMode split into halves: the first
        // half is for facing left and the second for facing right. Cycle 3 facing right gives
        // index 8 + 3 = 11. After 8 ticks (480 ms), the normal icon frame returns even though the
        // power still runs.
        if (chainRate < 0.0f && phase == PHASE_PLAYING && mode == MODE_SWORD && 
            cycle < WorldImageCache.bgFrames.length / 2)
            bgFrame = WorldImageCache.bgFrames[(heroFacing < 0.0f) ?
                        cycle :
                        WorldImageCache.bgFrames.length / 2 + cycle];
        else
            bgFrame = WorldImageCache.iconFrames[frameIdx];

        // Herói vivo
        if (phase == PHASE_PLAYING)
        {
            if (chainRate < 0.0f && mode == MODE_ICE)
            {
                // Icon frame 5 is rotated by how far the pivot has turned since attachHook
                // recorded initialAngle, converted from radians to degrees. The offsets still use
                // bgFrame's size.
                float angle = (level.pivotBody.getAngle() - initialAngle) * 57.295776f;
                screen.drawPictureScaled(
                    WorldImageCache.iconFrames[5],
                    body.getPosition().x * scale - bgFrame.getWidth() / 2,
                    body.getPosition().y * scale - bgFrame.getHeight() / 2,
                    angle);
            }
            else
            {
                screen.drawPicture(bgFrame,
                    body.getPosition().x * scale - bgFrame.getWidth() / 2,
                    body.getPosition().y * scale - bgFrame.getHeight() / 2);
            }
        }
        else if (phase == PHASE_TRANSITION)
        {
            // drawScaledFrame may itself move the phase on.
            drawScaledFrame(screen, bgFrame);
        }
        else if (phase == PHASE_DEAD)
        {
            // Dead: icon frame 11 is drawn at the ball's x and at the animated sinkY, not at the
            // ball's own y.
            screen.drawPicture(WorldImageCache.iconFrames[11],
                body.getPosition().x * scale - bgFrame.getWidth() / 2,
                sinkY * scale - bgFrame.getHeight() / 2);
        }

        // Efeito do modo gelo
        if (chainRate < 0.0f && mode == MODE_ICE && phase == PHASE_PLAYING)
        {
            float fireScale;
            int c = (int) (levelTime / 60.0f);
            // For the first three ticks (180 ms), c gives 0.4, 0.6 and 0.8. After that the scale
            // follows the remaining modeTimer. With ice draining 0.02 per ms, the last 300 ms of
            // the power, where modeTimer is under 6, steps it down through 0.8, 0.6 and 0.4.
            if (c < 3)
                fireScale = 0.4f + (c * 0.2f);
            else if (modeTimer < 2.0f)
                fireScale = 0.4f;
            else if (modeTimer < 4.0f)
                fireScale = 0.6f;
            else if (modeTimer < 6.0f)
                fireScale = 0.8f;
            else
                fireScale = 1.0f;

            float fw = WorldImageCache.shadowImage.getWidth() * fireScale;
            float fh = WorldImageCache.shadowImage.getHeight() * fireScale;
            float fx = body.getPosition().x * scale - fw / 2.0f;
            float fy = body.getPosition().y * scale + 4.0f - fh / 2.0f;
            float angle = (level.pivotBody.getAngle() - initialAngle) * 57.295776f;
            screen.drawPictureCropped(WorldImageCache.shadowImage,
                fx, fy, fw, fh, angle);
        }
    }

    private void removeHitFixture(Fixture fixture)
    {
        // Removes the first entry equal to fixture; a fixture that is not in the list changes
        // nothing.
        hitFixtures.remove(fixture);
    }

    private void renderFallingItems(DrawSurface screen, float dt)
    {
        // The loop runs backwards so that removing by int index never skips an entry. Only height
        // 8 moves; any other height stays in the list untouched.
        for (int i = fallingItems.size() - 1; i >= 0; i--)
        {
            AnimatedEntity wrapper = (AnimatedEntity) fallingItems.get(i);
            switch (wrapper.height)
            {
                case 8:
                    // accelY starts at -0.02 and rises by 0.0002 per ms up to 0.04, so the item
                    // rises for about 100 ms and then falls ever faster. Drift uses accelX times
                    // the ±1 direction in spareTimer. accelX drops 0.00005 per ms and goes
                    // negative after 400 ms, when spareTimer becomes 0 and both drift and spin
                    // stop.
                    wrapper.velocityY += wrapper.accelY * dt;
                    wrapper.velocityX += wrapper.accelX * dt * wrapper.spareTimer;
                    wrapper.accelX -= 0.00005f * dt;
                    if (wrapper.accelX < 0.0f)
                        wrapper.spareTimer = 0;
                    wrapper.accelY += 0.0002f * dt;
                    if (wrapper.accelY > 0.04f)
                        wrapper.accelY = 0.04f;
                    // Spin grows by 0.003 rad per ms in the drift direction and is held within
                    // ±0.7 rad.
                    wrapper.spinSpeed += 0.003f * dt * wrapper.spareTimer;
                    if (wrapper.spinSpeed < -0.7f)
                        wrapper.spinSpeed = -0.7f;
                    else if (wrapper.spinSpeed > 0.7f)
                        wrapper.spinSpeed = 0.7f;

                    // Direction -1 uses TRAIL_RIGHT[0]. Any other value, including 0 once drift
                    // stops, uses TRAIL_LEFT[0].
                    Picture falling = (wrapper.spareTimer < 0) ?
                                      WorldImageCache.trailFrames[TRAIL_RIGHT[0]] :
                                      WorldImageCache.trailFrames[TRAIL_LEFT[0]];
                    float angle = wrapper.spinSpeed * 57.295776f;
                    screen.drawPictureScaled(falling,
                        wrapper.velocityX * scale - falling.getWidth() / 2,
                        wrapper.velocityY * scale - falling.getHeight() / 2,
                        angle);

                    // Items leave the list only after they pass 1280 px downward.
                    if (wrapper.velocityY * scale > 1280.0f)
                        fallingItems.remove(i);
                    break;
            }
        }
    }

    /**
     * Drives each body in movingBodies by its wrapper's height. Heights 13 and 14 bounce between
     * their joint limits, active height 15 goes through bounceOffWall, and enabled height 18 goes
     * through Wheel.updateWheel. Any other height is left alone. update calls this before
     * stepping.
     */
    private void updateMovingBodies(float dt)
    {
        for (int i = 0; i < movingBodies.size(); i++)
        {
            Body body = (Body) movingBodies.get(i);
            AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
            switch (wrapper.height)
            {
                case 13:
                case 14:
                    PrismaticJoint joint = (PrismaticJoint) wrapper.joint;
                    // Only one of the two checks can apply, since a speed cannot be both negative
                    // and positive. A translation at the lower limit with speed -1.5 turns it to
                    // 1.5.
                    if (joint.getJointTranslation() <= joint.getLowerLimit() && joint.getMotorSpeed() < 0.0f)
                        joint.setMotorSpeed(joint.getMotorSpeed() * -1.0f);
                    if (joint.getJointTranslation() >= joint.getUpperLimit() && joint.getMotorSpeed() > 0.0f)
                        joint.setMotorSpeed(joint.getMotorSpeed() * -1.0f);
                    break;

                case 15:
                    if (wrapper.active)
                    {
                        PrismaticJoint swingJoint = (PrismaticJoint) wrapper.joint;
                        bounceOffWall(body, wrapper, swingJoint);
                    }
                    break;

                case 18:
                    if (wrapper.enabled)
                    {
                        Wheel wheel = (Wheel) wrapper;
                        wheel.updateWheel(body, dt);
                    }
                    break;
            }
        }
    }

    /**
     * Walks pendingRemoval from the end, so removing by int index never shifts entries not yet
     * visited. Bodies whose wrapper is not finished are skipped and stay queued. Bodies without a
     * wrapper are destroyed at once. update calls this first, outside any physics step.
     */
    private void removeFinished()
    {
        int i = pendingRemoval.size() - 1;
        while (i >= 0)
        {
            Body body = (Body) pendingRemoval.get(i);
            AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
            if (wrapper != null)
            {
                // Só remove quando a entidade terminou
                if (!wrapper.finished)
                {
                    i--;
                    continue;
                }
                switch (wrapper.height)
                {
                    // When a finished wheel is destroyed, the door's first fixture becomes a sensor
                    // and frameTime is reset to 0, which starts the glow fade in render.
                    case 18: // Roda: libera a porta
                        if (level.door != null)
                        {
                            level.door.getFixtureList().setSensor(true);
                            ((AnimatedEntity) level.door.getUserData()).frameTime = 0.0f;
                            GameAssets.playSound(GameAssets.soundExitDoor);
                        }
                        break;
                }
            }
            // Destruction happens here, before this update's steps, so the body is gone before
            // either step runs.
            world.destroyBody(body);
            pendingRemoval.remove(i);
            i--;
        }
    }

    /** Processa os contatos pendentes cujas entidades estão ativas. */
    private void flushHitFixtures()
    {
        // Walks backwards and only finishes and drops entries whose wrapper is active. Inactive
        // entries stay parked until onContactEnd or reset removes them.
        for (int i = hitFixtures.size() - 1; i >= 0; i--)
        {
            Fixture fixture = (Fixture) hitFixtures.get(i);
            Body body = fixture.getBody();
            AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
            if (wrapper != null && wrapper.active)
            {
                if (wrapper.hitInfo != null)
                    wrapper.hitInfo.setSensor(true);
                finishBody(fixture);
                hitFixtures.remove(i);
            }
        }
    }

    /** Prepara o engine para novo nível. */
    public void reset()
    {
        // The old world's bodies and joints go with its reference. The lists cleared below hold
        // objects from that world, so they must not carry over.
        if (world != null)
        {
            world = null;
            System.gc();
        }
        hitFixtures.clear();
        fallingItems.clear();
        pendingRemoval.clear();
        extraBodies.clear();
        movingBodies.clear();
        level.smallWheels.clear();
        level.door = null;
        level.sawJoint = null;
        pendingMessage = null;
        comboCount = 0;
        // Gravity of 25 toward +y suits the y-down screen, where pixels are just meters times
        // scale.
        world = new World(new Vec2(0.0f, 25.0f));
        world.setContactListener(contactListener);
        // Debug shapes are wired in only in editor mode.
        if (overlay != null)
            world.setDebugDraw(renderer);
        // This also restarts phaseTime at 0.
        setState(PHASE_PLAYING, false);
        mode = MODE_NORMAL;
        modeTimer = 0.0f;
        chainRate = 0.0f;
        baseChainRate = 0.0f;
        restRate = 0.0f;
        levelTime = 0.0f;
        needsReset = false;
        rollCount = 0;
        elapsed = 0.0f;
    }

    /** Atualiza o balanço do gear. */
    public void updateSway(float dt)
    {
        // Only ever pushes swing upward: one call with dt 16 adds 19.2 and hits the cap of 4,
        // which update turns into an angular velocity of -8.
        swing += 1.2f * dt;
        if (swing > 4.0f)
            swing = 4.0f;
        else if (swing < -4.0f)
            swing = -4.0f;
    }

    /** Alterna o modo do herói (espada, fogo, gelo). */
    public void setMode(int newMode)
    {
        mode = newMode;
        // A new mode starts with a full gauge, so onTap can fire right away. chainRate is
        // untouched, so a power already running keeps draining at its old rate.
        modeTimer = 100.0f;

        switch (newMode)
        {
            case MODE_SWORD:
                // Frames load into the shared cache only the first time and are reused after that.
                if (WorldImageCache.bgFrames == null)
                    WorldImageCache.bgFrames = WorldImageCache.loadFrames(game, 16, R.drawable.herosword01, 1.0f);
                // Rates are per millisecond. Sword empties 100 in about 333 ms and refills in 1000
                // ms; fire empties in about 6667 ms and refills in 5000 ms; ice empties and
                // refills in 5000 ms each.
                baseChainRate = -0.3f;
                restRate = 0.1f;
                break;

            case MODE_FIRE:
                if (WorldImageCache.cloudFrames == null)
                    WorldImageCache.cloudFrames = WorldImageCache.loadFrames(game, 6, R.drawable.fire01, 1.0f);
                baseChainRate = -0.015f;
                restRate = 0.02f;
                break;

            case MODE_ICE:
                if (WorldImageCache.shadowImage == null)
                    WorldImageCache.shadowImage = game.getEngine().loadPicture(R.drawable.powerice01, true);
                baseChainRate = -0.02f;
                restRate = 0.02f;
                break;

            default:
                // In normal mode a tap sets chainRate to 0, so modeTimer stays where it is.
                baseChainRate = 0.0f;
                restRate = 0.0f;
                break;
        }
    }

    /** Contato começou entre duas entidades. */
    public void onContactBegin(Contact contact)
    {
        // The entity is taken from the fixture's user data first, then from its body's. Contacts
        // where neither side is height 3 are ignored.
        AnimatedEntity entityA = (AnimatedEntity) contact.getFixtureA().getUserData();
        AnimatedEntity entityB = (AnimatedEntity) contact.getFixtureB().getUserData();
        if (entityA == null) entityA = (AnimatedEntity) contact.getFixtureA().getBody().getUserData();
        if (entityB == null) entityB = (AnimatedEntity) contact.getFixtureB().getBody().getUserData();
        if (entityA == null || entityB == null) return;

        Fixture heroFixture;
        Fixture otherFixture;
        AnimatedEntity otherWrapper;

        // When A is height 3, heroFixture takes B's fixture. So heroFixture and otherWrapper
        // always belong to the entity that is not height 3, and otherFixture is the height-3 side.
        if (entityA.height == 3) // herói = A
        {
            heroFixture = contact.getFixtureB();
            otherFixture = contact.getFixtureA();
            otherWrapper = entityB;
        }
        else if (entityB.height == 3) // herói = B
        {
            heroFixture = contact.getFixtureA();
            otherFixture = contact.getFixtureB();
            otherWrapper = entityA;
        }
        else
        {
            return;
        }
        // Inactive entities never react, whether the contact is a sensor or solid.
        if (!otherWrapper.active) return;

        // Branches on whether the height-3 fixture is a sensor: sensor contacts go to
        // handleHeroContact, and solid ones are handled below.
        if (otherFixture.isSensor()) // sensor
        {
            handleHeroContact(heroFixture, otherWrapper);
        }
        else // colisão sólida
        {
            switch (otherWrapper.height)
            {
                // Height 4 starts the transition. Heights 5, 6, 9, 14 and 16 kill outright.
                case 4: // Saída
                    GameAssets.playSound(GameAssets.soundExitDoor);
                    setState(PHASE_TRANSITION, false);
                    break;

                case 5:
                    setState(PHASE_DEAD, true);
                    break;

                case 6:
                    setState(PHASE_DEAD, true);
                    break;

                case 7:
                    // Height 7 kills unless fire power runs. While it runs, rollCount counts
                    // touching contacts; onContactEnd takes them back, and detachHook kills if any
                    // remain when fire ends.
                    if (mode == MODE_FIRE && chainRate < 0.0f)
                        rollCount++;
                    else
                        setState(PHASE_DEAD, true);
                    break;

                case 8:
                    // Height 8 kills unless sword power runs. The sword kill itself arrives
                    // through the sensor path.
                    if (mode != MODE_SWORD || chainRate >= 0.0f)
                        setState(PHASE_DEAD, true);
                    break;

                case 9:
                    setState(PHASE_DEAD, true);
                    break;

                case 10:
                    // shouldCollide returns true for every pair, so this contact always kills.
                    if (shouldCollide(level.ball, heroFixture.getBody()))
                        setState(PHASE_DEAD, true);
                    break;

                case 14:
                    setState(PHASE_DEAD, true);
                    break;

                case 15:
                    if (otherWrapper.active)
                        setState(PHASE_DEAD, true);
                    break;

                case 16:
                    setState(PHASE_DEAD, true);
                break;

                case 18:
                    if (otherWrapper.active && heroFixture.getBody().getFixtureList() == heroFixture)
                        setState(PHASE_DEAD, true);
                    break;

                case 19: // coletável
                    GameAssets.playSound(GameAssets.soundRuby);
                    // The collectible is queued already finished, so the next update destroys it.
                    // comboCount counts pickups since reset.
                    markForRemoval(heroFixture.getBody(), true);
                    comboCount++;
                    break;
            }
        }
    }

    /** Gira um body em torno do ponto (360, 450) em pixels. */
    public void rotateAroundPivot(Body body, float angle)
    {
        AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
        // offsetX and offsetY are the position that update saved in meters before the first step.
        // They are turned into pixels relative to the point (360, 450).
        tmpVec.x = wrapper.offsetX * scale - 360.0f;
        tmpVec.y = wrapper.offsetY * scale - 450.0f;
        float dist = tmpVec.length();
        // For example, offset (9.2, 9) m is (460, 450) px, which is (100, 0) relative to the
        // point, at angle 0. Rotating by π/2 gives (0, 100), which lands at (360, 550) px, or
        // (7.2, 11) m.
        float initAngle = (float) Math.atan2(tmpVec.y, tmpVec.x);
        float newAngle = initAngle + angle;
        tmpVec.x = (float) Math.cos(newAngle);
        tmpVec.y = (float) Math.sin(newAngle);
        // The unit direction is scaled back by the original distance, so the radius is kept.
        tmpVec.mulLocal(dist);
        tmpVec.x += 360.0f;
        tmpVec.y += 450.0f;
        tmpVec.x /= scale;
        tmpVec.y /= scale;
        // Only the position moves; the body's angle is kept.
        body.setTransform(tmpVec, body.getAngle());
    }

    /** Mata um body: enfileira para remoção se necessário. */
    public void finishBody(Fixture fixture)
    {
        // remove set means the body is neither turned into sensors nor queued. regenerate means it
        // is queued as finished and a falling copy is drawn.
        boolean remove = false;
        boolean regenerate = false;
        Body body = fixture.getBody();
        AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();

        if (wrapper != null)
        {
            switch (wrapper.height)
            {
                case 8:
                    GameAssets.playSound(GameAssets.soundMonsterDie);
                    // The direction points away from the ball: a body left of the ball gets -1,
                    // and renderFallingItems drifts it further left.
                    wrapper.spareTimer = (body.getPosition().x - level.ball.getPosition().x < 0.0f) ? -1 : 1;
                    wrapper.accelX = 0.02f;
                    wrapper.accelY = -0.02f;
                    addFallingItem(body);
                    regenerate = true;
                    break;

                case 11:
                    wrapper.flySelector.selectFrame(0);
                    break;

                case 12:
                    GameAssets.playSound(GameAssets.soundWallHit);
                    // The body's first fixture selects hurtSelector; any other fixture selects
                    // attackSelector.
                    if (fixture == fixture.getBody().getFixtureList())
                        wrapper.hurtSelector.selectFrame(0);
                    else
                        wrapper.attackSelector.selectFrame(0);
                    break;

                case 18:
                    if (wrapper.active)
                    {
                        Wheel wheel = (Wheel) wrapper;
                        // When countFailure returns false, the body is left as it is, but its
                        // wrapper still goes inactive below. When it returns true, the body goes
                        // on to the sensor-and-queue path.
                        if (!wheel.countFailure(body))
                            remove = true;
                        GameAssets.playSound(GameAssets.soundBeeHit);
                    }
                    else
                        remove = true;
                    break;
            }
            // Every wrapped body ends inactive, so later contacts and flushHitFixtures ignore it.
            wrapper.active = false;
        }

        // Bodies that are neither regenerated nor removed have every fixture of their chain made a
        // sensor. They are then queued without being marked finished, so
        // removeFinished keeps them waiting.
        if (!regenerate && !remove)
        {
            Fixture f = body.getFixtureList();
            // The do-while touches the first fixture before checking, so the body must have at
            // least one fixture.
            do
            {
                f.setSensor(true);
                f = f.getNext();
            } while (f != null);
        }

        if (!remove)
            markForRemoval(body, regenerate);
    }

    /** Contato terminou entre duas entidades. */
    public void onContactEnd(Contact contact)
    {
        Fixture heroFixture;
        Fixture otherFixture;
        AnimatedEntity entityA = (AnimatedEntity) contact.getFixtureA().getUserData();
        AnimatedEntity entityB = (AnimatedEntity) contact.getFixtureB().getUserData();
        if (entityA == null) entityA = (AnimatedEntity) contact.getFixtureA().getBody().getUserData();
        if (entityB == null) entityB = (AnimatedEntity) contact.getFixtureB().getBody().getUserData();
        if (entityA == null || entityB == null) return;

        AnimatedEntity wrapper;
        // The pairing is the same as in onContactBegin: heroFixture is the other entity's fixture
        // and otherFixture is the height-3 one. Unlike in onContactBegin, active is not checked,
        // so parked hits are cleared even for entities already deactivated.
        if (entityA.height == 3) // herói = A
        {
            wrapper = entityB;
            heroFixture = contact.getFixtureB();
            otherFixture = contact.getFixtureA();
        }
        else if (entityB.height == 3) // herói = B
        {
            wrapper = entityA;
            heroFixture = contact.getFixtureA();
            otherFixture = contact.getFixtureB();
        }
        else
        {
            return;
        }

        switch (wrapper.height)
        {
            case 7:
                // Kept at zero or above, because end events can arrive for contacts that began
                // outside fire power.
                if (rollCount > 0)
                    rollCount--;
                break;

            case 8:
                // Only sensor overlaps were ever parked, so only sensor overlaps are unparked.
                if (otherFixture.isSensor()) // sensor
                    removeHitFixture(heroFixture);
                break;

            case 11:
                if (otherFixture.isSensor())
                    removeHitFixture(heroFixture);
                break;

            case 12:
                if (otherFixture.isSensor())
                    removeHitFixture(heroFixture);
                break;

            case 18:
                if (otherFixture.isSensor())
                    removeHitFixture(heroFixture);
                break;
        }
    }

    /** Renderiza todos os bodies, o herói e as animações. */
    public void render(DrawSurface screen, float dt)
    {
        Body body;
        AnimatedEntity wrapper;

        // Renderização principal de todos os bodies (física)
        body = world.getBodyList();
        while (body != null)
        {
            wrapper = (AnimatedEntity) body.getUserData();
            if (wrapper != null)
            {
                float angleAdj = 0.0f;
                if (wrapper.height == 5)
                    angleAdj = elapsed * 0.003f;

                Picture sprite = wrapper.advanceFrame(dt);
                if (sprite != null)
                {
                    float angle = angleAdj + body.getAngle();
                    // Wrappers that don't loop are drawn unrotated.
                    if (!wrapper.loops)
                        angle = 0.0f;

                    // Scaled wrappers go through drawPictureCropped with a computed size. Both
                    // paths center the picture on the body and convert radians to degrees
                    // (57.295776 per radian).
                    if (wrapper.scale != 1.0f) // Escala arbitrária
                    {
                        float drawW = sprite.getWidth() * wrapper.scale;
                        float drawH = sprite.getHeight() * wrapper.scale;
                        float drawX = body.getPosition().x * scale - drawW / 2.0f;
                        float drawY = body.getPosition().y * scale - drawH / 2.0f;
                        screen.drawPictureCropped(sprite, drawX, drawY, drawW, drawH,
                            angle * 57.295776f);
                    }
                    else
                    {
                        float drawX = body.getPosition().x * scale - sprite.getWidth() / 2;
                        float drawY = body.getPosition().y * scale - sprite.getHeight() / 2;
                        screen.drawPictureScaled(sprite, drawX, drawY, angle * 57.295776f);
                    }
                }
            }
            body = body.getNext();
        }

        // Idle frame para todos os bodies
        body = world.getBodyList();
        while (body != null)
        {
            wrapper = (AnimatedEntity) body.getUserData();
            if (wrapper != null)
            {
                Picture idle = wrapper.getIdleFrame();
                if (idle != null)
                {
                    if (wrapper.scale != 1.0f) // Escala arbitrária
                    {
                        float drawW = idle.getWidth() * wrapper.scale;
                        float drawH = idle.getHeight() * wrapper.scale;
                        screen.drawPictureCropped(idle, 
                            body.getPosition().x * scale - drawW / 2.0f,
                            body.getPosition().y * scale - drawH / 2.0f,
                            drawW, drawH, body.getAngle() * 57.295776f);
                    }
                    else
                    {
                        screen.drawPictureScaled(idle,
                            body.getPosition().x * scale - idle.getWidth() / 2,
                            body.getPosition().y * scale - idle.getHeight() / 2,
                            body.getAngle() * 57.295776f);
                    }
                }

                switch (wrapper.height)
                {
                    case 8:
                        drawAnimatedSprite(body, wrapper,
                            WorldImageCache.trailFrames,
                            TRAIL_LEFT, TRAIL_RIGHT, screen, dt);
                        break;

                    case 15:
                        // delay advances 0.004 rad per ms, which is 0.064 at dt 16, even while
                        // inactive. It wraps by 10π, a whole number of turns, so the drawn blade
                        // angle never jumps.
                        wrapper.delay += dt * 0.004f;
                        if (wrapper.delay >= 31.41592653589793)
                            wrapper.delay = (float) (wrapper.delay - 31.41592653589793);
                        if (wrapper.active)
                        {
                            Picture blade = WorldImageCache.flashImage;
                            float sx = body.getPosition().x * scale - blade.getWidth() / 2;
                            float sy = body.getPosition().y * scale - blade.getHeight() / 2;
                            float angle = (level.pivotBody.getAngle() + wrapper.delay) * 57.295776f;
                            screen.drawPictureScaled(blade, sx, sy, angle);
                        }
                        break;
                }
            }
            body = body.getNext();
        }

        // Itens caindo
        renderFallingItems(screen, dt);

        // Herói
        drawHero(screen, dt);

        // Porta
        if (level.door != null)
        {
            // While the door's first fixture is solid, its glow is drawn in full. Once
            // removeFinished makes that fixture a sensor and zeroes frameTime, the glow fades over
            // 1000 ms: at 250 ms alpha is 0.75. It stops drawing once frameTime reaches 1000.
            AnimatedEntity doorWrapper = (AnimatedEntity) level.door.getUserData();
            if (!level.door.getFixtureList().isSensor())
            {
                float px = level.door.getPosition().x * scale - WorldImageCache.glowImage.getWidth() / 2;
                float py = level.door.getPosition().y * scale - WorldImageCache.glowImage.getHeight() / 2;
                screen.drawPictureScaled(WorldImageCache.glowImage, px, py,
                    level.door.getAngle() * 57.295776f);
            }
            else if (doorWrapper.frameTime < 1000.0f)
            {
                float px = level.door.getPosition().x * scale - WorldImageCache.glowImage.getWidth() / 2;
                float py = level.door.getPosition().y * scale - WorldImageCache.glowImage.getHeight() / 2;
                float alpha = 1.0f - doorWrapper.frameTime / 1000.0f;
                screen.drawPictureAlpha(WorldImageCache.glowImage, px, py,
                    level.door.getAngle() * 57.295776f, alpha);
                doorWrapper.frameTime += dt;
            }
        }

        // Alt frame para todos os bodies
        body = world.getBodyList();
        while (body != null)
        {
            wrapper = (AnimatedEntity) body.getUserData();
            if (wrapper != null)
            {
                Picture alt = wrapper.advanceAltFrame(dt);
                if (alt != null)
                {
                    if (wrapper.scale != 1.0f) // Escala arbitrária
                    {
                        float drawW = alt.getWidth() * wrapper.scale;
                        float drawH = alt.getHeight() * wrapper.scale;
                        screen.drawPictureCropped(alt,
                            body.getPosition().x * scale - drawW / 2.0f,
                            body.getPosition().y * scale - drawH / 2.0f,
                            drawW, drawH, body.getAngle() * 57.295776f);
                    }
                    else
                    {
                        screen.drawPictureScaled(alt,
                            body.getPosition().x * scale - alt.getWidth() / 2,
                            body.getPosition().y * scale - alt.getHeight() / 2,
                            body.getAngle() * 57.295776f);
                    }
                }
            }
            body = body.getNext();
        }

        // Editor (se aplicável)
        if (overlay != null)
            overlay.draw(screen);

        // Debug draw
        world.drawDebugData();

        game.getEngine().drawRect(0.0f, 0.0f, 1.0f, 1.0f, 0xFFFFFFFF);
    }

    public int comboCount = 0;

    /**
     * Returns true for every pair. onContactBegin's height-10 check goes through it.
     */
    public boolean shouldCollide(Body bodyA, Body bodyB)
    {
        return true;
    }

    /** Toque na tela: ativa modo se pronto. */
    public void onTap()
    {
        // Only a full gauge fires, and each mode plays its own start sound; normal mode is silent.
        if (modeTimer >= 100)
        {
            switch (mode)
            {
                case MODE_SWORD:
                    GameAssets.playSoundWithVolume(GameAssets.soundPowerHit, 0.8f);
                    break;
                case MODE_FIRE:
                    GameAssets.playSound(GameAssets.soundFireStart);
                    break;
                case MODE_ICE:
                    GameAssets.playSound(GameAssets.soundIceStart);
                    break;
            }
            // A negative chainRate starts the drain. Zeroing levelTime restarts the effect
            // animations. needsReset makes the next update wake the small wheels and call
            // attachHook, which also finishes the parked hits.
            chainRate = baseChainRate;
            levelTime = 0.0f;
            needsReset = true;
        }
    }

    /** Atualiza o estado do jogo. */
    public void update(float dt)
    {
        if (pendingMessage != null)
            return;

        // Queued bodies are destroyed and joint motors adjusted before this update's steps.
        removeFinished();
        updateMovingBodies(dt);

        // phaseTime advances in every phase, so deaths and transitions time out even though
        // physics stops below.
        phaseTime += dt;

        // Herói morto afundando
        if (phase == PHASE_DEAD)
        {
            sinkY += sinkSpeed * dt;
            sinkSpeed += dt / 30000.0f;
            // After 2100 ms of death the phase moves to 4.
            if (phaseTime > 2100.0f)
                setState(4, false);
        }

        if (phase != PHASE_PLAYING) return;

        elapsed += dt;

        // Guarda o estado dos bodies que giram com o gear
        float gearAngle = level.pivotBody.getAngle();
        // The velocities and positions of the small wheels are saved before the first step. The
        // loop after the step uses them to carry each wheel around with the gear.
        for (int i = 0; i < level.smallWheels.size(); i++)
        {
            Body body = (Body) level.smallWheels.get(i);
            AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();
            wrapper.originY = body.getLinearVelocity().y;
            wrapper.originX = body.getLinearVelocity().x;
            wrapper.rotation = body.getAngularVelocity();
            wrapper.offsetX = body.getPosition().x;
            wrapper.offsetY = body.getPosition().y;
        }

        // Limita a velocidade vertical do herói
        Vec2 ballVel = level.ball.getLinearVelocity();
        // The ball's vertical velocity is capped at 11 before stepping.
        if (ballVel.y > 11.0f)
        {
            ballVel.y = 11.0f;
            level.ball.setLinearVelocity(ballVel);
        }

        // On level 24 the ball is woken on every update, so it never sleeps through the steps.
        if (SaveData.currentLevel == 24)
            level.ball.setAwake(true);

        // Primeiro step de física
        world.step(1.0f / 60.0f, 10, 10);
        world.clearForces();

        // Gira os bodies junto com o gear
        for (int i = 0; i < level.smallWheels.size(); i++)
        {
            Body body = (Body) level.smallWheels.get(i);
            AnimatedEntity wrapper = (AnimatedEntity) body.getUserData();

            // O herói preso ao gear não é girado aqui
            if (level.sawJoint == null || body != level.ball)
            {
                // Bodies follow the gear's angle change from the first step. They are moved around
                // the pivot, then get back their saved velocity and their saved angular velocity plus
                // half the change. The ball alone gets +0.2 while that component is below 12, and
                // is clamped to ±5 on the other axis.
                float deltaAngle = level.pivotBody.getAngle() - gearAngle;
                if (level.pivotBody.getAngle() != gearAngle)
                {
                    // offsetX and offsetY are the pre-step position, so the motion from step one
                    // is replaced by the saved position, rotated.
                    rotateAroundPivot(body, deltaAngle);

                    Vec2 pos = body.getLinearVelocity();
                    pos.y = wrapper.originY;
                    if (pos.y < 12.0f && body == level.ball)
                        pos.y += 0.2f;
                    pos.x = wrapper.originX;
                    if (body == level.ball)
                    {
                        if (pos.x > 5.0f)
                            pos.x = 5.0f;
                        else if (pos.x < -5.0f)
                            pos.x = -5.0f;
                    }
                    body.setLinearVelocity(pos);
                    body.setAngularVelocity(wrapper.rotation + deltaAngle * 0.5f);
                }
            }
            // Every small wheel is woken here, including one held by the ball's joint.
            if (needsReset)
                body.setAwake(true);
        }

        // Segundo step de física com o gear parado
        level.pivotBody.setAngularVelocity(0.0f);
        // The second step always runs with the pivot's angular velocity at 0. The sway value is applied only
        // afterwards, so it takes effect on the next update's first step.
        world.step(1.0f / 60.0f, 10, 10);
        world.clearForces();

        // Balanço do gear
        level.pivotBody.setAngularVelocity(-swing * 2.0f);
        if (swing > 0.0f)
        {
            swing -= swing * (dt / 100.0f);
            if (swing < 0.0f)
                swing = 0.0f;
        }
        else if (swing < 0.0f)
        {
            swing -= swing * (dt / 100.0f);
            if (swing > 0.0f)
                swing = 0.0f;
        }
        if (swing > -0.02 && swing < 0.02)
            swing = 0.0f;

        if (needsReset)
        {
            // This must follow the small-wheel loop, which wakes every wheel while
            // needsReset is set. Clearing it here makes the whole sequence run once per tap.
            attachHook();
            needsReset = false;
        }

        // Progresso do modo
        modeTimer += chainRate * dt;
        // In sword mode, chainRate -0.3 with dt 16 removes 4.8 per update. When the gauge empties
        // it clamps to 0, switches to restRate, and detachHook ends the effect. Refilling stops
        // once the gauge is above 100.
        if (modeTimer < 0.0f)
        {
            modeTimer = 0.0f;
            chainRate = restRate;
            detachHook();
        }
        else if (modeTimer > 100)
        {
            if (chainRate > 0.0f)
                chainRate = 0.0f;
        }

        // levelTime stops growing at 60000 ms, so the effect tick counters stop there.
        if (levelTime < 60000)
            levelTime += dt;

        // Herói caiu para fora da tela
        if (level.ball.getPosition().y * scale > 880)
        {
            // Past 880 px down the ball counts as fallen. The positive sinkSpeed keeps the sprite
            // falling, and setting phaseTime to 1400 leaves 700 ms before the 2100 ms limit.
            GameAssets.playSound(GameAssets.soundHeroFall);
            setState(PHASE_DEAD, false);
            sinkSpeed = 0.006f;
            phaseTime = 1400.0f;
        }
    }

    public int rollCount = 0;
    public ArrayList movingBodies = new ArrayList();

    /** Prende o herói ao gear no modo gelo. */
    private void attachHook()
    {
        // In ice mode this pins the ball to the pivot at the ball's center, so the ball turns with
        // the gear, and update stops rotating it by hand while sawJoint exists. initialAngle
        // becomes the baseline for the ice drawing angle.
        if (mode == MODE_ICE && level.sawJoint == null)
        {
            RevoluteJointDef joint = new RevoluteJointDef();
            joint.initialize(level.ball, level.pivotBody, level.ball.getWorldCenter());
            level.sawJoint = (RevoluteJoint) world.createJoint(joint);
            initialAngle = level.pivotBody.getAngle();
        }
        // Runs on every tap in every mode and finishes every active entity still overlapped from
        // before the tap.
        flushHitFixtures();
    }

    /**
     * The pivot angle at the moment of attaching. drawHero subtracts it, so the ice picture starts
     * unrotated.
     */
    public float initialAngle = 0.0f;

    /** Encerra o efeito do modo quando o tempo acaba. */
    private void detachHook()
    {
        // Called once the gauge empties. Ice removes the joint, and the ball goes back to being
        // rotated by update.
        if (mode == MODE_ICE)
        {
            GameAssets.playSound(GameAssets.soundIceEnd);
            if (level.sawJoint != null)
            {
                world.destroyJoint(level.sawJoint);
                level.sawJoint = null;
            }
        }
        else if (mode == MODE_FIRE)
        {
            GameAssets.playSound(GameAssets.soundFireEnd);
            // Any height-7 contact still open when fire ends kills.
            if (rollCount > 0)
                setState(PHASE_DEAD, true);
        }
    }
}
