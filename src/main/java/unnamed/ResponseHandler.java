/*
 * Handles a ReportManager upload response. Only an exact success string copies the owner's session
 * id into ConfigStore. Every outcome clears the scheduled flag, and an error also schedules a
 * retry.
 */
package unnamed;

public class ResponseHandler implements ResponseCallbacks.ResponseListener {
    public final ReportManager owner;

    public ResponseHandler(ReportManager aThis)
    {
        owner = aThis;
    }

    @Override
    public void onResponse(String respMsg)
    {
        if (respMsg != null && respMsg.equals(LogKeys.RESPONSE_SUCCESS))
        {
            ConfigStore.sessionId = owner.sessionId;
        }

        ReportManager.setScheduled(owner, false);
    }

    @Override
    public void onError(Throwable cause, int code)
    {
        ReportManager.setScheduled(owner, false);
        owner.scheduleRetry();
    }
}
