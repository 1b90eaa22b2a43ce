package com.zensatec.microservices.things;

/**
 * Marks the nodes of a thing tree; RestThing is the one implementation.
 */
public interface Thing {
}
