/*
 * Tracks which fixture currently overlaps each sensor fixture, so the game loop can apply buoyancy
 * after each physics step. It also refills a ship's jumps whenever its body begins any contact.
 * Entries are added in beginContact and removed in endContact, and both callbacks run inside
 * World.step.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.HashMap;
import java.util.Map;

// A kind of hybrid contact listener/collision handler
public class BoatGameContactListener implements ContactListener {
	
	
	/**
	 * The key is the sensor fixture and the value is the other fixture, so there is one entry per
	 * sensor and a second body touching the same sensor replaces the first.
	 */
	public Map<Fixture, Fixture> fixturePair = new HashMap<Fixture, Fixture>();
	
	public void beginContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		if(fixtureA.isSensor()){
			fixturePair.put(fixtureA, fixtureB);
		}else if(fixtureB.isSensor()){
			fixturePair.put(fixtureB, fixtureA);
		}
		
		
		// The casts assume every body carries a GameObject as user data, which both GameObject
		// constructors set; the cast to Ship happens only once objType says SHIP.
		if(((GameObject)fixtureA.getBody().getUserData()).objType == GameObjectType.SHIP){
			((Ship)fixtureA.getBody().getUserData()).resetJumps();
		}
		
		if(((GameObject)fixtureB.getBody().getUserData()).objType == GameObjectType.SHIP){
			((Ship)fixtureB.getBody().getUserData()).resetJumps();
		}
	}

	public void endContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		if(fixtureA.isSensor()){
			if(fixturePair.containsKey(fixtureA))
				fixturePair.remove(fixtureA);
		}else if(fixtureB.isSensor()) {
			if(fixturePair.containsKey(fixtureB))
				fixturePair.remove(fixtureB);
		}
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

}
