/*
 * Window that starts the JSyn synth engine at a given frame rate when built and shows its usage
 * display. When the window is closed it stops the engine and then exits. The engine starts as the
 * last step of construction, after the close listener is attached.
 */
package com.lorsarex.util;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthAlert;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.view11x.UsageDisplay;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* Frame that stops Synth Engine when closed.
 */
public class SynthFrame extends Frame
{
	int framerate;
	
	/** Startup Synth Engine.
	*/
	public SynthFrame() throws SynthException
	{
		// 44100 frames per second is the default rate passed to the engine.
		this(44100);
	}

	/** Startup Synth Engine.
	*/
	public SynthFrame(int framerate) throws SynthException
	{
		this.framerate = framerate;
		setSize( 500, 100 );
		setLayout(new GridLayout(0,1));
		setTitle("Shuts Synth Engine when closed");
		WindowAdapter myWindowAdapter = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cleanup();
				System.exit(0);
			}
		};
		add( "Center", new UsageDisplay() );
		addWindowListener(myWindowAdapter);
		startup();
	}

	/** Start Engine. */
	void startup() throws SynthException
	{
		Synth.startEngine( 0, framerate );
	}

	/** Stop Engine. */
	void cleanup()
	{
		// Tracing is turned off before the engine stops. A SynthException from either call is
		// shown in an alert dialog rather than thrown, so the window-closing handler still reaches
		// System.exit.
		try
		{
			Synth.setTrace( 0 );
			Synth.stopEngine();
		} catch( SynthException e )
		{
			SynthAlert.showError( this, e );
		}
	}

	public static void main(String[] args)
	{
		try
		{
			SynthFrame f = new SynthFrame();
			f.setVisible(true);
		}
		catch (SynthException e)
		{
			System.out.println("SynthFrame error in main() " + e);
		}
	}
	
}
