/*
 * The game-over panel: a 320×100 gradient box with RESTART, plus a SCORE label and the gold total
 * above it. Everything is kept fixed on screen by offsetting from the camera position each frame.
 * act() and the end of draw() set the actor's bounds to the box so touches land on it; in between,
 * draw() moves the actor to each text's anchor. A touch restarts at once when ads are off;
 * otherwise it shows an ad and sets Data.adShown.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.DragonSlash;
import com.dalnenia.dragonslash.Score;

public class ResetActor extends Actor {
	BitmapFont font;
	Vector2 pos;
	ShapeRenderer sr;

	public ResetActor() {

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/cronyx.ttf"));
		// The font is rasterised at 50 px, so the generator is not needed once the font exists.
		font = generator.generateFont(50);
		generator.dispose();

		font.setColor(0.5f, 0.4f, 0, 1);

		// The box is 320 wide and starts 160 left of centre, so it is centred horizontally, 250
		// below the vertical centre.
		pos = new Vector2(Data.WIDTH / 2 - 160, Data.HEIGHT / 2 - 250);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				System.out.println("RESET");
				if (Data.noAds)
					Data.gameScreen.resetGame();
				else {
					DragonSlash.ads.showAd();
					Data.adShown = true;
				}

				return super.touchDown(event, x, y, pointer, button);
			}
		});
		sr = new ShapeRenderer();
		this.setZIndex(0);
	}

	@Override
	public void act(float delta) {
		// Adds the camera offset to the fixed screen spot, turning it into world coordinates.
		setBounds(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2, 320, 100);
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch ends so the ShapeRenderer can draw; blending is switched on for the 0.8 alpha
		// of the box.
		batch.end();
		sr.setProjectionMatrix(batch.getProjectionMatrix());
		sr.setTransformMatrix(batch.getTransformMatrix());
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		sr.begin(ShapeType.Filled);

		sr.setColor(.1f, .1f, .1f, 1);
		Color col1 = new Color(0.2f, 0.2f, 0.2f, 0.8f);
		Color col2 = new Color(0.4f, 0.4f, 0.4f, 0.8f);

		// Corner colours go bottom-left, bottom-right, top-right, top-left, so the box is darker
		// at the bottom and lighter at the top.
		sr.rect(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2, this.getWidth(), this.getHeight(), col1, col1, col2, col2);

		sr.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		batch.begin();

		setPosition(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2 + 25, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2 + 75);
		font.setScale(1.0f);
		font.draw(batch, "RESTART", getX(), getY());

		super.draw(batch, parentAlpha);

		// Centres the label on the box by subtracting half its measured width from the box's
		// middle at 160.
		setPosition(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2 + 160 - font.getBounds("SCORE:").width / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2 + 400);
		font.setScale(1.2f);
		font.draw(batch, "SCORE:", getX(), getY());

		String scoreText = "" + Score.gold;

		// Right-aligns the gold amount at the box's middle.
		setPosition(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2 - font.getBounds(scoreText).width + 160, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2 + 300);
		font.setScale(2.4f);
		font.draw(batch, "" + Score.gold, getX(), getY());

		// Bounds go back to the box after the text anchors moved the actor, so the touch area is
		// correct again.
		setBounds(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2, 320, 100);

		super.draw(batch, parentAlpha);

	}

}
