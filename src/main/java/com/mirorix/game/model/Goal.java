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

	public Goal(int timeLeft, int value) {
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
		y = timeLeft;
		this.width = value;
		kind = 2;
	}
	
	public Goal(int timeLeft, int value,int dec) {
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
		y = timeLeft;
		this.width = value;
		kind = 5;
		radius = dec;
	}

	public Goal(int wh, int w, int h, int target) {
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
		y = wh;
		this.width = w;
		this.height = h;
		bonus = target;
		kind = 0;
	}
	
	public Goal(int timeLimit,int counter,int needTimes,int moveval,int nextval){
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
		
		y = timeLimit;
		this.width = counter;
		this.radius=moveval;
		bonus=nextval;
		this.count = needTimes;
		kind = 3;
	}
	
	public Goal(int timeLimit,int counter,int needTimes,int moveval,int nextval,int movedval){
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
		
		y = timeLimit;
		this.width = counter;
		this.radius=moveval;
		bonus=nextval;
		this.count = needTimes;
		this.extra=movedval;
		kind = 3;
	}

	public Goal(int timeLeft, int l, int wh, Bounds img, int c, float s) {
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
		model = img;
		radius = 20;
		y = timeLeft;
		width = l;
		height = wh;
		bonus = c;
		scale = s;
		kind = 4;
	}


	public Goal(int wh, int w, int h, String target) {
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
		y = wh;
		this.width = w;
		this.height = h;
		text = target;
		kind = 1;
	}


	public Goal(String target) {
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
		text = target;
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
