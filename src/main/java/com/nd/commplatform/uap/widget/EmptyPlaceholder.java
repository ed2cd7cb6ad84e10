/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.nd.commplatform.uap.widget;

final class EmptyPlaceholder {
}
