/*
 * Mutable holder for one dynamic object's state: its ID, geographic position, heading and pitch,
 * scale, self-rotation axis and speed, colour, ribbon length, rotation angle and offset. Every
 * setter stores its value directly and every getter returns the stored value, so the Point3D and
 * Color objects are shared by reference with callers. A freshly built instance has the defaults
 * set on the fields.
 */
package com.torrerio.realspace;

import com.torrerio.data.Color;
import com.torrerio.data.Point3D;

public class DynamicObjectState {
	/**
	 * Starts at -1 until setID is called, so -1 marks an object whose ID was never assigned.
	 */
	private int m_id = -1;
	private double m_longitude = 0;
	private double m_latitude = 0;
	private double m_altitude = 0;
	private double m_heading = 0;
	private double m_pitch = 0;
	/**
	 * Unit scale on all three axes by default, so an untouched state leaves the object's size
	 * unchanged.
	 */
	private Point3D m_scale = new Point3D(1, 1, 1);
	/**
	 * The default self-rotation axis is the Z axis (0, 0, 1).
	 */
	private Point3D m_selfRotAxis = new Point3D(0, 0, 1);
	private double m_rotationSpeed = 0;
	/**
	 * Defaults to white (255, 255, 255).
	 */
	private Color m_color = new Color(255, 255, 255);
	private double m_ribbonLength = 20;
	private double m_rotationAngle = 0;
	private Point3D m_offset = new Point3D(0, 0, 0);

	public DynamicObjectState() {
	}
	public int getID() {
		return m_id;
	}

	public void setID(int value) {
		m_id = value;
	}

	public double getLongitude() {
		return m_longitude;
	}

	public void setLongitude(double value) {
		m_longitude = value;
	}

	public double getLatitude() {
		return m_latitude;
	}

	public void setLatitude(double value) {
		m_latitude = value;
	}

	public double getAltitude() {
		return m_altitude;
	}

	public void setAltitude(double value) {
		m_altitude = value;
	}

	public Point3D getScale() {
		return m_scale;
	}

	public void setScale(Point3D value) {
		// The reference is stored, not copied, so later changes to the caller's Point3D also
		// change this state.
		m_scale = value;
	}

	public double getHeading() {
		return m_heading;
	}

	public void setHeading(double value) {
		m_heading = value;
	}

	public double getPitch() {
		return m_pitch;
	}

	public void setPitch(double value) {
		m_pitch = value;
	}

	public Point3D getSelfRotAxis() {
		return m_selfRotAxis;
	}

	public void setSelfRotAxis(Point3D value) {
		m_selfRotAxis = value;
	}

	public double getRotationSpeed() {
		return m_rotationSpeed;
	}

	public void setRotationSpeed(double value) {
		m_rotationSpeed = value;
	}

	public Color getObjectColor() {
		return m_color;
	}

	public void setObjectColor(Color value) {
		m_color = value;
	}

	public double getRibbonLength() {
		return m_ribbonLength;
	}

	/**
	 * The parameter is a boxed Double that is unboxed on assignment, so passing null throws
	 * NullPointerException.
	 */
	public void setRibbonLength(Double value) {
		m_ribbonLength = value;
	}

	public double getRotationAngle() {
		return m_rotationAngle;
	}

	public void setRotationAngle(double value) {
		m_rotationAngle = value;
	}

	public Point3D getOffset() {
		return m_offset;
	}

	public void setOffset(Point3D value) {
		m_offset = value;
	}

};
