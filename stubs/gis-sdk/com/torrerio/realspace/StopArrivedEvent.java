/* Stand-in for the GIS SDK: a flight reached a stop of its route. */
package com.torrerio.realspace;

import java.util.EventObject;

public class StopArrivedEvent extends EventObject {
    private final Route route;
    private final RouteStop routeStop;

    public StopArrivedEvent(Object source, Route route, RouteStop routeStop) {
        super(source);
        this.route = route;
        this.routeStop = routeStop;
    }

    public Route getRoute() { return route; }
    public RouteStop getRouteStop() { return routeStop; }
}
