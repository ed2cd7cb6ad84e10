package com.nd.commplatform.request;

/**
 * A request for a page whose every outcome carries the page the request builds (buildResult),
 * failures included: its relays hand the reply of the current request to checkCallerStack
 * (PageResultProgressListener) and report a failed send as -2 with that page
 * (PageResultSuccessListener, PageResultErrorListener). The code names no command for it.
 */
abstract class PageResultRequest extends BaseRequest {
	int requestId;
	JsonResponse responseParser;

	abstract Object buildResult();

	abstract void checkCallerStack(int requestId);
}
