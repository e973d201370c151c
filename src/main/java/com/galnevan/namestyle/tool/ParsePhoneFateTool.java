/*
 * Turns a jsoup page about a phone number into PhoneFateData, either as five result fields or as
 * an error flag with its reason text.
 */
package com.galnevan.namestyle.tool;

import com.galnevan.namestyle.model.PhoneFateData;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParsePhoneFateTool {

    public static PhoneFateData parsePhoneFateResult(Document doc) {

        PhoneFateData data = new PhoneFateData();

        // If the page has no div.left, it is taken as the error layout.
        Element element = doc.select("div.left").first();
        if (element == null) {
            data.setErrorFormat(true);
            // The reason is the text of the second div.nr1; with fewer than two, get(1) throws
            // IndexOutOfBoundsException.
            element = doc.select("div.nr1").get(1);
            data.setErrorReason(element.text());
            return data;
        }

        // The fields are read by position from the first five span.hong14 elements: number, value,
        // operator, rate, motto. Fewer than five elements throws.
        Elements elements = element.select("span.hong14");
        String phoneNum = elements.get(0).text();
        data.setPhoneNum(phoneNum);
        String phoneVal = elements.get(1).text();
        data.setPhoneValue(phoneVal);
        String phoneOp = elements.get(2).text();
        data.setPhoneOperator(phoneOp);
        String phoneRate = elements.get(3).text();
        data.setPhoneRate(phoneRate);
        String phoneMotto = elements.get(4).text();
        data.setPhoneMotto(phoneMotto);

        System.out.println(data.toString());

        return data;
    }

}
