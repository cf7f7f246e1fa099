/*
 * Declares an empty public class with no fields or methods.
 */
package com.sellevia.manoj.BaghaChheliGame;

public class GetBaghaMove {
}
