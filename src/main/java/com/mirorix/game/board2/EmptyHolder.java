/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirorix.game.board2;

public class EmptyHolder {
}
