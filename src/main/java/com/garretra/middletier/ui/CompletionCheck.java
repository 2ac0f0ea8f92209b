/*
 * Polled by LoadingHandler on each timer tick to decide whether the wait is over.
 */
package com.garretra.middletier.ui;

public interface CompletionCheck {
	boolean isComplete();
}
