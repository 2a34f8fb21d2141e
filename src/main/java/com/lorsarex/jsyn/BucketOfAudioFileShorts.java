/*
 * Loads every file that DirLister lists for a directory and extension into a short array with
 * SampleLoader. The arrays are kept in listing order in a Vector returned by getShorts. All
 * loading happens in the constructor, and an IOException there stops construction.
 */
package com.lorsarex.jsyn;

import com.lorsarex.circuitgrabbag.SampleLoader;
import com.lorsarex.util.BucketOfShorts;
import com.lorsarex.util.DirLister;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class BucketOfAudioFileShorts implements BucketOfShorts {

    Vector shorts = new Vector();


    public BucketOfAudioFileShorts(String dir, String extension) throws IOException {
        Vector v = DirLister.getCleanDirListing(dir, extension);
        short[] sh;
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
             String filename = (String)e.nextElement();
            // Names are resolved against dir, so relative listings work from any working
            // directory.
            File f = new File(new File(dir), filename);
            String fullFilename = f.getAbsolutePath();
            System.out.println("Loading WAV file "+fullFilename);
            sh = SampleLoader.loadShorts(fullFilename);
            shorts.addElement(sh);
        }
        
    }

    /**
     * Returns the stored Vector itself, so changes made by callers affect this bucket.
     */
    public Vector getShorts() {
        return shorts;
    }

    public static void main(String[] args) {
        try {
            new BucketOfAudioFileShorts("audio", "wav");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
