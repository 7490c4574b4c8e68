// Stand-in for Aria: the task events a listener proxy receives; setListener binds the proxy to the registered object.
package com.arialyy.aria.core.scheduler;

public abstract class NormalTaskListener<TASK> {

    public void onTaskStart(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onNoSupportBreakPoint(TASK task) {
    }

    public abstract void setListener(Object obj);
}
