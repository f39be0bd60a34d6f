/*
 * Builds a read-only feedback page from three stacked control containers. The first holds a titled
 * text block stretched to fill its area. The second is a fixed-height container with a contact
 * field. The last is a button container whose Back button closes the page.
 */
package com.galvorio.framework;

public class WGAFeedbackPage extends WGAAbstractPage {

    @Override
    protected void buildPage() {
        // Control container with explanatory text.
        WGAControlContainer controlContainer = addControlContainer();
        // These settings come before setTitle, which recomputes the height but leaves a standard
        // container's percentage unchanged.
        controlContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.LEFT);
        controlContainer.setControlPlacement(WGAControlContainer.TypesOfControlPlacement.FROM_TOP_LEFT);
        controlContainer.setTitle("Support Us - Feedback");

        WGATextArea feedbackMessage = controlContainer.addTextArea();
        // Fill area makes drawContainer stretch the text from the control area top down to the
        // container bottom.
        feedbackMessage.setFillArea(true);
        feedbackMessage.setEditable(false);
        feedbackMessage
                .setValue("If you have any feedback about The King's Cup we are very interested to hear it. Whether it's a feature you particularly like, or perhaps a bug you've found or improvement you want to suggest, please let us know!\n\nSend us an email to the below address with your feedback message, the name of this app, and your name and contact details if you wish. We will only use your details for the purposes of getting more specific information about your feedback.");

        // Address details.
        WGAControlContainer emailContainer = addControlContainer();
        emailContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.RIGHT);
        // A standard container needs an explicit percentage, here 35 percent of the layout height,
        // or it has no height.
        emailContainer.setHeightPercentage(35.0f);

        WGATextField feedbackEmail = emailContainer.addTextField();
        feedbackEmail.setEditable(false);
        feedbackEmail.setValue("feedback@mail.example");

        // Back button.
        WGAButton backButton = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER)
                .addButton("Back");
        // The callback is named by a string, which must match backButtonCallback exactly.
        backButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
    }

    /**
     * Ignores the pressed button and closes this page.
     */
    public void backButtonCallback(WGAButton button) {
        closeSelf();
    }
}
