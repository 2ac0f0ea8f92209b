package com.garretra.aaspeedometer.data;

/**
 * Empty class with no members, state or behavior.
 */
public class Placeholder {
}
