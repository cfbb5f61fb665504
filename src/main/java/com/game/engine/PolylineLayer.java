/*
 * Renders the physics world's debug geometry onto the game's own DrawSurface. Every JBox2D
 * position arrives in world metres and is multiplied by scale before it is drawn. Circles become a
 * 16-sided polygon built from drawSegment calls, solid shapes fall back to their outlines, and
 * transforms and strings draw nothing.
 */
package com.game.engine;

import org.jbox2d.callbacks.DebugDraw;
import org.jbox2d.common.Color3f;
import org.jbox2d.common.OBBViewportTransform;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

/**
 * JBox2D's debug drawer: draws the outlines of the physics shapes through a DrawSurface, world
 * metres times scale giving layout units.
 */
public class PolylineLayer extends DebugDraw {
	/**
	 * Sixteen chords put a corner every 22.5 degrees around a circle.
	 */
	private static final int CIRCLE_SEGMENTS = 16;
	private final DrawSurface surface;
	private final float scale;

	public PolylineLayer(DrawSurface surface, float scale) {
		// DebugDraw's constructor requires a viewport transform; the methods here scale positions
		// themselves rather than going through it.
		super(new OBBViewportTransform());
		this.surface = surface;
		this.scale = scale;
	}

	/**
	 * Packs 0..1 float channels into an opaque ARGB int; red 1, green 0.5, blue 0 gives
	 * 0xFFFF7F00, since 0.5 * 255 truncates to 127.
	 */
	private static int toColor(Color3f color) {
		return 0xFF000000 | ((int) (color.x * 255) << 16) | ((int) (color.y * 255) << 8) | (int) (color.z * 255);
	}

	@Override
	public void drawSegment(Vec2 p1, Vec2 p2, Color3f color) {
		surface.drawRectWithBorder(p1.x * scale, p1.y * scale, p2.x * scale, p2.y * scale, toColor(color), 1);
	}

	@Override
	public void drawSolidPolygon(Vec2[] vertices, int vertexCount, Color3f color) {
		drawPolygon(vertices, vertexCount, color);
	}

	@Override
	public void drawCircle(Vec2 center, float radius, Color3f color) {
		Vec2 from = new Vec2(center.x + radius, center.y);
		Vec2 to = new Vec2();
		// Starts at angle 0, right of the centre, and ends at i equal to CIRCLE_SEGMENTS, angle
		// 2π, back at the start, so the outline is closed.
		for (int i = 1; i <= CIRCLE_SEGMENTS; i++) {
			double angle = 2 * Math.PI * i / CIRCLE_SEGMENTS;
			to.set(center.x + radius * (float) Math.cos(angle), center.y + radius * (float) Math.sin(angle));
			drawSegment(from, to, color);
			// The end point becomes the next segment's start, so each vertex is computed once.
			from.set(to);
		}
	}

	@Override
	public void drawSolidCircle(Vec2 center, float radius, Vec2 axis, Color3f color) {
		drawCircle(center, radius, color);
		// A radius drawn along axis shows which way the body is turned.
		drawSegment(center, new Vec2(center.x + axis.x * radius, center.y + axis.y * radius), color);
	}

	@Override
	public void drawPoint(Vec2 point, float radiusOnScreen, Color3f color) {
		// Only the point is scaled; radiusOnScreen is used as given, so the square keeps the same
		// size in layout units at any scale.
		surface.drawRect(point.x * scale - radiusOnScreen, point.y * scale - radiusOnScreen, radiusOnScreen * 2, radiusOnScreen * 2, toColor(color));
	}

	@Override
	public void drawTransform(Transform xf) {
		// Only shapes are flagged for drawing.
	}

	@Override
	public void drawString(float x, float y, String s, Color3f color) {
		// Only shapes are flagged for drawing.
	}
}
