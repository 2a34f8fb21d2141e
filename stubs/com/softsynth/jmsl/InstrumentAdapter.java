/* Plain stand-in for the JMSL music framework: an instrument that sounds nothing. */
package com.softsynth.jmsl;

public class InstrumentAdapter implements Instrument, java.io.Serializable {
	protected String name;
	transient MusicDevice musicDevice;
	DimensionNameSpace dns = DefaultDimensionNameSpace.instance();
	String mixerClassName;

	public InstrumentAdapter() {
	}

	public String getName() { return name; }
	public void setName(String s) { name = s; }
	public MusicDevice getMusicDevice() { return musicDevice; }
	public void setMusicDevice(MusicDevice d) { musicDevice = d; }
	public DimensionNameSpace getDimensionNameSpace() { return dns; }
	public void setDimensionNameSpace(DimensionNameSpace d) { dns = d; }
	public void setMixerClassName(String s) { mixerClassName = s; }

	public double play(double playTime, double timeStretch, double[] dar) {
		return playTime + dar[0] * timeStretch;
	}

	/** Called by a job before its first play. */
	public double open(double time) throws InterruptedException { return time; }

	/** Called by a job after its end. */
	public double close(double time) throws InterruptedException { return time; }

	public Object getOutput() { return null; }
	public Object getOutput(int part) { return getOutput(); }
	public int getNumOutputs() { return 1; }
}
