/*
 * Draws an overlay texture at 30% opacity, scaled 2.1 times, from the actor's position at the
 * origin. It has no per-frame logic of its own.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class OverlayActor extends Actor {
	Sprite overlaySprite;
	ShapeRenderer sr;
	float dieTimer = 0;
	float color = 0;
	float time = 0;
	public float radius = 0;
	public boolean exploding = false;
	int antSoulLimit = 0;
	public int soulCounter = 0;

	float soulLimit = 10;

	public OverlayActor() {
		Texture tex = new Texture(Gdx.files.internal("img/Overlay.png"));
		overlaySprite = new Sprite(tex);
		setPosition(0, 0);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Colour, scale and position are set on every draw, so nothing carries over from an
		// earlier frame.
		overlaySprite.setColor(1, 1, 1, 0.3f);
		batch.enableBlending();
		overlaySprite.setScale(2.1f);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		overlaySprite.setPosition(getX(), getY());
		overlaySprite.draw(batch);
		super.draw(batch, parentAlpha);
	}
}
