/*
 * Turns a hedging personnel title and a Pair into a DetailsPersonnelData whose name and phone are
 * the Pair's two parts, then casts it to R.
 */
package com.torrerio.professionalwarningmodule.service

import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData

import io.reactivex.rxjava3.functions.BiFunction

// RxJava 3 types BiFunction's arguments non-null, so the bounds are Any.
class HedgingPersonnelZip <T1 : Any, T2 : Any, R : Any>: BiFunction<T1,T2,R> {
    override fun apply(t1: T1, t2: T2): R {
        val twoArg = t2 as Pair<*,*>
        val oneArg = t1 as String
        val detailsPersonnelData = DetailsPersonnelData(name = twoArg.first as String?, phone =  twoArg.second as String?, title =  oneArg)
        return detailsPersonnelData as R
    }
}
