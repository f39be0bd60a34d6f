/*
 * Holds a control's position, size, rotation and alpha, each with a flag recording whether it was
 * set explicitly. completeNonSetRenderValues fills only the unflagged values from another
 * instance, so explicit values take priority over supplied defaults.
 */
package com.galvorio.framework;

import android.graphics.Point;

// WGARenderData Class
public class WGARenderData
{
	private Point position;
	private boolean isPositionSet;
	
	private WGASize size;
	private boolean isSizeSet;
	
	private float rotation;
	private boolean isRotationSet;
	
	private float alpha;
	private boolean isAlphaSet;
	
	public WGARenderData()
	{
		// Default values are the origin, an empty size, no rotation and full opacity.
		this.position = new Point();
		this.position.x = 0;
		this.position.y = 0;
		this.isPositionSet = false;
		
		this.size = new WGASize();
		this.isSizeSet = false;
		
		this.rotation = 0f;
		this.isRotationSet = false;
		
		this.alpha = 1f;
		this.isAlphaSet = false;
	}
	
	public void setPosition(Point thePosition)
	{
		// Keeps the caller's Point object itself, so later changes to it show through here.
		this.position = thePosition;
		isPositionSet = true;
	}
	
	public Point getPosition()
	{
		return this.position;
	}
	
	public void setSize(WGASize theSize)
	{
		this.size = theSize;
		isSizeSet = true;
	}
	
	public WGASize getSize()
	{
		return this.size;
	}
	
	public void setRotation(float theRotation)
	{
		this.rotation = theRotation;
		isRotationSet = true;
	}
	
	public float getRotation()
	{
		return this.rotation;
	}
	
	public void setAlpha(float theAlpha)
	{
		this.alpha = theAlpha;
		isAlphaSet = true;
	}
	
	public float getAlpha()
	{
		return this.alpha;
	}
	
	public void completeNonSetRenderValues(WGARenderData theRenderData)
	{
		// Copy over each value from the given render data that hasn't been set explicitly here
		if (!this.isPositionSet) { setPosition(theRenderData.getPosition()); }
		// Copied values go through the setters and become flagged, so a later call leaves them
		// unchanged; position and size end up shared with the source.
		if (!this.isSizeSet) { setSize(theRenderData.getSize()); }
		if (!this.isRotationSet) { setRotation(theRenderData.getRotation()); }
		if (!this.isAlphaSet) { setAlpha(theRenderData.getAlpha()); }
	}
}
