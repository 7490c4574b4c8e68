/* Stand-in for the GIS SDK: a flight's status changed (before and after). */
package com.torrerio.realspace;

import java.util.EventObject;

public class StatusChangedEvent extends EventObject {
    private final FlyStatus oldStatus;
    private final FlyStatus newStatus;

    public StatusChangedEvent(Object source, FlyStatus oldStatus, FlyStatus newStatus) {
        super(source);
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    public FlyStatus getOldStatus() { return oldStatus; }
    public FlyStatus getNewStatus() { return newStatus; }
}
