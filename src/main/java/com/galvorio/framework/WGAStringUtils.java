package com.galvorio.framework;

public class WGAStringUtils {

	public static int getIndexOfFirstUpperCaseCharacter(String theString)
	{
		// Returns the index of the first uppercase character in the string
		// - will return -1 if there are no uppercase, or zero characters
		int theIndexOfFirstUppercase = -1;
		
		for (int i = 0; i < theString.length(); i++)
		{
			String theCurrentLetter = "" + theString.charAt(i);
			if (isCharacterUpperCase(theCurrentLetter))
			{
				theIndexOfFirstUppercase = i;
				break;
			}
		}
		
		return theIndexOfFirstUppercase;
	}
	
	/**
	 * Expects one character. Only ASCII A-Z count, so accented capitals return false. Because
	 * contains is used, a longer run of the alphabet such as "AB" also returns true.
	 */
	public static boolean isCharacterUpperCase(String theCharacter)
	{
		boolean theCharacterIsUpperCase = false;
		
		String theAlphabetUpperCase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		
		if (theAlphabetUpperCase.contains(theCharacter))
		{
			theCharacterIsUpperCase = true;
		}
		
		return theCharacterIsUpperCase;
	}
}
