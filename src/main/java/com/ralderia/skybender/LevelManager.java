/*
 * Builds game.level for a requested world and level. setLevel works out whether the request
 * repeats the last build, calls game.reset(), and sends world 0 levels 0 to 24 to one hand-written
 * build method each. It then records the pair and clears game.pendingMessage unless told to keep
 * it. Every build method loads its background image only when the level changed, calls
 * createPivot, sets fields and creates entities on game, and adds outline polygons through three
 * helpers that each pass one Vertex array to game.level. Many entity points sit a few units from
 * an outline edge, as the per-level notes below work out. getMoveLimit reads a separate per-level
 * table that has an entry only for level 0.
 */
package com.ralderia.skybender;

import java.util.ArrayList;
import engine.core.math.Vertex;

/**
 * Builds the levels of world 0 into game.level: walls, edge polygons, the player, portals,
 * collectibles and the other entities for each level. It remembers the last world and level it
 * built, so that restarting the same level skips reloading the background image.
 */
public class LevelManager {

    /**
     * Assigned once by the constructor. Every helper and build method dereferences it: game.level
     * for geometry and entities, game.spawnX, setMode and pendingMessage for level settings, and
     * game.game only as the first argument of WorldImageCache.loadScreenImage.
     */
    private GameEngine game = null;

    /**
     * Both start at -1, and no world 0 request can match that, so the first setLevel call for
     * world 0 always reports a new level and loads a background image. They change only after a
     * world 0 build method from 0 to 24 has run, so a rejected request leaves them naming the last
     * level that was actually built.
     */
    private int currentWorld = -1;
    private int currentLevel = -1;


    /**
     * One entry, indexed by level number only. getMoveLimit therefore yields 25 for level 0 and 0
     * for every higher level.
     */
    private int[] moveLimits = {25};

    /**
     * Every build method reads game.level, game.game and other fields of this object, so `game`
     * must be non-null before setLevel is called.
     */
    public LevelManager (GameEngine game) {
        this.game = game;
    }

    /**
     * setLevel writes false here on every call, right after game.reset() and before it looks at
     * the world number. That includes calls for other worlds and for level numbers that have no
     * build method.
     */
    public boolean loading = false;

