/*
 * Global game state kept in static fields: screen size, the current player, orb and screen,
 * sounds, and wave, bonus and ad flags. Enemies read and update several of these directly each
 * frame, so player, orb, gameScreen and the sounds must be assigned before any enemy acts.
 */
package com.dalnenia.dragonslash;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Matrix4;
import com.dalnenia.dragonslash.actors.OrbActor;
import com.dalnenia.dragonslash.actors.PlayerActor;
import com.dalnenia.dragonslash.screens.GameScreen;

public class Data {
	
	public static int WIDTH=1280, HEIGHT=720;
	
	public static PlayerActor player;
	public static GameScreen gameScreen;
	public static OrbActor orb;	
	
	public static Sound soundHit;
	public static Sound soundOrb;
	public static Sound soundSlash;
	public static Sound soundWave;
	
	public static Matrix4 trans, proj;
	
	public static float pauseTimer=0;
	public static int killsToNextWave=2, numEnemiesWave=2, numCreatedEnemies=0;
	
	public static boolean bonus=false;
	public static int numBonusMorts=0, bonusNum=5;
	
	public static int powerUpMode=1;
	
	public static int adState=1;
	public static boolean adShown=false;
	
	public static boolean noAds=false;
	
	public static boolean FB=false;
	
	
}
