/*
 * Declares a package-private final class with no members; nothing in it runs.
 */
package com.nd.commplatform.request;

final class ReservedStubA {
}
