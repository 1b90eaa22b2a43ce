/*
 * Pins the exact JSON text RestJsonVisitor.execute produces for scalars, nested objects, lists,
 * dictionaries and dates: one tab per nesting level, a colon and a space after each member name,
 * commas between members, and a newline after the closing brace.
 */
package com.zensatec.microservices.things.json;

import static org.junit.Assert.assertEquals;

import com.zensatec.microservices.things.RestDictionary;
import com.zensatec.microservices.things.RestDocument;
import com.zensatec.microservices.things.RestList;
import com.zensatec.microservices.things.RestObject;
import com.zensatec.microservices.things.RestThingType;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.Test;

public class RestJsonVisitorTest {

  /**
   * Used to check that an enum value is written as its name in quotes.
   */
  enum Color { RED }

  @Test
  public void documentToJson() throws Exception {
    RestDocument doc = new RestDocument("doc");
    doc.addMember("count", RestThingType.Integer, 7);
    // The embedded quotes and line break are expected as the escape sequences \" and \n inside the
    // string.
    doc.addMember("text", RestThingType.String, "say \"hi\"\nbye");
    doc.addMember("ok", RestThingType.Boolean, true);
    doc.addMember("color", RestThingType.Enumeration, Color.RED);
    // A null value is written as null even though the member is declared as String.
    doc.addMember("none", RestThingType.String, null);
    RestObject inner = new RestObject("inner", doc);
    inner.addMember("id", RestThingType.Long, 5L);
    doc.addMember("inner", RestThingType.Object, inner);
    assertEquals("{\n"
        + "\t\"count\": 7,\n"
        + "\t\"text\": \"say \\\"hi\\\"\\nbye\",\n"
        + "\t\"ok\": true,\n"
        + "\t\"color\": \"RED\",\n"
        + "\t\"none\": null,\n"
        + "\t\"inner\": {\n"
        + "\t\t\"id\": 5\n"
        + "\t}\n"
        + "}\n", RestJsonVisitor.execute(doc));
  }

  @Test
  public void lists() throws Exception {
    RestDocument doc = new RestDocument("doc");
    RestObject item = new RestObject("item", doc);
    item.addMember("x", RestThingType.Integer, 1);
    RestList<RestObject> objects = new RestList<>("objects", RestThingType.Object, doc);
    objects.add(item);
    // In a list of Object type a null item is expected as {}, while in the Integer list below a
    // null comes out as null.
    objects.add(null);
    // The empty dictionary inside the list is expected as an opening brace, a newline, five tabs
    // and a closing brace.
    objects.add(new RestDictionary("none", RestThingType.Integer, objects));
    doc.addMember("objects", RestThingType.List, objects);
    RestList<RestList<Integer>> lists = new RestList<>("lists", RestThingType.List, doc);
    RestList<Integer> numbers = new RestList<>("numbers", RestThingType.Integer, lists);
    numbers.add(1);
    numbers.add(null);
    lists.add(numbers);
    // An empty nested list is expected as an opening bracket, a newline, two tabs and a closing
    // bracket.
    lists.add(new RestList<Integer>("none", RestThingType.Integer, lists));
    doc.addMember("lists", RestThingType.List, lists);
    // A plain java.util.List of things is expected in the same layout as a RestList of objects.
    doc.addMember("javaObjects", RestThingType.List, Arrays.asList(item));
    // A plain list of scalar values is expected inline with no spaces: [2,"b",true,1.5].
    doc.addMember("primitives", RestThingType.List, Arrays.asList(2, "b", true, 1.5));
    // An empty RestList member is expected as [] on one line.
    doc.addMember("empty", RestThingType.List, new RestList<Integer>("empty", RestThingType.Integer, doc));
    assertEquals("{\n"
        + "\t\"objects\": [\n"
        + "\t\t{\n"
        + "\t\t\t\"x\": 1\n"
        + "\t\t},\n"
        + "\t\t{},\n"
        + "\t\t{\n\t\t\t\t\t}\n"
        + "\t],\n"
        + "\t\"lists\": [\n"
        + "\t\t[\n"
        + "\t\t\t1,\n"
        + "\t\t\tnull\n"
        + "\t\t],\n"
        + "\t\t[\n\t\t]\n"
        + "\t],\n"
        + "\t\"javaObjects\": [\n"
        + "\t\t{\n"
        + "\t\t\t\"x\": 1\n"
        + "\t\t}\n"
        + "\t],\n"
        + "\t\"primitives\": [2,\"b\",true,1.5],\n"
        + "\t\"empty\": []\n"
        + "}\n", RestJsonVisitor.execute(doc));
  }

  @Test
  public void dictionaries() throws Exception {
    RestDocument doc = new RestDocument("doc");
    RestDictionary dict = new RestDictionary("dict", RestThingType.Integer, doc);
    // Entries are expected in put order, so z comes before a"b; dictionary entries have no space
    // after the colon, unlike members.
    dict.putDict("z", 1);
    // The quote inside the key is expected to be escaped like one inside a string value.
    dict.putDict("a\"b", 2);
    dict.putDict("n", null);
    doc.addMember("dict", RestThingType.Dictionary, dict);
    // An empty dictionary member is expected as {} on one line.
    doc.addMember("empty", RestThingType.Dictionary, new RestDictionary("empty", RestThingType.String, doc));
    assertEquals("{\n"
        + "\t\"dict\": {\n"
        + "\t\t\"z\":1,\n"
        + "\t\t\"a\\\"b\":2,\n"
        + "\t\t\"n\":null\n"
        + "\t},\n"
        + "\t\"empty\": {}\n"
        + "}\n", RestJsonVisitor.execute(doc));
  }

  @Test
  public void dates() throws Exception {
    RestDocument doc = new RestDocument("doc");
    // Date and Timestamp are expected in UTC with milliseconds and a Z suffix, so the text does
    // not depend on the machine's zone; the Timestamp's extra 123 milliseconds show up as .123.
    doc.addMember("day", RestThingType.Date, new Date(1700000000000L));
    doc.addMember("at", RestThingType.Timestamp, new Timestamp(1700000000123L));
    assertEquals("{\n"
        + "\t\"day\": \"2023-11-14T22:13:20.000Z\",\n"
        + "\t\"at\": \"2023-11-14T22:13:20.123Z\"\n"
        + "}\n", RestJsonVisitor.execute(doc));
  }
}
