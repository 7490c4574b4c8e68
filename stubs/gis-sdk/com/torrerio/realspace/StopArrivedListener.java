/* Stand-in for the GIS SDK: told when a flight reaches a stop. */
package com.torrerio.realspace;

import java.util.EventListener;

public interface StopArrivedListener extends EventListener {
    void stopArrived(StopArrivedEvent event);
}
