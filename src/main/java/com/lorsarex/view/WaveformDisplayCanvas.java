package com.lorsarex.view;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Draws 16-bit samples as vertical lines from the centre row, in an offscreen image.
 */
public class WaveformDisplayCanvas extends Canvas{
	private short[] data;
	Image offscreenImage;
	Graphics offscreenGraphics;
	protected int width;
	protected int height;
	public WaveformDisplayCanvas(int w, int h) {
		super();
		width = w;
		height = h;
		setSize(width,height);
		MouseAdapter mouseAdapter = new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
			}
		};
		MouseMotionAdapter mouseMotionAdapter = new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent e) {
			}
			public void mouseDragged(MouseEvent e) {		
			}
		};
		addMouseListener(mouseAdapter);
		addMouseMotionListener( mouseMotionAdapter );
	}
	
	/**
	 * Goes straight to paint and skips the default background clear.
	 */
	public void update( Graphics g )
	{
		paint(g);
	}
	
	public Graphics getOffscreenGraphics()
	{
		if( offscreenImage == null ) offscreenImage = createImage( width, height );
		if( offscreenGraphics == null ) offscreenGraphics = offscreenImage.getGraphics();
		return offscreenGraphics;
	}
	
	protected void buildImage() {
		if( data != null )
		{
			// Maps the full short range onto the height; with a height of 50, sample 32767 becomes
			// about 25 pixels.
			double	scaler = (getHeight()/65535.0);
			//if we're larger than the number of data points
			if( getWidth() >= data.length ){	//then just draw a line for each data point
				for(int i=0;i<data.length;i++){
					int	x = i,
					y = getHeight()/2;
					// Negated because screen y grows downward, so positive samples point up.
					short value = (short)(-data[i]);
					int	drawableValue = (int)(value * scaler) + (getHeight()/2);
					offscreenGraphics.drawLine( x, y, x, drawableValue );
				}
			}else{		//we're shorter than the number of data points
				// 22050 samples on 900 pixels gives 24, so a line is drawn at every 24th sample,
				// showing the largest-magnitude sample since the last line.
				int	skip = data.length/getWidth();	//# data points to skip between drawn lines
				short	maxShort = 0;	//value of highest absolute value short since last drawn line
				int	x = 0;	//x location for start of last drawn line
				int	y = getHeight()/2;
				for(int i=0;i<data.length;i++){
					if ( i%skip == 0 ){	//is it time to draw a line?
						int	drawableValue = (int)(-maxShort * scaler) + (getHeight()/2);
						offscreenGraphics.drawLine( x, y, x, drawableValue );
						maxShort = 0;
						x++;	//increment the x position by one pixel
					}else if (Math.abs(data[i]) > Math.abs(maxShort)){
						maxShort = data[i];
					}
				}
			}
		}else{
			offscreenGraphics.drawString( "NO DATA", 10, 10);
		}
	}
	
	public void paint( Graphics g )
	{
		// The image is built on the first paint only; later setData calls do not change what is
		// drawn.
		if( this.offscreenImage == null || this.offscreenGraphics == null )
		{
			getOffscreenGraphics();
			buildImage();
		}
		g.drawImage( offscreenImage, 0, 0, this );
	}

	public static void main( String args[] )
	{
		short data[] = new short[22050];
		// Integer division: 65535 / 22050 = 2, so the ramp runs from -32768 up to 11330.
		int step = 65535/data.length;
		for( int i = 0; i < data.length; i++ )
		{
			data[i] = (short)((i*step) - 32768);
		}
		Frame f = new Frame();
		WaveformDisplayCanvas c = new WaveformDisplayCanvas(900,50);
		c.setData(data);
		f.setLayout( new BorderLayout() );
		f.add(  c );
		f.pack();
		f.setVisible(true);
		f.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
	}

	/**
	 * @return the data
	 */
	public short[] getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(short[] data) {
		this.data = data;
	}
}
