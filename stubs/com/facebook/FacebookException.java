package com.facebook;

/*
 * Stand-in for the Facebook SDK's FacebookException (the SDK is not built here).
 */
public class FacebookException extends RuntimeException
{
}
