// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker on a GoogleMap
// stand-in, made by GoogleMap.addMarker. Tests can click it with GoogleMap.clickMarker(marker).
package com.google.android.gms.maps.model;

public final class Marker {

    /** Stand-in only: the map that owns the marker, told when it changes or goes. */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final String id;
    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private boolean visible;
    private float zIndex;
    private String title;
    private String snippet;
    private Object tag;
    private boolean removed;
    private boolean infoWindowShown;

    /** Stand-in only: GoogleMap.addMarker makes markers. */
    public Marker(String id, MarkerOptions options, Owner owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latlng;
        changed();
    }

    public void setIcon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        changed();
    }

    /** Stand-in only: the marker's image, null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Stand-in only: the anchor's horizontal fraction of the image. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Stand-in only: the anchor's vertical fraction of the image. */
    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map. */
    public void remove() {
        if (removed) return;
        removed = true;
        infoWindowShown = false;
        owner.onMarkerRemoved(this);
    }

    private void changed() {
        if (!removed) owner.onMarkerChanged(this);
    }

    @Override
    public String toString() {
        return "Marker{id=" + id + ", position=" + position + ", title=" + title + "}";
    }
}
