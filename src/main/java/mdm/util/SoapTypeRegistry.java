/*
 * Registers Double under the xsd name "double" on the envelope it is given; it must run before
 * that envelope is serialized for sending.
 */
package mdm.util;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Lets an envelope send Double values, written as xsd:double with their toString() text (for
 * example 35.0). Without it the transport refuses a Double with "Cannot serialize". Only
 * MdmSoapClient.setMDMRequirement registers it.
 */
public class SoapTypeRegistry {

  public void register(SoapSerializationEnvelope envelope) {
    envelope.addType("double", Double.class);
  }
}
