/*
 * Shows the stored manager's orders as markers on a map, under a bottom sheet with tabbed order
 * lists. onCreate loads the manager from Prefs, subscribes to MainMapViewModel, requests the map
 * and sets up the sheet and tabs. The map itself arrives later in onMapReady. Incoming orders are
 * copied into mOrdersList and drawn by placeMarker, which runs from the orders observer or from
 * onMapReady, whichever finds both the map and the list present. Selecting a tab writes a fragment
 * index that swaps the list fragment, and selecting orders moves the camera.
 */
package com.galledex.manager.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galledex.manager.R;
import com.galledex.manager.fragments.AssignedOrdersFragment;
import com.galledex.manager.fragments.BaseFragment;
import com.galledex.manager.fragments.PendingOrdersFragment;
import com.galledex.manager.models.Manager;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.viewmodel.MainMapViewModel;

import java.util.ArrayList;

public class MainMapViewActivity extends BaseActivitys implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

  public BottomSheetBehavior mBottomSheetBehavior;
  MainMapViewModel mMainMapViewModel;
  Manager mManager;
  /**
   * Holds a copy of the latest order list and stays null until the first non-null update. After
   * that the same instance is refilled on each update.
   */
  ArrayList<OrderDetails> mOrdersList;
  private GoogleMap mMap;
  /**
   * Markers kept in the same order as mOrdersList and rebuilt by placeMarker. boundMarkers fits
   * the camera to all of them.
   */
  ArrayList<Marker> mRestMarkers = new ArrayList<>();
  /**
   * Assigned by MainMapViewActivity_ViewBinding.
   */
  @BindView(R.id.bottomSheetParent_ll) LinearLayout bottomSheetParent_ll;
  @BindView(R.id.navigation_bar) TabLayout navigation_bar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  /**
   * The order matters. The manager is read before the map is requested, so onMapReady can centre
   * on it. The orders observer is attached before the map, so a list that comes first is kept
   * until onMapReady. The sheet and tabs read bound views, so these must already be assigned when
   * init runs.
   */
  private void init() {
    initManager();
    initViewModel();
    initMap();
    initBottomSheet();
    initNavigationBar();
  }

  private void initViewModel() {
    mMainMapViewModel = new ViewModelProvider(this).get(MainMapViewModel.class);
    // Index 0 shows pending orders and 1 shows assigned orders, each as a new fragment that
    // replaces the container's current one with custom animations. Any other index leaves the
    // container unchanged.
    mMainMapViewModel.getCurrentFragment().observe(this, fragmentIndex -> {
      BaseFragment baseFragment = null;
      if (fragmentIndex == 0) {
        baseFragment = new PendingOrdersFragment();
      } else if (fragmentIndex == 1) {
        baseFragment = new AssignedOrdersFragment();
      }
      if (baseFragment != null) {
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            .replace(R.id.mainMapFragmentContainer, baseFragment).commit();
      }
    });

    // The request starts before the observer is attached. LiveData hands its latest value to a new
    // observer, so a result set in between still arrives.
    mMainMapViewModel.getOrdersFromServer(this);
    mMainMapViewModel.getOrdersList().observe(this, ordersList -> {
      // An empty update clears the markers of the previous list; a null one is ignored.
      if (ordersList != null) {
        if (mOrdersList == null) {
          mOrdersList = new ArrayList<>();
        } else {
          mOrdersList.clear();
        }
        mOrdersList.addAll(ordersList);
        // A list arriving before onMapReady is placed there.
        if (mMap != null) placeMarker();
      }
    });

    mMainMapViewModel.getSelectedOrdersList().observe(this, selectedOrderList -> {
      // A null or empty selection does nothing. One order pans to its client's location. Two or
      // more fit the camera to every placed marker, not only the selected ones.
      if (selectedOrderList != null && selectedOrderList.size() > 0) {
        if (selectedOrderList.size() == 1) {
          onFocused(new LatLng(selectedOrderList.get(0).getClient_latitude(), selectedOrderList.get(0).getClient_longitude()));
        } else {
          boundMarkers(mRestMarkers, 0);
        }
      }
    });
  }

  private void placeMarker() {
    // Clearing the map removes every marker, so the list is cleared too, keeping the two in step.
    mMap.clear();
    mRestMarkers.clear();
    for (int i = 0; i < mOrdersList.size(); i++) {
      LatLng position = new LatLng(mOrdersList.get(i).getClient_latitude(), mOrdersList.get(i).getClient_longitude());
      // Each order gets its own inflated view, because that view is rendered into the bitmap used
      // as this marker's icon.
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View customMarkerView = inflater.inflate(R.layout.client_enabled_marker, null);
      ImageView markerImageView = customMarkerView.findViewById(R.id.image);

      ImageLoader imageLoader = getImageLoader(MainMapViewActivity.this);
      imageLoader.displayImage("https://media.example/image/runner/avatar1.png", markerImageView);
      MarkerOptions markerOptions = new MarkerOptions().position(position)
          .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, customMarkerView)));
      // The snippet stores the order's index as text, so the third order gets "2". This ties a
      // marker back to its entry in mOrdersList.
      markerOptions.snippet("" + i);
      Marker marker = mMap.addMarker(markerOptions);
      mRestMarkers.add(marker);
    }
  }

  /**
   * Lays the view out at the screen's pixel size, then draws it into an ARGB_8888 bitmap of its
   * measured width and height. context must be an Activity, because the display metrics come from
   * its window manager.
   */
  private static Bitmap createDrawableFromView(Context context, View view) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
    view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    view.buildDrawingCache();
    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    return bitmap;
  }

  /**
   * Configures the shared ImageLoader singleton and returns it. Images are cached on disk and in
   * memory and decoded as RGB_565, and loads run on four top-priority threads. The memory cache is
   * an LRU of 2 * 1024 * 1024 = 2,097,152 bytes, and the disk cache holds up to 50 MiB or 100
   * files named by hash code.
   */
  protected ImageLoader getImageLoader(Context context) {
    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(true).build();

    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.MAX_PRIORITY)
        .threadPoolSize(4).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
        .memoryCacheSizePercentage(13).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();

    ImageLoader imageLoader = ImageLoader.getInstance();
    imageLoader.init(config);
    return imageLoader;
  }

  private void initNavigationBar() {
    // onTabSelected identifies tabs by comparing their text with these same strings, so the labels
    // and those comparisons must stay equal.
    navigation_bar.addTab(navigation_bar.newTab().setText(getString(R.string.waiting)));
    navigation_bar.addTab(navigation_bar.newTab().setText(getString(R.string.assigned)));
    navigation_bar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Setting the index triggers the fragment observer in initViewModel. Text that matches
        // neither label changes nothing.
        if (mMainMapViewModel != null && tab.getText() != null) {
          if (tab.getText().equals(getString(R.string.waiting))) {
            mMainMapViewModel.getCurrentFragment().setValue(0);
          } else if (tab.getText().equals(getString(R.string.assigned))) {
            mMainMapViewModel.getCurrentFragment().setValue(1);
          }
          // Only a tab with a custom view, which must then be a TextView, has its font switched.
          // The selected tab gets medium weight, and onTabUnselected restores light.
          TextView tv = (TextView) tab.getCustomView();
          if (tv != null) {
            tv.setTypeface(ResourcesCompat.getFont(MainMapViewActivity.this, R.font.rubik_medium));
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) tab.getCustomView();
        if (tv != null) {
          tv.setTypeface(ResourcesCompat.getFont(MainMapViewActivity.this, R.font.rubik_light));
        }
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private void initManager() {
    // If no manager is stored, a toast is shown and mManager stays null, so onMapReady skips
    // centring on it.
    if (Prefs.with(this).getManager() != null) {
      mManager = Prefs.with(this).getManager();
    } else {
      showError("couldn't load Manager");
    }
  }

  private void initMap() {
    // The layout must contain a SupportMapFragment with this id. onMapReady is called once the map
    // is ready.
    SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.g_map));
    mapFragment.getMapAsync(this);
  }

  private void initBottomSheet() {
    // Because of the null check, only the first call sets up the behavior. The sheet starts
    // expanded and cannot be swiped away.
    if (mBottomSheetBehavior == null) {
      // init the bottom sheet behaviour and set initial state
      mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetParent_ll);
      mBottomSheetBehavior.setHideable(false);
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * markerArr must hold at least one marker, since building bounds from no points throws
   * IllegalStateException.
   */
  private void boundMarkers(ArrayList<Marker> markerArr, int padding) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (Marker m : markerArr) {
      builder.include(m.getPosition());
    }
    int width = getResources().getDisplayMetrics().widthPixels;
    int height = getResources().getDisplayMetrics().heightPixels;
    // The argument is replaced by 20% of the screen width. For example, a width of 1080 px gives
    // (int)(1080 * 0.20) = 216 px of padding.
    padding = (int) (width * 0.20);
    final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding);
    // The camera is first turned back to north, and only then fitted to the bounds, which happens
    // in onFinish. Gestures are off until then.
    CameraPosition cp = CameraPosition.builder(mMap.getCameraPosition()).bearing(0).build();
    mMap.getUiSettings().setAllGesturesEnabled(false);
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), new GoogleMap.CancelableCallback() {
      @Override
      public void onFinish() {
        mMap.animateCamera(cu);
        mMap.getUiSettings().setAllGesturesEnabled(true);
      }

      @Override
      public void onCancel() {
        mMap.getUiSettings().setAllGesturesEnabled(true);

      }
    });
  }

  /**
   * Pans to the point at the current zoom. The 50 px bottom padding is applied only after the move
   * finishes, and a cancelled move leaves the padding unchanged.
   */
  private void onFocused(LatLng orderLatLng) {
    mMap.animateCamera(CameraUpdateFactory.newLatLng(orderLatLng), new GoogleMap.CancelableCallback() {
      @Override
      public void onFinish() {
        mMap.setPadding(0, 0, 0, 50);
      }

      @Override
      public void onCancel() {

      }
    });
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;
    mMap.setOnMarkerClickListener(this);
    mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maor_map_style));
    // Covers the case where orders arrived while mMap was still null.
    if (mOrdersList != null) placeMarker();
    if (mManager != null) {
      // Centres on the manager at zoom level 14 when one was loaded.
      moveCameraToPoint(new LatLng(mManager.getLatitude(), mManager.getLongitude()));
    }
  }

  private void moveCameraToPoint(LatLng toPoint) {
    if (mMap != null && toPoint != null) {
      mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toPoint, 14));
    }
  }

  private void showError(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override protected int getViewLayout() {
    return R.layout.activity_main_mapview;
  }

  @Override public boolean onMarkerClick(Marker marker) {
    // Returning false keeps the map's default marker-click behavior.
    return false;
  }
}
