package com.torrerio.data;

public class Geometry3D {
}
