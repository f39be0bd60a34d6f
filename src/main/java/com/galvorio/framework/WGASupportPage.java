/*
 * Builds a support page with a titled, animated container of menu buttons and a separate container
 * that holds only a Back button. Each button is wired with createMethod to a public callback on
 * this class by a name string, so the strings and the method names must stay in step. The
 * callbacks hand off to the global object, the activity, a helper for social pages, or a child
 * feedback page, and Back closes this page.
 */
package com.galvorio.framework;

import android.content.Intent;
import android.net.Uri;

import com.galvorio.ringoffire.R;

public class WGASupportPage extends WGAAbstractPage
{
    @Override
    protected void buildPage()
    {
        WGAControlContainer theControlContainer = addControlContainer();
        theControlContainer.setLoadAnimation(WGAControlContainer.TypesOfControlAnimation.ALTERNATE_LEFT_RIGHT);
        theControlContainer.setTitle("Support Us");
        
        // Remove Ads is offered only while ads are enabled, so it is absent once they are off.
        if(getGlobal().isAdEnabled())
        {
            // The callback string must match the name of a public method below that takes a
            // WGAButton.
            WGAButton theButton = theControlContainer.addButton("Remove Ads");
            theButton.setBackgroundImage(R.drawable.button_medium);
            theButton.addOnClickCallbackMethod(createMethod("removeAdsButtonCallback"));
        }
        
        WGAButton theButton = theControlContainer.addButton("Feedback");
        theButton.setBackgroundImage(R.drawable.button_medium);
        theButton.addOnClickCallbackMethod(createMethod("feedbackButtonCallback"));
        
        theButton = theControlContainer.addButton("Rate the App");
        theButton.setBackgroundImage(R.drawable.button_medium);
        theButton.addOnClickCallbackMethod(createMethod("rateButtonCallback"));
        
        theButton = theControlContainer.addButton("Facebook");
        theButton.setBackgroundImage(R.drawable.button_medium);
        theButton.addOnClickCallbackMethod(createMethod("facebookButtonCallback"));
        
        // Twitter is shown only when the Twitter app is installed, so the list can have four, five
        // or six entries above Back.
        if(WGAUtils.isTwitterInstalled(getGlobal()))
        {
            theButton = theControlContainer.addButton("Twitter");
            theButton.setBackgroundImage(R.drawable.button_medium);
            theButton.addOnClickCallbackMethod(createMethod("twitterButtonCallback"));
        }
        
        theButton = theControlContainer.addButton("Website");
        theButton.setBackgroundImage(R.drawable.button_medium);
        theButton.addOnClickCallbackMethod(createMethod("websiteButtonCallback"));
        
        // A second container of the button-container type keeps Back apart from the menu list,
        // with no background image or title of its own.
        theControlContainer = addControlContainer(WGAControlContainer.TypesOfControlContainer.BUTTON_CONTAINER);
        theButton = theControlContainer.addButton("Back");
        theButton.addOnClickCallbackMethod(createMethod("backButtonCallback"));
    }

    
    public void removeAdsButtonCallback(WGAButton inButton)
    {
        // Removing ads is left to the activity, which receives the request.
        getGlobal().getActivity().requestRemoveAds();
    }
    
    public void feedbackButtonCallback(WGAButton inButton)
    {
        // A fresh feedback page is built on each press and added as a child of this page, not as a
        // replacement for it.
        WGAFeedbackPage theFeedbackPage = new WGAFeedbackPage();
        addAbstractPageToSelf(theFeedbackPage);
    }
    
    public void rateButtonCallback(WGAButton inButton)
    {
        getGlobal().rateApp();
    }
    
    public void facebookButtonCallback(WGAButton inButton)
    {
        WGAUtils.openFacebookPage(getGlobal(), "sampledev");
    }
    
    public void twitterButtonCallback(WGAButton inButton)
    {
        WGAUtils.openTwitterPage(getGlobal(), "SampleDev");
    }
    
    public void websiteButtonCallback(WGAButton inButton)
    {
        // The site opens through an ACTION_VIEW intent started from the activity, so whichever app
        // handles web links shows it.
        Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sampledev.example"));
        getGlobal().getActivity().startActivity(theIntent);
    }
    
    public void backButtonCallback(WGAButton inButton)
    {
        // Closes this page, which returns to whatever page added it.
        closeSelf();
    }
}
