/*
 * Holds an order reply whose data string is XML, and xmlToMap flattens it into a map from tag name
 * to text for each direct child of the root element. For example, <xml><a>1</a><b>2</b></xml>
 * gives {a=1, b=2}.
 */
package com.brataza.funnydate.model;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 下单返回，data是微信预支付信息的XML(为空表示无需支付)
 */
public class PayOrderResponse {
    private int code;
    private boolean success;
    private String data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    /**
     * 把data的XML根节点下的每个子节点转成 标签名 -> 文本
     */
    public Map<String, String> xmlToMap() {
        Map<String, String> map = new HashMap<>();
        // Null or empty data returns an empty map without creating a parser.
        if (data == null || data.isEmpty()) {
            return map;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(data));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Depth 2 is a direct child of the root. nextText needs plain text inside the
                // element, so a child that contains its own elements throws and ends parsing.
                if (eventType == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    map.put(name, parser.nextText());
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
