package com.torrerio.data;

public class GeoModel3D {
}
