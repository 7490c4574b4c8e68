/*
 * Holds one track point with coordinates rounded to six decimal places, speed, a bearing truncated
 * to a whole number, and a timestamp. The constructor and setters apply the same rounding and
 * truncation, and copy duplicates the stored fields.
 */
package com.torrerio.data;

public class TrackLocation {
  private double latitude;
  private double longitude;
  private float speed;
  private float bearing;
  private long time;

  public TrackLocation(
      double latitude,
      double longitude,
      float speed,
      float bearing,
      long timestamp) {
    // Example: 39.9042157 scales to 39904215.7, rounds to 39904216, and comes back as 39.904216.
    this.latitude = round(latitude);
    this.longitude = round(longitude);
    this.speed = speed;
    // The int cast truncates toward zero, so 123.9 is stored as 123.0 and -0.7 as 0.0.
    this.bearing = (int)bearing;
    this.time = timestamp;
  }

  /**
   * Leaves every field zero; copy relies on it before filling the fields.
   */
  public TrackLocation() {
  }

  public double getLatitude() {
    return this.latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = round(latitude);
  }

  public double getLongitude() {
    return this.longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = round(longitude);
  }

  public float getSpeed() {
    return this.speed;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public float getBearing() {
    return this.bearing;
  }

  public void setBearing(float bearing) {
    this.bearing = (int)bearing;
  }

  public long getTime() {
    return this.time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  // Rounds to six decimal places.
  private static double round(double value) {
    return (double)Math.round(value * 1000000.0D) / 1000000.0D;
  }

  public TrackLocation copy() {
    TrackLocation location = new TrackLocation();
    // Assigns fields directly instead of through the setters, so stored values pass over
    // unchanged.
    location.bearing = this.bearing;
    location.latitude = this.latitude;
    location.longitude = this.longitude;
    location.speed = this.speed;
    location.time = this.time;
    return location;
  }
}
