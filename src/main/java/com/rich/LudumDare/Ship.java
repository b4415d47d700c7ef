/*
 * The player's ship is an animated object with health and a limited number of jumps. The contact
 * listener calls resetJumps on each new contact, which refills the jumps and starts a cooldown
 * that update() counts down once per call. jump works only when a jump remains and the cooldown
 * has reached zero.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Ship extends AniGameObject {
	
	public static final int FULL_HEALTH = 6;
	public static final int NUM_JUMPS = 2;
	public static final int JUMP_COOLDOWN = 300;
	
	private int jumpsLeft;
	private int health;
	private int jumpCooldown;

	public Ship(Sprite sprite, float boxToWorld, World world, BodyDef.BodyType type,
			float density, float friction, float restitution, Texture sheet,
			int cols, int rows, float fps, boolean loop) {
		super(sprite, boxToWorld, world, type, density, friction, restitution, sheet, cols, rows, fps, loop);
		health = FULL_HEALTH;
		jumpsLeft = NUM_JUMPS;
		objType = GameObjectType.SHIP;
		jumpCooldown = 0;
	}
	
	public boolean isDead(){
		return health <= 0;
	}
	
	public void jump(float amt){
		if(jumpsLeft > 0 && jumpCooldown == 0){
			body.applyLinearImpulse(new Vector2(0.0f, amt), body.getPosition(), true);
			jumpsLeft--;
		}
	}
	
	public void update(){
		if(jumpCooldown > 0){
			jumpCooldown--;
		}
	}
	
	public void resetJumps(){
		jumpsLeft = NUM_JUMPS;
		// With one update() per rendered frame, 300 ticks block jumping for about five seconds at
		// 60 frames per second after any contact, including with the water sensor.
		jumpCooldown = JUMP_COOLDOWN;
	}

}
