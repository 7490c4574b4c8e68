/*
 * Event for a 3D tracking in progress. It carries the current point (x, y, z), the length, height
 * and angle of the current step, the running total length and area, and the geometry traced so
 * far. Apart from setZ, every value is fixed at construction. Keep the constructor's argument
 * order in mind: area and length come before height, and geometry comes last.
 */
package com.torrerio.realspace;

import com.torrerio.data.Geometry3D;

import java.util.EventObject;

public class Tracking3DEvent extends EventObject
{
	
	 private double m_x;
	 private double m_y;
	 private double m_z;
	 private double m_currentLength;
	 private double m_currentHeight;
	 private double m_currentAngle;
	 private double m_totalLength;
	 private double m_totalArea;
	 private Geometry3D m_geometry ;
	    /**
	     * Mapping: distance goes to the current length, height to the current height, area to the
	     * total area, and length to the total length.
	     */
	    public Tracking3DEvent(Object source, double x, double y, double z,double distance, double currentAngle, double area, double length, double height, Geometry3D geometry) {
	    	     super(source);
	    	 	m_x = x;
	    	 	m_y = y;
	    	 	m_z = z;
	    	 	m_currentLength = distance;
	    	 	m_currentHeight = height;
	    	 	m_currentAngle = currentAngle;
	    	 	m_totalLength = length;
	    	 	m_totalArea = area;
	    	 	m_geometry = geometry;
	    	    		
	    }
	   
	   
	     public double getX()
	     {
	         return m_x;
	     }
	    	
	  
	     public double getY()
	     {
	         return m_y;
	     }
	    	
	  
	     public double getZ()
	     {
	         return m_z;
	     }
	    	  
	     /**
	      * The only mutator, which lets a handler change the reported elevation after
	      * construction.
	      */
	     public void setZ( double value)
	     {
	    		this.m_z = value;
	     }
	 	
	  
	     public double getCurrentLength()
	     {
	         return m_currentLength;
	     }
	    	 
	 
	     public double getCurrentHeight()
	     {
	         return m_currentHeight;
	     }
	 	 
	   
	     
	     /**
	      * Package-private, so callers outside this package cannot read the angle.
	      */
	     double getCurrentAngle()
	     {
	         return m_currentAngle;
	     }
	    	
	   
	     public double getTotalArea()
	     {
	         return m_totalArea;
	     }
	    	
	   
	     public double getTotalLength()
	     {
	         return m_totalLength;
	     }
	    	
	  
	     public Geometry3D getGeometry()
	     {
	         
	         return m_geometry;
	     }
	   

	     @Override
	     public String toString() {
				// Lists the current length, totals, height and coordinates; the angle value and
				// the geometry are not appended.
				StringBuffer oStringBuffer = new StringBuffer();
				oStringBuffer.append("{CurrentAngle=");
				oStringBuffer.append(",CurrentLength=");
				oStringBuffer.append(getCurrentLength());
				oStringBuffer.append(",TotalArea=");
				oStringBuffer.append(getTotalArea());
				oStringBuffer.append(",TotalLength=");
				oStringBuffer.append(getTotalLength());
				oStringBuffer.append(",TotalHeight=");
				oStringBuffer.append(getCurrentHeight());
				oStringBuffer.append(",X=");
				oStringBuffer.append(getX());
				oStringBuffer.append(",Y=");
				oStringBuffer.append(getY());
				oStringBuffer.append(",Z=");
				oStringBuffer.append(getZ());
				
				oStringBuffer.append("}");
				
				return oStringBuffer.toString();
		  }
}
