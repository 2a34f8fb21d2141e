/*
 * No-argument plugin form of OverrideLevelTransform that sets override flags.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;

public class OverrideLevelTransformON extends OverrideLevelTransform implements JMSLPlugin 
{
	public OverrideLevelTransformON()
	{
		super(true);
	}
}
