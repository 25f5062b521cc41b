package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.enemy.Boss;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

public class ObstacleSpawner
{
	public	 NinjaPlayer player;

	private	Obstacle[]  obstacles;
	private Platform[]  platforms;
	
	public	 Boss boss;
	public	 Crow crow;
	
	private static int nearGap;
	private static int midGap;
	private static int farGap;
	private static int longGap;

	private int gapThreshold;

	private boolean onGroundRun;
	private boolean nextIsPlatform;
	private boolean needNewGap;
	
	private int obstacleIndex;
	private int platformIndex;

	public ObstacleSpawner()
	{
		nearGap=(int) (300*GameImages.scaleX);
		midGap=(int) (150*GameImages.scaleX);
		farGap=(int) (100*GameImages.scaleX);		
		longGap=(int) (200*GameImages.scaleX);

		//objects
		player=new NinjaPlayer();

		// Fixed pools of four used as rings, so a fifth spawn reuses the oldest slot.
		obstacles=new Obstacle[4];
		platforms=new Platform[4];

		for(int i=0;i<4;i++)
		{
			//recycle objects
			platforms[i]=new Platform();
			obstacles[i]=new Obstacle();
		}

		boss=new Boss();
		crow=new Crow();		

		//initialize managers
		ObstacleManager.init();

		reset();
	}

	public void reset()
	{
		if(GameImages.gameMode==1)
		{
			gapThreshold=(int) (200*GameImages.scaleY);
		}
		else
		{
			// A zero gap lets the next object spawn as soon as the previous one's right end is on
			// screen.
			gapThreshold=0;
		}
		Obstacle.scrollSpeed=8;
		Scenery.setSpeed(Obstacle.scrollSpeed);

		onGroundRun=true;
		needNewGap=true;
		obstacleIndex=0;
		for(int i=0;i<4;i++)
		{
			obstacles[i].reset();
		}
		obstacles[0].resetToStart();
		// -1 so the first bamboo spawn uses slot 0. onGroundRun starts true, so
		// platforms[platformIndex] is not read before that spawn.
		platformIndex=-1;
		for(int i=0;i<4;i++)
		{
			platforms[i].reset();
		}

		player.reset();
		boss.reset();
		crow.reset();		
		Score.reset();
		
		ObstacleManager.reset();
	}

	public void update()
	{
		player.update();
		if(GameImages.gameMode==0)
		{
			updateSimpleMode();
		}
		else
		{
			updateRunMode();
		}
	}

	private void updateRunMode()
	{
		Random rand=new Random();
		// Distance from the last spawned object's right end to the screen's right edge. It grows
		// as that object scrolls in.
		int evDist=0;

		//space between right edge and previous obstacle
		if(onGroundRun)
			evDist=GameImages.screenWidth-obstacles[obstacleIndex].endX;
		else
			evDist=GameImages.screenWidth-platforms[platformIndex].bounds.right;

		if(needNewGap)
		{
			//calculate gap for next obstacle
			if(onGroundRun)
			{
				//decide if next obstacle is evil or platform
				int ev= rand.nextInt(Score.distance<2000.0? 10:5);
				// nextIsPlatform false selects the bamboo branch below. Odds are 1 in 10 before
				// distance 2000 and 1 in 5 after. It never happens within 300 of
				// boss.nextSpawnScore.
				if(ev==0&&Score.distance<boss.nextSpawnScore-300)
				{
					nextIsPlatform=false;
					obstacles[obstacleIndex].hasTail=true;

					gapThreshold=(int) (200*GameImages.scaleY);
				}
				else
				{
					//calculate gap
					int rd=rand.nextInt(
							(int)(10.0+Score.distance/100.0));

					nextIsPlatform=true;
					gapThreshold=
							(100-rd)*midGap/100+
							rd*nearGap/100;
				}
			}
			else
			{
				int ev= rand.nextInt(2);
				if(ev==0&&Score.distance<boss.nextSpawnScore-300)
				{
					nextIsPlatform=false;
					gapThreshold=farGap;
				}
				else
				{
					nextIsPlatform=true;
					gapThreshold=longGap;
				}
			}

			//gap has been decided
			needNewGap=false;
		}

		//spawn when threshold is exceeded
		if(evDist>gapThreshold)
		{
			if(nextIsPlatform)
			{
				//spawn platform next
				obstacleIndex=(obstacleIndex+1)%4;

				// While boss.state is 3, the new obstacle starts with canSpawn and ready cleared.
				if(boss.state==3)
				{
					obstacles[obstacleIndex].canSpawn=false;
					obstacles[obstacleIndex].ready=false;
				}

				obstacles[obstacleIndex].start();

				onGroundRun=true;
			}
			else
			{
				//spawn bamboo platform next
				platformIndex=(platformIndex+1)%4;
				platforms[platformIndex].spawn();
				platforms[platformIndex].activate();

				onGroundRun=false;
			}

			needNewGap=true;
		}

		//update all objects, ignore status
		for(int i=0;i<4;i++)
		{
			obstacles[i].update();
			platforms[i].update();
		}

		//update distance
		Score.addDistance(Obstacle.scrollSpeed);

		//update the extra life and the coin
		ObstacleManager.trySpawnLife(player.lives);
		ObstacleManager.trySpawnCoin();
		ObstacleManager.update();

		//update the boss and the crow
		boss.update();		
		crow.update();
	}

