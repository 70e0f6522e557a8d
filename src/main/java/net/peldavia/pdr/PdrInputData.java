/*
 * Holds one timestamped set of sensor readings; the constructor marks it invalid and gives each
 * vector three zeroed elements.
 */
package net.peldavia.pdr;

public class PdrInputData {
	public boolean		validFlg;
	public double		time;
	public double[]		gyro;
	public double[]		accel;
	public double[]		gravity;
	public double[]		magneticField;
	public double		trueHeading;
	
	public PdrInputData() {
		validFlg = false;
		gyro = new double[3];
		accel = new double[3];
		gravity = new double[3];
		magneticField = new double[3];
	}
}
