/*
 * An empty final class that declares no fields or methods.
 */
package com.evsalia.styleables;

public final class ReservedIds {
}
