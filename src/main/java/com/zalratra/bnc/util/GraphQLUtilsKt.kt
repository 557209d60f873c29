/*
 * Converts brand, sport, category and user-type enums between the type package and
 * com.cyvotix.user, and gives the type-package Brand, Sport and Category a display label and a
 * drawable resource id. The getLibEquivalent functions go from type to lib, and getTypeEquivalent
 * goes back. Several lib constants that differ only in spelling fold into one type constant, so
 * every named constant except `$UNKNOWN` comes back unchanged after a round trip. Matches on
 * type-side Brand, Sport and Category end in an else for unlisted values. Matches on lib enums
 * list every constant with no else, so a new lib constant stops compilation until it is mapped
 * here.
 */
package com.zalratra.bnc.util

import com.cyvotix.user.UserType
import com.zalratra.bnc.R
import type.Brand
import type.Category
import type.Sport

/**
 * Labels are fixed English strings, not string resources: SPIRIT_JERSEY shows as "Jersey" and
 * UNDER_ARMOR as "Under Armour". Any unlisted value shows as "Other".
 */
fun Brand.getDisplayName(): String {
    return when (this) {
        Brand.ADIDAS -> "Adidas"
        Brand.CHAMPION -> "Champion"
        Brand.COLUMBIA -> "Columbia"
        Brand.EXCLUSIVES -> "Exclusives"
        Brand.LEAGUE -> "League"
        Brand.NIKE -> "Nike"
        Brand.RETROBRAND -> "Retrobrand"
        Brand.SPIRIT_JERSEY -> "Jersey"
        Brand.UNDER_ARMOR -> "Under Armour"
        Brand.VINEYARD -> "Vineyard"
        else -> "Other"
    }
}

/**
 * Returns an id from R.drawable; an unlisted value gets the Adidas icon, so the result alone does
 * not show whether the brand was really ADIDAS.
 */
fun Brand.getIconResource(): Int {
    return when (this) {
        Brand.ADIDAS -> R.drawable.icon_adidas
        Brand.CHAMPION -> R.drawable.icon_champion
        Brand.COLUMBIA -> R.drawable.icon_columbia
        Brand.EXCLUSIVES -> R.drawable.icon_exclusives
        Brand.LEAGUE -> R.drawable.icon_league
        Brand.NIKE -> R.drawable.icon_nike
        Brand.RETROBRAND -> R.drawable.icon_retrobrand
        Brand.SPIRIT_JERSEY -> R.drawable.icon_spirit_jersey
        Brand.UNDER_ARMOR -> R.drawable.icon_under_armour
        Brand.VINEYARD -> R.drawable.icon_vineyard_vines
        else -> R.drawable.icon_adidas
    }
}

/**
 * OTHER has no case of its own, so it reaches the else branch and shows as "Other", the same as
 * any unlisted value.
 */
fun Sport.getDisplayName(): String {
    return when (this) {
        Sport.FOOTBALL -> "Football"
        Sport.BASKETBALL -> "Basketball"
        Sport.BASEBALL -> "Baseball"
        Sport.SOCCER -> "Soccer"
        Sport.HOCKEY -> "Hockey"
        Sport.LACROSSE -> "Lacrosse"
        Sport.SWIMMING -> "Swimming"
        Sport.CROSS_COUNTRY -> "Cross Country"
        else -> "Other"
    }
}

/**
 * SWIMMING uses the swimming_diving drawable; OTHER and any unlisted value use R.drawable.other.
 */
fun Sport.getIconResource(): Int {
    return when (this) {
        Sport.FOOTBALL -> R.drawable.football
        Sport.BASKETBALL -> R.drawable.basketball
        Sport.BASEBALL -> R.drawable.baseball
        Sport.SOCCER -> R.drawable.soccer
        Sport.HOCKEY -> R.drawable.hockey
        Sport.LACROSSE -> R.drawable.lacrosse
        Sport.SWIMMING -> R.drawable.swimming_diving
        Sport.CROSS_COUNTRY -> R.drawable.cross_country
        else -> R.drawable.other
    }
}

