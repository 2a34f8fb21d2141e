/*
 * Draws a constant positive buffer on a 100×50 canvas, once shorter and once longer than its
 * width. It checks that both drawing paths put the trace only above the centre row.
 */
package com.lorsarex.view;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class WaveformDisplayCanvasTest {

	/** Draws a buffer of positive samples on a 100x50 canvas; returns the image. */
	static BufferedImage draw(int length) {
		WaveformDisplayCanvas c = new WaveformDisplayCanvas(100, 50);
		BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		// The canvas draws into the test's own image, which can then be read pixel by pixel.
		c.offscreenImage = img;
		c.offscreenGraphics = img.getGraphics();
		short[] data = new short[length];
		// 20000 is positive and below the 16-bit maximum of 32767, so the trace should rise from
		// the centre.
		Arrays.fill(data, (short) 20000);
		c.setData(data);
		c.buildImage();
		return img;
	}

	@Test
	public void positiveSamplesPointUpInBothBranches() {
		// 50 samples is fewer than the 100 columns and 1000 is more, so each branch of the drawing
		// runs.
		for (int length : new int[] { 50, 1000 }) {
			BufferedImage img = draw(length);
			// The mask drops alpha; the untouched background reads as 0, so non-zero means drawn.
			assertNotEquals("drawn above the centre, length " + length, 0, img.getRGB(5, 15) & 0xffffff);
			assertEquals("nothing below the centre, length " + length, 0, img.getRGB(5, 35) & 0xffffff);
		}
	}
}
