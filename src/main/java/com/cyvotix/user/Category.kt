/*
 * Lists the product categories a profile can hold, each with the label text shown for it.
 */
package com.cyvotix.user

enum class Category(val displayValue: String) {
    MENS("Mens"),
    WOMENS("Womens"),
    KIDS("Kids"),
    FITNESS("Fitness"),
    FAN_GEAR("Fan Gear"),
    NEW_ARRIVALS("New Arrivals"),
    TEXT_BOOKS("Textbooks"),
    SUPPLIES("Supplies"),
    TECH("Tech"),
    ACCESSORIES("Accessories"),
    STORE_EVENTS("Store Events"),
    STUDY_TOOLS("Study Tools"),
    /**
     * TEXT_BOOKS and TEXTBOOKS share the label "Textbooks", and ACCESSORIES and ACCESORIES share
     * "Accessories", so a label alone does not map back to one constant.
     */
    TEXTBOOKS("Textbooks"),
    SUPPLIES_TECH("Supplies/Tech"),
    ACCESORIES("Accessories")
}
