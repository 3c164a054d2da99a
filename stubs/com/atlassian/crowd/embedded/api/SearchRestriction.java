// Host API stand-in.
package com.atlassian.crowd.embedded.api;

public interface SearchRestriction {
}
