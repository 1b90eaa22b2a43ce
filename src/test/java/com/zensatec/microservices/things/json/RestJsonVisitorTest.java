package com.zensatec.microservices.things.json;

import static org.junit.Assert.assertEquals;

import com.zensatec.microservices.things.RestDocument;
import com.zensatec.microservices.things.RestObject;
import com.zensatec.microservices.things.RestThingType;

import org.junit.Test;

public class RestJsonVisitorTest {

  enum Color { RED }

  @Test
  public void documentToJson() throws Exception {
    RestDocument doc = new RestDocument("doc");
    doc.addMember("count", RestThingType.Integer, 7);
    doc.addMember("text", RestThingType.String, "say \"hi\"\nbye");
    doc.addMember("ok", RestThingType.Boolean, true);
    doc.addMember("color", RestThingType.Enumeration, Color.RED);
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
}
