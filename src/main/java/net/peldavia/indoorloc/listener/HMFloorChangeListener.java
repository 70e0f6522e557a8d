package net.peldavia.indoorloc.listener;

/** Told when the located building or floor changes. */
public interface HMFloorChangeListener {
    void onFloorChanged(long buildingId, long floorId);
}
