/*
 * Blends a source MusicShape into a target MusicShape row by row and returns a new shape. morph
 * resets two wrapping row indexes and prepends whole copies of the source. Then, for each of
 * (chosen shape size × cycle count) steps, it takes a weight from a linear or half-cosine
 * interpolator running from the starting to the ending morph index. It mixes the current source
 * and target rows and advances both indexes together. Finally it may append target rows. Both
 * shapes and the cycle count must be set before morph. The pitch, duration/hold and amplitude
 * dimensions can each be held at the source value.
 */
package com.lorsarex.morph;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.util.HalfCosineInterpolator;
import com.softsynth.jmsl.util.Interpolator;
import com.softsynth.jmsl.util.LinearInterpolator;

public class CyclingMorpher {
	private MusicShape sourceShape;
	private MusicShape targetShape;
	private double startingMorphIndex;
	private double endingMorphIndex;
	private Interpolator interpolator;
	private int numCyclesToMorph;
	private int numCopiesOfSourceToPrepend;
	private int numCopiesOfTargetAddedToEnd;
	private boolean useSourceAsCycleCount;
	/**
	 * Defaults to USE_HALFCOSINE_INTERPOLATOR.
	 */
	private int interpolatorType = 1;
	private boolean useIntegerPitches = false;
	private boolean morphPitch = true;
	private boolean morphDuration = true;
	private boolean morphAmplitude = true;
	/**
	 * Current rows in the source and target, shared by morph and its helpers. Each helper advances
	 * them.
	 */
	private int sourceIndex;
	private int targetIndex;
	public static final int USE_LINEAR_INTERPOLATOR = 0;
	public static final int USE_HALFCOSINE_INTERPOLATOR = 1;
	
	private void incIndexes(){
		// Modulo wrap lets shapes of different sizes pair up cyclically. With a source of 2 and a
		// target of 3, the pairs are (0,0), (1,1), (0,2), (1,0), and so on.
		sourceIndex = (sourceIndex+1)%sourceShape.size();
		targetIndex = (targetIndex+1)%targetShape.size();
	}
	
