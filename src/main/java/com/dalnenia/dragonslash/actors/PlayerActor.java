/*
 * The player walks along dir toward destination (state 1) or dashes there at five times the speed
 * (state 2), then returns to state 0. A finished dash leaves it resting for restingTimer seconds
 * and shows the path sprite, which then fades out. act() also computes cameraTarget each frame.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnenia.dragonslash.Data;

public class PlayerActor extends Actor {
	public Sprite playerSprite;
	public float walkTime = 0.0025f;
	public float speed = 500;
	public Vector2 dir;
	public Vector2 destination;
	public int state = 0;
	public float slashDist = 400;
	public boolean resting = false;
	public float time = 0;
	public float restingTimer = 0.2f;

	public boolean dreta = false;
	public Sprite path;
	public Vector2 pathPos;
	public float pathAlpha = 0;
	public Vector2 cameraTarget;

	public PlayerActor() {
		Texture tex = new Texture(Gdx.files.internal("img/drashoot.png"));
		playerSprite = new Sprite(tex);
		setPosition(Data.WIDTH * .5f, Data.HEIGHT * .5f);
		dir = new Vector2(0, 0);
		destination = new Vector2();

		// PATH///////
		tex = new Texture(Gdx.files.internal("img/path2.png"));
		path = new Sprite(tex);
		pathPos = new Vector2();

		path.setOrigin(path.getWidth() / 2, path.getHeight() / 2);

		cameraTarget = new Vector2(0, 0);

	}

	@Override
	public void act(float delta) {
		float camMove = 0.3f;
		// The target follows 30% of the player's offset from the centre: a player 200 units right
		// of centre gives a target 60 units right.
		cameraTarget.y = Data.HEIGHT * .5f + (this.getY() - Data.HEIGHT / 2) * camMove;
		cameraTarget.x = Data.WIDTH * .5f + (this.getX() - Data.WIDTH / 2) * camMove;
		if (!resting) {
			// A walk step is 500 × delta, about 8.3 units at 60 fps, so the 11-unit radius is
			// reached without stepping past.
			if (destination.dst(getX(), getY()) < 11 && state == 1) {
				dir.set(0, 0);
				state = 0;
			}
			// A dash step is 2500 × delta, about 42 units at 60 fps, hence the wider 55-unit stop
			// radius. One last walk-speed step is taken before stopping.
			if (destination.dst(getX(), getY()) < 55 && state == 2) {
				setPosition(getX() + dir.x * speed * delta, getY() + dir.y * speed * delta);
				dir.set(0, 0);
				state = 0;

				// Power-up mode 7 skips the rest, so dashes can follow each other directly.
				if (Data.powerUpMode != 7)
					resting = true;
				time = 0;
				pathAlpha = 1;
			}

			if (state == 1) {
				setPosition(getX() + dir.x * speed * delta, getY() + dir.y * speed * delta);
			}
			if (state == 2) {
				setPosition(getX() + dir.x * speed * 5 * delta, getY() + dir.y * speed * 5 * delta);

			}
		} else {
			time += delta;
			if (time > restingTimer)
				resting = false;
		}

		if (pathAlpha > 0) {
			// Fades at 2 per second, from fully visible to gone in 0.5 s.
			pathAlpha -= 2 * delta;
			if (pathAlpha < 0)
				pathAlpha = 0;
		} else
			pathAlpha = 0;

		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		path.setColor(1, 1, 1, pathAlpha);
		path.setPosition(pathPos.x, pathPos.y);
		path.draw(batch);

		playerSprite.setColor(0, 0, 0, 0.5f);
		playerSprite.setPosition(getX() - playerSprite.getWidth() * 0.5f, getY() - playerSprite.getHeight() * .8f);
		// dreta mirrors the sprite horizontally. The shadow is black at half alpha and flattened
		// upside down.
		if (dreta)
			playerSprite.setScale(-0.5f, -0.2f);
		else
			playerSprite.setScale(0.5f, -0.2f);
		playerSprite.draw(batch);
		playerSprite.setRotation(0);
		playerSprite.setColor(1, 1, 1, 1);
		if (dreta)
			playerSprite.setScale(-0.5f, 0.5f);
		else
			playerSprite.setScale(0.5f, 0.5f);
		playerSprite.setPosition(getX() - playerSprite.getWidth() * 0.5f, getY() - playerSprite.getHeight() * .5f);
		playerSprite.draw(batch);

		super.draw(batch, parentAlpha);
	}

}