/**
 * Labels drop the apostrophe, so MENS shows as "Mens" and WOMENS as "Womens"; an unlisted value
 * shows as "Other".
 */
fun Category.getDisplayName(): String {
    return when (this) {
        Category.ACCESSORIES -> "Accessories"
        Category.MENS -> "Mens"
        Category.WOMENS -> "Womens"
        Category.KIDS -> "Kids"
        Category.FITNESS -> "Fitness"
        Category.FAN_GEAR -> "Fan Gear"
        Category.NEW_ARRIVALS -> "New Arrivals"
        Category.TEXTBOOKS -> "Textbooks"
        Category.SUPPLIES -> "Supplies"
        Category.TECH -> "Tech"
        Category.STORE_EVENTS -> "Store Events"
        Category.STUDY_TOOLS -> "Study Tools"
        else -> "Other"
    }
}

/**
 * Some ids differ from the constant names: SUPPLIES uses icon_school_supplies and TECH uses
 * icon_laptop_tech. Unlisted values reuse the accessories icon.
 */
fun Category.getIconResource(): Int {
    return when (this) {
        Category.ACCESSORIES -> R.drawable.icon_accesories
        Category.MENS -> R.drawable.icon_men
        Category.WOMENS -> R.drawable.icon_women
        Category.KIDS -> R.drawable.icon_kids
        Category.FITNESS -> R.drawable.icon_fitness
        Category.FAN_GEAR -> R.drawable.icon_fan_gear
        Category.NEW_ARRIVALS -> R.drawable.icon_new_arrivals
        Category.TEXTBOOKS -> R.drawable.icon_textbooks
        Category.SUPPLIES -> R.drawable.icon_school_supplies
        Category.TECH -> R.drawable.icon_laptop_tech
        Category.STORE_EVENTS -> R.drawable.icon_store_events
        Category.STUDY_TOOLS -> R.drawable.icon_study_tools
        else -> R.drawable.icon_accesories
    }

}

/**
 * OTHER maps to the lib's OTHER. Any other value not listed maps to CROSS_COUNTRY.
 */
fun Sport.getLibEquivalent(): com.cyvotix.user.Sport {
    // Each named constant keeps its name on the lib side. For example, BASKETBALL becomes the
    // lib's BASKETBALL, and getTypeEquivalent returns BASKETBALL again.
    return when (this) {
        Sport.FOOTBALL -> com.cyvotix.user.Sport.FOOTBALL
        Sport.BASKETBALL -> com.cyvotix.user.Sport.BASKETBALL
        Sport.BASEBALL -> com.cyvotix.user.Sport.BASEBALL
        Sport.SOCCER -> com.cyvotix.user.Sport.SOCCER
        Sport.HOCKEY -> com.cyvotix.user.Sport.HOCKEY
        Sport.LACROSSE -> com.cyvotix.user.Sport.LACROSSE
        Sport.SWIMMING -> com.cyvotix.user.Sport.SWIMMING
        Sport.CROSS_COUNTRY -> com.cyvotix.user.Sport.CROSS_COUNTRY
        Sport.OTHER -> com.cyvotix.user.Sport.OTHER
        else -> com.cyvotix.user.Sport.CROSS_COUNTRY
    }
}

/**
 * TEXTBOOKS maps to the lib's TEXT_BOOKS, not its TEXTBOOKS. Any unlisted value goes to the lib's
 * ACCESORIES, which getTypeEquivalent turns back into ACCESSORIES.
 */
