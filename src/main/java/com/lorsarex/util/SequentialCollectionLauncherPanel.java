/*
 * Panel for launching a SequentialCollection that adds a "Use Behavior" checkbox to the inherited
 * control panel. Toggling the checkbox either installs the stored Behavior on the current
 * composable or clears it with null. The stored Behavior is a UniformRandomBehavior by default. A
 * composable must be set with setComposable before toggling has any effect, and it is cast to
 * SequentialCollection.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.Behavior;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.SequentialCollection;
import com.softsynth.jmsl.UniformRandomBehavior;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SequentialCollectionLauncherPanel extends ComposableLauncherPanel implements ItemListener
{
	Checkbox useBehaviorCheckbox;
	Behavior behavior;
	
	public SequentialCollectionLauncherPanel()
	{
		super();

		getControlPanel().add(useBehaviorCheckbox = new Checkbox("Use Behavior"));
		useBehaviorCheckbox.addItemListener(this);

		behavior = new UniformRandomBehavior();

	}

	public void itemStateChanged(ItemEvent ev)
	{
		Object source = ev.getSource();
		// Toggles made while no composable is set do nothing. The cast below throws
		// ClassCastException if the composable is not a SequentialCollection.
		if ( (source == useBehaviorCheckbox) && (getComposable() != null))
		{
			if (useBehaviorCheckbox.getState())
			{
				((SequentialCollection)getComposable()).setBehavior(behavior);
			}
			else
			{
				((SequentialCollection)getComposable()).setBehavior(null);
			}
		}
	}

	public Behavior getBehavior()
	{
		return behavior;
	}

	/**
	 * Only stores the behavior. A behavior already installed on the collection stays in place
	 * until the checkbox is toggled again.
	 */
	public void setBehavior(Behavior behavior)
	{
		this.behavior = behavior;
	}
	public static void main(String[] args)
	{
		Frame f = new Frame("Sequential Collection Launcher Panel");
		f.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {JMSL.closeMusicDevices(); System.exit(0);}});
		SequentialCollectionLauncherPanel p = new SequentialCollectionLauncherPanel();
		f.add(p);
		f.pack();
		f.setVisible(true);
		
		MusicJob mj1 = new PrintingMusicJob();
		mj1.setRepeats(2);
		MusicJob mj2 = new PrintingMusicJob();
		mj2.setRepeats(2);
		
		SequentialCollection col = new SequentialCollection(mj1, mj2);
		p.setComposable(col);
		col.setRepeats(1000);
	}
}
