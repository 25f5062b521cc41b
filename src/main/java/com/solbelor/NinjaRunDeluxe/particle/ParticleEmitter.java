/*
 * Owns a fixed pool of particles created up front and reused through spawn and reset. Position,
 * angle and speed are set through setters and copied into each particle as it spawns.
 * emitAndUpdate keeps respawning dead particles while the active flag is false, whereas
 * burstAndUpdate spawns one all-direction burst when the flag is false and then sets it. Drawing
 * can use one image or cycle through several.
 */
package com.solbelor.NinjaRunDeluxe.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ParticleEmitter {
	private int				count;
	private Particle[]		particles;
	private int				x;
	private int				y;
	private double			angle;
	private int				speed;
	private boolean			active;

	public ParticleEmitter(int count, int particleWidth, int particleHeight) {
		this.count = count;
		particles = new Particle[count];
		for (int i = 0; i < count; i++) {
			particles[i] = new Particle(particleWidth, particleHeight);
		}
		reset();
	}

	public void reset() {
		x = 0;
		y = 0;
		angle = 0;
		speed = 0;
		// Reset leaves the emitter active, so spawning in either update method needs
		// setActive(false) first.
		active = true;
		
		for (int i = 0; i < count; i++) {
			particles[i].reset();
		}
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setAngle(double a) {
		this.angle = a;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setActive(boolean a) {
		active = a;
	}

	public void emitAndUpdate() {
		for (int i = 0; i < count; i++) {
			// Particles that die are refilled on the same call they are found dead, but only while
			// active is false.
			if (!particles[i].isAlive() && !active) {
				particles[i].spawn(x, y, angle, speed);
			}
			particles[i].update();
		}
	}
	
	public void burstAndUpdate() {
		// spawn one burst in random directions, then only update
		if (!active) {
			for (int i = 0; i < count; i++) {
				if (!particles[i].isAlive()) {
					particles[i].spawn(x, y, Math.random() * 2.0 * Math.PI, speed);
				}
			}
			// Setting active after the burst makes later calls only move the existing particles
			// until the flag is cleared again.
			active = true;
		}
		for (int i = 0; i < count; i++) {
			particles[i].update();
		}
	}

	public void draw(Canvas canvas, Bitmap image) {
		for (int i = 0; i < count; i++) {
			particles[i].draw(canvas, image);
		}
	}
	
	public void drawWithFrames(Canvas canvas, Bitmap [] images) {
		for (int i = 0; i < count; i++) {
			// Particle i takes images[i % length], so with 3 images particle 4 uses images[1]; an
			// empty array throws an ArithmeticException here.
			particles[i].draw(canvas, images[i % images.length]);
		}
	}
}
