/*
 * Game entry point: it keeps the platform Ads in a static field that any code can reach, and opens
 * one GameScreen in create.
 */
package com.dalnenia.dragonslash;

import com.badlogic.gdx.Game;
import com.dalnenia.dragonslash.screens.GameScreen;

public class DragonSlash extends Game {
	
	public GameScreen gameScreen;
	
	public static Ads ads;
	
	public DragonSlash(Ads a) {
		ads=a;
	}
	
	@Override
	public void create() {
		gameScreen=new GameScreen(this);
		setScreen(gameScreen);
	}
}
