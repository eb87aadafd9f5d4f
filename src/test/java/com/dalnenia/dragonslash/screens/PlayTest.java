/*
 * Tests of play on a fresh game. They cover the actors the screen starts with, the tap that dashes
 * through an enemy and scores, the drag that walks the player while the camera follows, the fast
 * fling, and the orb's ring. Input that should do nothing is checked to change nothing.
 */
package com.dalnenia.dragonslash.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.Score;
import com.dalnenia.dragonslash.actors.BigWaveText;
import com.dalnenia.dragonslash.actors.EnemyGran;
import com.dalnenia.dragonslash.actors.EnemySin;
import com.dalnenia.dragonslash.actors.OrbActor;
import com.dalnenia.dragonslash.actors.OverlayActor;
import com.dalnenia.dragonslash.actors.PlayerActor;
import com.dalnenia.dragonslash.actors.SlashActor;
import com.dalnenia.dragonslash.actors.TerrainActor;
import com.dalnenia.dragonslash.actors.TextActor;

import org.junit.Test;

public class PlayTest extends GameHarness {

	@Test
	public void startBuildsTheGameScreen() {
		startWithBest(777);
		assertSame(screen, Data.gameScreen);
		assertNotNull(Data.soundSlash);
		assertNotNull(Data.soundHit);
		assertNotNull(Data.soundOrb);
		assertNotNull(Data.soundWave);
		assertEquals(777, Score.maxScore);
		assertEquals(640, Data.player.getX(), 0);
		assertEquals(360, Data.player.getY(), 0);
		assertEquals(1, count(TerrainActor.class));
		assertEquals(1, count(OrbActor.class));
		assertEquals(1, count(PlayerActor.class));
		assertEquals(1, count(TextActor.class));
		assertEquals(1, count(OverlayActor.class));
		assertEquals(1, count(BigWaveText.class));
		// showing is read by reflection; the wave banner is up from the start.
		assertEquals(true, field(screen.bwt, "showing"));
	}

	@Test
	public void tapSlashesThroughAnEnemyThenRests() {
		int textures = Texture.getNumManagedTextures();
		// 840 is on the straight line from the player at 640 to the tap at 1040, so the dash
		// passes through the enemy.
		enemyAt(840, 360);
		tap(1040, 360);
		for (int i = 0; i < 30 && !Data.player.resting; i++)
			frames(1);
		assertTrue(Data.player.resting);
		assertEquals(1, Score.score);
		// One plain kill gives from 10 to 49 gold.
		assertTrue(Score.gold >= 10 && Score.gold <= 49);
		// Kills feed the orb's counter.
		assertEquals(1, Data.orb.soulCounter);
		assertEquals(1040, Data.player.getX(), 20);

		float x = Data.player.getX();
		// A tap during the rest after a dash starts no new move.
		tap(1040, 600);
		frames(5);
		assertEquals(0, Data.player.state);
		assertEquals(x, Data.player.getX(), 0);
		assertEquals(360, Data.player.getY(), 0);
		frames(20);
		// the enemy's and the slash effect's textures went with them
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void dragWalksThePlayerAndTheCameraFollows() {
		touch(0, 840, 360);
		untilReady();
		// Dragging puts the player in state 1, walking.
		touch(1, 840, 500);
		assertEquals(1, Data.player.state);
		frames(60);
		assertEquals(840, Data.player.getX(), 11);
		assertEquals(500, Data.player.getY(), 11);
		// The camera's offset from the centre is 0.3 of the player's. With the player at (840,
		// 500), 200 and 140 away, the camera sits at (700, 402).
		assertEquals(640 + 200 * 0.3f, screen.camera.position.x, 2);
		assertEquals(360 + 140 * 0.3f, screen.camera.position.y, 2);
	}

	/**
	 * Calls the root's gesture listener directly, so the velocity is exactly this, along x only.
	 */
	void fling(final float velocityX) {
		onGl(new Runnable() {
			public void run() {
				for (EventListener listener : screen.stage.getRoot().getListeners())
					if (listener instanceof ActorGestureListener)
						((ActorGestureListener) listener).fling(new InputEvent(), velocityX, 0, 0);
			}
		});
	}

	@Test
	public void fastFlingSlashesInItsDirection() {
		// 4000 is fast enough for a dash of 400 to the right, ending near 1040. The 3000 below is
		// not.
		fling(4000);
		assertEquals(2, Data.player.state);
		untilReady();
		assertEquals(1040, Data.player.getX(), 20);
	}

	@Test
	public void orbTapSetsOffTheRing() {
		enemyAt(940, 360);
		// The orb sits at the centre, so this tap sets off the ring and spends its power.
		tap(640, 360);
		assertTrue(Data.orb.exploding);
		assertFalse(Data.orb.powerAbailable);
		frames(60);
		// The enemy 300 from the centre is killed within 60 frames.
		assertEquals(1, Score.score);
		assertEquals(1, Data.orb.soulCounter);
	}

	@Test
	public void ringAndSlashReachingEnemiesInOneFrameKillEachOnce() {
		// Three enemies that the ring and the dash both reach in the same frame.
		enemyAt(706, 360);
		place(make(EnemyGran.class), 740, 360);
		place(make(EnemySin.class), 740, 380);
		// on the orb, right of its centre: the ring starts and the player dashes right
		tap(660, 360);
		frames(1);
		// Each one counts once: one point, one soul and one slash effect each.
		assertEquals(3, Score.score);
		assertEquals(3, Data.orb.soulCounter);
		assertEquals(3, count(SlashActor.class));
	}

	@Test
	public void harmlessMistakesChangeNothing() {
		// a tap exactly on the player; the stage's screen-to-stage matrix is never that exact, so
		// the touch goes to the root's listeners at the player's own stage point
		onGl(new Runnable() {
			public void run() {
				InputEvent touch = new InputEvent();
				touch.setType(InputEvent.Type.touchDown);
				touch.setStageX(640);
				touch.setStageY(360);
				screen.stage.getRoot().fire(touch);
			}
		});
		frames(1);
		assertEquals(640, Data.player.getX(), 0);
		assertEquals(360, Data.player.getY(), 0);

		tap(640, 360);
		// The ring is over within 120 frames.
		assertTrue(Data.orb.exploding);
		frames(120);
		assertFalse(Data.orb.exploding);

		// a second orb tap in the same wave
		float limit = Data.orb.soulLimit;
		tap(640, 360);
		frames(1);
		assertFalse(Data.orb.exploding);
		// The orb cannot be used twice in a wave: the second tap sets nothing off and leaves
		// soulLimit as it was.
		assertEquals(limit, Data.orb.soulLimit, 0);

		// a fling too slow
		untilReady();
		float x = Data.player.getX();
		fling(3000);
		assertEquals(0, Data.player.state);
		frames(10);
		assertEquals(x, Data.player.getX(), 0);
	}
}
