/*
 * Holds a vector of points, null until assigned.
 */
package com.garronor.jsinputmethod;

import android.graphics.Point;

import java.util.Vector;

class Vertex 
{
	Vector<Point> pointList = null;
}
