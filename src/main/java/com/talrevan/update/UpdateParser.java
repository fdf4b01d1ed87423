/*
 * Reads an XML update description into an Album. The wepin_update element creates it, versionCode
 * becomes the album id, title becomes the album name, and each content element adds one entry to a
 * list that is attached when wepin_update closes. Returns null if no wepin_update element appears.
 */
package com.talrevan.update;

import android.util.Xml;

import com.talrevan.model.Album;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析
 */
public class UpdateParser {

    public static Album parse(InputStream is) throws IOException,XmlPullParserException{
        String tagName;
        Album album=null;
        List<String> contents=new ArrayList<String>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName=parser.getName();
                    // Child tags are read into the album created here, so they must come after the
                    // opening wepin_update tag.
                    if (tagName.equals("wepin_update")) {
                        album = new Album();
                    } else {
                        if (tagName.equals("versionCode")) {
                            // Steps from the start tag to its text; versionCode text must parse as
                            // an int, or NumberFormatException ends the parse.
                            parser.next();
                            album.setAlbumId(Integer.parseInt(parser.getText()));
                        }else if(tagName.equals("title")){
                            parser.next();
                            album.setAlbumName(parser.getText());
                        }else if(tagName.equals("content")){
                            parser.next();
                            contents.add(parser.getText());
                        }

                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("wepin_update")) {
                        album.setPhotos(contents);
                    }
                    break;
            }
            eventType = parser.next();
        }

        return album;

    }

    }
