package com.dratera.biubiuclubchat.manager.room

/**
 * Method reference holder for isValidCatalogJson.
 * 用于 isValidCatalogJson 的方法引用持有类。
 */
internal class CatalogJsonValidator(private val manager: BeautyEffectManager) : (String) -> Boolean {
    /**
     * Lets isValidCatalogJson be passed wherever a (String) -> Boolean is expected.
     */
    override fun invoke(raw: String): Boolean = manager.isValidCatalogJson(raw)
}
