/*
 * Holds a Look At camera as plain values: target longitude and latitude in degrees, altitude in
 * metres with its altitude mode, tilt and heading in degrees, and range in metres. All
 * constructors funnel into initialize, each setter changes one field with no checks, and isValid
 * is the only place the values are tested. equals compares the six numbers with a tolerance
 * through Toolkit.isZero, and toString prints them together with the mode.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.Toolkit;

public class LookAt {
    private double m_altitude; // it is in meter

    /**
     * Not compared by equals, so two cameras differing only in mode are equal.
     */
    private AltitudeMode m_altitudeMode;
    private double m_latitude; // value range from [-90,90]
    private double m_longitude;// value range from [-180,180]
    private double m_heading;  // it is in degree
    private double m_range;
    private double m_tilt;    // it is in degree
      /**
     * 从指定的经纬度、海拔高度、航向角、倾斜角以及拉远量（经纬度、高度的单位分别为度与米）构建Look At模式的相机对象。
     * @param longitude double 指定的经度。
     * @param latitude double 指定的纬度。
     * @param altitude double 指定的海拔高度。
     * @param tilt double 指定的倾斜角，单位为度。  
     * @param heading double 指定的航向角，单位为度。
     * @param range double 指定的拉远量，单位为米。
     * @param altitudeMode AltitudeMode 指定的海拔模式。
     *
     */
    public LookAt(double longitude, double latitude, double altitude,AltitudeMode altitudeMode, double tilt, double heading,
                  double range) {
        // The public argument order puts altitudeMode before tilt, while initialize takes it last,
        // so keep the two lists lined up when editing either.
        this.initialize(longitude, latitude, altitude, tilt, heading, range,altitudeMode);

    }
    
     /**
     * 从指定的经纬度、拉远量，以及相对于地形的相对模式来构建Look At模式的相机对象（经纬度、高度的单位分别为度与米）。
     * @param longitude double 指定的经度。
     * @param latitude double 指定的纬度。
     * @param range double 指定的拉远量(米)。
     * @param altitudeMode AltitudeMode 指定的海拔模式。
     */
    public LookAt(double longitude, double latitude, double range,AltitudeMode altitudeMode) {
        // Altitude, tilt and heading all start at 0.
        this.initialize(longitude, latitude, 0, 0, 0, range,altitudeMode);
    }
    
    
    /**
     * 从指定的经纬度、拉远量，以及相对于地形的相对模式来构建Look At模式的相机对象（经纬度、高度的单位分别为度与米）。
     * @param longitude double 指定的经度。
     * @param latitude double 指定的纬度。
     * @param range double 指定的拉远量(米)。
     */
    public LookAt(double longitude, double latitude, double range) {
        // Defaults to AltitudeMode.ABSOLUTE, with altitude, tilt and heading at 0.
        this.initialize(longitude, latitude, 0, 0, 0, range,AltitudeMode.ABSOLUTE);
    }

    private void initialize(double longitude, double latitude, double altitude,
                            double tilt, double heading, double range,AltitudeMode altitudeMode) {
        this.m_altitude = altitude;
        this.m_latitude = latitude;
        this.m_longitude = longitude;
        this.m_heading = heading;
        this.m_tilt = tilt;
        this.m_range = range;
        this.m_altitudeMode=altitudeMode;
    }

    /**
     * 获取Look At模式的相机对象的纬度坐标。
     * @return 返回Look At模式的相机对象的纬度坐标。
     */
    public double getLatitude() {
        return m_latitude;
    }

    /**
     * 设置Look At模式的相机对象的纬度坐标。
     * @param  latitude double 指定的Look At模式的相机对象的纬度坐标。
     */
    public void setLatitude(double latitude) {
        this.m_latitude = latitude;
    }

    /**
     * 获取Look At模式的相机对象的经度坐标。
     * @return 返回Look At模式的相机对象的经度坐标。
     */
    public double getLongitude() {
        return m_longitude;
    }

    /**
     * 设置Look At模式的相机对象的经度坐标。
     * @param  longtitude double 指定的Look At模式的相机对象的经度坐标。
     */
    public void setLongtitude(double longtitude) {
        this.m_longitude = longtitude;
    }

     /**
     * 获取Look At模式的相机对象的高度坐标。
     * @return 返回Look At模式的相机对象的高度坐标。
     */
    public double getAltitude() {
        return m_altitude;
    }
    
    /**
     * 设置Look At模式的相机对象的高度坐标。
     * @param  atitude double 指定的Look At模式的相机对象的高度坐标。
     */
    public void setAltitude(double atitude) {
        this.m_altitude = atitude;
    }

    /**
     * 获取Look At模式的相机对象的倾斜角。
     * @return 返回Look At模式的相机对象的倾斜角，单位为度。
     */
    public double getTilt() {
        return m_tilt;
    }
    
    /**
     * 设置Look At模式的相机对象的倾斜角。
     * @param  tilt double 指定的Look At模式的相机对象的倾斜角，单位为度。
     */
    public void setTilt(double tilt) {
        this.m_tilt = tilt;
    }
    
    /**
     * 获取Look At模式的相机对象的航向角。
     * @return 返回Look At模式的相机对象的航向角，单位为度。
     */
    public double getHeading() {
        return this.m_heading;
    }

    /**
     * 设置Look At模式的相机对象的航向角。
     * @param  heading double 指定的Look At模式的相机对象的航向角，单位为度。
     */
    public void setHeading(double heading) {
        this.m_heading = heading;
    }
    
    /**
     * 获取Look At模式的相机对象的拉远量。
     * @return 返回Look At模式的相机对象的拉远量，单位为米。
     */
    public double getRange() {
        return m_range;
    }

    /**
     * 设置Look At模式的相机对象的拉远量。
     * @param  range double 指定的Look At模式的相机对象的拉远量，单位为米。
     */
    public void setRange(double range) {
        this.m_range = range;
    }
    
    /**
    * 获取当前Look At模式的相机对象的海拔模式。
    * @return 当前Look At模式的相机对象的海拔模式。
    */
    public AltitudeMode getAltitudeMode() {
        return this.m_altitudeMode;
    }
    
    /**
    * 设置当前Look At模式的相机对象的海拔模式。
    * @param altitudemode 指定的海拔模式。
    */
    public void setAltitudeMode(AltitudeMode altitudemode) {
        this.m_altitudeMode=altitudemode;
    }
    
     /**
     * 相机参数是否合法。
     * @return 如果相机参数合法则返回true，否则返回false。
     */
    public boolean isValid() {
        // Any NaN among the six numbers makes the camera invalid.
        boolean bInvalid = Double.isNaN(m_altitude)
                || Double.isNaN(m_latitude) || Double.isNaN(m_longitude)
                || Double.isNaN(m_tilt) || Double.isNaN(m_heading)
                || Double.isNaN(m_range);

        // Tilt must lie in [0, 90] degrees inclusive: 90 passes, 90.5 or -1 fails. Longitude and
        // latitude are not range-checked here.
        if(m_tilt < 0 || m_tilt > 90){
            bInvalid = true;
        }

        return !bInvalid;
    }

    /**
     * This overloads rather than overrides Object.equals, so equals(Object) and hash-based
     * collections still use identity; each field matches when Toolkit.isZero accepts the
     * difference.
     */
    public boolean equals(LookAt lookAt) {
        if (lookAt == null) {
            return false;
        }
        return (Toolkit.isZero(m_altitude - lookAt.getAltitude())
                && Toolkit.isZero(m_latitude - lookAt.getLatitude())
                && Toolkit.isZero(m_longitude - lookAt.getLongitude())
                && Toolkit.isZero(m_heading - lookAt.getHeading())
                && Toolkit.isZero(m_tilt - lookAt.getTilt()) && Toolkit
                .isZero(m_range - lookAt.getRange()));
    }
    
    @Override
    public String toString() {

    	// Fields are written in a fixed order ending with the mode, for example
    	// {Altitude=0.0,Longtitude=116.0,Latitude=40.0,Heading=0.0,Tilt=0.0,Range=500.0,AltitudeMode=...}.
    	StringBuffer sb = new StringBuffer();

	    sb.append("{Altitude=");
	    sb.append(this.getAltitude());
	    sb.append(",");
	
	    sb.append("Longtitude=");
	    sb.append(this.getLongitude());
	    sb.append(",");
	
	    sb.append("Latitude=");
	    sb.append(this.getLatitude());
	    sb.append(",");
	
	    sb.append("Heading=");
	    sb.append(this.getHeading());
	    sb.append(",");
	
	    sb.append("Tilt=");
	    sb.append(this.getTilt());
	    sb.append(",");
	
	    sb.append("Range=");
	    sb.append(this.getRange());
	    sb.append(",");
	
	    sb.append("AltitudeMode=");
	    sb.append(this.getAltitudeMode());
	    sb.append("}");
	
	    return sb.toString();
    }
}
