/*
 * Reads and writes whole strings as UTF-8, either in the activity's private files or from raw
 * resources. Both readers go through readString, which drains the stream and closes it. Every
 * IOException is rethrown as a RuntimeException. saveFile replaces a file's whole content.
 * getFileStringData returns an empty string for a file that does not exist yet, so a first read
 * needs no earlier save.
 */
package com.galvorio.framework;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's private files folder, and raw text resources.
 */
public class WGAFileUtils
{
	public static boolean isFileExist(WGAGlobal theGlobal, String theFileName)
	{
		return theGlobal.getActivity().getFileStreamPath(theFileName).exists();
	}
	
	public static void saveFile(WGAGlobal theGlobal, String theFileName, String theData)
	{
		// MODE_PRIVATE truncates the old content, so the file holds only this string afterwards.
		// try-with-resources closes the stream even when write throws.
		try (FileOutputStream theStream = theGlobal.getActivity().openFileOutput(theFileName, Context.MODE_PRIVATE))
		{
			theStream.write(theData.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns "" when the file does not exist.
	 */
	public static String getFileStringData(WGAGlobal theGlobal, String theFileName)
	{
		// Checking first keeps openFileInput from throwing FileNotFoundException for a missing
		// file.
		if (!isFileExist(theGlobal, theFileName))
		{
			return "";
		}
		try
		{
			return readString(theGlobal.getActivity().openFileInput(theFileName));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static String getFileStringData(WGAGlobal theGlobal, int theRawResource)
	{
		try
		{
			return readString(theGlobal.getActivity().getResources().openRawResource(theRawResource));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	private static String readString(InputStream theStream) throws IOException
	{
		try (InputStream theInput = theStream)
		{
			ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
			byte[] theBuffer = new byte[4096];
			int theCount;
			// read returns -1 only at end of stream. Only theCount bytes are copied, because the
			// last read can fill the buffer only partly.
			while ((theCount = theInput.read(theBuffer)) != -1)
			{
				theBytes.write(theBuffer, 0, theCount);
			}
			return theBytes.toString(StandardCharsets.UTF_8.name());
		}
	}
}
