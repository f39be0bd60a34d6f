/*
 * Static helpers with no state of their own: random numbers from the global object's generator,
 * text sizing against a layout, resource and package lookups and page launches through the global
 * activity, rounded-corner bitmaps, screen size tests, and an overlap test for controls. That test
 * builds edges from each control's four corners, solves each edge pair with
 * getLineIntersectionPoint and getDetFromLines, and accepts a point only if isPointBetweenPoints
 * puts it on both edges.
 */
package com.galvorio.framework;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.ViewGroup;

public class WGAUtils {
	
	/**
	 * Both bounds are inclusive: min 0 and max 51 give nextInt a bound of 52 and a result from 0
	 * to 51.
	 */
	public static int getRandomInt(WGAGlobal global,int min, int max)
	{
		return global.getRandom().nextInt((max - min) + 1) + min;
	}
	
	public static float getRandomFloat(WGAGlobal global,float min, float max)
	{
		return global.getRandom().nextFloat() * (max - min) + min;
	}
	
	/**
	 * Text wider than the layout wraps: height is multiplied by the number of whole layout widths
	 * it spans plus one, then width and height are clamped to the layout. For 250 x 20 in a 100 x
	 * 50 layout the ratio is floor(2.5) = 2, height becomes 60 and width 100, then height is cut
	 * to 50.
	 */
	public static WGASize getTextControlSizeAdjustedToLayout(WGASize theSize,ViewGroup.LayoutParams layoutParams)
	{
		float width=theSize.width;
		float height=theSize.height;
		if(width > layoutParams.width)
		{
			int widthFrameRatio = (int)Math.floor(width / layoutParams.width);
			height *= widthFrameRatio + 1;
			width = layoutParams.width;
		}
		if(height > layoutParams.height)
		{
			height = layoutParams.height;
		}
		return new WGASize(Math.round(width),Math.round(height));
	}
	
	/**
	 * Resources.getIdentifier returns 0 when no drawable of that name is in the activity's
	 * package.
	 */
	public static int getDrawableResourceFromString(WGAGlobal global,String resourceString)
	{
		resourceString = "drawable/" + resourceString;
		return global.getActivity().getResources().getIdentifier(resourceString, null, global.getActivity().getPackageName());
	}
	
	/**
	 * Edge i runs from corner i to corner (i + 1) % 4, so corner 3 closes back to corner 0. All 16
	 * edge pairs are tried, and the first confirmed crossing returns true.
	 */
	public static boolean isControlsIntersecting(WGAImage controlA,WGAAbstractControl controlB)
	{
		int corners = 4;
		for(int iCornerCounterA = 0 ; iCornerCounterA < corners ; iCornerCounterA++)
		{
			//A line of control A
			WGAStraightLine lineA = new WGAStraightLine(controlA.getCorner(iCornerCounterA),controlA.getCorner((iCornerCounterA + 1) % corners));
			for(int iCornerCounterB = 0 ; iCornerCounterB < corners ; iCornerCounterB++)
			{
				//B line of control B
				WGAStraightLine lineB = new WGAStraightLine(controlB.getCorner(iCornerCounterB),controlB.getCorner((iCornerCounterB + 1) % corners));
				if(isLinesIntersecting(lineA,lineB))
				{
					Point intersectPoint = getLineIntersectionPoint(lineA,lineB);
					if(isPointBetweenPoints(intersectPoint, lineA.getPointA(), lineA.getPointB()) && isPointBetweenPoints(intersectPoint, lineB.getPointA(), lineB.getPointB()))
					{
						return true;
					}
				} 
			}
		} 
		return false;
    }
	
	//Lines are treated as intersecting unless both of their coefficients are equal
	private static boolean isLinesIntersecting(WGAStraightLine lineA, WGAStraightLine lineB)
	{
		return lineA.getX() != lineB.getX() || lineA.getY() != lineB.getY();
	}
	
