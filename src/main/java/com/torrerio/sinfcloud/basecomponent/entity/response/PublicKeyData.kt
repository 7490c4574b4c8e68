/*
 * Pairs a public key string with an id, and is Serializable for Java serialization.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class PublicKeyData(var publicKey: String, var id: String) : Serializable
