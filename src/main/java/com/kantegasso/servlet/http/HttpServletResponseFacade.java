/*
 * Wraps a servlet response and passes every call through unchanged, adding no behavior of its own.
 */
package com.kantegasso.servlet.http;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpServletResponseWrapper;

public class HttpServletResponseFacade extends HttpServletResponseWrapper {
	public HttpServletResponseFacade(HttpServletResponse response) {
		super(response);
	}
}
