/*
 * The central orb, whose tap sets off a blast. explosion() starts a ring that act() grows at 400
 * units per second until it passes 700, and EnemySin reads exploding and radius to kill enemies
 * near it. powerAbailable, cleared by explosion(), gates further blasts and the pulsing blue tint
 * in draw(). act() also layers the orb in front of or behind the player.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dalnenia.dragonslash.Data;

public class OrbActor extends Actor {
	Sprite orbSprite;
	ShapeRenderer sr;
	float dieTimer = 0;
	float color = 0;
	float time = 0;
	public float radius = 0;
	public boolean exploding = false;
	/**
	 * Soul limit before the last raise, truncated to an int: 25, then 37 and 56 on later blasts.
	 */
	public int antSoulLimit = 0;
	public int soulCounter = 0;
	public float soulLimit = 25;
	public boolean powerAbailable = true;

	public OrbActor() {
		Texture tex = new Texture(Gdx.files.internal("img/orb.png"));
		orbSprite = new Sprite(tex);
		setPosition(Data.WIDTH / 2 - orbSprite.getWidth() / 2, Data.HEIGHT / 2 - orbSprite.getHeight() / 2);
		this.setScale(0.5f);

		this.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				System.out.println("ORB TOUCH");
				explosion();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		this.setWidth(orbSprite.getWidth());
		this.setHeight(orbSprite.getHeight());

		sr = new ShapeRenderer();
		this.setTouchable(Touchable.enabled);
		this.setOrigin(orbSprite.getWidth() / 2, orbSprite.getHeight() / 2);
		this.setBounds(getX(), getY(), getWidth(), getHeight());

	}

	public void explosion() {
		if (powerAbailable && !Data.bonus) {
			Data.soundOrb.play();
			// Each blast makes the spawn intervals 10% longer.
			Data.gameScreen.enemySpawnTime *= 1.1;
			Data.gameScreen.enemySpawnTimeFixed *= 1.1;

			exploding = true;
			antSoulLimit = (int) soulLimit;
			soulLimit *= 1.5;
			powerAbailable = false;
		}
	}

	@Override
	public void act(float delta) {

		if (exploding) {
			radius += 400 * delta;
			// At 400 per second the ring passes 700 after about 1.75 s.
			if (radius > 700) {
				exploding = false;
				radius = 0;
			}
		}

		time += 5.0f * delta;

		if (powerAbailable) {

			// Oscillates between 0 and 1 with a period of 2π / 5 ≈ 1.26 s, since time advances by
			// 5 per second.
			color = (float) ((1 + Math.sin(time)) * 0.5);
		} else {
			color = 0;
		}

		// Depth sort by height: when the player stands higher than the orb, the orb goes in front
		// of the player; otherwise it drops to index 1.
		if ((Data.player.getY() - Data.player.playerSprite.getHeight()) > (this.getY() - (orbSprite.getHeight() * 0.5f / 2))) {
			setZIndex(Data.player.getZIndex() + 1);
		} else
			setZIndex(1);
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!Data.bonus) {
			batch.enableBlending();
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			orbSprite.setColor(0, 0, 0, 0.5f);
			orbSprite.setPosition(getX(), getY() - orbSprite.getHeight() * .27f);
			orbSprite.setScale(this.getScaleX(), -0.2f);
			orbSprite.draw(batch);

			if (powerAbailable)
				orbSprite.setColor(1f - color * .5f, 1f - color * .5f, 2f, 1);
			else {
				// Flat grey of 0.85 while the power is spent.
				float cr = 0.7f;
				orbSprite.setColor(cr * 0.5f + 0.5f, cr * 0.5f + 0.5f, cr * 0.5f + 0.5f, 1);
			}
			orbSprite.setScale(this.getScaleX(), this.getScaleX());
			orbSprite.setPosition(getX(), getY());
			orbSprite.draw(batch);

			// The batch is ended before the ShapeRenderer draws and begun again afterwards, since
			// the two cannot draw at the same time.
			batch.end();
			sr.setTransformMatrix(batch.getTransformMatrix());
			sr.setProjectionMatrix(batch.getProjectionMatrix());
			sr.begin(ShapeType.Line);
			sr.setColor(.2f, .2f, .8f, 1);
			sr.circle(getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f, radius);

			sr.end();

			batch.begin();
		}

		super.draw(batch, parentAlpha);
	}

}
