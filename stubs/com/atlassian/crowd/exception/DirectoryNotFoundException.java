// Host API stand-in.
package com.atlassian.crowd.exception;

public class DirectoryNotFoundException extends Exception {
}
