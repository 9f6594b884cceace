/*
 * Loads the connected runners each time the screen resumes and draws each one as a text marker on
 * a styled map centred on the branch. The map and the runner list arrive through two separate
 * callbacks in either order, and both share the runners and mMap fields. Whichever callback
 * arrives second draws the markers. A marker's title holds the runner's index in the list, and
 * tapping a marker opens the runner's path screen for coupling with the runner's details and the
 * order ids received from the intent.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galledex.manager.R;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.ArrayList;
import java.util.List;

/**shows the connected runners on a Google map for coupling*/
public class RunnersMapCoupleActivity extends BaseActivitys implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

	@Override
	protected int getViewLayout() {
		return R.layout.chosen_runners_map;
	}

	/**
	 * Rebuilt from scratch on each successful load and read by marker clicks through the index
	 * stored in each marker title.
	 */
	List<RunnerObject> runners;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SupportMapFragment mapFragment =
				(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.chosen_map);
		mapFragment.getMapAsync(this);

		// The same order ids are sent with the runner request and passed on when a marker is
		// tapped.
		order_id_array = getIntent().getStringExtra("order_id_array");
	}

	private GoogleMap mMap;
	String order_id_array;

	private void getRunners(){
		// Asks for "connected" runners with an empty page value, the order ids and the stored
		// branch_manager_id, which is an empty string when nothing is stored.
		NetworkDefaultImpl
				.getDefaultImpl(this, true)
				.getRunners("connected",
						"", order_id_array, Prefs.with(this).getString("branch_manager_id", ""), new ServerCallback<List<RunnerObject>>() {
			@Override
			public void onSuccess(ServerResponse<List<RunnerObject>> serverResponse) {
				runners = new ArrayList<>();

				for (RunnerObject runnerObject : serverResponse.getData()){
					// Only runners whose status is 1 get a marker, so other statuses are dropped
					// here.
					if (runnerObject.getStatus() == 1){
						runnerObject.setRunnerStatusParams(RunnersMapCoupleActivity.this);

						runners.add(runnerObject);
					}
				}

				// A reply arriving before onMapReady is drawn there.
				if (mMap != null) addMarkersToMap(runners);
			}

			@Override
			public void onErr(ServerResponse<List<RunnerObject>> error) {
				// Other error messages and timeouts leave the screen as it is, with no markers.
				if (error.getMsg().equals("you are not logged in")) {
					logout(false,false);
				}else if (error.getMsg().equals("status changed")) {
					Toast.makeText(RunnersMapCoupleActivity.this, getString(R.string.status_changed), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(RunnersMapCoupleActivity.this, MainActivity.class));
					finish();
				}
			}

			@Override
			public void onTimeout(String timeout) {

			}
		});
	}


	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// The branch centre comes from stored floats, so a missing value puts the camera at
		// latitude 0, longitude 0.
		LatLng center = new LatLng(Prefs.with(this).getFloat("center_branch_lat" , 0), Prefs.with(this).getFloat("center_branch_long" , 0));

		mMap.setOnMarkerClickListener(this);

		googleMap.setMapStyle(
				MapStyleOptions.loadRawResourceStyle(
						this, R.raw.map_style));
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
		// Covers the case where the runner reply came first and could not draw because the map was
		// not ready yet.
		if (runners != null) addMarkersToMap(runners);

	}

	/**
	 * method to display all Runner on the Google Maps page
	 * @param runners is a list that all the runners update in
	 */
	private void addMarkersToMap(List<RunnerObject> runners) {
		// Clearing first keeps a reload on resume from stacking a second set of markers on the old
		// ones.
		mMap.clear();
		for (int i = 0; i < runners.size(); i++){
			LatLng position = new LatLng(runners.get(i).getLatitude(), runners.get(i).getLongitude());

			Bitmap.Config conf = Bitmap.Config.ARGB_8888;
			// The label is drawn into a 350 by 110 pixel bitmap with 25-pixel text whose baseline
			// is at x 100, y 100, so the text sits near the bottom of the image.
			Bitmap bmp = Bitmap.createBitmap(350, 110, conf);
			Canvas canvas = new Canvas(bmp);

			// paint defines the text color,
			// stroke width and size
			Paint paint = new Paint();
			paint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.DarkGreen));
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(25);

			canvas.drawText(runners.get(i).getRunner_name() + " (" + runners.get(i).getPath_complete() + ")", 100, 100, paint);

			// the marker title holds the runner's position in the list
			MarkerOptions markerOptions = new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(bmp));
			// For example, the third runner gets the title "2", which onMarkerClick parses back
			// into an index.
			markerOptions.title(i + "");

			mMap.addMarker(markerOptions);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fetches again on every resume, so the markers reflect the runners connected when the
		// user returns to this screen.
		getRunners();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int pos = Integer.parseInt(marker.getTitle());

		startActivity(new Intent(this , RunnerPathActivity.class)
				.putExtra("runner_id" , runners.get(pos).getRunner_id())
				.putExtra("is_new_couple" , true)
				.putExtra("runner_phone" , runners.get(pos).getPhone())
				.putExtra("runner_name" , runners.get(pos).getRunner_name())
				.putExtra("runner_latitude", runners.get(pos).getLatitude())
				.putExtra("runner_longitude", runners.get(pos).getLongitude())
				.putExtra("order_id_array", order_id_array));
		// Returning false keeps the map's default marker click behaviour, which moves the camera
		// to the marker and shows its info window.
		return false;
	}
}
