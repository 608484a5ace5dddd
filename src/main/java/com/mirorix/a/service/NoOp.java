/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirorix.a.service;

public class NoOp {

}
