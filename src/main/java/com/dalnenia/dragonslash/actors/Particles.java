/*
 * A one-shot particle burst that plays the first emitter of a loaded effect and removes itself
 * after 2 s. While it runs, it logs the active particle count and the FPS every 3 s.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class Particles extends Actor {

	float time = 0;
	int particleCount = 10;
	ParticleEffect effect = new ParticleEffect();
	Array<ParticleEmitter> emitters;

	float fpsCounter;

	int emitterIndex;

	float delta;

	public Particles() {

		effect.load(Gdx.files.internal("data/xplosion.p"), Gdx.files.internal("data"));
		effect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);

		// Every emitter is kept here, but the effect plays only the first.
		emitters = new Array<ParticleEmitter>(effect.getEmitters());
		effect.getEmitters().clear();
		effect.getEmitters().add(emitters.get(0));

		effect.start();

	}

	@Override
	public void setPosition(float x, float y) {
		// Moves only the effect; the actor's own x and y stay unchanged.
		effect.setPosition(x , y );
	}

	@Override
	public void act(float delta) {
		time += delta;
		this.delta = delta;
		if (time > 2) {
			this.remove();
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Steps the effect by the delta saved in act(), so it advances once per frame.
		effect.draw(batch, delta);

		fpsCounter += delta;
		if (fpsCounter > 3) {
			fpsCounter = 0;
			int activeCount = emitters.get(emitterIndex).getActiveCount();
			Gdx.app.log("libgdx", activeCount + "/" + particleCount + " particles, FPS: " + Gdx.graphics.getFramesPerSecond());
		}

		super.draw(batch, parentAlpha);
	}

	@Override
	protected void setStage(Stage stage) {
		// The textures of all the emitters, those dropped from the effect too, go when it leaves
		// the stage.
		if (stage == null)
			for (ParticleEmitter emitter : emitters)
				emitter.getSprite().getTexture().dispose();
		super.setStage(stage);
	}

}
