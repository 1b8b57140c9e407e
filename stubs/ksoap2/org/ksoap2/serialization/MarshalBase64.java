// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses.
package org.ksoap2.serialization;

/**
 * In ksoap2 this lets an envelope send byte[] as base64. This project never sends a byte[]
 * (photos already travel as Base64 strings), so register() adds nothing.
 */
public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
		// Nothing to register: no byte[] value is ever sent.
	}
}