fun Category.getLibEquivalent(): com.cyvotix.user.Category {
    return when (this) {
        Category.ACCESSORIES -> com.cyvotix.user.Category.ACCESSORIES
        Category.MENS -> com.cyvotix.user.Category.MENS
        Category.WOMENS -> com.cyvotix.user.Category.WOMENS
        Category.KIDS -> com.cyvotix.user.Category.KIDS
        Category.FITNESS -> com.cyvotix.user.Category.FITNESS
        Category.FAN_GEAR -> com.cyvotix.user.Category.FAN_GEAR
        Category.NEW_ARRIVALS -> com.cyvotix.user.Category.NEW_ARRIVALS
        Category.TEXTBOOKS -> com.cyvotix.user.Category.TEXT_BOOKS
        Category.SUPPLIES -> com.cyvotix.user.Category.SUPPLIES
        Category.TECH -> com.cyvotix.user.Category.TECH
        Category.STORE_EVENTS -> com.cyvotix.user.Category.STORE_EVENTS
        Category.STUDY_TOOLS -> com.cyvotix.user.Category.STUDY_TOOLS
        else -> com.cyvotix.user.Category.ACCESORIES
    }
}

/**
 * RETROBRAND, UNDER_ARMOR and VINEYARD map to the lib's RETRO_BRAND, UNDER_ARMOUR and
 * VINEYARD_VINES. An unlisted value maps to the lib's VINEYARD, which getTypeEquivalent turns back
 * into Brand.VINEYARD.
 */
fun Brand.getLibEquivalent(): com.cyvotix.user.Brand {
    return when (this) {
        Brand.ADIDAS -> com.cyvotix.user.Brand.ADIDAS
        Brand.CHAMPION -> com.cyvotix.user.Brand.CHAMPION
        Brand.COLUMBIA -> com.cyvotix.user.Brand.COLUMBIA
        Brand.EXCLUSIVES -> com.cyvotix.user.Brand.EXCLUSIVES
        Brand.LEAGUE -> com.cyvotix.user.Brand.LEAGUE
        Brand.NIKE -> com.cyvotix.user.Brand.NIKE
        Brand.RETROBRAND -> com.cyvotix.user.Brand.RETRO_BRAND
        Brand.SPIRIT_JERSEY -> com.cyvotix.user.Brand.SPIRIT_JERSEY
        Brand.UNDER_ARMOR -> com.cyvotix.user.Brand.UNDER_ARMOUR
        Brand.VINEYARD -> com.cyvotix.user.Brand.VINEYARD_VINES
        else -> com.cyvotix.user.Brand.VINEYARD
    }
}

/**
 * Every constant, `$UNKNOWN` included, has a case, so no else is needed. `$UNKNOWN` and OTHER both
 * become the lib's other, so `$UNKNOWN` comes back from getTypeEquivalent as OTHER.
 */
fun type.UserType.getLibEquivalent(): UserType {
    return when (this) {
        type.UserType.`$UNKNOWN` -> UserType.other
        type.UserType.ATHLETICS_FAN -> UserType.athletics_fan
        type.UserType.PARENT -> UserType.parent
        type.UserType.ALUMNI -> UserType.alumni
        type.UserType.FACULTY -> UserType.faculty
        type.UserType.STUDENT -> UserType.student
        type.UserType.OTHER -> UserType.other
    }
}

/**
 * Lib spellings fold together: ACCESSORIES and ACCESORIES give ACCESSORIES, and TEXT_BOOKS and
 * TEXTBOOKS give TEXTBOOKS. SUPPLIES_TECH joins SUPPLIES, not TECH.
 */