	/**
	 * @return int total number of elements to morph
	 */
	private int countNumberOfElements(){
		// With a source of 2 rows, 10 cycles and useSourceAsCycleCount true, this gives 20 morphed
		// rows.
		MusicShape s = useSourceAsCycleCount ? sourceShape : targetShape;
		return s.size() * numCyclesToMorph;
	}
	/**
	 * @return MusicShape containing a morph of the elements in the sourceShape to elements
	 * in the targetShape.  the morph consists of numCycles of iterating through either the
	 * source or the target MusicShape (depending on useSourceAsCycleCount), and interpolating
	 * from each of the source elements to the corresponding target elements.  if one list is
	 * shorter than the other, then when it ends, its index wraps around so that interpolation
	 * is done "cyclically".
	 */
	public MusicShape morph(){
		sourceIndex = 0;
		targetIndex = 0;
		int totalElementsToMorph = countNumberOfElements();
		buildInterpolator(totalElementsToMorph);
		// Only the dimensions that both shapes have are produced.
		int numDimensionsToMorph = Math.min(sourceShape.dimension(), targetShape.dimension());
		MusicShape mutatedShape = new MusicShape(numDimensionsToMorph);
		copySourceDimensionNameSpaceToMutatedMusicShape(mutatedShape, numDimensionsToMorph);
		mutatedShape.useStandardDimensionNameSpace();
		int dimensionOfPitch = sourceShape.getDimension("pitch");
		// Every dimension is blended unless its flag is cleared below. Both duration and hold
		// follow morphDuration. The dimension indexes are looked up by name in the source.
		boolean[] morphFlags = new boolean[numDimensionsToMorph];
		for(int i=0; i<morphFlags.length; i++){
			morphFlags[i] = true;
		}
		morphFlags[sourceShape.getDimension("amplitude")] = getMorphAmplitude();
		morphFlags[sourceShape.getDimension("duration")] = getMorphDuration();
		morphFlags[sourceShape.getDimension("hold")] = getMorphDuration();
		morphFlags[sourceShape.getDimension("pitch")] = getMorphPitch();
		// Prepending steps sourceIndex through whole copies of the source, so it ends back at 0.
		// targetIndex is untouched, so morphing starts at the first row of both shapes.
		addCopiesOfSourceToBeginning(mutatedShape, numDimensionsToMorph);
		for(int i = 0; i<totalElementsToMorph; i++){
			// Step 0 gets the starting morph index and the last step gets the ending one.
			double mutationIndex = interpolator.interp(i);
			double[] sourceDar = sourceShape.get(sourceIndex);
			double[] targetDar = targetShape.get(targetIndex);
			double[] morphDar = new double[numDimensionsToMorph];
			for(int d=0; d<numDimensionsToMorph; d++){
				double sourceVal = sourceDar[d];
				double targetVal = targetDar[d];
				if(morphFlags[d]){
					morphDar[d] = mutate(mutationIndex, sourceVal, targetVal);
					// When either pitch is 0, the result jumps instead of gliding. It takes the
					// source value while the weight is below 0.5 and the target value from 0.5 on.
					// For example, source 0, target 70 and weight 0.3 give 0.
					if(dimensionOfPitch == d){
						if(sourceVal==0.0d && mutationIndex < 0.5d){
							morphDar[d] = sourceVal;
						}else if(sourceVal==0.0d && mutationIndex >= 0.5d){
							morphDar[d] = targetVal;
						}else if(targetVal==0.0d && mutationIndex < 0.5d){
							morphDar[d] = sourceVal;
						}else if(targetVal==0.0d && mutationIndex >= 0.5d){
							morphDar[d] = targetVal;
						}
						if(this.useIntegerPitches){
							// Rounding happens after the zero rule. For example, 62.5 becomes 63.
							morphDar[d] = (int)Math.round(morphDar[d]);
						}
					}
				}else{
					// Dimensions that are not morphed copy the source value unchanged.
					morphDar[d] = sourceVal;
				}
			}
			mutatedShape.add(morphDar);
			incIndexes();
		}
		addCopiesOfTargetToEnd(mutatedShape, numDimensionsToMorph);
		return mutatedShape;
	}
	private void copySourceDimensionNameSpaceToMutatedMusicShape(
			MusicShape mutatedShape, int numDimensionsToMorph) {
		for(int d=0; d<numDimensionsToMorph; d++){
			mutatedShape.setDimensionName(d, sourceShape.getDimensionName(d));
			mutatedShape.setDefault(d, sourceShape.getDefault(d));
			mutatedShape.setLimits(d, sourceShape.getLowLimit(d), sourceShape.getHighLimit(d));
		}
	}
	private void addCopiesOfSourceToBeginning(MusicShape mutatedShape, int numDimensionsToMorph) {
		// Adds count × source size rows, which is whole passes through the source.
		for(int i=0; i<numCopiesOfSourceToPrepend*sourceShape.size(); i++){
			double[] sourceDar = sourceShape.get(sourceIndex);
			double[] morphDar = new double[numDimensionsToMorph];
			System.arraycopy(sourceDar, 0, morphDar, 0, numDimensionsToMorph);
			mutatedShape.add(morphDar);
			sourceIndex = (sourceIndex + 1) % sourceShape.size();
		}
		System.out.println("CyclingMorpher.addCopiesOfSourceToBeginning() finished copying, sourceIndex=" + sourceIndex);
	}
	private void addCopiesOfTargetToEnd(MusicShape mutatedShape, int numDimensionsToMorph) {
		// With zero copies, nothing is appended after the morphed rows.
		if(getNumCopiesOfTargetAddedToEnd()==0){
			return;
		}else{
			// First the current pass through the target is finished until targetIndex wraps to 0,
			// so each appended copy starts at the target's first row. For example, after 20 steps
			// with a 3-row target, targetIndex is 2 and one row is added here.
			while(targetIndex!=0){
				addElementAndIncrement(mutatedShape, numDimensionsToMorph);
			}
			// Then whole copies of the target follow, each target-size rows long.
			for(int i=0; i<getNumCopiesOfTargetAddedToEnd(); i++){
				for(int j=0; j<targetShape.size(); j++){
					addElementAndIncrement(mutatedShape, numDimensionsToMorph);
				}
			}
		}
	}

