/*
 * Feeds two presses to a mouse-motion panel drawing on a test image. Listeners are expected to get
 * the last press in pixels, and each press should leave a black dot that stays.
 */
package com.lorsarex.view;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class MouseMotionPanelTest {

	@Test
	public void pressesReachListenersAsPixelsAndLeaveDots() {
		MouseMotionPanel p = new MouseMotionPanel(50, Color.yellow);
		BufferedImage img = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		// Fills the image with the graphics' starting colour, which the last assertion expects to
		// be white.
		img.getGraphics().fillRect(0, 0, 50, 50);
		p.offscreenImage = img;
		double[] got = new double[2];
		// Keeps only the latest coordinates, so after the loop it holds the second press.
		p.addXYListener((src, x, y) -> { got[0] = x; got[1] = y; });
		for (int[] xy : new int[][] { { 10, 20 }, { 30, 40 } })
			p.mousePressed(new MouseEvent(p.myCanvas, MouseEvent.MOUSE_PRESSED, 0, 0, xy[0], xy[1], 1, false));
		assertArrayEquals(new double[] { 30, 40 }, got, 0);
		// dots pile up
		assertEquals(Color.black.getRGB(), img.getRGB(11, 21));
		assertEquals(Color.black.getRGB(), img.getRGB(31, 41));
		// A point between the two presses stays untouched.
		assertEquals(Color.white.getRGB(), img.getRGB(20, 30));
	}
}
