package com.torrerio.mainmodule.api

/**
 * Callback delivering a successful-hedging count, paired with a table name string.
 */
interface GetSuccessfulHedgingResult {
    fun getSuccessfulHedgingResultCount(count: Int, tableName: String)
}