	private void addElementAndIncrement(MusicShape mutatedShape,
			int numDimensionsToMorph) {
		double[] targetDar = targetShape.get(targetIndex);
		double[] morphDar = new double[numDimensionsToMorph];
		System.arraycopy(targetDar, 0, morphDar, 0, numDimensionsToMorph);
		mutatedShape.add(morphDar);
		incIndexes();
	}
	/**
	 * @param totalElementsToMorph
	 * build an Interpolator type based on the value of interpolatorType.
	 * valid types are:
	 * USE_LINEAR_INTERPOLATOR, and
	 * USE_HALFCOSINE_INTERPOLATOR
	 * 
	 */
	private void buildInterpolator(int totalElementsToMorph) {
		int x1 = 0;
		// The x range is 0 to total-1, which matches the step counter used in morph.
		int x2 = totalElementsToMorph-1;
		double y1 = startingMorphIndex;
		double y2 = endingMorphIndex;
		if(interpolatorType == USE_LINEAR_INTERPOLATOR){
			interpolator = new LinearInterpolator(x1,y1,x2,y2);
		}else if(interpolatorType == USE_HALFCOSINE_INTERPOLATOR){
			interpolator = new HalfCosineInterpolator(x1, y1, x2, y2);
		}
	}
	/**
	 * @param mutationIndex
	 * @param sourceVal
	 * @param targetVal
	 * @return double 
	 */
	private double mutate(double mutationIndex, double sourceVal, double targetVal) {
		// Linear blend, where weight 0 gives the source and weight 1 gives the target. For
		// example, weight 0.25 from 60 to 70 gives 62.5.
		return (sourceVal * (1-mutationIndex)) + (targetVal * mutationIndex);
	}
	public double getEndingMorphIndex() {
		return endingMorphIndex;
	}

	public int getNumCyclesToMorph() {
		return numCyclesToMorph;
	}

	public MusicShape getSourceShape() {
		return sourceShape;
	}

	public double getStartingMorphIndex() {
		return startingMorphIndex;
	}

	public MusicShape getTargetShape() {
		return targetShape;
	}

	public void setEndingMorphIndex(double d) {
		endingMorphIndex = d;
	}

	public void setNumCyclesToMorph(int i) {
		numCyclesToMorph = i;
	}

	public void setSourceShape(MusicShape shape) {
		sourceShape = shape;
	}

	public void setStartingMorphIndex(double d) {
		startingMorphIndex = d;
	}

	public void setTargetShape(MusicShape shape) {
		targetShape = shape;
	}
	/**
	 * Demo with 6 prepended rows, 20 morphed rows, 1 row to finish the target pass and 9 appended
	 * target rows, 36 rows in all.
	 */
	public static void main(String[] s){
		MusicShape src = new MusicShape(4);
		src.useStandardDimensionNameSpace();
		MusicShape trgt = new MusicShape(4);
		trgt.useStandardDimensionNameSpace();
		src.add(1.0, 60.0, 0.5, 0.8);
		src.add(1.0, 61.0, 0.5, 0.8);
		trgt.add(2.0, 70.0, 0.0, 1.8);
		trgt.add(2.0, 71.0, 0.0, 1.8);
		trgt.add(2.0, 72.0, 0.0, 1.8);
		CyclingMorpher morpher = new CyclingMorpher();
		morpher.setSourceShape(src);
		morpher.setTargetShape(trgt);
		morpher.setNumCyclesToMorph(10);
		morpher.setStartingMorphIndex(0.0);
		morpher.setEndingMorphIndex(1.0);
		morpher.setUseSourceAsCycleCount(true);
		morpher.setInterpolatorType(USE_HALFCOSINE_INTERPOLATOR);
		morpher.setNumCopiesOfSourceToPrepend(3);
		morpher.setNumCopiesOfTargetAddedToEnd(3);
		MusicShape mutant = morpher.morph();
		mutant.print();
		System.out.println("done");
	}
	public void setUseSourceAsCycleCount(boolean b) {
		useSourceAsCycleCount = b;
	}
	public void setInterpolatorType(int i) {
		interpolatorType = i;
	}
	public void setUseIntegerPitches(boolean b) {
		useIntegerPitches = b;
		
	}
	public int getNumCopiesOfTargetAddedToEnd() {
		return numCopiesOfTargetAddedToEnd;
	}
	public void setNumCopiesOfTargetAddedToEnd(int i) {
		numCopiesOfTargetAddedToEnd = i;
	}
	public int getNumCopiesOfSourceToPrepend() {
		return numCopiesOfSourceToPrepend;
	}
	public void setNumCopiesOfSourceToPrepend(int i) {
		numCopiesOfSourceToPrepend = i;
	}
	public boolean getMorphAmplitude() {
		return morphAmplitude;
	}
	public void setMorphAmplitude(boolean b) {
		morphAmplitude = b;
	}
	public boolean getMorphDuration() {
		return morphDuration;
	}
	public void setMorphDuration(boolean b) {
		morphDuration = b;
	}
	public boolean getMorphPitch() {
		return morphPitch;
	}
	public void setMorphPitch(boolean b) {
		morphPitch = b;
	}

}
