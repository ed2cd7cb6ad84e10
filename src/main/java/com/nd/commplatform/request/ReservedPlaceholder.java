/*
 * Declares an empty final package-private class with no members of its own.
 */
package com.nd.commplatform.request;

final class ReservedPlaceholder {
	
}
