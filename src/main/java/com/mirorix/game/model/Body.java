/*
 * Models one moving game body: a type, a state code (0 stopped, 1 running, 2 crashed), a countdown
 * timer, speed and spin values, many motion flags, and an optional Bounds that the update methods
 * move. launch activates the body and, only on its first activation, seeds the timer from delay
 * plus a CandyAssets table value; the readiness checks then test that timer for zero or for an
 * in-range nonzero value. Motion runs through kick, which starts a fall with random spin, and
 * through updateFlight or updateFall, which shift the Bounds by a tenth of speed and spin.
 */
package com.mirorix.game.model;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.config.CandyAssets;

public class Body {
	/**
	 * Frame count read by getAngle and the update methods; this class only reads it, so callers
	 * must advance it.
	 */
	public int tick;
	public short type;
	public short delay;
	public short timer;
	/**
	 * Remaining lives: starts at 1, consumeLife lowers it, addLives raises it, and reset puts it
	 * back to 1.
	 */
	public short count;
	public short state;
	public short multiplier;
	public float spin;
	public float speed;
	private final short baseWidth;
	private final short baseHeight;
	private Bounds model;
	public boolean active;
	public boolean locked;
	public boolean grounded;
	/**
	 * Also serves as the marked flag through setMarked, isMarked and markWithDelay; land and
	 * launch clear it.
	 */
	public boolean moving;
	public boolean shown;
	/**
	 * Exposed as the open flag through setOpen and isOpen.
	 */
	public boolean broken;
	public boolean turning;
	public boolean falling;
	public boolean reversed;
	public boolean stuck;
	public boolean exploded;
	public boolean jumping;
	public boolean spinning;
	public boolean flying;
	/**
	 * Starts true; updateFall moves the Bounds toward larger x while this is set and toward
	 * smaller x otherwise.
	 */
	public boolean waiting;
	public boolean paused;
	public boolean hiddenFlag;
	
	/**
	 * initialType becomes type, narrowed to a short; timer ends at 8, the same value reset
	 * restores, and speed starts at 5.
	 */
	public Body(int initialType, int unused) {
		super();
		tick = 0;
		type = 0;
		state = 0;
		timer = 0;
		spin = 0.0F;
		count = 1;
		multiplier = 0;
		baseWidth = 10;
		baseHeight = 10;
		active = false;
		locked = false;
		grounded = true;
		moving = false;
		shown = false;
		broken = false;
		turning = false;
		falling = false;
		reversed = false;
		stuck = false;
		exploded = false;
		jumping = false;
		spinning = false;
		flying = false;
		waiting = true;
		paused = false;
		hiddenFlag = false;
		speed = 5.0F;
		delay = 0;
		type = (short) initialType;
		timer = 8;
	}

	public boolean isHidden() {
		return hiddenFlag;
	}

