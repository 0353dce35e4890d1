/*
 * Lazily creates one FeedbackHelper and caches it in StaticFunction's object store under a fixed
 * key.
 */
package com.dalrerio.live.module.settings;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.FeedbackHelper;

public class SettingHelper {


    /**
     * The class-level lock stops two concurrent first calls here from each creating and storing
     * their own instance.
     */
    public synchronized static FeedbackHelper getFeedbackHelper(){
        FeedbackHelper feedbackHelper = (FeedbackHelper)StaticFunction.getObj("key_Feedback");
        if(feedbackHelper == null) {
            feedbackHelper = new FeedbackHelper();
            StaticFunction.putObj("key_Feedback",feedbackHelper);
        }
        return feedbackHelper;
    }


}
