/*
================================================================================
gl2jni stand-in

A plain stand-in for libgl2jni, the game's native engine and renderer, which is
not rebuilt here. Each GL2JNILib native that the Java side calls writes one
line, its name and arguments, to the file named by the environment variable
GL2JNI_LOG (standard output when unset), so a run or a test can see what
reached the engine. Newlines inside strings are written as \n.
================================================================================
*/

#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void logCall( const char *format, ... )
{
	const char *path = getenv( "GL2JNI_LOG" );
	FILE *out = path ? fopen( path, "a" ) : stdout;
	va_list args;

	if ( out == NULL )
	{
		return;
	}
	va_start( args, format );
	vfprintf( out, format, args );
	va_end( args );
	fputc( '\n', out );
	if ( out == stdout )
	{
		fflush( out );
	}
	else
	{
		fclose( out );
	}
}

// Returns a copy of the Java string with each newline written as \n; the caller frees it
static char *escaped( JNIEnv *env, jstring str )
{
	const char *chars = (*env)->GetStringUTFChars( env, str, NULL );
	char *result = malloc( 2 * strlen( chars ) + 1 );
	char *out = result;

	for( const char *c = chars; *c; c++ )
	{
		if ( *c == '\n' )
		{
			*out++ = '\\';
			*out++ = 'n';
		}
		else
		{
			*out++ = *c;
		}
	}
	*out = 0;
	(*env)->ReleaseStringUTFChars( env, str, chars );
	return result;
}

#define NATIVE( name, ... ) JNIEXPORT void JNICALL Java_com_dalnovel_brainyapp_GL2JNILib_##name( JNIEnv *env, jclass cls, ##__VA_ARGS__ )
#define BOOL( b ) ( (b) ? "true" : "false" )

NATIVE( init, jint width, jint height ) { logCall( "init(%d, %d)", width, height ); }
NATIVE( update ) { logCall( "update()" ); }
NATIVE( render ) { logCall( "render()" ); }
NATIVE( reloadOpenGLData ) { logCall( "reloadOpenGLData()" ); }
NATIVE( setTouch, jboolean down, jint x, jint y, jint pointerId ) { logCall( "setTouch(%s, %d, %d, %d)", BOOL( down ), x, y, pointerId ); }
NATIVE( setKeyInput, jint key, jboolean down ) { logCall( "setKeyInput(%d, %s)", key, BOOL( down ) ); }
NATIVE( setCurrentTime, jint secs ) { logCall( "setCurrentTime(%d)", secs ); }
NATIVE( appPaused ) { logCall( "appPaused()" ); }
NATIVE( appResumed ) { logCall( "appResumed()" ); }
NATIVE( endFrame ) { logCall( "endFrame()" ); }

NATIVE( setPushNotificationData, jstring data )
{
	char *text = escaped( env, data );
	logCall( "setPushNotificationData(\"%s\")", text );
	free( text );
}

NATIVE( httpConnectionFinished, jint responseCode, jstring result, jint tag )
{
	char *text = escaped( env, result );
	logCall( "httpConnectionFinished(%d, \"%s\", %d)", responseCode, text, tag );
	free( text );
}
