/*
 * Base class for the desktop-backend game tests. One LwjglApplication runs per test class, with a
 * DragonSlash whose render does nothing, so the GL thread only runs what the tests post. Every
 * read-write of game state goes through onGl, which blocks until the posted work has run and
 * rethrows its failure on the test thread. Before each test, newGame puts the static game state
 * back and calls create. The helpers turn stage points into screen touches, step frames and place
 * actors, while the Ads calls are logged in adCalls.
 */
package com.dalnenia.dragonslash.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnenia.dragonslash.Ads;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.DragonSlash;
import com.dalnenia.dragonslash.Score;
import com.dalnenia.dragonslash.actors.Enemy;
import com.dalnenia.dragonslash.actors.EnemyGran;

import org.junit.Before;
import org.junit.BeforeClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game on libGDX's desktop backend, the stand-in for the phone's screen, with a recording
 * Ads. Frames are driven by the tests with a fixed delta on the GL thread; input goes through the
 * stage as the phone gives it, in screen coordinates.
 */
public abstract class GameHarness {

	/**
	 * Fixed, so frame counts map to game time: 60 frames make one second, and 30 frames make half
	 * a second.
	 */
	static final float DELTA = 1 / 60f;

	static DragonSlash game;
	/**
	 * Static, so the anonymous Ads can reach it; newGame clears it.
	 */
	static final List<String> adCalls = new ArrayList<String>();

	GameScreen screen;

	@BeforeClass
	public static void startApplication() throws Exception {
		// The preferences file goes under target/, not the real home directory.
		System.setProperty("user.home", new File("target/home").getAbsolutePath());
		game = new DragonSlash(new Ads() {
			public void showAd() { adCalls.add("showAd"); }
			public void hideAd() { adCalls.add("hideAd"); }
			public void showExitDialog() { adCalls.add("showExitDialog"); }
			public void shareFacebook() { adCalls.add("shareFacebook"); }
		}) {
			// With render empty, the loop never advances the screen on its own. It still runs
			// posted runnables, so the game only moves through frames().
			@Override
			public void render() {
				// frames are driven by the tests
			}
		};
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = Data.WIDTH;
		config.height = Data.HEIGHT;
		config.useGL20 = true;
		// False keeps the backend from calling System.exit when its loop ends, which would kill
		// the test JVM.
		config.forceExit = false;
		new LwjglApplication(game, config);
		// Polls up to 600 times at 50 ms, 30 s in all, for create on the GL thread to set
		// gameScreen. It goes on without failing when the time runs out.
		for (int i = 0; i < 600 && game.gameScreen == null; i++)
			Thread.sleep(50);
	}

	/**
	 * A new game as at the program's start: the statics at their first values, then create().
	 */
	@Before
	public void newGame() {
		onGl(new Runnable() {
			public void run() {
				// The game keeps this state in statics that last across tests in one JVM, so each
				// one is set here, before create, to its starting value.
				Score.score = 0;
				Score.wave = 1;
				Score.gold = 0;
				Data.pauseTimer = 0;
				Data.killsToNextWave = 2;
				Data.numEnemiesWave = 2;
				Data.numCreatedEnemies = 0;
				Data.bonus = false;
				Data.numBonusMorts = 0;
				Data.bonusNum = 5;
				Data.adShown = false;
				Data.FB = false;
				Enemy.baseSpeed = 100;
				EnemyGran.baseSpeed = 100;
				// Clear, then flush, so the stored maxScore is gone from the file under
				// target/home as well.
				Gdx.app.getPreferences("gamePreferences").clear();
				Gdx.app.getPreferences("gamePreferences").flush();
				adCalls.clear();
				game.create();
				screen = game.gameScreen;
			}
		});
		// One frame after create, so the screen has run once before a test acts.
		frames(1);
	}

