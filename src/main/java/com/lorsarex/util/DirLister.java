package com.lorsarex.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Lists the files in a directory.
 */
public class DirLister
{
	/**
	 * Names, relative to dir and in sorted order, of the regular files in dir whose extension
	 * matches (given without the dot, in any case). Hidden files and directories are left out.
	 * @throws IOException if dir is not a readable directory
	 */
	public static Vector getCleanDirListing(String dir, String extension) throws IOException
	{
		String[] names = new File(dir).list();
		if (names == null)
			throw new IOException("Cannot list directory " + dir);
		Arrays.sort(names);
		Vector list = new Vector();
		String suffix = "." + extension.toLowerCase();
		for (int i = 0; i < names.length; i++)
		{
			File f = new File(dir, names[i]);
			if (f.isFile() && !f.isHidden() && names[i].toLowerCase().endsWith(suffix))
				list.addElement(names[i]);
		}
		return list;
	}
}
