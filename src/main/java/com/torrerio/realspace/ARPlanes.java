/*
 * Exposes the currently tracked ARCore planes as a list that is rebuilt from
 * SceneControl.allPlanes on every get or getCount call, keeping only planes in TRACKING state that
 * no other plane has subsumed.
 */
package com.torrerio.realspace;

import com.google.ar.core.Plane;
import com.google.ar.core.TrackingState;

import java.util.ArrayList;
import java.util.Collection;

public class ARPlanes {
    /**
     * The list is static, so all instances share it, and each rebuild clears it; the count can
     * change between a getCount and a later get.
     */
    protected static ArrayList<ARPlane> m_ARPlanes =new ArrayList<ARPlane>();
    Collection<Plane> allPlanes ;
    public ARPlane get(int i)
    {
        initPlanes();
        ARPlane aRPlane=m_ARPlanes.get(i);
        return aRPlane;
    }
    public int getCount()
    {
        initPlanes();
        return m_ARPlanes.size();
    }
    private void initPlanes()
    {
        allPlanes=SceneControl.allPlanes;
        m_ARPlanes.clear();
        for(Plane plane:allPlanes)
        {
            if ((plane.getTrackingState()== TrackingState.TRACKING)&&plane.getSubsumedBy()==null)
            {
                m_ARPlanes.add(new ARPlane());
            }
        }
    }
}
