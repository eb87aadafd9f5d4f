/*
 * Small enemy that spawns off screen and walks toward the screen center, or toward the player in a
 * bonus wave. It dies to the player's slash or to the orb's explosion. act checks collisions
 * before moving, and death pays out score and effects. A dying enemy then shrinks for 0.25 s
 * before it removes itself. Each enemy loads its own texture.
 */
package com.dalnenia.dragonslash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.Score;

import java.util.Random;

public class Enemy extends Actor {
	
	public static float baseSpeed=100;
	
	float speed=100, dieTimer=0;
	
	boolean die=false;
	boolean orbDeath=false;
	
	Vector2 dir;
	Random r=new Random();
	
	Sprite enemySprite;
	
	public Enemy() {
		Texture t=new Texture(Gdx.files.internal("img/drashoot.png"));
		enemySprite=new Sprite(t);
		Vector2 pos=new Vector2();
		// spawn on a ring outside the screen at a random angle
		float angle=r.nextFloat()*360;
		// Degrees become radians through 3.1416/180. Both axes use WIDTH, so the spawn ring is a
		// circle of radius 960 around (640, 360).
		pos.x=(float)(Data.WIDTH/2+Data.WIDTH/2*1.5f*Math.cos(angle*3.1416f/180));
		pos.y=(float)(Data.HEIGHT/2+Data.WIDTH/2*1.5f*Math.sin(angle*3.1416f/180));
		setPosition(pos.x, pos.y);
		dir=new Vector2();
		// Random speed from 0.4 to just under 0.9 times baseSpeed, which is 40 to 90 at the
		// default 100.
		speed=0.4f*baseSpeed+r.nextFloat()*baseSpeed*0.5f;
		
		setScale(0.5f);
	}
	
public Enemy(float dist, float angle) {
		
		Texture t=new Texture(Gdx.files.internal("img/drashoot.png"));
		enemySprite=new Sprite(t);
		Vector2 pos=new Vector2();
		// Here the ring is an ellipse: dist 1 gives radii of 960 by 540 around the center.
		pos.x=(float)(Data.WIDTH/2+Data.WIDTH*dist/2*1.5f*Math.cos(angle*3.1416f/180));
		pos.y=(float)(Data.HEIGHT/2+Data.HEIGHT*dist/2*1.5f*Math.sin(angle*3.1416f/180));
		setPosition(pos.x, pos.y);
		dir=new Vector2();
		speed=0.6f*baseSpeed;
		
		setScale(0.5f);
	}	
	
	public void death() {
		Data.soundHit.play();
		SlashActor sa=new SlashActor();
		sa.setPosition2(getX(), getY());
		float angle;
		if(!orbDeath) {
			// The slash follows the player's movement, turned 90 degrees. An orb kill follows dir
			// instead, which act has aimed at the orb's center.
			angle=(float)Math.atan2(Data.player.dir.y, Data.player.dir.x)*180/3.1416f+90;
			Data.pauseTimer+=0.01;
		}
		else {
			angle=(float)Math.atan2(dir.y, dir.x)*180/3.1416f+90;
			Data.pauseTimer+=0.001;
		}
		angle+=(r.nextFloat()*20-10);
		sa.setRotation(angle);
		Data.gameScreen.stage.addActor(sa);
		if(!Data.bonus) {
			Score.score++;
			// Compound assignment casts back to int, so gold gains 10 to 49.
			Score.gold+=10+r.nextFloat()*40;
			Score.scoreText.bump();
			Data.orb.soulCounter++;
		}
		else {
			Score.gold+=10+r.nextFloat()*40;
			Score.scoreText.bump();
			Data.numBonusMorts++;
		}
		die=true;
		ScaleToAction sta=new ScaleToAction();
		sta.setDuration(0.4f);
		sta.setScale(0.1f);
		sta.setInterpolation(Interpolation.swing);
		// act removes the enemy after 0.25 s, before this 0.4 s shrink can finish.
		addAction(sta);
	}
	
	public void act(float delta) {
		Vector2 pos=new Vector2(getX(), getY());
		// Reaching the center ends the run outside bonus waves, and this check runs even while the
		// enemy is dying.
		if(pos.dst(Data.WIDTH/2, Data.HEIGHT/2)<64 && !Data.bonus) {
			Data.gameScreen.reset();
		}
		if(!die){
			if(Data.orb.exploding) {
				float dist=pos.dst(Data.orb.getX()+Data.orb.getWidth()/2, Data.orb.getY()+Data.orb.getHeight()/2);
				if(dist-Data.orb.radius<64) {
					dir.set(Data.orb.getX()+Data.orb.getWidth()/2-pos.x, Data.orb.getY()+Data.orb.getHeight()/2-pos.y);
					dir=dir.nor();
					orbDeath=true;
					death();
				}
			}
			// The !die test stops a second death in the same frame after an orb kill. Only player
			// states 1 and 2 hit.
			if(!die && (Data.player.state==2 || Data.player.state==1)) {
				Vector2 myPos=new Vector2(getX(), getY());
				Vector2 playerPos=new Vector2(Data.player.getX(), Data.player.getY());
				float dist=myPos.dst(playerPos);
				if(dist<64) {
					orbDeath=false;
					death();
				}
			}
			if(!Data.bonus)
				dir.set(Data.WIDTH/2-getX(),Data.HEIGHT/2-getY());
			else
				dir.set(Data.player.getX()-getX(), Data.player.getY()-getY());
			// nor() normalizes dir in place. draw also reads dir to choose which way the sprite
			// faces.
			dir=dir.nor();
			translate(dir.x*speed*delta, dir.y*speed*delta);
		}
		else {
			dieTimer+=delta;
			if(dieTimer>0.25f) {
				setVisible(false);
				// Removal triggers setStage(null), which disposes the texture, so a removed enemy
				// can't be added back.
				remove();
			}
		}
		super.act(delta);
	}
	
	@Override
    public void draw(SpriteBatch batch, float parentAlpha) {
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		// flattened dark copy as a shadow
		enemySprite.setColor(0, 0, 0, 0.5f);
		enemySprite.setPosition(getX()-enemySprite.getWidth()*0.5f, getY()-enemySprite.getHeight()*0.8f);
		// A negative x scale mirrors the sprite when moving right. The small negative y scale
		// flips and flattens the shadow. The sprite's origin is its center, so the shadow sits 0.3
		// sprite heights below the body.
		if(dir.x>0)
			enemySprite.setScale(-getScaleX(), -0.2f);
		else
			enemySprite.setScale(getScaleX(), -0.2f);
		enemySprite.draw(batch);
		
		enemySprite.setColor(0.2f, 0.2f, 1, 1);
		if(dir.x>0)
			enemySprite.setScale(-getScaleX(), getScaleY());
		else
			enemySprite.setScale(getScaleX(), getScaleY());
		enemySprite.setPosition(getX()-enemySprite.getWidth()*0.5f, getY()-enemySprite.getHeight()*0.5f);
		enemySprite.draw(batch);
		super.draw(batch, parentAlpha);
    }

	@Override
	protected void setStage(Stage stage) {
		// Leaving the stage, by remove() or by the stage.clear() of a restart, ends the enemy: its
		// own texture goes with it.
		if(stage==null)
			enemySprite.getTexture().dispose();
		super.setStage(stage);
	}
}
