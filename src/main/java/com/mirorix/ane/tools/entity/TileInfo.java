/*
 * A mutable record of index, type and subtype, shared by the sprites that carry it.
 */
package com.mirorix.ane.tools.entity;

/**
 * Holds an index plus a tile type and subtype
 * 
 */
public class TileInfo {
	public int index;
	public int subtype;
	/**
	 * -1 until set
	 */
	public short type;

	public TileInfo() {
		index = -1;
		type = -1;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTypeAndSubtype(int type, int subtype) {
		setType(type);
		setSubtype(subtype);
	}

	public short getType() {
		return type;
	}

	/**
	 * Narrowed to short, so values outside its range wrap: 40000 is stored as -25536.
	 */
	public void setType(int type) {
		this.type = (short) type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	/**
	 * The index is left out.
	 */
	public String describe() {
		return "type=" + type + ",subtype=" + subtype;
	}
}
