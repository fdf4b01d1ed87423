package com.talrevan.customui;

/**
 * 刷新监听器接口，使用本类型的监听器必须要实现本接口
 */
public interface RefreshListener {
	/**
	 * 刷新事件，当完成下拉动作时，松开手后会调用本函数
	 */
	void refresh();
}
