/*
 * Field annotation holding one string, kept at runtime for reflection.
 */
package com.dratera.biubiuclubchat.network.adapter

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultValue(val value: String)
