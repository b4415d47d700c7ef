/*
 * Builds boxes in a bare Box2D world and checks that the clipped overlap of two fixtures has the
 * expected corners, area and centroid, and that fixtures that don't touch give no overlap.
 */
package com.rich.LudumDare;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.List;

import org.junit.Test;

public class BuoyancyFunctionsTest {
	
	static {
		// Box2D's native library must be loaded before the world field below is built, since no
		// running application loads it here.
		GdxNativesLoader.load();
	}
	
	World world = new World(new Vector2(0, -9.8f), true);
	
	/**
	 * The body keeps BodyDef's default static type, and the shape can be disposed once the fixture
	 * has been made from it.
	 */
	Fixture box(float x, float y, float halfWidth, float halfHeight){
		BodyDef def = new BodyDef();
		def.position.set(x, y);
		Body body = world.createBody(def);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);
		Fixture fixture = body.createFixture(shape, 1f);
		shape.dispose();
		return fixture;
	}
	
	@Test
	public void overlapOfTwoBoxesInWorldPointsWithAreaAndCentroid(){
		// Spans x -2 to 2 and y -1 to 1.
		Fixture water = box(0, 0, 2, 1);
		// A 2x2 box centred on the water's top right corner
		List<Vector2> overlap = BuoyancyFunctions.findIntersectionOfFixtures(water, box(2, 1, 1, 1));
		// The second box spans x 1 to 3 and y 0 to 2, so the overlap is the unit square from (1,0)
		// to (2,1).
		assertEquals(4, overlap.size());
		for(Vector2 corner : new Vector2[]{ new Vector2(1, 0), new Vector2(2, 0), new Vector2(2, 1), new Vector2(1, 1) }){
			boolean found = false;
			// Corners are matched in any order and within 1e-5, since clipping may start from any
			// vertex and interpolated points carry rounding.
			for(Vector2 v : overlap)
				found |= v.epsilonEquals(corner, 1e-5f);
			assertTrue(corner.toString(), found);
		}
		Vector2 centroid = new Vector2();
		// A unit square gives area 1 and a centroid at its middle, (1.5, 0.5).
		assertEquals(1f, BuoyancyFunctions.ComputeCentroid(overlap, centroid), 1e-5f);
		assertTrue(centroid.toString(), centroid.epsilonEquals(1.5f, 0.5f, 1e-5f));
		
		// This box spans x 4 to 6, clear of the water, so clipping leaves no points.
		assertTrue(BuoyancyFunctions.findIntersectionOfFixtures(water, box(5, 0, 1, 1)).isEmpty());
	}
}
