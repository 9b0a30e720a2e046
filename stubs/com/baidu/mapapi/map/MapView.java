// Stand-in for the Baidu map SDK's MapView (a renderer, not served): a plain FrameLayout with no
// children and no map tiles. It draws the overlays of its BaiduMap on a plain background, projected
// Web-Mercator style around the map status' target at its zoom level (a marker's icon sits with its
// bottom centre on the position, a polyline is drawn with its width and colour). Nothing is drawn
// until a target is set. The lifecycle calls are no-ops.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(0xFFF2EFE9);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        if (status.target == null) {
            return;
        }
        double worldSize = 256.0 * Math.pow(2.0, status.zoom);
        double originX = worldX(status.target, worldSize) - getWidth() / 2.0;
        double originY = worldY(status.target, worldSize) - getHeight() / 2.0;
        // Lines first, markers over them.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    LatLng p = line.points.get(i);
                    float x = (float) (worldX(p, worldSize) - originX);
                    float y = (float) (worldY(p, worldSize) - originY);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                paint.setColor(line.color);
                canvas.drawPath(path, paint);
            }
        }
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (marker.getPosition() == null || marker.icon == null) {
                    continue;
                }
                float x = (float) (worldX(marker.getPosition(), worldSize) - originX);
                float y = (float) (worldY(marker.getPosition(), worldSize) - originY);
                canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f,
                        y - marker.icon.bitmap.getHeight(), null);
            }
        }
    }

    private static double worldX(LatLng p, double worldSize) {
        return (p.longitude + 180.0) / 360.0 * worldSize;
    }

    private static double worldY(LatLng p, double worldSize) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
