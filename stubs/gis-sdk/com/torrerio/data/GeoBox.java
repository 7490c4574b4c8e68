package com.torrerio.data;

public class GeoBox {
}
