/*
 * Maps user roles to labels and icons, with two case-insensitive lookups that scan the constants
 * in order and fall back to INVALID when nothing matches.
 */
package com.zalratra.bnc.model

import com.zalratra.bnc.R

enum class UserType(val displayValue: String,
                    val iconResId: Int) {
    INVALID("Invalid", R.drawable.other),
    STUDENT("Student", R.drawable.student),
    PARENT("Parent or Family", R.drawable.parent),
    ALUMNI("Alumni", R.drawable.alumni),
    FACULTY("Faculty or Staff", R.drawable.faculty),
    ATHLETICS_FAN("Athletics Fan", R.drawable.athletics_fan),
    OTHER("Other", R.drawable.other);

    companion object {

        @JvmStatic
        fun fromDisplayValue(value: String): UserType {
            UserType.values().forEach { type ->
                if (type.displayValue.equals(value, ignoreCase = true))
                    return type
            }
            return UserType.INVALID
        }

        @JvmStatic
        fun fromStringValue(value: String): UserType {
            UserType.values().forEach { type ->
                if (type.name.equals(value, ignoreCase = true))
                    return type
            }
            return UserType.INVALID
        }
    }
}
