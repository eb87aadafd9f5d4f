/*
 * Tests of wave progress. They cover the kill target that advances the wave and speeds up enemies,
 * and which waves and difficulty counts spawn big enemies and weavers. They also cover the big
 * enemy's slashes with its half second of invincibility, the weaver's two slashes, and the bonus
 * wave that follows a set kill count.
 */
package com.dalnenia.dragonslash.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.Score;
import com.dalnenia.dragonslash.actors.Enemy;
import com.dalnenia.dragonslash.actors.EnemyGran;
import com.dalnenia.dragonslash.actors.EnemySin;

import org.junit.Test;

public class WaveTest extends GameHarness {

	@Test
	public void reachingTheKillTargetStartsTheNextWave() {
		enemyAt(840, 360);
		enemyAt(900, 360);
		// The ring kills both enemies, reaching the start target of 2.
		tap(640, 360);
		frames(130);
		assertEquals(2, Score.score);
		assertEquals(2, Score.wave);
		// The next target is 6, and both base speeds rise from 100 to 102.
		assertEquals(6, Data.killsToNextWave);
		assertEquals(102, Enemy.baseSpeed, 0.001);
		assertEquals(102, EnemyGran.baseSpeed, 0.001);
		assertTrue(Data.orb.powerAbailable);
		assertEquals(true, field(screen.bwt, "showing"));
	}

	/** One spawn tick at the given wave and difficulty count; returns the actors it added. */
	int spawnTick(final int wave, final int counter, final Class<? extends Actor> kind) {
		onGl(new Runnable() {
			public void run() {
				// Forces a spawn on the next frame. killsToNextWave at 100 keeps the wave from
				// ending during it.
				screen.waveRestTimer = 0;
				screen.spawnTimer = 100;
				screen.difficultyCounter = counter;
				Score.wave = wave;
				Data.killsToNextWave = 100;
			}
		});
		int before = count(kind);
		frames(1);
		// A net change, so an actor of that kind dying in the same frame lowers it.
		return count(kind) - before;
	}

	@Test
	public void bigEnemiesComeFromWaveFourAndWeaversFromWaveSix() {
		// Big enemies come from wave 4 at counter 19 but not at 18. Weavers come from wave 6 at
		// counter 2 but not at 3.
		assertEquals(0, spawnTick(3, 19, EnemyGran.class));
		assertEquals(1, spawnTick(4, 19, EnemyGran.class));
		assertEquals(0, spawnTick(4, 18, EnemyGran.class));
		assertEquals(0, spawnTick(5, 2, EnemySin.class));
		assertEquals(1, spawnTick(6, 2, EnemySin.class));
		assertEquals(0, spawnTick(6, 3, EnemySin.class));
	}

	@Test
	public void bigEnemyDiesOnTheThirdSlashAndIsSparedWhileInvencible() {
		int textures = Texture.getNumManagedTextures();
		EnemyGran gran = place(make(EnemyGran.class), 900, 360);
		slash(1040, 360);
		// The first slash leaves 55.
		assertEquals(55f, field(gran, "life"));
		// back through it within its 0.5 s
		slash(440, 360);
		assertEquals(55f, field(gran, "life"));
		frames(30);
		slash(1040, 360);
		// 30 frames, half a second, later the next slash takes another 45.
		assertEquals(10f, field(gran, "life"));
		assertEquals(0, Score.score);
		frames(30);
		slash(440, 360);
		assertEquals(1, Score.score);
		// The big enemy's kill is worth 100 to 249 gold.
		assertTrue(Score.gold >= 100 && Score.gold <= 249);
		frames(20);
		// what is left is the wave's own enemies, walking in
		assertEquals(textures + count(Enemy.class), Texture.getNumManagedTextures());
	}

	@Test
	public void weaverDiesOnTheSecondSlash() {
		int textures = Texture.getNumManagedTextures();
		EnemySin sin = place(make(EnemySin.class), 900, 360);
		slash(sin.getX(), sin.getY());
		// The first slash leaves 5 and scores nothing.
		assertEquals(5f, field(sin, "life"));
		assertEquals(0, Score.score);
		frames(30);
		slash(sin.getX(), sin.getY());
		assertEquals(1, Score.score);
		assertEquals(true, field(sin, "die"));
		frames(20);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void bonusWaveSendsSixtyAtThePlayerAndEndsTheGameForNone() {
		onGl(new Runnable() {
			public void run() {
				// Set so the bonus wave comes after the first wave.
				Data.bonusNum = 1;
			}
		});
		enemyAt(840, 360);
		enemyAt(900, 360);
		slash(1040, 360);
		// back to the centre, where the bonus enemies gather on the player
		slash(440, 360);
		assertEquals(2, Score.score);
		frames(120);
		assertTrue(Data.bonus);
		// The wave number does not move on while the bonus wave runs.
		assertEquals(1, Score.wave);
		assertEquals(true, field(screen.bwt, "showing"));

		frames(900);
		// 900 frames, 15 seconds, bring all 60 bonus enemies.
		assertEquals(60, count(Enemy.class));
		assertFalse(screen.reseting);
		boolean atTheCentre = false;
		for (Actor a : screen.stage.getActors())
			if (a instanceof Enemy && a.getY() > 296 && a.getY() < 424 && Math.abs(a.getX() - 640) < 64)
				atTheCentre = true;
		assertTrue(atTheCentre);

		// the orb is never for a bonus wave
		tap(640, 360);
		assertFalse(Data.orb.exploding);

		int gold = Score.gold;
		float side = -400;
		// Alternates dashes of 400 left and right until the bonus ends, at most 80 times.
		for (int i = 0; i < 80 && Data.bonus; i++) {
			untilReady();
			slash(Data.player.getX() + side, Data.player.getY());
			side = -side;
		}
		assertFalse(Data.bonus);
		assertEquals(60, Data.numBonusMorts);
		// Bonus kills add gold, at least 10 each, but no score.
		assertEquals(2, Score.score);
		assertTrue(Score.gold >= gold + 60 * 10);
		frames(1);
		assertEquals(2, Score.wave);
		// One frame after the bonus ends, wave 2 begins with the same target of 6.
		assertEquals(6, Data.killsToNextWave);
	}
}
