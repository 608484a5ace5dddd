/*
 * Game piece drawn as a tiled button sprite that keeps its own movement, timer, power and life
 * state in public fields. The movement methods shift an attached Bounds by speed or drift divided
 * by ten. They also grow speed on every tenth tick of the inherited frameTicks counter, and
 * getAngle uses the same counter to turn drift into a rotation angle. startTimerWith arms a timer
 * sized from the first CandyAssets table value plus power, and the timer queries read it back.
 * resetState clears the motion and UI flags, while resetAll also resets hit, timer, lives, kind
 * and state.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.entity.ButtonSprite;
import com.mirorix.ane.tools.entity.LoopingSprite;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.game.config.CandyAssets;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledWebSprite extends ButtonSprite {
    private LoopingSprite textureHelper;
    private Bounds body;
    private final short baseLimit;
    private final short extraLimit;
    /**
     * Only isStageStart reads this, and it treats 0 as the start.
     */
    public short stage;
    /**
     * startTimerWith sets this and the isStage methods test it, so those methods check this field
     * rather than stage.
     */
    public short state;
    /**
     * startTimerWith sets this and resetAll sets it to 8; nothing in this class lowers it.
     */
    public short timer;
    /**
     * startTimerWith adds this to the timer length, and the setters cast ints to short, so 70000
     * becomes 4464.
     */
    public short power;
    /**
     * Starts at 1; tickLives returns false once this drops to 0 or below.
     */
    public short lives;
    public short kind;
    /**
     * Each move divides this by ten, so the default of 5 shifts the body half a unit per call.
     */
    public float speed;
    /**
     * Gives the horizontal step in moveForward and the angle rate in getAngle; boost changes it by
     * a random amount.
     */
    public float drift;
    public boolean active;
    public boolean hit;
    public boolean visible;
    public boolean pending;
    public boolean dead;
    public boolean shielded;
    public boolean flipped;
    public boolean reversed;
    public boolean mirrored;
    public boolean frozen;
    public boolean running;
    public boolean jumping;
    public boolean falling;
    public boolean sliding;
    public boolean interactive;
    public boolean locked;
    public boolean selected;

    /**
     * Both limits are fixed at 10, lives starts at 1 and speed at 5, and visible and interactive
     * are the only flags that start true.
     */
    public TiledWebSprite(float x, float y, float width, float height,
                          ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, width, height, region, vbom);
        baseLimit = 10;
        extraLimit = 10;
        stage = 0;
        state = 0;
        timer = 0;
        power = 0;
        lives = 1;
        kind = 0;
        speed = 5.0f;
        drift = 0.0f;
        active = false;
        hit = false;
        visible = true;
        pending = false;
        dead = false;
        shielded = false;
        flipped = false;
        reversed = false;
        mirrored = false;
        frozen = false;
        running = false;
        jumping = false;
        falling = false;
        sliding = false;
        interactive = true;
        locked = false;
        selected = false;
    }

    /**
     * On first use this creates the helper sprite at this sprite's current position and size;
     * later calls only swap its region and keep the first geometry.
     */
    private void setTiledRegion(TiledTextureRegion region) {
        ScreenActivity activity = AppContext.getActivity();
        if (textureHelper == null) {
            textureHelper = SpriteFactory.createSprite(region, getX(), getY(), getWidth(), getHeight(), activity);
        } else {
            textureHelper.setTiledRegion(region);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setSpeedDrift(int drift) {
        this.drift = drift;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * The product is cast before the modulo: frameTicks 100 and drift 4.5 give 450 % 360 = 90,
     * which is returned as 270 unless mirrored. A negative product keeps its sign, so -90 returns
     * 450 when not mirrored.
     */
    public int getAngle() {
        int angle = (int) (frameTicks * drift) % 360;
        return !mirrored ? 360 - angle : angle;
    }

    /**
     * Always marks the sprite reversed and picks mirroring from GameUtils.rollPercent(50). It then
     * lowers drift by the random amount when up is true and raises it otherwise.
     */
    public void boost(boolean up) {
        setReversed(true);
        setMirrored(GameUtils.rollPercent(50));
        int amount = GameUtils.randomBetween(15, 3);
        if (up) {
            drift -= amount;
        } else {
            drift += amount;
        }
    }

    /**
     * A jumping sprite moves up because y is lowered; otherwise y grows. Speed rises by a fifth on
     * every tenth tick even without a body, so 5 becomes 6 and keeps compounding.
     */
    public void moveForward() {
        if (body != null) {
            if (isJumping()) {
                body.y -= speed / 10.0f;
            } else {
                body.y += speed / 10.0f;
            }
            body.x += drift / 10.0f;
        }
        if (frameTicks % 10 == 0) {
            speed += speed * 0.2f;
        }
    }

    public void moveBackward() {
        if (body != null) {
            // A non-interactive sprite moves left and an interactive one moves right.
            if (!isInteractive()) {
                body.x -= speed / 10.0f;
            } else {
                body.x += speed / 10.0f;
            }
        }
        // Speed grows by a tenth on every tenth tick, so 5 becomes 5.5.
        if (frameTicks % 10 == 0) {
            speed += speed * 0.1f;
        }
    }

    public void decelerate() {
        // Scales speed to 90 percent, for example 5 to 4.5. This never changes its sign, so the
        // clamp only acts on a speed that was already negative.
        speed -= speed * 0.1f;
        if (speed < 0.0f) {
            speed = 0.0f;
        }
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    public boolean isHit() {
        return hit;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Idle only when none of the five motion flags is set; flipped, hit and the other flags do not
     * count.
     */
    public boolean isIdle() {
        return !frozen && !running && !jumping && !falling && !sliding;
    }

    /**
     * Leaves hit, dead, active, timer, lives and power untouched; resetAll covers all of those
     * except power.
     */
    public void resetState() {
        frozen = false;
        running = false;
        jumping = false;
        falling = false;
        sliding = false;
        flipped = false;
        reversed = false;
        interactive = true;
        locked = false;
        selected = false;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void attachBody(Bounds bounds) {
        // Attaching any bounds, even null, marks the sprite as hit.
        body = null;
        body = bounds;
        setHit(true);
    }

    public Bounds getBody() {
        return body;
    }

    public boolean containsPoint(int x, int y) {
        // Without a body, no point counts as inside.
        return body == null ? false : body.contains(x, y);
    }

    public boolean isStageOne() {
        return state == 1;
    }

    public boolean isStageZero() {
        return state == 0;
    }

    public boolean isStageTwo() {
        return state == 2;
    }

    public boolean tickLives() {
        // Decrements first, so with the default of 1 the first call returns false.
        lives--;
        return lives > 0;
    }

    public void addLives(int amount) {
        lives += amount;
    }

    @Override
    public short getType() {
        // Reports the kind field as the sprite type.
        return kind;
    }

    public boolean isJumping() {
        return jumping;
    }

    public boolean isFalling() {
        return falling;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setFalling(boolean falling) {
        this.falling = falling;
    }

    public boolean isTimedOut() {
        return active && timer == 0;
    }

    public void setSliding(boolean sliding) {
        this.sliding = sliding;
    }

    public boolean isSliding() {
        return sliding;
    }

    public void setRunning(boolean running) {
        // Starting or stopping running always clears the pending flag.
        pending = false;
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStageOneActive() {
        return isStageOne() && isTimerActive();
    }

    public boolean isTimerActive() {
        // True only from 1 up to the table value. A timer started with positive power begins above
        // that value, so this stays false until the timer is brought down to it.
        return timer > 0 && timer <= CandyAssets.getFirstTableValue();
    }

    public void setPower(int power) {
        this.power = (short) power;
    }

    public int getPower() {
        return power;
    }

    /**
     * Also overwrites power, as setPending does, and casts the int to short.
     */
    public void setShielded(boolean shielded, int power) {
        this.shielded = shielded;
        this.power = (short) power;
    }

    public boolean isShielded() {
        return shielded;
    }

    public void setPending(boolean pending, int power) {
        this.pending = pending;
        this.power = (short) power;
    }

    public void setPendingFlag(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isStageStart() {
        return stage == 0;
    }

    public void setVisibleFlag(boolean visible) {
        this.visible = visible;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public boolean isDead() {
        return dead;
    }

    public void startTimer() {
        startTimerWith(0);
    }

    /**
     * With a table value of 30 and power 5 the timer starts at 35. Pending is cleared and active
     * is set, so isTimedOut becomes true only once timer reaches 0.
     */
    public void startTimerWith(int state) {
        this.state = (short) state;
        timer = (short) (CandyAssets.getFirstTableValue() + power);
        active = true;
        pending = false;
    }

    public boolean isInactive() {
        return !active;
    }

    public boolean isTimedOutActive() {
        return active && timer == 0;
    }

    public void resetAll() {
        hit = false;
        active = false;
        // The timer is set to 8 here rather than the constructor's 0, so isTimerZero is false
        // after a reset.
        timer = 8;
        dead = false;
        pending = false;
        dead = false;
        shielded = false;
        // clearCollisions clears jumping and falling; resetState then clears the other motion and
        // UI flags and makes the sprite interactive again.
        clearCollisions();
        lives = 1;
        kind = 0;
        state = 0;
        resetState();
    }

    public void clearCollisions() {
        jumping = false;
        falling = false;
    }

    public void clearPower() {
        // Clears pending, shielded and power together and leaves the timer as it is.
        pending = false;
        shielded = false;
        power = 0;
    }

    public boolean isTimerZero() {
        return timer == 0;
    }
}
