// Stand-in for Aria (downloads): Aria.download(receiver) registers the receiver's generated
// "<class>$$DownloadListenerProxy" for task events and starts HTTP downloads, which run over OkHttp.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
