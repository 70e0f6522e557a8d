/*
 * Reasons passed to RenderListener.onRenderFail when native ad rendering fails.
 */
package xyz.calretra.ad;

public enum AdRenderError
{
    INVALID_MEDIA_STRUCT, NODE_RENDER_FAILED, NULL_EXPRESS_VIEW, RENDER_PREPARED_ERROR
}
