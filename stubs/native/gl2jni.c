/*
 * Stand-in for the game's native engine, libgl2jni.so. The real engine renders the game with
 * OpenGL ES; this one renders nothing. It implements every native method the Java side declares:
 * it keeps what it is told (paths, view size, sensor and touch input, typed text) in a call log,
 * and calls back into Java where the engine starts the game (GL2JNILib.setupPaths and createView on
 * init, SwapBuffer on each step, setViewSettings on getViewSettings). The purchase-signature
 * natives of iab.SignatureVerifier hold no key: gk() gives a fresh public key whose private half
 * is thrown away, so no signature verifies.
 * EngineProbe.log(), declared by the tests, reads and clears the call log.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>
#include <time.h>

#define LOG_SIZE 16384
#define MAX_NONCES 64

static char call_log[LOG_SIZE];
static int view_width = 0, view_height = 0, extra_contexts = 0;
static long long nonces[MAX_NONCES];
static int nonce_count = 0;

static void record(const char *format, ...)
{
	char line[512];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	size_t used = strlen(call_log);
	if (used + strlen(line) + 2 >= LOG_SIZE) {
		call_log[0] = 0;
		used = 0;
	}
	strcat(call_log + used, line);
	strcat(call_log + used, "\n");
}

static void record_text(JNIEnv *env, const char *name, jstring text)
{
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	record("%s %s", name, chars ? chars : "null");
	if (chars) {
		(*env)->ReleaseStringUTFChars(env, text, chars);
	}
}

static void call_lib(JNIEnv *env, const char *name, const char *signature, ...)
{
	jclass lib = (*env)->FindClass(env, "com/solsatra/glf/GL2JNILib");
	jmethodID method = lib ? (*env)->GetStaticMethodID(env, lib, name, signature) : NULL;
	if (method) {
		va_list args;
		va_start(args, signature);
		(*env)->CallStaticVoidMethodV(env, lib, method, args);
		va_end(args);
	}
}

/* com.solsatra.glf.GL2JNILib */

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_init(JNIEnv *env, jclass c)
{
	record("init");
	call_lib(env, "setupPaths", "()V");
	if (!(*env)->ExceptionCheck(env)) {
		call_lib(env, "createView", "()V");
	}
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_initGL(JNIEnv *env, jclass c) { record("initGL"); }

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_destroy(JNIEnv *env, jclass c) { record("destroy"); }

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_step(JNIEnv *env, jclass c)
{
	call_lib(env, "SwapBuffer", "()V");
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_resize(JNIEnv *env, jclass c, jint width, jint height)
{
	view_width = width;
	view_height = height;
	record("resize %d %d", width, height);
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_getViewSettings(JNIEnv *env, jclass c)
{
	call_lib(env, "setViewSettings", "(IIIII)V", view_width, view_height, 0, 0, 0);
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_touchEvent(JNIEnv *env, jclass c, jint type, jint x, jint y, jint pointer)
{
	record("touchEvent %d %d %d %d", type, x, y, pointer);
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_accelerometerEvent(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
	record("accelerometerEvent %.2f %.2f %.2f", x, y, z);
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_gyroscopeEvent(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
	record("gyroscopeEvent %.2f %.2f %.2f", x, y, z);
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_orientationChanged(JNIEnv *env, jclass c, jint orientation)
{
	record("orientationChanged %d", orientation);
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_glf_GL2JNILib_processTouchpadAsPointer(JNIEnv *env, jclass c, jint mode, jobject parent, jboolean enable)
{
	record("processTouchpadAsPointer %d %d", mode, enable);
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_setGyrosEnabled(JNIEnv *env, jclass c, jboolean enabled)
{
	record("setGyrosEnabled %d", enabled);
}

JNIEXPORT jint JNICALL Java_com_solsatra_glf_GL2JNILib_getNumExtraContext(JNIEnv *env, jclass c) { return extra_contexts; }

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_setNumExtraContext(JNIEnv *env, jclass c, jint count)
{
	extra_contexts = count;
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_setPaths(JNIEnv *env, jclass c, jstring data, jstring files, jstring cache)
{
	record_text(env, "setPaths", data);
}

JNIEXPORT void JNICALL Java_com_solsatra_glf_GL2JNILib_stateChanged(JNIEnv *env, jclass c, jboolean active)
{
	record("stateChanged %d", active);
}

/* the game's own activities and helpers */

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_GLGame_nativeInit(JNIEnv *env, jclass c) { record("GLGame.nativeInit"); }

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_GLGame_nativeonEditorAction(JNIEnv *env, jclass c, jstring text)
{
	record_text(env, "nativeonEditorAction", text);
}

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_IGPFreemiumActivity_nativeInit(JNIEnv *env, jclass c) { record("IGPFreemiumActivity.nativeInit"); }

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_Misc_nativeInit(JNIEnv *env, jclass c, jint a, jint b, jint d, jstring text)
{
	record("Misc.nativeInit %d %d %d", a, b, d);
}

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_Misc_nativeRender(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_Misc_nativeResize(JNIEnv *env, jclass c, jint width, jint height)
{
	record("Misc.nativeResize %d %d", width, height);
}

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_Misc_nativeDestroy(JNIEnv *env, jclass c) { record("Misc.nativeDestroy"); }

/* iab.SignatureVerifier: no key, so verification always fails; nonces are kept for real */

JNIEXPORT jobject JNICALL Java_com_solsatra_android91_gand_glofta7nd_iab_SignatureVerifier_gk(JNIEnv *env, jclass c)
{
	/* a fresh RSA public key whose private half is thrown away: nothing verifies against it */
	jclass gen = (*env)->FindClass(env, "java/security/KeyPairGenerator");
	jobject g = (*env)->CallStaticObjectMethod(env, gen, (*env)->GetStaticMethodID(env, gen, "getInstance", "(Ljava/lang/String;)Ljava/security/KeyPairGenerator;"), (*env)->NewStringUTF(env, "RSA"));
	(*env)->CallVoidMethod(env, g, (*env)->GetMethodID(env, gen, "initialize", "(I)V"), 1024);
	jobject pair = (*env)->CallObjectMethod(env, g, (*env)->GetMethodID(env, gen, "generateKeyPair", "()Ljava/security/KeyPair;"));
	jclass kp = (*env)->FindClass(env, "java/security/KeyPair");
	return (*env)->CallObjectMethod(env, pair, (*env)->GetMethodID(env, kp, "getPublic", "()Ljava/security/PublicKey;"));
}

JNIEXPORT jint JNICALL Java_com_solsatra_android91_gand_glofta7nd_iab_SignatureVerifier_bq(JNIEnv *env, jclass c, jobject key, jstring data, jstring signature)
{
	return 0;
}

JNIEXPORT jlong JNICALL Java_com_solsatra_android91_gand_glofta7nd_iab_SignatureVerifier_gn(JNIEnv *env, jclass c)
{
	static int seeded = 0;
	if (!seeded) {
		srand((unsigned) time(NULL));
		seeded = 1;
	}
	long long nonce = ((long long) rand() << 31) ^ rand();
	if (nonce_count == MAX_NONCES) {
		memmove(nonces, nonces + 1, sizeof(long long) * (MAX_NONCES - 1));
		nonce_count--;
	}
	nonces[nonce_count++] = nonce;
	return nonce;
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_android91_gand_glofta7nd_iab_SignatureVerifier_in(JNIEnv *env, jclass c, jlong nonce)
{
	for (int i = 0; i < nonce_count; i++) {
		if (nonces[i] == nonce) {
			return JNI_TRUE;
		}
	}
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_solsatra_android91_gand_glofta7nd_iab_SignatureVerifier_rn(JNIEnv *env, jclass c, jlong nonce)
{
	for (int i = 0; i < nonce_count; i++) {
		if (nonces[i] == nonce) {
			nonces[i] = nonces[--nonce_count];
			return;
		}
	}
}

/* the tests' window on the engine */

JNIEXPORT jstring JNICALL Java_com_solsatra_glf_EngineProbe_log(JNIEnv *env, jclass c)
{
	jstring text = (*env)->NewStringUTF(env, call_log);
	call_log[0] = 0;
	return text;
}
