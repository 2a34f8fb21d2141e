/*
 * Fills a temporary folder with two WAV files of different case and several decoys, and expects
 * the random pickers to return only one of the two plain files.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleFolderScannersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String folder() throws IOException {
		// The text file, the dot-hidden wav and the folder named dir.wav must never be picked.
		for (String n : new String[] { "b.wav", "A.WAV", "notes.txt", ".hidden.wav" }) tmp.newFile(n);
		tmp.newFolder("dir.wav");
		return tmp.getRoot().getPath();
	}

	@Test
	public void randomFilenamePicksAListedFile() throws IOException {
		String dir = folder();
		// The extension matches regardless of case, and get returns the bare file name.
		assertTrue(Arrays.asList("A.WAV", "b.wav").contains(RandomFilename.get(dir, "WAV")));
		String full = RandomFilename.getFullname(dir, "wav");
		assertTrue(new File(full).isFile());
		// getFullname returns a path to an existing file directly inside the scanned folder.
		assertEquals(dir, new File(full).getParent());
	}
}
