/*
 * Exposes the app's custom permission name as a compile-time string constant for code to
 * reference.
 */
package com.lorvitec.chongjiapplication;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "com.lorvitec.chongjiapplication.permission.JPUSH_MESSAGE";
    }
}
