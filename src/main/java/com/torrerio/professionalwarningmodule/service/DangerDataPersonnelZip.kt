/*
 * Zips a danger-record personnel title with a Pair into one DetailsPersonnelData, using the Pair's
 * first part as the name and its second as the phone.
 */
package com.torrerio.professionalwarningmodule.service

import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData

import io.reactivex.rxjava3.functions.BiFunction

// RxJava 3 types BiFunction's arguments non-null, so the bounds are Any.
class DangerDataPersonnelZip <T1 : Any, T2 : Any, R : Any>: BiFunction<T1,T2,R> {
    override fun apply(t1: T1, t2: T2): R {
        val twoArg = t2 as Pair<*,*>
        val oneArg = t1 as String
        val detailsPersonnelData = DetailsPersonnelData(name = twoArg.first as String?, phone =  twoArg.second as String?, title =  oneArg)
        return detailsPersonnelData as R
    }
}
