// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient and its callers use.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with an ordered list of named children. In a request the children are written in
 * the order they were added. In a response a child is a SoapObject when it has child elements
 * of its own, and a SoapPrimitive when it holds only text.
 */
public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	/** Adds a child with this name and value. The transport uses it to build responses. */
	public SoapObject addProperty(String name, Object value) {
		// ksoap2 also records the value's class as the type here; this stub leaves type unset, and
		// its writer never reads it.
		PropertyInfo property = new PropertyInfo();
		property.name = name;
		property.value = value;
		return addProperty(property);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	/** Returns the first child with this name; throws RuntimeException when there is none. */
	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (name.equals(property.name)) {
				return property.value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public boolean hasProperty(String name) {
		for (PropertyInfo property : properties) {
			if (name.equals(property.name)) {
				return true;
			}
		}
		return false;
	}

	/** For logging, e.g. getEnrollmentResponse{return{status=100; en_01_05=12; }; }. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo property : properties) {
			text.append(property.name).append('=').append(property.value).append("; ");
		}
		return text.append('}').toString();
	}
}
