/*
 * Reads an XML reply fully into memory, logs it, and pull-parses it to build a Car from the
 * attributes of the first row element only; later rows are ignored. If no row appears or any step
 * throws, the error is logged and null is returned rather than the partly filled car.
 */
package com.talrevan.net;

import com.talrevan.model.Car;
import com.talrevan.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CarXmlParser {

	public static Car parseCar(InputStream inputStream) {

		Car car = new Car();

		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();

			// Going through a String lets the whole text be logged; decoding and re-encoding both
			// use the platform default charset.
			String xml = new String(readStreamBytes(inputStream));
			Logger.logDebug("CarXmlParser", "mm is "+xml);
			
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
						car.setPhoneNumber(parser.getAttributeValue(null,
								"phone_no"));
						car.setDriverName(parser.getAttributeValue(null,
								"driver_name"));
						car.setCarCode(parser.getAttributeValue(null,
								"code"));
						// A missing bid_car attribute gives null, and Long.valueOf(null) throws
						// NumberFormatException, which the last catch turns into a null result.
						car.setId( Long.valueOf(parser.getAttributeValue(null,
								"bid_car")));
						Logger.logDebug("CarXmlParser", String.format("car is------  %s ", car));
						return car;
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

		Logger.logDebug("CarXmlParser", String.format("car is  %s ", car));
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
