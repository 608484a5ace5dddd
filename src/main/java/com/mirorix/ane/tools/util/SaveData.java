/*
 * Saves and restores game state by copying an object's fields into a map keyed by class and field
 * name, then writing that map to an app-private file with Java serialization. writeSave collects
 * fields into a fresh SaveData and writes it. readSave reads one back and pushes the stored values
 * into the target's fields, and does nothing if the file is absent. Only fields declared directly
 * on the object's runtime class are handled; inherited ones are not.
 */
package com.mirorix.ane.tools.util;

import android.content.Context;

import java.io.Externalizable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 游戏数据保存类: 按字段名保存和恢复对象的非私有字段
 */
public class SaveData implements Externalizable {

	/**
	 * Maps built keys to field values; the whole map is written as one object, so every value in
	 * it must be serializable for a save to succeed.
	 */
	public HashMap values = new HashMap();

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		// Replaces the current map rather than merging into it.
		this.values = (HashMap) input.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(this.values);
	}

	public static String buildKey(Object obj, String keyName) {
		return buildKeyWithPrefix(obj, keyName, "");
	}

	public static String buildKeyWithPrefix(Object obj, String keyName,
			String prefix) {
		// For example, a field score on an object of class com.example.Player gives
		// com.example.Player_score, or slot1_com.example.Player_score with prefix slot1. Renaming
		// the class or the field therefore orphans saved values.
		if (GameUtils.isBlank(prefix)) {
			return obj.getClass().getName() + "_" + keyName;
		} else {
			return prefix + "_" + obj.getClass().getName() + "_" + keyName;
		}
	}

	public void collectFields(Object obj) {
		this.collectFields(obj, "");
	}

	/**
	 * 将要保存的数据值(字段, 配置等)加入列表
	 */
	public void collectFields(Object obj, String prefix) {
		Field[] fields = obj.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {
			try {
				String fieldName = fields[i].getName();
				if (fieldName.equalsIgnoreCase("valueMap")) {
					continue; // 不加入这个列表
				}

				int fieldModifiers = fields[i].getModifiers();
				// Final and private fields are skipped, so only default, protected or public
				// fields, static ones included, are saved. restoreFields applies the same rules so
				// both sides use the same keys.
				if (Modifier.isFinal(fieldModifiers)
						|| Modifier.isPrivate(fieldModifiers)) {
					continue;
				}

				fields[i].setAccessible(true);
				// Stores the field's value itself, so a mutable object is shared with the live
				// field until the map is written or cleared.
				Object fieldValue = fields[i].get(obj);
				String keyValName = buildKeyWithPrefix(obj, fieldName, prefix);

				values.put(keyValName, fieldValue);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 从列表中恢复出数据存储数据(字段, 配置等)
	 */
	public void restoreFields(Object obj) {
		this.restoreFields(obj, "");
	}

	public void restoreFields(Object obj, String prefix) {
		Field[] fields = obj.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {
			try {
				String fieldName = fields[i].getName();
				if (fieldName.equalsIgnoreCase("valueMap")) {
					continue; // 不加入这个列表
				}

				int fieldModifiers = fields[i].getModifiers();
				if (Modifier.isFinal(fieldModifiers)
						|| Modifier.isPrivate(fieldModifiers)) {
					continue;
				}

				String keyStr = buildKeyWithPrefix(obj, fieldName, prefix);
				Object fieldValue = values.get(keyStr);
				// A missing or null saved value leaves the field as it is. A value of the wrong
				// type makes set throw; the error is printed and only that field is skipped.
				if (fieldValue == null) {
					continue;
				}

				fields[i].setAccessible(true);
				fields[i].set(obj, fieldValue);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void clear() {
		this.values.clear();
	}

	// 保存游戏的数据
	public static void saveGame(Object saveObj, String fileName) {
		writeSave(AppContext.getContext(), saveObj, fileName);
	}

	// 写入保存的数据
	public static void writeSave(Context context, Object saveObj,
			String fileName) {
		OutputStream fos = null;
		ObjectOutputStream os = null;
		try {
			Logger.log("saveGame " );
			// MODE_PRIVATE replaces any existing file of this name.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			os = new ObjectOutputStream(fos);
			SaveData saveData = new SaveData();
			saveData.collectFields(saveObj);

			os.writeObject(saveData);
			// 清理
			saveData.clear();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				os.close();
				fos.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public static void readSave(Context context, Object saveObj,
			String fileName) {

		// A missing file means there is no save yet, so the object keeps its current values.
		if (fileExists(context, fileName) == false) {
			return;
		}

		ObjectInputStream o = null;
		InputStream fi = null;
		try {
			Logger.log("LoadData " );
			fi = context.openFileInput(fileName);
			o = new ObjectInputStream(fi);
			if (o == null)
				return;

			SaveData saveData = (SaveData) o.readObject();
			if (saveData != null) {
				saveData.restoreFields(saveObj);
			}

			// 清理
			saveData.clear();

		} catch (FileNotFoundException ex) {
			Logger.log("File not found!" + ex.toString());
		} catch (Exception ex) {
			Logger.log("Load file error!" + ex.toString());
			ex.printStackTrace();
		} finally {
			try {
				if (o != null) {
					o.close();
				}

				if (fi != null) {
					fi.close();
				}
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}

	}

	// 读取游戏的数据
	public static void loadGame(Object loadObj, String fileName) {
		readSave(AppContext.getContext(), loadObj, fileName);
	}

	// 是否存在保存的数据
	public static boolean saveExists(String fileName) {
		return fileExists(AppContext.getContext(), fileName);
	}

	public static boolean fileExists(Context context, String fileName) {
		try {
			// getFileStreamPath resolves the name inside the app's private files directory, the
			// same place openFileOutput writes to.
			File file = context.getFileStreamPath(fileName);
			Logger.log(file.getAbsolutePath() + "," + file.exists());
			return file.exists();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

}
