/*
 * Implements the feedback API over an Apollo GraphQL client. One suspend call fetches feedback
 * configurations for a school, user type and graduation year, and another submits a rating with
 * answers and comments. Both switch to Dispatchers.IO, build generated input objects through their
 * builders and await the call as a Deferred. They sort the outcome into Success, Error (a status
 * code with message) or Failed (any other Apollo exception). Private toData overloads convert the
 * generated query and mutation types into the app's own config models, descending into nested
 * content, rules and trigger, and the only state kept is the injected client.
 */
package com.zalratra.bnc.feedback

import android.os.Build
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.zalratra.bnc.R
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.subscriber.Subscriber
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mutation.FeedbackMutation
import query.FeedbackConfigsQuery
import type.FeedbackConfigSearchInput
import type.FeedbackDeviceInput
import type.FeedbackInput
import type.FeedbackSubmitterInput
import type.UserType

class FeedbackService(private val apolloClientApi: ApolloClient) : FeedbackApiService {

    /**
     * Asks only for configs not yet answered, since omitAnswered is set to true; a null gradYear
     * is passed to the search input unchanged.
     */
    override suspend fun getFeedbackConfigs(
        schoolId: String,
        userType: UserType,
        gradYear: Int?
    ): FeedbackConfigResponse {
        return withContext(Dispatchers.IO) {
            try {
                val feedbackConfigSearchInput = FeedbackConfigSearchInput.builder()
                        .schoolId(schoolId)
                        .userType(userType)
                        .gradYear(gradYear)
                        .omitAnswered(true)
                        .build()

                val feedbackConfigs = FeedbackConfigsQuery.builder()
                        .params(feedbackConfigSearchInput)
                        .build()

                // toDeferred wraps the Apollo call in a Deferred, so the coroutine suspends on
                // await rather than blocking the IO thread.
                val response = apolloClientApi.query(feedbackConfigs).toDeferred().await()

                // A response without data throws an ApolloException, which the second catch turns
                // into Failed. Each result is mapped with the query-side toData overload, so an
                // empty result list gives Success with an empty list.
                FeedbackConfigResponse.Success(
                        (response.data() ?: throw ApolloException("Missing feedback configs")).feedbackConfigs().results().map { result ->
                            toData(result)
                        })
            } catch (e: ApolloHttpException) {
                // This catch has to stay before the ApolloException one because
                // ApolloHttpException is its subclass; Error carries the HTTP status, such as 500,
                // with the exception's message.
                FeedbackConfigResponse.Error(e.rawResponse()!!.code(), e.message())
            } catch (e: ApolloException) {
                FeedbackConfigResponse.Failed(e)
            }
        }
    }

    /**
     * Sends one answered feedback, naming the submitter by email plus the subscriber's grad year
     * and user type, and the school by the subscriber's school number.
     */
    override suspend fun submitFeedback(
        email: String,
        subscriber: Subscriber?,
        feedback: Feedback
    ):FeedbackResponse {
        return withContext(Dispatchers.IO) {
            try {
                val feedbackSubmitterInput = FeedbackSubmitterInput.builder()
                        .email(email)
                        .gradYear(subscriber!!.gradYear)
                        .userType(subscriber.userType)
                        .build()

                // Device details come from the Firebase instance id, the Build model and release,
                // and the tablet or phone label from deviceType.
                val feedbackDeviceInput = FeedbackDeviceInput.builder()
                        .deviceId(FirebaseInstanceId.getInstance().id)
                        .deviceModel(Build.MODEL)
                        .appVersion("3.9.8")
                        .os("Android")
                        .deviceType(deviceType())
                        .osVersion(Build.VERSION.RELEASE)
                        .build()

                val feedbackInput = FeedbackInput.builder()
                        .submitter(feedbackSubmitterInput)
                        .device(feedbackDeviceInput)
                        .answered(true)
                        .rating(feedback!!.rating)
                        .answers(feedback.answers)
                        .comments(feedback.comments)
                        .build()

                // The config id ties the answer to the feedback config it was shown for, and the
                // school number ties it to the subscriber's school.
                val feedbackMutation = FeedbackMutation.builder()
                        .feedbackConfigId(feedback.feedbackConfig.id)
                        .schoolNumber(subscriber.schoolNumber)
                        .feedbackInfo(feedbackInput)
                        .build()

                val mutationResponse = apolloClientApi.mutate(feedbackMutation).toDeferred().await()

                // A missing data or feedback payload throws and ends as Failed; otherwise the
                // server's success flag picks the branch.
                if ((mutationResponse.data()?.feedback() ?: throw ApolloException("Missing feedback result")).success()) {
                    // On success the config in the mutation result is converted with the
                    // mutation-side toData, which keeps only id and multipleSubmissions.
                    FeedbackResponse.Success(feedbackConfig = toData(mutationResponse.data()!!.feedback()!!.feedback()!!.feedbackConfig()))
                } else {
                    // Here Error holds the code from the response payload, converted with toInt,
                    // rather than an HTTP status, together with the server's message.
                    FeedbackResponse.Error(mutationResponse.data()!!.feedback()!!.code().toInt(), mutationResponse.data()!!.feedback()!!.message())
                }

            } catch (e: ApolloHttpException) {
                FeedbackResponse.Error(e.rawResponse()!!.code(), e.message())
            } catch (e: ApolloException) {
                // Only Apollo exceptions become results here; any other exception thrown in the
                // block propagates to the caller of this suspend function.
                FeedbackResponse.Failed(e)
            }
        }
    }

