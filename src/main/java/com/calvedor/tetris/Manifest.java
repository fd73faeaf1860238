/*
 * Holds one permission name constant inside a nested permission class.
 */
package com.calvedor.tetris;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.calvedor.tetris.permission.C2D_MESSAGE";
    }
}
