/*
 * Empty generic class with a type parameter S that no member uses; it declares no fields or
 * methods.
 */
package com.lz.lswseller.bean;

public class BaseBean<S> {

}
