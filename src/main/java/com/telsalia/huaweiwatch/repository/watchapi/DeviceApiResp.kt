/*
 * Generic result holder that pairs an optional error with optional returned data.
 */
package com.telsalia.huaweiwatch.repository.watchapi

class DeviceApiResp<DataType>(
    var error: Exception? = null,
    var data: DataType? = null
)
