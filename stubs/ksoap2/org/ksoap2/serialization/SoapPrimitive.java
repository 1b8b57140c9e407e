// Small stand-in for the ksoap2 class of this name, written for this project.
package org.ksoap2.serialization;

/** A response element that holds only text. toString() returns that text. */
public class SoapPrimitive {

	private final String text;

	public SoapPrimitive(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
