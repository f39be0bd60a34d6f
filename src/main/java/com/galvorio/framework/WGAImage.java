/*
 * Wraps an ImageView as a control whose value is a drawable resource id given as a decimal string.
 * Setting it loads the image, which is stretched to fill its bounds, and sizes the control to the
 * drawable's intrinsic size times the device scale factor.
 */
package com.galvorio.framework;

import android.view.View;
import android.widget.ImageView;

// WGAImage Class
public class WGAImage extends WGAAbstractControl
{
	private ImageView theImage;
	
	public WGAImage(WGAGlobal theGlobal)
	{
		super(theGlobal);
	}
	
	protected void initOnChild()
	{
		this.theImage = new ImageView(this.global.getActivity());
		this.theImage.setScaleType(ImageView.ScaleType.FIT_XY);
	}
	
	public View getView()
	{
		return this.theImage;
	}
	
	public void setValue(String theValue)
	{
		// Text that is not a whole number makes parseInt throw NumberFormatException.
		int theResourceId = Integer.parseInt(theValue);
		this.theImage.setImageResource(theResourceId);
		
		WGASize theSize = new WGASize();
		
		// Size the control to the image's intrinsic size, scaled by the device scale factor.
		theSize.width = Math.round(this.theImage.getDrawable().getIntrinsicWidth() * WGAAesthetics.getDeviceScaleFactor(this.global));
		theSize.height = Math.round(this.theImage.getDrawable().getIntrinsicHeight() * WGAAesthetics.getDeviceScaleFactor(this.global));
		this.setSize(theSize);
	}
	
	public String getValue()
	{
		// The resource id is not kept, so reading back gives null.
		return null;
	}
}
