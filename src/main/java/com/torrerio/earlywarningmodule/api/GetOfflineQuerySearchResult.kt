/*
 * Callback that receives offline search results as a string map together with an isLast flag.
 */
package com.torrerio.earlywarningmodule.api

interface GetOfflineQuerySearchResult {
    // The implementers take the map as nullable (Map<String, String>?).
    fun getOfflineQuerySearchResult(map:Map<String, String>?, isLast:Boolean)
}
