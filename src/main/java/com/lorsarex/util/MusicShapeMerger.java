package com.lorsarex.util;

import com.softsynth.jmsl.MusicShape;

/**
Merge two MusicShapes and return a single MusicShape. Just like Score.merge(),
but for MusicShape data.

*/
public class MusicShapeMerger {

	// constructor
	public MusicShapeMerger() {}

	/**
	@return a new MusicShape which is a merging of the two argument
	musicShapes. Each MusicShape will be integrated along dimension 0.
	*/
	public static MusicShape merge(MusicShape s1, MusicShape s2)
	{
	
		if (s1.dimension() != s2.dimension())
		{
		   // Elements of unequal length cannot share one shape.
		   throw new RuntimeException("Cannot merge MusicShapes with unequal dimensions");
		}
			
		// store clones because integration needs to mess with data
		MusicShape s1int = (MusicShape)s1.clone();
		MusicShape s2int = (MusicShape)s2.clone();
		// The return values serve as total durations when the merged shape is re-differentiated.
		double totalDur1 = s1int.integrate(0);
		double totalDur2 = s2int.integrate(0);
		

		MusicShape mergedShape = new MusicShape(s1);
		
		// add in the first MusicShape. Do not modify these. The copies of each
		// MusicShape which are modified are s1int and s2int.
		for (int i = 0; i < s1int.size(); i++)
		{
			// Elements come from the integrated clones, so dimension 0 holds positions in time and
			// sorting orders them.
			mergedShape.add(s1int.get(i));
		}
		
		// add in the second MusicShape
		for (int i = 0; i < s2int.size(); i++)
		{
			mergedShape.add(s2int.get(i));
		}
		
		// sort the MusicShape so elements occur in time order
		mergedShape.sort();
		
		// re-differentiate the MusicShape. Use the maximum totalDur as the new totalDur
		mergedShape.differentiate(Math.max(totalDur1, totalDur2), 0);
		
		return mergedShape;
	}


	/**
	Test it;
	*/

	public static void main(String[] args)
	{

	// SCORE #1: simple, straightforward score
 
			MusicShape s1 = new MusicShape(4);
    	    //  dur         p   d  v
    		    s1.add(1.0,     60, .5, .8);
    		    s1.add(1.0,     60, .5, .8);
    		    s1.add(1.0,     60, .5, .8);
    		    s1.add(1.0,     60, .5, .8);

	// SCORE #2: simple, straightforward score

    			MusicShape s2 = new MusicShape(4);
        	    //  dur         p   d  v
        		    s2.add(.5,     80, .85, .8);
        		    s2.add(.5,     80, .85, .8);
        		    s2.add(.5,     80, .85, .8);
        		    s2.add(.5,     80, .85, .8);
        		    
	// MERGE the two MusicShapes

		MusicShape mergedMusicShape = merge(s1, s2);
		// s1 totals 4.0 and s2 totals 2.0, so the merged shape is re-differentiated against 4.0.
		mergedMusicShape.print();
        	        		    
	
	}

}
