/*
 * Stand-in for com.baidu.mapapi.map.MapStatus of the Baidu map SDK (no registry serves it): the
 * zoom level asked for.
 */
package com.baidu.mapapi.map;

public class MapStatus {
    final float zoom;

    MapStatus(float zoom) {
        this.zoom = zoom;
    }

    public static class Builder {
        private float zoom = 12f;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom);
        }
    }
}
