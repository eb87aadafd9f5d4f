/*
 * Shows a SHARE button that keeps a fixed place on screen while the game camera moves: the bounds
 * follow the camera each frame, a translucent gradient box is drawn with a ShapeRenderer and the
 * label with a generated font, and a touch prints a line and calls the share method on
 * DragonSlash.ads.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.DragonSlash;

public class ShareActor extends Actor {

    BitmapFont font;
    ShapeRenderer sr;
    /**
     * Offset of the box's lower-left corner from the view's lower-left, not a world position; act
     * and draw add the camera offset to it.
     */
    Vector2 pos;

    public ShareActor() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/cronyx.ttf"));
        font = generator.generateFont(50);
        generator.dispose();

        font.setColor(0.5f, 0.4f, 0.0f, 1);
        pos = new Vector2(Data.WIDTH / 2 + 250, Data.HEIGHT / 2-250);

        addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("SHARE");
                DragonSlash.ads.shareFacebook();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        sr = new ShapeRenderer();


        setZIndex(0);
    }

    @Override
    public void act(float delta) {
        // With the camera centred at half the screen size, the 280 by 100 hit area starts exactly
        // at pos.
        setBounds(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2, 280, 100);
        super.act(delta);
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        // The batch must end before the ShapeRenderer begins, and the shape renderer borrows the
        // batch's matrices so it draws in the same coordinates.
        batch.end();

        sr.setProjectionMatrix(batch.getProjectionMatrix());
        sr.setTransformMatrix(batch.getTransformMatrix());

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        sr.begin(ShapeRenderer.ShapeType.Filled);
        sr.setColor(0.1f, 0.1f, 0.6f, 1);
        Color col1 = new Color(0.2f, 0.2f, 0.6f, 0.8f);
        Color col2 = new Color(0.4f, 0.4f, 1.0f, 0.8f);
        // Corner colours run bottom-left, bottom-right, top-right, top-left, so the box lightens
        // upward; the 0.8 alpha shows only because blending is on.
        sr.rect(pos.x+Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y+Data.gameScreen.camera.position.y - Data.HEIGHT / 2, getWidth(), getHeight(), col1, col1, col2, col2);
        sr.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        batch.begin();


        setPosition(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2 + 25, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2 + 75);
        font.setScale(1);
        font.draw(batch, "SHARE", getX(), getY());
        // Bounds are restored after the actor was moved to the text anchor, so touches still hit
        // the whole box.
        setBounds(pos.x + Data.gameScreen.camera.position.x - Data.WIDTH / 2, pos.y + Data.gameScreen.camera.position.y - Data.HEIGHT / 2, 280, 100);

        super.draw(batch, parentAlpha);
    }
}
