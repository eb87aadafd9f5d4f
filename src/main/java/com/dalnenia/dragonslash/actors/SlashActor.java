/*
 * Plays a short red slash mark: the actor starts at three times its size, a linear scale action
 * shrinks it to zero over 0.15 seconds, and act removes it once that time has passed, which also
 * frees its texture.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

public class SlashActor extends Actor {

    Sprite slashSprite;
    float dieTimer = 0;

    public SlashActor() {
        Texture texture = new Texture(Gdx.files.internal("img/slash2.png"));
        slashSprite = new Sprite(texture);

        ScaleToAction sta = new ScaleToAction();
        setScale(3);
        sta.setInterpolation(Interpolation.linear);
        sta.setDuration(0.15f);
        sta.setScale(0);
        addAction(sta);

    }

    public void setPosition2(float x, float y) {
        setPosition(x, y);
    }

    @Override
    public void act(float delta) {
        dieTimer += delta;

        // Uses the same 0.15 seconds as the scale action, so the slash leaves just as it reaches
        // zero size; at 60 frames per second that is about ten frames.
        if (dieTimer > 0.15f) {
            setVisible(false);
            remove();
        }
        super.act(delta);
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        slashSprite.setColor(1, 0.2f, 0.2f, 1);
        slashSprite.setScale(getScaleX(), getScaleY());
        slashSprite.setRotation(getRotation());

        // Offsets by half the sprite's size so the actor's position marks the slash's centre.
        slashSprite.setPosition(getX() - slashSprite.getWidth() * 0.5f, getY() - slashSprite.getHeight() * 0.5f);
        slashSprite.draw(batch);

        super.draw(batch, parentAlpha);
    }

    @Override
    protected void setStage(Stage stage) {
        // The texture is this slash's own: it goes when the slash leaves the stage.
        if (stage == null)
            slashSprite.getTexture().dispose();
        super.setStage(stage);
    }
}