	public void setHidden(boolean hidden) {
		this.hiddenFlag = hidden;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public void setFalling(boolean falling) {
		this.falling = falling;
	}

	public boolean isFalling() {
		return falling;
	}

	public void setSpin(int spin) {
		this.spin = spin;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * Multiplies tick by spin, truncates the product to int, then takes the remainder mod 360;
	 * when reversed is false the result is mirrored as 360 minus that. Example: tick 10 and spin
	 * 7.5 give 75, so 285 unreversed and 75 reversed. A negative product keeps its sign, so -75
	 * becomes 435 when mirrored, and 0 becomes 360.
	 */
	public int getAngle() {
		int spinVal = (int) (tick * spin) % 360;
		return !reversed ? 360 - spinVal : spinVal;
	}

	public int getModelY() {
		return model != null ? (int) model.y : 0;
	}

	public int getModelX() {
		return model != null ? (int) model.x : 0;
	}

	public float getModelHeight() {
		return model != null ? model.getHeight() : 0;
	}

	/**
	 * Starts a fall and sets reversed by a 50 percent roll, then changes spin by
	 * GameUtils.randomBetween(15, 3), subtracting when reverse is true and adding otherwise; spin
	 * builds up over repeated kicks.
	 */
	public void kick(boolean reverse) {
		setFalling(true);
		setReversed(GameUtils.rollPercent(50));
		int spinAdd = GameUtils.randomBetween(15, 3);
		if (reverse)
			spin -= spinAdd;
		else
			spin += spinAdd;
	}

	/**
	 * With a Bounds, y shrinks by speed/10 while jumping and grows otherwise, and x moves by
	 * spin/10; the speed increase below still happens without a Bounds.
	 */
	public void updateFlight() {
		if (model != null) {
			if (isJumping())
				model.y -= speed / 10;
			else
				model.y += speed / 10;
			model.x += spin / 10;
		}

		// On ticks that are multiples of 10, including tick 0, speed grows by 20 percent: 5
		// becomes 6, then 7.2.
		if (tick % 10 == 0) {
			speed += (speed * 0.2F);
		}
	}

	/**
	 * Moves horizontally only, by speed/10 in the direction set by waiting, and raises speed by 10
	 * percent on ticks that are multiples of 10 (5 becomes 5.5).
	 */
	public void updateFall() {
		if (model != null) {
			if(!isWaiting()){
				model.x -= speed / 10;
			}else{
				model.x += speed / 10;
			}
		}
		if (tick % 10 == 0)
			speed += (speed * 0.1F);
	}

	/**
	 * Takes off a tenth per call, so 5 becomes 4.5 and then 4.05; a positive speed shrinks toward
	 * zero without reaching it, and a negative speed is clamped to 0.
	 */
	public void decaySpeed() {
		speed -= (speed * 0.1F);
		if (speed < 0.0F) {
			speed = 0.0F;
		}
	}

	public boolean isTurning() {
		return turning;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setTurning(boolean turning) {
		this.turning = turning;
	}

	/**
	 * Only stuck, exploded, jumping, spinning and flying count here; turning, falling, waiting and
	 * paused do not make a body busy.
	 */
	public boolean isIdle() {
		return !stuck && !exploded && !jumping && !spinning && !flying;
	}

	/**
	 * Clears the motion flags but sets waiting back to true, its constructor value.
	 */
	public void resetStates() {
		stuck = false;
		exploded = false;
		jumping = false;
		spinning = false;
		flying = false;
		turning = false;
		falling = false;
		waiting = true;
		paused = false;
		hiddenFlag = false;
	}

	public void setStuck(boolean stuck) {
		this.stuck = stuck;
	}

	public boolean isStuck() {
		return stuck;
	}

	/**
	 * Replaces the Bounds and marks the body locked; reset clears locked but keeps the Bounds.
	 */
	public void attachModel(Bounds model) {
		this.model = null;
		this.model = model;
		setLocked(true);
	}

	public Bounds getModel() {
		return model;
	}

	public boolean hitTest(int x, int y) {
		return model == null ? false : model.contains(x, y);
	}

	public boolean isRunning() {
		return state == 1;
	}

	public boolean isStopped() {
		return state == 0;
	}

	public boolean isCrashed() {
		return state == 2;
	}

	/**
	 * Starting from 1, the first call returns false and leaves 0; further calls keep lowering
	 * count below zero.
	 */
	public boolean consumeLife() {
		count--;
		return count > 0;
	}

	public void addLives(int value) {
		count += value;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public boolean isJumping() {
		return jumping;
	}

	public boolean isSpinning() {
		return spinning;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public void setSpinning(boolean spinning) {
		this.spinning = spinning;
	}

	public boolean isGoalReached() {
		return active && timer == 0;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Clears moving and records whether this landing counts as an explosion.
	 */
	public void land(boolean willExplode) {
		moving = false;
		exploded = willExplode;
	}

	public boolean isExploded() {
		return exploded;
	}

	/**
	 * Needs state 1 and a nonzero in-range timer, while isReadyNow needs state 1 and a zero timer,
	 * so the two never both hold.
	 */
	public boolean canAct() {
		return isRunning() && isInRange();
	}

	public boolean isReadyNow() {
		return isRunning() && timer == 0;
	}

	public boolean isInRange() {
		return (timer > 0 && timer <= CandyAssets.getFirstTableValue());
	}

	public void setDelay(int newDelay) {
		this.delay = (short) newDelay;
	}

	public int getDelay() {
		return delay;
	}

	/**
	 * Sets the broken flag that isOpen reports and overwrites delay in the same step.
	 */
	public void setOpen(boolean open, int atOpen) {
		this.broken = open;
		delay = (short) atOpen;
	}

	public boolean isOpen() {
		return broken;
	}

	public void markWithDelay(boolean isMoving, int delay) {
		this.moving = isMoving;
		this.delay = (short) delay;
	}

	public void setMarked(boolean marked) {
		this.moving = marked;
	}

	public boolean isMarked() {
		return this.moving;
	}

	public boolean hasNoType() {
		return type == 0;
	}

	public void setGrounded(boolean ground) {
		this.grounded = ground;
	}

	public void setShown(boolean isShown) {
		this.shown = isShown;
	}

	public boolean isShown() {
		return shown;
	}

	/**
	 * Launches with state 0, so the body becomes active and timed while isRunning stays false.
	 */
	public void startDelay() {
		launch(0);
	}

	/**
	 * The timer is seeded only while the body is inactive, so launching an active body again
	 * changes state but keeps the running countdown; for example, delay 3 gives a timer of 3 plus
	 * the table value, narrowed to short.
	 */
	public void launch(int newState) {
		state = (short) newState;
		if (!active) {
			timer = (short) (delay + CandyAssets.getFirstTableValue());
		}
		active = true;
		moving = false;
	}

	public boolean isNotLaunched() {
		return !active;
	}

	public boolean hasArrived() {
		return active && timer == 0;
	}

	/**
	 * Restores flags, count, multiplier, state and timer to their constructor values; type, delay,
	 * tick, speed, spin, grounded, reversed and the Bounds keep their current values.
	 */
	public void reset() {
		this.locked = false;
		active = false;
		timer = 8;
		shown = false;
		moving = false;
		shown = false;
		broken = false;
		resetMovement();
        count = 1;
        multiplier = 0;
        state = 0;
        resetStates();
	}

	public void resetMovement() {
		jumping = false;
		spinning = false;
	}
	
	/**
	 * Zeroing delay means the next launch from an inactive state seeds the timer from the table
	 * value alone.
	 */
	public void clearMarks() {
		moving = false;
		broken = false;
		delay = 0;
	}

	public boolean isTimerZero() {
		return timer == 0;
	}
	
}
