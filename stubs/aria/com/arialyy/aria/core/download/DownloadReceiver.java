// Stand-in for Aria: one object's side of the downloads: register or unregister its listener proxy, load a URL.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DownloadReceiver {

    /** The registered objects and their listener proxies. */
    private static final Map<Object, NormalTaskListener<DownloadTask>> LISTENERS = new IdentityHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    /** Finds the proxy class made for the object's class, as Aria's annotation processor names it, and binds it. */
    @SuppressWarnings("unchecked")
    public void register() {
        try {
            Class<?> proxyClass = Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy");
            NormalTaskListener<DownloadTask> proxy =
                    (NormalTaskListener<DownloadTask>) proxyClass.getDeclaredConstructor().newInstance();
            proxy.setListener(obj);
            synchronized (LISTENERS) {
                LISTENERS.put(obj, proxy);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No download listener proxy for " + obj.getClass().getName(), e);
        }
    }

    public void unRegister() {
        synchronized (LISTENERS) {
            LISTENERS.remove(obj);
        }
    }

    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(url);
    }

    static List<NormalTaskListener<DownloadTask>> listeners() {
        synchronized (LISTENERS) {
            return new ArrayList<>(LISTENERS.values());
        }
    }
}
