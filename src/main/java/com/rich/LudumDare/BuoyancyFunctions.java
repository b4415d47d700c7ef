package com.rich.LudumDare;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.ArrayList;
import java.util.List;

// Finds where a fixture sits in the water, and the area and centroid of that part
public class BuoyancyFunctions {
	
	// The fixture's polygon in Box2D world points
	private static List<Vector2> getWorldVertices(Fixture fixture){
		// Only polygon fixtures are handled; any other shape fails this cast.
		PolygonShape shape = (PolygonShape)fixture.getShape();
		List<Vector2> vs = new ArrayList<Vector2>();
		Vector2 v = new Vector2();
		for(int i = 0; i < shape.getVertexCount(); i++){
			shape.getVertex(i, v);
			// Copied so each entry keeps its own point while v is refilled.
			vs.add(new Vector2(fixture.getBody().getWorldPoint(v)));
		}
		return vs;
	}
	
	// Above 0 when p is left of the edge from a to b (inside, for counter-clockwise polygons)
	private static float side(Vector2 a, Vector2 b, Vector2 p){
		return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
	}
	
	// Clips fixtureB's polygon by fixtureA's (Sutherland-Hodgman), in world points
	public static List<Vector2> findIntersectionOfFixtures(Fixture fixtureA, Fixture fixtureB){
		List<Vector2> clip = getWorldVertices(fixtureA);
		List<Vector2> output = getWorldVertices(fixtureB);
		// Stops once nothing is left, since an empty input would fail at the last-point lookup
		// below.
		for(int i = 0; i < clip.size() && !output.isEmpty(); i++){
			Vector2 a = clip.get(i);
			// Wraps to the first point so the closing edge also clips.
			Vector2 b = clip.get((i + 1) % clip.size());
			List<Vector2> input = output;
			output = new ArrayList<Vector2>();
			// Starting from the last point makes the first pair the polygon's closing edge.
			Vector2 s = input.get(input.size() - 1);
			for(Vector2 e : input){
				float sideS = side(a, b, s);
				float sideE = side(a, b, e);
				// Add where the edge from s to e crosses the clipping line
				if((sideS > 0) != (sideE > 0)){
					// The signs differ here, so the divisor is never zero; sideS 3 and sideE -1
					// put the cut 0.75 of the way from s to e.
					output.add(new Vector2(s).lerp(e, sideS / (sideS - sideE)));
				}
				// A point exactly on the line counts as outside and is dropped.
				if(sideE > 0){
					output.add(e);
				}
				s = e;
			}
		}
		return output;
	}
	
	// Returns the polygon's area and sets centroid to its centroid
	public static float ComputeCentroid(List<Vector2> vs, Vector2 centroid){
		float area = 0f;
		centroid.set(0, 0);
		// An empty list throws here.
		Vector2 origin = vs.get(0);
		// Sum the triangles fanned out from the first point
		for(int i = 1; i < vs.size() - 1; i++){
			Vector2 e1 = new Vector2(vs.get(i)).sub(origin);
			Vector2 e2 = new Vector2(vs.get(i + 1)).sub(origin);
			// Signed, so a clockwise polygon gives a negative area.
			float triangleArea = 0.5f * e1.crs(e2);
			area += triangleArea;
			// A triangle's centroid, relative to origin, is (e1 + e2) / 3, weighted by its area.
			centroid.mulAdd(e1.add(e2), triangleArea / 3f);
		}
		// With zero area, as for fewer than three points, the centroid becomes NaN.
		centroid.scl(1f / area).add(origin);
		return area;
	}

}
