package com.lorsarex.scoreoperators;

import com.didkovsky.portview.swing.ViewFactorySwing;
import com.lorsarex.jmsl.plugins.TranscribingBinaryTransform;
import com.lorsarex.morph.CyclingMorpher;
import com.lorsarex.transforms.TieThroughRestsTransform;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.util.BeanEditor;
import com.softsynth.jmsl.util.BooleanListener;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

/**
 * Binary score transform that morphs a source MusicShape into a target MusicShape
 * with a CyclingMorpher and transcribes the result into the score.
 */
public class CyclingMorpherOperator extends TranscribingBinaryTransform implements BooleanListener {

	/**
	 * By default this morphs over two cycles, from morph index 0 to 1.
	 */
	private int numCycles = 2;
	private double startingMorphIndex = 0;
	private double endingMorphIndex = 1;

	private boolean useSourceAsCycleCount = true;
	private boolean useIntegerPitches = true;

	/**
	 * Interpolator type, 0 or 1.
	 */
	private int interpolatorType_0_or_1 = 1;

	//When non-zero, indicates how many times the source is to be prepended
	private int numCopiesOfSourceToPrepend = 0;
	//When non-zero, indicates how many times the target is to be appended
	private int numCopiesOfTargetAddedToEnd = 0;

	private boolean morphPitch = true;
	private boolean morphAmplitude = true;
	private boolean morphDuration = true;

	/**
	 * Define the name that the user will see in the menu
	 */
	public String getName() {
		return "CyclingMorpher";
	}

	/**
	 * Kept so that operate_impl() can run later, when the editor is confirmed. Another call before
	 * confirming replaces both shapes.
	 */
	MusicShape musicShape1, musicShape2;