	/**
	 * Solves X*x + Y*y = Constant for both lines by Cramer's rule, rounded to whole pixels; a zero
	 * determinant leaves the point at (0, 0).
	 */
	private static Point getLineIntersectionPoint(WGAStraightLine lineA, WGAStraightLine lineB) {
	    int det = getDetFromLines(lineA, lineB);
	    Point intersectPoint = new Point();
	    if(det != 0)
	    {
		    intersectPoint.x = Math.round((float)(lineB.getY() * lineA.getConstant() - lineA.getY() * lineB.getConstant()) / det);
		    intersectPoint.y = Math.round((float)(lineA.getX() * lineB.getConstant() - lineB.getX() * lineA.getConstant()) / det);
	    }
	    return intersectPoint;
	}
	
	private static int getDetFromLines(WGAStraightLine lineA, WGAStraightLine lineB)
	{
		return (lineA.getX() * lineB.getY()) - (lineB.getX() * lineA.getY());
	}
	
	/**
	 * Bounding-box test on both axes, widened by 1 to absorb that rounding: for b 10, c 4 and a 11
	 * the range is 3 to 11, so 11 passes.
	 */
	private static boolean isPointBetweenPoints(Point pointA,Point pointB,Point pointC)
	{
		int tolerance = 1;
		return  isIntBetweenInts(pointA.x, pointB.x, pointC.x,tolerance) &&
				isIntBetweenInts(pointA.y, pointB.y, pointC.y,tolerance);
	}
	
	private static boolean isIntBetweenInts(int a,int b,int c,int tolerance)
	{
		return 	(getMin(b,c) - tolerance <= a && getMax(b,c) + tolerance >= a);
	}
	
	private static int getMax(int a,int b)
	{
		return a >= b ? a : b;
	}
	
	private static int getMin(int a,int b)
	{
		return a >= b ? b : a;
	}
	
	public static boolean isTwitterInstalled(WGAGlobal global)
	{
		return isAppInstalled(global,"com.twitter.android");
	}
	
	public static boolean isFacebookInstalled(WGAGlobal global)
	{
		return isAppInstalled(global,"com.facebook.katana");
	}
	
	/**
	 * Any exception, such as an unknown package, gives false; a successful lookup gives true
	 * unless the PackageInfo's string form equals the package name.
	 */
	public static boolean isAppInstalled(WGAGlobal global,String appName)
	{
		PackageManager packageManager = global.getActivity().getPackageManager();
		try
		{
			PackageInfo pkgInfo = packageManager.getPackageInfo(appName,0);
			String pkgInfoString = pkgInfo.toString(); 
			if(pkgInfoString.equals(appName))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public static void openFacebookPage(WGAGlobal global,String facebookId)
	{
		Intent intent;
		try
		{
			global.getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);//Checks if Facebook is installed
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookId));
		} catch (Exception e) //Facebook not installed
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookId));
		}
		global.getActivity().startActivity(intent);
	}
	
	public static void openTwitterPage(WGAGlobal global,String twitterId)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterId));
			global.getActivity().startActivity(intent);
		} catch (Exception e) 
		{
			global.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + twitterId)));
		}
	}
	
	public static void exitApp(WGAGlobal global)
	{
		global.getActivity().finish();
	}
	
	/**
	 * The rounded rectangle acts as a mask: SRC_IN then keeps bitmap pixels only where it is
	 * opaque, and ARGB_8888 lets the cut corners stay transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(WGAGlobal global,Bitmap bitmap, int roundPixelSize)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = roundPixelSize;
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	/**
	 * Small, normal and undefined size classes all count as a phone.
	 */
	public static boolean isDevicePhone(WGAGlobal global)
	{
		return (global.getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * The undefined size class (0) also counts as small.
	 */
	public static boolean isDeviceSmall(WGAGlobal global)
	{
		return (global.getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  <= Configuration.SCREENLAYOUT_SIZE_SMALL;
	}
}
