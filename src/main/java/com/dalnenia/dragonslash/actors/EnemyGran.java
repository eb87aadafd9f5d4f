/*
 * Large, slow enemy that takes three slashes but dies to a single orb explosion. Like the small
 * enemy, it spawns on a ring off screen and walks toward the center. It ends the run if it gets
 * within 96 pixels of the center outside bonus waves. Unlike the small enemy, it always heads for
 * the center, even in bonus waves. After each wounding slash it can take at most one player hit
 * per 0.5 s.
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

public class EnemyGran extends Actor {
	
	public static float baseSpeed=100;
	
	float speed=100, dieTimer=0;
	
	boolean die=false;
	boolean orbDeath=false;
	
	/**
	 * Each slash takes 45: life goes 100, 55, 10, then -35, so the third slash kills.
	 */
	float life=100;
	boolean invencible=false;
	float invencibleTimer=0;
	
	Vector2 dir;
	Random r=new Random();
	
	Sprite enemySprite;
	
	public EnemyGran() {
		Texture t=new Texture(Gdx.files.internal("img/drashoot.png"));
		enemySprite=new Sprite(t);
		Vector2 pos=new Vector2();
		// spawn on a ring outside the screen at a random angle
		float angle=r.nextFloat()*360;
		pos.x=(float)(Data.WIDTH/2+Data.WIDTH/2*1.5f*Math.cos(angle*3.1416f/180));
		pos.y=(float)(Data.HEIGHT/2+Data.WIDTH/2*1.5f*Math.sin(angle*3.1416f/180));
		setPosition(pos.x, pos.y);
		dir=new Vector2();
		// Speed 0.2 to 0.45 times baseSpeed, which is 20 to 45 at the default 100.
		speed=(float) (0.2*baseSpeed+r.nextFloat()*0.25*baseSpeed);
		
		setScale(1);
	}
	
	public void death() {
		Data.soundHit.play();
		// a slash only wounds while life remains; the orb always kills
		if(!orbDeath) {
			// A wounding slash only spawns the effect and starts invincibility, with no score; the
			// return skips the kill path below.
			life-=45;
			if(life>0) {
				invencibleTimer=0.5f;
				invencible=true;
				SlashActor sa=new SlashActor();
				sa.setPosition2(getX(), getY());
				float angle;
				if(!orbDeath) {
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
				return;
			}
		}
		SlashActor sa=new SlashActor();
		sa.setPosition2(getX(), getY());
		float angle;
		if(!orbDeath) {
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
		// Every kill adds score and 100 to 249 gold, in bonus waves too, since no Data.bonus check
		// is made here.
		Score.score++;
		Score.scoreText.bump();
		Score.gold+=100+r.nextFloat()*150;
		die=true;
		ScaleToAction sta=new ScaleToAction();
		sta.setDuration(0.4f);
		sta.setScale(0.1f);
		sta.setInterpolation(Interpolation.swing);
		addAction(sta);
		Data.orb.soulCounter++;
	}
	
	public void act(float delta) {
		Vector2 pos=new Vector2(getX(), getY());
		if(pos.dst(Data.WIDTH/2, Data.HEIGHT/2)<96 && !Data.bonus) {
			Data.gameScreen.reset();
		}
		if(!die){
			if(Data.orb.exploding) {
				float dist=pos.dst(Data.orb.getX()+Data.orb.getWidth()/2, Data.orb.getY()+Data.orb.getHeight()/2);
				// The orb margin and the player hit range are both 128, twice the small enemy's
				// 64.
				if(dist-Data.orb.radius<128) {
					dir.set(Data.orb.getX()+Data.orb.getWidth()/2-pos.x, Data.orb.getY()+Data.orb.getHeight()/2-pos.y);
					dir=dir.nor();
					orbDeath=true;
					death();
				}
			}
			if(!die && (Data.player.state==2 || Data.player.state==1)) {
				Vector2 myPos=new Vector2(getX(), getY());
				Vector2 playerPos=new Vector2(Data.player.getX(), Data.player.getY());
				float dist=myPos.dst(playerPos);
				// While invincible, the player's touch is ignored, but the orb check above still
				// applies.
				if(dist<128 && !invencible) {
					orbDeath=false;
					death();
				}
			}
			dir.set(Data.WIDTH/2-getX(),Data.HEIGHT/2-getY());
			dir=dir.nor();
			translate(dir.x*speed*delta, dir.y*speed*delta);
		}
		else {
			dieTimer+=delta;
			if(dieTimer>0.25f) {
				setVisible(false);
				// Removal calls setStage(null), which disposes the texture, so a removed enemy
				// can't be reused.
				remove();
			}
		}
		// The invincibility timer counts down every frame, whether the enemy is dying or not.
		if(invencible) {
			invencibleTimer-=delta;
			if(invencibleTimer<=0)
				invencible=false;
		}
		super.act(delta);
	}
	
	@Override
    public void draw(SpriteBatch batch, float parentAlpha) {
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		// flattened dark copy as a shadow
		enemySprite.setColor(0, 0, 0, 0.5f);
		// The shadow is drawn 1.1 heights down with a y scale of -0.4, so its center sits 0.6
		// heights under the body.
		enemySprite.setPosition(getX()-enemySprite.getWidth()*0.5f, getY()-enemySprite.getHeight()*1.1f);
		if(dir.x>0)
			enemySprite.setScale(-getScaleX(), -0.4f);
		else
			enemySprite.setScale(getScaleX(), -0.4f);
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
