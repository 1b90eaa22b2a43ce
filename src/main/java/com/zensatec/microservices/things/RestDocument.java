/*
 * The root of a thing tree: it has no parent, reports type Object, and its visit wraps the member
 * walk in the document begin and end calls.
 */
package com.zensatec.microservices.things;

import com.zensatec.microservices.things.abstracts.RestScope;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

/**
 * The root of a thing tree.
 */
public class RestDocument extends RestScope {

  public RestDocument(String identifier) {
    super(identifier, RestThingType.Object, null);
  }

  @Override
  public void visit(RestThingVisitor visitor) {
    if (visitor.beginVisitOfRestDocument(this)) {
      visitMembers(visitor);
    }
    visitor.endVisitOfRestDocument(this);
  }
}
