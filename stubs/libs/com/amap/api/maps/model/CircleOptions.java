// Stand-in for the AMap 3D map SDK's CircleOptions: centre and radius (metres); nothing is drawn,
// so the colours are taken and not kept.
package com.amap.api.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
