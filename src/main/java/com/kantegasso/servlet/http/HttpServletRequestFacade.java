/*
 * Wraps a servlet request and passes every call through unchanged, adding no behavior of its own.
 */
package com.kantegasso.servlet.http;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;

public class HttpServletRequestFacade extends HttpServletRequestWrapper {
	public HttpServletRequestFacade(HttpServletRequest request) {
		super(request);
	}
}
