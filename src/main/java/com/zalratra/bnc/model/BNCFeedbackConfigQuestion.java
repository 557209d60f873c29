/*
 * Holds the text, image URL and button actions for one feedback prompt. Each button stores its
 * action as a name string. negativeOptionAction and positiveOptionAction turn that name into a
 * FeedbackQuestionButtonAction on every call, through buttonActionByName.
 */
package com.zalratra.bnc.model;

public class BNCFeedbackConfigQuestion {

    private String imageUrl;
    private String question;
    private String subTitle;
    private String negativeOptionText;
    private String positiveOptionText;
    private String negativeOptionActionName;
    private String positiveOptionActionName;

    /**
     * Unknown is the fallback for any name outside the three recognised ones.
     */
    public enum FeedbackQuestionButtonAction {
        Unknown,
        Dismiss,
        AppStore,
        Feedback;

        /**
         * Matching ignores case, so AppStore and APPSTORE both give AppStore, while any other
         * text, such as app store with a space, gives Unknown. A null name throws
         * NullPointerException because equalsIgnoreCase is called on it.
         */
        public static FeedbackQuestionButtonAction buttonActionByName(String name) {
            if (name.equalsIgnoreCase("dismiss"))
                return Dismiss;
            else if (name.equalsIgnoreCase("appstore"))
                return AppStore;
            else if (name.equalsIgnoreCase("feedback"))
                return Feedback;
            else
                return Unknown;
        }
    }

    /**
     * The result is not cached, so changing negativeOptionActionName through its setter changes
     * the next result.
     */
    public FeedbackQuestionButtonAction negativeOptionAction() {
        return FeedbackQuestionButtonAction.buttonActionByName(negativeOptionActionName);
    }

    /**
     * A null positiveOptionActionName makes this throw, as with the negative action.
     */
    public FeedbackQuestionButtonAction positiveOptionAction() {
        return FeedbackQuestionButtonAction.buttonActionByName(positiveOptionActionName);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNegativeOptionText() {
        return negativeOptionText;
    }

    public void setNegativeOptionText(String negativeOptionText) {
        this.negativeOptionText = negativeOptionText;
    }

    public String getPositiveOptionText() {
        return positiveOptionText;
    }

    public void setPositiveOptionText(String positiveOptionText) {
        this.positiveOptionText = positiveOptionText;
    }

    public String getNegativeOptionActionName() {
        return negativeOptionActionName;
    }

    public void setNegativeOptionActionName(String negativeOptionActionName) {
        this.negativeOptionActionName = negativeOptionActionName;
    }

    public String getPositiveOptionActionName() {
        return positiveOptionActionName;
    }

    public void setPositiveOptionActionName(String positiveOptionActionName) {
        this.positiveOptionActionName = positiveOptionActionName;
    }
}
