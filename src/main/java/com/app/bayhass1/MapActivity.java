/*
 * Shows one fixed location on a Google map. onCreate loads the layout and requests the map
 * asynchronously, and onMapReady places an untitled marker there and zooms in.
 */
package com.app.bayhass1;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends FragmentActivity implements OnMapReadyCallback{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		overridePendingTransition(R.anim.out_right,R.anim.in_left);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs once the map is ready, so all marker and camera work waits there.
        mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		
		LatLng bayhass = new LatLng(21.5487135,39.14954039999998);
        map.addMarker(new MarkerOptions().position(bayhass)
                .title(""));
        // The camera jumps to the marker first and then animates to zoom level 12 on the same
        // point.
        map.moveCamera(CameraUpdateFactory.newLatLng(bayhass));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(bayhass, 12.0f));       
	}
	
	  public void back(View v) {
			// The reverse slide is set before leaving, mirroring the transition used in onCreate.
			overridePendingTransition(R.anim.in_right,R.anim.out_left);
			this.onBackPressed();
		}

}
