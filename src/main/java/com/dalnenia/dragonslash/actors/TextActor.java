/*
 * Draws the heads-up text for kills, wave, top score and score, reading the values from Score each
 * frame. The actor is moved to each label's spot in turn and the font is drawn at getX and getY,
 * with every spot a fixed offset from pos plus the camera's offset, so the text holds still on
 * screen. bump queues a grow-and-shrink pulse whose scale draw applies to the two changing
 * numbers.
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

public class TextActor extends Actor {

    BitmapFont font;
    /**
     * Screen-space anchor of the first label, 5% in from the left and at 95% of the view's height;
     * draw adds column offsets of 150, 300, 450, 800 and 1000 to it.
     */
    Vector2 pos;

    public TextActor() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/cronyx.ttf"));
        font = generator.generateFont(40);
        generator.dispose(); // don't forget to dispose to avoid memory leaks!

        setPosition(Data.WIDTH * 0.05f, Data.HEIGHT * 0.95f);
        font.setColor(0.5f, 0.4f, 0.0f, 1);
        setScale(1);

        pos = new Vector2(Data.WIDTH * 0.05f, Data.HEIGHT * 0.95f);
    }

    /**
     * Scales from the current size up to 2 over 0.1 s, then back to 1 over 0.1 s; the sequence
     * goes to Score.scoreText, so only that actor pulses.
     */
    public void bump() {

        SequenceAction sequence = new SequenceAction();

        ScaleToAction sta = new ScaleToAction();
        sta.setDuration(0.1f);
        sta.setScale(2f);
        sta.setInterpolation(Interpolation.circle);


        ScaleToAction sta2 = new ScaleToAction();
        sta2.setDuration(0.1f);
        sta2.setScale(1);
        sta2.setInterpolation(Interpolation.circle);

        sequence.addAction(sta);
        sequence.addAction(sta2);

        Score.scoreText.addAction(sequence);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        setPosition(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2);
        // The font's scale carries over between draw calls, so labels set it before drawing; only
        // the kill count and gold take the actor's scale.
        font.setScale(1);
        font.draw(batch, "KILLS: " , getX(), getY());

        setPosition(pos.x + 150 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2);
        font.setScale(getScaleX());
        font.draw(batch, ""+Score.score, getX(), getY());

        setPosition(pos.x + 300 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2);
        font.setScale(1);
        font.draw(batch, "WAVE: " , getX(), getY());

        setPosition(pos.x + 450 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2);
        font.draw(batch, ""+Score.wave, getX(), getY());

        setPosition(pos.x + 900-100 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2);
        font.setScale(1);
        font.draw(batch, "TOP: " , getX(), getY());
        font.setScale(1);

        setPosition(pos.x + 1050-50 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2);
        font.draw(batch, ""+Score.maxScore, getX(), getY());

        // Second row, 50 units below the first.
        setPosition(pos.x + 900-100 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2-50);
        font.setScale(1);
        font.draw(batch, "SCORE: " , getX(), getY());

        font.setScale(getScaleX());
        setPosition(pos.x + 1050-50 + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2-50);
        font.draw(batch, "" + Score.gold, getX(), getY());

        super.draw(batch, parentAlpha);
    }
}
