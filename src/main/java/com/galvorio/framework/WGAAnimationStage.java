/*
 * Describes one stage of an animation. The target size, position, rotation and alpha are kept in a
 * WGARenderData object that the matching accessors delegate to. The stage itself holds the
 * duration, the start delay and a force-visible flag.
 */
package com.galvorio.framework;

import android.graphics.Point;

public class WGAAnimationStage {

	private WGARenderData renderData;
	private long duration;
	private long startDelay;
	private boolean isForceVisible;
	
	public WGAAnimationStage() {
		
		// A new stage starts with fresh render data, zero duration and delay, and forced
		// visibility switched on.
		renderData = new WGARenderData();
		duration = 0;
		startDelay = 0;
		isForceVisible =true;
	}
	
	public WGARenderData getRenderData() {
		
		return renderData;
	}
	
	public void setForceVisible(boolean isForceVisible) {
		
		this.isForceVisible = isForceVisible;
	}
	
	public boolean isForceVisible() {
		
		return isForceVisible;
	}
	
	public void setSize(WGASize theSize) {
		
		renderData.setSize(theSize);
	}
	
	public WGASize getSize() {
		
		return renderData.getSize();
	}

	public void setPosition(Point thePosition) {
		
		renderData.setPosition(thePosition);
	}
	
	public Point getPosition() {
		
		return renderData.getPosition();
	}
	
	public void setRotation(float theRotation) {
		
		renderData.setRotation(theRotation);
	}
	
	public float getRotation() {
		
		return renderData.getRotation();
	}
	
	public void setAlpha(float theAlpha) {
		
		renderData.setAlpha(theAlpha);
	}
	
	public float getAlpha() {
		
		return renderData.getAlpha();
	}
	
	public void setDuration(long duration) {
		
		this.duration = duration;
	}
	
	public long getDuration() {
		
		return duration;
	}
	
	public void completeNonSetRenderValues(WGARenderData theRenderData) {
		
		// Passes the given render data to this stage's own render data through its
		// completeNonSetRenderValues, leaving duration, delay and the visibility flag untouched.
		renderData.completeNonSetRenderValues(theRenderData);
	}

	public void setStartDelay(long startDelay) {
		
		this.startDelay = startDelay;
	}
	
	public long getStartDelay() {
	
		return startDelay;
	}
}
