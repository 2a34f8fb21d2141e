/*
 * Provides a square drawing canvas that turns mouse presses and drags into coordinates from 0 to
 * 1, sends them to its registered XYListeners (itself included), and can record a gesture and play
 * it back in a loop. A mouse event goes through handleMouseXY to broadcast, which clips and scales
 * the point and calls locationChanged on each listener. The panel's own locationChanged scales the
 * point back to pixels and draws a dot into an offscreen image, which paint copies onto the
 * canvas. The R, P and S buttons drive a MusicShape: while recording, each point is stored with a
 * timestamp, and S turns the timestamps into durations. P then launches the shape, whose
 * instrument broadcasts each stored point again.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.Limits;
import com.softsynth.jmsl.MusicShape;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class XYPanel extends Panel implements MouseMotionListener, MouseListener, XYListener, ActionListener{
	Canvas myCanvas;
	Vector myListeners;
	Dimension myDim;
	Image offscreenImage;
	Color canvasColor;
	/**
	 * When true, dots pile up in the image; when false, drawDot wipes the image before each dot,
	 * so only the newest dot shows.
	 */
	boolean trails = false;
	Color dotColor = Color.black;
	Button recordButton;
	Button playbackButton;
	Button stopButton;
	Font font;
	private boolean isRecording;
	/**
	 * Holds three columns: the time (an absolute timestamp while recording, a duration after
	 * stop), then the raw x and y pixels. A new one is made on each press of R.
	 */
	private MusicShape recordShape;
	
	/**
	 * Playback and stop start disabled, so R is the only first action. The panel registers itself
	 * as a listener so that its own broadcasts draw dots. createImage returns null while the panel
	 * is not yet displayable, so clear, drawDot and paint each create the image when it is
	 * missing.
	 */
	public XYPanel( int size, Color color )
	{
		font = new Font("Sans-Serif",Font.PLAIN,8);
		setLayout( new BorderLayout());
		canvasColor = color ;
		myListeners = new Vector();
		myCanvas = new Canvas();
		myCanvas.setSize( size, size );
		myDim = new Dimension( size, size );
		add("South",myCanvas);
		Panel p = new Panel();
		p.setLayout( new FlowLayout(FlowLayout.CENTER));
		p.add( recordButton = new Button("R"));
		p.add( playbackButton = new Button("P"));
		playbackButton.setEnabled(false);
		p.add( stopButton = new Button("S"));
		stopButton.setEnabled(false);
		recordButton.setFont(font);
		stopButton.setFont(font);
		playbackButton.setFont(font);
		add("North",p);	
		myCanvas.addMouseMotionListener( this );
		myCanvas.addMouseListener(this);
		myCanvas.setBackground( canvasColor );
		offscreenImage = createImage( size, size );
		addXYListener( this );
		recordButton.addActionListener(this);
		playbackButton.addActionListener(this);
		stopButton.addActionListener(this);
	}
	
	/**
	 * Turning trails off also resets the dot color to black.
	 */
	public void setTrails( boolean f )
	{
		trails = f;
		if( !trails ) dotColor = Color.black;
	}
	
	/**
	 * Takes coordinates from 0 to 1; on a 200-pixel panel, x = 0.5 draws at pixel 100. It draws
	 * into the image only and does not repaint.
	 */
	public void set( double x, double y )
	{
		drawDot( (int)(x*myDim.width), (int)(y*myDim.height), dotColor );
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
	 * Divides by the panel size and clips to the range 0 to 1. A drag to x = 250 on a 200-pixel
	 * panel gives 1.25, which is clipped to 1.0; a drag past the left edge gives 0. Listeners are
	 * called in the order they were added, so this panel comes first.
	 */
	void broadcast(int x, int y)
	{
		final double xd = Limits.clipTo((double) x / myDim.width, 0.0, 1.0);
		final double yd = Limits.clipTo((double) y / myDim.height, 0.0, 1.0);

		Enumeration ee = myListeners.elements();
		while(ee.hasMoreElements())
		{
			final XYListener listener = (XYListener) ee.nextElement();
			listener.locationChanged(this, xd, yd);
		}
	}

	public void mouseDragged(MouseEvent e) {
		handleMouseXY(e);
	}
	public void mouseMoved(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {
		handleMouseXY(e);
	}

	/**
	 * Broadcasts before recording. The recorded values are the raw pixels, not the clipped ones.
	 */
	private void handleMouseXY(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		broadcast( x, y );
		record(x,y);
	}
	/**
	 * Column 0 gets JMSL.realTime(); handleStop later turns these times into durations.
	 */
	private void record(int x, int y) {
		if( isRecording() && recordShape != null )
		{
			double data[] = new double[3];
			data[0] = JMSL.realTime();
			data[1] = x;
			data[2] = y;
			recordShape.add(data);
		}
	}
	/**
	 * Counts the dots drawn with trails on, wrapping at the size of the recorded shape.
	 */
	int colorIndex = 0;
	/**
	 * Ignores points from other sources. With trails on and a non-empty recording, the color flips
	 * between black and white each time colorIndex wraps to 0. With 5 rows, that is the 5th, 10th
	 * and so on dot.
	 */
	public void locationChanged(Object source, double x, double y) {
		if( source == this )
		{
			if( trails )
			{
				if( recordShape != null && recordShape.size() > 0 )
				{
					colorIndex = (colorIndex + 1 ) % recordShape.size();
					if( colorIndex == 0)
					{
						if( dotColor == Color.white )
						{
							dotColor = Color.black;
						}
						else
						{
							dotColor = Color.white;
						}
					}
				}
				else
				{
					dotColor = Color.black; 
				}
				
			}
			drawDot( (int)(x*myDim.width), (int)(y*myDim.height), dotColor );
			repaint();
		}
	}
	
	/**
	 * Fills the whole image with the canvas color, creating the image first if needed.
	 */
	public void clear() {
		if( offscreenImage == null ) offscreenImage = createImage( myDim.width, myDim.height );
		Graphics offGrfx = offscreenImage.getGraphics();
		offGrfx.setColor(canvasColor );
		offGrfx.fillRect(0, 0, myDim.width, myDim.height);
		repaint();
		offGrfx.dispose();
	}
		
	void drawDot( int x, int y, Color c )
	{
		if( offscreenImage == null ) clear();
		Graphics offGrfx = offscreenImage.getGraphics();
		if( !trails )
		{
			offGrfx.setColor(canvasColor );
			offGrfx.fillRect(0, 0, myDim.width, myDim.height);
		}
		offGrfx.setColor(c);
		offGrfx.fillOval(x, y, 4, 4);
		offGrfx.dispose();
	}

	/**
	 * Copies the image through the canvas's own Graphics, because the image belongs on the canvas
	 * and not on the surrounding panel.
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
			// Draws onto the canvas's own graphics, not onto g, and releases them after.
			Graphics canvasGrfx = myCanvas.getGraphics();
			canvasGrfx.drawImage( offscreenImage, 0, 0, this );
			canvasGrfx.dispose();
		}
	}

	public void mouseReleased(MouseEvent e) {
	}
	/**
	 * Demo: a 200-pixel yellow panel in a frame that exits the program when closed.
	 */
	public static void main( String args[] )
	{
		Frame f = new Frame();
		f.add( new XYPanel(200,Color.yellow) );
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
	public boolean isRecording() {
		return isRecording;
	}
	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
	}
	/**
	 * Stop while recording ends the recording. Only with two or more rows does it pass
	 * differentiate the span from the first to the last timestamp plus 0.1: timestamps 10.0 and
	 * 11.2 give 1.3. Stop while the shape plays calls finishAll instead. Either way, R and P
	 * become enabled again and S disabled.
	 */
	private void handleStop() {
		if( isRecording() ) 
		{
			System.out.println("Stopping recording");
			isRecording = false;
			// turn the recorded timestamps into durations
			if( recordShape.size() > 1 )
			{
				double durationOfShape = recordShape.get(recordShape.size()-1, 0) - recordShape.get(0, 0);
				recordShape.differentiate(durationOfShape + 0.1, 0);
			}
		}
		else if ( recordShape.isRunning() )
		{
			System.out.println("Stopping playback");
			recordShape.finishAll();
		}
		recordButton.setEnabled(true);
		playbackButton.setEnabled(true);
		stopButton.setEnabled(false);
	}
	/**
	 * The buttons switch even when the shape has fewer than two rows and nothing is launched. S is
	 * then the only way back.
	 */
	private void handlePlayback() {
		System.out.println("Playback");
		
		recordButton.setEnabled(false);
		playbackButton.setEnabled(false);
		stopButton.setEnabled(true);
		if( recordShape != null && recordShape.size() > 1 )
		{
			recordShape.launch( JMSL.now() );
		}
	}
	/**
	 * Throws away any earlier recording. The repeat count is Integer.MAX_VALUE, so playback loops
	 * until stopped.
	 */
	private void handleRecord() {
		System.out.println("Recording");
		recordShape = new MusicShape(3);
		recordShape.setRepeats(Integer.MAX_VALUE);
		recordShape.setInstrument( new InstrumentAdapter()
		{
			// Broadcasts the stored pixel point again, so it is clipped and drawn like a live one.
			// It returns playTime plus the stored duration times timeStretch, which is the time
			// for the next row.
			public double play(double playTime, double timeStretch, double[] data) {
				int x = (int) data[1];
				int y = (int) data[2];

				broadcast(x, y);
				return playTime + data[0] * timeStretch;
			}

		});	
		isRecording = true;
		recordButton.setEnabled(false);
		playbackButton.setEnabled(false);
		stopButton.setEnabled(true);
	}
	/**
	 * Each button reaches exactly one handler; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == recordButton){
			handleRecord();
		}
		if(source == playbackButton){
			handlePlayback();
		}
		if(source == stopButton){
			handleStop();
		}
		
	}
}