	static void onGl(final Runnable runnable) {
		final CountDownLatch done = new CountDownLatch(1);
		// A one-element array carries the throwable out of the anonymous class. The countDown
		// after the write makes it visible to the waiting thread.
		final Throwable[] failure = new Throwable[1];
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					runnable.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(60, TimeUnit.SECONDS))
				throw new AssertionError("GL thread did not answer");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Errors, including failed asserts run on the GL thread, are rethrown as they are.
		// Anything else is wrapped in a RuntimeException.
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw new RuntimeException(failure[0]);
	}

	/**
	 * All the frames run in one posted runnable, so no input can fall between them.
	 */
	void frames(final int count) {
		onGl(new Runnable() {
			public void run() {
				for (int i = 0; i < count; i++)
					screen.render(DELTA);
			}
		});
	}

	Vector2 toScreen(float x, float y) {
		// Worked out on the test thread from the camera as it is now, so the point does not follow
		// a camera that moves later. It is rounded because the stage's touch methods take ints.
		Vector2 p = screen.stage.stageToScreenCoordinates(new Vector2(x, y));
		// the way back, Camera.unproject, takes the screen's rows as counted from 0 at the top
		return p.set(Math.round(p.x), Math.round(p.y - 1));
	}

	/** The finger down (kind 0), moved (1) or up (2) at a point of the stage. */
	void touch(final int kind, float x, float y) {
		final Vector2 p = toScreen(x, y);
		onGl(new Runnable() {
			public void run() {
				// Any kind other than 0 or 1 is sent as a touchUp. The pointer and button are
				// always 0.
				if (kind == 0)
					screen.stage.touchDown((int) p.x, (int) p.y, 0, 0);
				else if (kind == 1)
					screen.stage.touchDragged((int) p.x, (int) p.y, 0);
				else
					screen.stage.touchUp((int) p.x, (int) p.y, 0, 0);
			}
		});
	}

	void tap(float x, float y) {
		touch(0, x, y);
		// No frame runs between down and up.
		touch(2, x, y);
	}

	/** Frames until the player has ended its move and rested. */
	void untilReady() {
		// At most 120 frames, two seconds of game time. It returns without failing if the player
		// is still moving.
		for (int i = 0; i < 120 && (Data.player.state != 0 || Data.player.resting); i++)
			frames(1);
	}

	/** A tap, then frames until the dash ends and the rest after it is over. */
	void slash(float x, float y) {
		tap(x, y);
		untilReady();
	}

	static Object field(Object owner, String name) {
		try {
			// Looks only at the object's runtime class, so a field declared in a superclass fails
			// with an AssertionError.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	void back() {
		onGl(new Runnable() {
			public void run() {
				screen.stage.keyUp(Keys.BACK);
			}
		});
		// the game posts its answer to the next loop
		onGl(new Runnable() {
			public void run() {
			}
		});
	}

	<T extends Actor> T place(final T actor, final float x, final float y) {
		onGl(new Runnable() {
			public void run() {
				// Positioned before it joins the stage, so its first act already sees the point.
				actor.setPosition(x, y);
				screen.stage.addActor(actor);
			}
		});
		return actor;
	}

	<T extends Actor> T make(final Class<T> kind) {
		final Object[] made = new Object[1];
		onGl(new Runnable() {
			public void run() {
				try {
					// Built on the GL thread, since textures need the GL context to load.
					// newInstance needs a public no-argument constructor.
					made[0] = kind.newInstance();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
		return kind.cast(made[0]);
	}

	Enemy enemyAt(float x, float y) {
		return place(make(Enemy.class), x, y);
	}

	/** A new game whose preferences hold a best score already. */
	void startWithBest(final int maxScore) {
		onGl(new Runnable() {
			public void run() {
				// Runs after newGame has built one game, so the other statics are already at their
				// starting values. create is then called a second time and reads the stored best.
				Gdx.app.getPreferences("gamePreferences").putInteger("maxScore", maxScore);
				Gdx.app.getPreferences("gamePreferences").flush();
				game.create();
				screen = game.gameScreen;
			}
		});
		frames(1);
	}

	<T extends Actor> int count(Class<T> type) {
		int n = 0;
		// Reads the stage's top-level actors from the test thread, between posted frames; actors
		// inside groups are not counted.
		for (Actor a : screen.stage.getActors())
			if (type.isInstance(a))
				n++;
		return n;
	}
}
