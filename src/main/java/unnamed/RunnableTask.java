/*
 * Scheduler task that runs a Runnable and then signals its TaskContext. It also carries the
 * submission time that was passed to Task.
 */
package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class RunnableTask extends Task {
    @JvmField
    @NotNull
    public final Runnable block;

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            // The finally block calls afterTask even if the block throws, and the exception still
            // propagates to the caller.
            this.taskContext.afterTask();
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Produces text such as Task[Name@hex, submissionTime, taskContext], naming the block by
        // its simple class name and hex address.
        return "Task[" + DebugStrings.getSimpleName(this.block) + '@' + DebugStrings.getHexAddress(this.block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }

    public RunnableTask(@NotNull Runnable block, long submissionTime, @NotNull TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }
}
