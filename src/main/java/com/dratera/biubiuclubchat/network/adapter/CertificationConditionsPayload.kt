/*
 * Marker for functions, kept at runtime so converter factories can see it.
 */
package com.dratera.biubiuclubchat.network.adapter

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CertificationConditionsPayload