    private void buildLevel0(boolean sameLevel) {
        // Skipped when setLevel found the same world and level as the last build. Each level's
        // drawable is map01 followed by the level number plus one as two digits, so level 0 uses
        // map0101 and level 24 uses map0125. All 25 calls pass the same -1 as the last argument.
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0101, -1);
        }

        // Every build method calls createPivot right after the optional image load and before its
        // first outline. All three outline helpers forward to an attachEdgeToPivot variant of
        // game.level, so new outlines belong below this call.
        game.level.createPivot();

        // Every build method except buildLevel24 assigns spawnX. The values used are 3, 4, 5, 6,
        // 7, 8, 10, 15, 16 and 20.
        game.spawnX = 3;

        // The point (429,660) is 19 units above the inner edge of the bottom wall below, at y 679.
        game.level.createBall(429,660);

        game.level.createFlapper(300,242,180,false);

        game.setMode(0);
        // Only four levels store a message, each right after setMode: level 0 with mode 0, level 1
        // with mode 3, level 11 with mode 1 and level 16 with mode 2. setLevel nulls
        // pendingMessage after the build unless keepMessage is true, so this text survives only
        // such a call.
        game.pendingMessage = "Guide Piko to the portal.";

        game.level.createCoin(244,498);

        game.level.createCoin(480,391);

        // The eight quads chain into one closed ring. In each quad the first two points lie on the
        // inner side and the last two further out, which gives every wall thickness. Each quad
        // starts a few units from where the previous inner edge ended: the first runs (135,541) to
        // (265,679), the second starts at (267,679), and the eighth ends at (133,540), beside the
        // start. The inner boundary spans x 133 to 595 and y 217 to 679, and both coins and the
        // flapper lie within it.
        addPolygon(new Vertex[] {
                new Vertex(135, 541),
                new Vertex(265, 679),
                new Vertex(247, 712),
                new Vertex(97, 561)
        });

        addPolygon(new Vertex[] {
                new Vertex(267, 679),
                new Vertex(447, 679),
                new Vertex(454, 721),
                new Vertex(249, 717)
        });

        addPolygon(new Vertex[] {
                new Vertex(450, 678),
                new Vertex(594, 544),
                new Vertex(630, 556),
                new Vertex(460, 720)
        });

        addPolygon(new Vertex[] {
                new Vertex(595, 541),
                new Vertex(595, 360),
                new Vertex(645, 342),
                new Vertex(639, 550)
        });

        addPolygon(new Vertex[] {
                new Vertex(594, 358),
                new Vertex(460, 217),
                new Vertex(487, 171),
                new Vertex(646, 334)
        });

        addPolygon(new Vertex[] {
                new Vertex(456, 217),
                new Vertex(274, 217),
                new Vertex(258, 166),
                new Vertex(484, 162)
        });

        addPolygon(new Vertex[] {
                new Vertex(270, 220),
                new Vertex(135, 348),
                new Vertex(90, 328),
                new Vertex(249, 156)
        });

        addPolygon(new Vertex[] {
                new Vertex(133, 351),
                new Vertex(133, 540),
                new Vertex(82, 561),
                new Vertex(73, 328)
        });

    }

    /**
     * Forwards to attachEdgeToPivotFiltered with false as its second argument. addSolidPolygon
     * passes true instead; that flag is the only difference between the two helpers.
     */
    private void addHollowPolygon(Vertex[] points) {
        // Used by every level except 0, 6, 13, 19 and 24, which add no outline through this
        // helper.
        game.level.attachEdgeToPivotFiltered(points, false);
    }

    private void buildLevel1(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0102, -1);
        }

        game.level.createPivot();

        // spawnX 6 here; the image and mode pairing follow the same pattern as level 0.
        game.spawnX = 6;

        // The flapper point (352,462) is inside the cup outlined at the end of this method. It
        // sits above the cup floor at y 486 and between the pillars that end at x 277 and x 420.
        game.level.createFlapper(352,462,0,false);

        // The point (361,694) is 18 units above the bottom edge of the ring at y 712.
        game.level.createBall(361,694);


        game.setMode(3);
        game.pendingMessage = "Use ICE to overcome obstacles.";

        game.level.createCoin(109,396);

        game.level.createCoin(390, 541);

        // The first five outlines chain into a closed five-sided ring. The bottom edge runs along
        // y 712 from x 196 to 534, then up the right side to (646,378), over the top vertex near
        // (358..364,177), down the left side to (78,387) and back to (192,711).
        addPolygon(new Vertex[] {
                new Vertex(196, 712),
                new Vertex(534, 712),
                new Vertex(562, 766),
                new Vertex(177, 774)
        });

        addPolygon(new Vertex[] {
                new Vertex(537, 709),
                new Vertex(646, 378),
                new Vertex(712, 378),
                new Vertex(582, 772)
        });

        addPolygon(new Vertex[] {
                new Vertex(643, 372),
                new Vertex(364, 177),
                new Vertex(375, 127),
                new Vertex(696, 340)
        });

        addPolygon(new Vertex[] {
                new Vertex(358, 177),
                new Vertex(78, 382),
                new Vertex(24, 348),
                new Vertex(340, 117)
        });

        addPolygon(new Vertex[] {
                new Vertex(78, 387),
                new Vertex(192, 711),
                new Vertex(163, 763),
                new Vertex(19, 360)
        });

        // Floor of a cup, y 486 to 517 between x 256 and 438. The next two five-point outlines
        // rise from its ends as pillars up to about y 400. The coin at (390,541) lies below this
        // floor, outside the cup.
        addPolygon(new Vertex[] {
                new Vertex(279, 486),
                new Vertex(417, 486),
                new Vertex(438, 517),
                new Vertex(256, 516)
        });

        addPolygon(new Vertex[] {
                new Vertex(420, 483),
                new Vertex(420, 408),
                new Vertex(435, 400),
                new Vertex(451, 411),
                new Vertex(450, 507)
        });

        addPolygon(new Vertex[] {
                new Vertex(277, 484),
                new Vertex(277, 412),
                new Vertex(262, 399),
                new Vertex(247, 411),
                new Vertex(247, 507)
        });

        // The two strips are 6 to 9 units wide and stand just outside the cup's pillars. This one
        // is at x 235..243, against the left pillar's outer face at x 247. The next is at x
        // 454..463, against the right pillar's outer face at x 450..451.
        addHollowPolygon(new Vertex[] {
                new Vertex(243, 417),
                new Vertex(241, 499),
                new Vertex(235, 498),
                new Vertex(235, 418)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(456, 417),
                new Vertex(454, 502),
                new Vertex(462, 499),
                new Vertex(463, 420)
        });

    }

    /**
     * Forwards to attachEdgeToPivotFiltered with true as its second argument, the counterpart of
     * addHollowPolygon.
     */
    private void addSolidPolygon(Vertex[] points) {
        // Called only by levels 16, 19, 20 and 23.
        game.level.attachEdgeToPivotFiltered(points, true);
    }

    private void buildLevel2(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0103, -1);
        }

        game.level.createPivot();

        game.spawnX = 7;

        game.setMode(0);

        // The point (171,300) is 16 units above the top of the left-hand shelf, whose top edge is
        // at y 316..318.
        game.level.createBall(171,300);

        // The flapper point (546,608) is 20 units below the right-hand shelf, whose bottom is at y
        // 586..588, and well above the floor at y 688.
        game.level.createFlapper(546,608,180,false);

        game.level.createCoin(148,379);

        game.level.createCoin(525,442);

        // Four walls make a rectangle. Its inner faces are x 120..123 on the left, y 688 at the
        // bottom, x 601 on the right and y 208..211 on top. Each wall's third and fourth points
        // lie outside that rectangle.
        addPolygon(new Vertex[] {
                new Vertex(123, 210),
                new Vertex(120, 688),
                new Vertex(72, 712),
                new Vertex(81, 175)
        });

        addPolygon(new Vertex[] {
                new Vertex(126, 688),
                new Vertex(597, 688),
                new Vertex(616, 727),
                new Vertex(97, 726)
        });

        addPolygon(new Vertex[] {
                new Vertex(601, 682),
                new Vertex(601, 216),
                new Vertex(639, 186),
                new Vertex(622, 718)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 211),
                new Vertex(127, 208),
                new Vertex(99, 166),
                new Vertex(627, 171)
        });

        // Two shelves alternate sides. This one grows from the left wall to a tip at x 403,
        // covering y 316..351. The next grows from the right wall to a tip at x 313, covering y
        // 555..588. The coins at (148,379) and (525,442) lie below the upper shelf and above the
        // lower one.
        addPolygon(new Vertex[] {
                new Vertex(126, 318),
                new Vertex(393, 316),
                new Vertex(403, 333),
                new Vertex(393, 348),
                new Vertex(126, 351)
        });

        addPolygon(new Vertex[] {
                new Vertex(594, 555),
                new Vertex(327, 555),
                new Vertex(313, 570),
                new Vertex(324, 586),
                new Vertex(594, 588)
        });

        // Each of the five strips lies a few units inside one wall, along its inner face: x
        // 126..133 beside the left wall, y 213..220 under the top and y 672..681 above the floor.
        // Two strips sit at x 588..595 beside the right wall, over y 222..433 and y 441..544,
        // which leaves a gap from 433 to 441 between them.
        addHollowPolygon(new Vertex[] {
                new Vertex(127, 462),
                new Vertex(126, 681),
                new Vertex(133, 679),
                new Vertex(132, 463)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(595, 222),
                new Vertex(595, 433),
                new Vertex(588, 429),
                new Vertex(588, 225)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(135, 213),
                new Vertex(576, 213),
                new Vertex(570, 220),
                new Vertex(139, 219)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(150, 679),
                new Vertex(589, 681),
                new Vertex(586, 676),
                new Vertex(153, 672)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(595, 441),
                new Vertex(595, 544),
                new Vertex(589, 544),
                new Vertex(588, 442)
        });

    }

    /**
     * Forwards to attachEdgeToPivot. Most of the outlines in this file go through this helper rather than
     * through the two edge-polygon helpers.
     */
    private void addPolygon(Vertex[] points) {
        // Levels 0, 6, 13 and 24 send every outline through this helper and call neither of the
        // other two.
        game.level.attachEdgeToPivot(points);
    }

    private void buildLevel3(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0104, -1);
        }

        game.level.createPivot();

        game.spawnX = 7;

        game.setMode(0);

        // The point (195,711) is about 22 units above the joint where the second and third ring
        // outlines meet near (193..196,733).
        game.level.createBall(195,711);

        game.level.createFlapper(493,214,216,false);
        // This is the only createBigWheel call in this file.
        game.level.createBigWheel(361,448);

        game.level.createCoin(238,198);

        game.level.createCoin(487,406);

        // The fourteen outlines below chain end to end into one closed ring, each starting within
        // a few units of a point of the previous one, for example (145,694) then (147,696), and
        // (193,733) then (196,733). Unlike level 0, the hand-over point is not always a second
        // vertex: the five-point outline starting at (514,687) hands over at its fourth point
        // (622,502). The last outline's point (87,478) meets this first one's (88,480), closing
        // the ring, whose points span x 40..675 and y 108..805.
        addPolygon(new Vertex[] {
                new Vertex(201, 537),
                new Vertex(145, 694),
                new Vertex(55, 717),
                new Vertex(88, 480),
                new Vertex(195, 514)
        });

        addPolygon(new Vertex[] {
                new Vertex(147, 696),
                new Vertex(193, 733),
                new Vertex(193, 795),
                new Vertex(88, 714)
        });

        addPolygon(new Vertex[] {
                new Vertex(196, 733),
                new Vertex(327, 612),
                new Vertex(343, 615),
                new Vertex(436, 718),
                new Vertex(312, 805)
        });

        addPolygon(new Vertex[] {
                new Vertex(439, 720),
                new Vertex(513, 690),
                new Vertex(570, 714),
                new Vertex(442, 769)
        });

        addPolygon(new Vertex[] {
                new Vertex(514, 687),
                new Vertex(475, 549),
                new Vertex(480, 534),
                new Vertex(622, 502),
                new Vertex(646, 652)
        });

        addPolygon(new Vertex[] {
                new Vertex(624, 501),
                new Vertex(630, 424),
                new Vertex(675, 394),
                new Vertex(661, 556)
        });

        addPolygon(new Vertex[] {
                new Vertex(625, 420),
                new Vertex(492, 381),
                new Vertex(484, 364),
                new Vertex(537, 220),
                new Vertex(654, 270)
        });

        addPolygon(new Vertex[] {
                new Vertex(537, 219),
                new Vertex(486, 178),
                new Vertex(511, 126),
                new Vertex(597, 190)
        });

        addPolygon(new Vertex[] {
                new Vertex(483, 178),
                new Vertex(459, 181),
                new Vertex(445, 129),
                new Vertex(505, 118)
        });

        addPolygon(new Vertex[] {
                new Vertex(457, 186),
                new Vertex(417, 229),
                new Vertex(361, 276),
                new Vertex(340, 276),
                new Vertex(253, 177),
                new Vertex(361, 108)
        });

        addPolygon(new Vertex[] {
                new Vertex(250, 175),
                new Vertex(234, 171),
                new Vertex(220, 117),
                new Vertex(286, 141)
        });

        addPolygon(new Vertex[] {
                new Vertex(231, 172),
                new Vertex(177, 204),
                new Vertex(111, 168),
                new Vertex(205, 111)
        });

        addPolygon(new Vertex[] {
                new Vertex(180, 211),
                new Vertex(216, 346),
                new Vertex(208, 363),
                new Vertex(142, 382),
                new Vertex(85, 387),
                new Vertex(73, 205)
        });

        addPolygon(new Vertex[] {
                new Vertex(94, 394),
                new Vertex(87, 478),
                new Vertex(43, 531),
                new Vertex(40, 381)
        });

        // Eight thin strips follow. Each lies a few units inside the ring along one outline's
        // inner edge. For instance, the strip (348,612)-(436,709) runs beside the edge
        // (343,615)-(436,718) of the five-point bottom outline, and the strip (471,550)-(507,678)
        // runs beside (475,549)-(514,687).
        addHollowPolygon(new Vertex[] {
                new Vertex(204, 372),
                new Vertex(105, 393),
                new Vertex(106, 399),
                new Vertex(201, 379)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(96, 414),
                new Vertex(93, 465),
                new Vertex(99, 453),
                new Vertex(100, 421)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(96, 477),
                new Vertex(193, 508),
                new Vertex(187, 498),
                new Vertex(102, 474)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(348, 612),
                new Vertex(436, 709),
                new Vertex(436, 702),
                new Vertex(355, 613)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(448, 709),
                new Vertex(499, 693),
                new Vertex(493, 688),
                new Vertex(451, 700)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(471, 550),
                new Vertex(507, 678),
                new Vertex(501, 676),
                new Vertex(468, 556)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(360, 283),
                new Vertex(393, 258),
                new Vertex(394, 265),
                new Vertex(363, 288)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(487, 321),
                new Vertex(475, 354),
                new Vertex(480, 360),
                new Vertex(492, 322)
        });
    }

    private void buildLevel4(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0105, -1);
        }

        game.level.createPivot();

        game.spawnX = 7;

        game.setMode(3);

        // The point (301,672) is 19 units above the top of the left floor piece, which runs from
        // (97,690) to (366,691).
        game.level.createBall(301,672);

        // The flapper point (159,666) sits on the same floor, 24 units above it and left of the
        // strut that joins the hill to the floor.
        game.level.createFlapper(159,666,0,false);

        game.level.createCoin(469,471);
        game.level.createCoin(349,301);

        // Two floor pieces meet at x 366..369, y 691. The seven-point outline after them is a hill
        // peaking at (360,439), tied to the floor by the following quad. The last two outlines are
        // long slopes that rise from the floor ends near (633,691) and (87,693) and meet near
        // (361..367,219..220).
        addPolygon(new Vertex[] {
                new Vertex(97, 690),
                new Vertex(366, 691),
                new Vertex(360, 759),
                new Vertex(46, 741)
        });

        addPolygon(new Vertex[] {
                new Vertex(369, 691),
                new Vertex(496, 688),
                new Vertex(630, 697),
                new Vertex(651, 739),
                new Vertex(369, 747)
        });

        addPolygon(new Vertex[] {
                new Vertex(436, 585),
                new Vertex(306, 591),
                new Vertex(271, 574),
                new Vertex(349, 445),
                new Vertex(360, 439),
                new Vertex(375, 447),
                new Vertex(442, 570)
        });

        addPolygon(new Vertex[] {
                new Vertex(271, 583),
                new Vertex(211, 687),
                new Vertex(259, 688),
                new Vertex(301, 595)
        });

        addPolygon(new Vertex[] {
                new Vertex(633, 691),
                new Vertex(588, 624),
                new Vertex(498, 462),
                new Vertex(367, 220),
                new Vertex(381, 157),
                new Vertex(679, 699)
        });

        addPolygon(new Vertex[] {
                new Vertex(361, 219),
                new Vertex(277, 372),
                new Vertex(87, 693),
                new Vertex(30, 706),
                new Vertex(309, 160)
        });

        // Three strips, each a few units from the shape it follows. One is under the hill's base
        // at y 591..607, just below the hill's bottom at 585..591. One runs along the inner edge
        // of the right slope from (477,430) to (370,235). One runs along the left slope from
        // (276,378) to (165,564).
        addHollowPolygon(new Vertex[] {
                new Vertex(310, 607),
                new Vertex(426, 606),
                new Vertex(438, 591),
                new Vertex(312, 595)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(477, 430),
                new Vertex(370, 235),
                new Vertex(364, 247),
                new Vertex(462, 426)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(276, 378),
                new Vertex(165, 564),
                new Vertex(177, 559),
                new Vertex(279, 388)
        });

    }

    private void buildLevel5(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0106, -1);
        }

        game.level.createPivot();

        game.spawnX = 3;

        game.setMode(3);

        // The point (147,331) is 18 units above the left-hand block, whose top is y 349. The
        // flapper point (145,636) is below that block's bottom at 577..579.
        game.level.createBall(147,331);
        game.level.createFlapper(145,636,89,false);

        game.level.createCoin(556,337);

        game.level.createCoin(562,594);

        // Twelve outlines chain into one closed loop whose sides bend inward twice. From the
        // right, a block spans from x 438 to the right wall over y 363..571. From the left, a
        // block reaches to x 259..265 over y 349..577. The coins (556,337) and (562,594) lie 26
        // units above and 23 units below the right-hand block.
        addPolygon(new Vertex[] {
                new Vertex(94, 694),
                new Vertex(624, 697),
                new Vertex(622, 735),
                new Vertex(93, 741)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 693),
                new Vertex(601, 570),
                new Vertex(639, 541),
                new Vertex(639, 691)
        });

        addPolygon(new Vertex[] {
                new Vertex(595, 570),
                new Vertex(442, 571),
                new Vertex(475, 532),
                new Vertex(633, 535)
        });

        addPolygon(new Vertex[] {
                new Vertex(439, 564),
                new Vertex(438, 364),
                new Vertex(474, 403),
                new Vertex(474, 523)
        });

        addPolygon(new Vertex[] {
                new Vertex(444, 363),
                new Vertex(588, 363),
                new Vertex(622, 397),
                new Vertex(477, 400)
        });

        addPolygon(new Vertex[] {
                new Vertex(592, 358),
                new Vertex(594, 225),
                new Vertex(633, 190),
                new Vertex(642, 391)
        });

        addPolygon(new Vertex[] {
                new Vertex(591, 219),
                new Vertex(121, 210),
                new Vertex(99, 180),
                new Vertex(634, 180)
        });

        addPolygon(new Vertex[] {
                new Vertex(123, 214),
                new Vertex(123, 276),
                new Vertex(117, 340),
                new Vertex(79, 367),
                new Vertex(84, 190)
        });

        addPolygon(new Vertex[] {
                new Vertex(117, 349),
                new Vertex(247, 349),
                new Vertex(259, 360),
                new Vertex(214, 394),
                new Vertex(70, 387)
        });

        addPolygon(new Vertex[] {
                new Vertex(261, 367),
                new Vertex(265, 570),
                new Vertex(222, 531),
                new Vertex(217, 394)
        });

        addPolygon(new Vertex[] {
                new Vertex(253, 577),
                new Vertex(222, 540),
                new Vertex(84, 531),
                new Vertex(117, 579)
        });

        addPolygon(new Vertex[] {
                new Vertex(118, 586),
                new Vertex(120, 685),
                new Vertex(82, 690),
                new Vertex(76, 564)
        });

        // The four strips line inner faces of the loop: above the floor at y 684..691, on the
        // right face of the left block at x 264..279, on the left face of the right block at x
        // 424..435, and under the ceiling at y 216..229.
        addHollowPolygon(new Vertex[] {
                new Vertex(127, 684),
                new Vertex(582, 684),
                new Vertex(582, 691),
                new Vertex(126, 690)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(264, 369),
                new Vertex(267, 567),
                new Vertex(279, 555),
                new Vertex(273, 372)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(435, 369),
                new Vertex(435, 564),
                new Vertex(424, 552),
                new Vertex(426, 375)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(136, 216),
                new Vertex(580, 222),
                new Vertex(577, 229),
                new Vertex(136, 223)
        });

    }

    private void buildLevel6(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0107, -1);
        }

        game.level.createPivot();

        game.spawnX = 20;

        game.setMode(3);

        // The flapper point (349,670) is 29 units above the floor at y 699 and below the lowest
        // shelf, whose bottom is y 618.
        game.level.createFlapper(349,670,0,false);

        // The point (165,255) is 16 units above the top shelf, whose top edge is at y 271..273.
        game.level.createBall(165, 255);

        // The small wheel (385,561) is between the middle shelf (bottom y 514) and the lowest
        // shelf (top y 586).
        game.level.createSmallWheel(385,561);

        // The coin (163,327) is 26 units under the top shelf's bottom at 301. The coin (558,459)
        // is 24 units above the middle shelf's top at 483.
        game.level.createCoin(163,327);

        game.level.createCoin(558,459);

        // Seven outlines form the outer frame: two floor pieces meeting at x 505..507, a right
        // wall in three stacked pieces, a top bar from x 91 to 595, and the left wall. This level
        // adds no strips.
        addPolygon(new Vertex[] {
                new Vertex(118, 699),
                new Vertex(427, 697),
                new Vertex(505, 700),
                new Vertex(484, 745),
                new Vertex(85, 744)
        });

        addPolygon(new Vertex[] {
                new Vertex(507, 700),
                new Vertex(553, 699),
                new Vertex(598, 700),
                new Vertex(615, 726),
                new Vertex(516, 732)
        });

        addPolygon(new Vertex[] {
                new Vertex(598, 696),
                new Vertex(603, 465),
                new Vertex(639, 472),
                new Vertex(633, 724)
        });

        addPolygon(new Vertex[] {
                new Vertex(604, 463),
                new Vertex(598, 394),
                new Vertex(604, 291),
                new Vertex(651, 291),
                new Vertex(651, 469)
        });

        addPolygon(new Vertex[] {
                new Vertex(604, 288),
                new Vertex(598, 184),
                new Vertex(649, 187),
                new Vertex(655, 286)
        });

        addPolygon(new Vertex[] {
                new Vertex(595, 204),
                new Vertex(91, 202),
                new Vertex(91, 172),
                new Vertex(595, 168)
        });

        addPolygon(new Vertex[] {
                new Vertex(120, 205),
                new Vertex(118, 618),
                new Vertex(115, 696),
                new Vertex(70, 723),
                new Vertex(73, 208)
        });

        // The three shelves that close this method alternate sides. The first spans y 586..618
        // from the left wall to x 499. The second spans y 483..514 from the right wall to x 225.
        // The third spans y 271..301 from the left wall to x 499 again.
        addPolygon(new Vertex[] {
                new Vertex(124, 618),
                new Vertex(493, 618),
                new Vertex(499, 603),
                new Vertex(490, 586),
                new Vertex(123, 586)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 514),
                new Vertex(231, 513),
                new Vertex(225, 502),
                new Vertex(232, 484),
                new Vertex(598, 483)
        });

        addPolygon(new Vertex[] {
                new Vertex(124, 301),
                new Vertex(493, 301),
                new Vertex(499, 286),
                new Vertex(492, 273),
                new Vertex(123, 271)
        });
    }

    private void buildLevel7(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0108, -1);
        }

        game.level.createPivot();

        game.spawnX = 5;

        game.setMode(3);

        // The point (363,676) is 18 units above the bottom bar, which runs along y 694 from x 259
        // to 463.
        game.level.createBall(363,676);

        // The flapper point (366,237) is in the vertical shaft under the top bar, 29 units below
        // the bar's bottom at y 208 and between the strips at x 273 and x 459.
        game.level.createFlapper(366,237,180,false);
        // The two small wheels sit just outside the side columns: (174,481) right of the left
        // column at x 96..124, and (558,486) left of the right column at x 600..630. Both columns
        // span about y 352..511.
        game.level.createSmallWheel(174,481);
        game.level.createSmallWheel(558,486);
        game.level.createCoin(147,483);
        game.level.createCoin(574,378);

        // Ten outlines, none forming a closed ring. Two corner masses sit at the bottom, x 94..258
        // and x 465..625. Two more sit at the top around a shaft, x 97..259 and x 472..628. The
        // rest are two side columns, the bottom bar, the top bar at x 264..468, y 177..208, and a
        // centre block.
        addPolygon(new Vertex[] {
                new Vertex(94, 509),
                new Vertex(241, 509),
                new Vertex(258, 537),
                new Vertex(256, 711),
                new Vertex(129, 636)
        });

        addPolygon(new Vertex[] {
                new Vertex(474, 516),
                new Vertex(465, 718),
                new Vertex(625, 517),
                new Vertex(513, 513)
        });

        addPolygon(new Vertex[] {
                new Vertex(472, 186),
                new Vertex(472, 348),
                new Vertex(480, 352),
                new Vertex(628, 352),
                new Vertex(582, 217)
        });

        addPolygon(new Vertex[] {
                new Vertex(259, 184),
                new Vertex(259, 336),
                new Vertex(246, 348),
                new Vertex(97, 348),
                new Vertex(154, 232)
        });

        addPolygon(new Vertex[] {
                new Vertex(124, 352),
                new Vertex(123, 505),
                new Vertex(96, 504),
                new Vertex(96, 352)
        });

        addPolygon(new Vertex[] {
                new Vertex(259, 694),
                new Vertex(463, 694),
                new Vertex(459, 721),
                new Vertex(258, 721)
        });

        addPolygon(new Vertex[] {
                new Vertex(601, 357),
                new Vertex(600, 511),
                new Vertex(630, 511),
                new Vertex(630, 358)
        });

        addPolygon(new Vertex[] {
                new Vertex(264, 208),
                new Vertex(468, 208),
                new Vertex(462, 178),
                new Vertex(268, 177)
        });

        // The centre block is split into a five-point outline and a three-point one. Their edges
        // (313,414)-(412,465) and (304,418)-(397,465) run side by side, so together they cover x
        // 303..426 and y 414..465.
        addPolygon(new Vertex[] {
                new Vertex(313, 414),
                new Vertex(414, 414),
                new Vertex(426, 418),
                new Vertex(426, 459),
                new Vertex(412, 465)
        });

        addPolygon(new Vertex[] {
                new Vertex(304, 418),
                new Vertex(397, 465),
                new Vertex(303, 460)
        });

        // The two strips line the shaft under the top bar. One is at x 264..273, against the left
        // top mass whose edge is at x 259. The other is at x 459..469, against the right top mass
        // whose edge is at x 472.
        addHollowPolygon(new Vertex[] {
                new Vertex(264, 222),
                new Vertex(265, 324),
                new Vertex(273, 318),
                new Vertex(270, 231)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(469, 229),
                new Vertex(466, 327),
                new Vertex(459, 322),
                new Vertex(459, 226)
        });


    }


    private void buildLevel8(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0109, -1);
        }

        game.level.createPivot();

        game.spawnX = 4;

        game.setMode(3);


        // The flapper point (354,618) is about 27 units below the long bar, whose bottom edge runs
        // from (469,589) to (249,594).
        game.level.createFlapper(354,618,180,false);

        // The point (402,228) is about 16 units above the upper-right bar, whose top is y
        // 244..246.
        game.level.createBall(402,228);

        // The coin (162,717) is below the bottom-left bar, whose bottom is y 693..696. The coin
        // (633,358) is 21 units right of the right column's edge at x 612.
        game.level.createCoin(162,717);
        game.level.createCoin(633,358);

        // This level has no outer ring, only nine separate blocks. The left column comes in two
        // pieces split at y 324..328. The upper bars at x 228..334 and x 363..471 leave a 29-unit
        // gap. There is also a right column at x 577..612, a centre post at x 337..369 over y
        // 411..538, a long bar at x 241..469, y 565..594, and two bottom bars.
        addPolygon(new Vertex[] {
                new Vertex(118, 210),
                new Vertex(138, 210),
                new Vertex(142, 214),
                new Vertex(145, 324),
                new Vertex(114, 322),
                new Vertex(112, 217)
        });

        addPolygon(new Vertex[] {
                new Vertex(115, 328),
                new Vertex(144, 330),
                new Vertex(147, 439),
                new Vertex(139, 447),
                new Vertex(118, 445),
                new Vertex(115, 441)
        });

        addPolygon(new Vertex[] {
                new Vertex(231, 247),
                new Vertex(334, 246),
                new Vertex(334, 273),
                new Vertex(328, 277),
                new Vertex(237, 276),
                new Vertex(228, 270)
        });

        addPolygon(new Vertex[] {
                new Vertex(363, 244),
                new Vertex(363, 273),
                new Vertex(367, 277),
                new Vertex(469, 274),
                new Vertex(471, 246)
        });

        addPolygon(new Vertex[] {
                new Vertex(582, 210),
                new Vertex(577, 216),
                new Vertex(577, 444),
                new Vertex(604, 447),
                new Vertex(612, 439),
                new Vertex(607, 211)
        });

        addPolygon(new Vertex[] {
                new Vertex(337, 412),
                new Vertex(367, 411),
                new Vertex(369, 535),
                new Vertex(363, 538),
                new Vertex(337, 537)
        });

        addPolygon(new Vertex[] {
                new Vertex(244, 565),
                new Vertex(469, 565),
                new Vertex(469, 589),
                new Vertex(249, 594),
                new Vertex(241, 585)
        });

        addPolygon(new Vertex[] {
                new Vertex(115, 664),
                new Vertex(252, 664),
                new Vertex(255, 693),
                new Vertex(115, 696)
        });

        addPolygon(new Vertex[] {
                new Vertex(466, 667),
                new Vertex(606, 667),
                new Vertex(604, 694),
                new Vertex(466, 697)
        });

        // Each of the three strips sits a few units on top of a bar: y 549..559 over the long bar
        // (top y 565), y 652..661 over the bottom-right bar (top y 667), and y 229..243 over the
        // upper-left bar (top y 246).
        addHollowPolygon(new Vertex[] {
                new Vertex(247, 559),
                new Vertex(466, 558),
                new Vertex(460, 549),
                new Vertex(253, 549)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(471, 661),
                new Vertex(598, 661),
                new Vertex(586, 654),
                new Vertex(480, 652)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(237, 243),
                new Vertex(325, 241),
                new Vertex(319, 229),
                new Vertex(243, 232)
        });
    }


    private void buildLevel9(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0110, -1);
        }

        game.level.createPivot();

        game.spawnX = 20;

        game.setMode(0);

        // The flapper point (322,499) and the coin (370,499) share the spiral's innermost pocket.
        // The pocket lies between the inner left wall (x up to 253) and the short post (x from
        // 394), above the inner bottom at y 525.
        game.level.createFlapper(322,499,0,false);

        // The point (526,228) is 16 units above the top bar, near its right end at x 594.
        game.level.createBall(526,228);

        // This coin lies 30 units left of the outer left wall, which starts at x 127.
        game.level.createCoin(97,486);

        game.level.createCoin(370,499);

        // The eleven outlines form a spiral rather than a ring. In order they are: the top bar at
        // y 244..277, a corner, the left wall at x 127..160, another corner, the bottom bar at y
        // 625..654, and the right wall at x 483..514 up to y 339. They continue with two bars back
        // left along y 337..369, an inner left wall at x 222..253, an inner bottom at y 525..553,
        // and a short post at x 394..421 rising to y 426.
        addPolygon(new Vertex[] {
                new Vertex(582, 244),
                new Vertex(175, 249),
                new Vertex(165, 277),
                new Vertex(571, 276),
                new Vertex(592, 262),
                new Vertex(594, 252)
        });

        addPolygon(new Vertex[] {
                new Vertex(172, 249),
                new Vertex(141, 246),
                new Vertex(127, 283),
                new Vertex(163, 277)
        });

        addPolygon(new Vertex[] {
                new Vertex(127, 286),
                new Vertex(127, 586),
                new Vertex(157, 616),
                new Vertex(160, 285)
        });

        addPolygon(new Vertex[] {
                new Vertex(127, 591),
                new Vertex(124, 640),
                new Vertex(130, 648),
                new Vertex(151, 654),
                new Vertex(163, 625)
        });

        addPolygon(new Vertex[] {
                new Vertex(157, 654),
                new Vertex(493, 654),
                new Vertex(516, 639),
                new Vertex(514, 627),
                new Vertex(169, 625)
        });

        addPolygon(new Vertex[] {
                new Vertex(514, 622),
                new Vertex(513, 357),
                new Vertex(505, 339),
                new Vertex(483, 339),
                new Vertex(489, 622)
        });

        addPolygon(new Vertex[] {
                new Vertex(480, 340),
                new Vertex(363, 337),
                new Vertex(358, 367),
                new Vertex(480, 364)
        });

        addPolygon(new Vertex[] {
                new Vertex(360, 337),
                new Vertex(240, 342),
                new Vertex(222, 363),
                new Vertex(250, 369),
                new Vertex(354, 367)
        });

        addPolygon(new Vertex[] {
                new Vertex(222, 367),
                new Vertex(228, 543),
                new Vertex(234, 547),
                new Vertex(253, 522),
                new Vertex(249, 376)
        });

        addPolygon(new Vertex[] {
                new Vertex(238, 547),
                new Vertex(268, 550),
                new Vertex(406, 553),
                new Vertex(420, 541),
                new Vertex(420, 526),
                new Vertex(258, 525)
        });

        addPolygon(new Vertex[] {
                new Vertex(420, 522),
                new Vertex(421, 433),
                new Vertex(402, 426),
                new Vertex(396, 433),
                new Vertex(394, 522)
        });

        // The five strips follow the inner faces of the spiral's outer loop: under the top bar at
        // y 280..288, right of the left wall at x 160..169, above the bottom bar at y 613..622,
        // left of the right wall at x 471..484, and under the two inner bars at y 369..378.
        addHollowPolygon(new Vertex[] {
                new Vertex(565, 280),
                new Vertex(171, 283),
                new Vertex(175, 288),
                new Vertex(558, 285)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(163, 297),
                new Vertex(160, 609),
                new Vertex(168, 603),
                new Vertex(169, 303)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(172, 622),
                new Vertex(475, 622),
                new Vertex(471, 615),
                new Vertex(178, 613)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(484, 603),
                new Vertex(480, 376),
                new Vertex(471, 376),
                new Vertex(478, 604)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(462, 369),
                new Vertex(259, 372),
                new Vertex(259, 378),
                new Vertex(453, 376)
        });
    }

    private void buildLevel10(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0111, -1);
        }

        game.level.createPivot();

        game.spawnX = 4;

        game.setMode(0);

        // The flapper point (182,607) is above the bottom-left floor (top y 646), between the
        // bottom-left wall (x up to 120) and the left box (x from 208).
        game.level.createFlapper(182,607,270,false);
        // The point (160,211) is 14 units above the upper-left block's top, at y 225.
        game.level.createBall(160,211);
        // In each createHugeStone call, the fifth argument's sign matches the sign of whichever of
        // the third and fourth arguments is non-zero: (0,150) goes with 1.0f and (-150,0) with
        // -1.0f. The same pairing holds for every createSaw and createThorn call in this class.
        game.level.createHugeStone(487,285,0,150,1.0f);
        game.level.createHugeStone(261,557,-150,0,-1.0f);
        // The coin (328,421) is below the bridge, whose bottom is y 397..399. The coin (351,642)
        // is in the gap between the two lower boxes, x 327..519.
        game.level.createCoin(328,421);
        game.level.createCoin(351,642);

        // The first four outlines build the upper structure. They are a block at x 114..232, y
        // 225..396, a five-point block at x 439..552, and a bridge at x 232..435, y 367..399
        // joining the two. The fourth is a sliver at x 489..558 whose left edge
        // (489,231)-(555,399) runs 3 units right of the five-point block's edge
        // (486,232)-(552,400).
        addPolygon(new Vertex[] {
                new Vertex(115, 232),
                new Vertex(114, 394),
                new Vertex(229, 396),
                new Vertex(232, 235),
                new Vertex(225, 225),
                new Vertex(123, 225)
        });

        addPolygon(new Vertex[] {
                new Vertex(439, 232),
                new Vertex(463, 229),
                new Vertex(486, 232),
                new Vertex(552, 400),
                new Vertex(439, 397)
        });

        addPolygon(new Vertex[] {
                new Vertex(232, 397),
                new Vertex(435, 399),
                new Vertex(435, 369),
                new Vertex(232, 367)
        });

        addPolygon(new Vertex[] {
                new Vertex(489, 231),
                new Vertex(550, 231),
                new Vertex(558, 246),
                new Vertex(558, 373),
                new Vertex(555, 399)
        });

        // Each lower box is built from two outlines that meet along a diagonal, one covering the
        // left and bottom sides and the other the top and right. This pair covers x 519..640, y
        // 501..673. The pair after it does the same for x 208..327, y 502..673, and the second
        // huge stone point (261,557) lies inside that box.
        addPolygon(new Vertex[] {
                new Vertex(522, 505),
                new Vertex(519, 664),
                new Vertex(525, 673),
                new Vertex(621, 673),
                new Vertex(637, 669)
        });

        addPolygon(new Vertex[] {
                new Vertex(525, 504),
                new Vertex(531, 501),
                new Vertex(628, 501),
                new Vertex(640, 508),
                new Vertex(639, 667)
        });

        addPolygon(new Vertex[] {
                new Vertex(213, 504),
                new Vertex(208, 517),
                new Vertex(208, 670),
                new Vertex(310, 673),
                new Vertex(327, 669)
        });

        addPolygon(new Vertex[] {
                new Vertex(217, 502),
                new Vertex(316, 502),
                new Vertex(327, 510),
                new Vertex(327, 664)
        });

        // These two pieces form an L at the bottom left: a floor at x 87..205, y 646..681, and a
        // wall at x 88..120, y 505..652.
        addPolygon(new Vertex[] {
                new Vertex(205, 672),
                new Vertex(156, 681),
                new Vertex(102, 670),
                new Vertex(87, 655),
                new Vertex(123, 646),
                new Vertex(204, 646)
        });

        addPolygon(new Vertex[] {
                new Vertex(96, 511),
                new Vertex(109, 505),
                new Vertex(120, 513),
                new Vertex(120, 642),
                new Vertex(88, 652)
        });

        // Eight strips, each a few units outside one face. They sit left of the right box (x
        // 508..519), on both sides of the bottom-left wall (x 123..130 and x 82..90), and left of
        // the upper-left block (x 103..109). The rest sit under that block and the bridge start (y
        // 399..412), under the five-point block (y 402..415), right of the upper-left block (x
        // 235..246), and above the bridge (y 354..363).
        addHollowPolygon(new Vertex[] {
                new Vertex(519, 516),
                new Vertex(516, 658),
                new Vertex(508, 652),
                new Vertex(510, 517)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(123, 519),
                new Vertex(124, 639),
                new Vertex(130, 634),
                new Vertex(130, 525)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(90, 513),
                new Vertex(88, 552),
                new Vertex(84, 552),
                new Vertex(82, 517)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(109, 240),
                new Vertex(108, 376),
                new Vertex(103, 375),
                new Vertex(103, 243)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(124, 399),
                new Vertex(259, 403),
                new Vertex(259, 412),
                new Vertex(127, 405)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(427, 402),
                new Vertex(543, 405),
                new Vertex(541, 415),
                new Vertex(429, 412)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(235, 241),
                new Vertex(237, 360),
                new Vertex(246, 355),
                new Vertex(243, 246)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(259, 361),
                new Vertex(429, 363),
                new Vertex(424, 357),
                new Vertex(265, 354)
        });


    }

    private void buildLevel11(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0112, -1);
        }

        game.level.createPivot();

        game.spawnX = 6;

        game.setMode(1);
        game.pendingMessage = "Use ATACK to overcome obstacles.";

        game.level.createFlapper(152,663,0,false);
        // The point (151,258) is 19 units above the block that stands against the left wall, whose
        // top is y 277.
        game.level.createBall(151,258);
        // The enemy point (342,502) and the stone wall created last, at (410,480), both lie
        // between the ramp's bottom at about y 426 and the top of the large lower mass at about y
        // 529..535.
        game.level.createEnemy(342,502);
        // At x 372, the ramp's top edge from (246,274) to (475,402) is at about y 274 + 126 × 128
        // / 229 ≈ 344, so this wheel point is about 38 units above it.
        game.level.createSmallWheel(372,306);
        game.level.createCoin(576,235);
        game.level.createCoin(145,478);

        // The frame consists of a right wall at x 603..646 down to y 562, a top at y 166..211, a
        // left wall at x 79..127 down to y 720, and a short floor at x 105..184, y 687..729. The
        // remaining outlines are inner pieces.
        addPolygon(new Vertex[] {
                new Vertex(603, 187),
                new Vertex(603, 559),
                new Vertex(643, 562),
                new Vertex(646, 178)
        });

        addPolygon(new Vertex[] {
                new Vertex(600, 211),
                new Vertex(123, 211),
                new Vertex(90, 180),
                new Vertex(598, 166)
        });

        addPolygon(new Vertex[] {
                new Vertex(123, 216),
                new Vertex(127, 684),
                new Vertex(91, 720),
                new Vertex(79, 187)
        });

        addPolygon(new Vertex[] {
                new Vertex(129, 687),
                new Vertex(181, 688),
                new Vertex(184, 729),
                new Vertex(105, 724)
        });

        // A block at x 127..189, y 277..427 sits against the left wall. The next outline continues
        // it as a ramp whose top falls from (246,274) to (475,402) and whose bottom runs back
        // along y 426..427.
        addPolygon(new Vertex[] {
                new Vertex(127, 277),
                new Vertex(186, 277),
                new Vertex(189, 427),
                new Vertex(130, 427)
        });

        addPolygon(new Vertex[] {
                new Vertex(189, 277),
                new Vertex(246, 274),
                new Vertex(475, 402),
                new Vertex(480, 420),
                new Vertex(474, 427),
                new Vertex(192, 426)
        });

        // A large lower mass. Its top edge rises from (175,684) through (292,546) to about y
        // 529..531, then runs right to x 598. The small quad after it is a floor stub at x
        // 184..217.
        addPolygon(new Vertex[] {
                new Vertex(175, 684),
                new Vertex(292, 546),
                new Vertex(307, 535),
                new Vertex(322, 529),
                new Vertex(598, 531),
                new Vertex(595, 673)
        });

        addPolygon(new Vertex[] {
                new Vertex(184, 687),
                new Vertex(205, 687),
                new Vertex(217, 727),
                new Vertex(186, 723)
        });

        // One strip lies under the block and the ramp at y 430..438. The other lies left of the
        // right wall at x 592..598, over y 379..517.
        addHollowPolygon(new Vertex[] {
                new Vertex(135, 432),
                new Vertex(274, 430),
                new Vertex(271, 435),
                new Vertex(138, 438)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(598, 379),
                new Vertex(598, 517),
                new Vertex(592, 517),
                new Vertex(592, 384)
        });

        game.level.createStoneWall(410,480,0);
    }

    private void buildLevel12(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0113, -1);
        }

        game.level.createPivot();

        game.setMode(1);

        game.spawnX = 10;

        // The point (204,328) is 18 units above the shelf at y 346..379. The flapper point
        // (205,432) is 53 units below that shelf at almost the same x.
        game.level.createBall(204,328);

        game.level.createFlapper(205,432,90,false);
        // The enemy point (436,496) is inside the chamber bounded by the centre pillar, the right
        // pillar and the bar below them.
        game.level.createEnemy(436,496);
        game.level.createSmallWheel(268,498);
        // The coin (314,400) is below the shelf and 26 units left of the centre pillar. The coin
        // (204,744) is 20 units below the floor, whose bottom is y 724.
        game.level.createCoin(314,400);
        game.level.createCoin(204,744);
        // A left wall at x 150..181 from y 184 to 723, and a floor at y 697..724 from x 181 to
        // 571. No outline closes the right side below the right pillar.
        addPolygon(new Vertex[] {
                new Vertex(154, 190),
                new Vertex(150, 709),
                new Vertex(159, 723),
                new Vertex(178, 723),
                new Vertex(181, 184)
        });

        addPolygon(new Vertex[] {
                new Vertex(181, 697),
                new Vertex(567, 697),
                new Vertex(571, 709),
                new Vertex(570, 717),
                new Vertex(553, 724),
                new Vertex(181, 723)
        });

        Vertex[] points = new Vertex[] {
                new Vertex(183, 346),
                new Vertex(366, 346),
                new Vertex(369, 378),
                new Vertex(183, 379)
        };

        addPolygon(points);
        addPolygon(points);

        // This right pillar at x 538..571, y 349..520 works with the centre pillar at x 340..369
        // and the bar at y 525..555 that follow. Together they bound a chamber over x 369..538
        // that is open upward toward the top bar.
        addPolygon(new Vertex[] {
                new Vertex(567, 520),
                new Vertex(571, 349),
                new Vertex(546, 349),
                new Vertex(541, 354),
                new Vertex(538, 520)
        });

        addPolygon(new Vertex[] {
                new Vertex(186, 210),
                new Vertex(564, 210),
                new Vertex(571, 204),
                new Vertex(568, 190),
                new Vertex(544, 183),
                new Vertex(184, 183)
        });

        addPolygon(new Vertex[] {
                new Vertex(340, 381),
                new Vertex(340, 555),
                new Vertex(367, 555),
                new Vertex(369, 381)
        });

        addPolygon(new Vertex[] {
                new Vertex(337, 525),
                new Vertex(321, 525),
                new Vertex(319, 553),
                new Vertex(337, 555)
        });

        addPolygon(new Vertex[] {
                new Vertex(370, 525),
                new Vertex(567, 525),
                new Vertex(565, 555),
                new Vertex(369, 555)
        });

        // Four strips. Two line the chamber's side walls: x 372..378 right of the centre pillar
        // and x 528..535 left of the right pillar. The others lie above the floor at y 682..691
        // and right of the left wall at x 183..189.
        addHollowPolygon(new Vertex[] {
                new Vertex(373, 357),
                new Vertex(372, 514),
                new Vertex(376, 508),
                new Vertex(378, 358)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(535, 360),
                new Vertex(532, 517),
                new Vertex(528, 513),
                new Vertex(529, 364)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(189, 691),
                new Vertex(519, 690),
                new Vertex(517, 682),
                new Vertex(190, 682)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(183, 574),
                new Vertex(183, 673),
                new Vertex(187, 672),
                new Vertex(189, 577)
        });

        // Stone wall positions: (250,540) is between the left wall and the small piece at x
        // 319..337, y 525..555. (550,627) is between the bar at y 525..555 and the floor at y 697.
        // (557,279) is between the right pillar's top at y 349 and the top bar at y 210.
        game.level.createStoneWall(250,540,90);

        game.level.createStoneWall(550,627,0);



        game.level.createStoneWall(557,279,0.0f);

    }

    private void buildLevel13(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0114, -1);
        }

        game.level.createPivot();

        game.spawnX = 8;

        game.setMode(3);

        // The point (183,426) is about 16 units above the left shelf, whose top edge runs from
        // (123,445) to (231,439).
        game.level.createBall(183,426);

        game.level.createFlapper(181,664,0,false);

        // The two small wheels are 30 units above the floor at y 691, on either side of the lowest
        // divider piece at x 340..370. The flapper point (181,664) is on the same floor further
        // left.
        game.level.createSmallWheel(279,661);

        game.level.createSmallWheel(558,663);

        // The two coins sit just under the two shelves and mirror each other about x 360: (141 +
        // 579) / 2 = 360.
        game.level.createCoin(141,495);
        game.level.createCoin(579,495);

        // Four walls: left at x 66..124, floor at y 691..735, right at x 597..639, and top at y
        // 169..214.
        addPolygon(new Vertex[] {
                new Vertex(124, 214),
                new Vertex(117, 687),
                new Vertex(66, 714),
                new Vertex(69, 174)
        });

        addPolygon(new Vertex[] {
                new Vertex(120, 691),
                new Vertex(595, 691),
                new Vertex(613, 735),
                new Vertex(79, 729)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 688),
                new Vertex(601, 210),
                new Vertex(639, 190),
                new Vertex(637, 724)
        });

        addPolygon(new Vertex[] {
                new Vertex(594, 213),
                new Vertex(130, 214),
                new Vertex(94, 169),
                new Vertex(621, 175)
        });

        // Two shelves at y 439..471 come in from each side, this one to x 435..438 and the later
        // one from x 516..521, leaving a gap of about 78 units.
        addPolygon(new Vertex[] {
                new Vertex(123, 445),
                new Vertex(231, 439),
                new Vertex(435, 442),
                new Vertex(438, 466),
                new Vertex(124, 471)
        });

        // Together with the three outlines after the right shelf, this forms a broken divider at x
        // 339..370 with pieces at y 219..291, 363..435, 474..540 and 615..688. The left shelf
        // crosses x 339..370 at y 439..471 and fills the space between the second and third
        // pieces, so the divider has openings only at y 291..363 and 540..615.
        addPolygon(new Vertex[] {
                new Vertex(340, 687),
                new Vertex(340, 616),
                new Vertex(352, 615),
                new Vertex(369, 622),
                new Vertex(370, 688)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 441),
                new Vertex(521, 442),
                new Vertex(516, 469),
                new Vertex(595, 471)
        });

        addPolygon(new Vertex[] {
                new Vertex(340, 219),
                new Vertex(342, 282),
                new Vertex(367, 291),
                new Vertex(370, 285),
                new Vertex(369, 219)
        });

        addPolygon(new Vertex[] {
                new Vertex(340, 474),
                new Vertex(369, 474),
                new Vertex(369, 534),
                new Vertex(360, 540),
                new Vertex(340, 531)
        });

        addPolygon(new Vertex[] {
                new Vertex(340, 433),
                new Vertex(339, 378),
                new Vertex(354, 363),
                new Vertex(367, 378),
                new Vertex(367, 435)
        });
    }

    private void buildLevel14(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0115, -1);
        }

        game.level.createPivot();

        game.spawnX = 7;

        game.setMode(1);

        // The first two wheel points sit near the first ramp's lower end. The point (364,636) is
        // about 32 units right of that ramp's upper-right edge, which at y 636 is near x 261 + 119
        // × 100 / 168 ≈ 332.
        game.level.createSmallWheel(240,633);
        game.level.createSmallWheel(364,636);
        game.level.createSmallWheel(567,504);

        game.level.createFlapper(235,664,0,false);

        // The point (361,365) is under the peak-shaped roof, above the stone wall created last at
        // (366,405), which lies between the roof's two feet.
        game.level.createBall(361,365);

        game.level.createCoin(519,667);
        game.level.createCoin(553,232);

        // Frame: left wall at x 75..124, top at y 159..207, right wall at x 603..661, and floor at
        // y 690..764.
        addPolygon(new Vertex[] {
                new Vertex(124, 207),
                new Vertex(121, 690),
                new Vertex(77, 742),
                new Vertex(75, 164)
        });

        addPolygon(new Vertex[] {
                new Vertex(126, 207),
                new Vertex(603, 205),
                new Vertex(661, 159),
                new Vertex(84, 162)
        });

        addPolygon(new Vertex[] {
                new Vertex(604, 208),
                new Vertex(603, 693),
                new Vertex(652, 764),
                new Vertex(648, 174)
        });

        addPolygon(new Vertex[] {
                new Vertex(123, 690),
                new Vertex(597, 690),
                new Vertex(633, 746),
                new Vertex(94, 732)
        });

        // Two parallel ramps about 30 units thick, each with y growing as x grows. The first runs
        // from (246,543) to the floor near x 330..361. The second runs from (489,543) to x
        // 573..601. Their upper ends start 243 units apart in x.
        addPolygon(new Vertex[] {
                new Vertex(246, 543),
                new Vertex(330, 685),
                new Vertex(361, 685),
                new Vertex(261, 517)
        });

        addPolygon(new Vertex[] {
                new Vertex(489, 543),
                new Vertex(573, 689),
                new Vertex(601, 689),
                new Vertex(601, 666),
                new Vertex(512, 516)
        });

        // These two outlines meet near (360..378,217..255) and spread to x 253 and x 480 at about
        // y 415. The two small quads after them are the feet of that shape, at x 276..300 and x
        // 432..451, y 391..420.
        addPolygon(new Vertex[] {
                new Vertex(366, 255),
                new Vertex(271, 417),
                new Vertex(262, 417),
                new Vertex(253, 406),
                new Vertex(273, 360),
                new Vertex(360, 217)
        });

        addPolygon(new Vertex[] {
                new Vertex(369, 255),
                new Vertex(457, 415),
                new Vertex(474, 415),
                new Vertex(480, 397),
                new Vertex(378, 223),
                new Vertex(369, 223)
        });

        addPolygon(new Vertex[] {
                new Vertex(292, 391),
                new Vertex(300, 391),
                new Vertex(300, 420),
                new Vertex(276, 420)
        });

        addPolygon(new Vertex[] {
                new Vertex(432, 391),
                new Vertex(436, 391),
                new Vertex(451, 418),
                new Vertex(432, 418)
        });

        // Caps on the ramps' upper ends: this one around (211..259,501..552) for the first ramp,
        // the next around (460..507,499..549) for the second.
        addPolygon(new Vertex[] {
                new Vertex(232, 552),
                new Vertex(259, 516),
                new Vertex(250, 501),
                new Vertex(238, 501),
                new Vertex(211, 537)
        });

        addPolygon(new Vertex[] {
                new Vertex(507, 514),
                new Vertex(481, 549),
                new Vertex(460, 535),
                new Vertex(484, 499),
                new Vertex(498, 502)
        });

        addPolygon(new Vertex[] {
                new Vertex(373, 687),
                new Vertex(402, 687),
                new Vertex(417, 660),
                new Vertex(396, 649)
        });

        addPolygon(new Vertex[] {
                new Vertex(126, 688),
                new Vertex(147, 655),
                new Vertex(166, 664),
                new Vertex(156, 687)
        });

        // One strip runs along the first ramp's upper-right edge from (264,511) to (360,678), a
        // few units from the edge (261,517)-(361,685). The other sits under the top wall at y
        // 213..220, for x 132..346.
        addHollowPolygon(new Vertex[] {
                new Vertex(264, 511),
                new Vertex(360, 678),
                new Vertex(361, 672),
                new Vertex(270, 513)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(132, 213),
                new Vertex(346, 213),
                new Vertex(345, 220),
                new Vertex(136, 219)
        });

        game.level.createStoneWall(366,405,90);

        // These two stone walls sit in the same place relative to each ramp: (191,600) is 55 units
        // left of the first ramp's top at x 246, and (439,598) is 50 units left of the second at x
        // 489. Both pass 31 as the third argument.
        game.level.createStoneWall(191,600,31);

        game.level.createStoneWall(439,598,31);
    }


    private void buildLevel15(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0116, -1);
        }

        game.level.createPivot();

        game.setMode(0);

        game.spawnX = 10;

        // The flapper point (148,457) is below the shelf that joins the left wall to the central
        // block. The point (160,330) is 19 units above that shelf's top at y 349.
        game.level.createFlapper(148,457,90,false);

        game.level.createBall(160,330);

        // The coin (324,321) is in the corridor above the central block. The coin (387,588) is in
        // the corridor below it.
        game.level.createCoin(324,321);

        game.level.createCoin(387,588);

        // One thorn point lies in each corridor around the central block. (350,285) is between the
        // top wall's bottom at y 219 and the block's top at 345. (520,455) is between the block's
        // right side at x 465 and the right wall at 598. (360,615) is between the block's bottom
        // at 558 and the floor at 685. The last arguments 0, 1 and 2 differ per call.
        game.level.createThorn(350,285,-155,0,-1.0f,0);

        game.level.createThorn(520,455,0,155,1.0f,1);

        game.level.createThorn(360,615,0,155,1.0f,2);

        // Frame: left wall at x 67..123, floor at y 685..727, right wall at x 598..639, and top at
        // y 178..219.
        addPolygon(new Vertex[] {
                new Vertex(123, 220),
                new Vertex(121, 684),
                new Vertex(81, 720),
                new Vertex(67, 186)
        });

        addPolygon(new Vertex[] {
                new Vertex(124, 685),
                new Vertex(595, 688),
                new Vertex(621, 727),
                new Vertex(97, 726)
        });

        addPolygon(new Vertex[] {
                new Vertex(598, 684),
                new Vertex(598, 223),
                new Vertex(639, 193),
                new Vertex(622, 723)
        });

        addPolygon(new Vertex[] {
                new Vertex(127, 219),
                new Vertex(594, 219),
                new Vertex(630, 190),
                new Vertex(84, 178)
        });

        // The five-point central block spans x 244..465 and y 345..558. The quad after it is a
        // shelf at y 349..376 and is the only outline touching both the left wall and the block.
        addPolygon(new Vertex[] {
                new Vertex(246, 349),
                new Vertex(244, 558),
                new Vertex(465, 555),
                new Vertex(459, 354),
                new Vertex(451, 345)
        });

        addPolygon(new Vertex[] {
                new Vertex(124, 349),
                new Vertex(243, 349),
                new Vertex(243, 375),
                new Vertex(126, 376)
        });



        // The three strips mirror the block's sides on the outer walls. They lie at y 676..684
        // over x 243..460 along the floor, at x 588..594 over y 348..561 along the right wall, and
        // at y 223..231 over x 243..457 under the top. Those ranges match the block's x 244..465
        // and y 345..558.
        addHollowPolygon(new Vertex[] {
                new Vertex(243, 684),
                new Vertex(460, 684),
                new Vertex(456, 678),
                new Vertex(244, 676)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(594, 348),
                new Vertex(592, 561),
                new Vertex(588, 559),
                new Vertex(588, 351)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(243, 223),
                new Vertex(457, 223),
                new Vertex(450, 231),
                new Vertex(246, 229)
        });

    }

    private void buildLevel16(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0117, -1);
        }

        game.level.createPivot();

        game.spawnX = 15;

        game.setMode(2);
        game.pendingMessage = "Use FIRE to overcome obstacles.";

        // The point (361,181) is 17 units above the top bar, whose top is y 198.
        game.level.createBall(361,181);

        // The flapper point (175,735) is above the bottom-row segment passed to addSolidPolygon,
        // whose top is y 754..760.
        game.level.createFlapper(175,735,0,false);

        // The coin (199,526) is 23 units above the middle-row solid segment at y 549. The coin
        // (529,810) is below the bottom row, which ends at y 786.
        game.level.createCoin(199,526);

        game.level.createCoin(529,810);

        // Each group of four blocks shares one list
        ArrayList bottomCenterBlocks = new ArrayList<>();
        // The four corner points of this group form a rectangle with x 165..564 and y 122..286.
        // Its width 564 - 165 = 399 and height 286 - 122 = 164 appear as the non-zero offsets,
        // each call using ±399 or ±164, and the fifth argument's sign follows them. Direction
        // vectors alternate (1,0) and (0,1), and only the first call of each group passes true.
        // The rectangle surrounds the top bar at x 225..492, y 198..229.
        game.level.createSaw(165, 286, -399, 0, -3, new Vertex(1,0), true, bottomCenterBlocks);
        game.level.createSaw(564, 286, 0, 164, 3, new Vertex(0,1),false, bottomCenterBlocks);
        game.level.createSaw(564, 122, 0, 399, 3, new Vertex(1,0),false, bottomCenterBlocks);
        game.level.createSaw(165, 122, -164, 0, -3, new Vertex(0,1),false, bottomCenterBlocks);

        ArrayList topCenterBlocks = new ArrayList<>();
        // Same pattern for a rectangle with x 165..564 and y 409..502. Its height 502 - 409 = 93
        // is the offset in the second and fourth calls.
        game.level.createSaw(165, 502, -399, 0, -3, new Vertex(1,0), true, topCenterBlocks);
        game.level.createSaw(564, 502, 0, 93, 3, new Vertex(0, 1), false, topCenterBlocks);
        game.level.createSaw(564, 409, 0, 399, 3, new Vertex(1, 0), false, topCenterBlocks);
        game.level.createSaw(165, 409, -93, 0, -3, new Vertex(0, 1), false, topCenterBlocks);

        // The outlines form a top bar, two side columns and three rows. The columns are stacks at
        // x 91..118 and x 594..621, reaching from about y 276 down to 786. The rows sit at y
        // 342..369, 543..577 and 752..786. Each row leaves one gap: x 141..231 in the top row, x
        // 468..571 in the middle and x 480..571 at the bottom.
        addPolygon(new Vertex[] {
                new Vertex(225, 201),
                new Vertex(265, 198),
                new Vertex(492, 198),
                new Vertex(492, 229),
                new Vertex(225, 228)
        });

        addPolygon(new Vertex[] {
                new Vertex(283, 342),
                new Vertex(594, 343),
                new Vertex(618, 369),
                new Vertex(283, 367)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 339),
                new Vertex(597, 276),
                new Vertex(621, 276),
                new Vertex(621, 366)
        });


        addPolygon(new Vertex[] {
                new Vertex(91, 286),
                new Vertex(97, 280),
                new Vertex(118, 289),
                new Vertex(118, 366),
                new Vertex(93, 367)
        });


        addPolygon(new Vertex[] {
                new Vertex(120, 340),
                new Vertex(141, 342),
                new Vertex(139, 364),
                new Vertex(120, 366)
        });

        addPolygon(new Vertex[] {
                new Vertex(595, 498),
                new Vertex(615, 489),
                new Vertex(621, 495),
                new Vertex(621, 573),
                new Vertex(594, 574)
        });

        addPolygon(new Vertex[] {
                new Vertex(591, 549),
                new Vertex(573, 549),
                new Vertex(571, 574),
                new Vertex(591, 574)
        });

        addPolygon(new Vertex[] {
                new Vertex(621, 705),
                new Vertex(619, 784),
                new Vertex(594, 786),
                new Vertex(594, 708),
                new Vertex(613, 699)
        });

        addPolygon(new Vertex[] {
                new Vertex(591, 759),
                new Vertex(573, 759),
                new Vertex(571, 786),
                new Vertex(591, 784)
        });


        addPolygon(new Vertex[] {
                new Vertex(93, 702),
                new Vertex(91, 783),
                new Vertex(117, 786),
                new Vertex(117, 706),
                new Vertex(99, 699)
        });

        addPolygon(new Vertex[] {
                new Vertex(120, 759),
                new Vertex(120, 784),
                new Vertex(139, 786),
                new Vertex(141, 759)
        });

        addPolygon(new Vertex[] {
                new Vertex(93, 490),
                new Vertex(93, 573),
                new Vertex(118, 573),
                new Vertex(117, 495)
        });

        addPolygon(new Vertex[] {
                new Vertex(120, 547),
                new Vertex(120, 574),
                new Vertex(141, 574),
                new Vertex(141, 549)
        });

        addPolygon(new Vertex[] {
                new Vertex(232, 342),
                new Vertex(282, 343),
                new Vertex(282, 367),
                new Vertex(231, 367)
        });

        addPolygon(new Vertex[] {
                new Vertex(283, 752),
                new Vertex(480, 752),
                new Vertex(480, 782),
                new Vertex(283, 783)
        });

        addPolygon(new Vertex[] {
                new Vertex(283, 544),
                new Vertex(282, 574),
                new Vertex(466, 574),
                new Vertex(468, 543)
        });

        // Only the x 142..279 segments of the middle and bottom rows go through addSolidPolygon.
        // Their neighbours in the same rows use addPolygon.
        addSolidPolygon(new Vertex[] {
                new Vertex(144, 549),
                new Vertex(142, 577),
                new Vertex(279, 574),
                new Vertex(279, 546)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(142, 760),
                new Vertex(279, 754),
                new Vertex(279, 783),
                new Vertex(142, 784)
        });

        addPolygon(new Vertex[] {
                new Vertex(118, 372),
                new Vertex(117, 489),
                new Vertex(94, 487),
                new Vertex(93, 370)
        });

        addPolygon(new Vertex[] {
                new Vertex(94, 579),
                new Vertex(94, 697),
                new Vertex(118, 697),
                new Vertex(118, 580)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 373),
                new Vertex(598, 489),
                new Vertex(621, 489),
                new Vertex(621, 373)
        });

        addPolygon(new Vertex[] {
                new Vertex(597, 580),
                new Vertex(597, 694),
                new Vertex(621, 694),
                new Vertex(621, 579)
        });



        // A single strip at x 327..429, y 532..541, just above the middle-row piece at x 282..468,
        // whose top is y 543.
        addHollowPolygon(new Vertex[] {
                new Vertex(327, 540),
                new Vertex(429, 541),
                new Vertex(426, 532),
                new Vertex(330, 532)
        });

        // Each cube fills a row gap: (187,355) sits in the top row's gap at x 141..231, and
        // (527,769) in the bottom row's gap at x 480..571. The middle row's gap at x 468..571 gets
        // no cube.
        game.level.createIceCube(187, 355, 90);

        game.level.createIceCube(527, 769, 90);
    }

    private void buildLevel17(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0118, -1);
        }

        game.level.createPivot();

        game.spawnX = 5;

        game.setMode(1);

        game.level.createFlapper(234,573,180,false);

        // The point (253,328) and the enemy point (450,328) lie directly above the two gaps in the
        // upper chamber's floor. The stone walls created last, at (257,365) and (450,364), sit in
        // those gaps about 37 units lower.
        game.level.createBall(253,328);

        game.level.createEnemy(450,328);

        // The coin (361,162) is 22 units above the top bar at y 184. The coin (352,403) is between
        // the two chambers, below the centre floor piece that ends at y 379.
        game.level.createCoin(361,162);

        game.level.createCoin(352,403);

        // The first six outlines form an upper chamber. Two slopes rise from (118,345) and
        // (607,346) to a top bar at y 183..213. Three floor pieces at y 346..379, spanning x
        // 106..186, 327..379 and 522..612, leave gaps at x 186..327 and x 379..522.
        addPolygon(new Vertex[] {
                new Vertex(186, 349),
                new Vertex(117, 346),
                new Vertex(106, 363),
                new Vertex(114, 376),
                new Vertex(184, 378)
        });

        addPolygon(new Vertex[] {
                new Vertex(522, 348),
                new Vertex(522, 376),
                new Vertex(606, 376),
                new Vertex(612, 360),
                new Vertex(606, 348)
        });

        addPolygon(new Vertex[] {
                new Vertex(118, 345),
                new Vertex(198, 202),
                new Vertex(217, 184),
                new Vertex(243, 184),
                new Vertex(151, 345)
        });

        addPolygon(new Vertex[] {
                new Vertex(577, 346),
                new Vertex(480, 183),
                new Vertex(513, 184),
                new Vertex(607, 346)
        });

        addPolygon(new Vertex[] {
                new Vertex(246, 184),
                new Vertex(480, 184),
                new Vertex(493, 211),
                new Vertex(231, 213)
        });

        addPolygon(new Vertex[] {
                new Vertex(327, 349),
                new Vertex(328, 378),
                new Vertex(379, 379),
                new Vertex(378, 349)
        });

        // The lower four outlines form a second chamber: a bar at x 108..462, y 519..552, a slope
        // down to (217,714), a floor at y 685..715, and a slope back up to (588..612,522..531).
        // Its top is open from x 462 to 588. The flapper point (234,573) is inside, just under the
        // bar.
        addPolygon(new Vertex[] {
                new Vertex(462, 519),
                new Vertex(462, 547),
                new Vertex(118, 552),
                new Vertex(108, 532),
                new Vertex(115, 519)
        });

        addPolygon(new Vertex[] {
                new Vertex(121, 556),
                new Vertex(198, 693),
                new Vertex(217, 714),
                new Vertex(226, 682),
                new Vertex(154, 556)
        });

        addPolygon(new Vertex[] {
                new Vertex(229, 685),
                new Vertex(498, 687),
                new Vertex(514, 709),
                new Vertex(498, 715),
                new Vertex(220, 714)
        });

        addPolygon(new Vertex[] {
                new Vertex(499, 684),
                new Vertex(588, 522),
                new Vertex(607, 523),
                new Vertex(612, 531),
                new Vertex(517, 708)
        });

        // Five strips, each a few units from the face it follows. They sit above the bar at y
        // 504..514, along the inner side of the lower left slope from (162,559), and above the
        // lower floor at y 672..681. The last two sit above the upper chamber's centre floor piece
        // at y 337..345 and along the lower right slope near (555..580,525..565).
        addHollowPolygon(new Vertex[] {
                new Vertex(123, 514),
                new Vertex(456, 514),
                new Vertex(448, 504),
                new Vertex(133, 504)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(162, 559),
                new Vertex(228, 675),
                new Vertex(229, 663),
                new Vertex(174, 559)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(238, 679),
                new Vertex(490, 681),
                new Vertex(487, 672),
                new Vertex(241, 672)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(333, 345),
                new Vertex(375, 345),
                new Vertex(373, 337),
                new Vertex(336, 337)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(561, 565),
                new Vertex(580, 526),
                new Vertex(573, 525),
                new Vertex(555, 558)
        });

        game.level.createStoneWall(257, 365, 90);
        game.level.createStoneWall(450, 364, 90);
    }


    private void buildLevel18(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0119, -1);
        }

        game.level.createPivot();

        game.spawnX = 16;

        game.setMode(2);

        // The point (178,325) is 18 units above the shelf at y 343. The flapper point (356,420) is
        // below that shelf and 22 units left of the pillar at x 378.
        game.level.createBall(178,325);
        game.level.createFlapper(356,420,270,false);
        // The coin (642,447) is 20 units right of the right column at x 622. The coin (429,444) is
        // 21 units right of the pillar at x 408.
        game.level.createCoin(642,447);
        game.level.createCoin(429,444);

        // Frame pieces: a left wall at x 94..129 from y 187 to 717, a short floor piece at x
        // 99..160, a top at y 180..211, a floor at x 303..624, y 690..718, and a right column at x
        // 592..622, y 343..543.
        addPolygon(new Vertex[] {
                new Vertex(129, 213),
                new Vertex(126, 691),
                new Vertex(94, 717),
                new Vertex(97, 187)
        });

        addPolygon(new Vertex[] {
                new Vertex(129, 693),
                new Vertex(160, 691),
                new Vertex(160, 720),
                new Vertex(109, 720),
                new Vertex(99, 717)
        });

        addPolygon(new Vertex[] {
                new Vertex(132, 211),
                new Vertex(621, 210),
                new Vertex(625, 205),
                new Vertex(619, 180),
                new Vertex(103, 181)
        });

        addPolygon(new Vertex[] {
                new Vertex(303, 690),
                new Vertex(622, 690),
                new Vertex(624, 718),
                new Vertex(303, 717)
        });

        addPolygon(new Vertex[] {
                new Vertex(594, 343),
                new Vertex(592, 543),
                new Vertex(622, 543),
                new Vertex(622, 343)
        });

        // A shelf at y 343..370 runs from the left wall to x 406. The next two outlines continue
        // it down a pillar at x 378..408 to y 567 and a foot at x 315..400, y 543..573.
        addPolygon(new Vertex[] {
                new Vertex(132, 343),
                new Vertex(406, 343),
                new Vertex(376, 369),
                new Vertex(132, 370)
        });

        addPolygon(new Vertex[] {
                new Vertex(408, 348),
                new Vertex(405, 567),
                new Vertex(378, 540),
                new Vertex(378, 373)
        });

        addPolygon(new Vertex[] {
                new Vertex(375, 543),
                new Vertex(316, 544),
                new Vertex(315, 573),
                new Vertex(400, 573)
        });

        addPolygon(new Vertex[] {
                new Vertex(172, 544),
                new Vertex(174, 571),
                new Vertex(129, 573),
                new Vertex(129, 543)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(130, 582),
                new Vertex(129, 684),
                new Vertex(136, 678),
                new Vertex(136, 591)
        });

        // Small blocks follow. Gaps between pairs of them are filled by the ice cubes at the end
        // of the method.
        addPolygon(new Vertex[] {
                new Vertex(162, 693),
                new Vertex(177, 693),
                new Vertex(177, 720),
                new Vertex(162, 720)
        });

        addPolygon(new Vertex[] {
                new Vertex(301, 690),
                new Vertex(273, 691),
                new Vertex(273, 718),
                new Vertex(300, 718)
        });

        addPolygon(new Vertex[] {
                new Vertex(313, 544),
                new Vertex(267, 544),
                new Vertex(267, 573),
                new Vertex(312, 573)
        });

        addPolygon(new Vertex[] {
                new Vertex(594, 546),
                new Vertex(594, 574),
                new Vertex(621, 573),
                new Vertex(621, 546)
        });

        addPolygon(new Vertex[] {
                new Vertex(594, 669),
                new Vertex(624, 667),
                new Vertex(624, 684),
                new Vertex(595, 684)
        });

        addPolygon(new Vertex[] {
                new Vertex(595, 247),
                new Vertex(622, 247),
                new Vertex(622, 213),
                new Vertex(595, 213)
        });

        addPolygon(new Vertex[] {
                new Vertex(382, 327),
                new Vertex(406, 327),
                new Vertex(406, 340),
                new Vertex(384, 339)
        });

        addPolygon(new Vertex[] {
                new Vertex(381, 234),
                new Vertex(409, 234),
                new Vertex(409, 211),
                new Vertex(381, 211)
        });

        // These strips sit a few units off nearby faces. They lie left of the right column at x
        // 583..591, under the piece at x 267..313 at y 577..585, above the floor at y 676..685,
        // twice below the floor at y 723..730, and under the shelf at y 375..381.
        addHollowPolygon(new Vertex[] {
                new Vertex(591, 423),
                new Vertex(589, 472),
                new Vertex(583, 463),
                new Vertex(583, 429)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(270, 577),
                new Vertex(316, 579),
                new Vertex(313, 585),
                new Vertex(273, 585)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(421, 684),
                new Vertex(466, 685),
                new Vertex(462, 678),
                new Vertex(424, 676)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(336, 723),
                new Vertex(384, 723),
                new Vertex(379, 729),
                new Vertex(337, 729)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(511, 724),
                new Vertex(558, 726),
                new Vertex(553, 730),
                new Vertex(514, 729)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(141, 375),
                new Vertex(360, 376),
                new Vertex(352, 381),
                new Vertex(142, 381)
        });



        // Each cube fills a gap between two small outlines. The cubes passed 0 sit between pieces
        // stacked vertically: (395,280) between blocks at x 381..409 ending at y 234 and starting
        // at y 327, (607,296) between y 247 and 343 on the right, and (608,621) between y 574 and
        // 667. The cubes passed 90 sit between pieces side by side: (220,558) between x 174 and
        // 267, and (226,705) between x 177 and 273. The cubes in levels 16, 19 and 23 follow the
        // same 0 and 90 split.
        game.level.createIceCube(395, 280, 0);

        game.level.createIceCube(607,296,0);

        game.level.createIceCube(608, 621, 0);

        game.level.createIceCube(220, 558, 90);

        game.level.createIceCube(226, 705, 90);
    }

    private void buildLevel19(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0120, -1);
        }

        game.level.createPivot();

        game.spawnX = 20;

        game.setMode(2);

        // The point (376,684) is about 18 units above the floor outline, whose top runs from
        // (582,700) to (348,702).
        game.level.createBall(376,684);
        game.level.createFlapper(271,427,0,false);

        // A single saw with a null list, unlike level 16's shared lists, and passed true like the
        // first saw of each group there. x 535 lies between the column at x 460..490 and the right
        // pieces at x 576..609. Both y 662 and 662 - 425 = 237 fall between the bar ending at y
        // 201 and the floor starting at y 700.
        game.level.createSaw(535,662, 0, 425, 3.0f, new Vertex(0,1), true, null);

        game.level.createCoin(144,501);

        game.level.createCoin(612,553);

        // These outlines do not close into a ring. They are a left wall at x 45..75 (continued by
        // a quad to y 561), several inner blocks, a right column at x 576..609 in three pieces
        // with gaps at y 319..385 and 514..586, a floor at y 700..730 from x 315 to 609, and a
        // column at x 460..490.
        addPolygon(new Vertex[] {
                new Vertex(73, 166),
                new Vertex(75, 528),
                new Vertex(48, 528),
                new Vertex(45, 165)
        });

        addPolygon(new Vertex[] {
                new Vertex(184, 301),
                new Vertex(214, 301),
                new Vertex(213, 349),
                new Vertex(183, 349)
        });

        addPolygon(new Vertex[] {
                new Vertex(325, 301),
                new Vertex(327, 475),
                new Vertex(345, 477),
                new Vertex(351, 471),
                new Vertex(354, 387),
                new Vertex(349, 300)
        });

        addPolygon(new Vertex[] {
                new Vertex(324, 451),
                new Vertex(187, 453),
                new Vertex(217, 477),
                new Vertex(324, 475)
        });

        addPolygon(new Vertex[] {
                new Vertex(460, 172),
                new Vertex(460, 201),
                new Vertex(574, 201),
                new Vertex(600, 175)
        });

        addPolygon(new Vertex[] {
                new Vertex(601, 178),
                new Vertex(576, 202),
                new Vertex(576, 315),
                new Vertex(588, 319),
                new Vertex(601, 315)
        });

        addPolygon(new Vertex[] {
                new Vertex(604, 388),
                new Vertex(603, 514),
                new Vertex(579, 514),
                new Vertex(580, 390),
                new Vertex(585, 385)
        });

        addPolygon(new Vertex[] {
                new Vertex(606, 588),
                new Vertex(609, 729),
                new Vertex(585, 697),
                new Vertex(582, 586)
        });

        addPolygon(new Vertex[] {
                new Vertex(582, 700),
                new Vertex(348, 702),
                new Vertex(315, 729),
                new Vertex(606, 730)
        });

        addPolygon(new Vertex[] {
                new Vertex(313, 726),
                new Vertex(313, 598),
                new Vertex(322, 591),
                new Vertex(345, 621),
                new Vertex(343, 702)
        });

        addPolygon(new Vertex[] {
                new Vertex(327, 592),
                new Vertex(462, 591),
                new Vertex(489, 616),
                new Vertex(348, 619)
        });

        addPolygon(new Vertex[] {
                new Vertex(460, 351),
                new Vertex(463, 589),
                new Vertex(490, 612),
                new Vertex(490, 352)
        });

        // The first two solid outlines are a top bar at x 76..340, y 165..196, and a bar at x
        // 184..351, y 265..298. The six after them lie right of the right column over x 604..670
        // and form two pockets, one at y 282..420 and one at y 483..619. Each pocket is open
        // toward one of the column's gaps at y 319..385 and 514..586. The coin (612,553) is inside
        // the lower pocket.
        addSolidPolygon(new Vertex[] {
                new Vertex(76, 165),
                new Vertex(340, 165),
                new Vertex(339, 196),
                new Vertex(76, 196)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(184, 297),
                new Vertex(351, 298),
                new Vertex(349, 267),
                new Vertex(184, 265)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(604, 315),
                new Vertex(636, 315),
                new Vertex(667, 283),
                new Vertex(604, 282)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(636, 319),
                new Vertex(636, 387),
                new Vertex(669, 417),
                new Vertex(670, 285)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(607, 388),
                new Vertex(631, 388),
                new Vertex(666, 420),
                new Vertex(607, 420)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(607, 483),
                new Vertex(670, 483),
                new Vertex(634, 514),
                new Vertex(606, 513)
        });


        addSolidPolygon(new Vertex[] {
                new Vertex(636, 516),
                new Vertex(636, 586),
                new Vertex(669, 615),
                new Vertex(670, 487)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(634, 588),
                new Vertex(609, 588),
                new Vertex(609, 619),
                new Vertex(666, 618)
        });

        addPolygon(new Vertex[] {
                new Vertex(75, 531),
                new Vertex(75, 561),
                new Vertex(49, 561),
                new Vertex(48, 531)
        });

        addPolygon(new Vertex[] {
                new Vertex(181, 453),
                new Vertex(211, 477),
                new Vertex(166, 477),
                new Vertex(166, 453)
        });

        addPolygon(new Vertex[] {
                new Vertex(168, 481),
                new Vertex(168, 562),
                new Vertex(195, 562),
                new Vertex(195, 480)
        });

        addPolygon(new Vertex[] {
                new Vertex(487, 294),
                new Vertex(489, 349),
                new Vertex(460, 349),
                new Vertex(460, 295)
        });

        // (474,248) lies between the bar at y 172..201 and the block at x 460..489, y 294..349.
        // (122,549) lies between the left pieces at x 48..75 and the block at x 168..195.
        game.level.createIceCube(474, 248, 0);
        game.level.createIceCube(122, 549, 90);
    }


    private void buildLevel20(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0121, -1);
        }

        game.level.createPivot();

        game.spawnX = 6;

        game.setMode(2);

        // The point (195,328) is about 15 units above the left ledge's top edge, which runs from
        // (37,354) to (237,340). The flapper point (510,316) is about 25 units above the right
        // ledge's top edge, which runs from (454,337) to (679,355).
        game.level.createBall(195,328);
        game.level.createFlapper(510,316, 4,false);

        // The coin (388,580) is 21 units right of the hanging stalk at x 339..367. The coin
        // (685,415) is below the right ledge's outer end.
        game.level.createCoin(388,580);

        game.level.createCoin(685,415);

        // The upper group is made of two ledges at y 337..378 reaching out to x 21 and x 694, a
        // small triangle at the left ledge's inner end, and two slopes that climb from the ledges
        // to a top near (349..358,127..175). At the top the two slopes are only 3 to 9 units
        // apart.
        addPolygon(new Vertex[] {
                new Vertex(69, 378),
                new Vertex(268, 361),
                new Vertex(237, 340),
                new Vertex(37, 354),
                new Vertex(21, 367)
        });

        addPolygon(new Vertex[] {
                new Vertex(241, 339),
                new Vertex(252, 336),
                new Vertex(270, 360)
        });



        addPolygon(new Vertex[] {
                new Vertex(256, 334),
                new Vertex(349, 127),
                new Vertex(355, 175),
                new Vertex(273, 357)
        });

        addPolygon(new Vertex[] {
                new Vertex(358, 175),
                new Vertex(439, 361),
                new Vertex(451, 334),
                new Vertex(358, 129)
        });

        addPolygon(new Vertex[] {
                new Vertex(454, 337),
                new Vertex(679, 355),
                new Vertex(694, 364),
                new Vertex(652, 378),
                new Vertex(442, 361)
        });


        // From the right ledge's end, this outline runs down and left to (511..522,501..523),
        // where the bar at x 196..507, y 501..529 and a small joint piece meet it. The two solid
        // outlines later in the method do the same on the left side, from the left ledge's end at
        // (21..69,373..381) down to (142..210,507..741).
        addPolygon(new Vertex[] {
                new Vertex(511, 501),
                new Vertex(522, 523),
                new Vertex(690, 375),
                new Vertex(693, 367),
                new Vertex(652, 381),
                new Vertex(630, 394)
        });

        addPolygon(new Vertex[] {
                new Vertex(196, 502),
                new Vertex(507, 501),
                new Vertex(490, 526),
                new Vertex(214, 529)
        });

        addPolygon(new Vertex[] {
                new Vertex(493, 534),
                new Vertex(492, 528),
                new Vertex(508, 505),
                new Vertex(520, 526)
        });

        // Two petal quads sit at the lower end of a stalk at x 339..367, which hangs from the bar
        // between y 531 and 621. The petals lie on either side of x 356..358.
        addPolygon(new Vertex[] {
                new Vertex(355, 648),
                new Vertex(333, 660),
                new Vertex(319, 637),
                new Vertex(354, 621)
        });

        addPolygon(new Vertex[] {
                new Vertex(358, 649),
                new Vertex(378, 660),
                new Vertex(390, 637),
                new Vertex(357, 622)
        });

        addPolygon(new Vertex[] {
                new Vertex(367, 621),
                new Vertex(340, 616),
                new Vertex(339, 531),
                new Vertex(366, 531)
        });

        addPolygon(new Vertex[] {
                new Vertex(199, 712),
                new Vertex(145, 745),
                new Vertex(145, 754),
                new Vertex(154, 765),
                new Vertex(163, 766),
                new Vertex(211, 736)
        });

        addPolygon(new Vertex[] {
                new Vertex(552, 667),
                new Vertex(568, 757),
                new Vertex(558, 765),
                new Vertex(540, 724),
                new Vertex(525, 673)
        });

        addPolygon(new Vertex[] {
                new Vertex(537, 727),
                new Vertex(513, 712),
                new Vertex(499, 733),
                new Vertex(555, 765)
        });

        // The strips sit under the bar at y 532..541 for x 217..331, and left of the stalk at x
        // 327..336. Two more run along the inner edges of the two upper slopes, from (256,325) up
        // to (345,127) and from (363,130) down to (453,325). The last sits near
        // (564..600,466..499), beside the diagonal from the right ledge.
        addHollowPolygon(new Vertex[] {
                new Vertex(217, 532),
                new Vertex(220, 541),
                new Vertex(328, 540),
                new Vertex(331, 532)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(334, 546),
                new Vertex(336, 622),
                new Vertex(327, 619),
                new Vertex(328, 547)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(256, 325),
                new Vertex(345, 127),
                new Vertex(334, 129),
                new Vertex(250, 315)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(363, 130),
                new Vertex(453, 325),
                new Vertex(457, 316),
                new Vertex(370, 130)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(69, 381),
                new Vertex(189, 499),
                new Vertex(175, 529),
                new Vertex(28, 387),
                new Vertex(21, 373)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(178, 532),
                new Vertex(142, 741),
                new Vertex(180, 717),
                new Vertex(210, 538),
                new Vertex(192, 507)
        });

        addPolygon(new Vertex[] {
                new Vertex(460, 709),
                new Vertex(472, 688),
                new Vertex(513, 711),
                new Vertex(498, 732)
        });

        addPolygon(new Vertex[] {
                new Vertex(538, 621),
                new Vertex(552, 666),
                new Vertex(526, 670),
                new Vertex(513, 627)
        });

        addPolygon(new Vertex[] {
                new Vertex(279, 666),
                new Vertex(292, 688),
                new Vertex(333, 661),
                new Vertex(318, 639)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(564, 496),
                new Vertex(597, 466),
                new Vertex(600, 475),
                new Vertex(570, 499)
        });

        // Other levels pass only 0 or 90 as the third argument of createIceCube. This level uses 57,
        // 303 and 345.
        game.level.createIceCube(245, 701, 57);
        // These sit between diagonal neighbours, as (245,701) does between the outline ending near
        // (211,736) and the quad starting at (279,666). (424,676) lies between the petal reaching
        // (390,637) and the quad at (460..513,688..732). (513,580) lies between the joint piece
        // ending at y 534 and the quad at (513..552,621..670).
        game.level.createIceCube(424,676, 303);
        game.level.createIceCube(513,580, 345);
    }


    private void buildLevel21(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0122, -1);
        }

        game.level.createPivot();

        game.spawnX = 8;

        game.setMode(3);

        game.level.createFlapper(292,628,0,false);
        // The point (276,304) is 15 units above the shelf, whose top is y 319. The coin (409,306)
        // is 46 units right of that shelf's end at x 363.
        game.level.createBall(276,304);

        // Both stones pass offsets (0,116) and direction (1,0). Their points are at y 407 and 525,
        // 118 apart, between the shelf's bottom at y 348 and the floor's top near y 652. Both are
        // inside the walls, whose inner faces are near x 255 and x 474.
        game.level.createBigStone(420,407, 0, 116, new Vertex(1,0));
        game.level.createBigStone(422,525, 0, 116, new Vertex(1,0));
        game.level.createCoin(409,306);
        game.level.createCoin(412,628);

        // Frame pieces: a left wall at x 217..255, y 214..675, and a top at x 229..496, y
        // 214..244. The floor comes in two pieces meeting at x 384..387, and the right wall in two
        // pieces at x 474..507 meeting at y 496..499. The last addPolygon call is a shelf at x
        // 252..363, y 319..348.
        addPolygon(new Vertex[] {
                new Vertex(226, 217),
                new Vertex(247, 249),
                new Vertex(255, 651),
                new Vertex(232, 675),
                new Vertex(225, 591),
                new Vertex(217, 240)
        });

        addPolygon(new Vertex[] {
                new Vertex(249, 244),
                new Vertex(472, 244),
                new Vertex(496, 220),
                new Vertex(238, 214),
                new Vertex(229, 216)
        });

        addPolygon(new Vertex[] {
                new Vertex(235, 676),
                new Vertex(367, 684),
                new Vertex(384, 682),
                new Vertex(382, 657),
                new Vertex(259, 652)
        });

        addPolygon(new Vertex[] {
                new Vertex(387, 682),
                new Vertex(462, 688),
                new Vertex(501, 681),
                new Vertex(474, 660),
                new Vertex(384, 655)
        });

        addPolygon(new Vertex[] {
                new Vertex(502, 499),
                new Vertex(477, 499),
                new Vertex(475, 658),
                new Vertex(502, 678),
                new Vertex(507, 640)
        });

        addPolygon(new Vertex[] {
                new Vertex(474, 246),
                new Vertex(478, 498),
                new Vertex(501, 496),
                new Vertex(505, 387),
                new Vertex(505, 310),
                new Vertex(498, 222)
        });

        addPolygon(new Vertex[] {
                new Vertex(252, 319),
                new Vertex(319, 319),
                new Vertex(363, 325),
                new Vertex(358, 348),
                new Vertex(253, 348)
        });

        // One strip lies left of the right wall at x 466..474, y 363..577. The other lies under
        // the top at y 247..256.
        addHollowPolygon(new Vertex[] {
                new Vertex(472, 363),
                new Vertex(474, 577),
                new Vertex(469, 576),
                new Vertex(466, 367)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(256, 247),
                new Vertex(466, 247),
                new Vertex(466, 255),
                new Vertex(255, 256)
        });

    }

    private void buildLevel22(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0123, -1);
        }

        game.level.createPivot();

        game.spawnX = 4;

        game.setMode(1);

        // The point (310,700) is 18 units above the floor at y 718. The flapper point (363,205) is
        // about 26 units below the top bar's bottom edge, which runs from (475,181) to (253,177).
        game.level.createBall(310,700);
        game.level.createFlapper(363,205,180,false);
        // The three enemies share y 420 and are 120 apart in x: 225, 345 and 465. The two posts at
        // x 267..294 and x 412..439, y 373..468, stand on the bar below them, so there is one
        // enemy left of the first post, one between the posts and one right of the second.
        game.level.createEnemy(345,420);
        game.level.createEnemy(225,420);
        game.level.createEnemy(465,420);
        // The coin (150,450) is 21 units left of the bar's end at x 171. The coin (382,450) is
        // between the two posts.
        game.level.createCoin(150,450);
        game.level.createCoin(382,450);

        addPolygon(new Vertex[] {
                new Vertex(171, 472),
                new Vertex(543, 472),
                new Vertex(543, 495),
                new Vertex(171, 495)
        });

        addPolygon(new Vertex[] {
                new Vertex(267, 468),
                new Vertex(294, 468),
                new Vertex(294, 373),
                new Vertex(268, 373)
        });

        addPolygon(new Vertex[] {
                new Vertex(412, 466),
                new Vertex(439, 466),
                new Vertex(438, 375),
                new Vertex(412, 373)
        });

        // Eight outlines chain into an eight-sided ring: left wall at x 37..91, lower-left
        // diagonal, floor at y 718..771, lower-right diagonal, right wall at x 631..688,
        // upper-right diagonal, top at y 111..181 and upper-left diagonal. The last one runs the
        // other way, its first point (91,336) beside the left wall's first point (90,340).
        addPolygon(new Vertex[] {
                new Vertex(90, 340),
                new Vertex(91, 561),
                new Vertex(40, 576),
                new Vertex(37, 325)
        });

        addPolygon(new Vertex[] {
                new Vertex(94, 564),
                new Vertex(240, 712),
                new Vertex(219, 766),
                new Vertex(33, 589)
        });

        addPolygon(new Vertex[] {
                new Vertex(244, 718),
                new Vertex(469, 718),
                new Vertex(484, 771),
                new Vertex(225, 771)
        });

        addPolygon(new Vertex[] {
                new Vertex(471, 720),
                new Vertex(628, 567),
                new Vertex(676, 577),
                new Vertex(496, 769)
        });

        addPolygon(new Vertex[] {
                new Vertex(631, 564),
                new Vertex(631, 346),
                new Vertex(687, 321),
                new Vertex(688, 574)
        });

        addPolygon(new Vertex[] {
                new Vertex(631, 342),
                new Vertex(477, 183),
                new Vertex(498, 124),
                new Vertex(690, 310)
        });

        addPolygon(new Vertex[] {
                new Vertex(475, 181),
                new Vertex(253, 177),
                new Vertex(214, 111),
                new Vertex(498, 111)
        });

        addPolygon(new Vertex[] {
                new Vertex(91, 336),
                new Vertex(247, 175),
                new Vertex(217, 126),
                new Vertex(25, 315)
        });

        // One strip lies a few units inside each diagonal. For example, (106,573)-(234,702) runs
        // beside the lower-left edge (94,564)-(240,712), and the other three follow the same
        // pattern.
        addHollowPolygon(new Vertex[] {
                new Vertex(106, 573),
                new Vertex(234, 702),
                new Vertex(234, 694),
                new Vertex(114, 573)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(613, 328),
                new Vertex(489, 199),
                new Vertex(486, 205),
                new Vertex(607, 330)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(103, 328),
                new Vertex(231, 198),
                new Vertex(232, 207),
                new Vertex(112, 328)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(615, 576),
                new Vertex(484, 702),
                new Vertex(483, 694),
                new Vertex(606, 573)
        });

    }

    private void buildLevel23(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0124, -1);
        }

        game.level.createPivot();

        game.spawnX = 16;

        game.setMode(2);

        // The point (192,273) is 19 units above the upper shelf at y 292. The coin (181,472) is 26
        // units above the lower shelf at y 498. The coin (312,166) is 24 units above the top bar
        // at y 190.
        game.level.createBall(192,273);
        // The flapper's x 652 lies right of the right-wall segment at x 598..631, y 397..667.
        game.level.createFlapper(652,543,90, false);
        game.level.createCoin(181,472);
        game.level.createCoin(312,166);

        // Frame pieces: a left wall at x 93..123, a floor at y 685..717 with a stub at x 600..627,
        // and an upper right wall at x 598..631, y 192..394. The solid outlines later in the
        // method add the rest of the right wall at y 397..667 and a top bar at x 126..426, y
        // 190..220.
        addPolygon(new Vertex[] {
                new Vertex(94, 190),
                new Vertex(93, 711),
                new Vertex(121, 684),
                new Vertex(123, 192),
                new Vertex(109, 186)
        });

        addPolygon(new Vertex[] {
                new Vertex(99, 712),
                new Vertex(624, 717),
                new Vertex(597, 685),
                new Vertex(124, 687)
        });

        addPolygon(new Vertex[] {
                new Vertex(600, 684),
                new Vertex(600, 673),
                new Vertex(627, 673),
                new Vertex(627, 714)
        });

        addPolygon(new Vertex[] {
                new Vertex(601, 195),
                new Vertex(598, 394),
                new Vertex(630, 393),
                new Vertex(631, 193),
                new Vertex(610, 192)
        });

        // Two shelves from the left wall. The first is at y 292..319, extended later by the
        // outline at x 254..315. The second is at y 498..528, x 124..258. The six-point outline
        // after them is a pillar at x 426..457 hanging from the top to y 391.
        addPolygon(new Vertex[] {
                new Vertex(126, 292),
                new Vertex(255, 292),
                new Vertex(255, 319),
                new Vertex(127, 319)
        });

        addPolygon(new Vertex[] {
                new Vertex(124, 498),
                new Vertex(258, 499),
                new Vertex(258, 526),
                new Vertex(124, 528)
        });

        addPolygon(new Vertex[] {
                new Vertex(429, 192),
                new Vertex(426, 390),
                new Vertex(441, 391),
                new Vertex(456, 387),
                new Vertex(457, 195),
                new Vertex(439, 190)
        });

        // These three strips run right of the left wall below the upper shelf (x 124..133, y
        // 325..490), right of the left wall below the lower shelf (y 537..669), and above the
        // floor (y 672..682).
        addHollowPolygon(new Vertex[] {
                new Vertex(126, 325),
                new Vertex(124, 490),
                new Vertex(132, 478),
                new Vertex(133, 331)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(124, 537),
                new Vertex(124, 669),
                new Vertex(132, 660),
                new Vertex(130, 541)
        });

        addHollowPolygon(new Vertex[] {
                new Vertex(132, 682),
                new Vertex(141, 673),
                new Vertex(585, 672),
                new Vertex(589, 681)
        });

        // Only this right-wall segment and the top bar go through addSolidPolygon. The rest of the
        // frame uses addPolygon.
        addSolidPolygon(new Vertex[] {
                new Vertex(598, 397),
                new Vertex(631, 399),
                new Vertex(630, 667),
                new Vertex(598, 667)
        });

        addPolygon(new Vertex[] {
                new Vertex(254, 292),
                new Vertex(254, 319),
                new Vertex(315, 319),
                new Vertex(313, 292)
        });

        addSolidPolygon(new Vertex[] {
                new Vertex(127, 190),
                new Vertex(426, 190),
                new Vertex(423, 220),
                new Vertex(126, 219)
        });

        // Four short strips follow. One lies right of the left wall at x 126..135, y 225..283. Two
        // lie left of the pillar at x 417..423, over y 226..283 and 325..382. One lies left of the
        // upper right wall at x 589..597, over y 202..388.
        addHollowPolygon(new Vertex[] {
                new Vertex(126, 225),
                new Vertex(126, 283),
                new Vertex(135, 279),
                new Vertex(132, 228)
        });
        addHollowPolygon(new Vertex[] {
                new Vertex(423, 226),
                new Vertex(423, 283),
                new Vertex(418, 279),
                new Vertex(417, 229)
        });
        addHollowPolygon(new Vertex[] {
                new Vertex(423, 325),
                new Vertex(423, 382),
                new Vertex(417, 378),
                new Vertex(417, 331)
        });
        addHollowPolygon(new Vertex[] {
                new Vertex(597, 202),
                new Vertex(594, 388),
                new Vertex(589, 381),
                new Vertex(589, 210)
        });

        // The cube point (357,305) lies between the shelf extension ending at x 315 and the pillar
        // starting at x 426, at the shelf's height of y 292..319.
        game.level.createIceCube(357, 305, 90);

    }

    /**
     * Level 24. It uses image map0125 and mode 1. It is the only level that adds a companion and
     * calls createBee. It places no collectibles, and it leaves spawnX with whatever value
     * game.reset() and earlier code gave it.
     */
    private void buildLevel24(boolean sameLevel) {
        if (!sameLevel) {
            WorldImageCache.loadScreenImage(game.game, R.drawable.map0125, -1);
        }

        game.level.createPivot();

        game.setMode(1);

        // The point (160,612) is about 27 units above the outline whose top edge runs from
        // (147,639) to (234,640).
        game.level.createBall(160, 612);
        // The only createFlapper call whose fourth argument is true. createDoor below is given
        // true as well.
        game.level.createFlapper(363, 388, 180, true);
        // The door point (357,544) lies in the opening at the bottom of the inner shape outlined
        // at the end of this method. It sits between that shape's lower ends at
        // (289..297,522..558) and (424..427,517..559).
        game.level.createDoor(357, 544, 0, true);

        // The only createBee call in this file.
        game.level.createBee(920,640,false);

        // Thirty outlines, all passed to addPolygon. The first twenty-five chain into an irregular
        // outer ring whose points span x 45..697 and y 115..777; the createBee point's x of 920 is
        // beyond all of them. The last five outline an inner shape.
        addPolygon(new Vertex[] {
                new Vertex(147, 454),
                new Vertex(93, 546),
                new Vertex(52, 543),
                new Vertex(85, 456)
        });

        addPolygon(new Vertex[] {
                new Vertex(93, 562),
                new Vertex(136, 631),
                new Vertex(100, 673),
                new Vertex(45, 574)
        });


        addPolygon(new Vertex[] {
                new Vertex(147, 639),
                new Vertex(234, 640),
                new Vertex(219, 681),
                new Vertex(141, 676)
        });

        addPolygon(new Vertex[] {
                new Vertex(136, 633),
                new Vertex(144, 639),
                new Vertex(136, 673),
                new Vertex(108, 669)
        });

        addPolygon(new Vertex[] {
                new Vertex(93, 549),
                new Vertex(93, 558),
                new Vertex(49, 567),
                new Vertex(54, 549)
        });

        addPolygon(new Vertex[] {
                new Vertex(147, 451),
                new Vertex(96, 360),
                new Vertex(48, 364),
                new Vertex(67, 451)
        });

        addPolygon(new Vertex[] {
                new Vertex(96, 345),
                new Vertex(139, 274),
                new Vertex(100, 237),
                new Vertex(46, 334)
        });


        addPolygon(new Vertex[] {
                new Vertex(156, 265),
                new Vertex(232, 267),
                new Vertex(220, 210),
                new Vertex(159, 202)
        });

        addPolygon(new Vertex[] {
                new Vertex(96, 348),
                new Vertex(96, 358),
                new Vertex(48, 358),
                new Vertex(48, 340)
        });

        addPolygon(new Vertex[] {
                new Vertex(262, 244),
                new Vertex(306, 166),
                new Vertex(265, 132),
                new Vertex(238, 204)
        });

        addPolygon(new Vertex[] {
                new Vertex(151, 264),
                new Vertex(139, 270),
                new Vertex(109, 235),
                new Vertex(151, 211)
        });

        addPolygon(new Vertex[] {
                new Vertex(234, 265),
                new Vertex(244, 265),
                new Vertex(259, 246),
                new Vertex(240, 214),
                new Vertex(223, 216)
        });

        addPolygon(new Vertex[] {
                new Vertex(310, 162),
                new Vertex(406, 165),
                new Vertex(438, 123),
                new Vertex(279, 115)
        });


        addPolygon(new Vertex[] {
                new Vertex(409, 171),
                new Vertex(457, 246),
                new Vertex(477, 267),
                new Vertex(504, 214),
                new Vertex(445, 127)
        });

        addPolygon(new Vertex[] {
                new Vertex(481, 268),
                new Vertex(580, 267),
                new Vertex(595, 220),
                new Vertex(505, 222)
        });

        addPolygon(new Vertex[] {
                new Vertex(585, 271),
                new Vertex(634, 354),
                new Vertex(681, 358),
                new Vertex(610, 220)
        });

        addPolygon(new Vertex[] {
                new Vertex(634, 360),
                new Vertex(585, 448),
                new Vertex(639, 457),
                new Vertex(682, 363)
        });

        addPolygon(new Vertex[] {
                new Vertex(586, 456),
                new Vertex(636, 547),
                new Vertex(694, 541),
                new Vertex(631, 459)
        });

        addPolygon(new Vertex[] {
                new Vertex(634, 552),
                new Vertex(585, 633),
                new Vertex(600, 681),
                new Vertex(697, 550)
        });



        addPolygon(new Vertex[] {
                new Vertex(580, 636),
                new Vertex(474, 637),
                new Vertex(498, 681),
                new Vertex(592, 681)
        });

        addPolygon(new Vertex[] {
                new Vertex(460, 651),
                new Vertex(412, 729),
                new Vertex(430, 777),
                new Vertex(483, 709)
        });

        addPolygon(new Vertex[] {
                new Vertex(460, 651),
                new Vertex(471, 639),
                new Vertex(487, 669),
                new Vertex(477, 676)
        });

        addPolygon(new Vertex[] {
                new Vertex(307, 732),
                new Vertex(406, 732),
                new Vertex(420, 772),
                new Vertex(289, 768)
        });




        addPolygon(new Vertex[] {
                new Vertex(258, 651),
                new Vertex(303, 726),
                new Vertex(286, 760),
                new Vertex(235, 694)
        });

        addPolygon(new Vertex[] {
                new Vertex(237, 640),
                new Vertex(250, 642),
                new Vertex(256, 649),
                new Vertex(238, 681),
                new Vertex(225, 675)
        });

        // The inner shape's top bar spans y 336..364 between x 303 and 424. Its left side runs
        // from (300,339) down to (232,454) and then to (289,558), and its right side runs from
        // (426,337) down to (486,447) and then to (427,559). The flapper point (363,388) is inside
        // it, 24 units below the top bar.
        addPolygon(new Vertex[] {
                new Vertex(300, 339),
                new Vertex(232, 454),
                new Vertex(261, 451),
                new Vertex(313, 366)
        });

        addPolygon(new Vertex[] {
                new Vertex(234, 459),
                new Vertex(289, 558),
                new Vertex(297, 522),
                new Vertex(261, 454)
        });

        addPolygon(new Vertex[] {
                new Vertex(316, 364),
                new Vertex(409, 363),
                new Vertex(424, 336),
                new Vertex(303, 336)
        });


        addPolygon(new Vertex[] {
                new Vertex(411, 366),
                new Vertex(462, 444),
                new Vertex(486, 447),
                new Vertex(426, 337)
        });

        addPolygon(new Vertex[] {
                new Vertex(460, 448),
                new Vertex(424, 517),
                new Vertex(427, 559),
                new Vertex(486, 451)
        });

    }

    public int getMoveLimit(int level) {
        // Only level 0 has an entry, so getMoveLimit(0) returns 25 and any level from 1 up fails
        // the length check and returns 0. A negative level passes that check and throws
        // ArrayIndexOutOfBoundsException, so callers must pass level >= 0. The world number plays
        // no part.
        return level >= this.moveLimits.length ? 0 : this.moveLimits[level];
    }

    /**
     * Returns whether the request names the same world and level as the last build. Example: after
     * level 2, setLevel(0,3,false) returns false and loads map0104. Calling it again returns true
     * and skips that load, yet still resets the game and recreates every entity and outline of
     * level 3 before clearing pendingMessage.
     */
    public boolean setLevel(int world, int level, boolean keepMessage) {
        // The background image is only reloaded when a different level is set
        boolean sameLevel = this.currentWorld == world && this.currentLevel == level;

        // Runs before the world and level checks. An out-of-range level or a world other than 0
        // still ends up reset, with nothing built by this class.
        game.reset();

        loading = false;

        // Only world 0 is handled. For any other world, no build method runs and currentWorld and
        // currentLevel keep their values, but the keepMessage rule at the end still applies and
        // the return value still compares against the last build.
        if (world == 0) {
            switch (level) {
                case 0: buildLevel0(sameLevel); break;
                case 1: buildLevel1(sameLevel); break;
                case 2: buildLevel2(sameLevel); break;
                case 3: buildLevel3(sameLevel); break;
                case 4: buildLevel4(sameLevel); break;
                case 5: buildLevel5(sameLevel); break;
                case 6: buildLevel6(sameLevel); break;
                case 7: buildLevel7(sameLevel); break;
                case 8: buildLevel8(sameLevel); break;
                case 9: buildLevel9(sameLevel); break;
                case 10: buildLevel10(sameLevel); break;
                case 11: buildLevel11(sameLevel); break;
                case 12: buildLevel12(sameLevel); break;
                case 13: buildLevel13(sameLevel); break;
                case 14: buildLevel14(sameLevel); break;
                case 15: buildLevel15(sameLevel); break;
                case 16: buildLevel16(sameLevel); break;
                case 17: buildLevel17(sameLevel); break;
                case 18: buildLevel18(sameLevel); break;
                case 19: buildLevel19(sameLevel); break;
                case 20: buildLevel20(sameLevel); break;
                case 21: buildLevel21(sameLevel); break;
                case 22: buildLevel22(sameLevel); break;
                case 23: buildLevel23(sameLevel); break;
                case 24: buildLevel24(sameLevel); break;
                // Levels outside 0..24 return here, after the reset but before the bookkeeping and
                // the keepMessage rule below. This method then leaves pendingMessage alone and
                // keeps the previous currentWorld and currentLevel.
                default: return sameLevel;
            }

            // Recorded only after a build method has returned. If a build method throws, the next
            // call still compares against the last level that completed.
            this.currentWorld = world;
            this.currentLevel = level;
        }

        // Runs after the build, so it also discards the text that buildLevel0, buildLevel1,
        // buildLevel11 or buildLevel16 just stored. Passing keepMessage as true keeps that text.
        if (!keepMessage) game.pendingMessage = null;

        return sameLevel;
    }
}
