/*
 * Wraps a native flight controller and turns its state into Java events. play() starts the native
 * flight and a java.util.Timer that calls flyMonitor every 50 ms. flyMonitor asks the native side
 * for a newly reached stop and fires StopArrivedEvent with the matching stop of the current route.
 * Status changes come in through the static flyStatusChangedCallBack, which fires
 * StatusChangedEvent. The handle, the Routes collection and the timer are shared state: pause(),
 * stop() and dispose() cancel the timer, and every public call except getRoutes() throws once the
 * handle is 0.
 */
package com.torrerio.realspace;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 飞行管理类。用于响应飞行事件（包括停靠点到达事件和飞行状态改变事件），并能对飞行线路进行操作。
 * 得到该类实例后，可进行如下操作：
 * <li>通过 {@link #getScene()} 获取或设置飞行的场景</li>
 * <li>通过 {@link #getRoutes()} 获取飞行线路，并进行删除和添加飞行线路</li>
 * <li>通过 {@link #getCurrentStopIndex()} 获取当前停靠点的索引</li>
 * <li>通过 {@link #getDuration()} 获取飞行时长；</li>
 * <li>通过 {@link #getProgress()} 获取飞行进度；</li>
 * <li>通过 {@link #getStatus()} 获取飞行状态</li> .
 * 可以进行的飞行操作有：
 * <li>{@link #play()}；</li>
 * <li>{@link #pause()}；</li>
 * <li>{@link #stop()}。</li> .
 * 同时，飞行管理类还提供了两个事件，对于飞行中的处理工作都可以在这里来做。该类支持两种监听事件：
 * <li>{@link #addStatusChangedListener(StatusChangedListener)} 飞行状态改变事件；</li>
 * <li>{@link #addStopArrivedListener(StopArrivedListener)} 飞行到停靠点事件。</li>
 * <p>
 */
public class FlyManager extends InternalHandleDisposable {
	/**
	 * Creates the native object itself and passes true to setHandle, where the wrapping
	 * constructor passes false; dispose() only frees objects whose getIsDisposable() is true.
	 */
	public FlyManager() {
		long handle = FlyManagerNative.jni_New();
		setHandle(handle, true);
		initFlyManager();
	}

	/**
	 * Wraps a handle supplied by the caller; both constructors must end in initFlyManager so that
	 * the routes and the event registration exist.
	 */
	protected FlyManager(long handle) {
		setHandle(handle, false);
		initFlyManager();
	}

	/**
	 * 释放该类可能占用的系统资源
	 */
	public void dispose() {
		// The timer is cancelled before any other check, so polling stops even when the object is
		// not disposable and the method then throws. Otherwise flyMonitor would keep running
		// against a handle that clearHandle sets to 0, and its own check would throw on the timer
		// thread.
		if (m_timer != null) {
			m_timer.cancel();
		}
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()",
					"Handle_UndisposableObject",
					"realspace_resources");
			throw new UnsupportedOperationException(message);
		}

		// A second dispose() finds handle 0 and returns without calling native code.
		if (getHandle() == 0) {
			return;
		}

		FlyManagerNative.jni_Delete(getHandle());
		clearHandle();
	}

	/**
	 * Must run after setHandle: it binds a Routes collection to this manager and passes both the
	 * native handle and this object to jni_NewSelfEventHandle.
	 */
	private void initFlyManager() {
		m_routes = new Routes(this);
		FlyManagerNative.jni_NewSelfEventHandle(getHandle(), this);
	}

	/**
	 * 获取本FlyManager内部的飞行线路集合
	 * @return 本FlyManager内部的飞行线路集合
	 */
	public Routes getRoutes() {
		return m_routes;
	}

	/**
	 * 获取飞行相关场景对象
	 * @return 飞行相关场景对象
	 */
	public Scene getScene() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getScene()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Returns the reference cached by setScene, not a native lookup, so it is null until
		// setScene succeeds.
		return m_scene;
	}

	/**
	 * 设置飞行相关场景对象
	 * @param scene 飞行相关场景对象
	 */
	public void setScene(Scene scene) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setScene(Scene scene)",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The scene must hold a live native handle. The Java reference is stored before the native
		// call.
		if (InternalHandle.getHandle(scene) == 0) {
			String message = InternalResource
					.loadString("the param has no handle!",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}
		m_scene = scene;
		FlyManagerNative.jni_SetScene(getHandle(),
				InternalHandle.getHandle(scene));
	}

	/**
	 * Runs on the Timer thread while playing. The native side returns -1 when no new stop was
	 * reached. Any other index is checked against the current route's stop count: with 3 stops,
	 * index 3 is dropped and index 2 fires the event. Listeners therefore run on the timer thread,
	 * not the caller's.
	 */
	private void flyMonitor() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("fly()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		int currStopIndex = FlyManagerNative.jni_GetNewArrivedStopIndex(getHandle());
		if (currStopIndex != -1) {
			int count = m_routes.getCurrentRoute().getStops().getCount();
			if (currStopIndex < count && currStopIndex >= 0) {
				// 触发到达停靠点事件
				StopArrivedEvent stopArg = new StopArrivedEvent(this,
						m_routes.getCurrentRoute(), m_routes.getCurrentRoute()
						.getStops().get(currStopIndex));
				fireStopArrived(stopArg);
			}
		}
	}

	/**
	 * 开始或播放
	 */
	public void play() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("play()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The native flight starts before polling. Polling begins at once (delay 0) and repeats 50
		// ms after each run ends, because schedule uses fixed delay.
		FlyManagerNative.jni_Play(getHandle());
		// A cancelled java.util.Timer cannot be scheduled again, so each play() after pause() or
		// stop() needs a new Timer.
		if (m_timer != null) {
			m_timer.cancel();
		}
		m_timer = new Timer();
		m_timer.schedule(new TimerTask() {
			public void run() {
				flyMonitor();
			}
		}, 0, 50);
	}

	/**
	 * 停止
	 */
	public void stop() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("stop()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		FlyManagerNative.jni_Stop(getHandle());
		if (m_timer != null) {
			m_timer.cancel();
		}
		// stop() also empties the route collection, so routes must be added again before the next
		// play(); pause() keeps them.
		m_routes.clear();
	}

	/**
	 * 暂停
	 */
	public void pause() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("pause()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		FlyManagerNative.jni_Pause(getHandle());
		// Only polling stops here; routes stay in place for a later play().
		if (m_timer != null) {
			m_timer.cancel();
		}
	}

	/**
	 * 获取飞行时长。
	 * @return 飞行时长
	 */
	public double getDuration() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDuration()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		return FlyManagerNative.jni_GetDuration(getHandle());
	}

	/**
	 * 获取飞行进度。
	 * @return 飞行进度数值
	 */
	public double getProgress() {
		 if (getHandle() == 0) {
	     String message = InternalResource.loadString("getProgress()",
	     "Handle_ObjectHasBeenDisposed",
	     "realspace_resources");
	     throw new IllegalStateException(message);
		 }
		return FlyManagerNative.jni_GetProgress(getHandle());
	}

	/**
	 * 获取当前到达的停靠点的索引。
	 * @return 当前到达的停靠点的索引
	 */
	public int getCurrentStopIndex() {
		if (getHandle() == 0) {
            String message = InternalResource.loadString("getCurrentStopIndex()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
		return FlyManagerNative.jni_GetCurrentStopIndex(getHandle());
	}

	/**
	 * 获取当前飞行状态
	 * @return 当前飞行状态
	 */
	public FlyStatus getStatus() {
		if (getHandle() == 0) {
            String message = InternalResource.loadString("getFlyStatus()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
		// Enum.parse maps native codes 0, 1 and 2 to STOP, PAUSE and PLAY.
		return (FlyStatus) com.torrerio.data.Enum.parse(FlyStatus.class, FlyManagerNative.jni_GetFlyStatus(getHandle()));
	}

	/**
	 * Clears this handle and the routes' handle together, so the Routes object built in
	 * initFlyManager cannot reach the freed native manager.
	 */
	protected void clearHandle() {
		setHandle(0);
		m_routes.clearHandle();
	}

	/**
	 * 注册到达停靠点监听事件，当飞行到达路径中一个停靠点时，触发对应事件进行处理。
	 * <p>
	 *
	 * @param l 到达停靠点监听事件
	 */
	public synchronized void addStopArrivedListener(StopArrivedListener l) {
		// The list is created on first registration. A listener already present is not added
		// again, so each one fires once per event.
		if (m_stopArrivedListeners == null) {
			m_stopArrivedListeners = new Vector<StopArrivedListener>();
		}

		if (!m_stopArrivedListeners.contains(l))
			m_stopArrivedListeners.add(l);
	}

	/**
	 * 删除停靠点监听事件，取消对停靠点监听事件的响应。
	 * <p>
	 *
	 * @param l 到达停靠点监听事件
	 */
	public synchronized void removeStopArrivedListener(StopArrivedListener l) {
		// Removing a listener that was never added, or removing before any add, does nothing.
		if (m_stopArrivedListeners != null && m_stopArrivedListeners.contains(l))
			m_stopArrivedListeners.remove(l);

	}

	/**
	 * Called from flyMonitor on the timer thread. The size is read once before the loop, and
	 * listeners run in registration order. Unlike add and remove, this method is not synchronized.
	 */
	protected void fireStopArrived(StopArrivedEvent e) {
		if (m_stopArrivedListeners != null) {
			Vector<StopArrivedListener> listeners = new Vector<StopArrivedListener>(m_stopArrivedListeners);
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).stopArrived(e);
			}
		}
	}

	/**
	 * 注册飞行状态监听事件，当飞行状态发生改变时触发对应飞行状态改变事件进行处理。
	 * <p>
	 *
	 * @param l 飞行状态监听事件
	 */
	public synchronized void addStatusChangedListener(StatusChangedListener l) {
		// Uses the same lazy creation and duplicate rule as the stop listener list.
		if (m_statusChangedListener == null) {
			m_statusChangedListener = new Vector<StatusChangedListener>();
		}

		if (!m_statusChangedListener.contains(l))
			m_statusChangedListener.add(l);
	}

	/**
	 * 删除飞行状态改变监听事件，取消对飞行状态改变监听事件的响应。
	 * <p>
	 *
	 * @param l 添加的飞行状态改变事件
	 */
	public synchronized void removeStatusChangedListener(StatusChangedListener l) {
		if (m_statusChangedListener != null
				&& m_statusChangedListener.contains(l))
			m_statusChangedListener.remove(l);
	}

	/**
	 * Static entry point that takes the manager and two raw status codes, the previous and the
	 * current one. It converts both to FlyStatus and fires the change event, and throws if the
	 * manager's handle is already 0.
	 */
	static void flyStatusChangedCallBack(FlyManager flyManager ,int preStatus,int currentStatus){
		if (flyManager.getHandle()== 0) {
			String message = InternalResource.loadString("fly()",
					"Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		StatusChangedEvent StatusChangedEvent = new StatusChangedEvent(flyManager,(FlyStatus) com.torrerio.data.Enum.parse(FlyStatus.class, preStatus),(FlyStatus) com.torrerio.data.Enum.parse(FlyStatus.class, currentStatus));
		flyManager.fireStatusChanged(StatusChangedEvent);
	}
	/**
	 * Listeners run in registration order on whichever thread called flyStatusChangedCallBack.
	 */
	protected void fireStatusChanged(StatusChangedEvent e) {
		if (m_statusChangedListener != null) {
			Vector<StatusChangedListener> listeners = new Vector<StatusChangedListener>(m_statusChangedListener);
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).statusChanged(e);
			}
		}
	}

	/**
	 * 更新飞行。
	 */
	public void update(){
		if (getHandle() == 0) {
            String message = InternalResource.loadString("update()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
		// Forwards to the native update only; the timer and routes are left as they are.
		FlyManagerNative.jni_Update(getHandle());
	}

	/**
	 * Created once per manager in initFlyManager and never replaced.
	 */
	private Routes m_routes;

	/**
	 * Both lists stay null until the first add call, which is why the fire methods check for null.
	 * transient keeps them out of Java serialization.
	 */
	transient Vector<StopArrivedListener> m_stopArrivedListeners;
	transient Vector<StatusChangedListener>  m_statusChangedListener;
	/**
	 * Null until the first play(); each play() replaces it, and pause(), stop() and dispose()
	 * cancel it.
	 */
	private Timer m_timer;
	/**
	 * Java-side copy of the scene given to setScene, returned by getScene.
	 */
	private Scene m_scene;
}
