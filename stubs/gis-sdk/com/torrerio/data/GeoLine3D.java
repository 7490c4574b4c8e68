package com.torrerio.data;

public class GeoLine3D {
}
