// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses.
package org.ksoap2;

/**
 * A SOAP envelope: the outgoing body and, after a call, the incoming one. Every version number
 * is accepted and every one gives SOAP 1.1 on the wire.
 */
public class SoapEnvelope {

	/** SOAP 1.1. Versions below 120 all mean SOAP 1.1. */
	public static final int VER11 = 110;

	/** The version passed to the constructor. It does not change what is sent. */
	public final int version;

	/** The response: a SoapObject, a SoapFault, or null before a call. */
	public Object bodyIn;

	/** The request: the SoapObject set by setOutputSoapObject, or null. */
	public Object bodyOut;

	/**
	 * ksoap2's constructor also sets its namespace strings from the version; this stub only stores
	 * the number.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}
}
