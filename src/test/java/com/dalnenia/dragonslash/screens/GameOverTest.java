/*
 * Tests of how a game ends. An enemy near the centre sets screen.reseting, a higher gold total is
 * stored as the best in Score and in the preferences, and the enemies stop. The restart tap shows
 * an ad, and back then starts a new game. Back during play asks to exit instead, and the share
 * button comes only with Data.FB set.
 */
package com.dalnenia.dragonslash.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.Score;
import com.dalnenia.dragonslash.actors.Enemy;
import com.dalnenia.dragonslash.actors.EnemyGran;
import com.dalnenia.dragonslash.actors.ResetActor;
import com.dalnenia.dragonslash.actors.ShareActor;

import org.junit.Test;

import java.util.Arrays;

public class GameOverTest extends GameHarness {

	/** An enemy at the centre ends the game. */
	Enemy caught() {
		// 60 right of the centre (640, 360). That is near enough for the next frame to end the
		// game, even though the player may be elsewhere.
		Enemy enemy = enemyAt(700, 360);
		frames(1);
		assertTrue(screen.reseting);
		return enemy;
	}

	@Test
	public void enemyAtTheCentreEndsTheGameAndStoresTheBest() {
		enemyAt(840, 360);
		// The dash from 640 to 1040 goes through the enemy at 840. The kill puts gold above the
		// best of 0 left by newGame.
		slash(1040, 360);
		Enemy last = caught();
		assertEquals(1, count(ResetActor.class));
		assertEquals(0, count(ShareActor.class));
		assertEquals(Score.gold, Score.maxScore);
		assertEquals(Score.gold, Gdx.app.getPreferences("gamePreferences").getInteger("maxScore"));
		float x = last.getX();
		// After the end, enemies no longer move.
		frames(10);
		assertEquals(x, last.getX(), 0);
	}

	@Test
	public void bigEnemiesEndItFartherOutAndALowerScoreKeepsTheBest() {
		startWithBest(1000);
		// 80 from the centre: a plain enemy there does not end the game.
		enemyAt(720, 360);
		frames(1);
		assertFalse(screen.reseting);
		// 80 on the other side: the big enemy does end it.
		place(make(EnemyGran.class), 560, 360);
		frames(1);
		assertTrue(screen.reseting);
		// The gold here is 0, below the stored 1000, so the best stays.
		assertEquals(1000, Score.maxScore);
		assertEquals(1000, Gdx.app.getPreferences("gamePreferences").getInteger("maxScore"));
	}

	@Test
	public void restartShowsTheAdAndBackStartsAFreshGame() {
		onGl(new Runnable() {
			public void run() {
				// a game that has had its bonus wave
				Data.bonusNum = 11;
			}
		});
		int textures = Texture.getNumManagedTextures();
		enemyAt(840, 360);
		// A tap on the orb at the centre sets off the ring, which has killed the enemy 200 away
		// within 130 frames.
		tap(640, 360);
		frames(130);
		assertEquals(1, Score.score);
		caught();
		// The restart button sits 200 below the camera's centre.
		tap(screen.camera.position.x, screen.camera.position.y - 200);
		assertEquals(Arrays.asList("showAd"), adCalls);
		assertTrue(Data.adShown);

		// While reseting, back restarts instead of asking to exit.
		back();
		assertEquals(Arrays.asList("showAd", "hideAd"), adCalls);
		assertFalse(Data.adShown);
		assertFalse(screen.reseting);
		assertEquals(0, Score.score);
		assertEquals(0, Score.gold);
		assertEquals(1, Score.wave);
		assertEquals(0, count(Enemy.class));
		assertEquals(0, count(ResetActor.class));
		assertTrue(Data.orb.powerAbailable);
		// Back to 5 from the 11 set above.
		assertEquals(5, Data.bonusNum);
		// the enemy still at the centre went with the restart's clear
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void backWhilePlayingAsksToExit() {
		slash(1040, 360);
		// The player's position is taken once the slash is over.
		float x = Data.player.getX();
		back();
		assertEquals(Arrays.asList("showExitDialog"), adCalls);
		assertFalse(screen.reseting);
		assertFalse(Data.adShown);
		// Back does not move the player.
		assertEquals(x, Data.player.getX(), 0);
	}

	@Test
	public void shareIsOfferedWhereFacebookIsAndSharesTheScore() {
		onGl(new Runnable() {
			public void run() {
				Data.FB = true;
			}
		});
		caught();
		assertEquals(1, count(ShareActor.class));
		// The share button is 390 right of the restart button.
		tap(screen.camera.position.x + 390, screen.camera.position.y - 200);
		assertEquals(Arrays.asList("shareFacebook"), adCalls);
	}
}
