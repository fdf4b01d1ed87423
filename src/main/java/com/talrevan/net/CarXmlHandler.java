/*
 * A SAX handler that turns each row element into a Car. startDocument creates the list,
 * startElement starts a new Car at each row and copies recognized attributes into the current car,
 * and endElement appends that car when the row closes, so getCars is meaningful only after parsing
 * finishes.
 */
package com.talrevan.net;

import com.talrevan.model.Car;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析车辆列表XML的处理器。
 * 
 */
public class CarXmlHandler extends DefaultHandler {
	/**
	 * 车子的信息链表.
	 */
	private List cars;

	/**
	 * 当前解析的车辆对象.
	 */
	private Car car;

	private String text = "";

	
	/**
	 * Returns the list itself, which is null until a document has started.
	 */
	public List getCars() {
		return cars;
	}

	public void characters(char[] ch, int start, int length) {

	}

	/**
	 * 解析文件结束时的事件。
	 */
	public void endDocument() {

	}

	/**
	 * 在一个特定的元素结束时结束事件。
	 */
	public void endElement(String uri, String localName, String qName) {
		// Matching uses localName, which SAX fills only when namespace processing is on.
		if (localName.equals("row")) {
			cars.add(car);
		}
	}

	/**
	 * 开始事件的分析一个文件。
	 */
	public void startDocument() {
		cars = new ArrayList();
	}

	/**
	 * 在特定的元素中启动事件。
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equals("row")) {
			car = new Car();
		}
		// The loop runs for every element, so recognized attributes on a child of a row also land
		// on that row's car.
		for (int i = 0; i < attributes.getLength(); i++) {
			String[] attribute = { attributes.getLocalName(i),
					attributes.getValue(i) };

			if (attribute[0].equals("code")) {
				car.setCarCode(attribute[1]);
			}
			else if (attribute[0].equals("id")) {
				// Numeric attributes go through valueOf, so a non-numeric value throws
				// NumberFormatException out of the parse.
				car.setId( Long.valueOf(attribute[1]));
			}else if (attribute[0].equals("organ_name")) {
				car.setOrganName(attribute[1]);
			}else if (attribute[0].equals("pos_x")) {
				car.setLon( Double.valueOf(attribute[1]));
			}else if (attribute[0].equals("pos_y")) {
				car.setLat( Double.valueOf(attribute[1]));
			}else if (attribute[0].equals("direction")) {
				car.setDirection(Integer.valueOf(attribute[1]));
			} else if (attribute[0].equals("speed")) {
				car.setSpeed( Double.valueOf(attribute[1]));
			} else if (attribute[0].equals("phonenumber")) {
				car.setPhoneNumber(attribute[1]);
			} else if (attribute[0].equals("distance")) {
				car.setDistance( Double.valueOf(attribute[1]));
			}else if (attribute[0].equals("drivername")) {
				car.setDriverName( String.valueOf(attribute[1]));
			}
		}
	}
}
