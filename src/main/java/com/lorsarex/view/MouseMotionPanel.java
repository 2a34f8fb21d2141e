/*
 * Provides a square canvas that sends the raw pixel coordinates of mouse presses and drags to its
 * XYListeners, itself included, and draws every point it receives as a dot. Unlike a sender that
 * scales its points, it passes unscaled pixels, so each listener gets values based on this panel's
 * size. Dots pile up in an offscreen image until clear wipes it, and paint copies that image onto
 * the canvas. The dot color comes from the sender, so any source passed to locationChanged has to
 * implement XYSender.
 */
package com.lorsarex.view;

import com.lorsarex.util.XYListener;
import com.lorsarex.util.XYSender;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class MouseMotionPanel extends Panel implements MouseMotionListener, MouseListener, XYSender, XYListener
{
	Canvas myCanvas;
	Vector myListeners;
	Dimension myDim;
	Image offscreenImage;
	Color canvasColor;
	
	/**
	 * The canvas is added with the panel's default layout. createImage returns null while the
	 * panel is not displayable, and paint creates the image later.
	 */
	public MouseMotionPanel( int size, Color color )
	{
		canvasColor = color ;
		myListeners = new Vector();
		myCanvas = new Canvas();
		myCanvas.setSize( size, size );
		myDim = new Dimension( size, size );
		add(myCanvas);
		myCanvas.addMouseMotionListener( this );
		myCanvas.addMouseListener(this);
		myCanvas.setBackground( canvasColor );
		offscreenImage = createImage( size, size );
		addXYListener( this );
	}
	
	/**
	 * Every dot this panel sends is drawn in black.
	 */
	public Color getDotColor()
	{
		return Color.black;
	}

	public Dimension getDimensions()
	{
		return myDim;
	}

	public void addXYListener( XYListener l )
	{
		myListeners.addElement(l);
	}
	
	/**
	 * Nothing is clipped, so a drag past the edges sends negative values or values larger than the
	 * panel size.
	 */
	void broadcast( int x, int y )
	{
		Enumeration ee = myListeners.elements();
		while( ee.hasMoreElements() )
		{
			XYListener listener = (XYListener) ee.nextElement();
			listener.locationChanged( this, x, y );
		}
	}

	public void mouseDragged(MouseEvent e) {
		broadcast( e.getX(), e.getY() );
	}
	public void mouseMoved(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {
		broadcast( e.getX(), e.getY() );
	}

	/**
	 * Does not check the source, so points from any sender that registered this panel are drawn
	 * here. A source that is not an XYSender makes the cast throw ClassCastException.
	 */
	public void locationChanged(Object source, double x, double y) {
		drawDot( (int)x, (int)y, ((XYSender)source).getDotColor() );
		repaint();
	}
	
	/**
	 * Wipes every dot by filling the image with the canvas color.
	 */
	public void clear() {
		System.out.println("Clear");
		Graphics offGrfx = offscreenImage.getGraphics();
		offGrfx.setColor(canvasColor );
		offGrfx.fillRect(0, 0, myDim.width, myDim.height);
		repaint();
		offGrfx.dispose();
	}
		
	/** draw a dot in the specified color */
	void drawDot( int x, int y, Color c )
	{
		Graphics offGrfx = offscreenImage.getGraphics();
		offGrfx.setColor(c);
		offGrfx.fillOval(x, y, 4, 4);
		offGrfx.dispose();
	}

	/**
	 * Creates and clears the image the first time it is needed, then copies it through the
	 * canvas's own Graphics.
	 */
	public void paint( Graphics g )
	{
		if( offscreenImage == null )
		{
			offscreenImage = createImage( myDim.width, myDim.height );
			clear();
		}
		if( offscreenImage != null )
		{
			Graphics canvasGrfx = myCanvas.getGraphics();
			canvasGrfx.drawImage( offscreenImage, 0, 0, this );
			canvasGrfx.dispose();
		}
	}

	public void mouseReleased(MouseEvent e) {
	}
	public static void main( String args[] )
	{
		Frame f = new Frame();
		f.add( new MouseMotionPanel(200,Color.yellow) );
		f.pack();
		f.setVisible(true);
		WindowAdapter myWindowAdapter = new WindowAdapter() {
			public void windowClosing( WindowEvent e )
			{
				System.exit(0);
			}
		};
		f.addWindowListener( myWindowAdapter );
	}
}
