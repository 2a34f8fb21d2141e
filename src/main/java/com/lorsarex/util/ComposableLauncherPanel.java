package com.lorsarex.util;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel with a Launch button that launches a Composable now and a Finish button that finishes it
 * and its children. Subclasses add their own controls to getControlPanel().
 */
public class ComposableLauncherPanel extends Panel implements ActionListener
{
	Composable composable;
	Button launchButton;
	Button finishButton;
	Panel controlPanel;

	public ComposableLauncherPanel()
	{
		super();
		setLayout(new BorderLayout());
		Panel buttonPanel = new Panel();
		buttonPanel.add(launchButton = new Button("Launch"));
		buttonPanel.add(finishButton = new Button("Finish"));
		launchButton.addActionListener(this);
		finishButton.addActionListener(this);
		add("North", buttonPanel);
		add("Center", controlPanel = new Panel());
	}

	public void actionPerformed(ActionEvent ev)
	{
		// Nothing to launch or finish until a composable is set.
		if (composable == null)
			return;
		if (ev.getSource() == launchButton)
			composable.launch(JMSL.now(), null);
		else if (ev.getSource() == finishButton)
			composable.finishAll();
	}

	public Panel getControlPanel()
	{
		return controlPanel;
	}

	public Composable getComposable()
	{
		return composable;
	}

	public void setComposable(Composable composable)
	{
		this.composable = composable;
	}
}
