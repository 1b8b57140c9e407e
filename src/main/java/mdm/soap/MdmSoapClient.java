/*
 * Wraps the operations of one remote SOAP service as static methods. Each method builds a request
 * and sends it, then returns the reply as a ksoap2 SoapObject, or null when something fails. Every
 * method follows the same path: create a SoapObject for the namespace and operation name, and add
 * PropertyInfo entries for its arguments in the order the elements should appear. It then attaches
 * the request to a SoapSerializationEnvelope, posts it with a fresh HttpTransportSE to the one
 * endpoint URL, and reads the reply back from the envelope. The methods differ in the envelope
 * version argument, in whether attaching the request depends on the Android SDK level, in which
 * exceptions they catch, and in whether they return bodyIn or getResponse(). Each call blocks on
 * network I/O, and only setMDMFeedback touches shared state.
 */
package mdm.soap;

import android.os.Build;

import java.io.IOException;

import mdm.util.SoapTypeRegistry;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MdmSoapClient {
	/**
	 * Written only by setMDMFeedback. That method stores either the parsed reply or null here and
	 * then returns the field's value. Being static, the field is shared by every caller and
	 * thread, and it keeps the last stored outcome until the next setMDMFeedback call that reaches
	 * the store.
	 */
	private static SoapObject lastResponse;

	/**
	 * Requests help-line data with an empty request. It returns null when building or sending
	 * throws, and otherwise the raw reply body cast to SoapObject. The cast sits after both catch
	 * blocks, so a bodyIn of another type, such as a SoapFault, gives the caller a
	 * ClassCastException instead of null. The same shape recurs in getMealsMenu, resetPassword,
	 * getAttendanceAbstract, getSuppliers, getSchoolAbstract, getShopdetails, getSchooldetails,
	 * getMonthlyAttendance, getSchoolStock, getEggsReceiptReport, getOilReport, getInspectionData
	 * and getSchoolDataForInspection.
	 */
	public static SoapObject getHelpLineNo() {

		// Each method repeats this namespace and the endpoint URL as its own locals, so moving the
		// service means editing every copy. A namespace mismatch would name a different operation
		// on the wire.
		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getHelpLineNo";

		// The operation is chosen only by the namespace and this name string. With no properties
		// added, the request element goes out with no children.
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		// Built with the literal version argument 12, as in every SDK-guarded method. The
		// unguarded methods pass SoapEnvelope.VER11 instead, so moving code between the two groups
		// also changes the envelope version.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		// A new transport is made for every call and dropped when the method returns; no
		// connection is pooled or shared between methods.
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			// setOutputSoapObject runs only when Build.VERSION.SDK is non-null and SDK_INT is
			// above HONEYCOMB_MR2. On older levels the envelope is posted without this request
			// attached. The null check on the SDK string is evaluated first, so SDK_INT is read
			// only after it passes.
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}
			try {
				// Blocks until the reply has been parsed into envelope.bodyIn. The SOAP action
				// argument is empty, so the operation is identified only by the request element's
				// namespace and name.
				transport.call("", envelope);
				// Reached only after call returns normally; when call throws, control jumps to the
				// catch and this disconnect is skipped.
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				// Network and HTTP failures end here, HttpResponseException included since it is
				// an IOException subclass. The stack trace is printed and null is returned, so
				// callers can't tell failure kinds apart.
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			// Any other exception thrown while building or sending, runtime exceptions included,
			// is turned into null here. Without this outer catch it would reach the caller.
			e.printStackTrace();
			return null;
		}

		// A null bodyIn casts to null and is returned as null. Callers must handle both null and a
		// SoapObject whose children they read themselves.
		return (SoapObject) envelope.bodyIn;
	}
	
	/**
	 * Same flow as getHelpLineNo with one string property, password. A null password is still
	 * added, as a property whose value is null.
	 */
	public static SoapObject getMealsMenu(String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getMealsMenu";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p;
			p = new PropertyInfo();
			p.setName("password");
			p.setValue(password);
			p.setType(String.class);
			request.addProperty(p);
			
			// Below the SDK threshold the password property is built but never attached, so
			// nothing from this request reaches the service.
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}
			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Returned as the whole response body; callers pick out the operation's result fields from
		// this object.
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Sends school_id and password, the password element carrying passwordEncoded as passed in.
	 * This method always attaches the request and uses SoapEnvelope.VER11. Its inner block catches
	 * only SoapFault, and it returns from inside the outer try, so a failed cast of bodyIn is
	 * caught too and becomes null. getDryRationReport, pushClasswiseAttendance, pushDryRation,
	 * getRequisition, checkLogin, checkOfficialLogin, checkSchoolNew, getEnrollment,
	 * getEggsReceivedBySchool, getInspectedSchools, getInspectedSchoolData and
	 * getClasswiseAttendance share this shape.
	 */
	public static SoapObject checkSchool(String schoolId,
			String passwordEncoded) {

		final String NAMESPACE = "http://services.scm.com/";
		// The operation name begins with a capital letter here. The service matches this string,
		// not the Java method name, so changing its case selects a different operation.
		final String methodName = "CheckSchool";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {

			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(passwordEncoded);
			p2.setType(String.class);

			// Elements are written in addProperty order, giving school_id then password.
			request.addProperty(p1);
			request.addProperty(p2);

			// Attached unconditionally, so this group sends the request at every SDK level.
			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				// A SoapFault thrown by call returns null here. Other IOExceptions, such as
				// connection failures, fall through to the outer Exception catch, which also
				// prints and returns null, so both paths look identical to the caller.
				e2.printStackTrace();
				return null;
			}
			// Returned inside the try, so a bodyIn that is not a SoapObject raises a
			// ClassCastException that the outer catch converts to null.
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts a received-egg count with school_id and password, then returns envelope.getResponse()
	 * instead of bodyIn, so callers get the value inside the reply body rather than the body
	 * element. getResponse rethrows a fault body as SoapFault, an IOException, which also yields
	 * null. Runtime exceptions, including a ClassCastException from the cast, are not caught and
	 * reach the caller. setMDMEnrollment, setCommodityReceipt, postMDMAttendance, setEggsIndentNew
	 * and setMDMRequirement share this shape.
	 */
	public static SoapObject setEggsReceipt(String schoolId, String password,
			int eggsReceived) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "setEggsReceipt";
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		PropertyInfo p1, p2, p5;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p5 = new PropertyInfo();

		p1.setName("school_id");
		p1.setType(String.class);
		// String.valueOf on a String argument returns the four-character text "null" when schoolId
		// is null. This element then carries that text, while methods that pass schoolId directly
		// send a null value.
		p1.setValue(String.valueOf(schoolId));

		p2.setName("password");
		p2.setType(String.class);
		p2.setValue(password);

		p5.setName("eggs");
		// Typed as Integer and given the int eggsReceived, which autoboxes, so the element is
		// written as an integer; for example, 120 goes out as 120 with no decimal part. A negative
		// count is passed through unchanged, since nothing here checks the range.
		p5.setType(Integer.class);
		p5.setValue(eggsReceived);
		
		request.addProperty(p1);
		request.addProperty(p2);

		// Added after school_id and password, so the element order on the wire is school_id,
		// password, eggs.
		request.addProperty(p5);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);

		// Same SDK guard as getHelpLineNo. Below the threshold the three properties built above
		// are never attached and the call still goes out.
		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			envelope.setOutputSoapObject(request);
		}

		final HttpTransportSE transport = new HttpTransportSE(URL);
		try {

			// Any failure here or in getResponse leaves the method through one of the three
			// catches below, skipping the disconnect.
			transport.call("", envelope);
			transport.getServiceConnection().disconnect();

			// getResponse reads the returned value out of the parsed body. If that value is not a
			// SoapObject, the cast throws a ClassCastException that none of the catches below
			// handle.
			return (SoapObject) envelope.getResponse();

		} catch (HttpResponseException e) {
			// HttpResponseException must be caught before IOException, its superclass, or the
			// compiler rejects the later clause as unreachable. All three clauses print and return
			// null, so the split matters only if one of them is changed.
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts four integer counts, en_01_05 to en_11_12, with school_id and password. Sending,
	 * return value and error handling match setEggsReceipt.
	 */
	public static SoapObject setMDMEnrollment(String schoolId, String password,
			int ENR_01_05, int ENR_06_08, int ENR_09_10, int ENR_11_12) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "setMDMEnrollment";
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		PropertyInfo p1, p2, p3, p4, p5, p6;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p3 = new PropertyInfo();
		p4 = new PropertyInfo();
		p5 = new PropertyInfo();
		p6 = new PropertyInfo();

		p1.setName("school_id");
		p1.setType(String.class);
		p1.setValue(String.valueOf(schoolId));

		// p6 carries the password yet is added last. The addProperty order, not the variable
		// number, fixes the element order: school_id, en_01_05, en_06_08, en_09_10, en_11_12,
		// password.
		p6.setName("password");
		p6.setType(String.class);
		p6.setValue(password);

		p2.setName("en_01_05");
		p2.setType(Integer.class);
		// Each int count autoboxes to Integer through setValue. Zero is sent as 0 rather than
		// omitted.
		p2.setValue(ENR_01_05);

		p3.setName("en_06_08");
		p3.setType(Integer.class);
		p3.setValue(ENR_06_08);

		p4.setName("en_09_10");
		p4.setType(Integer.class);
		p4.setValue(ENR_09_10);

		p5.setName("en_11_12");
		p5.setType(Integer.class);
		p5.setValue(ENR_11_12);

		request.addProperty(p1);
		request.addProperty(p2);
		request.addProperty(p3);
		request.addProperty(p4);
		request.addProperty(p5);
		request.addProperty(p6);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);

		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			envelope.setOutputSoapObject(request);
		}

		final HttpTransportSE transport = new HttpTransportSE(URL);
		try {

			transport.call("", envelope);
			transport.getServiceConnection().disconnect();

			// Same uncaught-cast rule as setEggsReceipt: a non-SoapObject result reaches the
			// caller as ClassCastException.
			return (SoapObject) envelope.getResponse();

		} catch (HttpResponseException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts six integer commodity figures after school_id, with password sent last. The elements
	 * run eggsconsumed, eggspoiled, eggsreceived, eggsleftover, oilreceived, dalreceived, matching
	 * the parameter order. Handling matches setEggsReceipt.
	 */
	public static SoapObject setCommodityReceipt(String schoolId,
			String password, int eggsConsumed, int eggsPoiled,
			int eggsReceived, int eggsLeftOver, int oilReceived, int dalReceived) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "setCommodityReceipt";
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		PropertyInfo p1, p2, p3, p4, p5, p6, p7, p8;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p3 = new PropertyInfo();
		p4 = new PropertyInfo();
		p5 = new PropertyInfo();
		p6 = new PropertyInfo();
		p7 = new PropertyInfo();
		p8 = new PropertyInfo();

		p1.setName("school_id");
		p1.setType(String.class);
		p1.setValue(String.valueOf(schoolId));

		// p8 is the password but is added after p7, so it is the final element.
		p8.setName("password");
		p8.setType(String.class);
		p8.setValue(password);

		p2.setName("eggsconsumed");
		p2.setType(Integer.class);
		p2.setValue(eggsConsumed);

		p3.setName("eggspoiled");
		p3.setType(Integer.class);
		p3.setValue(eggsPoiled);

		p4.setName("eggsreceived");
		p4.setType(Integer.class);
		p4.setValue(eggsReceived);

		p5.setName("eggsleftover");
		p5.setType(Integer.class);
		p5.setValue(eggsLeftOver);

		p6.setName("oilreceived");
		p6.setType(Integer.class);
		p6.setValue(oilReceived);

		p7.setName("dalreceived");
		p7.setType(Integer.class);
		p7.setValue(dalReceived);

		request.addProperty(p1);
		request.addProperty(p2);
		request.addProperty(p3);
		request.addProperty(p4);
		request.addProperty(p5);
		request.addProperty(p6);
		request.addProperty(p7);
		request.addProperty(p8);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);

		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			envelope.setOutputSoapObject(request);
		}

		final HttpTransportSE transport = new HttpTransportSE(URL);
		try {

			transport.call("", envelope);
			transport.getServiceConnection().disconnect();

			return (SoapObject) envelope.getResponse();

		} catch (HttpResponseException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts 20 integer counts in five groups of four suffixes (a_, m_, e_, chk_, enr_) plus four
	 * strings, after school_id and password. All 26 properties are added p1 to p26 in sequence, so
	 * element order equals parameter order. Swapping two adjacent int arguments at a call site
	 * compiles silently and sends the values under each other's names.
	 */
	public static SoapObject postMDMAttendance(String schoolId,
			String password, int A_01_05, int A_06_08, int A_09_10,
			int A_11_12, int M_01_05, int M_06_08, int M_09_10, int M_11_12,
			int E_01_05, int E_06_08, int E_09_10, int E_11_12, int chk_01_05,
			int chk_06_08, int chk_09_10, int chk_11_12, int enr_01_05,
			int enr_06_08, int enr_09_10, int enr_11_12,
			String time_of_meals_delivery, String time_of_meals_serving,
			String meals_menu, String meals_quality) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "postMDMAttendance";

		SoapObject request = new SoapObject(NAMESPACE, methodName);

		PropertyInfo p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p3 = new PropertyInfo();
		p4 = new PropertyInfo();
		p5 = new PropertyInfo();
		p6 = new PropertyInfo();
		p7 = new PropertyInfo();
		p8 = new PropertyInfo();
		p9 = new PropertyInfo();
		p10 = new PropertyInfo();
		p11 = new PropertyInfo();
		p12 = new PropertyInfo();
		p13 = new PropertyInfo();
		p14 = new PropertyInfo();
		p15 = new PropertyInfo();
		p16 = new PropertyInfo();
		p17 = new PropertyInfo();
		p18 = new PropertyInfo();
		p19 = new PropertyInfo();
		p20 = new PropertyInfo();
		p21 = new PropertyInfo();
		p22 = new PropertyInfo();
		p23 = new PropertyInfo();
		p24 = new PropertyInfo();
		p25 = new PropertyInfo();
		p26 = new PropertyInfo();

		p1.setName("school_id");
		p1.setType(String.class);
		p1.setValue(String.valueOf(schoolId));

		p2.setName("password");
		p2.setType(String.class);
		p2.setValue(password);

		p3.setName("a_01_05");
		p3.setType(Integer.class);
		p3.setValue(A_01_05);

		p4.setName("a_06_08");
		p4.setType(Integer.class);
		p4.setValue(A_06_08);

		p5.setName("a_09_10");
		p5.setType(Integer.class);
		p5.setValue(A_09_10);

		p6.setName("a_11_12");
		p6.setType(Integer.class);
		p6.setValue(A_11_12);

		p7.setName("m_01_05");
		p7.setType(Integer.class);
		p7.setValue(M_01_05);

		p8.setName("m_06_08");
		p8.setType(Integer.class);
		p8.setValue(M_06_08);

		p9.setName("m_09_10");
		p9.setType(Integer.class);
		p9.setValue(M_09_10);

		p10.setName("m_11_12");
		p10.setType(Integer.class);
		p10.setValue(M_11_12);

		p11.setName("e_01_05");
		p11.setType(Integer.class);
		p11.setValue(E_01_05);

		p12.setName("e_06_08");
		p12.setType(Integer.class);
		p12.setValue(E_06_08);

		p13.setName("e_09_10");
		p13.setType(Integer.class);
		p13.setValue(E_09_10);

		p14.setName("e_11_12");
		p14.setType(Integer.class);
		p14.setValue(E_11_12);

		p15.setName("chk_01_05");
		p15.setType(Integer.class);
		p15.setValue(chk_01_05);

		p16.setName("chk_06_08");
		p16.setType(Integer.class);
		p16.setValue(chk_06_08);

		p17.setName("chk_09_10");
		p17.setType(Integer.class);
		p17.setValue(chk_09_10);

		p18.setName("chk_11_12");
		p18.setType(Integer.class);
		p18.setValue(chk_11_12);

		p19.setName("enr_01_05");
		p19.setType(Integer.class);
		p19.setValue(enr_01_05);

		p20.setName("enr_06_08");
		p20.setType(Integer.class);
		p20.setValue(enr_06_08);

		p21.setName("enr_09_10");
		p21.setType(Integer.class);
		p21.setValue(enr_09_10);

		p22.setName("enr_11_12");
		p22.setType(Integer.class);
		p22.setValue(enr_11_12);

		// The four trailing strings are passed through as given; nothing here checks their time or
		// text format.
		p23.setName("time_of_meals_delivery");
		p23.setType(String.class);
		p23.setValue(time_of_meals_delivery);

		p24.setName("time_of_meals_serving");
		p24.setType(String.class);
		p24.setValue(time_of_meals_serving);

		p25.setName("meals_menu");
		p25.setType(String.class);
		p25.setValue(meals_menu);

		p26.setName("meals_quality");
		p26.setType(String.class);
		p26.setValue(meals_quality);

		request.addProperty(p1);
		request.addProperty(p2);
		request.addProperty(p3);
		request.addProperty(p4);
		request.addProperty(p5);
		request.addProperty(p6);
		request.addProperty(p7);
		request.addProperty(p8);
		request.addProperty(p9);
		request.addProperty(p10);
		request.addProperty(p11);
		request.addProperty(p12);
		request.addProperty(p13);
		request.addProperty(p14);
		request.addProperty(p15);
		request.addProperty(p16);
		request.addProperty(p17);
		request.addProperty(p18);
		request.addProperty(p19);
		request.addProperty(p20);
		request.addProperty(p21);
		request.addProperty(p22);
		request.addProperty(p23);
		request.addProperty(p24);
		request.addProperty(p25);
		request.addProperty(p26);
		// Prints only the operation name to standard output, not the property values.
		System.out.println("request_=====" + request.getName());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);

		// As elsewhere, the 26 properties are attached only above the SDK threshold.
		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			envelope.setOutputSoapObject(request);
		}

		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {

			transport.call("", envelope);
			transport.getServiceConnection().disconnect();

			// Returns the value inside the body through getResponse, with the same catches and
			// uncaught runtime exceptions as setEggsReceipt.
			return (SoapObject) envelope.getResponse();
		} catch (HttpResponseException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends school_id, old_password and new_password. Uses getHelpLineNo's shape: a SDK-guarded
	 * envelope, an inner IOException catch, an outer Exception catch, and a cast of bodyIn after
	 * both catches that can still throw to the caller.
	 */
	public static SoapObject resetPassword(String schoolId, String oldPassword,
			String newPassword) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "resetPassword";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2, p3;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("old_password");
			p2.setValue(oldPassword);
			p2.setType(String.class);

			p3.setName("new_password");
			p3.setValue(newPassword);
			p3.setType(String.class);

			// Element order is school_id, old_password, new_password, so old and new must not be
			// swapped at the call site; both are plain strings.
			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Posts cb, alloted, consumed and required counts with school_id, password and supplier_id.
	 * Handling matches setEggsReceipt.
	 */
	public static SoapObject setEggsIndentNew(String schoolId,
			String supplierId, String password, int CB, int alloted,
			int consumed, int required) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "setEggsIndentNew";
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		PropertyInfo p1, p2, p3, p4, p5, p6, p7;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p3 = new PropertyInfo();
		p4 = new PropertyInfo();
		p5 = new PropertyInfo();
		p6 = new PropertyInfo();
		p7 = new PropertyInfo();
		p1.setName("school_id");
		p1.setType(String.class);
		p1.setValue(String.valueOf(schoolId));

		p7.setName("supplier_id");
		p7.setType(String.class);
		p7.setValue(supplierId);

		p6.setName("password");
		p6.setType(String.class);
		p6.setValue(password);

		p2.setName("cb");
		p2.setType(Integer.class);
		p2.setValue(CB);

		p3.setName("alloted");
		p3.setType(Integer.class);
		p3.setValue(alloted);

		p4.setName("consumed");
		p4.setType(Integer.class);
		p4.setValue(consumed);

		p5.setName("required");
		p5.setType(Integer.class);
		p5.setValue(required);

		// Because p6 and p7 are added last, the wire order is school_id, cb, alloted, consumed,
		// required, password, supplier_id, not the parameter order.
		request.addProperty(p1);
		request.addProperty(p2);
		request.addProperty(p3);
		request.addProperty(p4);
		request.addProperty(p5);
		request.addProperty(p6);
		request.addProperty(p7);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);

		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			envelope.setOutputSoapObject(request);
		}

		final HttpTransportSE transport = new HttpTransportSE(URL);
		try {

			transport.call("", envelope);
			transport.getServiceConnection().disconnect();

			return (SoapObject) envelope.getResponse();

		} catch (HttpResponseException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts a monthly requirement: month as a string, year as an integer, rice_cb, four req_kgs
	 * values and alloted_qty as Double, and four en_ counts as Integer. The boxed Integer and
	 * Double parameters may be null and are then added as null-valued properties. The return value
	 * and catches match setEggsReceipt.
	 */
	public static SoapObject setMDMRequirement(String schoolId,
			String password, String month, int year, Double riceCb,
			Integer ENR_01_05, Integer ENR_06_08, Integer ENR_09_10,
			Integer ENR_11_12, Double REQ_01_05, Double REQ_06_08,
			Double REQ_09_10, Double REQ_11_12, Double allotedQty) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "setMDMRequirement";
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		PropertyInfo p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p15;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p3 = new PropertyInfo();
		p4 = new PropertyInfo();
		p5 = new PropertyInfo();
		p6 = new PropertyInfo();
		p7 = new PropertyInfo();
		p8 = new PropertyInfo();
		p9 = new PropertyInfo();
		p10 = new PropertyInfo();
		p11 = new PropertyInfo();
		p12 = new PropertyInfo();
		p13 = new PropertyInfo();
		p15 = new PropertyInfo();

		p1.setName("school_id");
		p1.setType(String.class);
		p1.setValue(String.valueOf(schoolId));

		p15.setName("password");
		p15.setType(String.class);
		p15.setValue(password);

		p2.setName("month");
		p2.setType(String.class);
		p2.setValue(month);

		p3.setName("year");
		p3.setType(Integer.class);
		p3.setValue(year);

		p4.setName("rice_cb");
		// Double-typed properties appear only in this method. A value such as 12.5 is passed to
		// the envelope as a Double object, not rounded or converted here.
		p4.setType(Double.class);
		p4.setValue(riceCb);

		p5.setName("en_01_05");
		p5.setType(Integer.class);
		p5.setValue(ENR_01_05);

		p6.setName("en_06_08");
		p6.setType(Integer.class);
		p6.setValue(ENR_06_08);

		p7.setName("en_09_10");
		p7.setType(Integer.class);
		p7.setValue(ENR_09_10);

		p8.setName("en_11_12");
		p8.setType(Integer.class);
		p8.setValue(ENR_11_12);

		p9.setName("req_kgs_01_05");
		p9.setType(Double.class);
		p9.setValue(REQ_01_05);

		p10.setName("req_kgs_06_08");
		p10.setType(Double.class);
		p10.setValue(REQ_06_08);

		p11.setName("req_kgs_09_10");
		p11.setType(Double.class);
		p11.setValue(REQ_09_10);

		p12.setName("req_kgs_11_12");
		p12.setType(Double.class);
		p12.setValue(REQ_11_12);
		
		p13.setName("alloted_qty");
		p13.setType(Double.class);
		p13.setValue(allotedQty);

		request.addProperty(p1);
		request.addProperty(p2);
		request.addProperty(p3);
		request.addProperty(p4);
		request.addProperty(p5);
		request.addProperty(p6);
		request.addProperty(p7);
		request.addProperty(p8);
		request.addProperty(p9);
		request.addProperty(p10);
		request.addProperty(p11);
		request.addProperty(p12);
		request.addProperty(p13);
		// Password is added fourteenth and last, after alloted_qty; p14 is never declared, which
		// the numbering skips over.
		request.addProperty(p15);

		// A new registry is created per call and applied to this envelope before transport.call.
		// Serialization happens during that call, so registering afterwards would have no effect
		// on this request.
		SoapTypeRegistry typeRegistry = new SoapTypeRegistry();
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		
		// The registration happens even when the SDK guard below leaves the request unattached.
		typeRegistry.register(envelope);

		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			envelope.setOutputSoapObject(request);
		}
		
		final HttpTransportSE transport = new HttpTransportSE(URL);
		try {

			transport.call("", envelope);
			transport.getServiceConnection().disconnect();

			// Same getResponse and cast behaviour as setEggsReceipt.
			return (SoapObject) envelope.getResponse();

		} catch (HttpResponseException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Requests a report for a school, month and year, all sent as strings in the order school_id,
	 * month, year, password. It follows checkSchool's shape, so every failure, including an
	 * unexpected body type, returns null.
	 */
	public static SoapObject getDryRationReport(String schoolId, String month,
			String year, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getDryRationReport";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2, p3, p4;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();
			p4 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("month");
			p2.setValue(month);
			p2.setType(String.class);

			p3.setName("year");
			p3.setValue(year);
			p3.setType(String.class);

			p4.setName("password");
			p4.setValue(password);
			p4.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);
			request.addProperty(p4);

			envelope.setOutputSoapObject(request);
			// Prints only the operation name before the call.
			System.out.println("request=====" + request.getName());
			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends one division's attendance, meals, eggs, chikkis and enroll values as strings after
	 * school_id and password. Nothing here parses or validates them, so the caller decides their
	 * format. It follows checkSchool's shape.
	 */
	public static SoapObject pushClasswiseAttendance(String schoolId,
			String password, String division, String attendance, String meals,
			String eggs, String chikkis, String enroll) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "pushClasswiseAttendance";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2, p3, p4, p5, p6, p7, p8;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();
			p4 = new PropertyInfo();
			p5= new PropertyInfo();
			p6= new PropertyInfo();
			p7= new PropertyInfo();
			p8= new PropertyInfo();
			

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			p3.setName("division");
			p3.setValue(division);
			p3.setType(String.class);

			p4.setName("attendance");
			p4.setValue(attendance);
			p4.setType(String.class);
			p5.setName("meals");
			p5.setValue(meals);
			p5.setType(String.class);
			p6.setName("eggs");
			p6.setValue(eggs);
			p6.setType(String.class);
			p7.setName("chikkis");
			p7.setValue(chikkis);
			p7.setType(String.class);
			p8.setName("enroll");
			p8.setValue(enroll);
			p8.setType(String.class);

			

			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);
			request.addProperty(p4);
			request.addProperty(p5);
			request.addProperty(p6);
			request.addProperty(p7);
			request.addProperty(p8);
			
			// Always attached, regardless of SDK level, as in every VER11 method.
			envelope.setOutputSoapObject(request);
			System.out.println("request=====" + request.getName());
			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends a dry-ration entry as 15 string properties using checkSchool's shape. Element order
	 * follows parameter order exactly, so enr_11_12 and q_11_12 come after month and year, and a
	 * caller must pass those two values after the year argument.
	 */
	public static SoapObject pushDryRation(String schoolId, String password,
			String commodity, String q_01_05, String q_06_08, String q_09_10,
			String enr_01_05, String enr_06_08, String enr_09_10, String month,
			String year, String enr_11_12, String q_11_12, String department, String spell) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "pushDryRation";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2, p3, p4, p5, p6, p7, p8,p9,p10,p11,p12,p13,p14,p15;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();
			p4 = new PropertyInfo();
			p5= new PropertyInfo();
			p6= new PropertyInfo();
			p7= new PropertyInfo();
			p8= new PropertyInfo();
			p9= new PropertyInfo();
			p10= new PropertyInfo();
			p11= new PropertyInfo();
			p12= new PropertyInfo();
			p13= new PropertyInfo();
			p14= new PropertyInfo();
			p15= new PropertyInfo();
			

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			p3.setName("commodity");
			p3.setValue(commodity);
			p3.setType(String.class);

			p4.setName("q_01_05");
			p4.setValue(q_01_05);
			p4.setType(String.class);
			p5.setName("q_06_08");
			p5.setValue(q_06_08);
			p5.setType(String.class);
			p6.setName("q_09_10");
			p6.setValue(q_09_10);
			p6.setType(String.class);
			p7.setName("enr_01_05");
			p7.setValue(enr_01_05);
			p7.setType(String.class);
			p8.setName("enr_06_08");
			p8.setValue(enr_06_08);
			p8.setType(String.class);
			p9.setName("enr_09_10");
			p9.setValue(enr_09_10);
			p9.setType(String.class);
			
			p10.setName("month");
			p10.setValue(month);
			p10.setType(String.class);
			
			p11.setName("year");
			p11.setValue(year);
			p11.setType(String.class);
			
			p12.setName("enr_11_12");
			p12.setValue(enr_11_12);
			p12.setType(String.class);
			
			p13.setName("q_11_12");
			p13.setValue(q_11_12);
			p13.setType(String.class);
			// The department argument goes out under the element name dept; the service sees dept,
			// not department.
			p14.setName("dept");
			p14.setValue(department);
			p14.setType(String.class);
			
			// spell is sent last, as a plain string like the rest.
			p15.setName("spell");
			p15.setValue(spell);
			p15.setType(String.class);
	

			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);
			request.addProperty(p4);
			request.addProperty(p5);
			request.addProperty(p6);
			request.addProperty(p7);
			request.addProperty(p8);
			request.addProperty(p9);
			request.addProperty(p10);
			request.addProperty(p11);
			request.addProperty(p12);
			request.addProperty(p13);
			request.addProperty(p14);
			request.addProperty(p15);
			
			envelope.setOutputSoapObject(request);
			System.out.println("request=====" + request.getName());
			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts an inspection feedback form as 34 string properties. Unlike the other posting methods,
	 * it reads bodyIn itself after the call. A SoapFault body prints its fault string and stores
	 * null in lastResponse. Any other body is cast, stored in lastResponse and printed. The method
	 * then returns the field. Transport or parse failures return null before the field is touched,
	 * leaving the earlier value in place.
	 */
	public static SoapObject setMDMFeedback(String schoolId, String password,
			String attendedCount, String enrolledCount, String availedCount,
			String MDMMenu, String eggQuality, String eggWeight,
			String hygeneCondition, String servingType,
			String stockMaintainance, String mdmQuality, String longitude,
			String latitude, String oilReceipt, String dalReceipt,
			String oilquality, String dalQuality, String napkinsAlloted,
			String napkinsReceived, String toiletStatus, String kitchenFacility,
			String agencyName, String waterSource, String toiletAvail2,
			String kitchenShed, String visitOfficer, String contact,
			String userId, String opinion, String remarks, String photo1,
			String photo2) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "setMDMFeedback";
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		PropertyInfo p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p30, p31, p32, p33, p34;

		p1 = new PropertyInfo();
		p2 = new PropertyInfo();
		p3 = new PropertyInfo();
		p4 = new PropertyInfo();
		p5 = new PropertyInfo();
		p6 = new PropertyInfo();
		p7 = new PropertyInfo();
		p8 = new PropertyInfo();
		p9 = new PropertyInfo();
		p10 = new PropertyInfo();
		p11 = new PropertyInfo();
		p12 = new PropertyInfo();
		p13 = new PropertyInfo();
		p14 = new PropertyInfo();
		p15 = new PropertyInfo();
		p16 = new PropertyInfo();
		p17 = new PropertyInfo();
		p18 = new PropertyInfo();
		p19 = new PropertyInfo();
		p20 = new PropertyInfo();
		p21 = new PropertyInfo();
		p22 = new PropertyInfo();
		p23 = new PropertyInfo();
		p24 = new PropertyInfo();
		p25 = new PropertyInfo();
		p26 = new PropertyInfo();
		p27 = new PropertyInfo();
		p28 = new PropertyInfo();
		p29 = new PropertyInfo();
		p30 = new PropertyInfo();
		p31 = new PropertyInfo();
		p32 = new PropertyInfo();
		p33 = new PropertyInfo();
		p34 = new PropertyInfo();

		// Element order comes from the addProperty sequence below, not the variable numbers:
		// serving_type (p33) follows agency_name, and password (p34) is added last.
		p1.setName("school_id");
		p1.setType(String.class);
		p1.setValue(String.valueOf(schoolId));

		// p34 is filled early but added last, so password is the final element of the feedback
		// request.
		p34.setName("password");
		p34.setType(String.class);
		p34.setValue(password);

		p2.setName("attended_count");
		p2.setType(String.class);
		p2.setValue(attendedCount);

		p3.setName("enrolled_count");
		p3.setType(String.class);
		p3.setValue(enrolledCount);

		p4.setName("availed_count");
		p4.setType(String.class);
		p4.setValue(availedCount);

		p5.setName("kitchentype");
		p5.setType(String.class);
		p5.setValue(kitchenFacility);

		p6.setName("kitchenfacility");
		p6.setType(String.class);
		p6.setValue(toiletAvail2);

		p7.setName("agency_name");
		p7.setType(String.class);
		p7.setValue(agencyName);

		p33.setName("serving_type");
		p33.setType(String.class);
		p33.setValue(servingType);

		p8.setName("hygeine_condition");
		p8.setType(String.class);
		p8.setValue(hygeneCondition);

		p9.setName("mdm_menu");
		p9.setType(String.class);
		p9.setValue(MDMMenu);

		p10.setName("mdm_quality");
		p10.setType(String.class);
		p10.setValue(mdmQuality);

		p11.setName("egg_quality");
		p11.setType(String.class);
		p11.setValue(eggQuality);

		p12.setName("eggweight");
		p12.setType(String.class);
		p12.setValue(eggWeight);

		p13.setName("stock_maintainance");
		p13.setType(String.class);
		p13.setValue(stockMaintainance);

		p14.setName("watersource");
		p14.setType(String.class);
		p14.setValue(waterSource);

		p15.setName("toiletstatus");
		p15.setType(String.class);
		p15.setValue(toiletStatus);

		p16.setName("kitchen_shed");
		p16.setType(String.class);
		p16.setValue(kitchenFacility);

		p17.setName("sanctionstatus");
		p17.setType(String.class);
		p17.setValue(kitchenShed);

		p18.setName("opinion");
		p18.setType(String.class);
		p18.setValue(opinion);

		p19.setName("visit_officer");
		p19.setType(String.class);
		p19.setValue(visitOfficer);

		p20.setName("contact");
		p20.setType(String.class);
		p20.setValue(contact);

		p21.setName("remarks");
		p21.setType(String.class);
		p21.setValue(remarks);

		p22.setName("user_id");
		p22.setType(String.class);
		p22.setValue(userId);

		p23.setName("latitude");
		p23.setType(String.class);
		p23.setValue(latitude);

		p24.setName("longitude");
		p24.setType(String.class);
		p24.setValue(longitude);

		// The photos are sent as String values typed as String, like every other property in this
		// request.
		p25.setName("photo1");
		p25.setType(String.class);
		p25.setValue(photo1);

		p26.setName("photo2");
		p26.setType(String.class);
		p26.setValue(photo2);
		
		p27.setName("oil_receipt");
		p27.setType(String.class);
		p27.setValue(oilReceipt);
		
		p28.setName("dal_receipt");
		p28.setType(String.class);
		p28.setValue(dalReceipt);
		
		p29.setName("oil_quality");
		p29.setType(String.class);
		p29.setValue(oilquality);
		
		p30.setName("dal_quality");
		p30.setType(String.class);
		p30.setValue(dalQuality);
		
		p31.setName("napkins_alloted");
		p31.setType(String.class);
		p31.setValue(napkinsAlloted);
		
		p32.setName("napkins_received");
		p32.setType(String.class);
		p32.setValue(napkinsReceived);

		// Following these calls, the elements are school_id, attended_count, enrolled_count,
		// availed_count, kitchentype, kitchenfacility, agency_name, serving_type,
		// hygeine_condition and so on, ending with napkins_received then password.
		request.addProperty(p1);
		request.addProperty(p2);
		request.addProperty(p3);
		request.addProperty(p4);
		request.addProperty(p5);
		request.addProperty(p6);
		request.addProperty(p7);
		request.addProperty(p33);
		request.addProperty(p8);
		request.addProperty(p9);
		request.addProperty(p10);
		request.addProperty(p11);
		request.addProperty(p12);
		request.addProperty(p13);
		request.addProperty(p14);
		request.addProperty(p15);
		request.addProperty(p16);
		request.addProperty(p17);
		request.addProperty(p18);
		request.addProperty(p19);
		request.addProperty(p20);
		request.addProperty(p21);
		request.addProperty(p22);
		request.addProperty(p23);
		request.addProperty(p24);
		request.addProperty(p25);
		request.addProperty(p26);
		request.addProperty(p27);
		request.addProperty(p28);
		request.addProperty(p29);
		request.addProperty(p30);
		request.addProperty(p31);
		request.addProperty(p32);
		request.addProperty(p34);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);

		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Registers ksoap2's base64 marshal for byte arrays on this envelope. It sits inside
			// the SDK guard, so on older levels it is skipped together with attaching the request.
			new MarshalBase64().register(envelope); // serialization
			envelope.setOutputSoapObject(request);
		}

		final HttpTransportSE transport = new HttpTransportSE(URL);
		try {

			// Failures here return null straight away, so the lastResponse assignments below run
			// only after a completed call.
			transport.call("", envelope);
			transport.debug = true;
			transport.getServiceConnection().disconnect();

		} catch (HttpResponseException e) {
			// As in setEggsReceipt, HttpResponseException precedes IOException because it is the
			// subclass; each clause returns null without updating lastResponse.
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// A fault reply is detected by type here rather than by exception, because this method
		// never calls getResponse. The fault string is printed, and null is stored and returned.
		if (envelope.bodyIn instanceof SoapFault) {
			System.out.println("errrr---" + ((SoapFault) envelope.bodyIn).faultstring);
			lastResponse = null;
		} else {
			// Any non-fault body is cast and stored. A body of another type would throw
			// ClassCastException here, outside every catch.
			lastResponse = (SoapObject) envelope.bodyIn;
			System.out.println("suuccess---" + lastResponse.toString());
		}
		// Returns the static field just written; it is the shared field, not a local copy.
		return lastResponse;

	}

	/**
	 * Same flow as getMealsMenu for the getAttendanceAbstract operation, with the operation name
	 * and the result also printed.
	 */
	public static SoapObject getAttendanceAbstract(String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getAttendanceAbstract";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1;
			p1 = new PropertyInfo();
			p1.setName("password");
			p1.setValue(password);
			p1.setType(String.class);
			request.addProperty(p1);
			System.out.println(request.getName());

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		final SoapObject result = (SoapObject) envelope.bodyIn;
		// println of a null result prints the text null instead of throwing. The cast above still
		// runs outside the catches, as in getHelpLineNo.
		System.out.println(result);
		return result;
	}

	/**
	 * Reads requisition data for a school using checkSchool's shape: request always attached,
	 * VER11 envelope, and every failure returning null.
	 */
	public static SoapObject getRequisition(String schoolId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getRequisition";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Looks up suppliers for a school and commodity, in the element order school_id, commodity,
	 * password. It uses getHelpLineNo's SDK-guarded shape with the cast after the catches.
	 */
	public static SoapObject getSuppliers(String schoolId, String commodity,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getSuppliers";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2, p3;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("commodity");
			p2.setValue(commodity);
			p2.setType(String.class);

			p3.setName("password");
			p3.setValue(password);
			p3.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * A password-only request like getMealsMenu, for the getSchoolAbstract operation.
	 */
	public static SoapObject getSchoolAbstract(String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getSchoolAbstract";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1;

			p1 = new PropertyInfo();

			p1.setName("password");
			p1.setValue(password);
			p1.setType(String.class);

			request.addProperty(p1);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Sends user_id and password using checkSchool's shape. A null return covers network errors,
	 * faults and a non-SoapObject body alike, so the return value alone does not tell them apart.
	 */
	public static SoapObject checkLogin(String userId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "checkLogin";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("user_id");
			p1.setValue(userId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Adds a third string element, key, after user_id and password; otherwise identical to
	 * checkLogin.
	 */
	public static SoapObject checkOfficialLogin(String userId,
			String password, String key) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "checkOfficialLogin";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2, p3;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();

			p1.setName("user_id");
			p1.setValue(userId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);
			
			p3.setName("key");
			p3.setValue(key);
			p3.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A school-and-password read using getHelpLineNo's SDK-guarded shape, for the getShopdetails
	 * operation.
	 */
	public static SoapObject getShopdetails(String schoolId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getShopdetails";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Uses checkSchool's shape for the CheckSchoolNew operation. The password element is filled
	 * from passwordEncoded.
	 */
	public static SoapObject checkSchoolNew(String schoolId, String password,
			String passwordEncoded) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "CheckSchoolNew";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {

			PropertyInfo p1, p2, p3;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();
			p3 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("school_id");
			p2.setValue(schoolId);
			p2.setType(String.class);

			p3.setName("password");
			p3.setValue(passwordEncoded);
			p3.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);
			request.addProperty(p3);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A school-and-password read using the SDK-guarded shape. The cast after the catches can throw
	 * to the caller, as in getHelpLineNo.
	 */
	public static SoapObject getSchooldetails(String schoolId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getSchooldetails";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	public static SoapObject getMonthlyAttendance(String schoolId,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		// The operation string is spelled differently from the Java method name. The service
		// matches on the string, so keep it exactly as written when renaming or copying the
		// method.
		final String methodName = "getMonthlyAttandance";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Reads school stock with the SDK-guarded shape and an inner IOException catch; below the
	 * threshold no properties are attached.
	 */
	public static SoapObject getSchoolStock(String schoolId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getSchoolStock";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Reads enrollment using checkSchool's shape, so the request is always attached and a failed
	 * cast also becomes null.
	 */
	public static SoapObject getEnrollment(String schoolId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getEnrollment";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A school-and-password report request using the SDK-guarded shape of getHelpLineNo.
	 */
	public static SoapObject getEggsReceiptReport(String schoolId,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getEggsReceiptReport";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	public static SoapObject getEggsReceivedBySchool(String schoolId,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		// The operation string differs in spelling from the Java method name; only the string
		// decides which service operation is called.
		final String methodName = "getEgssReceivedBySchool";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the oil report using getHelpLineNo's SDK-guarded shape. Both properties are added in
	 * the order school_id, password.
	 */
	public static SoapObject getOilReport(String schoolId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getOilReport";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();

			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);

			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Sends a login element in place of school_id or user_id, with the SDK-guarded shape and the
	 * cast after the catches.
	 */
	public static SoapObject getInspectionData(String login, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getInspectionData";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("login");
			p1.setValue(login);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	public static SoapObject getSchoolDataForInspection(String schoolId,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		// The operation string uses a lowercase "for", unlike the Java method name; keep it as
		// written, since the service matches on it.
		final String methodName = "getSchoolDataforInspection";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				12);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);
			// Prints only the operation name, before the SDK guard decides whether the request is
			// attached.
			System.out.println(request.getName());
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				envelope.setOutputSoapObject(request);
			}

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (IOException e2) {
				e2.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Lists inspected schools for a user with checkSchool's shape; user_id precedes password.
	 */
	public static SoapObject getInspectedSchools(String userId, String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getInspectedSchools";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("user_id");
			p1.setValue(userId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads one inspected school's data with checkSchool's shape, so every failure, including an
	 * unexpected body type, returns null.
	 */
	public static SoapObject getInspectedSchoolData(String schoolId,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		final String methodName = "getInspectedSchoolData";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);

			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static SoapObject getClasswiseAttendance(String schoolId,
			String password) {

		final String NAMESPACE = "http://services.scm.com/";
		// The operation string is spelled differently from the Java method name; the service
		// matches on this string, so changing it targets a different operation.
		final String methodName = "getClasswiseAttandance";

		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		final String URL = "https://mdm-service.example/MDMAndroidService1_3/getAppData?wsdl";
		final HttpTransportSE transport = new HttpTransportSE(URL);

		try {
			PropertyInfo p1, p2;

			p1 = new PropertyInfo();
			p2 = new PropertyInfo();

			p1.setName("school_id");
			p1.setValue(schoolId);
			p1.setType(String.class);

			p2.setName("password");
			p2.setValue(password);
			p2.setType(String.class);

			request.addProperty(p1);
			request.addProperty(p2);

			envelope.setOutputSoapObject(request);
			// Prints the operation name just before the call, as in the other VER11 push and
			// report methods.
			System.out.println("request=====" + request.getName());
			try {
				transport.call("", envelope);
				transport.getServiceConnection().disconnect();
			} catch (SoapFault e2) {
				e2.printStackTrace();
				return null;
			}
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
