/*
 * Fills QQFateData from a jsoup page. It reads the number from the title span, then the point,
 * outline and detail from the first three dl blocks of the content.
 */
package com.galnevan.namestyle.tool;

import com.galnevan.namestyle.model.QQFateData;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseQQFateTool {

    public static QQFateData parseQQFateResult(Document doc) {

        QQFateData data = new QQFateData();

        // If no matching div or span exists, first() returns null and this line throws
        // NullPointerException.
        Element element = doc.select("div.listpage_title").first().select("span").first();
        String qqNum = element.text();
        data.setQqNum(qqNum);

        // Order matters: dl 0 holds the point in a b tag, and dl 1 and dl 2 hold the outline and
        // detail in their first dd.
        Elements elements = doc.select("div.listpage_content").first().select("dl");
        element = elements.get(0).select("b").first();
        String qqPoint = element.text();
        data.setQqPoint(qqPoint);

        element = elements.get(1).select("dd").first();
        String outline = element.text();
        data.setQqOutline(outline);

        element = elements.get(2).select("dd").first();
        String detail = element.text();
        data.setQqDetail(detail);

        return data;
    }
}
