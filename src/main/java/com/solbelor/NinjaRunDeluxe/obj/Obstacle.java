/*
 * A scrolling platform built from a left cap, pieceCount middle pieces and a right cap, carrying
 * an optional spike, two Spiker slots and a rising and sinking bar whose hit area is kept in
 * bounds. The constructor stores the shared bitmap sizes and calls reset, which parks the platform
 * off the right edge and rolls its size and height. start shows it and, in game mode 1, spawns
 * enemies before trying a bar. update scrolls it left and calls reset once it is fully off the
 * left edge.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

public class Obstacle {

	/**
	 * Static, so every obstacle scrolls at this one rate.
	 */
	public static int scrollSpeed = 8;
	public static int spikeWidth;
	public static int spikeHeight;
	public static int yMax,yMin;
	public int startX,endX;
	private int posX,posY;
	private int kind;
	private int spikeOffset;
	private int groundY;
	public int baseY;
	private static int barBitmapWidth;
	private static int barBitmapHeight;
	private static int tailBitmapWidth,tailBitmapHeight;
	public boolean visible,hasTail;
	public boolean ready,canSpawn;
	private int pieceCount;
	private Rect sourceRect = new Rect();
	private Rect destRect = new Rect();
	private int barLength;
	private int barHeight;
	private int barOffset;
	public boolean barActive;
	/**
	 * Hit area of the whole bar; emptied by reset and filled only while barActive.
	 */
	public Rect bounds;
	private int growDirection = 1;
	public Spiker[] enemies;
	private boolean passed;
	private boolean hasSpawned;

	
	public Obstacle(){	
		barBitmapWidth = GameImages.daoBitmap.getWidth();
		barBitmapHeight = GameImages.daoBitmap.getHeight();
		tailBitmapWidth = GameImages.tailBitmap.getWidth();
		tailBitmapHeight = GameImages.tailBitmap.getHeight();
		spikeWidth = GameImages.lightBitmap.getWidth();
		spikeHeight = GameImages.lightBitmap.getHeight();
		yMax = (int)(320*GameImages.scaleY);
		yMin = (int)(270*GameImages.scaleY);
		
		// enemies and bounds must exist before reset, which resets every enemy and empties bounds.
		enemies = new Spiker[2];
		for (int i = 0;i<2;i++){
			enemies[i] = new Spiker(this);
		}
		bounds = new Rect();
		reset();
	}
	
	protected void start(){
		visible = true;
		// Enemies come first because trySpawnBar skips when hasSpawned is set, so a platform that
		// got enemies gets no bar.
		if (GameImages.gameMode == 1){
			spawnEnemies();
			trySpawnBar();
		}
	}
	
	protected void reset(){
		visible = false;	
		Random generator = new Random();
		if (GameImages.gameMode == 1){
			// Gives 1, 3 or 5 middle pieces; the height falls from yMin up to but not including
			// yMax.
			pieceCount = generator.nextInt(3)*2+1;
			groundY = yMin + generator.nextInt(yMax - yMin);
		} else {
			pieceCount = 5;
			groundY = yMax;
		}
		posY = groundY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
		posX = GameImages.screenWidth;
		updateBounds();
		hasTail = false;
		hasSpawned = false;
		barActive = false;
		kind = (int)(Math.random() * 3);
		passed = false;
		growDirection = 1;
		barHeight = 0;
		bounds.setEmpty();
		
		int i;
		// Needs the width from updateBounds above; nextInt throws unless the width exceeds 50.
		// Width 130 gives offsets 0 to 79.
		spikeOffset = generator.nextInt(endX-50 - startX);
		
		for(i=0;i<2;i++){
			enemies[i].reset();
		}
		ready = true;
		canSpawn = true;
	}
	
	private void updateBounds(){
		baseY = posY;
		startX = posX;
		// Example: caps 20 wide, middles 30 and three pieces give endX = posX + 130.
		endX = posX + GameImages.bamLeftWidth + pieceCount*GameImages.bamMidWidth+GameImages.bamRightWidth;
	}
	
	protected void resetToStart(){
		posX = 0;
		groundY = yMax;
		posY = groundY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
		pieceCount = 10;
		updateBounds();
		visible = true;
	}
	
	public void update(){
		if (visible){
			posX -= scrollSpeed;	
			posY = groundY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
			updateBounds();
			// passed limits platformJump to one increment per platform, when its right end crosses
			// x = 40; reset clears it.
			if ((endX < 40)&&(!passed)){
				GameImages.platformJump++;
				passed = true;
			}
			if (endX < 0){
				reset();
			}
			
			for(int i=0;i<2;i++){
				enemies[i].update(this);
			}
			
			updateBar();
		}
	}
	
	private void trySpawnBar(){
		Random generator = new Random();
		// the farther the distance, the more likely a bar appears
		if (generator.nextInt((int)(30000.0/Score.distance+3.0)) == 0){
			if (!hasSpawned){
				if (canSpawn){
					barActive = true;
					
					if ((int)Score.distance <= 20000){
						// Width 130 and distance 8000 give nextInt(2) + 4, so 4 or 5 pieces; past
						// 20000 the bonus stays at 10.
						barLength = generator.nextInt((endX - startX)/50)+(int)Score.distance/2000;
					} else {
						barLength = generator.nextInt((endX - startX)/50)+10;
					}
					
					// The whole bar plus a 10 pixel margin must fit inside the platform, or the
					// bound is not positive and nextInt throws.
					barOffset = generator.nextInt(endX - barLength*GameImages.daoBitmap.getWidth() - startX - 10);
				}
			}
		}
	}
	
	private void updateBar(){
		if(barActive){
			// the bar rises and sinks between zero and its full bitmap height
			barHeight += growDirection;
			if ((barHeight == barBitmapHeight)||(barHeight==0)){
				growDirection = -growDirection;
			} 
			// barHeight moves one step per frame, so the sound plays once per rise and fall, at
			// half height while rising.
			if ((barHeight == barBitmapHeight/2)&&(growDirection == 1)){
				SoundManager.playSword();
			}
			bounds.left = startX + barOffset;
			bounds.right = bounds.left + barLength*barBitmapWidth;
			sourceRect.set(0, 0, barBitmapWidth , barHeight);
			// destRect is one piece wide; drawBar tiles it barLength times, while bounds spans the
			// full length.
			destRect.set(bounds.left, baseY-barHeight, bounds.left + barBitmapWidth, baseY + 5);
			bounds.top = destRect.top;
			bounds.bottom = destRect.bottom;
		}
	}
	
	private void drawBar(Canvas canvas){
		if (barActive){
			// A copy, so destRect keeps the first piece's position for the next frame.
			Rect rect = new Rect();
			rect.set(destRect);
			for (int i = 0;i<barLength;i++){
				rect.right = rect.left + barBitmapWidth;
				DrawHelper.drawBitmap(canvas, GameImages.daoBitmap, sourceRect, rect, null);
				rect.left += barBitmapWidth;
			}
		}
	}
	
	private void spawnEnemies(){
		if (this.ready){
			Random generator = new Random();
			int spawnCount = generator.nextInt(7);
			// spawnCount / 3 maps 0–2 to no enemies, 3–5 to one and 6 to two. Two is never more
			// than the enemies array holds.
			for (int i = 0;i<(spawnCount/3);i++){
				enemies[i].spawnAbove(this);
				enemies[i].activate();
				hasSpawned = true;
			}
		}
	}
	

	private void drawTail(Canvas canvas){
		Rect rect = new Rect();
		rect.set(endX - tailBitmapWidth, baseY - tailBitmapHeight + 10, endX, baseY + 10);
		DrawHelper.drawBitmap(canvas, GameImages.tailBitmap, null, rect, null);
	}
	
	private void drawSpike(Canvas canvas){
		switch (kind){
			case 0:
				Rect rect = new Rect();
				rect.set(posX + spikeOffset, baseY - spikeHeight+5,
						posX + spikeOffset + spikeWidth, baseY + 5);
				DrawHelper.drawBitmap(canvas, GameImages.lightBitmap, null, rect, null);
			break;
		}
	}

	public void draw(Canvas canvas){
		if (visible){
			// Spike first and bar last, so the platform covers the spike's base and the bar sits
			// on top.
			drawSpike(canvas);
			if (hasTail){
				drawTail(canvas);			
			}
			
			Rect rect = new Rect();
			rect.set(posX, posY, posX + GameImages.bamLeftWidth, posY + GameImages.bamLeftHeight);
			DrawHelper.drawBitmap(canvas, GameImages.bamLeftBitmap, null, rect, null);
			rect.set(posX + GameImages.bamLeftWidth, posY + GameImages.bamLeftHeight-10, posX + GameImages.bamLeftWidth + GameImages.bamUnderWidth, posY + GameImages.bamLeftHeight+GameImages.bamUnderHeight -2);
			DrawHelper.drawBitmap(canvas, GameImages.bamUnderBitmap, null, rect, null);
			
			for (int i = 0;i<pieceCount;i++){
				rect.set(posX + GameImages.bamLeftWidth + GameImages.bamMidWidth*i, posY, 
						posX + GameImages.bamLeftWidth + GameImages.bamMidWidth * (i+1),
						posY + GameImages.bamMidHeight);
				DrawHelper.drawBitmap(canvas, GameImages.bamMidBitmap, null, rect, null);
			}
			
			rect.set(posX + GameImages.bamLeftWidth + pieceCount*GameImages.bamMidWidth, posY,
					posX + GameImages.bamLeftWidth + pieceCount*GameImages.bamMidWidth + GameImages.bamRightWidth,
					posY + GameImages.bamRightHeight);
			DrawHelper.drawBitmap(canvas, GameImages.bamRightBitmap, null, rect, null);
			
			rect.set(posX + GameImages.bamLeftWidth + pieceCount*GameImages.bamMidWidth - GameImages.bamUnderWidth, posY + GameImages.bamRightHeight-10, 
					posX + GameImages.bamLeftWidth + pieceCount*GameImages.bamMidWidth - GameImages.bamUnderWidth + GameImages.bamUnderWidth, posY + GameImages.bamRightHeight +GameImages.bamUnderHeight -2);
			DrawHelper.drawBitmap(canvas, GameImages.bamUnderBitmap, null, rect, null);
	
			drawBar(canvas);
			
		}
		// Outside the visible check, so enemies are drawn while the platform is hidden too.
		for(int i = 0;i<2;i++){
			enemies[i].draw(canvas);
		}

	}


}
