/*
 * Declares an empty seller model type with no fields or behavior.
 */
package com.fenbelix.model.seller;

public class SellerModel {
}
