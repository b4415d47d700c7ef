/*
 * Tags that tell game objects apart, mainly when handling contacts.
 */
package com.rich.LudumDare;

public enum GameObjectType {
	DEFAULT,
	ANIMATION,
	SHIP,
	ICEBERG,
	WATER;
}
