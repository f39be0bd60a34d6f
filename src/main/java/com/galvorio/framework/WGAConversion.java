/*
 * Converts degrees to radians, taking half the circle's degree count as pi.
 */
package com.galvorio.framework;

public class WGAConversion {

    public static float degreesToRadians(float degrees) {
        return (((float) Math.PI) / (WGAMath.getDegreesInCircle() / 2.0f)) * degrees;
    }
}
