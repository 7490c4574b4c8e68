package com.torrerio.data;

public class GeoRegion3D {
}
