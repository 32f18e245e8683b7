// Stand-in for the AMap search SDK's GeocodeResult: only named by the listener interface; the
// stand-in never answers forward geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