	/**
	 * Only opens the editor; nothing is morphed or transcribed here.
	 */
	protected void binaryMusicShapeOperation(MusicShape musicShape1,MusicShape musicShape2) {
		this.musicShape1 = musicShape1;
		this.musicShape2 = musicShape2;

		// Show a BeanEditor for the properties of this operator;
		// the morph runs from booleanSelected() when the user confirms.
		BeanEditor beanEditor;
		try {
			// This operator is passed both as the edited bean and as the BooleanListener, so
			// confirming the editor calls booleanSelected().
			beanEditor = new BeanEditor(new Frame(), null, this, false, this);
			beanEditor.setVisible(true);
		} catch (HeadlessException e) {
			// If the editor cannot be built, the trace is printed and no morph takes place.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Properties are read now, not when the shapes were captured, so edits made in the editor take
	 * effect.
	 */
	void operate_impl()
	{
		System.out.println( getName() + " is operating" );
		CyclingMorpher cm = new CyclingMorpher();

		cm.setSourceShape( musicShape1 );
		cm.setTargetShape( musicShape2 );
		cm.setNumCyclesToMorph( getNumCycles() );
		cm.setStartingMorphIndex( getStartingMorphIndex() );
		cm.setEndingMorphIndex( getEndingMorphIndex() );
		cm.setUseSourceAsCycleCount( getUseSourceAsCycleCount() );
		cm.setInterpolatorType( getInterpolatorType_0_or_1() );
		cm.setUseIntegerPitches( getUseIntegerPitches() );
		cm.setNumCopiesOfTargetAddedToEnd( getNumCopiesOfTargetAddedToEnd() );
		cm.setNumCopiesOfSourceToPrepend( getNumCopiesOfSourceToPrepend() );

		cm.setMorphAmplitude( getMorphAmplitude() );
		cm.setMorphPitch( getMorphPitch() );
		cm.setMorphDuration( getMorphDuration() );


		// The result is printed to the console and then written into the current score.
		MusicShape ms = cm.morph();

		ms.print();

		transcribeMusicShape(getScore(), ms );

	}

	/**
	 *
	 * @return Ending morph index.
	 */
	public double getEndingMorphIndex() {
		return endingMorphIndex;
	}
	/**
	 *
	 * @param endingMorphIndex Ending morph index.
	 */
	public void setEndingMorphIndex(double endingMorphIndex) {
		this.endingMorphIndex = endingMorphIndex;
	}
	/**
	 *
	 * @return Interpolator type, 0 or 1.
	 */
	public int getInterpolatorType_0_or_1() {
		return interpolatorType_0_or_1;
	}
	/**
	 *
	 * @param interpolatorType0or1 Interpolator type, 0 or 1.
	 */
	public void setInterpolatorType_0_or_1(int interpolatorType0or1) {
		this.interpolatorType_0_or_1 = interpolatorType0or1;
	}
	/**
	 *
	 * @return Number of cycles during morph.
	 */
	public int getNumCycles() {
		return numCycles;
	}
	/**
	 *
	 * @param numCycles  Number of cycles during morph.
	 */
	public void setNumCycles(int numCycles) {
		this.numCycles = numCycles;
	}
	/**
	 *
	 * @return Starting morph index.
	 */
	public double getStartingMorphIndex() {
		return startingMorphIndex;
	}
	/**
	 *
	 * @param startingMorphIndex Starting morph index.
	 */
	public void setStartingMorphIndex(double startingMorphIndex) {
		this.startingMorphIndex = startingMorphIndex;
	}
	/**
	 *
	 * @return Use source MusicShape as cycle count?
	 */
	public boolean getUseSourceAsCycleCount() {
		return useSourceAsCycleCount;
	}
	/**
	 *
	 * @param useSourceAsCycleCount Use source MusicShape as cycle count?
	 */
	public void setUseSourceAsCycleCount(boolean useSourceAsCycleCount) {
		this.useSourceAsCycleCount = useSourceAsCycleCount;
	}
	/**
	 *
	 * @return Use integer pitches?
	 */
	public boolean getUseIntegerPitches() {
		return useIntegerPitches;
	}
	/**
	 *
	 * @param useIntegerPitches Use integer pitches?
	 */
	public void setUseIntegerPitches(boolean useIntegerPitches) {
		this.useIntegerPitches = useIntegerPitches;
	}
	/**
	 *
	 * @return Number of copies of the target added to the end.
	 */
	public int getNumCopiesOfTargetAddedToEnd() {
		return numCopiesOfTargetAddedToEnd;
	}
	/**
	 *
	 * @param numCopiesOfTargetAddedToEnd Number of copies of the target added to the end.
	 */
	public void setNumCopiesOfTargetAddedToEnd(int numCopiesOfTargetAddedToEnd) {
		this.numCopiesOfTargetAddedToEnd = numCopiesOfTargetAddedToEnd;
	}

	/**
	 * Runs this ScoreOperator in a free-standing ScoreFrame.
	 */
	public static void main(String[] args)
	{
		// The view factory is set before any ScoreFrame is built.
		JMSL.setViewFactory(new ViewFactorySwing());
		// Create a new Score to work with
		Score score = new Score( 2, 800, 600 );
		// add blank measures to the Score
		score.addMeasure( 4, 4 );
		// Create a new ScoreFrame to work with
		final ScoreFrame scoreFrame = new ScoreFrame();
		// Add a ScoreOperator to the Vector of ScoreOperators
		scoreFrame.addScoreOperator( new CyclingMorpherOperator() );
		// Adds TieThroughRestsTransform to the frame's note-properties transforms.
		scoreFrame.addNotePropertiesTransform( new TieThroughRestsTransform() );
		scoreFrame.addScore( score );
		// Resize the ScoreFrame for maximum usefulness
		scoreFrame.setSize( 900, 700 );
		// Show the ScoreFrame
		scoreFrame.setVisible( true );
		// Close the music devices and quit when the user clicks the close button.
		scoreFrame.addWindowListener(new WindowAdapter()
		{       
			// Music devices are closed before the frame quits.
			public void windowClosing(WindowEvent e)
			{
				JMSL.closeMusicDevices();
				scoreFrame.quit();
			}
		});
	}

	/**
	 *
	 * @return Number of copies of the source to prepend.
	 */
	public int getNumCopiesOfSourceToPrepend() {
		return numCopiesOfSourceToPrepend;
	}
	/**
	 *
	 * @param numCopiesOfSourceToPrepend Number of copies of the source to prepend.
	 */
	public void setNumCopiesOfSourceToPrepend(int numCopiesOfSourceToPrepend) {
		this.numCopiesOfSourceToPrepend = numCopiesOfSourceToPrepend;
	}
	/**
	 *
	 * @return Morph duration?
	 */
	public boolean getMorphDuration() {
		return morphDuration;
	}
	/**
	 *
	 * @param morphDuration Morph duration?
	 */
	public void setMorphDuration(boolean morphDuration) {
		this.morphDuration = morphDuration;
	}
	
	/**
	 * Morph amplitude?
	 */
	public boolean getMorphAmplitude() {
		return morphAmplitude;
	}
	/**
	 *
	 * @param morphAmplitude Morph amplitude?
	 */
	public void setMorphAmplitude(boolean morphAmplitude) {
		this.morphAmplitude = morphAmplitude;
	}
	
	/**
	 *
	 * @return Morph pitch?
	 */
	public boolean getMorphPitch() {
		return morphPitch;
	}
	/**
	 *
	 * @param morphPitch Morph pitch?
	 */
	public void setMorphPitch(boolean morphPitch) {
		this.morphPitch = morphPitch;
	}
	
	/**
	 * Only a true selection runs the morph; false does nothing.
	 */
	public void booleanSelected(Object source, boolean isSelected) {
		if (isSelected) {
			operate_impl();
		}
	}

}
