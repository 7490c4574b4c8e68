package org.devio.`as`.proj.ability.scan

import java.io.Serializable

/**
 * @description: 扫码结果事件
 */
data class ScanResultDataEvent(var scanResult: String) : Serializable
