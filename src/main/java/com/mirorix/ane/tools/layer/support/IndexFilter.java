package com.mirorix.ane.tools.layer.support;

/** 按索引过滤 */
public interface IndexFilter {
    /** @param index 索引
     * @return 返回true表示接受该索引 */
	public boolean accept(int index);
}
