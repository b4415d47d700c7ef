/*
 * Runs the real game through GameRun and checks the boat's start, floating, jumping, moving,
 * diving, bouncing off window edges, turning upright and printing its angle, reading and moving
 * bodies between frames. Callbacks store results in instance fields, which JUnit makes fresh for
 * each test.
 */
package com.rich.LudumDare;

import static com.rich.LudumDare.GameRun.held;
import static com.rich.LudumDare.GameRun.run;
import static com.rich.LudumDare.GameRun.x;
import static com.rich.LudumDare.GameRun.y;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LudumDareTest {
	
	/**
	 * Lambdas cannot assign captured locals, so callbacks write their results into these arrays.
	 */
	int[] pixels = new int[3];
	float[] seen = new float[4];
	
	@Test
	public void startMakesBoatAboveWaterAndDrawsThem(){
		LudumDare game = run(1, (g, frame) -> {
			Pixmap screen = Pixmap.createFromFrameBuffer(0, 0, 640, 480);
			// Pixels come back as RGBA8888 ints.
			pixels[0] = screen.getPixel(10, 470);
			pixels[1] = screen.getPixel(10, 10);
			pixels[2] = screen.getPixel(320, 406);
		});
		assertEquals(320, x(game), 1);
		// The expected height works out to 406 pixels, the same height sampled at (320, 406)
		// above.
		assertEquals(480 - 64 - 10, y(game), 1);
		Fixture water = game.water.getBody().getFixtureList().first();
		assertTrue(water.isSensor());
		Vector2 corner = new Vector2();
		((PolygonShape)water.getShape()).getVertex(2, corner);
		// The water body's height plus vertex 2's y, times 160, must put the water line at 200
		// pixels.
		assertEquals(200, (game.water.getBody().getPosition().y + corner.y) * 160, 0.01f);
		assertEquals(0xffffffff, pixels[0]);
		assertNotEquals(0xffffffff, pixels[1]);
		assertEquals(0x8b4513ff, pixels[2]);
	}
	
	@Test
	public void boatFloatsAcrossWaterLine(){
		// From frame 300 on, its top stays above the water line and its bottom below
		run(600, (g, frame) -> {
			// Touching the line counts as a miss: a top at or below 200, or a bottom at or above
			// 200.
			if(frame >= 300 && (y(g) + 32 <= 200 || y(g) - 32 >= 200))
				seen[0]++;
		});
		assertEquals(0, seen[0], 0);
	}
	
	@Test
	public void cornerJustInWaterLeavesBoatWhole(){
		// Tilted, right of the window, its lowest corner one float step under the water line: an overlap of no area
		LudumDare game = run(6, (g, frame) -> {
			Body body = g.boat.getBody();
			Fixture water = g.water.getBody().getFixtureList().first();
			if(frame < 3){
				// The loop test runs before the first setTransform, then y steps down by one
				// representable float each pass until clipping yields any polygon; x 5 is 800
				// pixels.
				for(float y = 1.675f; BuoyancyFunctions.findIntersectionOfFixtures(water, body.getFixtureList().first()).isEmpty(); y = Math.nextDown(y))
					body.setTransform(5, y, 0.78f);
				// Cancel the next frame's fall, till the water's contact begins
				body.setLinearVelocity(0, 9.8f / 60);
			}
		});
		assertFalse(Float.isNaN(game.boat.getBody().getAngle()));
	}
	
	@Test
	public void jumpWaitsOutCooldownAndGivesTwoJumpsPerTouch(){
		List<Integer> touches = new ArrayList<Integer>();
		List<Integer> jumps = new ArrayList<Integer>();
		run(1000, (g, frame) -> {
			// Hold UP from the first touch of the water on
			if(!g.listener.fixturePair.isEmpty() && seen[0] == 0){
				// A touch is counted only when the contacts go from none last frame to some now.
				touches.add(frame);
				held.add(Keys.UP);
			}
			// seen[0] keeps this frame's contact count and seen[1] the y velocity, for the next
			// frame to compare against.
			seen[0] = g.listener.fixturePair.size();
			float vy = g.boat.getBody().getLinearVelocity().y;
			// A rise in y velocity of more than 2 within one frame is taken as a jump.
			if(vy - seen[1] > 2)
				jumps.add(frame);
			seen[1] = vy;
		});
		// JUMP_COOLDOWN is compared with frame numbers: the first jump comes no sooner than that
		// many frames after the first touch, the second comes before the next touch, and the third
		// again waits out the cooldown.
		assertTrue(jumps.get(0) >= touches.get(0) + Ship.JUMP_COOLDOWN);
		assertTrue(jumps.get(1) < touches.get(1));
		assertTrue(jumps.get(2) >= touches.get(1) + Ship.JUMP_COOLDOWN);
	}
	
	@Test
	public void moveKeysPushUnderSpeedLimit(){
		LudumDare game = run(80, (g, frame) -> {
			float vx = g.boat.getBody().getLinearVelocity().x;
			// seen[0] keeps the highest x velocity seen while D is held.
			seen[0] = Math.max(seen[0], vx);
			if(frame == 40){
				seen[1] = x(g);
				held.clear();
				held.add(Keys.LEFT);
			}
		}, Keys.D);
		// The tolerance 2 / 0.256 / 60 works out to about 0.13.
		assertEquals(1.5f, seen[0], 2f / 0.256f / 60);
		// By frame 40 the boat must have moved from 320 to past 400 pixels.
		assertTrue(seen[1] > 400);
		assertTrue(game.boat.getBody().getLinearVelocity().x < 0);
	}
	
	@Test
	public void diveKeyPushesBoatDown(){
		LudumDare game = run(220, (g, frame) -> {
			if(frame == 200){
				// Height before diving; after 20 more frames with S held the boat must be over 40
				// pixels lower.
				seen[0] = y(g);
				held.add(Keys.S);
			}
		});
		assertTrue(y(game) < seen[0] - 40);
	}
	
	@Test
	public void boatBouncesOffWindowEdges(){
		// Jump and push left, then dive and push right
		GameRun.Frame edges = (g, frame) -> {
			// Boat edges are taken as 64 pixels either side of its centre across and 32 up and
			// down.
			seen[0] = Math.min(seen[0], x(g) - 64);
			seen[1] = Math.max(seen[1], x(g) + 64);
			seen[2] = Math.min(seen[2], y(g) - 32);
			seen[3] = Math.max(seen[3], y(g) + 32);
		};
		// Starting values are the far sides, so the first frame replaces each, and both runs add
		// to the same extremes.
		seen = new float[]{ 640, 0, 480, 0 };
		run(200, edges, Keys.UP, Keys.LEFT);
		run(200, edges, Keys.DOWN, Keys.RIGHT);
		// Each edge is reached and overshot by no more than a frame's travel
		assertEquals(-6, seen[0], 6);
		// Each bound accepts from 0 to 12 pixels past its edge, e.g. seen[1] from 640 to 652.
		assertEquals(646, seen[1], 6);
		assertEquals(-6, seen[2], 6);
		assertEquals(486, seen[3], 6);
	}
	
	@Test
	public void tiltedBoatTurnsBackTowardsUpright(){
		// Tilt it past 45 degrees one way, then the other, high in the air
		LudumDare game = run(15, (g, frame) -> {
			Body body = g.boat.getBody();
			// Read at frame 8, seven frames after the 60 degree tilt and before the opposite tilt
			// replaces it.
			if(frame == 8)
				seen[0] = body.getAngle() * MathUtils.radiansToDegrees;
			if(frame == 1 || frame == 8){
				// Position (2, 2.5) is 320, 400 pixels, and velocities are zeroed so only the turn
				// back towards upright moves the angle.
				body.setTransform(2, 2.5f, (frame == 1 ? 60 : -60) * MathUtils.degreesToRadians);
				body.setLinearVelocity(0, 0);
				body.setAngularVelocity(0);
			}
		});
		assertTrue(seen[0] < 55);
		assertTrue(game.boat.getBody().getAngle() * MathUtils.radiansToDegrees > -55);
	}
	
	@Test
	public void spacePrintsBoatAngleEachFrame(){
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Auto-flushing, and swapped back in the finally block even if the run throws.
		System.setOut(new PrintStream(printed, true));
		try {
			run(8, (g, frame) -> {
				if(frame == 3){
					g.boat.getBody().setTransform(g.boat.getBody().getPosition(), 30 * MathUtils.degreesToRadians);
					held.add(Keys.SPACE);
				}
			});
		} finally {
			System.setOut(out);
		}
		// SPACE is added after frame 3's render, so frames 4 to 8 print: 5 lines, the last near 30
		// degrees.
		String[] lines = printed.toString().trim().split("\n");
		assertEquals(5, lines.length);
		assertEquals(30, Float.parseFloat(lines[4]), 0.01f);
	}
}
