package com.garretra.middletier;

/**
 * Declares an empty final class with no fields or methods, only the implicit constructor.
 */
public final class MiddleTierResources {
}
