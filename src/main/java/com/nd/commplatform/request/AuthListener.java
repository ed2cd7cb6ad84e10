package com.nd.commplatform.request;

/**
 * Set on a UnionPayAuthHandler to follow its authentication.
 */
public interface AuthListener {
}
