// Small stand-in for the ksoap2 interface of this name, written for this project. It holds only
// what mdm.soap.MdmSoapClient uses.
package org.ksoap2.transport;

import java.io.IOException;

/** The connection of the last call, as returned by HttpTransportSE.getServiceConnection(). */
public interface ServiceConnection {

	void disconnect() throws IOException;
}
