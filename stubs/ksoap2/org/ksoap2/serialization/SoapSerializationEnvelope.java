// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses, plus the XML writing and reading that HttpTransportSE needs.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the request SoapObject as a SOAP 1.1 envelope and reads the response body back into
 * SoapObjects. A request value is sent as its toString() text, and only if its class is known:
 * String, Integer, Long and Boolean from the start, others once added with addType (as
 * mdm.util.SoapTypeRegistry does for Double). Any other value fails with "Cannot serialize".
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** Value class to the xsd type name written in i:type. */
	private final Map<Class<?>, String> types = new HashMap<Class<?>, String>();

	public SoapSerializationEnvelope(int version) {
		super(version);
		types.put(String.class, "string");
		types.put(Integer.class, "int");
		types.put(Long.class, "long");
		types.put(Boolean.class, "boolean");
	}

	public void setOutputSoapObject(Object request) {
		bodyOut = request;
	}

	/** Lets values of this class be sent, typed as the given xsd type, e.g. "double". */
	public void addType(String xsdType, Class<?> valueClass) {
		types.put(valueClass, xsdType);
	}

	/**
	 * Throws the fault if the response was one. Otherwise unwraps the response element: null
	 * for no children, the child itself for one, a Vector of the children for more.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		if (body.getPropertyCount() == 0) {
			return null;
		}
		if (body.getPropertyCount() == 1) {
			return body.getProperty(0);
		}
		Vector<Object> children = new Vector<Object>();
		for (int i = 0; i < body.getPropertyCount(); i++) {
			children.add(body.getProperty(i));
		}
		return children;
	}

	/**
	 * Writes the envelope as UTF-8. The Body holds bodyOut, if set, as an element in its own
	 * namespace with one unqualified child per property, in order. A null value is written as
	 * i:null="true".
	 */
	public void write(OutputStream out) throws IOException, XmlPullParserException {
		XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
		xml.setOutput(out, "UTF-8");
		xml.setPrefix("i", XSI);
		xml.setPrefix("d", XSD);
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope");
		// ksoap2 writes an empty Header before the Body and also declares the c encoding prefix;
		// this stub writes neither.
		xml.startTag(ENV, "Body");
		if (bodyOut instanceof SoapObject) {
			writeRequest(xml, (SoapObject) bodyOut);
		} else if (bodyOut != null) {
			throw new RuntimeException("Cannot serialize: " + bodyOut);
		}
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	private void writeRequest(XmlSerializer xml, SoapObject request) throws IOException {
		String namespace = request.namespace == null ? "" : request.namespace;
		if (namespace.length() > 0) {
			xml.setPrefix("n0", namespace);
		}
		// By default ksoap2 also gives this element id and c:root attributes; this stub writes
		// neither.
		xml.startTag(namespace, request.name);
		for (PropertyInfo property : request.properties) {
			xml.startTag("", property.name);
			if (property.value == null) {
				xml.attribute(XSI, "null", "true");
			} else {
				String type = types.get(property.value.getClass());
				if (type == null) {
					throw new RuntimeException("Cannot serialize: " + property.value + " ("
							+ property.value.getClass().getName() + ")");
				}
				xml.attribute(XSI, "type", "d:" + type);
				xml.text(property.value.toString());
			}
			xml.endTag("", property.name);
		}
		xml.endTag(namespace, request.name);
	}

	/**
	 * Reads a response envelope and sets bodyIn to its first Body child: a SoapFault for a
	 * Fault element, otherwise a SoapObject (null for an empty Body).
	 */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
		xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xml.setInput(in, null);
		xml.nextTag();
		xml.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (xml.nextTag() == XmlPullParser.START_TAG && !"Body".equals(xml.getName())) {
			// ksoap2 keeps a Header's elements in headerIn; this stub skips them.
			skip(xml); // e.g. a Header
		}
		xml.require(XmlPullParser.START_TAG, ENV, "Body");
		bodyIn = null;
		if (xml.nextTag() == XmlPullParser.START_TAG) {
			if (ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName())) {
				bodyIn = readFault(xml);
			} else {
				bodyIn = readElement(xml);
			}
		}
	}

	/**
	 * Reads the element the parser is on: a SoapObject if it has child elements (or is
	 * empty), otherwise a SoapPrimitive with its text.
	 */
	private Object readElement(XmlPullParser xml) throws IOException, XmlPullParserException {
		// An element marked i:nil comes back here as an empty SoapObject, whereas ksoap2 reads it
		// as null.
		SoapObject object = new SoapObject(xml.getNamespace(), xml.getName());
		StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		for (int event = xml.next(); event != XmlPullParser.END_TAG; event = xml.next()) {
			if (event == XmlPullParser.START_TAG) {
				hasChildren = true;
				String name = xml.getName();
				object.addProperty(name, readElement(xml));
			} else if (event == XmlPullParser.TEXT) {
				text.append(xml.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of response", xml, null);
			}
		}
		if (hasChildren || text.length() == 0) {
			return object;
		}
		return new SoapPrimitive(text.toString());
	}

	private SoapFault readFault(XmlPullParser xml) throws IOException, XmlPullParserException {
		String code = null;
		String message = null;
		while (xml.nextTag() == XmlPullParser.START_TAG) {
			if ("faultcode".equals(xml.getName())) {
				code = xml.nextText();
			} else if ("faultstring".equals(xml.getName())) {
				message = xml.nextText();
			} else {
				skip(xml);
			}
		}
		return new SoapFault(code, message);
	}

	/** Skips the element the parser is on, children included. */
	private static void skip(XmlPullParser xml) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = xml.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of response", xml, null);
			}
		}
	}
}
