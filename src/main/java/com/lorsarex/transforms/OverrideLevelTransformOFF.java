/*
 * No-argument plugin form of OverrideLevelTransform that clears override flags.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;

public class OverrideLevelTransformOFF extends OverrideLevelTransform implements JMSLPlugin 
{
	public OverrideLevelTransformOFF()
	{
		super(false);
	}
}
