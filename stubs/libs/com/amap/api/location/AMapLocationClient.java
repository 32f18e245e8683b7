// Stand-in for the AMap location SDK's AMapLocationClient: the app only declares a field of
// this type and never makes one.
package com.amap.api.location;

public class AMapLocationClient {
}
