/*
 * Lists three flight playback states, STOP, PAUSE and PLAY, with Java and native codes 0, 1 and 2
 * alike.
 */
package com.torrerio.realspace;

/**
* 是指漫游的播放状态
*
*/
public class FlyStatus extends com.torrerio.data.Enum{
	/**
	 * 停止状态
	 */
	public final static FlyStatus STOP = new FlyStatus(0, 0);
    /**
	 * 暂停状态
	 */
	public final static FlyStatus PAUSE = new FlyStatus(1, 1);
    /**
	 * 播放状态
	 */
	public final static FlyStatus PLAY = new FlyStatus(2, 2);
	/**
	 * 私有的构造函数
	 */
	private FlyStatus(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
