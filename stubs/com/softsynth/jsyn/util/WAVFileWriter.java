/* Plain stand-in for the JSyn library (old API): writes a 16-bit PCM WAV file; sizes are patched by fixSizes(). */
package com.softsynth.jsyn.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class WAVFileWriter extends OutputStream {
	RandomAccessFile file;

	public WAVFileWriter(RandomAccessFile file) {
		this.file = file;
	}

	public void write(int b) throws IOException {
		file.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		file.write(b, off, len);
	}

	/** 44-byte header with sizes 0. */
	public void writeHeader(int channels, int frameRate) throws IOException {
		file.writeBytes("RIFF");
		le(0);
		file.writeBytes("WAVEfmt ");
		le(16);
		file.write(new byte[] {1, 0, (byte)channels, 0});
		le(frameRate);
		le(frameRate * channels * 2);
		file.write(new byte[] {(byte)(channels * 2), 0, 16, 0});
		file.writeBytes("data");
		le(0);
	}

	/** Sizes of what this writer wrote; old bytes past them are cut off. */
	public void fixSizes() throws IOException {
		long n = file.getFilePointer();
		file.setLength(n);
		file.seek(4);
		le((int)n - 8);
		file.seek(40);
		le((int)n - 44);
		file.seek(n);
	}

	void le(int v) throws IOException {
		file.writeInt(Integer.reverseBytes(v));
	}

	public void close() throws IOException {
		file.close();
	}
}
