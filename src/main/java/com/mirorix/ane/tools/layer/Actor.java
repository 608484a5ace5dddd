/*
 * Models a scene element: a logical rectangle (x, y, width, height), a body rectangle used for hit
 * tests and movement, an optional list of child actors, and a set of state flags, frame settings
 * and lookup keys. Every constructor routes through initDefaults or initBounds, which give the
 * actor the next uid from a counter shared by all instances and a random starting tickCount.
 * translate, applyScale, scrollBy and update act on the actor and then recurse into its children,
 * so a whole tree is driven from its root. body stays null until applyScale builds it, and
 * hitTest, translate and the getBody getters all check for that.
 */
package com.mirorix.ane.tools.layer;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.tools.layer.support.ScrollState;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.SaveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 精灵元素，基于nameKey/groupKey体系构建
 */
public class Actor {
	/**
	 * Next uid to hand out; it is static, so uids rise across all actors, starting at 1.
	 */
	private static int uidCounter = 1;

	/** type code */
	private short typeCode = -1;
	public float x = 0, y = 0;
	public float width = 0, height = 0;
	/**
	 * baseRadius is only set by applyScale, as radius times the horizontal factor.
	 */
	public float radius = 0, baseRadius = 0;

	/**
	 * Stays 0 until addChild sets it; counter-assigned uids start at 1, so 0 never matches a real
	 * uid.
	 */
	public int parentUid = 0;
	public int uid = 0; //元素编号
	/**
	 * Optional; when present it is scaled by applyScale and scrolled by scrollBy, and both skip it
	 * when null.
	 */
	public ScrollState scrollState;
	public boolean flagged = false;

	/**
	 * Stays -1 until a frame is set; frameCount below starts at 2, setText and setTextScaled raise
	 * it to 10, and playFrames sets it back to 2.
	 */
	public int frameIndex = -1;
	public int frameCount = 2;
	public int layer = 0; //多层级
	/**
	 * Default -1, but the no-arg, (x, y, w, h) and (short) constructors set -2, and the grouped
	 * constructors without an explicit z use 110.
	 */
	public int zOrder = -1;
	public int column = 0, row = 0; //行列索引
	/**
	 * Read by isUnlocked: any value at or below 0 counts as unlocked.
	 */
	public int lockCount = 0;
	public int tickCount = 0; //计数
	public int kind = 0;
	public float scale = 1, rotation = 0;
	public int alpha = 255;
	public String label, text = "";

	public boolean visibleFlag = false;
	public boolean collidable = true; // 是否可碰撞
	public boolean disabled = false; //不可用
	public boolean touchable = false; //可触摸
	public boolean active = false;
	public boolean loop = true; //循环
	public boolean hidden = false; //设置显示/隐藏
	public boolean locked = false; //锁定
	public boolean pressed = false; //pressed
	public boolean dead = false; //对象死亡中
	public boolean fixed = false; //固定位置
	public boolean paused = false;
	public boolean keepAlive = false; //为 true 时 update 不再累加 tickCount
	/**
	 * Created on the first addChild, so it is null for a childless actor and getChildren can
	 * return null.
	 */
	private List<Actor> children;

	/**
	 * bodyOrigin records the rectangle given at initialisation and is replaced here only by
	 * copyFrom; body starts null, is rebuilt from x, y, width and height by applyScale, then moved
	 * by translate.
	 */
	public Bounds bodyOrigin;
	public Bounds body;

	/**
	 * Both keys stay null unless a constructor, setKeys or a setter supplies them.
	 */
	private String nameKey, groupKey;

	/**
	 * Starts from all-zero geometry, so bodyOrigin is a zero-size rectangle at the origin.
	 */
	public Actor() {
		initDefaults();
		zOrder = -2;
	}

	/**
	 * Untouchable, no keys, zOrder -2.
	 */
	public Actor(float x, float y, float w, float h) {
		initBounds(x, y, w, h, null, null);
		zOrder = -2;
	}

	/**
	 * Keeps the field default zOrder of -1 and stays untouchable, unlike the constructors that go
	 * through initWithFlags.
	 */
	public Actor(float x, float y, float w, float h, String nameKey) {
		initBounds(x, y, w, h, nameKey, null);
	}

	public Actor(float x, float y, float w, float h, String nameKey, int z) {
		initWithFlags(x, y, w, h, nameKey, null, true, z);
	}

