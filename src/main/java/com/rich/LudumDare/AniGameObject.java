/*
 * Adds sprite-sheet animation to a physics-backed game object. The constructor cuts the sheet into
 * equal frames and builds an Animation from them. Each update advances an elapsed time and swaps
 * the sprite's region to the matching frame. The static helper builds the starting sprite from the
 * top-left frame, so the body can be sized before the animation exists.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class AniGameObject extends GameObject {
	
	protected Texture sheet;
	protected int frameCols, frameRows;
	protected TextureRegion[] frames;

	protected Animation<TextureRegion> animation;
	protected float fps;
	protected boolean loop;
	
	protected float stateTime;
	
	/**
	 * Frame size is the sheet size divided by the grid, so a 256x128 sheet with 4 columns and 2
	 * rows gives 64x64 frames, and the sprite's corner is placed 32 pixels left of and below
	 * centerPos.
	 */
	public static Sprite getFirstFrame(Texture sheet, int cols, int rows, Vector2 centerPos){
		Sprite s = new Sprite(TextureRegion.split(sheet, sheet.getWidth() / cols, sheet.getHeight() / rows)[0][0]);
		s.setPosition(centerPos.x - sheet.getWidth() / cols / 2, centerPos.y - sheet.getHeight() / rows / 2);
		return s;
	}
	
	public AniGameObject(Sprite sprite, float boxToWorld, World world, BodyDef.BodyType type, float density, float friction, float restitution,
			Texture sheet, int cols, int rows, float fps, boolean loop) {
		super(sprite, boxToWorld, world, type, density, friction, restitution);
		
		this.sheet = sheet;
		frameCols = cols;
		frameRows = rows;
		
		TextureRegion[][] temp = TextureRegion.split(sheet, sheet.getWidth() / frameCols, sheet.getHeight() / frameRows);
		frames = new TextureRegion[frameCols * frameRows];
		for(int i = 0; i < frameRows; i++){
			for(int j = 0; j < frameCols; j++){
				// Frames are stored row by row: with 4 columns, row 1 column 2 lands at index 6.
				frames[i * frameCols + j] = temp[i][j];
			}
		}
		
		// Animation reads its first argument as seconds per frame, so 1/60f shows each frame for
		// one sixtieth of a second.
		animation = new Animation<TextureRegion>(fps, frames);
		this.fps = fps;
		this.loop = loop;
		objType = GameObjectType.ANIMATION;
		
		stateTime = 0f;
	}
	
	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
		stateTime += deltaTime;
		// With loop false, the last frame holds once stateTime passes the end of the animation.
		sprite.setRegion(animation.getKeyFrame(stateTime, loop));
	}

}
