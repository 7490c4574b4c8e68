/*
 * Groups request fields with page and size counts and a Special whose Query list carries the
 * conditions.
 */
package com.torrerio.sinfcloud.baselibrary.entity.request

import com.torrerio.sinfcloud.baselibrary.entity.Poko
import java.io.Serializable

/**
 * order accepts any value and defaults to a bare Any instance.
 */
@Poko
data class QueryInfoRequest(var dic: String = "",
                            var dicName: String = "",
                            var field: String = "",
                            var order: Any= Any(),
                            var page: Int = 0,
                            var size: Int = 0,
                            var queryResult: String = "",
                            var special: Special= Special()
):Serializable
