// Stand-in for the Google Maps API's SupportMapFragment: a fragment whose view is a plain light
// area with a dot for each of the map's markers, placed around the camera target by the
// camera's zoom (Web Mercator, 256-pixel tiles as on Google Maps). No map tiles are drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Gives its single GoogleMap the view made in onCreateView, so map changes redraw it; onDraw
 * projects the markers and the camera target to Web Mercator world fractions.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapAreaView(inflater.getContext(), map);
        return map.view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private static class MapAreaView extends View {
        private final GoogleMap map;
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapAreaView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(Color.rgb(232, 236, 226));
            dotPaint.setColor(Color.rgb(219, 68, 55));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) * density;
            LatLng target = map.getCameraPosition().target;
            for (Marker marker : map.markers) {
                float x = (float) (getWidth() / 2.0 + (worldX(marker.getPosition()) - worldX(target)) * scale);
                float y = (float) (getHeight() / 2.0 + (worldY(marker.getPosition()) - worldY(target)) * scale);
                // Google Maps draws a pin icon for a marker; here each marker is a plain red dot
                // of 6 dp radius.
                canvas.drawCircle(x, y, 6 * density, dotPaint);
            }
        }

        private static double worldX(LatLng point) {
            return (point.longitude + 180) / 360;
        }

        private static double worldY(LatLng point) {
            double sin = Math.sin(Math.toRadians(point.latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }
    }
}