	private void updateSimpleMode()
	{
		int evDist=0;

		// Tutorial step 6 forces bamboo platforms. gapThreshold is never recomputed here and keeps
		// its reset value.
		if(Tutorial.step==6)
		{
			nextIsPlatform=false;
		}
		else
		{
			nextIsPlatform=true;
		}


		//space between right edge and previous obstacle
		if(onGroundRun)
			evDist=GameImages.screenWidth-obstacles[obstacleIndex].endX;
		else
			evDist=GameImages.screenWidth-platforms[platformIndex].bounds.right;

		//spawn when threshold is exceeded
		if(evDist>gapThreshold)
		{
			if(nextIsPlatform)
			{
				//spawn platform next
				obstacleIndex=(obstacleIndex+1)%4;

				obstacles[obstacleIndex].start();

				onGroundRun=true;
			}
			else
			{
				//spawn bamboo platform next
				platformIndex=(platformIndex+1)%4;
				platforms[platformIndex].spawn();
				platforms[platformIndex].activate();

				onGroundRun=false;
			}

			needNewGap=true;
		}

		//update all objects, ignore status
		for(int i=0;i<4;i++)
		{
			obstacles[i].update();
			platforms[i].update();
		}
	}

	public void checkPlayerCollision()
	{
		// Flags are rebuilt every call. The player counts as grounded unless a platform starts
		// within 30 px ahead and has not been passed.
		player.isGrounded=true;
		player.isBelowPlatform=false;

		for(int i=0;i<4;i++)
		{
			if(platforms[i].bounds.left-player.getBounds().right<30&&
					player.getBounds().right<platforms[i].bounds.right)
			{
				// Rope attaches in the last 50 px before the platform's right end.
				if(player.getBounds().right+50>platforms[i].bounds.right)
				{
					player.updateRope(platforms[i].bounds.right);
				}

				player.isGrounded=false;

				//set when the player is clearly below the platform
				if(player.getBounds().top-platforms[i].bounds.bottom>20)
				{
					player.isBelowPlatform=true;
				}
			}
		}
	}

	//register player collision between hazards
	public void updateObjects()
	{
		registerSolids();
		registerRunners();
		registerCrow();
		registerBoss();
	}

	public void registerSolids()
	{
		//check collision between player & hazards
		for(int i=0;i<4;i++)
		{
			for(int j=0;j<2;j++)
				this.player.checkEnemyCollision(this.obstacles[i].enemies[j]);

			if(this.obstacles[i].visible&&this.obstacles[i].barActive)
				this.player.checkRectCollision(this.obstacles[i].bounds);
		}

		if(this.boss.chaser.active)
			this.player.checkRectCollision(this.boss.chaser.getBounds());

		//check collision between player & pickups		
		this.player.collectLife();
		this.player.collectCoin();

		//check crow collision
		this.player.checkCrowCollision(crow);
	}

	public void registerRunners()
	{
		//check collision between shurikens & enemies
		for(int i=0;i<4;i++)
		{
			for(int j=0;j<2;j++)
			{
				for(int k=0;k<20;k++)
				{
					obstacles[i].enemies[j].checkCollision(this.player.shurikens[k]);
				}
			}
		}		
	}

