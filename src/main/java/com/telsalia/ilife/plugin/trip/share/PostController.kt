/*
 * Forwards every PostEvent call to the wrapped instance through Kotlin delegation.
 */
package com.telsalia.ilife.plugin.trip.share

import com.telsalia.ilife.business.tripcommon.PostEvent

class PostController(event: PostEvent) : PostEvent by event {

}
