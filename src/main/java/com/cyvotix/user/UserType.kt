package com.cyvotix.user

/**
 * The kinds of user a profile can have, in the order the sign-up list shows them.
 */
enum class UserType(val displayValue: String) {
    student("Student"),
    parent("Parent or Family"),
    alumni("Alumni"),
    faculty("Faculty or Staff"),
    athletics_fan("Athletics Fan"),
    other("Other")
}
