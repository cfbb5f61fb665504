/*
 * Drives a LevelEditor with no host straight through its methods, then compares the export it logs
 * under the LevelEditor tag with the expected source lines.
 */
package com.ralderia.skybender;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

/** The editor's polygon and object rules and its export. */
public class EditorRulesTest extends GameTest {

	@Test
	public void aPolygonNeedsThreePointsAndOnlyDrawingModeEditsIt() {
		LevelEditor editor = new LevelEditor(null);
		editor.addPoint(10, 10);
		editor.beginPolygon();
		editor.onTouch(10, 10);
		// The export holds no point at 20, 950, so this touch is not added to the polygon.
		editor.onTouch(20, 950);
		editor.onTouch(20, 10);
		// With only two points in, this finish leaves them in place; they open the polygon
		// exported later.
		editor.finishPolygon(false);
		assertEquals(0, editor.mode);
		editor.onTouch(30, 30);
		editor.onTouch(40, 40);
		// Drops 40, 40, so the polygon goes on from 30, 30 to 50, 50.
		editor.removeLastPoint();
		editor.onTouch(50, 50);
		editor.finishPolygon(true);
		assertEquals(1, editor.mode);
		editor.clearPolygon();
		editor.subType = 90;
		// Three modes are tried, yet the export holds two objects, a hero and a stone cube, with
		// the coordinates truncated to 123 and 45.
		for (int mode : new int[] { 2, 5, 11 }) {
			editor.mode = mode;
			editor.onTouch(123.9f, 45.2f);
		}
		editor.exportLevel();

		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LevelEditor")) {
			// Only lines indented by two tabs are the level's code; trim drops that indent before
			// the comparison.
			if (item.msg.startsWith("\t\t")) log.append(item.msg.trim()).append('\n');
		}
		assertEquals("gameWorld.objects.createHero(123,45);\n"
				+ "gameWorld.objects.createStoneCube(123,45,90);\n"
				+ "vecList = new Vec2[4];\n"
				+ "vecList[0] = new Vec2(10.0f,10.0f);\n"
				+ "vecList[1] = new Vec2(20.0f,10.0f);\n"
				+ "vecList[2] = new Vec2(30.0f,30.0f);\n"
				+ "vecList[3] = new Vec2(50.0f,50.0f);\n"
				+ "addBadPoly(vecList);\n", log.toString());
	}
}
