/*
 * Immutable event that carries the result of a finished 3D tracking: the traced geometry and its
 * measured length, area and height. The constructor takes the geometry first, then length, area
 * and height. toString prints only the three measurements, not the geometry.
 */
package com.torrerio.realspace;

import com.torrerio.data.Geometry3D;

import java.util.EventObject;

public class Tracked3DEvent extends EventObject
{
	
	 private double m_Length;
	 private double m_Area;
	 private double m_Height;
	 private Geometry3D m_geometry ;
	    /**
	     * Each argument is stored as given; nothing is validated or copied, so the geometry is the
	     * caller's own instance.
	     */
	    public Tracked3DEvent(Object source, Geometry3D geometry,double length, double area, double height) {
	    	     super(source);
	    	 	m_Length = length;
	    	 	m_Area = area;
	    	 	m_Height = height;
	    	 	m_geometry = geometry;
	    	    		
	    }
	   
	   
	     public double getHeight()
	     {
	         return m_Height;
	     }
	    	    
	  
	     public double getLength()
	     {
	         return m_Length;
	     }
	    	
	   
	     public double getArea()
	     {
	         return m_Area;
	     }
	      public Geometry3D getGeometry()
	     {
	         
	         return m_geometry;
	     }
	   

	     @Override
	     public String toString() {
			StringBuffer oStringBuffer = new StringBuffer();
			oStringBuffer.append("{Length=");
			oStringBuffer.append(getLength());
			oStringBuffer.append(",Height=");
			oStringBuffer.append(getHeight());
			oStringBuffer.append(",Area=");
			oStringBuffer.append(getArea());
			oStringBuffer.append("}");
			return oStringBuffer.toString();
	     }
}
