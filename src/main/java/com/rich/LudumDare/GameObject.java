/*
 * Pairs a libGDX sprite with a Box2D body, converting between pixels and physics units with a
 * single scale factor. One constructor builds a box body that matches the sprite's bounds, and the
 * other wraps an existing body. Both register the object as the body's user data so contact
 * callbacks can find it. Each update copies the body's position and angle back onto the sprite and
 * pushes the body upright when it tilts too far, while the move methods apply forces at the body's
 * centre.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class GameObject {

	public GameObjectType objType;
	
	protected Sprite sprite;							// Sprite to be drawn
	protected float width; protected float height;		// Width and height of sprite
	protected float halfWidth, halfHeight;				// The half-width and half-height (used a lot)
	protected Body body;								// The AABB body from the corresponding Sprite
	protected float maxHorizVel;						// Maximum horizontal velocity of the Ship
	
	protected float boxToWorld;							// The scaling factor from b2d world to game
	protected float worldToBox;							// The scaling factor from game to b2d world
	
	private float convertToBox(float x){
		return worldToBox * x;
	}
	
	private float convertToWorld(float x){
		return boxToWorld * x;
	}
	
	/**
	 * The body is centred on the sprite, and setAsBox takes half extents, so with a scale of 160 a
	 * 320x160 sprite at (0,0) gives a body at (1, 0.5) with half sizes 1 and 0.5.
	 */
	private Body createBox(World world, Sprite s, BodyDef.BodyType type, float density, float friction, float restitution){
		
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(convertToBox(s.getX() + s.getWidth() / 2), convertToBox(s.getY() + s.getHeight() / 2));
        Body body = world.createBody(def);
        PolygonShape box = new PolygonShape();
        box.setAsBox(convertToBox(s.getWidth() / 2), convertToBox(s.getHeight() / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        body.createFixture(fixtureDef);
        box.dispose();
        
        objType = GameObjectType.DEFAULT;
        
        return body;
	}
	
	public GameObject(Sprite sprite, float boxToWorld, World world, BodyDef.BodyType type, float density, float friction, float restitution){
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		halfWidth = 0.5f * sprite.getWidth();
		halfHeight = 0.5f * sprite.getHeight();
		this.boxToWorld = boxToWorld;
		this.worldToBox = 1f / boxToWorld;
		body = createBox(world, sprite, type, density, friction, restitution);
		body.setUserData(this);
		objType = GameObjectType.DEFAULT;
	}
	
	/**
	 * objType is not set here and stays null until the caller assigns it.
	 */
	public GameObject(Sprite sprite, float boxToWorld, Body body){
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		halfWidth = 0.5f * sprite.getWidth();
		halfHeight = 0.5f * sprite.getHeight();
		this.boxToWorld = boxToWorld;
		this.worldToBox = 1f / boxToWorld;
		this.body = body;
		this.body.setUserData(this);
	}
	
	public void draw(SpriteBatch batch){
		sprite.draw(batch);
	}
	
	public void update(float deltaTime){
		// Push the body back upright once it tilts past 45 degrees
		if(body.getAngle() * MathUtils.radiansToDegrees > 45f || body.getAngle() * MathUtils.radiansToDegrees < -45f){
			// Only the sign of totalRotation is used: at 1 rad (about 57.3 degrees) it is -28.65 -
			// 1 = -29.65, so a torque of -0.5 turns the body back, and at -1 rad it is +29.65,
			// giving +0.5.
			float totalRotation = (0 - body.getAngle() * MathUtils.radiansToDegrees) / 2 - body.getAngle();
			body.applyTorque( totalRotation < 0 ? -0.5f : 0.5f, false );
		}
		// The body position is its centre in box units, so it is scaled to pixels and shifted by
		// half the size to get the sprite's lower-left corner.
		sprite.setPosition(convertToWorld(body.getPosition().x) - halfWidth, convertToWorld(body.getPosition().y) - halfHeight);
		sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
	}
	
	public void moveHoriz(float amt){
		body.applyForceToCenter(amt, 0, true);
	}
	
	public void moveVert(float amt){
		body.applyForceToCenter(new Vector2(0, amt), true);
	}
	
	public Body getBody(){
		return body;
	}
	
}
