/*
 * Holds a distance and heading result with a validity flag.
 */
package net.peldavia.pdr;

public class PdrOutputData {
	public boolean		validFlg;
	public double		distance;
	public double		heading;
}
