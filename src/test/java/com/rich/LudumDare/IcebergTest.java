/*
 * Checks, in a bare Box2D world with no running game, that an iceberg is still alive after one hit
 * and dead after the second.
 */
package com.rich.LudumDare;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;

public class IcebergTest {
	
	static {
		// Loads Box2D's natives, needed before a World can be built without a running application.
		GdxNativesLoader.load();
	}
	
	@Test
	public void deadOnceHitsUseUpHealth(){
		Sprite sprite = new Sprite();
		sprite.setSize(64, 32);
		Iceberg iceberg = new Iceberg(sprite, 160, new World(new Vector2(0, -9.8f), true), BodyDef.BodyType.DynamicBody, 1f, 0f, 0f, 2, 1f);
		iceberg.hit();
		assertFalse(iceberg.isDead());
		iceberg.hit();
		assertTrue(iceberg.isDead());
	}
}
