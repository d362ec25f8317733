// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds: a latitude/longitude
// rectangle (it may cross the 180th meridian, when southwest.longitude > northeast.longitude).
package com.google.android.gms.maps.model;

/**
 * Unlike the Play services class, this stub has no builder() and no including(LatLng), and is not
 * Parcelable, so bounds come only from two given corners.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2.0 : (west + 360.0 + east) / 2.0;
        return new LatLng(lat, lng);
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
        double west = southwest.longitude;
        double east = northeast.longitude;
        return west <= east ? (west <= point.longitude && point.longitude <= east)
                : (west <= point.longitude || point.longitude <= east);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
