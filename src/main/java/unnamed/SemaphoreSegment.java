/*
 * One segment of a linked list of slot arrays used with the kotlinx coroutines semaphore: slots
 * are read, swapped and compared atomically, and cancelled slots are counted so the segment
 * reports itself removed once the count equals the array length, both SemaphoreKt.f().
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.sync.SemaphoreKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SemaphoreSegment extends LinkedSegment<SemaphoreSegment> {
  /**
   * newUpdater finds the field by name through reflection, so cancelledSlots must stay a volatile
   * int with that name or class setup fails.
   */
  public static final AtomicIntegerFieldUpdater<SemaphoreSegment> cancelledSlotsUpdater =
    AtomicIntegerFieldUpdater.newUpdater(SemaphoreSegment.class, "cancelledSlots");

  public volatile int cancelledSlots;

  @NotNull
  public AtomicReferenceArray slots;

  public SemaphoreSegment(long j, @Nullable SemaphoreSegment semaphoreSegment) {
    super(j, semaphoreSegment);
    this.slots = new AtomicReferenceArray(SemaphoreKt.f());
    this.cancelledSlots = 0;
  }

  public final boolean cancelSlot(int i) {
    SlotMarker obj = SemaphoreKt.d();
    boolean z = slots.getAndSet(i, obj) != SemaphoreKt.e();
    int incrementAndGet = cancelledSlotsUpdater.incrementAndGet(this);
    // incrementAndGet yields each count once, so only the call that brings it to f() runs
    // onSlotCleaned.
    if (incrementAndGet == SemaphoreKt.f()) onSlotCleaned();
    return z;
  }

  public final boolean compareAndSetSlot(int i, @Nullable Object obj, @Nullable Object obj2) {
    return slots.compareAndSet(i, obj, obj2);
  }

  @Nullable
  public final Object getAndSetSlot(int i, @Nullable Object obj) {
    return slots.getAndSet(i, obj);
  }

  @Nullable
  public final Object getSlot(int i) {
    return slots.get(i);
  }

  @Override 
  public boolean isRemoved() {
    return cancelledSlots == SemaphoreKt.f();
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("SemaphoreSegment");
    sb.append("[id=");
    sb.append(getId());
    sb.append(", hashCode=");
    sb.append(hashCode());
    sb.append(']');
    return sb.toString();
  }
}
