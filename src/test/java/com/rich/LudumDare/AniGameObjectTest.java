/*
 * Checks which sprite sheet frame an animated object shows as its time advances, once looping and
 * once not, inside one frame of the running game.
 */
package com.rich.LudumDare;

import static com.rich.LudumDare.GameRun.run;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AniGameObjectTest {
	
	List<String> shown = new ArrayList<String>();
	
	@Test
	public void updateShowsFrameForStateTimeLoopingOrNot(){
		// A 2x2 sheet of 16 pixel frames, each shown for 0.1s
		run(1, (g, frame) -> {
			// The texture is made inside the frame callback, where the game's GL context is
			// current.
			Texture sheet = new Texture(new Pixmap(32, 32, Pixmap.Format.RGBA8888));
			for(boolean loop : new boolean[]{ true, false }){
				AniGameObject object = new AniGameObject(AniGameObject.getFirstFrame(sheet, 2, 2, new Vector2(100, 400)), 160, g.world,
						BodyDef.BodyType.DynamicBody, 1f, 0f, 0f, sheet, 2, 2, 0.1f, loop);
				// The steps add up to 0.15, 0.25 and 0.45 seconds, which at 0.1s a frame are
				// frames 1, 2 and 4.
				for(float step : new float[]{ 0.15f, 0.1f, 0.2f }){
					object.update(step);
					TextureRegion region = object.sprite;
					shown.add(region.getRegionX() + "," + region.getRegionY());
				}
			}
		});
		// Frames run row by row: 0 at 0,0, 1 at 16,0, 2 at 0,16 and 3 at 16,16; at 0.45s the
		// looping object wraps to frame 0 while the other stays on frame 3.
		assertEquals(Arrays.asList("16,0", "0,16", "0,0", "16,0", "0,16", "16,16"), shown);
	}
}
