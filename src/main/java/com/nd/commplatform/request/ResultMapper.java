package com.nd.commplatform.request;

/**
 * Turns a raw result code into the public one of NdErrorCode: 0 stays 0, the client's own codes
 * (below 0) stay as they are, and a server code n becomes ERR_n, that is -n.
 */
public class ResultMapper {

	public static int mapCode(int code) {
		return code > 0 ? -code : code;
	}
}
