/*
 * Names nine sports, each carrying the text label that displayValue holds for showing it.
 */
package com.cyvotix.user

enum class Sport(val displayValue: String) {
    FOOTBALL("Football"),
    BASKETBALL("Basketball"),
    BASEBALL("Baseball"),
    SOCCER("Soccer"),
    HOCKEY("Hockey"),
    LACROSSE("Lacrosse"),
    SWIMMING("Swimming"),
    CROSS_COUNTRY("Cross Country"),
    OTHER("Other")
}
