/*
 * Draws a large fading banner that reads "WAVE" and the current Score.wave, or "BONUS WAVE" while
 * Data.bonus is set, at a fixed spot on screen whatever the camera does. show and hide only flip a
 * flag. act turns that flag into an alpha that moves toward 1 or 0 by delta each frame, so a full
 * fade takes about one second. bump animates Score.scoreText, not this actor.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.Score;

public class BigWaveText extends Actor {
	
	BitmapFont font;
	
	Vector2 pos;
	
	float alphaTimer=0;
	
	boolean showing=false;

	public BigWaveText() {
		FreeTypeFontGenerator generator= new FreeTypeFontGenerator(Gdx.files.internal("data/cronyx.ttf"));
		// The generator is only needed to build the 110-pixel font, so it is disposed right away;
		// the font itself stays in use.
		font=generator.generateFont(110);
		generator.dispose();
		
		setPosition(Data.WIDTH/2, Data.HEIGHT/2);

		font.setColor(0.5f, 0.4f, 0, 1);

		setScale(1);
		
		// Offset from the screen center: at 1280x720 this is (290, 460) in screen space.
		pos=new Vector2(Data.WIDTH/2-350, Data.HEIGHT/2+100);
	}
	
	public void show() {
		showing=true;
	}
	
	public void hide() {
		showing=false;
	}
	
	public void bump() {
		// Scales Score.scoreText up to 3 and back to 1 in two 0.2-second steps, so scoreText must
		// already be set.
		SequenceAction sequence=new SequenceAction();
		ScaleToAction sta=new ScaleToAction();
		sta.setDuration(0.2f);
		sta.setScale(3f);
		sta.setInterpolation(Interpolation.circle);
		ScaleToAction sta2=new ScaleToAction();
		sta2.setDuration(0.2f);
		sta2.setScale(1f);
		sta2.setInterpolation(Interpolation.circle);
		sequence.addAction(sta);
		sequence.addAction(sta2);
		Score.scoreText.addAction(sequence);
	}
	
	// fades the text in while shown and out while hidden
	public void act(float delta) {
		if(showing) {
			// The clamp takes effect on the frame after the bound is crossed.
			if(alphaTimer<1)
				alphaTimer+=delta;
			else
				alphaTimer=1;
		}
		else {
			if(alphaTimer>0)
				alphaTimer-=delta;
			else
				alphaTimer=0;
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		font.setColor(0.5f, 0.4f, 0, alphaTimer);
		
		font.setScale(getScaleX(), getScaleY());
		
		if(!Data.bonus) {
			// Adding the camera position minus half the screen keeps the text still on screen.
			// With the camera at (640, 360), "WAVE" lands at (290, 460) and the number 550 pixels
			// to its right.
			setPosition(pos.x+Data.gameScreen.camera.position.x-Data.WIDTH/2, pos.y+Data.gameScreen.camera.position.y-Data.HEIGHT/2);
			font.draw(batch, "WAVE ", getX(), getY());
			setPosition(pos.x+550+Data.gameScreen.camera.position.x-Data.WIDTH/2, pos.y+Data.gameScreen.camera.position.y-Data.HEIGHT/2);
			font.draw(batch, ""+Score.wave, getX(), getY());
		}	
		else {
			setPosition(pos.x+Data.gameScreen.camera.position.x-Data.WIDTH/2, pos.y+Data.gameScreen.camera.position.y-Data.HEIGHT/2);
			font.draw(batch, "BONUS WAVE", getX(), getY());
		}
		super.draw(batch, parentAlpha);
	}
}
