/*
 * Builds an order document holding an integer, a string with embedded quotes, a nested customer
 * object and a list of two sizes, then prints the JSON text that RestJsonVisitor.execute returns.
 */
import com.zensatec.microservices.things.RestDocument;
import com.zensatec.microservices.things.RestList;
import com.zensatec.microservices.things.RestObject;
import com.zensatec.microservices.things.RestThingType;
import com.zensatec.microservices.things.json.RestJsonVisitor;

/** Builds a small document and prints it as JSON. */
public class Example {

  public static void main(String[] args) throws Exception {
    RestDocument doc = new RestDocument("order");
    doc.addMember("id", RestThingType.Integer, 42);
    doc.addMember("note", RestThingType.String, "two \"quoted\" words");
    // Passing doc as the parent does not add customer to it; customer is written only once
    // addMember wraps it as a member of doc.
    RestObject customer = new RestObject("customer", doc);
    customer.addMember("name", RestThingType.String, "Ada");
    doc.addMember("customer", RestThingType.Object, customer);
    RestList<Integer> sizes = new RestList<>("sizes", RestThingType.Integer, doc);
    sizes.add(38);
    sizes.add(40);
    doc.addMember("sizes", RestThingType.List, sizes);
    System.out.print(RestJsonVisitor.execute(doc));
  }
}
