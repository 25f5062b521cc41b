/*
 * Drives an enemy that paces back and forth along the top of an Obstacle, drifting left with the
 * scroll. spawnAbove places it and picks a direction, activate makes it live, and update(base)
 * moves it each frame while active. A shuriken hit in checkCollision calls kill, which hides the
 * body, starts a blood effect and seeds a three-by-three set of falling pieces that update keeps
 * moving and draw keeps showing after death.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.effect.SlidingBlock;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.sprite.AnimatedSprite;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.listener.AnimationListener;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

public class Spiker extends AnimatedSprite implements AnimationListener
{
	private int direction;
	private boolean active;
	private boolean hidden;

	public static int frameWidth;
	public static int frameHeight;
	public static int stepWidth;

	private int level;
	private int[]xs=new int[9];
	private int[]ys=new int[9];

	private SlidingBlock bloodEffect;

	/**
	 * Static, so each constructor replaces them; every instance registers the pair it created
	 * itself.
	 */
	private static Animation runAnim=null;
	private static Animation fallAnim=null;

	public Spiker(Obstacle ob)
	{
		//anims
		runAnim=new Animation(GameImages.enemyFrames, 1, this, 0, 0);
		fallAnim=new Animation(GameImages.enemyReverseFrames, 1, this, 0, 0);

		addAnimation(0, runAnim);
		addAnimation(1, fallAnim);

		setAnimation(0);

		frameWidth=getWidth();
		frameHeight=getHeight();

		stepWidth=frameWidth/3;

		bloodEffect=new SlidingBlock(GameImages.scaleY*2, GameImages.scaleY*2);

		reset();
	}

	public void reset()
	{
		active=false;
		bounds.setEmpty();

		this.level=0;
		this.xs[0]=-20;
		this.ys[0]=-20;
		// hidden stays true until a kill, so no pieces are laid out or drawn before then.
		this.hidden=true;

		bloodEffect.reset();
	}

	public void spawnAbove(Obstacle base)
	{
		Random rand=new Random();

		// x lands on one of four quarter points: startX 100, endX 500 and a roll of 3 give
		// 100+400*3/4 = 400. Multiplying before dividing keeps the fraction. The feet sit 5 pixels
		// below baseY.
		this.setPosition(base.startX+(base.endX-base.startX)*rand.nextInt(4)/4, base.baseY-Spiker.frameHeight+5);

		if(rand.nextInt(2)==0)
		{
			// Direction 0 walks left with animation 0, direction 1 walks right with animation 1.
			this.direction=0;
			this.setAnimation(0);
		}
		else
		{
			this.direction=1;
			this.setAnimation(1);
		}
	}

	protected void activate()
	{
		this.active=true;
	}

	protected boolean isActive()
	{
		return this.active;
	}

	public void setPosition(int x,int y)
	{
		bounds.left=x;
		bounds.right=bounds.left+Spiker.frameWidth;
		bounds.top=y;
		bounds.bottom=bounds.top+Spiker.frameHeight;
	}

	protected void kill()
	{
		// Position is read before bounds are emptied below. After setEmpty both would be 0, and
		// the pieces and blood would appear at the corner.
		int px=bounds.left;
		int py=bounds.top;

		// Blood starts at the body's last top-left corner.
		this.bloodEffect.setPosition(px, py);

		this.active=false;
		this.bounds.setEmpty();

		this.level=0;
		this.xs[0]=-20;
		this.ys[0]=-20;
		this.hidden=true;

		this.setBase(px, py);

		SoundManager.playEnemyDie();
		GameImages.totalKill++;
	}

	//check for collision by player's shurikens
	public void checkCollision(Shuriken eff)
	{
		if(this.active&&eff.isActive())
		{
			if(eff.bounds.right>this.bounds.left&&eff.bounds.left<this.bounds.right&&eff.bounds.bottom>this.bounds.top&&eff.bounds.top<this.bounds.bottom)
			{
				this.kill();

				// killCount is per shuriken; dartKill keeps the highest count any single shuriken
				// has reached.
				eff.killCount++;
				if(eff.killCount>GameImages.dartKill)
				{
					GameImages.dartKill=eff.killCount;
				}
			}
		}
	}

	public void update(Obstacle base)
	{
		if(this.active)
		{
			Random rand=new Random();

			switch(direction)
			{
				case 0:
					// At scroll speed 8 this moves 11 pixels left, 3 faster than the obstacle. It
					// turns at the obstacle's left edge or on a 1 in 50 roll.
					this.setPosition(bounds.left-Obstacle.scrollSpeed-5+2, base.baseY-Spiker.frameHeight+5);

					if(bounds.left<base.startX||rand.nextInt(50)==0)
					{
						this.direction=1;
						this.setAnimation(1);
					}
					break;
				case 1:
					// At speed 8 this moves 3 pixels left, so it gains 5 pixels rightward on the
					// obstacle before turning at endX or on a 1 in 50 roll.
					this.setPosition(bounds.left-Obstacle.scrollSpeed+5, base.baseY-Spiker.frameHeight+5);

					if(bounds.right>base.endX||rand.nextInt(50)==0)
					{
						this.direction=0;
						this.setAnimation(0);
					}
					break;
			}
		}

		// Pieces keep moving after death, while active is false.
		if(!this.hidden)
		{
			layoutPieces();
		}
	}

	private void setBase(int px, int py)
	{
		// Only the first column's x and the top row's y are seeded; layoutPieces derives the rest.
		this.xs[0]=px;
		this.ys[0]=py;
		this.ys[1]=py;
		this.ys[2]=py;

		this.hidden=false;
	}

	private void layoutPieces()
	{
		// Integer division: level 0 and 1 add nothing, and level 4 adds 4, 2, 4. The drop
		// accumulates every call, so the pieces speed up as they fall.
		this.ys[0]+=this.level*this.level/4;
		this.ys[1]+=this.level*this.level/6;
		this.ys[2]+=this.level*this.level/4;

		for(int i=1;i<3;i++)
		{
			// Columns are 19+level apart, so at level 0 they sit at x, x+19 and x+38 and spread
			// wider each frame.
			this.xs[i]=this.xs[i-1]+19+this.level;
		}

		for(int i=3;i<6;i++)
		{
			this.xs[i]=this.xs[i-3];
			// Each lower row sits 15+level*level/2 below the one above, so the grid stretches
			// downward as it falls.
			this.ys[i]=this.ys[i-3]+15+this.level*this.level/2;
		}
		for(int i=6;i<9;i++)
		{
			this.xs[i]=this.xs[i-3];
			this.ys[i]=this.ys[i-3]+15+this.level*this.level/2;
		}

		this.hidden=false;
		this.level++;
	}

	private void drawPieces(Canvas canvas)
	{
		if(!this.hidden)
		{
			// enemyDieFrames needs at least nine entries, one per piece.
			for(int i=0;i<9;i++)
			{
				// Piece i uses die frame i, so each of the nine pieces shows its own image.
				DrawHelper.drawBitmap(canvas, GameImages.enemyDieFrames[i],this.xs[i], this.ys[i],null);

			}
		}
	}
	@Override
	public void draw(Canvas canvas)
	{
		// Only the body depends on active. Pieces and blood still draw after a kill.
		if(this.active)
		{
			super.draw(canvas);
		}

		this.drawPieces(canvas);
		this.bloodEffect.draw(canvas);
	}

	@Override
	public void onAnimationStart()
	{
	}
	@Override
	public void onAnimationEnd()
	{
	}
}
