package com.galvorio.framework;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A callback by name: calls the target's public method of that name that takes as many arguments
 * as are given.
 */
public class WGAMethod
{
	private Object target;
	private String methodName;
	
	public WGAMethod(Object theTarget, String theMethodName)
	{
		this.target = theTarget;
		this.methodName = theMethodName;
	}
	
	public void invoke(Object... theArguments)
	{
		for (Method theMethod : this.target.getClass().getMethods())
		{
			if (theMethod.getName().equals(this.methodName) && theMethod.getParameterTypes().length == theArguments.length)
			{
				try
				{
					theMethod.invoke(this.target, theArguments);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		throw new RuntimeException("No public method '" + this.methodName + "' with " + theArguments.length + " arguments on " + this.target.getClass().getName());
	}
	
	/**
	 * Calls the method without arguments on the main thread after the delay.
	 */
	public void invokeAfterDelay(long theDelayInMilliseconds)
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			public void run()
			{
				invoke();
			}
		}, theDelayInMilliseconds);
	}
}
