/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbelix.seller.model;

public class A {

}
