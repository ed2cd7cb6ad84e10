package com.nd.commplatform.request;

/**
 * A request whose every outcome carries a result the request builds (buildResult), failures
 * included: its relays (ListResultSuccessListener, ListResultErrorListener) report a failed send
 * of the current request as -2 with that result. The code names no command for it.
 */
abstract class ListResultRequest extends BaseRequest {
	int requestId;
	JsonResponse responseParser;

	abstract Object buildResult();
}
