/*
 * Holds a viewpoint as longitude, latitude, altitude, altitude mode, heading and tilt in degrees.
 * The setters check ranges and throw IllegalStateException with a localised message, while the
 * constructors store values unchecked. Two package-level static helpers convert between altitude
 * and viewing distance for a given tilt on a sphere of radius GLOBAL_RADIUS, and each is the
 * inverse of the other.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;

/**
 * 
 * 视点参数信息
 */

public class Camera {
	private static final double GLOBAL_RADIUS = 6378137.0;// 地球半径
	private static final double DTOR = 0.017453292519943295; // 角度转换为弧度
	private static final double RTOD = 57.29577951308232;					//弧度转换为角度
	private double m_altitude;// 高程（相对于地面）
	private double m_heading;// 航向角,经过正北方向的水平进时针旋转角度（以经过东北方向为0度）[0,360]
	private double m_latitude;// 纬度，存储正面向北侧造成偏离的角度
	private double m_longitude;// 经度，从参考点经线向任何一侧造成偏离的角度为经度（存储为输入角度）
	private double m_tilt;// 角度[-180,180]

	/** 高度模式 默认是相对高度 */
	private AltitudeMode m_mode = AltitudeMode.RELATIVE_TO_GROUND;
	/**
	 * 构造函数
	 */
	public Camera() {
	
	}

	/**
	 * 构造函数
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            维度
	 * @param altitude
	 *            高度（相对于地面）
	 * @param altitudeMode
	 *            高度模式
	 * @param heading
	 *            航向角
	 * @param tilt
	 *            倾斜角
	 */
	public Camera(double longitude, double latitude, double altitude,
			AltitudeMode altitudeMode, double heading, double tilt) {
		// There are no range checks here, unlike the setters, so out-of-range values pass through
		// the constructors.
		this.m_altitude = altitude;
		this.m_latitude = latitude;
		this.m_heading = heading;
		this.m_tilt = tilt;
		this.m_longitude = longitude;
		this.m_mode = altitudeMode;
	}

	/**
	 * 构造函数
	 * @param camera 视点参数对象
	 */
	public Camera(Camera camera) {
		this(camera.getLongitude(), camera.getLatitude(), camera.getAltitude(),
				camera.getAltitudeMode(), camera.getHeading(), camera.getTilt());
		
	}

	/**
	 * 构造函数
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param altitude 高度（相对于地面）
	 */
	public Camera(double longitude, double latitude, double altitude) {
		// This short form uses ABSOLUTE altitude mode and zero heading and tilt, unlike the
		// no-argument constructor, which keeps the RELATIVE_TO_GROUND field default.
		this(longitude, latitude, altitude, AltitudeMode.ABSOLUTE, 0, 0);
	}

	/**
	 * 获取高程
	 * @return  高程（相对地面）
	 */
	public double getAltitude() {
		return this.m_altitude;
	}

	/**
	 * 设置高程
	 * @param value       高程（相对地面）
	 */
	public void setAltitude(double value) {
		this.m_altitude = value;
	}

	/**
	 * 
	 * 获取航向角
	 * @return 航向角(角度制表示，范围在0°-360°之间)
	 */
	public double getHeading() {
		return this.m_heading;
	}

	/**
	 * 设置航向角
	 * @param value        航向角(角度制表示，范围在0°-360°之间)
	 */
	public void setHeading(double value) {
		// Both ends are inclusive, so 0 and 360 are accepted, while 360.5 or -1 throws.
		if ((value >= 0) && (value <= 360))
			this.m_heading = value;
		else {
			String throwString=InternalResource.loadString("value",
					"Camera_HeadingOutOfRange", "realspace_resources");
			throw new IllegalStateException(throwString);
		}
	}

	/**
	 * 获取纬度
	 * @return 纬度
	 */
	public double getLatitude() {
		return this.m_latitude;
	}

	/**
	 * 设置纬度
	 * @param value    纬度
	 */
	public void setLatitude(double value) {
		if ((value >= -90) && (value <= 90))
			this.m_latitude = value;
		else {

			String throwString = InternalResource.loadString("value",
					"Camera_LatitudeOutOfRange",
					"realspace_resources");

			throw new IllegalStateException(throwString);
		}
	}

