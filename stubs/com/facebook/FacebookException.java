/*
 * Stand-in for the Facebook SDK's FacebookException (the real SDK needs a Facebook app
 * id and Facebook itself).
 */
package com.facebook;

public class FacebookException extends RuntimeException
{
}
