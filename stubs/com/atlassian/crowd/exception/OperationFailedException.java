// Host API stand-in.
package com.atlassian.crowd.exception;

public class OperationFailedException extends Exception {
}
