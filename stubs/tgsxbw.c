/*
 * Stand-in for the native library tgsxbw: a(value) gives the number written in value (0 when
 * none) and keeps it; b() gives the kept number.
 */
#include <jni.h>
#include <stdlib.h>

static jint kept;

JNIEXPORT jint JNICALL Java_com_gallafen_zjgs_vivo_a_a(JNIEnv *env, jclass cls, jstring value) {
	const char *s = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	kept = s ? atoi(s) : 0;
	if (s)
		(*env)->ReleaseStringUTFChars(env, value, s);
	return kept;
}

JNIEXPORT jint JNICALL Java_com_gallafen_zjgs_vivo_a_b(JNIEnv *env, jclass cls) {
	return kept;
}
