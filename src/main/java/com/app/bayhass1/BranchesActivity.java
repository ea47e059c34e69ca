/*
 * Lists branches fetched from the server and shows a tapped branch on a Google map. onCreate shows
 * a loading dialog and requests the branches through ServiceCall.getBranches, then loads the map
 * fragment asynchronously. onMapReady stores the map and drops a default marker, and setResult
 * parses the JSON reply into branchList and binds it to the list. Item taps read both branchList
 * and the map field, so they act only once both have arrived.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.bayhass1.adapter.BranchesAdapter;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bean.BranchesBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchesActivity extends FragmentActivity implements OnMapReadyCallback {
	GoogleMap googleMap;
	Activity activity;
	CheckInternetConnection checkInternetConnection;
	ListView listView;
	ProgressDialog pd;
	ServiceCall serviceCall;
	/**
	 * Filled only by setResult. List positions index it directly because the same list backs the
	 * adapter.
	 */
	ArrayList<BranchesBean> branchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branches);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		activity = BranchesActivity.this;
		checkInternetConnection = new CheckInternetConnection(activity);
		serviceCall=new ServiceCall(activity);
		branchList=new ArrayList<BranchesBean>();
		listView=(ListView) findViewById(R.id.lvBranches);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pd = new ProgressDialog(BranchesActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			pd = new ProgressDialog(BranchesActivity.this);
		}
		pd.setMessage(activity.getResources().getString(R.string.loading));
		pd.show();
		// The request starts before the map is requested, so setResult can arrive before or after
		// onMapReady.
		serviceCall.getBranches(pd);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// onMapReady is called later, on the main thread, once the map is ready.
		mapFragment.getMapAsync(this);
		if (AppData.language.equalsIgnoreCase("ar")) {
			// For Arabic, a 180-degree Y rotation mirrors the top bar, back icon and title.
			findViewById(R.id.topBarDA).setRotationY(180);
			findViewById(R.id.ivBack).setRotationY(180);
			findViewById(R.id.btitle).setRotationY(180);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// googleMap is set only in onMapReady, so a tap before the map has loaded does
				// nothing.
				if (googleMap == null) {
					return;
				}
				if (checkInternetConnection.isConnectedToInternet()) {
					// Clearing first removes the previous marker, including the default one, so
					// only the tapped branch stays marked.
					googleMap.clear();
					BranchesBean branchesBean=branchList.get(position);
					// The coordinates arrive as strings, and parseDouble throws on text that is
					// not a number.
					LatLng bayhass = new LatLng(Double.parseDouble(branchesBean.getLat()), Double.parseDouble(branchesBean.getLng()));
					googleMap.addMarker(new MarkerOptions().position(bayhass).title(""+branchesBean.getAddress()));
					googleMap.moveCamera(CameraUpdateFactory.newLatLng(bayhass));
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bayhass, 13));
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;

		// A fixed default marker shown until a branch is tapped.
		LatLng bayhass = new LatLng(21.5487135, 39.14954039999998);
		googleMap.addMarker(new MarkerOptions().position(bayhass).title("Sample Shop"));
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(bayhass));
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bayhass, 13));
	}
	
	/**
	 * Expects {"data":[{city, address, phone, mobile, email, lat, long}, ...]}, and the first bean
	 * field is always "". Entries are appended, never cleared. A missing key throws JSONException:
	 * rows added before it stay in branchList, but no adapter is set. The dialog is dismissed on
	 * both paths.
	 */
	public void setResult(String result, ProgressDialog loader) {
		try {
			JSONArray jArry = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < jArry.length(); i++) {
				JSONObject jobj = jArry.getJSONObject(i);
				branchList.add(new BranchesBean("", jobj.getString("city"), jobj.getString("address"), jobj.getString("phone")
						, jobj.getString("mobile"), jobj.getString("email"), jobj.getString("lat"), jobj.getString("long")));
			}
			listView.setAdapter(new BranchesAdapter(activity, branchList));
			loader.dismiss();

		} catch (JSONException e) {
			loader.dismiss();
			Log.i("Branch", "exception");
			e.printStackTrace();
		}

	}
	
	public void back(View v) {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}

	public void contactUs(View v) {
		Intent intent = new Intent(BranchesActivity.this, ContactUsActivity.class);
		startActivity(intent);
	}
	
}
