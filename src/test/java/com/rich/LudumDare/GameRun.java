/*
 * Drives full game runs for tests: run swaps in mock keyboard input, calls the test's callback
 * after each rendered frame and exits after the requested count. Keys come from the shared held
 * set, which callbacks may change between frames, and x and y turn the boat body's position into
 * pixels.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

// Runs the real game in a window for a number of frames, with the keys a test holds in held
public class GameRun {
	
	public interface Frame {
		void after(LudumDare game, int frame);
	}
	
	/**
	 * Static and mutable so a callback can press or release keys mid-run; each call to run resets
	 * it to the keys passed in.
	 */
	public static final Set<Integer> held = new HashSet<Integer>();
	
	public static LudumDare run(final int frames, final Frame each, Integer... keys){
		held.clear();
		held.addAll(Arrays.asList(keys));
		final Input input = new MockInput(){
			@Override
			public boolean isKeyPressed(int key){
				return held.contains(key);
			}
		};
		LudumDare game = new LudumDare(){
			int frame = 0;
			
			@Override
			public void render(){
				// Set before every render so the game reads keys from held rather than from the
				// window's own input.
				Gdx.input = input;
				super.render();
				// Frames are counted from 1, so the callback's last call sees frame equal to
				// frames.
				each.after(this, ++frame);
				if(frame == frames)
					Gdx.app.exit();
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.disableAudio(true);
		// The constructor runs the game loop and returns only once the app exits, so the returned
		// game holds its final state.
		new Lwjgl3Application(game, config);
		return game;
	}
	
	public static float x(LudumDare game){
		// World units times 160 give pixels, e.g. 2 units gives 320.
		return game.boat.getBody().getPosition().x * 160;
	}
	
	public static float y(LudumDare game){
		return game.boat.getBody().getPosition().y * 160;
	}
}
