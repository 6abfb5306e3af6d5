package com.facebook;

/** Stand-in for the answer to a Graph request; with no Graph service here it holds nothing. */
public class GraphResponse {

	GraphResponse() {
	}
}