	public void registerCrow()
	{
		//check collision between shurikens & the crow
		for(int k=0;k<20;k++)
		{
			this.crow.collide(player.shurikens[k]);
		}
	}

	public void registerBoss()
	{
		//check collision between shurikens & the boss
		for(int i=0;i<20;i++)
		{
			this.boss.onCollide(player.shurikens[i]);
		}

	}

	//returns true while the player stands on or runs into a ground obstacle
	public boolean checkHazards()
	{
		//check player collision
		if(this.player.getBounds().top>GameImages.screenHeight)
		{
			// Top below the screen means the player is fully out of view.
			this.player.showGameOver();
			GameImages.roundOver=true;
			return false;
		}
		else
		{
			//between player & ground obstacles
			for(int i=0;i<4;i++)
			{
				if(this.obstacles[i].visible)
				{
					//if jumping on ground obstacle
					if(Math.abs(this.player.getBounds().bottom-10-this.obstacles[i].baseY)<15&&
							this.player.getBounds().right>this.obstacles[i].startX&&this.player.getBounds().left<this.obstacles[i].endX)
					{
						// Landing snaps y relative to baseY. The first matching obstacle returns,
						// and later obstacles are not checked that frame.
						if(this.player.state==2)
						{
							this.player.land();
							this.player.setY(this.obstacles[i].baseY-GameImages.playerHeight+10);
						}
						return true;
					}
					else
					{
						//head-on collision with a ground obstacle
						if(Math.abs(this.player.getBounds().right-this.obstacles[i].startX)<=15&&
								this.player.getBounds().bottom-15>this.obstacles[i].baseY&&
								this.player.state!=5)
						{
							//player is stopped
							this.player.isBlocked=true;
							// A head-on hit within 15 px stops all scrolling. The speed comes back
							// below on the first frame with no landing or block.
							Obstacle.scrollSpeed=0;
							Scenery.setSpeed(Obstacle.scrollSpeed);

							return true;
						}
					}
				}
			}

			//if player is no longer on full stop
			if(Obstacle.scrollSpeed==0&&this.player.isBlocked)
			{
				// Only undoes a stop set above, marked by isBlocked. Dashing gives 20,
				// otherwise the reset speed of 8.
				if(this.player.isDashing)
				{
					Obstacle.scrollSpeed=20;
				}
				else
				{
					Obstacle.scrollSpeed=8;
				}
				Scenery.setSpeed(Obstacle.scrollSpeed);

				this.player.isBlocked=false;
			}

			//check falling into gap
			if(this.player.state==0)
			{
				// Reached only when no obstacle is under or directly ahead of the player.
				this.player.startFall();
			}

			return false;
		}
	}

	public void draw(Canvas canvas)
	{
		//draw all obstacles and platforms
		for(int i=0;i<4;i++)
		{
			this.obstacles[i].draw(canvas);
			this.platforms[i].draw(canvas);
		}
		
		ObstacleManager.draw(canvas);
		
		// Lives, meters, the crow and the boss are drawn only when gameMode is 1.
		if(GameImages.gameMode==1)
		{		
			//draw lives
			this.drawLives(canvas);
			//draw meters
			this.drawMeters(canvas);
	
			//draw the crow and the boss
			this.crow.draw(canvas);
			this.boss.draw(canvas);
		}
		// Player is drawn only while screenState is 0.
		if(GameImages.screenState==0)
		{
			this.player.draw(canvas);
		}
		
		Score.draw(canvas);
		
	
	}

	private void drawLives(Canvas canvas)
	{
		for(int i=0;i<this.player.lives;i++)
		{
			// Life icons sit 25 px apart and are not scaled, unlike the meters.
			DrawHelper.drawBitmap(canvas, GameImages.bloodBitmap, 10+i*25,5,null);
		}
	}
	private void drawMeters(Canvas canvas)
	{
		for(int i=0;i<this.player.comboCount;i++)
		{
			DrawHelper.drawBitmap(canvas, GameImages.dartShowBitmap,GameImages.scaleY*(20+i*20),100*GameImages.scaleY,null);
		}
	}
}
