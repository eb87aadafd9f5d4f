/*
 * Draws the terrain image at the actor's position, which starts at the world origin.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TerrainActor extends Actor {

    Sprite terrainSprite;
    ShapeRenderer sr;
    float dieTimer = 0;
    float color = 0;
    float time = 0;
    public float radius = 0;
    public boolean exploding = false;
    int antSoulLimit = 0;

    public int soulCounter = 0;
    float soulLimit = 10f;


    public TerrainActor() {

        Texture texture = new Texture(Gdx.files.internal("img/terrain.png"));
        terrainSprite = new Sprite(texture);

        setPosition(0, 0);
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        // A Sprite scales around its origin, by default its centre, so at scale 2 the image
        // spreads half its own size past each edge of the unscaled frame rather than growing from
        // the corner.
        terrainSprite.setScale(2f);
        terrainSprite.setPosition(getX(), getY());
        terrainSprite.draw(batch);

        super.draw(batch, parentAlpha);
    }
}
