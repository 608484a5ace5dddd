/*
 * Describes one goal entry with position, size, radius, text, bonus, counts and a scale. Each
 * constructor first sets every field to a default and then fills its own subset and a kind code
 * that the type checks test. The kinds are 0 basic, 1 text, 2 timed, 3 moving, 4 model and 5
 * bonus. No constructor takes an x, so x always starts at 0.
 */
package com.mirorix.game.model;

import com.mirorix.ane.core.geom.Bounds;

public class Goal {
	public int x;
	public int y;
	public int width;
	public int height;
	public int radius;
	public String text;
	public boolean done;
	public int bonus;
	public int count;
	public int extra;
	public int kind;
	public float scale;
	public Bounds model;

	/**
	 * Timed kind (2): only y and width come from the arguments, and radius stays 10.
	 */
	public Goal(int pY, int pWidth) {
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		y = pY;
		this.width = pWidth;
		kind = 2;
	}
	
	/**
	 * Bonus kind (5): like the two-argument form, but with a caller-given radius.
	 */
	public Goal(int pY, int pWidth,int pRadius) {
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		y = pY;
		this.width = pWidth;
		kind = 5;
		radius = pRadius;
	}

	/**
	 * Basic kind (0): fills y, width, height and bonus, while radius stays 10 and height is set
	 * only here and in the model and text forms.
	 */
	public Goal(int pY, int pWidth, int pHeight, int pBonus) {
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		y = pY;
		this.width = pWidth;
		this.height = pHeight;
		bonus = pBonus;
		kind = 0;
	}
	
	/**
	 * Moving kind (3): the arguments come in the order y, width, count, radius, bonus, and extra
	 * stays 0.
	 */
	public Goal(int pY,int pWidth,int pCount,int pRadius,int pBonus){
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		
		y = pY;
		this.width = pWidth;
		this.radius=pRadius;
		bonus=pBonus;
		this.count = pCount;
		kind = 3;
	}
	
	/**
	 * Same as the five-argument moving form, with extra also taken from the caller.
	 */
	public Goal(int pY,int pWidth,int pCount,int pRadius,int pBonus,int pExtra){
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		
		y = pY;
		this.width = pWidth;
		this.radius=pRadius;
		bonus=pBonus;
		this.count = pCount;
		this.extra=pExtra;
		kind = 3;
	}

	/**
	 * Model kind (4): radius becomes 20 whatever the arguments, the Bounds is stored as given, and
	 * scale comes from the caller.
	 */
	public Goal(int pY, int pWidth, int pHeight, Bounds pModel, int pBonus, float pScale) {
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0.0F;
		model = pModel;
		radius = 20;
		y = pY;
		width = pWidth;
		height = pHeight;
		bonus = pBonus;
		scale = pScale;
		kind = 4;
	}


	/**
	 * Text kind (1) with caller-given y, width and height.
	 */
	public Goal(int pY, int pWidth, int pHeight, String pText) {
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		y = pY;
		this.width = pWidth;
		this.height = pHeight;
		text = pText;
		kind = 1;
	}


	/**
	 * Text kind (1) from text alone: height defaults to 40, and y and width stay 0.
	 */
	public Goal(String pText) {
		x = 0;
		y = 0;
		width =0;
		height=0;
		radius = 10;
		text = "";
		done = false;
		bonus = 0;
		count = 0;
		extra = 0;
		kind = 0;
		scale = 0;
		height = 40;
		text = pText;
		kind = 1;
	}

	public void setRadius(int size) {
		radius = size;
	}

	public boolean isModelType() {
		return kind == 4;
	}

	public boolean isBasicType() {
		return kind == 0;
	}

	public boolean isTextType() {
		return kind == 1;
	}

	public boolean isTimedType() {
		return kind == 2;
	}

	public boolean isMovingType() {
		return kind == 3;
	}
	
	public boolean isBonusType(){
		return kind==5;
	}
}
