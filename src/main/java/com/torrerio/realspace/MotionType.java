/*
 * Defines the camera motion kinds SMOOTH and REALTIME as custom enum entries and maps native (UGC)
 * values back to them. parseUGCValue finds the value's position in g_preDefValues and returns the
 * entry at the same position in g_preDefEntries, throwing a RuntimeException with a loaded message
 * for any value not found.
 */
package com.torrerio.realspace;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * 相机运动方式。
 * </p>
 * <p>
 * 相机运动方式包括： <br/>
 * REALTIME 实时运动。<br/>
 * SMOOTH 平滑的运动。
 * </p>
 */
public class MotionType extends com.torrerio.data.Enum{

	private static ArrayList<com.torrerio.data.Enum> m_values=new ArrayList<com.torrerio.data.Enum>();
	private static ArrayList<MotionType> g_preDefEntries=null;
	private static ArrayList<Integer> g_preDefValues=null;
	protected MotionType(int value, int ugcValue) {
		super(value, ugcValue);
		// Every instance, including both constants, is marked custom in the base Enum.
		super.setCustom(true);
	}
	private static ReentrantLock m_lock =new ReentrantLock();
	/**
	 * 平滑的运动。
	 */
	public static final MotionType SMOOTH=new MotionType(0,0);
	/**
	 * 实时运动。
	 */
	public static final MotionType REALTIME=new MotionType(1,1);
	/**
	 * 通过UGC的枚举值进行解析，得到MotionType中与之对应的枚举值。
	 * @param ugcValue
	 * @return MotionType中与之对应的枚举值。
	 */
	static MotionType parseUGCValue(int ugcValue)
	{
		// The lock covers only the lazy creation of both lists, so they appear together; the
		// lookups below run without it.
		m_lock.lock();
		if(g_preDefEntries==null)
		{
			g_preDefEntries=new ArrayList<MotionType>();
			g_preDefValues=new ArrayList<Integer>();
			g_preDefEntries.add(SMOOTH);
			g_preDefValues.add(0);
			g_preDefEntries.add(REALTIME);
			g_preDefValues.add(1);
		}
		m_lock.unlock();
		Integer value=ugcValue;
		if(g_preDefValues.contains(value))
		{
			int index=g_preDefValues.indexOf(value);
			return g_preDefEntries.get(index);
		}
		else
		{
			
			String message = InternalResource.loadString("ugcValue:"+ugcValue,
		  "Global_EnumValueIsError", "realspace_resources");
			throw new RuntimeException(message);
		}  
	}
}
