// Small stand-in for the ksoap2 class of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses, plus resolve(), the project's server address setting.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one SOAP 1.1 request per call with an HTTP POST and reads the response into the
 * envelope's bodyIn. The address is the one given to the constructor, unless the system
 * property mdm.server overrides it (see resolve).
 */
public class HttpTransportSE {

	/** Name of the system property that overrides the server address, e.g. http://127.0.0.1:8099. */
	public static final String SERVER_PROPERTY = "mdm.server";

	private static final int TIMEOUT_MILLIS = 20000;

	private final String url;

	/** Accepted for compatibility; it changes nothing. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Returns url with its scheme, host and port replaced by the system property mdm.server
	 * (path and query kept), or url unchanged when the property is unset or blank. Example: with
	 * mdm.server=http://127.0.0.1:8099, https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl
	 * becomes http://127.0.0.1:8099/MDMAndroidService1_3/getAppData?wsdl. Only the scheme and
	 * host:port of mdm.server are used. Throws IllegalArgumentException when mdm.server is not of
	 * the form scheme://host[:port].
	 */
	public static String resolve(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().length() == 0) {
			return url;
		}
		server = server.trim();
		URI base;
		try {
			base = new URI(server);
		} catch (Exception e) {
			base = null;
		}
		if (base == null || base.getScheme() == null || base.getRawAuthority() == null) {
			throw new IllegalArgumentException(SERVER_PROPERTY
					+ " must look like http://host:port, not: " + server);
		}
		URI target = URI.create(url);
		StringBuilder resolved = new StringBuilder(base.getScheme()).append("://")
				.append(base.getRawAuthority());
		if (target.getRawPath() != null) {
			resolved.append(target.getRawPath());
		}
		if (target.getRawQuery() != null) {
			resolved.append('?').append(target.getRawQuery());
		}
		return resolved.toString();
	}

	/**
	 * Posts the envelope's bodyOut and sets its bodyIn. A SOAP Fault in the response (HTTP 200
	 * or 500) is stored in bodyIn, not thrown. Any other status throws HttpResponseException.
	 * A value the envelope cannot send throws RuntimeException("Cannot serialize: ...").
	 */
	public void call(String soapAction, SoapEnvelope envelope)
			throws IOException, XmlPullParserException {
		if (!(envelope instanceof SoapSerializationEnvelope)) {
			throw new IllegalArgumentException("needs a SoapSerializationEnvelope");
		}
		SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
		soap.bodyIn = null;

		ByteArrayOutputStream request = new ByteArrayOutputStream();
		soap.write(request);
		byte[] body = request.toByteArray();

		String action = soapAction == null ? "" : soapAction;
		if (!action.startsWith("\"")) {
			action = "\"" + action + "\"";
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", action);
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}

		int status = connection.getResponseCode();
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		byte[] response = readAll(in);

		if (status == 200) {
			soap.parse(new ByteArrayInputStream(response));
			return;
		}
		if (status == 500) {
			try {
				soap.parse(new ByteArrayInputStream(response));
			} catch (XmlPullParserException e) {
				soap.bodyIn = null;
			}
			if (soap.bodyIn instanceof SoapFault) {
				return;
			}
			soap.bodyIn = null;
		}
		throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
	}

	/** The connection of the last call. Each call already closes its streams, so disconnect() does nothing. */
	public ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnection() {
			@Override
			public void disconnect() {
			}
		};
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in == null) {
			return bytes.toByteArray();
		}
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}
}
