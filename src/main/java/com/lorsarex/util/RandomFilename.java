package com.lorsarex.util;

import com.softsynth.jmsl.JMSLRandom;

import java.io.IOException;
import java.util.Vector;

/**
Get a random filename in a directory.
*/
public class RandomFilename
{
	static String fileSeparator;
	
	static
	{
		// Read once at class load and used to join the directory and the file name.
		fileSeparator = System.getProperties().getProperty("file.separator");
	}
	
	/**
	Get a relative random filename from the argument directory.
	*/
	
	public static String get(String dir, String extension) throws IOException
	{
		Vector list = DirLister.getCleanDirListing(dir, extension);
		// The name returned is relative to dir.
		return (String)(list.get(JMSLRandom.choose(list.size())));
	}
	
	
	/**
	Get a full name to a randomly selected file in a
	directory of files.
	*/
	public static String getFullname(String dir, String extension) 
		throws IOException
	{
		// For example, "audio", the separator, then the chosen name.
		return dir + fileSeparator + get(dir, extension);
		   
	}
		
	public static void main(String[] args)
	{
		try 
			{
			JMSLRandom.randomize();
			// Each call picks on its own, so the two lines may name different files.
			System.out.println("RANDOM FILENAME: " + get("audio", "wav"));
	 		System.out.println("RANDOM FILENAME: " + getFullname("audio", "wav"));		
		}
		catch (IOException e)
		{
			System.out.println("error " + e);
		}
	}
}
