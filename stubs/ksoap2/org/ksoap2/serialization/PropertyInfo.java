// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses.
package org.ksoap2.serialization;

/**
 * One named value of a SoapObject. The value is read when the request is written, so a later
 * setValue still counts.
 */
public class PropertyInfo {

	String name;
	Object value;
	Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** Kept for the record only. What is sent depends on the value's class. */
	public void setType(Object type) {
		this.type = type;
	}
}
