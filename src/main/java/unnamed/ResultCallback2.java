package unnamed;

/**
 * Marks an object that receives scene request results (see MapDataBundle.trafficInfo).
 */
public interface ResultCallback2 {
}
