package com.dratera.biubiuclubchat.data.model

/**
 * Gender enumeration
 * Values:
 * - 1 = Male
 * - 2 = Female
 */
enum class Gender(val value: Int) {
    /** Unknown/Unset */
    UNKNOWN(0),
    
    /** Male */
    MALE(1),
    
    /** Female */
    FEMALE(2);
    
    companion object {
        /**
         * Convert from an Int value to enumeration
         * @param value Gender value (1=male, 2=female)
         * @return Corresponding enumeration values, unknown if invalid
         */
        fun fromValue(value: Int?): Gender = when (value) {
            // Only 1 and 2 map to a gender. Null, 0 and any other value give UNKNOWN.
            1 -> MALE
            2 -> FEMALE
            else -> UNKNOWN
        }
        
        /**
         * Convert a possibly null Int value to an enumeration
         * @param value Gender value (1=male, 2=female), may be null
         * @return Corresponding enumeration values, null if invalid
         */
        fun fromValueOrNull(value: Int?): Gender? = when (value) {
            // This returns null wherever fromValue returns UNKNOWN, including for 0, so UNKNOWN is
            // never returned here.
            1 -> MALE
            2 -> FEMALE
            else -> null
        }
    }
}
