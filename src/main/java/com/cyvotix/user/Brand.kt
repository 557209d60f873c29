package com.cyvotix.user

/**
 * Three brands come in two spellings, the lib's (RETRO_BRAND, UNDER_ARMOUR, VINEYARD_VINES) and the
 * schema's (RETROBRAND, UNDER_ARMOR, VINEYARD); both show the same label.
 */
enum class Brand(val displayValue: String) {
    ADIDAS("Adidas"),
    CHAMPION("Champion"),
    COLUMBIA("Columbia"),
    EXCLUSIVES("Exclusives"),
    LEAGUE("League"),
    NIKE("Nike"),
    RETRO_BRAND("Retro Brand"),
    RETROBRAND("Retro Brand"),
    SPIRIT_JERSEY("Spirit Jersey"),
    UNDER_ARMOUR("Under Armour"),
    UNDER_ARMOR("Under Armour"),
    VINEYARD_VINES("Vineyard Vines"),
    VINEYARD("Vineyard Vines")
}
