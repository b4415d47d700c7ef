/*
 * A game object with a hit counter: each hit lowers health by one, and isDead reports true once
 * health is zero or below; it also stores a speed.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Iceberg extends GameObject {

	private int health;
	private float speed;
	
	public Iceberg(Sprite sprite, float boxToWorld, World world,
			BodyDef.BodyType type, float density, float friction, float restitution,
			int health, float speed) {
		super(sprite, boxToWorld, world, type, density, friction, restitution);
		this.health = health;
		this.speed = speed;
		objType = GameObjectType.ICEBERG;
	}
	
	public boolean isDead(){
		return health <= 0;
	}
	
	public void hit(){
		health--;
	}

}
