/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbelix.model.buyer;

public class A {
}
