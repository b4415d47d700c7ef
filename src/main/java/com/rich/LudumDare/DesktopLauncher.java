/*
 * Opens the game in a desktop window titled LudumDare, passing a new LudumDare instance and its
 * configuration to the LWJGL3 backend.
 */
package com.rich.LudumDare;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// Starts the game in a desktop window
public class DesktopLauncher {
	public static void main(String[] args){
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("LudumDare");
		new Lwjgl3Application(new LudumDare(), config);
	}
}