fun com.cyvotix.user.Category.getTypeEquivalent(): Category {
    return when (this) {
        com.cyvotix.user.Category.ACCESSORIES -> Category.ACCESSORIES
        com.cyvotix.user.Category.ACCESORIES -> Category.ACCESSORIES
        com.cyvotix.user.Category.MENS -> Category.MENS
        com.cyvotix.user.Category.WOMENS -> Category.WOMENS
        com.cyvotix.user.Category.KIDS -> Category.KIDS
        com.cyvotix.user.Category.FITNESS -> Category.FITNESS
        com.cyvotix.user.Category.FAN_GEAR -> Category.FAN_GEAR
        com.cyvotix.user.Category.NEW_ARRIVALS -> Category.NEW_ARRIVALS
        com.cyvotix.user.Category.TEXT_BOOKS -> Category.TEXTBOOKS
        com.cyvotix.user.Category.TEXTBOOKS -> Category.TEXTBOOKS
        com.cyvotix.user.Category.SUPPLIES_TECH -> Category.SUPPLIES
        com.cyvotix.user.Category.SUPPLIES -> Category.SUPPLIES
        com.cyvotix.user.Category.TECH -> Category.TECH
        com.cyvotix.user.Category.STORE_EVENTS -> Category.STORE_EVENTS
        com.cyvotix.user.Category.STUDY_TOOLS -> Category.STUDY_TOOLS
    }
}

/**
 * Each pair of lib spellings, RETRO_BRAND/RETROBRAND, UNDER_ARMOR/UNDER_ARMOUR and
 * VINEYARD/VINEYARD_VINES, yields one Brand constant. For example, Brand.UNDER_ARMOR goes out as
 * UNDER_ARMOUR and comes back as UNDER_ARMOR.
 */
fun com.cyvotix.user.Brand.getTypeEquivalent(): Brand {
    return when (this) {
        com.cyvotix.user.Brand.ADIDAS -> Brand.ADIDAS
        com.cyvotix.user.Brand.CHAMPION -> Brand.CHAMPION
        com.cyvotix.user.Brand.COLUMBIA -> Brand.COLUMBIA
        com.cyvotix.user.Brand.EXCLUSIVES -> Brand.EXCLUSIVES
        com.cyvotix.user.Brand.LEAGUE -> Brand.LEAGUE
        com.cyvotix.user.Brand.NIKE -> Brand.NIKE
        com.cyvotix.user.Brand.RETRO_BRAND -> Brand.RETROBRAND
        com.cyvotix.user.Brand.RETROBRAND -> Brand.RETROBRAND
        com.cyvotix.user.Brand.SPIRIT_JERSEY -> Brand.SPIRIT_JERSEY
        com.cyvotix.user.Brand.UNDER_ARMOR -> Brand.UNDER_ARMOR
        com.cyvotix.user.Brand.UNDER_ARMOUR -> Brand.UNDER_ARMOR
        com.cyvotix.user.Brand.VINEYARD -> Brand.VINEYARD
        com.cyvotix.user.Brand.VINEYARD_VINES -> Brand.VINEYARD
    }
}

/**
 * Mapping is one to one by name, OTHER included, so every lib sport has a type-side match.
 */
fun com.cyvotix.user.Sport.getTypeEquivalent(): Sport {
    return when (this) {
        com.cyvotix.user.Sport.FOOTBALL -> Sport.FOOTBALL
        com.cyvotix.user.Sport.BASKETBALL -> Sport.BASKETBALL
        com.cyvotix.user.Sport.BASEBALL -> Sport.BASEBALL
        com.cyvotix.user.Sport.SOCCER -> Sport.SOCCER
        com.cyvotix.user.Sport.HOCKEY -> Sport.HOCKEY
        com.cyvotix.user.Sport.LACROSSE -> Sport.LACROSSE
        com.cyvotix.user.Sport.SWIMMING -> Sport.SWIMMING
        com.cyvotix.user.Sport.CROSS_COUNTRY -> Sport.CROSS_COUNTRY
        com.cyvotix.user.Sport.OTHER -> Sport.OTHER
    }
}

/**
 * The lib's lowercase constants map to upper-case type constants. No case produces `$UNKNOWN`.
 */
fun UserType.getTypeEquivalent(): type.UserType {
    return when (this) {
        UserType.athletics_fan -> type.UserType.ATHLETICS_FAN
        UserType.parent -> type.UserType.PARENT
        UserType.alumni -> type.UserType.ALUMNI
        UserType.faculty -> type.UserType.FACULTY
        UserType.student -> type.UserType.STUDENT
        UserType.other -> type.UserType.OTHER
    }
}
