// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), whose real map needs the
// Google Play services app, which no machine here has. It keeps the markers, lines, camera, style,
// padding and listeners it is given, and its view (made by SupportMapFragment) draws the lines and
// markers (their icon, or else a dot) plainly: lat/lng projected linearly around the camera
// target at 256 * 2^zoom pixels for 360 degrees. Camera moves are immediate. A tap on a marker
// goes to performMarkerClick, a tap elsewhere to the OnMapClickListener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private MapStyleOptions mStyle;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private final Rect mPadding = new Rect();
    private View mView;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    /**
     * Returns nothing, where Google Maps returns a Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
        invalidate();
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.applyTo(mCamera);
        invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Moves at once and calls onFinish before returning. Google Maps animates and calls onFinish
     * only when the animation ends.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setMapStyle(MapStyleOptions style) {
        mStyle = style;
    }

    public MapStyleOptions getMapStyle() {
        return mStyle;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
        invalidate();
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<PolylineOptions> getPolylines() {
        return mPolylines;
    }

    /** A click on a marker: the listener's, else the default, which centres the camera on it. */
    public boolean performMarkerClick(Marker marker) {
        // When the listener does not consume the click, the default here only centres the camera.
        // Google Maps also opens the marker's info window.
        if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker)) return true;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        return false;
    }

    private void invalidate() {
        if (mView != null) mView.invalidate();
    }

    View createView(Context context) {
        mView = new MapCanvas(context);
        return mView;
    }

    private class MapCanvas extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        MapCanvas(Context context) {
            super(context);
            mDensity = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xED));
        }

        private double scale() {
            // Pixels per degree, for example 256 * 4 / 360, about 2.84, at zoom 2. Bearing is used
            // neither here nor for taps, so the drawn map stays north-up whatever the camera's
            // bearing.
            return 256 * Math.pow(2, mCamera.zoom) / 360;
        }

        private float centerX() {
            return (getWidth() + mPadding.left - mPadding.right) / 2f;
        }

        private float centerY() {
            return (getHeight() + mPadding.top - mPadding.bottom) / 2f;
        }

        private PointF project(LatLng point) {
            return new PointF((float) (centerX() + (point.longitude - mCamera.target.longitude) * scale()),
                    (float) (centerY() - (point.latitude - mCamera.target.latitude) * scale()));
        }

        private LatLng unproject(float x, float y) {
            return new LatLng(mCamera.target.latitude - (y - centerY()) / scale(),
                    mCamera.target.longitude + (x - centerX()) / scale());
        }

        /** Where a marker is drawn: its icon stands on the point, a dot is centred on it. */
        private Rect markerBounds(Marker marker, Drawable icon) {
            PointF p = project(marker.getPosition());
            int x = Math.round(p.x), y = Math.round(p.y);
            if (icon == null) {
                int r = Math.round(8 * mDensity);
                return new Rect(x - r, y - r, x + r, y + r);
            }
            int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
            return new Rect(x - w / 2, y - h, x - w / 2 + w, y);
        }

        private Drawable icon(Marker marker) {
            return marker.getIcon() == null ? null : marker.getIcon().toDrawable(getContext());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            for (PolylineOptions line : mPolylines) {
                mPaint.setColor(line.getColor());
                mPaint.setStrokeWidth(line.getWidth());
                for (int i = 1; i < line.getPoints().size(); i++) {
                    PointF a = project(line.getPoints().get(i - 1));
                    PointF b = project(line.getPoints().get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (Marker marker : mMarkers) {
                Drawable icon = icon(marker);
                Rect bounds = markerBounds(marker, icon);
                if (icon != null) {
                    icon.setBounds(bounds);
                    icon.draw(canvas);
                } else {
                    mPaint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, mPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // the marker drawn last is on top
                for (int i = mMarkers.size() - 1; i >= 0; i--) {
                    Marker marker = mMarkers.get(i);
                    if (markerBounds(marker, icon(marker)).contains((int) event.getX(), (int) event.getY())) {
                        performMarkerClick(marker);
                        return true;
                    }
                }
                if (mMapClickListener != null) mMapClickListener.onMapClick(unproject(event.getX(), event.getY()));
            }
            // Every touch is consumed but only ACTION_UP acts, so there is no panning or zooming
            // by gesture, whatever UiSettings says.
            return true;
        }
    }
}
