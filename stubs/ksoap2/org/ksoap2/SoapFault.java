// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault read from a response. The transport stores it in bodyIn, and
 * SoapSerializationEnvelope.getResponse() throws it.
 */
public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String toString() {
		// ksoap2 also prints faultactor and detail here; this stub has neither.
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
