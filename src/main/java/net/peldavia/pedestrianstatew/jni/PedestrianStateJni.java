/*
 * Bridges to a native library loaded when the class initializes; getPedestrianState unboxes three
 * parallel lists into arrays and hands them to the native method.
 */
package net.peldavia.pedestrianstatew.jni;

import java.util.List;

public class PedestrianStateJni {

	static {
		System.loadLibrary("PedestrianStateW");
	}

	public static int getPedestrianState(List<Long> time,
			List<Double> acceleration, List<Double> gravity,
			double[] distance, double[] heading, int[] pedestrianState) {
		
		// count comes from time alone, so shorter acceleration or gravity lists throw
		// IndexOutOfBoundsException, and a null element throws NullPointerException on unboxing.
		int count = time.size();
		double[] timed = new double[count];
		double[] accelerationd = new double[count];
		double[] gravityd = new double[count];
		for (int i = 0; i < count; i++) {
			timed[i] = time.get(i);
			accelerationd[i] = acceleration.get(i);
			gravityd[i] = gravity.get(i);
		}

		int ret = getPedestrianStateAndFloorNowByArray(timed, accelerationd,
				gravityd, count, distance, heading, pedestrianState);

		return ret;
	}

	public static native int getPedestrianStateAndFloorNowByArray(
			double[] time, double[] acceleration, double[] gravity, int count,
			double[] distance, double[] heading, int[] pedestrianState);
}
