/*
 * Lays out a grid of labelled controls for a RedNoiseControlledGainPan and writes user edits
 * straight into its ports. Each row puts a label in column 0 and a text field or scrollbar in
 * column 1, stepping gridbagRow between rows. Scrollbars cover the 0–1 ports (gainMin, gainMax,
 * panWidth) as integers from 0 to 100. Text fields cover the two frequency ports and are read when
 * an action event arrives. The initial control values are taken from the circuit's current port
 * values.
 */
package com.lorsarex.jsyn;

import com.didkovsky.portview.PVLabel;
import com.didkovsky.portview.PVScrollbar;
import com.didkovsky.portview.PVScrollbarListener;
import com.didkovsky.portview.PVTextField;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.view.PVPanelAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RedNoiseControlledGainPanPanel   
	extends PVPanelAdapter  
	implements PVScrollbarListener  , ActionListener{
	private PVTextField gainFrequencyTextField;
	private PVTextField panFrequencyTextField;
	private PVScrollbar gainMinScrollbar;
	private PVScrollbar gainMaxScrollbar;
	private PVScrollbar panWidthScrollbar;
	private Font font = new Font("Sans-Serif",Font.PLAIN,9);
	RedNoiseControlledGainPan redNoiseControlledGainPan;
	/**
	 * Row index read by the three placement helpers; the constructor increments it after each row
	 * is filled.
	 */
	private int gridbagRow = 0;
	
	public RedNoiseControlledGainPanPanel(RedNoiseControlledGainPan redNoiseControlledGainPan) {
		super();
		this.redNoiseControlledGainPan = redNoiseControlledGainPan;
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		// One GridBagConstraints object is reused for every component, so any field one helper
		// sets stays in effect for later components unless another helper overrides it.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,10,0,10);
		
		setConstraintsAndAddLabel(gridbag, c, gimmeLabel("Gain Freq"));
		gainFrequencyTextField = JMSL.getViewFactory().createTextField("" + redNoiseControlledGainPan.gainFrequency.get());
		gainFrequencyTextField.setFont(font);  
		gainFrequencyTextField.addActionListener(this);
		setConstraintsAndAddTextField(gridbag, c, gainFrequencyTextField.getComponent());
		gridbagRow++;

		setConstraintsAndAddLabel(gridbag, c, gimmeLabel("Gain Min"));	
		// Port values from 0 to 1 become scrollbar positions by ×100, truncated; for example, 0.75
		// becomes 75.
		gainMinScrollbar = new PVScrollbar((int)(redNoiseControlledGainPan.gainMin.get()*100),0,100);
		gainMinScrollbar.setSize(100,20);
		gainMinScrollbar.addPVScrollbarListener(this);
		setConstraintsAndAddScrollbar(gridbag, c, gainMinScrollbar.getComponent());
		gridbagRow++;

		setConstraintsAndAddLabel(gridbag, c, gimmeLabel("Gain Max"));	
		gainMaxScrollbar = new PVScrollbar((int)(redNoiseControlledGainPan.gainMax.get()*100),0,100);
		gainMaxScrollbar.setSize(100,20);
		gainMaxScrollbar.addPVScrollbarListener(this);
		setConstraintsAndAddScrollbar(gridbag, c, gainMaxScrollbar.getComponent());
		gridbagRow++;

		setConstraintsAndAddLabel(gridbag, c, gimmeLabel("Pan Freq"));
		panFrequencyTextField = JMSL.getViewFactory().createTextField("" + redNoiseControlledGainPan.panFrequency.get());
		panFrequencyTextField.setFont(font);  
		panFrequencyTextField.addActionListener(this);
		setConstraintsAndAddTextField(gridbag, c, panFrequencyTextField.getComponent());
		gridbagRow++;

		setConstraintsAndAddLabel(gridbag, c, gimmeLabel("Pan Width"));	
		panWidthScrollbar = new PVScrollbar((int)(redNoiseControlledGainPan.panWidth.get()*100),0,100);
		panWidthScrollbar.setSize(100,20);
		panWidthScrollbar.addPVScrollbarListener(this);
		setConstraintsAndAddScrollbar(gridbag, c, panWidthScrollbar.getComponent());
	}


	  
	  
	private void setConstraintsAndAddLabel(GridBagLayout gridbag, GridBagConstraints c, Component component) {
	// The weightx of 0.5 is set only here, but it carries over to every component placed after the
	// first label.
	c.weightx = .5;
	c.gridx = 0;
	c.gridy = gridbagRow;
	c.gridwidth  = 1;
	gridbag.setConstraints(component, c);
	add(component);
	}
	private void setConstraintsAndAddTextField(GridBagLayout gridbag, GridBagConstraints c, Component component) {
	   c.gridx = 1;
	c.gridy = gridbagRow;
	c.gridwidth  = 1;
	  gridbag.setConstraints(component, c);
	  add(component);
	}
	
	private void setConstraintsAndAddScrollbar(GridBagLayout gridbag, GridBagConstraints c, Component component) {
	c.gridx = 1;
	c.gridy = gridbagRow;
	// Scrollbars span two columns, while text fields span one.
	c.gridwidth  = 2;
	gridbag.setConstraints(component, c);
	add(component);
	
	}
	private Component gimmeLabel(String text) { 
	PVLabel l = JMSL.getViewFactory().createLabel(text);
	 l.setFont(font);
	  // right-aligned
	  l.setAlignment(Label.RIGHT);
	  l.setBackground(Color.YELLOW);
	  return l.getComponent();
	}
	  
	public void notifyScrollbarValueChanged(PVScrollbar sb) {
		// Maps the position back to the port range: 75 becomes 0.75. Only the three registered
		// scrollbars are matched; any other source is ignored.
		double value = sb.getValue() / 100.0;
		if (sb == gainMinScrollbar)
			redNoiseControlledGainPan.gainMin.set(value);
		else if (sb == gainMaxScrollbar)
			redNoiseControlledGainPan.gainMax.set(value);
		else if (sb == panWidthScrollbar)
			redNoiseControlledGainPan.panWidth.set(value);
	}
 

	
	/**
	 * Parses the edited text field and writes the number into the matching frequency port. Both
	 * checks run, but an event matches at most one field.
	 */
	public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();	
		try {
			if (source ==  panFrequencyTextField) {
				double value = new Double(panFrequencyTextField.getText()).doubleValue();
				redNoiseControlledGainPan.panFrequency.set(value);
				System.out.println(value + " pan freq");
			}
			if (source ==  gainFrequencyTextField) {
				double value = new Double(gainFrequencyTextField.getText()).doubleValue();
				redNoiseControlledGainPan.gainFrequency.set(value);
				System.out.println(value + " gain freq");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			System.err.println("Not a number: " + e);
		}
	}


}
