/*
 * Runs as a repeat action on a MusicShape, passing the shape and an IntervalMagnet to
 * MusicShapeIntervalMagnetOperator.magnetize each time it fires. When that call returns false, the
 * repeat setting is raised to one past getRepeatCount(). play returns the time it was given. main
 * builds a prefab shape with an editor, registers intervals 0 and 6, and adds a second repeat
 * action that refreshes the editor.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.view.MusicShapeEditor;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class IntervalMagnetPlayable implements Playable
{
	IntervalMagnet intervalMagnet;

	public double play(double time, Composable parent)
		throws InterruptedException
 {
		// The parent must be a MusicShape; any other Composable throws ClassCastException here.
		MusicShape s=(MusicShape)parent;

		boolean pulled=MusicShapeIntervalMagnetOperator.magnetize(getIntervalMagnet(),s);
		
		System.out.println("repeats: "+s.getRepeatCount()+", pulled? "+pulled);
		if(!pulled)
			s.setRepeats(s.getRepeatCount()+1);
		
		return time;
	}

	public IntervalMagnet getIntervalMagnet()
	{
		return intervalMagnet;
	}

	public void setIntervalMagnet(IntervalMagnet intervalMagnet)
	{
		this.intervalMagnet=intervalMagnet;
	}
	
	public static void main(String[] args)
	{
		final Frame f=new Frame("close to quit");
			f.addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
			    	com.softsynth.jmsl.JMSL.closeMusicDevices();
			    	System.exit(0);
			    }
			  });

		MusicShape s=new MusicShape(4);
		s.prefab();
	  	
		MusicShapeEditor se=new MusicShapeEditor();
		se.addMusicShape(s);
	  	
		f.add(se.getComponent());
	  	
		f.pack();
		f.setVisible(true);
		
		IntervalMagnet intervalMagnet=new IntervalMagnet();
		
		
		intervalMagnet.addInterval(0);
		intervalMagnet.addInterval(6);
		
		// Starts at 1000 repeats, which play may raise while the shape runs.
		s.setRepeats(1000);
		
		IntervalMagnetPlayable magPlay=new IntervalMagnetPlayable();
		magPlay.setIntervalMagnet(intervalMagnet);
		
		s.addRepeatPlayable(magPlay);

		s.addRepeatPlayable(new Playable(){

			public double play(double time, Composable parent)
				throws InterruptedException
			{
				se.refresh();
				
				return time;
			}});
		
		s.launch(JMSL.now());
	}
}
