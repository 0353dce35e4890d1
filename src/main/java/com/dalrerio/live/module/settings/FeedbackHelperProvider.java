package com.dalrerio.live.module.settings;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.FeedbackHelper;

/**
 * Custom API for feedback
 */
public class FeedbackHelperProvider {
	
	/* Returns the shared FeedbackHelper, creating and registering it on first use. */
	public static synchronized FeedbackHelper getFeedbackHelper(){
		// The helper is kept in the shared object store under "key_Feedback", so every caller gets
		// the same instance.
		FeedbackHelper helper = (FeedbackHelper) StaticFunction.getObj("key_Feedback");
		// The method is synchronized so two first calls cannot each create and register a separate
		// helper.
		if(helper==null){
			helper=new FeedbackHelper();
			StaticFunction.putObj("key_Feedback", helper);
		}
		return helper;
	}
	
}
