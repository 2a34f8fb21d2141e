/*
 * Batch job that loads each named score archive, renames one instrument, transposes staff 1 by 2.0
 * and writes the result as a LilyPond file into a Bb subfolder. Each file runs in its own try, so
 * an IOException is printed and the loop moves on to the next name.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.transforms.TranspositionTransform;
import com.softsynth.jmsl.score.util.LilyPondWriter;
import com.softsynth.jmsl.view.SampleFinderDialog;

import java.io.File;
import java.io.IOException;

public class LoadBangBatchTransposer
{
	public static void main(String[] args)
	{
		File scoreDirectory=new File("E:/documents/JMSLScoreWork/loadbang");
		
		File lilyDirectory=new File("E:/documents/JMSLScoreWork/loadbang/lily/Bb");
		
		// Created before the loop so the writers have a folder to write into.
		lilyDirectory.mkdirs();
		
		String sampleDirectory="E:/documents/JMSLScoreWork/JMSLScoreSamples/";
		
		SampleFinderDialog.setDirectory(sampleDirectory);
		
		
		String[] names=
			new String[]{"YouAreAGiant.zip"
		};
		
		for(int i=0;i<names.length;i++)
		{
			String scoreFileName=names[i];
			File scoreFile=new File(scoreDirectory,scoreFileName);
			
			try
			{
				 Score score=Score.load(scoreFile.getAbsolutePath());
				 
				 Instrument ins=score.getOrchestra().getInstrument("bass clarinet_bcl");
				 ins.setName("bass clar Bb_bcl");
				 
				 
				 score.getEditManager().selectStaff(1);
				 
				 new TranspositionTransform(2.0).operate(score,score.getSelectionBuffer());
				 
				 
				 // Cuts at the first dot and appends Bb, so Song.zip becomes SongBb.ly. A name
				 // with no dot makes indexOf return -1, and substring then throws.
				 String lilyScoreName=scoreFileName.substring(0,scoreFileName.indexOf(".")) + "Bb";
				 File lilyPondFile=new File(lilyDirectory, lilyScoreName+".ly");
				 LilyPondWriter lilyPondWriter=new LilyPondWriter(score,lilyPondFile);
				 lilyPondWriter.write();
				 
				 if(lilyPondWriter.durationErrorsInScore())
				 	System.err.println(lilyPondWriter.getDurationErrorReport());

				 System.out.println("done writing " + lilyScoreName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
