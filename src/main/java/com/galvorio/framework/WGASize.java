/*
 * Holds a width and a height as public ints, both zero by default. The setters and getHeight only
 * assign or return those fields.
 */
package com.galvorio.framework;

// WGASize Class
public class WGASize
{
	public int width;
	public int height;
	
	public WGASize()
	{
		this(0, 0);
	}
	
	public WGASize(int theWidth, int theHeight)
	{
		this.width = theWidth;
		this.height = theHeight;
	}
	
	public void setWidth(int theWidth)
	{
		this.width = theWidth;
	}
	
	public void setHeight(int theHeight)
	{
		this.height = theHeight;
	}
	
	public int getHeight()
	{
		return this.height;
	}
}
