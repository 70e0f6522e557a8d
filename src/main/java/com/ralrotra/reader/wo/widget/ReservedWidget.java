/*
 * Declares an empty class with no fields or methods.
 */
package com.ralrotra.reader.wo.widget;

public class ReservedWidget {
}
