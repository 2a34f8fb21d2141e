package com.lorsarex.jsyn.record;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.Playable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Shows the analyzer's peaks as grey vertical lines and its contiguous regions as XOR-filled
 * rectangles, with a control panel below. It redraws whenever the threshold changes.
 */
public class PeakAnalyzerViewPanel extends JPanel implements ThresholdChangedListener{
	private PeakAnalyzer peakAnalyzer;
	private double horizontalScale;
	private PeakAnalyzerControlPanel controlPanel;
	private JPanel canvasPanel;
	private double currentScale;
	private double currentStart;
	public PeakAnalyzerViewPanel(PeakAnalyzer peakAnalyzer, Dimension size){
		this.peakAnalyzer = peakAnalyzer;
		canvasPanel = new JPanel(){
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				if(peakAnalyzer!=null){
					// The offscreen image is made at the first paint, at the panel's size at that
					// moment, and made again, releasing the old one's graphics, whenever the panel's size
					// has changed.
					if(offscreenImage == null || offscreenImage.getWidth(null) != getWidth() || offscreenImage.getHeight(null) != getHeight()){
						if(offscreenGraphics != null) offscreenGraphics.dispose();
						offscreenImage = createImage(getWidth(), getHeight());
						offscreenGraphics = offscreenImage.getGraphics();
						System.out.println("GOT OFF SCREEN GRAPHICS");
					}
					// Without offscreen graphics the graph is drawn straight onto the screen
					// Graphics.
					if(offscreenGraphics == null){
						doGraph(peakAnalyzer, g);
					}else{
						doGraph(peakAnalyzer, offscreenGraphics);
						g.drawImage(offscreenImage, 0, 0, this);
					}
				}
			}
			// Time is scaled so that the span from the first peak to the last fills the width, the
			// last peak on the last pixel. For example, peaks from 0.1 s to 50.1 s on a 1001-pixel
			// panel give 20 pixels per second.
			private void doGraph(PeakAnalyzer peakAnalyzer, Graphics g) {
				g.clearRect(0,0,getWidth(), getHeight());
				MusicShape peaks = peakAnalyzer.getPeaks();
				MusicShape regions = peakAnalyzer.getContiguousPeakRegions();
				// With fewer than two peaks the span would be zero, so nothing is drawn and
				// currentScale keeps its last value.
				if(peaks.size()>1){
					int panelHeight = getHeight();
					double totalDuration = peaks.get(peaks.size()-1, 0) - peaks.get(0, 0);
					// currentScale is shared with highlightRegion, which maps times with whatever
					// scale the last paint left.
					currentScale = (getWidth()-1)/totalDuration;
					currentStart = peaks.get(0, 0);
					
					drawPeaks(g, peaks, panelHeight);
					
					drawRegions(g, regions, panelHeight);
				}
			}
		};
		canvasPanel.setPreferredSize(size);
		this.setLayout(new BorderLayout());
		this.add("North", canvasPanel);
		controlPanel = new PeakAnalyzerControlPanel(peakAnalyzer);
		controlPanel.addThresholdChangedListener(this);
		this.add("South", controlPanel);
	}


	/**
	 * Subtracts the first peak time, then multiplies by the scale. With the first peak at 0.1 s, at
	 * 20 px/s, 2.6 s maps to x = 50.
	 */
	private int playTimeToX(double playTime) {
		return (int)((playTime - currentStart) * currentScale);
	}


	/**
	 * Each region row holds the duration, the on time, the off time and the average
	 * peak. The rectangle spans on to off, and its height is the average peak times the panel
	 * height.
	 */
	private void drawRegions(Graphics g, MusicShape regions, int panelHeight) {
		for(int i=0; i<regions.size(); i++){
			double duration = regions.get(i, 0);
			double onTime = regions.get(i, 1);
			double offTime = regions.get(i, 2);
			double avePeak = regions.get(i, 3);
			int x1 = playTimeToX(onTime);
			int x2 = playTimeToX(offTime);
			int rectHeight = (int) (avePeak*panelHeight);
			int rectWidth = x2-x1;
			Color oldKolor = g.getColor();
			// The XOR fill keeps the peak lines underneath visible. Paint mode must come back
			// before the black outline, and the old colour is then restored.
			g.setXORMode(Color.GREEN);
			int yTopLeftCorner = panelHeight - rectHeight;
			g.fillRect(x1,yTopLeftCorner, rectWidth, rectHeight);
			g.setPaintMode();
			g.setColor(Color.BLACK);
			g.drawRect(x1,yTopLeftCorner, rectWidth, rectHeight);
			g.setColor(oldKolor);
		}
	}


	/**
	 * Each peak is a line rising from the bottom edge. A peak of 0.5 on a 300-pixel panel is 150
	 * pixels tall.
	 */
	private void drawPeaks(Graphics g, MusicShape peaks, int panelHeight) {
		for(int i=0; i<peaks.size(); i++){
			double playTime = peaks.get(i, 0);
			double peak = peaks.get(i, 1);
			int x = playTimeToX(playTime);
			int y = (int)(peak*panelHeight);
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(x, panelHeight, x, panelHeight-y);
		}
	}



	/**
	 * Requests a repaint every 5 seconds, with no practical end. It runs on the JMSL scheduler,
	 * and repaint only queues a paint on the Swing event thread.
	 */
	public void startRefreshing(){
		MusicJob mj = new MusicJob();
		mj.setRepeats(Integer.MAX_VALUE);
		mj.setRepeatPause(5.0d);
		mj.addRepeatPlayable(new Playable(){
			public double play(double time, Composable parent)
					throws InterruptedException {
				canvasPanel.repaint();
				System.out.println("PeakAnalyzerViewPanel repainting");
				// Returning the given time adds no delay beyond the repeat pause.
				return time;
			}
		});
		mj.launch(JMSL.now());
	}

		
	/**
	 * Demo: 501 peaks, 0.1 s apart. The first 201 are random. The rest are 0 or, about one time in
	 * five, 0.1356, just above the 0.1 threshold, so they form short regions.
	 */
	public static void main(String s[]) {
		MusicShape peaks = new MusicShape(2);
		double currTime = 0.0d;
		for(int i=0; i<501; i++){
			currTime+=0.1d;
			if(i>200){
				peaks.add(currTime, JMSLRandom.choose()<0.2  ? 0.1356d : 0.0d);
			}else{
				peaks.add(currTime, JMSLRandom.choose());
			}
		}
		PeakAnalyzer peakAnalyzer = new PeakAnalyzer();
		peakAnalyzer.setPeaks(peaks);
		peakAnalyzer.setThreshold(0.1d);
		peaks.print();
		MusicShape contiguousRegions = peakAnalyzer.getContiguousPeakRegions();
		contiguousRegions.print();
		PeakAnalyzerViewPanel p = new PeakAnalyzerViewPanel(peakAnalyzer, new Dimension(1000, 300));
		JFrame j = new JFrame("close to quit");
		j.setLayout(new BorderLayout());
		j.add("North",p);
		j.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		j.pack();
		j.setVisible(true);
	}
	/**
	 * A new threshold changes the regions, so the canvas is redrawn.
	 */
	public void notifyThresholdChanged(Object source, double threshold) {
		canvasPanel.repaint();
	}
	
	Graphics offscreenGraphics;
	Image offscreenImage;
	
	/**
	 * Frames are turned into seconds at 44100 per second, so frame 88200 is 2.0 s. The pixel
	 * bounds use the scale current at the time of the call.
	 */
	public void highlightRegion(final double playTime, final int startFrame, final int numFrames){
		final double playTimeOfStartFrame = ((double)startFrame)/44100.0;
		final double seconds = ((double)numFrames)/44100.0;
		final int x1 = playTimeToX(playTimeOfStartFrame);
		final int x2 = playTimeToX(playTimeOfStartFrame + seconds);
		// The rectangle is XORed on at start and XORed again at stop to restore the pixels. The
		// second XOR is skipped if currentScale has changed since start.
		MusicJob flasher = new MusicJob(){
			double scaleBefore;
			public double start(double playTime) {
				drawXORRect(x1,x2);
				scaleBefore = currentScale;
				// Returning the end time schedules stop seconds after start.
				return playTime+seconds;
			}
			public double stop(double playTime) {
				if(scaleBefore == currentScale){
					drawXORRect(x1, x2);
				}
				return playTime;
			}
			private void drawXORRect(int x1, int x2) {
				// Draws on the component's Graphics outside paintComponent, so the next repaint
				// clears it.
				Graphics graphics = canvasPanel.getGraphics();
				graphics.setXORMode(Color.BLUE);
				graphics.fillRect(x1, 0, x2-x1, canvasPanel.getHeight());
				graphics.setPaintMode();
				graphics.dispose();
			}};
		flasher.launch(playTime);
	}
			
}
