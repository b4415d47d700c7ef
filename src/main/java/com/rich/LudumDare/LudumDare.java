/*
 * Builds a Box2D world with a player ship and a static sensor body of water. Each frame it draws,
 * steps the physics, reads the keyboard, keeps the ship inside the window, and applies buoyancy
 * and drag. The contact listener fills a map of sensor overlaps during the step, and the render
 * loop then turns each overlap into forces at its centroid. Physics runs in box units and drawing
 * runs in pixels, with a factor of 160 between them.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.List;

public class LudumDare extends ApplicationAdapter {
	
	/* CONSTANTS */
	private static final float BOX_TO_WORLD = 160.0f;								// Conversion ratio from Box2D world to in-game world
	private static final float WORLD_TO_BOX = 1.0f/BOX_TO_WORLD;					// Conversion ratio from in-game world to Box2D world
	private static final float WATER_WIDTH = 1800;									// Width of the water in world space
	private static final float WATER_HEIGHT = 600;									// Height of the water in world space
	private static final float WATER_X = 500;										// X position of the water mass
	private static final float WATER_Y = -100;										// Y position of the center of the water mass
	private static final float WATER_DENSITY = 1.05f;								// Density of the lake/ocean
	private static final Vector2 SPAWN_MIN = new Vector2(900, -400);				// Min dimension of the spawning zone (mask/rect)
	private static final Vector2 SPAWN_MAX = new Vector2(1400, 200);				// Max dimension of the spawning zone (mask/rect)
	
	private float convertToBox(float x){
		return x * WORLD_TO_BOX;
	}
	
	private float convertToWorld(float x){
		return x * BOX_TO_WORLD;
	}
	
	private static final Vector2 GRAVITY = new Vector2(0, -9.8f);				// Gravity (duh!)
	
	World world;
	Box2DDebugRenderer renderer;
	SpriteBatch batch;
	OrthographicCamera camera;
	Matrix4 debugMatrix;
	Ship boat;
	GameObject water;
	
	List<GameObject> gameObjects;
	
	BoatGameContactListener listener;
	
	@Override
	public void create () {
		
		listener = new BoatGameContactListener();
		world = new World(GRAVITY, true);
		world.setContactListener(listener);
		renderer = new Box2DDebugRenderer();
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Scales the camera matrix by 160 so shapes given in box units map to pixels.
		debugMatrix = new Matrix4(camera.combined);
		debugMatrix.scale(BOX_TO_WORLD, BOX_TO_WORLD, 1f);
		
		// Create the sprite for the boat
		Texture boatSheet = new Texture(Gdx.files.internal("crappyBoat.png"));
		boat = new Ship(
				AniGameObject.getFirstFrame(boatSheet, 1, 1, new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - boatSheet.getWidth() / 2 - 10)),
				BOX_TO_WORLD, world, BodyDef.BodyType.DynamicBody, 0.80f, 0.20f, 0.0f, boatSheet, 1, 1, 1/60f, true
		);
		
		// Create the body for the water
		BodyDef bodyDef = new BodyDef();
        // The BodyDef keeps its default static type; with a factor of 160 the water is centred at
        // (3.125, -0.625) with half extents 5.625 by 1.875.
        bodyDef.position.set(convertToBox(WATER_X), convertToBox(WATER_Y));
        Body waterBody = world.createBody(bodyDef);
        PolygonShape waterBox = new PolygonShape();
        waterBox.setAsBox(convertToBox(WATER_WIDTH / 2), convertToBox(WATER_HEIGHT / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = waterBox;
        fixtureDef.density = WATER_DENSITY;
        fixtureDef.friction = 0.50f;
        fixtureDef.restitution = 0.10f;
        // As a sensor, the water raises contact events but gives no collision response, so bodies
        // can sink into it and the listener can key on it.
        fixtureDef.isSensor = true;
        waterBody.createFixture(fixtureDef);
        waterBox.dispose();
		
		
		Sprite sprite = new Sprite(new Texture(Gdx.files.internal("water2.png")));
		sprite.setColor(1, 1, 1, 0.4f);
		sprite.setPosition(-400, -400);
		water = new GameObject(sprite, BOX_TO_WORLD, waterBody);
		water.objType = GameObjectType.WATER;

		batch = new SpriteBatch();
	
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		// Render the boat
		boat.update();
		batch.begin();
		boat.draw(batch);
		water.draw(batch);
		batch.end();
		
		// Stepping before the buoyancy loop means the contact callbacks that change
		// listener.fixturePair have finished before the map is iterated below.
		world.step(1f / 60f, 6, 2);
		
		// Handle input
		if(Gdx.input.isKeyPressed(Keys.LEFT) || Gdx.input.isKeyPressed(Keys.A)){
			// Force is applied only while speed in that direction is under 1.5 box units per
			// second, which caps how fast input alone can push the ship.
			if(boat.getBody().getLinearVelocity().x > -1.5f)
				boat.moveHoriz(-2.0f);
		}
		
		if(Gdx.input.isKeyPressed(Keys.RIGHT) || Gdx.input.isKeyPressed(Keys.D)){
			if(boat.getBody().getLinearVelocity().x < 1.5f)
				boat.moveHoriz(2.0f);
		}
		if(Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.W)){
			// A jump is tried only when the ship is not rising faster than 0.01; Ship.jump adds
			// its own jump-count and cooldown checks.
			if(boat.getBody().getLinearVelocity().y < 0.01f)
				boat.jump(1f);
		}
		
		if(Gdx.input.isKeyPressed(Keys.DOWN) || Gdx.input.isKeyPressed(Keys.S)){
			boat.moveVert(-5.0f);
		}
		
		// Do the boundary checks
		if(convertToWorld(boat.getBody().getPosition().x) - boat.halfWidth <= 0 && boat.getBody().getLinearVelocity().x < 0){
			// Edges are tested in pixels but velocity is in box units: x velocity is mirrored and
			// pushed 1 further inward, so -0.8 becomes 1.8, and at the right edge 0.8 becomes
			// -1.8.
			boat.getBody().setLinearVelocity(-1 * boat.getBody().getLinearVelocity().x + 1, boat.getBody().getLinearVelocity().y);
		}
		
		if(convertToWorld(boat.getBody().getPosition().x) + boat.halfWidth >= Gdx.graphics.getWidth() && boat.getBody().getLinearVelocity().x > 0){
			boat.getBody().setLinearVelocity(-1 * boat.getBody().getLinearVelocity().x - 1, boat.getBody().getLinearVelocity().y);
		}
		
		// A falling ship at the bottom edge is thrown upward at 4, and a rising ship at the top
		// edge is set to sink at 0.5.
		if(convertToWorld(boat.getBody().getPosition().y) - boat.halfHeight <= 0 && boat.getBody().getLinearVelocity().y < 0){
			boat.getBody().setLinearVelocity(boat.getBody().getLinearVelocity().x, 4.0f);
		}
		
		if(convertToWorld(boat.getBody().getPosition().y) + boat.halfHeight >= Gdx.graphics.getHeight() && boat.getBody().getLinearVelocity().y > 0){
			boat.getBody().setLinearVelocity(boat.getBody().getLinearVelocity().x, -0.5f);
		}
		
		// The earlier no-argument update only ticks the jump cooldown; this one rights the body,
		// advances the animation and moves the sprite onto the body after input and boundary
		// changes.
		boat.update(Gdx.graphics.getDeltaTime());
		
		
		// Do all the buoyancy stuff
		
		// Check for collisions with water
		for(Fixture fixtureA : listener.fixturePair.keySet()){
			Fixture fixtureB = listener.fixturePair.get(fixtureA);
			
			List<Vector2> intersectionPoints = BuoyancyFunctions.findIntersectionOfFixtures(fixtureA, fixtureB);
			if(intersectionPoints.isEmpty()){
				continue;
			}
			
			Vector2 centroid = new Vector2(0, 0);
			// ComputeCentroid fills centroid and returns the overlap area; a NaN or non-positive
			// area ends the loop, so any remaining pairs get no force this frame.
			float area = BuoyancyFunctions.ComputeCentroid(intersectionPoints, centroid);
			if(Float.isNaN(area) || area <= 0){
				break;
			}
			// Water density times submerged area gives the displaced mass: an area of 0.5 gives
			// 0.525 and an upward force of about 5.14, applied at the centroid so an off-centre
			// overlap also tilts the body.
			float displacedMass = fixtureA.getDensity() * area;
			
			// Compute buoyancy force
			Vector2 buoyancyForce = new Vector2(displacedMass * -1 * GRAVITY.x, displacedMass * -1 * GRAVITY.y);
			fixtureB.getBody().applyForce(buoyancyForce, centroid, true);
			
			Vector2 velB = fixtureB.getBody().getLinearVelocityFromWorldPoint(centroid);
			Vector2 velA = fixtureA.getBody().getLinearVelocityFromWorldPoint(centroid);
			// This is the body's velocity relative to the water at the centroid; drag is density
			// times speed squared, opposite that direction, so speed 2 gives 4.2 and speed 0 gives
			// no drag.
			Vector2 velDir = new Vector2(velB.x - velA.x, velB.y - velA.y);
			float vel = velDir.len();
			velDir.nor();
			float dragMag = fixtureA.getDensity() * vel * vel;
			Vector2 dragForce = new Vector2(dragMag * -1 * velDir.x, dragMag * -1 * velDir.y);
			fixtureB.getBody().applyForce(dragForce, centroid, true);
		}
		
		
		if(Gdx.input.isKeyPressed(Keys.SPACE)){
			System.out.println(boat.getBody().getAngle() * MathUtils.radiansToDegrees % 360);
		}
	}
	
	@Override
	public void dispose(){
	}
}
