/*
 * Shows a window that holds a JMSL MusicShapeEditor above a row of four buttons. launch and finish
 * start and stop the Composable given to the constructor. Load reads the editor's current shape
 * from a file named foo.ms in a default directory, and Save writes it to that file. The default
 * directory is the working directory unless setDefaultDirectory changes it. main builds a demo
 * shape with five dimensions and 20 rows, and uses it both as the editor's content and as the
 * Composable.
 */
package com.lorsarex.view;

import com.didkovsky.portview.PVButton;
import com.didkovsky.portview.PVPanel;
import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.view.Alert;
import com.softsynth.jmsl.view.MusicShapeEditor;
import com.softsynth.jmsl.view.PVFrameAdapter;
import com.softsynth.jmsl.view.PVPanelAdapter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MusicShapeEditorFrame extends PVFrameAdapter implements ActionListener{
	private MusicShapeEditor musicShapeEditor;
	private Composable composable;
	private PVButton launchButton;
	private PVButton finishButton;
	private PVButton loadButton;
	private PVButton saveButton;
	private String defaultDir;
	/**
	 * The editor and the Composable are separate, so launch can play something other than the
	 * shape being edited. The Composable may be null, and then launch and finish do nothing.
	 */
	public MusicShapeEditorFrame( MusicShapeEditor editorPanel, Composable composable )
	{
		setMusicShapeEditor(editorPanel);
		setComposable(composable);

		setFrameLayout( new BorderLayout() );
		add("North",editorPanel.getComponent() );

		PVPanel p = new PVPanelAdapter();
		p.setLayout( new FlowLayout() );
		p.add( (launchButton = JMSL.getViewFactory().createButton("launch")).getComponent() );
		p.add( (finishButton = JMSL.getViewFactory().createButton("finish")).getComponent() );
		p.add( (loadButton = JMSL.getViewFactory().createButton("Load")).getComponent() );
		p.add( (saveButton = JMSL.getViewFactory().createButton("Save")).getComponent() );
		add("South",p.getComponent());
		
		launchButton.addActionListener(this);
		finishButton.addActionListener(this);
		loadButton.addActionListener(this);
		saveButton.addActionListener(this);
		defaultDir = System.getProperty("user.dir");
	}

	/**
	 * Affects only later loads and saves.
	 */
	public void setDefaultDirectory(String dir){
		defaultDir = dir;
	}
	
	private void setMusicShapeEditor(MusicShapeEditor editorPanel) {
		this.musicShapeEditor = editorPanel;
	}

	private void setComposable(Composable composable) {
		this.composable = composable;
	}
	private void handleLoad() {
		try {
			// Fixed file name, in the default directory (the working directory unless set). The data
			// goes into the editor's current shape, and the repaint makes it show.
			String filename = new File(defaultDir, "foo.ms").getPath();
			BufferedReader in = new BufferedReader(new FileReader(filename));
			try {
				musicShapeEditor.getMusicShape().load(in);
			} finally {
				in.close();
			}
			musicShapeEditor.repaint();
		} catch (IOException e) {
			// Any IOException, such as a missing foo.ms, is shown in an alert on this frame rather
			// than passed on.
			new Alert((Frame) getComponent()).alert("ERROR", "" + e);
		}

	}
	/**
	 * Writes the editor's current shape to the same fixed file that Load reads, replacing its
	 * contents.
	 */
	private void handleSave() {
		try {
			String filename = new File(defaultDir, "foo.ms").getPath();
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(
					filename)));
			musicShapeEditor.getMusicShape().save(out);
			out.close();
		} catch (IOException e) {
			new Alert((Frame) getComponent()).alert("ERROR", "" + e);
		}

	}
	/**
	 * launch starts the Composable now, with no parent. Load and Save work whether or not a
	 * Composable was given.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if(source == launchButton && composable != null){
			composable.launch( JMSL.now(), null );
		}
		if(source == finishButton && composable != null){
			composable.finishAll();
		}
		if(source == loadButton){
			handleLoad();
		}
		if(source == saveButton){
			handleSave();
		}
		
	}

	/**
	 * Row i holds 0.5 + i % 2 followed by i in the other four columns; row 3 is 1.5, 3, 3, 3, 3.
	 */
	public static void main(String[] args) {
		MusicShape s = new MusicShape(5);
		s.setDimensionName(0,"aoogie");
		s.setDimensionName(1,"boogie");
		s.setDimensionName(2,"coogie");
		s.setDimensionName(3,"doogie");
		s.setDimensionName(4,"eoogie");
		for (int i =0; i < 20; i++){
			// The first value alternates 0.5 and 1.5. The other four columns equal i.
			s.add(0.5+i%2,i,i,i,i);
		}
		
		MusicShapeEditor editor = new MusicShapeEditor();
		editor.addMusicShape(s);
		
		MusicShapeEditorFrame frame = new MusicShapeEditorFrame(editor,s);
		frame.pack();
		frame.setVisible(true);
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
	}

}