    /**
     * Sets only id and multipleSubmissions, so every other FeedbackConfig field takes its
     * constructor default.
     */
    private fun toData(feedbackConfig: FeedbackMutation.FeedbackConfig): FeedbackConfig {
        return FeedbackConfig(
                id = feedbackConfig._id(),
                multipleSubmissions = feedbackConfig.multipleSubmissions()
        )
    }

    /**
     * Each nested section is converted only when present, through ?.let, so a missing section
     * stays null. A null priority becomes 0, while a server priority of 3 stays 3.
     */
    private fun toData(feedbackConfigResult: FeedbackConfigsQuery.Result): FeedbackConfig {
        return FeedbackConfig(
                id = feedbackConfigResult._id(),
                feedbackProvidedContent = feedbackConfigResult.feedbackProvidedContent()?.let { toData(it) },
                hasRating = feedbackConfigResult.hasRating(),
                multipleSubmissions = feedbackConfigResult.multipleSubmissions(),
                priority = feedbackConfigResult.priority() ?: 0,
                questionContent = feedbackConfigResult.questionContent()?.let { toData(it) },
                ratingContent = feedbackConfigResult.ratingContent()?.let { toData(it) },
                rules = feedbackConfigResult.rules()?.let { toData(it) },
                sendDismissResponse = feedbackConfigResult.sendDismissResponse(),
                title = feedbackConfigResult.title(),
                trigger = feedbackConfigResult.trigger()?.let { toData(it) },
                type = feedbackConfigResult.type()
        )
    }

    private fun toData(feedbackProvidedContent: FeedbackConfigsQuery.FeedbackProvidedContent): FeedbackProvidedContent {
        return FeedbackProvidedContent(
                imageUrl = feedbackProvidedContent.imageUrl(),
                title = feedbackProvidedContent.title(),
                message = feedbackProvidedContent.message()
        )
    }

    private fun toData(questionContent: FeedbackConfigsQuery.QuestionContent): FeedbackConfigQuestionContent {
        return FeedbackConfigQuestionContent(
                imageUrl = questionContent.imageUrl(),
                question = questionContent.question(),
                subtitle = questionContent.subtitle(),
                noText = questionContent.noText(),
                yesText = questionContent.yesText(),
                noAction = questionContent.noAction(),
                yesAction = questionContent.yesAction()
        )
    }

    /**
     * options stays null when absent; otherwise every option is mapped in order, so an empty list
     * yields an empty list.
     */
    private fun toData(ratingContent: FeedbackConfigsQuery.RatingContent): FeedbackConfigRatingContent {
        return FeedbackConfigRatingContent(
                ratingTitle = ratingContent.ratingTitle(),
                optionsTitle = ratingContent.optionsTitle(),
                submitText = ratingContent.submitText(),
                multipleChoice = ratingContent.multipleChoice(),
                minimumCommentLength = ratingContent.minimumCommentLength(),
                requiredCommentThreshold = ratingContent.requiredCommentThreshold(),
                showRating = ratingContent.showRating(),
                showOptions = ratingContent.showOptions(),
                optionsThreshold = ratingContent.optionsThreshold(),
                options = if (ratingContent.options() != null) ratingContent.options()!!.map { toData(it) } else null
        )
    }

    private fun toData(option: FeedbackConfigsQuery.Option): FeedbackConfigRatingOption {
        return FeedbackConfigRatingOption(
                key = option.key(),
                text = option.text()
        )
    }

    private fun toData(rules: FeedbackConfigsQuery.Rules): FeedbackConfigRules {
        return FeedbackConfigRules(
                usagesBeforePrompt = rules.usagesBeforePrompt(),
                daysBeforePrompt = rules.daysBeforePrompt()
        )
    }

    /**
     * A trigger with no activity still yields a FeedbackConfigTrigger, whose activity is null.
     */
    private fun toData(trigger: FeedbackConfigsQuery.Trigger): FeedbackConfigTrigger {
        return FeedbackConfigTrigger(
                activity = trigger.activity()?.let { toData(it) }
        )
    }

    private fun toData(activity: FeedbackConfigsQuery.Activity): FeedbackConfigTriggerActivity {
        return FeedbackConfigTriggerActivity(
                name = activity.name(),
                maxDaysSinceNotification = activity.maxDaysSinceNotification()
        )
    }

    /**
     * Reads the isTablet boolean resource through the application's resources, returning "tablet"
     * when it is true and "phone" otherwise.
     */
    private fun deviceType(): String {
        return if (BNCApplication.getApplication().resources.getBoolean(R.bool.isTablet)) "tablet" else "phone"
    }

}
