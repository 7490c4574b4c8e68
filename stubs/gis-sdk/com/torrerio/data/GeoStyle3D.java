package com.torrerio.data;

public class GeoStyle3D {
}
