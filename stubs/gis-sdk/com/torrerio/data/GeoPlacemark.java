package com.torrerio.data;

public class GeoPlacemark {
}
