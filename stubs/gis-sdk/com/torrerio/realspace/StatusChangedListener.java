/* Stand-in for the GIS SDK: told when a flight's status changes. */
package com.torrerio.realspace;

import java.util.EventListener;

public interface StatusChangedListener extends EventListener {
    void statusChanged(StatusChangedEvent event);
}
