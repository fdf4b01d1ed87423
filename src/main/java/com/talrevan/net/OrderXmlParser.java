/*
 * Reads an XML reply fully into memory and pull-parses it to build a CallingOrder from the
 * attributes of the first row element; later rows are ignored. Log entries reuse the CarXmlParser
 * tag. When no row appears or any step throws, the error is logged and null is returned instead of
 * the partly filled order.
 */
package com.talrevan.net;

import com.talrevan.model.CallingOrder;
import com.talrevan.model.OrderStatus;
import com.talrevan.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderXmlParser {

	public static CallingOrder parseOrder(InputStream inputStream) {

		CallingOrder order = new CallingOrder();

		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();

			// Decoding to a String and back uses the platform default charset before the parser is
			// told to read UTF-8.
			String xml = new String(readStreamBytes(inputStream));

			InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
			parser.setInput(xmlStream, "UTF-8");

			int eventCode = parser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equals("row")) {
						order.setDriverPhone(parser.getAttributeValue(null,
								"phone_no"));
						order.setDriverName(parser.getAttributeValue(null,
								"driver_name"));
						order.setDriverCode(parser.getAttributeValue(null,
								"code"));
						// Long.valueOf fails with NumberFormatException when bid_car is missing.
						order.setCarId( Long.valueOf(parser.getAttributeValue(null,
								"bid_car")));
						// OrderStatus.valueOf needs the status attribute to equal a constant name
						// exactly, case included; otherwise IllegalArgumentException, or
						// NullPointerException when absent, lands in the last catch and the method
						// returns null.
						order.setOrderStatus(OrderStatus.valueOf(parser.getAttributeValue(null,
								"status")));
						Logger.logDebug("CarXmlParser", String.format("order is------  %s ", order));
						return order;
					}
					break;
				case XmlPullParser.END_TAG:
					break;
					
				default:
					break;
				}

				eventCode = parser.next();
			}

		} catch (XmlPullParserException e) {
			Logger.logError("CarXmlParser", e.toString());
		} catch (IOException e) {
			Logger.logError("CarXmlParser", e.toString());
		} catch (Exception e) {
			Logger.logError("CarXmlParser", e.toString());
		}

		Logger.logDebug("CarXmlParser", String.format("order is  %s ", order));
		return null;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes the caller's
	 * stream.
	 */
	public static byte[] readStreamBytes(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;

		while ((len = inputStream.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}

		bos.close();
		inputStream.close();

		return bos.toByteArray();
	}
}
