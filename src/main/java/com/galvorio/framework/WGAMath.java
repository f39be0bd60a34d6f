/*
 * Gives the number of degrees in a full circle as a float.
 */
package com.galvorio.framework;

public class WGAMath
{
	public static float getDegreesInCircle()
	{
		return 360f;
	}
}
