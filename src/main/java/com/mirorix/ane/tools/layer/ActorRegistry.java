/*
 * Keeps a static, lazily created list of IndexFilter instances. register adds a filter only when
 * no equal one is already listed, and findFilter walks the list in registration order and returns
 * the first filter that accepts the value, or null.
 */
package com.mirorix.ane.tools.layer;

import com.mirorix.ane.tools.layer.support.IndexFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已注册过滤器的列表，可按值查找接受该值的过滤器。
 */
public class ActorRegistry {

	public static List<IndexFilter> entries;

	public static void ensureEntries() {
		if (!(entries != null && entries.size() > 0)) {
			if (entries == null)
				entries = new ArrayList<IndexFilter>();

		}
	}

	public static void register(IndexFilter filter) {
		if (entries == null)
			ensureEntries();
		for (int i = 0; i < entries.size(); i++) {
			IndexFilter f = entries.get(i);
			if (f.equals(filter)) {
				return;
			}
		}
		entries.add(filter);
	}

	/** 在所有已注册过滤器中查找第一个接受该值的。
	 * @param index 要查找的值
	 * @return 找到的 IndexFilter 实例；无匹配返回 null
	 */
	public static IndexFilter findFilter(int index) {

		ensureEntries();
		Iterator<IndexFilter> it = entries.iterator();
		while (it.hasNext()) {
			IndexFilter e = it.next();
			// Earlier registrations win when several filters accept the same value.
			if (e.accept(index) == true) {
				return e;
			}
		}
		return null;
	}

	public static boolean accepts(Actor actor) {
		return false;
	}

}
