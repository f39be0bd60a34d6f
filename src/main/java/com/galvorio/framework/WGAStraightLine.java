package com.galvorio.framework;

import android.graphics.Point;

// WGAStraightLine Class
public class WGAStraightLine
{
	// Instance Variables
	private Point pointA;
	private Point pointB;
	
	/*
    * Calculating a Line from two Points
    * 
    * A mathematical line can be defined with these parameters:
    * X * x + Y * y = C
    * 
    * X, Y and C are found from the two points below.
    */
	
	// Constructor
	public WGAStraightLine(Point thePointA, Point thePointB)
	{
		this.pointA = thePointA;
		this.pointB = thePointB;
	}
	
	// Instance Methods
	public int getX()
	{
        return pointB.y - pointA.y;
    }
	
	public int getY()
    {
        return pointA.x - pointB.x;
    }
	
	/**
	 * For A(0,0) and B(2,4): X = 4, Y = -2 and C = 0, and 4·2 − 2·4 = 0, so B lies on the line.
	 * Equal points give X = Y = 0.
	 */
	public int getConstant()
    {
        return  (getX() * pointA.x) + (getY() * pointA.y);
    }
	
	public Point getPointA()
	{
		return this.pointA;
	}
	
	public Point getPointB()
	{
		return this.pointB;
	}
}
