/*
 * Progress callback for a UserPasswordLoginRequest that passes on to checkCallerStack only events
 * for the owner's current requestId, ignoring older requests.
 */
package com.nd.commplatform.request;

final class CompleteListener implements CallbackChain.ProgressListener
{
	final UserPasswordLoginRequest owner;
	CompleteListener(UserPasswordLoginRequest owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onProgress(int requestId)
	{
		if(requestId == owner.requestId)
		{
			owner.checkCallerStack(requestId);
		}
	}
}
