/*
 * Draws the elements of a dynamic map layer onto an Android Canvas. It handles points, text,
 * geographic circles, lines, polygons, cluster markers and charts, and it also computes
 * screen-space bounding rectangles for some of these types. The intended call order starts with
 * updatePixelPoints, which converts each element's geographic points to pixels through the map in
 * one batch and stores them on the element. Then drawElement or computeBounds reads those pixel
 * points, applies the optional cache offset and the style's rotation and scale, and paints with
 * one shared Paint that each draw method resets first. Draw methods record screenX and screenY on
 * the element, and drawTexts reads these later to place name labels, so it should run after the
 * drawing pass.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;

import com.torrerio.data.Color;
import com.torrerio.data.Environment;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class Drawing {
	/**
	 * Map used for geo-to-pixel conversion, rotation angle, view size and background colour;
	 * release sets it to null, after which no draw or bounds method can run.
	 */
	Map map;
	/**
	 * Single Paint shared by every draw method; each method resets it before use, so no paint
	 * setting carries over from one element to the next.
	 */
	Paint paint;
	/**
	 * Offsets applied only when caching is enabled (and, in most methods, only in OpenGL mode);
	 * every use adds half the value with integer division, so 7 shifts by 3 and -7 by -3.
	 */
	public int cacheOffsetX = 0;
	public int cacheOffsetY = 0;
	/**
	 * When set, cluster markers use this style instead of their own, unless the highlight case in
	 * drawPolymerizer wins.
	 */
	private DynamicStyle overrideStyle = null;
	private DynamicStyle highlightStyle = null;
	/**
	 * Geographic position tested against cluster centres; a cluster within 50 pixels of it on both
	 * axes gets highlightStyle.
	 */
	public Point2D hotPoint = null;
	Matrix matrix;
	/**
	 * Once setFixedAlpha has been called this stays true, and from then on fixedAlpha replaces
	 * every style alpha in the element draw methods.
	 */
	private boolean fixedAlphaEnabled = false;
	private int fixedAlpha = 255;
	/**
	 * Map scale captured at the last successful updatePixelPoints; it is written only here and
	 * only after the map was ready.
	 */
	private double lastScale = 0.0D;
	private Rect clipRect = new Rect(-100, -100, -100, -100);
	/**
	 * Reused holder for the pixel position of the animated centre in drawLine and drawPolygon; it
	 * is replaced by each mapToPixel result.
	 */
	private Point scratchPoint = new Point();
	private Point2D animatedCenter = new Point2D();
	private List<Rectangle2D> elementBounds = new ArrayList<Rectangle2D>();
	private List<DynamicElement> elements = new ArrayList<DynamicElement>();
	/**
	 * Colour of cluster count text; the default is -1, and in the styled cluster branch a value of
	 * 0 suppresses the text.
	 */
	private int textColor = -1;
	/**
	 * Lets only one cluster per element list be drawn with highlightStyle; setElements clears it,
	 * and drawPolymerizer sets it after the first highlighted marker.
	 */
	private boolean highlightDrawn = false;

	public Drawing(Map map) {
		this.map = map;
		this.paint = new Paint();
		this.matrix = new Matrix();
	}

	/**
	 * Clears paint, matrix and map, so this must be the last call on the instance; any later draw
	 * or bounds call would dereference the cleared fields.
	 */
	public void release() {
		if (this.paint != null) {
			this.paint.reset();
			this.paint = null;
		}
		if (this.matrix != null) {
			this.matrix.reset();
			this.matrix = null;
		}
		if (this.clipRect != null) {
			this.clipRect = null;
		}
		this.map = null;
	}

	/**
	 * Also switches on fixed alpha permanently, because no method shown sets fixedAlphaEnabled
	 * back to false.
	 */
	public void setFixedAlpha(int alpha) {
		this.fixedAlpha = alpha;
		this.fixedAlphaEnabled = true;
	}

	public int getFixedAlpha() {
		return this.fixedAlpha;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * are seen here.
	 */
	public void setElementBounds(List<Rectangle2D> elementBounds) {
		this.elementBounds = elementBounds;
	}

	public List<Rectangle2D> getElementBounds() {
		return this.elementBounds;
	}

	/**
	 * A new element list re-arms the single cluster highlight for the next pass.
	 */
	public void setElements(List<DynamicElement> elements) {
		this.highlightDrawn = false;
		this.elements = elements;
	}

	/**
	 * Flattens the geographic points of all elements into one Point2Ds, converts them to pixels in
	 * a single map call, then walks the result with a running index and writes each element's
	 * share back. Example: a POINT followed by a 3-point LINE gives counts [1, 3]; pixels 0 goes
	 * to the point, and pixels 1 to 3 go to the line as indexes 0 to 2.
	 */
	public void updatePixelPoints(List<DynamicElement> elements) {
		int elementCount = elements.size();
		List pointCounts = new ArrayList();
		Point2Ds geoPoints = new Point2Ds();
		for (int j = 0; j < elementCount; j++) {
			DynamicElement element = elements.get(j);
			int pointCount;
			Object geoPoint;
			// Single-anchor types contribute only their first geographic point, even if they hold
			// more; every other type contributes all of its points in order.
			switch (element.getType()) {
			case POINT:
			case LineChar:
			case PieChart:
			case BarChart:
			case TEXT:
				pointCounts.add(Integer.valueOf(1));
				geoPoints.add(element.getGeoPoints().getItem(0));
				break;
			default:
				pointCount = element.getGeoPoints().getCount();
				pointCounts.add(Integer.valueOf(pointCount));
				for (int m = 0; m < pointCount; m++) {
					geoPoint = element.getGeoPoints().getItem(m);
					geoPoints.add((com.torrerio.data.Point2D) geoPoint);
				}

			}
		}

		// The points are collected before this check, but when the map is not ready nothing is
		// converted, no pixel point changes and lastScale keeps its old value.
		if (!InternalMap.isReady(this.map)) {
			return;
		}

		Object pixels = this.map.convertToPiexl(geoPoints);
		int pixelIndex = 0;
		// The counts list and the flat pixel list share the order of the first loop, which keeps
		// pixelIndex aligned with the element and point that produced each pixel.
		for (int k = 0; k < elementCount; k++) {
			DynamicElement element = elements.get(k);
			int pointCount = ((Integer) pointCounts.get(k)).intValue();
			for (int n = 0; n < pointCount; n++) {
				element.pixelPoints().setPoint(n, (Point) ((ArrayList) pixels).get(pixelIndex++));
			}
		}
		this.lastScale = this.map.getScale();
	}

	/**
	 * Sends each element to the draw method for its type and ignores a null element. It expects
	 * updatePixelPoints to have filled the element's pixel points first.
	 */
	public void drawElement(Canvas canvas, DynamicElement element) {
		if (element == null) {
			return;
		}
		switch (element.getType()) {
		case POINT:
			drawPoint(canvas, (DynamicPoint) element);
			break;
		case TEXT:
			drawText(canvas, (DynamicText) element);
			break;
		case GEOCIRCLE:
			drawCircle(canvas, (DynamicCircle) element);
			break;
		case LINE:
			drawLine(canvas, (DynamicLine) element);
			break;
		case POLYGON:
			drawPolygon(canvas, (DynamicPolygon) element);
			break;
		case Polymerizer:
			drawPolymerizer(canvas, (DynamicPolymerizer) element);
			break;
		// Chart types have no case of their own and reach the chart drawer through this instanceof
		// check; any other type is silently skipped.
		default:
			if ((element instanceof DynamicChart)) {
				drawChart(canvas, (DynamicChart) element);
			}
			break;
		}
	}

	/**
	 * Works like the bitmap and circle branches of drawPoint, but it draws at a given pixel point
	 * with a given style. It has no alignment, no unified-style cropping and no screen position
	 * recording, and drawPolymerizer uses it for cluster markers.
	 */
	private void drawPointMarker(Canvas canvas, Point point, DynamicStyle style) {
		this.paint.reset();
		int alpha = style.getAlpha();
		if (this.fixedAlphaEnabled) {
			alpha = this.fixedAlpha;
		}
		this.paint.setAlpha(alpha);
		this.paint.setAntiAlias(true);
		Bitmap bitmap = style.getBackground();
		// With a background bitmap, the bitmap is centred on the point using integer half sizes,
		// so a 21-pixel-wide image starts 10 pixels left of the point.
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float left = point.getX() - width / 2;
			float top = point.getY() - height / 2;
			float angle = style.getAngle();
			float scale = style.getScale();
			canvas.save();
			canvas.rotate(angle, point.getX(), point.getY());
			// The style rotation about the point comes first, then a rotation by the negated map
			// angle about the view centre, then the scale about the point; the map-angle step is
			// skipped when the angle is exactly zero.
			if (this.map.getAngle() != 0.0D) {
				canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
			}

			canvas.scale(scale, scale, point.getX(), point.getY());
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
			canvas.drawBitmap(bitmap, left + 0.0F, top - 0.0F, this.paint);
			canvas.restore();
		} else {
			this.paint.setColor(style.getPointColor());
			alpha = style.getAlpha();
			if (this.fixedAlphaEnabled) {
				alpha = this.fixedAlpha;
			}
			this.paint.setAlpha(alpha);
			canvas.save();
			canvas.rotate(style.getAngle(), point.getX(), point.getY());

			if (this.map.getAngle() != 0.0D) {
				canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
			}

			canvas.scale(style.getScale(), style.getScale(), point.getX(),
					point.getY());
			this.paint.setAntiAlias(true);
			canvas.drawCircle(point.getX(), point.getY(), style.getSize() / 2.0F, this.paint);
			canvas.restore();
		}
	}

	/**
	 * Returns a screen rectangle only for POINT, GEOCIRCLE and POLYGON elements; null input and
	 * every other type give null.
	 */
	public RectF computeBounds(DynamicElement element, DynamicView view) {
		if (element == null) {
			return null;
		}
		switch (element.getType()) {
		case POINT:
			return computePointBounds((DynamicPoint) element);
		case GEOCIRCLE:
			return computeCircleBounds((DynamicCircle) element);
		case POLYGON:
			return computePolygonBounds((DynamicPolygon) element);
		}
		return null;
	}

	/**
	 * Unlike drawPoint, this scales the bitmap extents by the style scale before placing them, and
	 * then rotates the four corners around the box centre. The result is the axis-aligned box that
	 * encloses the symbol as it would be drawn.
	 */
	public RectF computePointBounds(DynamicPoint dynamicPoint) {
		RectF bounds = null;

		DynamicStyle style = dynamicPoint.getStyle();
		float scale = style.getScale();
		Bitmap bitmap = style.getBackground();

		Point pixelPoint = dynamicPoint.pixelPoints().get(0);
		// Works on a copy, so the cache shift here does not change the element's stored pixel
		// point, unlike drawPoint, which shifts it in place.
		Point anchor = new Point(pixelPoint);
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			anchor.setX(anchor.getX() + this.cacheOffsetX / 2);
			anchor.setY(anchor.getY() + this.cacheOffsetY / 2);
		}

		if (bitmap != null) {
			if (style.isUnifiedStyle()) {
				// Unified-style cropping changes the bitmap size, so the bounds must be measured
				// on the cropped bitmap, as drawPoint does.
				bitmap = applyUnifiedStyle(bitmap, style);
			}
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			float width = bitmapWidth * scale;
			float height = bitmapHeight * scale;
			float left = anchor.getX() - width / 2.0F;
			float top = anchor.getY() - height / 2.0F;

			// A zero-sized scaled bitmap skips the alignment step and keeps the box centred on the
			// point.
			if ((width != 0.0F) && (height != 0.0F)) {
				float offsetX = dynamicPoint.getOffsetX();
				float offsetY = dynamicPoint.getOffsetY();

				DynamicAlignment alignment = dynamicPoint.getAlignment();
				// The alignment moves the box so that the point sits at the named side or corner,
				// with offsetX added and offsetY subtracted, so a positive Y offset moves it up.
				// Example: a 20×10 bitmap at scale 2 and point (100,100) gives left=80 and top=90,
				// and LEFT_TOP with no offset moves the box to (100,100)-(140,120).
				switch (alignment) {
				case LEFT_TOP:
					left = left + width / 2.0F + offsetX;
					top = top + height / 2.0F - offsetY;
					break;
				case TOP:
					left = left + offsetX;
					top = top + height / 2.0F - offsetY;
					break;
				case RIGHT_TOP:
					left = left - width / 2.0F + offsetX;
					top = top + height / 2.0F - offsetY;
					break;
				case LEFT:

					left = left + width / 2.0F + offsetX;
					top = top - offsetY;
					break;
				case RIGHT:

					left = left - width / 2.0F + offsetX;
					top = top - offsetY;
					break;
				case LEFT_BOTTOM:

					left = left + width / 2.0F + offsetX;
					top = top - height / 2.0F - offsetY;
					break;
				case BOTTOM:

					left = left + offsetX;
					top = top - height / 2.0F - offsetY;
					break;
				case RIGHT_BOTTOM:

					left = left - width / 2.0F + offsetX;
					top = top - height / 2.0F - offsetY;
					break;
				case CENTER:
					left = left + offsetX;
					top = top - offsetY;
				}

			}

			// The first argument is the box centre and the next four are its corners, in the order
			// expected by computeRotatedRect.
			bounds = computeRotatedRect(new Point2D(width / 2.0F + left, height / 2.0F + top), new Point2D(left, top),
					new Point2D(left + width, top), new Point2D(left, top + height), new Point2D(left + width, top + height),
					style.getAngle());
		} else {
			// Without a bitmap the symbol is a circle of diameter size × scale centred on the
			// point; no rotation is applied because a circle is the same at any angle.
			float left = anchor.getX() - style.getSize() * scale / 2.0F;
			float top = anchor.getY() - style.getSize() * scale / 2.0F;
			bounds = new RectF(left, top, left + style.getSize() * scale, top
					+ style.getSize() * scale);
		}
		return bounds;
	}

	// Bounding box of the four corners rotated about the given center.
	private RectF computeRotatedRect(Point2D center, Point2D corner1, Point2D corner2,
			Point2D corner3, Point2D corner4, double angle) {
		// The rotated corners are collected first and the extremes taken afterwards; the initial
		// values are overwritten by minOf and maxOf.
		double minX = 99999.0D;
		double minY = 99999.0D;
		double maxX = 0.0D;
		double maxY = 0.0D;
		// All four corners turn about the same centre by the same angle, so the enclosing box
		// grows with rotation; a 40×20 box turned by a right angle becomes 20×40.
		angle = Math.toRadians(angle);
		corner1 = rotatePoint(center, corner1, angle);
		corner2 = rotatePoint(center, corner2, angle);
		corner3 = rotatePoint(center, corner3, angle);
		corner4 = rotatePoint(center, corner4, angle);

		minX = minOf(new double[] { corner1.getX(), corner2.getX(), corner3.getX(),
				corner4.getX() });
		minY = minOf(new double[] { corner1.getY(), corner2.getY(), corner3.getY(),
				corner4.getY() });

		maxX = maxOf(new double[] { corner1.getX(), corner2.getX(), corner3.getX(),
				corner4.getX() });
		maxY = maxOf(new double[] { corner1.getY(), corner2.getY(), corner3.getY(),
				corner4.getY() });
		return new RectF((float) minX, (float) minY, (float) maxX, (float) maxY);
	}

	/**
	 * Smallest of the values; with no values it returns Double.MAX_VALUE.
	 */
	private double minOf(double... values) {
		double min = Double.MAX_VALUE;
		for (double value : values) {
			if (value <= min) {
				min = value;
			}
		}

		return min;
	}

	/**
	 * Largest of the values; with no values it returns -Double.MAX_VALUE.
	 */
	private double maxOf(double... values) {
		double max = -Double.MAX_VALUE;
		for (double value : values) {
			if (value >= max) {
				max = value;
			}
		}

		return max;
	}

	/**
	 * Rotates point about center by angle, which Math.sin and Math.cos take in
	 * radians. For a negative angle the else branch rotates by -angle, so +a and -a give the
	 * same point. Example: centre (0,0) and point (1,0) give (0,1) for both π/2 and -π/2.
	 */
	private Point2D rotatePoint(Point2D center, Point2D point, double angle) {
		double centerX = center.getX();
		double centerY = center.getY();
		double pointX = point.getX();
		double pointY = point.getY();
		Point2D rotated = new Point2D();
		if (angle > 0.0D) {
			rotated.setX((pointX - centerX) * Math.cos(angle) - (pointY - centerY) * Math.sin(angle) + centerX);
			rotated.setY((pointX - centerX) * Math.sin(angle) + (pointY - centerY) * Math.cos(angle) + centerY);
		} else {
			rotated.setX((pointX - centerX) * Math.cos(angle) + (pointY - centerY) * Math.sin(angle) + centerX);
			rotated.setY((pointY - centerY) * Math.cos(angle) - (pointX - centerX) * Math.sin(angle) + centerY);
		}
		return rotated;
	}

	/**
	 * Draws a point as its background bitmap, or as a filled circle in the point colour when there
	 * is no bitmap. It uses the first pixel point, the optional cache shift, and the style's
	 * rotation and scale about that point.
	 */
	private void drawPoint(Canvas canvas, DynamicPoint dynamicPoint) {
		this.paint.reset();
		DynamicStyle style = dynamicPoint.getStyle();
		int alpha = style.getAlpha();
		if (this.fixedAlphaEnabled) {
			alpha = this.fixedAlpha;
		}
		this.paint.setAlpha(alpha);
		this.paint.setAntiAlias(true);
		Bitmap bitmap = style.getBackground();

		// Unified-style cropping applies only to bitmap symbols, and a new cropped bitmap is built
		// on every draw.
		if (style.isUnifiedStyle() && bitmap != null) {
			bitmap = applyUnifiedStyle(bitmap, style);
		}

		// The cache shift is written into the stored Point object in place, so it stays in
		// pixelPoints until updatePixelPoints writes new values.
		Point pixelPoint = dynamicPoint.pixelPoints().get(0);
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			pixelPoint.setX(pixelPoint.getX() + this.cacheOffsetX / 2);
			pixelPoint.setY(pixelPoint.getY() + this.cacheOffsetY / 2);
		}
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// These hold the top-left corner of an unscaled, centred bitmap; scaling is done by
			// the canvas about the point, not by resizing the bitmap.
			float left = pixelPoint.getX() - width / 2;
			float top = pixelPoint.getY() - height / 2;
			dynamicPoint.screenX = pixelPoint.getX();
			dynamicPoint.screenY = pixelPoint.getY();
			float angle = style.getAngle();
			float scale = style.getScale();
			canvas.save();
			canvas.rotate(angle, pixelPoint.getX(), pixelPoint.getY());
			if (this.map.getAngle() != 0.0D) {
				canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
			}

			canvas.scale(scale, scale, pixelPoint.getX(), pixelPoint.getY());
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
			// For a zero-width or zero-height bitmap the alignment switch is skipped and the plain
			// centred position below is used.
			if ((width != 0) && (height != 0)) {
				float offsetX = dynamicPoint.getOffsetX();
				float offsetY = dynamicPoint.getOffsetY();
				DynamicAlignment alignment = dynamicPoint.getAlignment();
				// Each alignment moves the bitmap by half its size so the point lands on the named
				// side or corner, with offsetX added and offsetY subtracted. Example: LEFT_TOP
				// puts the bitmap's top-left corner at the point, and RIGHT_BOTTOM puts its
				// bottom-right corner there.
				switch (alignment) {
				case LEFT_TOP:
					canvas.drawBitmap(bitmap, left + width / 2 + offsetX, top + height / 2 - offsetY, this.paint);
					break;
				case TOP:
					canvas.drawBitmap(bitmap, left + offsetX, top + height / 2 - offsetY, this.paint);
					break;
				case RIGHT_TOP:
					canvas.drawBitmap(bitmap, left - width / 2 + offsetX, top + height / 2 - offsetY, this.paint);
					break;
				case LEFT:
					canvas.drawBitmap(bitmap, left + width / 2 + offsetX, top - offsetY, this.paint);
					break;
				case RIGHT:
					canvas.drawBitmap(bitmap, left - width / 2 + offsetX, top - offsetY, this.paint);
					break;
				case LEFT_BOTTOM:
					canvas.drawBitmap(bitmap, left + width / 2 + offsetX, top - height / 2 - offsetY, this.paint);
					break;
				case BOTTOM:
					canvas.drawBitmap(bitmap, left + offsetX, top - height / 2 - offsetY, this.paint);
					break;
				case RIGHT_BOTTOM:
					canvas.drawBitmap(bitmap, left - width / 2 + offsetX, top - height / 2 - offsetY, this.paint);
					break;
				case CENTER:
					canvas.drawBitmap(bitmap, left + offsetX, top - offsetY, this.paint);
				}

			} else {
				canvas.drawBitmap(bitmap, left, top, this.paint);
			}

			canvas.restore();
		} else {
			// Both the bitmap branch and this circle branch record screenX and screenY.
			this.paint.setColor(style.getPointColor());
			alpha = style.getAlpha();
			if (this.fixedAlphaEnabled) {
				alpha = this.fixedAlpha;
			}
			this.paint.setAlpha(alpha);
			canvas.save();
			canvas.rotate(style.getAngle(), pixelPoint.getX(), pixelPoint.getY());
			if (this.map.getAngle() != 0.0D) {
				canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
			}

			canvas.scale(style.getScale(), style.getScale(), pixelPoint.getX(),
					pixelPoint.getY());

			this.paint.setAntiAlias(true);
			float x = pixelPoint.getX();
			float y = pixelPoint.getY();
			float radius = style.getSize() / 2.0F;
			// computeNameAlign uses this recorded position to place the name when the element has
			// no name position of its own.
			dynamicPoint.screenX = x;
			dynamicPoint.screenY = y;
			canvas.drawCircle(x, y, radius, this.paint);
			canvas.restore();
		}
	}

	// Crops the scaled background into the unified shape (circle or rounded rectangle).
	private Bitmap applyUnifiedStyle(Bitmap bitmap, DynamicStyle style) {
		style.getScale();
		// The background is first stretched to exactly the unified width and height, and then cut
		// to shape through a clamped BitmapShader whose pixels line up with the new bitmap's
		// origin.
		Bitmap scaled = scaleBitmap(bitmap, style.getUnifiedStyleWidth(),
				style.getUnifiedStyleHeight());
		// The circle case uses a square whose side is the shorter edge of the stretched bitmap.
		int side = Math.min(scaled.getWidth(), scaled.getHeight());
		Paint shapePaint = new Paint();
		shapePaint.setAntiAlias(true);
		shapePaint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Bitmap shaped = null;

		switch (style.getUnifiedStyleType()) {
		// The circle is centred in the square, but its radius comes from the style, so a radius
		// larger than half the side is clipped at the bitmap edges.
		case CIRCLE:
			shaped = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
			Canvas circleCanvas = new Canvas(shaped);
			float center = side / 2;
			circleCanvas.drawCircle(center, center, style.getUnifiedStyleRadius(), shapePaint);
			break;
		// The rounded rectangle uses the unified corner value for both the X and Y corner radii.
		case RECTANGLE:
			shaped = Bitmap.createBitmap((int) style.getUnifiedStyleWidth(),
					(int) style.getUnifiedStyleHeight(), Bitmap.Config.ARGB_8888);
			Canvas rectCanvas = new Canvas(shaped);
			rectCanvas.drawRoundRect(0.0F, 0.0F, style.getUnifiedStyleWidth(),
					style.getUnifiedStyleHeight(), style.getUnifiedStyleCorner(),
					style.getUnifiedStyleCorner(), shapePaint);
		}

		// For any unified type other than CIRCLE and RECTANGLE no bitmap is created and null is
		// returned.
		return shaped;
	}

	/**
	 * With a background bitmap the box is the scaled, rotated bitmap centred on the element's
	 * first pixel point. Without one, it is a square around that point whose half-side is the
	 * circle's radius in pixels times the style scale.
	 */
	private RectF computeCircleBounds(DynamicCircle circle) {
		DynamicStyle style = circle.getStyle();
		float scale = style.getScale();
		Point pixelPoint = circle.pixelPoints().get(0);
		Point anchor = new Point(pixelPoint);
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			anchor.setX(anchor.getX() + this.cacheOffsetX / 2);
			anchor.setY(anchor.getY() + this.cacheOffsetY / 2);
		}
		Object bitmap = style.getBackground();
		if (bitmap != null) {
			if (style.isUnifiedStyle()) {
				bitmap = applyUnifiedStyle((Bitmap) bitmap, style);
			}
			int bitmapWidth = ((Bitmap) bitmap).getWidth();
			int bitmapHeight = ((Bitmap) bitmap).getHeight();
			float width = bitmapWidth * scale;
			float height = bitmapHeight * scale;
			float left = anchor.getX() - width / 2.0F;
			float top = anchor.getY() - height / 2.0F;

			Point2D center = new Point2D(left + width / 2.0F, top + height / 2.0F);
			Point2D topLeft = new Point2D(left, top);
			Point2D topRight = new Point2D(left + width, top);
			Point2D bottomLeft = new Point2D(left, top + height);
			Point2D bottomRight = new Point2D(left + width, top + height);

			return computeRotatedRect(center, topLeft, topRight, bottomLeft, bottomRight,
					style.getAngle());
		}

		// The box centre comes from the pixel point, while the radius is measured from the centre
		// of the geographic bounds; the two are used independently.
		float x = anchor.getX();
		float y = anchor.getY();

		Point2D geoCenter = circle.getBounds().getCenter();

		Point2D eastPoint = new Point2D(geoCenter);
		eastPoint.setX(eastPoint.getX() + circle.getRadius());
		Point centerPixel = this.map.mapToPixel(geoCenter);
		Point eastPixel = this.map.mapToPixel(eastPoint);

		// The radius in pixels is the horizontal pixel distance between the centre and a point one
		// radius to its east. Example: pixel x values 200 and 260 with scale 1.5 give 90, so the
		// box spans 90 pixels on each side of the point.
		float radius = Math.abs(eastPixel.getX() - centerPixel.getX()) * scale;
		return new RectF(x - radius, y - radius, x + radius, y + radius);
	}

	/**
	 * Draws a geographic circle either as its centred background bitmap, or as a fill in the back
	 * colour followed by an outline in the line colour. Both shapes use the radius converted from
	 * map units.
	 */
	private void drawCircle(Canvas canvas, DynamicCircle circle) {
		this.paint.reset();
		DynamicStyle style = circle.getStyle();
		int alpha = style.getAlpha();
		if (this.fixedAlphaEnabled) {
			alpha = this.fixedAlpha;
		}
		this.paint.setAlpha(alpha);
		this.paint.setAntiAlias(true);
		Bitmap bitmap = style.getBackground();
		if (style.isUnifiedStyle() && bitmap != null) {
			bitmap = applyUnifiedStyle(bitmap, style);
		}
		// As in drawPoint, the cache shift is applied to the stored pixel point in place.
		Point pixelPoint = circle.pixelPoints().get(0);
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			pixelPoint.setX(pixelPoint.getX() + this.cacheOffsetX / 2);
			pixelPoint.setY(pixelPoint.getY() + this.cacheOffsetY / 2);
		}
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float left = pixelPoint.getX() - width / 2;
			float top = pixelPoint.getY() - height / 2;
			float angle = style.getAngle();
			float scale = style.getScale();
			canvas.save();
			canvas.rotate(angle, pixelPoint.getX(), pixelPoint.getY());
			if (this.map.getAngle() != 0.0D) {
				canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
			}

			canvas.scale(scale, scale, pixelPoint.getX(), pixelPoint.getY());
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
			// A zero-sized bitmap is not drawn at all here, unlike drawPoint, which draws it at
			// the centred position.
			if ((width != 0) && (height != 0)) {
				canvas.drawBitmap(bitmap, left, top, this.paint);
			}

			canvas.restore();
		} else {
			// The fill is painted first and the stroke second, so the outline sits on top and is
			// not covered by the fill.
			this.paint.setColor(style.getBackColor());
			alpha = style.getAlpha();
			if (this.fixedAlphaEnabled) {
				alpha = this.fixedAlpha;
			}
			this.paint.setAlpha(alpha);
			canvas.save();

			canvas.rotate(style.getAngle(), pixelPoint.getX(), pixelPoint.getY());
			if (this.map.getAngle() != 0.0D) {
				canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
			}

			canvas.scale(style.getScale(), style.getScale(), pixelPoint.getX(),
					pixelPoint.getY());
			this.paint.setAntiAlias(true);
			float x = pixelPoint.getX();
			float y = pixelPoint.getY();

			circle.screenX = x;
			circle.screenY = y;

			Point2D geoCenter = circle.getBounds().getCenter();

			Point2D eastPoint = new Point2D(geoCenter);
			eastPoint.setX(eastPoint.getX() + circle.getRadius());
			Point centerPixel = this.map.mapToPixel(geoCenter);
			Point eastPixel = this.map.mapToPixel(eastPoint);

			// The radius is recomputed from the map on each draw, so it follows zoom without
			// needing updatePixelPoints; the style scale is applied by the canvas scale above, not
			// here.
			float radius = Math.abs(eastPixel.getX() - centerPixel.getX());
			canvas.drawCircle(x, y, radius, this.paint);
			// The paint is reset between the fill and the outline so that the fill colour and fill
			// style do not carry into the stroke.
			this.paint.reset();
			this.paint.setColor(style.getLineColor());
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(style.getSize());
			alpha = style.getAlpha();
			if (this.fixedAlphaEnabled) {
				alpha = this.fixedAlpha;
			}
			this.paint.setAlpha(alpha);
			this.paint.setAntiAlias(true);
			canvas.drawCircle(x, y, radius, this.paint);
			canvas.restore();
		}
	}

	/**
	 * Draws a polyline as one path per part, with a line width equal to the style size. It colours
	 * the line with either a repeating bitmap shader or the line colour, and it rotates, scales
	 * and optionally moves the line about the pixel centre of its bounds.
	 */
	private void drawLine(Canvas canvas, DynamicLine line) {
		DynamicStyle style = line.getStyle();
		this.paint.reset();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
		this.paint.setStrokeWidth(style.getSize());
		this.paint.setAntiAlias(true);
		// A dash or other path effect from the style is used only when one is set.
		if (style.getPathEffect() != null) {
			this.paint.setPathEffect(style.getPathEffect());
		}

		// The repeating background shader replaces the solid line colour, and the alpha set below
		// still applies to it.
		if (style.getBackground() != null) {
			BitmapShader shader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			this.paint.setShader(shader);
		} else {
			this.paint.setColor(style.getLineColor());
		}
		int alpha = style.getAlpha();
		if (this.fixedAlphaEnabled) {
			alpha = this.fixedAlpha;
		}
		this.paint.setAlpha(alpha);

		// A line with no geographic points is skipped after the paint has been prepared, and
		// nothing is drawn.
		int pointCount = line.getGeoPoints().getCount();
		if (pointCount <= 0) {
			return;
		}
		// The centre of the geographic bounds, in pixels, is the pivot for rotation and scale and
		// also the recorded screen position.
		Point2D geoCenter = line.getBounds().getCenter();
		Point pivot = this.map.mapToPixel(geoCenter);
		Vector pixelPoints = line.pixelPoints();
		// In cache mode the pivot and every stored pixel point of the line are shifted in place by
		// half the cache offset.
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			pivot.setX(pivot.getX() + this.cacheOffsetX / 2);
			pivot.setY(pivot.getY() + this.cacheOffsetY / 2);
			for (Point point : (Vector<Point>) pixelPoints) {
				point.setX(point.getX() + this.cacheOffsetX / 2);
				point.setY(point.getY() + this.cacheOffsetY / 2);
			}
		}

		float angle = style.getAngle();
		float scale = style.getScale();

		line.screenX = pivot.getX();
		line.screenY = pivot.getY();

		canvas.save();
		canvas.rotate(angle, pivot.getX(), pivot.getY());
		if (this.map.getAngle() != 0.0D) {
			canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
		}

		canvas.scale(scale, scale, pivot.getX(), pivot.getY());

		// A running translate animation shifts the whole line.
		if ((line.getAnimator() != null) && (line.getAnimator().getType() == 3)) {
			TranslateAnimator animator = (TranslateAnimator) line.getAnimator();
			if ((animator != null) && (line.getAnimator().isAnimating())) {
				this.animatedCenter.setX(geoCenter.getX() + animator.getOffsetX());
				this.animatedCenter.setY(geoCenter.getY() + animator.getOffsetY());
				// The canvas moves by the pixel difference between the animated centre and the
				// still centre. Because this translate comes after the rotate and scale, the move
				// is measured in the rotated and scaled coordinate space.
				this.scratchPoint = this.map.mapToPixel(this.animatedCenter);
				canvas.translate(this.scratchPoint.getX() - pivot.getX(),
						this.scratchPoint.getY() - pivot.getY());
			}
		}

		this.paint.setAntiAlias(true);
		// A single point is drawn as a dot sized by the stroke width.
		if (pointCount == 1) {
			canvas.drawPoint(((Point) pixelPoints.get(0)).getX(), ((Point) pixelPoints.get(0)).getY(),
					this.paint);
		} else {
			Object path = new Path();

			// getPart holds the number of points in each part, and pointIndex walks the flat pixel
			// point list across parts. Example: parts [3, 2] use points 0 to 2 and then points 3 to 4.
			ArrayList<Integer> parts = line.getPart();
			int partCount = parts.size();
			int partIndex = 0;
			int pointIndex = 0;
			while (partIndex < partCount) {
				((Path) path).reset();
				((Path) path).moveTo(((Point) pixelPoints.get(pointIndex)).getX(),
						((Point) pixelPoints.get(pointIndex)).getY());
				int partSize = parts.get(partIndex).intValue();
				for (int i2 = 1; i2 < partSize; i2++) {
					pointIndex++;
					((Path) path).lineTo(((Point) pixelPoints.get(pointIndex)).getX(), ((Point) pixelPoints.get(pointIndex)).getY());
				}
				pointIndex++;
				// The path is reset for each part, so each drawPath call paints only the current
				// part.
				canvas.drawPath((Path) path, this.paint);
				partIndex++;
			}
		}
		canvas.restore();
	}

	/**
	 * Builds a box of (right - left) × (bottom - top) times the style scale around the pixel
	 * centre of the polygon's bounds, then rotates its corners by the style angle to get the
	 * enclosing box.
	 */
	private RectF computePolygonBounds(DynamicPolygon polygon) {
		DynamicStyle style = polygon.getStyle();

		style.getAngle();
		float scale = style.getScale();
		polygon.getGeoPoints();

		// The bounds edges are truncated to ints here, and are replaced below with pixel
		// positions.
		Rectangle2D bounds = polygon.getBounds();
		int left = (int) bounds.getLeft();
		int top = (int) bounds.getTop();
		int right = (int) bounds.getRight();
		int bottom = (int) bounds.getBottom();

		// The centre is converted to pixels once for each coordinate, using two mapToPixel calls.
		Point2D geoCenter = new Point2D(polygon.getBounds().getCenter());
		Point2D center = new Point2D(this.map.mapToPixel(geoCenter).getX(), this.map.mapToPixel(geoCenter).getY());

		Point topLeft = this.map.mapToPixel(new Point2D(bounds.getLeft(), bounds.getTop()));
		Point bottomRight = this.map.mapToPixel(new Point2D(bounds.getRight(), bounds.getBottom()));
		left = topLeft.getX();
		top = topLeft.getY();
		right = bottomRight.getX();
		bottom = bottomRight.getY();

		Vector pixelPoints = new Vector();
		pixelPoints.addAll(polygon.pixelPoints());

		// The cache branch shifts the centre and the converted corner positions by half the cache
		// offset before the size is taken from them.
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			center.setY(center.getY() + this.cacheOffsetY / 2);
			center.setX(center.getX() + this.cacheOffsetX / 2);

			left = topLeft.getX() + this.cacheOffsetX / 2;
			top = topLeft.getY() + this.cacheOffsetY / 2;
			right = bottomRight.getX() + this.cacheOffsetX / 2;
			bottom = bottomRight.getY() + this.cacheOffsetY / 2;
		}

		double width = (right - left) * scale;
		double height = (bottom - top) * scale;

		double halfWidth = width / 2.0D;
		double halfHeight = height / 2.0D;

		// The corners are given in a different order than computePointBounds uses, but
		// computeRotatedRect only takes extremes, so the order does not change the result.
		return computeRotatedRect(center, new Point2D(center.getX() - halfWidth, center.getY() - halfHeight),
				new Point2D(center.getX() - halfWidth, center.getY() + halfHeight),
				new Point2D(center.getX() + halfWidth, center.getY() - halfHeight),
				new Point2D(center.getX() + halfWidth, center.getY() + halfHeight), style.getAngle());
	}

	/**
	 * Draws a polygon about the pixel centre of its bounds, with the same rotation, scale and
	 * animation steps as drawLine. One point is drawn as a dot and two points as a segment. Larger
	 * polygons are drawn part by part as closed paths, each filled (or stroked when the background
	 * is transparent) and then outlined.
	 */
	private void drawPolygon(Canvas canvas, DynamicPolygon polygon) {
		DynamicStyle style = polygon.getStyle();
		Point2Ds geoPoints = polygon.getGeoPoints();
		int pointCount = geoPoints.getCount();
		if (pointCount <= 0) {
			return;
		}
		Point2D geoCenter = polygon.getBounds().getCenter();
		Point pivot = this.map.mapToPixel(geoCenter);
		// In cache mode the pivot and the stored pixel points are shifted in place, just as in
		// drawLine.
		Vector pixelPoints = polygon.pixelPoints();
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			pivot.setX(pivot.getX() + this.cacheOffsetX / 2);
			pivot.setY(pivot.getY() + this.cacheOffsetY / 2);
			for (Point point : (Vector<Point>) pixelPoints) {
				point.setX(point.getX() + this.cacheOffsetX / 2);
				point.setY(point.getY() + this.cacheOffsetY / 2);
			}
		}

		float angle = style.getAngle();
		float scale = style.getScale();

		polygon.screenX = pivot.getX();
		polygon.screenY = pivot.getY();

		canvas.save();

		canvas.rotate(angle, pivot.getX(), pivot.getY());
		if (this.map.getAngle() != 0.0D) {
			canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
		}

		canvas.scale(scale, scale, pivot.getX(), pivot.getY());
		if ((polygon.getAnimator() != null) && (polygon.getAnimator().getType() == 3)) {
			TranslateAnimator animator = (TranslateAnimator) polygon.getAnimator();
			if ((animator != null) && (polygon.getAnimator().isAnimating())) {
				this.animatedCenter.setX(geoCenter.getX() + animator.getOffsetX());
				this.animatedCenter.setY(geoCenter.getY() + animator.getOffsetY());
				this.scratchPoint = this.map.mapToPixel(this.animatedCenter);
				canvas.translate(this.scratchPoint.getX() - pivot.getX(),
						this.scratchPoint.getY() - pivot.getY());
			}
		}

		this.paint.setAntiAlias(true);
		// With one or two points there is nothing to fill, so the shape is drawn with the line
		// colour or background shader in FILL style.
		if (pointCount == 1) {
			this.paint.reset();
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setAntiAlias(true);
			if (style.getBackground() != null) {
				BitmapShader shader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				this.paint.setShader((Shader) shader);
			} else {
				this.paint.setColor(style.getLineColor());
			}
			int alpha = style.getAlpha();
			if (this.fixedAlphaEnabled) {
				alpha = this.fixedAlpha;
			}
			this.paint.setAlpha(alpha);
			canvas.drawPoint(((Point) pixelPoints.get(0)).getX(), ((Point) pixelPoints.get(0)).getY(), this.paint);
		} else if (pointCount == 2) {
			this.paint.reset();
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setAntiAlias(true);
			if (style.getBackground() != null) {
				BitmapShader shader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				this.paint.setShader((Shader) shader);
			} else {
				this.paint.setColor(style.getLineColor());
			}
			int alpha = style.getAlpha();
			if (this.fixedAlphaEnabled) {
				alpha = this.fixedAlpha;
			}
			this.paint.setAlpha(alpha);
			canvas.drawLine(((Point) pixelPoints.get(0)).getX(), ((Point) pixelPoints.get(0)).getY(),
					((Point) pixelPoints.get(1)).getX(), ((Point) pixelPoints.get(1)).getY(), this.paint);
		} else {
			// As in drawLine, the path is reset for each part, so each part is filled and
			// outlined on its own.
			Object path = new Path();

			// The part sizes index the pixel points and the geographic points together through the
			// shared counter pointIndex, so both lists must hold the same points in the same
			// order.
			ArrayList parts = polygon.getPart();
			int partCount = parts.size();

			List<Rectangle2D> partBounds = new ArrayList<Rectangle2D>();
			int pointIndex = 0;
			Point2Ds partPoints;
			for (int m = 0; m < partCount; m++) {
				((Path) path).reset();
				((Path) path).moveTo(((Point) pixelPoints.get(pointIndex)).getX(), ((Point) pixelPoints.get(pointIndex)).getY());
				int partSize = ((Integer) parts.get(m)).intValue();
				// The geographic points of the current part are gathered so that its bounds can be
				// compared in map units with the bounds of earlier parts.
				partPoints = new Point2Ds();
				partPoints.add(geoPoints.getItem(pointIndex));
				for (int i2 = 1; i2 < partSize; i2++) {
					pointIndex++;
					((Path) path).lineTo(((Point) pixelPoints.get(pointIndex)).getX(), ((Point) pixelPoints.get(pointIndex)).getY());
					partPoints.add(geoPoints.getItem(pointIndex));
				}
				Rectangle2D bounds = pointsBounds(partPoints);
				partBounds.add(bounds);
				pointIndex++;
				((Path) path).close();

				// A part lying inside an earlier part is a hole and gets the map background color.
				boolean isHole = false;
				// Only earlier parts are tested, because the current part's bounds were just added
				// at the end of the list. A hole must therefore come after the part that surrounds
				// it; one listed first is drawn as a normal part.
				if (partBounds.size() > 1) {
					for (int i2 = 0; i2 < partBounds.size() - 1; i2++) {
						if (partBounds.get(i2).contains(bounds)) {
							isHole = true;
							break;
						}
					}
				}
				this.paint.reset();
				// A transparent background turns the fill pass into a stroke, so only outlines
				// appear.
				if (style.isBackgroundtransparent()) {
					this.paint.setStyle(Paint.Style.STROKE);
				} else {
					this.paint.setStyle(Paint.Style.FILL);
				}
				this.paint.setAntiAlias(true);
				// A background bitmap takes precedence over both the back colour and the
				// map-background colour used for holes.
				if (style.getBackground() != null) {
					BitmapShader shader = new BitmapShader(style.getBackground(),
							Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					this.paint.setShader((Shader) shader);
				} else if (!isHole) {
					this.paint.setColor(style.getBackColor());
				} else {
					Color backgroundColor = this.map.getBackgroundStyle().getFillForeColor();
					this.paint.setColor(backgroundColor.getRGBA());
				}

				int alpha = style.getAlpha();
				if (this.fixedAlphaEnabled) {
					alpha = this.fixedAlpha;
				}
				this.paint.setAlpha(alpha);
				canvas.drawPath((Path) path, this.paint);
				// The outline pass uses the line colour with a width equal to the style size and
				// is drawn over the fill.
				this.paint.reset();
				this.paint.setColor(style.getLineColor());
				this.paint.setStyle(Paint.Style.STROKE);
				this.paint.setStrokeWidth(style.getSize());
				alpha = style.getAlpha();
				if (this.fixedAlphaEnabled) {
					alpha = this.fixedAlpha;
				}
				this.paint.setAlpha(alpha);
				this.paint.setAntiAlias(true);
				canvas.drawPath((Path) path, this.paint);
			}
		}
		canvas.restore();
	}

	/**
	 * Draws the element's text at its first pixel point with the style's colour, size, rotation
	 * and scale, aligned by the element's alignment, and then records that point as the screen
	 * position.
	 */
	private void drawText(Canvas canvas, DynamicText dynamicText) {
		DynamicStyle style = dynamicText.getStyle();
		String text = dynamicText.getText();
		// The cache shift is applied in place before the null and empty checks, so it happens even
		// when no text is drawn.
		Point pixelPoint = dynamicText.pixelPoints().get(0);
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			pixelPoint.setX(pixelPoint.getX() + this.cacheOffsetX / 2);
			pixelPoint.setY(pixelPoint.getY() + this.cacheOffsetY / 2);
		}

		if (text == null) {
			return;
		}
		if (text.isEmpty()) {
			return;
		}
		this.paint.reset();

		this.paint.setColor(style.getTextColor());
		// Sizes below 5 fall back to a text size of 20.
		if (style.getSize() < 5.0D) {
			float textSize = 20.0F;
			this.paint.setTextSize(textSize);
		} else {
			float textSize = style.getSize();
			this.paint.setTextSize(textSize);
		}
		this.paint.setAntiAlias(true);

		int alpha = style.getAlpha();
		if (this.fixedAlphaEnabled) {
			alpha = this.fixedAlpha;
		}
		this.paint.setAlpha(alpha);

		float angle = style.getAngle();

		float scale = style.getScale();

		canvas.save();

		canvas.rotate(angle, pixelPoint.getX(), pixelPoint.getY());
		if (this.map.getAngle() != 0.0D) {
			canvas.rotate(-(float) this.map.getAngle(), this.map.getMapView().getWidth() / 2, this.map.getMapView().getHeight() / 2);
		}

		canvas.scale(scale, scale, pixelPoint.getX(), pixelPoint.getY());
		Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
		// baselineOffset is the drop that centres the box from ascent to bottom on the point.
		// Example: ascent -20 and bottom 6 give 13 - 6 = 7, so a baseline at y + 7 spans y - 13 to
		// y + 13.
		float baselineOffset = (fontMetrics.bottom - fontMetrics.ascent) / 2.0F - fontMetrics.bottom;

		DynamicAlignment alignment = dynamicText.getAlignment();
		// TOP alignments use 2·baselineOffset to put the text below the point, BOTTOM alignments
		// use -baselineOffset to put it above, and the others centre it vertically. The horizontal
		// side comes from Paint.Align: LEFT draws to the right of x and RIGHT draws to the left.
		switch (alignment) {
		case LEFT_TOP:
			this.paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() + 2.0F * baselineOffset, this.paint);
			break;
		case TOP:
			this.paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() + 2.0F * baselineOffset, this.paint);
			break;
		case RIGHT_TOP:
			this.paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() + 2.0F * baselineOffset, this.paint);
			break;
		case LEFT:
			this.paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() + baselineOffset, this.paint);
			break;
		case RIGHT:
			this.paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() + baselineOffset, this.paint);
			break;
		case LEFT_BOTTOM:
			this.paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() - baselineOffset, this.paint);
			break;
		case BOTTOM:
			this.paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() - baselineOffset, this.paint);
			break;
		case RIGHT_BOTTOM:
			this.paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() - baselineOffset, this.paint);
			break;
		case CENTER:
			this.paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, pixelPoint.getX(), pixelPoint.getY() + baselineOffset, this.paint);
		}

		// The position is recorded after drawing and without any alignment change, so drawTexts
		// places names relative to the anchor point.
		dynamicText.screenX = pixelPoint.getX();
		dynamicText.screenY = pixelPoint.getY();
		canvas.restore();
	}

	/**
	 * Setting this to null lets each cluster's own style apply again.
	 */
	public void setOverrideStyle(DynamicStyle style) {
		this.overrideStyle = style;
	}

	public void setHighlightStyle(DynamicStyle style) {
		this.highlightStyle = style;
	}

	/**
	 * Sets the colour of the count text on cluster markers; it is not used by drawText.
	 */
	public void setTextColor(int color) {
		this.textColor = color;
	}

	/**
	 * Integer absolute value; for Integer.MIN_VALUE the negation overflows and the result stays
	 * negative.
	 */
	private int abs(int value) {
		return value < 0 ? -value : value;
	}

	/**
	 * Draws a cluster marker with its count as text. Without any style it draws a fixed circle of
	 * radius 30; otherwise it draws a point marker at the average of the cluster's pixel points,
	 * with the highlight, override or own style.
	 */
	private void drawPolymerizer(Canvas canvas, DynamicPolymerizer polymerizer) {
		// This branch runs only when neither an override style nor the cluster's own style is set.
		if ((this.overrideStyle == null) && (polymerizer.getStyle() == null)) {
			String text = polymerizer.getText();
			Point pixelPoint = polymerizer.pixelPoints().get(0);
			// This branch checks only isCacheEnabled, not OpenGL mode, before shifting the stored
			// pixel point in place.
			if (this.map.getMapView().getDynParams().isCacheEnabled()) {
				pixelPoint.setX(pixelPoint.getX() + this.cacheOffsetX / 2);
				pixelPoint.setY(pixelPoint.getY() + this.cacheOffsetY / 2);
			}

			// The outline circle is stroked first and the semi-transparent fill is drawn over it,
			// both with radius 30.
			this.paint.reset();
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(3.0F);
			this.paint.setColor(-1);
			this.paint.setAntiAlias(true);
			canvas.drawCircle(pixelPoint.getX(), pixelPoint.getY(), 30.0F, this.paint);
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(-65536);
			this.paint.setAlpha(160);
			canvas.drawCircle(pixelPoint.getX(), pixelPoint.getY(), 30.0F, this.paint);

			Object textPaint = new TextPaint();
			((Paint) textPaint).setTextSize(25.0F);

			Object textBounds = new Rect();
			((Paint) textPaint).getTextBounds(text, 0, text.length() - 1,
					(Rect) textBounds);

			this.paint.setColor(this.textColor);
			this.paint.setTextSize(25.0F);
			this.paint.setAlpha(255);
			// Shift the count left by one step for each digit after the first.
			int textX = pixelPoint.getX() - 4;
			// The text must parse as an integer, or Integer.valueOf throws. Example: "125" divides
			// to 12 and then 1 before reaching 0, so x moves two steps, from px - 4 to px - 20.
			int count = Integer.valueOf(text).intValue();
			while ((count /= 10) != 0) {
				textX -= 8;
			}

			canvas.drawText(text, textX, pixelPoint.getY() + 7, this.paint);
			return;
		}

		// The average needs at least one pixel point; with none, the integer divisions below
		// divide by zero.
		int pointCount = polymerizer.pixelPoints().size();
		Point center = new Point();
		int sumX = 0;
		int k = 0;
		// Integer sums and divisions truncate the average; for example, x values 10 and 13 give
		// 11.
		for (int l = 0; l < pointCount; l++) {
			Point point = polymerizer.pixelPoints().get(l);
			sumX += point.getX();
			k += point.getY();
		}

		center.setX(sumX / pointCount);
		center.setY(k / pointCount);

		int nearHotPoint = 0;
		// The highlight test uses the average before the cache shift, and it requires
		// highlightStyle to be set.
		if (this.hotPoint != null) {
			Point hotPixel = this.map.mapToPixel(this.hotPoint);
			if ((abs(hotPixel.getX() - center.getX()) < 50)
					&& (abs(hotPixel.getY() - center.getY()) < 50)
					&& (this.highlightStyle != null)) {
				nearHotPoint = 1;
			}
		}

		// Here the cache shift applies to a new Point, so the stored pixel points are not changed.
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			center.setX(center.getX() + this.cacheOffsetX / 2);
			center.setY(center.getY() + this.cacheOffsetY / 2);
		}

		// Only the first nearby cluster after setElements gets the highlight style; the others
		// fall through to the override style or their own style.
		if ((nearHotPoint != 0) && (!this.highlightDrawn)) {
			drawPointMarker(canvas, center, this.highlightStyle);
			this.highlightDrawn = true;
		} else if (this.overrideStyle != null) {
			drawPointMarker(canvas, center, this.overrideStyle);
		} else {
			drawPointMarker(canvas, center, polymerizer.getStyle());
		}

		String text = polymerizer.getText();
		this.paint.reset();
		this.paint.setColor(this.textColor);
		this.paint.setTextSize(25.0F);
		this.paint.setAlpha(255);
		Object textPaint = new TextPaint();
		((Paint) textPaint).setTextSize(25.0F);

		Rect textBounds = new Rect();
		((Paint) textPaint).getTextBounds(text, 0, text.length() - 1, textBounds);
		// This uses the same digit-count shift as the unstyled branch, so the text must again
		// parse as an integer.
		k = center.getX() - 4;
		int count = Integer.valueOf(text).intValue();
		while ((count /= 10) != 0) {
			k -= 8;
		}

		// A text colour of 0 hides the count only in this styled branch; the unstyled branch
		// always draws it.
		if (this.textColor != 0) {
			canvas.drawText(text, k, center.getY() + 7, this.paint);
		}
	}

	/**
	 * The chart draws itself at its first pixel point with the shared, freshly reset paint; the
	 * cache shift is applied to the stored point in place.
	 */
	private void drawChart(Canvas canvas, DynamicChart chart) {
		this.paint.reset();
		Point pixelPoint = chart.pixelPoints().get(0);
		if ((this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			pixelPoint.setX(pixelPoint.getX() + this.cacheOffsetX / 2);
			pixelPoint.setY(pixelPoint.getY() + this.cacheOffsetY / 2);
		}
		chart.draw(canvas, pixelPoint.getX(), pixelPoint.getY(), this.paint);
	}

	/**
	 * Draws the name label of each element after the elements themselves have been drawn, using a
	 * separate Paint. When includeHidden is true, names are drawn even if nameVisible is false;
	 * elements with no name, or an empty one, are always skipped.
	 */
	void drawTexts(Canvas canvas, List<DynamicElement> elements, boolean includeHidden) {
		if (elements == null) {
			return;
		}
		int elementCount = elements.size();
		Paint labelPaint = new Paint();
		float[] position = new float[2];
		for (int j = 0; j < elementCount; j++) {
			DynamicElement element = elements.get(j);
			if ((!includeHidden) && (!element.nameVisible)) {
				continue;
			}
			if ((element.nameText == null) || (element.nameText.isEmpty())) {
				continue;
			}
			labelPaint.setTextSize(element.nameSize);
			labelPaint.setColor(element.nameColor);
			// computeNameAlign writes the label position into the position array, which is reused
			// for every element, and returns the alignment to use.
			labelPaint.setTextAlign(computeNameAlign(position, element));
			labelPaint.setAntiAlias(true);
			// Labels always use fixedAlpha, which is 255 unless setFixedAlpha changed it, whether
			// or not fixed alpha is enabled.
			labelPaint.setAlpha(this.fixedAlpha);
			canvas.save();
			canvas.drawText(element.nameText, position[0], position[1], labelPaint);
			canvas.restore();
		}
	}

	// Fills the name's screen position into the array and returns its text alignment.
	private Paint.Align computeNameAlign(float[] position, DynamicElement element) {
		// CENTER is the default alignment, and it is also the result when the element or the array
		// is null, in which case the array is left unfilled.
		Paint.Align align = Paint.Align.CENTER;
		if ((element == null) || (position == null)) {
			return align;
		}
		Paint labelPaint = new Paint();
		labelPaint.setTextSize(element.nameSize);
		labelPaint.setColor(element.nameColor);
		labelPaint.setAntiAlias(true);
		Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
		// lineHeight runs from ascent to descent; half of it is added for side and centre
		// alignments to centre the label on its anchor line.
		float lineHeight = fontMetrics.descent - fontMetrics.ascent;
		com.torrerio.data.Point2D namePosition = element.getNamePosition();
		Point namePixel = null;
		// A geographic name position is converted to pixels and wins over the recorded screen
		// position when present.
		if (namePosition != null) {
			namePixel = this.map.mapToPixel(namePosition);
		}

		if ((namePixel != null) && (this.map.getMapView().getDynParams().isCacheEnabled()) && (Environment.isOpenGLMode())) {
			namePixel.setX(namePixel.getX() + this.cacheOffsetX / 2);
			namePixel.setY(namePixel.getY() + this.cacheOffsetY / 2);
		}

		// gap is half the style size plus 2 pixels, and the base position is already raised by it.
		// Example: size 20 gives gap = 12, so TOP puts the baseline 24 pixels above the anchor and
		// BOTTOM puts it at the anchor.
		float gap = element.getStyle().getSize() / 2.0F + 2.0F;
		// The fallback uses screenX and screenY recorded by the last draw call, so it depends on
		// the element having been drawn first.
		if (namePixel == null) {
			position[0] = element.screenX;
			position[1] = (element.screenY - gap);
		} else {
			position[0] = namePixel.getX();
			position[1] = (namePixel.getY() - gap);
		}

		switch (element.nameAlignment) {
		case LEFT_TOP:
			position[0] -= gap;
			position[1] -= gap;
			align = Paint.Align.LEFT;
			break;
		case TOP:
			position[1] -= gap;
			break;
		case RIGHT_TOP:
			position[0] -= gap;
			position[1] -= gap;
			align = Paint.Align.RIGHT;
			break;
		case LEFT:
			position[1] += lineHeight / 2.0F;
			align = Paint.Align.LEFT;
			break;
		case RIGHT:
			position[1] += lineHeight / 2.0F;
			align = Paint.Align.RIGHT;
			break;
		case LEFT_BOTTOM:
			position[0] += gap;
			position[1] += gap;
			align = Paint.Align.LEFT;
			break;
		case BOTTOM:
			position[1] += gap;
			break;
		case RIGHT_BOTTOM:
			position[0] += gap;
			position[1] += gap;
			align = Paint.Align.RIGHT;
			break;
		case CENTER:
			position[1] += lineHeight / 2.0F;
		}

		// As for the elements, the X offset is added and the Y offset subtracted, so a positive Y
		// offset moves the label up.
		position[0] += element.getNameOffsetX();
		position[1] -= element.getNameOffsetY();
		return align;
	}

	/**
	 * Returns a new bitmap stretched to the given width and height with filtering on, or null when
	 * the source is null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		if (bitmap != null) {
			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();
			Matrix scaleMatrix = new Matrix();
			// The scale factors are target size divided by source size; for example, 40×20 scaled
			// to 80×80 uses factors 2 and 4.
			scaleMatrix.postScale(width / sourceWidth, height / sourceHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, scaleMatrix, true);
		}
		return null;
	}

	/**
	 * Bounding rectangle of the points in map units, built by joining zero-size rectangles, one
	 * for each point; it returns null when there are no points.
	 */
	Rectangle2D pointsBounds(Point2Ds points) {
		Rectangle2D bounds = null;
		int pointCount = points.getCount();
		for (int j = 0; j < pointCount; j++) {
			com.torrerio.data.Point2D point = points.getItem(j);
			Rectangle2D pointRect = new Rectangle2D(point,
					point);
			// The first point sets the starting rectangle, and each later point grows it through
			// union.
			if (bounds == null) {
				bounds = pointRect;
			} else {
				bounds.union(pointRect);
			}
		}
		return bounds;
	}
}