	/**
	 * Grouped form: touchable, zOrder 110, fixed, and typeCode 200, which matches
	 * SceneCodes.CODE_200.
	 */
	public Actor(float x, float y, float w, float h, String nameKey, String groupKey) {
		initWithFlags(x, y, w, h, nameKey, groupKey, true, 110);
		fixed = true;
		typeCode = 200;
	}

	public Actor(float x, float y, float w, float h, String nameKey, String groupKey, int z) {
		initWithFlags(x, y, w, h, nameKey, groupKey, true, z);
	}

	/**
	 * Same as the grouped form but with the caller's typeCode.
	 */
	public Actor(float x, float y, float w, float h, String nameKey, String groupKey, short type) {
		initWithFlags(x, y, w, h, nameKey, groupKey, true, 110);
		fixed = true;
		typeCode = type;
	}

	/**
	 * Position and size come from the bounds, so b must not be null.
	 */
	public Actor(Bounds b, String nameKey) {
		initBounds(b.x, b.y, b.getWidth(), b.getHeight(), nameKey, null);
	}

	public Actor(Bounds b, String nameKey, String groupKey) {
		initWithFlags(b.x, b.y, b.getWidth(), b.getHeight(), nameKey, groupKey, true, 110);
		fixed = true;
		typeCode = 200;
	}

	/**
	 * Zero geometry like the no-arg constructor, with a preset typeCode.
	 */
	public Actor(short type) {
		initDefaults();
		zOrder = -2;
		typeCode = type;
	}

