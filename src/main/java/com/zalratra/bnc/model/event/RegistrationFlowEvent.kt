/*
 * Defines the events of the registration flow, one class per user choice carrying that choice,
 * plus an object to clear the chosen school and one reporting which flow fragment is shown.
 */
package com.zalratra.bnc.model.event

import com.cyvotix.user.Brand
import com.cyvotix.user.Category
import com.cyvotix.user.Sport
import com.cyvotix.user.UserType
import com.zalratra.bnc.school.School
import com.zalratra.bnc.ui.fragments.RegistrationFlowFragment
import java.util.Date

/**
 * Payloads use the com.cyvotix.user Sport, Category, Brand and UserType, not the com.zalratra.bnc.model
 * enums of similar names.
 */
sealed class RegistrationFlowEvent {

    class FavoriteSportSelected(val sports: List<Sport>) : RegistrationFlowEvent()

    class FeedCategorySelected(val categories: List<Category>) : RegistrationFlowEvent()

    class ApparelBrandSelected(val brands: List<Brand>) : RegistrationFlowEvent()

    /**
     * The birthday may be null, so handlers must allow for no date.
     */
    class BirthdaySelected(val birthday: Date?) : RegistrationFlowEvent()

    class UserTypeSelected(val userType: UserType) : RegistrationFlowEvent()

    class ClassYearSelected(val classYear: Int) : RegistrationFlowEvent()

    class SchoolSelected(val school: School) : RegistrationFlowEvent()

    /**
     * Carries no data, so one shared instance serves every clear request.
     */
    object ClearSelectedSchool : RegistrationFlowEvent()

    class FragmentShown(val fragment: RegistrationFlowFragment) : RegistrationFlowEvent()

}
