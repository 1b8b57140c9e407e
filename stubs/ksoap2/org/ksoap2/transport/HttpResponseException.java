// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses.
package org.ksoap2.transport;

import java.io.IOException;

/** Thrown by HttpTransportSE.call when the HTTP status is not 200 (and not a 500 SOAP fault). */
public class HttpResponseException extends IOException {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public HttpResponseException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