	public void setKeepAlive(boolean fv) {
		this.keepAlive = fv;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setFlagged(boolean fv) {
		this.flagged = fv;
	}

	public void setPaused(boolean b) {
		paused = b;
	}

	public void setDead(boolean b) {
		dead = b;
	}

	public void setFixed(boolean b) {
		fixed = b;
	}

	public boolean isDead() {
		return dead;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLocked(boolean b) {
		locked = b;
	}

	public String getLabel() {
		return label;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setScale(float s) {
		this.scale = s;
	}

	public int getUid() {
		return uid;
	}

	public float getRight() {
		return x + width;
	}

	public float getBottom() {
		return y + height;
	}

	public void setRadius(float f) {
		radius = f;
	}

	public float getRadius() {
		return radius;
	}

	public float getBaseRadius() {
		return baseRadius;
	}

	public void setHidden(boolean b) {
		hidden = b;
	}

	public void setPressed(boolean b) {
		pressed = b;
	}

	public void setLayer(int ly) {
		layer = ly;
	}

	public void setActive(boolean b) {
		active = b;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public void setColumn(int col) {
		column = col;
	}

	public void setCell(int c, int r) {
		column = c;
		row = r;
	}

	/**
	 * Disables the actor unless it sits in row r: with row 3, r = 3 enables it and r = 4 disables
	 * it.
	 */
	public void updateDisabledForRow(int r) {
		setDisabled(row != r);
	}

	public boolean isAt(int c, int r) {
		return column == c && row == r;
	}

	/**
	 * Also sets frameCount to 10; setTextOnly changes the text without touching frameCount.
	 */
	public void setText(String text) {
		this.text = text;
		frameCount = 10;
	}

	public void setTextScaled(String text, float scale) {
		this.text = text;
		frameCount = 10;
		this.scale = scale;
	}

	public void setTextOnly(String text) {
		this.text = text;
	}

	public void setCollidable(boolean b) {
		collidable = b;
	}

	public int getParentUid() {
		return parentUid;
	}

	public void setFrameIndex(int index) {
		frameIndex = index;
	}

	public void setFrameTouchable(int index, boolean b) {
		frameIndex = index;
		touchable = b;
	}

	/**
	 * Shorthand for a looping two-frame range starting at index.
	 */
	public void playFrames(int index) {
		setFrame(index, 2, true);
	}

	public void setFrame(int idx, int count, boolean loop) {
		frameIndex = idx;
		frameCount = count;
		this.loop = loop;
	}

	/**
	 * Unlike setFrame, leaves loop as it is.
	 */
	public void setFrameRange(int idx, int count) {
		frameIndex = idx;
		frameCount = count;
	}

	public void setTypeCode(short itemTypeCode) {
		typeCode = itemTypeCode;
	}

	public void setTypeCode(short itemTypeCode, boolean collidable) {
		typeCode = itemTypeCode;
		this.collidable = collidable;
	}

	public int getZOrder() {
		return zOrder;
	}

	public String getNameKey() {
		return nameKey;
	}

	public String getGroupKey() {
		return groupKey;
	}

	/**
	 * 创建一个新的 Actor，复制当前对象的字段。
	 */
	public Actor duplicate() {
		// Delegates to copyOf, so the duplicate gets its own uid.
		return Actor.copyOf(this);
	}

	/**
	 * tickCount also rises once per update call unless keepAlive is set.
	 */
	public void tick() {
		tickCount++;
	}
	public void tick(int k) {
		tickCount += k;
	}
	
	public Bounds getBodyOrigin() {
		return bodyOrigin;
	}

	/**
	 * 复制一个 Actor 的字段创建新的 Actor，并分配新的 uid。
	 */
	public static Actor copyOf(Actor pSource) {
		// new Actor() already takes one uid through initDefaults, and the counter is advanced
		// again below: with the counter at 5, the constructor takes 5 and leaves 6, and the copy
		// ends with uid 7.
		Actor copy = new Actor();
		// Fields pass through a SaveData store: collected from the source, written onto the copy,
		// then the store is cleared.
		SaveData store = new SaveData();
		store.collectFields(pSource);
		store.restoreFields(copy);
		store.clear();
		// Overwrites the copied uid so the copy gets a fresh one instead of the source's;
		// tickCount is likewise re-randomised rather than copied.
		copy.uid = ++uidCounter;
		copy.tickCount = GameUtils.randomBelow(GameConfig.TICK_RANGE);
		return copy;
	}

	/**
	 * 从另一个 Actor 拷贝位置、尺寸和引用（不是深拷贝）。
	 */
	public void copyFrom(Actor pSource) {
		this.x = pSource.x;
		this.y = pSource.y;
		this.width = pSource.width;
		this.height = pSource.height;
		// body and bodyOrigin are shared, not cloned, so a later translate on either actor moves
		// the other's body too.
		this.body = pSource.body;
		this.bodyOrigin = pSource.bodyOrigin;
	}

	public List<Actor> getChildren() {
		return children;
	}

	public short getTypeCode() {
		return typeCode;
	}

	/**
	 * 判断触摸点是否在此 Actor 的 body 内。 
	 */
	public boolean hitTest(int pPx, int pPy, float pTolerance) {
		// Untouchable, disabled, or not yet scaled actors (no body) never report a hit.
		if (!touchable || disabled || body == null)
			return false;
		return body.contains(pPx, pPy);
	}

	/**
	 * 将子级添加到此 Actor。 
	 */
	public void addChild(Actor pChild) {
		// There is no duplicate check, so the same child added twice is stored twice and visited
		// twice by every recursive method.
		pChild.parentUid = this.uid;
		if (children == null)
			children = new ArrayList<>();
		children.add(pChild);
	}

	/**
	 * 平移此 Actor 及所有子级（dx, dy）。 
	 */
	public void translate(float dx, float dy) {
		// Moves only body, not x and y; without a body the call returns before reaching children,
		// so their bodies stay put too.
		if (body == null)
			return;
		body.x += dx;
		body.y += dy;
		if (children != null) {
			for (Actor c : children)
				c.translate(dx, dy);
		}
	}

	public float getBodyX() {
		// These getters return 0 when no body exists, which cannot be told apart from a body at 0.
		return body != null ? body.x : 0.0F;
	}

	public float getBodyY() {
		return body != null ? body.y : 0.0F;
	}

	public float getBodyWidth() {
		return body != null ? body.getWidth() : 0.0F;
	}

	public float getBodyHeight() {
		return body != null ? body.getHeight() : 0.0F;
	}

	public void applyScale(float sx, float sy) {
		// body is rebuilt from the logical rectangle rather than offset, so any earlier translate
		// of body is discarded; x 10 and width 50 with sx 2 give body x 20 and width 100.
		body = new Bounds(x * sx, y * sy, this.width * sx, this.height * sy);
		// radius is scaled by sx only; sy does not affect it.
		this.baseRadius = this.radius * sx;
		if (this.scrollState != null)
			this.scrollState.scale(sx, sy);
		if (children != null) {
			for (Actor c : children)
				c.applyScale(sx, sy);
		}
	}

	public void setTouchable(boolean b) {
		touchable = b;
	}

	public void setDisabled(boolean b) {
		disabled = b;
	}

	public void setNameKey(String key) {
		nameKey = key;
	}

	public void setGroupKey(String key) {
		groupKey = key;
	}

	public void setKeys(String name, String group) {
		nameKey = name;
		groupKey = group;
	}

	/**
	 * 初始化位置、尺寸、键和 bodyOrigin。
	 */
	public void initBounds(float pX, float pY, float pW, float pH, String pNameKey, String pGroupKey) {
		this.x = pX;
		this.y = pY;
		this.width = pW;
		this.height = pH;
		nameKey = pNameKey;
		this.bodyOrigin = new Bounds(pX, pY, pW, pH);
		groupKey = pGroupKey;
		// Post-increment: the actor takes the current counter value and the counter moves on.
		this.uid = uidCounter++;
		// tickCount starts at a random value below GameConfig.TICK_RANGE rather than at 0.
		this.tickCount = GameUtils.randomBelow(GameConfig.TICK_RANGE);
	}

	/**
	 * Uses the current field values, so when called from a constructor it records a zero-size
	 * bodyOrigin.
	 */
	public void initDefaults() {
		this.bodyOrigin = new Bounds(x, y, width, height);
		this.uid = uidCounter++;
		this.tickCount = GameUtils.randomBelow(GameConfig.TICK_RANGE);
	}

	public void initWithFlags(float pX, float pY, float pW, float pH, String pNameKey, String pGroupKey,
			boolean pTouchable, int pZOrder) {
		// initBounds runs first, then touchable and zOrder are set on top of it.
		initBounds(pX, pY, pW, pH, pNameKey, pGroupKey);
		this.touchable = pTouchable;
		this.zOrder = pZOrder;
	}

	public void setZOrder(int pSortKey) {
		this.zOrder = pSortKey;
	}

	/**
	 * 设置对象坐标。 
	 */
	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	/**
	 * 空实现，可由子类重写。 
	 */
	public void applyKeys(List<String> ps) {
		//nop
	}

	/**
	 * Passes the offset to this actor's scrollState if any, and then to every child even when this
	 * actor has none.
	 */
	public void scrollBy(float dx, float dy) {
		if (this.scrollState != null)
			this.scrollState.scroll(dx, dy);
		if (this.children != null) {
			Iterator<Actor> it = children.iterator();
			while (it.hasNext()) {
				Actor c = it.next();
				c.scrollBy(dx, dy);
			}
		}
	}

	/**
	 * 查找 zOrder 对应的过滤器，累加 tickCount，并更新所有子级。
	 */
	public void update(long timestamp, SceneGroup pParent) {
		ActorRegistry.findFilter(this.zOrder);
		if (!this.keepAlive) {

			this.tickCount++;
		}
		// Children are still updated when this actor's own tickCount is held by keepAlive, and
		// they receive the same timestamp and parent.
		if (this.children != null) {
			Iterator<Actor> it = this.children.iterator();
			while (it.hasNext()) {
				Actor c = it.next();
				c.update(timestamp, pParent);
			}
		}
	}

	/** 是否未锁定。
	 * @return true 未锁定（lockCount <= 0），可用
	 */
	public boolean isUnlocked() {
		return lockCount <= 0;
	}

	/**
	 * 生成类型_uid键。 
	 * @return "typeCode_uid"
	 */
	public String typeUidKey() {
		// typeCode 200 and uid 7 give "200_7"; an actor left at the default typeCode gives "-1_7".
		return typeCode + "_" + uid;
	}

	/**
	 * @return "uid_inner"
	 */
	public String innerKey() {
		// The suffix is the same text as SceneCodes.SUFFIX_INNER.
		return uid + "_inner";
	}

	/** 生成类型_列键。 @return "typeCode_column" 
	 */
	public String typeColumnKey() {
		// typeCode 200 in column 3 gives "200_3".
		return typeCode + "_" + column;
	}

	/**
	 * 生成类型_uid键（含后缀）。 
	 * @return "typeCode_uid_suffix"
	 */
	public String typeUidKeyWith(String suffix) {
		// "200_7" with suffix "a" gives "200_7_a".
		return typeUidKey() + "_" + suffix;
	}

	/**
	 * 生成类型_列键（含后缀）。 
	 * @return "typeCode_column_suffix"
	 */
	public String typeColumnKeyWith(String suffix) {
		return typeColumnKey() + "_" + suffix;
	}

	/**
	 * @return "prefix_value1_value2"
	 */
	public static String buildKey(String prefix, int value1, String value2) {
		// ("p", 3, "q") gives "p_3_q"; a null prefix or value2 is written as "null" by string
		// concatenation.
		return prefix + "_" + value1 + "_" + value2;
	}

	/**
	 * @return "prefix_value"
	 */
	public static String buildKey(String prefix, int value) {
		return prefix + "_" + value;
	}

	public void setVisibleFlag(boolean b) {
		this.visibleFlag = b;
	}

	public void setAlpha(int a) {
		this.alpha = a;
	}
}
