package com.dalnenia.dragonslash.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalnenia.dragonslash.Data;
import com.dalnenia.dragonslash.DragonSlash;
import com.dalnenia.dragonslash.Score;
import com.dalnenia.dragonslash.Util;
import com.dalnenia.dragonslash.actors.BigWaveText;
import com.dalnenia.dragonslash.actors.Enemy;
import com.dalnenia.dragonslash.actors.EnemyGran;
import com.dalnenia.dragonslash.actors.EnemySin;
import com.dalnenia.dragonslash.actors.OrbActor;
import com.dalnenia.dragonslash.actors.OverlayActor;
import com.dalnenia.dragonslash.actors.PlayerActor;
import com.dalnenia.dragonslash.actors.ResetActor;
import com.dalnenia.dragonslash.actors.ShareActor;
import com.dalnenia.dragonslash.actors.TerrainActor;
import com.dalnenia.dragonslash.actors.TextActor;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen implements Screen {

	// El joc per cridar a les seves coses
	DragonSlash game;

	// Definim preferències per guardar la puntuació màxima
	public Preferences prefs;

	// Generador de números random
	Random random;

	// L'escenari en si
	public Stage stage;

	public Camera camera;

	// ArrayList d'enemics
	ArrayList<Enemy> enemics;

	// El terra
	TerrainActor terrain;

	// L'orbe
	OrbActor orb;
	
	// El jugador
	PlayerActor player;

	// Posició de la càmera
	Vector2 camPos;

	// Actor per la informació a pantalla
	TextActor textActor;
	// Overlay fosc de donar un cop
	OverlayActor overlay;
	// Actor amb el text de la wave
	BigWaveText bwt;

	// Actor per fer un reset i compartir resultat
	ResetActor resetActor;
	ShareActor shareActor;

	// Genera enemics quan spawnTimer es mes gran que aquest float
	float spawnTime,
	// Temps que pasa fins que surt un enemic
			spawnTimer,
			// Timer pel "touch screen"
			touchTimer = 0;
	boolean noising = false;
	// Index del noise actual
	int noiseIndex = 0;

	// Temps que pasa per surti un enemic
	public float enemySpawnTime = 1.5f;
	public float enemySpawnTimeFixed = .7f;
	int difficultyCounter = 10;
	
	float waveRestTimer = 0;
	float bonusTimer = 0;
	int numBonusEnemies = 0;
	int maxNumBonusEnemies = 60;

	float resetTimer = 0;
	boolean reseting = false;

	public GameScreen(final DragonSlash game) {

		// Música
		 Music music =
		 Gdx.audio.newMusic(Gdx.files.internal("data/ost.mp3"));
		 music.setLooping(true);
		 music.setVolume(.7f);
		 music.play();

		Data.soundSlash = Gdx.audio.newSound(Gdx.files
				.internal("data/slash.wav"));
		Data.soundHit = Gdx.audio.newSound(Gdx.files
				.internal("data/hit.wav"));
		Data.soundOrb = Gdx.audio.newSound(Gdx.files
				.internal("data/orb.wav"));
		Data.soundWave = Gdx.audio.newSound(Gdx.files
				.internal("data/wave.ogg"));

		// Obtenim la data del joc
		this.game = game;

		// Obtenim preferències per a disposar de la puntuació màxima
		prefs = Gdx.app.getPreferences("gamePreferences");
		// getInteger returns 0 when no maximum has been saved yet.
		Score.maxScore = prefs.getInteger("maxScore");

		// Instancia el objecte per a generar randoms
		random = new Random();

		// Creem i definim l'escenari amb una mida
		stage = new Stage(Data.WIDTH, Data.HEIGHT);
		camera = stage.getCamera();
		// Li assignem el InputProcessor per poder fer scrolls i gestos
		Gdx.input.setInputProcessor(stage);
		// Capturem el botó enrere d'Android
		Gdx.input.setCatchBackKey(true);

		// ArrayList d'enemics
		enemics = new ArrayList<Enemy>();

		// Escenari
		terrain = new TerrainActor();
		stage.addActor(terrain);

		// Afegim l'orbe de poder
		orb = new OrbActor();
		stage.addActor(orb);

		// Player actor
		player = new PlayerActor();
		stage.addActor(player);

		Data.player = player;
		
		Data.gameScreen = this;

		camPos = new Vector2(camera.position.x, camera.position.y);
		
		addListeners();

		
		
		textActor = new TextActor();
		stage.addActor(textActor);
		// A z-index this high keeps the score text above the actors added before it.
		textActor.setZIndex(10000);
		Score.scoreText = textActor;
		
		Data.orb = orb;
		
		overlay = new OverlayActor();
		stage.addActor(overlay);
		
		// Text del inici
		  waveRestTimer = 2f;
		  bwt = new BigWaveText();
		  stage.addActor(bwt);
		  bwt.show();
	}

	/**
	 * Resetejem totes les variables de partida encara que estiguin al contructor
	 * per evitar descuits
	 */
	public void resetGame() {

		// Initial wave system
		enemySpawnTime = 1.5f;
		enemySpawnTimeFixed = .7f;
		difficultyCounter = 10;
		Score.score = 0;
		
		// Terrain actor
		stage.clear();
		stage.addActor(terrain);
		
		//Poweer Orb
		stage.addActor(orb);
		
		// Player actor
		stage.addActor(player);
		
		// Textos
		stage.addActor(textActor);
		stage.addActor(overlay);
		stage.addActor(bwt);
		
		player.setPosition(Data.WIDTH/2, Data.HEIGHT/2);
		
		// Polvara de poder
		Data.orb.antSoulLimit = 0;
		Data.orb.soulLimit = 25;
		Data.orb.soulCounter = 0;
		
		Data.numCreatedEnemies = 0;
		Data.numEnemiesWave = 2;
		Data.killsToNextWave = 2;
		Data.bonusNum = 5;
		
		Score.wave = 1;
		
		Enemy.baseSpeed = 100;
		EnemyGran.baseSpeed = 100;
		
		addListeners();
		
		Data.orb.exploding = false;
		Data.orb.radius = 0;
		Data.orb.powerAbailable = true;
		Data.orb.setVisible(true);
		
		Score.gold = 0;
		
		reseting = false;
	}

	/**
	 * Resetea el juego cuando el player muere setea la puntación y muestra el
	 * formulario para reiniciar
	 */
	public void reset() {
		
		 // This is set first so render() stops acting the stage on the very next frame.
		 reseting = true;

		// The best score stored is the gold total, not Score.score.
		if (Score.gold > Score.maxScore) {

			prefs.putInteger("maxScore", Score.gold);
			prefs.flush();
			Score.maxScore = Score.gold;
		}

		// *** SHARE DIALOG *** ////
		// Actor share dialog si esta Facebook activado
		resetActor = new ResetActor();
		stage.addActor(resetActor);

		if (Data.FB) {
			
			shareActor = new ShareActor();
			stage.addActor(shareActor);
		}

	}

	private void addListeners() {
		
		// Input listener
		stage.addListener(new InputListener() {

			public boolean keyUp(InputEvent event, int keycode) {

				// When you press back android button.
				if (keycode == Keys.BACK
						&& (event.getType() == InputEvent.Type.keyUp)) {
					
					// Display exit dialog.
					switch (Data.adState) {
					case 1:
						
						if (Data.adShown) {

							// Playing...
							// Hide ad
							
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {

									Data.gameScreen.resetGame();
									Gdx.app.log("AD", "LETS HIDE!");

									DragonSlash.ads.hideAd();

									Data.adShown = false;

								}
							});

						} else {
							
							// App in game menu
							// Exit app
							
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									Gdx.app.log("EXIT","SHOW EXIT");
									DragonSlash.ads.showExitDialog();
								}
							});
						}

						break;

					default:
						break;
					}
					return false;
				}

				return false;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
				if (!reseting) {
					
					// Si l'enemic mor no deixem que pugi moures
					if (!player.resting && player.state != 2) {

						// Actualitzem l'estada
						player.state = 1;

						// Direcció
						player.dir.set(x - player.getX(), y
								- player.getY());
						
						
						// A touch exactly on the player gives a zero vector. It stays zero after
						// nor(), so the player does not move.
						player.dir = player.dir.nor();
						// XY posició de destí
						player.destination.set(x, y);

						super.touchDragged(event, x, y, pointer);
					}
				}
			}

			

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (!reseting) {

					// In this power-up mode the resting and state checks are skipped, so a new
					// slash can start while one is already running.
					if (Data.powerUpMode == 7) {
						
						// // POWER AUTOAIM MODE /////

						Data.soundSlash.play();

						// Actualitzem l'estada
						player.state = 2;

						// Direcció
						player.dir.set(x - player.getX(), y
								- player.getY());
						
						player.dir = player.dir.nor();
						// XY posició de destí
						player.destination.set(player.getX()
								+ player.dir.x * player.slashDist,
						player.getY()
								+ player.dir.y * player.slashDist);
						// Si miro a la dreta
						if (player.dir.x > 0) {
							player.dreta = true;
						} else {
							player.dreta = false;
						}

						
						// Posem el relàmpago en angle amb la direccio
						player.pathPos.set(player.dir.x * 100 + player.getX() - player.path.getWidth()/2, player.dir.y * 100 + player.getY() - player.path.getHeight()/2);
						
						// A rightward slash, dir (1,0), gives a rotation of 180 degrees.
						player.path.setRotation(180f + (float) (Math.atan2(player.dir.y, player.dir.x) * 180 / 3.1416f));
						
					} else {

						// Si l'enemic mor no deixem que vagi
						if (!player.resting && player.state != 2) {

							// Sound
							Data.soundSlash.play();

							// Actualitzem l'estada
							player.state = 2;

							// Direcció
							player.dir.set(x - player.getX(), y
									- player.getY());
							player.dir = player.dir.nor();
							// XY posició de destí
							player.destination.set(player.getX()
									+ player.dir.x * player.slashDist,
									player.getY()
											+ player.dir.y * player.slashDist);

							// Si miro a la dreta
							if (player.dir.x > 0) {
								player.dreta = true;
							} else {
								player.dreta = false;
							}

							// Posem el relàmpago en angle amb la direccio
							player.pathPos.set(player.dir.x * 100 + player.getX() - player.path.getWidth()/2, player.dir.y * 100 + player.getY() - player.path.getHeight()/2);
							
							player.path.setRotation(180f + (float) (Math.atan2(player.dir.y, player.dir.x) * 180 / 3.1416f));
							
						}
					}
				}

				return true;
			}

		});
		
		// Gesture listener
		stage.addListener(new ActorGestureListener() {

			public boolean longPress(Actor actor, float x, float y) {
				System.out.println("long press " + x + ", " + y);
				return true;
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				
				if (!reseting) {
					
					System.out.println("fling " + velocityX + ", " + velocityY);
							
					// Si l'enemic mor no deixem que vagi
					if (!player.resting && player.state != 2) {

						// Seteo speed en un vector de dos components
						Vector2 speed = new Vector2(velocityX, velocityY);
						
						// Only flings faster than 3500 units per second start a slash.
						if (speed.len() > 3500) {
							
							// Sound
							Data.soundSlash.play();
							
							// Actualitzem l'estada
							player.state = 2;

							// Direcció
							player.dir.set(velocityX, velocityY);
							player.dir = player.dir.nor();
							// XY posició de destí
							player.destination.set(player.getX()
									+ player.dir.x * player.slashDist,
									player.getY()
											+ player.dir.y * player.slashDist);

							// Si miro a la dreta
							if (player.dir.x > 0) {
								player.dreta = true;
							} else {
								player.dreta = false;
							}

							// Posem el relàmpago en angle amb la direccio
							player.pathPos.set(player.dir.x * 100 + player.getX() - player.path.getWidth()/2, player.dir.y * 100 + player.getY() - player.path.getHeight()/2);
							
							player.path.setRotation(180f + (float) (Math.atan2(player.dir.y, player.dir.x) * 180 / 3.1416f));
							

						}

					}
					
				}

			}

			public void zoom(InputEvent event, float initialDistance,
					float distance) {
				System.out.println("zoom " + initialDistance + ", " + distance);
			}

		});

	}
	
	
	/**
	 * Metode spawnEnemy()
	 * 
	 * Crea un actor enemic
	 */
	
	void spawnEnemy(){
		
		// This cap stops normal spawns once the wave's kill target has been reached in created
		// enemies.
		if (Data.numCreatedEnemies < Data.killsToNextWave) {
			
			Enemy enemic = new Enemy();
			enemics.add(enemic);
			stage.addActor(enemic);
			
			Data.numCreatedEnemies++;
			
			enemic.setZIndex(50);
			// A z-index above the child count puts the text last, so it is redrawn above each new
			// enemy.
			Score.scoreText.setZIndex(1000);
		}
		
	}

	void gameLogic(float delta) {

		// Fer un touchTimer per controlar el "touchdown"
		touchTimer += delta;

		spawnTimer += delta;

		// posició y
		camera.position.y += Util.lerp(camera.position.y,
				player.cameraTarget.y, 10)
				* delta;

		// posició x
		camera.position.x += Util.lerp(camera.position.x,
				player.cameraTarget.x, 10)
				* delta;
		
		// While the rest timer runs, no enemies spawn and wave progress is not checked.
		if(waveRestTimer > 0){

			waveRestTimer -= delta;
			
			if(waveRestTimer <= 0){
				
				bwt.hide();
			}
			
		}else{
			
			if(!Data.bonus){
				
				// Score.score is never reset between waves, so this compares a running total
				// against a cumulative target. The check uses exact equality.
				if(Score.score == Data.killsToNextWave){
					
					if(Score.wave == Data.bonusNum){
						
						// Bonus waves fall on waves 5, 11, 23 and so on (n becomes 2n+1).
						// Score.wave does not advance on entering a bonus. It advances only when
						// the bonus ends.
						Data.bonusNum = Data.bonusNum + Data.bonusNum + 1;
						
						Data.bonus = true;
						numBonusEnemies = 0;
						Data.numBonusMorts = 0;
						
						waveRestTimer = 2f;
						
						bwt.show();
						
					}else{
						
						Data.soundWave.play();
						
						Score.wave++;
						
						// With numEnemiesWave at 2, the target grows 2 → 6 (wave 2) → 12 (wave 3)
						// → 20 (wave 4).
						Data.killsToNextWave += Data.numEnemiesWave * Score.wave;
						
						// Fast limit
						enemySpawnTime = enemySpawnTime * 0.95f;
						enemySpawnTimeFixed = enemySpawnTimeFixed * 0.95f;
						
						Enemy.baseSpeed = (float) (Enemy.baseSpeed * 1.02);
						EnemyGran.baseSpeed = (float) (EnemyGran.baseSpeed * 1.02);
						
						waveRestTimer = 2f;
						
						orb.powerAbailable = true;
						
						bwt.show();
						
					}
					
				}
				
			}else{
				
				// The bonus ends only when exactly maxNumBonusEnemies deaths have been counted.
				if(Data.numBonusMorts == maxNumBonusEnemies){
					
					Data.bonus = false;
					
					Score.wave++;
					Data.killsToNextWave += Data.numEnemiesWave * Score.wave;
					waveRestTimer = 2f;
					
					orb.powerAbailable = true;
					
					bwt.show();
					
				}
				
			}

			
			if (!Data.bonus) {

				// Si el temporizador es mes gran que el temps que ha de
				// pasar per afegir enemic...
				if (spawnTimer > spawnTime) {
					spawnTimer = 0;
					// ... li canviem el temps de forma aleatoria
					spawnTime = enemySpawnTimeFixed + enemySpawnTime
							* random.nextFloat();

					spawnEnemy();
					// The counter starts at 10, so the first big enemy comes on the 10th spawn
					// tick, then every 10th tick, from wave 4 on.
					difficultyCounter++;
					// Cada 10 enemics, a partir de la wave 4 surt un enemic gran
					if (difficultyCounter % 10 == 0) {

						if (Score.wave > 3) {
							
							// Extra enemies count toward numCreatedEnemies, so no more than
							// killsToNextWave enemies are ever created for the current target.
							if (Data.numCreatedEnemies < Data.killsToNextWave) {
								
								Data.numCreatedEnemies++;
								EnemyGran enemicGran = new EnemyGran();
								stage.addActor(enemicGran);
							}
						}

					}

					// Enemy sinus
					if (Score.wave > 5 && difficultyCounter % 3 == 0) {
						
						if (Data.numCreatedEnemies < Data.killsToNextWave) {
							
							Data.numCreatedEnemies++;
							
							EnemySin enemicSin = new EnemySin();
							stage.addActor(enemicSin);
						}
					}

				}
			}else{
				
				// The timer is zeroed after each spawn attempt and must then build up again over
				// at least one frame. With normal frame times this spawns one enemy every other
				// frame.
				if(bonusTimer > 0.0005){
					
					if(numBonusEnemies < maxNumBonusEnemies){
						
						numBonusEnemies++;
						
						// Bonus enemies are not counted in numCreatedEnemies. The second argument
						// grows by 6 per enemy, from 6 up to 360.
						Enemy enemic = new Enemy(0.7f, numBonusEnemies*6);
						stage.addActor(enemic);
						
						
					}
					
					bonusTimer = 0;
					
				}else{
					
					bonusTimer += delta;
					
				}
				
				
				
			}
			
			

		}

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0.5f, 0.5f, 0.7f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		// // PAUSA ////
		
		if (!reseting) {

			// Estem reiniciant
			if (resetTimer > 0) {

				resetTimer -= delta;

			} else if (Data.pauseTimer > 0) {

				// Temps ralentitzat
				Data.pauseTimer -= delta;
			
				// While pauseTimer runs, actors advance at 10% speed, but gameLogic still gets the
				// full delta.
				stage.act(delta * 0.1f);

			} 
			
			
			else {

				// pauseTimer can go slightly negative on its last frame, so it is clamped back to
				// zero here.
				Data.pauseTimer = 0;
				
				stage.act(delta);
				
			}
			
			
			gameLogic(delta);
			
		}
		
		// Render de l'stage
		stage.draw();

		

	}

	@Override
	public void resize(int width, int height) {
		
		// Resize the scene
		stage.setViewport(Data.WIDTH, Data.HEIGHT, false);

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
