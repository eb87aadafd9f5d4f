/*
 * An enemy that spawns on a ring around the screen centre and homes in on the centre while
 * swinging side to side. If it gets within 96 units of the centre while no bonus is on, the game
 * resets. Each frame act() first checks the expanding orb blast, then a moving player, for hits;
 * both go through death(), and only then does the enemy steer toward the centre. death() spends
 * life and spawns a slash effect. On the killing hit it also pays score and gold, starts a shrink
 * and feeds the orb's soul counter, and act() removes the actor 0.25 s later.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.Score;

import java.util.Random;

public class EnemySin extends Actor {
	Sprite enemySprite;
	/**
	 * Read by the constructor, so a change only affects enemies created afterwards.
	 */
	public static float baseSpeed = 100;
	float speed = 100;
	Vector2 dir;
	float dieTimer = 0;
	boolean die = false;

	boolean orbDeath = false;
	/**
	 * Two player hits kill: 50 - 45 = 5 survives the first hit, and 5 - 45 = -40 ends the second.
	 * An orb hit kills at once.
	 */
	float life = 50;
	boolean invencible = false;
	float invencibleTimer = 0;
	float medusaX = 0;
	float medusaY = 0;
	float time = 0;
	float freq = 2;
	float amp = 200;
	Random r = new Random();

	public EnemySin() {
		Texture tex = new Texture(Gdx.files.internal("img/drashoot.png"));
		enemySprite = new Sprite(tex);

		Vector2 pos = new Vector2();
		float angle = r.nextFloat() * 360.0f;

		// spawn on a circle around the centre at a random angle
		pos.x = (float) (Data.WIDTH / 2 + Data.WIDTH / 2 * 1.5f * Math.cos(angle * 3.1416f / 180.0f));
		// Both axes use the same radius, WIDTH / 2 × 1.5 = 0.75 × WIDTH.
		pos.y = (float) (Data.HEIGHT / 2 + Data.WIDTH / 2 * 1.5f * Math.sin(angle * 3.1416f / 180.0f));
		setPosition(pos.x, pos.y);
		dir = new Vector2();

		// With baseSpeed 100 this gives 40 up to just under 90 units per second.
		speed = (float) (0.4 * baseSpeed + r.nextFloat() * 0.5 * baseSpeed);

		setScale(0.5f);

		// Amplitude 150 to 400 and angular frequency 1 to 3 of the sideways wave applied in act().
		amp = 150 + r.nextFloat() * 250;
		freq = 1 + r.nextFloat() * 2;
	}

	public void death() {
		Data.soundHit.play();
		// The && short-circuits, so an orb hit skips the subtraction and goes straight to the
		// killing branch; only player hits wear life down.
		if ((orbDeath == false) && ((life -= 45) > 0)) {
			// For half a second act() ignores player contact, so a player still in range does not
			// hit again every frame.
			invencibleTimer = .5f;
			invencible = true;

			SlashActor sa = new SlashActor();
			sa.setPosition2(getX(), getY());
			float alpha;
			if (orbDeath == false) {
				// The player's heading in degrees, plus 90 to align the slash sprite. ±10° of jitter
				// is added after the if.
				alpha = (float) Math.atan2(Data.player.dir.y, Data.player.dir.x) * 180.0f / 3.1416f;
				alpha += 90;
				Data.pauseTimer += 0.01;
			} else {
				alpha = (float) Math.atan2(dir.y, dir.x) * 180.0f / 3.1416f;
				alpha += 90;
				Data.pauseTimer += 0.001;
			}
			alpha += r.nextFloat() * 20.0f - 10.0f;
			sa.setRotation(alpha);
			Data.gameScreen.stage.addActor(sa);
		} else {
			SlashActor sa = new SlashActor();
			sa.setPosition2(getX(), getY());
			float alpha;
			if (orbDeath == false) {
				alpha = (float) Math.atan2(Data.player.dir.y, Data.player.dir.x) * 180.0f / 3.1416f;
				alpha += 90;
				Data.pauseTimer += 0.01;
			} else {
				alpha = (float) Math.atan2(dir.y, dir.x) * 180.0f / 3.1416f;
				alpha += 90;
				Data.pauseTimer += 0.001;
			}
			alpha += r.nextFloat() * 20.0f - 10.0f;
			sa.setRotation(alpha);
			Data.gameScreen.stage.addActor(sa);

			// Killing blow: score goes up by one and between 50 and 150 gold is added.
			Score.score++;
			Score.scoreText.bump();
			Score.gold += 50 + r.nextFloat() * 100;
			// die stops movement and hit checks in act(), which hides and removes the actor after
			// 0.25 s.
			die = true;
			ScaleToAction sta = new ScaleToAction();
			sta.setDuration(0.4f);
			sta.setScale(0.1f);
			sta.setInterpolation(Interpolation.swing);
			this.addAction(sta);
			Data.orb.soulCounter++;
		}
	}

	@Override
	public void act(float delta) {
		time += delta;
		// A cosine offset that swings back and forth, so the wave moves the enemy sideways without
		// changing its average path.
		medusaX = (float) Math.cos(time * freq) * amp;
		medusaY = (float) Math.cos(time * freq) * amp;
		// checkeig player and orb
		Vector2 pos = new Vector2(getX(), getY());
		// This check runs even for dying enemies, since it sits before the die test.
		if (pos.dst(Data.WIDTH / 2, Data.HEIGHT / 2) < 96 && Data.bonus == false) {
			Data.gameScreen.reset();
		}
		if (!die) {
			if (Data.orb.exploding) {
				float dstOrb = pos.dst(Data.orb.getX() + Data.orb.getWidth() / 2, Data.orb.getY() + Data.orb.getHeight() / 2);
				// A hit is any point inside the blast ring, or within 128 units outside its
				// current radius.
				if (dstOrb - Data.orb.radius < 128) {

					// This dir only serves the slash angle inside death(). The heading set after
					// the hit checks overwrites it in the same frame.
					dir.set(Data.orb.getX() + Data.orb.getWidth() / 2 - pos.x, Data.orb.getY() + Data.orb.getHeight() / 2 - pos.y);
					dir = dir.nor();
					orbDeath = true;

					this.death();
				}
			}
			// die is checked again because the orb hit just above may have killed the enemy this
			// frame. Only player states 1 and 2, the moving states in PlayerActor, can hit.
			if (!die && (Data.player.state == 2 || Data.player.state == 1)) {
				Vector2 myPos = new Vector2(getX(), getY());
				Vector2 playerPos = new Vector2(Data.player.getX(), Data.player.getY());
				float distance = myPos.dst(playerPos);
				if (distance < 128 && (invencible == false)) {
					orbDeath = false;
					death();
				}
			}

			dir.set(Data.WIDTH / 2 - getX(), Data.HEIGHT / 2 - getY());
			dir = dir.nor();
			this.translate(dir.x * speed * delta, dir.y * speed * delta);
			// (-dir.y, dir.x) is dir turned 90°, so the wave pushes sideways to the path toward
			// the centre.
			this.translate(-dir.y * medusaX * delta, dir.x * medusaY * delta);

		} else {

			dieTimer += delta;
			if (dieTimer > 0.25f) {
				this.setVisible(false);
				this.remove();
			}

		}

		// Counts down in both the living and the dying state.
		if (invencible) {
			invencibleTimer -= delta;
			if (invencibleTimer <= 0)
				invencible = false;
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		enemySprite.setColor(0, 0, 0, 0.5f);
		enemySprite.setPosition(getX() - enemySprite.getWidth() * 0.5f, getY() - enemySprite.getHeight() * .8f);

		// Shadow: black at half alpha, flipped vertically and squashed to 0.4, drawn lower than
		// the body. The sprite is mirrored horizontally when moving right.
		if (dir.x > 0)
			enemySprite.setScale(-this.getScaleX(), -0.4f);
		else
			enemySprite.setScale(this.getScaleX(), -0.4f);
		enemySprite.draw(batch);

		// Body tinted green at full opacity.
		enemySprite.setColor(.2f, 1, .2f, 1);
		if (dir.x > 0)
			enemySprite.setScale(-this.getScaleX(), this.getScaleY());
		else
			enemySprite.setScale(this.getScaleX(), this.getScaleY());
		enemySprite.setPosition(getX() - enemySprite.getWidth() * 0.5f, getY() - enemySprite.getHeight() * .5f);
		enemySprite.draw(batch);

		super.draw(batch, parentAlpha);
	}

	@Override
	protected void setStage(Stage stage) {
		// Leaving the stage, by remove() or by the stage.clear() of a restart, ends the enemy: its
		// own texture goes with it.
		if (stage == null)
			enemySprite.getTexture().dispose();
		super.setStage(stage);
	}

}
