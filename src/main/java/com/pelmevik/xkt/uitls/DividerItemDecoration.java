/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.pelmevik.xkt.uitls;

public class DividerItemDecoration {
}