	/**
	 * 获取经度
	 * @return 经度
	 */
	public double getLongitude() {
		return this.m_longitude;
	}
	
	/**
	 * 设置经度
	 * @param value     经度
	 */
	public void setLongitude(double value) {
		if ((value >= -180) && (value <= 180))
			this.m_longitude = value;
		else {
			String throwString = InternalResource.loadString("value",
					"Camera_LongitudeOutOfRange",
					"realspace_resources");

			throw new IllegalStateException(throwString);
		}
	}

	/**
	 * 获取倾斜角
	 * @return 倾斜角度
	 */
	public double getTilt() {
		return this.m_tilt;
	}
	
	/**
	 * 设置倾斜角
	 * @param value     倾斜角度
	 */
	public void setTilt(double value) {
		if ((value >= -180) && (value <= 180))
			this.m_tilt = value;
		else {
			String throwString = InternalResource.loadString("value",
					"Camera_TiltOutOfRange",
					"realspace_resources");

			throw new IllegalStateException(throwString);
		}
	}

	/**
	 * 获取高度模式
	 * @return 高度模式
	 */
	public AltitudeMode getAltitudeMode() {
		return this.m_mode;
	}
	
	/**
	 * 设置高度模式
	 * @param value    高度模式
	 */
	public void setAltitudeMode(AltitudeMode value) {
		// Null is rejected here, but the full constructor does not check its altitudeMode and can
		// store null.
		if (value == null) {
			String throwString = InternalResource.loadString("value",
					"Global_ArgumentNull",
					"realspace_resources");

			throw new IllegalStateException(throwString);
		}
		this.m_mode = value;
	}

	/**
	 * 将视点参数信息转换成sring类型
	 */
	@Override
	public String toString() {
		// The altitude mode is not part of this text.
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{");
		strBuffer.append("Altitude=");
		strBuffer.append(this.getAltitude());
		strBuffer.append(",");
		strBuffer.append("Heading=");
		strBuffer.append(this.getHeading());
		strBuffer.append(",");
		strBuffer.append("Latitude=");
		strBuffer.append(this.getLatitude());
		strBuffer.append(",");
		strBuffer.append("Longitude=");
		strBuffer.append(this.getLongitude());
		strBuffer.append(",");
		strBuffer.append("Tilt=");
		strBuffer.append(this.getTilt());
		strBuffer.append("}");
		return strBuffer.toString();
	}
	
	/**
	 * 由高度和倾斜角计算视点到地球的距离
	 */
	static double computeDistance(double altitude,double tilt){
		 // Solves the law of cosines for the triangle formed by the earth centre, the viewed
		 // surface point and the camera, with the angle at the surface point taken as π minus
		 // tilt: dist = r·cos(angle) + sqrt((r+altitude)² − r²·sin²(angle)), where cosRoot holds
		 // −r²·sin²(angle). Example: tilt 0 gives angle π, cosAngle −1, cosRoot 0 and b 0, so dist
		 // = (r+altitude) − r = altitude. If altitude is negative enough that the root argument
		 // drops below zero, the result is NaN.
		 double angle =Math.PI - (DTOR * tilt);
		double r = GLOBAL_RADIUS;
		double R = r * r;
		double cosAngle = Math.cos(angle);
		double cosRoot = (cosAngle * cosAngle - 1) * R;
		double len = r + altitude;
		double squre = len * len;
		double b = r * (1 + cosAngle);		
		double dist = b + Math.sqrt(cosRoot + squre) - r;
		return dist;
	}
	/**
	 * 由距离和倾斜角计算视点高度
	 */
	static double computeAltitude(double dist,double tilt){
		 double angle =Math.PI - (DTOR * tilt);
		double r = GLOBAL_RADIUS;
		double R = r * r;
		double cosAngle = Math.cos(angle);
		double cosRoot = (cosAngle * cosAngle - 1) * R;
		// Inverts computeDistance by moving r·cos(angle) to the other side and squaring: (dist −
		// r·cos(angle))² + r²·sin²(angle) = (r+altitude)². With tilt 0, length is dist + r and the
		// result is dist again. The root argument is never negative because −cosRoot is at least
		// zero.
		double length = dist + r - r * (1 + cosAngle);
		double altitude =  Math.sqrt(length * length - cosRoot) - r;
		return altitude;
	}
	
}
